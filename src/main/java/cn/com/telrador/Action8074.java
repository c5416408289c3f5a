/*
 * Performs a task operation for action 8074, sending OpType and TaskID with the current page index
 * and size. It reads back a status, a message and an echoed type string. That type picks the
 * layout of the rest of the reply: a single task for Accept or Cancel, a paged task list for
 * Complete or DirectComplete, and nothing more for any other value. After parsing, only the branch
 * taken has set tInfo or taskInfo, and the other field is left untouched.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TaskInfo;

import http.BaseAction;

public class Action8074 extends BaseAction {

	private String OpType;

	private String TaskID;

	private Page page = new Page();

	private byte OpStat;

	private String OpMessage;

	private TaskInfo[] taskInfo;

	private TaskInfo tInfo;

	public Action8074(String type, String id) {
		OpType = type;
		TaskID = id;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8074&OpType=" + OpType + "&TaskID=" + TaskID
				+ "&PageIndex=" + page.getPageIndex() + "&PageSize="
				+ page.getPageSize();
		return this.getPath();
	}

	public String getOpMessage() {
		return OpMessage;
	}

	public byte getOpStat() {
		return OpStat;
	}

	public String getOpType() {
		return OpType;
	}

	public Page getPage() {
		return page;
	}

	public TaskInfo getTInfo() {
		return tInfo;
	}

	public TaskInfo[] getTaskInfo() {
		return taskInfo;
	}

	@Override
	public void internParseResult(byte[] buff) {
		OpStat = getByte();
		OpMessage = toString();
		String type = toString();
		// The branch follows the type string read from the reply, not the OpType that was sent.
		if (type.equals("Accept") || type.equals("Cancel")) {
			tInfo = new TaskInfo();
			tInfo.setTaskID(toString());
			tInfo.setTaskType(toShort());
			tInfo.setTaskDiff(getByte());
			tInfo.setTaskName(toString());
			tInfo.setTaskDesc(toString());
			tInfo.setTaskExplain(toString());
			tInfo.setTaskMark(toShort());
			tInfo.setTimeLimit(toString());
			// Unlike the list entries below, the single task has no trailing skipped block after
			// its rewards.
			int length1 = toShort();
			String[] str = new String[length1];
			int[] val = new int[length1];
			for (int i = 0; i < str.length; i++) {
				str[i] = toString();
				val[i] = toInt();
				
				int nLen1 = toShort();
				if (nLen1 > 0) {
					this.skipBytes(nLen1);
				}
			}
			tInfo
					.setRewardDesc(str);
			tInfo.setRewardColorValue(val);
		} else if (type.equals("Complete") || type.equals("DirectComplete")) {
			// The list form first overwrites page with the record count, page count, size, index
			// and current record count, and then reads the short task count.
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
				taskInfo[i].setRewardColorValue(val);
				int nLen = toShort();
				if (nLen > 0) {
					this.skipBytes(nLen);
				}
			}
		}
	}

	public void setPage(Page page) {
		this.page = page;
	}

}
