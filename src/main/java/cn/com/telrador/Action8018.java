package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * Sends action 8018 with a BangPaiId and a short JinBi amount, then reads a state byte, a message
 * and an int GongXian.
 */
public class Action8018 extends BaseAction {

	byte ActionState;
	String message;
	short JinBi;
	int GongXian;
	String BangPaiId;

	public int getGongxian() {
		return GongXian;
	}

	public byte getActionState() {
		return ActionState;
	}

	public String getMessage() {
		return message;
	}

	public Action8018(String bangPaiId, short jinBi) {
		super();
		BangPaiId = bangPaiId;
		JinBi = jinBi;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8018&BangPaiId="
				+ BangPaiId + "&JinBi=" + JinBi;

		return getPath();
	}

	@Override
	public void internParseResult(byte[] data) {
		ActionState = getByte();
		message = toString();
		// GongXian is read last, after the message, and getGongxian returns it. JinBi is only sent
		// and is never updated from the reply.
		GongXian = toInt();

	}

}
