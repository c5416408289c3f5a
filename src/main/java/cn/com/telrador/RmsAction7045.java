/*
 * Decodes action 7045: a leading description string, then a counted list of id and name pairs.
 * Both are stored in HandleRmsData after parsing.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：野外资料
 */
public class RmsAction7045 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7045";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        String wildInfo = toString(); //描述
        AttackInfo[] AttackInfo = new AttackInfo[toShort()];
        for (int i = 0; i < AttackInfo.length; i++) {
            AttackInfo[i] = new AttackInfo();
            // The id is read with toInt, not toShort; switching the width would misalign the name
            // and every later record.
            AttackInfo[i].setAttackGetID(toInt());
            AttackInfo[i].setAttackGetName(toString());
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setAttackInfo(AttackInfo);
        HandleRmsData.getInstance().setAttackGetStr(wildInfo);
    }
}
