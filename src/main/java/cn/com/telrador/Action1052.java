/*
 * Sets the player's banner text: the banner is UTF-8 encoded into the query, and the reply gives a
 * status byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 设置旗帜
 * 
 */
public class Action1052 extends BaseAction {

	String Banner;
	byte EStat;
	String EMessage;

	/**
	 * 
	 * @param Banner	旗帜
	 */
	public Action1052(String Banner) {
		this.Banner = Banner;
	}

	@Override
	public String buildUrl() {
		try {
			// Encoding lets non-ASCII banner text and characters such as & or = travel inside the
			// query without splitting it into extra parameters.
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1052
					+ "&Banner=" + HttpUtil.encode(Banner, "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return getPath();
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		EStat = getByte();
		EMessage = toString();

	}

	public String getBanner() {
		return Banner;
	}

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

}
