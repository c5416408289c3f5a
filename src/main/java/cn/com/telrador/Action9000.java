/*
 * Sends action 9000 with the operation type given to the constructor and reads back a status byte
 * and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9000 extends BaseAction {

	byte Optype;

	public Action9000(byte optype) {
		Optype = optype;
	}

	byte Stat;
	String Message;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID="
				+ 9000 + "&Optype=" + Optype;
		return getPath();
	}

	public String getMessage() {
		return Message;
	}

	public byte getOptype() {
		return Optype;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		Stat = getByte();
		Message = toString();
		// The trailing short is not kept in this object but stored as the area id on the shared
		// MyData instance.
		MyData.getInstance().setAreaId(toShort());
	}

}
