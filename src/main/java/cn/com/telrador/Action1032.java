/*
 * Sends no value besides the session id and decodes a status, message, soldier count, a
 * remaining-count byte and a cooldown block.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1032 extends BaseAction {
	int curSoldierNum;
	byte remainCount;
	ColdInfo coldInfo;
	byte EStat;
	String EMessage;

	public ColdInfo getColdInfo() {
		return coldInfo;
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

		curSoldierNum = this.toInt();

		// Must be read even though no getter returns it, so the cooldown block that follows starts
		// at the right byte.
		remainCount = this.getByte();

		// The cooldown block comes last in this reply, whereas Action1021 reads it straight after
		// the message.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1032";
		return getPath();
	}

}
