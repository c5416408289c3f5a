/*
 * Buys an insider feature chosen by MagicValue and reads back a status, a message and the price
 * consumed.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 购买内线功能
 * 
 */
public class Action1064 extends BaseAction {

	short MagicValue;
	byte Estat;
	String Message;
	int ConsumePrice;

	/**
	 * 构造函数
	 * 
	 * @param MagicValue
	 *            内线编号
	 */
	public Action1064(short MagicValue) {
		this.MagicValue = MagicValue;
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		// The order is status byte, message string, price int; getConsumePrice returns 0 before a
		// reply is parsed.
		Estat = getByte();
		Message = toString();
		ConsumePrice = toInt();

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1064
				+ "&MagicValue=" + MagicValue;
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
