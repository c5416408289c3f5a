/*
 * Describes one task: id, name, type, difficulty, mark, descriptions, time limit, point-coupon
 * price, and reward lines with their quality colours. Some fields are private and others
 * package-private, so same-package code can write DcPrice, TaskDiff, TaskExplain and TaskType
 * directly, while the rest change only through setters.
 */
package cn.com.jalnenex;

public class TaskInfo {
	int DcPrice;// 需要点券数目
	/**
	 * The two reward arrays are held by reference, and the getters hand back those same arrays, so
	 * a caller that edits one changes this task.
	 */
	private int[] RewardColorValue;// 奖励信息品质颜色
	private String[] RewardDesc;// 奖励描述

	public int[] getRewardColorValue() {
		return RewardColorValue;
	}

	public String[] getRewardDesc() {
		return RewardDesc;
	}

	private String TaskDesc;// 任务描述

	public String getTaskDesc() {
		return TaskDesc;
	}

	byte TaskDiff;// 任务难度
	String TaskExplain;// 任务说明
	private String TaskID;// 任务ID

	public String getTaskID() {
		return TaskID;
	}

	private short TaskMark;// 任务标识

	public short getTaskMark() {
		return TaskMark;
	}

	private String TaskName;// 任务名称
	short TaskType;// 任务类型

	public String getTaskName() {
		return TaskName;
	}

	public short getTaskType() {
		return TaskType;
	}

	public byte getTaskDiff() {
		return TaskDiff;
	}

	/**
	 * TimeLimit is kept as text rather than a number, so no parsing happens here.
	 */
	private String TimeLimit;// 时间限制

	public int getDcPrice() {
		return DcPrice;
	}

	public String getTaskExplain() {
		return TaskExplain;
	}

	public String getTimeLimit() {
		return TimeLimit;
	}

	public void setDcPrice(int dcPrice) {
		DcPrice = dcPrice;
	}

	public void setRewardColorValue(int[] rewardColorValue) {
		RewardColorValue = rewardColorValue;
	}

	public void setRewardDesc(String[] rewardDesc) {
		RewardDesc = rewardDesc;
	}

	public void setTaskDesc(String taskDesc) {
		TaskDesc = taskDesc;
	}

	public void setTaskDiff(byte taskDiff) {
		TaskDiff = taskDiff;
	}

	public void setTaskExplain(String taskExplain) {
		TaskExplain = taskExplain;
	}

	public void setTaskID(String taskID) {
		TaskID = taskID;
	}

	public void setTaskMark(short taskMark) {
		TaskMark = taskMark;
	}

	public void setTaskName(String taskName) {
		TaskName = taskName;
	}

	public void setTaskType(short taskType) {
		TaskType = taskType;
	}

	public void setTimeLimit(String timeLimit) {
		TimeLimit = timeLimit;
	}

}
