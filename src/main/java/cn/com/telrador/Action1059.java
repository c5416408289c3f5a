/*
 * Performs a donation and reads back a status, a message, and the military and prestige values
 * after it.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 捐献
 * 
 */
public class Action1059 extends BaseAction {

	byte Estat;
	String Message;
	int CurMilitary;
	int CurPrestige;

	/**
	 * 构造函数
	 * 
	 */
	public Action1059() {

	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		// Field order is byte, string, int, int; getCurMilitary and getCurPrestige return 0 until
		// a reply is parsed.
		Estat = getByte();
		Message = toString();
		CurMilitary = toInt();
		CurPrestige = toInt();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1059;
		return getPath();
	}

	public int getCurMilitary() {
		return CurMilitary;
	}

	public int getCurPrestige() {
		return CurPrestige;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}
}
