/*
 * Sends an auto-team operation made of OpType, BuduiID, Num and JoinForce as action 3070. It
 * parses the reply into a status byte, a message and a fresh AutoTeamInfo holding the returned
 * auto-join settings, which callers read through the getters after parsing.
 */
package cn.com.telrador;

import cn.com.jalnenex.AutoTeamInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3070 extends BaseAction {
	/**
	 * OpType 1 设置 2 退出 ,BuduiID
	 */
	public static byte SET = 1;
	/**
	 * SET and EXIT are the two values callers pass as OpType.
	 */
	public static byte EXIT = 2;
	byte OpType;
	short BuduiID;
	short Num;
	byte JoinForce;
	String Message;
	byte stat;
	AutoTeamInfo autoTeamInfo;

	public Action3070(byte OpType, short BuduiID, short Num,byte JoinForce) {
		this.OpType = OpType;
		this.BuduiID = BuduiID;
		this.Num = Num;
		this.JoinForce=JoinForce;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3070" + "&OpType=" + OpType + "&BuduiID="
				+ BuduiID+ "&Num="
				+ Num+ "&JoinForce="
				+ JoinForce;
		return getPath();
	}

	public AutoTeamInfo getAutoTeamInfo() {
		return autoTeamInfo;
	}

	public String getMessage() {
		return Message;
	}

	public byte getStat() {
		return stat;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		stat = getByte();
		Message = toString();
		// A new AutoTeamInfo is built on each parse, so an object taken earlier from
		// getAutoTeamInfo keeps the older values; the five reads below follow the reply's fixed
		// order.
		autoTeamInfo = new AutoTeamInfo();
		autoTeamInfo.setAutoJoinBuduiId(toShort());
		autoTeamInfo.setAutoJoinNum(toShort());
		autoTeamInfo.setCanJoinForceAttackTeam(getByte());
		autoTeamInfo.setJoinNormalTeamNum(toShort());
		autoTeamInfo.setJoinForceAttackTeamNum(toShort());

	}

}
