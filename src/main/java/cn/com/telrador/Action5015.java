/*
 * Sends action 5015 with a ClothId, a TeamGuid and a ForceTextile flag, and decodes a status, a
 * message and a TeamInfo filled from the reply. Unlike the create and kick actions, this one reads
 * the ClothId stored in TeamInfo from the reply after the member list instead of taking it from
 * the request.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * Action5015 .接受邀请队伍
 * 
 */
public class Action5015 extends BaseAction {

	String Message;
	byte Stat;
	short ClothId;
	String TeamGuid;
	byte ForceTextile;
	TeamInfo teamInfo;
	byte MaxNum;

	public Action5015(short clothId, String teamGuid, byte forceTextile) {

		this.ClothId = clothId;
		this.TeamGuid = teamGuid;
		this.ForceTextile = forceTextile;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5015&ClothId=" + this.ClothId + "&TeamGuid="
				+ this.TeamGuid + "&ForceTextile=" + this.ForceTextile;
		return getPath();
	}

	public String getMessage() {
		return Message;
	}

	public byte getStat() {
		return Stat;
	}

	public TeamInfo getTeamInfo() {
		return teamInfo;
	}

	@Override
	public void internParseResult(byte[] b) {
		Stat = this.getByte();
		Message = this.toString();

		teamInfo = new TeamInfo();

		teamInfo.setTeamGuid(this.toString());
		teamInfo.setMaxNum(this.getByte());
		// Member count; zero leaves an empty array, and the reads go straight on to the trailing
		// ClothId.
		User[] user = new User[this.toShort()];
		for (int i = 0; i < user.length; i++) {
			user[i] = new User();
			user[i].setUserId(this.toInt());
			user[i].setNickName(this.toString());
			user[i].setHeadId(this.toString());
			user[i].setWorkerLv(this.toShort());
			user[i].setModeId(this.toShort());
			user[i].setIsLeader(this.getByte());
			user[i].setSkillsMessage(this.toString());
			// 未使用的字段
			this.toShort();
			user[i].setUserQuhao(this.toShort());
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
		teamInfo.setUser(user);
		// This short follows the last member record, so it is read correctly only after every
		// member, including its skipped block, has been consumed.
		teamInfo.setClothId(this.toShort());

	}

}
