/*
 * Sends action 8027 with a GeneralID and a BelongUserId, then reads a state byte and a message.
 * getState and getMessage return them once internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8027 extends BaseAction {

	byte state;
	String message;
	short GeneralID;
	int BelongUserId;

	public Action8027(short generAlID,int belongUserId) {
		super();
		GeneralID = generAlID;
		BelongUserId = belongUserId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8027&GeneralID="
				+ GeneralID + "&BelongUserId=" + BelongUserId;
		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getState() {
		return state;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The state byte comes first and the message string after it.
		state = getByte();
		message = toString();
	}
}
