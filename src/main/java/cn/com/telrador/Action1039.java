/*
 * Sends an investment id and reads back a status, a message, gold, investment and remaining
 * seconds, without touching shared state.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 玩家进行投资
 * 
 * 
 */
public class Action1039 extends BaseAction
{

	short InvestID;
	int GoldNum;
	int Investment;
	int RemainSecond;
	String EMessage;
	byte EStat;

	public Action1039(short InvestID)
	{
		this.InvestID = InvestID;
	}

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1039" + "&InvestID=" + this.InvestID;
		return getPath();
	}

	public String getEMessage()
	{
		return EMessage;
	}

	public byte getEStat()
	{
		return EStat;
	}

	public int getGoldNum()
	{
		return GoldNum;
	}

	public int getInvestment()
	{
		return Investment;
	}

	public int getRemainSecond()
	{
		return RemainSecond;
	}

	public void internParseResult(byte[] res)
	{
		// Fields are read in reply order: a status byte, the message, then three ints. Reordering
		// these calls would shift every later value onto the wrong field.
		this.EStat = this.getByte();
		this.EMessage = this.toString();
		this.GoldNum = this.toInt();
		this.Investment = this.toInt();
		this.RemainSecond = this.toInt();
	}
}
