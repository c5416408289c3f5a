/*
 * Runs the bag (inventory) screen on top of ShowBase's paged grid. loadRes sends an Action4001
 * request for the item sorts of the tabs. refresh then acts as a state machine that handles
 * exactly one stage per frame, in this priority: message screen, pending 4001, pending 4002,
 * overlay Component, opening animation, and finally key navigation. Picking an item opens a
 * BuyOrSaleLayer, or for sort 101 a chat MessageBaseScreen. Confirming routes by sort: 103 asks
 * through a HintLayer, 110 opens a MessageBaseScreen, and the others send an Action4002 with
 * buyNum. A successful 4002 shows feedback and re-requests the bag through 4001.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action4001;
import cn.com.telrador.Action4002;
import cn.com.jalnenex.BagInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.PropInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.TabSort;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.screen.MessageBaseScreen;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class BagLayer extends ShowBase{
	private BagInfo[] bagInfo;//背包信息
	private PlayAnimationLayer play;//道具打开动画
	private String hintStr;//提示信息
	private Action4001 action4001;// 响应4001
	private Action4002 action4002;//响应4002
	private TabSort[] tabSort;//道具的菜单信息
	HandleRmsData hr = HandleRmsData.getInstance();
	private MessageBaseScreen mbs;
	
	/**
	 * 构造函数
	 * @param tabSort 道具的菜单信息
	 */
	public BagLayer(TabSort[] tabSort){
		this.tabSort = tabSort;
	}
	/**
	 * 刷新权限界面并处理其确定与退出
	 */
	private void checkMbs(){
		// OK re-requests the bag list. Exit rebuilds the touch rectangles for the current item
		// count and drops the screen, which hands refresh back to the other branches.
		mbs.refresh();
		if(mbs.isOk()){
			mbs.setIsOk(false);
			newAction4001();
		}
		if(mbs.isExit()){
			removeAllRect();// 清除矩形区域
			if(bagInfo!=null){
				addItmeRect(bagInfo.length);
			}
			mbs=null;
		}
	}
	
	/**
	 * 创建提示信息层
	 */
	private void createHintLayer() {
		Component = new HintLayer(hintStr,null);
		Component.loadRes();
	}
	
	/**
	 * 创建显示信息
	 * @return
	 */
	private String[] createShow() {
		// Returns, in this order: the description, the count label, the default quantity and the
		// name. The description comes from the chat item for sort 101, the gift for sort 102, and
		// the shop entry otherwise. The default quantity is "1" for sort 110 and the full count
		// otherwise. Needs bagInfo and a valid componentIndex.
		Vector<String> vector = new Vector<String>();
		int index = componentIndex;
		BagInfo bag = bagInfo[index];
		ShopInfo shop = hr.sreachShopInfoToShopId(bag.getShopId());
		if(bag.getItemSort()==101) {
			PropInfo chat = hr.searchChatInfoById(shop.getItemId());
			vector.addElement(chat.getUseEffectDesc());
		} else if(bag.getItemSort()==102) {
			vector.addElement(hr.searchGiftInfoById(shop.getItemId()).getUseEffectDesc());
		} else {
			vector.addElement(shop.getItemDesc());
		}
		vector.addElement(MyString.getInstance().name_mumbar + bag.getNum());
		if(bag.getItemSort() == 110) {
			vector.addElement("1");
		} else {
			vector.addElement(bag.getNum()+"");
		}
		vector.addElement(shop.getItemName());
		String[] strs = new String[vector.size()];
		for (int i = 0; i < strs.length; i++) {
			strs[i] = vector.elementAt(i).toString();
		}
		return strs;
	}
	
	/**
	 * 下面的按钮栏
	 */
	private void loadBottomBar() {
		if(bagInfo!=null) {
			// Clamps a stale selection after the list shrinks. For example, index 4 with 3 items
			// becomes 2.
			if(bagInfo.length<=componentIndex) {
				componentIndex = bagInfo.length-1;
			}
			if(bagInfo[componentIndex].getItemSort() == 102) {
				bottomBar = new BottomBar(MyString.getInstance().bottom_open,
						MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(MyString.getInstance().bottom_use,
						MyString.getInstance().bottom_back);
			}
		} else {
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}
		// The bottom bar layer is created once and kept across later bottom bar rebuilds.
		if(bottomBar!=null&&bbl==null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(),
					getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		}
	}
	
	/**
	 * 载入货物的信息
	 */
	private void loadGoods() {
		if(bagInfo!=null) {
			int count = bagInfo.length;
			if(count>0) {
				if(bagInfo.length<=componentIndex) {
					componentIndex = bagInfo.length-1;
				}
				addItmeRect(count);// 加入矩形区域
				images = new Image[pageSize];// 创建image
				names = new String[pageSize];// 创建名称
				colorValue = new int[pageSize];
				// Only the current page is loaded. With pageSize 6 and componentIndex 8 this is
				// page 1, so items 6 to 11 fill slots 0 to 5.
				int index = componentIndex / pageSize;// 当前页
				for (int i = (index * pageSize); i < count
						&& i < (index + 1) * pageSize; i++) {					
					ShopInfo shop = hr.sreachShopInfoToShopId(bagInfo[i].getShopId());
					if(shop!=null) {
						int tempIndex = i % pageSize;// 页内下标
						images[tempIndex] = CreateImage.newImage("/"
								+ shop.getHeadId() + ".png");
						names[tempIndex] = shop.getItemName();
					   	names[tempIndex] = Tools.checkShowString(
					   			names[tempIndex],imgW, gm.getGameFont());
					   	// Only sort 201 items take a name colour; every other slot keeps 0 from
					   	// the new array.
					   	if(shop.getItemSort() == 201) {//装备
					   		EquipInfo equip = hr.sreachEquipInfoToEquipId(shop.getItemId());
					   		if(equip!=null) {
					   			ColorInfo color = hr.sreachColorInfoToColorId(
					   					equip.getNameColorId());
					   			if(color!=null) {
					   				colorValue[tempIndex] = color.getColorValue();
					   			}
					   		}
					   	}
					}
				}
			}
		}
	}
	/**
	 * 创建http动作信息
	 */
	private void newAction4001(){
		// Sends every tab's sort code. With no tabs nothing is sent, and bagInfo stays null.
		if(tabSort!=null&&tabSort.length>0){
			action4001 = new Action4001();
			short[] sorts = new short[tabSort.length];
			for (int i = 0; i < sorts.length; i++) {
				sorts[i] = tabSort[i].getItemSort();
			}
			action4001.setItemSort(sorts);
			gm.getHttpThread().pushIntoStack(action4001);
		}
	}
	/**
	 * 创建4002请求
	 */
	private void newAction4002() {
		// Sends the selected item's shop id and buyNum, the last quantity copied from
		// BuyOrSaleLayer.
		action4002 = new Action4002(bagInfo[componentIndex].getShopId(),
				buyNum);
		gm.getHttpThread().pushIntoStack(action4002);
    }
	/**
	 * 画出屏幕
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// Draws the current page, or a red empty-bag message when there is no data or no images
		// yet.
		if(bagInfo!=null&&bagInfo.length>0&&images!=null) {
			int index = componentIndex / pageSize;// 当前页
			for (int i = (index * pageSize); i < bagInfo.length
					&& i < (index + 1) * pageSize; i++) {
				String number = bagInfo[i].getNum()+"";
				drawCommon(g, number, i, index);// 画图方法
			}
		} else {
			g.setColor(0xff0000);
			g.drawString(MyString.getInstance().name_bagText1,
					gm.getScreenWidth() >> 1,
					gm.getScreenHeight() >> 1,
					Graphics.HCENTER | Graphics.TOP);
		}
		// Draw order sets stacking: the overlay, then the animation, then the message screen end
		// up on top.
		drawBottomBarLayer(g);//最底层
		drawBottomBar(g);//底层
		if(Component!=null) {
			Component.drawScreen(g);
		}
		if(play!=null) {
			play.drawScreen(g, gm.getScreenWidth() >> 1,
					gm.getScreenHeight() >> 1);
		}
		if (mbs != null) {
			mbs.drawScreen(g);
		}
	}
	/**
	 * 载入资源
	 */
	public void loadRes() {
		super.loadRes();
		loadBottomBar();
		newAction4001();
	}
	/**
	 * 按下指针
	 * @return -1 本类内部
	 */
	public int pointerPressed(int x,int y) {
		if(Component!=null){
			Component.pointerPressed(x,y);
		} else {
			super.pointerPressed(x,y);
		}
		return -1;
	}
	/**
	 * 释放指针
	 * @return -1 本类内部
	 */
	public int pointerReleased(int x,int y) {
		if(Component!=null){
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x,y);
		}
		return -1;
	}
	/**
	 * 刷新
	 * @return -1 本类内部
	 * -102 返回上层
	 */
	public int refresh() {
		// Only one branch runs per frame, so input is ignored while a request is pending or an
		// overlay is open.
		if (mbs != null) {
			checkMbs();
		} else if(action4001!=null) {
			if(action4001.getFinished()) {
				if(action4001.NoError()) {
					// An empty result still replaces bagInfo, so drawScreen shows the empty
					// message without reloading the page.
					bagInfo =  action4001.getBagInfo();
					if(bagInfo!=null&&bagInfo.length>0) {
						loadBottomBar();
						loadGoods();
					}
				}
				// Cleared whether or not the request failed, so the next frame moves on to the
				// later branches.
				action4001 = null;
			}
		} else if(action4002!=null) {
			if(action4002.getFinished()) {//是否执行完
		    	if(action4002.NoError()) {//是否没有错误
		    		byte estat = action4002.getEstat();//是否执行成功
		    		hintStr = action4002.getMessage();
		    		// An estat of 0 means success. Sort 102 plays the box animation before the
		    		// hint, other sorts show the hint at once, and both refresh the bag. Any other
		    		// estat shows the server message in a PromptLayer.
		    		if(estat == 0) {
		    			if(bagInfo[componentIndex].getItemSort() == 102) {
		    				play = new PlayAnimationLayer(
	    							(short)0,1,8,(short)3,"/box_0.png");
		    				play.loadRes();
		    			} else {
		    				createHintLayer();
		    			}
		    			newAction4001();		
		    		}else {
		    			Component = new PromptLayer(hintStr,(byte)1);
		    		}
		    	}else {
		    		Component = new PromptLayer(action4002.getErrorMessage(),(byte)1);
		    	}//if error
		    	action4002 = null;
		    }//action4002
		}else if(Component!=null) {
			if(Component instanceof HintLayer) {
				HintLayer layer = (HintLayer)Component;
				layer.refresh();
				// A left key on any HintLayer sends a 4002 request for the current item.
				if(layer.isKeyLeft()) {//确定
					layer.setKeyLeft(false);
					Component.releaseRes();
					Component = null;
					newAction4002();
				} else if(layer.isKeyRight()) {//返回
					layer.setKeyRight(false);
					Component.releaseRes();
					Component = null;
				} else if(layer.isKeyFire()) {//返回
					layer.setKeyFire(false);
					Component.releaseRes();
					Component = null;
				}
			} else if(Component instanceof BuyOrSaleLayer) {
				BuyOrSaleLayer layer = (BuyOrSaleLayer)Component;
				if(layer!=null) {
					int return_screen = layer.refresh();
					// Copied every frame, so newAction4002 uses whatever quantity the layer holds
					// when confirmed.
					buyNum = layer.getBuyNum();
					if(return_screen== -103) {//确定
						// Confirming does nothing while an opening animation exists.
						if(play==null) {
							if(bagInfo[componentIndex].getItemSort() == 103) {//悬赏令
								Component = new HintLayer(
										MyString.getInstance().text28,
										MyString.getInstance().bottom_replace);
								Component.loadRes();
							} else if (bagInfo[componentIndex].getItemSort() == 110) {
								// Sort 110 closes the buy layer and hands control to a message
								// screen; its OK later re-requests the bag in checkMbs.
								mbs = new MessageBaseScreen((byte)6,
										bagInfo[componentIndex].getShopId());
								mbs.loadRes(MyString.getInstance().text105);
								Component.releaseRes();
								Component = null;
							} else {
								newAction4002();
								Component.releaseRes();
								Component = null;
							}
						}
					} else if(return_screen  == -102) {//返回
						Component.releaseRes();
						Component = null;
					}
				}
			} else if(Component instanceof PromptLayer) {//提示信息
				PromptLayer pl = (PromptLayer)Component;
				if(pl.isShowOver()) {
					Component.releaseRes();
					Component = null;
				}
				
			}
		} else if(play!=null){
			int r = play.refresh();
			// The animation reports -102 when done, which then shows the result hint.
			if(r == -102) {
				createHintLayer();
				play.releaseRes();
				play = null;
			}
		} else {
			if(bagInfo!=null) {
				keyRefresh(bagInfo.length);
				// A page change only reloads the page; activation is handled on a later frame.
				if(pIsChange) {
					loadGoods();
					pIsChange = false;
				} else if((key.keyFireShort == 1||key.keyConfirmShort == 1)&&bagInfo.length>0){
					if(bagInfo[componentIndex].getItemSort()==101) {
						ShopInfo shop = hr.sreachShopInfoToShopId(bagInfo[componentIndex].getShopId());
						PropInfo prop = hr.searchChatInfoById(shop.getItemId());
						int type = 0;
						String title = null;
						// Channel 15 maps to type 2, 16 to type 3 and 1 to type 4. Any other
						// channel leaves type 0 and a null title.
						if(prop.getChatItemChannel() == 15){//家族
							type = 2;
							title = MyString.getInstance().title_chat1;
						} else if(prop.getChatItemChannel() == 16) {//城市
							title = MyString.getInstance().title_chat2;
							type = 3;
						} else if(prop.getChatItemChannel() == 1) {//世界
							type = 4;
							title = MyString.getInstance().title_chat3;
						}
						mbs = new MessageBaseScreen((byte)type);
						mbs.loadRes(title);
					}else{
						// The image is taken from the item's slot on the current page.
						Component = new BuyOrSaleLayer(createShow(),(byte)15,images[componentIndex%pageSize]);
						BuyOrSaleLayer component = (BuyOrSaleLayer) Component;
						if(bagInfo[componentIndex].getItemSort() == 102) {
							component.loadBottomBar(MyString.getInstance().bottom_open,
									MyString.getInstance().bottom_back);
						} else {
							component.loadBottomBar(MyString.getInstance().bottom_use,
									MyString.getInstance().bottom_back);
						}
						if(colorValue!=null){
							component.setColor(colorValue[componentIndex%pageSize]);
						}
					}
				}
			}
			// Cancel is only read in the idle branch, so it cannot leave while a request or
			// overlay is active.
			if (key.keyCancelShort == 1) {
				return -102;
			}
		}
		return -1;
	}
	/**
	 * 释放资源
	 */
	public void releaseRes() {
		bagInfo = null;//背包信息
		tabSort = null;
		if(play!=null) {
			play.releaseRes();
			play = null;
		}
		hintStr = null;
		if(mbs!=null){
			mbs.releaseRes();
			mbs=null;
		}
	}
}
