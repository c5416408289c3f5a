/*
 * Fetches one page of system messages (action 2005) using the index and size held in page. It then
 * refills page from the reply's paging header and collects each message as a SystemWar in
 * systemVec, which is replaced on every parse.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SystemWar;

import http.BaseAction;

import java.util.Vector;

/**
* 系统消息查询
*/
public class Action2005 extends BaseAction {
	private Vector systemVec;
	/**
	 * Calling setPage before buildUrl lets a caller request another page. Parsing then overwrites
	 * the page's counts, size and index with the server's values.
	 */
	private Page page = new Page();
	@Override
	public String buildUrl() {
		path = "Sid="
			+ MyData.getInstance().getMyUser().getSessionId()
			+ "&ActionID=2005&PageIndex="+page.getPageIndex()+"&PageSize="+page.getPageSize();
		return getPath();
	}
	@Override
	public void internParseResult(byte[] datas) {
		systemVec = new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		short length = page.getCurRecNum();
		for (int i = 0; i < length; i++) {
				SystemWar war = new SystemWar();
				war.setFrom(toString());
				war.setTitle(toString());
				war.setOpTime(toString());
				war.setOpMessage(toString());
				short len2 = toShort();
				// Each message is followed by a length-prefixed block that is skipped without
				// being read, and a length of 0 or less skips nothing.
				if (len2 > 0) {
					this.skipBytes(len2);
				}
				systemVec.addElement(war);
		}
	}
	public Vector getSystemVec() {
		return systemVec;
	}
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}
}
