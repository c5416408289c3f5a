/*
 * Requests one page of task entries and decodes the reply into a Page plus an array of
 * ActiTaskInfo, each holding its own ActiTaskRank list. The constructor creates the Page, buildUrl
 * sends its current index and size, and internParseResult overwrites that same Page with the
 * paging values from the reply before reading the entries.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.ActiTaskInfo;
import cn.com.jalnenex.ActiTaskRank;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1020 extends BaseAction {

	/**
	 * Used for both request and reply: set index and size before buildUrl, then read the totals
	 * back after parsing.
	 */
	private Page page;
	ActiTaskInfo[] actiTaskInfo;
	public Action1020() {
		page = new Page();
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1020&PageIndex="
				+ page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return getPath();
	}

	public ActiTaskInfo[] getActiTaskInfo() {
		return actiTaskInfo;
	}

	public Page getPage() {
		return page;
	}

	@Override
	public void internParseResult(byte[] data) {
		// The five paging shorts come first, in this order; reading them in another order would
		// shift every later field.
		page.setRecNum(this.toShort());
		page.setPageNum(this.toShort());
		page.setPageSize(this.toShort());
		page.setPageIndex(this.toShort());
		page.setCurRecNum(this.toShort());
		// Entry count as a signed short; zero leaves an empty array, a negative value makes the
		// allocation throw NegativeArraySizeException.
		short len = this.toShort();

		actiTaskInfo = new ActiTaskInfo[len];
		for (int i = 0; i < actiTaskInfo.length; i++) {
			actiTaskInfo[i] = new ActiTaskInfo();

			actiTaskInfo[i].setActiTaskId(this.toString());
			actiTaskInfo[i].setActiTaskName(this.toString());
			actiTaskInfo[i].setActiTaskExplanation(this.toString());
			actiTaskInfo[i].setActiTaskType(this.getByte());
			actiTaskInfo[i].setStandardIntegral(this.toInt());
			actiTaskInfo[i].setRemainSecond(this.toInt());
			actiTaskInfo[i].setTaskMark(this.toShort());
			actiTaskInfo[i].setIntegral(this.toInt());
			actiTaskInfo[i].setIsStandard(this.getByte());
			actiTaskInfo[i].setIsReceiv(this.getByte());
			actiTaskInfo[i].setRewardsDesc(this.toString());
			actiTaskInfo[i].setRanking(toString());

			short len2 = this.toShort();
			ActiTaskRank[] rank = new ActiTaskRank[len2];
			for (int j = 0; j < rank.length; j++) {
				rank[j] = new ActiTaskRank();
				rank[j].setTaskRanking(this.toInt());
				rank[j].setNickName(this.toString());
				rank[j].setTaskIntegral(this.toInt());

				// Each rank ends with a length-prefixed extension; a positive length is skipped so
				// the next rank starts at the right byte, zero or negative skips nothing.
				short extend2 = this.toShort();
				if (extend2 > 0) {
					this.skipBytes(extend2);
				}
			}

			// Task-level extension, read only after the whole rank list.
			short extend = this.toShort();
			if (extend > 0) {
				skipBytes(extend);
			}

			actiTaskInfo[i].setActiTaskRank(rank);
		}

	}

	public void setPage(Page page) {
		this.page = page;
	}
}
