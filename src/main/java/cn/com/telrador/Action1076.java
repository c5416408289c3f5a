/*
 * Gets or sets a cold type list through action 1076, with OpType carrying GET or SET. The reply
 * returns a status, a message and the current list.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action1076 extends BaseAction {
	public static byte GET = 1;
	public static byte SET = 2;
	byte OpType;
	String NewColdTypeList;
	String ColdTypeList;
	byte Estat;
	String Message;

	public Action1076(byte opType, String newColdTypeList) {
		this.OpType = opType;
		this.NewColdTypeList = newColdTypeList;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1076 + "&OpType=" + OpType;
		try {
			// A null list still sends an empty NewColdTypeList parameter, and a non-null list is
			// URL-encoded as UTF-8. If encoding throws, the stack trace is printed and the path is
			// returned without the parameter.
			if (NewColdTypeList != null) {
				path += "&NewColdTypeList=" + HttpUtil.encode(NewColdTypeList, "utf-8");
			} else {
				path += "&NewColdTypeList=";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return getPath();
	}

	public String getColdTypeList() {
		return ColdTypeList;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] datas) {
		Estat = this.getByte();
		Message = this.toString();
		ColdTypeList = this.toString();
	}

}
