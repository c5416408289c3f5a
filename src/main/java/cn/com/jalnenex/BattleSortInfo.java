/*
 * Describes one fight within a battle: the outcome byte, a report text, opening and winning chat
 * settings, the attacker and defender as AttackUserInfo, and a TeamAttackLogInfo array. copyInfo
 * builds a copy with its own user objects and log array. Two helper getters read the user IDs and
 * allow either side to be missing.
 */
package cn.com.jalnenex;

public class BattleSortInfo {
	/**
	 * 攻方胜利/ 守方保住
	 */
	byte BattleArea;// 攻方是否胜利

	String BattleReport;// 战报

	byte StartBattleChatWay;// start battle chatway
	String StartBattleChatCont;// start battle chat_cont
	byte WinWay;// win chatway
	String WinChatCont;// win chat_cont

	AttackUserInfo attackUserInfo;
	AttackUserInfo defendUserInfo;

	TeamAttackLogInfo[] teamAttackLogInfos;

	/**
	 * Bytes are copied and Strings shared, which is harmless since they are immutable. Each
	 * non-null user info goes through AttackUserInfo.copyInfo, and the log array is rebuilt at the
	 * same length from each non-null element's copyInfo, with null slots staying null. A null
	 * source user or array leaves the matching field of the copy null.
	 */
	public BattleSortInfo copyInfo() {
		BattleSortInfo info = new BattleSortInfo();
		info.BattleArea = this.BattleArea;
		info.StartBattleChatWay = this.StartBattleChatWay;
		info.StartBattleChatCont = this.StartBattleChatCont;
		info.WinWay = this.WinWay;
		info.WinChatCont = this.WinChatCont;
		info.BattleReport = this.BattleReport;
		if (this.attackUserInfo != null) {
			info.attackUserInfo = this.attackUserInfo.copyInfo();
		}

		if (this.defendUserInfo != null) {
			info.defendUserInfo = this.defendUserInfo.copyInfo();
		}

		if (teamAttackLogInfos != null) {
			info.teamAttackLogInfos = new TeamAttackLogInfo[this.teamAttackLogInfos.length];
			for (int i = 0; i < teamAttackLogInfos.length; ++i) {
				if (this.teamAttackLogInfos[i] != null) {
					info.teamAttackLogInfos[i] = this.teamAttackLogInfos[i].copyInfo();
				}
			}
		}
		return info;
	}

	/**
	 * Widens the attacker's byte ID to short, or returns -1 when no attacker is set; an attacker
	 * with ID 5 yields 5.
	 */
	public short getAttUserId() {
		return attackUserInfo != null ? attackUserInfo.getAttactUserID() : -1;
	}

	public AttackUserInfo getAttackUserInfo() {
		return attackUserInfo;
	}

	public byte getBattleArea() {
		return BattleArea;
	}

	public String getBattleReport() {
		return BattleReport;
	}

	public AttackUserInfo getDefendUserInfo() {
		return defendUserInfo;
	}

	public String getStartBattleChatCont() {
		return StartBattleChatCont;
	}

	public byte getStartBattleChatWay() {
		return StartBattleChatWay;
	}

	public TeamAttackLogInfo[] getTeamAttackLogInfos() {
		return teamAttackLogInfos;
	}

	public String getWinChatCont() {
		return WinChatCont;
	}

	public byte getWinWay() {
		return WinWay;
	}

	/**
	 * Same rule for the defender: its byte ID widened to short, or -1 when defendUserInfo is null.
	 */
	public short getdefUserId() {
		return defendUserInfo != null ? defendUserInfo.getAttactUserID() : -1;
	}

	public void setAttackUserInfo(AttackUserInfo attackUserInfo) {
		this.attackUserInfo = attackUserInfo;
	}

	public void setBattleArea(byte battleArea) {
		BattleArea = battleArea;
	}

	public void setBattleReport(String battleReport) {
		BattleReport = battleReport;
	}

	public void setDefendUserInfo(AttackUserInfo defendUserInfo) {
		this.defendUserInfo = defendUserInfo;
	}

	public void setStartBattleChatCont(String startBattleChatCont) {
		StartBattleChatCont = startBattleChatCont;
	}

	public void setStartBattleChatWay(byte startBattleChatWay) {
		StartBattleChatWay = startBattleChatWay;
	}

	public void setTeamAttackLogInfos(TeamAttackLogInfo[] teamAttackLogInfos) {
		this.teamAttackLogInfos = teamAttackLogInfos;
	}

	public void setWinChatCont(String winChatCont) {
		WinChatCont = winChatCont;
	}

	public void setWinWay(byte winWay) {
		WinWay = winWay;
	}
}
