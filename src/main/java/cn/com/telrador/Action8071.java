/*
 * Sends shopId and num to action 8071, both fixed at construction. It reads back a status byte,
 * the gold consumed, an extra info string and a fresh cooldown. The reply fields are set only by
 * internParseResult.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8071 extends BaseAction {

	short shopId;
	int num;

	byte Estat;
	int ConsumeGold;
	String ExtraInfo;
	ColdInfo coldInfo;

	public Action8071(short id, int n) {
		shopId = id;
		num = n;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8071&ShopId=" + shopId + "&Num=" + num;
		return this.getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public int getConsumeGold() {
		return ConsumeGold;
	}

	public byte getEstat() {
		return Estat;
	}

	public String getExtraInfo() {
		return ExtraInfo;
	}

	@Override
	public void internParseResult(byte[] buff) {
		Estat = getByte();
		ConsumeGold = toInt();
		ExtraInfo = toString();
		// Each parse builds a new ColdInfo rather than updating an earlier one.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
	}

}
