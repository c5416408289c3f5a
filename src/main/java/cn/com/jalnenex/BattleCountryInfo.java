/*
 * Describes one country side in a battle by ID, broadcast text, progress, total points and member
 * names.
 */
package cn.com.jalnenex;

public class BattleCountryInfo {

	byte CountryId;
	String ADAddMsg;// 广播信息
	short CurPro;// 当前进度
	int Points;// 总积分
	/**
	 * setUserName stores the caller's array itself, so later changes the caller makes to it show
	 * through getUserName.
	 */
	String UserName[];// 成员列表

	public String getADAddMsg() {
		return ADAddMsg;
	}

	public byte getCountryId() {
		return CountryId;
	}

	public short getCurPro() {
		return CurPro;
	}

	public int getPoints() {
		return Points;
	}

	public String[] getUserName() {
		return UserName;
	}

	public void setADAddMsg(String aDAddMsg) {
		ADAddMsg = aDAddMsg;
	}

	public void setCountryId(byte countryId) {
		CountryId = countryId;
	}

	public void setCurPro(short curPro) {
		CurPro = curPro;
	}

	public void setPoints(int points) {
		Points = points;
	}

	public void setUserName(String userName[]) {
		UserName = userName;
	}

}
