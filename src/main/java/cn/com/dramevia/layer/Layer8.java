/*
 * Shows heroes that can be recruited or dismissed, with a line counting recruited heroes against
 * the maximum, and the user's gold. loadRes reads the gold into ChangeGold and queues an
 * Action1026; its reply fills heroInfo, counts heroes with isGot 1 and builds the page. Confirm
 * opens a BuyOrSaleLayer with details from createShow. Its -103 event opens a HintLayer, and the
 * hint's left key sends an Action1027 with the stored type; that reply updates isGot, gold and the
 * count. Pointer input reaches promptLayer (on release only), then hintLayer, then Component,
 * before the list.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1026;
import cn.com.telrador.Action1027;
import cn.com.telrador.Action8026;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SoldierInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer8 extends ShowBase {
	/**
	 * Lines of the recruited-count text, already wrapped to width by Tools.paiHang and drawn one
	 * per font height.
	 */
	private Vector des;

	private HeroInfo[] heroInfo;

	byte CanRecomGeneral;
	private Image goldImg;
	HandleRmsData hr;
	/**
	 * RECRUIT and RETIRE are the stat values passed to createShow and to Action1027.
	 */
	private final byte RECRUIT = 1; // 招募
	private final byte RETIRE = 2;// 解雇
	ImageNum goldImageNum;
	/**
	 * Set for the focused hero in doAction1026 and createShow, and subtracted from ChangeGold when
	 * a recruit succeeds.
	 */
	int GotPrice; // 招募他需要的价格
	PromptLayer loadIng, promptLayer;
	byte MaxGeneralNum;
	private Image curImg;
	private HintLayer hintLayer;
	User user;
	/**
	 * Set when the confirm hint opens, and read both when its left key sends Action1027 and when
	 * the reply arrives.
	 */
	private byte type; // 解雇或是招募
	/**
	 * Local copy of the user's gold, read in loadRes and written back to the user after each
	 * successful recruit.
	 */
	private int ChangeGold;

	/**
	 * Count of heroes with isGot 1; shown through changeDes and moved up or down by successful
	 * Action1027 replies.
	 */
	short GeneralNum;

	public Layer8(int minX, int minY, int width, int height, int capacity, int startIndex,
			int curFocus, int totalGoods, int direction, int cols) {
		super(minX, minY, width, height, capacity, startIndex, curFocus, totalGoods, direction,
				cols);
		hr = HandleRmsData.getInstance();
	}

	private void changeDes() {
		Vector model = new Vector();
		model.addElement(GeneralNum + "");
		model.addElement(MaxGeneralNum + "");
		// Fills the %% placeholders of prompt_General from a Vector holding the recruited count,
		// then the maximum. The text is then wrapped to the layer width.
		des = Tools.paiHang(Constant.replace(MyString.getInstance().prompt_General, "%%", model),
				width, gm.getGameFont());
	}

	private String[] createShow(byte stat) {
		HeroInfo info = null;
		if (heroInfo != null)
			info = heroInfo[componentIndex];
		if (info == null)
			return null;
		Vector model = new Vector();
		// Only RECRUIT adds a price line, so for RETIRE the list starts with the soldier count. A
		// RECRUIT view for a hero with a local record has ten lines; a RETIRE view without one has
		// five.
		switch (stat) {
		case RECRUIT:// 招募
			GotPrice = heroInfo[componentIndex].getGotPrice();
			model.addElement(MyString.getInstance().name_layerText60 + GotPrice);
			break;
		}
		model.addElement(MyString.getInstance().name_equipText9 + info.getCurSolderNum() + "/"
				+ info.getMaxSolderNum());
		model.addElement(MyString.getInstance().name_equipText10);
		model.addElement(MyString.getInstance().name_chooseText3 + info.getTong());
		model.addElement(MyString.getInstance().name_chooseText4 + info.getYong());
		model.addElement(MyString.getInstance().name_chooseText5 + info.getZhi());
		HeroInfo static_hero = hr.sreachHeroInfoToGeneralId(info.getGeneralId());
		// The soldier, level and method lines and the page label need the local record from hr.
		// Any lookup that finds nothing shows name_nil instead.
		if (static_hero != null) {
			String soldier_des = "";
			String method_des;
			String level_des;
			SoldierInfo soldier;
			MethodInfo method;
			LevelInfo level;
			soldier = hr.creachSoldierInfoToSoldierId(static_hero.getSoldierId());
			if (soldier == null)
				soldier_des = MyString.getInstance().name_nil;
			else
				soldier_des = soldier.getSoldierName() + MyString.getInstance().punctuation4
						+ soldier.getSoldierDetail() + MyString.getInstance().punctuation5;
			model.addElement(MyString.getInstance().name_chooseText6 + soldier_des);
			level = hr.creachLevelInfoToLevel(info.getBuduiLevel());
			if (level == null)
				level_des = MyString.getInstance().name_nil;
			else
				level_des = level.getLvName();
			model.addElement(MyString.getInstance().name_equipText11 + level_des);
			method = hr.creachMethodInfoToMethodId(static_hero.getMethodId());
			if (method == null)
				method_des = MyString.getInstance().name_nil;
			else
				method_des = method.getMethodName() + MyString.getInstance().punctuation4
						+ method.getMethodDetail() + MyString.getInstance().punctuation5;
			model.addElement(MyString.getInstance().name_chooseText7 + method_des);

			String subject = "";
			// The last line reuses the hero's fitted label from the current page's names array.
			subject = names[componentIndex % pageSize];
			model.addElement(subject);
		}
		String[] des = new String[model.size()];
		for (int tempI = 0; tempI < des.length; tempI++) {
			des[tempI] = model.elementAt(tempI).toString();
		}
		return des;
	}

	private int doAction1026(BaseAction action) {
		Action1026 action1026 = (Action1026) action;
		heroInfo = action1026.getHeroInfo();
		CanRecomGeneral = action1026.getCanRecomGeneral();
		short mGeneralNum = action1026.getGeneralNum();

		// Only the first mGeneralNum entries are scanned, and each one with isGot 1 adds one to
		// GeneralNum.
		for (int i = 0; i < mGeneralNum; i++) { // 统计已经招募的
			if (heroInfo[i].getIsGot() == 1) {
				GeneralNum++;
			}
		}
		MaxGeneralNum = action1026.getMaxGeneralNum();
		changeDes(); // 改变关于个数描述
		if (heroInfo != null && heroInfo.length > 0) {
			// At guide step 6, focus moves to the second hero and type is preset to RECRUIT.
			if (MyData.getInstance().getMyUser().getNoviceGuideId() == 6) {
				componentIndex = 1;
				type = RECRUIT;
			}
			GotPrice = heroInfo[componentIndex].getGotPrice();
			loadBottomBar(heroInfo[componentIndex]);
			loadGoods();
		}
		short step = MyData.getInstance().getMyUser().getNoviceGuideId();
		// Returns 6 only when the guide id is 6, otherwise -1.
		return step == 6 ? 6 : -1;
	}

	private int doAction1027(BaseAction action) {
		Action1027 action1027 = (Action1027) action;
		byte eStat = action1027.getEStat();
		// The server message is shown whatever eStat is; the hero and gold changes below happen
		// only when eStat is 0.
		promptLayer = new PromptLayer(action1027.getEMessage(), (byte) 1);
		if (eStat == 0) {
			switch (type) {
			case RECRUIT:
				heroInfo[componentIndex].setIsGot((byte) 1);
				// For example, gold 500 and a price of 120 leave 380, which is written to the user
				// and to the gold display.
				ChangeGold -= GotPrice;
				MyData.getInstance().getMyUser().setGoldCoin(ChangeGold);
				goldImageNum.setNum(ChangeGold);
				GeneralNum++;
				changeDes(); // 改变关于个数描述
				Component = null;
				// While the guide id is not -1, the detail view is reopened for the same hero,
				// which now shows the RETIRE view.
				if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1)
					newComponent();
				break;
			case RETIRE:
				heroInfo[componentIndex].setIsGot((byte) 0);
				GeneralNum--;
				changeDes(); // 改变关于个数描述
				Component = null;
				// In the guide, a dismiss returns -102 at once and skips the bottom bar rebuild
				// below.
				if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1)
					return -102;
				break;
			}
			// Rebuilds the bottom bar so its first label matches the hero's new isGot state.
			loadBottomBar(heroInfo[componentIndex]);
			short curStepId = MyData.getInstance().getMyUser().getNoviceGuideId();
			if (curStepId == 6)
				return 6;
		}
		return -1;
	}

	private void loadBottomBar(HeroInfo info) {
		// Recruited heroes get the bottom_down label and others get bottom_enlist; bbl is created
		// only once and kept across rebuilds.
		if (info.getIsGot() == 1)
			bottomBar = new BottomBar(MyString.getInstance().bottom_down,
					MyString.getInstance().bottom_back);
		else
			bottomBar = new BottomBar(MyString.getInstance().bottom_enlist,
					MyString.getInstance().bottom_back);
		if (bottomBar != null && bbl == null)
			bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
	}

	private void loadGoods() {
		if (heroInfo == null)
			return;
		int heroLen = heroInfo.length;
		if (heroLen <= 0)
			return;
		addItmeRect(heroLen);
		images = new Image[pageSize];
		names = new String[pageSize];
		int page = componentIndex / pageSize;
		// Builds only the page containing componentIndex, one slot per i % pageSize, as the hero
		// list in Layer7 does.
		for (int i = page * pageSize; i < heroLen && i < (page + 1) * pageSize; i++) {
			HeroInfo static_hero = hr.sreachHeroInfoToGeneralId(heroInfo[i].getGeneralId());
			if (static_hero == null)
				continue;
			int index = i % pageSize;
			images[index] = CreateImage.newImage("/" + static_hero.getHeadId() + ".png");
			names[index] = static_hero.getGeneralName() + MyString.getInstance().levelStr
					+ heroInfo[i].getCurLevel();
			names[index] = tools.Tools.checkShowString(names[index], imgW, gm.getGameFont());
		}
	}

	private void newAction1026() {
		loadIng = new PromptLayer();
		addAction(new Action1026());
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		g.setColor(0x000000);
		if (des != null)
			for (int i = 0; i < des.size(); i++) {
				// Each wrapped line is centred horizontally, starting at Position.upHeight and
				// moving down one font height per line.
				g.drawString(des.elementAt(i).toString(), getScreenWidth() >> 1, Position.upHeight
						+ gm.getFontHeight() * i, Graphics.TOP | Graphics.HCENTER);
			}
		if (heroInfo != null && heroInfo.length > 0 && images != null) {
			int page = componentIndex / pageSize;
			for (int i = page * pageSize; i < heroInfo.length && i < (page + 1) * pageSize; i++) {
				// curImg marks the entries whose isGot is 1.
				drawCommon(g, i, page, heroInfo[i].getIsGot() == 1, curImg, (byte) 3);
			}
		}

		drawBottomBar(g);
		drawBottomBarLayer(g);
		// Overlays are drawn after the list and bars in this order, so the loading prompt ends up
		// on top of everything.
		if (Component != null)
			Component.drawScreen(g);
		if (hintLayer != null)
			hintLayer.drawScreen(g);
		if (promptLayer != null)
			promptLayer.drawScreen(g);
		if (goldImageNum != null) {
			goldImageNum.drawScreen(g);
		}
		if (loadIng != null)
			loadIng.drawScreen(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();
		newAction1026();
		user = MyData.getInstance().getMyUser();
		if (goldImg == null) {
			goldImg = CreateImage.newImage("/moneymark.png");
		}
		ChangeGold = MyData.getInstance().getMyUser().getGoldCoin();
		// The gold display starts at ChangeGold and sits half a font height above
		// Position.upHeight.
		goldImageNum = new ImageNum(0, ChangeGold, 0, x, Position.upHeight - (gm.getFontHeight() >> 1));
		if (curImg == null)
			curImg = CreateImage.newImage("/task_3.png");
		// Until the list arrives, the bottom bar has only the back label.
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
	}

	public void newAction1027(byte stat) {
		// 招募或解雇.
		addAction(new Action1027(stat, heroInfo[componentIndex].getGeneralId()));
	}

	public void newAction8026() {
		addAction(new Action8026(heroInfo[componentIndex].getGeneralId()));
	}

	public void newComponent() {
		// Recruited heroes open the RETIRE view. In the guide it offers only back; otherwise a
		// non-empty getCorpGuid adds bottom_Recommend between the two labels.
		if (heroInfo[componentIndex].getIsGot() == 1) {
			Component = new BuyOrSaleLayer(createShow(RETIRE), (byte) 1,
					images[componentIndex % pageSize]);
			BuyOrSaleLayer layer = (BuyOrSaleLayer) Component;
			if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1) {
				layer.loadBottomBar(null, MyString.getInstance().bottom_back);
				return;
			}
			if (!user.getCorpGuid().equals(""))
				layer.loadBottomBar(MyString.getInstance().bottom_down,
						MyString.getInstance().bottom_Recommend, MyString.getInstance().bottom_back);
			else
				layer.loadBottomBar(MyString.getInstance().bottom_down,
						MyString.getInstance().bottom_back);
		} else {
			// Uses the focused hero's page image, so images must hold the page containing
			// componentIndex.
			Component = new BuyOrSaleLayer(createShow(RECRUIT), (byte) 1,
					images[componentIndex % pageSize]);
			((BuyOrSaleLayer) Component).loadBottomBar(MyString.getInstance().bottom_enlist,
					MyString.getInstance().bottom_back);
		}
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (hintLayer != null)
			hintLayer.pointerPressed(x, y);
		else if (Component != null)
			Component.pointerPressed(x, y);
		else
			super.pointerPressed(x, y);
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		// A release goes first to promptLayer, which pointerPressed skips.
		if (promptLayer != null)
			promptLayer.pointerReleased(x, y);
		else if (hintLayer != null)
			hintLayer.pointerReleased(x, y);
		else if (Component != null)
			Component.pointerReleased(x, y);
		else
			super.pointerReleased(x, y);
		return -1;
	}

	@Override
	public int refresh() {
		// While promptLayer is showing, nothing else is polled; it is released once isShowOver
		// reports true.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			// 加载提示中动画
			if (loadIng != null)
				loadIng.isShowOver();
			BaseAction action = doAction();
			if (action != null) {
				loadIng = null;
				// A failed reply of any type shows its error message in promptLayer.
				if (action.NoError()) {
					if (action instanceof Action1026)
						return doAction1026(action);
					if (action instanceof Action1027)
						return doAction1027(action);
					if (action instanceof Action8026) {
						Action8026 action8026 = (Action8026) action;
						promptLayer = new PromptLayer(action8026.getMessage(), (byte) 1);
					}
				} else
					promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
			}
			if (hintLayer != null) {
				hintLayer.refresh();
				// The right key dismisses the hint; the left key sends Action1027 with the type
				// chosen when the hint opened.
				if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyLeft()) {
					newAction1027(type);
					hintLayer.setKeyLeft(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}
			} else if (Component != null) {
				if (Component instanceof BuyOrSaleLayer) {
					BuyOrSaleLayer layer = (BuyOrSaleLayer) Component;
					if (layer != null) {
						int event = layer.refresh();
						if (event == -103) {
							String subject = "";
							// The hint text puts the hero's page label into prompt_discard or
							// prompt_recruit, depending on isGot, and type records which one was
							// chosen.
							subject = names[componentIndex % pageSize];
							if (heroInfo[componentIndex].getIsGot() == 1) {
								subject = Constant.replace(MyString.getInstance().prompt_discard,
										"%%", subject);
								hintLayer = new HintLayer(subject,
										MyString.getInstance().bottom_ok);
								type = RETIRE;
							} else {
								subject = Constant.replace(
										MyString.getInstance().prompt_recruit, "%%", subject);
								hintLayer = new HintLayer(subject,
										MyString.getInstance().bottom_ok);
								type = RECRUIT;
							}
							if (hintLayer != null)
								hintLayer.loadRes();

						} else if (event == -102) {
							short curStepId = MyData.getInstance().getMyUser().getNoviceGuideId();
							// In the guide, -102 is passed up with the detail view still open.
							// Otherwise the view closes and the bottom bar is rebuilt.
							if (curStepId != -1)
								return event;
							loadBottomBar(heroInfo[componentIndex]);
							Component = null;
						} else if (event == -101) {
							newAction8026();
						}
					}
				}
			} else {
				if (heroInfo != null) {
					keyRefresh(heroInfo.length);
					// When isKey reports a key, the bottom bar is chosen again for the newly
					// focused hero.
					if (isKey())
						loadBottomBar(heroInfo[componentIndex]);
					if (pIsChange) {
						loadGoods();
						pIsChange = false;
					} else if (key.keyFireShort == 1 || key.keyConfirmShort == 1)
						newComponent();
				}
				// Cancel returns -102 only when no overlay is open.
				if (key.keyCancelShort == 1)
					return -102;
			}
		}

		return -1;
	}

	@Override
	public void releaseRes() {
		heroInfo = null;
		des = null;
		hr = null;
		Component = null;
		goldImg = null;
		curImg = null;
		promptLayer = null;
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

}
