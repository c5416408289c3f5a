/*
 * Fetches one page of system battle reports into SystemWar objects. buildUrl sends the paging
 * values; internParseResult overwrites page with the server header and then reads each report
 * field by field.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SystemWar;

import http.BaseAction;

import java.util.Vector;

//系统战报
public class Action2012 extends BaseAction {
	private Page page = new Page();
	private Vector systemVec;

	public Page getPage() {
		return page;
	}

	public Vector getSystemVec() {
		return systemVec;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "" + "&ActionID=2012&PageIndex=" + page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		// A new Vector per parse, left empty when the current count is 0.
		systemVec = new Vector();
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
			// The shorts read here and two lines below are dropped so that BattleType and
			// LeaveUserQuHaoId are read from the right positions.
			toShort();
			systemWar.setBattleType(toShort());
			toShort();
			systemWar.setLeaveUserQuHaoId(toShort());
			// Any extra record bytes are skipped, so a length of 8 moves the read position past
			// eight bytes to the next report.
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
