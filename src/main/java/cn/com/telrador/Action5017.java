/*
 * Sends action 5017 with a ClothId, a TeamGuid and a TextileModeId, and reads back just a status
 * byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * Action5017 .组队开始生产
 * 
 */
public class Action5017 extends BaseAction {

	byte Stat;
	String message;
	short ClothId;
	String TeamGuid;
	short TextileModeId;

	public Action5017(short clothId, String teamGuid, short ModeId) {
		this.ClothId = clothId;
		this.TeamGuid = teamGuid;
		this.TextileModeId = ModeId;
	}

	public String buildUrl() {
		// All three parameters and the session id go into the query string. The constructor's
		// ModeId argument is sent as TextileModeId.
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5017&ClothId=" + this.ClothId + "&TeamGuid="
				+ this.TeamGuid + "&TextileModeId=" + this.TextileModeId;

		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] b) {
		Stat = this.getByte();
		message = this.toString();
	}
}
