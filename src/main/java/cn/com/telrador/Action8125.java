/*
 * Builds the action 8125 request from the current session id and keeps the single returned string
 * as the message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8125 extends BaseAction {
	String ExitMsg;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 8125;
		return getPath();
	}

	public String getMessage() {
		return ExitMsg;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		this.ExitMsg = toString();
	}

}
