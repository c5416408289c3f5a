/*
 * Fetches six trader counters with no request value besides the session id, storing them in a
 * TraderInfo created afresh on each parse.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TraderInfo;

import http.BaseAction;

public class Action1022 extends BaseAction {
	TraderInfo traderInfo;

	@Override
	public void internParseResult(byte[] data) {
		// Fixed order of five shorts with one int in fourth place; there is no extension block.
		traderInfo = new TraderInfo();
		traderInfo.setMaxSendNum(this.toShort());
		traderInfo.setRemainNum(this.toShort());
		traderInfo.setPerSendNum(this.toShort());
		traderInfo.setPerGotGold(this.toInt());
		traderInfo.setMaxRecvNum(this.toShort());
		traderInfo.setRemainRecvNum(this.toShort());
	}

	public Action1022() {
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=1022";
		return getPath();
	}

	public TraderInfo getTraderInfo() {
		return traderInfo;
	}

}
