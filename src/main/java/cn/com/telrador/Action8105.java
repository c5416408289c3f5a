/*
 * Requests action 8105 and decodes two lists with the same record layout, worn equipment first and
 * not-yet-unlocked equipment second, followed by a string stored as the shared user's corps name.
 * Both arrays are rebuilt on every parse.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

//8105	当前装备列表 
public class Action8105 extends BaseAction {

	EquipInfo[] equipInfo;
	EquipInfo[] unEquipInfo;// 未开启装备

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8105";
		return getPath();
	}

	public EquipInfo[] getEquipInfo() {
		return equipInfo;
	}

	public EquipInfo[] getUnEquipInfo() {
		return unEquipInfo;
	}

	/**
	 * Each record holds a storage id, shop id, type byte, level and description; unlike 8100 and
	 * 8101, no state or time value is read.
	 */
	public void internParseResult(byte[] body) {
		short equiplen = toShort();
		equipInfo = new EquipInfo[equiplen];
		for (int i = 0; i < equipInfo.length; i++) {
			equipInfo[i] = new EquipInfo();
			equipInfo[i].setStorageId(toInt());
			equipInfo[i].setShopId(toShort());
			equipInfo[i].setEquipType(getByte());
			equipInfo[i].setEquipLv(toShort());
			equipInfo[i].setEquipDesc(toString());
			short count = toShort();
			if (count > 0) {
				skipBytes(count);
			}
		}

		// The second count is read only after every record of the first list, skipped blocks
		// included, has been consumed.
		short unequiplen = toShort();
		unEquipInfo = new EquipInfo[unequiplen];
		for (int i = 0; i < unEquipInfo.length; i++) {
			unEquipInfo[i] = new EquipInfo();
			unEquipInfo[i].setStorageId(toInt());
			unEquipInfo[i].setShopId(toShort());
			unEquipInfo[i].setEquipType(getByte());
			unEquipInfo[i].setEquipLv(toShort());
			unEquipInfo[i].setEquipDesc(toString());
			short count = toShort();
			if (count > 0) {
				skipBytes(count);
			}
		}
		// The corps name sits after both lists, so it reaches the MyData user only once both lists
		// have been read in full.
		MyData.getInstance().getMyUser().setCorpsName(toString());
	}
}
