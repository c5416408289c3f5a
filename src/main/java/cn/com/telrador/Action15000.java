/*
 * Sends a keyword search (action 15000) without a session id, and reads back a status, a message
 * and ChatSysPid.
 */
package cn.com.telrador;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 按关键字搜索
 */
public class Action15000 extends BaseAction {
	public Action15000(String SouSuo) {
		this.SouSuo = SouSuo;
	}

	String SouSuo;// 搜索关键字

	@Override
	public String buildUrl() {
		try {
			// If the keyword is null or encoding throws, this method assigns nothing to path, and
			// getPath returns whatever path already held.
			if (SouSuo != null) {
				path = "ActionID=" + 15000 + "&SouSuo=" + HttpUtil.encode(SouSuo, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return getPath();
	}

	byte EStat;
	String SMessage;
	String ChatSysPid;

	public String getChatSysPid() {
		return ChatSysPid;
	}

	public byte getEStat() {
		return EStat;
	}

	public String getSMessage() {
		return SMessage;
	}

	@Override
	public void internParseResult(byte[] datas) {
		EStat = this.getByte();
		SMessage = this.toString();
		ChatSysPid = this.toString();
	}

}
