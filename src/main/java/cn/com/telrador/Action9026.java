/*
 * Sends action 9026 with only the session id and keeps the returned status byte and message
 * string, which the getters expose.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9026 extends BaseAction {
	byte stat;
	String message;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9026;
		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getStat() {
		return stat;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		stat = getByte();
		message = toString();
	}

}
