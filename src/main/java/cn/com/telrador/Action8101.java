/*
 * Requests action 8101 and decodes the current points and a list of equipment records carrying
 * upgrade cost and next-attribute text, then stores a trailing string as the corps name on the
 * shared MyData user.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8101 extends BaseAction {
	int CurPoint;

	EquipInfo[] equipInfo;

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8101";
		return getPath();
	}

	public int getCurPoint() {
		return CurPoint;
	}

	public EquipInfo[] getEquipInfo() {
		return equipInfo;
	}

	/**
	 * The reads must follow the reply layout; these records have no count, sell price or melting
	 * fields, but they do carry the upgrade cost and next-attribute text, unlike 8100.
	 */
	public void internParseResult(byte[] body) {
		CurPoint = toInt();
		short len = toShort();
		equipInfo = new EquipInfo[len];
		for (int i = 0; i < equipInfo.length; i++) {
			equipInfo[i] = new EquipInfo();
			equipInfo[i].setStorageId(toInt());
			equipInfo[i].setShopId(toShort());
			equipInfo[i].setEquipLv(toShort());
			equipInfo[i].setEquipDesc(toString());
			equipInfo[i].setEquipStat(getByte());
			equipInfo[i].setRemainTime(toInt());
			equipInfo[i].setUpgardeCostPoint(toInt());
			equipInfo[i].setNextAttrDesc(toString());
			// Skipping each record's trailing block keeps the following record, and the final
			// corps name string, aligned.
			short count = toShort();
			if (count > 0) {
				skipBytes(count);
			}
		}
		// 输出的CorpsName是军团名，是包含"我的"两个字，但是直接显示可以
		// 要用于军团，要在传字符串过去之后，加上"军"字
		MyData.getInstance().getMyUser().setCorpsName(toString());
	}
}
