/*
 * Sends action 8053. Header values go into a QuZhanInfo, followed by two counted User lists, read
 * as attUser then defUser. Both lists share one record layout: user id, nickname and a skipped
 * length-prefixed block.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * 进入驻防战斗界面
 *
 */
public class Action8053 extends BaseAction{
    /**
     * Created once in the constructor and filled in place by each parse, so callers holding the
     * returned object see the values of later parses.
     */
    QuZhanInfo quZhanInfo;
    public Action8053(){
        quZhanInfo = new QuZhanInfo();
    }
    User[] attUser;
    User[] defUser;
    
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8053";
        return getPath();
    }
    public QuZhanInfo getQuZhanInfo(){
        return quZhanInfo;
    }
    public User[] getAttUser(){
        return attUser;
    }
    public User[] getDefUser(){
        return defUser;
    }
    @Override
    public void internParseResult(byte[] body) {
        quZhanInfo.setAFTitle(toString());
        quZhanInfo.setDFTitle(toString());
        quZhanInfo.setCountDown(toInt());
        quZhanInfo.setEncourageNum(toShort());
        quZhanInfo.setIsGratisEn(getByte());
        quZhanInfo.setEncouragePrice(toShort());
        quZhanInfo.setPesentation(toString());
        quZhanInfo.setADAddMsg(toString());
        quZhanInfo.setCurPro(toShort());
        quZhanInfo.setIsFightStart(getByte());
        quZhanInfo.setMaxNum(toShort());
        // A count of 0 gives an empty array, and a negative short makes the allocation throw.
        short num = toShort();
        attUser = new User[num];
        for(int i = 0; i<num; i++){
            attUser[i] = new User();
            attUser[i].setUserId(toInt());
            attUser[i].setNickName(toString());
            short length = toShort();
            if(length > 0){
                skipBytes(length);
            }
        }
        // The second list starts right after the last attUser record, so the first loop must
        // consume every record's trailing block first.
        short num2 = toShort();
        defUser = new User[num2];
        for(int i = 0; i<num2; i++){
            defUser[i] = new User();
            defUser[i].setUserId(toInt());
            defUser[i].setNickName(toString());
            short length = toShort();
            if(length > 0){
                skipBytes(length);
            }
        }

    }

}
