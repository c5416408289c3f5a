/*
 * Requests action 3060 for one BuduiID under the ForceId cached in MyData, then reads a
 * description string, an int price and a Pesentation string from the reply, in that order.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3060 extends BaseAction{
	String  EncourageDesc;
	int EncouragePrice;
	String Pesentation;
	/**
	 * Set once when the object is built, so a later change to MyData's force id does not reach an
	 * existing instance's URL.
	 */
	short ForceId=MyData.getInstance().getForceId();
	short BuduiID;
	public Action3060(short buduiID){
		this.BuduiID=buduiID;
	}
	@Override
	public String buildUrl() {
		path="Sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=3060"+"&ForceId="+ForceId+"&BuduiID="+BuduiID;
		return getPath();
	}

	public String getEncourageDesc() {
		return EncourageDesc;
	}

	public int getEncouragePrice() {
		return EncouragePrice;
	}

	public String getPesentation() {
		return Pesentation;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		EncourageDesc=toString();
		EncouragePrice=toInt();
		Pesentation=toString();
		
	}

}
