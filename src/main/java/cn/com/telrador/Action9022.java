/*
 * Sends action 9022 with only the session id, then reads a status byte into Estat followed by a
 * message string.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9022 extends BaseAction {
	byte Estat;
	String Message;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9022;
		return getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		Estat = getByte();
		Message = toString();
	}

}
