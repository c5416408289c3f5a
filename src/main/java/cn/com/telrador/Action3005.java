/*
 * Requests action 3005 against one user id and reads the status, message and battle result into
 * attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3005 extends AttackAction {
	String OpMessage;
	int ToUserId;
	int ConquestID;
	
	public Action3005(int ToUserId) {
		this.ToUserId = ToUserId;
	}
	@Override
	void actParseResult() {
		// Only these three fields are read. Any later bytes in the reply are left unread by this
		// method.
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
	}
	public AttackStat getAttackStat() {
		return attackStat;
	}
	public String getOpMessage() {
		return OpMessage;
	}
	@Override
	void addParseResult() {}

	@Override
	public String buildUrl() {
		// The query carries only the session id, the action number and ToUserId.
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3005&ToUserId="+ToUserId;
		 return getPath();
	}

}
