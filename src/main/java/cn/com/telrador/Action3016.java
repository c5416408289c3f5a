/*
 * Sends action 3016 naming a team and one member by KickUserId and KickUserQuhao. It then reads
 * the status, message and the team as returned: its guid, maximum size, members and ForceMark. The
 * team layout matches actions 3013, 3017 and 3018.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action3016 extends BaseAction {
	String message;
	byte stat;
	TeamInfo teamInfo;
	short ForceId;
	short BuduiID;
	String TeamGuid;
	int KickUserId;
	short KickUserQuhao;
	public Action3016(short forceId, short buduiID, String teamGuid,
			int kickUserId, short kickUserQuhao) {

		this.ForceId = forceId;
		this.BuduiID = buduiID;
		this.TeamGuid = teamGuid;
		KickUserId = kickUserId;
		this.KickUserQuhao = kickUserQuhao;
	}

	@Override
	public String buildUrl() {
		// The query text follows the declared order. For example, KickUserId 501 and KickUserQuhao
		// 2 end it with "&KickUserId=501&KickUserQuhao=2".
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3016&ForceId="+ForceId+"&BuduiID="+BuduiID+"&TeamGuid="+TeamGuid+
				"&KickUserId="+KickUserId+"&KickUserQuhao="+KickUserQuhao;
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
		// A negative userSize makes the allocation throw NegativeArraySizeException. Zero gives an
		// empty member array.
		short userSize = toShort();
		User users[] = new User[userSize];
		for (int i = 0; i < users.length; i++) {
			users[i]= new User();
			users[i].setUserId(toInt());
			users[i].setNickName(toString());
			users[i].getExp().setExpLevel(toShort());
			users[i].setIsLeader(getByte());
			// Each member record reads an id int, nickname, level short, leader byte, dropped
			// short, head id string, dropped short, empty-soldier byte, dropped short, quhao
			// short, dropped short, auto-join byte and extension. The dropped shorts keep the
			// later fields aligned.
			toShort();
			users[i].setHeadId(toString());
			toShort();
			users[i].setEmptySoldier(getByte());
			toShort();
			users[i].setUserQuhao(toShort());
			toShort();
			users[i].setAutoJoinMark(getByte());
			short exlength = toShort();
			if(exlength>0){
				skipBytes(exlength);
			}
		}
		teamInfo.setUser(users);
		// ForceMark comes after every member, so the loop must consume the full list first.
		teamInfo.setForceMark(getByte());
	}
}
