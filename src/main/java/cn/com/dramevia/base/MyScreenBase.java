/*
 * Hosts one content layer picked by a numeric screen id, plus an optional tab strip (logLayer) and
 * a back-button bar, and routes drawing, pointer input and per-frame refresh among them. loadRes
 * builds the bottom bar and calls newLayer, which releases any previous layer, builds the one
 * matching ScreenId and loads its resources. Each refresh reads the layer's result code to open
 * another screen or a shade layer. It then reads the tab strip's selection to switch ScreenId and
 * rebuild the layer. tabId and tabName are parallel arrays with tabIndex pointing into them, and
 * displayTab can shrink both.
 */
package cn.com.dramevia.base;

import base.BaseComponent;
import base.BaseScreen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.StringList;
import cn.com.dramevia.layer.Layer1;
import cn.com.dramevia.layer.Layer10;
import cn.com.dramevia.layer.Layer11;
import cn.com.dramevia.layer.Layer12;
import cn.com.dramevia.layer.Layer13;
import cn.com.dramevia.layer.Layer14;
import cn.com.dramevia.layer.Layer15;
import cn.com.dramevia.layer.Layer16;
import cn.com.dramevia.layer.Layer2;
import cn.com.dramevia.layer.Layer20;
import cn.com.dramevia.layer.Layer21;
import cn.com.dramevia.layer.Layer22;
import cn.com.dramevia.layer.Layer23;
import cn.com.dramevia.layer.Layer24;
import cn.com.dramevia.layer.Layer25;
import cn.com.dramevia.layer.Layer29;
import cn.com.dramevia.layer.Layer3;
import cn.com.dramevia.layer.Layer30;
import cn.com.dramevia.layer.Layer31;
import cn.com.dramevia.layer.Layer32;
import cn.com.dramevia.layer.Layer33;
import cn.com.dramevia.layer.Layer37;
import cn.com.dramevia.layer.Layer4;
import cn.com.dramevia.layer.Layer5;
import cn.com.dramevia.layer.Layer6;
import cn.com.dramevia.layer.Layer7;
import cn.com.dramevia.layer.Layer8;
import cn.com.dramevia.layer.Layer9;
import cn.com.dramevia.screen.ActivityScreen;
import cn.com.dramevia.screen.AreaScreen;
import cn.com.dramevia.screen.ChatScreen;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.CropScreen;
import cn.com.dramevia.screen.CropZhengzhanScreen;
import cn.com.dramevia.screen.ForceMapScreen;
import cn.com.dramevia.screen.HelpScreen;
import cn.com.dramevia.screen.LandScreen;
import cn.com.dramevia.screen.MapScreen;
import cn.com.dramevia.screen.MineScreen;
import cn.com.dramevia.screen.NewMap;
import cn.com.dramevia.screen.RefingScreen;
import cn.com.dramevia.screen.Screen2;
import cn.com.dramevia.screen.Screen3;
import cn.com.dramevia.screen.Screen7;
import cn.com.dramevia.screen.SynthesisEquipScreen;
import cn.com.dramevia.screen.WeaponsScreen;
import cn.com.dramevia.screen.WeaponsUpLevelScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;

public class MyScreenBase extends Screen {

	/**
	 * Back bar, drawn and given input only while layerBase is null; its right key then leads to
	 * CityScreen in refresh.
	 */
	protected BottomBar bottomBar;
	protected LogLayer logLayer;
	protected byte logNum;
	/**
	 * Tab labels, parallel to tabId index by index; displayTab rebuilds both together so they keep
	 * the same length.
	 */
	protected String tabName[];
	/**
	 * Screen id for each tab; a tab index chosen in the tab strip becomes ScreenId through this
	 * array.
	 */
	protected byte tabId[];
	/**
	 * The single active content layer; newLayer replaces it, and it stays null when ScreenId
	 * matches no case.
	 */
	protected BaseComponent layerBase;
	/**
	 * Position of the current tab in tabId; refresh compares the tab strip's result against it so
	 * picking the same tab again does not rebuild the layer.
	 */
	protected int tabIndex;
	/**
	 * Decides which layer newLayer builds; a tab selection rewrites it.
	 */
	protected byte ScreenId;

	public MyScreenBase(byte id) {
		super();
		ScreenId = id;
	}

	/**
	 * Builds a fresh instance of the screen type curScreen belongs to and makes it the next
	 * screen, restoring saved indexes from MyData for chat, land, mine and area screens; the five
	 * equipment-related screens all lead to CropScreen, and any unlisted type falls back to
	 * CityScreen.
	 */
	private void updataIntentScreen(BaseScreen curScreen) {
		if (curScreen instanceof ChatScreen) {
			setIntentScreen(new ChatScreen(ChatScreen.saveIndex));
		} else if (curScreen instanceof ForceMapScreen) {
			setIntentScreen(new ForceMapScreen());
		} else if (curScreen instanceof LandScreen) {
			setIntentScreen(new LandScreen(MyData.getInstance().getLandIndex()));
		} else if (curScreen instanceof MineScreen) {
			setIntentScreen(new MineScreen(MyData.getInstance().getMinIndex()));
		} else if (curScreen instanceof AreaScreen) {
			setIntentScreen(new AreaScreen((short) 0, MyData
					.getInstance().getSaveAreaId(), MyData.getInstance()
					.getAreaIndex()));
		} else if (curScreen instanceof MapScreen) {
			setIntentScreen(new MapScreen());
		} else if (curScreen instanceof CropScreen
				|| curScreen instanceof WeaponsScreen
				|| curScreen instanceof RefingScreen
				|| curScreen instanceof WeaponsUpLevelScreen
				|| curScreen instanceof SynthesisEquipScreen) {
			setIntentScreen(new CropScreen());
		} else if (curScreen instanceof ActivityScreen) {
			setIntentScreen(new ActivityScreen());
		} else if (curScreen instanceof CropZhengzhanScreen) {
			setIntentScreen(new CropZhengzhanScreen());
		} else if (curScreen instanceof NewMap) {
			setIntentScreen(new NewMap());
		} else {
			setIntentScreen(new CityScreen());
		}
	}

	/**
	 * 非翻页层将片号转成底部按钮索引号
	 * 
	 * @param screenId
	 */
	public int ScreenIdtoTabIndex(byte screenId) {
		if (tabId != null) {
			for (int i = 0; i < tabId.length; i++) {
				if (tabId[i] == screenId) {
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * 
	 * Description:从底部B按钮列表中除去指定的按钮 。 <br>
	 * @param ignore
	 */
	public boolean displayTab(byte ignore[]) {
		if (tabId != null && tabName != null && ignore != null) {
			int tempNum = tabId.length;
			for (int i = 0; i < tabId.length; i++) {
				for (int j = 0; j < ignore.length; j++) {
					if (tabId[i] == ignore[j]) {
						// Marking overwrites tabId in place; the break means each tab is counted
						// once even when ignore holds duplicates, so tempNum never drops below
						// zero.
						tabId[i] = -1;
						tempNum--;
						break;
					}
				}
			}
			byte tempId[] = new byte[tempNum];
			String tempName[] = new String[tempNum];
			int number = 0;
			for (int i = 0; i < tabId.length; i++) {
				if (tabId[i] != -1) {
					tempName[number] = tabName[i];
					tempId[number] = tabId[i];
					number++;
				}
			}
			tabName = tempName;
			tabId = tempId;
			// Positions shift after removal, so the current tab is looked up again. Example: tabId
			// {3,7,9}, ignore {7}, ScreenId 9 gives tabId {3,9} and tabIndex 1.
			tabIndex = ScreenIdtoTabIndex(ScreenId);
			return number > 0 ? true : false;
	}
	return false;
}

@Override
public void drawScreen(Graphics g) {
	// Paints back to front: a full-screen fill with a fixed color, the tab strip, then the layer
	// or, only without one, the bottom bar, then the base class, and chatAct last so it lies on
	// top.
	g.setColor(15527650);
	g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
	if (logLayer != null) {
		logLayer.drawScreen(g);
	}

	if (layerBase != null) {
		layerBase.drawScreen(g);
	} else {
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}
	super.drawScreen(g);

	if (chatAct != null) {
		chatAct.drawScreen(g);
	}
}

@Override
public void loadRes() {
	super.loadRes();
	// The bottom bar must exist before newLayer runs, since a screen id with no layer falls back
	// to it.
	bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
	newLayer();
}

public void newLayer() {
	// The old layer is released before the new one is built, so switching tabs never holds two
	// layers' resources.
	if (layerBase != null) {
		layerBase.releaseRes();
		layerBase = null;
	}
	switch (ScreenId) {
	case 1:
		layerBase = new Layer1();
		break;
	case 2:
		layerBase = new Layer2();
		break;
	case 3:
		layerBase = new Layer3();
		break;
	case 4:
		layerBase = new Layer4();
		break;
	case 5:
		layerBase = new Layer5();
		break;
	case 6:
		// List geometry for this layer: the list starts half a font line below the first line
		// under the top margin and fills the height left after the top margin, three font lines
		// and the bottom margin. tempWidth removes the left margin from both sides, e.g. a
		// 240-wide screen with leftWidth 10 gives 220.
		int hangNum = 6;
		int width = Constant.getWidth(getScreenWidth(), 30);
		int heroHeight = Position.upHeight + gm.getFontHeight();
		int addrHeight = heroHeight + gm.getFontHeight() / 2;
		int x = Position.leftWidth;
		int y = Position.upHeight + gm.getFontHeight() * 3;
		int height = y + Position.downHeight;
		int tempWidth = getScreenWidth() - x * 2;
		int tempHeight = getScreenHeight() - height;
		int icon = Constant.getWidth(getScreenWidth(), 15);
		int selet = Constant.getWidth(getScreenWidth(), 35);
		int text = Constant.getWidth(getScreenWidth(), 110);
		int levelAndJob = Constant.getWidth(getScreenWidth(), 110);
		layerBase = new Layer6(width, addrHeight, tempWidth, tempHeight, icon,
				selet, text, levelAndJob, 3, hangNum);
		break;
	case 7:
		layerBase = new Layer7();
		break;

	case 8:
		// Reuses the locals declared in case 6, which is legal because the whole switch body is
		// one scope; the geometry is identical, passed to Layer8.
		hangNum = 6;
		width = Constant.getWidth(getScreenWidth(), 30);
		heroHeight = Position.upHeight + gm.getFontHeight();
		addrHeight = heroHeight + gm.getFontHeight() / 2;
		x = Position.leftWidth;
		y = Position.upHeight + gm.getFontHeight() * 3;
		height = y + Position.downHeight;
		tempWidth = getScreenWidth() - x * 2;
		tempHeight = getScreenHeight() - height;
		icon = Constant.getWidth(getScreenWidth(), 15);
		selet = Constant.getWidth(getScreenWidth(), 35);
		text = Constant.getWidth(getScreenWidth(), 110);
		levelAndJob = Constant.getWidth(getScreenWidth(), 110);
		layerBase = new Layer8(width, addrHeight, tempWidth, tempHeight,
				icon, selet, text, levelAndJob, 3, hangNum);
		break;

	case 9:
		layerBase = new Layer9();
		break;
	case 10:
		layerBase = new Layer10();
		break;
	case 11:
		layerBase = new Layer11();
		break;
	case 12:
		layerBase = new Layer12();
		break;
	case 13:
		layerBase = new Layer13();
		break;
	case 14:
		layerBase = new Layer14();
		break;
	case 15:
		// Unlike case 6, the list starts four font lines below the top margin with no extra half
		// line, and four font lines are reserved above it.
		hangNum = 6;
		width = Constant.getWidth(getScreenWidth(), 30);
		heroHeight = Position.upHeight
				+ gm.getFontHeight() * 4;
		addrHeight = heroHeight;
		x = Position.leftWidth;
		y = Position.upHeight + gm.getFontHeight() * 4;
		height = y + Position.downHeight;
		tempWidth = getScreenWidth() - x * 2;
		tempHeight = getScreenHeight() - height;
		icon = Constant.getWidth(getScreenWidth(), 15);
		selet = Constant.getWidth(getScreenWidth(), 35);
		text = Constant.getWidth(getScreenWidth(), 110);
		levelAndJob = Constant.getWidth(getScreenWidth(), 110);
		layerBase = new Layer15(width, addrHeight, tempWidth, tempHeight,
				icon, selet, text, levelAndJob, 3, hangNum);
		break;
	case 16:
		// The list starts two and a half font lines below the top margin, with four font lines
		// reserved; case 30 repeats these numbers for Layer30.
		hangNum = 6;
		width = Constant.getWidth(getScreenWidth(), 30);
		heroHeight = Position.upHeight + gm.getFontHeight() * 2;
		addrHeight = heroHeight + gm.getFontHeight() / 2;
		x = Position.leftWidth;
		y = Position.upHeight + gm.getFontHeight() * 4;
		height = y + Position.downHeight;
		tempWidth = getScreenWidth() - x * 2;
		tempHeight = getScreenHeight() - height;
		icon = Constant.getWidth(getScreenWidth(), 15);
		selet = Constant.getWidth(getScreenWidth(), 35);
		text = Constant.getWidth(getScreenWidth(), 110);
		levelAndJob = Constant.getWidth(getScreenWidth(), 110);
		layerBase = new Layer16(width, addrHeight, tempWidth, tempHeight,
				icon, selet, text, levelAndJob, 3, hangNum);
		break;
	case 29:
		layerBase = new Layer29();
		break;
	case 30:
		hangNum = 6;
		width = Constant.getWidth(getScreenWidth(), 30);
		heroHeight = Position.upHeight + gm.getFontHeight() * 2;
		addrHeight = heroHeight + gm.getFontHeight() / 2;
		x = Position.leftWidth;
		y = Position.upHeight + gm.getFontHeight() * 4;
		height = y + Position.downHeight;
		tempWidth = getScreenWidth() - x * 2;
		tempHeight = getScreenHeight() - height;
		icon = Constant.getWidth(getScreenWidth(), 15);
		selet = Constant.getWidth(getScreenWidth(), 35);
		text = Constant.getWidth(getScreenWidth(), 110);
		levelAndJob = Constant.getWidth(getScreenWidth(), 110);
		layerBase = new Layer30(width, addrHeight, tempWidth, tempHeight,
				icon, selet, text, levelAndJob, 3, hangNum);
		break;
	case 31:
		layerBase = new Layer31();
		break;
	case 32:
		layerBase = new Layer32();
		break;
	case 33:
		layerBase = new Layer33();
		break;
	case -124:
		// Negative case values are reachable because ScreenId is a byte; this one lists the
		// refining help text from stored data.
		layerBase = new StringList(
				HandleRmsData.getInstance().getRefining_HelpInfo());
		break;
	case -123:
		layerBase = new Layer21();
		break;
	case 107:
		layerBase = new Layer20();
		break;
	case 75:
		layerBase = new Layer37();
		break;
	case 114:
		layerBase = new Layer22();
		break;
	case 117:
		layerBase = new Layer23();
		break;
	case 115:
		layerBase = new Layer24();
		break;

	case 116:
		layerBase = new Layer25();
		break;
	default:
		break;
	}
	// Resources load only after construction and are skipped when no case matched.
	if (layerBase != null) {
		layerBase.loadRes();
	}
}

@Override
public void pointerDragged(int tpX, int tpY) {
	// A shade layer takes all input while present. Otherwise the layer gets the event first and,
	// if it has an open Component, consumes it so the tab strip never sees it; the bottom bar only
	// acts when there is no layer.
	if (shadeLayer != null) {
		shadeLayer.pointerDragged(tpX, tpY);
	} else {
		if (layerBase != null) {
			layerBase.pointerDragged(tpX, tpY);
			if (layerBase.Component != null) {
				return;
			}
		} else if (bottomBar != null) {
			bottomBar.pointerDragged(tpX, tpY);
		}
		if (logLayer != null) {
			logLayer.pointerDragged(tpX, tpY);
		}
	}

}

@Override
public void pointerPressed(int tpX, int tpY) {
	// Same routing as pointerDragged, for presses.
	if (shadeLayer != null) {
		shadeLayer.pointerPressed(tpX, tpY);
	} else {
		if (layerBase != null) {
			layerBase.pointerPressed(tpX, tpY);
			if (layerBase.Component != null) {
				return;
			}
		} else if (bottomBar != null) {
			bottomBar.pointerPressed(tpX, tpY);
		}
		if (logLayer != null) {
			logLayer.pointerPressed(tpX, tpY);
		}
	}
}

@Override
public void pointerReleased(int tpX, int tpY) {
	// Same routing as pointerDragged, for releases.
	if (shadeLayer != null) {
		shadeLayer.pointerReleased(tpX, tpY);
	} else {
		if (layerBase != null) {
			layerBase.pointerReleased(tpX, tpY);
			if (layerBase.Component != null) {
				return;
			}
		} else if (bottomBar != null) {
			bottomBar.pointerReleased(tpX, tpY);
		}
		if (logLayer != null) {
			logLayer.pointerReleased(tpX, tpY);
		}
	}

}

@Override
public void refresh() {
	super.refresh();
	if (layerBase != null) {
		int result = layerBase.refresh();
		// Result codes from the layer pick the next step: 1000, 1004 and 1001 open fixed screens;
		// -102 rebuilds the current screen; the listed codes put a shade layer over this layer.
		if (result == 1000) {
			setIntentScreen(new HelpScreen());
		} else if (result == 1004) {
			setIntentScreen(new Screen2((byte) 7));
		} else if (result == 1001) {
			setIntentScreen(new Screen3((byte) 13));
		} else if (result == -102) {
			BaseScreen curScreen = gm.getCurScreen();
			// When the current screen is Screen7, the screen to rebuild comes from MyData's saved
			// screen instead.
			if (curScreen instanceof Screen7) {
				updataIntentScreen(MyData.getInstance().getSaveScreen());
			} else {
				updataIntentScreen(curScreen);
			}
		} else if (result == 4
				|| result == 5
				|| result == 6
				|| result == 7
				|| result == 8
				|| result == 16
				|| result == 12) {
			newShadeLayer(layerBase);
		} else if (layerBase.Component != null) {
			return;
		}
	} else if (bottomBar != null && bottomBar.isKeyRight()) {
		// The flag is cleared before leaving so the back press is handled once; this branch runs
		// only without a layer.
		bottomBar.setKeyRight(false);
		setIntentScreen(new CityScreen());

	}
	if (logLayer != null) {
		int result = logLayer.refresh();
		// -1 means no selection. Example: tabId {3,9}, result 1 sets ScreenId 9 and rebuilds the
		// layer; an index past the array end updates tabIndex but keeps the old layer.
		if (result != -1 && result != tabIndex) {
			tabIndex = result;
			if (tabId != null && tabId.length > tabIndex) {
				ScreenId = tabId[tabIndex];
				newLayer();
			}
		}
	}
}

@Override
public void releaseRes() {
	// Each child is released and nulled so later draw, input and refresh calls skip it; tabId is
	// left as it is.
	if (logLayer != null) {
		logLayer.releaseRes();
		logLayer = null;
	}
	if (layerBase != null) {
		layerBase.releaseRes();
		layerBase = null;
	}
	if (bottomBar != null) {
		bottomBar.releaseRes();
		bottomBar = null;
	}
	if (tabName != null) {
		tabName = null;
	}
}
}
