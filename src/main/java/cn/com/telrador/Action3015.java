/*
 * Sends action 3015 with the same three parameters as action 3014 and likewise keeps only a status
 * byte and a message from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3015 extends BaseAction {
	String message;
	byte stat;
	short ForceId;
	short BuduiID;
	String TeamGuid;
	public Action3015(short forceId, short buduiID, String teamGuid) {
		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.TeamGuid = teamGuid;
	}
	@Override
	public String buildUrl() {
		// Only the ActionID differs from the 3014 query. TeamGuid is appended unencoded, so a null
		// value becomes "null".
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3015&ForceId="+ForceId+"&BuduiID="+BuduiID+"&TeamGuid="+TeamGuid;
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
		stat = getByte();
		message = toString();
	}

}
