/*
 * Shows an item offered through AppointShopInfo: a message block, the item's head image with its
 * name in its colour and a description, then the trader's image and details, above a BottomBar.
 * loadRes resolves shop, equipment, colour, level and trader records through HandleRmsData and
 * derives every y position from the line counts. While a HintLayer sits in Component, it is drawn
 * on top and takes pointer input and refresh in place of the bottom bar. refresh converts key
 * presses into codes for the caller.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.AppointShopInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 指定商人Layer
 *
 */
public class AppointShopLayer extends BaseComponent {

	AppointShopInfo appointShopInfo;
	Image imgBg;
	BottomBar bottomBar;
	/**
	 * shopY is the top of the item image. shopH ends at least as tall as the description plus one
	 * line, and traderY is placed below it.
	 */
	int shopY;
	int shopH;
	int shopW;
	int traderY;
	int traderW;
	int traderH;

	Image shopImg;
	Image traderImg;
	Vector shopStr;
	Vector traderStr;
	Vector message;
	String shopName; // 装备名称
	int color;// 装备颜色
	/**
	 * Must be set before loadRes, since it changes the bottom bar choice, the equipment lookup and
	 * the description text.
	 */
	public boolean CropLianHua=false;

	public AppointShopLayer(AppointShopInfo AppointShopInfo) {
		super();
		this.appointShopInfo = AppointShopInfo;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (imgBg != null) {
			ImageUtil.drawScaleImage(g, imgBg, getScreenWidth(), getScreenHeight());
		}
		if (shopImg != null) {
			g.drawImage(shopImg, x, shopY, 0);
		}
		if (message != null) {
			g.setColor(0);
			for (int i = 0; i < message.size(); i++) {
				// Message lines end one line above shopY. Example: with 3 lines and font height
				// 16, they sit at shopY - 48, - 32 and - 16.
				g.drawString(message.elementAt(i).toString(), x, shopY
						- (message.size() - i) * gm.getFontHeight(), 0);
			}
		}
		if (shopName != null) {
			g.setColor(color);
			g.drawString(shopName, x + shopW, shopY, 0);
		}
		if (shopStr != null) {
			g.setColor(0);
			for (int i = 0; i < shopStr.size(); i++) {
				// The description starts one line below the name, to the right of the item image.
				g.drawString(shopStr.elementAt(i).toString(), x + shopW, shopY
						+ (i + 1) * gm.getFontHeight(), 0);
			}
		}
		if (traderImg != null) {
			g.drawImage(traderImg, x, traderY, 0);
		}
		if (traderStr != null) {
			for (int i = 0; i < traderStr.size(); i++) {
				g.drawString(traderStr.elementAt(i).toString(), x + traderW
						+ gm.getCharWidth(), traderY + gm.getFontHeight() * i, 0);
			}
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		// Drawn last, so the hint covers everything else.
		if(Component != null){
			Component.drawScreen(g);
		}
	}

	public AppointShopInfo getAppointShopInfo() {
		return appointShopInfo;
	}

	@Override
	public void loadRes() {
		if (imgBg == null) {
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");
		}

		// x, y and width are reset here to the screen margins.
		x = Position.leftWidth;
		y = Position.upHeight;
		width = gm.getScreenWidth() - x * 2;

		if (appointShopInfo != null) {
			message = Tools.paiHang(appointShopInfo.getMessageInfo(), width, gm
					.getGameFont());
			ShopInfo shopInfo = HandleRmsData.getInstance()
					.sreachShopInfoToShopId(appointShopInfo.getEquipShopId());
			if (shopInfo != null) {
				// Item sort 202 without CropLianHua gets only the left key; any other shop item
				// gets both keys.
				if(shopInfo.getItemSort()==202&&(!CropLianHua)){
					bottomBar = new BottomBar(MyString.getInstance().bottom13, null);
				} else {
					bottomBar = new BottomBar(MyString.getInstance().bottom13, MyString.getInstance().bottom14);
				}
				shopName = shopInfo.getItemName();
				EquipInfo equipInfo = HandleRmsData.getInstance()
						.sreachEquipInfoToEquipId(shopInfo.getItemId());
				// With CropLianHua, the crops lookup for the same item id replaces the equipment
				// record.
				if(CropLianHua){
					equipInfo=HandleRmsData.getInstance().sreachCropsEquipInfoToEquipId(shopInfo.getItemId());
				}
				if (equipInfo != null) {
					byte colorId = equipInfo.getNameColorId();
					ColorInfo colorInfo = HandleRmsData.getInstance()
							.sreachColorInfoToColorId(colorId);
					if (colorInfo != null) {
						color = colorInfo.getColorValue();
					}
					shopImg = CreateImage.newImage("/" + shopInfo.getHeadId()
							+ ".png");
					// Places the image far enough down that the message block, drawn upward from
					// it, starts one line below y.
					shopY = y + (message.size() + 1) * gm.getFontHeight();
					shopW = shopImg.getWidth();
					shopH = shopImg.getHeight();
					StringBuffer str = new StringBuffer();
					if(CropLianHua){
						str.append(MyString.getInstance().text511 + shopInfo.getSellToShopPrice()+"\n");
						str.append(MyString.getInstance().name_tackText3+equipInfo.getEquipDesc());
					} else {
						// Normal equipment lists the required level, the level name, the main
						// attribute and, when not empty, the sub attribute. With CropLianHua, the
						// sell price and the description are listed instead.
						str.append(MyString.getInstance().name_equipText4 + (int) equipInfo.getEquipMustLv()).
						append(MyString.getInstance().name_equipText8).append("\n");
						LevelInfo levelInfo = HandleRmsData.getInstance()
								.creachLevelInfoToLevel(
										equipInfo.getEquipLv());
						if (levelInfo != null) {
							str.append(MyString.getInstance().name_equipText5).append(levelInfo.getLvName()).append("\n");
						}
						str.append(MyString.getInstance().name_equipText6).append(equipInfo.getMainAttrDesc()).append("\n");
						String subAttr = equipInfo.getSubAttrDesc();
						if (!subAttr.equals("")) {
							str.append(MyString.getInstance().name_equipText7).append(subAttr);
						}
					}
					// Description text wraps to the width left beside the image, with a 10 pixel
					// gap.
					shopStr = Tools.paiHang(str.toString(), width - shopW - 10,
							gm.getGameFont());
					// shopH becomes the larger of the image height and the description height,
					// plus one line of spacing.
					if (shopH < shopStr.size() * gm.getFontHeight()) {
						shopH = shopStr.size() * gm.getFontHeight();
					}
					shopH += gm.getFontHeight();
				}
				short traderId = appointShopInfo.getGotNewNpcId();
				AppointInfo appointInfo = HandleRmsData.getInstance()
						.creathAppointTypeInfoToAppointInfo(traderId);
				if (appointInfo != null) {
					traderImg = CreateImage.newImage("/"
							+ appointInfo.getTraderHeadId() + ".png");
					// The trader block starts one blank line below the item block.
					traderY = shopY + shopH + gm.getFontHeight();
					traderW = traderImg.getWidth();
					traderH = traderImg.getHeight();
					StringBuffer trader = new StringBuffer();
					trader.append(MyString.getInstance().text39).append(appointInfo.getTraderNpcName()).append("\n");
					trader.append(appointInfo.getTraderDesc()).append("\n");
					trader.append(MyString.getInstance().text40).append(appointInfo.getTraderPrice()).
							append(MyString.getInstance().name_coin).append("\n");
					traderStr = Tools.paiHang(trader.toString(), width
							- traderW - 10, gm.getGameFont());
				}
			} else {
				// Used when no shop record matches: only a left back key.
				bottomBar = new BottomBar(MyString.getInstance().bottom_back, null);
			}
		} else {
			// Used when no AppointShopInfo was given: only a right back key.
			bottomBar = new BottomBar(null,MyString.getInstance().bottom_back);
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		// An open hint takes pointer input by itself; the bottom bar receives presses only when no
		// hint is shown.
		if(Component != null){
			Component.pointerPressed(x, y);
		}else if(bottomBar != null){
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if(Component != null){
			Component.pointerReleased(x, y);
		}else if(bottomBar != null){
			bottomBar.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if(Component != null){
			Component.refresh();
			// With a hint open, its left key closes it and returns -103, and its right key closes
			// it and returns 0.
			if(Component instanceof HintLayer){
				HintLayer layer = (HintLayer)Component;
				if(layer.isKeyLeft()){
					Component.releaseRes();
					Component = null;
					return -103;
				}else if(layer.isKeyRight()){
					Component.releaseRes();
					Component = null;
				}
			}
		}else if(bottomBar != null){
			// Without a hint, the left key gives -102. The right key gives -102 when no info was
			// supplied, and -103 at once when the sell tips are null or empty. Otherwise it opens
			// a HintLayer with the tips, so -103 comes only after that hint's left key.
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -102; 
			}else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				if(appointShopInfo == null){
					return -102; 
				}else{
					if(appointShopInfo.getSellEquipTips() == null ||
							appointShopInfo.getSellEquipTips().equals("")){
						return -103;
					}else{
						Component = new HintLayer(appointShopInfo.getSellEquipTips(),
								MyString.getInstance().bottom_ok);
						Component.loadRes();
					}
				}
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		appointShopInfo = null;
		message = null;
		shopStr = null;
		traderStr = null;
		imgBg = null;
		shopImg = null;
		traderImg = null;
	}

}
