/*
 * Sends the text Cont to action 8081, URL-encoded as UTF-8, and reads back a status byte and a
 * message string.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action8081 extends BaseAction {

	String Cont;
	
	int CurGold;
	byte Estat;
	String SMessage;

	public Action8081(String s) {
		Cont = s;
	}

	@Override
	public String buildUrl() {
		try {
			path = "Sid="
					+ MyData.getInstance().getMyUser().getSessionId()
					+ "&ActionID=8081&Cont=" + HttpUtil.encode(Cont, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return this.getPath();
	}

	public String getCont() {
		return Cont;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getSMessage() {
		return SMessage;
	}

	@Override
	public void internParseResult(byte[] buff) {
		Estat = getByte();
		SMessage = toString();
	}

}
