/*
 * Builds the request that equips or unequips a general and parses the reply into a status byte and
 * a message. The session ID comes from the shared MyData user. Before internParseResult runs, the
 * status reads 0 and the message is null.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 装备将领，卸载装备，
 * 入参：ActionID*1、NewGeneralID*2、ActionType*1
 * 出参：ActionStat*1、Message*2
 */
public class Action3208 extends BaseAction {
	
	short NewGeneralID;
	byte ActionType;
	
	byte ActionStat;
	String Message;
	
	public Action3208(short ID,byte ActionType) {
		NewGeneralID = ID;
		this.ActionType = ActionType;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3208" + "&NewGeneralID=" + NewGeneralID + "&ActionType=" + ActionType;
		return this.getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		ActionStat = this.getByte();
		Message = this.toString();
	}

	public byte getActionStat() {
		return ActionStat;
	}

	public String getMessage() {
		return Message;
	}
}
