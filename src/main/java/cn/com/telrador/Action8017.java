/*
 * Sends action 8017 with a BangPaiId, then reads a state byte and a message. getState returns the
 * field ActionState once internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8017 extends BaseAction {

	byte ActionState;
	String message;
	String BangPaiId;

	public Action8017(String bangPaiId) {
		super();
		BangPaiId = bangPaiId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8017&BangPaiId="
				+ BangPaiId;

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
		// The state byte precedes the message text.
		ActionState = getByte();
		message = toString();
	}

}
