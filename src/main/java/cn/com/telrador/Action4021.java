/*
 * Sends a talent-upgrade request and parses the status, the message and the updated modules into
 * TrustInfo entries.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrustInfo;

import http.BaseAction;

/*
 * 升级基本才能
 * 入参：Sid*4、ActionID*1、[Mid*2、Money*4]
 * 出参：stat*1、message*2、modueSize*2、（curModule）SEC_ModuleId*2、SEC_CurInfo*2、SEC_ColdRemainSec*4、SEC_ModueStat*1、Extra*2
 */
public class Action4021 extends BaseAction {

	TrustInfo[] trustInfo;
	byte stat;//消息状态
	String message;//消息内容
	
	String parameter;
	
	/**
	 * parameter is appended to the URL verbatim and nothing here encodes it, so it must carry its
	 * own leading "&", as in "&Mid=2&Money=100".
	 */
	public Action4021(String parameter) {
		this.parameter = parameter;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4021" + parameter;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		stat = getByte();
		message = toString();
		// The module count is read and used as the array length in one step. Each entry then reads
		// ID, info text, remaining cooldown seconds and state, and skips its extra block.
		trustInfo = new TrustInfo[toShort()];
		for (int i = 0; i < trustInfo.length; i++) {
			trustInfo[i] = new TrustInfo();
			trustInfo[i].setSEC_ModuleId( toShort());
			trustInfo[i].setSEC_CurInfo(toString());
			trustInfo[i].setSEC_ColdRemainSec( toInt());
			trustInfo[i].setSEC_ModuleStat( getByte());
			
			short len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
	}
	
	public String getMessage() {
		return message;
	}
	
	public byte getStat() {
		return stat;
	}
	
	public TrustInfo[] getTrustInfo() {
		return trustInfo;
	}
}
