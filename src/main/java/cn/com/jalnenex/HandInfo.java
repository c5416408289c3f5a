/*
 * Holds three values for one hand entry, GFRaisePercent, HandId and UseResourceNum, each with a
 * getter and a setter. Nothing is computed, and all three read 0 until set.
 */
package cn.com.jalnenex;

public class HandInfo {
	short GFRaisePercent;
	short HandId;
	int UseResourceNum;

	public short getGFRaisePercent() {
		return GFRaisePercent;
	}

	public short getHandId() {
		return HandId;
	}

	public int getUseResourceNum() {
		return UseResourceNum;
	}

	public void setGFRaisePercent(short gFRaisePercent) {
		GFRaisePercent = gFRaisePercent;
	}

	public void setHandId(short handId) {
		HandId = handId;
	}

	public void setUseResourceNum(int useResourceNum) {
		UseResourceNum = useResourceNum;
	}

}
