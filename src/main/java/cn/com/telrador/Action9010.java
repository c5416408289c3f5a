/*
 * Requests action 9010 with only the session id and fills a BattleAreaInfo from the response. Each
 * parse creates a new object and replaces the previous one.
 */
package cn.com.telrador;

import cn.com.jalnenex.BattleAreaInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9010 extends BaseAction {
	BattleAreaInfo battleAreaInfo;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9010;
		return getPath();
	}

	public BattleAreaInfo getBattleAreaInfo() {
		return battleAreaInfo;
	}

	/**
	 * Six values are read in sequence: a byte, three strings, a short, then a byte. Their order
	 * must match the response layout.
	 */
	private void parseBattleAreaInfo() {
		battleAreaInfo = new BattleAreaInfo();
		battleAreaInfo.setIsGratisEn(getByte());
		battleAreaInfo.setPesentation(toString());
		battleAreaInfo.setFightInformation(toString());
		battleAreaInfo.setADAddMsg(toString());
		battleAreaInfo.setCurPro(toShort());
		battleAreaInfo.setCurFightStat(getByte());
	}

	@Override
	public void internParseResult(byte[] bytes) {
		parseBattleAreaInfo();
	}

}
