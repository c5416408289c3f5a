/*
 * Parses the result of action 8127 into a new GroupInfo and the inherited attackStat object, which
 * the getters then expose. The request carries only the session id.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

public class Action8127 extends JunTuanArenaAttAckAction {
	GroupInfo groupinfo;
	int HuoDeJinQian;
	int GotMilitary;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 8127;
		return getPath();
	}

	@Override
	void addParseResult() {

	}

	@Override
	void actParseResult() {
		groupinfo = new GroupInfo();
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		groupinfo.setCurMilitary(toInt());

		// Each of the gotNumLen entries yields an id and a number at the same index, then a
		// length-prefixed block that is skipped. With 2 entries, both arrays get length 2 and stay
		// index-aligned.
		short gotNumLen = toShort();
		short[] gotEquipShopIDs = new short[gotNumLen];
		int[] gotNums = new int[gotNumLen];
		for (int i = 0; i < gotEquipShopIDs.length; i++) {
			gotEquipShopIDs[i] = toShort();
			gotNums[i] = toInt();
			short count = toShort();
			if (count > 0) {
				this.skipBytes(count);
			}
		}
		attackStat.setGotEquipShopID(gotEquipShopIDs);
		attackStat.setGotNum(gotNums);
	}

	public GroupInfo getGroupInfo() {
		return groupinfo;
	}

	public AttackStat[] getArenaAttackStat() {
		return attack;
	}

	public AttackStat getAttackStat() {
		return attackStat;
	}
}
