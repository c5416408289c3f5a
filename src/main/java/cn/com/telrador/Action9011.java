/*
 * Sends action 9011 with only the session id and keeps the status byte and message string that the
 * response returns, in that order.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9011 extends BaseAction {
	byte Stat;
	String Message;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9011;
		return getPath();
	}

	public String getMessage() {
		return Message;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		this.Stat = getByte();
		this.Message = toString();
	}
}
