/*
 * Fetches the insider rules text: the request carries only the session and action number, and the
 * whole reply is read as one string into VIPRules.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 内线详描述
 * 
 */
public class Action1061 extends BaseAction {

	String VIPRules;

	/**
	 * 构造函数
	 * 
	 */
	public Action1061() {

	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		VIPRules = toString();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1061;
		return getPath();
	}

	public String getVIPRules() {
		return VIPRules;
	}
}
