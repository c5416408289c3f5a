/*
 * Sends a target user id and a ToQuHaoId, and decodes a status, message, remaining count, gold
 * gained and a business id. The constructor arguments are the only request values; the five reply
 * fields are filled by internParseResult and read through getters.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1023 extends BaseAction {
	byte EStat;
	String EMessage;
	short RemainNum;
	int GotGold;
	short BusinessId;

	int ToUserId;
	short ToQuHaoId;

	public Action1023(int ToUserId, short ToQuHaoId) {
		this.ToUserId = ToUserId;
		this.ToQuHaoId = ToQuHaoId;
	}

	public short getBusinessId() {
		return BusinessId;
	}

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	public int getGotGold() {
		return GotGold;
	}

	public short getRemainNum() {
		return RemainNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		// Layout is byte, string, short, int, short, with nothing to skip.
		EStat = this.getByte();
		EMessage = this.toString();
		RemainNum = this.toShort();
		GotGold = this.toInt();
		BusinessId = this.toShort();
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1023&ToUserId=" + ToUserId
				+ "&ToQuHaoId=" + ToQuHaoId;
		return getPath();
	}

}
