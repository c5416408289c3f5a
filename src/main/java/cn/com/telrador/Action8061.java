/*
 * Sends action 8061 for a user. The reply begins with a ColdInfo, then a counted list of
 * LeiTaiUser records, then corps gold, a CanAttack byte with its tip string, and CorpRmbCoin. All
 * of it is read in sequence. The list loop must consume every record, including its skipped
 * trailing block, before the trailing fields can be read.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.LeiTaiUser;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 擂台列表
 *
 */
public class Action8061 extends BaseAction{
    int UserId;
    ColdInfo coldInfo; 
    LeiTaiUser[] leiTaiUser;
    int CorpGoldCoin;
    int CorpRmbCoin;
    byte CanAttack;
    String CannotAttackTip;
    
    /**
     * UserId is sent as a request parameter only; nothing in the reply overwrites it.
     */
    public Action8061 (int UserId){
        this.UserId = UserId;
    }

    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8061" + "&UserId=" + UserId;
        return getPath();
    }
    public ColdInfo getColdInfo(){
        return coldInfo;
    }
    public LeiTaiUser[] getLeiTaiUser(){
        return leiTaiUser;
    }
    public int getCorpGoldCoin(){
        return CorpGoldCoin;
    }
    public byte getCanAttack(){
        return CanAttack;
    }
    public String getCannotAttackTip(){
        return CannotAttackTip;
    }
    public int getCorpRmbCoin(){
        return CorpRmbCoin;
    }

    @Override
    public void internParseResult(byte[] body) {
        coldInfo = new ColdInfo();
        coldInfo.setColdTimeType(getByte());
        coldInfo.setColdListId(getByte());
        coldInfo.setColdRemainSec(toInt());
        coldInfo.setIsLimit(getByte());
        // A count of 0 yields an empty array, and a negative short makes the allocation throw
        // NegativeArraySizeException.
        short num = toShort();
        leiTaiUser = new LeiTaiUser[num];
        for(int i = 0; i<num; i++){
            leiTaiUser[i] = new LeiTaiUser();
            leiTaiUser[i].setLeiTaiId(toShort());
            leiTaiUser[i].setCorpLeizuID(toString());
            leiTaiUser[i].setNickName(toString());
            leiTaiUser[i].setHeadId(toString());
            leiTaiUser[i].setExpLevel(toShort());
            leiTaiUser[i].setCountryName(toString());
            leiTaiUser[i].setJiangJinLeiJi(toInt());
            leiTaiUser[i].setLeiXing(toShort());
            leiTaiUser[i].setShouLeiCiShu(toShort());
            // Skipping this block keeps the next record's LeiTaiId aligned.
            short length = toShort();
            if(length > 0){
                skipBytes(length);
            }
        }
        // CorpRmbCoin is read last, after the tip string, not next to CorpGoldCoin.
        CorpGoldCoin = toInt();
        CanAttack = getByte();
        CannotAttackTip = toString();
        CorpRmbCoin = toInt();
    }

}
