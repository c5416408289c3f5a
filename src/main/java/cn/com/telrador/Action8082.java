/*
 * Sends action 8082 and keeps the returned status byte and message here. It writes the returned
 * coin, soldier, food, military and obtain counts straight into the shared MyData and its current
 * User.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action8082 extends BaseAction {

	byte Estat;
	String SMessage;

	public Action8082() {
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8082";
		return this.getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getSMessage() {
		return SMessage;
	}

	@Override
	public void internParseResult(byte[] buff) {

		Estat = getByte();
		SMessage = toString();
		MyData mydata = MyData.getInstance();

		User user = mydata.getMyUser();
		// The gold and Miq coin values come before the four MyData counts, so these reads must
		// stay in this order.
		user.setGoldCoin(toInt());
		user.setMiqCoin(toInt());

		mydata.setSoldierNum(toInt());
		mydata.setFoodNum(toInt());
		mydata.setMilitaryNum(toInt());
		mydata.setObtainNum(toInt());

	}

}
