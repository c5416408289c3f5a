/*
 * Runs a shop screen that lists items from the server and lets the user buy them. loadRes queues
 * an Action8070 request and refresh polls it each frame; on success it keeps only the entries the
 * local record store also knows, copies their purchase limits, and loads the current page of icons
 * and names. Confirming a grid entry opens a BuyOrSaleLayer filled from createProp, and its buy
 * result queues an Action8071; success updates the currency roll and the local limit count and
 * refetches the list. A cooldown from ColdInfo is shown by a TimeBottom countdown, and when
 * TimeBottom raises its image or text flag an Action1017 of type 1 asks for a clearing price shown
 * in a HintLayer; accepting queues type 2 to clear it. Each refresh call handles at most one
 * pending request, checking 8070 first, then 8071, then 1017, and while promptLayer is shown
 * requests and input wait for it.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action8070;
import cn.com.telrador.Action8071;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ShowBase;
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

public class CropShopLayer extends ShowBase
{
/**
 * Cooldown-price confirmation; while non-null, refresh handles its keys instead of the sale dialog
 * or the grid.
 */
HintLayer hintLayer;
/**NumRoll[Component中的roll]*/
private NumRoll[] numRoll;
/**HandleRmsData实例*/
private HandleRmsData hr=HandleRmsData.getInstance();
/**用户*/
private User user;
/**获取用户个人限时商店资料封包*/
private Action8070 action8070;
/**用户购买/使用道具封包*/
private Action8071 action8071;
/**
 * Price type captured when the purchase is sent, so the response animates the matching roll even
 * after the dialog is closed.
 */
private byte buyPriceType = 0;
/**用户清除冷却资料*/
private Action1017 action1017;
/**
 * Loading prompt created by newAction8070 and dropped once that request finishes.
 */
private PromptLayer loadIng;
/**
 * Countdown for coldInfo; created only while the remaining seconds are above zero and cleared when
 * it reaches zero.
 */
private TimeBottom timeBottom;
/**
 * Result message; while non-null, pointerReleased and refresh serve only this layer.
 */
private PromptLayer promptLayer;
/**系统商店道具号资料*/
private ShopInfo[] shopInfo;
/**系统冷却资料*/
private ColdInfo coldInfo;
/**金币与小米币的图标*/
private Image[] imgMoney;
/**
 * Balances from the last Action8070 response; they cap how many units the dialog offers.
 */
int GOLD,RMB;
/**推荐标记等的显示*/
private Image[] tagImg;
/**
 * Cooldown label, filled lazily by isHasCold.
 */
private String coldStr;
/**限时购买*/
private int[] remainNum;//剩余的数量
private int[] maxNum;//最大一次购买的数量
/**
 * 1 shows "remaining/max", 2 shows only the remaining count; either value also caps the buy
 * quantity.
 */
private byte[] buyLimitTab;
/**
 * Static so the selected index survives a trip to the help screen; saved when the dialog returns
 * 1000 and restored in loadRes when HelpScreen.isBack is set.
 */
private static int eHIndex;
/**
 * Filters shopInfo to entries whose shop id exists in the local store, in two passes: first
 * counting, then filling. The result follows the local store's order, e.g. server [A,B,C] with
 * local [C,A,D] gives [C,A]; a local id listed twice matches twice in both passes, so the counts
 * stay consistent.
 */
private void checkShopId(){
	ShopInfo[] toData = hr.getShopInfo();
	int newLen=0;
	for(int j=0;j<toData.length;j++){
		for(int i=0;i<shopInfo.length;i++){
			if(toData[j].getShopId() == shopInfo[i].getShopId()){
				newLen++;
				break;
			}
		}
	}
	// The old array is kept because shopInfo is replaced before the second pass reads it.
	ShopInfo[] tempShopInfo = shopInfo;
	shopInfo = new ShopInfo[newLen];
	int j = 0;
	for(int k=0;k<toData.length;k++){
		for(int i=0;i<tempShopInfo.length;i++){
			if(toData[k].getShopId() == tempShopInfo[i].getShopId()){
				shopInfo[j] = tempShopInfo[i];
				j++;
				break;
			}
		}
	}
}
private void closeSaleLayer(){
	Component=null;
	HelpScreen.isBack=false;
	eHIndex=0;
}
/**
 *创建武器装备
 */
private String[] createEquip(ShopInfo shop) {
	String[] temp;
	ShopInfo shopInfo = hr.sreachShopInfoToShopId(shop.getShopId());
	if (shopInfo == null) {
		temp = null;
	} else {
		EquipInfo equipInfo = hr.sreachEquipInfoToEquipId(shopInfo.getItemId());
		if(equipInfo==null)
			equipInfo=null;
        Vector vector = new Vector();
        if (buyLimitTab[componentIndex] == 1) {
            vector.addElement(MyString.getInstance().name_layerText20
                    + remainNum[componentIndex] + '/'
                    + maxNum[componentIndex]);
        } else if (buyLimitTab[componentIndex] == 2) {
            vector.addElement(MyString.getInstance().name_layerText23
                    + remainNum[componentIndex]);
        }
        if(isHasCold(shop))
        	vector.addElement(coldStr);
		// 初始阶位
		LevelInfo levelInfo = hr.creachLevelInfoToLevel(equipInfo.getEquipInitialLv());
		if (levelInfo != null) {
			vector.addElement(MyString.getInstance().name_equipText5
					+ levelInfo.getLvName());
		}
		// 装备能力描述字段
		String desc = equipInfo.getMainAttrDesc();
		vector.addElement(MyString.getInstance().name_equipText6 + desc);

		// 装备的副属性描述
		desc = equipInfo.getSubAttrDesc();
		if (!desc.equals(""))
			vector.addElement(MyString.getInstance().name_equipText7 + desc);

		String name = null;
        int singleMaxNum = 0;
        
		// getPriceType reads the selected entry, not the shop argument.
		if (getPriceType() == 2) {
            name = MyString.getInstance().name_miqCoin;
            // 小米币可以购买的最大数量
			if (shopInfo.getBuyOriginalPrice() > 0) {
                // Units affordable, e.g. RMB 250 at price 30 gives 8; a price of 0 allows 500.
                singleMaxNum = RMB / shopInfo.getBuyOriginalPrice();
			} else {
                singleMaxNum = 500;
            }
		} else if (getPriceType() == 1) {
            name = MyString.getInstance().name_coin;
            if (shopInfo.getBuyOriginalPrice() > 0) {
                singleMaxNum = GOLD / shopInfo.getBuyOriginalPrice();
            } else {
                singleMaxNum = 500;
            }
        }
        // Caps by the per-purchase maximum when it is positive, e.g. 8 affordable with a maximum
        // of 5 gives 5.
        singleMaxNum = singleMaxNum >= shop.getSingleMaxNum() && shop.getSingleMaxNum() > 0 ?
                shop.getSingleMaxNum() : singleMaxNum;
        // For limited entries the remaining stock also caps it, e.g. 5 with 3 left gives 3.
        singleMaxNum = singleMaxNum >= shop.getRemainNum() && (shop.getBuyLimitTab() == 1 || shop.getBuyLimitTab() == 2) ?
                shop.getRemainNum() : singleMaxNum;
		vector.addElement(MyString.getInstance().name_buyprice + name
                + shopInfo.getBuyOriginalPrice());
		vector
				.addElement(Constant.replace(MyString.getInstance().name_layerText18,"%%", "" + equipInfo.getEquipMustLv()));
		vector.addElement(shopInfo.getItemDesc());
		vector.addElement(name);
		vector.addElement("" + singleMaxNum);
		vector.addElement(shopInfo.getItemName());
		temp = new String[vector.size()];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = vector.elementAt(i).toString();
		}
	}

	return temp;
}
/**创建一个数字轮盘*/
private void createNumRoll(boolean gold,int num, boolean isMove,boolean isBlue,boolean isFromBeolw){
	// Replaces the gold (slot 0) or RMB (slot 1) roll, seeding it with the stored balance and the
	// given amount; both rolls sit at the same spot.
	int iX,iY;
	iX = Position.leftWidth ;
	iY = Position.upHeight -15;
	int index;
	if(gold){
		index=0;
		numRoll[index]=new NumRoll(GOLD, num, isMove, isBlue, isFromBeolw, (byte)0);
	}else{
		index=1;
		numRoll[index]=new NumRoll(RMB, num, isMove, isBlue, isFromBeolw, (byte)1);
	}
	numRoll[index].loadRes();
	numRoll[index].setXY(iX,iY , 36);
}

/**
 *创建道具
 */
private String[] createProp(ShopInfo shop) {
	// Builds the text lines for the sale dialog; limit and price type come from componentIndex, so
	// the argument must be the selected entry. Equipment lines appear only when the item matches
	// an equipment record. The tail order is fixed: description, GOLD, RMB, currency name, maximum
	// quantity, item name.
	Vector vector=new Vector();
	ShopInfo shopInfo = hr.sreachShopInfoToShopId(shop.getShopId());
    if (buyLimitTab[componentIndex] == 1) {
        vector.addElement(MyString.getInstance().name_layerText20
                + remainNum[componentIndex] + '/'
                + maxNum[componentIndex]);
    } else if (buyLimitTab[componentIndex] == 2) {
        vector.addElement(MyString.getInstance().name_layerText23
                + remainNum[componentIndex]);
    }
    if(isHasCold(shop))
    	vector.addElement(coldStr);
	String name = null;
    int singleMaxNum = 0;
	// With a price type other than 1 or 2, name stays null and the count stays 0 before capping.
	if (getPriceType() == 2) {
        name = MyString.getInstance().name_miqCoin;
        // 小米币可以购买的最大数量
		if (shopInfo.getBuyOriginalPrice() > 0) {
        singleMaxNum = RMB / shopInfo.getBuyOriginalPrice();
		} else {
            singleMaxNum = 500;
        }
	} else if (getPriceType() == 1) {
        name = MyString.getInstance().name_coin;
        if (shopInfo.getBuyOriginalPrice() > 0) {
            singleMaxNum = GOLD / shopInfo.getBuyOriginalPrice();
        } else {
            singleMaxNum = 500;
        }
    }
    singleMaxNum = singleMaxNum >= shop.getSingleMaxNum() && shop.getSingleMaxNum() > 0 ?
            shop.getSingleMaxNum() : singleMaxNum;
    singleMaxNum = singleMaxNum >= shop.getRemainNum() && (shop.getBuyLimitTab() == 1 || shop.getBuyLimitTab() == 2) ?
            shop.getRemainNum() : singleMaxNum;
	vector.addElement(MyString.getInstance().name_buyprice + name
            + shopInfo.getBuyOriginalPrice());

	// The quantity line always shows 1.
	vector.addElement(MyString.getInstance().name_layerText21 + "1");
	

	EquipInfo equipInfo = HandleRmsData.getInstance().sreachEquipInfoToEquipId(shopInfo.getItemId());
	
	if(equipInfo!=null) {
		vector.addElement(MyString.getInstance().name_equipText4 + equipInfo.getEquipMustLv()+MyString.getInstance().name_equipText8);
		//阶位
		LevelInfo li=hr.creachLevelInfoToLevel(equipInfo.getEquipInitialLv());
		String lvname;
		if(li!=null)
			lvname=li.getLvName();
		else
			lvname=MyString.getInstance().name_nil;
		vector.addElement(MyString.getInstance().name_equipText5 +lvname);
		
		//属性
		vector.addElement(MyString.getInstance().name_equipText6 + equipInfo.getMainAttrDesc());
		
		//副属性
		String s7=MyString.getInstance().name_equipText7;
		String name7=equipInfo.getSubAttrDesc();
		// Empty or null secondary attributes add no line.
		if (name7!=null && !name7.equals(""))
			vector.addElement(s7 + name7);
		
	}
	
	//描述
	vector.addElement(shopInfo.getItemDesc());
	//当前的金币与小米币
	vector.addElement(GOLD+"");
	vector.addElement(RMB+"");

	//货币名称
	vector.addElement( name);
	
	//可买的数量
	vector.addElement( singleMaxNum+"");
	
	//道具的名称
	String str=shopInfo.getItemName();
	vector.addElement(str);
	
	String[] temp=new String[vector.size()];
	for(int i=0;i<temp.length;i++)
		temp[i]=vector.elementAt(i).toString();
	return temp;
}

/**
 * 创建出售购买相关的layer
 */
private void createSaleLayer() {
	// Nothing opens until loadGoods has filled images for the page.
	if (shopInfo == null || shopInfo[componentIndex] == null || images == null)
		return;
	String[] content = createProp(shopInfo[componentIndex]);
	Component = new BuyOrSaleLayer(content, (byte) 3,
			images[componentIndex % pageSize]);
	BuyOrSaleLayer temp = (BuyOrSaleLayer) Component;
	int[] moveIndex ={1};
	temp.setMoveIndex(moveIndex);
	temp.loadBottomBar(MyString.getInstance().bottom_buy, MyString
			.getInstance().bottom_back);
	if (colorValue != null) {
		temp.setColor(colorValue[componentIndex % pageSize]);
	}
	if (isHasCold(shopInfo[componentIndex])){
		if(coldInfo == null)
			return;
		createTimeBottom();
		if (timeBottom != null){
			int imgLeft = ((BuyOrSaleLayer)Component).getImgLeftX();
			int stringW = gm.getGameFont().stringWidth(coldStr);
			int textH = ((BuyOrSaleLayer)Component).getTextTopY();
			int moveNum = ((BuyOrSaleLayer)Component).getMoveIndex()[0];
			// The timer sits on that row right after the label, e.g. text top 100, font height 16,
			// row 1 gives y 116.
			int y = textH+gm.getFontHeight()*moveNum;
			timeBottom.setTimeXY(imgLeft+stringW, y);
		}
		// With a limiting cooldown the dialog's bottom bar is switched by reveresBottombar(true).
		if(coldInfo.getIsLimit() == 1){
			((BuyOrSaleLayer)Component).reveresBottombar(true);
		}
	}
	else
		timeBottom = null;
}
/**
 * Creates a timer only while seconds remain; otherwise any existing timeBottom is left as it was.
 */
private void createTimeBottom(){
	if (coldInfo.getColdRemainSec() > 0){
		timeBottom = new TimeBottom(coldInfo, 0, 0);
		timeBottom.loadRes();
	}
}

/**
 * Reads the price type from the local record of the selected entry; values other than 1 or 2
 * become 0.
 */
private byte getPriceType(){
	byte priceType = 0 ;
	ShopInfo s = shopInfo[componentIndex];
	ShopInfo shopInfo = hr.sreachShopInfoToShopId(s.getShopId());
	if (shopInfo.getBuyPriceType() == 1)
		priceType = 1;
	else if (shopInfo.getBuyPriceType() == 2)
		priceType = 2;
	return priceType;
}
/**
 * Later checks override earlier ones, e.g. an item both hot and active shows tagImg[3]; with no
 * flags it returns null.
 */
private Image hasTag(ShopInfo shopInfo){
	Image img = null;
	if(tagImg == null)
		return img;
	if (shopInfo.getIsHot() == 1)
		img = tagImg[0];
	else if (shopInfo.getIsNew() == 1)
		img = tagImg[1];
	if(shopInfo.getIsCommand() == 1)
		img = tagImg[2];
	else if (shopInfo.getIsActive() == 1){
		img = tagImg[3];
	}
	else if (shopInfo.getIsDiscount() == 1){
		img = tagImg[4];
	}
	return img;
}
/**是否有冷却时间*/
private boolean isHasCold(ShopInfo shopInfo){
	if(coldStr == null)
		coldStr = MyString.getInstance().name_areaText20;
	// True only with a cooldown configured for the item and time still left on coldInfo.
	return shopInfo.getColdMinute() > 0 && coldInfo != null && coldInfo.getColdRemainSec() > 0;
}
/**载入物品的图片*/
private void loadGoods(){
	if (shopInfo == null){
		return;
	}
	int temp = shopInfo.length;
	if(temp > 0){
		addItmeRect(temp);
		images = new Image[pageSize];
		names = new String[pageSize];
		colorValue = new int[pageSize];

		int page = componentIndex / pageSize;
		for (int i = pageSize * page; i < temp && i < (page + 1) * pageSize; i++) {
			ShopInfo s = shopInfo[i];
			ShopInfo shopInfo = hr.sreachShopInfoToShopId(s.getShopId());
			if(shopInfo != null){
				int I = i%pageSize;
				images[I] = CreateImage.newImage("/"+shopInfo.getHeadId()+".png");
				names[I] =  shopInfo.getItemName();
				names[I] = Tools.checkShowString(names[I], imgW, gm.getGameFont());
				EquipInfo equipInfo = hr.sreachEquipInfoToEquipId(shopInfo
							.getItemId());
				if (equipInfo != null) {
					ColorInfo colorInfo = hr.sreachColorInfoToColorId(equipInfo
							.getNameColorId());
					if (colorInfo != null)
						colorValue[I] = colorInfo.getColorValue();
				}
			}
		}
		if(images != null && images.length > 0 && images[0] != null){
			// Overlay as wide as the first icon and one font line high, with alpha 125.
			alphaImage = ImageUtil.createAlphaImage(0, images[0].getWidth(), gm.getFontHeight(), 125);		
		}
		hr.clean();
	}
}
/**
 * 通讯方法
 *
 */
private void newAction1017(byte optType){
	action1017=new Action1017(optType,coldInfo.getColdTimeType(),coldInfo.getColdListId());
	gm.getHttpThread().pushIntoStack(action1017);
}
private void newAction8070() {
	// The loading prompt is shown until refresh sees this request finish.
	loadIng=new PromptLayer();
	action8070 = new Action8070();
	gm.getHttpThread().pushIntoStack(action8070);
}
/**
 * Refetch after a purchase, without the loading prompt.
 */
private void newAction8070noload() {
	action8070 = new Action8070();
	gm.getHttpThread().pushIntoStack(action8070);
}
private void newAction8071(){
	// Price type and quantity are captured now because the dialog is closed right after.
	buyPriceType = getPriceType();
	action8071 = new Action8071(shopInfo[componentIndex].getShopId(),buyNum);
	gm.getHttpThread().pushIntoStack(action8071);
}

/**
 * Draw order sets layering: grid, bottom bar, dialog with its timer, hint, result prompt, loading
 * prompt; the currency rolls show only when no dialog is open.
 */
public void drawScreen(Graphics g) {

	if(shopInfo != null && shopInfo.length > 0  && images != null){
		int page = componentIndex / pageSize;
		for (int i = pageSize * page; i < shopInfo.length
				&& i < (page + 1) * pageSize; i++) {
			Image img = hasTag(shopInfo[i]);
			boolean isTag = img != null;
			ShopInfo sInfo = hr.sreachShopInfoToShopId(shopInfo[i].getShopId());
			int priceType = sInfo.getBuyPriceType();
			// Slice 0 of moneymark marks gold prices; any other type uses slice 1.
			Image mImg = imgMoney[1];
			if(priceType == 1)
				mImg = imgMoney[0];
			drawCommon(g, i, page, isTag, img, (byte) 3, mImg, (byte) 4,
					sInfo.getBuyOriginalPrice());
		}
	}
	drawBottomBar(g);
	drawBottomBarLayer(g);
	if (Component != null){
		Component.drawScreen(g);
		if(Component instanceof BuyOrSaleLayer && timeBottom != null)
			timeBottom.drawScreen(g);
	}
	if(hintLayer != null)
		hintLayer.drawScreen(g);
	if(promptLayer != null)
		promptLayer.drawScreen(g);
	if(loadIng != null)
		loadIng.drawScreen(g);
	if (Component == null){
		for(int i=0;i<numRoll.length;i++){
			if(numRoll[i] != null)
				numRoll[i].drawScreen(g);
		}
	}
}

/**
 * Loads images and bars, then queues the list request.
 */
public void loadRes() {
	super.loadRes();
	if (imgMoney == null) {
		imgMoney = new Image[6];
		//所有与选择时相关的图片都是宽度一致的
		Image img = CreateImage.newCommandImage("/moneymark.png");
		// The strip is cut into 6 equal slices, e.g. width 120 gives 20 each.
		int W = img.getWidth() / imgMoney.length;
		for (int i = 0; i < imgMoney.length; i++) {
			imgMoney[i] = Image.createImage(img, W * i, 0, W, img.getHeight(),
					0);
		}
		img = null;
	}
	tagImg = new Image[5];
	for(int i =0; i<tagImg.length;i++){
		tagImg[i] = CreateImage.newImage("/tag_"+i+".png");
	}
	
	if(bottomBar == null){
		bottomBar = new BottomBar(MyString.getInstance().bottom_buy, MyString.getInstance().bottom_back);
	}
	if(bbl == null){
		bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), new Page());
	}
	user = MyData.getInstance().getMyUser();
	numRoll = new NumRoll[2];//货币类型的轮盘
	newAction8070();
	// Returning from help restores the saved index and queues a second request; action8070 then
	// refers only to the second, which refresh reopens the dialog from.
	if(HelpScreen.isBack){
		componentIndex=eHIndex;
		setPageIndex();
		newAction8070();
	}
}

/**
 * Touches go to the hint and timer, then to the dialog if open, else to the grid; the result is
 * always -1.
 */
public int pointerPressed(int x, int y) {
	if(hintLayer != null)
		hintLayer.pointerPressed(x, y);
	if(timeBottom != null)
		timeBottom.pointerPressed(x, y);
	if (Component != null)
		Component.pointerPressed(x, y);
	else
		super.pointerPressed(x, y);
	
	return -1;
}

public int pointerReleased(int x, int y) {
	// An open result prompt takes releases alone.
	if(promptLayer != null){
		{
			promptLayer.pointerReleased(x, y);
		}
	}
	else{
		if(hintLayer != null)
			hintLayer.pointerReleased(x, y);
		if(timeBottom != null)
			timeBottom.pointerReleased(x, y);
		if (Component != null)
			Component.pointerReleased(x, y);
		else
			super.pointerReleased(x, y);
	}
	return -1;
}

/**
 * Returns 1000 when the dialog asks to leave, -102 when cancel is pressed outside a dialog,
 * otherwise -1.
 */
public int refresh() {
	if(promptLayer != null){
		if( promptLayer.isShowOver()){
			promptLayer.releaseRes();
			promptLayer=null;
		}
	}
	else{
		if(loadIng != null)
			loadIng.refresh();
		if (action8070 != null) {
			if (action8070.getFinished()) {
				if (action8070.NoError()) {
					shopInfo= action8070.getShopInfo();
					coldInfo = action8070.getColdInfo();
					RMB = action8070.getmibPrice();
					GOLD = action8070.getgoldprice();
					
					// Both rolls are rebuilt from the new balances without motion.
					createNumRoll(true,GOLD,false,false,true);
					createNumRoll(false,RMB,false,false,true);
					createTimeBottom();
					// Filtering must precede the per-entry arrays so they align with the filtered
					// list.
					checkShopId();
					remainNum = new int[shopInfo.length];
					maxNum = new int[shopInfo.length];
					buyLimitTab = new byte[shopInfo.length];
					for(int i = 0;i<shopInfo.length;i++){
						remainNum[i] = shopInfo[i].getRemainNum();
						maxNum[i] = shopInfo[i].getMaxNum();
						buyLimitTab[i] = shopInfo[i].getBuyLimitTab();
					}
					// Jumps to the chat item (sort 101) whose channel matches the requested chat
					// type; chatType is reset inside the loop, so later entries are compared
					// against 0.
					if(ChatScreen.chatType != 0){
						for(int i=0;i<shopInfo.length;i++){
							ShopInfo s = shopInfo[i];
							ShopInfo shopInfo = hr.sreachShopInfoToShopId(s.getShopId());
							if(shopInfo.getItemSort() == 101
									&& hr.searchChatInfoById(shopInfo.getItemId()).getChatItemChannel() == ChatScreen.chatType){
								componentIndex = i;
								setPageIndex();
								ChatScreen.chatType = 0;
							}
						}
					}
					loadGoods();
					// After returning from help the dialog reopens on the restored entry.
					if(HelpScreen.isBack){
						createSaleLayer();
					}
				}
				// The request is dropped even on error, so a failed fetch leaves the previous
				// list.
				action8070 = null;
				loadIng=null;
			}
		} else if (action8071 != null) {
			if (action8071.getFinished()) {
				if (action8071.NoError()) {
					// Estat 0 is a completed purchase: the roll for the captured currency animates
					// with the consumed amount.
					if(action8071.getEstat()==0){
						int price = action8071.getConsumeGold();
						if(buyPriceType == 1)
							createNumRoll(true, price, true, false, true);
						else if(buyPriceType == 2)
							createNumRoll(false, price, true, false, true);
						// Local stock drops by the bought count, e.g. 5 minus 2 gives 3, until the
						// refetch arrives.
						remainNum[componentIndex] -= buyNum;
						coldInfo = action8071.getColdInfo();
						
						createTimeBottom();
						
						newAction8070noload();
					}
					// The server's extra text is shown whatever the estat.
					promptLayer = new PromptLayer(action8071.getExtraInfo(), (byte)1);
				}
				else
					promptLayer = new PromptLayer(action8071.getErrorMessage(), (byte)1);
				action8071 = null;
			}
		}else if(action1017 != null){
			if (action1017.getFinished()) {
				if (action1017.NoError()) {
					byte optType = action1017.getOptype();
					coldInfo = action1017.getColdInfo();
					// Type 1 builds the price hint from the cooldown type's label; types 8 and 50
					// share text and other types leave the label empty.
					if(optType == 1){
						if(coldInfo != null){
							String prompt = "";
							byte colType = coldInfo.getColdTimeType();
							if(colType == 1){
								prompt = MyString.getInstance().bottom_levy;
							}
							else if (colType == 2){
								prompt  = MyString.getInstance().text16;
							}
							else if (colType == 3){
								prompt =MyString.getInstance().text17;
							}
							else if (colType == 4){
								prompt  = MyString.getInstance().text18;
							}
							else if (colType == 5){
								prompt = MyString.getInstance().text19;
							}
							else if (colType == 6){
								prompt =MyString.getInstance().text20;
							}
							else if(colType == 7){
								prompt =MyString.getInstance().text21;
							}else if(colType == 8){
								prompt = MyString.getInstance().text92;
							}else if(colType == 50){
								prompt = MyString.getInstance().text92;
							}
							Vector v = new Vector();
							v.addElement(coldInfo.getClearColdPrice()+"");
							v.addElement(prompt);
							// The "%%" markers are filled from the vector, price first, then
							// label.
							prompt = Constant.replace(MyString.getInstance().prompt_spend,"%%",v);
							hintLayer = new HintLayer(prompt, MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
						}
					}
					else if(optType == 2){
						// Clearing only acts when a timer exists; the dialog is rebuilt so the
						// cooldown line disappears.
						if(timeBottom != null){
							timeBottom.setTime(0);
							coldInfo.setColdRemainSec(0);
							timeBottom = null;
							createSaleLayer();
							promptLayer = new PromptLayer(action1017.getEMessage(), (byte)1);
						}
					}
				}
				else
					promptLayer = new PromptLayer(action1017.getEMessage(), (byte)1);
				action1017 = null;
			}
		}
		if(timeBottom != null){
			timeBottom.refresh();
			// Flags are cleared first so one price request is sent per raise.
			if(timeBottom.isImgbottom() || timeBottom.isStrbottom() ){
				timeBottom.setImgbottom(false);
				timeBottom.setStrbottom(false);
				if(coldInfo != null)
					newAction1017((byte)1);
			}
			// Keeps coldInfo in step with the timer so rebuilt dialogs show current time.
			if(timeBottom.getTime() != coldInfo.getColdRemainSec())
				coldInfo.setColdRemainSec(timeBottom.getTime());
			// When the countdown hits zero an open sale layer is rebuilt, so the cold line and timer
			// disappear.
			if(timeBottom.getTime() == 0){
				coldInfo.setColdRemainSec(0);
				timeBottom.releaseRes();
				timeBottom = null;
				if (Component != null)
					createSaleLayer();
			}
		}
		if(hintLayer != null){
			hintLayer.refresh();
			// The right key dismisses the hint; the left key confirms clearing with type 2.
			if(hintLayer.isKeyRight()){
				hintLayer.setKeyRight(false);
				hintLayer.releaseRes();
				hintLayer = null;
			}
			else if (hintLayer.isKeyLeft()){
				newAction1017((byte)2);
				hintLayer.setKeyLeft(false);
				hintLayer.releaseRes();
				hintLayer = null;
			}
		}
		else if (Component != null) {
			if (Component instanceof BuyOrSaleLayer) {
				BuyOrSaleLayer cl = (BuyOrSaleLayer) Component;
				if (cl != null) {
					int tempint = cl.refresh();
					buyNum = cl.getBuyNum();
					// The index is saved so loadRes can restore it when HelpScreen.isBack is set.
					if (tempint == 1000){
						eHIndex=componentIndex;
						return 1000;
					}
					else if (tempint == -103){
							// Sent before closing because newAction8071 reads componentIndex and
							// buyNum; closing also resets eHIndex and HelpScreen.isBack.
							newAction8071();
							closeSaleLayer();
					} else if (tempint == -102){
						closeSaleLayer();
					}
				}
			} 
		} else if (shopInfo != null && shopInfo.length > 0) {
				// Grid navigation; a page change reloads icons before any confirm is handled.
				keyRefresh(shopInfo.length);
				if (pIsChange) {
					loadGoods();
					pIsChange = false;
				}
				else if (key.keyFireShort == 1 || key.keyConfirmShort == 1)
					createSaleLayer();
				else if (key.keyCancelShort == 1)
					return -102;
		}
		else if(key.keyCancelShort == 1){
			return -102;
		}
	}
	// Rolls animate on every call, even while a prompt blocks the rest.
	if (numRoll != null) {
		for (int i = 0; i < numRoll.length; i++) {
			if (numRoll[i] != null)
				numRoll[i].refresh();
		}
	}
	return -1;

}

/**
 * Drops references and frees the timer, result and loading layers; hintLayer is not released here.
 */
public void releaseRes(){
	numRoll = null;
	user=null;
	action8070 = null;
	action8071= null;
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
	if(timeBottom != null){
		timeBottom.releaseRes();
		timeBottom = null;
	}
	if(promptLayer != null)
	{
		promptLayer.releaseRes();
		promptLayer=null;
	}
	if(loadIng != null)
	{
		loadIng.releaseRes();
		loadIng=null;
	}
	if(tagImg != null){
		for(int i=0;i<tagImg.length;i++){
			tagImg[i] = null;
		}
	}
	if(imgMoney != null){
		for(int i=0;i<imgMoney.length;i++){
			imgMoney[i] = null;
		}
	}
}
}
