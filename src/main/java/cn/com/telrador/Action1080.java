/*
 * Requests a verification code (action 1080) for a ModuleType, identified either by the session or
 * by a PassportId.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 发送验证码
 */
public class Action1080 extends BaseAction {
	short ModuleType;
	String PassportId;
	byte index = 0;
	String BindMobile;

	public Action1080(short moduleType) {
		this.ModuleType = moduleType;
		index = 0;
	}

	public Action1080(short moduleType, String PassportId) {
		this.ModuleType = moduleType;
		this.PassportId = PassportId;
		index = 1;
	}

	@Override
	public String buildUrl() {
		// Only the PassportId constructor sets index to 1, and that path sends no session id. With
		// index 0 the request carries the session id and ModuleType only.
		if (index == 1) {
			path = "&ActionID=" + 1080 + "&ModuleType=" + ModuleType + "&PassportId=" + PassportId;
		} else {
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1080 + "&ModuleType="
					+ ModuleType;
		}
		return getPath();
	}

	public String getBindMobile() {
		return BindMobile;
	}

	public short getModuleType() {
		return ModuleType;
	}

	public String getPassportId() {
		return PassportId;
	}

	@Override
	public void internParseResult(byte[] datas) {
		// All three fields are overwritten from the reply, including the ModuleType that was sent.
		PassportId = this.toString();
		BindMobile = this.toString();
		ModuleType = this.toShort();
	}

}
