/*
 * Requests action 9025 with only the session id and fills a new GuoKuInfo from the response. It
 * reads, in this order, four ints, a reward status byte and a growth speed short.
 */
package cn.com.telrador;

import cn.com.jalnenex.GuoKuInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9025 extends BaseAction {
	GuoKuInfo guoKuInfo;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9025;
		return getPath();
	}

	public GuoKuInfo getGuoKuInfo() {
		return guoKuInfo;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		guoKuInfo = new GuoKuInfo();
		guoKuInfo.setMaxNationalTreasury(toInt());
		guoKuInfo.setCurNationalTreasury(toInt());
		guoKuInfo.setRemainRewardNum(toInt());
		guoKuInfo.setRewardGold(toInt());
		guoKuInfo.setGotRewardStat(getByte());
		guoKuInfo.setGrowSpeed(toShort());
	}

}
