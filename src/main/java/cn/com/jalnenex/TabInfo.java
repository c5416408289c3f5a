/*
 * Names a tab and holds its TabSort entries; the array is stored and returned by reference, never
 * copied.
 */
package cn.com.jalnenex;

public class TabInfo {

	private String TabName;
	private TabSort tabSort[];

	public String getTabName() {
		return TabName;
	}

	public TabSort[] getTabSort() {
		return tabSort;
	}

	public void setTabName(String tabName) {
		TabName = tabName;
	}

	public void setTabSort(TabSort[] tabSort) {
		this.tabSort = tabSort;
	}

}
