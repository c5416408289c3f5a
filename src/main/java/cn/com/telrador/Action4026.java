/*
 * Sends the argument-free upgrade request for the book name and keeps the status byte and message
 * from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 升级书名
 * 入参：Sid*4、ActionID*1
 * 出参：stat*1、message*2
 */
public class Action4026 extends BaseAction {

	byte stat;//消息状态
	String message;//消息内容
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4026";
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		stat = getByte();
		message = toString();
	}
	
	public String getMessage() {
		return message;
	}
	
	public byte getStat() {
		return stat;
	}
}
