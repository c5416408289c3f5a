/*
 * Lists fight entries through BuZhenBase and marks the default one. loadRes queues an Action1047
 * behind a loading prompt; its reply fills fightInfo and heroInfo and builds the page and bottom
 * bars. setAction sends an Action1049 for the focused entry, and a successful reply makes that
 * entry the only default. refresh runs the base refresh first, then handles successful replies.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1047;
import cn.com.telrador.Action1049;
import cn.com.dramevia.base.BuZhenBase;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.PromptLayer;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class Layer9 extends BuZhenBase {

	private int doAction1047(BaseAction action) {
		Action1047 action1047 = (Action1047) action;
		fightInfo = action1047.getFightInfo();
		heroInfo = action1047.getHeroInfo();
		loadGoods();
		loadBottomBar();
		if (bottomBar != null && bbl == null)
			bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
		// After the list loads, 7 is returned in place of the base refresh result.
		return 7;
	}

	private void doAction1049(BaseAction action) {
		Action1049 action1049 = (Action1049) action;
		if (action1049.getEstat() == 0) {
			// With four entries and componentIndex 2, entry 2 gets isDefault 1 and entries 0, 1
			// and 3 get 0.
			for (int i = 0; i < fightInfo.length; i++) {
				if (i == componentIndex)
					fightInfo[i].setIsDefault((byte) 1);
				else
					fightInfo[i].setIsDefault((byte) 0);
			}
			loadBottomBar();
		}
		// The server message is shown whether or not eStat is 0.
		promptLayer = new PromptLayer(action1049.getMessage(), (byte) 1);
	}

	private void newAction1047() {
		loadIng = new PromptLayer();
		addAction(new Action1047());
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (Component != null)
			Component.drawScreen(g);
		else {
			if (fightInfo != null && fightInfo.length > 0 && images != null) {
				int page = componentIndex / pageSize;
				for (int i = page * pageSize; i < fightInfo.length
						&& i < (page + 1) * pageSize; i++) {
					// curImg marks the entry whose isDefault is 1.
					drawCommon(g, i, page, fightInfo[i].getIsDefault() == 1, curImg, (byte) 3);
				}
			}
			drawBottomBar(g);
			drawBottomBarLayer(g);
		}
		if (promptLayer != null)
			promptLayer.drawScreen(g);
		if (loadIng != null)
			loadIng.drawScreen(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();
		newAction1047();
	}

	@Override
	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		return -1;
	}

	@Override
	public int refresh() {
		int ret = super.refresh();
		BaseAction action = doAction();
		if (action != null && action.NoError()) {
			if (action instanceof Action1047) {
				loadIng = null;
				ret = doAction1047(action);
			} else if (action instanceof Action1049)
				doAction1049(action);
		}
		return ret;
	}

	@Override
	public void releaseRes() {

	}

	@Override
	protected void setAction() {
		// Uses the focused entry's fightId, so fightInfo must be loaded and componentIndex must
		// lie inside it.
		addAction(new Action1049(fightInfo[componentIndex].getFightId()));
	}

}
