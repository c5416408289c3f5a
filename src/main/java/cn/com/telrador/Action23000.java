/*
 * Submits a passport id, password, email and phone number to complete the account's details, and
 * keeps the server's status byte and message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import data.DESAlgorithmNew;

import http.BaseAction;
import http.HttpUtil;

//完善个人信息
public class Action23000 extends BaseAction {
	byte Estat;
	String message;
	String PassportId;
	String Pwd;
	String Email;
	String MobilePhone;
	
	public Action23000(String PassportId,String Pwd,String Email,String MobilePhone) {
		this.PassportId = PassportId;
		this.Pwd = Pwd;
		this.Email  = Email;
		this.MobilePhone = MobilePhone;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String buildUrl() {
		try {
			// PassportId, MobilePhone and Email are UTF-8 URL-encoded; Pwd is first encoded by
			// DESAlgorithmNew with the inherited Key and then URL-encoded.
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=23000&PassportId=" + HttpUtil.encode(PassportId, "utf-8")
					+ "&MobilePhone=" +HttpUtil.encode(MobilePhone, "utf-8")
					+ "&Email=" +HttpUtil.encode(Email, "utf-8")
					+ "&Pwd=" +HttpUtil.encode(new String(DESAlgorithmNew.getInstance().encode(Key, Pwd)), "utf-8");
		} catch (Exception e) {
			// Any exception leaves path unassigned, so getPath() returns its earlier value.
			e.printStackTrace();
		}
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		// The status byte is read before the message string.
		Estat = getByte();
		message = toString();
	}
}
