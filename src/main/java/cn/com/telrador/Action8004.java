/*
 * Sends a request to join a corps with the corps id and a verification text, and reads back a
 * single message string for display.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/*
 * 	8004:加入军团 "确认信息：YanZheng 如果 CorpsApply 为 true 将不显
	示验证信息输入框，Message 显示为“申请已提交”提
	示；否则显示验证信息输入框输入并提示加入"
 */
public class Action8004 extends BaseAction {
	
	String Message;
	String CorpsId;
	String YanZheng;
	
	public Action8004(String corpsId, String yanZheng)
	{
		CorpsId = corpsId;
		YanZheng = yanZheng;
	}

	@Override
	public String buildUrl() {
		try {
			// Only the verification text is URL-encoded; the corps id goes into the query string
			// as given.
			path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
					+ "&ActionID=8004&CorpsId=" + CorpsId + "&YanZheng=" + HttpUtil.encode(YanZheng, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding fails, path is not assigned here, so getPath returns whatever path held
			// before.
			e.printStackTrace();
		}
		return getPath();
	}
	
	public String getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		
		// The whole reply is one string, stored for getMessage.
		Message = toString();
	
	}

}
