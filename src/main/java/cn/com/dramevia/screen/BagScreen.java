/*
 * Shows the bag: tab names from the stored tab info feed a LogLayer, and the selected tab's sort
 * value builds a BagLayer. Switching tabs rebuilds the BagLayer, and the bottom bar is dropped
 * once a BagLayer exists, so it stays only when there are no tabs. When the BagLayer returns -102,
 * the screen opens a new instance of whatever screen the manager reports as current, falling back
 * to CityScreen.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TabInfo;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BagLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

/**
 * 背包界面
 * 
 */
public class BagScreen extends Screen {
	private LogLayer logLayer;
	private BottomBar bottomBar;
	private BagLayer bagLayer;
	/**
	 * Index of the selected tab in tabInfo; starts at 0 and is changed only by the LogLayer.
	 */
	private int tIndex;
	private TabInfo[] tabInfo;
	String[] title;

	/**
	 * Does nothing when there are no tabs, which leaves the back bar from loadRes in place.
	 */
	private void loadBag() {
		if (tabInfo != null && tabInfo.length > 0) {
			bagLayer = new BagLayer(tabInfo[tIndex].getTabSort());
			bagLayer.loadRes();
			bottomBar = null;
		}
	}

	public void drawScreen(Graphics g) {
		// Fills the whole screen with a flat background before the layers are drawn.
		g.setColor(0xECEEE2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		if (logLayer != null) {
			logLayer.drawScreen(g);
		}

		if (bagLayer != null) {
			bagLayer.drawScreen(g);
		}

		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}

		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();
		tabInfo = HandleRmsData.getInstance().getTabInfo();
		// The tab count goes to LogLayer as a byte, together with one title per tab.
		byte length = (byte) tabInfo.length;
		title = new String[length];
		for (int i = 0; i < length; i++) {
			title[i] = tabInfo[i].getTabName();
		}
		logLayer = new LogLayer(title, length);
		// Keeps the LogLayer's highlight on tIndex so it matches the bag being loaded.
		logLayer.setTitleIndex(tIndex);
		bottomBar = new BottomBar( null,
				MyString.getInstance().bottom_back);
		loadBag();
	}

	public void pointerPressed(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}

		if (logLayer != null) {
			logLayer.pointerPressed(x, y);
		}

		if (bagLayer != null) {
			bagLayer.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}

		if (logLayer != null) {
			logLayer.pointerReleased(x, y);
		}

		if (bagLayer != null) {
			bagLayer.pointerReleased(x, y);
		}
	}

	public void refresh() {
		super.refresh();
		if (logLayer != null) {
			int index = logLayer.refresh();
			// -1 or the tab already shown means no reload.
			if (index != -1) {
				if (tIndex != index) {
					tIndex = index;
					loadBag();
				}
			}
		}

		if (bagLayer != null) {
			switch (bagLayer.refresh()) {
			case -102:
				// Types are checked in this order and the first match wins; Land, Mine and Area
				// screens are rebuilt from indices saved in MyData.
				BaseScreen curScreen = gm.getCurScreen();
				if (curScreen instanceof ForceMapScreen) {
					setIntentScreen(new ForceMapScreen());
				} else if (curScreen instanceof LandScreen) {
					setIntentScreen(new LandScreen(MyData.getInstance()
							.getLandIndex()));
				} else if (curScreen instanceof MineScreen) {
					setIntentScreen(new MineScreen(MyData.getInstance()
							.getMinIndex()));
				} else if (curScreen instanceof AreaScreen) {
					setIntentScreen(new AreaScreen((short) 0, MyData
							.getInstance().getSaveAreaId(), MyData
							.getInstance().getAreaIndex()));
				} else if (curScreen instanceof MapScreen) {
					setIntentScreen(new MapScreen());
				} else if (curScreen instanceof NewMap) {
					setIntentScreen(new NewMap());
				} else if (curScreen instanceof ActivityScreen) {
					setIntentScreen(new ActivityScreen());
				} else if (curScreen instanceof CropZhengzhanScreen) {
						setIntentScreen(new CropZhengzhanScreen());
				} else if (curScreen instanceof CropScreen) {
					setIntentScreen(new CropScreen());
				}else {
					setIntentScreen(new CityScreen());
				}

				break;
			}
		}
	}

	@Override
	public void releaseRes() {
		// Clears the tab data and releases every layer, whichever ones still exist.
		tabInfo = null;
		title = null;
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}

		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}

		if (bagLayer != null) {
			bagLayer.releaseRes();
			bagLayer = null;
		}
	}
}
