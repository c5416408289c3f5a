/*
 * Gathers the state of a battle date for one view: the round state, the starting side, time left
 * in the current round, win and loss counters, a result text, the next round index, per-country
 * BattleCountryInfo entries, a BattleReportInfo list and the player's own points. It only stores
 * values; no method derives one field from another.
 */
package cn.com.jalnenex;

public class BattleDateInfo {

	byte RoundStat;
	byte FirstCountryId;// 第一战开始阵营
	int CurRoundRemainTime;// 时间
	/**
	 * Nothing ties this to MaxSeqWinNum, WinRoundNum or FailRoundNum; updating a streak means
	 * setting each related counter separately.
	 */
	int CurSeqWinNum;// 连胜
	int WinRoundNum;
	int FailRoundNum;
	int MaxSeqWinNum;// 历史最高连胜
	String BattleResult;// 国战结算信息
	short NextRoundIndex;// 下一仗开始步骤
	/**
	 * Both arrays here are held and returned by reference and are null until set, so readers must
	 * check for null before iterating.
	 */
	BattleCountryInfo[] battleCountryInfos;
	BattleReportInfo battleReportInfos[];// 处于报名和等待阶段时，该字段表示当前参加国战的玩家列表

	int PersonalPoints;// 个人积分

	public BattleCountryInfo[] getBattleCountryInfos() {
		return battleCountryInfos;
	}

	public BattleReportInfo[] getBattleReportInfos() {
		return battleReportInfos;
	}

	public String getBattleResult() {
		return BattleResult;
	}

	public int getCurRoundRemainTime() {
		return CurRoundRemainTime;
	}

	public int getCurSeqWinNum() {
		return CurSeqWinNum;
	}

	public int getFailRoundNum() {
		return FailRoundNum;
	}

	public byte getFirstCountryId() {
		return FirstCountryId;
	}

	public int getMaxSeqWinNum() {
		return MaxSeqWinNum;
	}

	public short getNextRoundIndex() {
		return NextRoundIndex;
	}

	public int getPersonalPoints() {
		return PersonalPoints;
	}

	public byte getRoundStat() {
		return RoundStat;
	}

	public int getWinRoundNum() {
		return WinRoundNum;
	}

	public void setBattleCountryInfos(BattleCountryInfo[] battleCountryInfos) {
		this.battleCountryInfos = battleCountryInfos;
	}

	public void setBattleReportInfos(BattleReportInfo[] battleReportInfos) {
		this.battleReportInfos = battleReportInfos;
	}

	public void setBattleResult(String battleResult) {
		BattleResult = battleResult;
	}

	public void setCurRoundRemainTime(int curRoundRemainTime) {
		CurRoundRemainTime = curRoundRemainTime;
	}

	public void setCurSeqWinNum(int curSeqWinNum) {
		CurSeqWinNum = curSeqWinNum;
	}

	public void setFailRoundNum(int failRoundNum) {
		FailRoundNum = failRoundNum;
	}

	public void setFirstCountryId(byte firstCountryId) {
		FirstCountryId = firstCountryId;
	}

	public void setMaxSeqWinNum(int maxSeqWinNum) {
		MaxSeqWinNum = maxSeqWinNum;
	}

	public void setNextRoundIndex(short nextRoundIndex) {
		NextRoundIndex = nextRoundIndex;
	}

	public void setPersonalPoints(int personalPoints) {
		PersonalPoints = personalPoints;
	}

	public void setRoundStat(byte roundStat) {
		RoundStat = roundStat;
	}

	public void setWinRoundNum(int winRoundNum) {
		WinRoundNum = winRoundNum;
	}

}
