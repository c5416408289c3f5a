/*
 * Plain holder for one other user's values. Each field is set and read back through a paired
 * setter and getter, with no checks or conversions; numeric fields start at 0 and strings at null.
 */
package cn.com.jalnenex;

public class OtherUserInfo {
	byte CountryId;
	short QuHaoId;
	byte SortTrend;
	String NickName;
	String CorpName;
	short ExpLevel;
	int Ranking;
	int UserId;
	String HeadId;
	public String getCorpName() {
		return CorpName;
	}
	public byte getCountryId() {
		return CountryId;
	}
	public short getExpLevel() {
		return ExpLevel;
	}
	public String getHeadId() {
		return HeadId;
	}
	public String getNickName() {
		return NickName;
	}
	public short getOfficialID() {
		return OfficialID;
	}
	public short getQuHaoId() {
		return QuHaoId;
	}
	/**
	 * Returns the value stored by setRanking.
	 */
	public int  getRandking() {
		return Ranking;
	}
	public byte getSortTrend() {
		return SortTrend;
	}
	public int getUserId() {
		return UserId;
	}
	public void setCorpName(String corpName) {
		CorpName = corpName;
	}
	public void setCountryId(byte countryId) {
		CountryId = countryId;
	}
	public void setExpLevel(short expLevel) {
		ExpLevel = expLevel;
	}
	public void setHeadId(String headId) {
		HeadId = headId;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setOfficialID(short officialID) {
		OfficialID = officialID;
	}
	public void setQuHaoId(short quHaoId) {
		QuHaoId = quHaoId;
	}
	public void setRanking(int ranking) {
		Ranking = ranking;
	}
	public void setSortTrend(byte sortTrend) {
		SortTrend = sortTrend;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	/**
	 * Declared after the methods, but getOfficialID and setOfficialID use it like the other
	 * fields; it starts at 0.
	 */
	short OfficialID;
}
