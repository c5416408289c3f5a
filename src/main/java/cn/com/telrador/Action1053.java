/*
 * Sends a bounty text, UTF-8 encoded as the Signed parameter, and reads a status byte and a result
 * message from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 悬赏令接口协议
 * 
 */
public class Action1053 extends BaseAction {

	String Signed;
	byte EStat;
	String EMessage;

	/**
	 * 
	 * @param Signed
	 *            悬赏内容
	 */
	public Action1053(String Signed) {
		this.Signed = Signed;
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		EStat = getByte();
		EMessage = toString();
	}

	@Override
	public String buildUrl() {
		try {
			// Signed is encoded because it is free text; if the encoding name is rejected, the
			// exception is printed and path is left as it was before this call.
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1053
					+ "&Signed=" + HttpUtil.encode(Signed, "utf-8");
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
		return getPath();
	}

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	public String getSigned() {
		return Signed;
	}
}
