/*
 * Runs a shop screen. It fetches the catalogue with Action5008 and keeps only items that also
 * exist in the local store. It shows one page of goods with icon, name, name colour, tag and
 * price, and opens a BuyOrSaleLayer dialog for the selected item. Purchases go out as Action5001,
 * and cooldown price queries and clears as Action1017. refresh() drives everything: it polls at
 * most one pending request per call, then sends input to the hint, the dialog or the grid, all
 * sharing componentIndex, shopInfo, coldInfo and timeBottom. loadRes() must run first because it
 * creates numRoll and queues the first catalogue request.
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

public class Layer19 extends ShowBase {

	/**
	 * Local lookup store used to turn a shop id into the full item, equipment, colour and level
	 * records; the network catalogue is only kept where it matches these records.
	 */
	private HandleRmsData hr = HandleRmsData.getInstance();
	private Action5008 action5008;
	private Action5001 action5001;
	/**
	 * Currency of the item at the moment the purchase is sent (1 gold, 2 flower coin), so the
	 * reply deducts from the right counter even if the selection has moved since.
	 */
	private byte buyPriceType = 0;
	private Action1017 action1017;
	HintLayer hintLayer;
	private PromptLayer promptLayer;
	/**
	 * Loading prompt that exists only while a catalogue request from newAction5008 is pending;
	 * refresh clears it when that request finishes.
	 */
	private PromptLayer loadIng;
	private User user;
	/**
	 * Two rolling balance counters: slot 0 for gold coins, slot 1 for flower coins, both filled by
	 * createNumRoll.
	 */
	private NumRoll[] numRoll;
	private Image[] tagImg;// 标签图片
	private ShopInfo[] shopInfo;// 商品目录
	private Image[] imgMoney; // 导入金钱、花币图片
	private ColdInfo coldInfo;// 冷却时间限制
	/**
	 * remainNum, maxNum and buyLimitTab run parallel to shopInfo and are indexed by
	 * componentIndex; remainNum is lowered locally after each accepted purchase.
	 */
	private int[] remainNum;
	private int[] maxNum;
	private byte[] buyLimitTab;// 购买限制说明

	private String coldStr;// 冷却时间提示文字
	private TimeBottom timeBottom;// 时间重头
	/**
	 * Static so it survives the screen being rebuilt: holds the selection when the dialog returns
	 * 1000, and loadRes restores it while HelpScreen.isBack is set.
	 */
	private static int eHIndex;

	/** 只保留本地数据中也存在的商品，并按本地数据的顺序排列 */
	private void checkShopId() {

		// Two passes: the first counts matches to size the new array, the second copies server
		// entries in local-store order. For example, local ids [5,3,9] and server ids [3,7,5] give
		// [5,3]; id 7 is dropped.
		ShopInfo[] shopInfos = hr.getShopInfo();
		int tempNum = 0;
		for (int i = 0; i < shopInfos.length; i++) {
			for (int j = 0; j < this.shopInfo.length; j++) {
				if (shopInfos[i].getShopId() == this.shopInfo[j].getShopId()) {
					tempNum++;
					break;
				}
			}
		}

		// The server array is kept here because this.shopInfo is replaced before the second pass
		// reads from it.
		ShopInfo[] oldInfo = this.shopInfo;
		this.shopInfo = new ShopInfo[tempNum];

		tempNum = 0;

		for (int i = 0; i < shopInfos.length; i++) {
			for (int j = 0; j < oldInfo.length; j++) {
				if (shopInfos[i].getShopId() == oldInfo[j].getShopId()) {
					this.shopInfo[tempNum] = oldInfo[j];
					tempNum++;
					break;
				}
			}
		}
	}

	/**
	 * Clears the dialog together with the help-return flag and the saved index, so a later loadRes
	 * does not reopen the dialog.
	 */
	private void closeSaleLayer() {
		Component = null;
		HelpScreen.isBack = false;
		eHIndex = 0;
	}

	/**
	 * Builds the text lines for the equipment dialog. It returns null when the shop id is not in
	 * the local store and falls back to createProp when the item has no equipment record. The
	 * limit arrays are read by componentIndex, so the argument must be shopInfo[componentIndex],
	 * as in createSaleLayer.
	 */
	private String[] createEquip(ShopInfo shopInfo) {
		ShopInfo shopInfo2 = hr.sreachShopInfoToShopId(shopInfo.getShopId());
		if (shopInfo2 == null)
			return null;
		EquipInfo equipInfo = hr.sreachEquipInfoToEquipId(shopInfo2
				.getItemId());
		if (equipInfo == null)
			return createProp(shopInfo);
		Vector vector = new Vector();
		// Tab 1 shows remaining/max, tab 2 shows only the remaining count, and any other value
		// adds no limit line.
		if (buyLimitTab[componentIndex] == 1) {
			vector.addElement(MyString.getInstance().name_layerText20 + remainNum[componentIndex]
					+ "/" + maxNum[componentIndex]);
		} else if (buyLimitTab[componentIndex] == 2) {
			vector.addElement(MyString.getInstance().name_layerText23 + remainNum[componentIndex]);
		}
		if (isHasCold(shopInfo)) {
			vector.addElement(coldStr);
		}
		LevelInfo levelInfo = hr.creachLevelInfoToLevel(equipInfo
				.getEquipInitialLv());
		if (levelInfo != null)
			vector.addElement(MyString.getInstance().name_equipText5 + levelInfo.getLvName());

		vector.addElement(MyString.getInstance().name_equipText6 + equipInfo.getMainAttrDesc());

		String subAttr = equipInfo.getSubAttrDesc();
		if (!subAttr.equals("")) {
			vector.addElement(MyString.getInstance().name_equipText7 + subAttr);
		}
		String str2 = null;

		// Largest buyable count uses integer division of balance by the local unit price. Example:
		// 1250 gold at price 300 gives 4; singleMaxNum 3 caps it to 3; a limited item with 2 left
		// caps it to 2. A price of zero or less starts from 500, and an unknown currency leaves 0.
		int num = 0;
		if (this.getPriceType() == 2) {
			str2 = MyString.getInstance().name_miqCoin;
			if (shopInfo2.getBuyOriginalPrice() > 0)
				num = user.getFlowerCoin() / shopInfo2.getBuyOriginalPrice();
			else
				num = 500;
		} else if (this.getPriceType() == 1) {
			str2 = MyString.getInstance().name_coin;
			if (shopInfo2.getBuyOriginalPrice() > 0)
				num = user.getGoldCoin() / shopInfo2.getBuyOriginalPrice();
			else
				num = 500;
		}
		// A singleMaxNum of 0 or less means no per-purchase cap.
		if (num >= shopInfo.getSingleMaxNum() && shopInfo.getSingleMaxNum() > 0) {
			num = shopInfo.getSingleMaxNum();
		}

		if (num >= shopInfo.getRemainNum()
				&& (shopInfo.getBuyLimitTab() == 1 || shopInfo.getBuyLimitTab() == 2)) {
			num = shopInfo.getRemainNum();
		}
		vector.addElement(MyString.getInstance().name_buyprice + str2
				+ shopInfo2.getBuyOriginalPrice());
		// The %% in the template is replaced by the required equipment level.
		String title = Constant.replace(
				MyString.getInstance().name_layerText18, "%%",
				(int) equipInfo.getEquipMustLv() + "");
		vector.addElement(title);
		String s = shopInfo2.getItemDesc();
		vector.addElement(s);
		// Currency name, buyable count and item name are always appended last, in this order,
		// after the variable-length lines above.
		vector.addElement(str2);
		vector.addElement("" + num);
		vector.addElement(shopInfo2.getItemName());
		String[] text = new String[vector.size()];
		for (int i = 0; i < text.length; i++) {
			text[i] = vector.elementAt(i).toString();
		}
		return text;
	}

	/**
	 * Starts a counter at the current balance that animates by num, then writes the new balance to
	 * the user at once, so the stored value already reflects the change while the roll plays.
	 * isWin only matters for gold; flower coins are always reduced. With num 0, as in loadRes,
	 * balances stay the same.
	 */
	private void createNumRoll(boolean isMoney, int num, boolean isAction,
			boolean isWin, boolean isShow) {
		byte index = 0;
		if (isMoney) {
			index = 0;
			numRoll[index] = new NumRoll(user.getGoldCoin(), num, isAction,
					isWin, isShow, (byte) 0);
			if (isWin)
				user.setGoldCoin(user.getGoldCoin() + num);
			else
				user.setGoldCoin(user.getGoldCoin() - num);
		} else {
			index = 1;
			numRoll[index] = new NumRoll(user.getFlowerCoin(), num, isAction,
					isWin, isShow, (byte) 1);
			user.setFlowerCoin(user.getFlowerCoin() - num);
		}
		numRoll[index].loadRes();

		numRoll[index].setXY(Position.leftWidth, Position.upHeight - 15, 36);
	}

	/**
	 * Builds the dialog lines for non-equipment goods. Its order is: limit line, cooldown line,
	 * price, quantity line, optional equipment block, description, gold and flower balances,
	 * currency name, buyable count, item name. Price and limits use the same rules as createEquip.
	 */
	private String[] createProp(ShopInfo shopInfo) {
		Vector vector = new Vector();
		ShopInfo info = hr.sreachShopInfoToShopId(shopInfo.getShopId());
		if (buyLimitTab[componentIndex] == 1) {
			vector.addElement(MyString.getInstance().name_layerText20 + remainNum[componentIndex]
					+ "/" + maxNum[componentIndex]);
		} else if (buyLimitTab[componentIndex] == 2) {
			vector.addElement(MyString.getInstance().name_layerText23 + remainNum[componentIndex]);
		}
		if (isHasCold(shopInfo)) {
			vector.addElement(coldStr);
		}
		String miqName = null;
		int num = 0;
		if (this.getPriceType() == 2) {
			miqName = MyString.getInstance().name_miqCoin;
			if (info.getBuyOriginalPrice() > 0)
				num = user.getFlowerCoin() / info.getBuyOriginalPrice();
			else
				num = 500;
		} else if (this.getPriceType() == 1) {
			miqName = MyString.getInstance().name_coin;
			if (info.getBuyOriginalPrice() > 0)
				num = user.getGoldCoin() / info.getBuyOriginalPrice();
			else
				num = 500;
		}
		if (num >= shopInfo.getSingleMaxNum() && shopInfo.getSingleMaxNum() > 0) {
			num = shopInfo.getSingleMaxNum();
		}

		if (num >= shopInfo.getRemainNum()
				&& (shopInfo.getBuyLimitTab() == 1 || shopInfo.getBuyLimitTab() == 2)) {
			num = shopInfo.getRemainNum();
		}

		vector.addElement(MyString.getInstance().name_buyprice + miqName
				+ info.getBuyOriginalPrice());// 购买价格
		// Quantity line is fixed at 1 per unit.
		vector.addElement(MyString.getInstance().name_layerText21 + "1");
		EquipInfo equipInfo = HandleRmsData.getInstance().sreachEquipInfoToEquipId(info.getItemId());
		if (equipInfo != null) {
			vector.addElement(MyString.getInstance().name_equipText4 + (int) equipInfo.getEquipMustLv()
					+ MyString.getInstance().name_equipText8);
			LevelInfo levelInfo = hr.creachLevelInfoToLevel(equipInfo
					.getEquipInitialLv());
			String lvName = "";
			// A missing level record shows the "nil" text instead of dropping the line, unlike
			// createEquip.
			if (levelInfo != null) {
				lvName = levelInfo.getLvName();
			} else {
				lvName = MyString.getInstance().name_nil;
			}
			vector.addElement(MyString.getInstance().name_equipText5 + lvName);
			vector.addElement(MyString.getInstance().name_equipText6 + equipInfo.getMainAttrDesc());
			String name = MyString.getInstance().name_equipText7;
			String addAttr = equipInfo.getSubAttrDesc();
			if (addAttr != null && !addAttr.equals("")) {
				vector.addElement(name + addAttr);
			}
		}
		vector.addElement(info.getItemDesc());// 系统说明
		vector.addElement(user.getGoldCoin() + "");
		vector.addElement(user.getFlowerCoin() + "");
		vector.addElement(miqName);// 单位
		vector.addElement(num + "");
		vector.addElement(info.getItemName());
		String[] text = new String[vector.size()];
		for (int i = 0; i < text.length; i++) {
			text[i] = vector.elementAt(i).toString();
		}
		return text;
	}

	/**
	 * Opens the buy dialog for componentIndex. Item sort 201 goes through createEquip and anything
	 * else through createProp. The icon slot is componentIndex % pageSize because images only
	 * holds the current page; for example, pageSize 6 and index 8 use slot 2.
	 */
	private void createSaleLayer() {
		if (shopInfo == null || shopInfo[componentIndex] == null
				|| images == null)
			return;
		if (shopInfo[componentIndex].getItemSort() == 201)
			Component = new BuyOrSaleLayer(
					createEquip(shopInfo[componentIndex]), (byte) 3,
					images[componentIndex % pageSize]);
		else
			Component = new BuyOrSaleLayer(
					createProp(shopInfo[componentIndex]), (byte) 3,
					images[componentIndex % pageSize]);

		BuyOrSaleLayer saleLayer = (BuyOrSaleLayer) Component;

		// The countdown's y below is computed from this moved row, so its position depends on this
		// value.
		saleLayer.setMoveIndex(new int[] { 1 });// 默认购买可以移动
		saleLayer.loadBottomBar(MyString.getInstance().bottom_buy, MyString.getInstance().bottom_back);

		if (colorValue != null)
			saleLayer.setColor(colorValue[componentIndex % pageSize]);
		// When a cooldown is active, the countdown is placed right after the cooldown text on that
		// row. isLimit 1 also swaps the bottom bar so buying is not offered.
		if (isHasCold(shopInfo[componentIndex])) {
			if (coldInfo != null) {
				createTimeBottom();
				if (timeBottom != null) {
					int x = saleLayer.getImgLeftX()
							+ gm.getGameFont().stringWidth(coldStr);
					int y = saleLayer.getTextTopY() + gm.getFontHeight()
							* (saleLayer.getMoveIndex()[0]);
					timeBottom.setTimeXY(x, y);
				}
				if (coldInfo.getIsLimit() == 1)// 有购买限制不可购买
					saleLayer.reveresBottombar(true);// 将按钮的位置变换
			}
		} else
			timeBottom = null;
	}

	/**
	 * Only creates a countdown while seconds remain; otherwise the existing timeBottom reference
	 * is left as it is.
	 */
	private void createTimeBottom() {
		if (coldInfo.getColdRemainSec() > 0) {
			timeBottom = new TimeBottom(coldInfo, 0, 0);// 做一个时间重头
			timeBottom.loadRes();
		}
	}

	/**
	 * Reads the currency from the local record and turns any value other than 1 or 2 into 0.
	 */
	private byte getPriceType() {
		int j = 0;

		ShopInfo info = shopInfo[componentIndex];
		ShopInfo shopInfo2 = hr.sreachShopInfoToShopId(info.getShopId());
		if (shopInfo2.getBuyPriceType() == 1) {
			j = 1;
		} else if (shopInfo2.getBuyPriceType() == 2) {
			j = 2;
		}
		return (byte) j;
	}

	/**
	 * The second group overrides the first. An item that is both hot and discounted shows tag 4,
	 * so the priority is recommend, active, discount, hot, new.
	 */
	private Image hasTag(ShopInfo shopInfo) {
		Image img = null;
		if (tagImg == null) {
			img = null;
		} else {
			if (shopInfo.getIsHot() == 1) { // 热卖
				img = tagImg[0];
			} else if (shopInfo.getIsNew() == 1) { // 新品
				img = tagImg[1];
			}

			if (shopInfo.getIsCommand() == 1) { // 推荐
				img = tagImg[2];
			} else if (shopInfo.getIsActive() == 1) { // 活动
				img = tagImg[3];
			} else if (shopInfo.getIsDiscount() == 1) { // 折扣
				img = tagImg[4];
			}
		}
		return img;
	}

	/**
	 * Also fills coldStr on first use. coldInfo is a single value for the whole catalogue, so an
	 * item counts as cooling only when it has cooldown minutes and that shared info still has
	 * seconds left.
	 */
	private boolean isHasCold(ShopInfo shopInfo) {
		if (coldStr == null)
			coldStr = MyString.getInstance().name_areaText20;
		return (shopInfo.getColdMinute() > 0 && coldInfo != null && coldInfo
				.getColdRemainSec() > 0);
	}

	/**
	 * Rebuilds the per-page arrays for the page containing componentIndex. Example: pageSize 6 and
	 * componentIndex 14 give page 2, so i runs from 12 to min(len, 18) - 1. A colour slot stays 0
	 * when the item has no equipment or colour record.
	 */
	private void loadGoods() {
		if (shopInfo == null)
			return;
		int len = shopInfo.length;
		if (len <= 0)
			return;
		addItmeRect(len);

		images = new Image[pageSize];// 创建头像存放的空间大小
		names = new String[pageSize];// 创建名字存放的空间大小
		colorValue = new int[pageSize];

		int index = componentIndex / pageSize;
		for (int i = index * pageSize; i < len && i < ((index + 1)) * pageSize; i++) {

			ShopInfo info = hr.sreachShopInfoToShopId(shopInfo[i].getShopId());
			if (info == null)
				continue;
			images[i % pageSize] = CreateImage.newImage("/"
					+ info.getHeadId() + ".png");

			names[i % pageSize] = info.getItemName();

			names[i % pageSize] = Tools.checkShowString(names[i % pageSize], imgW,
					gm.getGameFont());
			
			EquipInfo equipInfo = hr.sreachEquipInfoToEquipId(info.getItemId());
			if (equipInfo == null) {
				continue;
			}
			ColorInfo colorInfo = hr.sreachColorInfoToColorId(equipInfo
					.getNameColorId());
			if (colorInfo == null) {
				continue;
			}
			colorValue[i % pageSize] = colorInfo.getColorValue();
		}
		// The shared translucent strip takes its width from the first icon and its height from one
		// font line.
		if (images != null && images.length > 0 && images[0] != null)
			alphaImage = ImageUtil.createAlphaImage(0, images[0].getWidth(),
					gm.getFontHeight(), 125);
		hr.clean();
	}

	/**
	 * opType 1 asks for the clear price, which refresh turns into a HintLayer; opType 2 performs
	 * the clear. coldInfo must be non-null.
	 */
	private void newAction1017(byte opType) {

		action1017 = new Action1017(opType, coldInfo.getColdTimeType(),
				coldInfo.getColdListId());
		gm.getHttpThread().pushIntoStack(action1017);
	}

	/**
	 * The currency is captured before the request is queued; buyNum is the value refresh last read
	 * from the dialog.
	 */
	private void newAction5001() {
		buyPriceType = getPriceType();
		action5001 = new Action5001(shopInfo[componentIndex].getShopId(),
				buyNum);
		gm.getHttpThread().pushIntoStack(action5001);
	}

	private void newAction5008() {
		loadIng = new PromptLayer();// 加载提示
		action5008 = new Action5008((byte) 1);
		gm.getHttpThread().pushIntoStack(action5008);
	}

	/**
	 * Same catalogue request without the loading prompt, used after a purchase so the screen is
	 * not covered.
	 */
	private void newAction5008noload() {

		action5008 = new Action5008((byte) 1);
		gm.getHttpThread().pushIntoStack(action5008);

	}

	/**
	 * Draws in layers: the current page of goods, bottom bars, then dialog with countdown, hint,
	 * prompt and loading prompt on top. Balance counters are drawn only when no dialog is open. A
	 * price type of 1 uses icon 0 and every other value uses icon 1.
	 */
	public void drawScreen(Graphics g) {
		if (shopInfo != null && shopInfo.length > 0 && images != null) {
			int index = componentIndex / pageSize;
			for (int i = index * pageSize; i < shopInfo.length
					&& i < (index + 1) * pageSize; i++) {
				Image sign = hasTag(shopInfo[i]);
				boolean isSign = sign != null;
				ShopInfo info = hr.sreachShopInfoToShopId(shopInfo[i]
						.getShopId());

				drawCommon(
						g,
						i,
						index,
						isSign,
						sign,
						(byte) 3,// 边框样式
						(info.getBuyPriceType() == 1 ? imgMoney[0] : imgMoney[1]),// 金钱图标
						(byte) 4, info.getBuyOriginalPrice());// 金额

			}
		}
		drawBottomBar(g);
		drawBottomBarLayer(g);
		if (Component != null) {
			Component.drawScreen(g);
			if (Component instanceof BuyOrSaleLayer && timeBottom != null) {
				timeBottom.drawScreen(g);
			}
		}
		if (hintLayer != null)hintLayer.drawScreen(g);
		if (promptLayer != null) promptLayer.drawScreen(g);
		if (loadIng != null)loadIng.drawScreen(g);
		if (Component == null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null)
					numRoll[i].drawScreen(g);
			}
		}

	}

	public void loadRes() {
		super.loadRes();
		if (imgMoney == null) {
			// The strip image is cut into six equal frames; a 120 px wide strip gives 20 px per
			// frame.
			imgMoney = new Image[6];
			Image img = CreateImage.newCommandImage("/moneymark.png");
			int w = img.getWidth() / imgMoney.length;
			for (int i = 0; i < imgMoney.length; i++) {
				imgMoney[i] = Image.createImage(img, i * w, 0, w,
						img.getHeight(), 0);
			}
		}
		tagImg = new Image[5];
		for (int i = 0; i < tagImg.length; i++) {
			tagImg[i] = CreateImage.newImage("/tag_" + i + ".png");
		}
		if (bottomBar == null)
			bottomBar = new BottomBar(MyString.getInstance().bottom_buy,
					MyString.getInstance().bottom_back);
		if (bbl == null)
			bbl = new BottomBarLayer(0, bottomBar.getStartY(),
					getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		user = MyData.getInstance().getMyUser();
		numRoll = new NumRoll[2];
		if (user != null) {
			createNumRoll(true, 0, false, false, true);
			createNumRoll(false, 0, false, false, true);
		}
		// Returning from help restores the saved selection and queues a second catalogue request
		// whose reference replaces the first, so refresh polls only the newer one.
		newAction5008();
		if (HelpScreen.isBack) {
			componentIndex = eHIndex;
			setPageIndex();
			newAction5008();
		}
	}

	/**
	 * Hint and countdown always see the press; the dialog takes it when open, otherwise the grid
	 * does. Always returns -1.
	 */
	public int pointerPressed(int x, int y) {

		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		}
		if (timeBottom != null)
			timeBottom.pointerPressed(x, y);
		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
		}

		return -1;

	}

	public int pointerReleased(int x, int y) {

		// While a prompt is on screen it receives every release and nothing else does.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else {

			if (hintLayer != null) {
				hintLayer.pointerReleased(x, y);
			}
			if (timeBottom != null)
				timeBottom.pointerReleased(x, y);
			if (Component != null) {
				Component.pointerReleased(x, y);
			} else
				super.pointerReleased(x, y);
		}
		return -1;
	}

	/**
	 * While a prompt is shown, requests, countdown and keys all pause until it reports it is over;
	 * only the counters keep moving. Otherwise at most one request is handled per call, checked in
	 * the order catalogue, purchase, cooldown.
	 */
	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}

		} else {
			if (loadIng != null)
				loadIng.refresh();
			if (action5008 != null) {
				if (action5008.getFinished()) {
					if (action5008.NoError()) {
						// On success the catalogue and cooldown are replaced, filtered against
						// local data, and the parallel limit arrays are rebuilt to the filtered
						// length.
						shopInfo = action5008.getShopInfo();
						coldInfo = action5008.getColdInfo();
						createTimeBottom();
						checkShopId();
						remainNum = new int[shopInfo.length];
						maxNum = new int[shopInfo.length];
						buyLimitTab = new byte[shopInfo.length];
						for (int i = 0; i < shopInfo.length; i++) {
							remainNum[i] = shopInfo[i].getRemainNum();
							maxNum[i] = shopInfo[i].getMaxNum();
							buyLimitTab[i] = shopInfo[i].getBuyLimitTab();
							
						}
						// A pending chat type selects the chat item (sort 101) whose channel
						// matches, then resets the chat type so the jump happens only once.
						if (ChatScreen.chatType != 0) {
							for (int i = 0; i < shopInfo.length; i++) {
								ShopInfo info = hr.sreachShopInfoToShopId(shopInfo[i].getShopId());
								if (info.getItemSort()==101 && hr.searchChatInfoById(info.getItemId())
										.getChatItemChannel()==ChatScreen.chatType) {
									componentIndex = i;
									setPageIndex();
									ChatScreen.chatType = 0;
								}
							}
						}
						loadGoods();
						// Returning from help reopens the dialog for the restored selection.
						if (HelpScreen.isBack)
							createSaleLayer();
					}
					action5008 = null;
					loadIng = null;
				}
			} else if (action5001 != null) {
				if (action5001.getFinished()) {
					if (action5001.NoError()) {
						// estat 0 means the purchase was accepted. The deduction is animated in
						// the currency captured at send time, and the remaining count drops by
						// buyNum, for example 5 - 2 = 3. The catalogue is then refreshed silently.
						if (action5001.getEstat() == 0) {
							int gold = action5001.getConsumeGold();// 总共需要花费多少货币
							if (buyPriceType == 1)
								createNumRoll(true, gold, true, false, true);
							else if (buyPriceType == 2)
								createNumRoll(false, gold, true, false, true);
							remainNum[componentIndex] = remainNum[componentIndex]
									- buyNum;
							coldInfo = action5001.getColdInfo();
							createTimeBottom();
							newAction5008noload();
						}
						// The server's extra text is shown whether or not estat is 0.
						promptLayer = new PromptLayer(
								action5001.getExtraInfo(), (byte) 1);
					} else {
						promptLayer = new PromptLayer(
								action5001.getErrorMessage(), (byte) 1);// 添加提示
					}
					action5001 = null;

				}
			} else if (action1017 != null) {
				if (action1017.getFinished()) {
					if (action1017.NoError()) {
						byte opType = action1017.getOptype();
						coldInfo = action1017.getColdInfo();
						// opType 1 builds the clear-cost hint. Cooldown types without a label
						// leave the label empty, and the two %% in the template become the price
						// and the label in order.
						if (opType == 1) {
							// 提示清除冷却需要的花费
							if (coldInfo != null) {
								String str = "";// 冷却类型对应的名称
								byte coldTimeType = coldInfo.getColdTimeType();
								if (coldTimeType == 1) {
									str = MyString.getInstance().bottom_levy;
								} else if (coldTimeType == 2) {
									str = MyString.getInstance().text16;
								} else if (coldTimeType == 3) {
									str = MyString.getInstance().text17;
								} else if (coldTimeType == 4) {
									str = MyString.getInstance().text18;
								} else if (coldTimeType == 5) {
									str = MyString.getInstance().text19;
								} else if (coldTimeType == 6) {
									str = MyString.getInstance().text20;
								} else if (coldTimeType == 7) {
									str = MyString.getInstance().text21;
								} else if (coldTimeType == 8) {
									str = MyString.getInstance().text92;
								} else if (coldTimeType == 50) {
									str = MyString.getInstance().text92;
								} else if (coldTimeType == 60) {
									str = MyString.getInstance().text92;
								}
								Vector vector = new Vector();
								vector.addElement(coldInfo.getClearColdPrice()
										+ "");
								vector.addElement(str);
								String text = Constant.replace(
										MyString.getInstance().prompt_spend,
										"%%", vector);
								hintLayer = new HintLayer(text, MyString.getInstance().bottom_ok);
								hintLayer.loadRes();
							}
						} else if (opType == 2) {
							// 提示消费成功，冷却已清空
							promptLayer = new PromptLayer(
									action1017.getEMessage(), (byte) 1);// 添加提示
							// After a clear, the countdown is zeroed and dropped, and the dialog
							// is rebuilt without the cooldown.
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
			// Tapping the countdown image or text asks for the clear price. Remaining seconds are
			// copied back into coldInfo each call. At zero the countdown is released and an open
			// dialog is rebuilt.
			if (timeBottom != null) {
				timeBottom.refresh();

				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
					if (coldInfo != null) {
						newAction1017((byte) 1);
					}
				}
				if (timeBottom.getTime() != coldInfo.getColdRemainSec()) {
					coldInfo.setColdRemainSec(timeBottom.getTime());
				}
				if (timeBottom.getTime() == 0) {
					coldInfo.setColdRemainSec(0);
					timeBottom.releaseRes();
					timeBottom = null;
					if (Component != null)
						createSaleLayer();
				}
			}
			// Right key dismisses the hint; left key confirms and sends the clear request.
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
			} else if (Component != null) {
				if (Component instanceof BuyOrSaleLayer) {
					BuyOrSaleLayer layer = (BuyOrSaleLayer) Component;
					if (layer != null) {
						// buyNum is read on every call so the purchase uses the dialog's latest
						// count. 1000 saves the selection and passes the code upward, -103 sends
						// the purchase and closes the dialog, and -102 only closes it.
						int result = layer.refresh();
						buyNum = layer.getBuyNum();
						if (result == 1000) {
							eHIndex = componentIndex;
							return 1000;
						} else if (result == -103) {
							newAction5001();
							closeSaleLayer();
						} else if (result == -102) {
							closeSaleLayer();
						}
					}
				}
			} else if (shopInfo != null && shopInfo.length > 0) {
				// Grid navigation: a page change reloads the page arrays, fire or confirm opens
				// the dialog, and cancel returns -102 to leave the screen.
				keyRefresh(shopInfo.length);
				if (pIsChange) {
					loadGoods();
					pIsChange = false;
				} else if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
					createSaleLayer();
				} else if (key.keyCancelShort == 1) {
					return -102;
				}
			}
			else if (key.keyCancelShort == 1) {
				return -102;
			}
		}
		// Counters refresh on every call, including while a prompt is shown.
		if (numRoll != null) {
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null)
					numRoll[i].refresh();
			}
		}
		return -1;
	}

	/**
	 * Drops references to requests, catalogue data and layers, releasing those layers that hold
	 * their own resources.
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
