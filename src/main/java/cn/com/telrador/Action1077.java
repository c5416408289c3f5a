/*
 * Sends action 1077 with only the session id. It reads two tip strings and then a step number
 * byte, which is the last value on the wire.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 突破和刀皇的跳过
 */
public class Action1077 extends BaseAction {
	byte StepNo;
	String StepOneTip;
	String StopTwoTip;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1077;
		return getPath();
	}

	public byte getStepNo() {
		return StepNo;
	}

	public String getStepOneTip() {
		return StepOneTip;
	}

	public String getStopTwoTip() {
		return StopTwoTip;
	}

	@Override
	public void internParseResult(byte[] datas) {
		StepOneTip = this.toString();
		StopTwoTip = this.toString();
		StepNo = this.getByte();
	}

}
