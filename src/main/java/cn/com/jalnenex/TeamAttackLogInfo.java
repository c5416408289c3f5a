/*
 * Records one team attack result: the attacking force and how many soldiers each side lost.
 */
package cn.com.jalnenex;

public class TeamAttackLogInfo {
	byte AttackForce;// 攻方势力
	int AttackReduceSoldierNum;// 攻方减少兵量
	int DefendReduceSoldierNum;// 守方减少兵量

	/**
	 * Builds a new instance with the same three values. All three are primitives, so the copy
	 * shares nothing, and later setter calls on either object leave the other unchanged.
	 */
	public TeamAttackLogInfo copyInfo() {

		TeamAttackLogInfo teamAttackLogInfo = new TeamAttackLogInfo();

		teamAttackLogInfo.AttackForce = AttackForce;
		teamAttackLogInfo.AttackReduceSoldierNum = AttackReduceSoldierNum;
		teamAttackLogInfo.DefendReduceSoldierNum = DefendReduceSoldierNum;

		return teamAttackLogInfo;
	}

	public byte getAttackForce() {
		return AttackForce;
	}

	public int getAttackReduceSoldierNum() {
		return AttackReduceSoldierNum;
	}

	public int getDefendReduceSoldierNum() {
		return DefendReduceSoldierNum;
	}

	public void setAttackForce(byte attackForce) {
		AttackForce = attackForce;
	}

	public void setAttackReduceSoldierNum(int attackReduceSoldierNum) {
		AttackReduceSoldierNum = attackReduceSoldierNum;
	}

	public void setDefendReduceSoldierNum(int defendReduceSoldierNum) {
		DefendReduceSoldierNum = defendReduceSoldierNum;
	}

}
