/*
 * Holds ScreenID, ScreenName, ScreenHeadID and two byte values, DirectLayer and IsHidden, with
 * unchecked getters and setters.
 */
package cn.com.jalnenex;

public class ModelInfo {
	byte DirectLayer;
	byte IsHidden;
	String ScreenHeadID;
	 /**
	  * ScreenID is a byte, so ids above 127 need a cast and wrap to negative, for example 130
	  * becomes -126.
	  */
	 byte ScreenID;
	 String ScreenName;
	public byte getDirectLayer() {
		return DirectLayer;
	}
	public byte getIsHidden() {
		return IsHidden;
	}
	public String getScreenHeadID() {
		return ScreenHeadID;
	}
	public byte getScreenID() {
		return ScreenID;
	}
	public String getScreenName() {
		return ScreenName;
	}
	public void setDirectLayer(byte directLayer) {
		DirectLayer = directLayer;
	}
	public void setIsHidden(byte isHidden) {
		IsHidden = isHidden;
	}
	public void setScreenHeadID(String screenHeadID) {
		ScreenHeadID = screenHeadID;
	}
	public void setScreenID(byte screenID) {
		ScreenID = screenID;
	}
	public void setScreenName(String screenName) {
		ScreenName = screenName;
	}


}
