/*
 * Sends the force id and unit id for the session and decodes a reply of status byte, message text,
 * shop item id and count. The reads follow the layout in the comment, so reordering them would
 * misalign every later field.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3020 extends BaseAction{

	byte  Estat    ;
	short GotItemShopId ;
	int  GotNum ;
	String   Message ;

	short ForceId;
	short BuduiId;
	public Action3020(short ForceId,short BuduiId){
		this.ForceId=ForceId;
		this.BuduiId=BuduiId;
	}	
	@Override
	public String buildUrl() {
		path="Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3020&ForceId="+ForceId+"&BuduiId="+BuduiId;
		return getPath();
	}

	public byte getEstat ()
	{
		return this.Estat ;
	}

	public short getGotItemShopId ()
	{
		return this.GotItemShopId ;
	}

	public int getGotNum ()
	{
		return this.GotNum   ;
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
    	uint16_t GotItemShopId ; 
    	uint32_t GotNum ;*/
		
		Estat = getByte();
		Message = toString() ;
		GotItemShopId = toShort();
		// GotNum is a uint32 on the wire held in a signed int, so values above 2147483647 appear
		// negative.
		GotNum = toInt();
	}

}
