/*
 * Sends the activation request with only the session and action number, then reads a status, a
 * message and the player's gold coin count.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * E激活
 * 
 */
public class Action1060 extends BaseAction {

	byte Estat;
	String Message;
	int CurGoldCoin;

	/**
	 * 构造函数
	 * 
	 */
	public Action1060() {

	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		// Until parsing runs, the getters return 0 and null.
		Estat = getByte();
		Message = toString();
		CurGoldCoin = toInt();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1060;
		return getPath();
	}

	public int getCurGoldCoin() {
		return CurGoldCoin;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}
}
