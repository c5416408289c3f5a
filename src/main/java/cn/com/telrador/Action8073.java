/*
 * Fetches a page of tasks for action 8073. buildUrl sends GetType plus the page index and size
 * from page. internParseResult then overwrites that same Page with the server's paging numbers
 * before reading the TaskInfo list, so getPage reflects the reply after parsing. setPage swaps in
 * another Page before the url is built.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TaskInfo;

import http.BaseAction;

public class Action8073 extends BaseAction {

	private int GetType;

	private Page page = new Page();

	private TaskInfo[] taskInfo;
	byte CanCustomTask;

	public Action8073(int type) {
		GetType = type;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8073&GetType=" + GetType + "&PageIndex="
				+ page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return this.getPath();
	}

	public byte getCanCustomTask() {
		return CanCustomTask;
	}

	public int getGetType() {
		return GetType;
	}

	public Page getPage() {
		return page;
	}

	public TaskInfo[] getTaskInfo() {
		return taskInfo;
	}

	@Override
	public void internParseResult(byte[] buff) {
		CanCustomTask = getByte();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		taskInfo = new TaskInfo[toShort()];
		for (int i = 0; i < taskInfo.length; i++) {
			taskInfo[i] = new TaskInfo();
			taskInfo[i].setTaskID(toString());
			taskInfo[i].setTaskType(toShort());
			taskInfo[i].setTaskDiff(getByte());
			taskInfo[i].setTaskName(toString());
			taskInfo[i].setTaskDesc(toString());
			taskInfo[i].setTaskExplain(toString());
			taskInfo[i].setTaskMark(toShort());
			taskInfo[i].setTimeLimit(toString());
			// Each task has a short count of rewards, and each reward is a description string plus
			// an int colour value, kept as parallel arrays. Every reward, and then every task,
			// ends with a skipped short-length block.
			int length1 = toShort();
			String[] str = new String[length1];
			int[] val = new int[length1];
			for (int j = 0; j < str.length; j++) {
				str[j] = toString();
				val[j] = toInt();
				
				int nLen1 = toShort();
				if (nLen1 > 0) {
					this.skipBytes(nLen1);
				}
			}
			taskInfo[i]
					.setRewardDesc(str);
			taskInfo[i]
					.setRewardColorValue(val);
			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}
	}

	public void setPage(Page page) {
		this.page = page;
	}

}
