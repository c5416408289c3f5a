/*
 * Lets the player pick the default arena formation. loadRes sets arena mode and queues Action3202
 * behind a loading prompt. In refresh, a finished Action3202 fills the formation and hero lists,
 * and a finished Action3203 reports whether the chosen formation became the default. The
 * confirmation HintLayer opened by setAction queues Action3203 on its left key. drawScreen shows
 * either the open component or the current page of formations with the bottom bars, then overlays
 * the prompt, loading and hint layers in that order.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action3202;
import cn.com.telrador.Action3203;
import cn.com.dramevia.base.BuZhenBase;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

/**
 * 擂台阵型选择层
 */
public class Layer18 extends BuZhenBase {
	
	
	public void drawScreen(Graphics g) {
		super.drawScreen(g);

		if (Component != null) {
			Component.drawScreen(g);
		} else {
			/** 阵型列表 **/
			if (fightInfo != null && fightInfo.length > 0 && images != null) {
				// Shows the page holding the selection: pageSize 6 and componentIndex 8 give page
				// 1, drawing indices 6 to 11 clipped to the list length.
				int pageIndex1 = componentIndex / pageSize;
				int index = pageIndex1 * pageSize;
				for (; index < fightInfo.length
						&& index < (pageIndex1 + 1) * pageSize; index++) {
					boolean isInstruction = false;
					// An isDefault of 1 selects the marked drawing for that entry.
					if (fightInfo[index].getIsDefault() == 1) {
						isInstruction = true;
					}
					drawCommon(g, index, pageIndex1, isInstruction, curImg,
							(byte) 3);
				}
			}		

			/** 画底条 **/
			drawBottomBar(g);
			drawBottomBarLayer(g);
		}
		/** 提示框界面 **/
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		
		if (hintlayer != null) {
			hintlayer.drawScreen(g);
		}
	}
	
	public void loadRes(){
		super.loadRes();
		isLeiTai=true;
		newAction3202();
	}	

	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		return -1;
	}

	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		return -1;

	}

	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		return -1;
	}

	public int refresh() {
		int stat = super.refresh();
		BaseAction action = null;
		action = doAction();
		if (action != null && action.NoError()) {
			if (action instanceof Action3202) {
				// Clearing loadIng removes the loading overlay, and returning here skips the hint
				// handling for this frame.
				loadIng=null;
				return doAction3202(action);
			}else if(action instanceof Action3203){
				doAction3203(action);
			}
		}
		if (hintlayer!=null) {
			hintlayer.refresh();
			if (hintlayer.isKeyRight()) {
				hintlayer.setKeyRight(false);
				hintlayer.releaseRes();
				hintlayer=null;
			} else if (hintlayer.isKeyLeft()) {
				hintlayer.setKeyLeft(false);
				// Left confirms: the selected formation's id is sent, and the outcome arrives
				// later through doAction3203.
				addAction(new Action3203(fightInfo[componentIndex].getFightId()));
				hintlayer.releaseRes();
				hintlayer=null;
			}			
		}	
		return stat;
	}

	public void releaseRes() {
		if (hintlayer!=null) {
			hintlayer.releaseRes();
			hintlayer=null;
		}
	}
	
	private int doAction3202(BaseAction action){
		Action3202 action3202 = (Action3202) action;
		fightInfo = action3202.getFightInFo();

		heroInfo = action3202.getHeroInfo();
		// 图片资源
		loadGoods();
		
		loadBottomBar();
		// bbl is built only once, even when the list is reloaded.
		if (bottomBar != null && bbl == null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
		}
		return 7;
	}
	
	private void doAction3203(BaseAction action){
		Action3203 action3203=(Action3203) action;
		byte state = action3203.getState();
		if (state == 0) {
			// 只把当前选中的阵型设为默认
			for (int index = 0; index < fightInfo.length; index++) {
				// Only a state of 0 changes the local list, marking exactly the selected entry as
				// default.
				if (index == componentIndex) {
					fightInfo[index].setIsDefault((byte) 1);
				} else {
					fightInfo[index].setIsDefault((byte) 0);
				}
			}			
			loadBottomBar();
		}
		// The server message is shown whatever the state.
		promptLayer=new PromptLayer(action3203.getMessage(), (byte) 1);
	}	

	private void newAction3202() {
		loadIng=new PromptLayer();
		addAction(new Action3202());
	}
	

	protected void setAction() {
		hintlayer=new HintLayer(MyString.getInstance().text229, MyString.getInstance().bottom_ok);
		hintlayer.loadRes();
	}
	
}
