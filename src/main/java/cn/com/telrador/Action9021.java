/*
 * Requests one page of the ranking for action 9021. It decodes the paging header, the entries on
 * that page and a closing CanGetDailyBread byte.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.RankInfo;

import http.BaseAction;

public class Action9021 extends BaseAction {
	Page page = new Page();
	byte CanGetDailyBread;
	RankInfo[] rankInfos;

	public Action9021(Page page) {
		// A null argument keeps the default new Page, so buildUrl always has an index and size to
		// read.
		if (page != null) {
			this.page = page;
		}
	}

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9021 + "&PageIndex=" + page.getPageIndex()
				+ "&PageSize=" + page.getPageSize();
		return getPath();
	}

	public byte getCanGetDailyBread() {
		return CanGetDailyBread;
	}

	public Page getPage() {
		return page;
	}

	public RankInfo[] getRankInfos() {
		return rankInfos;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		// The response overwrites the fields of this same Page object, including one passed in by
		// the caller.
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());

		// The entry count comes from CurRecNum, not PageSize. For example, CurRecNum 3 yields
		// three entries.
		rankInfos = new RankInfo[page.getCurRecNum()];
		for (int i = 0; i < rankInfos.length; i++) {
			rankInfos[i] = new RankInfo();
			rankInfos[i].setRankID(toInt());
			rankInfos[i].setPositionID(toShort());
			rankInfos[i].setUserId(toInt());
			rankInfos[i].setGameQuhaoId(toShort());
			rankInfos[i].setNickName(toString());
			rankInfos[i].setGeneralHeadId(toString());
			short count = toShort();
			if (count > 0) {
				this.skipBytes(count);
			}
		}
		this.CanGetDailyBread = getByte();
	}

}
