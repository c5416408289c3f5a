/*
 * Sends action 8067 with only the session id. It reads back a status byte, a message string and a
 * GoldCoin int, in that order, and exposes them through getters.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8067 extends BaseAction {
	byte Estat;
	String Message;
	int GoldCoin;
	
	public Action8067() {

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8067";
		return this.getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public int getGoldCoin() {
		return GoldCoin;
	}

	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] buff) {
		Estat = getByte();
		Message = toString();
		GoldCoin = toInt();
	}
}
