/*
 * Requests area news of one kind chosen by InfoID and reads nothing from the reply, because
 * internParseResult is empty.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 领地动态
 * 
 */
public class Action1062 extends BaseAction {

	byte InfoID;
	/**
	 * Byte values 0 to 3 offered for InfoID; the constructor accepts any byte without checking it.
	 */
	public static final byte AREA = 0;
	public static final byte MAP = 1;
	public static final byte LAND = 2;
	public static final byte MIN = 3;

	/**
	 * 
	 * @param InfoID
	 *            动态类型
	 */
	public Action1062(byte InfoID) {
		this.InfoID = InfoID;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1062
				+ "&InfoID=" + InfoID;

		return getPath();
	}

	public byte getInfoID() {
		return InfoID;
	}

	@Override
	public void internParseResult(byte[] body) {
	}
}
