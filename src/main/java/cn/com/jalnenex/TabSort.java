/*
 * Wraps one short item sort value with a plain getter and setter.
 */
package cn.com.jalnenex;

public class TabSort {

	private short ItemSort;

	public short getItemSort() {
		return ItemSort;
	}

	public void setItemSort(short itemSort) {
		ItemSort = itemSort;
	}

}
