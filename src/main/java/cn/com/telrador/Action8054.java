/*
 * Sends action 8054 with only the session id and keeps the reply's single string, returned by
 * getMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 驻防过程中退出
 *
 */
public class Action8054 extends BaseAction{
    
    String ExitMsg;
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
        "&ActionID=8054";
        return getPath();
    }
    public String getMessage(){
        return ExitMsg;
    }
    
    @Override
    public void internParseResult(byte[] body) {
        ExitMsg = toString();
    }

}
