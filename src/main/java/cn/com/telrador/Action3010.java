/*
 * Sends action 3010 with one GuID and reads the status, message and battle result into attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3010 extends AttackAction {
	String GuID;
	/**
	 * The constructor argument audiID becomes the GuID query value.
	 */
	public Action3010(String audiID) {
		this.GuID = audiID;
	}
	@Override
	void actParseResult() {
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
	}

	@Override
	void addParseResult() {}

	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3010&GuID="+GuID;
		 return getPath();
	}
	public AttackStat getAttackStat() {
		return attackStat;
	}

}
