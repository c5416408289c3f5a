/*
 * Sends action 8022 with only the session id. The reply gives a state byte, a message and then an
 * int stored as CurGoldCoin, which getCurGoldCoin returns after parsing.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8022 extends BaseAction {

	int CurGoldCoin;
	byte Estat;
	String Message;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8022";
		return getPath();
	}

	public int getCurGoldCoin() {
		return CurGoldCoin;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] data) {
		Estat = getByte();
		Message = toString();
		CurGoldCoin = toInt();
	}

}
