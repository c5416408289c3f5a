/*
 * Runs the world map screen. init loads the ground map, restores the saved scroll offset and
 * requests area data with Action1040. doAction1040 then builds one SpriteBuild per returned area,
 * plus a state layer, an optional new-world sprite and an optional activity touch layer. Touches
 * reach those sprites in map coordinates (screen point plus excursionX/excursionY) and reach the
 * fixed overlays in screen coordinates. refreshItem turns the click flags they set into dialogs
 * held in baseComponent, or into screen changes. Server replies arrive through refreshAction and
 * dialog results through refreshComponet, each picking a private handler by type, and releaseRes
 * saves the scroll offset for the next init.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action1038;
import cn.com.telrador.Action1039;
import cn.com.telrador.Action1040;
import cn.com.telrador.Action1056;
import cn.com.telrador.Action3024;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.InvestInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.AreaLayer;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.MapStateLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.TouchLayer;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapScreen extends ScreenBase {
	
	AreaInfo[] areaInfo;
	SpriteBuild [] buduiSprite;
	BottomBase bottomBase;
	TouchLayer activity;
	MapStateLayer mapStateLayer;
	SpriteBuild newMapSrite;
	/**
	 * Given a page size of 999 in init and passed with every Action1040 request.
	 */
	Page page=new Page();
	short areaId=MyData.getInstance().getAreaId();
	int click_index;
	CropsFramInfo[] fram;
	SpriteBuild [] framSprite;
	boolean isclick=false;
	/**
	 * Shared clock; doAction1040 starts the cropsframkey countdown on it and drawItem reads that
	 * countdown back.
	 */
	Clock clock=Clock.getInstance();
	
	/**
	 * Area sprites and the new-world sprite are hit-tested in map space, so the scroll offset is
	 * added; the activity layer and bottom button stay fixed on screen and get raw coordinates.
	 */
	protected void Pressed(int x, int y) {
		if (buduiSprite!=null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i]!=null) {
					buduiSprite[i].pointerPressed(excursionX+ x, excursionY+ y);
				}
			}
		}
		if (activity!=null) {
			activity.pointerPressed(x, y);
			if (activity.checkComponentFocus(x, y)) {
				
			}
		}
		if (newMapSrite!=null) {
			newMapSrite.pointerPressed(excursionX+ x, excursionY+ y);
		}
		if (bottomBase!=null) {
			bottomBase.pointerPressed(x, y);
		}
	}
	protected void Released(int x, int y) {
		if (buduiSprite!=null) {
			// Walks from the last sprite down, the reverse of draw order, so the sprite drawn on
			// top is released first; the loop stops at the first one reporting a click, so one
			// touch selects at most one area.
			for (int i = buduiSprite.length-1; i >=0; i--) {
				if (buduiSprite[i]!=null) {
					buduiSprite[i].pointerReleased(excursionX+ x, excursionY+ y);
					if(buduiSprite[i].isClick()){
						break;
					}
				}
			}
		}
		if (activity!=null) {
			activity.pointerReleased(x, y);
			if (activity.checkComponentFocus(x, y)) {
				
			}
		}
		if (newMapSrite!=null) {
			newMapSrite.pointerReleased(excursionX+ x, excursionY+ y);
		}
		if (bottomBase!=null) {
			bottomBase.pointerReleased(x, y);
		}
	}
	/**
	 * Each layer is drawn for every sprite before the next layer starts (selection, body, flag,
	 * play), so a sprite's flag or play mark is never hidden under a neighbouring sprite's body.
	 */
	protected void drawItem(Graphics g) {
		if (buduiSprite!=null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i]!=null) {
					buduiSprite[i].drawSelect(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i]!=null) {
					buduiSprite[i].drawScreen(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i]!=null) {
					buduiSprite[i].drawFlag(g, excursionX, excursionY);
				}
			}
			
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i]!=null) {
					buduiSprite[i].drawPlay(g, excursionX, excursionY);
				}
			}
		}
		if (newMapSrite!=null) {
			newMapSrite.drawScreen(g, excursionX, excursionY);
		}
		if (bottomBase!=null) {
			bottomBase.drawScreen(g);
		}
		if (mapStateLayer!=null) {
			mapStateLayer.drawScreen(g);
		}
		if (activity!=null) {
			activity.drawScreen(g);
			// Remaining countdown time; it is drawn only while positive, centred on the activity
			// layer 5 px below its top (anchor 17 is HCENTER|TOP).
			int time=clock.get(Clock.cropsframkey);
			if (time>0) {
				g.setColor(0xffffff);
				g.drawString(DealTime.DealComposeTime3(time), activity.getX()+activity.getWidth()/2, activity.getY()+5, 17);
			}
		}
	}
	protected void init() {
		page.setPageSize((short)999);
		map=new Map((byte)5,"ground_1001_4");
		map.loadRes();
		MAPWIDTH=map.getWidth();
		MAPHEIGHT=map.getHeight();
		MyData myData=MyData.getInstance();
		// Resumes at the offset saved in releaseRes.
		excursionX = myData.getMapExcursionX();
		excursionY = myData.getMapExcursionY();
		headBg=new HeadBgLayer((byte)5,0,0);
		headBg.loadRes();
		newAction1040();
		Image bottomImage=CreateImage.newImage("/menu_4001_39.png");
		// Anchored to the right edge and raised two image heights plus 15 px from the bottom of
		// the screen.
		bottomBase=new BottomBase(bottomImage, gm.getScreenWidth()-bottomImage.getWidth(), gm.getScreenHeight()-bottomImage.getHeight()*2-15);
	}
	protected void refreshAction(BaseAction action) {
		if (action instanceof Action1040) {
			doAction1040(action);
		}else if (action instanceof Action1056) {
			doAction1056(action);
		}else if (action instanceof Action1039) {
			doAction1039(action);
		}else if (action instanceof Action1038) {
			doAction1038(action);
		}else if (action instanceof Action3024) {
			doAction3024(action);
		}
	}
	protected void refreshComponet(int code) {
		if (baseComponent instanceof AreaLayer) {
			doArealayer(code);
		}else if (baseComponent instanceof LimitLayer) {
			doLimitLayer(code);
		}
	}
	/**
	 * Each block resets the flag it consumes so the same click opens only one dialog. Only the
	 * first clicked area sprite counts, and a later block in the same pass replaces baseComponent
	 * set by an earlier one.
	 */
	protected void refreshItem() {
		if (buduiSprite!=null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i]!=null) {
					if (buduiSprite[i].isClick()) {
						buduiSprite[i].setClick(false);
						baseComponent=new AreaLayer(buduiSprite[i].getAreaInfo());
						baseComponent.loadRes();
						break;
					}
				}
			}
		}
		if (activity!=null) {
			if(activity.isTouch()){
				activity.setTouch(false);
				baseComponent=new HintLayer(MyString.getInstance().text473,MyString.getInstance().bottom_entrance);
				baseComponent.loadRes();
				((HintLayer)baseComponent).setType((byte)36);
			}
		}
		if (bottomBase!=null) {
			if (bottomBase.isClick()) {
				bottomBase.setClick(false);
				// Hands the current areaInfo array, including any null entries, to the list
				// screen.
				setIntentScreen(new MapListScreen(areaInfo));
			}
		}
		if (newMapSrite!=null) {
			if (newMapSrite.isClick()) {
				newMapSrite.setClick(false);
				baseComponent=new HintLayer(MyString.getInstance().text375,MyString.getInstance().bottom_entrance);
				baseComponent.loadRes();
				((HintLayer)baseComponent).setType((byte)33);
			}
		}
	}
	
	private void newAction1040(){
		addAction(new Action1040(page));
	}
	/**
	 * All server arrays are parallel and indexed by the same i as areaId.
	 */
	private void doAction1040(BaseAction action){
		Action1040 action1040=(Action1040)action;
		short[] areaId=action1040.getAreaId();
		int[] remainSecond=action1040.getRemainSecond();
		byte[] countryId=action1040.getCountryId();
		byte[]  isInvest=action1040.getISInvest();
		byte[] isMigration=action1040.getIsMigration();
		int[] curInvestment=action1040.getCurInvestment();
		String[] clothprice=action1040.getClothPrice();
		String[] degree=action1040.getDegree();
		byte[]isfight=action1040.getISAreaFight();
		// The state layer is built only on the first reply, and only when headBg exists, so later
		// refreshes keep it.
		if (mapStateLayer==null) {
			byte allianceStatus=action1040.getAllianceOne();
			byte allianceStatusTwo=action1040.getAllianceTwo();
			if (headBg!=null) {
				mapStateLayer=new MapStateLayer(gm.getScreenWidth(), headBg.getLetterY(), allianceStatus, allianceStatusTwo);
				mapStateLayer.loadRes();
			}
		}
		// The new-world sprite appears only when the flag equals 1; its position is 180,220 scaled
		// to the screen through Constant.getWidth.
		if (MyData.getInstance().getCanMoveNewWorld()==1) {
			int x=Constant.getWidth(getScreenWidth(), 180);
			int y=Constant.getWidth(getScreenWidth(), 220);
			newMapSrite=new SpriteBuild(MyData.getInstance().getCanMoveNewWorld(), x, y);
			newMapSrite.loadRes();
		}
		if (areaId!=null) {
			areaInfo=new AreaInfo[areaId.length];
			//初始化精灵数组长度
			buduiSprite=new SpriteBuild[areaId.length];
			//得到记录管理者
			HandleRmsData ghr=HandleRmsData.getInstance();
			for (int i = 0; i < areaInfo.length; i++) {
				//得到相对应的区域
				AreaInfo stored=ghr.creathAreaInfotoAreaId(areaId[i]);
				if (stored==null) {
					continue;
				}
				areaInfo[i] =stored.copy();
				//得到相对应的国家
				CountryInfo countryInfo=ghr.creathCountryInfotoCountryId((short)countryId[i]);
				AreaInfo area=areaInfo[i];
				// When the country lookup fails, the server values and the position scaling are
				// skipped, but a sprite is still built from the record's raw position.
				if (area!=null&&countryInfo!=null) {
					area.setRemainSecond(remainSecond[i]);
					area.setCountryInfo(countryInfo);
					area.setISInvest(isInvest[i]);
					area.setIsMigration(isMigration[i]);
					area.setCurInvestment(curInvestment[i]);
					area.setClothPrice(clothprice[i]);
					area.setDegree(degree[i]);
					area.setISAreaFight(isfight[i]);
					short x=area.getPosX();
					short y=area.getPosY();
					// Both coordinates are scaled against the screen width through
					// Constant.getWidth, y included.
					int x1=Constant.getWidth(getScreenWidth(),x);
					int y1=Constant.getWidth(getScreenWidth(),y);
					area.setPosX((short)x1);
					area.setPosY((short)y1);
				}
				//初始化buduiSprite
				buduiSprite[i]=new SpriteBuild(areaInfo[i]);
				buduiSprite[i].loadRes();
				// During novice guide step 9, the view moves to area 232's sprite (offset by one
				// sprite size) and a shade layer highlights it.
				if (MyData.getInstance().getMyUser().getNoviceGuideId()==9&&areaInfo[i].getAreaId()==232) {
					setViewPoint(buduiSprite[i].getX()-buduiSprite[i].getWidth(), buduiSprite[i].getY()-buduiSprite[i].getHeight());
					newShadeLayer(buduiSprite[i]);
				}
			}
		}
		if (MyData.getInstance().getBarbarianBreakoutStatus()>0) {
			int x=Constant.getWidth(getScreenWidth(), 24);
			int y=CreateImage.newCommandImage("/headback.png").getHeight()+gm.getFontHeight()*2;
			Image image=CreateImage.newCommandImage("/activity_new_01.png");
			// The activity icon sits below the header image, two font lines and its own height,
			// plus a gap equal to 24 scaled by screen width.
			int y1=y+image.getHeight()+x;
			activity=new TouchLayer("", "/activity_new_01.png", getScreenWidth(), y1, (byte)2);
			activity.loadRes();
			if (MyData.getInstance().getBarbarianBreakoutApplyTime()>0) {
				// The countdown starts only when an apply time is present.
				clock.add(Clock.cropsframkey, MyData.getInstance().getBarbarianBreakoutApplyTime());
			}
		}
	}
	/**
	 * Dialog codes: -102 closes the area dialog and -103 opens AreaScreen in mode 0 with the area
	 * index reset. INVEST requests investment options, MOVE shows a migration confirmation, and
	 * QUZHAN sends Action3024.
	 */
	private void doArealayer(int code){
		if (code==-102) {
			baseComponent.releaseRes();
			baseComponent=null;
		}else if (code==-103) {
			AreaInfo info=((AreaLayer)baseComponent).getAreaInfo();
			MyData.getInstance().setAreaIndex((short)0);
			setIntentScreen(new AreaScreen((short)0, info.getAreaId(), MyData.getInstance().getAreaIndex()));
		}else if (code==AreaLayer.INVEST) {
			AreaInfo info=((AreaLayer)baseComponent).getAreaInfo();
			addAction(new Action1056(info.getAreaId()));
		}else if (code==AreaLayer.MOVE) {
			AreaInfo info=((AreaLayer)baseComponent).getAreaInfo();
			short areaId=info.getAreaId();
			// The migration text comes from the stored record, not the sprite's copy; when that
			// record is missing, no confirmation opens.
			AreaInfo areaInfo=HandleRmsData.getInstance().creathAreaInfotoAreaId(areaId);
			if (areaInfo!=null) {
				String migrate=areaInfo.getMigrate();
				// Hint type 19 keeps a prepared Action1038 (target area and the player's country)
				// as its saved object.
				baseComponent=new HintLayer(migrate, MyString.getInstance().bottom_ok);
				baseComponent.loadRes();
				((HintLayer)baseComponent).setType((byte)19);
				((HintLayer) baseComponent).setSaveObject(new Action1038(info.getAreaId(), MyData.getInstance().getMyUser().getCountryId()));
			}
		}else if (code==AreaLayer.QUZHAN) {
			AreaInfo info=((AreaLayer)baseComponent).getAreaInfo();
			short areaId=info.getAreaId();
			addAction(new Action3024(areaId));
		}
	}
	private void doLimitLayer(int code){
		// The cast runs before the code is checked; refreshComponet calls this only when
		// baseComponent is a LimitLayer.
		LimitLayer limitLayer=(LimitLayer)baseComponent;
		if (code==-102) {
			baseComponent.releaseRes();
			baseComponent=null;
		}else if (code==-103) {
			// Confirming sends Action1039 with the chosen limit id and closes the dialog.
			addAction(new Action1039(limitLayer.getLimitId()));
			baseComponent.releaseRes();
			baseComponent=null;
		}
	}
	private void doAction1056(BaseAction action) {
		Action1056 action1056=(Action1056)action;
		InvestInfo[] investInfo=action1056.getinvestInfo();
		if (investInfo!=null) {
			// Each investment option becomes a name/id LimitInfo for LimitLayer; a null list opens
			// no dialog.
			LimitInfo[] limit=new LimitInfo[investInfo.length];
			for (int i = 0; i < limit.length; i++) {
				limit[i]=new LimitInfo();
				limit[i].setLimitName(investInfo[i].getInvestName());
				limit[i].setLimitID(investInfo[i].getInvestID());
			}
			baseComponent=new LimitLayer(limit);
			baseComponent.loadRes();
		}
	}
	private void doAction3024(BaseAction action){
		Action3024 action3024=(Action3024)action;
		String message=action3024.getMessage();
		baseComponent=new HintLayer(message, null);
		baseComponent.loadRes();
	}
	private void doAction1039(BaseAction action){
		Action1039 action1039=(Action1039) action;
		// EStat 0 means success: gold is updated and Action1040 is sent again so area states
		// refresh. The server message is shown either way.
		if (action1039.getEStat()==0) {
			int goldCoin=action1039.getGoldNum();
			MyData.getInstance().getMyUser().setGoldCoin(goldCoin);
			newAction1040();
		}
		baseComponent=new PromptLayer(action1039.getEMessage(), (byte)1);
	}
	private void doAction1038(BaseAction action){
		Action1038 action1038=(Action1038) action;
		// On success the player's area becomes the new one and AreaScreen opens in mode 1. The
		// prompt is still set afterwards, on this screen's baseComponent.
		if (action1038.getEStat()==0) {
			MyData.getInstance().setAreaId(action1038.getAreaId());
			MyData.getInstance().setAreaIndex((short)0);
			setIntentScreen(new AreaScreen((short)1, action1038.getAreaId(), MyData.getInstance().getAreaIndex()));
		}
		baseComponent=new PromptLayer(action1038.getEMessage(), (byte) 1);
	}
	public void releaseRes() {
		//保存地图坐标
		MyData myData = MyData.getInstance();
		// Saved so the next init restores the same scroll position.
		myData.setMapExcursionX(excursionX);
		myData.setMapExcursionY(excursionY);
		super.releaseRes();
	}
}
