/*
 * Fetches the player's generals as action 3200 and parses two HeroInfo lists from the reply: the
 * fielded generals, then WCLGeneral, with the replace count, the price and the replaceable-id
 * string between them. Both lists use the same stat layout. A first-list record ends with an
 * IsPlayed byte and a second-list record with a DYGeneralID short, and each record closes with a
 * skipped length-prefixed trailer.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3200 extends BaseAction {
	short GeneralNum;
	HeroInfo[] heroInfo;
	String Msg;
	int ReplaceNum;
	int ReplacePrice;
	String CanReplaceGeneralID;
	HeroInfo[] WCLGeneral;
	String BangPaiId;

	public Action3200() {
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3200";
		return getPath();
	}

	public String getCanReplaceGeneralID() {
		return CanReplaceGeneralID;
	}

	public short getGeneralNum() {
		return GeneralNum;
	}

	public HeroInfo[] getHeroInfo() {
		return heroInfo;
	}

	public String getMsg() {
		return Msg;
	}

	public int getReplaceNum() {
		return ReplaceNum;
	}

	public int getReplacePrice() {
		return ReplacePrice;
	}

	public HeroInfo[] getWCLGeneral() {
		return WCLGeneral;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		GeneralNum = toShort();
		// GeneralNum is stored as well as used for the size, so getGeneralNum matches
		// heroInfo.length after parsing; a negative count would throw NegativeArraySizeException
		// here.
		heroInfo = new HeroInfo[GeneralNum];
		short stru;
		for (int i = 0; i < heroInfo.length; i++) {
			heroInfo[i] = new HeroInfo();
			heroInfo[i].setGeneralId(toShort());
			heroInfo[i].setBuduiLevel(toShort());
			heroInfo[i].setTong(toShort());
			heroInfo[i].setYong(toShort());
			heroInfo[i].setZhi(toShort());
			heroInfo[i].setAddOldTong(toShort());
			heroInfo[i].setAddOldYong(toShort());
			heroInfo[i].setAddOldZhi(toShort());
			heroInfo[i].setMaxSolderNum(toInt());
			heroInfo[i].setCurSolderNum(toInt());
			heroInfo[i].setIsPlayed(getByte());
			// For example, a trailer length of 4 skips 4 bytes before the next general, while 0
			// skips nothing.
			stru = toShort();
			if (stru > 0) {
				skipBytes(stru);
			}
		}
		Msg = toString();
		ReplaceNum = toInt();
		ReplacePrice = toInt();
		CanReplaceGeneralID = toString();
		// WCLGeneral's count comes straight from the reply and is not kept in its own field.
		WCLGeneral = new HeroInfo[toShort()];
		for (int i = 0; i < WCLGeneral.length; i++) {
			WCLGeneral[i] = new HeroInfo();
			WCLGeneral[i].setGeneralId(toShort());
			WCLGeneral[i].setBuduiLevel(toShort());
			WCLGeneral[i].setTong(toShort());
			WCLGeneral[i].setYong(toShort());
			WCLGeneral[i].setZhi(toShort());
			WCLGeneral[i].setAddOldTong(toShort());
			WCLGeneral[i].setAddOldYong(toShort());
			WCLGeneral[i].setAddOldZhi(toShort());
			WCLGeneral[i].setMaxSolderNum(toInt());
			WCLGeneral[i].setCurSolderNum(toInt());
			// This short sits where the first list has its IsPlayed byte, so the two loops read
			// different record layouts.
			WCLGeneral[i].setDYGeneralID(toShort());
			stru = toShort();
			if (stru > 0) {
				skipBytes(stru);
			}
		}
	}

}
