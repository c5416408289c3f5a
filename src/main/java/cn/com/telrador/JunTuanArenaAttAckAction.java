/*
 * Parses an arena response that holds several battles. It reads attacking and defending
 * participant lists, then a short count of battles, each with a result, the two participant ids,
 * both sides' rosters and a turn log. The participant lists go into the shared attackStat, while
 * each battle becomes its own AttackStat in the attack array, which is rebuilt on every parse.
 * actParseResult runs before any read and addParseResult after all battles are read. Reads follow
 * the response order exactly, and most records end with a length-prefixed block that is skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.AttackUserInfo;
import cn.com.jalnenex.BattleLogInfo;
import cn.com.jalnenex.BattleSortInfo;
import cn.com.jalnenex.BattleStract;
import cn.com.jalnenex.GenarInfo;

import http.BaseAction;

public abstract class JunTuanArenaAttAckAction extends BaseAction {
    abstract void actParseResult();
    abstract void addParseResult();
    short[] AttackBuffer,DefendBuffer;
    /**
     * One AttackStat per battle, sized by the battle count and replaced on each parse.
     */
    AttackStat[] attack;
    /**
     * In this parse it receives only the two participant lists; per-battle detail goes into the
     * attack array.
     */
    AttackStat attackStat = new AttackStat();

    public void internParseResult(byte[] data) {
        actParseResult();
        // The participant count is a single byte. Each participant holds an id byte, a name, max
        // and current soldiers as ints, a soldier id short and a skipped block.
        AttackUserInfo[]attackUserInfo=new AttackUserInfo[getByte()];
        for (int i=0;i<attackUserInfo.length;i++){
            attackUserInfo[i]=new AttackUserInfo();
            attackUserInfo[i].setAttactUserID(getByte());
            attackUserInfo[i].setAttactUserName(toString());
            attackUserInfo[i].setMaxSoldierNum(toInt());
            attackUserInfo[i].setSoldierNum(toInt());
            attackUserInfo[i].setSoldierId(toShort());
            // A zero or negative length skips nothing; a positive n skips n bytes, so the next
            // participant starts at its id byte.
            short desc1=toShort();
            if (desc1>0)
                skipBytes(desc1);

        }
        attackStat.setAttackUserInfos(attackUserInfo);
        // Defending participants use the same layout as the attacking ones.
        AttackUserInfo[]defendUserInfo=new AttackUserInfo[getByte()];
        for (int i=0;i<defendUserInfo.length;i++){
            defendUserInfo[i]=new AttackUserInfo();
            defendUserInfo[i].setAttactUserID(getByte());
            defendUserInfo[i].setAttactUserName(toString());
            defendUserInfo[i].setMaxSoldierNum(toInt());
            defendUserInfo[i].setSoldierNum(toInt());
            defendUserInfo[i].setSoldierId(toShort());
            short desc2=toShort();
            if (desc2>0)
                skipBytes(desc2);

        }
        attackStat.setDefendUserInfos(defendUserInfo);
        // The battle count is read once and sizes both infos and attack, so index m in one array
        // matches index m in the other.
        short battleSortInfoNum=toShort();
        BattleSortInfo[]infos=new BattleSortInfo[battleSortInfoNum];
        attack=new AttackStat[battleSortInfoNum];
        for (int m=0;m<battleSortInfoNum;m++){
            attack[m]=new AttackStat();
            infos[m]=new BattleSortInfo();
            // Each battle opens with a stat byte and a result byte, then the attacker and defender
            // participant ids, one byte each. The AttackUserInfo objects built here carry only
            // those ids.
            attack[m].setAttackStat(getByte());
            attack[m].setBattleResults(getByte());
            AttackUserInfo attackInfo = new AttackUserInfo();
            attackInfo.setAttactUserID(getByte());
            infos[m].setAttackUserInfo(attackInfo);
            AttackUserInfo defendInfo = new AttackUserInfo();
            defendInfo.setAttactUserID(getByte());
            infos[m].setDefendUserInfo(defendInfo);
            attack[m].setBattleSortInfo(infos);
            // The attacker roster holds a name, a level, a fight id, a position string and a
            // short-counted list of generals, then a closing skipped block. This is the same
            // layout the single-battle parser uses.
            BattleStract attack1 = new BattleStract();
            attack1.setBuduiNickName(toString());
            attack1.setBuduiLevel(toShort());
            attack1.setFightId(toShort());
            attack1.setFightPot(toString());
            GenarInfo[] generals = new GenarInfo[toShort()];
            for (int j = 0; j < generals.length; j++) {
                generals[j] = new GenarInfo();
                generals[j].setGenarlID(toShort());
                generals[j].setOnPotIdx(getByte());
                generals[j].setGenarlLv(toShort());
                generals[j].setMaxSoldierNum(toInt());
                generals[j].setCurSoldierNum(toInt());
                short desc3 = toShort();
                if (desc3 > 0)
                    skipBytes(desc3);

            }
            short desc4 = toShort();
            if (desc4 > 0)
                skipBytes(desc4);
            attack1.setGenarInfo(generals);
            attack[m].setAttackInfo(attack1);
            // The defender roster uses the same layout as the attacker roster.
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
                short desc5 = toShort();
                if (desc5 > 0)
                    skipBytes(desc5);

            }
            short desc6 = toShort();
            if (desc6 > 0)
                skipBytes(desc6);
            defend.setGenarInfo(genarals);
            attack[m].setDefenderInfo(defend);
            // This battle's turn log. Each entry matches the single-battle log entry, with
            // byte-counted lists of statuses and affected generals.
            BattleLogInfo[] logInfo = new BattleLogInfo[toShort()];
            for (int i = 0; i < logInfo.length; i++) {
                logInfo[i] = new BattleLogInfo();
                logInfo[i].setAttackForce(getByte());
                logInfo[i].setGernalID(toShort());
                logInfo[i].setIsCritical(getByte());
                logInfo[i].setISAttack(toShort());
                logInfo[i].setStatNum(toShort());
                // Each status byte is followed by its own skipped block, so a count of 3 reads
                // three byte, short, skip triples.
                byte[] stat = new byte[getByte()];
                for (int j = 0; j < stat.length; j++) {
                    stat[j] = getByte();
                    short desc8 = toShort();
                    if (desc8 > 0)
                        skipBytes(desc8);
                }
                logInfo[i].setCurStat(stat);
                logInfo[i].setDefendID(toShort());
                // Each general affected on the attacking side holds an id, a status list, an extra
                // status byte, soldiers lost as an int, a morale short, a kill flag byte and a
                // skipped block.
                GenarInfo[] efAttackInfo = new GenarInfo[getByte()];
                for (int j = 0; j < efAttackInfo.length; j++) {
                    efAttackInfo[j] = new GenarInfo();
                    efAttackInfo[j].setGenarlID(toShort());
                    byte[] curStat = new byte[getByte()];
                    for (int k = 0; k < curStat.length; k++) {
                        curStat[k] = getByte();
                        short desc9 = toShort();
                        if (desc9 > 0)
                            skipBytes(desc9);
                    }
                    efAttackInfo[j].setCurStat(curStat);
                    efAttackInfo[j].setCurStatUn(getByte());
                    efAttackInfo[j].setReduceSoldier(toInt());
                    efAttackInfo[j].setCurMorale(toShort());
                    efAttackInfo[j].setIsKill(getByte());
                    short desc10 = toShort();
                    if (desc10 > 0)
                        skipBytes(desc10);
                }
                logInfo[i].setEffectAttack(efAttackInfo);
                // The defending side's affected generals use the same layout as the attacking
                // side's.
                GenarInfo[] efDefendInfo = new GenarInfo[getByte()];
                for (int j = 0; j < efDefendInfo.length; j++) {
                    efDefendInfo[j] = new GenarInfo();
                    efDefendInfo[j].setGenarlID(toShort());
                    byte[] curStat = new byte[getByte()];
                    for (int k = 0; k < curStat.length; k++) {
                        curStat[k] = getByte();
                        short desc11 = toShort();
                        if (desc11 > 0)
                            skipBytes(desc11);
                    }
                    efDefendInfo[j].setCurStat(curStat);
                    efDefendInfo[j].setCurStatUn(getByte());
                    efDefendInfo[j].setReduceSoldier(toInt());
                    efDefendInfo[j].setCurMorale(toShort());
                    efDefendInfo[j].setIsKill(getByte());
                    short desc12 = toShort();
                    if (desc12 > 0)
                        skipBytes(desc12);
                }
                logInfo[i].setEffectDefend(efDefendInfo);
                // Closes one log entry, after both affected lists.
                short desc10 = toShort();
                if (desc10 > 0)
                    skipBytes(desc10);
            }
            attack[m].setBattleLogInfo(logInfo);
            // Closes one battle after its log, so the next iteration starts at the next battle's
            // stat byte.
            short desc11 = toShort();
            if (desc11 > 0)
                skipBytes(desc11);
        }
        // Runs after all battles are read; if any reader throws, this hook does not run.
        addParseResult();
    }
}
