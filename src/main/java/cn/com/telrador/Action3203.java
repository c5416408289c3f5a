/*
 * Switches the active formation to NewFightId as action 3203 and reads back a state byte and a
 * message, exposed through getState and getMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3203 extends BaseAction {
	/**
	 * 切换城市布阵信息
	 */
	short NewFightId;
	byte ActionState;
	String message;

	public Action3203(short NewFightId) {
		this.NewFightId = NewFightId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3203" + "&NewFightId=" + NewFightId;
		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getState() {
		return ActionState;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		ActionState = getByte();
		message = toString();
	}
}
