/*
 * Holds an id, a description string and a LinkColorId byte for one hatred entry. The setters store
 * values unchecked, and HatredDesc reads null until set.
 */
package cn.com.jalnenex;

public class HatredInfo {
	String HatredDesc;
	short HatredID;
	byte LinkColorId;

	public String getHatredDesc() {
		return HatredDesc;
	}

	public short getHatredID() {
		return HatredID;
	}

	public byte getLinkColorId() {
		return LinkColorId;
	}

	public void setHatredDesc(String hatredDesc) {
		HatredDesc = hatredDesc;
	}

	public void setHatredID(short hatredID) {
		HatredID = hatredID;
	}

	public void setLinkColorId(byte linkColorId) {
		LinkColorId = linkColorId;
	}
}
