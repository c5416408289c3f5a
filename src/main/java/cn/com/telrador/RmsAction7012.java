/*
 * Decodes the ActionID 7012 payload into the force list and stores it in HandleRmsData. Each force
 * holds two lists of force ids and a list of units. Each unit in turn holds an optional list of
 * limit ids and a list of drop entries, built as ShopInfo objects that hold only an id and a
 * description. Every level of nesting ends its entries with a skipped length-prefixed block, so a
 * missed read misaligns everything after it.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.ForceInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * 地图上势力信息
 * 
 */
public class RmsAction7012 extends RMSInfoAction {

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=7012";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		ForceInfo[] forceInfo = new ForceInfo[toShort()];
		for (int i = 0; i < forceInfo.length; i++) {
			forceInfo[i] = new ForceInfo();
			forceInfo[i].setForceID(toShort());
			forceInfo[i].setForceName(toString());
			forceInfo[i].setForceHeadId(toString());
			forceInfo[i].setForceDesc(toString());
			forceInfo[i].setNextForceBudui(toShort());

			// A count followed by that many ids, where each id is followed by its own skipped
			// block; the next-force list below uses the same layout.
			short[] preForceID = new short[toShort()];
			for (int j = 0; j < preForceID.length; j++) {
				preForceID[j] = toShort();
				final short temLen = toShort();
				if (temLen > 0) {
					skipBytes(temLen);
				}
			}
			forceInfo[i].setPreForceID(preForceID);
			short[] nextForceID = new short[toShort()];
			for (int k = 0; k < nextForceID.length; k++) {
				nextForceID[k] = toShort();
				final short temLen = toShort();
				if (temLen > 0) {
					skipBytes(temLen);
				}
			}
			forceInfo[i].setNextForceId(nextForceID);
			// Unit records follow the two id lists within the same force.
			BuduiInfo[] info = new BuduiInfo[toShort()];
			for (int l = 0; l < info.length; l++) {
				info[l] = new BuduiInfo();
				info[l].setBuduiID(toShort());
				info[l].setBuduiName(toString());
				info[l].setBuduiType(getByte());
				info[l].setBuduiLv(toShort());
				info[l].setBuduiCont(toString());
				info[l].setBuduiMilitary(toShort());
				info[l].setHeadId(toString());
				info[l].setPosX(toShort());
				info[l].setPosY(toShort());
				info[l].setGotEquip(toString());
				info[l].setMinUserNum(getByte());
				info[l].setMaxUserNum(getByte());
				info[l].setMaxWinStreak(getByte());
				info[l].setFightBuduiNum(getByte());
				info[l].setPreBeatDesc(toString());

				// With a count of zero or less, no ids are read and setLimitID is not called, so
				// the unit keeps whatever limit ids it starts with.
				short limitNum = toShort();
				if (limitNum > 0) {// 当限定id数量大于0的时候
					short[] limitID = new short[limitNum];
					for (int n = 0; n < limitID.length; n++) {
						limitID[n] = toShort();
						final short temLen = toShort();
						if (temLen > 0) {
							skipBytes(temLen);
						}
					}
					info[l].setLimitID(limitID);
				}

				// This short is read and discarded so that the drop count that follows lines up.
				toShort();
				info[l].setTotalDropCount(toShort());
				// The drop list reuses ShopInfo and fills only the id and description fields.
				ShopInfo[] shopInfo = new ShopInfo[toShort()];
				for (int m = 0; m < shopInfo.length; m++) {
					shopInfo[m] = new ShopInfo();
					shopInfo[m].setShopId(toShort());
					shopInfo[m].setItemDesc(toString());
					final short temLen = toShort();
					if (temLen > 0) {
						skipBytes(temLen);
					}
				}
				info[l].setShopInfo(shopInfo);
				// This block closes the unit record, after its drop list.
				final short temLen = toShort();
				if (temLen > 0) {
					skipBytes(temLen);
				}
			}
			forceInfo[i].setBuduiInfo(info);
		}
		HandleRmsData.getInstance().setForceInfo(forceInfo);
	}
}
