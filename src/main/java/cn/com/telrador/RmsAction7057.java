/*
 * Requests action 7057 for the current session and decodes the reply into area records handed to
 * HandleRmsData. Values are read one after another from the response, so the order of reads must
 * match the reply's layout.
 */
package cn.com.telrador;

import cn.com.jalnenex.ActivityAreaInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7057 extends RMSInfoAction {
    @Override
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 7057;
        return getPath();
    }


    @Override
    protected void internParseResult(byte[] data) {
        // The record count comes first, read as a short.
        ActivityAreaInfo[] info = new ActivityAreaInfo[checkedCount(toShort(), data)];
        for (int i = 0; i < info.length; i++) {
            info[i] = new ActivityAreaInfo();
            info[i].setAreaID(toShort());
            info[i].setAreaName(toString());
            info[i].setAreaHeadId(toString());
            info[i].setBuildMinLv(toInt());
            info[i].setBuildMaxLv(toInt());
            info[i].setCountryID(toShort());
            info[i].setXAxis(toShort());
            info[i].setYAxis(toShort());
            info[i].setAreaBackground(toString());
            info[i].setNameIndex(toShort());
            info[i].setOnNewWorld(getByte());
            // Each record ends with a length-prefixed block that is skipped; a length of zero or
            // less skips nothing.
            short len = toShort();
            if (len > 0) {
                skipBytes(len);
            }
        }
        HandleRmsData.getInstance().setActivityAreaInfo(info);
    }

    /**
     * Rejects a negative count or one larger than the data length, since each record takes more
     * than one byte; with 40 bytes of data a count of 41 throws. Null data skips the length test.
     */
    private static int checkedCount(int count, byte[] data) {
        if (count < 0 || (data != null && count > data.length)) {
            throw new IllegalArgumentException("invalid record count: " + count);
        }
        return count;
    }
}
