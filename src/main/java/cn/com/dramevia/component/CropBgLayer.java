/*
 * Shows a corps board with two tabs: tab 0 shows the leader's edict, with time, author and
 * content, and tab 1 shows the event log. loadRes builds the tab layer and queues an Action8009
 * request for the user's corps. refresh rebuilds the scrolling text when the tab changes and sends
 * any text typed in the activity's input layer as an Action8081. It also handles finished
 * requests. After a successful Action8081 the board is requested again. When allowed, the left key
 * on tab 0 opens dialog 15 prefilled with the current edict content.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action8009;
import cn.com.telrador.Action8081;
import cn.com.jalnenex.CropsEvent;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.StringListBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CropBgLayer extends BaseComponent {
	Image imgBg;
	/**
	 * Holds the prompt that shows a request's result message, or null when none is up.
	 */
	BaseComponent baseComponent;
	StringListBase stringListBase;
	int textX;
	int textY;
	int textW;
	int textH;
	
	LogLayer logLayer;
	String edictText = "";    //队长指令
	String eventText = "";    //事件记录
	BottomBar bottomBar;
	/**
	 * Last tab index seen, compared every refresh to detect a tab switch.
	 */
	int titleIndex;
	
	String EdictCont;         //队长指令内容--保存下 为了修改会用到
	byte CanSendNotice;       //是否可以发送公告
	public void loadRes() {
		textX = Position.leftWidth;
		textY = Position.upHeight;
		width = gm.getScreenWidth();
		height = gm.getScreenHeight();
		textW = width-textX*2;
		textH = height - textY - Position.downHeight;
		if (imgBg == null) {
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");
		}
		
		String[] title = {
				MyString.getInstance().text418,
				MyString.getInstance().text419
		};
		logLayer = new LogLayer(title, (byte) 2);
		
		newAction8009();	
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
	}
	

	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (stringListBase != null) {
			stringListBase.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (baseComponent != null) {
			baseComponent.drawScreen(g);
		}
	}
	
	public int pointerDragged(int x,int y){
		if (stringListBase != null) {
			stringListBase.pointerDragged(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerDragged(x, y);
		}
		
		return -1;
	}
	
	public int pointerPressed(int x,int y){
		if (baseComponent != null) {
			baseComponent.pointerPressed(x, y);
		}
		if (logLayer != null) {
			logLayer.pointerPressed(x, y);
		}
		if (stringListBase != null) {
			stringListBase.pointerPressed(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}
	
	public int pointerReleased(int x,int y){
		if (baseComponent != null) {
			baseComponent.pointerReleased(x, y);
		}
		if (logLayer != null) {
			logLayer.pointerReleased(x, y);
		}
		if (stringListBase != null) {
			stringListBase.pointerReleased(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		return -1;
	}
	
	
	
	public int refresh() {
		int keycode = -1;
		// The typed text is sent once, then the input layer is dropped so later frames do not send
		// it again.
		if (GameActivity.context.strInputLayer != null 
				&& GameActivity.context.strInputLayer.getText() != null
				&& GameActivity.context.strInputLayer.getText().length() > 0) {
			addAction(new Action8081(GameActivity.context.strInputLayer.getText()));
			GameActivity.context.strInputLayer = null;
		}
		if (logLayer != null && logLayer.getTitleIndex() != titleIndex) {
			titleIndex = logLayer.getTitleIndex();
			updata();
		}
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action8009) {
					doAction8009(action);	
				}else if (action instanceof Action8081) {
					Action8081 a = (Action8081)action;
					// Status 0 keeps the sent content as the edict and reloads the board; the
					// server message is shown either way.
					if (a.getEstat() == 0) {
						EdictCont = a.getCont();
						newAction8009();
					}
					baseComponent = new PromptLayer(a.getSMessage(), (byte) 1);
				}
			}else {
				// A failed request of either kind is reported through a prompt.
				baseComponent = new PromptLayer(action.getErrorMessage(), (byte) 1);
			}
		}
		if (baseComponent != null) {
			baseComponent.refresh();
			
			if (baseComponent instanceof PromptLayer) {
				if (((PromptLayer)baseComponent).isShowOver()) {
					baseComponent.releaseRes();
					baseComponent = null;
				}
			}
			
		}
		if (stringListBase != null) {
			stringListBase.refresh();
		}
		
		if (bottomBar != null) {
			// The back key returns -102; every other path returns -1.
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				keycode = -102;
			}else if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				GameActivity.context.setText(EdictCont, "");
				GameActivity.context.setTitleText(MyString.getInstance().text372);
				GameActivity.context.createDialog((byte) 15);
			}
		}
		
		return keycode;
	}
	
	private void doAction8009(BaseAction obj) {
		Action8009 action = (Action8009)obj;
		byte canSetEdict = action.getHasEdict();
		CanSendNotice = action.getCanSendNotice();
		// The edict text is built only when an edict exists; otherwise it keeps its previous
		// value, "" at first.
		if (canSetEdict == 1) {
			EdictCont = action.getEdictCont();
			edictText = MyString.getInstance().text411 + action.getEdictTime() + "\n";
			edictText += MyString.getInstance().text412 + action.getEdictNickName() + "\n";
			edictText += MyString.getInstance().text413 + EdictCont;
			
		}
		
		CropsEvent[]  events = action.getEvent();
		if (events != null) {
			// The log is reset only when events arrive, so a null list keeps the previous log.
			eventText = "";
			for (int i = 0; i < events.length; i++) {
				if (events[i] != null) {
					eventText += events[i].getEventCont() + "\n";
				}
			}
		}	
		// updata reads the current tab from logLayer, so it needs the layer to exist.
		if (logLayer != null) {
			updata();
		}
	}
	
	private void newAction8009() {
		addAction(new Action8009(MyData.getInstance().getMyUser().getCorpGuid()));
	}
	
	private void newStringList(String text) {
		stringListBase = new StringListBase(text, textX, textY, textW, textH, new Page());
		stringListBase.loadRes();
	}
	
	/**
	 * Rebuilds the list for the current tab; the bottom bar changes only when notices may be sent,
	 * otherwise the back-only bar from loadRes stays.
	 */
	private void updata(){
		if (logLayer.getTitleIndex() == 0) {
			newStringList(edictText);
			if (CanSendNotice == 1) {
				bottomBar = new BottomBar(MyString.getInstance().text371, MyString.getInstance().bottom_back);
			}
			
		}else if (logLayer.getTitleIndex() == 1) {
			newStringList(eventText);
			if (CanSendNotice == 1) {
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			}
		}
	}
	

	public void releaseRes() {
		
	}

}
