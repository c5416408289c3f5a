/*
 * Sends a grain price, quantity and operation type, then reads back a status, a message, the
 * player's gold and food totals, and the price, trade limit and trade count.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 决定当前的粮食价格
 * 
 * 
 */
public class Action1036 extends BaseAction
{

	int CurPrice;
	int BuyNum;
	int MaxTrade;
	int TradeNum;
	byte Optype;
	String CurPriceDesc;
	String EMessage;
	byte EStat;

	public Action1036(int CurPrice, int BuyNum, byte Optype)
	{
		this.CurPrice = CurPrice;
		this.BuyNum = BuyNum;
		this.Optype = Optype;

	}

	public String buildUrl()
	{
		// The session id from the shared user comes first; the three constructor values follow as
		// query pairs.
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1036" + "&CurPrice=" + this.CurPrice + "&BuyNum="
				+ this.BuyNum + "&Optype=" + this.Optype;

		return getPath();
	}

	public int getBuyNum()
	{
		return BuyNum;
	}

	public int getCurPrice()
	{
		return CurPrice;
	}

	public String getCurPriceDesc()
	{
		return CurPriceDesc;
	}

	public String getEMessage()
	{
		return EMessage;
	}

	public byte getEStat()
	{
		return EStat;
	}

	public int getMaxTrade()
	{
		return MaxTrade;
	}

	/**
	 * @return the optype
	 */
	public byte getOptype()
	{
		return Optype;
	}

	public int getTradeNum()
	{
		return TradeNum;
	}

	public void internParseResult(byte[] res)
	{
		this.EStat = this.getByte();
		this.EMessage = this.toString();
		int Gold = this.toInt();
		int FoodNum = this.toInt();
		// The parsed gold and food totals go into the shared MyData state, not onto this action.
		MyData.getInstance().getMyUser().setGoldCoin(Gold);
		MyData.getInstance().setFoodNum(FoodNum);
		this.CurPriceDesc = this.toString();
		// Replaces the price given to the constructor with the server's value.
		this.CurPrice = this.toInt();
		this.MaxTrade = this.toInt();
		this.TradeNum = this.toInt();
	}
}
