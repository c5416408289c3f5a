/*
 * Builds a five-tab screen with ids 12 to 16 over titles from MyString, and the LogLayer shows
 * three titles at a time. It does not override pointerDragged, so drags reach MyScreenBase
 * directly. The other overrides only forward to the base.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class Screen3 extends MyScreenBase {

	public Screen3(byte screenid) {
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
		tabName = new String[5];
		tabName[0] = MyString.getInstance().name_storehouse;
		tabName[1] = MyString.getInstance().name_shop;
		tabName[2] = MyString.getInstance().name_shops;
		tabName[3] = MyString.getInstance().name_strengthen;
		tabName[4] = MyString.getInstance().bottom12;
		
		// Position i pairs with tabName[i]; for example id 15 goes with name_strengthen.
		tabId = new byte[]{12, 13, 14,15,16};
		displayTab(MyData.getInstance().getScreenID());
		
		logLayer = new LogLayer(tabName,logNum);
		logLayer.setTitleIndex(tabIndex);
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
