/*
 * Requests the equipment traders' base information: a cooldown block, then a list of trader NPC
 * IDs.
 */
package cn.com.telrador;

import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 装备的交易商人基本信息
 * 入参：Sid*4、ActionID*1
 * 出参：ColdTimeType*1、ColdListId*1、ColdRemainSec*4、IsLimit*1、Num*2、[NpcId*2、Extra*2]
 */
public class Action5002 extends BaseAction {

	ColdInfo coldInfo;
	AppointInfo[] appointInfo;
	
	public Action5002() {
		
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5002";
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType( getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		
		// The trader count is read as a short and used directly as the array length. Each entry
		// keeps only its NPC ID and skips its extra block, so for a count of 2 the loop reads two
		// IDs and two extras.
		appointInfo = new AppointInfo[toShort()];
		for (int i = 0; i < appointInfo.length; i++) {
			appointInfo[i] = new AppointInfo();
			appointInfo[i].setTraderNpcId(toShort());
			
			short len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
	}

	public AppointInfo[] getAppointInfo() {
		return appointInfo;
	}
	
	public ColdInfo getColdInfo() {
		return coldInfo;
	}
}
