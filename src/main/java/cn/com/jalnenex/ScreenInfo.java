/*
 * Pairs a screen id, stored as a byte from -128 to 127, with its required level.
 */
package cn.com.jalnenex;

//屏数据
public class ScreenInfo {
	//屏ID<br/>
	byte ScreenID;
	//需求等级<br/>
	short RequireLv;
	
	public short getRequireLv() {
		return RequireLv;
	}
	public byte getScreenID() {
		return ScreenID;
	}
	public void setRequireLv(short requireLv) {
		RequireLv = requireLv;
	}
	public void setScreenID(byte screenID) {
		ScreenID = screenID;
	}
	
}
