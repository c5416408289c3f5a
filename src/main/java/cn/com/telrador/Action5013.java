/*
 * Sends action 5013 with the session id, a ClothId and a TeamGuid, and decodes a status byte
 * followed by a message string.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * Action5013 .退出组队
 * 
 */
public class Action5013 extends BaseAction {

	byte Stat;
	String Message;
	short ClothId;
	String TeamGuid;

	public Action5013(short clothid, String teamGuid) {
		this.ClothId = clothid;
		this.TeamGuid = teamGuid;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5013&ClothId=" + this.ClothId + "&TeamGuid="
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
		// The status is read before the message, and swapping these reads would misalign the
		// message.
		Stat = this.getByte();
		Message = this.toString();
	}

}
