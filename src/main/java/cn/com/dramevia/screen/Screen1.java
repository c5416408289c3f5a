/*
 * Builds a tab screen with five titles from MyString and five matching byte ids, then puts a
 * LogLayer over the titles with logNum set to 3. Drawing, pointer, refresh and release calls all
 * pass straight to MyScreenBase, so only loadRes adds behaviour.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class Screen1 extends MyScreenBase {
	/**
	 * MyData singleton kept for the whole screen; loadRes reads the current screen id from it.
	 */
	MyData mydate = MyData.getInstance();
	public Screen1(byte screenid) {
		super(screenid);
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}



	@Override
	public void loadRes() {
		super.loadRes();
		logNum = 3;
		// more tabs than visible slots; LogLayer shows logNum at a time
		tabName = new String[5];
		tabName[0] = MyString.getInstance().bottom_levy;
		tabName[1] = MyString.getInstance().name_userText;
		tabName[2] = MyString.getInstance().name_merchant;
		tabName[3] = MyString.getInstance().name_advancement;
		tabName[4] = MyString.getInstance().name_grain;
		
		// Both arrays have five entries, so tabId[i] goes with tabName[i]; for example id 3 goes
		// with name_merchant. Keep the two arrays the same length and order when a tab is added.
		tabId = new byte[]{1, 2, 3, 4, 5};
		displayTab(mydate.getScreenID());
		// The LogLayer is built only after displayTab has run, and it takes the base-class
		// tabIndex as its selected title.
		logLayer = new LogLayer(tabName,logNum);
		logLayer.setTitleIndex(tabIndex);
	}

	
	@Override
	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
	}

	@Override
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}

	@Override
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}

	@Override
	public void refresh() {
		super.refresh();
		
	}

	@Override
	public void releaseRes() {
		super.releaseRes();
	}

}
