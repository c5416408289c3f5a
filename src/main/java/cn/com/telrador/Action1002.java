/*
 * Builds the query for protocol 1002, network access without a session, sending only the action
 * number, platform, game type and channel. internParseResult reads the passport id from the reply
 * and keeps it on this instance. The caller retrieves it through getPassportID after parsing.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.calnovan.Constant;

import http.BaseAction;

public class Action1002 extends BaseAction {
	private String PassportID;
	public Action1002() {

	}
	/**
	 * 1002:WIFI或运营商互联网接入
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	ActionID	USHORT		协议号			<font color="#ff0000"> (u:必须)</font>
	 * 	MobileType	USIGNED CHAR	平台类型	<font color="#ff0000"> (u:必须)</font>
	 * 	GameType	USIGNED CHAR	游戏类型	<font color="#ff0000"> (u:必须)</font>
	 * 	RetailID	INT			渠道号		<font color="#ff0000"> (u:必须)</font>
	 * 	Response:
	 * 	Stat		USIGNED CHAR	状态码		<font color="#ff0000"> (u:必须)</font>
	 * 	Message		STRING		状态描述	<font color="#ff0000"> (u:必须)</font>
	 * 	PassportID	STRING 		渠道分配通行证ID 	<font color="#ff0000"> (u:必须)</font>
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		path = "ActionID=1002&MobileType=" + Constant.mobileType+ "&GameType=" + Constant.GAMETYPE
				+ "&RetailID=" + (ConfigurationInfo.getInstance().getChannel());
		return getPath();
	}
	public String getPassportID() {
		return PassportID;
	}
	@Override
	public void internParseResult(byte[] buffer) {
		// Only the PassportID string is read from the reply. Before a reply is parsed,
		// getPassportID returns null.
		PassportID=toString();
	}

}
