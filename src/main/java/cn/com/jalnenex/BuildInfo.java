package cn.com.jalnenex;

/**
 * 建筑信息类
 * 
 * */
public class BuildInfo {
	/** 建筑描述 */
	String BuildDesc;
	/** 建筑ID号 */
	short BuildID;
	/** 座位ID号 */
	short PotId;

	/** 建筑等级 */
	short BuildLv;
	/** 建筑的种类(建筑系列) */
	int BuildTypeId;
	/** 建筑名字 */
	String BuildTypeName;
	/** 对应的头像ID */
	String HeadID;
	/** 升级到下一级的间隔时间 */
	int NextLvColdTime;
	/** 升级到下一级需要的金币 */
	int NextLvGold;
	/** 对应的属性信息 */
	ScreenInfo[] screenInfo;
	/** 对应的X坐标 */
	int x;
	/** 对应的Y坐标 */
	int y;

	/**
	 * @return the buildDesc
	 */
	public String getBuildDesc() {
		return BuildDesc;
	}

	/**
	 * @return the buildID
	 */
	public short getBuildID() {
		// BuildID names this one building and BuildTypeId names its series. They are separate
		// numbers, and neither is worked out from the other here.
		return BuildID;
	}

	/**
	 * @return the buildLv
	 */
	public short getBuildLv() {
		return BuildLv;
	}

	/**
	 * @return the buildTypeId
	 */
	public int getBuildTypeId() {
		return BuildTypeId;
	}

	/**
	 * @return the buildTypeName
	 */
	public String getBuildTypeName() {
		return BuildTypeName;
	}

	/**
	 * @return the headID
	 */
	public String getHeadID() {
		return HeadID;
	}

	/**
	 * @return the nextLvColdTime
	 */
	public int getNextLvColdTime() {
		return NextLvColdTime;
	}

	/**
	 * @return the nextLvGold
	 */
	public int getNextLvGold() {
		// NextLvGold is the gold needed for the next level only, not a running total.
		return NextLvGold;
	}

	/**
	 * @return the potId
	 */
	public short getPotId() {
		return PotId;
	}

	/**
	 * @return the screenInfo
	 */
	public ScreenInfo[] getScreenInfo() {
		// This returns the stored array itself, so a caller that edits its entries also changes
		// this building's attributes.
		return screenInfo;
	}

	/**
	 * @return the x
	 */
	public int getX() {
		return x;
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return y;
	}

	/**
	 * @param buildDesc
	 *            the buildDesc to set
	 */
	public void setBuildDesc(String buildDesc) {
		BuildDesc = buildDesc;
	}

	/**
	 * @param buildID
	 *            the buildID to set
	 */
	public void setBuildID(short buildID) {
		BuildID = buildID;
	}

	/**
	 * @param buildLv
	 *            the buildLv to set
	 */
	public void setBuildLv(short buildLv) {
		BuildLv = buildLv;
	}

	/**
	 * @param buildTypeId
	 *            the buildTypeId to set
	 */
	public void setBuildTypeId(int buildTypeId) {
		BuildTypeId = buildTypeId;
	}

	/**
	 * @param buildTypeName
	 *            the buildTypeName to set
	 */
	public void setBuildTypeName(String buildTypeName) {
		BuildTypeName = buildTypeName;
	}

	/**
	 * @param headID
	 *            the headID to set
	 */
	public void setHeadID(String headID) {
		HeadID = headID;
	}

	/**
	 * @param nextLvColdTime
	 *            the nextLvColdTime to set
	 */
	public void setNextLvColdTime(int nextLvColdTime) {
		NextLvColdTime = nextLvColdTime;
	}

	/**
	 * @param nextLvGold
	 *            the nextLvGold to set
	 */
	public void setNextLvGold(int nextLvGold) {
		NextLvGold = nextLvGold;
	}

	/**
	 * @param potId
	 *            the potId to set
	 */
	public void setPotId(short potId) {
		PotId = potId;
	}

	/**
	 * @param screenInfo
	 *            the screenInfo to set
	 */
	public void setScreenInfo(ScreenInfo[] screenInfo) {
		// The caller's array is kept by reference, so a later change to that array shows up here.
		this.screenInfo = screenInfo;
	}

	/**
	 * @param x
	 *            the x to set
	 */
	public void setX(int x) {
		this.x = x;
	}

	/**
	 * @param y
	 *            the y to set
	 */
	public void setY(int y) {
		this.y = y;
	}

}
