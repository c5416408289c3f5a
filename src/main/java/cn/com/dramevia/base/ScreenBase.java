/*
 * Provides the shared base for scrollable map screens: it routes touches and key results through a
 * fixed stack of overlays, draws them over the map, and talks to the server through queued
 * actions. Every press and release is offered in turn to a shade layer, the single popup held in
 * baseComponent, the chat overlay, the header bar and the two bottom bars, and only input none of
 * them claims reaches the subclass's Pressed or Released hook. The view offset is clamped to the
 * map size and is saved to, and read back from, MyData per screen class in releaseRes and loadRes.
 * Each refresh tick takes at most one finished action from doAction(), runs a handler chosen by
 * its class (most handlers open a popup or a new screen), counts toward the periodic Action1005
 * request, and then lets the header and the current popup react. Only one popup lives in
 * baseComponent at a time, and many paths overwrite it, so ownership of that field is the main
 * shared state.
 */
package cn.com.dramevia.base;

import base.BaseComponent;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action1005;
import cn.com.telrador.Action1017;
import cn.com.telrador.Action1019;
import cn.com.telrador.Action1032;
import cn.com.telrador.Action1038;
import cn.com.telrador.Action1051;
import cn.com.telrador.Action1057;
import cn.com.telrador.Action1062;
import cn.com.telrador.Action1063;
import cn.com.telrador.Action3002;
import cn.com.telrador.Action3005;
import cn.com.telrador.Action3024;
import cn.com.telrador.Action3025;
import cn.com.telrador.Action3026;
import cn.com.telrador.Action3027;
import cn.com.telrador.Action8052;
import cn.com.telrador.Action8053;
import cn.com.telrador.Action8082;
import cn.com.telrador.Action8123;
import cn.com.telrador.Action8124;
import cn.com.telrador.Action9000;
import cn.com.telrador.Action9010;
import cn.com.telrador.Action9011;
import cn.com.jalsaNix.RenRenActivity;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.AttackInfo;
import cn.com.jalnenex.BattleAreaInfo;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;
import cn.com.jalnenex.ResvertionInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.component.AreaUserLayer;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.MainBottom;
import cn.com.dramevia.component.MyUserInfoLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.QuZhanLayer;
import cn.com.dramevia.component.SendMobileNumLayer;
import cn.com.dramevia.component.ToolbarLayer;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.layer.FunctionMenuLayer;
import cn.com.dramevia.layer.Layer17;
import cn.com.dramevia.map.Map;
import cn.com.dramevia.screen.ActivityScreen;
import cn.com.dramevia.screen.AreaScreen;
import cn.com.dramevia.screen.ArenaScreen;
import cn.com.dramevia.screen.BagScreen;
import cn.com.dramevia.screen.BattleScreen;
import cn.com.dramevia.screen.ChatScreen;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.CropFramScreen;
import cn.com.dramevia.screen.CropScreen;
import cn.com.dramevia.screen.CropZhengzhanScreen;
import cn.com.dramevia.screen.EquipMagicScreen;
import cn.com.dramevia.screen.ForceMapScreen;
import cn.com.dramevia.screen.HelpScreen;
import cn.com.dramevia.screen.LandScreen;
import cn.com.dramevia.screen.LeiTaiScreen;
import cn.com.dramevia.screen.LetterScreen;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.MapScreen;
import cn.com.dramevia.screen.MineScreen;
import cn.com.dramevia.screen.MobilephoneScreen;
import cn.com.dramevia.screen.NewMap;
import cn.com.dramevia.screen.QuZhanDengDaiScreen;
import cn.com.dramevia.screen.QuZhanScreen;
import cn.com.dramevia.screen.RankScreen;
import cn.com.dramevia.screen.RefingScreen;
import cn.com.dramevia.screen.ReservationScreen;
import cn.com.dramevia.screen.Screen1;
import cn.com.dramevia.screen.Screen2;
import cn.com.dramevia.screen.Screen3;
import cn.com.dramevia.screen.Screen4;
import cn.com.dramevia.screen.Screen6;
import cn.com.dramevia.screen.Screen7;
import cn.com.dramevia.screen.ShadeLayer;
import cn.com.dramevia.screen.TaskScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import game.GameCanvas;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class ScreenBase extends Screen {

		/**
		 * Counter advanced by each newAction1005 call. When it reaches REFRESHTIME it goes back to
		 * 0 and an Action1005 is queued, and refreshTime sets it to REFRESHTIME so that the next
		 * call fires at once.
		 */
		protected long saveTime;
		/**
		 * Number of newAction1005 calls in one cycle. With 500, the calls made while saveTime is
		 * 0..499 only count up, and the call that finds 500 sends the request, so one Action1005
		 * goes out every 501 calls.
		 */
		protected int REFRESHTIME = 500;
		/**
		 * Map size in pixels, used by setViewPoint to clamp and by loadRes to centre the view on
		 * first entry. Subclasses set it in init, which runs before both. If it is left at 0,
		 * every offset clamps to 0,0.
		 */
		protected int MAPWIDTH,MAPHEIGHT;
		protected Map map;
		protected MainBottom mainbottomL;
		protected MainBottom mainbottomR;
		/**
		 * Screen-type codes for screenType. Nothing in this class reads them or screenType.
		 */
		public static final byte FORCE = 2;
		public static final byte CITY = 1;
		public static final byte LAND = 3;
		public static final byte MINE = 4;
		public static final byte MAP	= 5;
		public static final byte USER	= 6; 
		public static final byte CROP= 7; 
		public static final byte NEWMAP= 8;
		public static final byte CROPCORCE= 9;
		
		/**
		 * Header bar. Presses and releases reach it only while the user's novice guide id is -1,
		 * but it is refreshed and drawn whenever it exists.
		 */
		protected HeadBgLayer headBg;	
		/**
		 * Pointer position: set on press and moved along during a scrolling drag, so each drag
		 * event scrolls by the distance since the previous one.
		 */
		protected int sx, sy;
		protected byte screenType;
		/**
		 * Becomes true once the pointer has strayed more than 10 pixels from the press point on
		 * either axis. Until then, drags do not scroll. It is cleared when a release reaches the
		 * tap stage.
		 */
		boolean isMove;
		/**
		 * Set by a drag after the move threshold is passed, so that the following release is not
		 * treated as a tap. That release clears it.
		 */
		boolean dragged;
		protected boolean isBottomR;
		/**
		 * Created and loaded by updataLink for screen group 10, apart from type 27. It is kept
		 * outside baseComponent.
		 */
		protected Layer17 layer17;
		User user; 
		
		/**
		 * Read by updateToolbarLayer. While it is false, a toolbar tick without a select key
		 * closes the toolbar. Releases on the left bottom bar and newGuideToolbar switch it.
		 */
		protected boolean BottomLiskey = false;
		protected HandleRmsData hrd = HandleRmsData.getInstance();
		protected final int HKEE = 0;
		protected final int AREA = 1;
		protected final int WORLD = 2;
		protected final int FARMLAND = 3;
		protected final int GOLD_ORE = 4;
		protected final int GO_FIGHT = 5;
		protected final int BUILD = 6;
		protected final int LEVEL = 7;
		protected final int TASK = 8;
		protected final int HELP = 9;

		public ScreenBase() {
		}
		
		
		
	/**
	 * Offers the press to each layer in priority order and stops at the first one that claims it.
	 * A shade layer, when present, takes every press. A FunctionMenuLayer popup swallows presses
	 * even outside its own area.
	 */
	@Override
	 public void pointerPressed(int x, int y) {
		if(shadeLayer!=null)
		{
			shadeLayer.pointerPressed(x, y);
		}else{
		sx = x;
		sy = y;
		if (baseComponent != null) {
			baseComponent.pointerPressed(x, y);
			// A popup claims the press when the point is inside it. A function menu always claims
			// it, which makes the menu modal.
			if (baseComponent.checkComponentFocus(x, y)||baseComponent instanceof FunctionMenuLayer) {
				return;
			}
		}
		if(chatAct!=null)
		{
			chatAct.pointerPressed(x, y);
			if(chatAct.checkComponentFocus(x, y)){
				return;
			}
		}
		
		// During the novice guide (id other than -1), the header is skipped and presses fall
		// through to the bottom bars.
		if (headBg != null&&MyData.getInstance().getMyUser().getNoviceGuideId()==-1) {
			headBg.pointerPressed(x, y);
			if (headBg.getIsKeyDown()) {
				return;
			}
		}
		if (mainbottomL != null) {
			mainbottomL.pointerPressed(x, y);
			if (mainbottomL.checkComponentFocus(x, y)) {
				return;
			}
		}
		if (mainbottomR != null) {
			mainbottomR.pointerPressed(x, y);
			if (mainbottomR.checkComponentFocus(x, y)) {
				return;
			}
		}
		// Reached only when no overlay claimed the point: the superclass handles it first, then
		// the subclass hook.
		super.pointerPressed(x, y);
		Pressed(x, y);
		}
	}

	/**
	 * Called for presses that no overlay claimed, after super.pointerPressed.
	 */
	protected abstract void Pressed(int x, int y);

	/**
	 * Both factory calls create a bar only when its field is null, so calling this again keeps the
	 * existing bars.
	 */
	public void addLRBottom() {
		NewMainBottomL();
		NewMainBottonR();
	}

	/**
	 * Built only once, with type 1 and the screen's width and height as its position.
	 * restoreBottomR moves it back to that same x.
	 */
	public void NewMainBottonR() {
		if (mainbottomR == null)
			mainbottomR = new MainBottom((byte) 1, gm.getScreenWidth(), gm
					.getScreenHeight());

	}

	/**
	 * Built only once, with type 0 at x 0 and the screen height as y.
	 */
	public void NewMainBottomL() {
		if (mainbottomL == null)
			mainbottomL = new MainBottom((byte) 0, 0, gm.getScreenHeight());
	}

	/**
	 * Paints from back to front: map, subclass items, header, bottom bars, chat, popup, then super
	 * last so its content lies on top of everything.
	 */
	@Override
	public void drawScreen(Graphics g) {
		// Drawing at the negative offset puts the map point (excursionX, excursionY) at the
		// screen's top-left corner.
		if (map != null) {
			map.drawScreen(g, -excursionX, -excursionY);
		}
		drawItem(g);
		if (headBg != null) {
			headBg.drawScreen(g);
		}

		// The bottom bars are left out while getSave() reports true.
		if (mainbottomL != null&&!gm.getSave()) {
			mainbottomL.drawScreen(g);
		}
		if (mainbottomR != null&&!gm.getSave()) {
			mainbottomR.drawScreen(g);
		}
		if(chatAct!=null)
		{
			chatAct.drawScreen(g);
		}
		if (baseComponent != null) {
			baseComponent.drawScreen(g);
		}
		// Called last so whatever the superclass paints covers the overlays drawn here.
		super.drawScreen(g);
	}

	/**
	 * Subclass content, drawn above the map and below the header and every overlay.
	 */
	protected abstract void drawItem(Graphics g);

	/**
	 * Overwrites baseComponent without releasing it, so any popup held there stops being refreshed
	 * or drawn. The menu is inset by Position.listX on each side, starts at Position.upHeight, and
	 * leaves twice Position.bottomH free at the bottom.
	 */
	protected void addMenuLayer() {
		ScreenBase.this.baseComponent = new FunctionMenuLayer(Position.listX,
				Position.upHeight, gm.getScreenWidth() - Position.listX * 2,
				gm.getScreenHeight() - Position.upHeight
						- Position.bottomH * 2, new Page());

		baseComponent.loadRes();
	}

	/**
	 * Creates the toolbar popup, loads it, and also inserts it at index 0 of the superclass's
	 * component list. Whatever baseComponent held before is overwritten.
	 */
	protected void addToolbar() {
		baseComponent = new ToolbarLayer(10);
		baseComponent.loadRes();
		// Index 0 places the toolbar first in that list.
		addBaseComponentInsertElementAt(baseComponent, 0);
	}

	/**
	 * At guide step 0, the toolbar is opened with BottomLiskey set so the idle branch of
	 * updateToolbarLayer does not close it right away. At any other step no toolbar is built, and
	 * the shade layer wraps whatever baseComponent already holds.
	 */
	protected void newGuideToolbar() {

		// Only step 0 builds the toolbar. Later steps reuse the current popup.
		if (ShadeLayer.step == 0) {
			BottomLiskey = true;
			addToolbar();
		}
		newShadeLayer(baseComponent);
	}

	/**
	 * Subclass setup. loadRes runs it after the first Action1005 check and before the bars, the
	 * menu and the offset restore, so map, MAPWIDTH and MAPHEIGHT are expected to be ready when it
	 * returns.
	 */
	protected abstract void init();

	/**
	 * Order matters: the forced refresh and Action1005 come first, then subclass init, then the
	 * bottom bars and menu, and last the offset, which depends on the map size set in init.
	 */
	@Override
	public void loadRes() {
		super.loadRes();
		refreshTime();
		// Because refreshTime just set saveTime to REFRESHTIME, this call finds 500 >= 500, resets
		// the counter and queues Action1005 as soon as the screen loads.
		newAction1005();
		init();
		
		short noviceGuideId = MyData.getInstance().getMyUser().getNoviceGuideId();
		
		// Bottom bars appear when the guide is finished (-1) or the guide id is 16..99. For
		// example, id 15 gets no bars, 16 gets bars, and 100 gets none.
		if (noviceGuideId == -1
				|| (noviceGuideId > 15 && (noviceGuideId < 100))) {
			addLRBottom();
		}
		MyData instance = MyData.getInstance();
		if (instance.isOpenMenu()) {
			addMenuLayer();
		}
//		根据current screen调整
		doClassSet(instance);
//		首次进入屏幕的时候excursionX excursionY都为0  
		if(excursionX ==0 && excursionY==0){
			// An offset of exactly 0,0 counts as a first entry, even when it was restored that
			// way, and centres the view. For example, a 960-wide map on a 480-wide screen gives
			// (960 - 480) / 2 = 240. A map narrower than the screen gives a negative value, which
			// setViewPoint clamps to 0.
			excursionX = (MAPWIDTH-gm.getScreenWidth())/2;
			excursionY = (MAPHEIGHT-gm.getScreenHeight())/2;
			
		}
		// Restored and centred values both pass through the clamp, so a stored offset that no
		// longer fits the map is pulled back inside it.
		setViewPoint(excursionX ,excursionY);	 
	}

	/**
	 * Copies the saved offset for the current screen's class out of MyData. Screen classes not
	 * listed keep their existing excursion values. releaseRes has no matching save branch for
	 * AreaScreen or MapScreen.
	 */
	private void doClassSet(MyData instance) {
		BaseScreen currentScreen = gm.getCurrentScreen();
		
		if(currentScreen instanceof CityScreen){
			excursionX = instance.getCityExcursionX();
			excursionY = instance.getCityExcursionY();
		}else if(currentScreen instanceof ForceMapScreen){
			excursionX = instance.getForceExcursionX();
			excursionY = instance.getForceExcursionY();
		}else if(currentScreen instanceof LandScreen){
			excursionX = instance.getLandExcursionX();
			excursionY = instance.getLandExcursionY();
		}else if(currentScreen instanceof MineScreen){
			excursionX = instance.getMineExcursionX();
			excursionY = instance.getMineExcursionY();
		}else if(currentScreen instanceof AreaScreen){
			excursionX = instance.getAreaExcursionX();
			excursionY = instance.getAreaExcursionY();
		}else if(currentScreen instanceof MapScreen){
			excursionX = instance.getMapExcursionX();
			excursionY = instance.getMapExcursionY();
		}else if(currentScreen instanceof CropScreen){
			excursionX = instance.getcropExcursionX();
			excursionY = instance.getcropExcursionY();
		}else if(currentScreen instanceof CropZhengzhanScreen){
			excursionX = instance.getZhengzhangExcursionX();
			excursionY = instance.getZhengzhangExcursionY();
		}
		
		
	}

	/**
	 * Receives every popup result code after the built-in handling in refreshComponent. By then,
	 * baseComponent may already be released, replaced or null.
	 */
	protected abstract void refreshComponet(int a);

	/**
	 * Saves the current offset under the screen's class, then releases and nulls the map, the
	 * bars, the popup and the header. Because the bar factories check for null, a later loadRes
	 * builds fresh bars.
	 */
	@Override
	public void releaseRes() {
		BaseScreen curScreen = gm.getCurrentScreen();
		MyData instance = MyData.getInstance();
		if (curScreen instanceof CityScreen) {
			instance.setCityExcursionX(excursionX);
			instance.setCityExcursionY( excursionY);
		}else if(curScreen instanceof ForceMapScreen){
			instance.setForceExcursionX( excursionX);
			instance.setForceExcursionY( excursionY);	
		}else if(curScreen instanceof LandScreen){
			instance.setLandExcursionX( excursionX);
			instance.setLandExcursionY( excursionY);	
		}else if(curScreen instanceof MineScreen){
			instance.setMineExcursionX((excursionX));
			instance.setMineExcursionY((excursionY));
		}
		
		else if(curScreen instanceof CropScreen){
			instance.setcropExcursionX((excursionX));
			instance.setcropExcursionY((excursionY));
		}else if(curScreen instanceof CropZhengzhanScreen){
			instance.setZhengzhangExcursionX((excursionX));
			instance.setZhengzhangExcursionY((excursionY));
		}
		// Each part is set to null after release so that no later call touches freed resources and
		// the null checks elsewhere skip it.
		if (map != null) {
			map.releaseRes();
			map = null;
		}
		if (mainbottomL != null) {
			mainbottomL.releaseRes();
			mainbottomL = null;
		}
		if (mainbottomR != null) {
			mainbottomR.releaseRes();
			mainbottomR = null;
		}
		if (baseComponent != null) {
			releaseComponent();
		}
		if (headBg != null) {
			headBg.releaseRes();
			headBg = null;
		}
	}

	/**
	 * Drags do nothing unless a map is set. A shade layer takes them all, and a popup that claims
	 * the point or a function menu stops them. Scrolling starts only after the move threshold.
	 */
	@Override
	public void pointerDragged(int x, int y) {
		if (map != null) {
			if(shadeLayer!=null)
				shadeLayer.pointerDragged(x, y);
			else{
  			 if (baseComponent != null) {
				baseComponent.pointerDragged(x, y);
				if (baseComponent.checkComponentFocus(x, y) || baseComponent instanceof FunctionMenuLayer) {
					return;
				}
			}
			
			// For example, after a press at (100,100), a drag to (105,100) does nothing, and a
			// drag to (112,100) only sets isMove because sx is still 100. A drag to (120,100) then
			// calls setViewPoint(excursionX + 100 - 120, ...), which scrolls 20 pixels including
			// the threshold distance, and sx becomes 120.
			if (!isMove) {
				if (Math.abs(sx - x) > 10 || Math.abs(sy - y) > 10) {
					isMove = true;
				}
			} else {
				// While any popup is open, even one that did not claim this point, drags after the
				// threshold set dragged but do not scroll the map.
				if (baseComponent != null) {
				} else {
					if (this.sx != x || this.sy != y) {
						
						setViewPoint(excursionX + sx - x, excursionY + sy - y);
						sx = x;
						sy = y;
					}
				}
				// Marks the gesture as a drag so the matching release skips the tap handlers.
				if (!dragged) {
					dragged = true;
				}
			}
			}
		}
	}

	/**
	 * Uses the same priority chain as presses. Only a release that no overlay claims and that ends
	 * a gesture with no scrolling drag reaches super and the Released hook.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		if(shadeLayer!=null)
		shadeLayer.pointerReleased(x, y);
		else{
		if (baseComponent != null) {
			baseComponent.pointerReleased(x, y);
			if (baseComponent.checkComponentFocus(x, y) || baseComponent instanceof FunctionMenuLayer) {
				return;
			}
		}
		
		if(chatAct!=null)
		{
			chatAct.pointerReleased(x, y);
			if(chatAct.checkComponentFocus(x, y)){
				return;
			}
		}
		// The header keeps its own key-down flag from the press. It is cleared here so the next
		// release is judged afresh.
		if (headBg != null&&MyData.getInstance().getMyUser().getNoviceGuideId()==-1) {
			headBg.pointerReleased(x, y);
			if (headBg.getIsKeyDown()) {
				headBg.setKeyDown(false);
				return;
			}
		}
		// On a left-bar release: if BottomLiskey is false it becomes true; if it is true it
		// becomes false only while a popup is open. Either way the release stops here. A release
		// elsewhere while it is true clears it.
		if (mainbottomL != null) {
			mainbottomL.pointerReleased(x, y);
			if (mainbottomL.checkComponentFocus(x, y)) {
				if (BottomLiskey) {
					if (baseComponent != null)
						BottomLiskey = false;
				} else {
					BottomLiskey = true;
					return;
				}
				return;
			}else if(BottomLiskey){
				BottomLiskey = false;
			}
		}
		if (mainbottomR != null) {
		    
			mainbottomR.pointerReleased(x, y);
			if (mainbottomR.checkComponentFocus(x, y)) {
				return;
			}
		}
		// The release that ends a scrolling drag is used up by resetting dragged, so a scroll
		// never also counts as a tap.
		if (!dragged) {
			super.pointerReleased(x, y);
			Released(x, y);

		} else {
			dragged = false;
		}
		// Reached only when no overlay returned early above.
		if (isMove) {
			isMove = false;
		}
	}
	}

	/**
	 * Called for taps no overlay claimed and not ending a drag, after super.pointerReleased.
	 */
	protected abstract void Released(int x, int y);

	/**
	 * Clamps the offset into 0..(map size - screen size) on each axis. The upper bound is applied
	 * first, so a map smaller than the screen ends at 0. For example, with MAPWIDTH 800 on a
	 * 480-wide screen, 500 becomes 320 and -10 becomes 0.
	 */
	protected void setViewPoint(int vx, int vy) {
		if (vx > (MAPWIDTH-this.getScreenWidth())) {
			vx = MAPWIDTH-this.getScreenWidth();
		}
		if (vx < 0) {
			vx = 0;
		}
		// The vertical clamp follows the same order as the horizontal one.
		if (vy > (MAPHEIGHT-this.getScreenHeight())) {
			vy = MAPHEIGHT-this.getScreenHeight();
		}
		if (vy < 0) {
			vy = 0;
		}
		this.excursionX =vx;
		this.excursionY = vy;
	}
	
	/**
	 * Exposes the single popup so other code can inspect it.
	 */
	public BaseComponent getBaseComponent() {
		return baseComponent;
	}

	
	/**
	 * Each tick: handle one finished action, count toward Action1005, refresh subclass items, show
	 * a queued message box, refresh the bars and header, then either drive the popup or react to
	 * the bar menu keys.
	 */
	@Override  
	public void refresh() {
		super.refresh();

		// A non-null result is one finished request. Successful ones go to the handler for their
		// exact class, and any other class goes to the subclass's refreshAction.
		BaseAction ba = doAction();
		if (ba != null) {
			if (ba.NoError()) {
				if (ba instanceof Action1005) {
					doAction1005(ba);
				} else if (ba instanceof Action1017) {
					doAction1017(ba);
				} else if (ba instanceof Action1019) {
					doAction1019(ba);
				} else if (ba instanceof Action1057) {
					doAction1057(ba);
				} else if (ba instanceof Action1062) {
					doAction1062(ba);
				} else if (ba instanceof Action1063) {
					doAction1063(ba);
				} else if (ba instanceof Action3025) {
					doAction3025(ba);
				} else if (ba instanceof Action3026) {
					doAction3026(ba);
				} else if (ba instanceof Action3027) {
					doAction3027(ba);
				} else if (ba instanceof Action8052) {
					doAction8052(ba);
				} else if (ba instanceof Action8053) {
					doAction8053(ba);
				} else if (ba instanceof Action8123) {
					doAction8123(ba);
				} else if (ba instanceof Action8124) {
					doAction8124(ba);
				} else if (ba instanceof Action9000) {
					doAction9000(ba);
				} else if (ba instanceof Action9010) {
					doAction9010(ba);
				} else if (ba instanceof Action9011) {
					doAction9011(ba);
				} else {
					refreshAction(ba);
				}
			} else {
				// On failure, the right bar is pulled back first, then the server's error text
				// replaces any popup.
				restoreBottomR();
				
				// These three failures get a loaded HintLayer. All the others get a PromptLayer
				// with style 1.
				if (ba instanceof Action3024
						|| ba instanceof Action3025||ba instanceof Action8052) {
						baseComponent = new HintLayer(ba.getErrorMessage(),
							null);
					baseComponent.loadRes();
				} else {
					baseComponent = new PromptLayer(ba.getErrorMessage(),
							(byte) 1);
				}
			}
		}
		// Runs on every tick, so the Action1005 request repeats after REFRESHTIME ticks even when
		// nothing else happens.
		newAction1005();
		refreshItem();
		// Runs after the action handlers and only when baseComponent is null, so a popup opened by
		// a handler delays the message box until it closes.
		updateMessageBox();
		if (mainbottomL != null) {
			mainbottomL.refresh();
		}
		if (mainbottomR != null) {
			mainbottomR.refresh();
		}

		// A header result releases the current popup before acting, so it can override one opened
		// earlier in this tick.
		updateHeadBg();

		// When no popup is open, the short confirm key opens the toolbar and the short cancel key
		// opens the function menu, but only if the matching bottom bar has its menu flag set. That
		// flag is cleared first so the action happens once.
		if (baseComponent != null) {
			refreshComponent();
		} else {

			// Confirm is checked before cancel, so when both are set in one tick only the toolbar
			// opens.
			if (key.keyConfirmShort == 1) {
				if (mainbottomL != null && mainbottomL.isMenu()) {
					mainbottomL.setMenu(false);
					addToolbar();
				}
			} else if (key.keyCancelShort == 1) {
				if (mainbottomR != null && mainbottomR.isMenu()) {
					mainbottomR.setMenu(false);
					addMenuLayer();
				}
			}
		}
	}

	/**
	 * The popup's refresh returns a result code, and the popup's class decides how it is read. The
	 * code is then always passed to refreshComponet, so subclasses can handle codes the built-in
	 * handlers ignore.
	 */
	private void refreshComponent() {
		int a = baseComponent.refresh();

		if (baseComponent instanceof ToolbarLayer) {
			updateToolbarLayer(a);
		} else if (baseComponent instanceof FunctionMenuLayer) {
			updataFunctionMenuLayer(a);
		} else if (baseComponent instanceof HintLayer) {
			updateHintLayer();
		} else if (baseComponent instanceof PromptLayer) {
			updatePromptLayer();
		} else if (baseComponent instanceof AreaUserLayer) {
			updateAreaUserLayer(a);
		} else if (baseComponent instanceof MyUserInfoLayer) {
			updateMyUserInfoLayer(a);
		}else if (baseComponent instanceof QuZhanLayer) {
			updataQuZhanLayer(a);
		}else if (baseComponent instanceof LimitLayer) {
			updateLLimiLayer(a);
		}else if(baseComponent instanceof SendMobileNumLayer){
			// For this layer, only -102 is acted on, and it closes the layer.
			if(a==-102)
				resComponent();	
		}
		// Runs even when the handlers above released or replaced baseComponent.
		this.refreshComponet(a);
	}

	/**
	 * -102 closes the list. -103 acts only on type 3, the country list from header code 25, where
	 * it queues Action1038 with the selected id cast to byte and closes the list. On other types,
	 * -103 leaves the list open.
	 */
	private void updateLLimiLayer(int a) {

		LimitLayer layer = ((LimitLayer) baseComponent);
		if(a==-102)
			{
			resComponent();	
			}
		else if(a==-103){
			// Type 3 is set on the LimitLayer that updateHeadBg builds for code 25.
			if (layer.getType() == 3) {
				//联盟奖励
				addAction(new Action1038((short) 0,(byte) layer.getLimitId()));
				resComponent();
			} 
		}
		
	}

	/**
	 * -102 closes the layer. On BAOMING, whichever info object the layer was built from picks the
	 * follow-up request: area, farm, reservation, battle area or emperor city, checked in that
	 * order. The layer stays open after BAOMING.
	 */
	private void updataQuZhanLayer(int a) {
		if(a==-102)
		{
			releaseComponent();
		}else if(a==QuZhanLayer.BAOMING)
		{
			QuZhanLayer layer = (QuZhanLayer)baseComponent;
			// Each QuZhanLayer constructor call in this class passes a single info object:
			// doAction3025 passes AreaInfo, doAction8052 passes CropsFramInfo, doAction8123 passes
			// ResvertionInfo, and doAction9010 passes BattleAreaInfo.
			if (layer.getAreaInfo() != null) {
				addAction(new Action3026());
			}else if (layer.getCropsFramInfo() != null) {
				addAction(new Action8053());
			}else if (layer.getResvertionInfo() != null) {
				addAction(new Action8124());
			}else if (layer.getBattleAreaInfo()!= null) {
				// Battle area info is acted on only when the emperor war flag is 1. Fight stat 1
				// queues Action9011, stat 2 opens BattleScreen, and any other value does nothing.
				if (MyData.getInstance().getEmperorWar()==1) {
					//积分战
					if (layer.getBattleAreaInfo().getCurFightStat() == 1) {
						//请求报名
						addAction(new Action9011());
					} else if(layer.getBattleAreaInfo().getCurFightStat() == 2){
						//启动大地图屏幕
						setIntentScreen(new BattleScreen(layer.getBattleAreaInfo()));
					}
				}
			}else if (layer.getEmperorCityInfo()!= null) {
				//排行榜
				setIntentScreen(new RankScreen());
			}
			
			
		}
		
	}

	/**
	 * The header's refresh returns -1 when idle. Any other code first closes the current popup,
	 * then opens a screen, queues a request, or builds a new popup. Code 15 only calls
	 * refreshTime, so Action1005 goes out on the next tick, because newAction1005 already ran
	 * earlier in this tick.
	 */
	private void updateHeadBg() {
		if (headBg != null) {
			int a = headBg.refresh();
			// On -1 the current popup is left untouched.
			if (a == -1)
				return;
			// From here on, the branches start with no popup, so the later null checks before
			// removeComponent never find one.
			if (baseComponent != null)
				releaseComponent();
			if (a == 12) {
				setIntentScreen(new HelpScreen());
			} else if (a == 13) {
				setIntentScreen(new TaskScreen((byte) 26));
			} else if (a == 22) {
				// Farm war status 1 opens CropFramScreen(0). Status 2 queues Action8052, whose
				// success shows a QuZhanLayer. Any other status does nothing.
				if (MyData.getInstance().getFarmWarFightStatus() == 1) {
					setIntentScreen(new CropFramScreen(0));
				} else if (MyData.getInstance().getFarmWarFightStatus() == 2) {
					addAction(new Action8052());
				}
			} else if (a == 26) {
				addAction(new Action8123());
			}  else if (a == 1) {
				LetterScreen.closePages();
				setIntentScreen(new LetterScreen(0));
			} else if (a == 6) {
				ChatScreen.closePages();
				setIntentScreen(new ChatScreen(2));
			} else if (a == 5) {
				ChatScreen.closePages();
				setIntentScreen(new ChatScreen(1));
			} else if (a == 4) {
				ChatScreen.closePages();
				setIntentScreen(new ChatScreen(0));
			} else if (a == 1) {
				LetterScreen.closePages();
				setIntentScreen(new LetterScreen(0));
			} else if (a == 2) {
				LetterScreen.closePages();
				setIntentScreen(new LetterScreen(1));
			} else if (a == 3) {
				LetterScreen.closePages();
				setIntentScreen(new LetterScreen(2));
			} else if (a == 11) {
				// Sends the player's own user with the head flag true, so doAction1057 opens
				// MyUserInfoLayer rather than AreaUserLayer.
				User user = MyData.getInstance().getMyUser();
				short areaID = MyData.getInstance().getAreaId();
				addAction(new Action1057(areaID, user ,true));
				restoreBottomR();
			} else if (a == 21) {
				// 区战
				if (MyData.getInstance().getAreaFightStatus() == 1) {
					addAction(new Action3027());
				} else if(MyData.getInstance().getAreaFightStatus() == 2){
					addAction(new Action3025());
				}
			} else if (a == 23) {
				//选择世界
				String str = "";
				// World type 0 and world type 1 each get their own text. Any other type leaves the
				// text empty. Hint type 33 makes the left key in updateHintLayer request a switch
				// to the other world.
				if(MyData.getInstance().getCurWorldType() == 0){
					str = MyString.getInstance().text375;
				}else if(MyData.getInstance().getCurWorldType() == 1){
					str = MyString.getInstance().text386;
				}
				baseComponent = new HintLayer(str,
						MyString.getInstance().bottom_entrance);
				baseComponent.loadRes();
				((HintLayer)baseComponent).setType((byte)33);
			} else if (a == 24) {
				// 国王城
				newAction9010();
			} else if (a == 27) {
				baseComponent = new SendMobileNumLayer();
				baseComponent.loadRes();
			} else if (a == 25) {
				//国家
				CountryInfo[] myCountry = HandleRmsData.getInstance().getCountryInfo();
				if (myCountry != null) {
					// The array starts at the country count. For example, countries with ids
					// {1,2,3,4} fill slots 0..2 and leave slot 3 free for the reward line, while
					// ids {1,2,3} fill all three slots, so the array grows to 4. With no country
					// data, nothing opens.
					LimitInfo[] liInfos = new LimitInfo[myCountry.length]; 
					int index = 0;
					for (int i = 0; i < myCountry.length; i++) {
						if(myCountry[i].getCountryId() == 4){// 跳过 ID 为 4 的国家
							continue;
						}
						liInfos[index] = new LimitInfo();	
						liInfos[index].setLimiDesc(myCountry[i].getCountryName());
						liInfos[index].setLimitID(myCountry[i].getCountryId());
						index ++ ;
					}
					// The final entry carries only the reward text and no ID. It takes the slot
					// left free by skipping country ID 4, or a slot added at the end.
					if (index == liInfos.length) {
						LimitInfo[] grown = new LimitInfo[index + 1];
						System.arraycopy(liInfos, 0, grown, 0, index);
						liInfos = grown;
					}
					liInfos[index] = new LimitInfo();
					liInfos[index].setLimiDesc(MyString.getInstance().text507 + MyData.getInstance().getRndCountryRewardInfo() + "）");
					baseComponent = new LimitLayer(liInfos, MyString.getInstance().text508);
					// Type 3 makes -103 in updateLLimiLayer send Action1038 for the chosen
					// country.
					baseComponent.loadRes();
					((LimitLayer)baseComponent).setType((byte) 3);
				}
			} else if (a == 7) {
				// 道具
				setIntentScreen(new Screen2((byte) 10));
			} else if (a == 8) {
				// 人物基本信息
				setIntentScreen(new Screen2((byte) 6));
			} else if (a == 9) {
				// 称号
				setIntentScreen(new Screen1((byte) 1));
			} else if (a == 10) {
				// 远征
				setIntentScreen(new Screen1((byte) 3));
			} else if (a == 16) {
				// 武将
				setIntentScreen(new Screen3((byte) 15));
			} else if (a == 17) {
				setIntentScreen(new ForceMapScreen());
			} else if (a == 18) {
				//征兵
				if (baseComponent != null) {
					removeComponent(baseComponent);
					releaseComponent(); 
				}
				restoreBottomR();
				// Codes 18, 19 and 20 each pull back the right bar and show a style-1 PromptLayer
				// with fixed text or the header's text.
				baseComponent = new PromptLayer(MyString.getInstance().name_tsText1,
						(byte) 1);
			} else if (a == 19) {
				//扫荡
				
				if (baseComponent != null) {
					removeComponent(baseComponent);
					releaseComponent(); 
				}
					restoreBottomR();
				baseComponent = new PromptLayer(MyString.getInstance().name_tsText2,
						(byte) 1);
			} else if (a == 20) {
				//闹钟
				if (baseComponent != null) {
					removeComponent(baseComponent);
					releaseComponent(); 
				}
				restoreBottomR();
				baseComponent = new PromptLayer(HeadBgLayer.getssStr(),
						(byte) 1);
			}
			else if (a == 14) {
				// 军令
				restoreBottomR();
				if (baseComponent != null) {
					removeComponent(baseComponent);
					releaseComponent(); 
				}			
				
				// Queues Action1017 with type 1 only when the header supplies a ColdInfo. Its
				// success in doAction1017 shows the price confirmation.
				ColdInfo coldInfo = headBg.getColdInfo();
				if (coldInfo != null) {
					newAction1017((byte) 1, coldInfo);
				}
			} else if (a == 15) {
				//军令详细
				refreshTime();
			}
		}
	}

	/**
	 * Unlike releaseComponent it does not check for null, so it must only be called while a popup
	 * is open, as its callers do.
	 */
	private void resComponent() {
			this.baseComponent.releaseRes();
			baseComponent = null;
	}

	/**
	 * Called once from loadRes and once per refresh tick. See saveTime for the cycle arithmetic.
	 */
	private void newAction1005() {
		// The post-increment compares the old value, so the counter reaches REFRESHTIME before the
		// request fires.
		if (saveTime++ >= REFRESHTIME) {
			saveTime = 0;

			addAction(new Action1005(MyData.getInstance().getMyUser()
					.getUserId()));
		}
	}

	/**
	 * Null-checked release, so it is safe to call from any branch whether or not a popup is open.
	 */
	private void releaseComponent() {
		if (baseComponent != null) {
			baseComponent.releaseRes();
			baseComponent = null;
		}
	}

	/**
	 * Subclass per-tick update, run after action dispatch and before the message box check.
	 */
	protected abstract void refreshItem();

	/**
	 * Receives successful actions of any class that refresh does not dispatch itself.
	 */
	protected abstract void refreshAction(BaseAction ba);

	/**
	 * Forces an Action1005 request at the next newAction1005 call.
	 */
	public void refreshTime() {
		saveTime = REFRESHTIME;
	}

	/**
	 * A prompt closes itself once it reports that its display has finished.
	 */
	private void updatePromptLayer() {
		if (((PromptLayer) baseComponent).isShowOver()) {
			releaseComponent();
		}

	}

	/**
	 * 没有弹窗时显示待处理的消息框
	 */
	private void updateMessageBox() {
		// Message boxes and the beat-lord notice wait until no popup is open, so they never
		// replace one.
		if (baseComponent == null) {
			String messageBox = MyData.getInstance().getMessageBox();
			// A null or empty message counts as none, and the beat-lord message is checked
			// instead.
			if (messageBox != null && !messageBox.equals("")) {
				byte messageBoxType = MyData.getInstance().getMessageBoxType();
				// Type 0 is removed from MyData as soon as it is shown. Types 1 to 3 stay queued
				// until updateHintLayer removes them after the user answers. Any other type stays
				// queued and shows nothing.
				if (messageBoxType == 0) {
					MyData.getInstance().removeMessageBox();
					baseComponent = new HintLayer(messageBox, null);
					baseComponent.loadRes();
				} else if (messageBoxType == 1) {
					// Accept and reject buttons. Hint type 9 makes accept send Action1019, and
					// reject show the type 12 notice.
					baseComponent = new HintLayer(messageBox,
							MyString.getInstance().bottom_accept,
							MyString.getInstance().bottom8, true);
					baseComponent.loadRes();
					((HintLayer)baseComponent).setType((byte)9);
					((HintLayer)baseComponent).setSaveObject("Accept");
				} else if (messageBoxType == 2) {
					// Award button only. It uses the same type 9 accept path as type 1.
					baseComponent = new HintLayer(messageBox, null,
							MyString.getInstance().bottom_award, true);
					baseComponent.loadRes();
					((HintLayer)baseComponent).setType((byte)9);
					((HintLayer)baseComponent).setSaveObject("Accept");
					((HintLayer)baseComponent).setSaveObject("Complete");
				} else if (messageBoxType == 3) {
					// Image hint. Type 15 makes the left key open Screen1(4), and the right key
					// drop the message. Both remove it from MyData.
					baseComponent = new HintLayer("/sgword.png", messageBox,
							MyString.getInstance().bottom_look, 1);
					baseComponent.loadRes();
					((HintLayer)baseComponent).setType((byte)15);
				}
			} else {
				// Cleared once shown so it appears only once.
				String beatLordMessage = MyData.getInstance().getBeatLordMessage();
				if (beatLordMessage != null && !beatLordMessage.equals("")) {
					baseComponent = new PromptLayer(beatLordMessage, (byte) 3);
					MyData.getInstance().setBeatLordMessage(null);
				}
			}
		}
	}

	/**
	 * -1 means no choice yet. Any other code closes the menu and is passed as a byte to
	 * updataLink.
	 */
	private void updataFunctionMenuLayer(int a) {
		if (a != -1) {
			releaseComponent();
			updataLink((byte) a);
		}

	}

	/**
	 * -102 closes, and -103 closes and goes to CityScreen. 1000 opens HelpScreen with the layer
	 * still set.
	 */
	private void updateMyUserInfoLayer(int a) {
		if (a == -102) {
			releaseComponent();
		} else if (a == -103) {
			releaseComponent();
			setIntentScreen(new CityScreen());
		} else if(a==1000){
			setIntentScreen(new HelpScreen());
		}
	}

	/**
	 * -102 closes and forces an Action1005. -103 closes and goes to CityScreen. ATTACK opens a
	 * LimitLayer of attack options. CONQUER sends Action3005 for the shown user, either at once or
	 * after a confirmation hint.
	 */
	private void updateAreaUserLayer(int a) {
		if (a == -102) {
			releaseComponent();
			refreshTime();
		} else if (a == -103) {
			releaseComponent();
			setIntentScreen(new CityScreen());
		} else if (a == 1003) {
			// 1003 在此不处理
		} else if (a == AreaUserLayer.ATTACK) {
			// The layer is captured before baseComponent is replaced, so its user can still be
			// stored in the new list.
			AreaUserLayer layer = (AreaUserLayer)baseComponent;
			String message= HandleRmsData.getInstance().getAttackGetStr();
			AttackInfo[] rob = HandleRmsData.getInstance().getAttackInfo();
			if (rob==null) {
			}else{
				// One entry per attack option, carrying its id and name. If there is no attack
				// data, the user layer simply stays open.
				LimitInfo[] liInfos =new LimitInfo[rob.length]; 
				for (int i = 0; i < rob.length; i++) {
					liInfos[i] = new LimitInfo();	
					liInfos[i].setLimitID((short) rob[i].getAttackGetID());
					liInfos[i].setLimitName(rob[i].getAttackGetName());
				}
				baseComponent = new LimitLayer(liInfos, message);
				baseComponent.loadRes();
				((LimitLayer)baseComponent).setType((byte) 2);
				((LimitLayer) baseComponent).setSaveObject(layer.getUser());
				((LimitLayer)baseComponent).setcomponentIndex(MyData.getInstance().getSaveLimitComponentIndex());
			}
		} else if (a == AreaUserLayer.CONQUER) {

			
			AreaUserLayer layer = (AreaUserLayer)baseComponent;
			Action3005 action3005 = new Action3005(layer.getUser().getUserId());
			// With the confirmation setting at 1, the prepared action waits in a type 18 hint, and
			// the left key in updateHintLayer queues it. Otherwise, it is sent at once and the
			// user layer closes.
			if (MyData.getInstance().getZzSoldierConfirm()==1) {
							
				baseComponent = new HintLayer(MyString.getInstance().text78,
						MyString.getInstance().bottom_ok);
				baseComponent.loadRes();
				
				((HintLayer)baseComponent).setType((byte)18);
				((HintLayer)baseComponent).setSaveObject(action3005);
			}else{
			
				addAction(action3005);
			releaseComponent();
			}
		}
	}

	/**
	 * Handles at most one button per tick, checked left, then right, then fire. Each flag is
	 * cleared before acting so it is handled only once.
	 */
	private void updateHintLayer() {
		HintLayer layer = (HintLayer) baseComponent;
		// The left key acts by hint type. A type without a branch only clears the flag, and the
		// hint stays open.
		if (layer.isKeyLeft()) {
			layer.setKeyLeft(false);
			// Type 4 is the exit confirmation from updataLink group 14: it writes the chat list to
			// storage before exiting.
			if (layer.getType() == 4) {
				DealRms.getInstance().RMSWriteChatList();
				GameCanvas.gamecan.exitApp();
				releaseComponent();
			}else if(layer.getType() == 37){//关闭alert 回到登陆界面
    			MyData.getInstance().setOpenMenu(false);
				MyData.getInstance().setClear(false);
				setIntentScreen(new LoginScreen());					
				releaseComponent();
			}
			else if (layer.getType() == 8) {
				// Type 8 is the price confirmation from doAction1017. Its saved ColdInfo is sent
				// back with type 2.
				newAction1017((byte) 2, (ColdInfo)layer.getSaveObject());
				releaseComponent();
			}else if (layer.getType() == 9) {
				// Type 9 saved a string in updateMessageBox. It is sent with the message box's
				// extra data, and the box is removed so it is not shown again.
				String a =(String)layer.getSaveObject();
				Action1019 act = new Action1019((String)a,MyData.getInstance().getMessageBoxExpand());
				MyData.getInstance(). removeMessageBox();
				addAction(act);
				releaseComponent();
			}else if (layer.getType() == 12) {
				
				MyData.getInstance(). removeMessageBox();
				Action1063 act = new Action1063();
				addAction(act);
				releaseComponent();
			}else if (layer.getType() == 10) {
				BuduiInfo info = (BuduiInfo)layer.getSaveObject();
				newAction3002(MyData.getInstance().getForceId(), info.getBuduiID(), (byte)1);
				releaseComponent();
			}else if (layer.getType() == 13) {
				LandInfo info = (LandInfo)layer.getSaveObject();
				newAction1051(info.getAutoID(), (byte)1, Action1051.LAND);
				releaseComponent(); 
			}else if (layer.getType() == 14) {
				LandInfo info = (LandInfo)layer.getSaveObject();
				newAction1051(info.getAutoID(), (byte)1, Action1051.MINE);
				releaseComponent(); 
			}else if (layer.getType() == 18) {
				// Type 18 can carry a ready action, which is queued, or a follow-up HintLayer,
				// which replaces this hint without closing it first.
				Object obj = layer.getSaveObject();
				if(obj instanceof BaseAction){
					addAction((BaseAction)obj);	
					releaseComponent();
				}else if(obj instanceof HintLayer){
					baseComponent = (HintLayer)obj;
					baseComponent.loadRes();
				}
			}else if (layer.getType() == 15) {
				releaseComponent();
				MyData.getInstance().removeMessageBox();
				setIntentScreen(new Screen1((byte)4));
			}
			else if(layer.getType()==19||layer.getType()==30){
				BaseAction action=(BaseAction)layer.getSaveObject();
				addAction(action);
				releaseComponent();
			}else if(layer.getType()==36){
				setIntentScreen(new ActivityScreen());
			}
			else if (layer.getType() == 33) {
				// Switches to the other world: type 0 sends 1, type 1 sends 0, and any other type
				// sends nothing but still closes.
				if (MyData.getInstance().getCurWorldType() == 0) {
					addAction(new Action9000((byte)1));
				}else if (MyData.getInstance().getCurWorldType() == 1) {
					addAction(new Action9000((byte)0));
				}
				releaseComponent();
			}else if (layer.getType() == 35) {
				addAction(new Action9000((byte)0));
				releaseComponent();
			} else if (layer.getType() == 6) {
				// Type 6 opens native dialog 20 and closes the hint.
				GameActivity.context.createDialog((byte)20);
				releaseComponent();
			}
		} else if (layer.isKeyRight()) {
			// The right key closes every hint. Only types 9 and 15 do more.
			layer.setKeyRight(false);
			releaseComponent();
			// Rejecting a type 9 box shows a type 12 notice whose left key sends Action1063 and
			// removes the box, so both answers remove the message.
			if (layer.getType() == 9) {
				//当用户点拒绝时
				baseComponent = new HintLayer(MyString.getInstance().text15,
						MyString.getInstance().bottom_ok);
				baseComponent.loadRes();
				
				((HintLayer)baseComponent).setType((byte)12);
			}else if (layer.getType() == 15) {
				MyData.getInstance().removeMessageBox();
			}
		} else if (layer.isKeyFire()) {
			// Fire acts like the left key for type 9 and closes the hint for every type.
			layer.setKeyFire(false);
			if (layer.getType() == 9) {
				String a =(String)layer.getSaveObject();
				Action1019 act = new Action1019((String)a,MyData.getInstance().getMessageBoxExpand());
				MyData.getInstance(). removeMessageBox();
				addAction(act);
			
			}
			releaseComponent();
		}
	}

	/**
	 * With a select key down, slot a opens its destination. Slots for the screen already shown
	 * only clear BottomLiskey, so the idle branch closes the toolbar on a later tick. Confirm
	 * closes the toolbar, cancel swaps it for the function menu, and no key closes it while
	 * BottomLiskey is false.
	 */
	private void updateToolbarLayer(int a) {

		// The fire key and the 5 key both select the highlighted slot.
		if (key.keyFireShort == 1 || key.key5Short == 1) {
			if (a == 0) {
				BaseScreen curScreen = gm.getCurrentScreen();
				if (curScreen instanceof CityScreen){
					BottomLiskey = false;
				}
				else{
					setIntentScreen(new CityScreen());
				}
			} else if (a == 1) {
				BaseScreen curScreen = gm.getCurrentScreen();
				if (curScreen instanceof AreaScreen){
					BottomLiskey = false;
				}
				else{
					MyData.getInstance().setAreaIndex(0);
					
					// Slots 1 and 2 reset the saved area index and request Action1062 with info 0
					// or 1. doAction1062 then opens the area or world screen.
					newAction1062((byte) 0);
				}
			} else if (a == 2) {
				BaseScreen curScreen = gm.getCurrentScreen();
				if (curScreen instanceof MapScreen){
					BottomLiskey = false;
				}
				else{
					MyData.getInstance().setAreaIndex(0);
					
					newAction1062((byte) 1);
				}
			} else if (a == 3) {
				BaseScreen curScreen = gm.getCurrentScreen();
				if (curScreen instanceof LandScreen){
					BottomLiskey = false;
				}
				else{
					// In world type 1, slot 3 opens the ranking. Otherwise it resets the land
					// index and requests Action1062 with info 2.
					if (MyData.getInstance().getCurWorldType() == 1) {
						//排行榜
						
						setIntentScreen(new RankScreen());
					}else{
						MyData.getInstance().setLandIndex(0);
					newAction1062((byte) 2);
				}
				}
			} else if (a == 4) {//联盟
					// An empty corp guid sends the player to Screen6(0). Any other value opens
					// CropScreen.
					if (MyData.getInstance().getMyUser().getCorpGuid().equals("")) {
						setIntentScreen(new Screen6((byte)0));
					}else{
						setIntentScreen(new CropScreen());
					}
			} else if (a == 5) {
				BaseScreen curScreen = gm.getCurrentScreen();
				if (curScreen instanceof ForceMapScreen){
					BottomLiskey = false;
				}
				else{
					setIntentScreen(new ForceMapScreen());
				}
			} else if (a == 6) {
				
				setIntentScreen(new Screen2((byte)6));
			} else if (a == 7) {
				setIntentScreen(new Screen3((byte)15));
			} else if (a == 8) {
				
				setIntentScreen(new TaskScreen((byte)25));
			} else if (a == 9) {
				setIntentScreen(new Screen7());
			} 
		} else if (key.keyConfirmShort == 1) {
			if (baseComponent != null) {
				removeComponent(baseComponent);
				releaseComponent();
			}
		} else if (key.keyCancelShort == 1) {
			if (baseComponent != null) {
				((BaseComponent)baseComponent).open = true;
				removeComponent(baseComponent);
				
			}
			// The menu replaces the toolbar in baseComponent. The toolbar is removed from the list
			// but not released.
			addMenuLayer();
		} else {
			// Idle tick: the toolbar closes unless BottomLiskey keeps it open.
			if (mainbottomL != null) {
				if (!BottomLiskey) {
					removeComponent(baseComponent);
					releaseComponent();
				}

			}
		}
	}

	/**
	 * 1005获取个人信息
	 */
	private void doAction1005(BaseAction ba) {
		// Runs on each successful Action1005. During guide steps 13 to 15, a new shade layer wraps
		// the header every time, and it is tied to this screen.
		if (headBg != null) {
			headBg.upDate();
			if(MyData.getInstance().getMyUser().getNoviceGuideId()==13||MyData.getInstance().getMyUser().getNoviceGuideId()==14||MyData.getInstance().getMyUser().getNoviceGuideId()==15){
			 	System.out.println(MyData.getInstance().getMyUser().getNoviceGuideId());
			 	newShadeLayer(headBg);
			 	shadeLayer.setBaseScreen(this);
			 }
		}

	}

	/**
	 * No request is made without a ColdInfo, which supplies the type and list id.
	 */
	private void newAction1017(byte type, ColdInfo coldInfo) {
		if (coldInfo != null) {
			this.addAction(new Action1017(type, coldInfo.getColdTimeType(),
					coldInfo.getColdListId()));
		}
	}

	/**
	 * 1017加速军令
	 */
	private void doAction1017(BaseAction ba) {
		// eStat 0 means success. Optype 1 asks for confirmation of the clear price. Optype 2
		// forces a header refresh and shows the result. Any non-zero eStat shows the message in a
		// prompt.
		Action1017 action1017 = (Action1017) ba;
		byte eStat = action1017.getEStat();
		String eMessage = action1017.getEMessage();
		// Any non-zero status goes to the final else branch and shows eMessage.
		if (eStat == 0) {
			byte optype = action1017.getOptype();
			ColdInfo coldInfo = action1017.getColdInfo();
			if (optype == 1) {
				if (coldInfo != null) {
					byte coldTimeType = coldInfo.getColdTimeType();
					String coldTypeStr = "";
					if (coldTimeType == 1) {
						coldTypeStr = MyString.getInstance().bottom_levy;
					} else if (coldTimeType == 2) {
						coldTypeStr = MyString.getInstance().text16;
					} else if (coldTimeType == 3) {
						coldTypeStr = MyString.getInstance().text17;
					} else if (coldTimeType == 4) {
						coldTypeStr = MyString.getInstance().text18;
					} else if (coldTimeType == 5) {
						coldTypeStr = MyString.getInstance().text19;
					} else if (coldTimeType == 6) {
						coldTypeStr = MyString.getInstance().text20;
					} else if (coldTimeType == 7) {
						coldTypeStr = MyString.getInstance().text21;
					}

					// The placeholders in prompt_spend are filled from this vector: the price
					// first, then the cold-type label. A type outside 1..7 gives an empty label.
					Vector vector = new Vector();
					vector.addElement("" + coldInfo.getClearColdPrice());
					vector.addElement(coldTypeStr);
					// Hint type 8 keeps the ColdInfo, so the left key can confirm with optype 2.
					String message = Constant.replace(
							MyString.getInstance().prompt_spend, "%%",
							vector);
					baseComponent = new HintLayer(message,
							MyString.getInstance().bottom_ok);
					baseComponent.loadRes();
					((HintLayer) baseComponent).setType((byte) 8);
					((HintLayer) baseComponent).setSaveObject(coldInfo);
				}
			} else if (optype == 2) {
				// Forces Action1005 on the next tick so header data matches the server.
				refreshTime();
				baseComponent = new PromptLayer(eMessage,
						(byte) 1);
			}
		} else {
			// A failed status shows the server message and nothing else.
			baseComponent = new PromptLayer(eMessage, (byte) 1);
		}
	}
	
	/**
	 * Builds the request with its arguments in the order they are given.
	 */
	private void newAction3002(short forceID,short buduiID,byte type) {
		addAction(new Action3002(forceID,buduiID,type));
	 
	}

	/**
	 * Arguments reach the Action1051 constructor as (autoID, kind, type), which is not the
	 * parameter order of this method.
	 */
	protected void newAction1051(short autoID, byte type, byte kind) {
		addAction(new Action1051(autoID, kind, type));
	}

	/**
	 * Shows the server reply and forces an Action1005 on the next tick.
	 */
	private void doAction1019(BaseAction ba) {
		Action1019 action = (Action1019)ba;
		String message = action.getOpMessage();
		baseComponent = new PromptLayer(message,
				(byte) 1);
		refreshTime();
	}
	
	/**
	 * Used by updataLink for type 27 in group 10.
	 */
	private void newAction1032() {
		addAction(new Action1032());
	}

	/**
	 * 显示用户信息
	 */
	private void doAction1057(BaseAction ba) {
		// The head flag chooses the popup. With it set, the returned user and area are not used,
		// and MyUserInfoLayer is shown.
		Action1057 action1057 = (Action1057)ba;
		User user = action1057.getUser();
		short areaId = action1057.getAreaId();
		boolean isHead = action1057.isHead();
		// Guide step 9 adds a shade layer around the area user layer.
		if(isHead){
			baseComponent = new MyUserInfoLayer();
			baseComponent.loadRes();
		}else{
			baseComponent = new AreaUserLayer(isHead, areaId, user);
			baseComponent.loadRes();
			if (MyData.getInstance().getMyUser().getNoviceGuideId() == 9) {
				newShadeLayer(baseComponent);
			}
		}
	}

	/**
	 * 获取默认的大地图信息
	 */
	private void newAction1062(byte type) {
		// The type becomes the info id that doAction1062 switches on: 0 area, 1 world, 2 land, 3
		// mine.
		addAction(new Action1062(type));
	}

	/**
	 * 更新屏幕信息
	 */
	private void doAction1062(BaseAction ba) {
		// The indexes come from MyData, which the toolbar resets to 0 before asking. Ids outside
		// 0..3 open nothing.
		Action1062 action = (Action1062)ba;
		switch(action.getInfoID()){
		case 0 :{
			short curMapId = MyData.getInstance().getAreaId();
			AreaScreen areaScreen = new AreaScreen((short)1, curMapId, MyData.getInstance().getAreaIndex());
			setIntentScreen(areaScreen);
			break;
		}
		// World type 0 opens MapScreen and type 1 opens NewMap. Any other type opens nothing.
		case 1:{
			if (MyData.getInstance().getCurWorldType() == 0) {
			MapScreen mapScreen = new MapScreen();
			setIntentScreen(mapScreen);
			}else if(MyData.getInstance().getCurWorldType() == 1){
				NewMap map = new NewMap();
				setIntentScreen(map);
			}
			break;
		}
		case 2:{
			LandScreen landScreen = new LandScreen(MyData.getInstance().getLandIndex());
			setIntentScreen(landScreen);
			break;
		}
		case 3:{
			MineScreen mineScreen = new MineScreen(MyData.getInstance().getMinIndex());
			setIntentScreen(mineScreen);
			break;
		}
		
		}
	}

	private void doAction1063(BaseAction ba) {
		Action1063 action = (Action1063)ba;
		String message = action.getMessage();
		baseComponent = new PromptLayer(message,
				(byte) 1);
	}

	/**
	 * Shows a QuZhanLayer for the area. Its BAOMING result then sends Action3026.
	 */
	private void doAction3025(BaseAction ba) {
		Action3025 action = (Action3025)ba;
		AreaInfo ai = action.getAreaInfo();
		//提示窗
		baseComponent = new QuZhanLayer(ai);
		baseComponent.loadRes();
	}
	/**
	 * 确定报名提示
	 */
	private void doAction3026(BaseAction ba) {
		// The returned attacker and defender lists go to the waiting screen.
		Action3026 action = (Action3026)ba;
		QuZhanInfo quZhaninfo = action.getQuZhanInfo();
		User[] attUsers = action.getAttUser();
		User[] defUsers = action.getDefUser();
		setIntentScreen(new QuZhanDengDaiScreen(quZhaninfo, attUsers, defUsers));
	}

	private void doAction3027(BaseAction ba) {
		Action3027 action = (Action3027)ba;
		String daytime = action.getAreaFTime();
		String rule = action.getAreaFRule();
		AreaInfo[] areaInfo = action.getAreaInfo();
		setIntentScreen(new QuZhanScreen(areaInfo, daytime, rule));
	}
	/**
	 * 获取农场获胜者奖励
	 */
	private void doAction8052(BaseAction ba) {
		// The farm info makes BAOMING in updataQuZhanLayer send Action8053.
		Action8052 action = (Action8052)ba;
		CropsFramInfo cropsFramInfo = action.getCropsFramInfo();
		baseComponent = new QuZhanLayer(cropsFramInfo);
		baseComponent.loadRes();
		
	}
	/**
	 * 确定报名弹出窗口 
	 */
	private void doAction8053(BaseAction ba) {
		Action8053 action = (Action8053)ba;
		QuZhanInfo info = action.getQuZhanInfo();
		User[] user = action.getAttUser();
		User[] defuser = action.getDefUser();
		
		// Same waiting screen as the area path, flagged with ntorquzhan.
		QuZhanDengDaiScreen screen = new QuZhanDengDaiScreen(info, user, defuser); 
		screen.ntorquzhan = true;
		setIntentScreen(screen);
	}
	
	/**
	 * 获取城主殿奖励
	 */
	private void doAction8123(BaseAction ba) {
		Action8123 action = (Action8123)ba;
		ResvertionInfo resvertionInfo = action.getResvertionInfo();
		baseComponent = new QuZhanLayer(resvertionInfo);
		baseComponent.loadRes();
	}

	private void doAction8124(BaseAction ba) {
		Action8124 action = (Action8124)ba;
		QuZhanInfo info = action.getQuZhanInfo();
		User[] user = action.getAttUser();
		User[] defuser = action.getDefUser();
		
		// Same waiting screen again, flagged with resvertion for the Action8123 and Action8124
		// path.
		QuZhanDengDaiScreen screen = new QuZhanDengDaiScreen(info, user, defuser);
		screen.resvertion = true;
		setIntentScreen(screen);
	}

	/**
	 * Stat 0 means the world switch worked: the force id is reset to 0 and the current kind of
	 * screen is rebuilt. MapScreen and NewMap swap, AreaScreen goes through Action1062, and
	 * CityScreen and ForceMapScreen reopen. Any other stat does nothing.
	 */
	private void doAction9000(BaseAction ba) {
		Action9000 action = (Action9000)ba;
		if (action.getStat() == 0) {

			MyData.getInstance().setForceId((short)0);
			BaseScreen currentScreen = gm.getCurrentScreen();
			if (currentScreen instanceof MapScreen) {
				setIntentScreen(new NewMap());
			}else if(currentScreen instanceof NewMap){
				setIntentScreen(new MapScreen());
				
			}else if(currentScreen instanceof AreaScreen){
				MyData.getInstance().setAreaIndex(0);
				newAction1062((byte)0);
			}else if(currentScreen instanceof CityScreen){
				setIntentScreen(new CityScreen());
			} else if(currentScreen instanceof ForceMapScreen){
				setIntentScreen(new ForceMapScreen());
			}
		}
	}

	protected void newAction9010() {
		addAction(new Action9010());
	}

	/**
	 * The battle area info makes BAOMING follow the emperor war branch in updataQuZhanLayer.
	 */
	private void doAction9010(BaseAction ba) {
		Action9010 action = (Action9010)ba;
		BattleAreaInfo info = action.getBattleAreaInfo();
		baseComponent = new QuZhanLayer(info);
		baseComponent.loadRes();
	}

	private void doAction9011(BaseAction ba) {
		// Shows the reply in a style-1 prompt.
		Action9011 action = (Action9011)ba;
		//提示窗
		baseComponent = new PromptLayer(action.getMessage(),
				(byte) 1);
	}

	/**
	 * UpgradeLayer.getScreen maps the menu type to a screen group. Groups 1 to 4 pass the same
	 * type on to the screen. Group 21 passes type - 19 and group 20 passes type - 99, so a type of
	 * 100 in group 20 opens Screen6(1).
	 */
	public void updataLink(byte type) {
		// Group numbers are compared as bytes, and a group with no branch falls through to the raw
		// type checks at the end.
		byte screen = UpgradeLayer.getScreen(type);
		if (screen == (byte) 1) {
			setIntentScreen(new Screen1(type));
		} else if (screen == (byte) 2) {
			setIntentScreen(new Screen2(type));
		} else if (screen == (byte) 3) {
			setIntentScreen(new Screen3(type));
		} else if (screen == (byte) 4) {
			setIntentScreen(new Screen4(type));
		} else if (screen == (byte) 6) {
			setIntentScreen(new BagScreen());
		} else if (screen == (byte) 7) {
			setIntentScreen(new Screen7());
			
		}else if (screen == (byte) 8) {
			setIntentScreen(new TaskScreen((byte)25));
		} else if(screen==(byte)9) {//悬赛擂台未完成界面
			
			LeiTaiScreen.setleitai();
			setIntentScreen(new LeiTaiScreen());
			
		}  else if(screen==(byte)16) {//悬赛农场擂台
			
			LeiTaiScreen.setCropslist();
			setIntentScreen(new LeiTaiScreen());
			
		} else if (screen == (byte) 11) {//私屋
			LetterScreen.closePages();
			
			setIntentScreen(new LetterScreen(0));
		} else if (screen == (byte) 12) {	//公屋 
			
			ChatScreen.closePages();
			
			setIntentScreen(new ChatScreen(0));
		}  else if (screen == (byte) 13) {
			setIntentScreen(new HelpScreen());

		} else if (screen == (byte) 15) {
			MyData.getInstance().setOpenMenu(false);
			GameActivity.context.launchContactAdder(RenRenActivity.class);

		}else if (screen == (byte) 14) {
			baseComponent = new HintLayer(MyString.getInstance().prompt_exit,
					MyString.getInstance().bottom_ok);
			baseComponent.loadRes();
			
			((HintLayer)baseComponent).setType((byte)4);
		}  else if (screen == (byte) 19) {
			MyData.getInstance().setOpenMenu(false);

		} else if (screen == (byte) 17) {//查看擂台 未完成农场战
			ArenaScreen.setleitai();
			setIntentScreen(new ArenaScreen());
		} else if(screen==(byte)18) {//查看擂台 已完成农场战
			ArenaScreen.setCropslist();
			setIntentScreen(new ArenaScreen());
			
		} else if(screen==(byte)23) {//我发布的
			
			setIntentScreen(new RefingScreen((byte)114));
			
		} else if(screen==(byte)24) {//国内悬赏
			
			setIntentScreen(new RefingScreen((byte)115));
			
		} else if(screen==(byte)25) {//联盟悬赏
			
			setIntentScreen(new RefingScreen((byte)116));
			
		} else if(screen==(byte)26) {//活动悬赏
			
			setIntentScreen(new RefingScreen((byte)117));
			
		}else if (screen == (byte) 21) {//个人农场战
			setIntentScreen(new Screen6((byte)(type - 19)));
		} else if (screen == (byte) 20) {//联盟
			setIntentScreen(new Screen6((byte)(type - 99)));
		}  else if (screen == (byte) 22) {//农场战盟友
			addAction(new Action8082());
		} else if (screen == (byte) 27) {//预约
			setIntentScreen(new ReservationScreen());
		}else if(screen==(byte)28){//装备
			setIntentScreen(new EquipMagicScreen((byte)0));
		} else if(screen==(byte)29){//魔法
			setIntentScreen(new EquipMagicScreen((byte)1));
		} else if(screen==(byte)30){
			setIntentScreen(new CropZhengzhanScreen());
		}  else if (screen == (byte) 10) {
			
			// In group 10, type 27 sends Action1032. Every other type builds and loads layer17
			// instead of a popup.
			if (type == (byte) 27) {
				newAction1032();
			}else {
				layer17 = new Layer17();

				layer17.loadRes();
			}

		} else if(screen == (byte) 31){//绑定手机号码
			setIntentScreen(new MobilephoneScreen((byte)0));
		}else if(type==(byte)92){
			GameActivity.context.linkWeb("https://www.facebook.com/examplepage");
		}else if(type==(byte)93){
			GameActivity.context.linkWeb("http://www.game.example/dl?s=900");
		} else if(type==(byte)94){
			GameActivity.context.linkWeb("http://shop.game.example/?s=901");
		}else if(type==(byte)95){
			GameActivity.context.linkWeb("http://www.game.example");
		}
		
	}

	/**
	 * Moves the right bottom bar back to the screen-width position, and only when it is open.
	 * Error paths and several header codes call it before they show a popup.
	 */
	protected void restoreBottomR() {
		if (mainbottomR != null && mainbottomR.isOpen()) {
			mainbottomR.setMovePosition(gm.getScreenWidth(),false);
		}
	}
}
