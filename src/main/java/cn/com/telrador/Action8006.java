/*
 * Sends an operation on one applicant to a corps and reads back a status byte and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 同意
 */
public class Action8006 extends BaseAction {
	
	String Message;
	
	String BangPaiId;
	int UserId;
	byte ActionStat;

	/**
	 * The operation byte is sent as OpType and the user id as ApplyUserId.
	 */
	public Action8006(String bangPaiId, int UserId, byte actionStat)
	{
		BangPaiId = bangPaiId;
		this.UserId = UserId;
		ActionStat = actionStat;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
				+ "&ActionID=8006&BangPaiId=" + BangPaiId + "&ApplyUserId=" + UserId +"&OpType=" + ActionStat;
		return getPath();
	}
	
	public byte getActionStat() {
		return ActionStat;
	}

	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		
		// The reply overwrites ActionStat, so getActionStat returns the requested operation before
		// parsing and the server status after.
		ActionStat = getByte();
		Message = toString();
	
	}

}
