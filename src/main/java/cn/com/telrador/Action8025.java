/*
 * Builds the action 8025 request from the session id, a BangPaiId and a UserId. internParseResult
 * is empty, so no reply value is stored on this object.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8025 extends BaseAction {

	String BangPaiId;
	int UserId;

	public Action8025(String bangPaiId, int userId) {
		super();
		BangPaiId = bangPaiId;
		UserId = userId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8025&BangPaiId="
				+ BangPaiId + "&UserId=" + UserId;

		return getPath();
	}

	@Override
	public void internParseResult(byte[] data) {
	}

}
