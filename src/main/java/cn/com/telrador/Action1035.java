/*
 * Fetches a price description string followed by three ints for the current price, a maximum and a
 * trade count, with no request value besides the session id.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1035 extends BaseAction {

	String CurPriceDesc;
	int CurPrice;
	int MaxTrade;
	int TradeNum;

	public int getCurPrice() {
		return CurPrice;
	}

	public String getCurPriceDesc() {
		return CurPriceDesc;
	}

	public int getMaxTrade() {
		return MaxTrade;
	}

	public int getTradeNum() {
		return TradeNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The string comes first; the three ints follow in this order.
		CurPriceDesc = this.toString();
		CurPrice = this.toInt();
		MaxTrade = this.toInt();
		TradeNum = this.toInt();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=1035";
		return getPath();
	}

}
