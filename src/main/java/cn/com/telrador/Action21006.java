/*
 * Asks which client and resource versions the server has, sending the client's own version, and
 * reads the download host along with a list of resource names and versions.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ResourceInfo;
import cn.com.calnovan.Constant;

import http.BaseAction;

//下载客户端，资源
public class Action21006 extends BaseAction {

	String ClientRV;
	String ServerRV;
	String DownLoadHost;
	ResourceInfo[] resourceInfo;

	public Action21006(String clientRV) {
		// The request goes to the URL from ConfigurationInfo.
		this.Ip2 = ConfigurationInfo.getInstance().getUrl();
		this.ClientRV = clientRV;
	}

	public String getDownLoadHost() {
		return DownLoadHost;
	}

	public ResourceInfo[] getResourceInfo() {
		return resourceInfo;
	}

	public String getServerRV() {
		return ServerRV;
	}

	@Override
	public String buildUrl() {
		// The sid, mobile type, fixed MobileSubType and ClientRV all go into the URL.
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=21006&Mobiletype="+Constant.mobileType+"&MobileSubType=41&ClientRV="+ClientRV;
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] p) {
		ServerRV = toString();
		DownLoadHost = toString();
		// The count is read as an int here, unlike the short counts used elsewhere, and sizes the
		// array directly.
		int nums = toInt();
		resourceInfo = new ResourceInfo[nums];
		for (int i = 0; i < nums; i++) {
			resourceInfo[i] = new ResourceInfo();
			resourceInfo[i].setResourceName(toString());
			resourceInfo[i].setRVersion(toString());
			// The trailing extra bytes of each resource are skipped to stay aligned.
			short length = toShort();
			if(length>0)
			{
				skipBytes(length);//跳过剩下的字节
			}
		}
	}

}
