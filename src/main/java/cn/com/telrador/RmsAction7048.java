/*
 * Decodes the novice guide list for action 7048, where each guide holds its id and its own counted
 * list of description strings.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.NoviceInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 功能：新手任务相关
 */
public class RmsAction7048 extends RMSInfoAction {

    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7048";
        return getPath();
    }

    protected void internParseResult(byte[] data) {
        NoviceInfo[] NoviceInfo = new NoviceInfo[toShort()];
        for (int i = 0; i < NoviceInfo.length; i++) {
            NoviceInfo[i] = new NoviceInfo();
            NoviceInfo[i].setNoviceGuideId(toShort());
            // Each description string has its own trailing skip block, and the guide has another
            // after the inner list. A guide with two strings therefore reads id, count, string,
            // length, string, length, then the outer length.
            String[] NoviceDesc = new String[toShort()];
            for (int j = 0; j < NoviceDesc.length; j++) {
                NoviceDesc[j] = toString();
                short destLength = toShort();
                if (destLength > 0) {
                    skipBytes(destLength);
                }
            }

            NoviceInfo[i].setNoviceGuideDesc(NoviceDesc);

            short destLength = toShort();
            if (destLength > 0) {
                skipBytes(destLength);
            }
        }
        HandleRmsData.getInstance().setNovice(NoviceInfo);
    }
}
