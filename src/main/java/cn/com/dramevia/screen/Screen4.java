/*
 * Builds a three-tab screen with ids 29 to 31 and adds a ChatBotton placed at half the screen
 * width and the full screen height. The button is drawn over the base screen and receives each
 * press and release first. When it reports focus at the touch point the event ends there;
 * otherwise it goes on to MyScreenBase.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.ChatBotton;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class Screen4 extends MyScreenBase {
	MyData mydate = MyData.getInstance();
	public Screen4(byte screenid) {
		super(screenid);
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// Drawn after the base screen so the chat button sits on top.
		if(chatAct != null){
			chatAct.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		logNum = 3;
		// tabName is sized by logNum, so all three titles show together.
		tabName = new String[logNum];
		tabName[0] = MyString.getInstance().bottom15;
		tabName[1] = MyString.getInstance().bottom16;
		tabName[2] = MyString.getInstance().bottom17;
		
		tabId = new byte[]{29, 30, 31};
		
		displayTab(mydate.getScreenID());
		
		logLayer = new LogLayer(tabName,logNum);
		logLayer.setTitleIndex(tabIndex);
		
		// Created only once, so a later loadRes keeps the existing button and does not build a
		// second one.
		if(chatAct == null){
			// x is the screen width shifted right by one, which halves it (240 becomes 120); y is
			// the full screen height.
			chatAct = new ChatBotton(getScreenWidth()>>1, gm.getScreenHeight());
			chatAct.loadRes();
		}
		
	}


	
	@Override
	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
	}

	@Override
	public void pointerPressed(int x, int y) {
		if(chatAct != null){
			// The button always sees the event before its focus is checked, even when the base
			// goes on to handle it.
			chatAct.pointerPressed(x, y);
			if(chatAct.checkComponentFocus(x, y)){
				return;
			}
		}
		super.pointerPressed(x, y);
	}

	@Override
	public void pointerReleased(int x, int y) {
		if(chatAct != null){
			chatAct.pointerReleased(x, y);
			if(chatAct.checkComponentFocus(x, y)){
				return;
			}
		}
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
