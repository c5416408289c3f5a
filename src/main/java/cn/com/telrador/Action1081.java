/*
 * Builds action 1081, which carries a ModuleType, an Oid and an Expand payload. With index 0 it
 * sends the session id, and with index 1 it sends a PassportId instead. Expand is either a string
 * the caller supplies or a JSON object holding a verification code and two DES-encoded passwords,
 * and each constructor URL-encodes it before buildUrl appends it. The reply gives a status, a
 * message and a ModuleType.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import data.DESAlgorithmNew;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 绑定手机号码
 */
public class Action1081 extends BaseAction {
	byte index = 0;
	short ModuleType;
	short Oid;
	String Expand;
	String PassportId;

	public Action1081(short moduleType, short oid, String Expand) {
		this.ModuleType = moduleType;
		this.Oid = oid;
		// This raw value is kept only if encoding throws; otherwise the next statement replaces it
		// with the UTF-8 encoded form.
		this.Expand = Expand;
		try {
			this.Expand = HttpUtil.encode(Expand, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		index = 0;
	}

	public Action1081(short moduleType, short oid, String Expand, String PassportId) {
		this.ModuleType = moduleType;
		this.Oid = oid;
		// Unlike the first constructor, this one never assigns the raw value first, so Expand
		// stays null here if encoding throws.
		try {
			this.Expand = HttpUtil.encode(Expand, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.PassportId = PassportId;
		index = 1;
	}

	/**
	 * 密码修改
	 * @param moduleType
	 * @param Oid
	 * @param vcode 验证码
	 * @param newPwd 新密码
	 * @param newCfmPwd 确认新密码
	 */
	public Action1081(short moduleType, short Oid, String vcode, String newPwd, String newCfmPwd) {
		this.ModuleType = moduleType;
		this.Oid = Oid;
		try {
			// Each password is DES-encoded with Key, turned into a String and URL-encoded, then
			// placed in a JSON object next to vcode, which is inserted as it is.
			this.Expand = "{\"vcode\":\"" + vcode + "\",\"newpwd\":\""
					+ HttpUtil.encode(new String(DESAlgorithmNew.getInstance().encode(Key, newPwd)), "utf-8")
					+ "\",\"newcfmpwd\":\""
					+ HttpUtil.encode(new String(DESAlgorithmNew.getInstance().encode(Key, newCfmPwd)), "utf-8")
					+ "\"}";
			// The whole JSON text is encoded once more so that its quotes and braces travel as one
			// query value. As a result the password parts end up encoded twice.
			this.Expand = HttpUtil.encode(Expand, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		index = 0;
	}

	/**
	 * 密码修改
	 * @param moduleType
	 * @param Oid
	 * @param vcode 验证码
	 * @param newPwd 新密码
	 * @param newCfmPwd 确认新密码
	 * @param PassportId 通行证ID
	 */
	public Action1081(short moduleType, short Oid, String vcode, String newPwd, String newCfmPwd, String PassportId) {
		this.ModuleType = moduleType;
		this.Oid = Oid;
		// This builds the same payload as the five-argument constructor, but with index set to 1
		// so that PassportId is sent instead of the session id.
		this.PassportId = PassportId;
		try {
			this.Expand = "{\"vcode\":\"" + vcode + "\",\"newpwd\":\""
					+ HttpUtil.encode(new String(DESAlgorithmNew.getInstance().encode(Key, newPwd)), "utf-8")
					+ "\",\"newcfmpwd\":\""
					+ HttpUtil.encode(new String(DESAlgorithmNew.getInstance().encode(Key, newCfmPwd)), "utf-8")
					+ "\"}";
			this.Expand = HttpUtil.encode(Expand, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		index = 1;
	}

	@Override
	public String buildUrl() {
		if (index == 1) {
			path = "&ActionID=" + 1081 + "&ModuleType=" + ModuleType + "&Oid=" + Oid + "&Expand=" + Expand
					+ "&PassportId=" + PassportId;
		} else {
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1081 + "&ModuleType="
					+ ModuleType + "&Oid=" + Oid + "&Expand=" + Expand;
		}
		return getPath();
	}

	byte Estat;
	String Message;

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	public short getModuleType() {
		return ModuleType;
	}

	@Override
	public void internParseResult(byte[] datas) {
		// The ModuleType from the reply replaces the one that was sent.
		Estat = this.getByte();
		Message = this.toString();
		ModuleType = this.toShort();
	}

}
