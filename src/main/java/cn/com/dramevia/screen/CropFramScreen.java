/*
 * Shows a paged grid of farm plots as sprites on a scrolling map, with up to sixteen plots per
 * page. init loads the map and header and requests the farm list with Action8050. refreshAction
 * routes each server reply to a handler. doAction8050 merges the list with locally stored farm
 * data, places each plot on the map, builds the page buttons and creates the sprites for the
 * current page. Tapping a plot opens a FramLayer; its keys come back through refreshComponet to
 * send a capture, a harvest or a reload request.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action8050;
import cn.com.telrador.Action8051;
import cn.com.telrador.Action8052;
import cn.com.telrador.Action8057;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.FramLayer;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.QuZhanLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CropFramScreen extends ScreenBase {
	// 页面方块实体
	SpriteBuild[] landSprite;
	// 地图缩小比例
	int mapratio;
	/**
	 * UP and DOWN tag the previous-page and next-page buttons so refreshItem can tell them apart.
	 */
	private byte UP = 1;
	private byte DOWN = 2;
	int pageSize = 16;
	BottomBase[] bottomBase;
	// 页码数显示图片
	Image pageIndexImg;
	int bottomH;
	int pageImgY;
	boolean isflush = false;
	/**
	 * Slot of the plot whose FramLayer was opened last, used to reopen it after a reload.
	 */
	int index = 0;
	private int pageIndex;
	CropsFramInfo[] framInfo;

	/**
	 * The argument becomes the starting page index.
	 */
	public CropFramScreen(int type) {
		pageIndex = type;
	}

	private void doAction8051(BaseAction action) {
		Action8051 actionInfo = (Action8051) action;
		baseComponent = new PromptLayer(actionInfo.getMessage(),
				(byte) 1);
	}

	private void doAction8052(BaseAction action) {
		CropsFramInfo cropsFramInfo = ((Action8052) action).getCropsFramInfo();
		baseComponent = new QuZhanLayer(cropsFramInfo);
		((QuZhanLayer) baseComponent)
				.loadRes();
	}

	private void doAction8057(BaseAction action) {
		Action8057 actionInfo = (Action8057) action;
		baseComponent = new PromptLayer(actionInfo.getMessage(),
				(byte) 1);
		// A zero status reloads the farm list so the plots reflect the change.
		if (actionInfo.getEstat() == 0) {
			newAction8050();
		}
	}

	private void doFramlayer(int keyCode) {
		FramLayer framlayer = (FramLayer) baseComponent;

		// -102 closes the layer without sending anything.
		if (keyCode == -102) {
			baseComponent.releaseRes();
			baseComponent = null;
		} else if (keyCode == FramLayer.Capture) {
			// 占领农场
			newAction8057();
		} else if (keyCode == FramLayer.Harvest) {
			// Harvest depends on the global fight status: 1 sends Action8051 for this farm, 2
			// sends Action8052, and any other value does nothing.
			if (MyData.getInstance().getFarmWarFightStatus() == 1) {
				newAction8051(framlayer.getCropsFramInfo().getFarmId());
			} else if (MyData.getInstance().getFarmWarFightStatus() == 2) {
				addAction(new Action8052());
			}
		} else if (keyCode == FramLayer.clearcold) {
			// isflush makes doAction8050 reopen this layer once the reloaded list arrives.
			isflush = true;
			newAction8050();
		}
	}

	private void newAction8050() {
		addAction(new Action8050());
	}

	private void newAction8051(short farmId) {
		addAction(new Action8051(farmId));
	}

	private void newAction8057() {
		addAction(new Action8057());
	}

	// 创建方块实例
	private void newLandSprite(CropsFramInfo[] framInfo) {
		landSprite = new SpriteBuild[pageSize];
		// Fills only the slots of the current page. For example, with 40 farms page 2 covers
		// indexes 32 to 47, so slots 8 to 15 stay null.
		for (int i = pageIndex * pageSize; i < (pageIndex + 1) * pageSize; i++) {
			if (i < framInfo.length) {
				landSprite[i % pageSize] = new SpriteBuild(framInfo[i]);
				landSprite[i % pageSize].loadRes();
			}
		}
		// 设置底部按钮是否可以点击
		if (bottomBase != null) {
			// Button states are only set when the buttons exist. updata creates them only when
			// there are more than pageSize farms, so page 0 is never also the last page here.
			if (pageIndex == 0) {
				if (bottomBase[0] != null) {
					bottomBase[0].ReveresRGB(true);
				}
				if (bottomBase[1] != null) {
					bottomBase[1].ReveresRGB(false);
				}
			} else if (pageIndex == (framInfo.length - 1) / pageSize) {
				// 当pageIndex是最后一页的时候
				if (bottomBase[0] != null) {
					bottomBase[0].ReveresRGB(false);
				}
				if (bottomBase[1] != null) {
					bottomBase[1].ReveresRGB(true);
				}
			} else {
				if (bottomBase[0] != null) {
					bottomBase[0].ReveresRGB(false);
				}
				if (bottomBase[1] != null) {
					bottomBase[1].ReveresRGB(false);
				}
			}
		}
	}

	private void releaseComponent() {
		baseComponent.releaseRes();
		baseComponent = null;
	}

	private void updata() {
		if (framInfo != null) {
			int[][] Sitepoint = new int[][] { { 644, 323 }, { 534, 400 },
					{ 427, 474 }, { 873, 330 }, { 761, 405 }, { 652, 480 },
					{ 543, 555 }, { 433, 632 }, { 988, 408 }, { 878, 485 },
					{ 770, 560 }, { 660, 635 }, { 550, 710 }, { 996, 565 },
					{ 887, 641 }, { 777, 715 } };
			// The slot comes from rowNO modulo pageSize, not from the list position. With mapratio
			// 50, slot 0 at (644, 323) lands at (322, 161), with integer division truncating.
			for (int i = 0; i < framInfo.length; i++) {
				if (framInfo[i] != null) {
					int index = framInfo[i].getRowNO() % pageSize;
					if (index >= 0 && index < Sitepoint.length) {
						int posX = Sitepoint[index][0] * mapratio / 100;
						int posY = Sitepoint[index][1] * mapratio / 100;
						framInfo[i].setPosX((short) posX);
						framInfo[i].setPosY((short) posY);
					}
				}
			}
			Image blank = CreateImage.newCommandImage("/menu_2001_1.png");
			// The button height is taken as one third of the button image's height.
			bottomH = blank.getHeight() / 3;
			// 页数码图片
			pageIndexImg = CreateImage.newCommandImage("/menu_2001_2.png");

			// Page buttons appear only when the farms overflow one page, for example 17 or more.
			if (framInfo.length > pageSize) {
				// Places the page-number image vertically centred in a button row whose top is 10
				// px plus one button height above the screen bottom.
				pageImgY = gm.getScreenHeight() - 10 - bottomH
						+ (bottomH - pageIndexImg.getHeight()) / 2;
				bottomBase = new BottomBase[2];
				// The arithmetic leaves a 10 px gap between this button's right edge and the left
				// edge of the page-number image, which drawItem centres at screen centre plus 20.
				bottomBase[0] = new BottomBase(blank,
						MyString.getInstance().bottom4,
						(gm.getScreenWidth() >> 1) - blank.getWidth() + 10
								- pageIndexImg.getWidth() / 2,
						gm.getScreenHeight() - 10 - bottomH, 3,
						blank.getWidth() / 10, 0);
				bottomBase[0].setBottomType(UP);
				bottomBase[0].setIsBottom(true);
				// 翻转图片
				Image newBlank = Image.createImage(blank, 0, 0,
						blank.getWidth(), blank.getHeight(),
						1);
				bottomBase[1] = new BottomBase(newBlank,
						MyString.getInstance().bottom5,
						(gm.getScreenWidth() >> 1) + 30
								+ pageIndexImg.getWidth() / 2,
						gm.getScreenHeight() - 10 - bottomH, 3,
						-newBlank.getWidth() / 10, 0);
				bottomBase[1].setBottomType(DOWN);
				bottomBase[1].setIsBottom(true);
			}

			// Called again after the buttons exist so their enabled state matches the current
			// page.
			newLandSprite(framInfo);
		}
	}

	@Override
	protected void Pressed(int x, int y) {
		// 判断方块实体按钮是不是被点击
		if (landSprite != null) {
			// 需要i越大优先级越高(z-order)
			for (int i = landSprite.length - 1; i >= 0; i--) {
				if (landSprite[i] != null) {
					landSprite[i]
							.pointerPressed(x + excursionX, y + excursionY);
					if (landSprite[i].getOldImg() != null) {
						break;
					}
				}
			}
		}
		// 底部上下页按钮
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerPressed(x, y);
				}
			}
		}
	}

	@Override
	protected void Released(int x, int y) {
		// 底部上下页按钮
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(x, y);
					// Stops at the first button that reports a click or a touch release.
					if (bottomBase[i].isClick()
							|| bottomBase[i].checkTouchReleased(x, y)) {
						break;
					}
				}
			}
		}
	}

	public void doAction8050(BaseAction action) {
		framInfo = ((Action8050) action).getCropsFramInfo();
		if (framInfo != null) {
			CropsFramInfo[] info = HandleRmsData.getInstance()
					.getCropsFramInfo();
			// Copies locally stored fields onto each server entry with the same farmId, taking
			// only the first match. rowNO must be copied before updata, because it decides plot
			// placement.
			for (int i = 0; i < framInfo.length; i++) {
				for (int j = 0; j < info.length; j++) {
					if (info[j] != null
							&& framInfo[i].getFarmId() == info[j].getFarmId()) {
						framInfo[i].setRowNO(info[j].getRowNO());
						framInfo[i].setFieldHeadId(info[j].getFieldHeadId());
						framInfo[i].setFarmLevel(info[j].getFarmLevel());
						framInfo[i].setFarmName(info[j].getFarmName());
						framInfo[i].setBasicIncome(info[j].getBasicIncome());
						framInfo[i].setNameIndex(info[j].getNameIndex());
						framInfo[i].setFarmHeadId(info[j].getFarmHeadId());
						break;
					}
				}
			}
			newLandSprite(framInfo);
		}
		// Runs after the first newLandSprite call. It rebuilds the buttons and sprites so
		// positions and button states are set.
		updata();
		if (isflush) {
			isflush = false;
			// Reopens the layer for the slot recorded in refreshItem, which now shows the reloaded
			// data.
			baseComponent = new FramLayer(landSprite[index].getFramInfo());
			((FramLayer) baseComponent)
					.loadRes();
		}

	}

	@Override
	protected void drawItem(Graphics g) {
		if (landSprite != null) {
			int i;
			// Four separate passes keep the layers in order: every tile first, then all text, then
			// flags, then effects, so no tile covers a neighbour's overlay.
			for (i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawScreen(g, excursionX, excursionY);

				}
			}
			// 画方块上面的文字
			for (i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawStr(g, excursionX, excursionY);

				}
			}
			// 画占位、产量、人miao
			for (i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawFlag(g, excursionX, excursionY);

				}
			}
			// 画方块上面的特效
			for (i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawPlay(g, excursionX, excursionY);
				}
			}
		}

		if (bottomBase != null) {
			if (pageIndexImg != null) {
				g.drawImage(pageIndexImg, (gm.getScreenWidth() >> 1) + 20,
						pageImgY, Graphics.HCENTER | Graphics.TOP);
				g.setColor(0x000000);
				// Shows a 1-based page number, vertically centred on the page image.
				g.drawString("" + (pageIndex + 1),
						(gm.getScreenWidth() >> 1) + 20, pageImgY
								+ (pageIndexImg.getHeight() - gm.getFontHeight())
								/ 2, Graphics.HCENTER | Graphics.TOP);
			}
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
	}

	@Override
	protected void init() {
		map = new Map((byte) 5, "ground_1001_6");
		map.loadRes();
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
		// The fixed plot coordinates in updata are laid out for a 1224-wide map. For example, a
		// 612-wide map gives 50.
		mapratio = MAPWIDTH * 100 / 1224;
		headBg = new HeadBgLayer((byte) 7, 0, 0);
		headBg.loadRes();
		newAction8050();
	}

	@Override
	public void pointerReleased(int x, int y) {
		// Plot sprites get the release after the base handling and use the same top-down priority
		// as Pressed.
		super.pointerReleased(x, y);

		// 判断方块实体按钮是不是被点击
		if (landSprite != null) {
			// 需要i越大优先级越高(z-order)
			for (int i = landSprite.length - 1; i >= 0; i--) {
				if (landSprite[i] != null) {
					landSprite[i].pointerReleased(x + excursionX, y
							+ excursionY);
					if (landSprite[i].isClick()) {
						break;
					}
				}
			}
		}
	}

	@Override
	protected void refreshAction(BaseAction action) {
		if (action instanceof Action8050) {
			doAction8050(action);
		} else if (action instanceof Action8051) {
			doAction8051(action);
		} else if (action instanceof Action8057) {
			doAction8057(action);
		} else if (action instanceof Action8052) {
			doAction8052(action);
		}

	}

	@Override
	protected void refreshComponet(int keyCode) {
		// Keys are handled only while a FramLayer is open; other layers ignore them here.
		if (baseComponent instanceof FramLayer) {
			doFramlayer(keyCode);
		}
	}

	@Override
	protected void refreshItem() {
		// 刷新方块实体按钮状态
		if (landSprite != null) {
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].refresh();
					// Clears the click flag first so the layer opens once per tap, then records
					// the slot for a later reload.
					if (landSprite[i].isClick()) {
						landSprite[i].setClick(false);
						baseComponent = new FramLayer(landSprite[i]
								.getFramInfo());
						((FramLayer) baseComponent)
								.loadRes();
						index = i;
					}
				}
			}
		}
		// 底部上下页按钮
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
						// Closes any open layer before changing page, since it may belong to a
						// plot that is no longer shown.
						if (baseComponent != null) {
							releaseComponent();
						}
						if (bottomBase[i].getBottomType() == UP) {
							// 如果是第一页。不用操作
							pageIndex = --pageIndex < 0 ? 0 : pageIndex;
						} else if (bottomBase[i].getBottomType() == DOWN) {
							// Clamped to (framInfo.length - 1) / pageSize; for example, 40 farms allow
							// pages 0, 1 and 2.
							pageIndex = ++pageIndex > (framInfo.length - 1)
									/ pageSize ? (framInfo.length - 1) / pageSize
									: pageIndex;
						}
						// The button display is restored before newLandSprite sets the enabled
						// states for the new page.
						restoreBottomR();
						newLandSprite(framInfo);
					}
				}
			}
		}
	}

	@Override
	public void releaseRes() {
		super.releaseRes();
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].releaseRes();
					bottomBase[i] = null;
				}
			}
			bottomBase = null;
		}

		if (landSprite != null) {
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].releaseRes();
					landSprite[i] = null;
				}
			}
			landSprite = null;
		}

		// framInfo is kept, so only the display objects are dropped.
		pageIndexImg = null;
	}

}
