/*
 * Fetches the massacre truce time: the request carries only the session and action number, and the
 * reply fills status, coin amount, message and remaining time.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 屠城免战时间
 * 
 */
public class Action1055 extends BaseAction {

	byte OpStat;
	String OpMessage;
	int MiqCoin;
	int AvoidTime;

	/**
	 * 构造函数
	 * 
	 */
	public Action1055() {

	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		// The coin count sits between the status byte and the message, whereas the other replies
		// here put the message right after the status.
		OpStat = getByte();
		MiqCoin = toInt();
		OpMessage = toString();
		AvoidTime = toInt();

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1055;
		return getPath();
	}

	public int getAvoidTime() {
		return AvoidTime;
	}

	public int getMiqCoin() {
		return MiqCoin;
	}

	public String getOpMessage() {
		return OpMessage;
	}

	public byte getOpStat() {
		return OpStat;
	}
}
