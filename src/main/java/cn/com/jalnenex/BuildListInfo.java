package cn.com.jalnenex;

/**
 * 部队建筑信息总表
 * */
public class BuildListInfo {

	/** 建筑ID */
	short BuildID;
	/** 建筑名称 */
	String BuildName;
	/** 建筑对应部队位置ID */
	short BuildTypeID;
	/** 部队对应座位ID */
	short PotId;

	/**
	 * @return the buildID
	 */
	public short getBuildID() {
		return BuildID;
	}

	/**
	 * @return the buildName
	 */
	public String getBuildName() {
		return BuildName;
	}

	/**
	 * @return the buildTypeID
	 */
	public short getBuildTypeID() {
		// BuildTypeID is a short here but an int in BuildInfo, so moving a value from there to
		// here needs a narrowing cast.
		return BuildTypeID;
	}

	/**
	 * @return the potId
	 */
	public short getPotId() {
		return PotId;
	}

	/**
	 * @param buildID
	 *            the buildID to set
	 */
	public void setBuildID(short buildID) {
		BuildID = buildID;
	}

	/**
	 * @param buildName
	 *            the buildName to set
	 */
	public void setBuildName(String buildName) {
		BuildName = buildName;
	}

	/**
	 * @param buildTypeID
	 *            the buildTypeID to set
	 */
	public void setBuildTypeID(short buildTypeID) {
		BuildTypeID = buildTypeID;
	}

	/**
	 * @param potId
	 *            the potId to set
	 */
	public void setPotId(short potId) {
		PotId = potId;
	}

}
