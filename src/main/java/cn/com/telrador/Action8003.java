/*
 * Creates a corps from a name and remarks. buildUrl UTF-8 encodes both values before putting them
 * in the query string. The parse keeps the new corps id and a message, then consumes four trailing
 * ints without storing them.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/*
 * 创建军团
 */
public class Action8003 extends BaseAction {

	String message;
	String CorpsId;
	/**
	 * Bound to the MyData user when the action is constructed.
	 */
	User user = MyData.getInstance().getMyUser();
	
	String CorpsName;
	String Remarks;
	
	public Action8003(String corpsName, String remarks)
	{
		CorpsName = corpsName;
		Remarks = remarks;
	}

	@Override
	public String buildUrl() {
		
		// A null field skips encoding; if encoding throws, the trace is printed and any field not
		// yet encoded keeps its raw value.
		try {
			if(CorpsName != null){
				CorpsName = HttpUtil.encode(CorpsName, "utf-8");
			}
			if(Remarks != null){
				Remarks = HttpUtil.encode(Remarks, "utf-8");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		
		// The encoded values are written back into the fields, so the path uses them.
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
				+ "&ActionID=8003&CorpsName=" + CorpsName + "&Remarks=" + Remarks;
		return getPath();
	}
	
	public String getCorpsId() {
		return CorpsId;
	}

	public String getMessage() {
		return message;
	}
	
	@Override
	public void internParseResult(byte[] bytes) {

		CorpsId = toString();
		message = toString();
		
		// These four ints are read only to consume the rest of the reply; their meanings are given
		// only by the trailing notes.
		toInt();//军团等级
		toInt();//国家
		toInt();//等级
		toInt();//头衔编号
			
	}
}
