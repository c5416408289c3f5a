/*
 * Carries settings and counts for automatically joining teams: a tip string, limit and current
 * join counts, an ID, a byte for force-attack teams, and per-kind team counts and prices. It is a
 * plain record with no validation, so a value such as a join count above MaxAutoJionTeamNum is
 * stored as given.
 */
package cn.com.jalnenex;

public class AutoTeamInfo {

	String DisableTips;
	short MaxAutoJionTeamNum;
	short AutoJoinNum;
	short AutoJoinBuduiId;
	/**
	 * Kept as a byte rather than a boolean; this class gives its values no meaning, so callers
	 * decide which number means allowed.
	 */
	byte CanJoinForceAttackTeam;
	short JoinForceAttackTeamNum;
	/**
	 * Spelled Attacl here and in both accessors; a rename must change the field, getter and setter
	 * together.
	 */
	int JoinForceAttaclTeamPrice;
	short JoinNormalTeamNum;
	int JoinNormalTeamPrice;

	public short getAutoJoinBuduiId() {
		return AutoJoinBuduiId;
	}

	public short getAutoJoinNum() {
		return AutoJoinNum;
	}

	public byte getCanJoinForceAttackTeam() {
		return CanJoinForceAttackTeam;
	}

	public String getDisableTips() {
		return DisableTips;
	}

	public short getJoinForceAttackTeamNum() {
		return JoinForceAttackTeamNum;
	}

	public int getJoinForceAttaclTeamPrice() {
		return JoinForceAttaclTeamPrice;
	}

	public short getJoinNormalTeamNum() {
		return JoinNormalTeamNum;
	}

	public int getJoinNormalTeamPrice() {
		return JoinNormalTeamPrice;
	}

	public short getMaxAutoJionTeamNum() {
		return MaxAutoJionTeamNum;
	}

	public void setAutoJoinBuduiId(short autoJoinBuduiId) {
		AutoJoinBuduiId = autoJoinBuduiId;
	}

	public void setAutoJoinNum(short autoJoinNum) {
		AutoJoinNum = autoJoinNum;
	}

	public void setCanJoinForceAttackTeam(byte canJoinForceAttackTeam) {
		CanJoinForceAttackTeam = canJoinForceAttackTeam;
	}

	public void setDisableTips(String disableTips) {
		DisableTips = disableTips;
	}

	public void setJoinForceAttackTeamNum(short joinForceAttackTeamNum) {
		JoinForceAttackTeamNum = joinForceAttackTeamNum;
	}

	public void setJoinForceAttaclTeamPrice(int joinForceAttaclTeamPrice) {
		JoinForceAttaclTeamPrice = joinForceAttaclTeamPrice;
	}

	public void setJoinNormalTeamNum(short joinNormalTeamNum) {
		JoinNormalTeamNum = joinNormalTeamNum;
	}

	public void setJoinNormalTeamPrice(int joinNormalTeamPrice) {
		JoinNormalTeamPrice = joinNormalTeamPrice;
	}

	public void setMaxAutoJionTeamNum(short maxAutoJionTeamNum) {
		MaxAutoJionTeamNum = maxAutoJionTeamNum;
	}
}
