/*
 * Decodes the cooldown list for action 7056, each entry a one-byte type and a description, and
 * stores it in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：冷却时间
 */
public class RmsAction7056 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7056";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        ColdInfo[] ColdInfo = new ColdInfo[toShort()];
        for (int i = 0; i < ColdInfo.length; i++) {
            ColdInfo[i] = new ColdInfo();
            // The type takes one byte before the description; reading it as a short would swallow
            // the start of the description.
            ColdInfo[i].setColdTimeType(getByte());//冷却时间类型
            ColdInfo[i].setColdDesc(toString());//冷却时间描述
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setColdInfo(ColdInfo);//冷却时间
    }
}
