/*
 * Downloads system notices, adds each one to the list kept by MyData, and makes sure a
 * SystemInfoLayer shows them. Parsing both fills shared state and can create the UI layer through
 * GameManager.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.component.SystemInfoLayer;

import game.GameManager;

import http.BaseAction;

public class Action2017 extends BaseAction {

	@Override
	public String buildUrl() {
		path="Sid=" + MyData.getInstance().getMyUser().getSessionId()+"&ActionID=2017";
		return getPath();
	}
	
	@Override
	public void internParseResult(byte[] re) {
		// The short count is widened to int; a value of 0 or less adds nothing.
		int length = toShort();
		if(length>0)
		{
			for(int i=0;i<length;i++)
			{
				String body = toString();
				short len = toShort();
				if(len>0)
				{
					skipBytes(len);//跳过剩下的字节
				}
				// The notice is added only after its extra bytes are skipped, and it is appended
				// to MyData rather than stored on this action.
				MyData.getInstance().addSystemString(body);
			}
		}
		
		// The null check means that while a system component is set, new notices only change
		// MyData's list and no second layer is created.
		if(MyData.getInstance().isSystem()&&GameManager.getInstance().getSystemComponent()==null)
		{
			SystemInfoLayer component = new SystemInfoLayer(MyData.getInstance().getSystemString());
			// Resources are loaded before the component is handed to GameManager.
			component.loadRes();
			GameManager.getInstance().setSystemComponent(component);
		}
	}

}
