/*
 * Submits a task number and a task string for a campaign and reads back an operation status and
 * message; the task string is UTF-8 encoded before it goes into the query.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/**
 * 战役接口协议
 * 
 */
public class Action1050 extends BaseAction {

	byte TaskID;
	String TaskStr;
	byte OpStat;
	String OpMessage;

	/**
	 * 
	 * @param TaskID	任务编号
	 * @param TaskStr   任务编索引
	 */
	public Action1050(byte TaskID, String TaskStr) {
		this.TaskID = TaskID;
		this.TaskStr = TaskStr;
		// TaskID is also handed to setKey, which no other constructor among these actions calls.
		setKey(TaskID);
	}

	@Override
	public String buildUrl() {
		try {
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1050
					+ "&TaskID=" + TaskID + "&TaskStr="
					+ HttpUtil.encode(TaskStr, "utf-8");
		} catch (UnsupportedEncodingException e) {

			// If encoding fails, the stack trace is printed and path keeps the value it had
			// before, which getPath then returns.
			e.printStackTrace();
		}
		return getPath();
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		OpStat = getByte();
		OpMessage = toString();
	}

	public String getOpMessage() {
		return OpMessage;
	}

	public byte getOpStat() {

		return OpStat;
	}
}
