/*
 * Sends an attack request for action 8065 carrying Ranking, the defender's id and ranking, and the
 * ForceAttack flag. actParseResult parses the outcome into a new GroupInfo and the inherited
 * attackStat. attackStat and attack are inherited from JunTuanArenaAttAckAction.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

public class Action8065 extends JunTuanArenaAttAckAction {

	String DefCropGuId;
	GroupInfo groupinfo;
	int Ranking;
	int DefRanking;
	int HuoDeJinQian;
	int GotMilitary;
	byte ForceAttack;

	/**
	 * The first argument is stored as Ranking and sent as the Ranking query parameter.
	 */
	public Action8065(int iarena, String id, int rank, byte b) {
		Ranking = iarena;
		DefCropGuId = id;
		DefRanking = rank;
		ForceAttack = b;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8065" + "&Ranking=" + Ranking + "&DefCropGuId="
				+ DefCropGuId + "&DefRanking=" + DefRanking + "&ForceAttack="
				+ ForceAttack;
		return this.getPath();

	}

	void actParseResult() {
		groupinfo = new GroupInfo();
		groupinfo.setRanking(toInt());
		groupinfo.setCorpGold(toInt());
		groupinfo.setCorpRmbCoin(toInt());
		int nLen = toShort();
		if (nLen > 0) {
			this.skipBytes(nLen);
		}

		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		
		groupinfo.setCurMilitary(toInt());

		// Gained items arrive as a short count of records, each holding a short id and an int
		// quantity. They are stored on attackStat as two parallel arrays, and a count of 0 gives
		// empty arrays.
		int nshLen = toShort();
		short[] stock = new short[nshLen];
		int[] num = new int[nshLen];
		for (int i = 0; i < stock.length; i++) {
			stock[i] = toShort();
			num[i] = toInt();

			int len = toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
		
		attackStat.setGotEquipShopID(stock);
		attackStat.setGotNum(num);
	}

	void addParseResult() {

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
