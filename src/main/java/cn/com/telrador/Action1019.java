/*
 * Performs a task operation (action 1019) by sending the operation type, the task id, and the page
 * index and size. The reply starts with the operation status and message. An inner status byte and
 * a type string then select one of four layouts: a single routine task, a single activity task, a
 * page of routine tasks, or a list of activity tasks. Only the fields of the chosen layout are set
 * by a parse; the rest are left untouched.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.ActiTaskInfo;
import cn.com.jalnenex.ActiTaskRank;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TaskInfo;

import http.BaseAction;

/**
 * 任务操作（接受、取消、完成、直接完成）
 * 
 * 
 */
public class Action1019 extends BaseAction {

	private String OpType;
	private String TaskID;

	private byte OpStat;
	private String OpMessage;
	private TaskInfo[] taskInfo;
	private ActiTaskInfo[] actiTaskInfo;
	private ActiTaskInfo actiTInfo;
	private TaskInfo tInfo;
	private Page page = new Page();
	
	private short TaskRemainNum;// 剩余可接任务的个数
	private short TaskMaxNum;// 最大可接任务的数
	private byte MaxTaskDiff;// 最大可接任务星级
	private String TaskMessage;
	
	String RenWuStr;

	/**
	 * OpType and TaskID go into the URL as given; the reply's own type string, not OpType, selects
	 * the parse branch.
	 */
	public Action1019(String OpType, String TaskID) {
		this.OpType = OpType;
		this.TaskID = TaskID;

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 1019 + "&OpType=" + OpType + "&TaskID="
				+ TaskID + "&PageIndex=" + page.getPageIndex() + "&PageSize="
				+ page.getPageSize();
		return getPath();
	}

	public ActiTaskInfo getActiTInfo() {
		return actiTInfo;
	}

	public ActiTaskInfo[] getActiTaskInfo() {
		return actiTaskInfo;
	}

	public byte getMaxTaskDiff() {
		return MaxTaskDiff;
	}

	public String getOpMessage() {
		return OpMessage;
	}

	public byte getOpStat() {
		return OpStat;
	}

	public Page getPage() {
		return page;
	}

	public String getRenWuStr() {
		return RenWuStr;
	}

	public TaskInfo getTInfo() {
		return tInfo;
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
		OpStat = getByte();
		OpMessage = toString();
		// An inner status of 0 selects the routine-task layout and any other value selects the
		// activity-task layout, in both type branches.
		byte Stat = getByte();
		String Type = toString();// Type

		// Accept and Cancel return one record. A type outside the four listed names leaves
		// everything after this header unread.
		if (Type.equals("Accept") || Type.equals("Cancel")) {
			if (Stat == 0) {
				tInfo = new TaskInfo();
				tInfo.setTaskID(toString());
				tInfo.setTaskDiff(getByte());// 任务等级
				tInfo.setTaskName(toString());
				tInfo.setTaskDesc(toString());
				tInfo.setTaskExplain(toString());
				tInfo.setTaskMark(toShort());
				tInfo.setTimeLimit(toString());
				short len = toShort();
				String[] rewardDesc = new String[len];
				int[] color = new int[len];
				// Each reward carries a description, a discarded short, a colour and a skipped
				// block, as in the list layout.
				for (int i = 0; i < rewardDesc.length; i++) {
					rewardDesc[i] = toString();
					toShort();
					color[i] = toInt();
					short slen = toShort();
					if (slen > 0) {
						skipBytes(slen);
					}
				}
				tInfo.setRewardDesc(rewardDesc);
				tInfo.setRewardColorValue(color);
				// Unlike list entries, this single record has no discarded short before the price
				// and no trailing block after it.
				tInfo.setDcPrice(toInt());
				RenWuStr=toString();
			} else {
				actiTInfo = new ActiTaskInfo();
				actiTInfo.setActiTaskId(toString());
				actiTInfo.setActiTaskName(toString());
				actiTInfo.setActiTaskExplanation(toString());
				actiTInfo.setActiTaskType(getByte());
				actiTInfo.setStandardIntegral(toInt());
				actiTInfo.setRemainSecond(toInt());
				actiTInfo.setTaskMark(toShort());
				actiTInfo.setIntegral(toInt());
				actiTInfo.setIsStandard(getByte());
				actiTInfo.setIsReceiv(getByte());
				actiTInfo.setRewardsDesc(toString());
				actiTInfo.setRanking(toString());
				// Each ranking entry holds a rank, a nickname and a score, followed by a skippable
				// block; a count of 3 consumes three such groups.
				short len = toShort();
				ActiTaskRank[] actiTaskR = new ActiTaskRank[len];
				for (int i = 0; i < actiTaskR.length; i++) {
					actiTaskR[i] = new ActiTaskRank();
					actiTaskR[i].setTaskRanking(toInt());
					actiTaskR[i].setNickName(toString());
					actiTaskR[i].setTaskIntegral(toInt());
					short extra = toShort();
					if (extra > 0) {
						skipBytes(extra);
					}
				}
				actiTInfo.setActiTaskRank(actiTaskR);
			}
		} else if (Type.equals("Complete") || Type.equals("DirectComplete")) {
			// Complete and DirectComplete read the paging data before the status check, so the
			// Page is updated in both sub-layouts.
			page.setRecNum(toShort());
			page.setPageNum(toShort());
			page.setPageSize(toShort());
			page.setPageIndex(toShort());
			page.setCurRecNum(toShort());
			if (Stat == 0) {
				// This sub-layout matches the action 1018 list reply: quota figures, then counted
				// tasks with nested rewards, then the task string.
				TaskMessage=toString();
				MaxTaskDiff=getByte();
				TaskMaxNum=toShort();
				TaskRemainNum=toShort();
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
					// This short between the rewards and the direct-complete price is discarded.
					toShort();
					taskInfo[i].setDcPrice(toInt());
					short slen = toShort();
					if (slen > 0) {
						skipBytes(slen);
					}
				}
				RenWuStr=toString();
			} else {
				// Activity tasks here carry a trailing skippable block after their ranking list,
				// which the single-record branch above does not read.
				actiTaskInfo = new ActiTaskInfo[toShort()];
				for (int i = 0; i < actiTaskInfo.length; i++) {
					actiTaskInfo[i] = new ActiTaskInfo();
					actiTaskInfo[i].setActiTaskId(toString());
					actiTaskInfo[i].setActiTaskName(toString());
					actiTaskInfo[i].setActiTaskExplanation(toString());
					actiTaskInfo[i].setActiTaskType(getByte());
					actiTaskInfo[i].setStandardIntegral(toInt());
					actiTaskInfo[i].setRemainSecond(toInt());
					actiTaskInfo[i].setTaskMark(toShort());
					actiTaskInfo[i].setIntegral(toInt());
					actiTaskInfo[i].setIsStandard(getByte());
					actiTaskInfo[i].setIsReceiv(getByte());
					actiTaskInfo[i].setRewardsDesc(toString());
					actiTaskInfo[i].setRanking(toString());
					short len = toShort();
					ActiTaskRank[] actiTaskR = new ActiTaskRank[len];
					for (int j = 0; j < actiTaskR.length; j++) {
						actiTaskR[j] = new ActiTaskRank();
						actiTaskR[j].setTaskRanking(toInt());
						actiTaskR[j].setNickName(toString());
						actiTaskR[j].setTaskIntegral(toInt());
						short extra = toShort();
						if (extra > 0) {
							skipBytes(extra);
						}
					}
					short extra = toShort();
					if (extra > 0) {
						skipBytes(extra);
					}
					actiTaskInfo[i].setActiTaskRank(actiTaskR);
				}
			}
		}
	}

	/**
	 * Replacing the Page changes which index and size the next buildUrl sends and where the parsed
	 * paging values are stored.
	 */
	public void setPage(Page page) {
		this.page = page;
	}

}
