/*
 * Requests action 8109 and decodes the cooldown state, two coin balances and the refining-group
 * limits. ColdInfo receives four values, then two ints follow. GroupInfo is filled around a
 * separate RefiningRemainNum int that sits between its refining level and its corps limits.
 * Action8110 ends its reply with this same tail.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

//8109	获取装备强化冷时间信息  
public class Action8109 extends BaseAction {

	private ColdInfo coldInfo;// 装备强化冷时间信息definition
	int CorpGoldCoin;// 军团承天币
	int GoldCoin;// 承天币
	GroupInfo groupinfo;
	// 装备强化上限message=group_definitioninfoGroupLv根据根据group获得上限值-
	// refincorpnumrefincorpnum=refincorpnum+corpguid的军团准备的数量 根据根据group获得refinlv的值=refinlv Int

	int RefiningRemainNum;// RefiningRemainNum = Group_DefineRefin.RefiningMaxNum - CurLoseMoney +
							// RefincorpNum

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8109";
		return getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public int getCorpGoldCoin() {
		return CorpGoldCoin;
	}

	public int getGoldCoin() {
		return GoldCoin;
	}

	public GroupInfo getGroupInfo() {
		return groupinfo;
	}

	public int getRefiningRemainNum() {
		return RefiningRemainNum;
	}

	/**
	 * New ColdInfo and GroupInfo objects are built on every parse, so references taken from an
	 * earlier parse keep their old values.
	 */
	public void internParseResult(byte[] body) {
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		CorpGoldCoin = toInt();
		GoldCoin = toInt();
		groupinfo = new GroupInfo();
		groupinfo.setRefiningLv(toShort());
		// RefiningRemainNum is stored on this action, not in groupinfo, although it lies between
		// two GroupInfo fields; moving this read would misalign every later field.
		RefiningRemainNum = toInt();
		groupinfo.setRefiningCorpMaxNum(toInt());
		groupinfo.setRefiningCorpRemainNum(toInt());
		groupinfo.setCanForceRrefining(getByte());
		groupinfo.setCanUseCorpsRes(getByte());
	}
}
