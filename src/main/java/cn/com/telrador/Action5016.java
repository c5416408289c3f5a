/*
 * Sends action 5016 with a ClothId and a TeamGuid, and decodes a status, a message and a TeamInfo
 * with its members.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * Action5016 .邀请组队
 * 
 */
public class Action5016 extends BaseAction {

	byte Stat;
	String message;
	short ClothId;
	String TeamGuid;
	TeamInfo teamInfo;
	byte MaxNum;

	public Action5016(short clothid, String teamguid) {

		this.ClothId = clothid;
		this.TeamGuid = teamguid;

	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5016&ClothId=" + this.ClothId + "&TeamGuid="
				+ this.TeamGuid;
		return getPath();
	}

	public String getMessage() {
		return message;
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
		message = this.toString();
		teamInfo = new TeamInfo();
		// ClothId is first set from the request and later overwritten by the short at the end of
		// the reply, so after parsing it holds the server's value.
		teamInfo.setClothId(ClothId);
		teamInfo.setTeamGuid(this.toString());
		teamInfo.setMaxNum(this.getByte());
		// Each member takes the same sequence of reads as in the other team replies: id, name,
		// head id, level, mode, leader flag, skills text, a dropped short, Quhao, then a skipped
		// block.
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
		teamInfo.setClothId(this.toShort());
	}

}
