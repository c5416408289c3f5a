/*
 * Sends an action type and a general id, and reads back only a status byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1027 extends BaseAction {
	byte EStat;
	String EMessage;
	byte ActionType;
	short GeneralId;

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	@Override
	public void internParseResult(byte[] data) {
		EStat = this.getByte();
		EMessage = this.toString();
	}

	/**
	 * Both values go into the query string unchanged; the reply does not echo them.
	 */
	public Action1027(byte ActionType, short GeneralId) {
		this.ActionType = ActionType;
		this.GeneralId = GeneralId;
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1027&ActionType="
				+ ActionType + "&GeneralId=" + GeneralId;

		return getPath();
	}

}
