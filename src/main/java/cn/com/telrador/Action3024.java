/*
 * Sends the area id for the current session and stores the single text field of the reply as the
 * message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3024 extends BaseAction {
	
	String Message ;
	int AreaId ; 

	public Action3024(int AreaId)
	{
		this.AreaId = AreaId ;
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			   "&ActionID=3024&AreaId="+AreaId;
		return getPath();
	}

	public String getMessage ()
	{
		return this.Message ;
	}
	@Override
	public void internParseResult(byte[] returnData) {
		
		// The whole reply is read as one length-prefixed string.
		Message = toString() ;
	}
	
	

}
