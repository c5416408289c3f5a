/*
 * Requests the player's troop list and parses one HeroInfo per entry, followed by a trailing
 * zsNewLv short. The count here is a single byte, unlike the short counts used by the other list
 * actions.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 获取部队信息
 * 
 * 
 */
public class Action1043 extends BaseAction
{

	short zsNewLv;
	HeroInfo[] heroInfo;

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1043";
		return getPath();
	}

	public HeroInfo[] getHeroInfo()
	{
		return heroInfo;
	}

	public short getZsNewLv()
	{
		return zsNewLv;
	}

	public void internParseResult(byte[] res)
	{
		// getByte yields a byte, so a count byte with its high bit set gives a negative length and
		// array creation throws.
		heroInfo = new HeroInfo[this.getByte()];
		for (int i = 0; i < heroInfo.length; i++)
		{
			heroInfo[i] = new HeroInfo();
			heroInfo[i].setGeneralId(this.toShort());
			heroInfo[i].setCurLevel(this.toShort());
			heroInfo[i].setMaxSolderNum(this.toInt());
			heroInfo[i].setCurSolderNum(this.toInt());
			heroInfo[i].setBuduiLevel(this.toShort());
			heroInfo[i].setTong(this.toShort());
			heroInfo[i].setYong(this.toShort());
			heroInfo[i].setZhi(this.toShort());
			heroInfo[i].setAddOldTong(this.toShort());
			heroInfo[i].setAddOldYong(this.toShort());
			heroInfo[i].setAddOldZhi(this.toShort());
			heroInfo[i].setChanging(this.getByte());
			heroInfo[i].setNewTong(this.toShort());
			heroInfo[i].setNewYong(this.toShort());
			heroInfo[i].setNewZhi(this.toShort());
			heroInfo[i].setAddNewTong(this.toShort());
			heroInfo[i].setAddNewYong(this.toShort());
			heroInfo[i].setAddNewZhi(this.toShort());
			heroInfo[i].setZsReqireLv(this.toShort());
			heroInfo[i].setIsCanZs(this.getByte());
			heroInfo[i].setFullTong(this.toShort());
			heroInfo[i].setFullYong(this.toShort());
			heroInfo[i].setFullZhi(this.toShort());
			// ITong, and TreatedValue below, are read only to keep ZsNewLevel and AutoReincar
			// aligned.
			short ITong = this.toShort();
			heroInfo[i].setZsNewLevel(this.toShort());
			short TreatedValue = this.toShort();
			heroInfo[i].setAutoReincar(this.getByte());
			// A positive TagLen is skipped whole; zero or a negative length skips nothing.
			short TagLen = this.toShort();
			if (TagLen > 0)
			{
				this.skipBytes(TagLen);
			}
		}
		// Read after all heroes and kept on the action rather than on any HeroInfo.
		zsNewLv = this.toShort();
	}

}
