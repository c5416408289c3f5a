/*
 * Requests action 8107 and decodes a count followed by that many pairs of equipment id and chip
 * count into two parallel arrays that share an index.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

//8107	合成列表 
public class Action8107 extends BaseAction {

	short SynthesisEquipNum;// 武器总个数
	short[] EquipId;// 武器ID
	int[] ChipNum;// 信物碎片数

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8107";
		return getPath();
	}

	public int[] getChipNum() {
		return ChipNum;
	}

	public short[] getEquipId() {
		return EquipId;
	}

	public short getSynthesisEquipNum() {
		return SynthesisEquipNum;
	}

	/**
	 * EquipId[i] and ChipNum[i] describe the same entry, and each entry's trailing block is
	 * skipped; a count of 0 leaves both arrays empty and skips the loop.
	 */
	public void internParseResult(byte[] body) {
		SynthesisEquipNum = toShort();
		EquipId = new short[SynthesisEquipNum];
		ChipNum = new int[SynthesisEquipNum];
		for (int i = 0; i < SynthesisEquipNum; i++) {
			EquipId[i] = toShort();
			ChipNum[i] = toInt();
			short count = toShort();
			if (count > 0) {
				skipBytes(count);
			}
		}
	}
}
