/*
 * Sends action 8020 with a UserId and a BuyNum, then reads a state byte, a message and two ints
 * from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8020 extends BaseAction {
	int UserId;
	int BuyNum;
	byte Estat;
	String Emessage;
	int ChangeFood;
	int ChangeGold;

	public Action8020(int userId, int buyNum) {
		super();
		UserId = userId;
		BuyNum = buyNum;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8020&UserId=" + UserId
				+ "&BuyNum=" + BuyNum;

		return getPath();
	}

	public String getMessage() {
		return Emessage;
	}

	public byte getState() {
		return Estat;
	}

	@Override
	public void internParseResult(byte[] data) {
		Estat = getByte();
		Emessage = toString();
		// The reply puts the gold change before the food change, which is the reverse of the field
		// declaration order.
		ChangeGold = toInt();
		ChangeFood = toInt();
	}
}
