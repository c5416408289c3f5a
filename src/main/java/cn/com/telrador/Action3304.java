/*
 * Sends an attack on one area and fills the inherited attackStat with the result, the earned
 * military value and the equipment won. Parsing is split into two hooks: addParseResult adds
 * nothing, and actParseResult does all the reading.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

/*
 * 进攻
 * 入参：ActionID*1、AreaId*2
 * 出参：AttackStat*1、AttackMsg*2、BattleResults*1、GotMilitary*4、Num*2、[GotEquipShopID*2、GotNum*4、Extra*2]
 */
public class Action3304 extends JunTuanAttAckAction {

	short AreaId;
	
	public Action3304(short id) {
		AreaId = id;
	}
	
	@Override
	void addParseResult() {
	}

	@Override
	void actParseResult() {
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		
		attackStat.setBattleResults( getByte());
		attackStat.setGotMilitary(toInt());
		
		short len = toShort();
		// GotEquipShopID and GotNum are parallel, so index i pairs an equipment shop ID with its
		// count. A count of zero leaves both arrays empty.
		short[] GotEquipShopID = new short[len];
		int[] GotNum = new int[len];
		for (int i = 0; i < GotEquipShopID.length; i++) {
			GotEquipShopID[i] = toShort();
			GotNum[i] = toInt();
			
			short l = toShort();
			if (l > 0) 
				skipBytes(l);
		}
		attackStat.setGotEquipShopID(GotEquipShopID);
		attackStat.setGotNum(GotNum);
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3304" + "&AreaId=" + AreaId;
		return getPath();
	}
	
	public AttackStat getAttackStat() {
		return attackStat;
	}
}
