/*
 * Pairs a short Lv with a String LvName, both set and read without checks.
 */
package cn.com.jalnenex;

public class LevelInfo {
	String LvName;
	short Lv;

	public short getLv() {
		return Lv;
	}

	public String getLvName() {
		return LvName;
	}

	public void setLv(short lv) {
		Lv = lv;
	}

	public void setLvName(String lvName) {
		LvName = lvName;
	}

}
