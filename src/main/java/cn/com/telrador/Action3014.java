/*
 * Sends action 3014 with ForceId, BuduiID and TeamGuid and keeps only the status byte and message
 * from the reply, returned by getStat and getMessage.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3014 extends BaseAction {
	String message;
	byte stat;
	short ForceId;
	short BuduiID;
	String TeamGuid;
	public Action3014(short forceId, short buduiID, String teamGuid) {
		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.TeamGuid = teamGuid;
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3014&ForceId="+ForceId+"&BuduiID="+BuduiID+"&TeamGuid="+TeamGuid;
		return getPath();
	}
	public String getMessage() {
		return message;
	}
	public byte getStat() {
		return stat;
	}
	@Override
	public void internParseResult(byte[] data) {
		// The status is read before the message. Swapping them would misread both.
		stat = getByte();
		message = toString();
	}

}
