/*
 * Looks up the phone and email bound to a passport id and whether it is bound. All fields are
 * filled from the response.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

//查询用户绑定信息
public class Action23001 extends BaseAction {
	String PassportId;
	String MobilePhone;
	String Email;
	byte IsBind;

	public Action23001(String PassportId) {
		this.PassportId = PassportId;
	}

	public String getEmail() {
		return Email;
	}

	public byte getIsBind() {
		return IsBind;
	}

	public String getMobilePhone() {
		return MobilePhone;
	}

	public String getPassportId() {
		return PassportId;
	}

	@Override
	public String buildUrl() {
		try {
			// Only PassportId is URL-encoded.
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=23001&PassportId=" + HttpUtil.encode(PassportId, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		// The requested PassportId is replaced by the value the server returns.
		PassportId = toString();
		MobilePhone = toString();
		Email = toString();
		// IsBind keeps its default of 0 until a response has been parsed.
		IsBind = getByte();
	}
}
