/*
 * Sends action 8051 for one farm id and keeps the single string in the reply as the message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8051 extends BaseAction{
   short FarmId;
   String message;
   public Action8051(short FarmId){
       this.FarmId = FarmId;
   }
    @Override
    public String buildUrl() {
        // For example, FarmId 3 produces "...&ActionID=8051&FarmId=3" after the session id.
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
                "&ActionID=8051&FarmId=" + FarmId;
        return getPath();
    }
    public String getMessage(){
        return message;
    }
    @Override
    public void internParseResult(byte[] body) {
        message = toString();
    }

}
