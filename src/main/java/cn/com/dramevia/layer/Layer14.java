/*
 * Runs a shop screen. loadRes loads icons, the bottom bars and two coin counters, then queues an
 * Action5008 request for the shop list. refresh polls one pending request per frame, in the order
 * list (Action5008), purchase (Action5001) and cold-time (Action1017), and fills shopInfo with the
 * parallel limit arrays. It then drives the cooldown timer, the confirmation hint, the open
 * BuyOrSaleLayer dialog or grid navigation. drawScreen paints the current page and stacks the
 * overlays above it. Both methods share componentIndex, pageSize and the page-sized images, names
 * and colorValue arrays.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action5001;
import cn.com.telrador.Action5008;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.NumRoll;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.dramevia.screen.ChatScreen;
import cn.com.dramevia.screen.HelpScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer14 extends ShowBase {
	// 商店图层
	private static int eHIndex = 0;
	private HandleRmsData hr = HandleRmsData.getInstance();
	private User user;
	private Image[] tagImg;
	private Action5001 action5001;
	/**
	 * Captured when a purchase is sent so that the response picks the matching coin counter: 1 is
	 * gold (slot 0) and 2 is flower coin (slot 1).
	 */
	private byte buyPriceType = 0;
	private Action5008 action5008;
	private Action1017 action1017;
	private TimeBottom timeBottom;
	private String coldStr;
	private Image[] imgMoney;
	/**
	 * remainNum, maxNum and buyLimitTab run parallel to shopInfo and are rebuilt on every list
	 * response; remainNum is also lowered locally by buyNum after a successful purchase.
	 */
	private int[] remainNum;
	private int[] maxNum;
	private byte[] buyLimitTab;
	/**
	 * One cooldown record for the whole shop, not one per item; isHasCold compares every item
	 * against it.
	 */
	private ColdInfo coldInfo;
	private PromptLayer loadIng;
	private PromptLayer promptLayer;
	HintLayer hintLayer;
	/**
	 * Slot 0 is the gold counter and slot 1 the flower-coin counter, as createNumRoll assigns
	 * them.
	 */
	private NumRoll[] numRoll;
	private ShopInfo[] shopInfo;

	/**
	 * Keeps only the server entries whose shop id also exists in hr's local table and reorders
	 * them into that table's order, in two passes: count, then fill. Example: local ids [7,3,9]
	 * and server ids [3,5,7] give len 2 and the result [7,3]; server id 5 is dropped. The inner
	 * break takes only the first server match for each local row.
	 */
	private void checkShopId() {
		ShopInfo[] allShopInfo = hr.getShopInfo();
		int len = 0;
		for (int i = 0; i < allShopInfo.length; i++) {
			for (int j = 0; j < shopInfo.length; j++) {
				if (allShopInfo[i].getShopId() == shopInfo[j].getShopId()) {
					len++;
					break;
				}
			}
		}
		// The old array is kept because shopInfo is replaced with the new length before the fill
		// pass reads from it.
		ShopInfo[] s = shopInfo;
		shopInfo = new ShopInfo[len];
		int count = 0;
		for (int i = 0; i < allShopInfo.length; i++) {
			for (int j = 0; j < s.length; j++) {
				if (allShopInfo[i].getShopId() == s[j].getShopId()) {
					shopInfo[count++] = s[j];
					break;
				}
			}
		}
	}

	/**
	 * Clearing Component hands input and drawing back to the grid, and clearing isBack stops the
	 * next loadRes from restoring eHIndex.
	 */
	private void closeSaleLayer() {
		Component = null;
		HelpScreen.isBack = false;
		eHIndex = 0;
	}

	/**
	 * Builds the dialog text for an equipment item. It returns null without a local shop record
	 * and falls back to createProp without an equipment record. The body lines come first; the
	 * last three entries are the coin label, the largest buyable count and the item name. The
	 * limit lines read the arrays at componentIndex, so subShop must be the selected entry.
	 */
	private String[] createEquip(ShopInfo subShop) {
		ShopInfo sInfo = hr.sreachShopInfoToShopId(subShop.getShopId());
		if (sInfo == null) {
			return null;
		}
		EquipInfo eInfo = hr
				.sreachEquipInfoToEquipId(sInfo.getItemId());
		if (eInfo == null) {
			return createProp(subShop);
		}
		Vector v = new Vector();
		// Limit tab 1 shows remaining/maximum and tab 2 shows only the remaining count; any other
		// value adds no limit line.
		if (buyLimitTab[componentIndex] == 1) {
			v.addElement(MyString.getInstance().name_layerText20
					+ remainNum[componentIndex] + "/"
					+ maxNum[componentIndex]);
		} else if (buyLimitTab[componentIndex] == 2) {
			v.addElement(MyString.getInstance().name_layerText23
					+ remainNum[componentIndex]);
		}
		boolean isCold = isHasCold(subShop);
		if (isCold) {
			v.addElement(coldStr);
		}
		LevelInfo lInfo = hr.creachLevelInfoToLevel(eInfo
				.getEquipInitialLv());
		if (lInfo != null) {
			v.addElement(MyString.getInstance().name_equipText5
					+ lInfo.getLvName());
		}
		v.addElement(MyString.getInstance().name_equipText6
				+ eInfo.getMainAttrDesc());
		String tip = eInfo.getSubAttrDesc();
		if (!tip.equals("")) {
			v.addElement(MyString.getInstance().name_equipText7 + tip);
		}
		String coinType = null;
		byte iBuyPriceType = getPriceType();
		int num = 0;
		// The buyable count is balance divided by unit price, rounded down, for example 1250 gold
		// at price 300 gives 4. A price of 0 or less allows 500.
		if (iBuyPriceType == 2) {
			int flowerCoin = user.getFlowerCoin();
			coinType = MyString.getInstance().name_miqCoin;
			int maxCoin = 0;
			if (sInfo.getBuyOriginalPrice() > 0) {
				maxCoin = flowerCoin / sInfo.getBuyOriginalPrice();
			} else {
				maxCoin = 500;
			}
			num = maxCoin;
		} else if (iBuyPriceType == 1) {
			int goldCoin = user.getGoldCoin();
			coinType = MyString.getInstance().name_coin;
			int maxCoin = 0;
			if (sInfo.getBuyOriginalPrice() > 0) {
				maxCoin = goldCoin / sInfo.getBuyOriginalPrice();
			} else {
				maxCoin = 500;
			}
			num = maxCoin;
		}
		// Caps the count by the per-purchase maximum when one is set, then by the remaining stock
		// for limited items. Example: 4 capped by a single maximum of 3 gives 3, and a limited
		// item with 2 left then gives 2.
		if (num >= subShop.getSingleMaxNum()
				&& subShop.getSingleMaxNum() > 0) {
			num = subShop.getSingleMaxNum();
		}
		if (num >= subShop.getRemainNum()) {
			if ((subShop.getBuyLimitTab() == 1)
					|| (subShop.getBuyLimitTab() == 2)) {
				num = subShop.getRemainNum();
			}
		}
		v
				.addElement(MyString.getInstance().name_buyprice
						+ coinType + sInfo.getBuyOriginalPrice());
		// The "%%" placeholder in the template takes the required level.
		v.addElement(Constant.replace(
				MyString.getInstance().name_layerText18, "%%", ""
						+ eInfo.getEquipMustLv()));
		v.addElement(sInfo.getItemDesc());
		v.addElement(coinType);
		v.addElement(num + "");
		v.addElement(sInfo.getItemName());
		// Copies the Vector into the String array that BuyOrSaleLayer takes, in insertion order.
		String res[] = new String[v.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = (String) v.elementAt(i).toString();
		}
		return res;
	}

	/**
	 * isG chooses the gold counter (slot 0) or the flower counter (slot 1). The counter is built
	 * from the balance before the change, and then the user balance is updated at once. Gold is
	 * added when isA is set and subtracted otherwise; flower coin is always subtracted. loadRes
	 * passes 0, which leaves both balances unchanged.
	 */
	private void createNumRoll(boolean isG, int iNum, boolean isM,
			boolean isA, boolean isLoad) {
		byte type = 0;
		if (isG) {
			numRoll[0] = new NumRoll(user.getGoldCoin(), iNum, isM, isA,
					isLoad, type);
			type = 0;
			if (isA) {
				user.setGoldCoin(user.getGoldCoin() + iNum);
			} else {
				user.setGoldCoin(user.getGoldCoin() - iNum);
			}
		} else {
			type = 1;
			numRoll[1] = new NumRoll(user.getFlowerCoin(), iNum, isM, isA,
					isLoad, type);
			user.setFlowerCoin(user.getFlowerCoin() - iNum);
		}
		// type is 0 for gold and 1 for flower, so it indexes the counter just created; both
		// counters get the same coordinates.
		numRoll[type].loadRes();
		numRoll[type].setXY(Position.leftWidth, Position.upHeight - 15, 36);
	}

	/**
	 * Builds the dialog text for a non-equipment item, or for an equipment item that createEquip
	 * passed on. Unlike createEquip it adds a fixed quantity line of 1, both coin balances and,
	 * when an equipment record exists, its level, attribute and required-level lines. The tail is
	 * still coin label, buyable count and name.
	 */
	private String[] createProp(ShopInfo subShop) {
		Vector prop = new Vector();
		ShopInfo s = hr.sreachShopInfoToShopId(subShop.getShopId());
		if (buyLimitTab[componentIndex] == 1) {
			prop.addElement(MyString.getInstance().name_layerText20
					+ remainNum[componentIndex] + "/"
					+ maxNum[componentIndex]);
		} else if (buyLimitTab[componentIndex] == 2) {
			prop.addElement(MyString.getInstance().name_layerText23
					+ remainNum[componentIndex]);
		}
		boolean isCold = isHasCold(subShop);
		if (isCold) {
			prop.addElement(coldStr);
		}
		String type = null;
		int maxCoin = 0;
		if (getPriceType() == 2) {
			type = MyString.getInstance().name_miqCoin;
			if (s.getBuyOriginalPrice() > 0) {
				maxCoin = user.getFlowerCoin() / s.getBuyOriginalPrice();
			} else {
				maxCoin = 500;
			}
		} else if (getPriceType() == 1) {
			type = MyString.getInstance().name_coin;
			if (s.getBuyOriginalPrice() > 0) {
				maxCoin = user.getGoldCoin() / s.getBuyOriginalPrice();
			} else {
				maxCoin = 500;
			}
		}
		// Same capping as in createEquip: single-purchase maximum first, then remaining stock for
		// limit tabs 1 and 2.
		if (maxCoin >= subShop.getSingleMaxNum()
				&& subShop.getSingleMaxNum() > 0) {
			maxCoin = subShop.getSingleMaxNum();
		}
		if (maxCoin >= subShop.getRemainNum()) {
			if ((subShop.getBuyLimitTab() == 1)
					|| (subShop.getBuyLimitTab() == 2)) {
				maxCoin = subShop.getRemainNum();
			}
		}
		prop.addElement(MyString.getInstance().name_buyprice + type
				+ s.getBuyOriginalPrice());
		prop.addElement(MyString.getInstance().name_layerText21 + "1");
		EquipInfo eInfo = HandleRmsData.getInstance()
				.sreachEquipInfoToEquipId(s.getItemId());
		if (eInfo != null) {
			prop.addElement(MyString.getInstance().name_equipText4
					+ eInfo.getEquipMustLv()
					+ MyString.getInstance().name_equipText8);
			LevelInfo lInfo = hr.creachLevelInfoToLevel(eInfo
					.getEquipInitialLv());
			// A missing level record shows name_nil instead of dropping the line, so the line
			// count stays fixed for equipment.
			String dStr = lInfo != null ? lInfo.getLvName()
					: MyString.getInstance().name_nil;
			prop.addElement(MyString.getInstance().name_equipText5
					+ dStr);
			prop.addElement(MyString.getInstance().name_equipText6
					+ eInfo.getMainAttrDesc());
			String sub = MyString.getInstance().name_equipText7;
			String subAttr = eInfo.getSubAttrDesc();
			if (subAttr != null && !subAttr.equals("")) {
				prop.addElement(sub + subAttr);
			}
		}
		prop.addElement(s.getItemDesc());
		prop.addElement(user.getGoldCoin() + "");
		prop.addElement(user.getFlowerCoin() + "");
		prop.addElement(type);
		prop.addElement(maxCoin + "");
		prop.addElement(s.getItemName());
		String res[] = new String[prop.size()];
		for (int i = 0; i < res.length; i++) {
			res[i] = (String) prop.elementAt(i).toString();
		}
		return res;
	}

	/**
	 * Opens the purchase dialog for the selected item. Sort 201 is built through createEquip and
	 * every other sort through createProp. images holds only the current page, so the picture is
	 * taken at componentIndex % pageSize; with pageSize 8, index 10 uses images[2].
	 */
	private void createSaleLayer() {
		if (shopInfo == null || shopInfo[componentIndex] == null
				|| images == null) {
			return;
		}
		String[] subShop = null;
		if (shopInfo[componentIndex].getItemSort() == 201) {
			subShop = createEquip(shopInfo[componentIndex]);
			Component = new BuyOrSaleLayer(subShop, (byte) 3,
					images[componentIndex % pageSize]);
		} else {
			subShop = createProp(shopInfo[componentIndex]);
			Component = new BuyOrSaleLayer(subShop, (byte) 3,
					images[componentIndex % pageSize]);
		}
		BuyOrSaleLayer bsl = (BuyOrSaleLayer) Component;
		// Marks text row 1 as the movable row; the timer below is placed on the row this value
		// names.
		int[] mIndex = { 1 };
		bsl.setMoveIndex(mIndex);
		bsl.loadBottomBar(MyString.getInstance().bottom_buy,
				MyString.getInstance().bottom_back);
		if (colorValue != null) {
			bsl.setColor(colorValue[componentIndex % pageSize]);
		}
		// With a running cooldown, the timer is placed right after the coldStr text, on the row at
		// text top plus font height times moveIndex[0]. With no cooldown the timer is dropped so
		// none is drawn over the dialog.
		boolean isCold = isHasCold(shopInfo[componentIndex]);
		if (isCold) {
			if (coldInfo != null) {
				createTimeBottom();
				if (timeBottom != null) {
					int x = bsl.getImgLeftX()
							+ gm.getGameFont().stringWidth(coldStr);
					int f = gm.getFontHeight();
					int y = bsl.getTextTopY()
							+ f
							* bsl
									.getMoveIndex()[0];
					timeBottom.setTimeXY(x, y);
				}
				// When getIsLimit is 1 the dialog's bottom bar is switched through
				// reveresBottombar(true).
				if (coldInfo.getIsLimit() == 1) {
					bsl.reveresBottombar(true);
				}
			}
		} else {
			timeBottom = null;
		}
	}

	/**
	 * Needs coldInfo set. It creates a timer only while seconds remain; at 0 it leaves timeBottom
	 * as it is.
	 */
	private void createTimeBottom() {
		if (coldInfo.getColdRemainSec() > 0) {
			timeBottom = new TimeBottom(coldInfo, 0, 0);
			timeBottom.loadRes();
		}
	}
	/**
	 * Reads the buy price type from the local record of the selected item and maps 1 and 2 to
	 * themselves; any other value gives 0.
	 */
	private byte getPriceType() {
		byte iBuyPriceType = 0;
		ShopInfo subShop = shopInfo[componentIndex];
		ShopInfo sInfo = hr
				.sreachShopInfoToShopId(subShop.getShopId());
		if (sInfo.getBuyPriceType() == 1) {
			iBuyPriceType = (byte) 1;
		} else if (sInfo.getBuyPriceType() == 2) {
			iBuyPriceType = (byte) 2;
		}
		return iBuyPriceType;
	}

	/**
	 * Two priority groups: hot beats new, then command, active and discount override that result.
	 * Example: an item both hot and discounted gets tagImg[4]. It returns null when nothing
	 * applies or the tags are not loaded.
	 */
	private Image hasTag(ShopInfo subShop) {
		Image tag = null;
		if (tagImg == null) {
			return null;
		}
		if (subShop.getIsHot() == 1) {
			tag = tagImg[0];
		} else if (subShop.getIsNew() == 1) {
			tag = tagImg[1];
		}
		if (subShop.getIsCommand() == 1) {
			tag = tagImg[2];
		} else if (subShop.getIsActive() == 1) {
			tag = tagImg[3];
		} else if (subShop.getIsDiscount() == 1) {
			tag = tagImg[4];
		}
		return tag;
	}

	/**
	 * Also fills coldStr the first time. An item counts as cooling only if it has cold minutes and
	 * the shared coldInfo still has seconds left.
	 */
	private boolean isHasCold(ShopInfo subShop) {
		if (coldStr == null) {
			coldStr = MyString.getInstance().name_areaText20;
		}
		boolean isHas = false;
		if (subShop.getColdMinute() > 0) {
			if (coldInfo != null) {
				if (coldInfo.getColdRemainSec() > 0) {
					isHas = true;
				}
			}
		}
		return isHas;
	}

	/**
	 * Loads only the page that holds componentIndex. Example: pageSize 6 and index 14 give page 2,
	 * so entries 12 to 17 are loaded, cut off at len. Entries without a local record keep a null
	 * image, and those without an equipment or colour record keep colour 0.
	 */
	private void loadGoods() {
		if (shopInfo == null || shopInfo.length <= 0) {
			return;
		}
		int len = shopInfo.length;
		if (len > 0) {
			addItmeRect(len);
			images = new Image[pageSize];
			names = new String[pageSize];
			colorValue = new int[pageSize];
			int num = componentIndex / pageSize;
			for (int i = num * pageSize; i < len
					&& i < (num + 1) * pageSize; i++) {
				ShopInfo sInfo = hr.sreachShopInfoToShopId(shopInfo[i]
						.getShopId());
				if (sInfo == null) {
					continue;
				}
				int index = (i % pageSize);
				images[index] = CreateImage.newImage("/" + sInfo.getHeadId()
						+ ".png");
				names[index] = sInfo.getItemName();
				names[index] = Tools.checkShowString(names[index], imgW, gm
						.getGameFont());
				EquipInfo eInfo = hr.sreachEquipInfoToEquipId(sInfo
						.getItemId());
				if (eInfo == null) {
					continue;
				}
				ColorInfo cInfo = hr.sreachColorInfoToColorId(eInfo
						.getNameColorId());
				if (cInfo == null) {
					continue;
				}
				colorValue[index] = cInfo.getColorValue();
			}
			// The translucent strip is sized from the first slot's image width and the font
			// height.
			if (images != null && images.length > 0) {
				if (images[0] != null) {
					alphaImage = ImageUtil.createAlphaImage(0, images[0]
							.getWidth(), gm.getFontHeight(), 125);
				}
			}
			hr.clean();
		}
	}
	/**
	 * Type 1 asks for the clear price once the timer is tapped, type 2 confirms clearing. Both
	 * read coldInfo, so it must be set.
	 */
	private void newAction1017(byte type) {
		action1017 = new Action1017(type, coldInfo.getColdTimeType(),
				coldInfo.getColdListId());
		gm.getHttpThread().pushIntoStack(action1017);
	}
	/**
	 * buyNum is the value read from the dialog on its last refresh.
	 */
	private void newAction5001() {
		buyPriceType = getPriceType();
		action5001 = new Action5001(shopInfo[componentIndex]
				.getShopId(), buyNum);
		gm.getHttpThread().pushIntoStack(action5001);
	}
	/**
	 * The loading prompt stays up until refresh sees this request finish; newAction5008noload
	 * reloads silently after a purchase.
	 */
	private void newAction5008() {
		loadIng = new PromptLayer();
		action5008 = new Action5008((byte) 0);
		gm.getHttpThread().pushIntoStack(action5008);
	}
	private void newAction5008noload() {
		action5008 = new Action5008((byte) 0);
		gm.getHttpThread().pushIntoStack(action5008);
	}
	/**
	 * The drawing order sets the layering: page grid, bottom bars, dialog and timer, hint, prompt,
	 * loading. The coin counters appear only when no dialog is open.
	 */
	public void drawScreen(Graphics g) {
		if (shopInfo != null && shopInfo.length > 0) {
			if (images != null) {
				int num = componentIndex / pageSize;
				for (int i = num * pageSize; i < shopInfo.length
						&& i < (num + 1) * pageSize; i++) {
					Image tag = hasTag(shopInfo[i]);
					boolean isTag = (tag != null);
					ShopInfo sInfo = hr
							.sreachShopInfoToShopId(shopInfo[i]
									.getShopId());
					Image typeImg = null;
					byte iBuyPriceType = sInfo.getBuyPriceType();
					// Price type 1 shows the gold icon; any other value shows the second icon.
					if (iBuyPriceType == 1) {
						typeImg = imgMoney[0];
					} else {
						typeImg = imgMoney[1];
					}
					drawCommon(g, i, num, isTag, tag, (byte) 3,
							typeImg, (byte) 4, sInfo
									.getBuyOriginalPrice());
				}
			}
		}
		drawBottomBar(g);
		drawBottomBarLayer(g);
		if (Component != null) {
			Component.drawScreen(g);
			if (Component instanceof BuyOrSaleLayer) {
				if (timeBottom != null) {
					timeBottom.drawScreen(g);
				}
			}
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		if (Component == null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null) {
					numRoll[i].drawScreen(g);
				}
			}
		}
	}

	/**
	 * moneymark.png is cut into six strips of equal width, of which this class uses slots 0 and 1.
	 * The five tag files map tag_1 to slot 0 and tag_5 to slot 4.
	 */
	public void loadRes() {
		super.loadRes();
		if (imgMoney == null) {
			imgMoney = new Image[6];
			Image img = CreateImage.newCommandImage("/moneymark.png");
			int w = img.getWidth() / imgMoney.length;
			for (int j = 0; j < imgMoney.length; j++) {
				imgMoney[j] = Image.createImage(img, j * w, 0, w, img
						.getHeight(), 0);
			}
		}
		tagImg = new Image[5];
		for (int i = 1; i < tagImg.length + 1; i++) {
			tagImg[i - 1] = CreateImage.newImage("/tag_" + i + ".png");
		}
		if (bottomBar == null) {
			bottomBar = new BottomBar(MyString.getInstance().bottom_buy,
					MyString.getInstance().bottom_back);
		}
		if (bbl == null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(),
					getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		}
		user = MyData.getInstance().getMyUser();
		// The array is created even without a user so that the counter loops in drawScreen and
		// refresh can still run.
		numRoll = new NumRoll[2];
		if (user != null) {
			createNumRoll(true, 0, false, false, true);
			createNumRoll(false, 0, false, false, true);
		}
		newAction5008();
		// When returning with isBack set, the saved index and its page are restored. A second list
		// request then replaces the field, so refresh polls only that one.
		if (HelpScreen.isBack) {
			componentIndex = eHIndex;
			setPageIndex();
			newAction5008();
		}
	}

	/**
	 * Hint and timer always see the press; the dialog takes it alone when open, otherwise the base
	 * grid handles it.
	 */
	public int pointerPressed(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		}
		if (timeBottom != null) {
			timeBottom.pointerPressed(x, y);
		}
		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
		}
		return -1;
	}
	public int pointerReleased(int x, int y) {
		// An open prompt takes every release, so nothing under it reacts.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else {
			if (hintLayer != null) {
				hintLayer.pointerReleased(x, y);
			}
			if (timeBottom != null) {
				timeBottom.pointerReleased(x, y);
			}
			if (Component != null) {
				Component.pointerReleased(x, y);
			} else {
				super.pointerReleased(x, y);
			}
		}
		return -1;
	}

	/**
	 * While a prompt shows, nothing is polled except waiting for it to finish and the counter
	 * refresh at the end. Otherwise the else-if chain handles at most one finished request per
	 * frame.
	 */
	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (loadIng != null) {
				loadIng.refresh();
			}
			if (action5008 != null) {
				if (action5008.getFinished()) {
					if (action5008.NoError()) {
						// Each server entry is passed its local record through copy before
						// cooldown, filtering and the limit arrays are set up.
						shopInfo = action5008.getShopInfo();
						for (int i = 0; i < shopInfo.length; i++) {
							ShopInfo sInfo = hr
									.sreachShopInfoToShopId(shopInfo[i]
											.getShopId());
							if (sInfo != null) {
								shopInfo[i].copy(sInfo);
							}
						}
						coldInfo = action5008.getColdInfo();
						createTimeBottom();
						// Must run before the limit arrays are sized, since it can shrink
						// shopInfo.
						checkShopId();
						remainNum = new int[shopInfo.length];
						maxNum = new int[shopInfo.length];
						buyLimitTab = new byte[shopInfo.length];
						for (int i = 0; i < shopInfo.length; i++) {
							remainNum[i] = shopInfo[i].getRemainNum();
							maxNum[i] = shopInfo[i].getMaxNum();
							buyLimitTab[i] = shopInfo[i].getBuyLimitTab();
						}
						// A nonzero chatType selects the sort-101 item whose chat channel matches
						// it, then resets chatType to 0 so later list responses do not jump again.
						if (ChatScreen.chatType != 0) {
							for (int i = 0; i < shopInfo.length; i++) {
								ShopInfo sInfo = hr
										.sreachShopInfoToShopId(shopInfo[i]
												.getShopId());
								if (sInfo.getItemSort() == 101
										&& hr.searchChatInfoById(sInfo.getItemId())
												.getChatItemChannel() == ChatScreen.chatType) {
									componentIndex = i;
									setPageIndex();
									ChatScreen.chatType = 0;
								}
							}
						}
						// Loaded after any selection change so that the page shown holds the
						// selected item; with isBack set the dialog is reopened.
						loadGoods();
						if (HelpScreen.isBack) {
							createSaleLayer();
						}
					}
					// Cleared once finished, even on error; an error leaves the old list in place.
					action5008 = null;
					loadIng = null;
				}
			} else if (action5001 != null) {
				if (action5001.getFinished()) {
					if (action5001.NoError()) {
						// Estat 0 is a completed purchase: the matching counter rolls the consumed
						// amount, the local stock falls, the cooldown is refreshed and the list is
						// reloaded silently. With NoError true the extra info is shown even when
						// estat is nonzero.
						if (action5001.getEstat() == 0) {
							int maxCoin = action5001.getConsumeGold();
							if (buyPriceType == 1) {
								createNumRoll(true, maxCoin, true, false, true);
							} else if (buyPriceType == 2) {
								createNumRoll(false, maxCoin, true, false, true);
							}
							remainNum[componentIndex] -= buyNum;
							coldInfo = action5001.getColdInfo();
							createTimeBottom();
							newAction5008noload();
						}
						promptLayer = new PromptLayer(action5001
								.getExtraInfo(), (byte) 1);
					} else {
						promptLayer = new PromptLayer(action5001
								.getErrorMessage(), (byte) 1);
					}
					action5001 = null;
				}
			} else if (action1017 != null) {
				if (action1017.getFinished()) {
					if (action1017.NoError()) {
						// For optype 1 the hint shows the clearing price and a label chosen by
						// coldTimeType. Types 8 and 50 share a label, and any other value leaves
						// it empty.
						byte type = action1017.getOptype();
						coldInfo = action1017.getColdInfo();
						if (type == 1) {
							if (coldInfo != null) {
								String bType = "";
								byte coldTimeType = coldInfo
										.getColdTimeType();
								if (coldTimeType == 1) {
									bType = MyString.getInstance().bottom_levy;
								} else if (coldTimeType == 2) {
									bType = MyString.getInstance().text16;
								} else if (coldTimeType == 3) {
									bType = MyString.getInstance().text17;
								} else if (coldTimeType == 4) {
									bType = MyString.getInstance().text18;
								} else if (coldTimeType == 5) {
									bType = MyString.getInstance().text19;
								} else if (coldTimeType == 6) {
									bType = MyString.getInstance().text20;
								} else if (coldTimeType == 7) {
									bType = MyString.getInstance().text21;
								} else if (coldTimeType == 8) {
									bType = MyString.getInstance().text92;
								} else if (coldTimeType == 50) {
									bType = MyString.getInstance().text92;
								}
								Vector v = new Vector();
								int cPrice = coldInfo.getClearColdPrice();
								v.addElement(cPrice + "");
								v.addElement(bType);
								String hint = Constant.replace(
										MyString.getInstance().prompt_spend,
										"%%", v);
								hintLayer = new HintLayer(hint,
										MyString.getInstance().bottom_ok);
								hintLayer.loadRes();
							}
						} else if (type == 2) {
							promptLayer = new PromptLayer(action1017
									.getEMessage(), (byte) 1);
							if (timeBottom != null) {
								timeBottom.setTime(0);
								coldInfo.setColdRemainSec(0);
								timeBottom = null;
								createSaleLayer();
							}
						}
					}
					action1017 = null;
				}
			}
			if (timeBottom != null) {
				timeBottom.refresh();
				// A tap on the timer's picture or text asks for the clearing price. The flags are
				// reset first so the request is sent once per tap.
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
					if (coldInfo != null) {
						newAction1017((byte) 1);
					}
				}
				// The shared cooldown record follows the timer every frame, so isHasCold sees the
				// live value.
				if (timeBottom.getTime() != coldInfo.getColdRemainSec()) {
					coldInfo.setColdRemainSec(timeBottom.getTime());
				}
				if (timeBottom.getTime() == 0) {
					coldInfo.setColdRemainSec(0);
					timeBottom.releaseRes();
					timeBottom = null;
					// When the countdown ends, an open dialog is rebuilt without it.
					if (Component instanceof BuyOrSaleLayer) {
						createSaleLayer();
					}
				}
			}
			// The right key dismisses the hint, and the left key confirms clearing through an
			// Action1017 of type 2.
			if (hintLayer != null) {
				hintLayer.refresh();
				if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyLeft()) {
					newAction1017((byte) 2);
					hintLayer.setKeyLeft(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}
			} else {
				if (Component != null) {
					if (Component instanceof BuyOrSaleLayer) {
						BuyOrSaleLayer layer = (BuyOrSaleLayer) Component;
						if (layer != null) {
							// buyNum is taken from the dialog every frame. A result of 1000 saves
							// the index and passes 1000 up, -103 buys and closes, and -102 only
							// closes.
							int index = layer.refresh();
							buyNum = layer.getBuyNum();
							if (index == 1000) {
								eHIndex = componentIndex;
								return 1000;
							}
							if (index == -103) {
								newAction5001();
								closeSaleLayer();
							} else if (index == -102) {
								closeSaleLayer();
							}
						}
					}
				} else {
					// keyRefresh moves the selection; pIsChange marks a page change that needs
					// loadGoods. Fire or confirm opens the dialog, and cancel returns -102 to
					// leave the shop. An empty shop reacts only to cancel.
					if (shopInfo != null && shopInfo.length > 0) {
						keyRefresh(shopInfo.length);
						if (pIsChange) {
							loadGoods();
							pIsChange = false;
						} else {
							if (key.keyFireShort == 1
									|| key.keyConfirmShort == 1) {
								createSaleLayer();
							} else {
								if (key.keyCancelShort == 1) {
									return -102;
								}
							}
						}
					} else {
						if (key.keyCancelShort == 1) {
							return -102;
						}
					}
				}
			}
		}
		// The counters keep animating every frame, even under a prompt.
		if (numRoll != null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null) {
					numRoll[i].refresh();
				}
			}
		}
		return -1;
	}

	/**
	 * Drops data, requests and overlays so the screen can be discarded; the timer, prompt and
	 * loading layer also get their own releaseRes.
	 */
	public void releaseRes() {
		numRoll = null;
		user = null;
		action5008 = null;
		action5001 = null;
		action1017 = null;
		shopInfo = null;
		hr = null;
		Component = null;
		coldInfo = null;
		tagImg = null;
		coldStr = null;
		remainNum = null;
		maxNum = null;
		buyLimitTab = null;
		if (timeBottom != null) {
			timeBottom.releaseRes();
			timeBottom = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
		if (tagImg != null) {
			for (int i = 0; i < tagImg.length; i++) {
				tagImg[i] = null;
			}
		}
		if (imgMoney != null) {
			for (int i = 0; i < imgMoney.length; i++) {
				imgMoney[i] = null;
			}
		}
	}
}
