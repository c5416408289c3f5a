/*
 * Requests a text for the session and stores it as Message, read as a single length-prefixed
 * string that makes up the whole reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3030 extends BaseAction{
	
	String Message; //国家职务描述
	
	public Action3030(){
		
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3030";
		return getPath();
	}
	
	public String getMessage()
	{
		return Message ;
	}
	@Override
	public void internParseResult(byte[] returnData) {
		/*uint16_t MessageLen ;
		*char Message[MessageLen] ; 
		*/
		Message = toString() ;
	}
}
