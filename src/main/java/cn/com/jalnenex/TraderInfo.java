/*
 * Holds five short counts and limits for sending and receiving, plus one int, PerGotGold. The
 * setters assign values as given and check no value against another.
 */
package cn.com.jalnenex;

public class TraderInfo {

	short MaxRecvNum;
	short MaxSendNum;
	/**
	 * PerGotGold is the only int field; the short fields hold values up to 32767.
	 */
	int PerGotGold;
	short PerSendNum;
	short RemainNum;
	short RemainRecvNum;

	public short getMaxRecvNum() {
		return MaxRecvNum;
	}

	public short getMaxSendNum() {
		return MaxSendNum;
	}

	public int getPerGotGold() {
		return PerGotGold;
	}

	public short getPerSendNum() {
		return PerSendNum;
	}

	public short getRemainNum() {
		return RemainNum;
	}

	public short getRemainRecvNum() {
		return RemainRecvNum;
	}

	public void setMaxRecvNum(short maxRecvNum) {
		MaxRecvNum = maxRecvNum;
	}

	public void setMaxSendNum(short maxSendNum) {
		MaxSendNum = maxSendNum;
	}

	public void setPerGotGold(int perGotGold) {
		PerGotGold = perGotGold;
	}

	public void setPerSendNum(short perSendNum) {
		PerSendNum = perSendNum;
	}

	public void setRemainNum(short remainNum) {
		RemainNum = remainNum;
	}

	public void setRemainRecvNum(short remainRecvNum) {
		RemainRecvNum = remainRecvNum;
	}

}
