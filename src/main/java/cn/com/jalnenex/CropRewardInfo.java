package cn.com.jalnenex;

/**
 * 军团宝箱信息
 * */
public class CropRewardInfo {

	/** 军团宝箱描述 */
	String RewardDesc;
	/** 军团宝箱ID */
	short RewardId;
	/** 当前军团所拥有的宝箱列表 */
	CropRewardInfo[] rewardInfo;

	/**
	 * @return the rewardDesc
	 */
	public String getRewardDesc() {
		return RewardDesc;
	}

	/**
	 * @return the rewardId
	 */
	public short getRewardId() {
		return RewardId;
	}

	/**
	 * @return the rewardInfo
	 */
	public CropRewardInfo[] getRewardInfo() {
		// rewardInfo holds more objects of this same type, so one entry can carry the corps' whole
		// box list. The array is returned itself, not a copy.
		return rewardInfo;
	}

	/**
	 * @param rewardDesc
	 *            the rewardDesc to set
	 */
	public void setRewardDesc(String rewardDesc) {
		RewardDesc = rewardDesc;
	}

	/**
	 * @param rewardId
	 *            the rewardId to set
	 */
	public void setRewardId(short rewardId) {
		RewardId = rewardId;
	}

	/**
	 * @param rewardInfo
	 *            the rewardInfo to set
	 */
	public void setRewardInfo(CropRewardInfo[] rewardInfo) {
		this.rewardInfo = rewardInfo;
	}

}
