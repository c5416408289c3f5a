/*
 * Shows a paged list of tech items that the player can upgrade, with a cooldown timer that can be
 * cleared for a price. loadRes prepares the icons, the military-merit counter and the bottom bar,
 * then queues Action1015. refresh polls doAction() for finished actions and hands each to the
 * handler for its type. Action1015 fills the list, Action1016 applies an upgrade, and Action1017
 * either asks to confirm the clearing price or reports the result of clearing. Touch and key input
 * goes only to the topmost open layer. The inherited componentIndex and pageSize decide which
 * slice of kejiInfo fills the page-sized images, names and lvStr arrays.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1015;
import cn.com.telrador.Action1016;
import cn.com.telrador.Action1017;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.KeJiInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer10 extends ShowBase {
	/**
	 * Local store whose tech names and head ids are merged into the server list in doAction1015;
	 * releaseRes sets it to null.
	 */
	HandleRmsData hr=HandleRmsData.getInstance();
	
	KeJiInfo[] kejiInfo; //科技信息
	ColdInfo coldInfo;   //科技冷却信息
	
	private String[] lvStr; //等级字符数组
	
	private Image kjImg;    //科技冷却提示图片
	private int kjImgX;     //科技冷却提示图片坐标
	private int kjImgW;     //科技冷却提示图片顿宽度
	
	TimeBottom timeBottom; //科技冷却时间按钮 
	
	private Image jgImg;  //军功提示图片
	private int jgImgX;   //军功提示图片坐标
	private int jgImgW;   //军功提示图片顿宽度
	ImageNum jgImageNum;  //军功数 
	/**
	 * Starts as the MyData merit count in loadRes and is replaced by the server count after a
	 * successful upgrade.
	 */
	private int ChangeJg; //改变后的军功数
	
	private HintLayer hintLayer;
	
	private PromptLayer promptLayer;//提示层

	private PromptLayer loadIng;//正在加载层
	
	/**
	 * 科技改变等级
	 */
	private void changeLv(int index,KeJiInfo kji){
		// index is the slot on the current page (0 to pageSize-1), while kji comes from the full
		// list; the level is cut to an int before the suffix is appended.
		lvStr[index] = (int)kji.getCurLevel()+MyString.getInstance().name_buildText1;
	}
	
	/**
	 * 创建科技冷却信息
	 */
	private void createColdInfo(){
		// A timer is created only while seconds remain; refresh drops it again once its time
		// reaches 0.
		if (coldInfo!=null&&coldInfo.getColdRemainSec()>0) {
			timeBottom = new TimeBottom(coldInfo, kjImgX+kjImgW, Position.upHeight-10);
			timeBottom.loadRes();
		}
	}
	
	/**
	 * 创建菜单
	 */
	private void createSaleLayer(){
		// The image comes from the selected item's slot on the current page; if createShow returns
		// null, the layer receives null rows.
		Component = new BuyOrSaleLayer(createShow(), (byte)11,images[componentIndex%pageSize]);
		BuyOrSaleLayer bal = (BuyOrSaleLayer)Component;		
		bal.loadBottomBar(MyString.getInstance().bottom_upgrade,MyString.getInstance().bottom_back);
		//当前为锁定时，与按钮变灰
		if (coldInfo!=null&&coldInfo.getIsLimit() == 1) {
			bal.reveresBottombar(true);
		}
	}
	
	/**
	 * 创建显示字符数组
	 */
	private String[] createShow(){
		KeJiInfo kji = null;
		// Returns null before the list has loaded or when the selected entry is null.
		if (kejiInfo!=null) {
			kji = kejiInfo[componentIndex];
		}
		if (kji == null) {
			return null;
		}
		// Row order is current level, required level, merit cost, description, cooldown and, last,
		// the name; the cooldown is divided by 60 before formatting, so 3600 becomes 60.
		Vector vector = new Vector();
		vector.addElement(MyString.getInstance().text95+(int)kji.getCurLevel()+MyString.getInstance().name_buildText1);
		vector.addElement(MyString.getInstance().name_layerText6+(int)kji.getNeedPjcLevel()+MyString.getInstance().name_buildText1);
		vector.addElement(MyString.getInstance().name_layerText7+kji.getCostMilitray()+MyString.getInstance().name_exploit);
		vector.addElement(MyString.getInstance().name_layerText8+kji.getUpdateDesc());
		vector.addElement(MyString.getInstance().name_areaText20+DealTime.DealGrowTime(kji.getColdTime()/60));
		vector.addElement(kji.getKjName());
		String[] buffer = new String[vector.size()];
		for (int i = 0; i < buffer.length; i++) {
			buffer[i] = vector.elementAt(i).toString();
		}
		return buffer;
	}
	
	private void doAction1015(BaseAction base){
		// Clearing loadIng removes the loading overlay that newAction1015 put up.
		loadIng = null;
		Action1015 action = (Action1015)base;
		kejiInfo = action.getKeJiInfo();
		coldInfo = action.getColdInfo();
		createColdInfo();
		// Each local entry overwrites the name and head id of the first server entry with the same
		// id; server entries without a local match keep their own values.
		KeJiInfo[] kjis = hr.getKeJiInfo();
		for (int i = 0; i < kjis.length; i++) {
			for (int j = 0; j < kejiInfo.length; j++) {
				if (kejiInfo[j].getKjId() == kjis[i].getKjId()) {
					kejiInfo[j].setKjName(kjis[i].getKjName());
					kejiInfo[j].setKjHeadId(kjis[i].getKjHeadId());
					break;
				}
			}
		}
		loadGoods();
	}
	
	private void doAction1016(BaseAction base){
		Action1016 action = (Action1016)base;
		coldInfo = action.getColdInfo();
		createColdInfo();
		KeJiInfo kji = action.getKeJiInfo();
		// Only stat 0 copies the new values onto kejiInfo[componentIndex], so the selection must
		// not have moved since the request; the message is shown in every case.
		if (action.getStat() == 0) {
			KeJiInfo kjInfo = kejiInfo[componentIndex];
			kjInfo.setCurLevel(kji.getCurLevel());
			kjInfo.setNeedPjcLevel(kji.getNeedPjcLevel());
			kjInfo.setCostMilitray(kji.getCostMilitray());
			kjInfo.setUpdateDesc(kji.getUpdateDesc());
			kjInfo.setColdTime(kji.getColdTime());
			changeLv(componentIndex%pageSize,kjInfo);  //改变科技等级
			ChangeJg = action.getMilitaryNum();
			MyData.getInstance().setMilitaryNum(ChangeJg);
			jgImageNum.setNum(ChangeJg);
			// Same formula as in loadRes: screen width minus the merit icon x, five characters and
			// one icon frame.
			kjImgX = getScreenWidth()-jgImgX-gm.getCharWidth()*5-jgImgW;
		}
		promptLayer= new PromptLayer(action.getMessage(), (byte)1);
	}
	
	private void doAction1017(BaseAction base){
		Action1017 action = (Action1017)base;
		byte optype = action.getOptype();
		coldInfo = action.getColdInfo();
		// Optype 1 answers a tap on the timer: the two "%%" marks in prompt_spend are replaced by
		// the price and a name for cooldown types 1–7, and any other type gets an empty name.
		if (optype == 1) {
			if (coldInfo!=null) {
				byte levyType = coldInfo.getColdTimeType();
				String buildName = "";
				if (levyType == 1) {
					buildName = MyString.getInstance().bottom_levy;
				}else if(levyType == 2){
					buildName = MyString.getInstance().text16;
				}else if(levyType == 3){
					buildName = MyString.getInstance().text17;
				}else if(levyType == 4){
					buildName = MyString.getInstance().text18;
				}else if(levyType == 5){
					buildName = MyString.getInstance().text19;
				}else if(levyType == 6){
					buildName = MyString.getInstance().text20;
				}else if(levyType == 7){
					buildName = MyString.getInstance().text21;
				}
				Vector vector = new Vector();
				vector.addElement(coldInfo.getClearColdPrice()+"");
				vector.addElement(buildName);
				String str = Constant.replace(MyString.getInstance().prompt_spend, "%%",vector);
				// With the upgrade menu open, the confirmation sits above it in hintLayer; with no
				// layer open it becomes Component; any other open layer gets no dialog.
				if (Component!=null) {
					if (Component instanceof BuyOrSaleLayer) {  //确定层推出的是消费层
						hintLayer = new HintLayer(str,MyString.getInstance().bottom_ok);
						hintLayer.loadRes();
					}
				}else {
					Component = new HintLayer(str,MyString.getInstance().bottom_ok);
					Component.loadRes();
				}
			}
		}else if(optype == 2){
			promptLayer= new PromptLayer(action.getEMessage(), (byte)1);
			if (action.getEStat() == 0) {
				if (timeBottom!=null) {
					timeBottom.setTime(0);
				}
				if (Component!=null) {
					BuyOrSaleLayer bal = (BuyOrSaleLayer)Component;
					if (bal!=null) {
						bal.reveresBottombar(false);
					}
				}
			}
		}
	}
	
	/**
	 * 加载详细信息
	 */
	private void loadGoods(){
		if (kejiInfo!=null) {
			int length = kejiInfo.length;
			if (length>0) {
				addItmeRect(length);
				images = new Image[pageSize];
				names = new String[pageSize];
				lvStr = new String[pageSize];
				// With pageSize 6 and componentIndex 8, pageNo is 1, so entries 6 to 11 fill slots
				// 0 to 5, stopping early at the end of the list.
				int pageNo = componentIndex/pageSize;
				for (int i = pageNo*pageSize; i < length; i++) {
					if (i<(pageNo+1)*pageSize) {
						int m = i%pageSize;
						// The head id used here comes from the merge with the local store.
						images[m] = CreateImage.newImage("/"+kejiInfo[i].getKjHeadId()+".png");
						names[m] = kejiInfo[i].getKjName();
						// The name is shortened to fit the item width in the game font.
						names[m] = Tools.checkShowString(names[m], imgW, gm.getGameFont());
						changeLv(m, kejiInfo[i]);
					}else {
						break;
					}
				}
			}
		}
	}
	
	private void newAction1015(){
		// The overlay is set before queuing, so it stays until doAction1015 clears it.
		loadIng = new PromptLayer();
		Action1015 action = new Action1015();
		addAction(action);
	}
	
	private void newAction1016(short kjId){
		Action1016 action = new Action1016(kjId);
		addAction(action);
	}
	
	private void newAction1017(byte optype){
		// Reads the type and list id from coldInfo, so coldInfo must be set before this is called.
		Action1017 action = new Action1017(optype,coldInfo.getColdTimeType(),coldInfo.getColdListId());
		addAction(action);
	}
	
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// Drawing order is stacking order: list, bottom bars, Component, hintLayer, timer, merit
		// count, prompt, and loading overlay on top.
		if (kejiInfo!=null&&kejiInfo.length>0&&images!=null) {
			int pageNo = componentIndex/pageSize;
			for (int i = pageNo*pageSize; i < kejiInfo.length; i++) {
				if (i<(pageNo+1)*pageSize) {
					int m = i%pageSize;
					drawCommon(g, lvStr[m], i,pageNo);
				}else {
					break;
				}
			}
		}
		drawBottomBar(g);
		drawBottomBarLayer(g);
		if (Component!=null) {
			Component.drawScreen(g);
		}
		
		if (hintLayer!=null) {
			hintLayer.drawScreen(g);
		}
		
		if (timeBottom!=null) {
			if (kjImg!=null) {
				CreateImage.drawClip(g,kjImg, kjImgX, Position.upHeight-10, kjImgW, kjImg.getHeight(),kjImgX - kjImgW, Position.upHeight-10,getScreenWidth() ,getScreenHeight());
			}
			timeBottom.drawScreen(g);
		}
		if (jgImageNum!=null) {
			jgImageNum.drawScreen(g);
		}
		
		if (promptLayer!=null) {
			promptLayer.drawScreen(g);
		}
		
		if (loadIng!=null) {
			loadIng.drawScreen(g);
		}
	}

	public void loadRes() {
		super.loadRes();
		if (kjImg == null) {
			// Only the width of one frame, an eighth of the image, is kept for clipping.
			kjImg = CreateImage.newImage("/"+"hintmark.png");
			kjImgW = kjImg.getWidth()/8;
		}
		
		if (jgImg == null) {
			jgImg = CreateImage.newImage("/"+"moneymark.png");
			jgImgW = jgImg.getWidth()/6;
		}
		jgImgX = Position.leftWidth+20;
		ChangeJg = MyData.getInstance().getMilitaryNum();
		jgImageNum = new ImageNum(3, ChangeJg, 0, this.x, this.y);
		kjImgX = getScreenWidth()-jgImgX-gm.getCharWidth()*5-jgImgW;
		bottomBar = new BottomBar(MyString.getInstance().bottom_upgrade, MyString.getInstance().bottom_back);
		//如果底下信息栏不为空，且背景为空，则new一个
		if (bottomBar != null && bbl == null) {
			bbl = new BottomBarLayer(0,bottomBar.getStartY(), getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		}
		// The request is queued last, after every resource its handler uses has been prepared.
		newAction1015();
	}
	
	public int pointerPressed(int x, int y) {
		// An open hintLayer takes the press on its own; otherwise Component or the base list gets
		// it, and the timer also gets it. The result is always -1.
		if (hintLayer!=null) {
			hintLayer.pointerPressed(x, y);
		}else {
			if (Component != null) {
				Component.pointerPressed(x, y);
			}else {
				super.pointerPressed(x, y);
			}
			if (timeBottom!=null) {
				timeBottom.pointerPressed(x, y);
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		
		// A prompt blocks release events even though pointerPressed ignores it.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		}else if(hintLayer!=null){
			hintLayer.pointerReleased(x, y);
		}else {
			if (Component != null) {
				Component.pointerReleased(x, y);
			}else {
				super.pointerReleased(x, y);
			}
			if (timeBottom!=null) {
				timeBottom.pointerReleased(x, y);
			}
		}
		return -1;
	}

	public int refresh() {
		// While a prompt is showing, nothing else runs: no actions are polled and no keys are
		// read.
		if (promptLayer!=null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}else {
			
			if (loadIng!=null) {
				loadIng.isShowOver();
			}
			
			if (timeBottom!=null) {
				timeBottom.refresh();
				// A tap on the timer's image or text sends one price request (optype 1); resetting
				// both flags stops a repeat on the next frame.
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					if (coldInfo!=null) {
						newAction1017((byte)1);
					}
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
				}
				if (timeBottom.getTime() == 0) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}
			BaseAction base = doAction();
			if (base!= null) {
				// Handler exceptions are swallowed, and actions that report an error are dropped
				// without a message.
				try {
					if (base.NoError()) {
						if (base instanceof Action1015) {
							doAction1015(base);
						}else if (base instanceof Action1016) {
							doAction1016(base);
						}else if (base instanceof Action1017) {
							doAction1017(base);
						}
					}
				} catch (Exception e) {
					
				}
			}
			if (hintLayer!=null) {
				hintLayer.refresh();
				// Right closes the dialog; left confirms it and sends the clearing request (optype
				// 2).
				if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}else if (hintLayer.isKeyLeft()) {
					newAction1017((byte)2);
					hintLayer.setKeyLeft(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}
			}else {
				if (Component != null) {
					
					// Same key handling as above, for a confirmation opened as Component when
					// nothing else was open.
					if (Component instanceof HintLayer) {
						HintLayer hl = (HintLayer)Component;
						if (hl!=null) {
							hl.refresh();
							if (hl.isKeyRight()) {
								hl.setKeyRight(false);
								Component.releaseRes();
								Component = null;
							}else if (hl.isKeyLeft()) {
								newAction1017((byte)2);
								hl.setKeyLeft(false);
								Component.releaseRes();
								Component = null;
							}
						}
					}else if (Component instanceof BuyOrSaleLayer) {
						BuyOrSaleLayer bal = (BuyOrSaleLayer)Component;
						if (bal != null) {
							int stat = bal.refresh();
							// -103 means upgrade was chosen and requests it for the selected id;
							// -102 only closes the menu.
							if (stat == -103) {
								newAction1016(kejiInfo[componentIndex].getKjId());
								Component = null;
							}else if (stat == -102){
								Component = null;
							}
						}
					}
					
				}else {
					if (kejiInfo!=null) {
						this.keyRefresh(kejiInfo.length);
						// After a page change the page arrays are rebuilt; otherwise fire or
						// confirm opens the upgrade menu for the selection.
						if (pIsChange) {
							this.loadGoods();
							pIsChange = false;
						}else {
							if (key.keyFireShort == 1||key.keyConfirmShort ==1) {
								createSaleLayer();
							}
						}
					}
					if (key.keyCancelShort == 1) {
						// -102 tells the caller to leave this screen.
						return -102;
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		// Releases every child layer and drops all loaded data, including the local store
		// reference.
		kejiInfo = null;
		hr = null;
		kjImg = null;
		jgImg = null;
		coldInfo = null;
		lvStr = null;
		if (timeBottom!=null) {
			timeBottom.releaseRes();
			timeBottom = null;
		}
		if (Component!=null) {
			Component.releaseRes();
			Component = null;
		}
		if (promptLayer!=null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
		if (hintLayer!=null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}
}
