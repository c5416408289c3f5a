/*
 * Sends action 5012 with the session id, a ClothId and a TeamGuid, and reads back only a status
 * byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * Action5012 .取消组队
 * 
 */
public class Action5012 extends BaseAction {

	byte Stat;
	String Message;
	short ClothId;

 //队伍guid

	String TeamGuid;

	public Action5012(short clothid, String teamId) {

		this.ClothId = clothid;
		this.TeamGuid = teamId;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5012&ClothId=" + this.ClothId + "&TeamGuid="
				+ this.TeamGuid;
		return getPath();
	}

	public String getMessage() {
		return Message;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] b) {
		// Stat and Message keep their defaults, 0 and null, until this method runs.
		Stat = this.getByte();
		Message = this.toString();

	}
}
