/*
 * Sends action 8120 with a target corps guid and decodes a status byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

// 8120	申请加入战斗演习
public class Action8120 extends BaseAction {

	String ToCorpGuid;

	byte ActionStat;// 0成功1军团主才能设置
	String Message;

	public Action8120(String ToCorpGuid) {
		this.ToCorpGuid = ToCorpGuid;
	}

	public String buildUrl() {
		// The guid is concatenated as-is; a null value becomes the text "null" in the query.
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8120&ToCorpGuid=" + ToCorpGuid;
		return getPath();
	}

	public byte getActionStat() {
		return ActionStat;
	}

	public String getMessage() {
		return Message;
	}

	public void internParseResult(byte[] body) {
		ActionStat = getByte();
		Message = toString();
	}
}
