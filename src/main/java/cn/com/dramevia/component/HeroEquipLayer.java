/*
 * Shows one hero's equipment as a paged grid of slot types and keeps the hero's worn list and the
 * bag list in step with equip and unequip requests. loadRes reads the slot types and fills the
 * grid through loadGoods. Confirming a slot opens an EquipLayer with that slot's worn item and the
 * matching bag items, and the bottom bar's fire action asks to unequip everything. Each request is
 * an Action1046 pushed to the HTTP thread; refresh polls it, and a finished, error-free reply goes
 * to doAction1046, which patches the local arrays according to opType and rebuilds the grid.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1046;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class HeroEquipLayer extends ShowBase {
	private final byte EQUIP = 1;// 装备
	private final byte DISBOARD = 2;// 卸下
	private final byte DISBOARD_ALL = 3;// 全部卸下
	/**
	 * Slot labels, picked by a slot type's getIndex value; shown when no worn item fills that slot
	 * and passed to EquipLayer along with the slot's items.
	 */
	private String[] type = {
			MyString.getInstance().name_heroText1,
			MyString.getInstance().name_heroText2,
			MyString.getInstance().name_heroText3,
			MyString.getInstance().name_heroText4,
			MyString.getInstance().name_heroText5,
			MyString.getInstance().name_heroText6,
			MyString.getInstance().name_heroText7,
	};
	HandleRmsData rmsData = HandleRmsData.getInstance();
	private HeroInfo heroInfo;
	/**
	 * equipInfo caches the hero's worn items and is re-read from heroInfo after each applied
	 * reply; unEquipInfo is the bag list given by the caller, replaced here by resized copies and
	 * handed back through getUnEquipInfo.
	 */
	private EquipInfo[] equipInfo, unEquipInfo;
	private EquipInfo[] equipType;
	private EquipLayer equipLayer;
	/**
	 * Set just before each request, so that doAction1046, which runs when the reply arrives on a
	 * later refresh, knows which local change to apply.
	 */
	private byte opType;
	private PromptLayer promptLayer;
	private Action1046 action1046;
	private LogLayer logLayer;
	private Image frameImg;

	public HeroEquipLayer(HeroInfo heroInfo, EquipInfo[] unEquipInfo) {
		this.heroInfo = heroInfo;
		this.unEquipInfo = unEquipInfo;
		equipInfo = heroInfo.getEquipInfo();
	}

	/**
	 * Each worn entry is resolved from shop id to ShopInfo, then from item id to its EquipInfo
	 * template, and the template's equip type is compared with the slot's. If several entries
	 * match, the last one wins, and the type is stamped onto it. Returns null when nothing is worn
	 * or nothing matches.
	 */
	private EquipInfo countEquip(EquipInfo equipInfo1) {
		EquipInfo equip = null;
		equipInfo = heroInfo.getEquipInfo();
		if (equipInfo == null) {
			equip = null;
		} else {
			for (int i = 0; i < equipInfo.length; i++) {
				ShopInfo shopInfo = HandleRmsData.getInstance()
						.sreachShopInfoToShopId(equipInfo[i].getShopId());
				EquipInfo equipInfo2 = HandleRmsData.getInstance()
						.sreachEquipInfoToEquipId(shopInfo.getItemId());
				if (equipInfo2 != null) {
					if (equipInfo1.getEquipType() == equipInfo2.getEquipType()) {
						equipInfo[i].setEquipType(equipInfo2.getEquipType());
						equip = equipInfo[i];
					}
				}
			}
		}
		return equip;
	}

	/**
	 * Runs the same lookup twice, first to count the matches and then to fill, so the result has
	 * no spare cells: a bag of five holding two items of this type gives a two-element array. Null
	 * entries are skipped, a null bag gives null, and no match gives an empty array.
	 */
	private EquipInfo[] countUnEquip(EquipInfo equipInfo1) {
		EquipInfo[] unEquip = null;
		if (unEquipInfo == null) {
			unEquip = null;
		} else {
			int count = 0;
			for (int i = 0; i < unEquipInfo.length; i++) {
				if (unEquipInfo[i] != null) {
					ShopInfo shopInfo = HandleRmsData.getInstance()
							.sreachShopInfoToShopId(unEquipInfo[i].getShopId());
					EquipInfo equipInfo2 = HandleRmsData.getInstance()
							.sreachEquipInfoToEquipId(shopInfo.getItemId());
					if (equipInfo2 != null) {
						if (equipInfo1.getEquipType() == equipInfo2
								.getEquipType()) {
							count++;
						}
					}
				}
			}
			unEquip = new EquipInfo[count];
			int index = 0;
			for (int i = 0; i < unEquipInfo.length; i++) {
				if (unEquipInfo[i] != null) {
					ShopInfo shopInfo = HandleRmsData.getInstance()
							.sreachShopInfoToShopId(unEquipInfo[i].getShopId());
					EquipInfo equipInfo2 = HandleRmsData.getInstance()
							.sreachEquipInfoToEquipId(shopInfo.getItemId());
					if (equipInfo2 != null) {
						if (equipInfo1.getEquipType() == equipInfo2
								.getEquipType()) {
							unEquipInfo[i].setEquipType(equipInfo2
									.getEquipType());
							unEquip[index] = unEquipInfo[i];
							index++;
						}
					}
				}
			}
		}
		return unEquip;
	}

	/**
	 * Estat 0 means the change was accepted and the local lists are patched; any other value skips
	 * the patch but still shows the reply message.
	 */
	private void doAction1046() {
		if (action1046.getEstat() == 0) {
			int tCount;
			switch (opType) {
			case EQUIP:
				if (equipLayer != null) {
					int index = equipLayer.getIndex();
					EquipInfo[] unEquipInfo1 = equipLayer.getUnEquipInfo();
					EquipInfo equipInfo2 = equipLayer.getEquipInfo();
					// No worn item in this slot: the chosen item is appended to the worn list,
					// which grows by one with the new item last, and is then dropped from the
					// sublayer's list and from this screen's bag.
					if (equipInfo2 == null) {
						EquipInfo equipInfo1 = unEquipInfo1[index];
						EquipInfo[] equip = equipInfo;
						if (equip != null && equip.length > 0) {
							equipInfo = new EquipInfo[equip.length + 1];
						} else {
							equipInfo = new EquipInfo[1];
						}
						for (int i = 0; i < equipInfo.length; i++) {
							if (equip != null && equip.length > i) {
								equipInfo[i] = equip[i];
							} else {
								equipInfo[i] = equipInfo1;
							}
						}
						heroInfo.setEquipInfo(equipInfo);
						EquipInfo[] emptyInfo = null;
						// Copies every entry except the chosen index into a list one shorter;
						// indices 0 to 3 with index 1 give entries 0, 2 and 3.
						if (unEquipInfo1.length > 0) {
							emptyInfo = new EquipInfo[unEquipInfo1.length - 1];
							unEquipInfo1[index] = null;
							tCount = 0;
							for (int i = 0; i < unEquipInfo1.length; i++) {
								if (i != index) {
									emptyInfo[tCount] = unEquipInfo1[i];
									tCount++;
								}
							}
						}
						equipLayer.setUnEquipInfo(heroInfo.getCurLevel(),
								type[componentIndex], equipInfo1, emptyInfo);
						
						for (int i = 0; i < unEquipInfo.length; i++) {
							ShopInfo shopInfo = rmsData.sreachShopInfoToShopId(unEquipInfo[i].getShopId());
							if (shopInfo != null) {
								if (equipInfo1 != null) {
									if (shopInfo.getShopId() == equipInfo1.getShopId()) {
										unEquipInfo[i] = null;
										break;
									}
								}
							}
						}
						// The bag entry was found by shop id and nulled above; compacting into an
						// array one shorter keeps the order, so a bag of four with the match at
						// position 2 keeps positions 0, 1 and 3.
						EquipInfo[] equip1 = unEquipInfo;
						if (unEquipInfo.length > 0) {
							equip1 = new EquipInfo[unEquipInfo.length - 1];
							tCount = 0;
							for (int i = 0; i < unEquipInfo.length; i++) {
								if (unEquipInfo[i] != null) {
									equip1[tCount] = unEquipInfo[i];
									tCount++;
								}
							}
						}
						unEquipInfo = equip1;
					} else {
						// Swap: the new item replaces the worn item of the same type. The old item
						// takes the picked item's place in the slot list, and in the bag it
						// overwrites the entry of the picked item.
						EquipInfo equipInfo1 = unEquipInfo1[index];
						for (int i = 0; i < equipInfo.length; i++) {
							if (equipInfo[i] != null) {
								ShopInfo shopInfo = rmsData.sreachShopInfoToShopId(equipInfo[i].getShopId());
								if (shopInfo != null) {
									EquipInfo equipInfo3 = rmsData.sreachEquipInfoToEquipId(shopInfo.getItemId());
									if (equipInfo3 != null) {
										if (equipInfo3.getEquipType() == equipInfo1.getEquipType()) {
											equipInfo[i] = equipInfo1;
											break;
										}
									}
								}
							}
						}
						heroInfo.setEquipInfo(equipInfo);
						unEquipInfo1[index] = equipInfo2;
						equipLayer.setUnEquipInfo(heroInfo.getCurLevel(), type[componentIndex], equipInfo1, unEquipInfo1);
						for (int j = 0; j < unEquipInfo.length; j++) {
							ShopInfo shopInfo = rmsData.sreachShopInfoToShopId(unEquipInfo[j].getShopId());
							if (shopInfo != null) {
								EquipInfo equipInfo3 = rmsData.sreachEquipInfoToEquipId(shopInfo.getItemId());
								if (equipInfo3 != null) {
									if (unEquipInfo[j].getStorageId() == equipInfo1.getStorageId()) {
										unEquipInfo[j] = equipInfo2;
										break;
									}
								}
							}
						}
					}
				}
				break;

			// Unequip: the worn item is appended to the sublayer's list, which then shows no worn
			// item, and to the end of this screen's bag. The first worn entry with the same shop
			// id is removed, and the worn list shrinks by one.
			case DISBOARD:
				if (equipLayer != null) {
					EquipInfo equipInfo1 = equipLayer.getEquipInfo();
					EquipInfo[] unEquipInfo1 = equipLayer.getUnEquipInfo();
					EquipInfo[] unEquipInfo2 = new EquipInfo[unEquipInfo1.length + 1];
					for (int i = 0; i < unEquipInfo2.length; i++) {
						if (i == unEquipInfo2.length - 1) {
							unEquipInfo2[i] = equipInfo1;
						} else {
							unEquipInfo2[i] = unEquipInfo1[i];
						}
					}
					equipLayer.setUnEquipInfo(heroInfo.getCurLevel(), type[componentIndex], null, unEquipInfo2);
					unEquipInfo1 = unEquipInfo;
					unEquipInfo2 = new EquipInfo[unEquipInfo.length + 1];
					int index = 0;
					for (int i = 0; i < unEquipInfo2.length; i++) {
						if (i == unEquipInfo.length) {
							unEquipInfo2[index] = equipInfo1;
							index++;
						} else {
							unEquipInfo2[index] = unEquipInfo[i];
							index++;
						}
					}
					unEquipInfo = unEquipInfo2;
					for (int i = 0; i < equipInfo.length; i++) {
						ShopInfo shopInfo = rmsData.sreachShopInfoToShopId(equipInfo[i].getShopId());
						if (shopInfo != null) {
							if (equipInfo1 != null) {
								if (shopInfo.getShopId() == equipInfo1.getShopId()) {
									equipInfo[i] = null;
									break;
								}
							}
						}
					}
					EquipInfo[] equip = equipInfo;
					if (equipInfo.length > 0) {
						equip = new EquipInfo[equipInfo.length - 1];
					}
					tCount = 0;
					for (int i = 0; i < equipInfo.length; i++) {
						if (equipInfo[i] != null) {
							equip[tCount] = equipInfo[i];
							tCount++;
						}
					}
					equipInfo = equip;
					heroInfo.setEquipInfo(equipInfo);
				}
				break;

			// Unequip all: the new bag holds the old bag followed by every worn item, so three bag
			// items and two worn give five, and the hero's worn list becomes null.
			case DISBOARD_ALL:
				EquipInfo[] unEquipInfo2 = unEquipInfo;
				unEquipInfo = new EquipInfo[unEquipInfo.length + equipInfo.length];
				for (int i = 0; i < unEquipInfo.length; i++) {
					if (i < unEquipInfo2.length) {
						unEquipInfo[i] = unEquipInfo2[i];
					} else {
						unEquipInfo[i] = equipInfo[i - unEquipInfo2.length];
					}
				}
				equipInfo = null;
				heroInfo.setEquipInfo(equipInfo);
				break;

			default:
				break;
			}
			// The list is re-read from heroInfo so that the grid and the bottom bar show what
			// setEquipInfo stored.
			equipInfo = heroInfo.getEquipInfo();
			loadGoods();
			reveresBottomBar();
		}
		// This runs after every finished, error-free reply, so a refused change still shows the
		// server's message. refresh handles nothing else until this prompt has been shown.
		promptLayer = new PromptLayer(action1046.getMessage(), (byte) 1);
	}

	/**
	 * Fills images, names and colorValue only for the page that holds componentIndex, with each
	 * slot going to cell index mod pageSize. With pageSize 6 and componentIndex 8, page 1 maps
	 * slot types 6 to 11 into cells 0 to 5.
	 */
	private void loadGoods() {
		if (equipType != null) {
			int length = equipType.length;
			if (length > 0) {
				addItmeRect(length);
				images = new Image[pageSize];
				names = new String[pageSize];
				colorValue = new int[pageSize];
				int index = componentIndex / pageSize;
				for (int i = pageSize * index; i < length
						&& i < pageSize * (index + 1); i++) {
					byte type1 = equipType[i].getIndex();
					// Each worn item's template is compared with this slot's type. A match sets
					// the image, the name cut to the cell width and the name colour, then stops; a
					// miss writes the slot label, which a later match still overwrites.
					if (equipInfo != null && equipInfo.length > 0) { //已佩带
						for (int j = 0; j < equipInfo.length; j++) {
							ShopInfo shopInfo = rmsData.sreachShopInfoToShopId(equipInfo[j].getShopId());
							if (shopInfo != null) {
								EquipInfo equipInfo = rmsData.sreachEquipInfoToEquipId(shopInfo.getItemId());
								if (equipType[type1].getEquipType() == 
										equipInfo.getEquipType()) {
									images[type1 % pageSize] = CreateImage.newImage("/"
											+ shopInfo.getHeadId() + ".png");
									names[type1 % pageSize] = equipInfo.getEquipName();
									names[type1 % pageSize] = Tools.checkShowString(names[type1 % pageSize], imgW, gm.getGameFont());									
									ColorInfo colorInfo = rmsData.sreachColorInfoToColorId(equipInfo.getNameColorId());
									if (colorInfo != null) {
										colorValue[type1 % pageSize] = colorInfo.getColorValue();
									}
									break;
								} else {
									names[type1 % pageSize] = type[type1];
								}
							}
						}
					} else {
						names[type1 % pageSize] = type[type1];
					}
				}
			}
		}
	}
	private void newAction1046(short generalId, byte operation, int storageId) {
		action1046 = new Action1046(generalId, operation, storageId);
		gm.getHttpThread().pushIntoStack(action1046);
	}
	
	/**
	 * The middle bar entry gets MiddleReveresRGB(false) while anything is worn, and true when the
	 * worn list is null or empty.
	 */
	private void reveresBottomBar() {
		if (bottomBar != null) {
			if (equipInfo != null && equipInfo.length > 0) {
				bottomBar.MiddleReveresRGB(false);
			} else {
				bottomBar.MiddleReveresRGB(true);
			}
		}
	}

	/**
	 * Sends the storage id of the item highlighted in the sublayer. The local lists change only
	 * when doAction1046 applies the reply.
	 */
	public void Equip() {
		EquipInfo[] unEquipInfo1 = equipLayer.getUnEquipInfo();
		int index = equipLayer.getIndex();
		opType = EQUIP;
		newAction1046(heroInfo.getGeneralId(), opType,
				unEquipInfo1[index].getStorageId());
	}

	@Override
	public void drawScreen(Graphics g) {
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (equipLayer != null) {
			equipLayer.drawScreen(g);
		} else {
			if (equipType != null && equipType.length > 0 && images != null) {
				for (int j = pageSize * pageIndex; j < equipType.length
						&& j < (pageIndex + 1) * pageSize; j++) {
					// The column comes from j mod col, and the row from j/col minus the rows of
					// earlier pages. With col 3, pageSize 6 and pageIndex 1, j = 7 lands in column
					// 1, row 0.
					int x = startX + (imgW + disW) * (j % col);
					int y = startY
							+ (j / col - pageIndex * (pageSize / col))
							* (imgH + disH);
					int width = 0, height = 0;
					if (images[j % pageSize] != null) {
						width = images[j % pageSize].getWidth();
						height = images[j % pageSize].getHeight();
						g.drawImage(images[j % pageSize], x, y, Graphics.TOP | Graphics.LEFT);
					} else {
						// An empty slot draws only the left half of frameImg, and that half's
						// width sets where the name is centred.
						width = frameImg.getWidth() >> 1;
						height = frameImg.getHeight();
						CreateImage.drawClip(g, frameImg, x, y, frameImg.getWidth() >> 1, frameImg.getHeight(), x, y, getScreenWidth(), getScreenHeight());
					}
					if (colorValue != null) {
						// Name colours 0 and 0xffffff are both drawn black; any other colour is
						// used as it is.
						if (colorValue[j % pageSize] == 0 || colorValue[j % pageSize] == 0xffffff) {
							g.setColor(0x000000);
						} else {
							g.setColor(colorValue[j % pageSize]);
						}
					} else {
						g.setColor(0x000000);
					}
					if (names[j % pageSize] != null) {
						g.drawString(names[j % pageSize], (width >> 1) + x,
							height + y, Graphics.TOP | Graphics.HCENTER);
					}
					drawChoose(g, j, x, y); // 画选中框
				}
			}
			drawBottomBar(g);
		}
		drawBottomBarLayer(g);
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	public HeroInfo getHeroInfo() {
		return heroInfo;
	}

	public EquipInfo[] getUnEquipInfo() {
		return unEquipInfo;
	}

	/**
	 * Builds the log line from the stored hero name, or the nil string when the general id is
	 * unknown, plus the level. It then creates the bottom bar, loads the slot types and fills the
	 * grid. The bar layer and the frame image are created only once.
	 */
	@Override
	public void loadRes() {
		super.loadRes();
		HeroInfo heroInfo1 = rmsData.sreachHeroInfoToGeneralId(heroInfo
			.getGeneralId());
		logLayer = new LogLayer((heroInfo1 != null ? heroInfo1.getGeneralName() : MyString.getInstance().name_nil) + MyString.getInstance().levelStr
				+ (int) heroInfo.getCurLevel());
		bottomBar = new BottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_allDisboard,
				MyString.getInstance().bottom_back);
		if (bottomBar != null && bbl == null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
		}
		reveresBottomBar();
		equipType = HandleRmsData.getInstance().getEquipType();
		if (frameImg == null) {
			frameImg = CreateImage.newImage("/ground_2001_5.png");
		}
		loadGoods();
	}

	/**
	 * Opens the sublayer for the selected slot with the hero's level, the slot label, the worn
	 * item and the bag items of the same type. While the sublayer exists, it takes the input and
	 * the drawing.
	 */
	public void newEquipLayer() {
		bottomBar = new BottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_allDisboard,
				MyString.getInstance().bottom_back);
		equipLayer = new EquipLayer();
		if (equipType[componentIndex] != null) {
			EquipInfo equipInfo1 = equipType == null || equipType.length <= 0 ? 
					null : countEquip(equipType[componentIndex]);
			EquipInfo[] unEquipInfo1 = countUnEquip(equipType[componentIndex]);
			equipLayer.setUnEquipInfo(heroInfo.getCurLevel(), type[componentIndex],
				equipInfo1, unEquipInfo1);
		}
		equipLayer.loadRes();
	}

	@Override
	public int pointerDragged(int x, int y) {
		if (equipLayer != null) {
			equipLayer.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (equipLayer != null) {
			equipLayer.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else if (equipLayer != null) {
			equipLayer.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
		}
		return -1;
	}

	/**
	 * Returns -102 to close this screen, passes 1001 up from the sublayer, and returns -1
	 * otherwise. While a prompt is up, it only waits for the prompt to end; otherwise it first
	 * settles a finished request, then serves the sublayer or the grid.
	 */
	@Override
	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (action1046 != null) {
				if (action1046.getFinished()) {
					if (action1046.NoError()) {
						doAction1046();
					}
					action1046 = null;
				}
			}
			if (equipLayer != null) {
				int ret = equipLayer.refresh();
				// Sublayer codes: -103 equips the highlighted item and -101 unequips the worn one.
				// -102 closes the sublayer, except during the novice guide, when it closes this
				// whole screen instead.
				if (ret == -103) {
					Equip();
				} else if (ret == -101) {
					EquipInfo equipInfo1 = equipLayer.getEquipInfo();
					opType = DISBOARD;
					newAction1046(heroInfo.getGeneralId(), opType,
							equipInfo1.getStorageId());
				} else if (ret == -102) {
					if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1) {
						return -102;
					} else {
						equipLayer = null;
					}
				} else if(ret == 1001) {
					return 1001;
				}
			} else {
				// In grid mode, a page change reloads the cells. Confirm or fire sends an
				// unequip-all request with storage id 0 when the bar's fire flag is set, and
				// clears that flag; otherwise it opens the sublayer for the selected slot.
				if (equipType != null) {
					keyRefresh(equipType.length);
					if (pIsChange) {
						loadGoods();
						pIsChange = false;
					} else if (key.keyConfirmShort == 1
							|| key.keyFireShort == 1) {
						if (bottomBar != null) {
							if (bottomBar.isKeyFire()) {
								bottomBar.setKeyFire(false);
								opType = DISBOARD_ALL;
								newAction1046(heroInfo.getGeneralId(), opType,
										0);
							} else {
								newEquipLayer();
							}
						}
					}
				}
				if (key.keyCancelShort == 1) {
					return -102;
				}
			}
		}
		return -1;
	}

	/**
	 * Releases the three child layers and drops every reference, including rmsData and type, so
	 * the screen cannot be reused afterwards.
	 */
	@Override
	public void releaseRes() {
		type = null;
		equipInfo = null;
		equipType = null;
		heroInfo = null;
		unEquipInfo = null;
		frameImg = null;
		rmsData = null;
		action1046 = null;
		if (equipLayer != null) {
			equipLayer.releaseRes();
			equipLayer = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
	}
}
