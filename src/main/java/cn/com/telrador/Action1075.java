/*
 * Submits action 1075 for a stored item, sending a magic value, a melt type and a force flag. It
 * then decodes a status, a message and a run of counters and prices. Unlike 1072 and 1073, the
 * reply has no cooldown block and no item data.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1075 extends BaseAction {
	byte EStat;
	String EMessage;
	int StorageID;
	short MagicValue;
	short MeltTypeID;
	byte IsForceMelt;
	int RmbCoinValue;
	int CurGoldValue;
	byte IsRice;
	short FullMagicVipLv;
	int FullMagicPrice;
	int BowlderNum;
	int ForceMagicPrice;
	short MagicNeed;

	public Action1075(int storageId, short magicValue, short meltTypeID, byte isForceMelt) {
		StorageID = storageId;
		MagicValue = magicValue;
		MeltTypeID = meltTypeID;
		IsForceMelt = isForceMelt;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1075 + "&StorageID="
				+ StorageID + "&MagicValue=" + MagicValue + "&MeltTypeID=" + MeltTypeID + "&IsForceMelt=" + IsForceMelt;
		return getPath();
	}

	public int getBowlderNum() {
		return BowlderNum;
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

	public int getRmbCoinValue() {
		return RmbCoinValue;
	}

	@Override
	public void internParseResult(byte[] datas) {
		EStat = this.getByte();
		EMessage = this.toString();
		// The sent MagicValue is replaced by the reply's value, while MeltTypeID and IsForceMelt
		// are only sent and never read back.
		MagicValue = this.toShort();
		IsRice = this.getByte();
		FullMagicVipLv = this.toShort();
		FullMagicPrice = this.toInt();
		BowlderNum = this.toInt();
		// CurGoldValue is read before RmbCoinValue, followed by ForceMagicPrice and MagicNeed.
		// Swapping any two of these reads would shift every later value.
		CurGoldValue = this.toInt();
		RmbCoinValue = this.toInt();
		ForceMagicPrice = this.toInt();
		MagicNeed = this.toShort();
	}

}
