/*
 * Sends action 3013 with ForceId, BuduiID, LimitID, LimitLV and ForceFight. It then reads a status
 * byte and a message, followed by one team: its guid, maximum size, a counted member list and a
 * ForceMark. The members become User objects attached to a new TeamInfo.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action3013 extends BaseAction {
	public Action3013(short forceId, short buduiID, short limitID,
			byte forceFight) {
		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.LimitID = limitID;
		this.ForceFight = forceFight;
	}
	TeamInfo teamInfo;
	byte stat;
	String message;
	short ForceId;
	short BuduiID;
	short LimitID;
	short LimitLV;
	byte ForceFight;
	
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3013&ForceId="+ForceId+"&BuduiID="+BuduiID+
				"&LimitID="+LimitID+"&LimitLV="+LimitLV+"&ForceFight="+ForceFight;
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
		// A zero userSize gives setUser an empty array, not null.
		short userSize = toShort();
		User users[] = new User[userSize];
		for (int i = 0; i < users.length; i++) {
			users[i]= new User();
			users[i].setUserId(toInt());
			users[i].setNickName(toString());
			users[i].getExp().setExpLevel(toShort());
			users[i].setIsLeader(getByte());
			// Each bare toShort() in the loop reads and drops a short that lies between stored
			// fields. Removing one would shift every read after it.
			toShort();
			users[i].setHeadId(toString());
			toShort();
			users[i].setEmptySoldier(getByte());
			toShort();
			users[i].setUserQuhao(toShort());
			toShort();
			users[i].setAutoJoinMark(getByte());
			// The member's extension is skipped by its length prefix, so exlength 2 skips 2 bytes.
			short exlength = toShort();
			if(exlength>0){
				skipBytes(exlength);
			}
		}
		teamInfo.setUser(users);
		// ForceMark follows the whole member list, so it can only be read after the loop has
		// consumed every member.
		teamInfo.setForceMark(getByte());
	}

}
