/*
 * Sends the request to leave an area's instance and keeps the single exit message from the reply,
 * which getMessage returns.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 退出副本
 * 入参：Sid*4、ActionID*1、AreaId*2
 * 出参：ExitMsg*2
 */
public class Action3305 extends BaseAction {

	short AreaId;
	String ExitMsg;
	
	public Action3305(short id) {
		AreaId = id;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3305" + "&AreaId=" + AreaId;
		return this.getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		ExitMsg = toString();
	}

	public String getMessage() {
		return ExitMsg;
	}
}
