/*
 * Loads shop data for action 8070: a cooldown, a list of ShopInfo entries, and two prices.
 * buildUrl sends just the session id, and internParseResult fills the fields that the getters
 * return.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;

import http.BaseAction;

public class Action8070 extends BaseAction {

	private ShopInfo[] shopInfo;
	private ColdInfo coldInfo;
	int mib_price;
	int gold_price;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8070";
		return this.getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public ShopInfo[] getShopInfo() {
		return shopInfo;
	}

	public int getgoldprice() {
		return gold_price;
	}

	public int getmibPrice() {
		return mib_price;
	}

	@Override
	public void internParseResult(byte[] buff) {
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		// The shop count is a short. Each entry reads a short id, four int limits and a buy-limit
		// byte, and then skips a short-prefixed block.
		shopInfo = new ShopInfo[toShort()];
		for (int i = 0; i < shopInfo.length; i++) {
			shopInfo[i] = new ShopInfo();
			shopInfo[i].setShopId(toShort());
			shopInfo[i].setMaxNum(toInt());
			shopInfo[i].setRemainNum(toInt());
			shopInfo[i].setSingleMaxNum(toInt());
			shopInfo[i].setColdMinute(toInt());
			shopInfo[i].setBuyLimitTab(getByte());
			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}
		// Both prices follow the whole list, so they can only be read after every entry has been
		// consumed.
		mib_price = toInt();
		gold_price = toInt();

	}

}
