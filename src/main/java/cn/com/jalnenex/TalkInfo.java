/*
 * Carries one chat message: channel, text, id, time, type, and the sender's head id, nickname,
 * user id, VIP level and relation type. The fields are package-private, so classes in
 * cn.com.jalnenex may set them directly, and the setters store values without any check.
 */
package cn.com.jalnenex;

public class TalkInfo {

	short ChannelID;// 频道
	String LeaveMessage;// 留言内容
	int LeaveMessageId;// 留言ID
	String LeaveTime;// 留言时间
	/**
	 * MessageType is a byte, so its setter takes only values from -128 to 127, and callers must
	 * narrow wider values themselves.
	 */
	byte MessageType;// 留言类型
	String OpHeadId;// 留言人头像ID
	String OpNickName;// 留言人昵称
	int OpUserID;// 留言人ID
	short OpVIP_LV;// 留言人VIP等级

	/**
	 * RelativeType sits apart from the sender fields but is set the same way; an instance that was
	 * never set reads 0 here, as every numeric field does.
	 */
	short RelativeType;// 关系类型

	public short getChannelID() {
		return ChannelID;
	}

	public String getLeaveMessage() {
		return LeaveMessage;
	}

	public int getLeaveMessageId() {
		return LeaveMessageId;
	}

	public String getLeaveTime() {
		return LeaveTime;
	}

	public byte getMessageType() {
		return MessageType;
	}

	public String getOpHeadId() {
		return OpHeadId;
	}

	public String getOpNickName() {
		return OpNickName;
	}

	public int getOpUserID() {
		return OpUserID;
	}

	public short getOpVIP_LV() {
		return OpVIP_LV;
	}

	public short getRelativeType() {
		return RelativeType;
	}

	public void setChannelID(short channelID) {
		ChannelID = channelID;
	}

	public void setLeaveMessage(String leaveMessage) {
		LeaveMessage = leaveMessage;
	}

	public void setLeaveMessageId(int leaveMessageId) {
		LeaveMessageId = leaveMessageId;
	}

	public void setLeaveTime(String leaveTime) {
		LeaveTime = leaveTime;
	}

	public void setMessageType(byte messageType) {
		MessageType = messageType;
	}

	public void setOpHeadId(String opHeadId) {
		OpHeadId = opHeadId;
	}

	public void setOpNickName(String opNickName) {
		OpNickName = opNickName;
	}

	public void setOpUserID(int opUserID) {
		OpUserID = opUserID;
	}

	/**
	 * The parameter name drops the underscore, but the setter still writes OpVIP_LV.
	 */
	public void setOpVIP_LV(short opVIPLV) {
		OpVIP_LV = opVIPLV;
	}

	public void setRelativeType(short relativeType) {
		RelativeType = relativeType;
	}

}
