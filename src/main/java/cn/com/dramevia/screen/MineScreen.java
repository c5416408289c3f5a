/*
 * Shows the player's area as a map of mine plots, sixteen per page, and turns taps on them into
 * land windows and server requests. init loads the map and the plot list stored for the area,
 * places each plot at a spot scaled to the map width, adds page buttons when there is more than
 * one page, builds the sprites for the current page and queues an Action1042 request. Replies come
 * through refreshAction: Action1042 merges owner and timer data into lanInfo and rebuilds the
 * page, Action1051 updates one sprite, and Action3011 opens AttackScreen. Whenever pageIndex
 * changes, newLandSprite rebuilds landSprite for the new page, and releaseRes saves pageIndex to
 * MyData.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1042;
import cn.com.telrador.Action1051;
import cn.com.telrador.Action3011;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MineScreen extends ScreenBase {
	/**
	 * Sprites for the current page, indexed by list position modulo pageSize; slots past the end
	 * of the list stay null.
	 */
	SpriteBuild[] landSprite;
	private byte UP = 1;
	private byte DOWN = 2;
	/**
	 * Plots per page; newLandSprite, the page buttons and every clamp on pageIndex divide by it.
	 */
	int pageSize = 16;
	/**
	 * Zero-based page shown; set by the constructor, by the page buttons or by a 1042 reply naming
	 * the player's own plot.
	 */
	private int pageIndex = 0;
	BottomBase[] bottomBase;
	/**
	 * Full plot list for the area; replies update its entries in place.
	 */
	LandInfo[] lanInfo;
	int mapratio;
	Image pageIndexImg;
	int bottomH;
	/**
	 * Top of the page-number badge, centred vertically within the button row.
	 */
	int pageImgY;

	public MineScreen(int index) {
		screenType = 4;
		pageIndex = index;
	}

	/**
	 * For each plot received, registers its remaining occupation time with Clock under landKey
	 * plus its id, then copies owner, banner, timer and rush-harvest fields onto the lanInfo entry
	 * with the same auto id. If the player owns that entry, the page jumps to the one holding it;
	 * e.g. entry 20 gives page 20 / 16 = 1.
	 */
	private void doAction1042(BaseAction baseAction) {

		LandInfo[] landster = ((Action1042) baseAction).getLandInfo();
		// A null landSprite means init found no stored plots, so there is no lanInfo to merge
		// into.
		if (landster == null || landSprite == null)
			return;

		for (int k = 0; k < landster.length; k++) {

			if (landster[k] != null) {
				Clock.getInstance().add(cn.com.calnovan.Clock.landKey + (int) landster[k].getAutoID(),
						landster[k].getOccupedRemainTime());
			}

			for (int j = 0; j < lanInfo.length; j++) {

				if (landster[k] != null && lanInfo[j] != null
						&& landster[k].getAutoID() == lanInfo[j].getAutoID()) {

					lanInfo[j].setUserId(landster[k].getUserId());
					lanInfo[j].setNickName(landster[k].getNickName());
					lanInfo[j].setBanner(landster[k].getBanner());
					lanInfo[j].setOccupedRemainTime(landster[k].getOccupedRemainTime());
					lanInfo[j].setOccupedRemainTime(landster[k].getOccupedRemainTime());
					lanInfo[j].setRushHarvestMark(landster[k].getRushHarvestMark());
					lanInfo[j].setRushHarvestDesc(landster[k].getRushHarvestDesc());

					if (lanInfo[j].getUserId() == MyData.getInstance().getMyUser().getUserId()) {
						pageIndex = j / pageSize;
						pageIndex = pageIndex > (lanInfo.length / pageSize) ? (lanInfo.length / pageSize) : pageIndex;
					}

					// Only the first entry with a matching id is updated.
					break;
				}
			}
		}
		// Rebuilds the page so the sprites show the merged data and any page jump.
		newLandSprite(lanInfo);
	}

	/**
	 * Applies a 1051 reply to the sprite on the current page with the same id: mode 1 gives it a
	 * newly constructed LandInfo, mode 2 gives it the LandInfo from the reply, and other modes
	 * change no sprite. In every case the reply message replaces the current component as a
	 * PromptLayer.
	 */
	private void doAction1051(BaseAction baseAction) {
		Action1051 action1051 = (Action1051) baseAction;

		LandInfo landInfo = action1051.getLandInfo();
		short fieldID = action1051.getFieldID();

		byte isOccup = action1051.getISOccup();
		if (isOccup == 1) {
			if (landSprite != null) {
				LandInfo land = new LandInfo();
				for (int i = 0; i < landSprite.length; i++) {
					if (landSprite[i] != null
							&& fieldID == landSprite[i].getLandInfo().getAutoID()) {

						landSprite[i].updateLandInfo(land);
						break;
					}
				}
			}
		} else if (isOccup == 2) {

			if (landSprite != null && landInfo != null) {
				for (int i = 0; i < landSprite.length; i++) {
					if (landSprite[i] != null
							&& landInfo.getAutoID() == landSprite[i].getLandInfo().getAutoID()) {

						landSprite[i].updateLandInfo(landInfo);
						break;
					}
				}
			}

		}
		String msg = action1051.getMsg();
		baseComponent = new PromptLayer(msg, (byte)1);

	}

	private void doAction3011(BaseAction baseAction) {
		AttackStat attack = ((Action3011) baseAction).getAttackStat();
		setIntentScreen(new AttackScreen(attack));
	}

	/**
	 * Asks for the plots of the player's area; doAction1042 handles the reply.
	 */
	private void newAction1042() {
		addAction(new Action1042(MyData.getInstance().getAreaId(), (byte) 1));
	}

	/**
	 * Precondition: baseComponent is the WindowLayer of the chosen plot, so refreshComponet calls
	 * this before releasing that window.
	 */
	private void newAction3011() {
		LandInfo landInfo = ((WindowLayer) baseComponent).getLandInfo();
		addAction(new Action3011(landInfo.getAutoID(), (byte) 1));
	}

	/**
	 * Replaces landSprite with a new array for pageIndex, then sets the button highlights: the up
	 * button on page 0, the down button on the last page, neither in between.
	 */
	private void newLandSprite(LandInfo[] landInfo) {
		landSprite = new SpriteBuild[pageSize];
		// Covers indexes pageIndex*16 up to the end of that page or the list; e.g. page 1 of 20
		// plots fills slots 0 to 3 from entries 16 to 19.
		for (int i = pageIndex * pageSize; i < (pageIndex + 1) * pageSize && i < landInfo.length; i++) {
			landSprite[i % pageSize] = new SpriteBuild(landInfo[i]);
			landSprite[i % pageSize].loadRes();
			landSprite[i % pageSize].updateLandInfo(landInfo[i]);

		}
		if (bottomBase != null) {
			if (pageIndex == 0) {
				if (bottomBase[0] != null) {
					bottomBase[0].ReveresRGB(true);
				}
				if (bottomBase[1] != null) {
					bottomBase[1].ReveresRGB(false);
				}
			} else if (pageIndex == ((landInfo.length - 1) / pageSize)) {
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

	/**
	 * Offers the press to the page buttons first, then to the sprites from last to first with the
	 * map offset added, stopping at the first that reports a pressed image. Going backwards gives
	 * overlapping presses to the sprite drawn last, which lies on top.
	 */
	@Override
	protected void Pressed(int pX, int pY) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {

					bottomBase[i].pointerPressed(pX, pY);
					if (bottomBase[i].getOldImg() != null) {
						return;
					}
				}
			}
		}

		if (landSprite != null) {
			for (int i = landSprite.length - 1; i >= 0; i--) {
				if (landSprite[i] != null) {
					landSprite[i].pointerPressed(pX + excursionX, pY + excursionY);
					if (landSprite[i].getOldImg() != null) {
						return;
					}
				}
			}
		}

	}

	@Override
	protected void Released(int pX, int pY) {

	}

	/**
	 * Draws the sprites in four passes (bodies, text, flags, play marks) so every label and flag
	 * lies above all plot images. Then come the page badge with a one-based number and the
	 * buttons, both in screen coordinates without the map offset.
	 */
	@Override
	protected void drawItem(Graphics g) {
		if (landSprite != null) {
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawScreen(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawStr(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawFlag(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawPlay(g, excursionX, excursionY);
				}
			}

		}
		if (bottomBase != null) {
			if (pageIndexImg != null) {
				g.drawImage(pageIndexImg, gm.getScreenWidth() / 2 + 20, pageImgY, Graphics.TOP | Graphics.HCENTER);
				g.setColor(0x000000);
				// The number is centred in the badge: y plus (badge height minus font height) / 2.
				g.drawString("" + (pageIndex + 1), gm.getScreenWidth() / 2 + 20, pageImgY
						+ (pageIndexImg.getHeight() - gm.getFontHeight()) / 2, Graphics.TOP | Graphics.HCENTER);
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

		// Map width as a percentage of 1224; e.g. a 612-wide map gives 50, so spot {644, 323}
		// becomes {322, 161}.
		mapratio = MAPWIDTH * 100 / 1224;
		headBg = new HeadBgLayer(screenType, 0, 0);
		headBg.loadRes();

		// If no list is stored, the screen gets no sprites or buttons, but the request at the end
		// is still sent.
		lanInfo = HandleRmsData.getInstance().creathMineInfoToAreaId(
				MyData.getInstance().getAreaId());
		if (lanInfo != null) {

			// Sixteen spots on a 1224-wide reference map, chosen by row number modulo 16; e.g. row
			// 17 uses {534, 400}.
			int[][] _pos = { { 644, 323 }, { 534, 400 }, { 427, 474 },
					{ 873, 330 }, { 761, 405 }, { 652, 480 }, { 543, 555 },
					{ 433, 632 }, { 988, 408 }, { 878, 485 }, { 770, 560 },
					{ 660, 635 }, { 550, 710 }, { 996, 565 }, { 887, 641 },
					{ 777, 715 } };

			for (int i = 0; i < lanInfo.length; i++) {
				if (lanInfo[i] != null) {
					int rowNo = lanInfo[i].getRowNO() % _pos.length;
					// A negative row number gives a negative remainder, so that plot keeps the
					// coordinates it had.
					if (rowNo >= 0 && rowNo < _pos.length) {
						int _posX = _pos[rowNo][0] * mapratio / 100;
						int _posY = _pos[rowNo][1] * mapratio / 100;
						lanInfo[i].setX(_posX);
						lanInfo[i].setY(_posY);
					}
					// Plots with no nickname are labelled with text12, " Lv" and their forces
					// level.
					if (lanInfo[i].getNickName() == null || lanInfo[i].getNickName().equals("")) {
						lanInfo[i].setNickName(MyString.getInstance().text12 + " Lv"
								+ (int) lanInfo[i].getForcesLV());
					}
				}
			}
			
			// Page buttons exist only when the list spans more than one page.
			if (lanInfo.length > pageSize) {
				pageIndexImg = CreateImage.newImage("/menu_2001_2.png");
				Image bImg = CreateImage.newImage("/menu_2001_1.png");
				// Button height is taken as a third of the image height.
				bottomH = bImg.getHeight() / 3;

				pageImgY = gm.getScreenHeight() - 10 - bottomH + (bottomH - pageIndexImg.getHeight()) / 2;
				bottomBase = new BottomBase[2];
				bottomBase[0] = new BottomBase(bImg, MyString.getInstance().bottom4, gm.getScreenWidth() / 2 - bImg.getWidth() + 10 - pageIndexImg.getWidth() / 2, gm.getScreenHeight() - 10 - bottomH, 3, bImg.getWidth() / 10, 0);
				bottomBase[0].setBottomType(UP);
				bottomBase[0].setIsBottom(true);

				// The down button uses a copy of the same image made with transform 1 and sits to
				// the right of the badge.
				Image right = Image.createImage(bImg, 0, 0, bImg.getWidth(), bImg.getHeight(), 1);
				bottomBase[1] = new BottomBase(right, MyString.getInstance().bottom5, gm.getScreenWidth() / 2 + 30 + pageIndexImg.getWidth() / 2, gm.getScreenHeight() - 10 - bottomH, 3, -right.getWidth() / 10, 0);
				bottomBase[1].setBottomType(DOWN);
				bottomBase[1].setIsBottom(true);
			}
			newLandSprite(lanInfo);
		}
		newAction1042();
	}

	/**
	 * Calls the parent first, then offers the release to the buttons and then to the sprites (with
	 * the map offset), each from last to first, stopping at the first that reports a click. The
	 * click flag stays set for refreshItem to act on.
	 */
	@Override
	public void pointerReleased(int pX, int pY) {
		super.pointerReleased(pX, pY);

		if (bottomBase != null) {
			for (int i = bottomBase.length - 1; i >= 0; i--) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(pX, pY);
					if (bottomBase[i].isClick()) {
						return;
					}
				}
			}
		}

		if (landSprite != null) {
			for (int i = landSprite.length - 1; i >= 0; i--) {
				if (landSprite[i] != null) {
					landSprite[i].pointerReleased(pX + excursionX, pY + excursionY);
					if (landSprite[i].isClick()) {
						return;
					}
				}
			}
		}

	}

	@Override
	protected void refreshAction(BaseAction baseAction) {
		if (baseAction instanceof Action1042) {
			doAction1042(baseAction);
		} else if (baseAction instanceof Action1051) {
			doAction1051(baseAction);
		} else if (baseAction instanceof Action3011) {
			doAction3011(baseAction);
		}
	}

	/**
	 * Acts only while a land window is open, keyed on the window's result code.
	 */
	@Override
	protected void refreshComponet(int pDialogResult) {
		if (baseComponent instanceof WindowLayer) {
			if (pDialogResult == -102) {
				// close the land window
				baseComponent.releaseRes();
				baseComponent = null;
			} else if (pDialogResult == 1) {
				// ask for confirmation before abandoning the land
				LandInfo landInfo = ((WindowLayer) baseComponent).getLandInfo();
				baseComponent.releaseRes();
				baseComponent = new HintLayer(
						MyString.getInstance().text31,
						MyString.getInstance().bottom_abandon);
				baseComponent.loadRes();
				((HintLayer) baseComponent).setType((byte) 14);
				((HintLayer) baseComponent).setSaveObject(landInfo);

			} else if (pDialogResult == 2) {
				// Reads the plot before releasing the window, then queues a 1051 request with mode
				// 2 for the mine plot.
				LandInfo landInfo = ((WindowLayer) baseComponent).getLandInfo();

				newAction1051(landInfo.getAutoID(), (byte) 2, Action1051.MINE);

				baseComponent.releaseRes();
				baseComponent = null;

			} else if (pDialogResult == 0) {
				// attack the selected land
				newAction3011();
				// Released only after newAction3011, which reads the plot from this window.
				baseComponent.releaseRes();
				baseComponent = null;
			}
		}
	}

	/**
	 * Ticks every sprite and acts on the first one clicked: clears its flag, records its slot in
	 * index, closes any open component, slides mainbottomR off screen if it is open, and opens a
	 * WindowLayer for that plot.
	 */
	@Override
	protected void refreshItem() {
		if (landSprite != null) {
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].refresh();
					if (landSprite[i].isClick()) {
						landSprite[i].setClick(false);
						index = i;
						if (baseComponent != null) {
							removeComponent(baseComponent);
							baseComponent.releaseRes();
							baseComponent = null;
						}
						if (mainbottomR != null && mainbottomR.isOpen()) {
							mainbottomR.setMovePosition(gm.getScreenWidth(), false);
						}
						baseComponent = new WindowLayer(landSprite[i].getLandInfo());
						baseComponent.loadRes();
						break;
					}

				}
			}
		}

		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
						if (baseComponent != null) {
							baseComponent.releaseRes();
							baseComponent = null;
						}

						// A click moves the page by one within 0 to (length - 1) / 16; e.g. 33
						// plots give pages 0 to 2. The sprites are then rebuilt for the new page.
						if (bottomBase[i].getBottomType() == UP) {
							pageIndex--;
							pageIndex = pageIndex < 0 ? 0 : pageIndex;
						} else if (bottomBase[i].getBottomType() == DOWN) {
							pageIndex++;
							pageIndex = pageIndex > ((lanInfo.length - 1) / pageSize) ? ((lanInfo.length - 1) / pageSize)
									: pageIndex;
						}
						restoreBottomR();
						newLandSprite(lanInfo);
					}
				}
			}
		}
	}

	/**
	 * Saves pageIndex to MyData before anything is released. Clock entries are removed only for
	 * sprites on the current page with time left, so plots on other pages keep theirs.
	 */
	@Override
	public void releaseRes() {
		MyData.getInstance().setMinIndex(pageIndex);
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
					if (landSprite[i].getLandInfo().getOccupedRemainTime() > 0) {
						Clock.getInstance().remove(
								cn.com.calnovan.Clock.landKey
										+ (int) landSprite[i].getLandInfo()
												.getAutoID());
					}
					landSprite[i].releaseRes();
					landSprite[i] = null;
				}
			}
			landSprite = null;
		}

	}
}
