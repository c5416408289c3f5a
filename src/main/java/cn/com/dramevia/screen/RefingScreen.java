/*
 * Refining screen built on MyScreenBase: loadRes sets up six tabs with their IDs, selects the tab
 * matching the stored crop screen ID and builds a LogLayer with the same tab names. Every other
 * method only delegates to the base class.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class RefingScreen extends MyScreenBase {

	public RefingScreen(byte id) {
		super(id);
	}
	
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}
	public void loadRes() {
		super.loadRes();
		logNum = 3;
		tabName = new String[]{MyString.getInstance().text_weapons,  MyString.getInstance().text_refing, MyString.getInstance().text_Synthesis, MyString.getInstance().bottom_equip, MyString.getInstance().text_UpLevel, MyString.getInstance().text94};
		// Each ID matches tabName by index.
		tabId = new byte[]{-123, 114, 115, 116, 117, -124};
		displayTab(MyData.getInstance().getCropScreenID());
		
		logLayer = new LogLayer(tabName, logNum);
		logLayer.setTitleIndex(tabIndex);
	}
	
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}
	
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
	}
	
	public void refresh() {
		super.refresh();
	}
	
	public void releaseRes() {
		super.releaseRes();
	}

}
