/*
 * Fetches, through action 3008, a force description string followed by a counted list of
 * StrategyInfo entries. internParseResult reads both from the current reply position. The getters
 * return null until parsing has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.StrategyInfo;

import http.BaseAction;

public class Action3008 extends BaseAction {
	String ForceInfo;
	StrategyInfo strategyInfo[];
	short ForceId;
	short BuduiID;
	public Action3008(short forceId, short buduiID) {
		this.ForceId = forceId;
		this.BuduiID = buduiID;
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3008&ForceId="+ForceId+"&BuduiID="+BuduiID;
		 return getPath();
	}
	public String getForceInfo() {
		return ForceInfo;
	}
	public StrategyInfo[] getStrategyInfo() {
		return strategyInfo;
	}
	@Override
	public void internParseResult(byte[] data) {
		ForceInfo = toString();
		// A zero count gives an empty array. A negative count makes the array allocation throw
		// NegativeArraySizeException.
		short length = toShort();
		strategyInfo = new StrategyInfo[length];
		// Each entry holds a nickname, a level short and a GuID string, in that order. It is
		// followed by an extension whose length prefix decides how many bytes are skipped.
		for (int i = 0; i < strategyInfo.length; i++) {
			strategyInfo[i]= new StrategyInfo();
			strategyInfo[i].setNickName(toString());
			strategyInfo[i].setUserIDLV(toShort());
			strategyInfo[i].setGuID(toString());
			short exlength = toShort();
			if(exlength>0){
				skipBytes(exlength);
			}
		}
	}

}
