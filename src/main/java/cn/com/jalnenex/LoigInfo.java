/*
 * Carries userName, passWord and two byte flags as mutable fields, set and read through accessors
 * without checks.
 */
package cn.com.jalnenex;

public class LoigInfo {
	String userName;
	String passWord;
	/**
	 * isMemory and isBrainpower are bytes, not booleans, so callers choose the values they store.
	 */
	byte isMemory;
	byte isBrainpower;

	public byte getIsBrainpower() {
		return isBrainpower;
	}

	public byte getIsMemory() {
		return isMemory;
	}

	public String getPassWord() {
		return passWord;
	}

	public String getUserName() {
		return userName;
	}

	public void setIsBrainpower(byte isBrainpower) {
		this.isBrainpower = isBrainpower;
	}

	public void setIsMemory(byte isMemory) {
		this.isMemory = isMemory;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
