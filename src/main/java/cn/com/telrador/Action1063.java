/*
 * Clears the insider feature with a request that holds only the session and action number, and
 * keeps the reply's status byte and message for the caller.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 清除内线功能
 * 
 */
public class Action1063 extends BaseAction {

	byte Estat;
	String Message;

	/**
	 * 构造函数
	 * 
	 */
	public Action1063() {

	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		Estat = getByte();
		Message = toString();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1063;
		return getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}
}
