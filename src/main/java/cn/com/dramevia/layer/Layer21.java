/*
 * Shows the player's stored items as a paged grid, built from an Action8100 reply, with a final
 * plus cell for buying more slots. Selecting an item opens a detail view where it can be
 * collected, sold, smelted or have its lock state changed. refresh() drives the screen: it takes
 * finished actions from doAction(), sends each to the doAction8100/8103/8104/8105 handler for its
 * class, then routes keys and button codes to the active overlay. Pointer input goes to the first
 * present of hintLayer, Component or the grid. equipinfo, componentIndex, nogetNum, nums and
 * rectNum are shared by the reply handlers, layout and drawing, and opType must be set before
 * newAction8103 so its reply is handled as the matching operation.
 */
package cn.com.dramevia.layer;

import base.Page;
import base.Rect;

import cn.com.telrador.Action8100;
import cn.com.telrador.Action8103;
import cn.com.telrador.Action8104;
import cn.com.telrador.Action8105;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.CropEquipLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.NumRoll;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.WeanponsLayer;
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

public class Layer21 extends ShowBase {
	
	/**
	 * Two animated counters: slot 0 for gold coin, slot 1 for flower coin; the array is created in
	 * loadRes, so createNumRoll must not run before it.
	 */
	private NumRoll[] numRoll;	
	private User user;	
	EquipInfo[] equipinfo;
	private EquipInfo[] nowEquipInfo;
	private EquipInfo[] unEquipInfo;
	/**
	 * Number of grid cells on all pages, counting the trailing plus cell; set by loadItmeRect and
	 * used as the key range in refresh.
	 */
	private int rectNum;	
	private String des;
	/**
	 * Filled by doAction8100: index 0 is the price of the next slot, index 1 is the maximum slot
	 * count.
	 */
	int[] nums;
	/**
	 * Point total drawn beside hunshiImage at the top of the grid.
	 */
	int CurPoint;
	private HintLayer hintLayer;
	/**
	 * Operation codes sent as the first argument of Action8103 and read back in doAction8103 to
	 * choose the follow-up.
	 */
	private final byte OP_SELL = 1;
	private final byte OP_GET = 2;
	private final byte OP_BAND = 3;
	private final byte OP_JIE = 4;
	private final byte OP_QUXIAO = 5;	//取消
	private final byte OP_RONGLIAN = 6; //熔炼
	/**
	 * Operation of the request in flight, set just before each newAction8103 call.
	 */
	private byte opType;
	Image hunshiImage;
	Image buyImg;	
	Image bFImg;	
	Image nogetImg;	
	/**
	 * Count of items in state 3 (not yet collected), recomputed by updataSuipian and reduced by
	 * getGoods.
	 */
	private int nogetNum;
	PromptLayer promptLayer;
	PromptLayer loadIng;
	/**
	 * Separate from hintLayer; refresh checks it first and, while it is set, skips action
	 * handling, input and the counters.
	 */
	private HintLayer hintlayer;
	protected LogLayer logLayer;
	/**
	 * Per-item "count/cap" text, filled only for catalog sort 202 and drawn over the item's cell.
	 */
	String[] numStr;			
	Clock clock=Clock.getInstance();
	int len=0;
	/**
	 * Name of the item whose detail view was last opened; reused as the log title when returning
	 * from the equip view.
	 */
	String text="";
	private String[] lvStr;
	private Image frameImg;	//空格图片
	public Layer21() {
		super();
	}
	
	
	/**
	 * 加点击区域
	 */
	private void addTouchRect() {
		// Rects are rebuilt from scratch, and only for the page that holds componentIndex.
		removeAllRect();
		if(rectNum > 0){

		int page = componentIndex/pageSize;

			for (int i=pageSize*page; i<rectNum && i<(page+1)*pageSize; i++) {
				// Cells after the last item are skipped, except the plus cell at rectNum-1; the
				// col check keeps the modulo and division below from failing on zero.
				if((i < equipinfo.length || i == rectNum-1) && col != 0){
						int tempX = startX + (imgW+disW)*( i%col);
						// Row is made relative to the page: with pageSize 9, col 3 and
						// componentIndex 10, page is 1 and item 10 lands at column 1, row 10/3 - 3
						// = 0.
						int tempY = startY + (imgH+disH)*( i/col-(pageSize/col) *page);
						Rect temp = new Rect(tempX, tempY, imgW, imgH);
						temp.setcomponentIndex(i);
						addRect(temp);
				}
			}
		}
	}

	/**
	 * 改变描述
	 */
	private void changeDes() {
		if(nums != null){
			int num=0;			
			// Uncollected items do not count toward the used slots: 12 items with 2 uncollected
			// and nums[1] = 20 give "10/20".
			if(equipinfo != null)num=equipinfo.length-nogetNum;
			des = MyString.getInstance().name_article + num+ "/" + nums[1];
		}
	}

	/**
	 * 创建提示窗口
	 */
	private void createHintLayer(byte type){
		switch (type) {
		case 26:			
			// No reply has arrived yet, so there is no price to show and no layer is made.
			if (nums == null) {
				break;
			}
			// A positive next-slot price is put into the prompt with a confirm button; otherwise
			// the max-slot message has no left button, so it can only be dismissed.
			if (nums[0] > 0) {
				String s = Constant.replace(MyString.getInstance().prompt_add, "%%", "" + nums[0]);
				hintLayer = new HintLayer(s, MyString.getInstance().bottom_ok);
			}else{
				hintLayer = new HintLayer(MyString.getInstance().prompt_MaxAdd, null);
			}
			// The type is read back by doHintLeftKey to choose the action to send.
			hintLayer.setType((byte) 26);
			hintLayer.loadRes();
			break;
		case 27:			
			hintLayer = new HintLayer(MyString.getInstance().text143, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 27);
			hintLayer.loadRes();
			break;
		case 28:
			hintLayer = new HintLayer(MyString.getInstance().text144, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 28);
			hintLayer.loadRes();
			break;
		case 29:
			hintLayer = new HintLayer(MyString.getInstance().text145, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 29);
			hintLayer.loadRes();
			break;
		case 34:
			hintLayer = new HintLayer(MyString.getInstance().text377, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 34);
			hintLayer.loadRes();
			break;
		case 3:
			// names holds only the current page, so it is indexed by the slot within the page.
			String s = Constant.replace(MyString.getInstance().prompt_sell, "%%", names[componentIndex % pageSize]);
			hintLayer = new HintLayer(s,MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 3);		
			hintLayer.loadRes();
		}
	}
	
	/**
	 * 创建数字滚动动画
	 * 
	 * @param isGold
	 * @param num
	 * @param isLeft
	 * @param isGrow
	 * @param isShock
	 */
	private void createNumRoll(boolean isGold, int num, boolean isLeft,
			boolean isGrow, boolean isShock) {
		int index = 0;
		// The roll starts from the balance before the change, then the user's balance is updated
		// at once: gold 100 with num 30 and isGrow rolls from 100 while the stored gold becomes
		// 130.
		if (isGold) {
			numRoll[index] = new NumRoll(user.getGoldCoin(), num, isLeft,
					isGrow, isShock, (byte) 0);

			if (isGrow) {
				index = 0;
				user.setGoldCoin(user.getGoldCoin() + num);
			} else {
				index = 0;
				user.setGoldCoin(user.getGoldCoin() - num);
			}

		} else {
			index = 1;
			numRoll[index] = new NumRoll(user.getFlowerCoin(), num, isLeft,
					isGrow, isShock, (byte) 1);

			// Flower coin is only ever decreased here, whatever isGrow says.
			user.setFlowerCoin(user.getFlowerCoin() - num);
		}
		numRoll[index].loadRes();
		numRoll[index].setXY(Position.leftWidth, Position.upHeight - 15, Graphics.BOTTOM
				| Graphics.LEFT);
	}

	/**
	 * 创建图片展示界面
	 */
	private void createSaleLayer() {
		// Builds the detail view for the selected item; its bottom bar and badge depend on the
		// item's state code.
		if (equipinfo[componentIndex] != null) {
			Component = new WeanponsLayer(createShow(), images[componentIndex % pageSize]);
			WeanponsLayer weanponsLayer = (WeanponsLayer) Component;

			// State 3 (uncollected) registers its remaining time under Clock.quzhankey plus the
			// equip ID and passes that key to the view for its countdown.
			if (equipinfo[componentIndex].getEquipStat() == 3) {
				int time = equipinfo[componentIndex].getRemainTime();
				if (time > 0){
				clock.add((Clock.quzhankey+ (int) equipinfo[componentIndex].getEquipID()),time);
				}
				
				weanponsLayer.loadBottomBar(MyString.getInstance().bottom_get, MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
				weanponsLayer.setTimeKey(Clock.quzhankey + (int) equipinfo[componentIndex].getEquipID());
			} else if (equipinfo[componentIndex].getEquipStat() == 0) {
				weanponsLayer.loadBottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
				Image image = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bottomBase = new BottomBase(image, MyString.getInstance().text140, getScreenWidth() - image.getWidth() - Position.listX, weanponsLayer.getImgTopY()
						+ images[componentIndex % pageSize].getHeight() - image.getHeight() / 3, 0x03);
				bottomBase.setIsBottom(true);
				weanponsLayer.setBottomBase(bottomBase);
				
			} else if (equipinfo[componentIndex].getEquipStat() == 1) {
				weanponsLayer.loadBottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
				Image image = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bottomBase = new BottomBase(image, MyString.getInstance().text141, getScreenWidth() - image.getWidth() - Position.listX, weanponsLayer.getImgTopY()
						+ images[componentIndex % pageSize].getHeight() - image.getHeight() / 3, 0x03);
				bottomBase.setIsBottom(true);
				weanponsLayer.setBottomBase(bottomBase);
			} else if (equipinfo[componentIndex].getEquipStat() == 2) {
				weanponsLayer.loadBottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
				Image image = CreateImage.newImage("/menu_3001_6.png");
								
				BottomBase bottomBase = new BottomBase(image, MyString.getInstance().text142, getScreenWidth() - image.getWidth() - Position.listX, weanponsLayer.getImgTopY()
						+ images[componentIndex % pageSize].getHeight() - image.getHeight() / 3, 0x03);
				bottomBase.setIsBottom(true);
				weanponsLayer.setBottomBase(bottomBase);
				
			}
			// colorValue is filled per page slot, so the same in-page index is used.
			if(colorValue != null)
			weanponsLayer.setColor(colorValue[componentIndex % pageSize]);
		}
	}
	
	/**
	 * 创建显示
	 * 
	 * @return
	 */
	private String[] createShow() {
		// Returns null when there is no list; otherwise one line per detail field, in display
		// order.
		Vector temp;
		EquipInfo equip = null;
		if(equipinfo != null)
		 equip = equipinfo[componentIndex];
		String[] show = null;
		if(equipinfo != null){
		temp = new Vector();
		
			ShopInfo sho = HandleRmsData.getInstance().sreachShopInfoToShopId(equipinfo[componentIndex].getShopId());
			EquipInfo equipinfo0 = HandleRmsData.getInstance().sreachCropsEquipInfoToEquipId(sho.getItemId());
			// Sort 202 items show a count against the shared chip capacity instead of level and
			// description.
			if (sho.getItemSort() == 202) {
				temp
				.addElement(MyString.getInstance().text32
						+ equipinfo[componentIndex].getNum() + "/"
						+ HandleRmsData.getInstance().getStorageNumChipCap());
			} else {
				temp.addElement(MyString.getInstance().name_equipText5 + equip.getEquipLv());
				temp.addElement(MyString.getInstance().name_equipText10 + equip.getEquipDesc());
			}
			temp.addElement(MyString.getInstance().name_price + equip.getSellPrice());
			if (sho != null) {
				// Description comes from the catalog entry the shop record points to, not from the
				// stored item.
				temp.addElement(MyString.getInstance().name_tackText3 + equipinfo0.getEquipDesc());
			}
			temp.addElement(MyString.getInstance().text385);			
			
			show = new String[temp.size()];
		for (int i = 0; i < show.length; i++) {
			show[i] = temp.elementAt(i).toString();
		}
		}
		return show;
	}

	private void doAction8100(BaseAction action) {
		Action8100 action8100 = (Action8100) action;
		// Steps run in this order: clocks are registered, page images are loaded, then
		// updataSuipian reads images[0] and recomputes nogetNum, which changeDes and loadItmeRect
		// both need.
		equipinfo = action8100.getEquipInfo();
		CurPoint=action8100.getCurPoint();
		nums=new int[2];
		nums[0]=action8100.getNextPotPrice();
		nums[1]=action8100.getMaxPotNum();
		newClock();
		loadGoods();
		updataSuipian();
		changeDes();
		loadItmeRect();
		if(bottomBar != null)
		if(bbl == null)bbl = new BottomBarLayer(0, bottomBar.getStartY(),getScreenWidth(), bottomBar.getBottomImgH(), new Page());
	}

	private int doAction8103(BaseAction action) {
		Action8103 action8103 = (Action8103) action;
		// The server message is shown whatever the outcome.
		promptLayer = new PromptLayer(action8103.getMessage(), (byte) 1);
		byte Error = action8103.getStat();
		// The item's state is taken from the reply before the status is checked.
		equipinfo[componentIndex].setEquipStat(action8103.getEquipStat());		
		if (Error == 0) {
			switch (opType) {
			// Sell and smelt reduce the count by the number processed and request the full list
			// again, since slots may have emptied.
			case OP_SELL:
			case OP_RONGLIAN:
				if(equipinfo != null && equipinfo.length > 0)equipinfo[componentIndex].setNum(equipinfo[componentIndex].getNum()
						- action8103.getNum());
				logLayer = null;
				newAction8100();
				break;
			case OP_GET:
				// Collecting marks the item and raises gold by the amount the reply reports, with
				// an animated roll.
				getGoods();
				createNumRoll(true, action8103.getGotGoldNum(), true, true,
						true);
				break;
			case OP_BAND:
			case OP_JIE:
			// Lock-state changes bring a new remaining time, so clocks are re-registered and the
			// detail view is rebuilt to show the new state.
			case OP_QUXIAO:			
				equipinfo[componentIndex].setRemainTime(action8103
						.getRemainTime());
				newClock();
				createSaleLayer();
				break;					
			}
			loadBottomBar();	
		}
		// The result is always -1, and refresh ignores it.
		return -1;	
	}

	private void doAction8104(BaseAction action) {
		Action8104 action8104 = (Action8104) action;
		promptLayer = new PromptLayer(action8104.getMessage(),
				(byte) 1);
		if (action8104.getStat() == 0) {
			// A bought slot costs nums[0] flower coins; the list is requested again to learn the
			// new maximum.
			createNumRoll(false, nums[0], true, false, true);
			newAction8100();
		}
	}
	private int doAction8105(BaseAction action) {
		Action8105 action8105 = (Action8105) action;
		// Reloads the current page, then stores the equipped and unequipped lists from the reply.
		loadGoods();		
		nowEquipInfo = action8105.getEquipInfo();
		unEquipInfo = action8105.getUnEquipInfo();
		
				// At novice guide step 5 the equip view is not opened and 5 is returned, which
				// refresh does not use.
				if(MyData.getInstance().getMyUser().getNoviceGuideId() == 5){
					return 5;
				}
				newHeroEquipLayer();
			
		
			return -1;	
		
	}
	private void doHintLayer(){
		// Right key closes; left runs the confirmed action first, while hintLayer still holds its
		// type, then closes; fire closes without acting.
		hintLayer.refresh();
		if (hintLayer.isKeyRight()) {
			hintLayer.setKeyRight(false);
			hintLayer.releaseRes();
			hintLayer = null;
		} else if (hintLayer.isKeyLeft()) {
			doHintLeftKey();
			hintLayer.setKeyLeft(false);
			hintLayer.releaseRes();
			hintLayer = null;
		}else if (hintLayer.isKeyFire()) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}
	private void doHintLeftKey(){
		// Maps the confirmed prompt type to an operation and sends it.
		switch (hintLayer.getType()) {
		case 26:
			newAction8104();
			break;
		case 3:
			opType = OP_SELL;
			newAction8103();
			// Sell and smelt also close the detail view, as the item may be gone once the list is
			// fetched again.
			if(Component != null){
				Component.releaseRes();
				Component = null;
			}
			break;
		case 27:
			opType = OP_BAND;
			newAction8103();			
			break;
		case 28:
			opType = OP_JIE;
			newAction8103();
			break;
		case 29:
			opType = OP_QUXIAO;
			newAction8103();
			break;
		case 34:
			opType = OP_RONGLIAN;
			newAction8103();
			if(Component != null){
				Component.releaseRes();
				Component = null;
			}
			break;
		}	
	}
	/**
	 * 画剩余时间
	 * 
	 * @param g
	 */
	private void drawTime(Graphics g) {
		if (Component instanceof WeanponsLayer) {
			WeanponsLayer weanponsLayer = (WeanponsLayer) Component;
			if (equipinfo != null){
				if(equipinfo.length > componentIndex){
					// Only state 2 shows a countdown under the detail lines.
					if (equipinfo[componentIndex].getEquipStat() == 2) {
						int w = weanponsLayer.getImgLeftX();
						int h = weanponsLayer.getImgTopY();
						int show=4;
						ShopInfo sho = HandleRmsData.getInstance()
								.sreachShopInfoToShopId(
										equipinfo[componentIndex].getShopId());
						// Sort 202 items have three detail lines above the time instead of four;
						// the offset adds the image height, those lines and 5 pixels.
						if (sho.getItemSort() == 202) {
							show = 3;
						} else {
							show = 4;
						}
						h += (weanponsLayer.getImgHeight() + gm.getFontHeight()
								* show + 5);
						if (clock != null) {
							// The key is equip name plus storage ID, the same key newClock
							// registers.
							int time = clock.get(equipinfo[componentIndex]
									.getEquipName()
									+ equipinfo[componentIndex].getStorageId());
							
							g.drawString(MyString.getInstance().text141
									+ MyString.getInstance().punctuation2
									+ DealTime.DealComposeTime(time), w, h+gm.getFontHeight(), Graphics.LEFT | Graphics.TOP);
						}
					}
				}				
				}
				
			}		
		
	}
	
	/**
	 * 画空白的位置
	 * 
	 * @param g
	 * @param temp_x
	 * @param temp_y
	 */
	private void drawVacancy(Graphics g, int temp_x, int temp_y) {
		// Draws only half the width of frameImg at the cell position for an empty cell.
		if (frameImg != null) {
			CreateImage.drawClip(g, frameImg, temp_x, temp_y, frameImg
					.getWidth() >> 1, frameImg.getHeight(), temp_x, temp_y,
					getScreenWidth(), getScreenHeight());
		}
	}

	/**
	 * 获得物品
	 */
	private void getGoods() {
		// Marks the selected item as collected.
		equipinfo[componentIndex].setEquipStat((byte) 0);
		int m=equipinfo.length;
		// Only the last nogetNum entries are searched for another uncollected item, so this relies
		// on those items sitting at the end of the list: 10 items with nogetNum 3 search indices 7
		// to 9.
		for(int i=m-nogetNum;i<m;i++){//获取碎片后定位当前未分配的碎片位置
			if(equipinfo[i].getEquipStat()==3){  
				componentIndex=i;
				break;
			}
		}		
		// The count is kept from going below zero.
		if(nogetNum > 0)nogetNum--;
		changeDes();		
		loadGoods();
		loadItmeRect();		
	}

	
	private void loadBottomBar(){

		// Button labels come from nowEquipInfo, the equipped list from Action8105; with no list or
		// an index past its end only the back button is shown.
		if(nowEquipInfo != null){
			if(componentIndex < nowEquipInfo.length){
				if (nowEquipInfo[componentIndex].getEquipStat() == 3) {
					bottomBar = new BottomBar(MyString.getInstance().bottom_get, MyString.getInstance().bottom_back);
				} else {
					bottomBar = new BottomBar(MyString.getInstance().bottom_sell, MyString.getInstance().bottom_back);
				}
			}else{
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			}
		}else {
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}
		if(bottomBar != null)
		if(bbl == null)bbl = new BottomBarLayer(0, bottomBar.getStartY(),getScreenWidth(), bottomBar.getBottomImgH(), new Page());
	}

	/**
	 * 加载物品
	 */
	private void loadGoods() {
		if(equipinfo != null){
			len = equipinfo.length;
			if (len > 0) {
				// Arrays are one page long and indexed by slot j; colorValue is sized to the whole
				// list but also written by slot.
				addItmeRect(len);
				images = new Image[pageSize];
				names = new String[pageSize];
				lvStr = new String[pageSize];
				colorValue = new int[equipinfo.length];
				int page = componentIndex / pageSize;

				for(int i=pageSize*page; i<len && i<(page+1)*pageSize; i++){
					int j = i %pageSize;
					ShopInfo shopInfo = HandleRmsData.getInstance().sreachShopInfoToShopId(equipinfo[i].getShopId());
				if(shopInfo != null){
					images[j] = CreateImage.newCommandImage("/"
								+ shopInfo.getHeadId() + ".png");
					EquipInfo equip = HandleRmsData.getInstance().sreachCropsEquipInfoToEquipId(shopInfo.getItemId());
					if(equip != null){
					// The stored item takes its required level from the catalog entry.
					equipinfo[i].setEquipMustLv(equip.getEquipMustLv());
					names[j] = equip.getEquipName();
					// Names are cut to fit one cell width in the game font.
					names[j] = Tools.checkShowString(names[j],imgW ,gm.getGameFont());
					ColorInfo colorInfo =HandleRmsData.getInstance().sreachColorInfoToColorId(equip.getNameColorId());
					if(colorInfo != null)
					colorValue[j] = colorInfo.getColorValue();
					}
				}
				}			
			}	
		}		
	}
		
	/**
	 * 加载物品的区域
	 */
	private void loadItmeRect() {
		// Both nums and equipinfo must be set. When collected items fit the maximum, every slot
		// plus the uncollected extras plus the plus cell get a cell: max 20 with 12 items, 2
		// uncollected gives 23. Otherwise there is one cell per item plus the plus cell.
		if(nums[1]>=equipinfo.length-nogetNum){
			rectNum = nums[1] + 1+nogetNum;
			}
			else{
			rectNum = equipinfo.length + 1;
			}
		addTouchRect();
	}

	
	/**
	 * 加载加号区域
	 */
	private void loadbuyRect() {
		// The plus-cell rect is added only when no list has arrived; an empty but present list
		// adds nothing here.
		if(equipinfo == null)
		if (rectNum > 0) {
			int i = rectNum - 1;
			if(col != 0){
				int tempX = startX + (imgW + disW) * (i % col);
				// Uses pageIndex for the row offset, where addTouchRect uses the page of
				// componentIndex.
				int tempY = startY + (imgH + disH) * (i / col - pageIndex * (pageSize / col));
				Rect temp = new Rect(tempX, tempY, imgW, imgH);
				temp.setcomponentIndex(i);
				addRect(temp);
			}
			
		}
	}
	
	
	/**
	 * 动作处理
	 */
	private void newAction8100() {
		Action8100 action = new Action8100();
		addAction(action);
	}

	private void newAction8103() {
		// Sends the current opType with the selected item's storage ID and its full count.
		Action8103 action = new Action8103(opType, equipinfo[componentIndex].getStorageId(), equipinfo[componentIndex].getNum());
		addAction(action);
	}

	private void newAction8104() {
		Action8104 action = new Action8104();
		addAction(action);
	}

	private void newAction8105() {
		Action8105 action = new Action8105();
		addAction(action);
	}

	
	/**
	 * 初始化时钟
	 */
	private void newClock() {		
			if(equipinfo != null)
			for (int i = 0; i < equipinfo.length; i++) {
				// Each item with time left gets a clock keyed by name plus storage ID; items with
				// no time left are not registered.
				if (equipinfo[i] != null && equipinfo[i].getRemainTime() > 0) {
					clock.add((equipinfo[i].getEquipName())+equipinfo[i].getStorageId(), equipinfo[i].getRemainTime());
				}
			}	
	}

	/**
	 * 更新碎片个数
	 */
	private void updataSuipian() {
		if(equipinfo != null){
			// Count is rebuilt from zero on each reply, and the marker image is loaded on the
			// first uncollected item only.
			nogetNum = 0;
			numStr = new String[equipinfo.length];
			for(int i=0; i<equipinfo.length; i++){
				if (equipinfo[i].getEquipStat() == 3) {
					nogetNum++;
					if (nogetImg == null) {
						nogetImg = CreateImage.newImage("/main_1001_1.png");
					}
				}					
				ShopInfo shopInfo = HandleRmsData.getInstance().sreachShopInfoToShopId(equipinfo[i].getShopId());
				
				if (shopInfo != null && shopInfo.getItemSort() == 202) { // 碎片
					// The translucent strip behind count text is sized from the first page image
					// and made once.
					if (images[0] != null) {
						if (alphaImage == null) {
							alphaImage = ImageUtil.createAlphaImage(0, images[0].getWidth(), gm.getFontHeight(), 125);
						}
					}
					HandleRmsData.getInstance().sreachEquipInfoToEquipId(shopInfo.getItemId());
					numStr[i] = equipinfo[i].getNum() + "/" + HandleRmsData.getInstance().getStorageNumChipCap();
				}
			}
		}		
	}
	
	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// An open detail or equip view covers the grid; only it and its countdown are drawn.
		if (Component != null) {
			Component.drawScreen(g);
			drawTime(g);
		} else {
			if (des != null) {
				g.setColor(0x000000);
				g.drawString(des, getScreenWidth() >> 1, Position.upHeight
						- gm.getFontHeight() -3, Graphics.HCENTER | Graphics.TOP);
			}		
			int page = componentIndex / pageSize;
			for (int i=pageSize*page; i<rectNum && i<(page+1)*pageSize; i++) {
				int temp_x = startX + (imgW + disW) * (i % col);
				int temp_y = startY + (imgH + disH) * (i / col - (pageSize / col) *page);
				if (equipinfo != null && equipinfo.length > 0) {
					if(images != null){
						if (i < equipinfo.length) {
						
							// Uncollected items are drawn with the nogetImg marker.
							drawCommon(g, i, page,equipinfo[i].getEquipStat() == 3, nogetImg, (byte) 3);
							
							if (numStr != null&& numStr[i] != null) {
								drawDes(g, numStr[i], temp_x, temp_y);										
								}	
						} else {
							// Indices past the last item but before the plus cell show an empty
							// frame.
							drawVacancy(g, temp_x, temp_y);
						}
					}else{
						drawVacancy(g, temp_x, temp_y);
					}
					
				} else{ 
					drawVacancy(g, temp_x, temp_y);
				}	
				 							
				// The plus cell reuses the half-width clip with the image origin moved left by
				// half the frame width, then centres bFImg and buyImg a quarter of the frame width
				// across and half its height down.
				if (i == rectNum - 1) {
					if (frameImg != null) {
						CreateImage.drawClip(g, frameImg, temp_x, temp_y, frameImg.getWidth() >> 1,frameImg.getHeight(), temp_x-(frameImg.getWidth()>>1 ),
								temp_y, getScreenWidth(), getScreenHeight());
					}	
					g.drawImage(bFImg,temp_x+(frameImg.getWidth()>>2),temp_y+(frameImg.getHeight()>>1), Graphics.VCENTER|Graphics.HCENTER);	
					g.drawImage(buyImg,temp_x+(frameImg.getWidth()>>2),temp_y+(frameImg.getHeight()>>1), Graphics.VCENTER|Graphics.HCENTER);									
					}									
			}
			if (hunshiImage != null) {
				g.drawImage(hunshiImage, Position.listX, Position.upHeight-4, 0);
				g.setColor(0x000000);
				g.drawString(CurPoint + "",	Position.listX + hunshiImage.getWidth(), Position.upHeight-4,
						0);
			}
			if(bottomBar != null)bottomBar.drawScreen(g);
			drawBottomBarLayer(g);
		}
		// Overlays are drawn last, in this order, so the hint prompt ends up on top.
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}		
		if(logLayer != null)
		logLayer.drawScreen(g);
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// Grid starts one font height below the top area so the slot text above it stays clear.
		startY = Position.upHeight+gm.getFontHeight();
		// The first list request is queued here; the grid stays empty until its reply.
		newAction8100();
		numRoll = new NumRoll[2];
		// Images are loaded only if not already held.
		if(hunshiImage == null)
		hunshiImage = CreateImage.newImage("/jt_rl_01.png");
		if(frameImg == null)
		frameImg = CreateImage.newImage("/ground_2001_5.png");
		if(bFImg == null)
		bFImg = CreateImage.newImage("/menu_3001_7.png");
		if(buyImg == null)
		buyImg = CreateImage.newImage("/gmwz.png");
		user = MyData.getInstance().getMyUser();		
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
	}	
	public void newHeroEquipLayer() {
		// The equip view's log title is the corps name.
		String[] str = new String[1];
		str[0] = user.getCorpsName();
		logLayer = new LogLayer(str, (byte) 1);
		logLayer.setTitleIndex(0);
		Component = new CropEquipLayer(nowEquipInfo, unEquipInfo);
		Component.loadRes();
	}
	@Override
	public int pointerPressed(int x,int y){
		// Pointer input goes to the prompt first, then the open view, and to the grid and its bar
		// only when neither is present.
		if (hintLayer != null) {
			hintLayer.pointerPressed(x,y);
		} else if (Component != null) {			
			Component.pointerPressed(x,y);			
		} else {
			super.pointerPressed(x,y);
			if(bottomBar != null)bottomBar.pointerPressed(x,y);			
		}	
		return -1;
	}
	@Override
	public int pointerReleased(int x,int y){
		if (hintLayer != null) {
			hintLayer.pointerReleased(x,y);
		} else if (Component != null) {			
			Component.pointerReleased(x,y);			
		} else {
			super.pointerReleased(x,y);	
			if(bottomBar != null)bottomBar.pointerReleased(x,y);
		}
		return -1;
	}
	@Override
	public int refresh() {
		if(hintlayer != null){
			if(hintlayer.isKeyLeft()){
				hintlayer.releaseRes();
				hintlayer = null;
			} else if(hintlayer.isKeyRight()){
				hintlayer.releaseRes();
				hintlayer = null;
			} 
		}else{
			// While a prompt message is showing, no action replies or keys are handled.
			if (promptLayer != null) {
				if (promptLayer.isShowOver()) {
					promptLayer.releaseRes();
					promptLayer = null;
				}
			} else {
				BaseAction action = doAction();
				if (action != null) {
					// Replies with an error drop the loading layer and show the server's error
					// text instead.
					if (action.NoError()) {
						if (action instanceof Action8100) {
							doAction8100(action);
						} else if (action instanceof Action8105) {
							doAction8105(action);
						} else if (action instanceof Action8103) {
							doAction8103(action);
						} else if (action instanceof Action8104) {
							doAction8104(action);
						}
					} else {
						loadIng = null;
						promptLayer = new PromptLayer(action.getErrorMessage(),(byte) 1);
					}
				}
				if(bottomBar != null){
					// Left on the grid's bar opens the detail view for the selection; right
					// returns -102 to leave the screen.
					if (bottomBar.isKeyLeft()) {
						bottomBar.setKeyLeft(false);				
						Component = new WeanponsLayer(createShow(), images[componentIndex % pageSize]);
						((WeanponsLayer) Component).loadBottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_sell,
								MyString.getInstance().bottom_back);
					} else if (bottomBar.isKeyRight()) {
						bottomBar.setKeyRight(false);
						return -102;
					}
				}
				if (loadIng != null) {
					loadIng.isShowOver();
				}

				// An open prompt takes the keys, so the view and grid below are not refreshed this
				// frame.
				if (hintLayer != null) {
					doHintLayer();
				} else {
					if (Component != null) {
						int id = Component.refresh();
						if (Component instanceof WeanponsLayer) {
							WeanponsLayer weanponsLayer = (WeanponsLayer) Component;
							if (weanponsLayer != null) {
								// -103 collects a state 3 item, closing the view before the
								// request; for other states it asks for the equip lists.
								if (id == -103) {
									if (equipinfo[componentIndex].getEquipStat() == 3) {
										opType = OP_GET;
												Component.releaseRes();
												Component = null;
												newAction8103();
									} else {
										
										
											newAction8105();										
									}
								} else if (id == -101) {
									createHintLayer((byte) 3);
								} else if (id == -102) {
									newAction8100();									
									Component.releaseRes();
									Component = null;
									logLayer = null;
								} else if(id==-1007){
									if(equipinfo[componentIndex].getEquipStat()==0){//绑定
									createHintLayer((byte) 27);
									}else if(equipinfo[componentIndex].getEquipStat()==1){//解锁
									createHintLayer((byte) 28);
									}else if(equipinfo[componentIndex].getEquipStat()==2){//取消
									createHintLayer((byte) 29);
									}
								}else if(id==2){ //熔炼
									createHintLayer((byte) 34);
								}
							}
						} else if (Component instanceof CropEquipLayer) {
							if((CropEquipLayer) Component != null){
								if (id == -103) {
								
								} else if (id == -102) {
									String[] str = new String[1];
									str[0] = text;
									logLayer = new LogLayer(str, (byte) 1);
									logLayer.setTitleIndex(0);
									Component = new WeanponsLayer(createShow(), images[componentIndex % pageSize]);
									((WeanponsLayer) Component).loadBottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_sell,
											MyString.getInstance().bottom_back);
									createSaleLayer();
								}
							}
						}
					} else {
						// Grid mode: the selection moves across rectNum cells; a page change
						// reloads images, rects and the bar before any press is handled.
						keyRefresh(rectNum);
						if (equipinfo != null && equipinfo.length > 0) {
							if (pIsChange) {
								loadGoods();
								loadItmeRect();
								loadBottomBar();
								pIsChange = false;
							} else {
								if (key.keyFireShort == 1) {
									// Fire on the plus cell offers a slot purchase; on an item it
									// opens its detail view.
									if(componentIndex >= rectNum - 1){
										createHintLayer((byte) 26);
									}else if(componentIndex < equipinfo.length){
										Component = new WeanponsLayer(createShow(), images[componentIndex % pageSize]);
										createSaleLayer();
										ShopInfo shopInfo = HandleRmsData.getInstance().sreachShopInfoToShopId(equipinfo[componentIndex].getShopId());
										if(shopInfo != null){
											text = HandleRmsData.getInstance().sreachCropsEquipInfoToEquipId(shopInfo.getItemId()).getEquipName();
											String[] str = new String[1];
											str[0] = text;
											logLayer = new LogLayer(str, (byte) 1);
											logLayer.setTitleIndex(0);
										}
										
									}
								}
							}
						}
						if (key.keyCancelShort == 1) {
							return -102;
						}
					}
					// Confirm collects a state 3 item at once and asks about selling any other
					// item.
					if (key.keyConfirmShort == 1) {
						if(componentIndex >= rectNum - 1){
							createHintLayer((byte) 26);
						}else{
							if(componentIndex<equipinfo.length){
								if (equipinfo[componentIndex].getEquipStat() == 3) {
								opType = OP_GET;
								newAction8103();					
								if (Component != null&& Component instanceof WeanponsLayer) {
								Component = null;
								}
								} 
								else if (Component instanceof CropEquipLayer) {
								} 
								else {
								createHintLayer((byte) 3);
								}
							}
						}
						loadBottomBar();
					}
				}
			}
			// With no items, a press still reaches the plus cell so a slot can be bought.
			if((key.keyFireShort==1 || key.keyConfirmShort==1) &&((equipinfo != null && equipinfo.length == 0) || equipinfo == null)){			
				loadbuyRect();
				if(componentIndex >= rectNum - 1){
					createHintLayer((byte) 26);
				}					
			}
					
			// Counter animations advance each frame whenever hintlayer is absent.
			for (int i = 0; i < numRoll.length; i++) {
				if (numRoll[i] != null) {
					numRoll[i].refresh();
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		// Drops the images and data so the next loadRes reloads them and asks for a new list.
		user = null;		
		nums = null;
		des = null;
		buyImg = null;
		bFImg = null;
		nogetImg = null;
		Component = null;
		frameImg = null;
		if(Component != null){
			Component.releaseRes();
			Component = null;
		}
		// Open overlays release their own resources before the references are cleared.
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
	}
}
