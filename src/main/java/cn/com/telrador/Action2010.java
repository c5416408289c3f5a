/*
 * Fetches one page of chat messages for a channel and builds a TalkInfo for each. The request
 * carries the paging values and the mainScreen flag. The response header replaces the contents of
 * page, and each record is read field by field, in order, into the Vector.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TalkInfo;

import http.BaseAction;

import java.util.Vector;

//聊天消息
public class Action2010 extends BaseAction {

	private short channelID;
	private byte mainScreen;
	private Vector chatVec;
	private Page page = new Page();
	
	/**
	 * mainScreen is sent unchanged as the MainScreen parameter.
	 */
	public Action2010(short channelID, byte mainScreen) {
		this.channelID = channelID;
		this.mainScreen = mainScreen;
	}
	
	public short getChannelID() {
		return channelID;
	}

	public Vector getChatVec() {
		return chatVec;
	}

	public Page getPage() {
		return page;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=2010&" +
				"ChannelID=" + this.channelID+"&PageIndex=" + page.getPageIndex() + "&PageSize=" + page.getPageSize()+"&MainScreen="+mainScreen;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		// Replaced on every parse, so the getter returns only the latest page.
		chatVec =new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		short n = page.getCurRecNum();
		for (int i = 0; i < n; i++) {
			TalkInfo talkInfo = new TalkInfo();
			talkInfo.setLeaveMessageId(toInt());
			talkInfo.setLeaveTime(toString());
			talkInfo.setOpUserID(toInt());
			talkInfo.setOpNickName(toString());
			talkInfo.setOpHeadId(toString());
			talkInfo.setLeaveMessage(toString());
			talkInfo.setRelativeType(toShort());
			// Each record carries its own channel id, read from the stream and independent of the
			// requested channelID.
			talkInfo.setChannelID(toShort());
			talkInfo.setOpVIP_LV(toShort());	
			// Extra bytes at the end of each record are skipped so the next record stays aligned.
			short length = toShort();
			if(length>0)
			{
				skipBytes(length);//跳过剩下的字节
			}
			chatVec.addElement(talkInfo);
		}
	}
	
	public void setPage(Page page) {
		this.page = page;
	}

}
