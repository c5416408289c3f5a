/*
 * Upgrade screen that uses the base screen's drawing, input, refresh and release unchanged. Only
 * loadRes adds setup: it fills tabName with one upgrade label and tabId with 117, then calls
 * displayTab with the screen id from MyData. Finally it builds a LogLayer from the same tab names
 * with logNum set to 1.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

/**
 * 作物升级
 */
public class WeaponsUpLevelScreen extends MyScreenBase {

	public WeaponsUpLevelScreen(byte screenID) {
		super(screenID);
	}

	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}

	/**
	 * 加载资源
	 */
	public void loadRes() {
		super.loadRes();
		logNum = 1;
		// 加载场景
		tabName = new String[] { MyString.getInstance().text_UpLevel };
		tabId = new byte[] { 117 };
		displayTab(MyData.getInstance().getCropScreenID());
		// 装载日志层
		logLayer = new LogLayer(tabName, logNum);
		logLayer.setTitleIndex(tabIndex);
	}

	/**
	 * 点击屏幕
	 */
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}

	/**
	 * 释放屏幕
	 */
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		super.refresh();
	}

	/**
	 * 卸载资源
	 */
	public void releaseRes() {
		super.releaseRes();
	}
}
