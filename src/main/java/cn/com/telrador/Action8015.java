/*
 * Sends action 8015 for a BangPaiId and a UserId, then reads a state byte and a message. getState
 * returns the field ActionState.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8015 extends BaseAction {

	byte ActionState;
	String message;
	String BangPaiId;
	int UserId;

	public Action8015(String bangPaiId, int userId) {
		super();
		BangPaiId = bangPaiId;
		UserId = userId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8015&BangPaiId="
				+ BangPaiId + "&UserId=" + UserId;

		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getState() {
		return ActionState;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The state byte comes first and the message string follows it.
		ActionState = getByte();
		message = toString();
	}

}
