/*
 * Sends action 1069 with Field and ISGrain plus the session id, and keeps the single string the
 * server answers with as Message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1069 extends BaseAction  {
	public Action1069(short field,byte isGrain){
		this.Field=field;
		this.ISGrain=isGrain;
	}
	short Field;
	byte ISGrain;
	/**
	 * The path is rebuilt on every call from the session id current at that moment.
	 */
	@Override
	public String buildUrl() {
		 path = "Sid=" +  MyData.getInstance().getMyUser().getSessionId() +
		 "&ActionID=" + 1069 + "&Field=" + Field + "&ISGrain="+ISGrain;
		 return getPath();
	}
	String Message;
	public short getField() {
		return Field;
	}
	public String getMessage() {
		return Message;
	}
	@Override
	public void internParseResult(byte[] datas) {
		Message=this.toString();
	}

}
