/*
 * Sends action 5014 with a ClothId, a TeamGuid, and the user id and Quhao id of the member to
 * kick. It decodes a status, a message and the resulting TeamInfo with its member array. The
 * member record layout matches the one read by the other team actions here, so a change to that
 * layout in the reply needs the same change in each of these parsers.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * Action5014 .踢出组队
 * 
 */
public class Action5014 extends BaseAction {

	byte Stat;
	String Message;
	short ClothId;
	String TeamGuid;
	int KickUserId;
	short KickQuhaoId;

	TeamInfo teamInfo;

	public Action5014(short clothid, String teamGuid, int kickid,
			short kickQuhao) {

		this.ClothId = clothid;
		this.TeamGuid = teamGuid;
		this.KickUserId = kickid;
		this.KickQuhaoId = kickQuhao;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5014&ClothId=" + this.ClothId + "&TeamGuid="
				+ this.TeamGuid + "&KickUserId=" + this.KickUserId
				+ "&KickQuhaoId=" + this.KickQuhaoId;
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
		// ClothId is copied from the request field, not read from the reply.
		teamInfo.setClothId(ClothId);
		teamInfo.setTeamGuid(this.toString());
		teamInfo.setMaxNum(this.getByte());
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
			// Skips each member's trailing block; a length of 0 or less skips nothing.
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
		teamInfo.setUser(user);
	}

}
