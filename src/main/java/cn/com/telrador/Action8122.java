/*
 * Sends action 8122 with a message id, a guid and an operation type and decodes a status, a
 * message and a coin amount.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8122 extends BaseAction {
	int MessageId;
	String CGuid;
	byte OpType;

	byte ActionStat;// 0成功，1操作不支持
	String Message;
	int CostCoin;// 如果是同意按钮，返回军团承天币

	/**
	 * The three values feed only buildUrl; CGuid is appended as-is after "&CGuid=".
	 */
	public Action8122(int MessageId, String CGuid, byte OpType) {
		this.MessageId = MessageId;
		this.CGuid = CGuid;
		this.OpType = OpType;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8122&MessageId="
				+ MessageId + "&CGuid=" + CGuid + "&OpType=" + OpType;
		return getPath();
	}

	public byte getActionStat() {
		return ActionStat;
	}

	public int getCostCoin() {
		return CostCoin;
	}

	public String getMessage() {
		return Message;
	}

	public void internParseResult(byte[] body) {
		ActionStat = getByte();
		Message = toString();
		// CostCoin is always read after the message, whatever ActionStat holds, so the reply
		// layout is fixed.
		CostCoin = toInt();
	}
}
