/*
 * Parses entries made of a level, a name and an image, and stores them in HandleRmsData. buildUrl
 * adds the current user's session id and this action id to the query string.
 */
package cn.com.telrador;

import cn.com.jalnenex.BadgeInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RMSAction7046 extends RMSInfoAction{//勋带信息
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7046";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        // The count is a short. Each entry ends with a length-prefixed block, which is skipped
        // when the length is positive.
        short rmsNum = toShort();
        BadgeInfo[] rmsInfo = new BadgeInfo[rmsNum];
        for (int i = 0; i < rmsInfo.length; i++) {
            rmsInfo[i] = new BadgeInfo();
            rmsInfo[i].setLevel(toShort());
            rmsInfo[i].setName(toString());
            rmsInfo[i].setImage(toString());
            short desc = toShort();
            if (desc > 0)
                skipBytes(desc);
        }
        HandleRmsData.getInstance().setBadgeInfo(rmsInfo);
    }


}
