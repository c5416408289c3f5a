/*
 * Uses insider intelligence through a request with only the session and action number, then reads
 * status, message and consumed price in that order.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 使用内线情报
 * 
 */
public class Action1065 extends BaseAction {

	byte Estat;
	String Message;
	int ConsumePrice;

	/**
	 * 构造函数
	 * 
	 */
	public Action1065() {

	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		Estat = getByte();
		Message = toString();
		// The price is a four-byte int read last.
		ConsumePrice = toInt();

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1065;
		return getPath();
	}

	public int getConsumePrice() {
		return ConsumePrice;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}
}
