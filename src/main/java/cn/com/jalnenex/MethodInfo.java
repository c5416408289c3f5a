/*
 * Holds one MethodInfo record and names three short effect constants, 1 to 3. They share
 * SpecEffectType's type, so they can be compared with it directly.
 */
package cn.com.jalnenex;

public class MethodInfo {
	/**
	 * These are the only values named here, yet setSpecEffectType stores any short, including ones
	 * outside 1 to 3.
	 */
	public static final short EffectType1=1;
	public static final short EffectType2=2;
	public static final short EffectType3=3;
	/**
	 * EachOther and ISAll are bytes that the class stores as given, without reading any meaning
	 * from them.
	 */
	byte  EachOther;
	short  FrameNum;
	byte   ISAll;
	String MethodDetail;
	/**
	 * MethodHeadID and MethodNameHeadID are separate String fields with their own accessors, and
	 * setting one leaves the other unchanged.
	 */
	String   MethodHeadID;
	short  MethodID;
	String  MethodName;  
	String  MethodNameHeadID;
	short SpecEffectType;
	public byte getEachOther() {
		return EachOther;
	}
	public short getFrameNum() {
		return FrameNum;
	}
	public byte getISAll() {
		return ISAll;
	}
	public String getMethodDetail() {
		return MethodDetail;
	}
	public String getMethodHeadID() {
		return MethodHeadID;
	}
	public short getMethodID() {
		return MethodID;
	}
	public String getMethodName() {
		return MethodName;
	}
	public String getMethodNameHeadID() {
		return MethodNameHeadID;
	}
	public short getSpecEffectType() {
		return SpecEffectType;
	}
	public void setEachOther(byte eachOther) {
		EachOther = eachOther;
	}
	public void setFrameNum(short frameNum) {
		FrameNum = frameNum;
	}
	public void setISAll(byte isAll) {
		ISAll = isAll;
	}
	public void setMethodDetail(String methodDetail) {
		MethodDetail = methodDetail;
	}
	public void setMethodHeadID(String methodHeadID) {
		MethodHeadID = methodHeadID;
	}
	public void setMethodID(short methodID) {
		MethodID = methodID;
	}
	public void setMethodName(String methodName) {
		MethodName = methodName;
	}
	public void setMethodNameHeadID(String methodNameHeadID) {
		MethodNameHeadID = methodNameHeadID;
	}
	public void setSpecEffectType(short specEffectType) {
		SpecEffectType = specEffectType;
	}
	 
}
