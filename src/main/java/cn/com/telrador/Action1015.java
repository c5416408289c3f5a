/*
 * Fetches the technology list (action 1015) and decodes one cooldown record followed by a counted
 * list of technology entries.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.KeJiInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 科技列表
 * 
 * 
 */
public class Action1015 extends BaseAction {
	ColdInfo coldInfo;// 冷却信息
	KeJiInfo[] kejiInfo;// 科技列表信息

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 1015;
		return getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public KeJiInfo[] getKeJiInfo() {
		return kejiInfo;
	}

	@Override
	public void internParseResult(byte[] data) {
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		short len = toShort();
		kejiInfo = new KeJiInfo[len];
		for (int i = 0; i < len; i++) {
			kejiInfo[i] = new KeJiInfo();
			kejiInfo[i].setKjId(toShort());
			// This byte is read but not stored; it must still be consumed to keep the later fields
			// aligned.
			getByte();
			kejiInfo[i].setUpdateDesc(toString());
			kejiInfo[i].setNeedPjcLevel(toShort());
			kejiInfo[i].setCostMilitray(toInt());
			kejiInfo[i].setColdTime(toShort());
			// Another discarded field, read only to advance past it to the current level.
			toShort();
			kejiInfo[i].setCurLevel(toShort());
			// This is the length of each entry's trailing block; a length of 0 or less means there
			// is nothing to skip.
			short sLen = toShort();
			if (sLen > 0) {
				skipBytes(sLen);
			}
		}

	}

}
