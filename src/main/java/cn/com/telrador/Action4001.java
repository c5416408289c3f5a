/*
 * Requests the bag's item list, optionally filtered by item sort, and parses each entry into a
 * BagInfo holding storage ID, shop ID, count, type and sort.
 */
package cn.com.telrador;

import cn.com.jalnenex.BagInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

/*
 * 包裹信息_道具
 * 入参：Sid*4、ActionID*1、[ItemSort]
 * 出参：Num*4、[StorageID*4、ShopID*2、Num*4、ItemType*2、ItemSort*2、Extra*2]
 */
public class Action4001 extends BaseAction {
	
	/**
	 * Accumulates across setItemSort calls, and only the array form inserts commas:
	 * setItemSort(new short[]{3,7}) yields "3,7".
	 */
	private StringBuffer ItemSort = new StringBuffer();
	
	private BagInfo[] bagInfo;
	
	public Action4001() {}

	public void setItemSort(short ID) {
		ItemSort.append(ID);
	}
	
	public void setItemSort(short[] ID) {
		if (ID != null) {
			for (int i = 0; i < ID.length; i++) {
				ItemSort.append(ID[i]);
				if (i < ID.length-1) 
					ItemSort.append(",");
			}
		}
	}
	
	@Override
	public String buildUrl() {
		path = "Sid="+ MyData.getInstance().getMyUser().getSessionId() + "&ActionID=4001";
		// With nothing accumulated, the ItemSort parameter is left off. If UTF-8 encoding fails,
		// the trace is printed and the request goes out without it.
		if (ItemSort.length() > 0) 
			try {
				path += "&ItemSort=" + HttpUtil.encode(ItemSort.toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		int len = toInt();
		bagInfo = new BagInfo[len];
		for (int i = 0; i < bagInfo.length; i++) {
			bagInfo[i] = new BagInfo();
			bagInfo[i].setStorageId(toInt());
			bagInfo[i].setShopId(toShort());
			bagInfo[i].setNum(toInt());
			bagInfo[i].setItemType(toShort());
			bagInfo[i].setItemSort(toShort());
			
			// Reusing len is harmless because the loop bound is bagInfo.length, fixed when the
			// array was made.
			len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
	}

	public BagInfo[] getBagInfo() {
		return bagInfo;
	}

}
