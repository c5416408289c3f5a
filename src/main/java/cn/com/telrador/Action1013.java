/*
 * Performs the rice action (1013) on one stored item by sending its StorageID and a magic value.
 * It then decodes the status, message, updated magic value, rice flag, cooldown, the single
 * updated equipment record and the current diamond count. The constructor fields feed buildUrl,
 * and internParseResult overwrites MagicValue with the server's value.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 淘米
 * 
 * 
 */
public class Action1013 extends BaseAction {

	int StorageID;// 活动表ID
	short MagicValue;// 魔法值
	byte EStat;// 状态
	String EMessage;
	byte IsRice;// 能否淘米，（1-能 0-不能）
	ColdInfo coldInfo;// 冷却信息
	EquipInfo equipInfo;// 装备信息
	int CurGoldValue;// 当前钻石数

	public Action1013(int StorageID, short MagicValue) {
		this.StorageID = StorageID;
		this.MagicValue = MagicValue;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 1013 + "&StorageID=" + StorageID
				+ "&MagicValue=" + MagicValue;
		return getPath();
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

	public byte getIsRice() {
		return IsRice;
	}

	@Override
	public void internParseResult(byte[] data) {
		// Status and message come first; the remaining fields are still read whatever the status
		// value is.
		EStat = getByte();
		EMessage = toString();
		MagicValue = toShort();
		IsRice = getByte();
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		equipInfo = new EquipInfo();
		equipInfo.setStorageId(toInt());
		equipInfo.setShopId(toShort());
		equipInfo.setEquipLv(toShort());
		equipInfo.setMainAttrDesc(toString());
		equipInfo.setSubAttrDesc(toString());
		equipInfo.setEquipStat(getByte());
		equipInfo.setRemainTime(toInt());
		equipInfo.setEquipGeneralID(toShort());
		equipInfo.setUpgardeCostGold(toInt());
		equipInfo.setNextMainAttr(toString());
		equipInfo.setNextSubAttr(toString());
		// 跳过未使用的扩展数据
		short len=toShort();
		if (len>0) {
			skipBytes(len);
		}
		CurGoldValue=toInt();
	}

}
