/*
 * Requests action 7044 and stores the single string in its response as the arena help text in
 * HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：军团擂台介绍
 */
public class RmsAction7044 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7044";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        String LeiTaiDesc = toString();
        HandleRmsData.getInstance().setLeiTaiHelpCont(LeiTaiDesc);//军团擂台介绍文字信息
    }
}
