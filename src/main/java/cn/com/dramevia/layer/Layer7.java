/*
 * Lists the player's heroes in pages and opens a HeroEquipLayer for the focused one. loadRes
 * builds the bottom bar and a loading prompt, then queues an Action1045. refresh polls doAction,
 * and a successful reply fills heroInfo and unEquipInfo and builds the current page's head images
 * and names. While Component is set, drawing, pointer input and refresh all go to it instead of
 * the list. When the equip layer reports -102 and the novice guide id is -1, the layer is released
 * and the hero list is requested again.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1045;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.HeroEquipLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer7 extends ShowBase {
	private PromptLayer loadIng;
	// 英雄信息
	private HeroInfo[] heroInfo;
	// 未装备物品信息
	private EquipInfo[] unEquipInfo;

	// 1045英雄列表
	private int doAction1045(BaseAction action) {
		Action1045 action1045 = (Action1045) action;
		heroInfo = action1045.getHeroInfo();
		loadGoods();
		unEquipInfo = action1045.getUnEquipInfo();
		short curStepId = MyData.getInstance().getMyUser().getNoviceGuideId();
		// Returns 5 only when the user's novice guide id is 5 at the moment the list arrives,
		// otherwise -1.
		return curStepId == 5 ? 5 : -1;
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
		// Only the page holding componentIndex is built. With a pageSize of 6 and componentIndex
		// 8, page is 1 and i runs 6..11, stopping at heroLen. Each hero lands in slot i % 6.
		int page = componentIndex / pageSize;
		for (int i = page * pageSize; i < heroLen && i < (page + 1) * pageSize; i++) {
			HeroInfo hero = HandleRmsData.getInstance().sreachHeroInfoToGeneralId(
					heroInfo[i].getGeneralId());
			// A hero with no local record from HandleRmsData leaves its slot null in images and
			// names.
			if (hero == null)
				continue;
			int index = i % pageSize;
			images[index] = CreateImage.newImage("/" + hero.getHeadId() + ".png");
			names[index] = hero.getGeneralName() + MyString.getInstance().levelStr
					+ heroInfo[i].getCurLevel();
			// The label, the hero name plus its level, is passed through Tools.checkShowString
			// with the cell width imgW and the game font before drawing.
			names[index] = tools.Tools.checkShowString(names[index], imgW, gm.getGameFont());
		}
	}

	private void newAction1045() {
		addAction(new Action1045());
	}

	@Override
	public void drawScreen(Graphics g) {
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			if (heroInfo != null && heroInfo.length > 0 && images != null) {
				int page = componentIndex / pageSize;
				for (int i = page * pageSize; i < heroInfo.length && i < (page + 1) * pageSize; i++) {
					drawCommon(g, null, i, page);
				}
			}
			drawBottomBar(g);
			drawBottomBarLayer(g);
		}
		if (loadIng != null)
			loadIng.drawScreen(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();
		bottomBar = new BottomBar(MyString.getInstance().bottom_equip,
				MyString.getInstance().bottom_back);
		if (bottomBar != null && bbl == null)
			bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
		loadIng = new PromptLayer();
		newAction1045();
	}

	public void newHeroEquipLayer() {
		// Needs heroInfo loaded and componentIndex inside it; refresh calls this only when
		// heroInfo is non-empty.
		Component = new HeroEquipLayer(heroInfo[componentIndex], unEquipInfo);
		Component.loadRes();
	}

	@Override
	public int pointerDragged(int x, int y) {
		if (Component != null)
			Component.pointerDragged(x, y);
		else
			super.pointerDragged(x, y);
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (Component != null)
			Component.pointerPressed(x, y);
		else
			super.pointerPressed(x, y);
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (Component != null)
			Component.pointerReleased(x, y);
		else
			super.pointerReleased(x, y);
		return -1;
	}

	@Override
	public int refresh() {
		if (loadIng != null)
			loadIng.isShowOver();
		BaseAction action = doAction();
		if (action != null) {
			// Any finished action hides the loading prompt, but only a successful Action1045 is
			// processed here.
			loadIng = null;
			if (action.NoError() && action instanceof Action1045)
				return doAction1045(action);
		}
		if (Component != null) {
			if (Component instanceof HeroEquipLayer) {
				HeroEquipLayer layer = (HeroEquipLayer) Component;
				int event = -1;
				if (layer != null)
					event = layer.refresh();
				if (event == -102) {
					short curStepId = MyData.getInstance().getMyUser().getNoviceGuideId();
					// While the guide id is not -1, the -102 is passed up and the equip layer
					// stays open. Otherwise the layer is released and the list is requested again.
					if (curStepId != -1)
						return event;
					Component.releaseRes();
					Component = null;
					newAction1045();
				} else if (event == 1001)
					return event;
			} else if (Component instanceof PromptLayer) // 提示完毕返回
			{
				boolean end = ((PromptLayer) Component).isShowOver();
				if (end) {
					Component.releaseRes();
					Component = null;
				}
			}
		} else {
			if (heroInfo != null) {
				keyRefresh(heroInfo.length);
				// When pIsChange is set, the current page's images and names are rebuilt once and
				// the flag is cleared. Otherwise a confirm or fire key opens the focused hero, or
				// a prompt when there are no heroes.
				if (pIsChange) {
					loadGoods();
					pIsChange = false;
				} else if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
					if (heroInfo.length == 0) {
						Component = new PromptLayer(MyString.getInstance().name_layerText63,
								(byte) 1);
					} else
						newHeroEquipLayer();
				}
			}
			if (key.keyCancelShort == 1)
				return -102;
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		Component = null;
		heroInfo = null;
		unEquipInfo = null;
		loadIng = null;
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
		if (prompt != null) {
			prompt.releaseRes();
			prompt = null;
		}
	}

}
