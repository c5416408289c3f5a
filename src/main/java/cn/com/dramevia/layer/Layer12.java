/*
 * Shows a paged grid of stored items, fetched with an Action1010 request, plus one trailing cell
 * for buying another slot. The player can open an item's detail layer and sell, get or change the
 * item through Action1008, or buy a slot through Action1007. refresh polls replies and routes
 * input to the topmost open layer (prompt, hint, detail, then the grid). Each reply handler
 * rebuilds the shared state: equipInfo, nums, nogetNum, the per-page images, names and colours,
 * rectNum and the touch rects. Remaining times live in the shared Clock, keyed by item name plus
 * storage id. loadRes must run first, because it creates numRoll and sends the first request.
 */
package cn.com.dramevia.layer;

import base.Page;
import base.Rect;

import cn.com.telrador.Action1007;
import cn.com.telrador.Action1008;
import cn.com.telrador.Action1010;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.NumRoll;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.ShadeLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer12 extends ShowBase{
	/**
	 * opType values sent in the Action1008 request. doAction1008 reads opType again when the reply
	 * arrives, so opType must stay unchanged until then.
	 */
	private final byte OP_SELL = 1;
	private final byte OP_GET = 2;
	private final byte OP_BAND = 3;
	private final byte OP_JIE = 4;
	private final byte OP_QUXIAO=5;
	Image bFImg;
	Image buyImg;
	String [] numStr;
	private User user;
	private NumRoll [] numRoll;
	EquipInfo [] equipInfo;
	byte [] equipStat;
	HandleRmsData hr;
	private byte opType;
	private String des;
	private HintLayer hintLayer;
	private PromptLayer loadIng;
	private PromptLayer promptLayer;
	private Image frameImg;
	/**
	 * Filled from the Action1010 reply: index 0 is the next pot price, index 1 the max pot number;
	 * stays null until the first reply arrives.
	 */
	int []nums;
	Clock clock;
	/**
	 * Count of items whose stat is 3; recounted in updataSuipian and decremented when such an item
	 * is got or removed.
	 */
	private int nogetNum;

	Image nogetImg;
	/**
	 * Number of grid cells, including the trailing buy cell at index rectNum - 1; computed in
	 * loadItmeRect.
	 */
	private int rectNum;
	public Layer12() {
		hr = HandleRmsData.getInstance();
		clock = Clock.getInstance();
	}
	
	
	/**
	 * Rebuilds touch rects for the page holding componentIndex only. Item cells and the buy cell
	 * get a rect, while vacant cells in between get none. Example with col 4 and pageSize 8: cell
	 * 10 is on page 1, at column 10%4 = 2 and row 10/4 - 1*2 = 0.
	 */
	private void addTouchRect(){
		removeAllRect();
		if(rectNum > 0){
			int page_ = componentIndex/pageSize;
				for(int i=page_*pageSize;i<rectNum && i<(page_+1)*pageSize; i++){
					// The col check guards the modulo and division below against a zero column
					// count.
					if((i<equipInfo.length || i == rectNum - 1) &&  col != 0){
						Rect imgRect = new Rect(
								startX + (imgW+disW)*(i%col),
								startY + (imgH+disH)*(i/col-page_*(pageSize/col)),
								imgW, imgH);
						imgRect.setcomponentIndex(i);
						addRect(imgRect);
					}
				}
		}
	}
	
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if(des != null){
			g.setColor(0x000000);
			g.drawString(des, getScreenWidth()>>1 ,Position.upHeight-10 , Graphics.TOP|Graphics.HCENTER);
		}
		// Uses the same cell-position formula as addTouchRect, so drawn cells and touch rects line
		// up.
		int page_ = componentIndex/pageSize;
		for(int i=page_*pageSize;i<rectNum && i<(page_+1)*pageSize; i++){
			int imgX = startX + (imgW+disW)*(i%col);
			int imgY = startY + (imgH+disH)*(i/col-page_*(pageSize/col));
			if(equipInfo != null && equipInfo.length >0 && images != null){
				if(i < equipInfo.length){
					// Items with stat 3 are drawn with nogetImg as an overlay; the other stats
					// draw plainly.
					drawCommon(g, i, page_,equipInfo[i].getEquipStat()==3?true:false, nogetImg, (byte)3);
					if(numStr != null && numStr[i] != null){
						drawDes(g,numStr[i] , imgX, imgY);
					}
				}else{
					drawVacancy(g, imgX, imgY);
				}
			}else{
				drawVacancy(g, imgX, imgY);
			}
			// The last cell is the buy cell. Its frame call differs from drawVacancy only in the
			// offset argument shifted left by half the frame width, and both icons are centred on
			// that half-width frame.
			if(i == rectNum - 1){
				if(frameImg != null){
					CreateImage.drawClip(g, frameImg, imgX , imgY,
							frameImg.getWidth()>>1, frameImg.getHeight(), imgX -(frameImg.getWidth()>>1), imgY, getScreenWidth(), getScreenHeight());
				}
				g.drawImage(bFImg, (frameImg.getWidth()>>2)+imgX, (frameImg.getHeight()>>1)+imgY, Graphics.VCENTER|Graphics.HCENTER);
				g.drawImage(buyImg, (frameImg.getWidth()>>2)+imgX, (frameImg.getHeight()>>1)+imgY, Graphics.VCENTER|Graphics.HCENTER);
			}
		}

		// Drawing order sets stacking: the detail layer, hint, prompt, loading and coin rolls are
		// painted over the grid in that order.
		drawBottomBar(g);
		drawBottomBarLayer(g);
		if( Component != null){
			Component.drawScreen(g);
			drawTime(g);
		}
		if(hintLayer != null){
			hintLayer.drawScreen(g);
		}
		if(promptLayer != null){
			promptLayer.drawScreen(g);
		}
		if(loadIng != null){
			loadIng.drawScreen(g);
		}
		for(int i=0;i<numRoll.length;i++){
			if(numRoll[i] != null){
				numRoll[i].drawScreen(g);
			}
		}
	}
	
	/**
	 * Adds timer lines under the detail layer's text for stat 3 and stat 2 items. Each time is
	 * read from the Clock under the same name-plus-storage-id key that newClock registered.
	 */
	private void drawTime(Graphics g){
		if(Component instanceof BuyOrSaleLayer){
			int drawY = 0;
			BuyOrSaleLayer buySale = (BuyOrSaleLayer)Component;
			if(equipInfo[componentIndex].getEquipStat()==3){
				int x= buySale.getImgLeftX();
				int y= buySale.getImgTopY();
				int h = buySale.getImgHeight();
				// Starts below the item image and the layer's description lines, plus 5 pixels of
				// gap.
				drawY = y + h + buySale.getStrLeng()*gm.getFontHeight() + 5;
				g.drawImage(nogetImg, x, y, 0x14);
				if(clock != null){
					int time = clock.get(equipInfo[componentIndex].getEquipName()+equipInfo[componentIndex].getStorageId());
					g.drawString(MyString.getInstance().name_layerText19, x, drawY + gm.getFontHeight(), Graphics.TOP|Graphics.LEFT);
					g.drawString(MyString.getInstance().name_layerTextguoqi + DealTime.DealComposeTime(time), x, drawY + gm.getFontHeight()*2, Graphics.TOP|Graphics.LEFT);
				}
			}else if(equipInfo[componentIndex].getEquipStat()==2){
				int x= buySale.getImgLeftX();
				int y= buySale.getImgTopY();
				int h = buySale.getImgHeight();
				drawY = y + h + buySale.getStrLeng()*gm.getFontHeight() + 5;
				if(clock != null){
					int time = clock.get(equipInfo[componentIndex].getEquipName()+equipInfo[componentIndex].getStorageId());
					g.drawString(MyString.getInstance().text141 +MyString.getInstance().punctuation2
							+ DealTime.DealComposeTime(time), x, drawY + gm.getFontHeight(), Graphics.TOP|Graphics.LEFT);
				}
			}
		}
	}
	
	private void drawVacancy(Graphics g,int imgX,int imgY){
		if(frameImg != null){
			CreateImage.drawClip(g, frameImg, imgX, imgY,
					frameImg.getWidth()>>1, frameImg.getHeight(), imgX, imgY, getScreenWidth(), getScreenHeight());
		}
	}
	
	/**
	 * Builds the confirmation hint for the given type. The type is stored on the hint so that
	 * doHintLeftKey can pick the matching request later.
	 */
	private void createHintLayer(byte type){
		switch (type) {
		case 3://卖货物
			// names holds only the current page, so the selected item's name is at
			// componentIndex%pageSize.
			String showStr = Constant.replace(MyString.getInstance().prompt_sell,"%%", names[componentIndex%pageSize]);
			hintLayer = new HintLayer(showStr, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte)3);
			hintLayer.loadRes();
			break;
		case 26://无货物购买
			// Before the first Action1010 reply there is no price, so no hint is opened.
			if(nums==null){
				break;
			}
			if(nums[0]>0){
				String str = Constant.replace(MyString.getInstance().prompt_add, "%%", nums[0]+"");
				hintLayer = new HintLayer(str, MyString.getInstance().bottom_ok);
			}else{
				// With no next price, the hint gets no confirm label, so there is nothing to
				// confirm.
				hintLayer = new HintLayer(MyString.getInstance().prompt_MaxAdd, null);
			}
			hintLayer.setType((byte)26);
			hintLayer.loadRes();
			break;
		case 27:
			hintLayer = new HintLayer(MyString.getInstance().text143, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte)27);
			hintLayer.loadRes();
			break;
		case 28:
			hintLayer = new HintLayer(MyString.getInstance().text144, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte)28);
			hintLayer.loadRes();
			break;
		case 29:
			hintLayer = new HintLayer(MyString.getInstance().text145, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte)29);
			hintLayer.loadRes();
			break;
		}
	}
	
	/**
	 * Called after a sale has lowered an item's count. Only a count of exactly 0 removes the item
	 * from the list, its clock entry and its nogetNum share; any other count just recomputes the
	 * rects.
	 */
	private void checkHasGoods(){
		if(equipInfo[componentIndex].getNum() == 0){
			if(equipInfo[componentIndex].getEquipStat() == 3){
				if(nogetNum > 0){
					nogetNum--;
				}
			}
			clock.remove(equipInfo[componentIndex].getEquipName()+equipInfo[componentIndex].getStorageId());
			equipInfo[componentIndex] = null;
			// Copies the non-null entries into an array one shorter. The removed slot is null by
			// now, so k ends equal to the new length.
			int length = equipInfo.length-1;
			if(length > 0){
				EquipInfo [] newEquipStat = new EquipInfo[length];
				int k=0;
				for(int i=0;i<equipInfo.length;i++){
					if(equipInfo[i] != null){
						newEquipStat[k] = equipInfo[i];
						k++;
					}
				}
				equipInfo = newEquipStat;
				newEquipStat = null;
				// Steps the selection back one so it stays inside the shorter list, then fixes the
				// page and reloads that page's images.
				if(componentIndex > 0)componentIndex--;
				checkPage(equipInfo.length,false);
				loadGoods();
				loadItmeRect();
			}else{
				removeAllRect();
				loadItmeRect();
				equipInfo = null;
			}
		}else{
			loadItmeRect();
		}
	}
	
	/**
	 * Replaces the whole list from the reply. updataSuipian runs before changeDes and loadItmeRect
	 * because both read the nogetNum it recounts, and loadGoods runs before it because
	 * updataSuipian reads images[0]. Returns 12 when the user's guide id is 12 and ShadeLayer.step
	 * is 7, otherwise -1.
	 */
	private int doAction1010(BaseAction baseAction) {
		loadIng = null;
		Action1010 a = (Action1010)baseAction;
		equipInfo = a.getEquipInfo();
		nums = new int[2];
		nums[0] = a.getNextPotPrice();
		nums[1] = a.getMaxPotNum();
		loadGoods();
		updataSuipian();
		newClock();
		changeDes();
		loadItmeRect();
		loadBottomBar();
		if(MyData.getInstance().getMyUser().getNoviceGuideId() == 12 && ShadeLayer.step == 7){
			return 12;
		}
		return -1;
	}
	
	/**
	 * Recounts stat-3 items and builds numStr for items whose shop entry has item sort 202.
	 * Example: count 3 and chip number 10 give "3/10", drawn on that cell.
	 */
	private void updataSuipian(){
		if(equipInfo != null){
			nogetNum = 0;
			numStr = new String[equipInfo.length];
			for(int i=0;i<equipInfo.length;i++){
				if(equipInfo[i].getEquipStat() == 3){
					nogetNum ++;
					if(nogetImg == null){
						nogetImg = CreateImage.newImage("/main_1001_1.png");
					}
				}
				ShopInfo shop = hr.sreachShopInfoToShopId(equipInfo[i].getShopId());
				// The alpha image is made only once, and only after loadGoods has set images[0].
				if(shop.getItemSort() == 202){
					if(images[0] != null && alphaImage == null){
						alphaImage = ImageUtil.createAlphaImage(0, images[0].getWidth(), gm.getFontHeight(), 125);
					}
					EquipInfo item = hr.sreachEquipInfoToEquipId(shop.getItemId());
					numStr[i] = equipInfo[i].getNum() +"/"+ (int)item.getEquipChipNum();
				}
			}
		}
	}
	
	/**
	 * Opens the detail layer for the selected item, using that page's image and colour. Stat 3
	 * gets a get button. Stats 0, 1 and 2 get an equip button and an extra BottomBase button whose
	 * text depends on the stat.
	 */
	private void createSaleLayer(){
		if(equipInfo[componentIndex] != null){
			ShopInfo shop = hr.sreachShopInfoToShopId(equipInfo[componentIndex].getShopId());
			Component = new BuyOrSaleLayer(createShow(equipInfo[componentIndex],shop), (byte)10, images[componentIndex%pageSize]);
			BuyOrSaleLayer buy = (BuyOrSaleLayer) Component;
			if(equipInfo[componentIndex].getEquipStat() == 3){
				buy.loadBottomBar(MyString.getInstance().bottom_get, 
						MyString.getInstance().bottom_sell, MyString.getInstance().bottom_back);
			}else if(equipInfo[componentIndex].getEquipStat() == 0){
				buy.loadBottomBar(MyString.getInstance().bottom_equip, 
						MyString.getInstance().bottom_sell, MyString.getInstance().bottom_back);
				
				// This local shadows the field of the same name, so the grid frame image is left
				// unchanged.
				Image frameImg = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bb = new BottomBase(frameImg,MyString.getInstance().text140,
						getScreenWidth()-frameImg.getWidth() - Position.leftWidth*2 , buy.getImgTopY() + 
						gm.getFontHeight()*2+5, Graphics.VCENTER|Graphics.HCENTER);
				bb.setIsBottom(true);
				buy.setBottomBase(bb);
			}else if(equipInfo[componentIndex].getEquipStat() == 1){
				buy.loadBottomBar(MyString.getInstance().bottom_equip, 
						MyString.getInstance().bottom_sell, MyString.getInstance().bottom_back);
				
				Image frameImg = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bb = new BottomBase(frameImg,MyString.getInstance().text141,
						getScreenWidth()-frameImg.getWidth() - Position.leftWidth*2 , buy.getImgTopY() + 
						gm.getFontHeight()*2+5, Graphics.VCENTER|Graphics.HCENTER);
				bb.setIsBottom(true);
				buy.setBottomBase(bb);
			}else if(equipInfo[componentIndex].getEquipStat() == 2){
				buy.loadBottomBar(MyString.getInstance().bottom_equip, 
						MyString.getInstance().bottom_sell, MyString.getInstance().bottom_back);
				
				Image frameImg = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bb = new BottomBase(frameImg,MyString.getInstance().text142,
						getScreenWidth()-frameImg.getWidth() - Position.leftWidth*2 , buy.getImgTopY() + 
						gm.getFontHeight()*2+5, Graphics.VCENTER|Graphics.HCENTER);
				bb.setIsBottom(true);
				buy.setBottomBase(bb);
			}
			if(colorValue != null)
			((BuyOrSaleLayer) Component).setColor(colorValue[componentIndex%pageSize]);
		}
	}
	
	/**
	 * Collects the detail lines in order: chip count (sort 202 only), level name if found, main
	 * attribute, sub attribute if non-empty, and sell price. The required level, description
	 * (skipped for stat 3) and item name are added only when the equip entry exists.
	 */
	private String[] createShow(EquipInfo equip,ShopInfo shop){
		Vector v = new Vector();
		//等级
		LevelInfo lvInfo = hr.creachLevelInfoToLevel(equip.getEquipLv());
		EquipInfo item = hr.sreachEquipInfoToEquipId(shop.getItemId());
		if(shop.getItemSort() == 202){
			v.addElement(MyString.getInstance().text32 + equip.getNum()+"/"+(int)item.getEquipChipNum());
		}
		if (lvInfo != null) {
			v.addElement(MyString.getInstance().name_equipText5
					+ lvInfo.getLvName());
		}

		// 主属性
		v.addElement(
				MyString.getInstance().name_equipText6
						+ equip.getMainAttrDesc());
		// 副属性
		String subdesc = equip.getSubAttrDesc();
		if (!subdesc.equals("")) {
			v.addElement(MyString.getInstance().name_equipText7
					+ subdesc);
		}
		//售价
		v.addElement(MyString.getInstance().name_price + MyString.getInstance().name_coin + equipInfo[componentIndex].getSellPrice());

		if(item != null){
			v.addElement(Constant.replace(MyString.getInstance().name_layerText18, "%%", (int)item.getEquipMustLv()+""));
			if(equip.getEquipStat() != 3){
				if(item != null){
					v.addElement(MyString.getInstance().name_tackText3 +item.getEquipDesc());
				}
			}
			v.addElement(shop.getItemName());
		}
		String [] s = new String[v.size()];
		for(int i=0;i<s.length;i++){
			s[i] = (String)v.elementAt(i);
		}
		return s;
	}

	
	/**
	 * Images are loaded only once, even if loadRes is called again.
	 */
	public void loadRes() {
		super.loadRes();
		if(frameImg == null){
			frameImg = CreateImage.newImage("/ground_2001_5.png");
		}
		if(bFImg == null){
			bFImg = CreateImage.newImage("/menu_3001_7.png");
		}
		if(buyImg == null){
			buyImg = CreateImage.newImage("/gmwz.png");
		}
		user = MyData.getInstance().getMyUser();
		loadBottomBar();
		// The array is created before the list request because drawScreen and refresh loop over it
		// without a null check.
		numRoll = new NumRoll[2];
		if(user != null){
			// Creates the gold and flower displays with amount 0, so neither balance changes.
			createNumRoll(true, 0, false, false, true);
			createNumRoll(false, 0, false, false, true);
		}
		
		
		
		newAction1010();
	}

	
	/**
	 * Slot 0 shows gold and slot 1 flower, each starting from the current balance. For gold, num
	 * is added when isMoveEffect is set and subtracted otherwise; for flower it is always
	 * subtracted. Example: gold 200 and a sale earning 50 starts the roll at 200 and sets the
	 * balance to 250.
	 */
	private void createNumRoll(boolean isGC,int num,boolean isAdd,boolean isMoveEffect,boolean isDelay){
		int loadId = 0;
		if(isGC){
			numRoll[0] = new NumRoll(user.getGoldCoin(), num, isAdd, isMoveEffect, isDelay, (byte)0);
			loadId = 0;
			if(isMoveEffect){
				user.setGoldCoin(user.getGoldCoin()+num);
			}else{
				user.setGoldCoin(user.getGoldCoin()-num);
			}
		}else{
			numRoll[1] = new NumRoll(user.getFlowerCoin(), num, isAdd, isMoveEffect, isDelay, (byte)1);
			loadId = 1;
			user.setFlowerCoin(user.getFlowerCoin()-num);
		}
		numRoll[loadId].loadRes();
		numRoll[loadId].setXY(Position.leftWidth, Position.upHeight-15, Graphics.LEFT|Graphics.BOTTOM);
	}
	
	/**
	 * Counts only items not in stat 3 against the max. Example: 5 items, 2 of them stat 3, max 8
	 * give "3/8" after the article text.
	 */
	private void changeDes(){
		if(nums != null){
			int hasNum = 0;
			if(equipInfo != null){
				hasNum = equipInfo.length-nogetNum;
			}
			String str = MyString.getInstance().name_article;
			des = str+hasNum+"/"+nums[1];
		}
	}
	
	/**
	 * Labels follow the selected cell: get for stat 3, sell for other items, and back only on
	 * vacant cells, the buy cell or an empty list. The bar layer is created only once.
	 */
	private void loadBottomBar(){
		if(equipInfo != null){
			if(componentIndex< equipInfo.length){
				if(equipInfo[componentIndex].getEquipStat() == 3){
					bottomBar = new BottomBar(MyString.getInstance().bottom_get, 
							MyString.getInstance().bottom_back);
				}else{
					bottomBar = new BottomBar(MyString.getInstance().bottom_sell, 
							MyString.getInstance().bottom_back);
				}
			}else{
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			}
		}else{
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}
		if(bottomBar != null){
			if(bbl == null){
				bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(), 
						bottomBar.getBottomImgH(),new Page());
			}
		}
	}

	/**
	 * Maps the detail layer's result codes. -102 closes it. -103 sends a get request for stat 3,
	 * or returns 1004 to the caller for other stats. -101 asks to confirm a sale, and -1007 opens
	 * the hint that matches stat 0, 1 or 2.
	 */
	private int doBuyOrSaleLayer(){
		int i = Component.refresh();
		if(i == -102){
			Component.releaseRes();
			Component = null;
		}else if(i == -103){
			if(componentIndex<equipInfo.length){
				if(equipInfo[componentIndex].getEquipStat() == 3){
					opType = OP_GET;
					Component.releaseRes();
					Component = null;
					newAction1008();
				}else{
					return 1004;
				}
			}
		}else if(i == -101){//卖
			createHintLayer((byte)3);
		}else if(i == -1007){
			if(equipInfo[componentIndex].getEquipStat() == 0){
				createHintLayer((byte)27);
			}else if(equipInfo[componentIndex].getEquipStat() == 1){
				createHintLayer((byte)28);
			}else if(equipInfo[componentIndex].getEquipStat() == 2){
				createHintLayer((byte)29);
			}
			
		}
		return -1;
	}
	
	/**
	 * doHintLeftKey must run before the hint is nulled, because it reads the hint's type.
	 */
	private void doHintLayer(){
		hintLayer.refresh();
		if(hintLayer.isKeyRight()){
			hintLayer.setKeyRight(false);
			hintLayer.releaseRes();
			hintLayer = null;
		}else if(hintLayer.isKeyLeft()){
			doHintLeftKey();
			hintLayer.setKeyLeft(false);
			hintLayer.releaseRes();
			hintLayer = null;
		}else if(hintLayer.isKeyFire()){
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}
	
	/**
	 * For type 3 the detail layer is closed. For types 27 to 29 it stays open and is rebuilt when
	 * the reply succeeds.
	 */
	private void doHintLeftKey(){
		switch (hintLayer.getType()) {
		case  3://卖物品
			opType = OP_SELL;
			newAction1008();
			if(Component != null && Component instanceof BuyOrSaleLayer){
				Component.releaseRes();
				Component = null;
			}
			break;
		case 26:
			newAction1007();
			break;
		case 27:
			opType = OP_BAND;
			newAction1008();
			break;
		case 28:
			opType = OP_JIE;
			newAction1008();
			break;
		case 29:
			opType = OP_QUXIAO;
			newAction1008();
			break;
		}
	}
	
	/**
	 * Only the topmost open layer gets the press; unlike release, the prompt layer is not checked
	 * here.
	 */
	public int pointerPressed(int px, int py) {
		if(hintLayer != null){
			hintLayer.pointerPressed(px, py);
		}else if (Component != null) {
			Component.pointerPressed(px, py);
		} else {
			super.pointerPressed(px, py);
		}
		return -1;
	}
	
	public int pointerReleased(int px, int py) {
		if(promptLayer != null){
			promptLayer.pointerReleased(px, py);
		}else if(hintLayer != null){
			hintLayer.pointerReleased(px, py);
		}else if (Component != null) {
			Component.pointerReleased(px, py);
		} else {
			super.pointerReleased(px, py);
		}
		return -1;
	}

	/**
	 * After a successful slot purchase, the flower display deducts the price and the list is
	 * fetched again to get the new max and next price.
	 */
	private void doAction1007(BaseAction baseAction){
		Action1007 action = (Action1007) baseAction;
		promptLayer = new PromptLayer(action.getMessage(), (byte) 1);
		if(action.getStat() == 0){
			// Must run before newAction1010, because the Action1010 reply replaces nums with the
			// next price.
			createNumRoll(false, nums[0], true, false, true);
			newAction1010();
		}
	}
	
	private void doAction1008(BaseAction baseAction){
		Action1008 action = (Action1008)baseAction;
		promptLayer = new PromptLayer(action.getMessage(), (byte) 1);
		byte stat = action.getStat();
		// The stat from the reply is applied even when the request failed.
		equipInfo[componentIndex].setEquipStat(action.getEquipStat());
		if(stat == 0){
			switch (opType) {
			case OP_SELL:
				if(equipInfo != null && equipInfo.length > 0){
				// Subtracts the count the server reports sold. checkHasGoods runs before
				// updataSuipian so that numStr is rebuilt for the possibly shortened list.
				equipInfo[componentIndex].setNum(equipInfo[componentIndex].getNum() - action.getNum());
				checkHasGoods();
				updataSuipian();
				changeDes();
				createNumRoll(true, action.getGotGoldNum(), true, true, true);
				}
				break;
			case OP_GET:
				getGoods();
				createNumRoll(true, action.getGotGoldNum(), true, true, true);
				break;

			case OP_BAND:
			case OP_JIE:
			case OP_QUXIAO:
				// The new remaining time is registered in the Clock again, and the detail layer is
				// rebuilt so its buttons match the new stat.
				equipInfo[componentIndex].setRemainTime(action.getRemainTime());
				newClock();
				createSaleLayer();
				break;
			}
			loadBottomBar();
		} 
	}
	
	/**
	 * Marks the item as stat 0, then scans only the last nogetNum entries for another stat-3 item
	 * and moves the selection there. This assumes such items sit at the end of the list. Example:
	 * 6 items with nogetNum 2 scans indexes 4 and 5.
	 */
	private void getGoods(){
		equipInfo[componentIndex].setEquipStat((byte)0);
		int length = equipInfo.length;
		for(int i=length - nogetNum;i<length;i++){
			if(equipInfo[i].getEquipStat() == 3){
				componentIndex = i;
				break;
			}
		}
		if(nogetNum > 0){
			nogetNum--;
		}
		changeDes();
		loadGoods();
		loadItmeRect();
	}
	
	/**
	 * Used only when there is no list: adds the buy cell's touch rect, placed with pageIndex,
	 * without clearing existing rects.
	 */
	private void loadbuyRect(){
		if(equipInfo == null && rectNum > 0){
			int i=rectNum-1;
				if(col != 0){
					Rect imgRect = new Rect(
							startX + (imgW+disW)*(i%col),
							startY + (imgH+disH)*(i/col-pageIndex*(pageSize/col)),
							imgW, imgH);
					imgRect.setcomponentIndex(i);
					addRect(imgRect);
				}
		}
	}
	
	/**
	 * Fills fresh page-sized arrays for the page holding componentIndex, indexed by i%pageSize.
	 * Slots whose shop entry is missing stay null, and names are cut to the cell width.
	 */
	private void loadGoods(){
		if(equipInfo != null){
			int length = equipInfo.length;
			if(length>0){
				images = new Image[pageSize];
				names = new String[pageSize];
				colorValue = new int[pageSize];
				int page_ = componentIndex / pageSize;
				for(int i=page_*pageSize;i<length && i<(page_+1)*pageSize; i++){
					ShopInfo shop = hr.sreachShopInfoToShopId(equipInfo[i].getShopId());
					if(shop != null){
						images[i%pageSize] = CreateImage.newImage("/"+ shop.getHeadId() + ".png");
						names[i%pageSize] = shop.getItemName();
						names[i%pageSize] = Tools
								.checkShowString(names[i % pageSize],
										imgW, gm.getGameFont());
						EquipInfo show = hr
						.sreachEquipInfoToEquipId(shop
								.getItemId());
						if(show != null){
							ColorInfo colorInfo = hr.sreachColorInfoToColorId(show.getNameColorId());
							if(colorInfo != null){
								colorValue[i%pageSize] = colorInfo.getColorValue();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Needs nums and equipInfo both non-null. When the max covers the items not in stat 3, the
	 * grid is max + 1 + nogetNum cells; otherwise it is one cell per item plus one. Example: max
	 * 8, 5 items, 2 of them stat 3 give 11 cells, with the buy cell at 10.
	 */
	private void loadItmeRect(){
		if(nums[1]>=equipInfo.length-nogetNum){
			rectNum = nums[1] +1+ nogetNum;
		}else{
			rectNum = equipInfo.length + 1;
		}
		addTouchRect();
	}

	public int refresh() {
		// While a prompt is shown, no replies are polled and no input is handled; only the coin
		// rolls keep animating.
		if(promptLayer != null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer = null;
				loadBottomBar();
			}
		}else {
			if(loadIng != null){
				loadIng.isShowOver();
			}
			BaseAction baseAction = doAction();
			if (baseAction != null) {
				if (baseAction.NoError()) {
					if(baseAction instanceof Action1010){
						return doAction1010(baseAction);
					}else if (baseAction instanceof Action1008) {
						doAction1008(baseAction);
					}else if(baseAction instanceof Action1007){
						doAction1007(baseAction);
					}
				} else {
					promptLayer = new PromptLayer(baseAction.getErrorMessage(),
							(byte) 1);
				}
			}
			// Read before doHintLayer so that the key that closes a hint is not also handled as a
			// confirm below.
			boolean hintOpen = hintLayer != null;
			if(hintLayer != null){
				doHintLayer();
			}else if(Component != null){
				if(Component instanceof BuyOrSaleLayer){
					return doBuyOrSaleLayer();
				}
			}else{
				// Grid navigation runs only when no hint or detail layer is open.
				keyRefresh(rectNum);
				if(equipInfo != null && equipInfo.length > 0){
					if(pIsChange){
						loadGoods();
						loadItmeRect();
						loadBottomBar();
						pIsChange = false;
					}else if(key.keyFireShort == 1){
						// Fire on the buy cell asks to buy a slot; fire on an item opens its
						// detail layer.
						if(componentIndex >= rectNum-1){
							createHintLayer((byte)26);
						}else if(componentIndex < equipInfo.length){
							createSaleLayer();
						}
						loadBottomBar();
					}
				}
				if(key.keyCancelShort == 1){
					return -102;
				}
			}
			if(!hintOpen && key.keyConfirmShort == 1){
				if(componentIndex >= rectNum-1){
					createHintLayer((byte)26);
				}else if(equipInfo != null && componentIndex < equipInfo.length){
					// Confirm on a stat-3 item sends the get request at once, without a
					// confirmation hint.
					if(equipInfo[componentIndex].getEquipStat() == 3){
						opType = OP_GET;
						newAction1008();
						if(Component != null && Component instanceof BuyOrSaleLayer){
							Component = null;
						}
					}else{
						createHintLayer((byte)3);
					}
				}
				loadBottomBar();
			} 
		}
		// With an empty or missing list, loadbuyRect adds the buy cell's touch rect, and a fire or
		// confirm on it still opens the purchase hint.
		if(key.keyFireShort == 1 || key.keyConfirmShort == 1){
			if((equipInfo != null && equipInfo.length == 0) || equipInfo == null){
				loadbuyRect();
				if(componentIndex >= rectNum-1){
					createHintLayer((byte)26);
				}
			}
		}
		for(int i=0;i<numRoll.length;i++){
			if(numRoll[i] != null){
				numRoll[i].refresh();
			}
		}
		return -1;
	}

	/**
	 * Removes each item's Clock entry so its timer does not outlive this layer, then releases any
	 * open sublayers.
	 */
	public void releaseRes() {
		numRoll = null;
		user = null;
		if(equipInfo != null){
			for(int i=0;i<equipInfo.length;i++){
				if(equipInfo[i] != null){
					clock.remove(equipInfo[i].getEquipName()+equipInfo[i].getStorageId());
					equipInfo[i] = null;
				}
			}
			equipInfo = null;
		}
		equipStat = null;
		nums = null;
		des = null;
		buyImg = null;
		bFImg = null;
		nogetImg = null;
		Component = null;
		frameImg = null;
		hr = null;
		if(promptLayer != null){
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if(loadIng != null){
			loadIng.releaseRes();
			loadIng = null;
		}
		if(hintLayer != null){
			hintLayer.releaseRes();
			hintLayer = null;
		}

	}
	
	/**
	 * Registers only items with a positive remaining time, under the same name-plus-storage-id key
	 * that drawTime reads.
	 */
	private void newClock(){
		if(equipInfo != null){
			for(int i=0;i<equipInfo.length;i++){
				if(equipInfo[i] != null && equipInfo[i].getRemainTime()>0){
					clock.add(equipInfo[i].getEquipName()+equipInfo[i].getStorageId(), equipInfo[i].getRemainTime());
				}
			}
		}
	}

	private void newAction1010() {
		addAction(new Action1010());
	}
	
	/**
	 * Sends the current opType with the selected item's storage id and its full count; nothing is
	 * sent when the list or the selected entry is null.
	 */
	private void newAction1008(){
		if(equipInfo != null){
			if(equipInfo[componentIndex] != null){
				addAction(new Action1008(opType, equipInfo[componentIndex].getStorageId(), equipInfo[componentIndex].getNum()));
			}
		}
	}
	
	private void newAction1007(){
		addAction(new Action1007());
	}
	
	
	
}
