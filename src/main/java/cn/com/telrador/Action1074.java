/*
 * Sends action 1074 for one stored item with an OpType, and reads back a status byte, a message,
 * BowlderNum and the item's attribute description.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1074 extends BaseAction {
	byte EStat;
	String EMessage;
	int StorageID;
	byte OpType;
	String MagicAttrValueDesc;
	int BowlderNum;

	public Action1074(int storageId, byte opType) {
		this.StorageID = storageId;
		this.OpType = opType;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1074 + "&StorageID="
				+ StorageID + "&OpType=" + OpType;
		return getPath();
	}

	public int getBowlderNum() {
		return BowlderNum;
	}

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	public String getMagicAttrValueDesc() {
		return MagicAttrValueDesc;
	}

	@Override
	public void internParseResult(byte[] datas) {
		EStat = this.getByte();
		EMessage = this.toString();
		// On the wire, BowlderNum comes before the description, which is not the order the fields
		// are declared in.
		BowlderNum = this.toInt();
		MagicAttrValueDesc = this.toString();
	}

}
