package cn.com.jalnenex;

/**
 * Setters store values as given, so nothing keeps CurNationalTreasury at or below
 * MaxNationalTreasury.
 */
public class GuoKuInfo {
	int CurNationalTreasury;
	byte GotRewardStat;
	/**
	 * A short, so it holds at most 32767. Fields never set read 0.
	 */
	short GrowSpeed;
	int MaxNationalTreasury;
	int RemainRewardNum;
	int RewardGold;

	/**
	 * @return the curNationalTreasury
	 */
	public int getCurNationalTreasury() {
		return CurNationalTreasury;
	}

	/**
	 * @return the gotRewardStat
	 */
	public byte getGotRewardStat() {
		return GotRewardStat;
	}

	/**
	 * @return the growSpeed
	 */
	public short getGrowSpeed() {
		return GrowSpeed;
	}

	/**
	 * @return the maxNationalTreasury
	 */
	public int getMaxNationalTreasury() {
		return MaxNationalTreasury;
	}

	/**
	 * @return the remainRewardNum
	 */
	public int getRemainRewardNum() {
		return RemainRewardNum;
	}

	/**
	 * @return the rewardGold
	 */
	public int getRewardGold() {
		return RewardGold;
	}

	/**
	 * @param curNationalTreasury
	 *            the curNationalTreasury to set
	 */
	public void setCurNationalTreasury(int curNationalTreasury) {
		CurNationalTreasury = curNationalTreasury;
	}

	/**
	 * @param gotRewardStat
	 *            the gotRewardStat to set
	 */
	public void setGotRewardStat(byte gotRewardStat) {
		GotRewardStat = gotRewardStat;
	}

	/**
	 * @param growSpeed
	 *            the growSpeed to set
	 */
	public void setGrowSpeed(short growSpeed) {
		GrowSpeed = growSpeed;
	}

	/**
	 * @param maxNationalTreasury
	 *            the maxNationalTreasury to set
	 */
	public void setMaxNationalTreasury(int maxNationalTreasury) {
		MaxNationalTreasury = maxNationalTreasury;
	}

	/**
	 * @param remainRewardNum
	 *            the remainRewardNum to set
	 */
	public void setRemainRewardNum(int remainRewardNum) {
		RemainRewardNum = remainRewardNum;
	}

	/**
	 * @param rewardGold
	 *            the rewardGold to set
	 */
	public void setRewardGold(int rewardGold) {
		RewardGold = rewardGold;
	}

}
