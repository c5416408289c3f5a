/*
 * Lists battle formations through BuZhenBase and lets the player make one the default. loadRes
 * shows a loading prompt and queues Action8030 for this position. refresh polls doAction: when
 * 8030 arrives it fills fightInfo and geralInfo, builds the goods and the bottom bar, and returns
 * 7. Confirming with the hint layer's left key queues Action8032 for the entry at componentIndex,
 * and its success marks that entry as the default.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8030;
import cn.com.telrador.Action8032;
import cn.com.dramevia.base.BuZhenBase;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

/**
 * description:阵法list
 */
public class MatrixLayer extends BuZhenBase {
	
	public MatrixLayer(int bottomType){
		// position comes from BuZhenBase and is sent with both requests.
		this.position = bottomType;
	}
	
	@Override
	public void loadRes() {
		super.loadRes();
		newAction8030();
	}

	public void newAction8030() {
		// The loading prompt stays on screen until refresh sees Action8030 and clears it.
		loadIng = new PromptLayer();
		addAction(new Action8030((short)position));
	}

	@Override
	protected void setAction() {
		//对话框
		hintlayer = new HintLayer(MyString.getInstance().text229,
				MyString.getInstance().bottom_ok);
		hintlayer.loadRes();
	}
	
	
	/**
	 * 使用阵法的结果
	 * @param action
	 */
	private void doAction8032(BaseAction action) {
		Action8032 action8032 = (Action8032) action;
		if(action8032.getState() == 0){//成功
			// On success only the entry at componentIndex ends with isDefault 1, and every other
			// entry is set to 0.
			for (int i = 0; i < fightInfo.length; i++) {
				if(i == componentIndex){
					fightInfo[i].setIsDefault((byte)1);
				} else {
					fightInfo[i].setIsDefault((byte)0);
				}
			}
			loadBottomBar();
		}
		// The server's message is shown whether or not the request succeeded.
		promptLayer = new PromptLayer(action8032.getMessage(), (byte)1);
	}
	
	
	public int doAction8030(BaseAction action) {
		Action8030 action8030 = (Action8030) action;
		fightInfo = action8030.getFightInFo();
		geralInfo = action8030.getGernalInfo();
		loadGoods();
		loadBottomBar();
		if(bottomBar != null){
			// The bottom bar layer is created only once and then reused on later 8030 replies.
			if(bbl == null){
				bbl = new BottomBarLayer(0,bottomBar.getStartY(),getScreenWidth(),bottomBar.getBottomImgH(),new Page());
			}
		}
		// Returning 7 replaces the state from the base refresh for the frame in which the list
		// arrives.
		return 7;
	}
	
	
	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		
		if(Component != null){
			Component.drawScreen(g);
		} else {
			if (fightInfo != null && fightInfo.length > 0 && images != null) {
				// Draws only the page holding componentIndex: with pageSize 5, index 7 gives page
				// 1, so entries 5 to 9 are drawn where they exist.
				int index = componentIndex/pageSize;
				for (int i = pageSize*index; i < fightInfo.length && i < (index+1)*pageSize; i++) {
					drawCommon(g, i, index, fightInfo[i].getIsDefault() == 1, curImg, (byte)3);
				}
			}
			drawBottomBar(g);
			drawBottomBarLayer(g);
		}
		
		if(promptLayer != null){
			promptLayer.drawScreen(g);
		}
		if(loadIng != null){
			loadIng.drawScreen(g);
		}
		if(hintlayer != null){
			hintlayer.drawScreen(g);
		}
	}

	@Override
	public int refresh() {
		// The base refresh runs first, and its state is returned unless an 8030 reply arrives.
		int gameState = super.refresh();
		BaseAction action = doAction();
		if (action != null && action.NoError()) {
			if (action instanceof Action8030) {
				loadIng = null;
				return doAction8030(action);
			}else if(action instanceof Action8032){
				doAction8032(action);
			}
		}
		
		if(hintlayer != null){
			hintlayer.refresh();
			// The right key closes the dialog without a request; the left key sends Action8032
			// with mode 2 and the fight id of the current entry.
			if(hintlayer.isKeyRight()){
				hintlayer.setKeyRight(false);
				hintlayer.releaseRes();
				hintlayer = null;
			} else if(hintlayer.isKeyLeft()){
				hintlayer.setKeyLeft(false);
				addAction(new Action8032((short)position,(byte)2,fightInfo[componentIndex].getFightId()));
				hintlayer.releaseRes();
				hintlayer = null;
			}
		}

		return gameState;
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
	public void releaseRes() {
		// Only the hint dialog is released here; the base class's releaseRes is not called.
		if(hintlayer != null){
			hintlayer.releaseRes();
			hintlayer = null;
		}
	}

}
