/*
 * Parses a team battle response into the shared attackStat. It reads attacking and defending
 * participant lists, then a list of battle records. Each record carries area, chat and report
 * text, the two participants' ids and soldier counts, and a per-round summary of soldiers lost.
 * actParseResult runs before the first read and addParseResult after attackStat is filled. Reads
 * must stay in the response's order, and most records end with a length-prefixed block that is
 * skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.AttackUserInfo;
import cn.com.jalnenex.BattleSortInfo;
import cn.com.jalnenex.TeamAttackLogInfo;

import http.BaseAction;

public abstract class JunTuanAttAckAction extends BaseAction {
    abstract void actParseResult();
    abstract void addParseResult();
    /**
     * Kept across parses; each parse sets its participant lists and battle records again.
     */
    AttackStat attackStat =new AttackStat();
    public void internParseResult(byte[] data) {
         actParseResult();
        // The participant count is a single byte. Each participant holds an id byte, a name, max
        // and current soldiers as ints, a soldier id short and a skipped block.
        AttackUserInfo []attackUserInfo=new AttackUserInfo[getByte()];
        for(int i=0;i<attackUserInfo.length;i++){
            attackUserInfo[i]=new AttackUserInfo();
            attackUserInfo[i].setAttactUserID(getByte());
            attackUserInfo[i].setAttactUserName(toString());
            attackUserInfo[i].setMaxSoldierNum(toInt());
            attackUserInfo[i].setSoldierNum(toInt());
            attackUserInfo[i].setSoldierId(toShort());
            // A zero or negative length skips nothing; a positive n skips n bytes.
            short desc1=toShort();
            if (desc1>0)
                skipBytes(desc1);

        }
        attackStat.setAttackUserInfos(attackUserInfo);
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
        // The record count is a short. Each record holds an area byte, a start chat mode byte and
        // its text, a win mode byte and its text, and report text. These are followed by an id
        // byte and a soldier int for each side.
        BattleSortInfo[]battleSortInfo=new BattleSortInfo[toShort()];
        for (int j=0;j<battleSortInfo.length;j++){
            battleSortInfo[j]=new BattleSortInfo();
            battleSortInfo[j].setBattleArea(getByte());
            battleSortInfo[j].setStartBattleChatWay(getByte());
            battleSortInfo[j].setStartBattleChatCont(toString());
            battleSortInfo[j].setWinWay(getByte());
            battleSortInfo[j].setWinChatCont(toString());
            battleSortInfo[j].setBattleReport(toString());
            AttackUserInfo attackInfo=new AttackUserInfo();
            attackInfo.setAttactUserID(getByte());
            attackInfo.setSoldierNum(toInt());
            battleSortInfo[j].setAttackUserInfo(attackInfo);
            AttackUserInfo defendInfo=new AttackUserInfo();
            defendInfo.setAttactUserID(getByte());
            defendInfo.setSoldierNum(toInt());
            battleSortInfo[j].setDefendUserInfo(defendInfo);
            // The round count is a short. Each round holds a force byte, soldiers lost on each
            // side as ints, and a skipped block. A count of zero reads nothing and leaves an empty
            // array.
            TeamAttackLogInfo[]teamAttackLogInfo=new TeamAttackLogInfo[toShort()];
            for (int k=0;k<teamAttackLogInfo.length;k++){
              teamAttackLogInfo[k]=new TeamAttackLogInfo();
              teamAttackLogInfo[k].setAttackForce(getByte());
              teamAttackLogInfo[k].setAttackReduceSoldierNum(toInt());
              teamAttackLogInfo[k].setDefendReduceSoldierNum(toInt());
              short desc3=toShort();
              if (desc3>0)
                  skipBytes(desc3);


            }
            // Closes a battle record, read after its rounds.
            short desc4=toShort();
            if (desc4>0)
                skipBytes(desc4);
           battleSortInfo[j].setTeamAttackLogInfos(teamAttackLogInfo);
        }
        attackStat.setBattleSortInfo(battleSortInfo);
        addParseResult();
    }
}
