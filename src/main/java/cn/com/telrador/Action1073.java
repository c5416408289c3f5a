/*
 * Submits a change to one stored item (action 1073) identified by StorageID, sending a magic
 * value, a type id and a force flag. The reply is read in a fixed order: status and message, then
 * the cooldown block, then the price fields, then a partial EquipInfo, and the gold value last.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1073 extends BaseAction {
	byte EStat;
	String EMessage;
	int StorageID;
	short MagicValue;
	short MagicTypeID;
	byte IsForceMagic;
	int CurGoldValue;
	byte IsRice;
	ColdInfo coldInfo;
	short FullMagicVipLv;
	int FullMagicPrice;
	int BowlderNum;
	int ForceMagicPrice;
	short MagicNeed;
	EquipInfo equipInfo;

	/**
	 * The isForgeMagic argument is stored in IsForceMagic and sent as the IsForceMagic parameter.
	 */
	public Action1073(int storageId, short value, short typeID, byte isForgeMagic) {
		this.StorageID = storageId;
		this.MagicValue = value;
		this.MagicTypeID = typeID;
		this.IsForceMagic = isForgeMagic;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1073 + "&StorageID="
				+ StorageID + "&MagicValue=" + MagicValue + "&MagicTypeID=" + MagicTypeID + "&IsForceMagic="
				+ IsForceMagic;
		return getPath();
	}

	public int getBowlderNum() {
		return BowlderNum;
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public int getCurGoldValue() {
		return CurGoldValue;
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

	public int getForceMagicPrice() {
		return ForceMagicPrice;
	}

	public int getFullMagicPrice() {
		return FullMagicPrice;
	}

	public short getFullMagicVipLv() {
		return FullMagicVipLv;
	}

	public byte getIsRice() {
		return IsRice;
	}

	public short getMagicNeed() {
		return MagicNeed;
	}

	@Override
	public void internParseResult(byte[] datas) {
		EStat = this.getByte();
		EMessage = this.toString();
		// MagicValue is overwritten by the reply, so after parsing it no longer holds the value
		// that was sent.
		MagicValue = this.toShort();
		IsRice = this.getByte();
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());
		FullMagicVipLv = this.toShort();
		FullMagicPrice = this.toInt();
		BowlderNum = this.toInt();
		ForceMagicPrice = this.toInt();
		MagicNeed = this.toShort();

		// Only the storage id, shop id, the two attribute descriptions and the changing flag are
		// read for the item. The other EquipInfo fields keep whatever a new EquipInfo holds.
		equipInfo = new EquipInfo();
		equipInfo.setStorageId(this.toInt());
		equipInfo.setShopId(this.toShort());
		equipInfo.setMagicAttrValueDesc(this.toString());
		equipInfo.setTempMagicAttrValueDesc(this.toString());
		equipInfo.setIsChanging(this.getByte());
		CurGoldValue = this.toInt();
	}

}
