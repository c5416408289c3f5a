/*
 * Sends action 8056 and, in actParseResult, fills the inherited attackStat with status, message,
 * battle result, a military value and a reward list.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

/**
 * 驻防战斗
 *
 */
public class Action8056 extends JunTuanAttAckAction{

    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8056";
        return getPath();
    }
    public AttackStat getAttackStat(){
        return attackStat;
    }
    @Override
    void actParseResult() {
        attackStat.setAttackStat(getByte());
        attackStat.setAttackMsg(toString());
        attackStat.setBattleResults(getByte());
        attackStat.setGotMilitary(toInt());
        // Rewards become two index-aligned arrays, and each record's trailing length-prefixed
        // block is skipped. A count of 0 yields empty arrays.
        short num = toShort();
        short[]  gotEId = new short[num]; 
        int[]  gotInum = new int[num]; 
        for(int i = 0; i<num; i++){
            gotEId[i] = toShort();
            gotInum[i] = toInt();
            short length1 = toShort();
            if(length1 > 0){
                skipBytes(length1);
            }
        }
        attackStat.setGotEquipShopID(gotEId);
        attackStat.setGotNum(gotInum);
        
    }
    /**
     * The hook is empty; nothing beyond actParseResult is read.
     */
    @Override
    void addParseResult() {
    }

}
