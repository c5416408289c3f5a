/*
 * Sends action 3018 for a team, given by ForceId, BuduiID and TeamGuid. It reads the status,
 * message and the team's current state into a new TeamInfo holding its User list.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action3018 extends BaseAction {
	String message;
	byte stat;
	TeamInfo teamInfo;
	short ForceId;
	short BuduiID;
	String TeamGuid;
	public Action3018(short forceId, short buduiID, String teamGuid) {

		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.TeamGuid = teamGuid;
	}

	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3018&ForceId="+ForceId+"&BuduiID="+BuduiID+"&TeamGuid="+TeamGuid;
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
		// Each parse replaces teamInfo with a new object, so a reference taken earlier from
		// getTeamInfo keeps the older data.
		stat = getByte();
		message = toString();
		teamInfo = new TeamInfo();
		teamInfo.setTeamGuid(toString());
		teamInfo.setMaxNum(getByte());
		// A zero userSize gives an empty member array. A negative one makes the allocation throw
		// NegativeArraySizeException.
		short userSize = toShort();
		User users[] = new User[userSize];
		for (int i = 0; i < users.length; i++) {
			users[i]= new User();
			users[i].setUserId(toInt());
			users[i].setNickName(toString());
			users[i].getExp().setExpLevel(toShort());
			users[i].setIsLeader(getByte());
			// The bare toShort() calls drop shorts that lie between stored fields. Removing any of
			// them would shift every later read in the record.
			toShort();
			users[i].setHeadId(toString());
			toShort();
			users[i].setEmptySoldier(getByte());
			toShort();
			users[i].setUserQuhao(toShort());
			toShort();
			users[i].setAutoJoinMark(getByte());
			// Each member ends with a length-prefixed extension: exlength 3 skips 3 bytes before
			// the next member.
			short exlength = toShort();
			if(exlength>0){
				skipBytes(exlength);
			}
		}
		teamInfo.setUser(users);
		// ForceMark follows the member list and is the final field read.
		teamInfo.setForceMark(getByte());
	}
}
