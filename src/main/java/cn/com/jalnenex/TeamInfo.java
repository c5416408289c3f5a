/*
 * Holds one team listing: the leader's name, head and rank level, a force mark, the member count
 * and cap, skills and limit text, a cloth id and an array of User members. Values are stored as
 * given, and nothing here keeps MemberNum within MaxNum or in step with the length of user.
 */
package cn.com.jalnenex;

public class TeamInfo {
	byte ForceMark;// 属性标识
	/**
	 * MaxNum and MemberNum are bytes, so counts above 127 cannot be held.
	 */
	byte MaxNum;// 最大用户数
	byte MemberNum;// 当前用户数
	String SkillsMessage;// 技能信息
	String TeamGuid;// 队伍ID
	String TeamLeaderHeadId;// 队长头像
	String TeamLeaderName;// 队长昵称
	String TeamLimit;// 队伍限制
	/**
	 * The user array is stored and returned by reference, so the caller that passed it to the
	 * setter still owns it, and its edits show through getUser.
	 */
	User user[];
	short WorkerLv;// 队长军衔等级
	short clothId;

	public short getClothId() {
		return clothId;
	}

	public byte getForceMark() {
		return ForceMark;
	}

	public byte getMaxNum() {
		return MaxNum;
	}

	public byte getMemberNum() {
		return MemberNum;
	}

	public String getSkillsMessage() {
		return SkillsMessage;
	}

	public String getTeamGuid() {
		return TeamGuid;
	}

	public String getTeamLeaderHeadId() {
		return TeamLeaderHeadId;
	}

	public String getTeamLeaderName() {
		return TeamLeaderName;
	}

	public String getTeamLimit() {
		return TeamLimit;
	}

	public User[] getUser() {
		return user;
	}

	public short getWorkerLv() {
		return WorkerLv;
	}

	public void setClothId(short clothId) {
		this.clothId = clothId;
	}

	public void setForceMark(byte forceMark) {
		ForceMark = forceMark;
	}

	public void setMaxNum(byte maxNum) {
		MaxNum = maxNum;
	}

	public void setMemberNum(byte memberNum) {
		MemberNum = memberNum;
	}

	public void setSkillsMessage(String skillsMessage) {
		SkillsMessage = skillsMessage;
	}

	public void setTeamGuid(String teamGuid) {
		TeamGuid = teamGuid;
	}

	public void setTeamLeaderHeadId(String teamLeaderHeadId) {
		TeamLeaderHeadId = teamLeaderHeadId;
	}

	public void setTeamLeaderName(String teamLeaderName) {
		TeamLeaderName = teamLeaderName;
	}

	public void setTeamLimit(String teamLimit) {
		TeamLimit = teamLimit;
	}

	public void setUser(User[] user) {
		this.user = user;
	}

	public void setWorkerLv(short workerLv) {
		WorkerLv = workerLv;
	}

}
