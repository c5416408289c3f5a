/*
 * Pairs a LandHeadID string with a byte LandID, and stores and returns both unchanged.
 */
package cn.com.jalnenex;

public class LandHeadInfo {
	String LandHeadID;
	byte LandID;

	public String getLandHeadID() {
		return LandHeadID;
	}

	public byte getLandID() {
		return LandID;
	}

	public void setLandHeadID(String landHeadID) {
		LandHeadID = landHeadID;
	}

	public void setLandID(byte landID) {
		LandID = landID;
	}

}
