/*
 * Requests forging data for the current session (action 1012) and decodes the reply into a magic
 * value, a rice flag, one cooldown record and an equipment list. The getters hold data only after
 * internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 锻造
 * 
 */
public class Action1012 extends BaseAction {
	short MagicValue;// 当前所拥有的魔法值
	byte IsRice;// 能否淘米，（1-能 0-不能）
	ColdInfo coldInfo;// 冷却信息
	EquipInfo[] equipInfo;// 装备信息

	int FullMagicPrice;// 满级后需要的钻石数
	short FullMagicVipLv;// 满级后的VIP等级


	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 1012;
		return getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public EquipInfo[] getEquipInfo() {
		return equipInfo;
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

	public short getMagicValue() {
		return MagicValue;
	}

	@Override
	public void internParseResult(byte[] data) {
		// Each read consumes the next field of the reply, so this order must match the server
		// layout exactly.
		MagicValue = toShort();
		IsRice = getByte();
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		 coldInfo.setIsLimit(getByte());
		// A leading short gives the entry count; a count of 0 gives an empty array and the loop is
		// skipped.
		equipInfo = new EquipInfo[toShort()];
		for (int i = 0; i < equipInfo.length; i++) {
			equipInfo[i] = new EquipInfo();
			equipInfo[i].setStorageId(toInt());
			equipInfo[i].setShopId(toShort());
			equipInfo[i].setEquipLv(toShort());
			equipInfo[i].setMainAttrDesc(toString());
			equipInfo[i].setSubAttrDesc(toString());
			equipInfo[i].setEquipStat(getByte());
			equipInfo[i].setRemainTime(toInt());
			equipInfo[i].setEquipGeneralID(toShort());
			equipInfo[i].setUpgardeCostGold(toInt());
			equipInfo[i].setNextMainAttr(toString());
			equipInfo[i].setNextSubAttr(toString());
			// 跳过未使用的扩展数据
			short len=toShort();
			if (len>0) {
				skipBytes(len);
			}
		}
		FullMagicVipLv = toShort();
		FullMagicPrice = toInt();

	}

}
