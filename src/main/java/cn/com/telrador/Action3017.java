/*
 * Sends action 3017 to apply AdjustType to one team member identified by AdjustUserId and
 * AdjustUserQuhao. It then parses the status, message and resulting team in the same layout as
 * actions 3013, 3016 and 3018.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action3017 extends BaseAction {
	public Action3017(short forceId, short buduiID, String teamGuid,
			int adjustUserId, short adjustUserQuhao, byte adjustType) {
		// The explicit super() call does the same as the call Java would insert on its own.
		super();
		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.TeamGuid = teamGuid;
		AdjustUserId = adjustUserId;
		this.AdjustUserQuhao = adjustUserQuhao;
		this.AdjustType = adjustType;
	}

	String message;
	byte stat;
	TeamInfo teamInfo;
	short ForceId;
	short BuduiID;
	String TeamGuid;
	int AdjustUserId;
	short AdjustUserQuhao;
	byte AdjustType;
	@Override
	public String buildUrl() {
		// The query order differs from the constructor order, because AdjustType comes before
		// AdjustUserQuhao. For example, the query ends
		// "&AdjustUserId=501&AdjustType=2&AdjustUserQuhao=1".
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3017&ForceId="+ForceId+"&BuduiID="+BuduiID+"&TeamGuid="+TeamGuid+
				"&AdjustUserId="+AdjustUserId+"&AdjustType="+AdjustType+"&AdjustUserQuhao="+AdjustUserQuhao;
		return getPath();
	}
	public String getMessage() {
		return message;
	}
	public byte getStat() {
		return stat;
	}
	public TeamInfo getTeamInfo() {
		return teamInfo;
	}
	@Override
	public void internParseResult(byte[] data) {
		stat = getByte();
		message = toString();
		teamInfo = new TeamInfo();
		teamInfo.setTeamGuid(toString());
		teamInfo.setMaxNum(getByte());
		short userSize = toShort();
		// A zero userSize gives an empty member array. A negative one makes the allocation throw
		// NegativeArraySizeException.
		User users[] = new User[userSize];
		for (int i = 0; i < users.length; i++) {
			users[i]= new User();
			users[i].setUserId(toInt());
			users[i].setNickName(toString());
			users[i].getExp().setExpLevel(toShort());
			users[i].setIsLeader(getByte());
			// These bare toShort() calls read and drop shorts that lie between stored member
			// fields. Every one is needed to keep the following reads aligned.
			toShort();
			users[i].setHeadId(toString());
			toShort();
			users[i].setEmptySoldier(getByte());
			toShort();
			users[i].setUserQuhao(toShort());
			toShort();
			users[i].setAutoJoinMark(getByte());
			short exlength = toShort();
			// The member's extension is skipped by its length prefix: exlength 4 skips 4 bytes,
			// and 0 skips nothing.
			if(exlength>0){
				skipBytes(exlength);
			}
		}
		teamInfo.setUser(users);
		// ForceMark is the last field and can only be read after every member record.
		teamInfo.setForceMark(getByte());
	}

}
