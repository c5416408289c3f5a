/*
 * Sends no value besides the session id and reads back only a status byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1034 extends BaseAction {

	byte EStat;
	String EMessage;

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	@Override
	public void internParseResult(byte[] data) {

		// The reply holds nothing after the message, so no extension or trailing field is read.
		EStat = this.getByte();
		EMessage = this.toString();

	}

	public Action1034() {
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1034";
		return getPath();
	}

}
