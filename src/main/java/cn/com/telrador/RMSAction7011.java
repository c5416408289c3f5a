/*
 * Fetches entries made of an id, a name and a head id string, using the current session id, and
 * stores the array in HandleRmsData. Each entry ends with a skipped length-prefixed block.
 */
package cn.com.telrador;

import cn.com.jalnenex.KeJiInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RMSAction7011 extends RMSInfoAction {//科技信息
    @Override
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7011";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        // The count is a short; a count of zero stores an empty array.
        KeJiInfo[] keJiInfo = new KeJiInfo[toShort()];
        for (int i = 0; i < keJiInfo.length; i++) {
            keJiInfo[i] = new KeJiInfo();
            keJiInfo[i].setKjId(toShort());
            keJiInfo[i].setKjName(toString());
            keJiInfo[i].setKjHeadId(toString());
            short desc = toShort();
            if (desc > 0)
                skipBytes(desc);
        }
        HandleRmsData.getInstance().setKeJiInfo(keJiInfo);
    }
}
