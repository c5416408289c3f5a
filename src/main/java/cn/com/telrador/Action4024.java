/*
 * Reads the talent overview: the secret-art level, the maximum number of talents to show, and one
 * TrustInfo per listed talent.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrustInfo;

import http.BaseAction;

/*
 * 读取才能信息
 * 入参：Sid*4、ActionID*1
 * 出参：SEC_Level*2、MaxNum*2、Num*2、[ID*2、SEC_CurInfo*2、SEC_ColdRemainSec*4、SEC_ModueStat*1、Extra*2]
 */
public class Action4024 extends BaseAction {

	short level;//秘术等级
	short maxNum;//显示才能上限
	
	TrustInfo[] trustInfo;
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4024";
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		// level and maxNum precede the count, so they must be read first. The entry count follows,
		// then each entry with its extra block skipped by length.
		level = toShort();
		maxNum = toShort();
		trustInfo = new TrustInfo[toShort()];
		for (int i = 0; i < trustInfo.length; i++) {
			trustInfo[i] = new TrustInfo();
			trustInfo[i].setSEC_ModuleId( toShort());
			trustInfo[i].setSEC_CurInfo( toString());
			trustInfo[i].setSEC_ColdRemainSec( toInt());
			trustInfo[i].setSEC_ModuleStat( getByte());
			
			short len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
	}
	
	public short getLevel() {
		return level;
	}
	
	public short getMaxNum() {
		return maxNum;
	}
	
	public TrustInfo[] getTrustInfo() {
		return trustInfo;
	}
}
