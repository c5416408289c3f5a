/*
 * Submits a replacement line-up of general ids as action 3201 and reads back a status byte and a
 * message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 替换武将
 * 
 * 
 * 
 */
public class Action3201 extends BaseAction {
	String GeneralIDList = "";// 替换出战的的武将ID列表，以 | 分割
	byte Estat;// 1的话表示操作成功。
	String Message;// 返回信息描述
	short[] GeneralID;

	public Action3201(short[] GeneralID) {
		this.GeneralID = GeneralID;
		// Zero ids are left out and every kept id gets a trailing bar, so {5, 0, 7} becomes "5|7|"
		// and an all-zero array gives an empty list.
		for (int i = 0; i < GeneralID.length; i++) {
			if (GeneralID[i] != 0) {
				GeneralIDList += GeneralID[i] + "|";
			}
		}
	}

	@Override
	public String buildUrl() {
		// The list is URL-encoded as UTF-8; if encoding throws, the stack trace is printed and
		// path is not reassigned.
		try {
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
					+ "&ActionID=3201" + "&GeneralIDList="
					+ HttpUtil.encode(GeneralIDList, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		Estat = getByte();
		Message = toString();

	}
}
