/*
 * Requests one page of team listings for action 5010, sending the index and size held in a Page.
 * The reply is decoded into updated paging counters and an array of TeamInfo. The Page given to
 * the constructor is the same object that internParseResult overwrites, so the caller sees the
 * server's paging values through it.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;

import http.BaseAction;

/**
 * Action5010 .获取组队列表
 * 
 */
public class Action5010 extends BaseAction {

	private Page page = new Page();
	short PageIndex;
	short PageSize;
	TeamInfo[] teamInfo;

	public Action5010(Page p) {
		this.page = p;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5010&PageIndex=" + this.page.getPageIndex()
				+ "&PageSize=" + this.page.getPageSize();

		return getPath();
	}

	public Page getPage() {
		return page;
	}

	public TeamInfo[] getTeamInfo() {
		return teamInfo;
	}

	@Override
	public void internParseResult(byte[] b) {
		page.setRecNum(this.toShort());
		page.setPageNum(this.toShort());
		page.setPageSize(this.toShort());
		page.setPageIndex(this.toShort());
		page.setCurRecNum(this.toShort());
		// CurRecNum, the last paging field read, sizes the array. For example, 3 yields three
		// TeamInfo records, each read in full before the next.
		teamInfo = new TeamInfo[page.getCurRecNum()];
		for (int i = 0; i < teamInfo.length; i++) {
			teamInfo[i] = new TeamInfo();
			teamInfo[i].setTeamGuid(this.toString());
			teamInfo[i].setMemberNum(this.getByte());
			teamInfo[i].setMaxNum(this.getByte());
			teamInfo[i].setTeamLeaderName(this.toString());
			teamInfo[i].setTeamLeaderHeadId(this.toString());
			teamInfo[i].setWorkerLv(this.toShort());
			teamInfo[i].setClothId(this.toShort());
			teamInfo[i].setSkillsMessage(this.toString());
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}
	}

}
