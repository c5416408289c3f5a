/*
 * Sends action 8012 with a BangPaiId and a UserId, then reads a status byte and a message string.
 * getActionStat and getMessage return them after internParseResult.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8012 extends BaseAction {

	byte ActionStat;
	String message;
	String BangPaiId;
	int UserId;

	public Action8012(String bangPaiId, int userId) {
		super();
		BangPaiId = bangPaiId;
		UserId = userId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8012&BangPaiId="
				+ BangPaiId + "&UserId=" + UserId;

		return getPath();
	}

	public byte getActionStat() {
		return ActionStat;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The status byte comes before the message text in the reply.
		ActionStat = getByte();
		message = toString();
	}

}
