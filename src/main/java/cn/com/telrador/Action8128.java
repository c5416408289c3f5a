/*
 * Sends action 8128 with the member user id, operation type and purview type from the constructor,
 * then reads a status byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8128 extends BaseAction {
	public Action8128(int MemberUserId, byte OpType, short PurviewType) {
		this.MemberUserId = MemberUserId;
		this.OpType = OpType;
		this.PurviewType = PurviewType;
	}

	int MemberUserId;
	byte OpType;
	short PurviewType;
	byte Stat;
	String Message;

	@Override
	public String buildUrl() {
		// The numeric constructor values are appended as decimal text, so MemberUserId 42 becomes
		// &MemberUserId=42.
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 8128 + "&MemberUserId=" + MemberUserId
				+ "&OpType=" + OpType + "&PurviewType=" + PurviewType;
		return getPath();
	}

	public String getMessage() {
		return Message;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		Stat = getByte();
		Message = toString();
	}
}
