/*
 * Builds an absolute page address rather than an action request. It joins the configured pay host
 * and a fixed page path, then adds game type, mobile type, passport id and quhaoid.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.calnovan.Constant;

import http.BaseAction;

/**
 * 充值地址
 * 
 */
public class Action9001 extends BaseAction {
	private String url = ConfigurationInfo.getInstance().getPay()
			+ "/paycenter/wapcard.aspx?";

	public String getUrl() {
		path = "gametype=" + Constant.GAMETYPE + "&mobiletype="
				+ Constant.mobileType
				+ "&passportid="
				+ MyData.getInstance().getMyUser().getPassportID()
				+ "&quhaoid=" + MyData.getInstance().getQuhaoid();
		return url + getPath();
	}
}
