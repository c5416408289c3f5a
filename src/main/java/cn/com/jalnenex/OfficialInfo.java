/*
 * Describes one official entry: an id, a name, detail text, two int amounts and an array of
 * per-country entries. One lookup method searches that array by country id. All other members are
 * plain accessors that store and return values as given.
 */
package cn.com.jalnenex;

public class OfficialInfo {
	short OfficialID;
	String OfficialName;
	String OfficialDetail;
	int OfficialBread;
	int OfficialPrestige;
	CountryOfficialInfo countryOfficialInfo[];
	/**
	 * Scans the array in order and returns the first non-null entry whose getCountryID equals
	 * CountryID. Null slots are skipped. It returns null when the array is null or empty, or when
	 * nothing matches. No new object is created; only existing entries are returned.
	 */
	public CountryOfficialInfo creathCountyyOfficialInfoToCountryID(byte CountryID){
		if (countryOfficialInfo!=null) {
			for (int j = 0; j <  countryOfficialInfo.length; j++) {
				if (countryOfficialInfo[j]!=null&&countryOfficialInfo[j].getCountryID()==CountryID) {
					return  countryOfficialInfo[j];
				}
			}	
		}
		return null;
	}
	public CountryOfficialInfo[] getCountryOfficialInfo() {
		return countryOfficialInfo;
	}
	public int getOfficialBread() {
		return OfficialBread;
	}
	public String getOfficialDetail() {
		return OfficialDetail;
	}
	public short getOfficialID() {
		return OfficialID;
	}
	public String getOfficialName() {
		return OfficialName;
	}
	public int getOfficialPrestige() {
		return OfficialPrestige;
	}

	public void setCountryOfficialInfo(CountryOfficialInfo[] countryOfficialInfo) {
		this.countryOfficialInfo = countryOfficialInfo;
	}
	public void setOfficialBread(int officialBread) {
		OfficialBread = officialBread;
	}
	public void setOfficialDetail(String officialDetail) {
		OfficialDetail = officialDetail;
	}
	public void setOfficialID(short officialID) {
		OfficialID = officialID;
	}
	public void setOfficialName(String officialName) {
		OfficialName = officialName;
	}
	public void setOfficialPrestige(int officialPrestige) {
		OfficialPrestige = officialPrestige;
	}

}
