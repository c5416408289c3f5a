/*
 * Requests battle data for action 9013 by round index, fetch type and index, and decodes it into a
 * new BattleDateInfo. The round state and personal statistics come first, then a country list,
 * then a report list.
 */
package cn.com.telrador;

import cn.com.jalnenex.BattleCountryInfo;
import cn.com.jalnenex.BattleDateInfo;
import cn.com.jalnenex.BattleReportInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9013 extends BaseAction {
	public Action9013(short RoundIdx, byte GetType, int Index) {
		this.RoundIdx = RoundIdx;
		this.GetType = GetType;
		this.Index = Index;
		// GetType is also handed to the base class as its key, and it can be read back through
		// getGetType.
		super.setKey(GetType);
	}

	short RoundIdx;
	byte GetType;
	int Index;
	BattleDateInfo battleDateInfo;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9013 + "&RoundIdx=" + RoundIdx + "&GetType="
				+ GetType + "&Index=" + Index;
		return getPath();
	}

	public BattleDateInfo getBattleDateInfo() {
		return battleDateInfo;
	}

	public byte getGetType() {
		return GetType;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		// All ten scalar reads come before both lists, so they must stay in this order.
		this.battleDateInfo = new BattleDateInfo();
		this.battleDateInfo.setRoundStat(getByte());
		this.battleDateInfo.setNextRoundIndex(toShort());
		this.battleDateInfo.setBattleResult(toString());
		this.battleDateInfo.setCurRoundRemainTime(toInt());
		this.battleDateInfo.setFirstCountryId(getByte());
		this.battleDateInfo.setPersonalPoints(toInt());
		this.battleDateInfo.setWinRoundNum(toInt());
		this.battleDateInfo.setFailRoundNum(toInt());
		this.battleDateInfo.setCurSeqWinNum(toInt());
		this.battleDateInfo.setMaxSeqWinNum(toInt());

		// Unlike the country entries of action 9012, these carry no user name list. Each has only
		// one skipped length-prefixed block.
		int battleCountryInfosLen = toShort();
		BattleCountryInfo[] battleCountryInfos = new BattleCountryInfo[battleCountryInfosLen];
		for (int i = 0; i < battleCountryInfos.length; i++) {
			battleCountryInfos[i] = new BattleCountryInfo();
			battleCountryInfos[i].setCountryId(getByte());
			battleCountryInfos[i].setPoints(toInt());
			battleCountryInfos[i].setADAddMsg(toString());
			battleCountryInfos[i].setCurPro(toShort());
			short count = toShort();
			if (count > 0) {
				this.skipBytes(count);
			}

		}
		this.battleDateInfo.setBattleCountryInfos(battleCountryInfos);
		// Each report has an int index and a message, followed by a skipped block. A count of 3
		// creates three BattleReportInfo objects before they are attached.
		int battleReportInfosLen = toShort();
		BattleReportInfo[] battleReportInfos = new BattleReportInfo[battleReportInfosLen];
		for (int i = 0; i < battleReportInfos.length; i++) {
			battleReportInfos[i] = new BattleReportInfo();
			battleReportInfos[i].setIndex(toInt());
			battleReportInfos[i].setMessage(toString());
			short count = toShort();
			if (count > 0) {
				this.skipBytes(count);
			}
		}
		this.battleDateInfo.setBattleReportInfos(battleReportInfos);
	}
}
