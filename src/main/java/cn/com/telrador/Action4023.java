/*
 * Requests the talent log and keeps the single string the reply carries, returned by getLogString.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 读取文才日志
 * 入参：Sid*4、ActionID*1
 * 出参：LogString*2
 */
public class Action4023 extends BaseAction {

	String LogString;
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4023";
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		LogString = toString();
	}
	
	public String getLogString() {
		return LogString;
	}

}
