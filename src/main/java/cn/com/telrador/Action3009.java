/*
 * Sends action 3009 with a GuID together with ForceId and BuduiID. It reads the status, message,
 * battle result and military count, then a counted list of item id and amount pairs, all into
 * attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3009 extends AttackAction {
	short ForceId;
	short BuduiID;
	String GuID;
	/**
	 * GuID comes first in the constructor but is appended last in the query.
	 */
	public Action3009(String GuID,short forceId, short buduiID) {
		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.GuID = GuID;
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
		// ids[i] and num[i] come from the same entry. The entry's trailing extension is skipped by
		// its length, so exlength 5 skips 5 bytes before the next id is read.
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
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3009&ForceId="+ForceId+"&BuduiID="+BuduiID+
				"&GuID="+GuID;
		 return getPath();
	}

	public AttackStat getAttackStat() {
		return attackStat;
	}

	public short getForceId() {
		return ForceId;
	}
}
