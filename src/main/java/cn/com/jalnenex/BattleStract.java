/*
 * Describes a side as AttackStat uses it for AttackInfo and DefenderInfo: BuduiLevel,
 * BuduiNickName, FightId, a FightPot string and a GenarInfo array, with plain accessors.
 */
package cn.com.jalnenex;

public class BattleStract {

	short BuduiLevel;
	String BuduiNickName;
	short FightId;
	String FightPot; // 水火风林阴阳灭兵
	/**
	 * Stored and returned by reference without copying, and null until setGenarInfo is called.
	 */
	GenarInfo[] genarInfo;

	public short getBuduiLevel() {
		return BuduiLevel;
	}

	public String getBuduiNickName() {
		return BuduiNickName;
	}

	public short getFightId() {
		return FightId;
	}

	public String getFightPot() {
		return FightPot;
	}

	public GenarInfo[] getGenarInfo() {
		return genarInfo;
	}

	public void setBuduiLevel(short buduiLevel) {
		BuduiLevel = buduiLevel;
	}

	public void setBuduiNickName(String buduiNickName) {
		BuduiNickName = buduiNickName;
	}

	public void setFightId(short fightId) {
		FightId = fightId;
	}

	public void setFightPot(String fightPot) {
		FightPot = fightPot;
	}

	public void setGenarInfo(GenarInfo[] genarInfo) {
		this.genarInfo = genarInfo;
	}
}
