/*
 * Sends a request for the session and stores the reply's status byte, message and gold coin
 * amount.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3054 extends BaseAction{
	byte Estat;
	String Message;
	int GoldCoin;
	
	public Action3054(){
		
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3054";
		return getPath();
	}

	public byte getEstat()
	{
		return this.Estat ;
	}
	
	public int getGoldCoin()
	{
		return this.GoldCoin ;
	}
	
	public String getMessage ()
	{
		return this.Message ;
	}

	@Override
	public void internParseResult(byte[] returnData) {
		/*uint8_t Estat ;
		uint16_t MessageLen ;
		char Message[MessageLen] ;
		uint32_t GoldCoin ; */
		Estat = getByte();
		Message = toString();
		// The gold amount is only kept in this action; the user object in MyData is not updated
		// here.
		GoldCoin = toInt();
	}
}
