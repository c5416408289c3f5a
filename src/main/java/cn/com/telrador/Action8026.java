/*
 * Sends action 8026 with a short GeneralID, then reads a state byte and a message, returned by
 * getActionState and getMessage after internParseResult.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8026 extends BaseAction {

	byte ActionStat;
	String message;
	short  GeneralID;

	public Action8026(short generalID) {
		super();
		GeneralID = generalID;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8026&GeneralID="
				+ GeneralID;

		return getPath();
	}

	public byte getActionState() {
		return ActionStat;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The state byte is read before the message, as in the reply.
		ActionStat = getByte();
		message = toString();
	}

}
