/*
 * Queries the seize information of a field or mine and can also decode the current holder's land
 * record. ISOccup is sent in the query and is used again by internParseResult to decide how much
 * of the reply to read, so one object must serve both steps.
 */
package cn.com.telrador;

import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 领地抢夺信息查询
 * 
 */
public class Action1051 extends BaseAction {

	byte Stat;
	String Msg;
	short FieldID;
	byte ISGrain;
	byte ISOccup;
	LandInfo landInfo;

	public static byte LAND = 0;
	public static byte MINE = 1;

	/**
	 * 
	 * @param FieldID 矿产或金地编号
	 * @param ISGrain	是否矿
	 * @param ISOccup	是否抢占
	 */
	public Action1051(short FieldID, byte ISGrain, byte ISOccup) {
		this.FieldID = FieldID;
		this.ISGrain = ISGrain;
		this.ISOccup = ISOccup;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1051 + "&FieldID="
				+ FieldID + "&ISGrain=" + ISGrain + "&ISOccup=" + ISOccup;
		return getPath();
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		Stat = getByte();
		Msg = toString();

		// The land fields are read only when ISOccup is 2; for any other value landInfo stays null
		// and getLandInfo returns null.
		if (ISOccup == 2) {
			landInfo = new LandInfo();
			landInfo.setAutoID(toShort());
			landInfo.setUserId(toInt());
			landInfo.setNickName(toString());
			landInfo.setBanner(toString());
			landInfo.setOccupedRemainTime(toInt());
			// The land record is read as short id, int user id, nickname, banner, int remaining
			// time, mark byte and description, and this order must match the reply.
			landInfo.setRushHarvestMark(getByte());
			landInfo.setRushHarvestDesc(toString());
		}
	}

	public short getFieldID() {
		return FieldID;
	}

	public byte getISOccup() {
		return ISOccup;
	}

	public LandInfo getLandInfo() {
		return landInfo;
	}

	public String getMsg() {
		return Msg;
	}

	public byte getStat() {

		return Stat;
	}
}
