/*
 * Queries the bound phone number (action 1079), either for the logged-in session or for a given
 * PassportId.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 查询绑定手机号码
 */
public class Action1079 extends BaseAction {
	byte State = 0;

	public Action1079() {
	};

	public Action1079(byte State, String PassportId) {
		this.State = State;
		this.PassportId = PassportId;
	}

	String PassportId;
	String BindMobile;
	byte IsBindMobile;
	byte IsNeverBind;

	@Override
	public String buildUrl() {
		// State 0, which the no-argument constructor leaves in place, sends the session id. Any
		// other State leaves out Sid and identifies the user by PassportId instead.
		if (State == 0) {
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1079;
		} else {
			path = "ActionID=" + 1079 + "&PassportId="+PassportId;
		}
		return getPath();
	}

	public String getBindMobile() {
		return BindMobile;
	}

	public byte getIsBindMobile() {
		return IsBindMobile;
	}

	public byte getIsNeverBind() {
		return IsNeverBind;
	}

	public String getPassportId() {
		return PassportId;
	}

	@Override
	public void internParseResult(byte[] datas) {
		// The reply's PassportId replaces the one passed in, and the two flag bytes come before
		// BindMobile.
		PassportId=this.toString();
		IsBindMobile = this.getByte();
		IsNeverBind = this.getByte();
		BindMobile = this.toString();
	}

}
