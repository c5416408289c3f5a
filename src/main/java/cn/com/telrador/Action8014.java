/*
 * Sends action 8014 for a BangPaiId and a UserId, then keeps the reply's state byte and message
 * for getState and getMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8014 extends BaseAction {

	int UserId;
	String BangPaiId;

	public Action8014(String bangPaiId, int userId) {
		super();
		BangPaiId = bangPaiId;
		UserId = userId;
	}

	byte state;
	String message;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8014&BangPaiId="
				+ BangPaiId + "&UserId=" + UserId;

		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getState() {
		return state;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The state byte is read before the message string, matching the reply order.
		state = getByte();
		message = toString();
	}

}
