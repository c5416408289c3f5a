/*
 * Sends action 8031 with team, FightId, two slot indexes, GernalID, owning user and operation
 * type, then reads back a status byte and a message. The request values stay in fields, so
 * getOptype reports what was sent. getState and getMessage only carry reply data after
 * internParseResult.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 调整阵法
 */
public class Action8031 extends BaseAction {
    short TeamId;
    short FightId;
    byte PotIdx;
    short GernalID;
    int BelongUserId;
    byte PotIdx2;
    byte Optype;
    String message;
    byte ActionState;

    public Action8031(short TeamId, short FightId, byte PotIdx, short GernalID,
            int BelongUserId, byte PotIdx2, byte Optype) {
        this.TeamId = TeamId;
        this.FightId = FightId;
        this.PotIdx = PotIdx;
        this.GernalID = GernalID;
        this.BelongUserId = BelongUserId;
        this.PotIdx2 = PotIdx2;
        this.Optype = Optype;
    }

    @Override
    public String buildUrl() {
        // Parameters are appended in a fixed order. Byte values print as signed decimals, so a
        // PotIdx of -1 becomes "&PotIdx=-1".
        path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() +
                "&ActionID=8031" + 
                "&TeamId=" + TeamId + 
                "&FightId=" + FightId + 
                "&PotIdx=" + PotIdx +
                "&GernalID=" + GernalID + 
                "&BelongUserId=" + BelongUserId + 
                "&PotIdx2=" + PotIdx2 + 
                "&Optype=" + Optype;
        return getPath();
    }

    public byte getOptype() {
        return Optype;
    }

    public String getMessage() {
        return message;
    }

    public byte getState() {
        return ActionState;
    }

    @Override
    public void internParseResult(byte[] body) {
        // The status comes before the message in the reply, and swapping these reads would
        // misalign both.
        ActionState = getByte();
        message = toString();
    }
}
