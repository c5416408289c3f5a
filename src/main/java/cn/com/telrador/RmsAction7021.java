/*
 * Decodes the ActionID 7021 card payment configuration into HandleRmsData. There are three levels:
 * cards, then regions within each card, then denomination values within each region. Each level
 * closes its entries with a skipped length-prefixed block. Two trailing strings after the card
 * list go to MyData instead.
 */
package cn.com.telrador;

import cn.com.jalnenex.AreaTopUp;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PayInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7021 extends RMSInfoAction {

	/**
	 * 卡的配置
	 * 
	 */
	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=7021";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		final short payNum = toShort();
		PayInfo[] payInfo = new PayInfo[payNum];
		for (int i = 0; i < payInfo.length; i++) {
			payInfo[i] = new PayInfo();
			payInfo[i].setCardId(toString());
			payInfo[i].setCardName(toString());
			AreaTopUp[] area = new AreaTopUp[toShort()];
			for (int j = 0; j < area.length; j++) {
				area[j] = new AreaTopUp();
				area[j].setAreaID(toString());
				area[j].setAreaName(toString());
				// Each denomination is one short followed by its own skipped block, and the region
				// closes with a further block after the list.
				short[] denomin = new short[toShort()];
				for (int k = 0; k < denomin.length; k++) {
					denomin[k] = toShort();
					final short temLen = toShort();
					if (temLen > 0) {
						skipBytes(temLen);
					}
				}
				area[j].setDenominationValue(denomin);
				final short temLen = toShort();
				if (temLen > 0) {
					skipBytes(temLen);
				}

			}

			payInfo[i].setAreaTopUp(area);
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		// These two strings have no count or skipped block and must be read after the whole card
		// list, in this order.
		MyData.getInstance().setPayurl(toString());//卡支付的连接
		MyData.getInstance().setContTips(toString());//此次支付可获得的库币数量
		HandleRmsData.getInstance().setPayInfo(payInfo);
	}
}
