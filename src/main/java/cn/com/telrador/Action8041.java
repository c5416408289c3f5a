/*
 * Sends action 8041 with BangPaiId and keeps the reply's status byte and message for getState and
 * getMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 离开军团
 *
 */
public class Action8041 extends BaseAction{
    String BangPaiId;
    byte state;
    String message;
    public Action8041(String BangPaiId){
        this.BangPaiId = BangPaiId;
    }
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8041" + "&BangPaiId=" + BangPaiId;
        return getPath();
    }
    public byte getState(){
        return state;
    }
    public String getMessage(){
        return message;
    }
    @Override
    public void internParseResult(byte[] body) {
        // The status is read before the message, and these are the only values read.
        state = getByte();
        message = toString();
    }

}
