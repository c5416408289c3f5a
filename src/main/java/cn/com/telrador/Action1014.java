/*
 * Registers a character. Callers set the nickname, sex and head id before the request is built,
 * the nickname is UTF-8 URL-encoded into action 1014, and the reply's single status byte decides
 * success.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 注册角色
 * 
 */
public class Action1014 extends BaseAction {

	private String nickName;
	private byte sex;
	private short headId;
	private boolean isSucess;

	@Override
	public String buildUrl() {
		try {
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
					+ "&ActionID=" + 1014 + "&NickName="
					+ HttpUtil.encode(nickName, "utf-8") + "&Sex="
					+ sex + "&HeadID=" + headId;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return getPath();
	}

	@Override
	public void internParseResult(byte[] data) {
		byte stat = getByte();
		// Only status 0 sets success; any other value leaves the flag at its default of false.
		if (stat == 0) {
			isSucess = true;
		}
	}

	public boolean isSucess() {
		return isSucess;
	}

	public void setHeadID(short headId) {
		this.headId = headId;

	}

	public void setNickName(String name) {
		nickName = name;

	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

}
