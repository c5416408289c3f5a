/*
 * Sends action 3006 for a ForceId, BuduiID and TeamGuid, then parses the status, message, battle
 * result, gained military and a counted list of item ids with amounts into attackStat. It extends
 * JunTuanAttAckAction rather than AttackAction, yet it reads the same reward list as actions 3002
 * and 3009, without their general fields.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3006 extends JunTuanAttAckAction {
	short ForceId;
	short BuduiID;
	String TeamGuid;
	public Action3006(short forceId, short buduiID, String teamGuid) {
		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.TeamGuid = teamGuid;
	}
	@Override
	void actParseResult() {
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		attackStat.setGotMilitary(toInt());
		short length = toShort();
		short ids[] = new short[length];
		int num[] = new int[length];
		// Each entry is an id short, an amount int and a skipped extension. For example, a count
		// of 2 reads two such triples, and a zero count leaves both arrays empty.
		for (int i = 0; i < ids.length; i++) {
			ids[i]=toShort();
			num[i]=toInt();
			short exlength = toShort();
			if(exlength>0){
				skipBytes(exlength);
			}
		}
		attackStat.setGotEquipShopID(ids);
		attackStat.setGotNum(num);
	}

	@Override
	void addParseResult() {}

	@Override
	public String buildUrl() {
		// TeamGuid is concatenated as is, so a null value appears in the query as the text "null".
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3006&ForceId="+ForceId+"&BuduiID="+BuduiID+
				"&TeamGuid="+TeamGuid;
		 return getPath();
	}
	public AttackStat getAttackStat() {
		return attackStat;
	}

}
