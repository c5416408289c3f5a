/*
 * One entry of a battle log: which side acted, critical and hit flags, the acting and defending
 * IDs, a status byte array, an amount, and two arrays of GenarInfo effects. copy() builds a new
 * entry with its own arrays, so the copy's arrays can be changed without touching the source's.
 */
package cn.com.jalnenex;

public class BattleLogInfo {

	byte AttackForce;// <攻方/防方>
	byte PotId;// <已灭/存活>

	short GernalID;
	byte IsCritical;// <是否暴击>
	short ISAttack;// <命中/闪避>

	byte[] CurStat;// <还剩/恢复>
	short StatNum;// <伤害多少HP/恢复多少HP>
	short DefendID;
	short IsDelCritical;// 弓箭破群伤<百分吃掉多少HP/>
	GenarInfo[] EffectAttack;
	GenarInfo[] EffectDefend;

	/**
	 * Written only by copy(); it ends up holding the last copy made from this entry.
	 */
	BattleLogInfo battleLogInfo;

	/**
	 * Primitive fields are copied directly and CurStat is cloned, so its bytes are not shared.
	 * Each effect array gets a new array of the same length, with every non-null slot filled by
	 * that element's copy() and null slots left null, so positions hold: [a, null, b] becomes [a',
	 * null, b']. The result is also kept in this object's battleLogInfo field, and the copy's own
	 * battleLogInfo stays null.
	 */
	public BattleLogInfo copy() {
		battleLogInfo = new BattleLogInfo();
		battleLogInfo.AttackForce = this.AttackForce;
		battleLogInfo.PotId = this.PotId;
		battleLogInfo.GernalID = this.GernalID;
		battleLogInfo.IsCritical = this.IsCritical;
		battleLogInfo.ISAttack = this.ISAttack;
		battleLogInfo.StatNum = this.StatNum;
		battleLogInfo.DefendID = this.DefendID;
		battleLogInfo.IsDelCritical = this.IsDelCritical;
		battleLogInfo.CurStat = this.CurStat == null ? null : this.CurStat.clone();
		if (EffectAttack != null) {
			battleLogInfo.EffectAttack = new GenarInfo[this.EffectAttack.length];
			for (int i = 0; i < this.EffectAttack.length; i++) {
				if (this.EffectAttack[i] != null) {
					battleLogInfo.EffectAttack[i] = this.EffectAttack[i].copy();
				}
			}
		}

		if (EffectDefend != null) {
			battleLogInfo.EffectDefend = new GenarInfo[EffectDefend.length];
			for (int i = 0; i < EffectDefend.length; ++i) {
				if (this.EffectDefend[i] != null) {
					battleLogInfo.EffectDefend[i] = EffectDefend[i].copy();
				}
			}
		}
		return battleLogInfo;
	}

	public byte getAttackForce() {
		return AttackForce;
	}

	public byte[] getCurStat() {
		return CurStat;
	}

	public short getDefendID() {
		return DefendID;
	}

	public GenarInfo[] getEffectAttack() {
		return EffectAttack;
	}

	public GenarInfo[] getEffectDefend() {
		return EffectDefend;
	}

	public short getGernalID() {
		return GernalID;
	}

	public short getISAttack() {
		return ISAttack;
	}

	public byte getIsCritical() {
		return IsCritical;
	}

	public short getIsDelCritical() {
		return IsDelCritical;
	}

	public byte getPotId() {
		return PotId;
	}

	public short getStatNum() {
		return StatNum;
	}

	public void setAttackForce(byte attackForce) {
		AttackForce = attackForce;
	}

	public void setCurStat(byte[] curStat) {
		CurStat = curStat;
	}

	public void setDefendID(short defendID) {
		DefendID = defendID;
	}

	public void setEffectAttack(GenarInfo[] effectAttack) {
		EffectAttack = effectAttack;
	}

	public void setEffectDefend(GenarInfo[] effectDefend) {
		EffectDefend = effectDefend;
	}

	public void setGernalID(short gernalID) {
		GernalID = gernalID;
	}

	public void setISAttack(short iSAttack) {
		ISAttack = iSAttack;
	}

	public void setIsCritical(byte isCritical) {
		IsCritical = isCritical;
	}

	public void setIsDelCritical(short isDelCritical) {
		IsDelCritical = isDelCritical;
	}

	public void setPotId(byte potId) {
		PotId = potId;
	}

	public void setStatNum(short statNum) {
		StatNum = statNum;
	}

}
