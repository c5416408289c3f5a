/*
 * Uses the same request and reply layout as Action3060 but sends ActionID 3061: a BuduiID with the
 * cached ForceId goes out, and a description, an int price and a Pesentation string come back.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 鼓舞动作
 *
 */
public class Action3061 extends BaseAction{
	String  EncourageDesc;
	int EncouragePrice;
	String Pesentation;
	short ForceId=MyData.getInstance().getForceId();
	short BuduiID;
	public Action3061(short buduiID){
		this.BuduiID=buduiID;
	}
	@Override
	public String buildUrl() {
		path="Sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=3061"+"&ForceId="+ForceId+"&BuduiID="+BuduiID;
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
		// The three fields are read in sequence, so reordering these reads would mix them up.
		EncourageDesc=toString();
		EncouragePrice=toInt();
		Pesentation=toString();
		
	}

}
