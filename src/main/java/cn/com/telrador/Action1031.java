/*
 * Sends a number and reads back a status, a message, then the current soldier and food counts.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1031 extends BaseAction {
	int curSoldierNum;
	int curFoodNum;
	byte EStat;
	String EMessage;
	private int num;

	/**
	 * Sent as the Num query parameter by buildUrl.
	 */
	public Action1031(int num) {
		this.num = num;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=1031"
				+ "&Num=" + num;
		return getPath();
	}

	public int getCurFoodNum() {
		return curFoodNum;
	}

	public int getCurSoldierNum() {
		return curSoldierNum;
	}

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	@Override
	public void internParseResult(byte[] data) {
		EStat = this.getByte();
		EMessage = this.toString();
		// Soldier count is read before food count; swapping them would swap the two values.
		curSoldierNum = this.toInt();
		curFoodNum = this.toInt();
	}

}
