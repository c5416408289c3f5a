/*
 * Checks the massacre state with a request that carries only the session and action number; the
 * reply is one message string kept in EMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 检查屠城状态
 * 
 */
public class Action1054 extends BaseAction {

	String EMessage;// 结果信息描述

	/**
	 * 构造函数
	 * 
	 */
	public Action1054() {

	}

	/*
	 * 读取数据包
	 */
	@Override
	public void internParseResult(byte[] body) {
		EMessage = toString();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1054;
		return getPath();
	}

	public String getEMessage() {
		return EMessage;
	}
}
