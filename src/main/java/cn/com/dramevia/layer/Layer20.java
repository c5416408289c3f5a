/*
 * Fetches the player's bag items with Action8090, shows them a page at a time with icons, names,
 * counts and name colours, and sends Action8091 to use or open the selected item. refresh is
 * polled each frame and acts on at most one thing per call, in priority order: open message
 * screen, pending fetch, pending use request, open Component popup, box animation, and finally
 * list navigation and keys. bagInfo, componentIndex and the per-page arrays images, names and
 * colorValue are shared by loading, drawing and input. loadRes starts the first fetch, and each
 * successful use triggers a new fetch so the counts stay current.
 */
package cn.com.dramevia.layer;

import cn.com.telrador.Action8090;
import cn.com.telrador.Action8091;
import cn.com.jalnenex.BagInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.PropInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PlayAnimationLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.MessageBaseScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer20 extends ShowBase {
	/**
	 * Last successful Action8090 result; null until the first response arrives, and replaced on
	 * every later fetch.
	 */
	private BagInfo bagInfo[];
//	动作定义
	private Action8090 action8090;
	private Action8091 action8091;

	HandleRmsData hr = HandleRmsData.getInstance();
	
	/**
	 * Message from the last Action8091 response, shown by createHintLayer.
	 */
	private String hintStr;
	private PlayAnimationLayer play;
	private MessageBaseScreen mbs;
	/**
	 * Runs only while mbs is open. An OK result re-fetches the bag but keeps the screen open; exit
	 * rebuilds the touch rectangles for the current bag length and clears mbs so refresh reaches
	 * its later branches again.
	 */
	private void checkMbs() {
		mbs.refresh();
		if (mbs.isOk()) {
			mbs.setIsOk(false);
			newAction8090();
		}
		if (mbs.isExit()) {
			removeAllRect();
			if (bagInfo != null) {
				addItmeRect(bagInfo.length);
			}
			mbs = null;
		}
	}
	private void createHintLayer() {
		Component = new HintLayer(hintStr, null);
		Component.loadRes();
	}
	/**
	 * Builds the strings handed to BuyOrSaleLayer: description, labelled count, quantity and item
	 * name. Sort 101 and 102 items read their description from the chat and gift lookups. Sort 110
	 * fixes the quantity at "1", so an entry with count 5 gives "1", while other sorts give "5".
	 */
	private String[] createShow() {
		Vector vector = new Vector();
		BagInfo bagInfoe = bagInfo[componentIndex];
		ShopInfo shopInfo = hr.sreachShopInfoToShopId(bagInfoe.getShopId());
		if (bagInfoe.getItemSort() == 101) {
			PropInfo chatInfo = hr.searchChatInfoById(shopInfo.getItemId());
			vector.addElement(chatInfo.getUseEffectDesc());
		} else if (bagInfoe.getItemSort() == 102) {
			vector.addElement(hr.searchGiftInfoById(shopInfo.getItemId()).getUseEffectDesc());
		} else {
			vector.addElement(shopInfo.getItemDesc());
		}
		vector.addElement(MyString.getInstance().name_mumbar + bagInfoe.getNum());
		if (bagInfoe.getItemSort() == 110) {
			vector.addElement("1");
		} else {
			vector.addElement("" + bagInfoe.getNum());
		}
		vector.addElement(shopInfo.getItemName());
		String temp[] = new String[vector.size()];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = vector.elementAt(i).toString();
		}
		return temp;
	}
	/**
	 * Clamps componentIndex when a re-fetch returned fewer items; for example, index 7 with 5
	 * items becomes 4. With no bag data the bar has only a back label.
	 */
	private void loadBottomBar() {
		if (bagInfo != null) {
			if (bagInfo.length > componentIndex) {} else {
				componentIndex = bagInfo.length - 1;
			}
			if (bagInfo[componentIndex].getItemSort() == 102) {
				bottomBar = new BottomBar(MyString.getInstance().bottom_open,
						MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(MyString.getInstance().bottom_use,
						MyString.getInstance().bottom_back);
			}
		} else {
			bottomBar = new BottomBar(null,
					MyString.getInstance().bottom_back);
		}
	}
	/**
	 * Loads only the page holding componentIndex. With pageSize 6 and index 8, page is 1, so
	 * indices 6 to 11 (capped by length) fill slots 0 to 5 via index % pageSize. Entries whose
	 * lookups fail leave their slot null or zero.
	 */
	private void loadGoods() {
		if(bagInfo != null && bagInfo.length>0){}else{return;}
		int length = bagInfo.length;
		addItmeRect(length);
		images = new Image[pageSize];
		names = new String[pageSize];
		colorValue = new int[pageSize];
		int page = componentIndex / pageSize;
		for (int index = page * pageSize;
			index < length && index < (page + 1) * pageSize; index++) {
			ShopInfo shopInfo = hr.sreachShopInfoToShopId(bagInfo[index]
					.getShopId());
			if (shopInfo == null) {
				continue;
			}
			int i = index % pageSize;
			images[i] = CreateImage.newImage("/" + shopInfo.getHeadId() + ".png");
			names[i] = shopInfo.getItemName();
			names[i] = Tools.checkShowString(names[i], imgW, gm.getGameFont());
			// Only sort 201 items get a name colour, and only when both the equip and colour
			// records are found.
			if (shopInfo.getItemSort() == 201) {
				EquipInfo equipInfo = hr.sreachEquipInfoToEquipId(shopInfo.getItemId());
				if(equipInfo != null){}else{continue;}
				ColorInfo colorInfo = hr.sreachColorInfoToColorId(equipInfo.getNameColorId());
				if(colorInfo != null){}else{continue;}
				colorValue[i] = colorInfo.getColorValue();
			}
		}
	}
	/**
	 * Queued on the HTTP thread; refresh polls getFinished to pick up the result.
	 */
	private void newAction8090() {
		action8090 = new Action8090();
		gm.getHttpThread().pushIntoStack(action8090);
	}
	private void newAction8091() {
		// Uses the selected item's shop id and the buyNum last read from BuyOrSaleLayer.
		action8091 = new Action8091(bagInfo[componentIndex].getShopId(), buyNum);
		gm.getHttpThread().pushIntoStack(action8091);
	}
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// images is set only by loadGoods, so until a non-empty bag arrives the red empty-bag text
		// is drawn instead.
		if (bagInfo != null && bagInfo.length > 0 && images != null) {
			int page = componentIndex / pageSize;
			for (int index = page * pageSize;
				index < bagInfo.length && index < (page + 1) * pageSize; index++) {
				drawCommon(g, "" + bagInfo[index].getNum(), index, page);
			}
		}else{
			g.setColor(0xff0000);
			g.drawString(MyString.getInstance().name_cankuText,
					gm.getScreenWidth() >> 1,
					gm.getScreenHeight() >> 1,
					Graphics.HCENTER | Graphics.TOP);
		}
		drawBottomBar(g);
		// Overlays are drawn last so they cover the list: popup, then animation, then message
		// screen on top.
		if (Component != null) {
			Component.drawScreen(g);
		}
		if (play != null) {
			play.drawScreen(g, gm.getScreenWidth() >> 1,
					gm.getScreenHeight() >> 1);
		}
		if (mbs != null) {
			mbs.drawScreen(g);
		}
	}
	public void loadRes() {
		super.loadRes();
		loadBottomBar();
		// The bottom bar is built before any data exists, so it first shows only the back label.
		newAction8090();
	}
	/**
	 * While a popup is open, touches go only to it; the list underneath gets none.
	 */
	public int pointerPressed(int x, int y) {
		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
		}
		return -1;
	}
	public int pointerReleased(int x, int y) {
		if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
		}
		return -1;
	}
	public int refresh() {
		if (mbs != null) {
			checkMbs();
		} else if (action8090 != null) {
			if (action8090.getFinished()) {
				if (action8090.NoError()) {
					bagInfo = action8090.getBagInfo();
					if (bagInfo != null && bagInfo.length > 0) {
						loadBottomBar();
						loadGoods();
					}
				}
				// Cleared on success or failure so later branches can run; a failed fetch keeps
				// the previous bagInfo.
				action8090 = null;
			}
		} else if (action8091 != null) {
			if (action8091.getFinished()) {
				if (action8091.NoError()) {
					byte estat = action8091.getEstat();
					hintStr = action8091.getMessage();
					// estat 0 is treated as success and followed by a re-fetch. Sort 102 plays the
					// box animation first; its end opens the hint layer.
					if (estat == 0) {
						if (bagInfo[componentIndex].getItemSort() == 102) {
							play = new PlayAnimationLayer((short) 0, 1, 8, (short) 3, "/box_0.png");
							play.loadRes();
						} else {
							createHintLayer();
						}
						newAction8090();
					} else {
						Component = new PromptLayer(hintStr, 
								(byte) 1);
					}
				} else {
					Component = new PromptLayer(action8091.getErrorMessage(),
							(byte) 1);
				}
				action8091 = null;
			}
		} else if (Component != null) {
			if (Component instanceof HintLayer) {
				HintLayer hintLayer = (HintLayer) Component;
				hintLayer.refresh();
				// Left key closes the hint and sends Action8091 for the selected item with the
				// current buyNum.
				if (hintLayer.isKeyLeft()) {
					hintLayer.setKeyLeft(false);
					Component.releaseRes();
					Component = null;
					newAction8091();
				} else if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					Component.releaseRes();
					Component = null;
				} else if (hintLayer.isKeyFire()) {
					hintLayer.setKeyFire(false);
					Component.releaseRes();
					Component = null;
				}
			} else if (Component instanceof BuyOrSaleLayer) {
				BuyOrSaleLayer bsLayer = (BuyOrSaleLayer) Component;
				if (bsLayer != null) {
				} else {return -1;}
				int refresh = bsLayer.refresh();
				buyNum = bsLayer.getBuyNum();
				// -103 confirms and -102 backs out. Confirmation is ignored while an animation
				// runs. Sort 103 asks again through a hint layer, sort 110 opens a message screen
				// bound to the shop id, and other sorts send the request at once.
				if (refresh == -103) {
					if (play == null) {
						if (bagInfo[componentIndex].getItemSort() == 103) {
							Component = new HintLayer(MyString.getInstance().text28,
									MyString.getInstance().bottom_replace);
							Component.loadRes();
						} else if (bagInfo[componentIndex].getItemSort() == 110) {
							mbs = new MessageBaseScreen((byte) 6, bagInfo[componentIndex].getShopId());
							mbs.loadRes(MyString.getInstance().text105);
							Component.releaseRes();
							Component = null;
						} else {
							newAction8091();
							Component.releaseRes();
							Component = null;
						}
					}
				} else if (refresh == -102) {
					Component.releaseRes();
					Component = null;
				}
			} else if (Component instanceof PromptLayer) {
				PromptLayer promptLayer = (PromptLayer) Component;
				if (promptLayer.isShowOver()) {
					Component.releaseRes();
					Component = null;
				}
			}
		} else if (play != null) {
			int refresh = play.refresh();
			// When the animation reports -102, the result message is shown in a hint layer.
			if (refresh == -102) {
				createHintLayer();
				play.releaseRes();
				play = null;
			}
		} else {
			if (bagInfo != null && bagInfo.length > 0) {
				// refresh(length) handles cursor movement; pIsChange means the cursor moved to
				// another page, so that page is reloaded instead of acting on keys this frame.
				refresh(bagInfo.length);
				if (pIsChange) {
					loadGoods();
					pIsChange = false;
				} else {
					if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
						// Sort 101 items open a message screen whose type follows the chat
						// channel: 15 gives 2, 16 gives 3, 1 gives 4. Any other channel leaves
						// type 0 and a null title.
						if (bagInfo[componentIndex].getItemSort() == 101) {
							int type = 0;
							String title = null;
							ShopInfo shopInfo = hr.sreachShopInfoToShopId(bagInfo[componentIndex].getShopId());
							PropInfo chatInfo = hr.searchChatInfoById(shopInfo.getItemId());
							if (chatInfo.getChatItemChannel() == 15) {
								title = MyString.getInstance().title_chat1;
								type = 2;
							} else if (chatInfo.getChatItemChannel() == 16) {
								title = MyString.getInstance().title_chat2;
								type = 3;
							} else if (chatInfo.getChatItemChannel() == 1) {
								title = MyString.getInstance().title_chat3;
								type = 4;
							} 
							mbs = new MessageBaseScreen((byte)type);
							mbs.loadRes(title);
						} else {
							// Other sorts open the detail popup using the slot's cached icon and
							// name colour.
							Component = new BuyOrSaleLayer(createShow(), 
									(byte) 15, images[componentIndex % pageSize]);
							BuyOrSaleLayer bl = (BuyOrSaleLayer) Component;
							
							if (bagInfo[componentIndex].getItemSort() == 102) {
								bl.loadBottomBar(MyString.getInstance().bottom_open,
										MyString.getInstance().bottom_back);
							} else {
								bl.loadBottomBar(MyString.getInstance().bottom_use,
										MyString.getInstance().bottom_back);
							}
							if (colorValue != null) {
								bl.setColor(colorValue[componentIndex % pageSize]);
							}
						}
					}
				}
			}
			// Cancel is checked only in this idle branch; -102 tells the caller to leave this
			// layer.
			if (key.keyCancelShort == 1) {
				return -102;
			}
		}
		return -1;
	}
	/**
	 * Frees the animation and message screen; Component is not released here.
	 */
	public void releaseRes() {
		bagInfo = null;
		if (play != null) {
			play.releaseRes();
			play = null;
		}
		hintStr = null;
		if (mbs != null) {
			mbs.releaseRes();
			mbs = null;
		}
	}

}
