/*
 * Shows a two-tab farm battle screen: tab 0 asks the server for the farm fight list and tab 1
 * shows locally stored rule text. A LogLayer holds the tabs, and refresh() reloads the content
 * whenever its selected index changes. A finished Action8050 is merged with the farm records from
 * HandleRmsData by farm id before a FramFightList is built from them. When the server sends
 * display tips, a prompt plus a back-only bottom bar replace the list. Touch input is forwarded to
 * whichever components exist, and refresh() waits for an open prompt to finish before it handles
 * anything else.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action8050;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.FramFightList;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.StringList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class FramScreen extends Screen {
	protected BottomBar bottomBar;
	LogLayer logLayer;
	PromptLayer promptLayer;
	PromptLayer loadIng;

	/**
	 * Tab captions passed to the LogLayer; their order fixes which content loadBaseComponet builds
	 * (0 = fight list, 1 = rules).
	 */
	String title[] = { MyString.getInstance().text148,
			MyString.getInstance().text149 };
	/**
	 * Last tab index seen from the LogLayer; refresh() compares against it so content is rebuilt
	 * only when the user switches tabs.
	 */
	int titleIndex;
	/**
	 * Merged farm list given to FramFightList; loadFramList builds nothing while this is still
	 * null.
	 */
	CropsFramInfo[] CropsframInfo;

	/**
	 * Runs after a successful Action8050: clears the loading layer, then keeps only the server
	 * farms that also exist in local storage, in server order.
	 */
	private void doAction8050(BaseAction action) {
		loadIng = null;
		Action8050 faction = (Action8050) action;
		CropsFramInfo[] CropFram = faction.getCropsFramInfo();
		CropsFramInfo[] localFram = HandleRmsData.getInstance()
				.getCropsFramInfo();
		// Sized to the server count; slots for server farms with no local record of the same id
		// stay null at the end of the array.
		CropsframInfo = new CropsFramInfo[CropFram.length];
		int index = 0;
		for (int i = 0; i < CropFram.length; i++) {
			for (int j = 0; j < localFram.length; j++) {
				if (CropFram[i].getFarmId() == localFram[j].getFarmId()) {
					CropsframInfo[index] = new CropsFramInfo();
					// The entry kept is the object from the local array, and the server's
					// defend-force text and report flag are written onto it.
					CropsframInfo[index] = localFram[j];
					CropsframInfo[index].setDefendForceDesc(CropFram[i]
							.getDefendForceDesc());
					CropsframInfo[index]
							.setCanReport(CropFram[i].getCanReport());
					index++;
				}
			}
		}
		// An empty tips string means the list can be shown; any other text is shown as a prompt,
		// with a back button instead of the list.
		if (faction.getDisplayTips().equals("")) {
			loadFramList(faction.getFightTimeDesc(),faction.getButtonTips());
		} else {
			//提示屏幕
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			promptLayer = new PromptLayer(faction.getDisplayTips(),
					(byte) 1);
		}
	}

	/**
	 * Rebuilds the tab content: tab 0 clears the old component and waits for the server reply, tab
	 * 1 builds the rule list at once.
	 */
	private void loadBaseComponet(int index) {
		switch (index) {
		case 0:
			basecomponent = null;
			newAction8050();
			break;
		case 1:
			// Dropping the bottom bar also stops the tip text and the back handling that
			// drawScreen and refresh() attach to it.
			bottomBar = null;
			basecomponent = new StringList(
					HandleRmsData.getInstance().getFarmWarRuleDesc());
			break;
		}
		// Only tab 1 reaches loadRes() here; on tab 0 the component is still null until the reply
		// arrives.
		if (basecomponent != null) {
			basecomponent.loadRes();
		}
	}

	private void newAction8050() {
           // While set, this layer is drawn over the content; doAction8050 and the error branch of
           // refresh() clear it.
           loadIng = new PromptLayer();
		addAction(new Action8050());
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}

		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		// The bottom bar only exists in the tips case, so the red notice below appears only
		// together with it.
		if (null != bottomBar) {
			bottomBar.drawScreen(g);
			g.setColor(0xff0000);
			String str=MyString.getInstance().text241;
			// Centres by estimated text width: with a 240 px screen, 10 characters and 12 px per
			// character, x = (240 - 120) / 2 = 60.
			g.drawString(str, (gm.getScreenWidth() - str.length()
					* gm.getCharWidth()) / 2, gm.getScreenHeight() / 2, 0);
		}
		super.drawScreen(g);
	}
	/**
	 * Builds the fight list in the area between the top and bottom margins, inset by listX on each
	 * side, and passes it the server's time and button texts.
	 */
	public void loadFramList(String FightTimeDesc,String buttonTips) {
		if (CropsframInfo != null) {
			basecomponent = new FramFightList(Position.listX,
					Position.upHeight, gm.getScreenWidth() - Position.listX * 2,
					gm.getScreenHeight() - Position.upHeight
							- Position.downHeight, CropsframInfo, new Page());
			FramFightList list = (FramFightList) basecomponent;
			list.FightTimeDesc = FightTimeDesc;
			list.ButtonTips=buttonTips;
			basecomponent.loadRes();
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// The LogLayer is created again on every loadRes(), and the content of the tab stored in
		// titleIndex is loaded with it.
		logLayer = new LogLayer(title, (byte) 2);
		loadBaseComponet(titleIndex);
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerDragged(x, y);
		}
		if (logLayer != null) {
			logLayer.pointerDragged(x, y);
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		}
		if (logLayer != null) {
			logLayer.pointerPressed(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
		}
		if (logLayer != null) {
			logLayer.pointerReleased(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
	}

	@Override
	public void refresh() {
		super.refresh();

		// An open prompt blocks all other processing; only when it reports finished is it
		// released, and the next frame resumes the normal flow.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action8050) {
						doAction8050(action);
					}
				} else {
					// On a failed request the loading layer is removed and the server's error text
					// is shown in a prompt.
					loadIng = null;
					promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
				}
			}
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			if (basecomponent != null) {
				int code = basecomponent.refresh();
				// The list returns -102 to leave the screen; the target is chosen by the type of
				// gm.getCurScreen(), and any type not listed leads to CityScreen.
				if (code == -102) {
					BaseScreen screen = gm.getCurScreen();
					if (screen instanceof ForceMapScreen) {
						setIntentScreen(new ForceMapScreen());
					} else if (screen instanceof LandScreen) {
						setIntentScreen(new LandScreen(MyData.getInstance()
								.getLandIndex()));
					} else if (screen instanceof MineScreen) {
						setIntentScreen(new MineScreen(MyData.getInstance()
								.getMinIndex()));
					} else if (screen instanceof AreaScreen) {
						setIntentScreen(new AreaScreen((short) 0, MyData
								.getInstance().getAreaId(), MyData
								.getInstance().getAreaIndex()));
					} else if (screen instanceof MapScreen) {
						setIntentScreen(new MapScreen());
					} else if (screen instanceof NewMap) {
						setIntentScreen(new NewMap());
					} else if (screen instanceof CropScreen) {
						setIntentScreen(new CropScreen());
					} else {

						setIntentScreen(new CityScreen());
					}
				}
			}
			if (logLayer != null) {
				int logIndex = logLayer.refresh();
				// Switching tabs reloads content, so choosing tab 0 again sends a new Action8050.
				if (titleIndex != logIndex) {
					titleIndex = logIndex;
					loadBaseComponet(titleIndex);
				}
			}
			// bottomBar
			if (null != bottomBar) {
				// The right key is cleared before navigating so one press is handled only once.
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					BaseScreen screen = gm.getCurScreen();
					if (screen instanceof ForceMapScreen) {
						setIntentScreen(new ForceMapScreen());
					} else if (screen instanceof LandScreen) {
						setIntentScreen(new LandScreen(MyData.getInstance()
								.getLandIndex()));
					} else if (screen instanceof MineScreen) {
						setIntentScreen(new MineScreen(MyData.getInstance()
								.getMinIndex()));
					} else if (screen instanceof AreaScreen) {
						setIntentScreen(new AreaScreen((short) 0, MyData
								.getInstance().getAreaId(), MyData
								.getInstance().getAreaIndex()));
					} else if (screen instanceof MapScreen) {
						setIntentScreen(new MapScreen());
					} else {

						setIntentScreen(new CityScreen());
					}
				}

			}
		}
	}

	@Override
	public void releaseRes() {
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (basecomponent != null) {
			basecomponent.releaseRes();
			basecomponent = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
	}
}
