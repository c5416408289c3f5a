/*
 * Decodes the corps office list for action 7047 and stores it in HandleRmsData. Each office record
 * holds an id, a name, a single-byte name color id and an int money value.
 */
package cn.com.telrador;

import cn.com.jalnenex.CorpsOfficeInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：职位功能相关
 */
public class RmsAction7047 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7047";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        CorpsOfficeInfo[] CorpsOfficeInfo = new CorpsOfficeInfo[toShort()];
        for (int i = 0; i < CorpsOfficeInfo.length; i++) {
            CorpsOfficeInfo[i] = new CorpsOfficeInfo();
            CorpsOfficeInfo[i].setOfficeId(toShort());
            CorpsOfficeInfo[i].setName(toString());
            CorpsOfficeInfo[i].setNameColorId(getByte());
            CorpsOfficeInfo[i].setMoney(toInt());
            // The trailing length lets an office record carry extra bytes; zero or less skips
            // nothing.
            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setOfficeInfo(CorpsOfficeInfo);//军团职位信息
    }
}
