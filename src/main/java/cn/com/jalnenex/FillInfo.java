/*
 * Holds a description string and an int channel id in private fields, each with a plain getter and
 * setter.
 */
package cn.com.jalnenex;

/*****
 * 联动搜索信息
 * 
 *
 */
public class FillInfo {
	
	private String fillDesc;
	private int fillChannelID;
	
	public int getFillChannelID() {
		return fillChannelID;
	}
	public String getFillDesc() {
		return fillDesc;
	}
	public void setFillChannelID(int fillChannelID) {
		this.fillChannelID = fillChannelID;
	}
	public void setFillDesc(String fillDesc) {
		this.fillDesc = fillDesc;
	}
	
}
