/*
 * Requests one page of members for a BangPaiId through action 8010 and fills a MemberInfo array.
 * The Page passed in replaces the default instance. buildUrl reads PageIndex and PageSize from it,
 * and internParseResult later overwrites it with the reply's paging values, so the caller's Page
 * object changes.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8010 extends BaseAction {

	MemberInfo[] memberInfo;
	Page page = new Page();
	String BangPaiId;

	public Action8010(String bangPaiId, Page mPage) {
		page = mPage;
		BangPaiId = bangPaiId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8010&BangPaiId=" + BangPaiId
				+ "&PageIndex=" + page.getPageIndex() + "&PageSize="
				+ page.getPageSize();
		return getPath();
	}

	public MemberInfo[] getMemberInfo() {
		return memberInfo;
	}

	public Page getPage() {
		return page;
	}

	@Override
	public void internParseResult(byte[] data) {
		short unRead = toShort();
		memberInfo = new MemberInfo[unRead];
		for (int i = 0; i < unRead; i++) {
			memberInfo[i] = new MemberInfo();
			memberInfo[i].setPlayerid(toInt());
			memberInfo[i].setNickName(toString());
			memberInfo[i].setZhiWei(toShort());
			memberInfo[i].setImagetext(toString());
			// 1等级
			toShort();
			memberInfo[i].setLevel(toShort());
			memberInfo[i].setOfficialName(toString());
			memberInfo[i].setPosition(toString());
			// 1忠诚
			toShort();
			memberInfo[i].setIsLeader(getByte());
			memberInfo[i].setCanLaunchOB(getByte());
			memberInfo[i].setCanZhengZhan(getByte());
			short skipLength = toShort();
			if (skipLength > 0) {
				skipBytes(skipLength);
			}
		}
		// The paging shorts come after all member records, so they can only be read once the loop
		// has consumed every record and its skip block.
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
	}

}
