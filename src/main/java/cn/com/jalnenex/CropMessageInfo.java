/*
 * Holds one corps message as a mutable record. It stores the corps GUID, command state,
 * force-cancel flag, disagree confirmation tip, launch type, content, message ID and message type.
 * Each field is read and written by a plain getter and setter, and none of them validates the
 * value.
 */
package cn.com.jalnenex;

/**
 * 军团消息系统
 * 
 * 
 */
public class CropMessageInfo {

	/** 军团GUID即军团唯一标识 */
	String CGuid;
	/** 军团消息命令状态 */
	byte CammandStat;
	/** 是否可以强制取消1，该需要2次确认 0、100%该进行再次确认 */
	byte CanForceCancel;
	/** 消息对应的不同意解散申请的确认提示信息 */
	String DisagreeCfmTips;
	/** 军团消息发送方式 0、界面提示 1、跑马灯 */
	byte LaunchType;
	/** 消息内容 */
	String MessageCont;
	/** 消息ID */
	int MessageId;
	/** 军团消息的类型 */
	byte MessageType;

	public String getCGuid() {
		return CGuid;
	}

	public byte getCammandStat() {
		return CammandStat;
	}

	/**
	 * The flag is stored as given; nothing here checks it against the 1/0 meanings in the field
	 * comment.
	 */
	public byte getCanForceCancel() {
		return CanForceCancel;
	}

	public String getDisagreeCfmTips() {
		return DisagreeCfmTips;
	}

	/**
	 * Only the comment defines 0 as an on-screen prompt and 1 as a marquee; any byte is accepted.
	 */
	public byte getLaunchType() {
		return LaunchType;
	}

	public String getMessageCont() {
		return MessageCont;
	}

	public int getMessageId() {
		return MessageId;
	}

	public byte getMessageType() {
		return MessageType;
	}

	public void setCGuid(String guid) {
		CGuid = guid;
	}

	public void setCammandStat(byte cammandStat) {
		CammandStat = cammandStat;
	}

	public void setCanForceCancel(byte canForceCancel) {
		CanForceCancel = canForceCancel;
	}

	public void setDisagreeCfmTips(String disagreeCfmTips) {
		DisagreeCfmTips = disagreeCfmTips;
	}

	public void setLaunchType(byte launchType) {
		LaunchType = launchType;
	}

	public void setMessageCont(String messageCont) {
		MessageCont = messageCont;
	}

	public void setMessageId(int messageId) {
		MessageId = messageId;
	}

	public void setMessageType(byte messageType) {
		MessageType = messageType;
	}

}
