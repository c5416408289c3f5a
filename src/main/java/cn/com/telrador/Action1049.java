/*
 * Asks for the in-fight display of one battle by its FightId and keeps the reply's status byte and
 * message for the caller.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 1049：要求显示S_InFight协议
 */
public class Action1049 extends BaseAction {
	short FightId;
	byte Estat;
	String Message;

	/**
	 * 
	 * @param FightId
	 *            战场编号
	 */
	public Action1049(short FightId) {
		this.FightId = FightId;
	}

	/*
	 * 读取数据包
	 */
	@Override
	public void internParseResult(byte[] body) {
		Estat = getByte();
		Message = toString();

	}

	@Override
	public String buildUrl() {
		// Only the session id, action number and FightId go into the query, e.g. FightId 7 gives
		// ...&ActionID=1049&FightId=7.
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1049
				+ "&FightId=" + FightId;
		return getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}
}
