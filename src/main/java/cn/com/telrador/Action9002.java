/*
 * Builds a page address from the configured pay host and the ConsumeRecord path. The query carries
 * game type, mobile type, passport id, an OrderStat fixed at 2, and quhaoid.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.calnovan.Constant;

import http.BaseAction;

/**
 * 消费记录
 * 
 */
public class Action9002 extends BaseAction {
	private String url = ConfigurationInfo.getInstance().getPay()
			+ "/record/ConsumeRecord.aspx?";
	private byte drderStat = 2;

	public String getUrl() {
		path = "gametype=" + Constant.GAMETYPE + "&mobiletype="
				+ Constant.mobileType + "&passportid="
				+ MyData.getInstance().getMyUser().getPassportID()
				+ "&OrderStat=" + drderStat + "&quhaoid="
				+ MyData.getInstance().getQuhaoid();
		return url + getPath();
	}
}
