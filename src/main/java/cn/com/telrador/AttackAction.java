/*
 * Parses a one-on-one battle response into the shared attackStat, in this order: the attacker's
 * side, the defender's side, the per-turn battle log, then a list of buffer ids for each side.
 * Subclasses supply actParseResult, which runs before any field is read, and addParseResult, which
 * runs after attackStat is filled. Every field is read in the exact order the response lays it
 * out, so adding, dropping or reordering one read shifts every later field. Most records end with
 * a length-prefixed block that is skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.BattleLogInfo;
import cn.com.jalnenex.BattleStract;
import cn.com.jalnenex.GenarInfo;

import http.BaseAction;

/**
 * Concrete subclasses must implement both hooks.
 */
public abstract class AttackAction extends BaseAction {// 请求对战面板
	abstract void actParseResult();

	abstract void addParseResult();

	/**
	 * Reassigned near the end of every parse and then passed to attackStat.
	 */
	short[] AttackBuffer, DefendBuffer;
	/**
	 * A single instance kept across parses; each parse calls its setters again rather than
	 * creating a new AttackStat.
	 */
	AttackStat attackStat = new AttackStat();

	public void internParseResult(byte[] data) {
		// Subclass hook, called before the first field is read.
		actParseResult();
		BattleStract attack = new BattleStract();
		attack.setBuduiNickName(toString());
		attack.setBuduiLevel(toShort());
		attack.setFightId(toShort());
		attack.setFightPot(toString());
		// The general count is a short. Each general holds an id, a slot index byte, a level, max
		// and current soldiers as ints, then a skipped block. A negative count makes the
		// allocation throw NegativeArraySizeException.
		GenarInfo[] generals = new GenarInfo[toShort()];
		for (int j = 0; j < generals.length; j++) {
			generals[j] = new GenarInfo();
			generals[j].setGenarlID(toShort());
			generals[j].setOnPotIdx(getByte());
			generals[j].setGenarlLv(toShort());
			generals[j].setMaxSoldierNum(toInt());
			generals[j].setCurSoldierNum(toInt());
			// A zero or negative length skips nothing. A positive length, for example 6, skips
			// exactly six bytes, so the next general starts at its id.
			short desc = toShort();
			if (desc > 0)
				skipBytes(desc);

		}
		// One more skipped block closes the attacker side after all its generals.
		short desc = toShort();
		if (desc > 0)
			skipBytes(desc);
		attack.setGenarInfo(generals);
		attackStat.setAttackInfo(attack);
		// The defender side uses the same layout as the attacker side above.
		BattleStract defend = new BattleStract();
		defend.setBuduiNickName(toString());
		defend.setBuduiLevel(toShort());
		defend.setFightId(toShort());
		defend.setFightPot(toString());
		GenarInfo[] genarals = new GenarInfo[toShort()];
		for (int j = 0; j < genarals.length; j++) {
			genarals[j] = new GenarInfo();
			genarals[j].setGenarlID(toShort());
			genarals[j].setOnPotIdx(getByte());
			genarals[j].setGenarlLv(toShort());
			genarals[j].setMaxSoldierNum(toInt());
			genarals[j].setCurSoldierNum(toInt());
			short desc1 = toShort();
			if (desc1 > 0)
				skipBytes(desc1);

		}
		short desc1 = toShort();
		if (desc1 > 0)
			skipBytes(desc1);
		defend.setGenarInfo(genarals);
		attackStat.setDefenderInfo(defend);
		// Each log entry holds an attack force byte, a general id, a critical flag byte, the
		// ISAttack short and a stat number. These are followed by a byte-counted list of status
		// bytes, a target id, and the generals affected on the attacking and defending sides.
		BattleLogInfo[] logInfo = new BattleLogInfo[toShort()];
		for (int i = 0; i < logInfo.length; i++) {
			logInfo[i] = new BattleLogInfo();
			logInfo[i].setAttackForce(getByte());
			logInfo[i].setGernalID(toShort());
			logInfo[i].setIsCritical(getByte());
			logInfo[i].setISAttack(toShort());
			logInfo[i].setStatNum(toShort());
			// Each status is one byte followed by its own skipped block. With a count of 2 the
			// reads are byte, short, skip, byte, short, skip.
			byte[] stat = new byte[getByte()];
			for (int j = 0; j < stat.length; j++) {
				stat[j] = getByte();
				short desc2 = toShort();
				if (desc2 > 0)
					skipBytes(desc2);
			}
			logInfo[i].setCurStat(stat);
			logInfo[i].setDefendID(toShort());
			// The affected-general lists are counted by one byte, unlike the short counts of the
			// side rosters.
			GenarInfo[] efAttackInfo = new GenarInfo[getByte()];
			for (int j = 0; j < efAttackInfo.length; j++) {
				efAttackInfo[j] = new GenarInfo();
				efAttackInfo[j].setGenarlID(toShort());
				byte[] curStat = new byte[getByte()];
				for (int k = 0; k < curStat.length; k++) {
					curStat[k] = getByte();
					short desc2 = toShort();
					if (desc2 > 0)
						skipBytes(desc2);
				}
				efAttackInfo[j].setCurStat(curStat);
				efAttackInfo[j].setCurStatUn(getByte());
				efAttackInfo[j].setReduceSoldier(toInt());
				efAttackInfo[j].setCurMorale(toShort());
				efAttackInfo[j].setIsKill(getByte());
				short desc2 = toShort();
				if (desc2 > 0)
					skipBytes(desc2);
			}
			logInfo[i].setEffectAttack(efAttackInfo);
			GenarInfo[] efDefendInfo = new GenarInfo[getByte()];
			for (int j = 0; j < efDefendInfo.length; j++) {
				efDefendInfo[j] = new GenarInfo();
				efDefendInfo[j].setGenarlID(toShort());
				byte[] curStat = new byte[getByte()];
				for (int k = 0; k < curStat.length; k++) {
					curStat[k] = getByte();
					short desc2 = toShort();
					if (desc2 > 0)
						skipBytes(desc2);
				}
				efDefendInfo[j].setCurStat(curStat);
				efDefendInfo[j].setCurStatUn(getByte());
				efDefendInfo[j].setReduceSoldier(toInt());
				efDefendInfo[j].setCurMorale(toShort());
				efDefendInfo[j].setIsKill(getByte());
				short desc2 = toShort();
				if (desc2 > 0)
					skipBytes(desc2);
			}
			logInfo[i].setEffectDefend(efDefendInfo);
			// A trailing skipped block for the whole log entry, read after both affected lists.
			short desc2 = toShort();
			if (desc2 > 0)
				skipBytes(desc2);
		}
		attackStat.setBattleLogInfo(logInfo);
		// The buffer list is a short count and then, for each entry, a short id followed by a
		// skipped block.
		short bufferNum = toShort();
		AttackBuffer = new short[bufferNum];
		for (int i = 0; i < bufferNum; i++) {
			AttackBuffer[i] = toShort();
			short desc2 = toShort();
			if (desc2 > 0)
				skipBytes(desc2);
		}
		attackStat.setAttackBuffer(AttackBuffer);
		short defendBufferNum = toShort();
		DefendBuffer = new short[defendBufferNum];
		for (int i = 0; i < defendBufferNum; i++) {
			DefendBuffer[i] = toShort();
			short desc2 = toShort();

			if (desc2 > 0)
				skipBytes(desc2);
		}
		attackStat.setDefendBuffer(DefendBuffer);
		// Reached only after every read above returns; an exception from a reader ends the parse
		// before this hook runs.
		addParseResult();
	}
}
