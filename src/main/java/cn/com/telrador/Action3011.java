/*
 * Sends action 3011 with Field and ISGrain and reads the status, message and battle result into
 * attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3011 extends AttackAction {
	short Field;
	byte ISGrain;
	public Action3011(short field, byte iSGrain) {
		this.Field = field;
		this.ISGrain = iSGrain;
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
		// Both values print as signed decimals. For example, Field 12 and ISGrain 1 give
		// "&Field=12&ISGrain=1".
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3011&Field="+Field+"&ISGrain="+ISGrain;
		 return getPath();
	}
	public AttackStat getAttackStat() {
		return attackStat;
	}
}
