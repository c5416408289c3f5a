/*
 * Sends action 8042 for a PillageCorpId and, in actParseResult, decodes the outcome. Coin and
 * military values go into a local GroupInfo, and the status, message and result go into the
 * inherited attackStat. The reward list arrives as records of a short id, an int count and a
 * skipped block, and is stored on attackStat as two parallel arrays.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

/**
 * 掠夺军团
 *
 */
public class Action8042 extends JunTuanAttAckAction{
    String PillageCorpId;
    GroupInfo groupinfo;
    public Action8042(String PillageCorpId){
        this.PillageCorpId = PillageCorpId;
    }
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8042" + "&PillageCorpId=" + PillageCorpId;
        return getPath();
    }
    public AttackStat getAttackStat(){
        return attackStat;
    }
    @Override
    void actParseResult() {
        groupinfo = new GroupInfo();
        groupinfo.setCorpGold(toInt());
        groupinfo.setCorpRmbCoin(toInt());
        // A length-prefixed block between the coin values and the attack status is skipped;
        // without this the status byte would come from the wrong offset.
        short length = toShort();
        if(length > 0){
            skipBytes(length);
        }
        attackStat.setAttackStat(getByte());
        attackStat.setAttackMsg(toString());
        attackStat.setBattleResults(getByte());
        groupinfo.setCurMilitary(toInt());
        // Rewards are stored index-aligned, so gotEId[i] pairs with gotInum[i]. A count of 0 gives
        // two empty arrays.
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
     * The hook is empty, so no further reply data is parsed after actParseResult.
     */
    @Override
    void addParseResult() {
    }

}
