/*
 * Holds MagicTypeID, MagicTypeDesc and the short MagicNeedBowlderNum, each exposed through an
 * unchecked getter and setter.
 */
package cn.com.jalnenex;

public class MagicInfo {
	/**
	 * A short holds values up to 32767, and larger ints need a cast that wraps, so casting 40000
	 * gives -25536.
	 */
	short MagicNeedBowlderNum;
	String MagicTypeDesc;
	short MagicTypeID;

	public short getMagicNeedBowlderNum() {
		return MagicNeedBowlderNum;
	}

	public String getMagicTypeDesc() {
		return MagicTypeDesc;
	}

	public short getMagicTypeID() {
		return MagicTypeID;
	}

	public void setMagicNeedBowlderNum(short magicNeedBowlderNum) {
		MagicNeedBowlderNum = magicNeedBowlderNum;
	}

	public void setMagicTypeDesc(String magicTypeDesc) {
		MagicTypeDesc = magicTypeDesc;
	}

	public void setMagicTypeID(short magicTypeID) {
		MagicTypeID = magicTypeID;
	}

}
