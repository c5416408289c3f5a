/*
 * Queries the state for action 1072 with a given OpType. It decodes the reply into a magic value,
 * a cooldown record, a list of EquipInfo entries and the prices and counts that follow the list.
 * The reply is consumed strictly in order, so the whole list must be read before the trailing
 * fields from FullMagicVipLv through HelpTxt line up.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1072 extends BaseAction {
	byte OpType;
	short MagicValue;
	byte IsRice;
	EquipInfo[] equipInfo;
	short FullMagicVipLv;
	int FullMagicPrice;
	int BowlderNum;
	int ForcePrice;
	short MagicNeed;
	String HelpTxt;
	ColdInfo coldInfo;

	public Action1072(byte opType) {
		this.OpType = opType;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1072 + "&OpType=" + OpType;
		return getPath();
	}

	public int getBowlderNum() {
		return BowlderNum;
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public EquipInfo[] getEquipInfo() {
		return equipInfo;
	}

	public int getForcePrice() {
		return ForcePrice;
	}

	public int getFullMagicPrice() {
		return FullMagicPrice;
	}

	public short getFullMagicVipLv() {
		return FullMagicVipLv;
	}

	public String getHelpTxt() {
		return HelpTxt;
	}

	public byte getIsRice() {
		return IsRice;
	}

	public short getMagicNeed() {
		return MagicNeed;
	}

	public short getMagicValue() {
		return MagicValue;
	}

	@Override
	public void internParseResult(byte[] datas) {
		MagicValue = this.toShort();
		IsRice = this.getByte();
		// The cooldown block is four values: a type byte, a list-id byte, the remaining seconds as
		// an int and a limit byte.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());

		// The count short sizes the array, and 0 gives an empty array and goes straight to the
		// trailing fields.
		equipInfo = new EquipInfo[this.toShort()];
		for (int i = 0; i < equipInfo.length; i++) {
			equipInfo[i] = new EquipInfo();
			equipInfo[i].setStorageId(this.toInt());
			equipInfo[i].setShopId(this.toShort());
			equipInfo[i].setNum(this.toInt());
			equipInfo[i].setEquipLv(this.toShort());
			equipInfo[i].setMainAttrDesc(this.toString());
			equipInfo[i].setSubAttrDesc(this.toString());
			equipInfo[i].setEquipStat(this.getByte());
			equipInfo[i].setRemainTime(this.toInt());
			equipInfo[i].setEquipGeneralID(this.toShort());
			equipInfo[i].setMagicAttrValueDesc(this.toString());
			equipInfo[i].setTempMagicAttrValueDesc(this.toString());
			equipInfo[i].setIsChanging(this.getByte());
			// Each entry ends with a length-prefixed block that is not decoded. Its len2 bytes are
			// skipped so the next entry starts in the right place, and a length of 0 or less skips
			// nothing.
			short len2 = this.toShort();
			if (len2 > 0) {
				this.skipBytes(len2);
			}
		}
		FullMagicVipLv = this.toShort();
		FullMagicPrice = this.toInt();
		BowlderNum = this.toInt();
		ForcePrice = this.toInt();
		MagicNeed = this.toShort();
		HelpTxt = this.toString();
	}

}
