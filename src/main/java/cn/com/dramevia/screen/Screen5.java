/*
 * Builds a two-tab screen with ids 32 and 33. tabName is sized by logNum, so the LogLayer shows
 * both titles together. Drawing, pointer, refresh and release calls all forward to MyScreenBase.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class Screen5 extends MyScreenBase {
	MyData mydate = MyData.getInstance();
	public Screen5(byte screenid) {
		super(screenid);
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}



	@Override
	public void loadRes() {
		super.loadRes();
		logNum = 2;
		tabName = new String[logNum];
		tabName[0] = MyString.getInstance().bottom24;
		tabName[1] = MyString.getInstance().bottom25;

		// tabId[0]=32 pairs with bottom24 and tabId[1]=33 pairs with bottom25.
		tabId = new byte[]{32, 33};
		
		displayTab(mydate.getScreenID());
		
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
