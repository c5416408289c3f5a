/*
 * Shows one page of a formation list (fightInfo) with a bottom bar, and can open a FormationLayer
 * for the selected entry in place of the list. While Component is set, drawing, touch and refresh
 * go to it. When it returns -102, the default flags are updated, the bottom bar is rebuilt and the
 * list comes back. promptLayer takes input ahead of everything and pauses all other refresh work
 * until it finishes, and hintlayer comes next. Subclasses supply setAction for the button choices
 * that do not open a formation.
 */
package cn.com.dramevia.base;

import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.FormationLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public abstract class BuZhenBase extends ShowBase {
	protected CropsGernalInfo[] geralInfo;
	protected HeroInfo[] heroInfo;
	protected FightInfo[] fightInfo;
	/**
	 * When true, the screen works with geralInfo and position instead of heroInfo. This changes
	 * the bottom bar labels and the kind of layer loadFormation builds.
	 */
	public boolean state = false;
	public boolean isLeiTai = false;
	protected int position;
	public byte CanManageGeneral;
	protected HandleRmsData hr = HandleRmsData.getInstance();
	protected PromptLayer promptLayer;
	protected PromptLayer loadIng;
	public HintLayer hintlayer;

	public byte check = 0;// 是否显示勾选（0 不显示 1显示）

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			if (fightInfo != null && fightInfo.length > 0 && images != null) {
				// Only the page holding componentIndex is drawn. With pageSize 4 and
				// componentIndex 6, page is 1, so entries 4 to 7 are drawn, stopping early at
				// fightInfo.length.
				int page = componentIndex / pageSize;
				for (int i = pageSize * page; (i < fightInfo.length) && (i < (page + 1) * pageSize); i++) {
					drawCommon(g, i, page, fightInfo[i].getIsDefault() == 1, curImg, (byte) 3);
				}
			}
			drawBottomBar(g);
			drawBottomBarLayer(g);
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
	}

	protected abstract void setAction();

	/**
	 * Picks button labels from the selected entry. A default entry gets embattle and back. A
	 * non-default entry gets text186 and back when state is set, or embattle, default and back
	 * otherwise. componentIndex must lie inside fightInfo.
	 */
	protected void loadBottomBar() {
		if (fightInfo[componentIndex].getIsDefault() == 0) {
			if (state) {
				bottomBar = new BottomBar(MyString.getInstance().text186, MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(MyString.getInstance().bottom_embattle, MyString.getInstance().bottom_default, MyString.getInstance().bottom_back);
			}
		} else {
			bottomBar = new BottomBar(MyString.getInstance().bottom_embattle, MyString.getInstance().bottom_back);
		}
	}

	protected Image curImg;

	/**
	 * Sizes and spacings are scaled from the screen width. The layer fills the screen below twice
	 * the top margin, with Position.leftWidth trimmed from each side. The state branch builds the
	 * general-based layer and copies position and CanManageGeneral into it. The other branch
	 * builds the hero-based layer, optionally in arena sort mode. loadRes runs last, after every
	 * flag is set.
	 */
	public void loadFormation() {
		int btnW = Constant.getWidth(getScreenWidth(), 40);
		int btnH = Constant.getWidth(getScreenWidth(), 140);
		int x = Position.leftWidth;
		int y = 2 * Position.upHeight;
		int w = getScreenWidth() - 2 * x;
		int h = getScreenHeight() - y;
		int rowGaping = Constant.getWidth(getScreenWidth(), 0);
		int columnGaping = Constant.getWidth(getScreenWidth(), 0);
		int rowSpacing = Constant.getWidth(getScreenWidth(), 110);
		int columnSpacing = Constant.getWidth(getScreenWidth(), 110);
		if (state) {
			Component = new FormationLayer(position, fightInfo[componentIndex], geralInfo, btnW, btnH, w, h, rowGaping, columnGaping, rowSpacing, columnSpacing, 3, 3);
			((FormationLayer) Component).isSetCrops = true;
			((FormationLayer) Component).position = position;
			((FormationLayer) Component).CanManageGeneral = CanManageGeneral;
			((FormationLayer) Component).curzhengxin = componentIndex;
		} else {
			Component = new FormationLayer(fightInfo[componentIndex], heroInfo, btnW, btnH, w, h, rowGaping, columnGaping, rowSpacing, columnSpacing, 3, 3);
			if (isLeiTai) {
				((FormationLayer) Component).isLeiTai = true;
				((FormationLayer) Component).sort = 1;
				((FormationLayer) Component).curzhengxin = componentIndex;
			}
			if (check == 1)
				((FormationLayer) Component).check = 1;
		}
		Component.loadRes();
	}

	protected void loadGoods() {
		if (fightInfo != null) {
			int num = fightInfo.length;
			if (num > 0) {
				FightInfo fi = null;
				addItmeRect(num);
				// The arrays hold one page only and are indexed by i % pageSize, so entry 6 with
				// pageSize 4 goes in slot 2. Slots whose lookup returns null stay null.
				images = new Image[pageSize];
				names = new String[pageSize];
				int page = componentIndex / pageSize;
				for (int i = pageSize * page; (i < num) && (i < (page + 1) * pageSize); i++) {
					fi = hr.sreachFightInfoToFightId(fightInfo[i].getFightId());
					if (fi != null) {
						images[i % pageSize] = CreateImage.newImage("/" + fi.getHeadId() + ".png");
						names[i % pageSize] = fi.getFightName();
						// The looked-up name and description are written back into the list entry
						// before the display name is shortened to fit imgW in the game font, so
						// fightInfo keeps the full name.
						fightInfo[i].setFightName(names[i % pageSize]);// 设置名称
						fightInfo[i].setFightDesc(fi.getFightDesc());// 设置描述
						names[i % pageSize] = Tools.checkShowString(names[i % pageSize], imgW, gm.getGameFont());
					}
				}
			}
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		if (curImg == null) {
			curImg = CreateImage.newImage("/task_3.png");
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		if (Component != null) {
			Component.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}

		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		// A visible hint layer takes presses before the formation layer, and the list gets them
		// only when neither is present.
		if (hintlayer != null) {
			hintlayer.pointerPressed(x, y);
		} else if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		// Releases go first to promptLayer, then hintlayer, then the formation layer, and only
		// then to the list.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else if (hintlayer != null) {
			hintlayer.pointerReleased(x, y);
		} else if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		// While a prompt is shown, nothing else refreshes. The prompt is released and cleared once
		// it reports that it has finished.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			if (Component != null) {
				int result = Component.refresh();

				// -102 from the formation layer means it closed. During a novice guide the result
				// is passed up unchanged; otherwise the list is restored.
				if (result == -102) {
					if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1) { // 正在引导
						return -102;
					}
					// If the selected entry is now the default, every other entry is cleared so
					// only it stays default. If it is not the default, no flag changes.
					for (int i = 0; i < fightInfo.length; i++) {
						if (fightInfo[componentIndex].getIsDefault() == 1) {
							if (i != componentIndex) {
								fightInfo[i].setIsDefault((byte) 0);
							} else {
								fightInfo[i].setIsDefault((byte) 1);
							}
						}
					}
					loadBottomBar();
					Component = null;
				} else if (result != -1) {
					// Any other result except -1 is handed to the caller as is.
					return result;
				}
			} else if (fightInfo != null) {
				keyRefresh(fightInfo.length);
				if (isKey())// 触摸
					loadBottomBar();
				// When pIsChange is set, the visible page's images and names are reloaded and the
				// flag is cleared before keys are read.
				if (pIsChange) {
					loadGoods();
					pIsChange = false;
				} else {
					if ((key.keyFireShort == 1) || (key.keyConfirmShort == 1)) {
						// Both short-press flags are reset first so that one press triggers only
						// one action.
						key.keyFireShort = -1;
						key.keyConfirmShort = -1;
						if (bottomBar != null) {
							if (bottomBar.isKeyFire()) {
								setAction();
								bottomBar.setKeyFire(false);
							} else if (bottomBar.isKeyLeft()) {
								// With state or isLeiTai set, a default entry opens its formation
								// and a non-default one goes to setAction. In the plain case the
								// formation always opens.
								if (state) {
									if (fightInfo[componentIndex].getIsDefault() == 1) {
										loadFormation();
									} else {
										setAction();
									}
									bottomBar.setKeyLeft(false);
								} else if (isLeiTai) {
									if (fightInfo[componentIndex].getIsDefault() == 1) {
										loadFormation();
									} else {
										setAction();
									}
								} else {
									loadFormation();
								}
							} else {
								if (state) {
									if (fightInfo[componentIndex].getIsDefault() == 1) {
										loadFormation();
									} else {
										setAction();
									}
									bottomBar.setKeyLeft(false);
								} else if (isLeiTai) {
									if (fightInfo[componentIndex].getIsDefault() == 1) {
										loadFormation();
									} else {
										setAction();
									}
								} else {
									loadFormation();
								}
							}
						}
					} else if (key.keyCancelShort == 1) {
						// Cancel while no formation is open returns -102 to the caller.
						return -102;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		// Drops references to the data, layer and image. The two prompt layers release their own
		// resources before they are cleared.
		fightInfo = null;
		heroInfo = null;
		hr = null;
		Component = null;
		curImg = null;
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
	}
}
