/*
 * Checks whether one general can be replaced, as action 3207. It parses a single HeroInfo with the
 * same stat fields as the lists in Action3200, followed by the replace count, the price and the
 * replaceable-id string.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 判断替换武将
 * 
 * 
 * 
 */
public class Action3207 extends BaseAction {
	int GeneralID;
	HeroInfo heroInfo;

	int ReplaceNum;
	int ReplacePrice;
	String CanReplaceGeneralID;
	String BangPaiId;

	public Action3207(int GeneralID) {
		this.GeneralID = GeneralID;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3207" + "&GeneralID=" + GeneralID;
		return getPath();
	}

	public String getCanReplaceGeneralID() {
		return CanReplaceGeneralID;
	}

	public HeroInfo getHeroInfo() {
		return heroInfo;
	}

	public int getReplaceNum() {
		return ReplaceNum;
	}

	public int getReplacePrice() {
		return ReplacePrice;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		heroInfo = new HeroInfo();
		heroInfo.setGeneralId(toShort());
		heroInfo.setBuduiLevel(toShort());
		heroInfo.setTong(toShort());
		heroInfo.setYong(toShort());
		heroInfo.setZhi(toShort());
		heroInfo.setAddOldTong(toShort());
		heroInfo.setAddOldYong(toShort());
		heroInfo.setAddOldZhi(toShort());
		heroInfo.setMaxSolderNum(toInt());
		// Unlike the list records in Action3200, this record has no IsPlayed byte and no trailer,
		// so the replace fields come right after CurSolderNum.
		heroInfo.setCurSolderNum(toInt());
		ReplaceNum = toInt();
		ReplacePrice = toInt();
		CanReplaceGeneralID = toString();
	}
}
