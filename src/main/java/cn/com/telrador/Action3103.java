/*
 * Sends a reinforcement defeat for ForceId, BuduiID and GuID as action 3103. It parses the reply
 * with the same layout as Action3102: a discarded short, the attack outcome into the inherited
 * attackStat, the current military value into a new GroupInfo, then paired shop item ids and
 * counts.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

/**
 * 援军击败
 * 
 * 
 * 
 */
public class Action3103 extends JunTuanArenaAttAckAction {
	short ForceId;
	short BuduiID;
	String GuID;
	GroupInfo groupinfo;

	/**
	 * GuID comes first here, unlike the argument order of Action3102.
	 */
	public Action3103(String GuID, short ForceId, short BuduiID) {
		this.ForceId = ForceId;
		this.BuduiID = BuduiID;
		this.GuID = GuID;
	}

	@Override
	void actParseResult() {
		toShort();// 跳过未使用的字段
		groupinfo = new GroupInfo();
		attackStat.setAttackStat(getByte());// 是否击败
		attackStat.setAttackMsg(toString());// 描述
		attackStat.setBattleResults(getByte());

		groupinfo.setCurMilitary(toInt());

		int[] gotNum;
		short[] gotEquipShopID;
		gotEquipShopID = new short[toShort()];// 军团商店物品编号
		gotNum = new int[gotEquipShopID.length]; // 军团商店物品数量
		short stru;
		for (int i = 0; i < gotEquipShopID.length; i++) {
			gotEquipShopID[i] = toShort();
			gotNum[i] = toInt();
			// Each item ends with a length-prefixed trailer, and skipping it leaves the next
			// toShort() on the next item's id.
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
				+ "&ActionID=3103" + "&ForceId=" + ForceId + "&BuduiID="
				+ BuduiID + "&GuID=" + GuID;
		return getPath();
	}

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
