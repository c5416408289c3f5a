/*
 * Decodes the ActionID 7009 payload into a single list of shop items and stores it in
 * HandleRmsData. Each item is a fixed run of numbers and text fields, followed by a flag word and
 * a skipped length-prefixed block.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7009 extends RMSInfoAction {

	@Override
	public String buildUrl() {
		path="sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=7009";
		return getPath();
	}
	@Override
	protected void internParseResult(byte[] buf) {
		ShopInfo[] shopInfo=new ShopInfo[toShort()];
		for(int i=0;i<shopInfo.length;i++){
			shopInfo[i]=new ShopInfo();
			shopInfo[i].setShopId(toShort());
			shopInfo[i].setTabId(toShort());
			shopInfo[i].setItemType(toShort());
			shopInfo[i].setItemSort(toShort());
			shopInfo[i].setItemName(toString());
			shopInfo[i].setHeadId(toString());
			shopInfo[i].setUnitName(toString());
			shopInfo[i].setBuyPriceType(getByte());
			shopInfo[i].setBuyOriginalPrice(toInt());
			shopInfo[i].setDisShopLv(toShort());
			shopInfo[i].setItemDesc(toString());
			shopInfo[i].setItemId(toShort());
			shopInfo[i].setSellToShopPrice(toInt());
			// Nine yes/no flags are packed into the low bits of this short. Bit 0 is hidden, and
			// bits 1 to 8 in turn are command, hot, new, sellable to shop, VIP-only, bound,
			// discounted and active. Example: 0x0105 sets bits 0, 2 and 8, so hidden, hot and
			// active are 1 and the rest are 0.
			final short temValue = toShort();
			shopInfo[i].setIsHidden((short) (temValue & 0x0001));
			shopInfo[i].setIsCommand((short) ((temValue >> 1) & 0x0001));
			shopInfo[i].setIsHot((short) ((temValue >> 2) & 0x0001));
			shopInfo[i].setIsNew((short) ((temValue >> 3) & 0x0001));
			shopInfo[i].setIsCanSellToShop((short) ((temValue >> 4) & 0x0001));
			shopInfo[i].setIsBuyMustVip((short) ((temValue >> 5) & 0x0001));
			shopInfo[i].setIsBind((short) ((temValue >> 6) & 0x0001));
			shopInfo[i].setIsDiscount((short) ((temValue >> 7) & 0x0001));
			shopInfo[i].setIsActive((short) ((temValue >> 8) & 0x0001));
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setShopInfo(shopInfo);
	}
}
