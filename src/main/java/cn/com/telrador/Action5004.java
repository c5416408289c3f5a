/*
 * Sends action 5004 with an NPC id and the session id taken from MyData, then decodes the reply
 * into a status byte, a gold amount, a message, a new NPC id and an array of AppointInfo. The
 * getters return data only after internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action5004 extends BaseAction {

	byte Estat;
	int ConsumeGold;
	String MessageInfo;
	short GotNewNpcId;
	AppointInfo[] appointInfo;
	short NpcId;

	public Action5004(short npcId) {
		this.NpcId = npcId;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5004&NpcId=" + this.NpcId;

		return getPath();
	}

	public AppointInfo[] getAppointInfo() {
		return appointInfo;
	}

	public int getConsumeGold() {
		return ConsumeGold;
	}

	public byte getEstat() {
		return Estat;
	}

	public short getGotNewNpcId() {
		return GotNewNpcId;
	}

	public String getMessageInfo() {
		return MessageInfo;
	}

	public short getTraderTypeId() {
		return TraderTypeId;
	}

	public void internParseResult(byte[] b) {
		Estat = this.getByte();
		ConsumeGold = this.toInt();
		MessageInfo = this.toString();
		GotNewNpcId = this.toShort();
		short s = this.toShort();
		appointInfo = new AppointInfo[s];
		for (int i = 0; i < appointInfo.length; i++) {
			appointInfo[i] = new AppointInfo();
			appointInfo[i].setTraderNpcId(this.toShort());
			// Each record ends with a length-prefixed block that is skipped. For example, a length
			// of 4 jumps over 4 bytes, and 0 or less skips nothing.
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
	}

	short TraderTypeId;

}
