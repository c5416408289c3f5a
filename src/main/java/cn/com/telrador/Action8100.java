/*
 * Requests action 8100 for the current session and decodes the reply into the player's point and
 * currency totals, slot count and next slot price, followed by a list of equipment records.
 * buildUrl puts the session id and action number into the query. internParseResult then fills the
 * fields in the exact order the reply lays them out. The getters are meaningful only after a
 * parse.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8100 extends BaseAction {

	private int CancelBindingSecond;// 解除绑定剩余时间
	private byte PriceType;// 钱币1金条 2钻石
	private int NextPotPrice;// 下一格钱币
	private int CurRmbCoin;// 当前钻石数
	private int CurGold;// 当前金条
	private int CurPoint;// 当前潜能
	private int MaxPotNum;// 最大格子数

	EquipInfo[] equipInfo;

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8100";
		return getPath();
	}

	public int getCurPoint() {
		return CurPoint;
	}

	public EquipInfo[] getEquipInfo() {
		return equipInfo;
	}

	public int getMaxPotNum() {
		return MaxPotNum;
	}

	public int getNextPotPrice() {
		return NextPotPrice;
	}

	/**
	 * The body argument is not read; every value comes from the inherited sequential readers, so
	 * reordering any call shifts every later field.
	 */
	public void internParseResult(byte[] body) {
		CurPoint = toInt();
		CurGold = toInt();
		CurRmbCoin = toInt();
		MaxPotNum = toInt();
		PriceType = getByte();
		NextPotPrice = toInt();
		CancelBindingSecond = toInt();

		// A count of zero yields an empty array, not null, so callers can loop without a null
		// check.
		short len = toShort();
		equipInfo = new EquipInfo[len];
		for (int i = 0; i < equipInfo.length; i++) {
			equipInfo[i] = new EquipInfo();
			equipInfo[i].setStorageId(toInt());
			equipInfo[i].setShopId(toShort());
			equipInfo[i].setNum(toInt());
			equipInfo[i].setEquipLv(toShort());
			equipInfo[i].setEquipDesc(toString());
			equipInfo[i].setEquipStat(getByte());
			equipInfo[i].setRemainTime(toInt());
			equipInfo[i].setSellPrice(toInt());
			equipInfo[i].setGotMeltingPoint(toInt());
			// Each record ends with a length-prefixed block that is skipped so the next record
			// starts aligned; a count of 0 or less skips nothing.
			short count = toShort();
			if (count > 0)
				skipBytes(count);
		}

	}
}
