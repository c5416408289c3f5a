/*
 * Loads a page of routine tasks of the type given by GetType (action 1018). buildUrl sends the
 * type, the refresh flag, and the page index and size taken from the Page object.
 * internParseResult then overwrites that same Page with the server's paging values before decoding
 * the quota figures, the task list, and the refresh and direct-complete prices. To get another
 * page, callers adjust the Page through setPage or getPage before building the next request.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TaskInfo;

import http.BaseAction;

/**
 * 日，周，月常规任务列表
 * 
 * 
 */
public class Action1018 extends BaseAction {

	private short TaskRemainNum;// 剩余可接任务的个数
	private short TaskMaxNum;// 最大可接任务的数
	private byte MaxTaskDiff;// 最大可接任务星级
	private String TaskMessage;
	private TaskInfo[] taskInfo;
	private byte RefreshTask;
	private short RefreshVipLv;
	private int RefreshPrice;
	private byte DirectComplete;
	private short DcVipLv;
	private int DcPrice;
	/**
	 * Starts as a fresh Page, so the first request sends whatever index and size its defaults
	 * hold.
	 */
	private Page page = new Page();// 分页
	private int GetType;
	private byte Refresh;
	
	String RenWuStr;

	public Action1018(int GetType, byte Refresh) {
		this.GetType = GetType;
		this.Refresh = Refresh;

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 1018 + "&GetType=" + GetType + "&PageIndex="
				+ page.getPageIndex() + "&PageSize=" + page.getPageSize()
				+ "&Refresh=" + Refresh;
		return getPath();
	}

	public int getDcPrice() {
		return DcPrice;
	}

	public short getDcVipLv() {
		return DcVipLv;
	}

	public byte getDirectComplete() {
		return DirectComplete;
	}

	public int getGetType() {
		return GetType;
	}

	public byte getMaxTaskDiff() {
		return MaxTaskDiff;
	}

	public Page getPage() {
		return page;
	}

	public int getRefreshPrice() {
		return RefreshPrice;
	}

	public byte getRefreshTask() {
		return RefreshTask;
	}

	public short getRefreshVipLv() {
		return RefreshVipLv;
	}

	public String getRenWuStr() {
		return RenWuStr;
	}

	public TaskInfo[] getTaskInfo() {
		return taskInfo;
	}

	public short getTaskMaxNum() {
		return TaskMaxNum;
	}

	public String getTaskMessage() {
		return TaskMessage;
	}

	public short getTaskRemainNum() {
		return TaskRemainNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		TaskMessage = toString();
		MaxTaskDiff = getByte();
		TaskMaxNum = toShort();
		TaskRemainNum = toShort();
		// A leading short is the task count; each task then nests its own counted reward list.
		taskInfo = new TaskInfo[toShort()];
		for (int i = 0; i < taskInfo.length; i++) {
			taskInfo[i] = new TaskInfo();
			taskInfo[i].setTaskID(toString());
			taskInfo[i].setTaskDiff(getByte());// 任务等级
			taskInfo[i].setTaskName(toString());
			taskInfo[i].setTaskDesc(toString());
			taskInfo[i].setTaskExplain(toString());
			taskInfo[i].setTaskMark(toShort());
			taskInfo[i].setTimeLimit(toString());
			short len2 = toShort();
			String[] rewardDesc = new String[len2];
			int[] color = new int[len2];
			// Each reward holds a description, a discarded short, a colour int and a skipped
			// length-prefixed block; for 2 rewards this loop consumes two such groups.
			for (int j = 0; j < rewardDesc.length; j++) {
				rewardDesc[j] = toString();
				toShort();
				color[j] = toInt();
				short len = toShort();
				if (len > 0) {
					skipBytes(len);
				}
			}
			taskInfo[i].setRewardDesc(rewardDesc);
			taskInfo[i].setRewardColorValue(color);
			// A short between the rewards and the direct-complete price is read and discarded.
			toShort();
			taskInfo[i].setDcPrice(toInt());
			short slen = toShort();
			if (slen > 0) {
				skipBytes(slen);
			}
		}
		// The refresh and direct-complete settings follow the whole task list, so any misread
		// field inside an entry corrupts them.
		RefreshTask = getByte();
		RefreshVipLv = toShort();
		RefreshPrice = toInt();
		DirectComplete = getByte();
		DcVipLv = toShort();
		DcPrice = toInt();
		RenWuStr=toString();
	}

	public void setPage(Page page) {
		this.page = page;
	}

}
