/*
 * Fetches status data for action 8064 and exposes each value through a getter: coin totals, attack
 * counters, a cooldown and a ranked list of GroupInfo. buildUrl sends only the session id.
 * internParseResult reads the reply field by field in a fixed order, so the getters return zero or
 * null until it has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8064 extends BaseAction{
	

	GroupInfo[] groupinfo;
	ColdInfo coldInfo;
	int Ranking;
	int GoldCoin;
	int RmbCoin;
	int MaxAttackNum;
	int RemainAttackNum;
	byte PriceType;
	int ForceAttackPrice;
	byte CanReceive;

	
	public byte getCanReceive() {
		return CanReceive;
	}



	public ColdInfo getColdInfo() {
		return coldInfo;
	}



	public int getForceAttackPrice() {
		return ForceAttackPrice;
	}



	public int getGoldCoin() {
		return GoldCoin;
	}



	public GroupInfo[] getGroupInfo() {
		return groupinfo;
	}



	public int getMaxAttackNum() {
		return MaxAttackNum;
	}



	public byte getPriceType() {
		return PriceType;
	}



	public int getRanking() {
		return Ranking;
	}



	public int getRemainAttackNum() {
		return RemainAttackNum;
	}



	public int getRmbCoin() {
		return RmbCoin;
	}



	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8064";
		return this.getPath();
	}

	public void internParseResult(byte[] buff) {
		GoldCoin = toInt();
		RmbCoin = toInt();
		MaxAttackNum = toInt();
		RemainAttackNum = toInt();
		PriceType = getByte();
		ForceAttackPrice = toInt();
		CanReceive = getByte();
		// ColdInfo is built from four consecutive values: a type byte, a list-id byte, the
		// remaining seconds as an int, and a limit byte.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		Ranking = toInt();

		// The group count is a short. Each group ends with a short length of extra bytes that are
		// skipped, so the next group's reads stay aligned.
		groupinfo = new GroupInfo[toShort()];
		for (int i = 0; i < groupinfo.length; i++) {
			groupinfo[i] = new GroupInfo();
			groupinfo[i].setBangPaiId(toString());
			groupinfo[i].setMingCheng(toString());
			groupinfo[i].setCorpsHeadId(toString());
			groupinfo[i].setGroupLevel(toShort());
			groupinfo[i].setGuoJia(getByte());
			groupinfo[i].setRanking(toInt());

			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}
	}

}
