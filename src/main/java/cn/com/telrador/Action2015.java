/*
 * Fetches one page of battle reports for the account given by PassPortId, also sending key in the
 * URL. Parsing follows the same steps as the system report list, but each record has one fewer
 * discarded short.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SystemWar;

import http.BaseAction;

import java.util.Vector;

//查询指定武将的战报信息
public class Action2015 extends BaseAction {
	
	private Page page = new Page();
	private Vector systemVec;
	String PassPortId;
	String key;
	/**
	 * Both strings are appended to the URL as given, with no URL encoding.
	 */
	public Action2015(String PassPortId,String key) {
		this.PassPortId = PassPortId;
		this.key = key;
	}
	
	public Page getPage() {
		return page;
	}
	
	public Vector getSystemVec() {
		return systemVec;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "" +
				"&ActionID=2015&PageIndex=" + page.getPageIndex() + "&PageSize=" + page.getPageSize()+"&PassPortId="+PassPortId+"&key="+key;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		systemVec =new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		short n = page.getCurRecNum();
		for (int i = 0; i < n; i++) {
			SystemWar systemWar = new SystemWar();
			systemWar.setFrom(toString());
			systemWar.setTitle(toString());
			systemWar.setOpTime(toString());
			systemWar.setOpMessage(toString());
			systemWar.setLeaveUserId(toInt());
			systemWar.setBattleLogId(toString());
			// Only one short is dropped before BattleType here, so BattleType and LeaveUserQuHaoId
			// sit one short earlier than in the system report layout.
			toShort();
			systemWar.setBattleType(toShort());
			systemWar.setLeaveUserQuHaoId(toShort());
			// The trailing extra bytes are skipped so the next report starts at the right offset.
			short length = toShort();
			if(length>0)
			{
				skipBytes(length);//跳过剩下的字节
			}
			systemVec.addElement(systemWar);
		}
	}
	
	public void setPage(Page page) {
		this.page = page;
	}

}
