/*
 * Sends a target user id and reads back only a status byte and a message string.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1025 extends BaseAction {

	byte Stat;
	String Message;
	int ToUserId;

	/**
	 * Stored as given and used only when buildUrl forms the query.
	 */
	public Action1025(int ToUserId) {
		this.ToUserId = ToUserId;
	}

	public String getMessage() {
		return Message;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] data) {
		Stat = this.getByte();
		Message = this.toString();
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1025&ToUserId=" + ToUserId;
		return getPath();
	}

}
