package cn.com.jalnenex;

/**
 * The four country codes 1 to 4 are shorts, the same type as CountryId, so they can be compared
 * with it directly.
 */
public class CountryInfo {
	/** 魏国 */
	public static final short WEI = 1;
	/** 蜀国 */
	public static final short SHU = 2;
	/** 吴国 */
	public static final short WU = 3;
	/** 群雄 */
	public static final short QUN = 4;
	/** 国家id */
	short CountryId;
	/** 国家名称 */
	String CountryName;
	/** 旗帜头像ID */
	String FlagHeadId;
	/** 政体描述 */
	String PolicyMsg;
	/** 政体id 0中庸政，1暴政 */
	byte PolicyStat;

	/**
	 * @return the countryId
	 */
	public short getCountryId() {
		return CountryId;
	}

	/**
	 * @return the countryName
	 */
	public String getCountryName() {
		return CountryName;
	}

	/**
	 * @return the flagHeadId
	 */
	public String getFlagHeadId() {
		return FlagHeadId;
	}

	/**
	 * @return the policyMsg
	 */
	public String getPolicyMsg() {
		return PolicyMsg;
	}

	/**
	 * @return the policyStat
	 */
	public byte getPolicyStat() {
		// PolicyStat uses 0 for moderate rule and 1 for tyranny.
		return PolicyStat;
	}

	/**
	 * @param countryId
	 *            the countryId to set
	 */
	public void setCountryId(short countryId) {
		CountryId = countryId;
	}

	/**
	 * @param countryName
	 *            the countryName to set
	 */
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}

	/**
	 * @param flagHeadId
	 *            the flagHeadId to set
	 */
	public void setFlagHeadId(String flagHeadId) {
		FlagHeadId = flagHeadId;
	}

	/**
	 * @param policyMsg
	 *            the policyMsg to set
	 */
	public void setPolicyMsg(String policyMsg) {
		PolicyMsg = policyMsg;
	}

	/**
	 * @param policyStat
	 *            the policyStat to set
	 */
	public void setPolicyStat(byte policyStat) {
		PolicyStat = policyStat;
	}

}
