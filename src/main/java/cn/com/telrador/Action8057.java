/*
 * Sends action 8057 and reads a status byte, a message, an int food count and a four-field
 * ColdInfo, each exposed through a getter.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 战斗免费加速
 *
 */
public class Action8057 extends BaseAction{
    byte Estat;
    String Message;
    int GotFoodNum;
    ColdInfo coldInfo;
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8057";
        return getPath();
    }
    public byte getEstat(){
        return Estat;
    }
    public String getMessage(){
        return Message;
    }
    public int getGotFoodNum(){
        return GotFoodNum;
    }
    public ColdInfo getColdInfo(){
        return coldInfo;
    }

    @Override
    public void internParseResult(byte[] body) {
        Estat = getByte();
        Message = toString();
        GotFoodNum = toInt();
        // The ColdInfo fields are read in the same order as in action 8050's farm records: byte,
        // byte, int remaining seconds, byte.
        coldInfo = new ColdInfo();
        coldInfo.setColdTimeType(getByte());
        coldInfo.setColdListId(getByte());
        coldInfo.setColdRemainSec(toInt());
        coldInfo.setIsLimit(getByte());
    }

}
