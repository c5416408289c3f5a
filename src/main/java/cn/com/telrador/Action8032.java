/*
 * Sends action 8032 with a team id, operation type and new FightId, then stores the returned
 * status byte and message for getState and getMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8032 extends BaseAction{
    short TeamId;
    byte OpType;
    short NewFightId;
    byte ActionState;
    String message;
    public Action8032(short TeamId, byte OpType, short NewFightId){
        this.TeamId = TeamId;
        this.OpType = OpType;
        this.NewFightId = NewFightId;
    }
    @Override
    public String buildUrl() {
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
                "&ActionID=8032"+ "&TeamId=" + TeamId + "&OpType=" + OpType +
                "&NewFightId=" + NewFightId;
        return getPath();
    }
    public byte getState(){
        return ActionState;
    }
    public String getMessage(){
        return message;
    }
    @Override
    public void internParseResult(byte[] body) {
        // One status byte followed by a string; nothing else is read from the reply.
        ActionState = getByte();
        message = toString();
    }

}
