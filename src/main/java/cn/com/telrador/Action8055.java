/*
 * Sends action 8055 with only the session id and copies six reply values into fields, each with
 * its own getter.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 驻防鼓舞
 *
 */
public class Action8055 extends BaseAction{
    String Message;
    byte IsGratisEn;
    String Pesentation;
    int UsedMiCoin;
    String ADAddMsg;
    short CurPro;
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8055";
        return getPath();
    }
    public String getMessage(){
        return Message;
    }
    public byte getIsGratisEn(){
        return IsGratisEn;
    }
    public String getPesentation(){
        return Pesentation;
    }
    public int getUsedMiCoin(){
        return UsedMiCoin;
    }
    public String getADAddMsg(){
        return ADAddMsg;
    }
    public short getCurPro(){
        return CurPro;
    }

    @Override
    public void internParseResult(byte[] body) {
        // The layout in order is a string, a byte, a string, an int, a string and a short. Each
        // read depends on the previous one having consumed its exact width.
        Message = toString();
        IsGratisEn = getByte();
        Pesentation = toString();
        UsedMiCoin = toInt();
        ADAddMsg = toString();
        CurPro = toShort();
    }

}
