/*
 * Shows a scrollable map of areas and farms, plus an emperor-city sprite and an optional activity
 * layer with a countdown. init loads the map and the emperor sprite, then queues an Action1040
 * request; its reply, handled in refreshAction, builds one SpriteBuild per area and one per
 * matching farm record. Pointer events go to the sprites shifted by the map offset
 * (excursionX/excursionY), and refreshItem turns the first clicked sprite into a popup held in
 * baseComponent. Popup commands return through refreshComponet, and some trigger further requests
 * whose replies come back through refreshAction. The map offset is read from MyData in init and
 * written back in releaseRes, so the scroll position survives leaving the screen.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action1038;
import cn.com.telrador.Action1039;
import cn.com.telrador.Action1040;
import cn.com.telrador.Action1056;
import cn.com.telrador.Action3024;
import cn.com.telrador.Action8051;
import cn.com.telrador.Action8052;
import cn.com.telrador.Action8057;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.EmperorCityInfo;
import cn.com.jalnenex.InvestInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.AreaLayer;
import cn.com.dramevia.component.FramLayer;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.QuZhanLayer;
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

public class NewMap extends ScreenBase {
	/**
	 * Page size is set to 999 in init, and this page object is passed to every Action1040 request.
	 */
	Page page = new Page();
	AreaInfo[] areaInfo;
	CropsFramInfo fram[];
	SpriteBuild[] buduiSprite, framSprite;
	SpriteBuild mainSprite;
	short areaId = MyData.getInstance().getAreaId();
	/**
	 * Set after a farm action succeeds, so the next Action1040 reply reopens the FramLayer for the
	 * farm sprite at click_index, which refreshItem recorded when that layer was first opened.
	 */
	boolean isclick = false;
	int click_index;
	TouchLayer activity;
	Clock clock = Clock.getInstance();
	
	/**
	 * Sprites get map coordinates (screen point plus offset), while the activity layer gets raw
	 * screen coordinates because it is drawn without the offset.
	 */
	protected void Pressed(int x, int y) {
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] == null) {
					continue;
				}
				buduiSprite[i].pointerPressed(excursionX + x, excursionY + y);
			}
		}
		if(framSprite!=null){
			for(int i=0;i<framSprite.length;i++){
				if(framSprite[i]==null){
					continue;
				}
				framSprite[i].pointerPressed(excursionX + x, excursionY + y);
			}
		}
		if(activity != null){
			activity.pointerPressed(x, y);
			if(activity.checkComponentFocus(x, y)){
				
			}
		}
		if (mainSprite != null) {
			mainSprite.pointerPressed(excursionX + x, excursionY + y);
		}
	}
	
	protected void Released(int x, int y) {
		if (buduiSprite != null) {
			// Sprites drawn later sit on top, so scanning from the end lets the topmost hit take
			// the release and the break keeps the sprites beneath from also registering it.
			for (int i = buduiSprite.length - 1; i >= 0; i--) {
				if (buduiSprite[i] == null) {
					continue;
				}
				buduiSprite[i].pointerReleased(excursionX + x, excursionY + y);
				if (buduiSprite[i].isClick()) {
					break;
				}
			}
		}
		// Farm sprites have no break, so every farm sprite sees the release.
		if(framSprite!=null){
			for(int i=0;i<framSprite.length;i++){
				if(framSprite[i]==null){
					continue;
				}
				framSprite[i].pointerReleased(excursionX + x, excursionY + y);
			}
		}
		if(activity != null){
			activity.pointerReleased(x, y);
			if(activity.checkComponentFocus(x, y)){
				
			}
		}
		if (mainSprite != null) {
			mainSprite.pointerReleased(excursionX + x, excursionY + y);
		}
	}

	/**
	 * Area sprites are drawn in four separate passes, so every selection mark lies under all
	 * bodies, all bodies under all flags, and all flags under the play layer; one loop would let a
	 * later sprite's body cover an earlier sprite's flag.
	 */
	protected void drawItem(Graphics g) {
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] == null) {
					continue;
				}
				buduiSprite[i].drawSelect(g, excursionX, excursionY);
			}
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] == null) {
					continue;
				}
				buduiSprite[i].drawScreen(g, excursionX, excursionY);
			}
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] == null) {
					continue;
				}
				buduiSprite[i].drawFlag(g, excursionX, excursionY);
			}
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] == null) {
					continue;
				}
				buduiSprite[i].drawPlay(g, excursionX, excursionY);
			}
		}
		if(framSprite!=null){
			for(int i=0;i<framSprite.length;i++){
				if(framSprite[i]==null){
					continue;
				}
				framSprite[i].drawScreen(g, excursionX, excursionY);
			}
			for(int i=0;i<framSprite.length;i++){
				if(framSprite[i]==null){
					continue;
				}
				framSprite[i].drawPlay(g, excursionX, excursionY);
			}
		}
		if (mainSprite != null) {
			mainSprite.drawScreen(g, excursionX, excursionY);
		}
		if(activity != null){
			activity.drawScreen(g);
			// The countdown under Clock.cropsframkey is started in doAction1040; it is drawn
			// centred, 5 pixels below the activity layer's top, only while it is above zero.
			int time = clock.get(Clock.cropsframkey);
			if(time > 0){
				g.setColor(0xffffff);
				g.drawString(DealTime.DealComposeTime3(time), activity.getX() + activity.getWidth() / 2, activity.getY() + 5, Graphics.HCENTER | Graphics.TOP);
			}
		}
	}

	/**
	 * The first Action1040 is queued last, so area and farm sprites appear only once its reply
	 * reaches refreshAction.
	 */
	protected void init() {
		page.setPageSize((short) 999);
		map = new Map((byte) 5, "xsj_bj_01");
		map.loadRes();
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
		MyData my=MyData.getInstance();
		excursionX = my.getMapExcursionX();
		excursionY = my.getMapExcursionY();
		EmperorCityInfo emperor = HandleRmsData.getInstance()
				.getEmperorCityInfo();
		if (emperor != null) {
			mainSprite = new SpriteBuild(emperor);
			mainSprite.loadRes();
		}
		headBg = new HeadBgLayer((byte) 8, 0, 0);
		headBg.loadRes();
		newAction1040();
	}
	
	/**
	 * Checks run in the order area, farm, emperor, activity, and each hit replaces baseComponent,
	 * so when several report a click in one frame the later branch's popup wins. Click flags are
	 * cleared so the same popup is not reopened on the next refresh.
	 */
	protected void refreshItem() {
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null && buduiSprite[i].isClick()) {
					buduiSprite[i].setClick(false);
					baseComponent = new AreaLayer(buduiSprite[i]
							.getAreaInfo());
					baseComponent.loadRes();
					break;
				}
			}
		}
		if(framSprite!=null){
			for(int i=0;i<framSprite.length;i++){
				if(framSprite[i]!=null&&framSprite[i].isClick()){
					framSprite[i].setClick(false);
					baseComponent=new FramLayer(framSprite[i].getFramInfo());
					baseComponent.loadRes();
					// Kept so doAction1040 can reopen this farm's layer after a re-request.
					click_index=i;
					break;
				}
			}
		}
		if (mainSprite != null && mainSprite.isClick()) {
			mainSprite.setClick(false);
			// Emperor war status 1 sends a request; any other value opens a QuZhanLayer for the
			// emperor city.
			if(MyData.getInstance().getEmperorWar()==1){
				newAction9010();
			}else{
				baseComponent = new QuZhanLayer(mainSprite
						.getEmperorCityInfo());
				baseComponent.loadRes();
			}
		}
		if(activity != null && activity.isTouch()){
			activity.setTouch(false);
			baseComponent =new HintLayer(MyString.getInstance().text473, MyString.getInstance().bottom_entrance);
			baseComponent.loadRes();
			((HintLayer)baseComponent).setType((byte)36);
		}
	}
	
	/**
	 * Reply arrays are parallel: entry i of each area array belongs to areaIdMap[i], and entry j
	 * of each farm array to farmIds[j].
	 */
	private void doAction1040(BaseAction action){
		Action1040 action1040 = (Action1040) action;
		// 地图上的所有地区
		short[] areaIdMap = action1040.getAreaId();
		int[] remainSecond = action1040.getRemainSecond();
		byte[] countryId = action1040.getCountryId();
		byte[] isInvest = action1040.getISInvest();
		byte[] isMigration = action1040.getIsMigration();
		int[] curInvestment = action1040.getCurInvestment();
		String[] clothPrice = action1040.getClothPrice();
		String[] degree = action1040.getDegree();
		byte[] isAreaFight = action1040.getISAreaFight();
		if (areaIdMap != null) {
			// Both arrays are rebuilt on every reply, replacing the previous sprites.
			this.areaInfo = new AreaInfo[areaIdMap.length];
			buduiSprite = new SpriteBuild[areaIdMap.length];
			HandleRmsData temp = HandleRmsData.getInstance();
			for (int i = 0; i < areaInfo.length; i++) {
				areaInfo[i] = temp.creathAreaInfotoAreaId(areaIdMap[i]);
				if (areaInfo[i] != null) {
					areaInfo[i] = areaInfo[i].copy();
				}
				CountryInfo info = temp
						.creathCountryInfotoCountryId((short) countryId[i]);
				// Reply values are applied only when both the cached area and its country are
				// found; a sprite is still created for the entry either way.
				if (areaInfo[i] != null && info != null) {
					areaInfo[i].setRemainSecond(remainSecond[i]);
					areaInfo[i].setCountryInfo(info);
					areaInfo[i].setISInvest(isInvest[i]);
					areaInfo[i].setIsMigration(isMigration[i]);
					areaInfo[i].setCurInvestment(curInvestment[i]);
					areaInfo[i].setClothPrice(clothPrice[i]);
					areaInfo[i].setDegree(degree[i]);
					areaInfo[i].setISAreaFight(isAreaFight[i]);
					short x = areaInfo[i].getPosX();
					short y = areaInfo[i].getPosY();
					// Stored positions are scaled with Constant.getWidth against the screen width
					// before being written back.
					int xx = Constant.getWidth(getScreenWidth(), x);
					int yy = Constant.getWidth(getScreenWidth(), y);
					areaInfo[i].setPosX((short) xx);
					areaInfo[i].setPosY((short) yy);
				}
				buduiSprite[i] = new SpriteBuild(areaInfo[i]);
				buduiSprite[i].loadRes();
			}
		}
		//农田相关
		short[] farmIds = action1040.getFarmId();
		String[] names = action1040.getOccupyCorpName();
		byte[] flags = action1040.getIsCanHarvest();
		String[] comment = action1040.getHarvestInfo();
		ColdInfo[] coldinfo = action1040.getColdInfo();
		byte[] isBaoBiao = action1040.getIsCanReport();
		if(farmIds!=null){
			// Cached farm records are matched to reply ids by farmId; each match takes the j-th
			// reply values and gets a sprite packed from index 0, with n counting them. Unmatched
			// farms get no sprite, and any trailing slots stay null, which the draw and pointer
			// loops skip.
			framSprite = new SpriteBuild[farmIds.length];
			fram= HandleRmsData.getInstance().getCropsFramInfo();
			if(fram!=null){
				int n=0;
				for(int i=0;i<fram.length;i++){
					for(int j=0;j<farmIds.length;j++){
						if(fram[i].getFarmId()==farmIds[j]){
							fram[i].setOccupyCorpName(names[j]);
							fram[i].setIsCanHarvest(flags[j]);
							fram[i].setHarvestInfo(comment[j]);
							fram[i].setColdInfo(coldinfo[j]);
							fram[i].setIsCanReport(isBaoBiao[j]);
							framSprite[n] = new SpriteBuild(fram[i]);
							framSprite[n].loadRes();
							n++;	
						}
					}
				}
			}
		}
		// Activity layer exists only while the barbarian breakout status is above zero. Its
		// vertical value stacks a scaled 24, the header image height, two font lines and the
		// activity image height. The countdown starts only when the apply time is above zero.
		if(MyData.getInstance().getBarbarianBreakoutStatus() > 0){
			int y = Constant.getWidth(getScreenWidth(), 24);
			y += CreateImage.newCommandImage("/headback.png").getHeight();	
			y += gm.getFontHeight() * 2;
			
			Image img=CreateImage.newCommandImage("/activity_new_01.png");
			y += img.getHeight();
			activity = new TouchLayer("", "/activity_new_01.png", getScreenWidth(),y, (byte)2);
			activity.loadRes();
			if(MyData.getInstance().getBarbarianBreakoutApplyTime() > 0){
				clock.add(Clock.cropsframkey, MyData.getInstance().getBarbarianBreakoutApplyTime());
			}
		}
		// Reopens the farm popup after a capture or clearcold re-request.
		if(isclick){
			baseComponent=new FramLayer(framSprite[click_index].getFramInfo());
			baseComponent.loadRes();
			isclick = false;
		}
	}
	/**
	 * Each InvestInfo becomes a LimitInfo with the same name and id, shown in a LimitLayer of type
	 * 1; picking an entry there sends Action1039 (see doLimitLayer).
	 */
	private void doAction1056(BaseAction action){
		Action1056 act=(Action1056) action;
		InvestInfo[] investInfo=act.getinvestInfo();
		if(investInfo!=null){
			LimitInfo[] limitInfo=new LimitInfo[investInfo.length];
			for(int i=0;i<limitInfo.length;i++){
				limitInfo[i]=new LimitInfo();
				limitInfo[i].setLimitName(investInfo[i].getInvestName());
				limitInfo[i].setLimitID(investInfo[i].getInvestID());
			}
			baseComponent=new LimitLayer(limitInfo);
			baseComponent.loadRes();
			((LimitLayer)baseComponent).setType((byte)1);
		}
	}
	/**
	 * On status 0 the gold count is updated and the map re-requested; the reply's message is shown
	 * in either case.
	 */
	private void doAction1039(BaseAction action){
		Action1039 act=(Action1039) action;
		if(act.getEStat()==0){
			MyData.getInstance().getMyUser().setGoldCoin(act.getGoldNum());
			newAction1040();
		}
		baseComponent=new PromptLayer(act.getEMessage(), (byte)1);
		
	}
	/**
	 * On status 0 the area id is stored, the area index reset to 0 and the screen switched to that
	 * area; the message is shown in either case.
	 */
	private void doAction1038(BaseAction action){
		Action1038 act=(Action1038) action;
		if(act.getEStat()==0){
			MyData.getInstance().setAreaId(act.getAreaId());
			MyData.getInstance().setAreaIndex((byte)0);
			setIntentScreen(new AreaScreen((short)0, act.getAreaId(),
					MyData.getInstance().getAreaIndex()));
		}
		baseComponent=new PromptLayer(act.getEMessage(), (byte)1);
		
	}
	private void doAction3024(BaseAction action){
		Action3024 act=(Action3024) action;
		baseComponent=new HintLayer(act.getMessage(), null);
		baseComponent.loadRes();
	}
	private void doAction8051(BaseAction action){
		Action8051 act=(Action8051) action;
		baseComponent=new PromptLayer(act.getMessage(), (byte)1);
	}
	private void doAction8052(BaseAction action){
		Action8052 act=(Action8052) action;
		CropsFramInfo info=act.getCropsFramInfo();
		baseComponent=new QuZhanLayer(info);
		baseComponent.loadRes();
	}
	private void doAction8057(BaseAction action){
		Action8057 act=(Action8057) action;
		baseComponent=new PromptLayer(act.getMessage(), (byte)1);
		if(act.getEstat()==0){
			newAction1040();
			isclick=true;
		}
	}
	/**
	 * Commands from the area popup: -102 closes it, -103 opens the AreaScreen for the shown area,
	 * INVEST requests Action1056, MOVE asks for confirmation, and QUZHAN requests Action3024.
	 */
	private void doArealayer(int command){
		if (command == -102) {
			baseComponent.releaseRes();
			baseComponent = null;
		} else if (command == -103) {
			AreaInfo areaInfo = ((AreaLayer) baseComponent)
					.getAreaInfo();	
			MyData.getInstance().setAreaIndex((byte)0);
			setIntentScreen(new AreaScreen((short) 0, areaInfo.getAreaId(), MyData.getInstance().getAreaIndex()));
		} else if (command == AreaLayer.INVEST) {
				AreaInfo areaInfo = ((AreaLayer) baseComponent)
				.getAreaInfo();	
				addAction(new Action1056(areaInfo.getAreaId()));
		}else if(command==AreaLayer.MOVE){
			AreaInfo areaInfo=((AreaLayer)baseComponent).getAreaInfo();
			short areaId = areaInfo.getAreaId();
			// Migration text comes from the cached area; when the area is not cached the method
			// returns and the AreaLayer stays open.
			AreaInfo info=HandleRmsData.getInstance().creathAreaInfotoAreaId(areaId);
			if (info == null) {
				return;
			}
			String migrate = info.getMigrate();
			baseComponent = new HintLayer(migrate, MyString
					.getInstance().bottom_ok);
			baseComponent.loadRes();
			HintLayer hint = (HintLayer) baseComponent;
			hint.setType((byte) 19);
			// The Action1038 built from the area and the user's country is stored on the hint of
			// type 19.
			hint.setSaveObject(new Action1038(areaInfo.getAreaId(), MyData.getInstance().getMyUser().getCountryId()));
		}else if(command==AreaLayer.QUZHAN){
			short areaId = ((AreaLayer) baseComponent).getAreaInfo()
			.getAreaId();
			addAction(new Action3024(areaId));
		}
	}
	private void doFramlayer(int command){
		FramLayer framlayer=(FramLayer)baseComponent;
		if(command==-102){
			baseComponent.releaseRes();
			baseComponent=null;
		}else if(command==FramLayer.Capture){
			newAction8057();
		}else if(command==FramLayer.Harvest){//收割
			if(MyData.getInstance().getFarmWarFightStatus()==1){
				short farmId=framlayer.getCropsFramInfo().getFarmId();
				newAction8051(farmId);
			}else if(MyData.getInstance().getFarmWarFightStatus()==2){
				addAction(new Action8052());
			}
		}else if(command==FramLayer.clearcold){							//清除ColdInfo
			newAction1040();
			isclick=true;
		}
	}
	private void doLimitLayer(int command){
		LimitLayer limitLayer=(LimitLayer)baseComponent;
		if(command==-102){
			baseComponent.releaseRes();
			baseComponent=null;
		}else if(command==-103){
			addAction(new Action1039(limitLayer.getLimitId()));
			baseComponent.releaseRes();
			baseComponent=null;
		}
	}
	/**
	 * Replies are routed by type; types not listed are ignored.
	 */
	protected void refreshAction(BaseAction action) {
		if (action instanceof Action1040) {
			doAction1040(action);
		} else if (action instanceof Action1056) {
			doAction1056(action);
		}else if(action instanceof Action1039){
			doAction1039(action);
		}else if(action instanceof Action1038){
			doAction1038(action);
		}else if(action instanceof Action3024){
			doAction3024(action);
		}else if(action instanceof Action8051){
			doAction8051(action);
		}else if(action instanceof Action8057){
			doAction8057(action);
		}else if(action instanceof Action8052){
			doAction8052(action);
		}
		
	}

	/**
	 * Commands reach a handler only for area, limit and farm popups; commands from other popups
	 * are ignored here.
	 */
	protected void refreshComponet(int command) {
		if(baseComponent instanceof AreaLayer){
			doArealayer(command);
		}else if(baseComponent instanceof LimitLayer){
			doLimitLayer(command);
		}else if(baseComponent instanceof FramLayer){
			doFramlayer(command);
		}
	}
	private void newAction1040() {
		addAction(new Action1040(page));
	}
	private void newAction8051(short farmId) {
		addAction(new Action8051(farmId));
	}
	private void newAction8057() {
		addAction(new Action8057());
	}
	/**
	 * Offset is saved before super.releaseRes, so init can restore it on the next visit.
	 */
	public void releaseRes() {
		MyData my=MyData.getInstance();
		my.setMapExcursionX(excursionX);
		my.setMapExcursionY(excursionY);
		super.releaseRes();
	}

}
