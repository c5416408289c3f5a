/*
 * Storehouse screen on MyScreenBase: loadRes defines a single tab with id 107, hides any tab
 * listed in the player's crop screen IDs, and builds the log layer on the remaining tab index. The
 * other overrides only call the base class.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

/**
 * 仓库界面
 * 
 */
public class CropStroe extends MyScreenBase {

	public CropStroe(byte ScreenId) {
		super(ScreenId);
	}

	/**
	 * 画屏幕
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}

	/**
	 * 当被加入屏幕时加载资源
	 */
	public void loadRes() {
		super.loadRes();
		logNum = 1;
		String[] tabNames = { MyString.getInstance().name_storehouse, };
		byte[] tabIds = { 107 };
		tabName = tabNames;
		tabId = tabIds;
		// Must run after tabName and tabId are set, because it filters those arrays and sets the
		// tabIndex used below.
		displayTab(MyData.getInstance().getCropScreenID());
		logLayer = new LogLayer(tabName, logNum);
		logLayer.setTitleIndex(tabIndex);
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}

	/**
	 * 抬起屏幕
	 */
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	/**
	 * 刷新屏幕
	 */
	public void refresh() {
		super.refresh();
	}

	/**
	 * 释放资源资源
	 */
	public void releaseRes() {
		super.releaseRes();
	}

}
