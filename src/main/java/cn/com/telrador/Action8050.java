/*
 * Fetches the farm list with action 8050. The reply is a header string, a counted list of farm
 * records and two trailing strings. Each farm record is decoded into a CropsFramInfo and a
 * ColdInfo built in the same iteration. The ColdInfo is attached to its farm, so callers reach it
 * through getCropsFramInfo. Every field is read in sequence, so the per-record layout must match
 * the server.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 进入驻防打谷列表
 *
 */
public class Action8050 extends BaseAction{
    String FightTimeDesc;
    CropsFramInfo[] framInfo;
    ColdInfo[] coldInfo;
    String ButtonTips;
    String DisplayTips;
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8050";
        return getPath();
    }
    public CropsFramInfo[] getCropsFramInfo(){
        return framInfo;
    }
    public String getFightTimeDesc(){
        return FightTimeDesc;
    }
    public String getButtonTips(){
        return ButtonTips;
    }
    public String getDisplayTips(){
        return DisplayTips;
    }
    @Override
    public void internParseResult(byte[] body) {
        FightTimeDesc = toString();
        int num = toShort();
        framInfo = new CropsFramInfo[num];
        // Parallel to framInfo: coldInfo[i] is the same object later set on framInfo[i].
        coldInfo = new ColdInfo[num];
        for(int i = 0; i<num; i++){
            framInfo[i] = new CropsFramInfo();
            framInfo[i].setFarmId(toShort());
            framInfo[i].setDefendForceDesc(toString());
            // Two separate report bytes are read per farm, this one and another after the ColdInfo
            // fields.
            framInfo[i].setCanReport(getByte());
            // this value is read but not used
            toShort();
            framInfo[i].setIsCorpOccupy(getByte());
            framInfo[i].setBanner(toString());
            framInfo[i].setIsCanHarvest(getByte());
            framInfo[i].setHarvestInfo(toString());
            coldInfo[i] = new ColdInfo();
            coldInfo[i].setColdTimeType(getByte());
            coldInfo[i].setColdListId(getByte());
            coldInfo[i].setColdRemainSec(toInt());
            coldInfo[i].setIsLimit(getByte());
            framInfo[i].setColdInfo(coldInfo[i]);
            framInfo[i].setIsCanReport(getByte());
            // The per-farm trailing block is skipped so the next farm starts at the right offset;
            // lengths of 0 or less skip nothing.
            short length = toShort();
            if(length > 0){
                skipBytes(length);
            }
        }
        // These are read after the loop, so they come after all farm records in the reply.
        ButtonTips = toString();
        DisplayTips = toString();
        
    }

}
