/*
 * Sends RewardId to action 8075 and reads back a status byte and a message string. These are
 * available through getOpStat and getOpMessage once the reply is parsed.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8075 extends BaseAction {

	short RewardId;
	private byte OpStat;

	private String OpMessage;

	public Action8075(short id) {
		RewardId = id;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8075&RewardId=" + RewardId;
		return this.getPath();
	}

	public String getOpMessage() {
		return OpMessage;
	}

	public byte getOpStat() {
		return OpStat;
	}

	@Override
	public void internParseResult(byte[] buff) {
		OpStat = getByte();
		OpMessage = toString();
	}

}
