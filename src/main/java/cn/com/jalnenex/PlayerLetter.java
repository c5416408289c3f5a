/*
 * Carries one player letter: message id, sender id, head image id, nickname, area number, send
 * time and body text. Each value is set and read through a plain accessor pair, with no checks on
 * any of them.
 */
package cn.com.jalnenex;

//玩家书信
public class PlayerLetter {
	//书信ID
	int OpMessageID;
	//书信人的ID
	int OpUserID;
	//书信人的头像ID
	String OpHeadId;
	//书信人的昵称
	String OpNickName;
	//书信人的区号
	short QuhaoId;
	//书信发送时间
	String OpTime;
	//具体内容
	String OpMessage;
	
	public String getOpHeadId() {
		return OpHeadId;
	}
	public String getOpMessage() {
		return OpMessage;
	}
	public int getOpMessageID() {
		return OpMessageID;
	}
	public String getOpNickName() {
		return OpNickName;
	}
	public String getOpTime() {
		return OpTime;
	}
	public int getOpUserID() {
		return OpUserID;
	}
	public short getQuhaoId() {
		return QuhaoId;
	}
	public void setOpHeadId(String opHeadId) {
		OpHeadId = opHeadId;
	}
	public void setOpMessage(String opMessage) {
		OpMessage = opMessage;
	}
	public void setOpMessageID(int opMessageID) {
		OpMessageID = opMessageID;
	}
	public void setOpNickName(String opNickName) {
		OpNickName = opNickName;
	}
	/**
	 * The send time is stored as the given String without parsing, so its format is whatever the
	 * caller supplies.
	 */
	public void setOpTime(String opTime) {
		OpTime = opTime;
	}
	public void setOpUserID(int opUserID) {
		OpUserID = opUserID;
	}
	public void setQuhaoId(short quhaoId) {
		QuhaoId = quhaoId;
	}
}
