/*
 * Sends action 1078 with an OpType and an OpValue, and decodes a status, a message, two step tips,
 * the step number and RndValue.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1078 extends BaseAction {
	byte OpType;
	String OpValue;
	byte Estat;
	String Message;
	String StepOneTip;
	String StopTwoTip;
	byte StepNo;
	String RndValue;

	public Action1078(byte opType, String opValue) {
		this.OpType = opType;
		this.OpValue = opValue;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1078 + "&OpType=" + OpType
				+ "&OpValue=" + OpValue;
		return getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	public String getRndValue() {
		return RndValue;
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
		// The reply repeats the tip and step layout of 1077, but with Estat and Message placed
		// before it and RndValue after it.
		Estat = this.getByte();
		Message = this.toString();
		StepOneTip = this.toString();
		StopTwoTip = this.toString();
		StepNo = this.getByte();
		RndValue = this.toString();
	}

}
