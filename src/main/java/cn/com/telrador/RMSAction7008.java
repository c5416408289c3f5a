/*
 * Requests entries made of an id string and a name, using the current session id, and hands the
 * parsed array to HandleRmsData. Each entry ends with a length-prefixed block that is skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.DesInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RMSAction7008 extends RMSInfoAction {//航线目标信息
    @Override
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7008";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        // A count of zero stores an empty array.
        DesInfo[] desinfo = new DesInfo[toShort()];
        for (int i = 0; i < desinfo.length; i++) {
            desinfo[i] = new DesInfo();
            desinfo[i].setDesID(toString());
            desinfo[i].setDesName(toString());
            short desc = toShort();
            if (desc > 0)
                skipBytes(desc);
        }
        HandleRmsData.getInstance().setDesInfo(desinfo);
    }
}
