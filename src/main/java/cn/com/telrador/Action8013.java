/*
 * Sends a LiuYan text with an OpType for a BangPaiId through action 8013, then reads a state byte
 * and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action8013 extends BaseAction {

	String BangPaiId;
	String LiuYan;
	byte OpType;

	byte State;
	String message;

	public Action8013(String bangPaiId, String liuYan, byte opType) {
		super();
		BangPaiId = bangPaiId;
		LiuYan = liuYan;
		OpType = opType;
	}

	@Override
	public String buildUrl() {
		try {
			// Only LiuYan goes through HttpUtil.encode with UTF-8. If that throws, the stack trace
			// is printed and getPath() returns whatever path already held.
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
					+ "&ActionID=8013&BangPaiId="
					+ BangPaiId + "&LiuYan=" + HttpUtil.encode(LiuYan, "utf-8")
					+ "&OpType=" + OpType;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getState() {
		return State;
	}

	@Override
	public void internParseResult(byte[] data) {
		State = getByte();
		message = toString();
	}

}
