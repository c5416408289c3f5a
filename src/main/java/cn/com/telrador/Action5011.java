/*
 * Sends action 5011 with a ClothId and a ForceTextile flag, and decodes a status, a message and a
 * TeamInfo whose member list comes from the reply. The TeamInfo takes its ClothId from the request
 * field, not from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * Action5011 .创建组队
 * 
 */
public class Action5011 extends BaseAction {

	byte Stat;
	String Message;
	short ClothId;
	byte ForceTextile;
	TeamInfo teamInfo;

	public Action5011(short clothid, byte fT) {
		this.ClothId = clothid;
		this.ForceTextile = fT;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5011&ClothId=" + this.ClothId + "&ForceTextile="
				+ this.ForceTextile;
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
		teamInfo.setClothId(ClothId);
		teamInfo.setTeamGuid(this.toString());
		teamInfo.setMaxNum(this.getByte());
		// Member count from the reply. Each member record is read in full, including the short
		// dropped below and the skipped trailing block, so that the next member starts aligned.
		User[] u = new User[this.toShort()];
		for (int i = 0; i < u.length; i++) {
			u[i] = new User();
			u[i].setUserId(this.toInt());
			u[i].setNickName(this.toString());
			u[i].setHeadId(this.toString());
			u[i].setWorkerLv(this.toShort());
			u[i].setModeId(this.toShort());
			u[i].setIsLeader(this.getByte());
			u[i].setSkillsMessage(this.toString());
			// 未使用的字段
			this.toShort();
			u[i].setUserQuhao(this.toShort());
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
		// The array is attached only after the loop, so the TeamInfo holds fully read members.
		teamInfo.setUser(u);
	}
}
