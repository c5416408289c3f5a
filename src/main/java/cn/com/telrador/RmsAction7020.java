/*
 * Downloads the ActionID 7020 recharge channels and price plans for the user's phone and stores
 * them in HandleRmsData. The channel list comes first, followed by two loose strings and then the
 * product list. These three parts are stored in that order.
 */
package cn.com.telrador;

import cn.com.jalnenex.FillInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PayProduct;
import cn.com.telrovik.HandleRmsData;

/**
 * 充值渠道以及套餐配置下载，保存RMS
 * 
 */
public class RmsAction7020 extends RMSInfoAction {

	/**
	 * Set only by internParseResult and passed on to HandleRmsData there.
	 */
	private String fillMessage;

	private String payUrlDesc;

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=7020&MobilePhone="
				+ MyData.getInstance().getMyUser().getMobilePhone();
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		final short fillNum = toShort();
		FillInfo[] fillInfo = new FillInfo[fillNum];
		for (int j = 0; j < fillInfo.length; j++) {
			fillInfo[j] = new FillInfo();
			// Channel ids are read as ints, unlike most ids in these payloads, which are shorts.
			fillInfo[j].setFillChannelID(toInt());
			fillInfo[j].setFillDesc(toString());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		// These two strings sit between the channel list and the product list and have no count or
		// skipped block.
		fillMessage = toString();
		payUrlDesc = toString();

		HandleRmsData.getInstance().setPayUrlDesc(payUrlDesc);
		HandleRmsData.getInstance().setFillMessage(fillMessage);
		HandleRmsData.getInstance().setFillInfo(fillInfo);

		PayProduct[] payProduct = new PayProduct[toShort()];
		for (int i = 0; i < payProduct.length; i++) {
			payProduct[i] = new PayProduct();
			payProduct[i].setProductId(toShort());
			payProduct[i].setProductName(toString());
			payProduct[i].setProductPrice(toInt());
			payProduct[i].setProductDesc(toString());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setPayProduct(payProduct);
	}
}
