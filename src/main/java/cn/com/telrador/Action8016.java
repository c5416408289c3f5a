/*
 * Sends action 8016 with only a BangPaiId beside the session id, then reads a state byte and a
 * message for getState and getMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8016 extends BaseAction {

	byte State;
	String message;
	String BangPaiId;

	public Action8016(String bangPaiId) {
		super();
		BangPaiId = bangPaiId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8016&BangPaiId="
				+ BangPaiId;

		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getState() {
		return State;
	}

	@Override
	public void internParseResult(byte[] data) {
		// Byte first, then string, as the reply lays them out.
		State = getByte();
		message = toString();

	}
}
