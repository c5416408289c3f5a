/*
 * Requests action 9012 and decodes a battle round. It reads the round index, remaining time and
 * first country id, then a list of countries each with its user names, then two trailing flag
 * bytes.
 */
package cn.com.telrador;

import cn.com.jalnenex.BattleCountryInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9012 extends BaseAction {
	BattleCountryInfo[] battleCountryInfo;
	byte FirstCountryId;
	int CurRoundRemainTime;
	short RoundIndex;
	byte FightStat;
	byte IsViewUser;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9012;
		return getPath();
	}

	public BattleCountryInfo[] getBattleCountryInfo() {
		return battleCountryInfo;
	}

	public int getCurRoundRemainTime() {
		return CurRoundRemainTime;
	}

	public byte getFightStat() {
		return FightStat;
	}

	public byte getFirstCountryId() {
		return FirstCountryId;
	}

	public byte getIsViewUser() {
		return IsViewUser;
	}

	public short getRoundIndex() {
		return RoundIndex;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		this.RoundIndex = toShort();
		this.CurRoundRemainTime = toInt();
		this.FirstCountryId = getByte();
		// The count is a short widened to int. A zero gives an empty array and the loop body never
		// runs.
		int battleCountryInfoLen = toShort();
		battleCountryInfo = new BattleCountryInfo[battleCountryInfoLen];
		for (int i = 0; i < battleCountryInfo.length; i++) {
			battleCountryInfo[i] = new BattleCountryInfo();
			battleCountryInfo[i].setCountryId(getByte());
			battleCountryInfo[i].setPoints(toInt());
			battleCountryInfo[i].setADAddMsg(toString());
			battleCountryInfo[i].setCurPro(toShort());
			// Each user name is followed by its own length-prefixed block, which is skipped. After
			// the names, the country has one more skipped block. For example, two names read as
			// name, skip, name, skip, skip.
			int userNameLen = toShort();
			String[] userName = new String[userNameLen];
			for (int j = 0; j < userName.length; j++) {
				userName[j] = toString();
				short count = toShort();
				if (count > 0) {
					this.skipBytes(count);
				}
			}
			short count = toShort();
			if (count > 0) {
				this.skipBytes(count);
			}
			battleCountryInfo[i].setUserName(userName);
		}
		this.IsViewUser = getByte();
		this.FightStat = getByte();
	}

}
