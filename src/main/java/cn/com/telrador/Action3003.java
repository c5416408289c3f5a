/*
 * Requests action 3003 for one DefenderID and keeps only the status byte, message and
 * battle-result byte from the reply, stored in the inherited attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3003 extends AttackAction {
	short DefenderID;
	public Action3003(short defenderID) {
		this.DefenderID = defenderID;
	}
	@Override
	void actParseResult() {
		// These three reads must stay in this order, because each one consumes the next part of
		// the reply.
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
				"&ActionID=3003&DefenderID="+DefenderID;
		 return getPath();
	}
	public AttackStat getAttackStat() {
		return attackStat;
	}
}
