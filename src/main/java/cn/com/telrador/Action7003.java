/*
 * Asks the server for update and version information. The request carries the session id, a mobile
 * type constant and the configured channel id. The reply gives a forced-download flag, a download
 * URL, a counted list of resource-type and server-version pairs (each with an extension block), a
 * forced-update tip and a resource-check flag. Callers read these through the getters after the
 * parse.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.calnovan.Constant;

import http.BaseAction;

public class Action7003 extends BaseAction {
	
	private byte isMustUpdate;//是否强制客户端下载	0不下1下
	private String downLoadUrl;// 下载url
	private short[] versionType;// 资源类型
	private short[] serverVersion;// 服务器版本号
	String MustUpdateTips;// 强制更新提示
	byte ResVerCheck;// 资源检测标识	0否1是
	
	@Override
	public String buildUrl() {
		
		// Mobile type comes from a shared constant and RetailID from the ConfigurationInfo
		// singleton, so both are fixed per client rather than per call.
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() 
		+ "&ActionID=7003&MobileType=" + Constant.mobileType+ "&RetailID="
				+ ConfigurationInfo.getInstance().getChannel();
		
		return getPath();
	}

	public String getDownLoadUrl() {
		return downLoadUrl;
	}

	public byte getIsMustUpdate() {
		return isMustUpdate;
	}

	public String getMustUpdateTips() {
		return MustUpdateTips;
	}

	public byte getResVerCheck() {
		return ResVerCheck;
	}

	public short[] getServerVersion() {
		return serverVersion;
	}

	public short[] getVersionType() {
		return versionType;
	}

	@Override
	public void internParseResult(byte[] bytes) {

		isMustUpdate = getByte(); 
		downLoadUrl = toString();

		// The pair count is a short; a value of 0 gives two empty arrays.
		short actionlen =  (short) toShort();
		
		// The two arrays are parallel: index i of versionType pairs with index i of serverVersion.
		versionType = new short[actionlen];
		serverVersion = new short[actionlen];

		for (int i = 0; i < actionlen; i++) {
			versionType[i] = (short) toShort();
			serverVersion[i] = (short) toShort();

			// 预留扩展结构
			short TotalSize = toShort();
			// Each pair ends with an extension block that is skipped by its length, keeping the
			// next pair aligned.
			if (TotalSize > 0) {
				skipBytes(TotalSize);
			}
		}
		
		// The tip and the resource-check flag follow the whole pair list and must be read after
		// it.
		MustUpdateTips = toString();
		ResVerCheck = getByte();
		
	}

}
