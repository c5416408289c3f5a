/*
 * Requests the arena state for one ForceId as action 3101. The reply gives a completion value, one
 * BuduiInfo per listed unit, then the trailing summary fields. Each unit record ends with a
 * length-prefixed block that is skipped, which keeps reading aligned on the next record.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 军团擂台赛
 * 
 * 
 * 
 */
public class Action3101 extends BaseAction {
	short ForceId;// 区域战id,区域战地id
	short Complete;// 是否通关
	BuduiInfo[] buduiInfo;
	String EliteTime;
	byte GetRewardStat;
	byte OpenNextForce;
	String ZeroNumTips;

	public Action3101(short ForceId) {
		this.ForceId = ForceId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3101" + "&ForceId=" + ForceId;
		return getPath();
	}

	public BuduiInfo[] getBuduiInfo() {
		return buduiInfo;
	}

	public short getComplete() {
		return Complete;
	}

	public String getEliteTime() {
		return EliteTime;
	}

	public short getForceId() {
		return ForceId;
	}

	public byte getGetRewardStat() {
		return GetRewardStat;
	}

	public byte getOpenNextForce() {
		return OpenNextForce;
	}

	public String getZeroNumTips() {
		return ZeroNumTips;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		// The reply's ForceId overwrites the one sent, so getForceId reports the value the server
		// returned.
		ForceId = toShort();
		Complete = toShort();
		// The short count sizes the array; 0 gives an empty array and the loop does not run.
		buduiInfo = new BuduiInfo[toShort()];
		short stru;
		for (int i = 0; i < buduiInfo.length; i++) {
			buduiInfo[i] = new BuduiInfo();
			buduiInfo[i].setBuduiID(toShort());
			buduiInfo[i].setBuduiStat(getByte());
			buduiInfo[i].setIsBeat(getByte());
			buduiInfo[i].setRemainNum(toShort());
			buduiInfo[i].setBuduiMilitary(toInt());
			buduiInfo[i].setGetRewardStat(getByte());
			buduiInfo[i].setGotGoldNum(toInt());
			buduiInfo[i].setGotBowlderNum(toInt());
			// For example, a trailer length of 6 skips 6 bytes before the next unit, while 0 or a
			// negative value skips nothing.
			stru = toShort();
			if (stru > 0) {
				skipBytes(stru);
			}
		}
		EliteTime = toString();
		GetRewardStat = getByte();
		OpenNextForce = getByte();
		ZeroNumTips = toString();

	}
}
