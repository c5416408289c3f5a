/*
 * Lists bag contents for action 8090 by reading an int count and then that many BagInfo records.
 * Each record holds a storage id, shop id, amount, type and sort, followed by a skipped block.
 */
package cn.com.telrador;

import cn.com.jalnenex.BagInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8090 extends BaseAction {

	private BagInfo[] bagInfo;

	public BagInfo[] getBagInfo() {
		return bagInfo;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8090";
		return this.getPath();
	}

	@Override
	public void internParseResult(byte[] buff) {
		int len = toInt();
		// A negative count, or one larger than the buffer's byte length, yields an empty array
		// instead of a large allocation. For example, a count of 5000 with a 200-byte buffer gives
		// zero items.
		if (len < 0 || (buff != null && len > buff.length)) {
			bagInfo = new BagInfo[0];
			return;
		}
		bagInfo = new BagInfo[len];
		for (int i = 0; i < len; i++) {
			bagInfo[i] = new BagInfo();
			bagInfo[i].setStorageId(toInt());
			bagInfo[i].setShopId(toShort());
			bagInfo[i].setNum(toInt());
			bagInfo[i].setItemType(toShort());
			bagInfo[i].setItemSort(toShort());
			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}
	}
}
