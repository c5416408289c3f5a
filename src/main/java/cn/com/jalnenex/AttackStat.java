/*
 * Holds the outcome of one attack as a plain mutable record: both sides' BattleStract and buffer
 * arrays, a status byte and message, the result byte with gold, military and item gains, and
 * arrays of BattleSortInfo, AttackUserInfo and BattleLogInfo entries. Nothing is computed here;
 * every getter returns its field and every setter replaces it. The fields are package-private, so
 * code in cn.com.jalnenex can also write them without going through the setters.
 */
package cn.com.jalnenex;

public class AttackStat {

	/**
	 * Typed BattleStract like DefenderInfo, just as attackUserInfos and defendUserInfos share the
	 * AttackUserInfo type, so both sides of a battle are described by the same classes.
	 */
	BattleStract AttackInfo;
	short[] AttackBuffer;
	/**
	 * Shares its name with the class; where a bare name could mean either, Java reads AttackStat
	 * as this byte field, since a variable is preferred over a type.
	 */
	byte AttackStat;
	String AttackMsg;

	byte BattleResults;
	int GotGold;
	int GotMilitary;
	short GotEquipShopID[];
	int GotNum[];

	BattleSortInfo[] battleSortInfo;
	AttackUserInfo[] attackUserInfos;
	AttackUserInfo defendUserInfos[];
	BattleStract DefenderInfo;

	BattleLogInfo[] battleLogInfo;
	short DefendBuffer[];

	String BeatLordMessage;
	short BeatLordGeneralId;

	/**
	 * Arrays and objects are returned as the stored reference, not copied, so changing a returned
	 * array changes this record; reference fields read null and numeric fields read 0 until set.
	 */
	public short[] getAttackBuffer() {
		return AttackBuffer;
	}

	public BattleStract getAttackInfo() {
		return AttackInfo;
	}

	public String getAttackMsg() {
		return AttackMsg;
	}

	public byte getAttackStat() {
		return AttackStat;
	}

	public AttackUserInfo[] getAttackUserInfos() {
		return attackUserInfos;
	}

	public BattleLogInfo[] getBattleLogInfo() {
		return battleLogInfo;
	}

	public byte getBattleResults() {
		return BattleResults;
	}

	public BattleSortInfo[] getBattleSortInfo() {
		return battleSortInfo;
	}

	public short getBeatLordGeneralId() {
		return BeatLordGeneralId;
	}

	public String getBeatLordMessage() {
		return BeatLordMessage;
	}

	public short[] getDefendBuffer() {
		return DefendBuffer;
	}

	public AttackUserInfo[] getDefendUserInfos() {
		return defendUserInfos;
	}

	public BattleStract getDefenderInfo() {
		return DefenderInfo;
	}

	public short[] getGotEquipShopID() {
		return GotEquipShopID;
	}

	public int getGotGold() {
		return GotGold;
	}

	public int getGotMilitary() {
		return GotMilitary;
	}

	public int[] getGotNum() {
		return GotNum;
	}

	public void setAttackBuffer(short[] attackBuffer) {
		AttackBuffer = attackBuffer;
	}

	public void setAttackInfo(BattleStract attackInfo) {
		AttackInfo = attackInfo;
	}

	public void setAttackMsg(String attackMsg) {
		AttackMsg = attackMsg;
	}

	public void setAttackStat(byte attackStat) {
		AttackStat = attackStat;
	}

	public void setAttackUserInfos(AttackUserInfo[] attackUserInfos) {
		this.attackUserInfos = attackUserInfos;
	}

	public void setBattleLogInfo(BattleLogInfo[] battleLogInfo) {
		this.battleLogInfo = battleLogInfo;
	}

	public void setBattleResults(byte battleResults) {
		BattleResults = battleResults;
	}

	public void setBattleSortInfo(BattleSortInfo[] battleSortInfo) {
		this.battleSortInfo = battleSortInfo;
	}

	public void setBeatLordGeneralId(short beatLordGeneralId) {
		BeatLordGeneralId = beatLordGeneralId;
	}

	public void setBeatLordMessage(String beatLordMessage) {
		BeatLordMessage = beatLordMessage;
	}

	public void setDefendBuffer(short[] defendBuffer) {
		DefendBuffer = defendBuffer;
	}

	public void setDefendUserInfos(AttackUserInfo[] defendUserInfos) {
		this.defendUserInfos = defendUserInfos;
	}

	public void setDefenderInfo(BattleStract defenderInfo) {
		DefenderInfo = defenderInfo;
	}

	public void setGotEquipShopID(short[] gotEquipShopID) {
		GotEquipShopID = gotEquipShopID;
	}

	public void setGotGold(int gotGold) {
		GotGold = gotGold;
	}

	public void setGotMilitary(int gotMilitary) {
		GotMilitary = gotMilitary;
	}

	public void setGotNum(int[] gotNum) {
		GotNum = gotNum;
	}

}
