/*
 * Buys a quantity of one shop item and parses the status, the gold spent, the extra text and the
 * cooldown block that follows.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 购买商品
 * 入参：Sid*4、ActionID*1、ShopId*2、Num*4
 * 出参：Estat*1、ConsumeGold*4、ExtraInfo*2、 ColdTimeType*1、ColdListId*1、ColdRemainSec*4、IsLimit*1、 
 */
public class Action5001 extends BaseAction {

	byte Estat;
	int ConsumeGold;
	String ExtraInfo;
	ColdInfo coldInfo;
	
	short shopId;
	int num;
	
	public Action5001(short shopId,int num) {
		this.shopId = shopId;
		this.num = num;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5001" + "&ShopId=" + shopId 
				+ "&Num=" + num;

		return this.getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		Estat = getByte();
		ConsumeGold = toInt();
		ExtraInfo = toString();
		
		// A fresh ColdInfo is built on each parse from four fields in order: time type byte, list
		// ID byte, remaining seconds int and limit byte. getColdInfo returns null before a parse.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
	}
	
	public int getConsumeGold() {
		return ConsumeGold;
	}
	
	public ColdInfo getColdInfo() {
		return coldInfo;
	}
	
	public byte getEstat() {
		return Estat;
	}
	
	public String getExtraInfo() {
		return ExtraInfo;
	}
}
