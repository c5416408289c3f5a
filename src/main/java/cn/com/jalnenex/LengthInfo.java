/*
 * Pairs a LimitId with a LimitLength and defines seven byte constants.
 */
package cn.com.jalnenex;

public class LengthInfo {
	/**
	 * The constants run from 1 to 7 with no repeats. Declaration order differs from numeric order,
	 * since LETTER is 2 and CHAT is 1.
	 */
	public static final byte LETTER = 2;
	public static final byte CHAT = 1;
	public static final byte FLAG = 3;
	public static final byte SIGNATURE = 4;
	public static final byte IDNUM = 5;
	public static final byte PASSWORD = 6;
	public static final byte LEITAICHAT = 7;

	short LimitLength;
	short LimitId;

	public short getLimitId() {
		return LimitId;
	}

	public short getLimitLength() {
		return LimitLength;
	}

	public void setLimitId(short limitId) {
		LimitId = limitId;
	}

	public void setLimitLength(short limitLength) {
		LimitLength = limitLength;
	}

}
