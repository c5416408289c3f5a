/*
 * Shows a shop screen for buying items. loadRes reads the player, the shop level and the shop
 * entries, drops entries above the shop level or marked hidden, and fills the current page's
 * icons, names and name colours. refresh drives the screen: with nothing open it handles paging
 * and opens a BuyOrSaleLayer for the selected entry; when that dialog confirms, a purchase request
 * goes to the HTTP thread, and its finished result becomes a PromptLayer and, on success, a coin
 * count-down. loadRes must run before drawScreen or refresh, since both loop over numRoll.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action5001;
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
import cn.com.dramevia.component.NumRoll;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.ShadeLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

//商店层
public class Layer13 extends ShowBase{
	HandleRmsData rmsHandler = HandleRmsData.getInstance();
	public static final int ShopBuildTypeId = 10501;	
		
	private ShopInfo[] shopInfo ;
	
	private Action5001 action5001;
	
	/**
	 * Currency of the item selected when the request was sent: 1 charges the gold counter, 2 the
	 * flower counter, 0 charges neither.
	 */
	private byte buyPriceType = 0;
	
	//use it to check level
	private int shoplv = 0;
	
	/**
	 * Slot 0 animates the user's gold coins and slot 1 the flower coins; both are built in
	 * loadRes.
	 */
	private NumRoll[] numRoll;
	private User user;
	
	private PromptLayer promptLayer;
	
	private Image[] tagImg;
	
	/**
	 * Limits the novice-guide check to the very first refresh.
	 */
	boolean first = true;
	
	/**
	 * A shop level of 0 keeps the whole list. Otherwise it keeps entries whose display level is at
	 * most shoplv: one pass counts them to size the array, a second copies them in order. Example:
	 * display levels 1, 3, 2 with shoplv 2 leave two entries, the first and the third.
	 */
	private void checkDisShopLv(){
		if(shoplv == 0){
		}else{
			int len = 0;
			for(int i = 0; i < shopInfo.length; i ++){
				if(shopInfo[i].getDisShopLv() <= shoplv)
					len ++;
			} 
			ShopInfo[] tmp = shopInfo;
			shopInfo = new ShopInfo[len];
			int k = 0;
			for(int i = 0; i < tmp.length; i ++){
				if(tmp[i].getDisShopLv() <= shoplv){
					shopInfo[k] = tmp[i];
					k++;
				}
			} 
		}
	}
	
	/**
	 * Same count-then-copy filter, keeping only entries whose hidden flag is 0. It runs after the
	 * level filter on the already shortened array.
	 */
	private void checkIsHidden(){
		int len = 0;
		for(int i = 0; i < shopInfo.length; i ++){
			if(shopInfo[i].getIsHidden() == 0)
				len ++;
		} 
		
		ShopInfo[] tmp = shopInfo;
		shopInfo = new ShopInfo[len];
		int k = 0;
		for(int i = 0; i < tmp.length; i ++){
			if(tmp[i].getIsHidden() == 0){
				shopInfo[k] = tmp[i];
				k++;
			}
		} 
		
	}
	
	/**
	 * Builds the text lines for the buy dialog: the level name if that level is found, then the
	 * main attribute, and the sub attribute only when it is non-empty. Price, required level,
	 * description and item name follow, with the name always last. Returns null if either argument
	 * is null.
	 */
	private String[] createEquip(EquipInfo equipInfo , ShopInfo shop){
		if(equipInfo == null || shop==null)
			return null;
		String[] ret ;
		
		Vector vec = new Vector();
		LevelInfo lvInfo = rmsHandler.creachLevelInfoToLevel(equipInfo.getEquipInitialLv());
		
		if(lvInfo != null){		
			vec.addElement(MyString.getInstance().name_equipText5+lvInfo.getLvName());
		}
		
		vec.addElement(MyString.getInstance().name_equipText6+equipInfo.getMainAttrDesc());
		
		String sub = equipInfo.getSubAttrDesc();
		if(!sub.equals(""))
			vec.addElement(MyString.getInstance().name_equipText7+sub);
		
		vec.addElement(MyString.getInstance().name_buyprice+MyString.getInstance().name_coin+shop.getBuyOriginalPrice());
		// The "%%" placeholder in the template is replaced with the required level cast to int.
		vec.addElement(Constant.replace(MyString.getInstance().name_layerText18, "%%", ""+(int)equipInfo.getEquipMustLv()));
		
		vec.addElement(shop.getItemDesc());
		
		vec.addElement(shop.getItemName());
		
		ret = new String[vec.size()];
		for(int i = 0 ;i<ret.length;i++){
			ret[i] = vec.elementAt(i).toString();
		}
		return ret;
	}
	
	/**
	 * The counter starts from the current balance, and then the user's balance is changed by num.
	 * Gold is added when bool1 is true and subtracted otherwise; flower coins are always
	 * subtracted. Example: gold 500 and a cost of 120 roll from 500 while the user is set to 380.
	 * loadRes passes 0, so balances stay unchanged.
	 */
	private void createNumRoll(boolean arg , int num , boolean roll , boolean bool1 , boolean bool2){
		if(arg){
			numRoll[0] = new NumRoll(user.getGoldCoin(), num, roll, bool1, bool2 ,(byte)0);
			if(bool1)
				user.setGoldCoin(user.getGoldCoin()+num);
			else
				user.setGoldCoin(user.getGoldCoin()-num);
			numRoll[0].loadRes();
			numRoll[0].setXY(Position.leftWidth, Position.upHeight-15, 36);
		}else{
			numRoll[1] = new NumRoll(user.getFlowerCoin(), num, roll, bool1, bool2 , (byte)1);
			user.setFlowerCoin(user.getFlowerCoin()-num);
			numRoll[1].loadRes();
			numRoll[1].setXY(Position.leftWidth, Position.upHeight-15, 36);
		}
	}
	
	/**
	 * Any price type other than 1 or 2 maps to 0, so such a purchase updates no counter.
	 */
	private byte getPriceType(){
		byte ret = 0;
		ShopInfo shopInfo1 = shopInfo[componentIndex];
		if(shopInfo1.getBuyPriceType()==1)
			ret = 1;
		else if(shopInfo1.getBuyPriceType() ==2)
			ret = 2;
		return ret;
	}
	
	/**
	 * Hot wins over new. A command, active or discount flag then overrides either of them, in that
	 * order. Example: an item both hot and discounted gets tagImg[4]. Returns null before loadRes
	 * or when no flag is set.
	 */
	private Image hasTag(ShopInfo shop){
		if(tagImg == null)
			return null;
		Image tag = null;
		 if(shop.getIsHot() == 1)
			tag = tagImg[0];
		 else if(shop.getIsNew() == 1)
			tag = tagImg[1];
		
		 if(shop.getIsCommand() == 1)
			 tag = tagImg[2];
		 else if(shop.getIsActive() == 1)
			 tag = tagImg[3];
		 else if(shop.getIsDiscount() == 1)
			 tag = tagImg[4];
		return tag;
	}
	
	/**
	 * Fills only the page that contains componentIndex, storing entry i in slot i % pageSize.
	 * Example: pageSize 6 and componentIndex 8 give page 1, so entries 6..11 go to slots 0..5.
	 * Each entry is re-read by shop id for its icon and name. The name is trimmed to imgW in the
	 * game font. The colour stays 0 unless both the equipment and its colour record are found.
	 */
	private void loadGoods(){
		if(shopInfo == null)
			return;
		
		int length = shopInfo.length;
		
		if(length <=0)
			return;
		
		
		addItmeRect(length);
		
		images = new Image[pageSize];
		names = new String[pageSize];
		colorValue = new int[pageSize];
		
		int startIndex = componentIndex / pageSize;
		int k;
		
		for(int i= pageSize*startIndex;i<length&&i<(startIndex+1)*pageSize;i++){
			k = i%pageSize;
			ShopInfo shop =rmsHandler.sreachShopInfoToShopId(shopInfo[i].getShopId());
			
			images[k] = CreateImage.newImage("/"+shop.getHeadId()+".png");
			names[k] = shop.getItemName();
			names[k] = Tools.checkShowString(names[k], imgW, gm.getGameFont());
			
			EquipInfo equip =rmsHandler.sreachEquipInfoToEquipId(shopInfo[i].getItemId());
			if(equip !=null){
				ColorInfo color =rmsHandler.sreachColorInfoToColorId(equip.getNameColorId());
				if(color != null)
					colorValue[k] = color.getColorValue();
			}	
		}	
		
		rmsHandler.clean();
	}
	
	/**
	 * The price type is captured before queuing, so refresh charges the currency of this item even
	 * if the selection later moves.
	 */
	private void newAction5001(){
		buyPriceType = getPriceType();
		action5001 = new Action5001(shopInfo[componentIndex].getShopId(), 1);
		gm.getHttpThread().pushIntoStack(action5001);
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		
		// Only the visible page is drawn; images stays null until loadGoods has run with a
		// non-empty list.
		if(shopInfo != null && shopInfo.length>0 && images != null){
			int startIndex = componentIndex/pageSize;
			for(int i =pageSize*startIndex;i<shopInfo.length&&i<(startIndex+1)*pageSize;i++){
				Image tag = hasTag(shopInfo[i]);
				drawCommon(g, i, startIndex , tag!=null,tag,(byte)3);
			}
		}
		
		drawBottomBar(g);
		drawBottomBarLayer(g);
		
		if(Component != null)
			Component.drawScreen(g);
		
		if(promptLayer != null)
			promptLayer.drawScreen(g);

		for(int i = 0;i<numRoll.length;i++){
			if(numRoll[i] != null)
				numRoll[i].drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		tagImg = new Image[5];
		for(int i = 0;i<tagImg.length;i++){
			tagImg[i] = CreateImage.newImage("/tag_"+i+".png");
		}
		
		user = MyData.getInstance().getMyUser();
		
		shoplv = MyData.getInstance().getShopLv();
		
		shopInfo = rmsHandler.getShopInfo();
		
		checkDisShopLv();
		checkIsHidden();
		
		loadGoods();
		
		if(bottomBar == null)
			bottomBar = new BottomBar(MyString.getInstance().bottom_buy,MyString.getInstance().bottom_back);
		
		if(bbl == null)
			bbl = new BottomBarLayer(8 , bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		
		numRoll = new NumRoll[2];
		if(user != null ){
			createNumRoll(true, 0, false, false, true);
			createNumRoll(false, 0, false, false , true);
		}
	}

	@Override
	public int pointerPressed(int x, int y) {
		// An open dialog takes the press; otherwise the base list handles it.
		if(Component != null){
			Component.pointerPressed(x, y);
		}
		else
			super.pointerPressed(x, y);
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		// The prompt has priority, then the dialog, then the base list. The method always returns
		// -1.
		if(promptLayer != null)
			promptLayer.pointerReleased(x, y);
		else if(Component != null){
			Component.pointerReleased(x, y);
		}
		else
			super.pointerReleased(x, y);
		return -1;
	}
	
	@Override
	public int refresh() {
		int ret = -1;
		
		// On the first refresh, guide id 12 at ShadeLayer step 3 returns 12 at once and skips the
		// rest of that frame.
		if(first){
			first = false;
			
			if(MyData.getInstance().getMyUser().getNoviceGuideId() == 12
			  && ShadeLayer.step==3){
				return 12;
			}
			
		}
		
		// While a prompt is shown, input and the request are not processed; the prompt is released
		// once it reports that showing is over.
		if(promptLayer != null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}
		else{
			// A finished request always becomes a prompt: the extra info on success, the error
			// message otherwise. It is then cleared, so the result is handled once.
			if(action5001 != null){
				if(action5001.getFinished()){
					if(action5001.NoError()){
						promptLayer = new PromptLayer(action5001.getExtraInfo(), (byte)1);
						// Only estat 0 charges the consumed amount, in the currency of the item
						// selected when the request was sent.
						if(action5001.getEstat() ==0 ){
							int updateVal = action5001.getConsumeGold();
							if(buyPriceType==1){
								createNumRoll(true, updateVal, true, false , true);
							}else if(buyPriceType == 2){
								createNumRoll(false, updateVal, true, false , true);
							}
						}
					}else{
						promptLayer = new PromptLayer(action5001.getErrorMessage(), (byte)1);
					}
					action5001 = null;
				}
			}
			
			if(Component != null){
				// A return of -103 means the buy was confirmed: the request is queued and the
				// dialog closed. A return of -102 closes the dialog without buying.
				if(Component instanceof BuyOrSaleLayer){
					BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer)Component;
					if(buyOrSaleLayer != null){
						int temp = buyOrSaleLayer.refresh();
						if(temp == -103){
							newAction5001();
							Component = null;
						}else if(temp == -102){
							Component = null;
						}
					}
				}
			}else{
				// pIsChange means the page changed, so the page data is rebuilt. Fire or confirm
				// opens the dialog with the icon and colour from the current page slot.
				if(shopInfo != null){
					keyRefresh(shopInfo.length);
					if(pIsChange)
					{
						loadGoods();
						pIsChange = false;
					}
					else if(key.keyFireShort==1 || key.keyConfirmShort==1)
					{
						if(shopInfo[componentIndex] != null){
							EquipInfo equipInfo = rmsHandler.sreachEquipInfoToEquipId(shopInfo[componentIndex].getItemId());
							Component = new BuyOrSaleLayer(createEquip(equipInfo, shopInfo[componentIndex]),(byte)1,images[componentIndex%pageSize]);
							
							BuyOrSaleLayer layer = (BuyOrSaleLayer)Component;
							layer.loadBottomBar(MyString.getInstance().bottom_buy,MyString.getInstance().bottom_back);
							
							if(colorValue!=null)
								layer.setColor(colorValue[componentIndex%pageSize]);
														
						}
					}
				}
				// Cancel leaves the shop by returning -102, but only when no prompt or dialog is
				// open.
				if(key.keyCancelShort==1)
				{
					return -102;
				}
			}
		}

		// The counters keep animating every frame, including while a prompt is showing.
		for(int i = 0;i<numRoll.length;i++){
			if(numRoll[i] != null)
				numRoll[i].refresh();
		}
		return ret;
	}

	@Override
	public void releaseRes() {
		numRoll = null;
		user=null;
		shopInfo = null;
		rmsHandler = null;
		
		action5001=null;
		promptLayer=null;
		tagImg=null;
 		
		Component = null;
		
		if(tagImg != null){
			for(int i=0;i<tagImg.length;i++){
				tagImg[i] = null;
			}
			tagImg =null;
		}
		
		if(promptLayer != null){
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

}
