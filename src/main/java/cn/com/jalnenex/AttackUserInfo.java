/*
 * Describes one side's user in a battle by ID, name and soldier counts, and can duplicate itself;
 * BattleSortInfo.copyInfo uses copyInfo for its attacker and defender entries.
 */
package cn.com.jalnenex;

public class AttackUserInfo {
	byte AttactUserID;
	String AttactUserName;
	int MaxSoldierNum;
	int SoldierNum;
	short SoldierId;

	/**
	 * Builds a new instance and copies all five fields; the name String is shared, but Strings are
	 * immutable, so later setter calls on either object never affect the other.
	 */
	public AttackUserInfo copyInfo() {
		AttackUserInfo attackUserInfo = new AttackUserInfo();
		attackUserInfo.AttactUserID = this.AttactUserID;
		attackUserInfo.AttactUserName = this.AttactUserName;
		attackUserInfo.MaxSoldierNum = this.MaxSoldierNum;

		attackUserInfo.SoldierNum = this.SoldierNum;
		attackUserInfo.SoldierId = this.SoldierId;
		return attackUserInfo;
	}

	public byte getAttactUserID() {
		return AttactUserID;
	}

	public String getAttactUserName() {
		return AttactUserName;
	}

	public int getMaxSoldierNum() {
		return MaxSoldierNum;
	}

	public short getSoldierId() {
		return SoldierId;
	}

	public int getSoldierNum() {
		return SoldierNum;
	}

	public void setAttactUserID(byte attactUserID) {
		AttactUserID = attactUserID;
	}

	public void setAttactUserName(String attactUserName) {
		AttactUserName = attactUserName;
	}

	public void setMaxSoldierNum(int maxSoldierNum) {
		MaxSoldierNum = maxSoldierNum;
	}

	public void setSoldierId(short soldierId) {
		SoldierId = soldierId;
	}

	public void setSoldierNum(int soldierNum) {
		SoldierNum = soldierNum;
	}
}
