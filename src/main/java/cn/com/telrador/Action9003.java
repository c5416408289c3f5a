/*
 * Builds a page address from the configured pay host and the PayRecord path. Its query matches
 * Action9002's, including OrderStat 2; only the page path differs.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.calnovan.Constant;

import http.BaseAction;

/**
 * 充值纪录WEB主页
 * 
 */
public class Action9003 extends BaseAction {
	private String url = ConfigurationInfo.getInstance().getPay()
			+ "/record/PayRecord.aspx?";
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
