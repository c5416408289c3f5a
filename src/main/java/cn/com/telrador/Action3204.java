/*
 * Sends one general-position operation within formation FightId as action 3204. PotIdx, GeneralId,
 * PotIdx2 and Optype go out as query parameters, and a state byte and a message are read back.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3204 extends BaseAction {
	/**
	 * 布阵中武将位置操作
	 */
	short FightId;
	byte PotIdx;
	short GeneralId;
	byte PotIdx2;
	byte Optype;
	byte ActionState;
	String message;

	public Action3204(short FightId, byte PotIdx, short GeneralId,
			byte PotIdx2, byte Optype) {
		this.FightId = FightId;
		this.PotIdx = PotIdx;
		this.GeneralId = GeneralId;
		this.PotIdx2 = PotIdx2;
		this.Optype = Optype;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3204" + "&FightId=" + FightId + "&PotIdx="
				+ PotIdx + "&GeneralId=" + GeneralId + "&PotIdx2=" + PotIdx2
				+ "&Optype=" + Optype;
		return getPath();
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Returns the Optype given to the constructor; this value does not come from the reply.
	 */
	public byte getOptype() {
		return Optype;
	}

	public byte getState() {
		return ActionState;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		ActionState = getByte();
		message = toString();
	}
}
