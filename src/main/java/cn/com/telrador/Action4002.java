/*
 * Uses a quantity of one item by shop ID, optionally with an extra string, and parses the status
 * and message. The gold balance in the reply is not kept here but written straight into the shared
 * MyData user.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/*
 * 使用道具
 * 入参：Sid*4、ActionId*1、ShopId*2、Num*4、[PropsStr*2]
 * 出参：Estat*1、Message*2、GoldCoin*4
 */
public class Action4002 extends BaseAction {

	byte Estat;
	String Message;
	
	short ShopId;
	int Num;
	
	String name;//PropsStr
	
	public Action4002(short id,int num) {
		ShopId = id;
		Num = num;
	}
	
	public Action4002(short id,int num,String name) {
		ShopId = id;
		Num = num;
		this.name = name;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4002" + "&ShopId=" + ShopId 
				+ "&Num=" + Num;
		// PropsStr is sent only when the three-argument constructor got a non-null string. An
		// encoding failure prints the trace and drops it.
		if (name != null) 
			try {
				path += "&PropsStr=" + HttpUtil.encode(name, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		return this.getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		Estat = getByte();
		Message = toString();
		MyData.getInstance().getMyUser().setGoldCoin(toInt());
	}
	
	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}
}
