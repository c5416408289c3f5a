/*
 * Sends a click on one team (ForceId, BuduiID, TeamGuid) as action 3102. Through the
 * actParseResult hook of JunTuanArenaAttAckAction it fills the inherited attackStat and a new
 * GroupInfo. The reply holds a leading short that is discarded, the battle outcome, the current
 * military value and a list of shop item ids with their counts.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

public class Action3102 extends JunTuanArenaAttAckAction {
	short ForceId;
	short BuduiID;
	String TeamGuid;
	GroupInfo groupinfo;

	/**
	 * 点击战队对象
	 * 
	 * @param ForceId
	 * @param BuduiID
	 * @param TeamGuid
	 */
	public Action3102(short ForceId, short BuduiID, String TeamGuid) {
		this.TeamGuid = TeamGuid;
		this.ForceId = ForceId;
		this.BuduiID = BuduiID;
	}

	@Override
	void actParseResult() {
		toShort();// 跳过未使用的字段
		groupinfo = new GroupInfo();
		attackStat.setAttackStat(getByte());// 是否击败
		attackStat.setAttackMsg(toString());// 描述
		attackStat.setBattleResults(getByte());

		groupinfo.setCurMilitary(toInt());
		// gotNum is sized from gotEquipShopID so the two arrays stay index-aligned, with entry i
		// holding the id and the count of the same item.
		int[] gotNum;
		short[] gotEquipShopID;
		gotEquipShopID = new short[toShort()];// 军团商店物品编号
		gotNum = new int[gotEquipShopID.length]; // 军团商店物品数量
		short stru;
		for (int i = 0; i < gotEquipShopID.length; i++) {
			gotEquipShopID[i] = toShort();
			gotNum[i] = toInt();
			stru = toShort();
			if (stru > 0) {
				skipBytes(stru);
			}
		}
		attackStat.setGotEquipShopID(gotEquipShopID);
		attackStat.setGotNum(gotNum);
	}

	@Override
	void addParseResult() {
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3102" + "&ForceId=" + ForceId + "&BuduiID="
				+ BuduiID + "&TeamGuid=" + TeamGuid;
		return getPath();
	}

	/**
	 * Returns the inherited attack array; this class does not assign it.
	 */
	public AttackStat[] getArenaAttackStat() {
		return attack;
	}

	public AttackStat getAttackStat() {
		return attackStat;
	}

	public GroupInfo getGroupInfo() {
		return groupinfo;
	}

}
