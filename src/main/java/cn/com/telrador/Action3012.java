/*
 * Requests action 3012 for a ForceId and BuduiID. The reply is parsed in two parts: first a
 * counted list of TeamInfo entries, then one AutoTeamInfo block. The Page given to the constructor
 * is kept and returned by getPage, while buildUrl sends only the two ids. Callers read the results
 * through the getters after internParseResult has run.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.AutoTeamInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;

import http.BaseAction;

public class Action3012 extends BaseAction {
	AutoTeamInfo autoTeamInfo;
	TeamInfo teamInfos[];
	/**
	 * The constructor replaces this default with the caller's Page, which may be null.
	 */
	Page page = new Page();
	short ForceId;
	short BuduiID;
	public Action3012(short ForceId, short BuduiID, Page page) {
		this.ForceId = ForceId;
		this.BuduiID = BuduiID;
		this.page = page;
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser()
				.getSessionId() +
				"&ActionID=3012&ForceId="+ForceId+"&BuduiID="+BuduiID;
		 return getPath();
	}
	public AutoTeamInfo getAutoTeamInfo() {
		return autoTeamInfo;
	}
	public Page getPage() {
		return page;
	}
	public TeamInfo[] getTeamInfos() {
		return teamInfos;
	}
	@Override
	public void internParseResult(byte[] data) {
		// A zero count gives an empty teamInfos array, and parsing then goes straight to the
		// AutoTeamInfo block.
		short length = toShort();
		teamInfos =  new TeamInfo[length];
		for (int i = 0; i < teamInfos.length; i++) {
			teamInfos[i] = new TeamInfo();
			teamInfos[i].setTeamGuid(toString());
			teamInfos[i].setTeamLimit(toString());
			teamInfos[i].setMemberNum(getByte());
			teamInfos[i].setMaxNum(getByte());
			teamInfos[i].setTeamLeaderName(toString());
			// A short sits between the leader name and ForceMark. It is read and dropped so that
			// the reads after it stay aligned.
			toShort();
			teamInfos[i].setForceMark(getByte());
			teamInfos[i].setTeamLeaderHeadId(toString());
			short exlength = toShort();
			if(exlength>0){
				skipBytes(exlength);
			}
		}
		// The AutoTeamInfo fields follow the list in a fixed order: a tips string, a short, two
		// ints, two shorts, a byte and two more shorts.
		autoTeamInfo = new AutoTeamInfo();
		autoTeamInfo.setDisableTips(toString());
		autoTeamInfo.setMaxAutoJionTeamNum(toShort());
		autoTeamInfo.setJoinNormalTeamPrice(toInt());
		autoTeamInfo.setJoinForceAttaclTeamPrice(toInt());
		autoTeamInfo.setAutoJoinBuduiId(toShort());
		autoTeamInfo.setAutoJoinNum(toShort());
		autoTeamInfo.setCanJoinForceAttackTeam(getByte());
		autoTeamInfo.setJoinNormalTeamNum(toShort());
		autoTeamInfo.setJoinForceAttackTeamNum(toShort());
		// This trailing extension belongs to the AutoTeamInfo block, not to any team entry.
		short exlength = toShort();
		if(exlength>0){
			skipBytes(exlength);
		}
	}

}
