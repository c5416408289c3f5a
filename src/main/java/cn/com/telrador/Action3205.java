/*
 * Starts an arena fight for UserId, LeiTaiId and LeiXing as action 3205. Its actParseResult writes
 * the returned gold and Miq coin balances straight into the shared user in MyData. It then reads a
 * message, the IsFight byte and the battle outcome into the inherited attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

/**
 * 开启擂台战斗
 * 
 * 
 * 
 */

public class Action3205 extends AttackAction {
	int UserId;
	short LeiTaiId;
	short LeiXing;
	byte IsFight;
	String Msg;

	public Action3205(int UserId, short LeiTaiId, short LeiXing) {
		this.UserId = UserId;
		this.LeiTaiId = LeiTaiId;
		this.LeiXing = LeiXing;
	}

	@Override
	void actParseResult() {
		// The balances update the MyData singleton during parsing, so code that reads the user
		// there sees them without going through this action.
		MyData.getInstance().getMyUser().setGoldCoin(toInt());
		MyData.getInstance().getMyUser().setMiqCoin(toInt());
		Msg = toString();
		IsFight=getByte();
		attackStat.setAttackStat(getByte());// 是否击败
		attackStat.setAttackMsg(toString());// 描述
		attackStat.setBattleResults(getByte());
	}

	@Override
	void addParseResult() {
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3205" + "&UserId=" + UserId + "&LeiTaiId=" + LeiTaiId+"&LeiXing="+LeiXing;
		return getPath();
	}

	public AttackStat getAttackStat() {
		return attackStat;
	}
	public byte getIsFight() {
		return IsFight;
	}

	public String getMsg() {
		return Msg;
	}

}
