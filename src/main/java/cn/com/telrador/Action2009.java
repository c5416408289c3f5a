/*
 * Deletes either one private message or all of them on a channel, then keeps the status byte the
 * server returns.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

//删除私信
public class Action2009 extends BaseAction {

	/**
	 * These two values are the ones expected for the DeleteType constructor argument.
	 */
	public static String deleteType1 = "single";
	public static String deleteType2 = "all";
	private short channelID;
	private int messageId;
	private String DeleteType;
	private byte Stat;

	/**
	 * With DeleteType "all", messageId is still sent in the URL.
	 */
	public Action2009(short channelID, String DeleteType, int messageId) {
		this.channelID = channelID;
		this.DeleteType = DeleteType;
		this.messageId = messageId;
	}

	public String getDeleteType() {
		return DeleteType;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ChannelID=" + channelID + "&DeleteType=" + DeleteType + "&ActionID=2009" + "&MessageID=" + messageId;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		Stat = getByte();
	}

}
