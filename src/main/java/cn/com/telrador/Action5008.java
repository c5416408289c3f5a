/*
 * Sends action 5008 with the IsLeiTaiSai flag and the session id, and decodes the reply into one
 * ColdInfo followed by a count-prefixed array of ShopInfo. Both results are null until
 * internParseResult runs.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;

import http.BaseAction;

/**
 * Action5008 .获取商城信息
 * 
 */
public class Action5008 extends BaseAction {

	private ColdInfo coldInfo;
	private ShopInfo[] shopInfo;
	byte IsLeiTaiSai;

	public Action5008(byte IsLeiTaiSai) {
		this.IsLeiTaiSai = IsLeiTaiSai;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5008&IsLeiTaiSai=" + this.IsLeiTaiSai;
		return getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public ShopInfo[] getShopInfo() {
		return shopInfo;
	}

	@Override
	public void internParseResult(byte[] b) {
		// The ColdInfo block comes before the shop count in the reply, so it must be read before
		// the array is sized.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());
		shopInfo = new ShopInfo[this.toShort()];
		for (int i = 0; i < shopInfo.length; i++) {
			shopInfo[i] = new ShopInfo();
			shopInfo[i].setShopId(this.toShort());
			shopInfo[i].setMaxNum(this.toInt());
			shopInfo[i].setRemainNum(this.toInt());
			shopInfo[i].setSingleMaxNum(this.toInt());
			shopInfo[i].setColdMinute(this.toInt());
			shopInfo[i].setBuyLimitTab(this.getByte());
			// Each shop's trailing length-prefixed data is skipped so that the next record starts
			// at the right place.
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
	}

}
