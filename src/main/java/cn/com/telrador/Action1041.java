/*
 * Requests a page of player records for an area. Both constructors take the main flag, the area
 * and a Page. The shorter one takes QuhaoId from the current user and leaves UserID at 0; buildUrl
 * sends both values either way. internParseResult rewrites the Page header, builds one User per
 * current record, then replaces AreaId from the reply's last field.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * 获取玩家信息或者商会的信息
 * 
 * 
 */
public class Action1041 extends BaseAction
{

	short ISMain;
	Page page = new Page();
	short AreaId;
	int UserID;
	short QuhaoId;
	User[] user;

	public Action1041(short ISMain, short areaId, Page page)
	{
		this.ISMain = ISMain;
		this.AreaId = areaId;
		this.page = page;
		// UserID keeps its int default of 0 with this constructor.
		this.QuhaoId = MyData.getInstance().getMyUser().getUserQuhao();
	}

	public Action1041(short ISMain, short areaId, Page page, int userID,
			short quhaoId)
	{
		this.ISMain = ISMain;
		this.AreaId = areaId;
		this.page = page;
		this.UserID = userID;
		this.QuhaoId = quhaoId;
	}

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1041" + "&ISMain=" + this.ISMain + "&AreaId="
				+ this.AreaId + "&PageSize=" + this.page.getPageSize()
				+ "&PageIndex=" + this.page.getPageIndex() + "&UserID="
				+ this.UserID + "&QuhaoId=" + this.QuhaoId;
		return getPath();
	}

	public short getAreaId()
	{
		return AreaId;
	}

	public Page getPage()
	{
		return page;
	}

	public User[] getUser()
	{
		return user;
	}

	public void internParseResult(byte[] res)
	{
		page.setRecNum(this.toShort());
		page.setPageSize(this.toShort());
		page.setPageNum(this.toShort());
		page.setPageIndex(this.toShort());
		page.setCurRecNum(this.toShort());
		// A current record count of 0 gives an empty array and skips the loop, but the trailing
		// AreaId is still read.
		user = new User[page.getCurRecNum()];
		for (int i = 0; i < user.length; i++)
		{
			user[i] = new User();
			String AreaNo = this.toString();
			user[i].setAreaNo(AreaNo);
			int userId = this.toInt();
			user[i].setUserId(userId);
			String nickName = this.toString();
			user[i].setNickName(nickName);
			String headId = this.toString();
			user[i].setHeadId(headId);
			byte countryId = this.getByte();
			user[i].setCountryId(countryId);
			byte isAttack = this.getByte();
			user[i].setIsAttack(isAttack);
			String Signed = this.toString();
			user[i].setSigned(Signed);
			String LordName = this.toString();
			user[i].setLordName(LordName);
			// AllianceId, and SlaveCityNum and ForceCountryId below, are read only to keep the
			// following fields aligned.
			short AllianceId = this.toShort();
			String Banner = this.toString();
			user[i].setBanner(Banner);
			short HatredID = this.toShort();
			user[i].setHatredID(HatredID);
			byte MapIndex = this.getByte();
			user[i].setMapIndex(MapIndex);
			String CityHeadId = this.toString();
			user[i].setCityHeadId(CityHeadId);
			short SlaveCityNum = this.toShort();
			byte IsShow = this.getByte();
			// The IsShow byte is stored through setMianZhan.
			user[i].setMianZhan(IsShow);
			user[i].setTradeMark(this.getByte());
			// Only the level is set on this Exp object.
			Exp Exp = new Exp();
			Exp.setExpLevel(this.toShort());
			user[i].setExp(Exp);
			short ForceCountryId = this.toShort();
			short UserQuhao = this.toShort();
			user[i].setUserQuhao(UserQuhao);
			short TagNameLen = this.toShort();
			if (TagNameLen > 0)
			{
				this.skipBytes(TagNameLen);
			}
		}
		// After parsing, getAreaId returns this server value, not the constructor argument.
		AreaId = this.toShort();
	}
}
