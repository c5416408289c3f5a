/*
 * Shows an activity map where each active area appears as a sprite; tapping one requests that
 * area's details and opens a waiting screen for it. init loads the map, restores the scroll offset
 * kept in MyData and sends Action3301, whose reply builds the sprites. refreshItem turns a click
 * into Action3302, and doAction3302 hands that reply plus the tapped area id to the next screen.
 * releaseRes saves the offset back, so returning to this screen keeps its scroll position.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action3301;
import cn.com.telrador.Action3302;
import cn.com.jalnenex.ActivityAreaInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class ActivityScreen extends ScreenBase{
	private short AreaID;//区站id
	Page page = new Page();
	String isclose;//活动结束
	HandleRmsData hrd = HandleRmsData.getInstance();
	ActivityAreaInfo[] activity;
	SpriteBuild[] buduiSprite;
	
	
	/**
	 * Builds one sprite slot per server area id, filled only where the locally stored area info
	 * has a matching id; unmatched slots stay null and every loop skips them. The local array
	 * shadows the AreaID field, which only refreshItem sets.
	 */
	private void doAction3301(BaseAction action){
		Action3301 action3301 = (Action3301)action;
		short MyareaID = action3301.getMyAreaId();//我当前所在区站id
		short[] AreaID = action3301.getAreaId();//活动区站列表
		isclose = action3301.getEndFightMsg();//活动结束消息
		activity = hrd.getActivityAreaInfo();
		MyData.getInstance().setMyAreaId(MyareaID);
		buduiSprite = new SpriteBuild[AreaID.length];
		if(activity != null && activity.length>0){
			for(int i =0;i<AreaID.length;i++){
				for(int j=0;j<activity.length;j++){
					if(activity[j].getAreaID() == AreaID[i]){
						buduiSprite[i] = new SpriteBuild(activity[j]);
						buduiSprite[i].loadRes();
					}
				}
			}
		}
	}
	
	private void doAction3302(BaseAction action){
		Action3302 action3302 = (Action3302)action;
		QuZhanInfo quZhanInfo = action3302.getQuZhanInfo();
		User[] attUser =  action3302.getAttUser();
		User[] defUser = action3302.getDefUser();
		QuZhanDengDaiScreen scr1 = new QuZhanDengDaiScreen(quZhanInfo,attUser,defUser);
		scr1.ntorquzhan =true;
		scr1.isactivity =true;
		scr1.AreaId = AreaID;
		scr1.ranking = action3302.getRanking();
		this.setIntentScreen(scr1);
		
	}
	
	private void newAction3301(){
		Action3301 action = new Action3301();
		addAction(action);
	}
	
	private void newAction3302(short AreaID){
		Action3302 action = new Action3302(AreaID);
		addAction(action);
		
	}

	@Override
	protected void Pressed(int x, int y) {
		if(buduiSprite != null){
			for(int i =0;i<buduiSprite.length;i++){
				if(buduiSprite[i] != null){
					// Screen coordinates are shifted by the scroll offset before being passed to
					// the sprites.
					buduiSprite[i].pointerPressed(x+excursionX, y+excursionY);
				}
			}
		}
		
	}

	@Override
	protected void Released(int x, int y) {
		if(buduiSprite != null){
			// Walks from the last sprite, which is drawn on top, and stops at the first one that
			// reports a click, so overlapping sprites yield one click.
			for(int i =buduiSprite.length-1;i>=0;i--){
				if(buduiSprite[i] != null){
					buduiSprite[i].pointerReleased(x+excursionX, y+excursionY);
					if(buduiSprite[i].isClick()){
						return;
					}
				}
			}
		}
	}

	@Override
	protected void drawItem(Graphics g) {
		// Three full passes, so each layer lies over the whole previous one: every flag is drawn
		// over every sprite.
		if(buduiSprite != null){
			for(int i =0;i<buduiSprite.length;i++){
				if(buduiSprite[i] != null){
					buduiSprite[i].drawStr(g, excursionX, excursionY);
				}
			}
			for(int i =0;i<buduiSprite.length;i++){
				if(buduiSprite[i] != null){
					buduiSprite[i].drawScreen(g, excursionX, excursionY);
				}
			}
			for(int i =0;i<buduiSprite.length;i++){
				if(buduiSprite[i] != null){
					buduiSprite[i].drawFlag(g, excursionX, excursionY);
				}
			}
		}
	}

	@Override
	protected void init() {
		page.setPageSize((short)999);
		map = new Map((byte)2,"ground_1001_4");
		map.loadRes();
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
		MyData mydata = MyData.getInstance();
		excursionX = mydata.getActivityExcursionX();
		excursionY = mydata.getActivityExcursionY();
		headBg = new HeadBgLayer((byte)5, 0, 0);
		headBg.loadRes();
		newAction3301();
	}

	@Override
	protected void refreshAction(BaseAction a) {
		if(a instanceof Action3301){
			doAction3301(a);
		}else if(a instanceof Action3302){
			doAction3302(a);
		}
		
	}

	@Override
	protected void refreshComponet(int state) {}

	@Override
	protected void refreshItem() {
		if(buduiSprite != null){
			for(int i =0;i<buduiSprite.length;i++){
				if(buduiSprite[i] != null && buduiSprite[i].isClick()){
					buduiSprite[i].setClick(false);
					// A non-empty end message means a prompt is shown instead of sending a
					// request; the click flag was already cleared, so it will not fire again.
					if(isclose != null && isclose.length()>0){//如果活动结束  为true
						baseComponent = new PromptLayer(isclose,(byte)1);
						return;
					}
					AreaID = buduiSprite[i].getActivityAreaInfo().getAreaID();
					newAction3302(AreaID);
					return;
				}
			}
		}
	}
	
	public void releaseRes(){
		MyData md = MyData.getInstance();
		md.setActivityExcursionX(excursionX);
		md.setActivityExcursionY(excursionY);
		super.releaseRes();
	}

}
