/*
 * Sends a Signed text for the session and decodes a status byte and an operation message from the
 * reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

public class Action3035 extends BaseAction {
	
	byte OpStat;
	String OpMessage;
	String Signed ;
	
	public  Action3035(String signed)
	{
		this.Signed = signed ;
	}
	@Override
	public String buildUrl() {
		
		// Signed is URL-encoded as UTF-8 before going into the query string, so spaces, ampersands
		// or non-ASCII text don't break the parameters.
		try {
			path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3035&Signed="+HttpUtil.encode(Signed, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return getPath();
	}
	
	public String getOpMessage()
	{
		return this.OpMessage ;
	}
	
	public byte getOpStat()
	{
		return this.OpStat ;
	}
	
	public String getSigned()
	{
		return this.Signed ;
	}
	

	@Override
	public void internParseResult(byte[] returnData) {
		/*uint8_t OpStat ;
		uint16_t OpMessageLen ;
		char OpMessage[OpMessageLen] ; 
		*/
		OpStat = getByte();
		OpMessage = toString() ;
	}
	
	

}
