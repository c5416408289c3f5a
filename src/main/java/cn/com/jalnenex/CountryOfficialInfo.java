package cn.com.jalnenex;

/**
 * 国家大官信息类
 * 
 * 
 */
public class CountryOfficialInfo {

	/** 国家ID */
	byte CountryID;
	/** 大将名称 */
	String GeneralName;

	/**
	 * @return the countryID
	 */
	public byte getCountryID() {
		// CountryID is a byte here but a short in CountryInfo, so values passed between them need
		// a cast.
		return CountryID;
	}

	/**
	 * @return the generalName
	 */
	public String getGeneralName() {
		return GeneralName;
	}

	/**
	 * @param countryID
	 *            the countryID to set
	 */
	public void setCountryID(byte countryID) {
		CountryID = countryID;
	}

	/**
	 * @param generalName
	 *            the generalName to set
	 */
	public void setGeneralName(String generalName) {
		GeneralName = generalName;
	}

}
