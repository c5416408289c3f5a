/*
 * Requests one page of the conversation with a single user, chosen by toUserId and ToUserQuHaoID.
 * The response holds a page header, then the messages, then one block about the other party. That
 * block is read only after every message record, including its skipped bytes, has been consumed,
 * so both loop and trailer depend on exact read order.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TalkInfo;

import http.BaseAction;

import java.util.Vector;

//玩家私信详细
public class Action2007 extends BaseAction {
	
	private int toUserId;
	short ToUserQuHaoID;
	private Page page = new Page();
	private Vector talkVec;
	private TalkInfo opTalkInfo;

	/**
	 * Both values are fixed for the lifetime of the action and appear in every URL it builds.
	 */
	public Action2007(int toUserId,short ToUserQuHaoID) {
		this.toUserId = toUserId;
		this.ToUserQuHaoID = ToUserQuHaoID;
	}


	/**
	 * Null until a response has been parsed.
	 */
	public TalkInfo getOpTalkInfo() {
		return opTalkInfo;
	}


	public Page getPage() {
		return page;
	}
	
	public Vector getTalkVec() {
		return talkVec;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "" +
				"&ActionID=2007&ToUserId=" + toUserId + "&ToUserQuHaoID=" + ToUserQuHaoID + "&PageIndex=" + page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		talkVec =new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		// The loop count comes from the header just read; with n = 3 exactly three records are
		// consumed before the trailer.
		short n = page.getCurRecNum();
		for (int i = 0; i < n; i++) {
			TalkInfo talk = new TalkInfo();
			talk.setLeaveMessageId(toInt());
			talk.setLeaveTime(toString());
			talk.setLeaveMessage(toString());
			talk.setMessageType(getByte());
			short length = toShort();
			if(length>0)
			{
				skipBytes(length);//跳过剩下的字节
			}
			talkVec.addElement(talk);
		}
		// The other party's id, nickname, head id and VIP level go into their own TalkInfo,
		// separate from the message list.
		opTalkInfo = new TalkInfo();
		opTalkInfo.setOpUserID(toInt());
		opTalkInfo.setOpNickName(toString());
		opTalkInfo.setOpHeadId(toString());
		opTalkInfo.setOpVIP_LV(toShort());
	}
	
	public void setPage(Page page) {
		this.page = page;
	}

}
