/*
 * Sends action 3002 with the session id, ForceId, BuduiID and ForceFight, then decodes the reply
 * into the inherited attackStat. buildUrl fills path from the fields set once in the constructor.
 * actParseResult reads the reply in a fixed order: status byte, message, battle result, military
 * count, a general id with its message, then a counted list of item ids with amounts. Each read
 * consumes the next bytes of the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3002 extends AttackAction {
	byte ForceFight;
	short ForceId;
	short BuduiID;

	
	public Action3002(short forceId,short buduiId,byte forceFight) {
	    this.ForceFight = forceFight;
	    this.ForceId = forceId;
	    this.BuduiID = buduiId;
	}

	@Override
	void actParseResult() {
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		attackStat.setGotMilitary(toInt());
		attackStat.setBeatLordGeneralId(toShort());
		attackStat.setBeatLordMessage(toString());
		short length = toShort();
		short ids[] = new short[length];
		int num[] = new int[length];
		// ids[i] and num[i] are filled in the same pass, so getGotEquipShopID()[i] pairs with
		// getGotNum()[i]. A zero count leaves both arrays empty.
		for (int i = 0; i < ids.length; i++) {
			ids[i]=toShort();
			num[i]=toInt();
			short exlength = toShort();
			// Every entry ends with a length-prefixed extension that is skipped: exlength 3 skips
			// 3 bytes, and 0 skips nothing.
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
				.getSessionId() + "&ActionID=3002&ForceId=" + ForceId +
				"&BuduiID="+BuduiID + "&ForceFight="+ForceFight;
		 return getPath();
	}

	public AttackStat getAttackStat() {
		return attackStat;
	}

	public short getForceId() {
		return ForceId;
	}
}
