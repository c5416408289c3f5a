/*
 * Builds the query for protocol 1001, the default login, and reads its reply into the shared user
 * object held by MyData. buildUrl puts the session id, platform, game type, channel number and the
 * device's Android ID into the inherited path field. Once a response is available,
 * internParseResult reads the reply fields in wire order and stores each one on MyData's current
 * user. fetch_status collects telephony properties into a block of text, and the other methods
 * here never call it.
 */
package cn.com.telrador;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.calnovan.Constant;

import http.BaseAction;

public class Action1001 extends BaseAction {

	/**
	 * Reads the ANDROID_ID setting through the game activity's content resolver.
	 * GameActivity.context must already be set, or the lookup throws, and buildUrl absorbs that
	 * exception.
	 */
	private String getAndroidId() {
		String androidId = android.provider.Settings.System.getString(
				GameActivity.context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return androidId;
	}

	/**
	 * 1001:默认登录请求协议
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	Sid			STRING		会话ID		<font color="#ff0000"> (u:必须)</font>
	 * 	ActionID	USHORT		协议号		<font color="#ff0000"> (u:必须)</font>
	 * 	MobileType	USIGNED CHAR	平台类型	<font color="#ff0000"> (u:必须)</font>
	 * 	GameType	USIGNED CHAR	游戏类型	<font color="#ff0000"> (u:必须)</font>
	 * 	RetailID	INT			渠道号		<font color="#ff0000"> (u:必须)</font>
	 * 	UdId		STRING 	Android系统下的设备标识ID 	<font color="#ff0000"> (u:必须)</font>
	 * 	Response:
	 * 	Stat		USIGNED CHAR	状态码		<font color="#ff0000"> (u:必须)</font>
	 * 	Message		STRING		状态描述	<font color="#ff0000"> (u:必须)</font>
	 * 	Sid			STRING 		会话ID	 	<font color="#ff0000"> (u:必须)</font>
	 * 	UserID		UNT			玩家ID 		<font color="#ff0000"> (u:必须)</font>
	 * 	NickName	STRING 		昵称 		<font color="#ff0000"> (u:必须)</font>
	 * 	RegTime		DATETIME 	注册时间	<font color="#ff0000"> (u:必须)</font>
	 * 	HeadId 		STRING 		配置表中的HeadId	 	<font color="#ff0000"> (u:必须)</font>
	 * 	GuideId 	USIGNED CHAR 新手指导开关设置	<font color="#ff0000"> (u:必须)</font>
	 * 	NoviceGuideId USHORT 记录新手引导id	<font color="#ff0000"> (u:必须)</font>
	 * 	PassportID STRING 通行证这里是渠道生成的ID	<font color="#ff0000"> (u:必须)</font>
	 * 	Pwd STRING 通行证密码	<font color="#ff0000"> (u:必须)</font>
	 * 	ChatSysPid STRING 聊天服务器帐号	<font color="#ff0000"> (u:必须)</font>
	 * 	ChatSysPwd STRING 聊天服务器密码	<font color="#ff0000"> (u:必须)</font>
	 * 	ChatServerHost STRING 聊天服务器地址:ip:port多个用;分格	<font color="#ff0000"> (u:必须)</font>
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		// An exception here, such as a missing user or configuration instance, is only printed.
		// path then keeps whatever it held before, and the UdId suffix is still appended to it.
		try {
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
					+ "&ActionID=1001&MobileType=" + Constant.mobileType + "&GameType=" + Constant.GAMETYPE
					+ "&RetailID=" + (ConfigurationInfo.getInstance().getChannel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This step has its own try, so a failure reading the device id drops only the UdId
		// parameter and keeps the login fields already in path. A null id is appended as the text
		// null.
		try{
			path +="&UdId="+getAndroidId();
		}catch(Exception e){}
		
		return getPath();
	}
	
	/**
	 * Joins fifteen TelephonyManager properties into one string, one name = value line each, every
	 * line ending in a newline. A property the platform returns as null is written as the text
	 * null.
	 */
	public String fetch_status(){
		String status = "";
		
		TelephonyManager telephonyManager = (TelephonyManager) GameActivity.context
		.getSystemService(GameActivity.context.TELEPHONY_SERVICE);
		status += "DeviceId(IMEI) = " + telephonyManager.getDeviceId()+"\n";
		status += "DeviceSoftwareVersion = " + telephonyManager.getDeviceSoftwareVersion()+"\n";
		status += "Line1Number = "	+ telephonyManager.getLine1Number()+"\n";
		status += "NetworkCountryIso = "	+ telephonyManager.getNetworkCountryIso()+"\n";
		status += "NetworkOperator = " + telephonyManager.getNetworkOperator()+"\n";
		status += "NetworkOperatorName = " + telephonyManager.getNetworkOperatorName()+"\n";
		status += "NetworkType = " + telephonyManager.getNetworkType()+"\n";
		status += "PhoneType = " + telephonyManager.getPhoneType()+"\n";
		status += "SimCountryIso = " + telephonyManager.getSimCountryIso()+"\n";
		status += "SimOperator = " + telephonyManager.getSimOperator()+"\n";
		status += "SimOperatorName = " + telephonyManager.getSimOperatorName()+"\n";
		status += "SimSerialNumber = " + telephonyManager.getSimSerialNumber()+"\n";
		status += "SimState = " + telephonyManager.getSimState()+"\n";
		status += "SubscriberId(IMSI) = " + telephonyManager.getSubscriberId()+"\n";
		status += "VoiceMailNumber = " + telephonyManager.getVoiceMailNumber()+"\n";
		
		return status;
		
	}

	@Override
	public void internParseResult(byte[] buffer) {
		// Each reader call consumes the next reply field, so the order of calls must match the
		// 1001 response layout from Sid through ChatServerHost. Reading starts at Sid, and the
		// buffer argument itself is never referenced.
		MyData.getInstance().getMyUser().setSessionId(toString());
		MyData.getInstance().getMyUser().setUserId(toInt());
		MyData.getInstance().getMyUser().setNickName(toString());
		MyData.getInstance().getMyUser().setRegTime(toDateTime());
		MyData.getInstance().getMyUser().setHeadId(toString());
		// GuideId is read as a single byte and NoviceGuideId as a short. Swapping these two
		// readers would shift every string read after them.
		MyData.getInstance().getMyUser().setGuideID(getByte());
		MyData.getInstance().getMyUser().setNoviceGuideId(toShort());
		MyData.getInstance().getMyUser().setPassportID(toString());
		MyData.getInstance().getMyUser().setPassword(toString());
		MyData.getInstance().getMyUser().setChatSysPid(toString());
		MyData.getInstance().getMyUser().setChatSysPwd(toString());
		MyData.getInstance().getMyUser().setChatServerHost(toString());
	}

}
