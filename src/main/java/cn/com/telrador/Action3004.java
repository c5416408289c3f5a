/*
 * Requests action 3004 for a target user, an AttackGetID and a ToUserQuhao, then stores the
 * status, message, battle result and gained military count in attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3004 extends AttackAction {
	int ToUserId;
	int AttackGetID;
	short ToUserQuhao;
	
	public Action3004(int toUserId,int attackGetID,short toUserQuhao) {
		this.ToUserId = toUserId;
		this.AttackGetID = attackGetID;
		this.ToUserQuhao = toUserQuhao;
	}
	@Override
	void actParseResult() {
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		// The military count is the last field read; this reply layout has no item list.
		attackStat.setGotMilitary(toInt());
	}

	@Override
	void addParseResult() {}

	@Override
	public String buildUrl() {
		// The int and short values are appended as decimal text. For example, ToUserId 1200,
		// AttackGetID 7 and ToUserQuhao 3 give "&ToUserId=1200&AttackGetID=7&ToUserQuhao=3".
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3004&ToUserId="+ToUserId+"&AttackGetID="+AttackGetID
		         +"&ToUserQuhao="+ToUserQuhao;
		 return getPath();
	}

	public AttackStat getAttackStat() {
		return attackStat;
	}

}
