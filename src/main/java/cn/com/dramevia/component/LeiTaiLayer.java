/*
 * Drives the LeiTai screen. loadRes asks the server for data: Action8061 in corp mode, which is
 * set through setleitalist, and Action3021 otherwise. refresh, called each frame, takes replies
 * from doAction and builds the coin counters, cooldown timer, scrolling banner, per-user info
 * card, paging arrows and pill slots. refresh hands control to one open modal at a time, in the
 * order prompt, limit choice, hint; otherwise it dispatches replies and reacts to clicks flagged
 * by child widgets. A challenge goes from the info card to a currency hint or limit choice, then
 * to Action3205 or Action8062, and a fight reply makes refresh return -103. The inherited
 * Component holds the active sub-screen, and switching sub-screens nulls the main widgets so
 * drawing and input skip them.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action3021;
import cn.com.telrador.Action3205;
import cn.com.telrador.Action3206;
import cn.com.telrador.Action8061;
import cn.com.telrador.Action8062;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.CorpLeiSaiInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LeiTaiInfo;
import cn.com.jalnenex.LeiTaiUser;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PropInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.layer.Layer18;
import cn.com.dramevia.layer.Layer19;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LeiTaiLayer extends BaseComponent {

	BottomBar bottomBar;

	/**
	 * Icon drawn left of the cooldown timer; loaded once in doAction3021 and kept across reloads
	 * until releaseRes.
	 */
	Image timeImg;
	/**
	 * Left edge of the timer text, placed so the formatted remaining time ends one character width
	 * before the layer's right edge; the icon is positioned from it.
	 */
	int timeX;
	/**
	 * Fight result from Action3205 or Action8062, exposed through getAttackStat after refresh
	 * returns -103.
	 */
	AttackStat attackStat;
	LeiTaiLaBaLayer laBaLayer;
	TimeBottom timeBottom;
	PromptLayer promptLayer;
	ImageNum goldImageNum;
	ImageNum CoinImageNum;
	BottomBase[] dirBottom;
	Image[] pillImg;
	LeiTaiUser[] leiTaiUser;
	HintLayer hintLayer;
	LimitLayer limitLayer;
	/**
	 * Set from Action3021. A value of 1 makes the embattle key open Layer18, and any other value
	 * opens PointGeneralsLayer. Never assigned on the Action8061 path.
	 */
	byte CanEmbattle;
	/**
	 * Copied into each LaiTaiInfoLayer made by newLaiTaiInfoLayer; only the Action3021 path
	 * assigns it.
	 */
	int ViewFightNeedRmb;
	/**
	 * True while a pill's effect text is drawn. It is set by a pill click in refresh, and cleared
	 * by any pointer release while pill buttons exist and when Layer18 or Layer19 returns -102.
	 */
	boolean iskeydown = false;
	/**
	 * Corp mode flag. It selects Action8061/8062 over Action3021/3205, hides the pill slots and
	 * drops the embattle key label.
	 */
	boolean iscrops = false;
    /**
     * Effect text per pill id, indexed like pillId; drawMarkBHint shows the entry at index.
     */
    String[] EffectDesc;
	int index;
	Image alphaImg;
	/**
	 * Set once the formation view from Action3206 is shown; pointerDragged then stops forwarding
	 * drags to a FormationLayer.
	 */
	boolean iszhenx=false;
	/**
	 * Two empty slot frames side by side under the banner; clicking one with no pill on it opens
	 * Layer19.
	 */
	private BottomBase pillImg_bk[];
	/**
	 * Pill buttons laid over the two slots, so pill i lines up with pillImg_bk i; an entry stays
	 * null when its pill id is not found.
	 */
	private BottomBase[] pill;

	/**
	 * 擂台信息
	 * 
	 */
	public LeiTaiLayer() {
	}

	/**
	 * Handles cooldown replies. Optype 1 is the price query sent when the timer is tapped, and it
	 * opens a type 8 hint carrying the ColdInfo. Optype 2 is the paid clear, which removes the
	 * timer. A non-zero status only shows the server message.
	 */
	private void doAction1017(BaseAction action) {
		Action1017 action1017 = (Action1017) action;
		byte stype = action1017.getOptype();
		ColdInfo coldInfo = action1017.getColdInfo();
		if (action1017.getEStat() == 0) {

			if (stype == 1) {
				if (coldInfo != null) {

					String text = MyString.getInstance().text103;

					// prompt_spend has its %% markers replaced in order, first with the clearing
					// price and then with text103.
					Vector vector = new Vector();
					vector.addElement("" + coldInfo.getClearColdPrice());
					vector.addElement(text);
					String text2 = Constant.replace(
							MyString.getInstance().prompt_spend, "%%", vector);
					hintLayer = new HintLayer(text2,
							MyString.getInstance().bottom_ok);
					hintLayer.loadRes();
					hintLayer.setSaveObject(coldInfo);
					// Type 8 tells doHintLayer that confirming sends Action1017 optype 2 for the
					// saved ColdInfo.
					hintLayer.setType((byte) 8);
				}

			} else if (stype == 2) {
				// The cooldown is gone, so the timer and its icon stop drawing and can no longer
				// be tapped.
				if (timeBottom != null) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
				promptLayer = new PromptLayer(action1017.getEMessage(),
						(byte) 1);
			}
		} else {
			promptLayer = new PromptLayer(action1017.getEMessage(),
					(byte) 1);
		}
	}

	/**
	 * Builds the main view from either reply: Action8061 (corp coins, no pills, no embattle data)
	 * or Action3021 (embattle flag, view price and pill ids). The cast is chosen by iscrops rather
	 * than by the reply, so the reply type must match the flag.
	 */
	private void doAction3021(BaseAction action) {
		ColdInfo coldInfo;
		short pillId[];
		if(iscrops){
			Action8061 action3021 = (Action8061) action;
			coldInfo = action3021.getColdInfo();
			leiTaiUser = action3021.getLeiTaiUser();
			int gold = action3021.getCorpGoldCoin();
			// Corp counters replace the ones from loadRes. The second counter starts right after
			// the first counter's width, and both sit half a font height above y.
			int _x = x;
			int _y = y - (gm.getFontHeight() >> 1);
			goldImageNum = new ImageNum(0, gold,0, _x, _y);
			int miqCoin = action3021.getCorpRmbCoin();
			int _x2 = x + goldImageNum.getWidth();
			int _y2 = y - (gm.getFontHeight() >> 1);
			CoinImageNum = new ImageNum(1, miqCoin,0, _x2, _y2);
			pillId = null;
		}else{
			Action3021 action3021 = (Action3021) action;
			coldInfo = action3021.getColdInfo();
			leiTaiUser = action3021.getLeiTaiUser();
			CanEmbattle = action3021.getCanEmbattle();
			ViewFightNeedRmb = action3021.getViewFightNeedRmb();
			pillId = action3021.getPillId();
		}

		// Example: with x 10, width 220, a time text 40 wide and a char width of 8, timeX = 10 +
		// 220 - 40 - 8 = 182.
		int timeW = gm.getGameFont().stringWidth(
				DealTime.DealComposeTime(coldInfo.getColdRemainSec()));
		timeX = x + width - timeW - gm.getCharWidth();
		// The timer sits one font height above the layer's top, in the header band.
		int tempY = (y - gm.getFontHeight());
		timeBottom = new TimeBottom(coldInfo, timeX, tempY);
		timeBottom.loadRes();

		if (timeImg == null) {
			timeImg = CreateImage.newImage("/main_2001_50.png");
		}
		// Corp mode gets only the back key; the left label is null.
		if (iscrops) {
			String text2 = MyString.getInstance().bottom_back;
			bottomBar = new BottomBar(null, text2);
		} else {
			String text = MyString.getInstance().bottom_embattle;
			String text2 = MyString.getInstance().bottom_back;
			bottomBar = new BottomBar(text, text2);
		}

		// Arrows and the info card need a user at componentIndex. With a shorter or missing list
		// neither is built, and Component keeps its previous value.
		if (leiTaiUser != null && leiTaiUser.length > componentIndex) {

			// 左/右键
			if (leiTaiUser.length > 1) {
				Image[] tempImage = new Image[2];
				tempImage[0] = CreateImage.newCommandImage("/leitai_1004.png");
				tempImage[1] = Image.createImage(tempImage[0], 0, 0, tempImage[0].getWidth(), tempImage[0].getHeight(), 1);
				dirBottom = new BottomBase[2];
				dirBottom[0] = new BottomBase(tempImage[0], x, y + (height / 2));// 左
				int _x = x + width - tempImage[1].getWidth();
				int _y = y + (height / 2);
				dirBottom[1] = new BottomBase(tempImage[1], _x, _y);// 右
			}
			newLaBaLayer();

			newLaiTaiInfoLayer();

		}

		 // Called again because the slots below read laBaLayer.getHeight(); the null check inside
		 // makes this a no-op when the banner already exists.
		 newLaBaLayer();
		 // Slots sit 5 pixels under the banner, the second directly right of the first.
		 pillImg_bk = new BottomBase[2];
			pillImg_bk[0] = new BottomBase(CreateImage.newImage("/xsj_nn_04.png"),"",
					Position.listX,
					y + laBaLayer.getHeight() + 5,0);

			pillImg_bk[1] = new BottomBase(CreateImage.newImage("/xsj_nn_04.png"),"",
					Position.listX + pillImg_bk[0].getWidth(),
					y + laBaLayer.getHeight() + 5,0);
	 // Only the Action3021 path supplies pill ids. Each pill that is found gets an image chosen by
	 // its pill type, its effect text and a button over slot i.
	 if(pillId != null) {
		pillImg = new Image[pillId.length];
		this.pill = new BottomBase[2];
		EffectDesc = new String[pillId.length];
		for (int i = 0; i < pillId.length; i++) {
			PropInfo pillInfo = HandleRmsData.getInstance()
					.searchPillInfoById(pillId[i]);
			if (pillInfo != null) {
					pillImg[i] = CreateImage.newImage("/menu_4001_"
							+ (pillInfo.getPillType() + 62)
							+ ".png");
					EffectDesc[i]=pillInfo.getUseEffectDesc();
					if(pill[i] == null){
						pill[i] = new BottomBase (pillImg[i],"",
						Position.listX + pillImg_bk[i].getWidth()*i,
						y + laBaLayer.getHeight() + 5,0);
					}
				}
			}
	 }
	
	}

	/**
	 * Opens the formation view for the shown user. The stored FightInfo with the reply's fight id
	 * is updated in place with the reply's level, positions and hero layout, then handed to a
	 * FormationLayer. The lookup must return non-null.
	 */
	private void doAction3206(BaseAction action) {

		Action3206 action3206 = (Action3206) action;
		FightInfo FightInFo = action3206.getFightInFo();
		HeroInfo[] heroInfo = action3206.getHeroInfo();
		FightInfo creathFightInfoToFightId = HandleRmsData.getInstance().sreachFightInfoToFightId(FightInFo.getFightId());
		creathFightInfoToFightId.setFightLevel(FightInFo.getFightLevel());
		creathFightInfoToFightId.setFightPot(FightInFo.getFightPot());
		creathFightInfoToFightId.setPotHeroInfo(FightInFo.getPotHeroInfo());
		// Offsets and frame widths are scaled with Constant.getWidth against the screen width. The
		// size is the screen minus the left margin on both sides, and minus twice the top height.
		int _x = Constant.getWidth(getScreenWidth(), 40);
		int _y = Constant.getWidth(getScreenWidth(), 140);
		int tempWidth = Position.leftWidth;
		int tempHeight = Position.upHeight * 2;
		int _width = (getScreenWidth() -  (tempWidth * 2 ));// 屏幕大小
		int _height = (getScreenHeight() - tempHeight);
		int frameLeftW = Constant.getWidth(getScreenWidth(), 0);
		int frameRightW = Constant.getWidth(getScreenWidth(), 0);
		int frameW1 = Constant.getWidth(getScreenWidth(), 110);
		int frameW2 = Constant.getWidth(getScreenWidth(), 110);
		Component = new FormationLayer(
				creathFightInfoToFightId, heroInfo, _x, _y, _width, _height, frameLeftW, frameRightW, frameW1, frameW2, 3, 3);

		((FormationLayer) Component).ischeckcurzx = true;
		((FormationLayer) Component).check = 1;
		((FormationLayer) Component).leitaid = leiTaiUser[componentIndex]
				.getLeiTaiId();
		Component.loadRes();

		// Clears the main widgets so only the formation layer draws and takes taps; iszhenx also
		// keeps drags from reaching it.
		goldImageNum = null;
		CoinImageNum = null;
		iszhenx=true;
		laBaLayer =null;
		dirBottom = null;
		bottomBar =null;
		pillImg_bk = null;
		pill = null;
	}

	/**
	 * Acts on the open hint once one of its keys fires. The hint type decides what confirming
	 * sends, and either key closes the hint.
	 */
	private void doHintLayer() {
		hintLayer.refresh();

		if (hintLayer.isKeyLeft()) {
			hintLayer.setKeyLeft(false);

			// Type 20 is the challenge confirmation built in refresh. The currency code is 1 when
			// JinBi is positive, else 2 when MiBi is positive, else 0, matching the LimitInfo ids;
			// for example JinBi 0 and MiBi 5 sends 2.
			if (hintLayer.getType() == 20) {
				if(iscrops){
					CorpLeiSaiInfo leiInfo = (CorpLeiSaiInfo) hintLayer
							.getSaveObject();
					int a = 0;
					if (leiInfo.getJinBi() > 0) {
						a = (short) 1;
					} else if (leiInfo.getMiBi() > 0) {
						a = (short) 2;
					}
					addAction(new Action8062(MyData.getInstance().getMyUser()
							.getUserId(), leiInfo.getLeiTaiId(), (short) a));
				}else{
					LeiTaiInfo leiInfo = (LeiTaiInfo) hintLayer
							.getSaveObject();
					int a = 0;
					if (leiInfo.getJinBi() > 0) {
						a = (short) 1;
					} else if (leiInfo.getMiBi() > 0) {
						a = (short) 2;
					}
					addAction(new Action3205(MyData.getInstance().getMyUser()
							.getUserId(), leiInfo.getLeiTaiId(), (short) a));
				}
				
			}// 清除冷却
			else if (hintLayer.getType() == 8) {
				newAction1017((ColdInfo) hintLayer.getSaveObject(), (byte) 2);

			}
			// Closed after acting, so a confirmed hint of any other type is simply dropped.
			hintLayer.releaseRes();
			hintLayer = null;
			// 取消
		} else if (hintLayer.isKeyRight()) {
			hintLayer.setKeyRight(false);

			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

	/**
	 * The limit layer returns -102 for cancel and -103 for confirm. The chosen limit id becomes
	 * the currency code: 1 for JinBi and 2 for MiBi, by the order in which refresh built the
	 * options.
	 */
	private void doLimitLayer() {
		int responseValue = limitLayer.refresh();

		if (responseValue == -102) {
			limitLayer.releaseRes();
			limitLayer = null;
		} else if (responseValue == -103) {
			if(iscrops){
				CorpLeiSaiInfo leiInfo = (CorpLeiSaiInfo) limitLayer
						.getSaveObject();
				addAction(new Action8062(MyData.getInstance().getMyUser()
						.getUserId(), leiInfo.getLeiTaiId(), limitLayer
						.getLimitId()));
			}else{
				LeiTaiInfo leiInfo = (LeiTaiInfo) limitLayer
						.getSaveObject();
				addAction(new Action3205(MyData.getInstance().getMyUser()
						.getUserId(), leiInfo.getLeiTaiId(), limitLayer
						.getLimitId()));
			}

			limitLayer.releaseRes();
			limitLayer = null;
		}
	}
	/**
	 * Draws the effect text of the pill at index on a translucent strip below the pill slots. It
	 * needs laBaLayer to be non-null for its y.
	 */
	private void drawMarkBHint(Graphics g) {
		int _x = Position.listX;
		int _y = y + laBaLayer.getHeight() + 10 + gm.getFontHeight();

		if (alphaImg != null)
			g.drawImage(alphaImg, _x, _y, 0);
		g.setColor(0xffffff);
        if (pill != null && EffectDesc[index] != null) {
        	g.drawString(EffectDesc[index], _x, _y, 0);
		}
	}

	/**
	 * Cooldown request: type 1 asks for the price and type 2 pays it. The ColdInfo's time type and
	 * list id say which cooldown is meant.
	 */
	private void newAction1017(ColdInfo coldInfo, byte type) {
		byte timeType = coldInfo.getColdTimeType();
		byte coldID = coldInfo.getColdListId();

		addAction(new Action1017(type, timeType, coldID));
	}

	/**
	 * 擂台滚动文字信息
	 */
	private void newLaBaLayer() {
		// Built only once; later calls keep the existing banner, which matters because
		// doAction3021 calls this twice.
		if (laBaLayer == null) {
			int laba_height = Constant.getheight(gm.getScreenHeight(), 5);
			laBaLayer = new LeiTaiLaBaLayer(x, laba_height + y, width);
			if(iscrops)
				laBaLayer.setleitalist(true);
			laBaLayer.loadRes();
		}
	}

	/**
	 * 擂台玩家信息
	 */
	private void newLaiTaiInfoLayer() {
		
		// Replaces Component with the card for the user at componentIndex, centered horizontally
		// and 20 pixels below the banner. Callers must keep componentIndex in range and laBaLayer
		// non-null.
		Component = new LaiTaiInfoLayer(leiTaiUser[componentIndex],gm.getScreenWidth() >> 1, 
				y + laBaLayer.getHeight() + 20);
		LaiTaiInfoLayer laiTaiInfoLayer = (LaiTaiInfoLayer) Component;

		if(iscrops)
				laiTaiInfoLayer.setleitalist(true);
		
		laiTaiInfoLayer.ViewFightNeedRmb = ViewFightNeedRmb;
		Component.loadRes();

	}

	/***
	 * 呈现自己
	 */
	public void drawScreen(Graphics g) {
		
		// Painted back to front: counters, arrows, pill slots (skipped in corp mode), the
		// sub-screen, banner, pill text and keys, then the modals, the timer, and the prompt last
		// so it lands on top.
		if (goldImageNum != null)
			goldImageNum.drawScreen(g);
		if (CoinImageNum != null)
			CoinImageNum.drawScreen(g);
		if (dirBottom != null) {
			for (int i = 0; i < dirBottom.length; i++) {
				if (dirBottom[i] != null)
					dirBottom[i].drawScreen(g);
			}
		}
		if(!iscrops){
			if (pillImg_bk != null && pillImg_bk.length > 0) {
				for (int i = 0; i < pillImg_bk.length; i++) {
					if (pillImg_bk[i] != null)
						pillImg_bk[i].drawScreen(g);
				}
			}
			if (pill != null && pill.length > 0) {
				for (int i = 0; i < pill.length; i++) {
					if (pill[i] != null)
						pill[i].drawScreen(g);
				}
			}
			
		}
	
		
		if (Component != null) 
				Component.drawScreen(g);
		if (laBaLayer != null)
			laBaLayer.drawScreen(g);
		if(iskeydown){
			drawMarkBHint(g);
		}
		if (bottomBar != null)
			bottomBar.drawScreen(g);
		if (limitLayer != null)
			limitLayer.drawScreen(g);
		if (hintLayer != null)
			hintLayer.drawScreen(g);
		if (timeBottom != null) {
			timeBottom.drawScreen(g);
			// Example: with font height 16, a 10-pixel icon and timeX 182, the icon goes at x 169
			// and y - 13, centered in the header band.
			if (timeImg != null)
				g.drawImage(
						timeImg,
						timeX - timeImg.getWidth() - 3,
						(y - gm.getFontHeight())
								+ (gm.getFontHeight() - timeImg.getHeight())
								/ 2, 0);
		}
		if (promptLayer != null)
			promptLayer.drawScreen(g);

	}

	

	/**
	 * Meaningful after refresh has returned -103.
	 */
	public AttackStat getAttackStat() {
		return attackStat;
	}

	/**
	 * Returns null when no user list has arrived or componentIndex is out of range.
	 */
	public LeiTaiUser getLeiTaiUser() {
		if (leiTaiUser != null && leiTaiUser.length > componentIndex)
			return leiTaiUser[componentIndex];
		return null;
	}

	/**
	 * Also used as a reload after a non-fight challenge reply and when a sub-screen returns -102.
	 * It sets the bounds between header and footer, then sends the request chosen by iscrops; the
	 * widgets are built later, when refresh receives the reply.
	 */
	public void loadRes() {
		x = Position.listX;
		y = Position.upHeight;
		width = (gm.getScreenWidth() - (x * 2));
		height = (gm.getScreenHeight() - y - Position.downHeight);

		int goldCoin = MyData.getInstance().getMyUser().getGoldCoin();
		int miqCoin = MyData.getInstance().getMyUser().getMiqCoin();
		if(iscrops){
			addAction(new Action8061(MyData.getInstance().getMyUser().getUserId()));
		}else{
			// Non-corp counters come from local user data, the second at half the screen width;
			// corp counters wait for Action8061.
			goldImageNum = new ImageNum(0, goldCoin, 0, x, y - (gm.getFontHeight() >> 1));

			CoinImageNum = new ImageNum(1, miqCoin, 0, x
					+ (gm.getScreenWidth() / 2), y - (gm.getFontHeight() >> 1));
			addAction(new Action3021(MyData.getInstance().getMyUser().getUserId()));
		}
		
	}

	/**
	 * 鼠标移动时的处理
	 */
	public int pointerDragged(int x, int y) {
		// The banner takes drags while it exists; otherwise they go to Component, except a
		// FormationLayer once iszhenx is set. Always returns -1.
		if (laBaLayer != null) {
			laBaLayer.pointerDragged(x, y);
		}
		else if (Component != null) {

		if(iszhenx && Component instanceof FormationLayer){
			
		}else{
			Component.pointerDragged(x, y);
		}
		
		}
		return -1;
	}

	/**
	 * Modals take the press exclusively, in the order prompt, hint, limit. Otherwise every widget
	 * sees it, and a press the banner holds focus for stops before Component and the keys.
	 */
	public int pointerPressed(int x, int y) {

		if (promptLayer != null) {
			promptLayer.pointerPressed(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else if (limitLayer != null) {
			limitLayer.pointerPressed(x, y);
		} else {
			if (timeBottom != null)
				timeBottom.pointerPressed(x, y);

			if (dirBottom != null) {
				for (int i = 0; i < dirBottom.length; i++) {
					if (dirBottom[i] != null)
						dirBottom[i].pointerPressed(x, y);
				}
			}
			if (pill != null) {
				for (int i = 0; i < pill.length; i++) {
					if (pill[i] != null)
						pill[i].pointerPressed(x, y);
				}
			}
			if (pillImg_bk != null) {
				for (int i = 0; i < pillImg_bk.length; i++) {
					if (pillImg_bk[i] != null)
						pillImg_bk[i].pointerPressed(x, y);
				}
			}
			
			if (laBaLayer != null) {
				laBaLayer.pointerPressed(x, y);
				if (laBaLayer.checkComponentFocus(x, y))
					return -1;
			}
			
			if (Component != null) 
				Component.pointerPressed(x, y);

			if (bottomBar != null)
				bottomBar.pointerPressed(x, y);
		}
	

		return -1;
	}

	public int pointerReleased(int x, int y) {

		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else if (limitLayer != null) {
			limitLayer.pointerReleased(x, y);
		} else {
			if (timeBottom != null)
				timeBottom.pointerReleased(x, y);

			if (dirBottom != null) {
				for (int i = 0; i < dirBottom.length; i++) {
					if (dirBottom[i] != null)
						dirBottom[i].pointerReleased(x, y);
				}
			}
			// Any release while pill buttons exist clears iskeydown, so the effect text shown by
			// refresh lasts only until the next release.
			if (pill != null) {
				for (int i = 0; i < pill.length; i++) {
					if (pill[i] != null){
						pill[i].pointerReleased(x, y);
						iskeydown=false;
					}
				}
			}
			if (pillImg_bk != null) {
				for (int i = 0; i < pillImg_bk.length; i++) {
					if (pillImg_bk[i] != null)
						pillImg_bk[i].pointerReleased(x, y);
				}
			}

			// Same focus rule as pointerPressed: a release the banner claims returns before
			// Component and the keys see it.
			if (laBaLayer != null) {
				laBaLayer.pointerReleased(x, y);
				if (laBaLayer.checkComponentFocus(x, y))
					return -1;
			}
			
			if (Component != null)
				Component.pointerReleased(x, y);
			if (bottomBar != null)
				bottomBar.pointerReleased(x, y);
		}

		return -1;
	}

	/**
	 * 刷新自己
	 */
	public int refresh() {
		// Returns -1 to stay, -102 when the back key fires, and -103 when a fight started and
		// attackStat holds its result. The prompt is released once shown over, then limit, then
		// hint; replies and clicks are handled only while none is open.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else if (limitLayer != null) {
			doLimitLayer();
		} else if (hintLayer != null) {
			doHintLayer();
		} else {
			// doAction gives back a finished reply, if any. Replies are dispatched by type, and
			// failed ones show their error message.
			BaseAction action = doAction();

			if (action != null) {

				if (action.NoError()) {
					if (action instanceof Action3021) {
						doAction3021(action);
					} else if (action instanceof Action3205) {
						Action3205 action3205 = (Action3205) action;
						// A non-zero isFight means the challenge led to a fight. Otherwise the
						// data is reloaded and the server message shown.
						if (action3205.getIsFight() != 0) {
							attackStat = action3205.getAttackStat();
							return -103;
						}

						loadRes();// 刷新

						promptLayer = new PromptLayer(action3205.getMsg(),
								(byte) 1);

					} else if (action instanceof Action1017) {
						doAction1017(action);
					}else if(action instanceof Action8061){
						doAction3021( action );
					}else if(action instanceof Action8062){
						// A corp challenge reply always counts as a fight.
						attackStat = ((Action8062) action).getAttackStat();
						return -103;
					}else if (action instanceof Action3206) {
						doAction3206(action);
					} 
				} else {
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}

			}

			// Arrows page through users with wraparound. With 3 users, left from 0 gives -1 and
			// then 2; right from 2 gives 3 and then 0. Each step rebuilds the info card.
			if (dirBottom != null) {
				if (dirBottom[0] != null && dirBottom[0].isClick()) {
					dirBottom[0].setClick(false);
					componentIndex--;
					componentIndex = componentIndex < 0 ? leiTaiUser.length -1 : componentIndex;
					newLaiTaiInfoLayer();
				}
				if (dirBottom[1] != null && dirBottom[1].isClick()) {
					dirBottom[1].setClick(false);
					componentIndex++;
					componentIndex = componentIndex > leiTaiUser.length -1 ? 0 : componentIndex;
					newLaiTaiInfoLayer();
				}
			}

			if (Component!=null) {
			int responseValue = Component.refresh();
				// A -102 from these sub-screens means they closed. loadRes re-requests data so
				// that doAction3021 rebuilds the main view.
				if(responseValue == -102){
					if (Component instanceof PointGeneralsLayer) {
						loadRes();
					}else if(Component instanceof Layer18 || Component instanceof Layer19){
						loadRes();
						iskeydown=false;
					}else if (Component instanceof FormationLayer) {
						loadRes();
					}
				}
					// Code 10 from the info card asks for the shown user's formation, answered by
					// Action3206.
					if ((Component instanceof LaiTaiInfoLayer)
					&& responseValue == 10) {
					addAction(new Action3206(leiTaiUser[componentIndex].getLeiTaiId()));
                	 
				}
				
				// -103 is treated as the info card's challenge request. The card's copy of the
				// user replaces the list entry, and the stored LeiTai info for its id picks the
				// currency prompt.
				if(responseValue == -103)
				{
					LaiTaiInfoLayer laiTaiInfoLayer = (LaiTaiInfoLayer) Component;
					 if(leiTaiUser!=null && leiTaiUser.length>componentIndex)
					 {
						 leiTaiUser[componentIndex] = laiTaiInfoLayer.getLeiTaiUser();
						 LeiTaiInfo leiInfo =null;
						 CorpLeiSaiInfo  corpleiInfo = null ;
						 if(iscrops)
							 corpleiInfo = HandleRmsData.getInstance().creathcorpleiTaiInfoToLeiTaiId(leiTaiUser[componentIndex].getLeiTaiId());
						 else
							 leiInfo = HandleRmsData.getInstance().creathLeiTaiInfoToLeiTaiId(leiTaiUser[componentIndex].getLeiTaiId());
						 if(leiInfo!=null ){
							
							 // Each positive currency adds its amount as an option. Both positive
							 // gives a LimitLayer with ids 1 for JinBi and 2 for MiBi. Otherwise a
							 // type 20 hint names the price, for example JinBi 100 shows 100
							 // followed by name_coin. With neither positive the hint still opens,
							 // and confirming sends code 0.
							 Vector vector = new Vector();
							 if(leiInfo.getJinBi()>0)
							 vector.addElement("" + leiInfo.getJinBi());
							 if(leiInfo.getMiBi()>0)
							 vector.addElement("" + leiInfo.getMiBi());
							
			
							 if (vector.size() > 1) {
	
								LimitInfo[] tempLimitInfos = new LimitInfo[vector.size()];
								for (int i = 0; i < tempLimitInfos.length; i++) {
									tempLimitInfos[i] = new LimitInfo();
									tempLimitInfos[i].setLimitName(vector.elementAt(i).toString());
									tempLimitInfos[i].setLimitID((short) (i + 1));
								}
	
								limitLayer = new LimitLayer(
										tempLimitInfos,
										MyString.getInstance().text98
												+ MyString.getInstance().text99, true);
								limitLayer.loadRes();
								limitLayer.setSaveObject(leiInfo);}
							 else{	
							String salary = "";
							if(leiInfo.getJinBi() > 0)
								salary = leiInfo.getJinBi() + MyString.getInstance().name_coin;
							else if(leiInfo.getMiBi() > 0)
								salary = leiInfo.getMiBi() + MyString.getInstance().name_miqCoin;
							
							String text = Constant.replace(
									MyString.getInstance().text96
											+ MyString.getInstance().text99,
									"%%", salary);
							hintLayer = new HintLayer(text,
									MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
							hintLayer.setSaveObject(leiInfo);
							hintLayer.setType((byte) 20);
							 }
							 
							 }

							 // Same prompt building for corp mode. Only one of leiInfo and
							 // corpleiInfo is looked up, as chosen by iscrops.
							 if(corpleiInfo!=null ){
									
								 Vector vector = new Vector();
								 if(corpleiInfo.getJinBi()>0)
								 vector.addElement("" + corpleiInfo.getJinBi());
								 if(corpleiInfo.getMiBi()>0)
								 vector.addElement("" + corpleiInfo.getMiBi());
								 
								 if (vector.size() > 1) {
		
									LimitInfo[] tempLimitInfos = new LimitInfo[vector.size()];
									for (int i = 0; i < tempLimitInfos.length; i++) {
										tempLimitInfos[i] = new LimitInfo();
										tempLimitInfos[i].setLimitName(vector.elementAt(i).toString());
										tempLimitInfos[i].setLimitID((short) (i + 1));
									}
		
									limitLayer = new LimitLayer(
											tempLimitInfos,
											MyString.getInstance().text98
													+ MyString.getInstance().text99, true);
									limitLayer.loadRes();
									limitLayer.setSaveObject(corpleiInfo);
								 }
								 else
								 {
									String salary = "";
									if(corpleiInfo.getJinBi() > 0)
										salary = corpleiInfo.getJinBi() + MyString.getInstance().name_coin;
									else if(corpleiInfo.getMiBi() > 0)
										salary = corpleiInfo.getMiBi() + MyString.getInstance().name_miqCoin;
								String text = Constant.replace(
										MyString.getInstance().text96
												+ MyString.getInstance().text99,
										"%%", salary);
								hintLayer = new HintLayer(text,
										MyString.getInstance().bottom_ok);
								hintLayer.loadRes();
								hintLayer.setSaveObject(corpleiInfo);
								hintLayer.setType((byte) 20);
									 } 
								 
								 }
					 }
				}
			}

			if (laBaLayer != null)
				laBaLayer.refresh();

			// Tapping the timer icon or text asks the server for the clearing price. The timer is
			// dropped once its time reaches 0.
			if (timeBottom != null) {
				timeBottom.refresh();
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
					newAction1017(timeBottom.getColdInfo(), (byte) 1);

				}

				if (timeBottom.getTime() == 0) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}
			if(!iscrops){
				if (pill != null) {
					for (int i = 0; i < pill.length; i++) {
						// A pill click shows its effect text on a translucent strip sized to the
						// text width and the font height; a later click moves index.
						if (pill[i] != null && pill[i].isClick()) {
							pill[i].setClick(false);
							iskeydown=true;
							index=i;
							alphaImg = ImageUtil.createAlphaImage(0,
									gm.getGameFont().stringWidth(EffectDesc[i]), gm.getFontHeight(),
									100);
						}
					}
					}
								
					// A slot with no pill opens Layer19 and clears the main widgets. Returning at
					// once matters because pillImg_bk is nulled inside the loop, whose next length
					// check would then fail.
					if (pillImg_bk != null) {
											for (int i = 0; i < pillImg_bk.length; i++) {
												if (pill[i] == null &&pillImg_bk[i] != null && pillImg_bk[i].isClick()) {
														pillImg_bk[i].setClick(false);
														Component = new Layer19();
														Component.loadRes();
														timeBottom =null;
														laBaLayer =null;
														dirBottom = null;
														bottomBar =null;
														pillImg_bk = null;
														pill = null;
														goldImageNum = null;
														CoinImageNum = null;
														return -1;
													}
												}
											}
							}	
					
			// The left key is embattle. It clears the banner, arrows and keys, then opens Layer18
			// when CanEmbattle is 1, else PointGeneralsLayer. When that screen returns -102,
			// refresh reloads the data.
			if (bottomBar != null) {
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					laBaLayer =null;
					dirBottom = null;
					bottomBar =null;
					if (CanEmbattle == 1) {
						Component = new Layer18();
						((Layer18) Component).check = 1;
						Component.loadRes();
						pillImg_bk = null;
						pill = null;
				
					}

					else {
						int _x = Constant.getWidth(getScreenWidth(), 30);
						int _y = Position.upHeight + gm.getFontHeight();
						int tempWidth = Position.leftWidth;
						int tempHeight = Position.upHeight + (gm.getFontHeight() * 2);
						int _w = (getScreenWidth() -  (tempWidth * 2 ));
						int _h = getScreenHeight() - (Position.downHeight+ tempHeight);
						int frameLeftW = Constant.getWidth(getScreenWidth(), 15);
						int frameRightW = Constant.getWidth(getScreenWidth(), 35);
						int frameW1 = Constant.getWidth(getScreenWidth(), 110);
						int frameW2 = Constant.getWidth(getScreenWidth(), 110);
						Component = new PointGeneralsLayer(
								_x, _y, _w, _h, frameLeftW, frameRightW, frameW1, frameW2, 3, 6);
						Component.loadRes();
						pillImg_bk = null;
						pill = null;
						CoinImageNum = null;
						}
					// The timer goes too, so only the sub-screen remains tappable.
					if (timeBottom != null) {
						timeBottom.releaseRes();
						timeBottom = null;
					}
					
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					// The right key is back; the caller handles -102.
					return -102;
				}
			}
		}

		return -1;
	}

	/**
	 * Drops image references only; it does not call releaseRes on any child layer.
	 */
	public void releaseRes() {
		
		timeImg = null;
		alphaImg= null;
		if (pillImg != null) {
			for (int i = 0; i < pillImg.length; i++) {
				if (pillImg[i] != null)
					pillImg[i] = null;
			}
		}
	}

	/**
	 * Must be called before loadRes, which picks its request by this flag; newLaBaLayer and
	 * newLaiTaiInfoLayer also pass it on.
	 */
	public void setleitalist(boolean iscropsList) {
		iscrops = iscropsList;
	}
}
