/*
 * Sends action 8102 with one storage id and decodes a status byte, a message, the remaining points
 * and a single refreshed equipment record. The constructor fixes the id that buildUrl appends to
 * the query.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

//8102	打神
public class Action8102 extends BaseAction {

	byte EStat;// ‘-1错误 0 成功提升 1 一键提升 2提升成功、项链升级 ’附加错误时返回错误信息
	String EMessage;

	int RemainPoint;
	EquipInfo equipInfo;

	int StorageID;

	/**
	 * The id is appended as a plain decimal int, so any value, including 0 or a negative one, is
	 * sent as written.
	 */
	public Action8102(int StorageID) {
		this.StorageID = StorageID;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8102&StorageID=" + StorageID;
		return getPath();
	}

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	public EquipInfo getEquipInfo() {
		return equipInfo;
	}

	public int getRemainPoint() {
		return RemainPoint;
	}

	/**
	 * Status and message come first, then the same record layout as one entry of 8101's list; the
	 * record is read whatever EStat holds, so its fields are filled even on an error status.
	 */
	public void internParseResult(byte[] body) {
		EStat = getByte();
		EMessage = toString();
		RemainPoint = toInt();
		equipInfo = new EquipInfo();
		equipInfo.setStorageId(toInt());
		equipInfo.setShopId(toShort());
		equipInfo.setEquipLv(toShort());
		equipInfo.setEquipDesc(toString());
		equipInfo.setEquipStat(getByte());
		equipInfo.setRemainTime(toInt());
		equipInfo.setUpgardeCostPoint(toInt());
		equipInfo.setNextAttrDesc(toString());
		short count = toShort();
		if (count > 0) {
			skipBytes(count);
		}
	}
}
