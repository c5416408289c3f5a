/*
 * Sends action 8121 with the page index and size from a caller-supplied Page. It then writes the
 * server's paging totals back into that same Page and decodes that page's message entries.
 * Permission and confirm-tip strings follow the entries. Because the Page is shared, the caller
 * sees the updated totals after parsing, and a later buildUrl sends the server's index and size.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.CropMessageInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

// 8121	获取申请通牒
public class Action8121 extends BaseAction {

	/**
	 * The inline default is replaced by the constructor, so the Page passed in is the one that is
	 * read and mutated.
	 */
	Page page = new Page();

	CropMessageInfo[] cropMessage;
	byte CanDealPurview;// 0 没有 1有权处理
	String AgreeConfirmTips;// 同意任命的Confirmtips
	String CancelConfirmTips;// 撤销任命的Confirmtips
	String ForceCancelCfmTip;// 强制撤销任命的Confirmtips

	public Action8121(Page page) {
		this.page = page;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8121&PageIndex="
				+ page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return getPath();
	}

	public String getAgreeConfirmTips() {
		return AgreeConfirmTips;
	}

	public byte getCanDealPurview() {
		return CanDealPurview;
	}

	public String getCancelConfirmTips() {
		return CancelConfirmTips;
	}

	public CropMessageInfo[] getCropMessageInfo() {
		return cropMessage;
	}

	public String getForceCancelCfmTip() {
		return ForceCancelCfmTip;
	}

	public Page getPage() {
		return page;
	}

	public void internParseResult(byte[] body) {
		// The paging values arrive as five shorts in this order: total records, page count, page
		// size, page index, records on this page.
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		// The array length comes from CurRecNum, not PageSize; for example, a last page of size 10
		// that holds 3 records yields 3 entries.
		short len = page.getCurRecNum();
		cropMessage = new CropMessageInfo[len];
		for (int i = 0; i < len; i++) {
			cropMessage[i] = new CropMessageInfo();

			cropMessage[i].setMessageId(toInt());
			cropMessage[i].setMessageCont(toString());
			cropMessage[i].setMessageType(getByte());
			cropMessage[i].setLaunchType(getByte());
			cropMessage[i].setCammandStat(getByte());
			cropMessage[i].setCanForceCancel(getByte());
			cropMessage[i].setCGuid(toString());
			cropMessage[i].setDisagreeCfmTips(toString());

			short count = toShort();
			if (count > 0) {
				skipBytes(count);
			}
		}
		// These four fields come only after all entries and their skipped blocks have been
		// consumed.
		CanDealPurview = getByte();// 0 没有 1有权处理
		AgreeConfirmTips = toString();// 同意任命的Confirmtips
		CancelConfirmTips = toString();// 撤销任命的Confirmtips
		ForceCancelCfmTip = toString();// 强制撤销任命的Confirmtips
	}

}
