/*
 * Builds the action 8023 request from the session id, a BangPaiId and a UserId. internParseResult
 * reads nothing, so the object keeps only its request parameters.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8023 extends BaseAction {

	String BangPaiId;
	int UserId;

	public Action8023(String bangPaiId, int userId) {
		super();
		BangPaiId = bangPaiId;
		UserId = userId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8023&BangPaiId="
				+ BangPaiId + "&UserId=" + UserId;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] data) {
	}

}
