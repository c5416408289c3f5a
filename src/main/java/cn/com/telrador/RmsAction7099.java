/*
 * Requests action 7099 for the current session, decodes the reply into chat user records and
 * passes them to HandleRmsData, also keeping the array in chatUserInfo.
 */
package cn.com.telrador;

import cn.com.jalnenex.ChatUserInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7099 extends RMSInfoAction {
    ChatUserInfo chatUserInfo[];

    @Override
    public String buildUrl() {
        path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 7099;
        return getPath();
    }

    @Override
    protected void internParseResult(byte[] data) {
        // Unlike action 7057 the count here is read as an int; checkedCount rejects it when
        // negative or above the data length.
        chatUserInfo = new ChatUserInfo[checkedCount(toInt(), data)];
        for (int i = 0; i < chatUserInfo.length; i++) {
            chatUserInfo[i] = new ChatUserInfo();
            chatUserInfo[i].setPassportId(toString());
            chatUserInfo[i].setNickName(toString());
            chatUserInfo[i].setHeadId(toString());
            // Each record's trailing length-prefixed block is skipped unread.
            short len = toShort();
            if (len > 0) {
                skipBytes(len);
            }
        }
        HandleRmsData.getInstance().setChatUserInfo(chatUserInfo);
    }

    private static int checkedCount(int count, byte[] data) {
        if (count < 0 || (data != null && count > data.length)) {
            throw new IllegalArgumentException("invalid record count: " + count);
        }
        return count;
    }
}
