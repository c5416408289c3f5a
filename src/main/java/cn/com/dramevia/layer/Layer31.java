/*
 * Shows the user's shops a page at a time, taken from locally stored records, and marks which of
 * them the server reports as open. loadRes copies the stored records and queues Action5021.
 * refresh passes each reply to updataBusiness, which fills per-slot images, names and open flags,
 * and reuses the last reply when the page changes. Confirming an item opens a BusinessLayer for
 * it. When that layer's refresh returns -103, an Action5022 is sent for the item's business id,
 * and a successful reply updates both coin balances and the open flags.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action5021;
import cn.com.telrador.Action5022;
import cn.com.jalnenex.BusinessInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BusinessLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Layer31 extends ShowBase {

	/**
	 * Extra image passed to drawCommon only for the item at mainIndex.
	 */
	Image mainImg;

	/**
	 * Absolute list index of the last current-page shop whose isInherent is 1. updataBusiness sets
	 * it but never resets it, so it keeps its old value when no such shop is found.
	 */
	int mainIndex;
	ImageNum miqGoldNum;// 泡米币
	ImageNum goldNum;// 寻豆

	// 关于商铺信息
	BusinessInfo[] businessInfos;// 用户商铺信息
	/**
	 * Last list received from Action5021 or Action5022, kept so refresh can rebuild a new page
	 * from it when pIsChange is set.
	 */
	BusinessInfo[] bInfo;// 返回商铺

	/**
	 * Icons for the slots of the current page, indexed by list index % pageSize.
	 */
	Image[] tubiaoImg;// 小图标组

	// 是否有商铺的处理
	boolean[] IsOpen;

	@Override
	public void drawScreen(Graphics g) {
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			// Slots exist only after a reply has run updataBusiness, which is why IsOpen is
			// checked as well.
			if (businessInfos != null && IsOpen != null) {

				// Example: with pageSize 6 and componentIndex 8, page is 1 and indexes 6 to 11 are
				// drawn, clipped to the list length; each maps to slot i % pageSize.
				int page = componentIndex / pageSize;

				for (int i = pageSize * page; i < businessInfos.length
						&& i < (page + 1) * pageSize; i++) {
					int index = i % pageSize;

					if (i == mainIndex) {
						// The last argument is true for shops that no reply has matched.
						drawCommon(g, null, i, page, tubiaoImg[index], mainImg,
								!IsOpen[index]);
					} else {
						drawCommon(g, null, i, page, tubiaoImg[index], null,
								!IsOpen[index]);
					}
				}
			}

			drawBottomBar(g);
			drawBottomBarLayer(g);
		}
		// The coin readouts and the prompt are drawn on top of both the list and an open
		// BusinessLayer.
		if (miqGoldNum != null) {
			miqGoldNum.drawScreen(g);
		}
		if (goldNum != null) {
			goldNum.drawScreen(g);
		}
		if (prompt != null) {
			prompt.drawScreen(g);
		}
	}

	@Override
	public void releaseRes() {
		miqGoldNum = null;
		businessInfos = null;
		tubiaoImg = null;
		mainImg = null;
		super.releaseRes();
	}

	@Override
	public void loadRes() {

		super.loadRes();

		mainImg = CreateImage.newImage("/main_2001_25.png");

		int myPuttymi = MyData.getInstance().getMyUser().getMiqCoin();
		// The purple coin count is right-aligned: its x is the right edge minus the drawn width of
		// the number and one more character width.
		miqGoldNum = new ImageNum(
				1,
				myPuttymi,
				x + width
						- gm.getGameFont().stringWidth(myPuttymi + "")
						- gm.getCharWidth(), y);

		int mGoldCoin = MyData.getInstance().getMyUser().getGoldCoin();
		goldNum = new ImageNum(0, mGoldCoin, x, y);

		bottomBar = new BottomBar(MyString.getInstance().bottom_look,
				MyString.getInstance().bottom_back);
		// The bottom-bar layer is built once; a later loadRes keeps the existing one.
		if (bottomBar != null && bbl == null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(),
					getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		}

		businessInfos = HandleRmsData.getInstance().getBusinessInfo();
		if (businessInfos != null) {
			// Each stored record is replaced by its copy() result before updataBusiness rewrites
			// isInherent on it.
			BusinessInfo[] bIn = new BusinessInfo[businessInfos.length];
			for (int i = 0; i < bIn.length; i++) {
				bIn[i] = businessInfos[i].copy();
			}
			businessInfos = bIn;
			// Action5021 is queued only when stored records exist, so with none the list stays
			// empty.
			addItmeRect(businessInfos.length);
			addAction(new Action5021());
		}
	}

	@Override
	public int pointerPressed(int x, int y) {

		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
		}

		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
		}

		return -1;
	}

	@Override
	public int refresh() {

		// doAction hands back a finished request or null.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action5021) {
					doAction5021(action);
				} else if (action instanceof Action5022) {
					doAction5022(action);
				}
			} else {
				// A failed request only raises a prompt; the list and coin counts stay as they
				// were.
				prompt = new PromptLayer(action.getErrorMessage(), (byte) 1);
			}
		}

		if (prompt != null) {
			if (prompt.isShowOver()) {
				prompt.releaseRes();
				prompt = null;
			}
		}

		// While a BusinessLayer is open it receives every refresh. -102 closes it; -103 closes it
		// and queues Action5022 for the shop at componentIndex.
		if (Component != null) {
			int keyflag = Component.refresh();
			if (keyflag == -102) {
				Component.releaseRes();
				Component = null;
			} else if (keyflag == -103) {
				Component.releaseRes();
				Component = null;
				addAction(new Action5022(
						businessInfos[componentIndex].getBusinessId()));
			}
		} else {
			if (businessInfos != null) {
				keyRefresh(businessInfos.length);

				// pIsChange is consumed here: the new page is rebuilt from the saved bInfo without
				// another request.
				if (pIsChange) {
					updataBusiness(bInfo);
					pIsChange = false;
				} else {
					if ((key.keyFireShort == 1 || key.keyConfirmShort == 1)
							&& businessInfos != null && IsOpen != null) {

						// The open flag is read from the current page slot, so the layer learns
						// whether this shop matched the last reply.
						Component = new BusinessLayer(
								businessInfos[componentIndex],
								IsOpen[componentIndex % pageSize]);
						Component.loadRes();
					}

				}
			}
			if (bottomBar != null) {
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					// -102 tells the caller to leave this screen.
					return -102;
				}
			}
		}

		return -1;
	}

	private void doAction5021(BaseAction action) {
		bInfo = ((Action5021) action).getBusinessInfos();

		updataBusiness(bInfo);

	}

	private void doAction5022(BaseAction action) {
		Action5022 a5022 = (Action5022) action;

		prompt = new PromptLayer(a5022.getMessage(), (byte) 1);

		// Only stat 0 changes coins and flags; any other stat just shows the message.
		if (a5022.getStat() == 0) {
			MyData md = MyData.getInstance();

			md.getMyUser().setMiqCoin(a5022.getRmbCoin());// 更新用户泡米币

			md.getMyUser().setGoldCoin(a5022.getGoldNum());// 更新用户寻豆

			miqGoldNum.setNum(md.getMyUser().getMiqCoin());
			goldNum.setNum(md.getMyUser().getGoldCoin());

			bInfo = a5022.getBusinessInfos();

			updataBusiness(bInfo);
		}
	}

	private void updataBusiness(BusinessInfo[] bInfo) {
		if (bInfo != null) {
			if (businessInfos != null) {

				int length = businessInfos.length;
				// New arrays are built on each call, so the previous page's slots are dropped and
				// every image on the current page is loaded again.
				images = new Image[pageSize];
				tubiaoImg = new Image[pageSize];
				names = new String[pageSize];
				IsOpen = new boolean[pageSize];

				int page = componentIndex / pageSize;

				for (int i = pageSize * page; i < length
						&& i < (page + 1) * pageSize; i++) {
					if (businessInfos[i] != null) {

						int imgIndex = i % pageSize;

						if (images[imgIndex] == null) {
							String URL = "";
							URL = businessInfos[i].getBusinesHeadId();
							images[imgIndex] = CreateImage.newHeadImage(URL);
						}

						if (tubiaoImg[imgIndex] == null) {
							String biImg = businessInfos[i].getBusinesIcon();
							tubiaoImg[imgIndex] = CreateImage.newImage("/"
									+ biImg + ".png");
						}

						if (bInfo != null) {
							// Matching is by business id. A match copies isInherent from the reply
							// and marks the slot open; unmatched slots stay false.
							for (int j = 0; j < bInfo.length; j++) {
								if (bInfo[j] != null) {
									if (bInfo[j].getBusinessId() == businessInfos[i]
											.getBusinessId()) {
										businessInfos[i].setIsInherent(bInfo[j]
												.getIsInherent());
										IsOpen[imgIndex] = true;

										// alphaImage is created once, sized to the head image of
										// the first matched slot.
										if (alphaImage == null) {
											alphaImage = ImageUtil
													.createAlphaImage(
															0x0,
															images[imgIndex]
																	.getWidth(),
															images[imgIndex]
																	.getHeight(),
															150);
										}
									}
								}
							}
						}

						// This is checked after the match loop, so when several shops on the page
						// are inherent, the last one wins.
						if (businessInfos[i].getIsInherent() == 1) {
							mainIndex = i;
						}

						names[imgIndex] = businessInfos[i].getBusinesName();
					}
				}
			}
		}

	}
}
