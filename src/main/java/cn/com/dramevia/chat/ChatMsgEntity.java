// One chat contact or chat message: who, what, when, and how its list row is drawn.
package cn.com.dramevia.chat;

import java.io.Serializable;

/**
 * Serializable so a row can travel in an Intent or Bundle to the chat screen. Every field starts
 * as null, 0 or false.
 */
public class ChatMsgEntity implements Serializable {
	/** 聊天列表ID: the room or friend the message belongs to */
	private String chatListId;
	/** 用户ID (chat system account) */
	private String userid;
	/** 昵称 */
	private String nickname;
	/** 头像: a drawable name */
	private String headId;
	/** 时间 */
	private String time;
	/** 消息内容 */
	private String message;
	/** 行类型: MyTab.TAB1, TAB2 or TAB3 */
	private String type;
	/** 行布局资源ID */
	private int layoutID;
	/** 在线状态, 5 means offline and draws the name grey */
	private int status;
	/** 有未读消息时头像闪烁 */
	private boolean newMessage;
	/** 好友分组; nothing sets it, so it stays null */
	private String group;

	/**
	 * Serialization writes all eleven fields, group included, because none is transient. No
	 * serialVersionUID is declared, so the computed one changes when a field is added or removed,
	 * and a copy serialized before that change no longer reads back.
	 */
	public String getChatListId() {
		return chatListId;
	}

	public String getGroup() {
		return group;
	}

	public String getHeadId() {
		return headId;
	}

	/**
	 * The getters return the stored value or reference unchanged and fill in no defaults, so an
	 * unset string reads as null.
	 */
	public int getLayoutID() {
		return layoutID;
	}

	public String getMessage() {
		return message;
	}

	public String getNickname() {
		return nickname;
	}

	public int getStatus() {
		return status;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public String getUserid() {
		return userid;
	}

	public boolean isNewMessage() {
		return newMessage;
	}

	public void setChatListId(String chatListId) {
		this.chatListId = chatListId;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public void setLayoutID(int layoutID) {
		this.layoutID = layoutID;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Nothing in this class clears the flag; it stays true until setNewMessage(false) is called.
	 */
	public void setNewMessage(boolean newMessage) {
		this.newMessage = newMessage;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * Any int is stored, with no range check.
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Any string is stored; nothing here checks it against the tab values.
	 */
	public void setType(String type) {
		this.type = type;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
