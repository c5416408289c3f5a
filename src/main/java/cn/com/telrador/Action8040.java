/*
 * Sends action 8040 for one CorpsId and decodes the reply into a GroupInfo plus two parallel
 * arrays. The reply has three parts read in strict order: a run of scalar GroupInfo fields, a
 * counted list of short/string pairs, and a second run of scalar fields. Any change to one part's
 * layout shifts every later read.
 */
package cn.com.telrador;

import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 军团信息
 */
public class Action8040 extends BaseAction {
    /**
     * Passed into the URL unchanged; a null value appears as the text "null" through string
     * concatenation.
     */
    String CorpsId;
    GroupInfo groupinfo;
    /**
     * Parallel to str: id[i] and str[i] come from the same list record, and both arrays have the
     * counted length.
     */
    short[] id;
    String[] str;
    public Action8040(String CorpsId){
        this.CorpsId = CorpsId;
    }
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8040" + "&CorpsId=" + CorpsId;
        return getPath();
    }
    public GroupInfo getGroupInfo(){
        return groupinfo;
    }
    public short[] getOfficeID(){
        return id;
    }
    public String[] getMemberNum(){
        return str;
    }
    
    
    @Override
    public void internParseResult(byte[] body) {
        groupinfo = new GroupInfo();
        groupinfo.setCorpsHeadId(toString());
        groupinfo.setCommander(toString());
        groupinfo.setCreateTimeStr(toString());
        groupinfo.setGuoJia(getByte());
        groupinfo.setGroupLevel(toShort());
        groupinfo.setCorpObtainNum(toInt());
        groupinfo.setCorpGold(toInt());
        groupinfo.setCorpFood(toInt());
        groupinfo.setBadgeLevel(toShort());
        groupinfo.setCanUpgradeBadges(getByte());
        groupinfo.setUpgradeBadgesPrice(toInt());
        groupinfo.setUpgradeBadgesDesc(toString());
        groupinfo.setCanDisslove(getByte());
        groupinfo.setDissloving(getByte());
        groupinfo.setRemainSecond(toInt());
        groupinfo.setCanBuyFoods(getByte());
        groupinfo.setCurPrice(toInt());
        groupinfo.setMaxTrade(toInt());
        groupinfo.setTradeNum(toInt());
        groupinfo.setDayMaxDonateGold(toInt());
        groupinfo.setDayCurDonateGold(toInt());
        
        
        // The short count is widened to int. A count of 0 leaves both arrays empty and moves
        // straight to the trailing fields.
        int num = toShort();
        id = new short[num];
        str = new String[num];
        for(int i = 0; i<num; i++){
            id[i] = toShort();
            str[i] = toString();
            // Each pair is followed by a length-prefixed block that is skipped; lengths of 0 or
            // less skip nothing.
            short length = toShort();
            if(length > 0){
                skipBytes(length);
            }
        }
        
        // The remaining GroupInfo fields follow the list, so they are read only after every list
        // record has been consumed.
        groupinfo.setMingCheng(toString());
        groupinfo.setCorpRmbCoin(toInt());
        groupinfo.setCorpSuddenNum(toInt());
        groupinfo.setCurLevelExpValue(toInt());
        groupinfo.setNextLevelExpValue(toInt());
        groupinfo.setCurCorpJunLingNum(getByte());
        groupinfo.setMaxCorpJunLingNum(getByte());
        groupinfo.setCanHandOutTuFeiLing(getByte());
        groupinfo.setRenShu(toShort());
        groupinfo.setMaxUserNum(toShort());
    }

}
