/*
 * Builds a screen that shows a policy introduction and one row per country, where the player ticks
 * countries to levy and picks a levy ratio for each. loadRes turns the stored hand entries into
 * percentage labels and queues an Action9023 request. Each refresh polls that request and hands a
 * successful result to doAction9023, which lays out the rows and, for unlevied countries when
 * configuring is allowed, creates a tick box and a ratio button. Tapping a ratio button opens a
 * StrSelectList; picking an entry records it in index and rebuilds that row's text and button.
 * While hintLayer is shown, pointer input goes only to it, and in refresh promptLayer, then
 * hintLayer, take priority over the rows.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action9023;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.HandInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.StrSelectList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class CountrySetLayer extends BaseComponent {
	int textX;
	int textY;
	int textW;
	int textH;
	int strSelectX;
	int[] strSelectY;
	
	String text;
	Vector vector;
	
	CountryInfo[] countryInfo;
	Vector[] seVector;
	SelectBottom[] selectBottom;
	/**
	 * Holds ratio buttons only at rows that can be levied; other slots stay null and are skipped
	 * when drawing and handling input.
	 */
	BottomBase[] bottomBase;   //没征收的国家
	
	BottomBar bottomBar;
	LogLayer logLayer;
	PromptLayer promptLayer;
	HintLayer hintLayer;
	
	//多控点需要的变量
	
	
	HandInfo[] handInfo;
	String[] selectText;
	StrSelectList strSelectList;
	byte CanConfigPolicy;             //是否可以设置征收
	Image bottomImg;
	/**
	 * Each entry starts at 0, so every row first shows the first hand's label, and indexes into
	 * handInfo and selectText.
	 */
	int[] index;                      //各国选中的征收比例下标
	public void loadRes() {
		width = gm.getScreenWidth();
		height = gm.getScreenHeight();
		textX = Position.leftWidth;
		textY = Position.upHeight;
		textW = width - textX*2;
		textH = height - textY - Position.downHeight;
		logLayer = new LogLayer(MyString.getInstance().text516);
		handInfo = HandleRmsData.getInstance().getHandInfo();
		if (handInfo != null) {
			selectText = new String[handInfo.length];
			index = new int[handInfo.length];
			for (int i = 0; i < selectText.length; i++) {
				// Each label is the hand's resource figure with a percent sign, for example 20
				// becomes "20%".
				selectText[i] = handInfo[i].getUseResourceNum() + "%";
			}
		}
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		newAction9023();
	}
	
	private void doAction9023(BaseAction obj) {
		Action9023 action = (Action9023)obj;
		text = action.getPolicyIntro();
		countryInfo = action.getCountryInfo();
		// Without stored hand info there is no ratio to offer, so nothing can be levied.
		CanConfigPolicy = handInfo != null ? action.getCanConfigPolicy() : 0;
		if (CanConfigPolicy == 1) {
			boolean isBottom = false;
			if (countryInfo != null) {
				for (int i = 0; i < countryInfo.length; i++) {
					if (countryInfo[i].getPolicyStat() == 0) {
						isBottom = true;
						break;
					}
				}
			}
			// The levy key is offered only if at least one country has policy status 0.
			if (isBottom) {
				bottomBar = new BottomBar(MyString.getInstance().bottom_levy, MyString.getInstance().bottom_back);
			}else {
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			}
		}else {
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}	
		if (countryInfo != null) {
			// The introduction is split into lines that fit textW. The first row starts one blank
			// line below it; with 3 lines and font height 20 that is textY + 80.
			vector = Tools.paiHang(text, textW, gm.getGameFont());
			int y = textY + (vector.size()+1)*gm.getFontHeight();
			selectBottom = new SelectBottom[countryInfo.length];
			bottomBase = new BottomBase[countryInfo.length];
			seVector = new Vector[countryInfo.length];
			strSelectY = new int[countryInfo.length];
			int prev = -1;
			for (int i = 0; i < countryInfo.length; i++) {
				CountryInfo info = HandleRmsData.getInstance().creathCountryInfotoCountryId(countryInfo[i].getCountryId());
				// Rows whose country is not found in stored data are skipped, so their seVector
				// slot stays null and nothing is drawn for them.
				if (info == null) continue;
				String name = info.getCountryName();
				// The name column takes half the text width minus two characters, and the ratio
				// button starts one character to its right.
				int w = textW/2 - gm.getCharWidth()*2;
				Vector testV = Tools.paiHang(name, w, gm.getGameFont());
				newText(i);
				
				strSelectX = textX+w+gm.getCharWidth();
				
				// Each row sits below the last laid-out row by the button height, or by the name's
				// height if it wraps taller, plus that row's policy text and two spare lines.
				// Example: font height 20, bottomH 30, previous text 2 lines, one-line name:
				// offset 30 + 4*20 = 110; with a two-line name (40 > 30) it is 40 + 80 = 120.
				if (prev >= 0) {
					int offsetY = Position.bottomH + (seVector[prev].size()+2)*gm.getFontHeight();
					if (testV.size()*gm.getFontHeight() > Position.bottomH) {
						offsetY = (testV.size()*gm.getFontHeight() + (seVector[prev].size()+2)*gm.getFontHeight());
					}
					strSelectY[i] = offsetY + strSelectY[prev];
				}else {
					strSelectY[i] = y;
				}
				prev = i;
				
				// Only unlevied countries, and only when configuring is allowed, get a tick box
				// and a ratio button; other rows show text alone.
				if (countryInfo[i].getPolicyStat() == 0 && CanConfigPolicy == 1) {
					selectBottom[i] = new SelectBottom(name, textX, strSelectY[i], w);
					selectBottom[i].loadRes();
				
					// One button image is made on first need and shared by every ratio button and
					// the selection list, sized to the width right of the name column.
					if (bottomImg == null) {
						bottomImg = ImageUtil.createBottomImage(textW-w-gm.getCharWidth(), Position.bottomH);
					}
					newStrBottom(i);
					
				}	
			}
		}	
	}
	
	private void newAction9023() {
		addAction(new Action9023());
	}
	private void newStrBottom(int i) {
		bottomBase[i] = new BottomBase(bottomImg, selectText[index[i]], strSelectX, strSelectY[i], 2);
	}
	
	private void newStrSelectList(int i) {
		// List entries are half the button image's height.
		strSelectList = new StrSelectList(selectText, strSelectX, strSelectY[i], bottomImg.getWidth(), bottomImg.getHeight()/2);
		strSelectList.loadRes();
	}
	
	private void newText(int i){
		String cName = "";
		CountryInfo info = HandleRmsData.getInstance().creathCountryInfotoCountryId(countryInfo[i].getCountryId());
		if (info != null) {
			cName = info.getCountryName();
		}
		// Rows that can be levied replace the server message with the country name and the raise
		// percent, cut to an int, of the hand chosen at index[componentIndex].
		String policyMsg = countryInfo[i].getPolicyMsg();
		if (countryInfo[i].getPolicyStat() == 0 
				&& CanConfigPolicy == 1) {
			policyMsg = cName+MyString.getInstance().text519+(int)handInfo[index[componentIndex]].getGFRaisePercent()
			+MyString.getInstance().text520;
		}
		seVector[i] = Tools.paiHang(policyMsg, textW, gm.getGameFont());
	}
	
	private void resStrSelectList() {
		strSelectList.releaseRes();
		strSelectList = null;
	}
	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (vector != null) {
			g.setColor(0x000000);
			for (int i = 0; i < vector.size(); i++) {
				g.drawString(vector.elementAt(i).toString(), textX, textY + gm.getFontHeight()*i, 0);
			}
		}
		if (selectBottom != null) {
			for (int i = 0; i < selectBottom.length; i++) {
				if (selectBottom[i] != null) {
					selectBottom[i].drawScreen(g);
				}
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
		if (seVector != null && strSelectY != null) {
			g.setColor(0x0000ff);
			for (int i = 0; i < seVector.length; i++) {
				if (seVector[i] != null) {
					for (int j = 0; j < seVector[i].size(); j++) {
						// Policy lines start one line below the row's button height.
						g.drawString(seVector[i].elementAt(j).toString(), textX, strSelectY[i]+Position.bottomH+gm.getFontHeight()*(j+1), 0);	
					}
				}
			}
			g.setColor(0x000000);
		}
		//多控点
		if (strSelectList != null) {
			strSelectList.drawScreen(g);
		}
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}
	
	/**
	 * Returns -1 while a hint is shown and 0 otherwise.
	 */
	public int pointerDragged(int x,int y){
		int keycode = -1;
		if (hintLayer != null) {
			hintLayer.pointerDragged(x, y);
		}else {
			if (selectBottom != null) {
				for (int i = 0; i < selectBottom.length; i++) {
					if (selectBottom[i] != null) {
						selectBottom[i].pointerDragged(x, y);
					}
				}
			}
			//多控点方式
			if (strSelectList != null) {
				strSelectList.pointerDragged(x, y);
			}else {
				if (bottomBase != null) {
					for (int i = 0; i < bottomBase.length; i++) {
						if (bottomBase[i] != null) {
							bottomBase[i].pointerDragged(x, y);
						}
					}
				}
			}
			if (bottomBar != null) {
				bottomBar.pointerDragged(x, y);
			}
			keycode = 0;
		}
		return keycode;
	}
	
	public int pointerPressed(int x,int y){
		int keycode = -1;
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		}else {
			if (selectBottom != null) {
				for (int i = 0; i < selectBottom.length; i++) {
					if (selectBottom[i] != null) {
						selectBottom[i].pointerPressed(x, y);
					}
				}
			}
			//多控点
			if (strSelectList != null) {
				strSelectList.pointerPressed(x, y);
			}else {
				if (bottomBase != null) {
					for (int i = 0; i < bottomBase.length; i++) {
						if (bottomBase[i] != null) {
							bottomBase[i].pointerPressed(x, y);
						}
					}
				}
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
			keycode = 0;
		}
		return keycode;
	}
	
	public int pointerReleased(int x,int y){
		int keycode = -1;
		
		if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		}else {
			if (selectBottom != null) {
				for (int i = 0; i < selectBottom.length; i++) {
					if (selectBottom[i] != null) {
						selectBottom[i].pointerReleased(x, y);;
					}
				}
			}
			//多控点方式
			if (strSelectList != null) {
				strSelectList.pointerReleased(x, y);
			}else {
				if (bottomBase != null) {
					for (int i = 0; i < bottomBase.length; i++) {
						if (bottomBase[i] != null) {
							bottomBase[i].pointerReleased(x, y);;
						}
					}
				}
			}
			
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
			
			keycode = 0;
		}
		return keycode;
	}
	
	
	/**
	 * The network result is handled every frame, even while a prompt or hint is up. Returns -103
	 * when the hint is confirmed with the left key, -102 for the back key, 0 when the rows were
	 * handled and -1 otherwise.
	 */
	public int refresh() {
		int keycode = -1;
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action9023) {
					doAction9023(action);	
				}	
			}
		}
		if (promptLayer != null) {
			promptLayer.refresh();
			// The prompt is dropped once it has finished showing, and input then goes back to the
			// hint or the rows.
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
			keycode = -1;
		}else if (hintLayer != null) {
			hintLayer.refresh();
			// Either key closes the hint, but only the left key reports -103.
			if (hintLayer.isKeyLeft()) {
				hintLayer.releaseRes();
				hintLayer = null;
				keycode = -103;
			}else if (hintLayer.isKeyRight()) {
				hintLayer.releaseRes();
				hintLayer = null;
			}
			
		}else {
			if (selectBottom != null) {
				for (int i = 0; i < selectBottom.length; i++) {
					if (selectBottom[i] != null) {
						selectBottom[i].refresh();					
					}
				}
			}
			
			//多控点方式
			if (strSelectList != null) {
				int selIndex = strSelectList.refresh();
				// -1 means nothing picked yet. On a pick, the chosen ratio is stored for the row
				// that opened the list, its text is rebuilt, and the list is released before the
				// button is rebuilt with the new label. That lets the ratio buttons take input
				// again next frame.
				if (selIndex != -1) {
					index[componentIndex] = selIndex;
					//转换文字
					newText(componentIndex);
					resStrSelectList();
					newStrBottom(componentIndex);
				}
			}else {
				if (bottomBase != null) {
					for (int i = 0; i < bottomBase.length; i++) {
						if (bottomBase[i] != null) {
							bottomBase[i].refresh();
							// The click flag is cleared so one tap opens one list. componentIndex
							// remembers which row the list belongs to.
							if (bottomBase[i].isClick()) {
								bottomBase[i].setClick(false);
								componentIndex = i;
								newStrSelectList(i);													
							}
						}
					}
				}
			}
			
			if (bottomBar != null) {
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					// With no country ticked a prompt is shown; otherwise a hint asks for
					// confirmation.
					if (getCountryIds().equals("")) {
						promptLayer = new PromptLayer(MyString.getInstance().text517, (byte) 1);
					}else {
						hintLayer = new HintLayer(MyString.getInstance().text518, MyString.getInstance().bottom_ok);
						hintLayer.loadRes();
					}
				}else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}
			keycode = 0;
		}
		return keycode;
	}
	
	public void releaseRes() {
		
	}
	
	/**
	 * Builds a comma-separated list of the ids of rows whose tick box is clicked, in row order;
	 * for example rows 0 and 2 with ids 5 and 9 give "5,9", and no ticks give "".
	 */
	public String getCountryIds(){
		String id = "";
		if (selectBottom != null) {
			int size = 0;
			for (int i = 0; i < selectBottom.length; i++) {
				if (selectBottom[i] != null && selectBottom[i].isClick()) {
					if (size == 0) {
						id += countryInfo[i].getCountryId();
					}else {
						id += "," + countryInfo[i].getCountryId();				
					}
					size ++;
				}
			}
		}		
		return id;
	}
	
	/**
	 * Same walk as getCountryIds, but each ticked row gives the id of the hand its ratio selection
	 * points to.
	 */
	public String getHandIds(){
		String id = "";
		if (selectBottom != null) {
			int size = 0;
			for (int i = 0; i < selectBottom.length; i++) {
				if (selectBottom[i] != null && selectBottom[i].isClick()) {
					if (size == 0) {
						id += handInfo[index[i]].getHandId();
					}else {
						id += "," + handInfo[index[i]].getHandId();				
					}
					size ++;
				}
			}
		}		
		return id;
	}

}
