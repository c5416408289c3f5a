package cn.com.jalnenex;

/**
 * Holds one battle report entry. The fields are package-private, so other classes in cn.com.jalnenex
 * can read and write them without the accessors.
 */
public class SystemWar {
	String BattleLogId;// 战报id
	short BattleType;// 战报类型
	String From;// 来自
	int LeaveUserId;// 留言人ID
	short LeaveUserQuHaoId;// 留言人区号
	String OpMessage;// 战报消息
	String OpTime;// 留言时间
	String Title;// 标题

	public String getBattleLogId() {
		return BattleLogId;
	}

	public short getBattleType() {
		return BattleType;
	}

	/**
	 * Reads From. The setter for the same field is setFrom.
	 */
	public String getForm() {
		return From;
	}

	public int getLeaveUserId() {
		return LeaveUserId;
	}

	public short getLeaveUserQuHaoId() {
		return LeaveUserQuHaoId;
	}

	public String getOpMessage() {
		return OpMessage;
	}

	public String getOpTime() {
		return OpTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setBattleLogId(String battleLogId) {
		BattleLogId = battleLogId;
	}

	public void setBattleType(short battleType) {
		BattleType = battleType;
	}

	public void setFrom(String from) {
		From = from;
	}

	public void setLeaveUserId(int leaveUserId) {
		LeaveUserId = leaveUserId;
	}

	public void setLeaveUserQuHaoId(short leaveUserQuHaoId) {
		LeaveUserQuHaoId = leaveUserQuHaoId;
	}

	public void setOpMessage(String opMessage) {
		OpMessage = opMessage;
	}

	public void setOpTime(String opTime) {
		OpTime = opTime;
	}

	public void setTitle(String title) {
		Title = title;
	}

}
