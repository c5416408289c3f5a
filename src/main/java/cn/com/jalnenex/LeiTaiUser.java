/*
 * Holds one LeiTaiUser record as package-private fields with public getters and setters and only
 * the default constructor. Nothing is checked, so unset Strings are null and unset numbers are 0.
 */
package cn.com.jalnenex;

public class LeiTaiUser {
	/**
	 * LeiTaiId has the same short type as LeiTaiInfo.LeiTaiId, so the two can be compared
	 * directly.
	 */
	short LeiTaiId;
	short LeiXing;

	short ExpLevel;
	short ShouLeiCiShu;
	String NickName;
	String HeadId;
	String CountryName;
	int LeiZuId;
	/**
	 * CorpLeizuID is a String while LeiZuId is an int. The two are stored separately, and neither
	 * setter touches the other.
	 */
	String CorpLeizuID;
	int JiangJinLeiJi;
	public String getCorpLeizuID() {
		return CorpLeizuID;
	}
	public String getCountryName() {
		return CountryName;
	}
	public short getExpLevel() {
		return ExpLevel;
	}
	public String getHeadId() {
		return HeadId;
	}
	public int getJiangJinLeiJi() {
		return JiangJinLeiJi;
	}
	public short getLeiTaiId() {
		return LeiTaiId;
	}
	public short getLeiXing() {
		return LeiXing;
	}
	public int getLeiZuId() {
		return LeiZuId;
	}
	public String getNickName() {
		return NickName;
	}
	public short getShouLeiCiShu() {
		return ShouLeiCiShu;
	}
	public void setCorpLeizuID(String corpLeizuID) {
		CorpLeizuID = corpLeizuID;
	}
	public void setCountryName(String countryName) {
		CountryName = countryName;
	}
	public void setExpLevel(short expLevel) {
		ExpLevel = expLevel;
	}
	public void setHeadId(String headId) {
		HeadId = headId;
	}
	public void setJiangJinLeiJi(int jiangJinLeiJi) {
		JiangJinLeiJi = jiangJinLeiJi;
	}
	public void setLeiTaiId(short leiTaiId) {
		LeiTaiId = leiTaiId;
	}
	public void setLeiXing(short leiXing) {
		LeiXing = leiXing;
	}
	public void setLeiZuId(int leiZuId) {
		LeiZuId = leiZuId;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setShouLeiCiShu(short shouLeiCiShu) {
		ShouLeiCiShu = shouLeiCiShu;
	}

}
