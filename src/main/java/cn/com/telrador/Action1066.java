/*
 * Lists the players of an area page by page, optionally filtered by a search name. The Page passed
 * to the constructor supplies PageSize and PageIndex for the query. internParseResult then
 * overwrites that same object with the server's paging numbers, so the caller sees the update. The
 * record count of the current page decides how many User entries are read.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.Exp;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 教头显示所有人列表
 * 
 */
public class Action1066 extends BaseAction {

	int AreaId;
	byte PaiHangType;
	byte IsNo;
	String SouSuo;
	short QuhaoId;
	User[] user;
	Page page = new Page();

	/**
	 * 
	 * @param areaId
	 *            目标领地Id
	 * @param page
	 *            分页描述
	 * @param souSuo
	 *            查询名称
	 * @param isNo
	 *            是否是领地Id
	 */
	public Action1066(int areaId, Page page, String souSuo, byte isNo) {
		AreaId = areaId;
		this.page = page;
		SouSuo = souSuo;
		IsNo = isNo;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1066
				+ "&AreaId=" + AreaId + "&IsNo=" + IsNo + "&PageSize=" + page.getPageSize()
				+ "&PageIndex=" + page.getPageIndex();
		try {
			// The search term is added only when it is non-null; with null, the query ends
			// ...&PageSize=10&PageIndex=1 and has no SouSuo parameter.
			if (SouSuo != null) {
				path += "&SouSuo=" + HttpUtil.encode(SouSuo, "utf-8");

			}
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return getPath();
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		PaiHangType = getByte();
		page.setRecNum(toShort());
		page.setPageSize(toShort());
		page.setPageNum(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());

		// CurRecNum, not PageSize, sets the array length, so a last page with 3 of 10 slots filled
		// yields 3 users.
		user = new User[page.getCurRecNum()];

		for (int i = 0; i < user.length; i++) {
			user[i] = new User();
			user[i].setAreaNo(toString());
			user[i].setUserId(toInt());
			user[i].setNickName(toString());
			user[i].setHeadId(toString());
			user[i].setCountryId(getByte());
			user[i].setIsAttack(getByte());
			user[i].setSigned(toString()); // 签名
			user[i].setLordName(toString());
			user[i].setBanner(toString());
			user[i].setHatredID(toShort());
			user[i].setMapIndex(getByte());
			user[i].setCityHeadId(toString());
			user[i].setMianZhan(getByte());
			user[i].setTradeMark(getByte());
			user[i].setObtainNum((int) toInt());
			Exp exp = new Exp();
			exp.setExpLevel(toShort());
			user[i].setExp(exp);
			// This short is read and dropped so that the fields after it stay aligned.
			toShort();// 跳过未使用的字段
			user[i].setUserQuhao(toShort());// 用户区号

			// Each record ends with a length-prefixed block, which is skipped when its length is
			// positive.
			short lenght = toShort();
			if (lenght > 0)
				skipBytes(lenght);

		}
	}

	public Page getPage() {
		return page;
	}

	public byte getPaiHangType() {
		return PaiHangType;
	}

	public String getSouSuo() {
		return SouSuo;
	}

	public User[] getUser() {
		return user;
	}
}
