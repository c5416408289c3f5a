/*
 * Sends the recruit request for one NPC and parses the reply in four parts read in wire order.
 * First come the status and gold spent, then an AppointShopInfo with messages, equipment IDs and
 * the newly got NPC ID. The updated trader list and a trailing cooldown block follow. The trader
 * list and cooldown have the same layouts as in Action5002.
 */
package cn.com.telrador;

import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.AppointShopInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 收徒
 * 入参：Sid*4、ActionID*1、NpcId*2
 * 出参：Estat*1、ConsumeGold*4、MessageInfo*2、EquipShopId*2、EquipStorageId*4、SellEquipTips*2、ConfirmTips*2、GotNewNpcId*2、Num*2、[NpcId*2、Extra*2]、ColdTimeType*1、ColdListId*1、ColdRemainSec*4、IsLimit*1
 * AppointInfo
 */
public class Action5003 extends BaseAction {
	
	byte Estat;
	int ConsumeGold;
	AppointShopInfo appointShopInfo;
	AppointInfo[] appointInfo;
	ColdInfo coldInfo;
	
	short NpcId;

	public Action5003(short NpcId) {
		this.NpcId = NpcId;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5003" + "&NpcId=" + NpcId;
		return this.getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		Estat = getByte();
		ConsumeGold = toInt();

		appointShopInfo = new AppointShopInfo();
		appointShopInfo.setMessageInfo(toString());
		appointShopInfo.setEquipShopId(toShort());
		appointShopInfo.setEquipStorageId(toInt());
		appointShopInfo.setSellEquipTips( toString());
		appointShopInfo.setConfirmTips(toString());
		appointShopInfo.setGotNewNpcId(toShort());
		
		// Each trader entry keeps its NPC ID and skips its extra block by length. The cooldown is
		// read only after the last entry, so the count decides where those four fields start.
		appointInfo = new AppointInfo[toShort()];
		for (int i = 0; i < appointInfo.length; i++) {
			appointInfo[i] = new AppointInfo();
			appointInfo[i].setTraderNpcId(toShort());
			
			short len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
		
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
	}
	
	public byte getEstat() {
		return Estat;
	}

	public int getConsumeGold() {
		return ConsumeGold;
	}
	
	public AppointInfo[] getAppointInfo() {
		return appointInfo;
	}
	
	public AppointShopInfo getAppointShopInfo() {
		return appointShopInfo;
	}
	
	public ColdInfo getColdInfo() {
		return coldInfo;
	}
}
