/*
 * Sends action 8052 with only the session id. The reply is decoded into one new CropsFramInfo from
 * a byte, two strings, the farm id, another string and a short, read in that order.
 */
package cn.com.telrador;

import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 驻防成功界面
 *
 */
public class Action8052 extends BaseAction{
    CropsFramInfo framInfo;
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8052";
        return getPath();
    }
    public CropsFramInfo getCropsFramInfo(){
        return framInfo;
    }
    @Override
    public void internParseResult(byte[] body) {
        // A new object is built per parse, so an instance returned earlier is not changed by a
        // later parse.
        framInfo = new CropsFramInfo();
        framInfo.setIsGratisEn(getByte());
        framInfo.setPesentation(toString());
        framInfo.setFightInformation(toString());
        framInfo.setFarmId(toShort());
        framInfo.setADAddMsg(toString());
        framInfo.setCurPro(toShort());
    }

}
