/*
 * Sends action 8021 with only the session id, then reads a state byte and a message. getEstat and
 * getEmessage return them after internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8021 extends BaseAction {
	byte Estat;
	String Emessage;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8021";
		return getPath();
	}

	public String getEmessage() {
		return Emessage;
	}

	public byte getEstat() {
		return Estat;
	}

	@Override
	public void internParseResult(byte[] data) {
		Estat = getByte();
		Emessage = toString();
	}

}
