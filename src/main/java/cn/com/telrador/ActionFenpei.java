/*
 * Builds a page address from the configured pay host and the wapfpcoin path. The query carries
 * game type, mobile type, passport id and quhaoid.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.calnovan.Constant;

import http.BaseAction;

/**
 * 分配财富
 * 
 */
public class ActionFenpei extends BaseAction {
	private String url = ConfigurationInfo.getInstance().getPay()
			+ "/paycenter/wapfpcoin.aspx?";

	public String getUrl() {
		path = "gametype=" + Constant.GAMETYPE + "&mobiletype="
				+ Constant.mobileType
				+ "&passportid="
				+ MyData.getInstance().getMyUser().getPassportID()
				+ "&quhaoid=" + MyData.getInstance().getQuhaoid();
		return url + getPath();
	}
}
