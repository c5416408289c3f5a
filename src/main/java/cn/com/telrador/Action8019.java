/*
 * Sends action 8019 for a BangPaiId, passing DengJi as the BadgesLv parameter. It then reads a
 * state byte, a message, a short and an int RenShu.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8019 extends BaseAction {

	byte ActionState;
	String message;
	short DengJi;
	int RenShu;
	String BangPaiId;

	public short getLevel() {
		return DengJi;
	}

	public int getRenShu() {
		return RenShu;
	}

	public byte getState() {
		return ActionState;
	}

	public String getMessage() {
		return message;
	}

	public Action8019(String bangPaiId, short dengJi) {
		super();
		BangPaiId = bangPaiId;
		DengJi = dengJi;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8019&BangPaiId="
				+ BangPaiId + "&BadgesLv=" + DengJi;

		return getPath();
	}

	@Override
	public void internParseResult(byte[] data) {
		ActionState = getByte();
		message = toString();
		// This overwrites the DengJi given to the constructor, so getLevel returns the requested
		// value before parsing and the reply's value after.
		DengJi = toShort();
		RenShu = toInt();

	}
}
