/*
 * Sends action 9024 with the two strings CountryIds and HandIds from the constructor, and reads
 * back a status byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action9024 extends BaseAction {
	public Action9024(String CountryIds, String HandIds) {
		this.CountryIds = CountryIds;
		this.HandIds = HandIds;
	}

	byte stat;
	String Message;
	String CountryIds;
	String HandIds;

	@Override
	public String buildUrl() {
		try {
			// Both strings are encoded as UTF-8 before they enter the query. If encoding throws,
			// the trace is printed and path keeps whatever value it held before.
			super.path = "Sid="
					+ MyData.getInstance().getMyUser().getSessionId()
					+ "&ActionID=" + 9024
					+ "&CountryIds=" + HttpUtil.encode(CountryIds, "utf-8")
					+ "&HandIds="
					+ HttpUtil.encode(HandIds, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return getPath();
	}

	public String getMessage() {
		return Message;
	}

	public byte getStat() {
		return stat;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		stat = getByte();
		Message = toString();
	}
}
