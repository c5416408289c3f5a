/*
 * Builds a tab screen with seven titles and seven matching byte ids, and the LogLayer shows three
 * of them at a time because logNum is 3. The ids are not in ascending order: position 1 holds 75
 * and position 6 holds 8. Every method except loadRes passes straight to MyScreenBase.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class Screen2 extends MyScreenBase {

	public Screen2(byte screenid) {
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
		tabName = new String[7];
		tabName[0] = MyString.getInstance().bottom_train;
		tabName[1] = MyString.getInstance().text432;
		tabName[2] = MyString.getInstance().bottom_equip;
		tabName[3] = MyString.getInstance().name_science;
		tabName[4] = MyString.getInstance().bottom_foster;
		tabName[5] = MyString.getInstance().bottom_embattle;
		tabName[6] = MyString.getInstance().bottom_enlist;
		
		// Ids pair with tabName by position, so text432 goes with 75 and bottom_enlist goes with
		// 8. Keep both arrays the same length and order.
		tabId = new byte[]{6, 75, 7,10,11,9,8};
		displayTab(MyData.getInstance().getScreenID());
		
		// Built after displayTab, with tabIndex as the selected title.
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
