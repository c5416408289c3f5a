/*
 * Fetches one page of army-group information and stores it in an array sized from the page header.
 * Each record's fields are read in a fixed order, and the header replaces the values of page that
 * were sent.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.ArmyGroupInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

//查询下属辖军团军团信息
public class Action2011 extends BaseAction {

	private Page page = new Page();
	
	public Page getPage() {
		return page;
	}
	/**
	 * Null until the first parse; afterwards its length equals the header's current record count.
	 */
	ArmyGroupInfo[] armyGroupInfos;

	public ArmyGroupInfo[] getArmyGroupInfos() {
		return armyGroupInfos;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=2011&PageIndex=" + page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		short n = page.getCurRecNum();
		// The array length equals n, so a count of 0 gives an empty array rather than null.
		armyGroupInfos = new ArmyGroupInfo[n];
		// Unlike the other list actions, these records carry no trailing length, so no bytes are
		// skipped between them.
		for (int i = 0;i < n;i++) {
			armyGroupInfos[i] = new ArmyGroupInfo();
			armyGroupInfos[i].setArmyGroupId(toInt());
			armyGroupInfos[i].setAGName(toString());
			armyGroupInfos[i].setAGLevel(toShort());
			armyGroupInfos[i].setCountry(getByte());
			armyGroupInfos[i].setCurMemberNum(toShort());
			armyGroupInfos[i].setMaxMemberNum(toShort());
			armyGroupInfos[i].setLeaderUserId(toInt());
			armyGroupInfos[i].setLeaderNickName(toString());
			armyGroupInfos[i].setAGMessage(toString());
		}
	}
	
	public void setPage(Page page) {
		this.page = page;
	}
}
