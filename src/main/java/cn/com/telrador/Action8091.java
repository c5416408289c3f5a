/*
 * Sends ShopId and Num to action 8091, optionally with a name sent as PropsStr. It reads back a
 * status byte, a message string and a GetExp short.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action8091 extends BaseAction {

	short ShopId;
	int Num;
	byte Estat;

	String Message;
	short GetExp;
	String name;
	
	public Action8091(short shopid, int num) {
		this.ShopId = shopid;
		this.Num = num;
	}

	public Action8091(short shopid, int num, String name) {
		this.ShopId = shopid;
		this.Num = num;
		this.name=name;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8091&ShopId=" + ShopId + "&Num=" + Num;
		// The two-argument constructor leaves name null, so PropsStr is added only by the
		// three-argument form. A failed encoding leaves path without PropsStr.
		if (name != null) {
			try {
				path = path + "&PropsStr=" + HttpUtil.encode(name, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return this.getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public short getGetExp() {
		return GetExp;
	}

	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] buff) {
		Estat = getByte();
		Message = toString();
		GetExp = toShort();
	}

}
