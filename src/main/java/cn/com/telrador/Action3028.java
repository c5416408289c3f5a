/*
 * Sends a request for the session and stores the reply's message, free-entry flag, text, used coin
 * amount, added message and current progress in fields exposed by getters. The fields are read in
 * the order of the layout comment, so moving any read shifts every later value.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3028 extends BaseAction{
	String Message;
	byte IsGratisEn;
	String Pesentation;
	int UsedMiCoin;
	String ADAddMsg;
	short CurPro;

	public Action3028(){
		
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3028";
		return getPath();
	}

	public String getADAddMsg()
	{
		return this.ADAddMsg ;
	}

	public short getCurPro()
	{
		return this.CurPro ;
	}

	public byte getIsGratisEn()
	{
		return this.IsGratisEn ;
	}

	public String getMessage()
	{
		return this.Message ;
	}

	public String getPesentation()
	{
		return this.Pesentation ;
	}

	public int getUsedMiCoin ()
	{
		return this.UsedMiCoin ;
	}
	@Override
	public void internParseResult(byte[] returnData) {
		/*uint16_t MessageLen ; 
		char Message[MessageLen] ; 
		uint8_t IsGratisEn ; 
		uint16_t PesentationLen ;
		char Pesentation[PesentationLen] ;
		uint32_t UsedMiCoin ; 
		uint16_t ADAddMsgLen ;
		char ADAddMsg[ADAddMsgLen] ; 
		uint16_t CurPro ;*/
		Message = toString();
		IsGratisEn = getByte();
		Pesentation = toString();
		// UsedMiCoin is a uint32 on the wire held in a signed int.
		UsedMiCoin = toInt();
		ADAddMsg = toString();
		CurPro = toShort();
	}
	
	

}
