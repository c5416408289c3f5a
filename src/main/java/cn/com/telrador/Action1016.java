/*
 * Upgrades one technology by id (action 1016). It decodes the status, message, refreshed cooldown,
 * the updated technology entry and the remaining military merit.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.KeJiInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 科技升级
 * 
 * 
 */
public class Action1016 extends BaseAction {
	private short KJID;// 科技ID
	byte Stat;// 状态
	String Message;
	ColdInfo coldInfo;// 冷却信息
	KeJiInfo kejiInfo;// 科技信息
	int MilitaryNum;// 剩余军功值

	/**
	 * The id is the only request parameter besides the session.
	 */
	public Action1016(short KJID) {
		this.KJID = KJID;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 1016 + "&KJID=" + KJID;
		return getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public KeJiInfo getKeJiInfo() {
		return kejiInfo;
	}

	public String getMessage() {
		return Message;
	}

	public int getMilitaryNum() {
		return MilitaryNum;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] data) {
		Stat = getByte();
		Message = toString();
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		kejiInfo = new KeJiInfo();
		kejiInfo.setKjId(toShort());
		// This byte is not stored; it is consumed to keep the following fields aligned.
		getByte();
		kejiInfo.setUpdateDesc(toString());
		kejiInfo.setNeedPjcLevel(toShort());
		kejiInfo.setCostMilitray(toInt());
		kejiInfo.setColdTime(toShort());
		// In this reply the merit count sits between the cold time and the current level. It is
		// therefore read in the middle of the technology record rather than after it.
		MilitaryNum = toInt();
		kejiInfo.setCurLevel(toShort());
	}

}
