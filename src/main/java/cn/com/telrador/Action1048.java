/*
 * Sends an in-fight command for one battle and reads back a status byte and a message. The
 * constructor fixes the five request values. buildUrl joins them with the current session id into
 * the query string, and internParseResult fills Estat and Message from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 1048： 战场内部消息
 */
public class Action1048 extends BaseAction {
	short FightId;
	byte PotIdx;
	short GernalID;
	byte PotIdx2;
	byte Optype;
	byte Estat;
	String Message;

	/**
	 * 
	 * @param FightId
	 *            战场编号
	 * @param PotIdx
	 *            地点
	 * @param GernalID
	 *            武将编号
	 * @param PotIdx2
	 *            地点2
	 * @param Optype
	 *            操作类型
	 */
	public Action1048(short FightId, byte PotIdx, short GernalID, byte PotIdx2,
			byte Optype) {

		this.FightId = FightId;
		this.PotIdx = PotIdx;
		this.GernalID = GernalID;
		this.PotIdx2 = PotIdx2;
		this.Optype = Optype;
	}

	@Override
	public void internParseResult(byte[] body) {
		// The status byte comes first and the message string after it, so swapping these two reads
		// would misparse the reply.
		Estat = getByte();
		Message = toString();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID="
				+ 1048 + "&FightId=" + FightId + "&PotIdx=" + PotIdx
				+ "&GernalID=" + GernalID + "&PotIdx2=" + PotIdx2 + "&Optype="
				+ Optype;
		return getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	public byte getOptype() {
		return Optype;
	}
}
