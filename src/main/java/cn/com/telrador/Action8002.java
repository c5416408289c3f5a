/*
 * Requests the details of one corps by id and decodes them into a new GroupInfo. The reply carries
 * the name, country, member count, note, commander, creation date text, badge and corps levels,
 * remaining safe time, a flag for whether the note can be edited, and the member cap.
 */
package cn.com.telrador;

import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8002 extends BaseAction {

	String CorpsId; //传送过来的参数
	GroupInfo groupInfo; //反回的参数
	
	public Action8002(String corpsId)
	{
		CorpsId = corpsId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
				+ "&ActionID=8002&CorpsId=" + CorpsId;
		return getPath();
	}
	
	public GroupInfo getCorpsInfo() {
		return groupInfo;
	}

	@Override
	public void internParseResult(byte[] bytes) {

		// A fresh object is made on each parse, so the one held by an earlier caller is replaced
		// rather than changed.
		groupInfo = new GroupInfo();
		
		groupInfo.setMingCheng(toString());//军团名称
		groupInfo.setGuoJia(getByte());//国家
		groupInfo.setRenShu(toShort());//人数
		groupInfo.setLiuYan(toString());//信息
		groupInfo.setCommander(toString());//军团长
		groupInfo.setCreateTimeStr(toString());//创建日期
		groupInfo.setBadgeLevel(toShort());//军徽等级
		groupInfo.setGroupLevel(toShort());//军团等级
		// Safe time is read as a full int, unlike the short-sized counts around it.
		groupInfo.setSafeTimeRemain((int) toInt());//安全时间
		groupInfo.setCanModifyNote(getByte());//能否修改信息
		groupInfo.setMaxUserNum(toShort());//最多可招收number个军团成员
		
	}
}
