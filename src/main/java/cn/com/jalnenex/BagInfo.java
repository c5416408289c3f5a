/*
 * Records one stored item's storage ID, type, sort, shop ID and quantity as a plain holder.
 */
package cn.com.jalnenex;

public class BagInfo {
	int StorageId;
	short ItemType;
	/**
	 * An int while the item codes are shorts; no setter checks it, so zero or negative counts are
	 * kept as given.
	 */
	int Num;
	short ItemSort;
	short ShopId;

	public short getItemSort() {
		return ItemSort;
	}

	public short getItemType() {
		return ItemType;
	}

	public int getNum() {
		return Num;
	}

	public short getShopId() {
		return ShopId;
	}

	public int getStorageId() {
		return StorageId;
	}

	public void setItemSort(short itemSort) {
		ItemSort = itemSort;
	}

	public void setItemType(short itemType) {
		ItemType = itemType;
	}

	public void setNum(int num) {
		Num = num;
	}

	public void setShopId(short shopId) {
		ShopId = shopId;
	}

	public void setStorageId(int storageId) {
		StorageId = storageId;
	}
}
