/*
 * Sends action 8108 with one equipment id and decodes a status, a message, an obtained shop id, a
 * storage id, and a list of id and chip-count pairs laid out like the list in 8107.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

//8108	合成
public class Action8108 extends BaseAction {

	short EquipId;// 被合成装备ID
	byte Estat;// 0 成功 1 同步当前等级 2 错误
	String Message;// 如果是 同步当前等级 那么message加上“（不用点击确定）”
	short GotShopId;// 如果成功那获得信物ID

	int EquipStorageId;// 装备存储id
	short SynthesisEquipNum;// 用于合成的装备数
	short[] Equip_Id;// 用于合成的装备ID
	int[] ChipNum;// 用于合成的信物数量

	/**
	 * This short is the request value only; getEquipId returns the parsed Equip_Id array, not this
	 * field.
	 */
	public Action8108(short EquipId) {
		this.EquipId = EquipId;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8108&EquipId=" + EquipId;
		return getPath();
	}

	public int[] getChipNum() {
		return ChipNum;
	}

	public short[] getEquipId() {
		return Equip_Id;
	}

	public int getEquipStorageId() {
		return EquipStorageId;
	}

	public byte getEstat() {
		return Estat;
	}

	public short getGotShopId() {
		return GotShopId;
	}

	public String getMessage() {
		return Message;
	}

	/**
	 * Status, message and GotShopId are always read before the list whatever Estat says, so the
	 * layout does not depend on the outcome.
	 */
	public void internParseResult(byte[] body) {
		Estat = getByte();
		Message = toString();
		GotShopId = toShort();

		EquipStorageId = toInt();
		SynthesisEquipNum = toShort();
		Equip_Id = new short[SynthesisEquipNum];
		ChipNum = new int[SynthesisEquipNum];
		// The per-entry layout matches 8107: a short id, an int chip count, then a skipped
		// length-prefixed block.
		for (int i = 0; i < SynthesisEquipNum; i++) {
			Equip_Id[i] = toShort();
			ChipNum[i] = toInt();
			short count = toShort();
			if (count > 0) {
				skipBytes(count);
			}
		}
	}
}
