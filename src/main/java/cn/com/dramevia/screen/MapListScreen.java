/*
 * Shows a screen listing areas in three tabs, with a tab header, an area list, a bottom bar and at
 * most one overlay held in component. The constructor sorts the given AreaInfo array into three
 * Vectors, and loadRes then picks the tab holding the player's current area and builds the list
 * for it. Each refresh first handles a finished network action, then a tab change, then either the
 * overlay or, when there is none, the list or bottom bar. These can queue new actions or switch
 * screens. The tab header always receives pointer input, and the overlay takes it ahead of the
 * list and bar.
 */
package cn.com.dramevia.screen;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action1038;
import cn.com.telrador.Action1039;
import cn.com.telrador.Action1056;
import cn.com.telrador.Action3024;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.InvestInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.AreaLayer;
import cn.com.dramevia.component.AreaList;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.FramFightList;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class MapListScreen extends Screen {

	/**
	 * Tab labels, one per Vector in vector; the LogLayer built in loadRes gets them with a count
	 * of 3, and its title index is the same index used for vector.
	 */
	String[] title = { MyString.getInstance().text112,
			MyString.getInstance().text113, MyString.getInstance().text114 };
	LogLayer logLayer;
	BottomBar bottomBar;
	CommonList commonList;
	BaseComponent component;
	/**
	 * One Vector of AreaInfo per tab, filled by sortArea; it stays null when the constructor got
	 * null, and then loadRes builds no list.
	 */
	Vector[] vector;
	/**
	 * Tab currently shown; set in loadRes from the current area and later taken from logLayer in
	 * refresh.
	 */
	int titleIndex;
	short areaId = MyData.getInstance().getAreaId();
	CropsFramInfo[] CropsframInfo;
	int areaY=Position.upHeight-(this.gm.getFontHeight());
	Page page;
	/**
	 * Only sorts the data here; every component is created later in loadRes, which needs vector to
	 * be ready.
	 */
	public MapListScreen(AreaInfo[] infoArray) {
		sortArea(infoArray);

	}

	/**
	 * Entries with country id 4 go into all three tabs, 2 into tab 0, 1 into tab 1 and 3 into tab
	 * 2; null entries, entries without country info and other ids are dropped. For example,
	 * countries [2,4,3] for areas a,b,c give tab 0 {a,b}, tab 1 {b} and tab 2 {b,c}.
	 */
	private void sortArea(AreaInfo[] infoArray) {
		if (infoArray == null)
			return;
		// All three Vectors are created even if nothing matches, so newAreaList sees a size of 0
		// instead of a null Vector.
		vector = new Vector[3];
		for (int i = 0; i < vector.length; i++) {
			vector[i] = new Vector<AreaInfo>();
		}
		
		for (int i = 0; i < infoArray.length; i++) {
			if (infoArray[i] == null || infoArray[i].getCountryInfo() == null)
				continue;
			if (infoArray[i].getCountryInfo().getCountryId() ==4){
				vector[0].addElement(infoArray[i]);
				vector[1].addElement(infoArray[i]);
				vector[2].addElement(infoArray[i]);
			}
			else if (infoArray[i].getCountryInfo().getCountryId() == 2) {
				vector[0].addElement(infoArray[i]);
			} else if (infoArray[i].getCountryInfo().getCountryId() == 1) {
				vector[1].addElement(infoArray[i]);
			} else if (infoArray[i].getCountryInfo().getCountryId() == 3) {
				vector[2].addElement(infoArray[i]);
			}
		}
	}

	/**
	 * Draws the background, then the tab header, then the list or, only when there is no list, the
	 * bottom bar, then the overlay, and super's drawing last.
	 */
	public void drawScreen(Graphics g) {
		// 绘画背景
		g.setColor(15527650);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (commonList != null) {
			commonList.drawScreen(g);
		} else if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (component != null)
			component.drawScreen(g);
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();
		if (vector != null) {
			// The break leaves only the inner loop, so later tabs are still searched and the last
			// match wins: an area with country 4 sits in all three tabs and gives titleIndex 2.
			for (int i = 0; i < 3; i++) {
				if (vector[i] != null) {
					for (int j = 0; j < vector[i].size(); j++) {
						if (((AreaInfo) vector[i].elementAt(j)).getAreaId() == MyData
								.getInstance().getAreaId()) {
							titleIndex = i;
							break;
						}
					}
				}
			}
			// Has to run after titleIndex is chosen, because it builds the list from
			// vector[titleIndex].
			newAreaList();
		}
		logLayer = new LogLayer(title, (byte) 3);
		// Keeps the header in step with titleIndex, so refresh does not see a tab change on its
		// first pass.
		logLayer.setTitleIndex(titleIndex);
		bottomBar = new BottomBar("", MyString.getInstance().bottom_back);
	}

	private void newAreaList() {
		// The list spans the screen width minus listX on each side, and the height between
		// upHeight and downHeight.
		commonList = new AreaList(Position.listX, Position.upHeight,
				gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight()
						- Position.upHeight - Position.downHeight,
				vector[titleIndex].size(), vector[titleIndex],page);
		commonList.loadRes();
	}

	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		if(logLayer != null){
			logLayer.pointerDragged(x, y);
		}
		// Only one of overlay, list or bottom bar gets the event, in that order of priority. The
		// same rule holds in pointerPressed and pointerReleased.
		if (component != null)
			component.pointerDragged(x, y);
		else if (commonList != null) {
			commonList.pointerDragged(x, y);
		} else if (bottomBar != null) {
			bottomBar.pointerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if(logLayer != null){
			logLayer.pointerPressed(x, y);
		}
		if (component != null)
			component.pointerPressed(x, y);
		else if (commonList != null) {
			commonList.pointerPressed(x, y);
		} else if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if(logLayer != null){
			logLayer.pointerReleased(x, y);
		}
		if (component != null)
			component.pointerReleased(x, y);
		else if (commonList != null) {
			commonList.pointerReleased(x, y);
		} else if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
	}

	public void refresh() {
		super.refresh();
		// A response is handled before any input, so an overlay it creates is refreshed in the
		// same pass.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action1056) {
					doAction1056(action);
				}else if(action instanceof Action1038){
					doAction1038(action);
				}else if(action instanceof Action1039){
					doAction1039(action);
				}else if(action instanceof Action3024){
					doAction3024(action);
				}
			} else {
				// A failed Action3024 shows its error in a HintLayer, which closes on a key. Other
				// failures show a PromptLayer, which is removed once isShowOver reports true.
				if (action instanceof Action3024) {
					component = new HintLayer(action.getErrorMessage(), null);
					component.loadRes();
				}else{
					component = new PromptLayer(action.getErrorMessage(),
						(byte) 1);
				}
			}
		}
		if (logLayer != null) {
			logLayer.refresh();
			if (logLayer.getTitleIndex() != titleIndex) {
				if(commonList != null && commonList instanceof AreaList){
					AreaInfo areaInfo = ((AreaList)commonList).getAreaInfo();
					if(areaInfo != null && vector != null && vector.length > titleIndex){
						for(int i = 0;i<vector[titleIndex].size();i++){
							if(((AreaInfo) vector[titleIndex].elementAt(i)).getAreaId() == areaInfo.getAreaId()){
								
							}
						}
					}
				}
				// On a tab change the list is rebuilt for the new tab. The length check stops an
				// index that vector cannot hold.
				titleIndex = logLayer.getTitleIndex();
				if(vector != null && vector.length > titleIndex){
					newAreaList();
				}
			}
		}
		// While an overlay exists the list and bottom bar are not refreshed, so their input has no
		// effect.
		if (component != null) {
			int refreshValue = component.refresh();
			if (component instanceof PromptLayer) {
				if (((PromptLayer) component).isShowOver()) {
					component.releaseRes();
					component = null;
				}
			} else if (component instanceof LimitLayer) {
				LimitLayer limit = (LimitLayer) component;
				// On -102 the layer just closes. On -103 an Action1039 is queued with the chosen
				// limit id before closing.
				if (refreshValue == -102) {
					component.releaseRes();
					component = null;
				} else if (refreshValue == -103) {
					//发送投资请求
					addAction(new Action1039(limit.getLimitId()));
					component.releaseRes();
					component = null;
				}
			} else if(component instanceof HintLayer){
				HintLayer hint = ((HintLayer)component);
				// Each key flag is cleared before the overlay closes, so the same press is not
				// handled twice. The left key queues an Action1038 for the selected area and the
				// user's country.
				if(hint.isKeyLeft()){
					hint.setKeyLeft(false);
					AreaInfo area = ((AreaList) commonList).getAreaInfo();
					addAction(new Action1038(area.getAreaId(),MyData.getInstance().getMyUser().getCountryId()));
					component.releaseRes();
					component = null;
				}else if(hint.isKeyRight()){
					hint.setKeyRight(false);
					component.releaseRes();
					component = null;
				}
				else if(hint.isKeyFire()){
					hint.setKeyFire(false);
					component.releaseRes();
					component = null;
				}
			}
		} else if (commonList != null) {
			if (commonList instanceof AreaList) {
				doAreaList();
			} else if (commonList instanceof FramFightList) {
				// On -102 the saved list scroll in MyData is zeroed before going to MapScreen, so
				// the next list starts at the top.
				int cn = commonList.refresh();
				if (cn == -102) {
					MyData mydata = MyData.getInstance();
					mydata.setFirstIndex(0);
					mydata.setListY(0);
					mydata.setDragY(0);
					mydata.setCurIndex(0);
					this.setIntentScreen(new MapScreen());
				}

			}
		} else if (bottomBar != null) {
			// Without a list, the bottom bar's right key resets the saved scroll fields and moves
			// to CityScreen.
			if (bottomBar.isKeyRight()) {
				MyData mydata = MyData.getInstance();
				// 设置第一行为0
				mydata.setFirstIndex(0);
				// 设置列表的y坐标为0
				mydata.setListY(0);
				// 设置滚动条离顶部的距离为0
				mydata.setDragY(0);
				// 设置当前选择的行为0
				mydata.setCurIndex(0);
				this.setIntentScreen(new CityScreen());
			}
		}
	}

	private void doAction1038(BaseAction action){
		Action1038 specialAction = (Action1038) action;
		// On state 0 the chosen area becomes the current one and the screen moves to AreaScreen.
		// The message prompt is shown in either case.
		if (specialAction.getEStat() == 0) {
			MyData mydata = MyData.getInstance();
			mydata.setAreaId(specialAction.getAreaId());
			mydata.setAreaIndex(0);
			this.setIntentScreen(new AreaScreen((short) 0, specialAction
					.getAreaId(), mydata.getAreaIndex()));
		}
		component = new PromptLayer(specialAction.getEMessage(),
				(byte) 1);
	}

	private void doAction1039(BaseAction action){
		Action1039 action1039 = (Action1039) action;
		// On state 0 the user's gold is set from the response, and the selected area's invest flag
		// is set to 0.
		if (action1039.getEStat() == 0) {
			if (commonList != null) {
				AreaList arealist = (AreaList) commonList;
				MyData.getInstance().getMyUser().setGoldCoin(
						action1039.getGoldNum());
				AreaInfo areaInfo = arealist.getAreaInfo();

				if (areaInfo != null)
					areaInfo.setISInvest((byte) 0);
			}
		}
		component = new PromptLayer(action1039.getEMessage(),
				(byte) 1);
	}
	
	private void doAction1056(BaseAction action){
		Action1056 specialAction = (Action1056) action;
		InvestInfo[] infoArray = specialAction.getinvestInfo();
		// Each InvestInfo is copied by name and id into a LimitInfo for the LimitLayer. A null
		// array shows no overlay.
		if(infoArray != null){
			LimitInfo[] limitArray = new LimitInfo[infoArray.length];
			for(int i = 0;i<limitArray.length;i++){
				limitArray[i] = new LimitInfo();
				limitArray[i].setLimitName(infoArray[i].getInvestName());
				limitArray[i].setLimitID(infoArray[i].getInvestID());
			}
			component = new LimitLayer(limitArray);
			component.loadRes();
		}
	}

	private void doAction3024(BaseAction action){
		Action3024 specialAction = (Action3024) action;
		component = new HintLayer(specialAction.getMessage(),
				null);
		component.loadRes();
	}

	/**
	 * Acts on the area list's refresh result. Results not matched here do nothing.
	 */
	private void doAreaList() {
		int cn = commonList.refresh();
		if (cn == -102) {
			MyData mydata = MyData.getInstance();
			mydata.setFirstIndex(0);
			mydata.setListY(0);
			mydata.setDragY(0);
			mydata.setCurIndex(0);
			// World type 0 goes to MapScreen and 1 to NewMap. Any other value stays on this
			// screen.
			if (MyData.getInstance().getCurWorldType() == 0) {
				this.setIntentScreen(new MapScreen());
			} else if (MyData.getInstance().getCurWorldType() == 1) {
				this.setIntentScreen(new NewMap());
			}
		} else if (cn == -103) {
			AreaList arealist = (AreaList) commonList;
			AreaInfo areaInfo = arealist.getAreaInfo();
			if (areaInfo != null) {
				// Unlike -102, -103 saves the current scroll position and selection into MyData
				// before opening AreaScreen.
				int firstIndex = arealist.getFirstVisibleIndex();
				int listY = arealist.getListStartY();
				int dragY = arealist.getDragRectY();
				int curIndex = arealist.getComponentIndex();
				MyData mydata = MyData.getInstance();
				mydata.setFirstIndex(firstIndex);
				mydata.setListY(listY);
				mydata.setDragY(dragY);
				mydata.setCurIndex(curIndex);
				short areaId = areaInfo.getAreaId();
				mydata.setAreaIndex(0);
				setIntentScreen(new AreaScreen((short) 0, areaId,
						mydata.getAreaIndex()));

			}
		} else if (cn == AreaLayer.INVEST) {
			AreaInfo info = ((AreaList) commonList).getAreaInfo();
			// The reply goes to doAction1056, which shows the options in a LimitLayer.
			addAction(new Action1056(info.getAreaId()));
		} else if (cn == AreaLayer.MOVE) {

			AreaInfo info = ((AreaList) commonList).getAreaInfo();
			if(info != null){
				short areaId = info.getAreaId();
				// The area is looked up again through HandleRmsData, and its migrate text is shown
				// in a HintLayer with an OK label and type 19.
				AreaInfo areaInfo = HandleRmsData.getInstance().creathAreaInfotoAreaId(
						areaId);
		
				if (areaInfo != null) {
					String message = areaInfo.getMigrate();
					component = new HintLayer(message,
							MyString.getInstance().bottom_ok);
					component.loadRes();
					((HintLayer) component).setType((byte) 19);
				}
			}
		} else if (cn == AreaLayer.QUZHAN) {
			AreaInfo info = ((AreaList) commonList).getAreaInfo();
			short areaId = info.getAreaId();
			// The reply goes to doAction3024, or it is shown as a HintLayer on error.
			addAction(new Action3024(areaId));
		} 

	}

	/**
	 * Releases the tab header, list and bottom bar and clears title. Drawing and input skip null
	 * fields.
	 */
	public void releaseRes() {
		title = null;
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (commonList != null) {
			commonList.releaseRes();
			commonList = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
	}

}
