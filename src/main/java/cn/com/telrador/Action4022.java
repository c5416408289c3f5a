/*
 * Reads the information of one module, given by Mid, and parses status, message and module entries
 * in the same layout as Action4021.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrustInfo;

import http.BaseAction;

/*
 * 读取指定模块信息
 * 入参：Sid*4、ActionID*1、Mid*2
 * 出参：stat*1、message*2、modueSize*2、（curModule）SEC_ModuleId*2、SEC_CurInfo*2、SEC_ColdRemainSec*4、SEC_ModueStat*1、Extra*2
 */
public class Action4022 extends BaseAction {

	TrustInfo[] trustInfo;
	byte stat;//消息状态
	String message;//消息内容
	
	short Mid;
	
	public Action4022(short Mid) {
		this.Mid = Mid;
	}
	
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4022" + "&Mid=" + Mid;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		stat = getByte();
		message = toString();
		// Each entry is an ID, an info string, remaining cooldown seconds and a state byte,
		// followed by an extra block skipped by its length. A count of zero leaves an empty array.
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
