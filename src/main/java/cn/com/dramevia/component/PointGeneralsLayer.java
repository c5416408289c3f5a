/*
 * Runs the general-selection screen: it asks the server for the player's generals, shows them a
 * page at a time with head image and name, and lets the player mark generals as deployed, swap a
 * general for a replacement, and submit the lineup. loadRes queues the list request; refresh polls
 * finished actions through doAction, routes each result to its doAction handler, then reads the
 * soft keys and either forwards to an open sub-layer or handles list keys. While Component holds a
 * sub-layer it takes the drawing and input, overlays aside, and its return codes drive state
 * changes here. heroInfo and general are parallel arrays indexed by componentIndex, and the
 * deployed IDs in general are what the lineup request sends.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action3200;
import cn.com.telrador.Action3201;
import cn.com.telrador.Action3207;
import cn.com.telrador.Action3208;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SoldierInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.layer.Layer18;
import cn.com.dramevia.layer.Layer34;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class PointGeneralsLayer extends ShowBase {
	/**
	 * Result code a BuyOrSaleLayer returns from refresh when the player asks to replace the
	 * selected general; refresh compares against the same value, 11.
	 */
	public static final byte replace = 11;
	private final byte RECRUIT = 1,	RETIRE = 2;
	HandleRmsData hr = HandleRmsData.getInstance();
	/** 点将提示文字（来自Action3200） */
	private Vector des;
	/**
	 * Hero list from the latest Action3200 result; componentIndex indexes it across all pages, and
	 * each entry's played flag is also changed locally by menu results.
	 */
	HeroInfo[] heroInfo;
	/**
	 * 无配阵已上阵武将
	 * */
	short[] general;
	/**战场可替换武将*/
	HeroInfo[] WCLGeneral;
	/**记录替换武将*/
	HeroInfo ReplaceGeneral;
	/**替换的武将Id集合*/
	short[] ReplaceGeneralID;
	/** 武将列表长度 */
	int len;
	/**Coin元宝 */
	ImageNum CoinImageNum;
	/** 标题 */
	String[] title1 = { "点将" }, title2 = { MyString.getInstance().bottom_embattle };

	/**
	 * Replacement count and price come from Action3200 or Action3207; the count is shown above the
	 * list and both are copied into each menu, the price only when positive.
	 */
	int ReplaceNum, ReplacePrice;
	
	/**
	 * Pipe-separated general IDs from the server, parsed by setReplaceGeneralID into
	 * ReplaceGeneralID.
	 */
	String CanReplaceGeneralID;
	
	/**
	 * 1 when the player confirmed a swap in Layer34, 0 when declined; sent with Action3208 and
	 * read again by doAction3208 to decide whether ReplaceGeneral goes into the list.
	 */
	byte actiontype;
	
	private byte type;
	
	/**
	 * Image handed to drawCommon for every list cell; loaded once by loadRes and cleared by
	 * releaseRes.
	 */
	private Image curImg;
	
	LogLayer logLayer;
	/**
	 * While promptLayer is set, refresh only waits for it to finish, so no action results or keys
	 * are handled behind a prompt.
	 */
	PromptLayer promptLayer, loadIng;
	private HintLayer hintlayer;

	public PointGeneralsLayer(int x, int y, int width, int height,
			int imgWidth, int imgHeight, int eachRowNumber, int row,
			int softKeyHeight,int componentNum) {
		super(x, y, width, height, imgWidth, imgHeight, eachRowNumber, row,
				softKeyHeight, componentNum);
	}
	
	
	/**
	 * 生成当前武将的详情文本
	 * */
	private String[] createShow(byte type) {
		// Returns null when no hero is selectable; otherwise five lines are always built, and the
		// soldier, level, method and name lines follow only when static data for the general ID is
		// found.
		HeroInfo currentHeroInfo = null;
		if(heroInfo!=null){
			currentHeroInfo = heroInfo[componentIndex];
		}
		
		String[] info;
		if (currentHeroInfo == null) {
			info = null;
		} else {
			Vector v = new Vector();
			v.addElement(MyString.getInstance().name_equipText9
					+ currentHeroInfo.getCurSolderNum() + "/"
					+ currentHeroInfo.getMaxSolderNum());
			v.addElement(MyString.getInstance().name_equipText10);
			// Each attribute line shows the base value and the bonus as "base+bonus", both
			// truncated to int.
			v.addElement(MyString.getInstance().name_chooseText3
					+ (int) currentHeroInfo.getTong() + "+"
					+ (int) currentHeroInfo.getAddOldTong());
			v.addElement(MyString.getInstance().name_chooseText4
					+ (int) currentHeroInfo.getYong() + "+"
					+ (int) currentHeroInfo.getAddOldYong());
			v.addElement(MyString.getInstance().name_chooseText5
					+ (int) currentHeroInfo.getZhi() + "+"
					+ (int) currentHeroInfo.getAddOldZhi());
			// Soldier type and method come from the static record for this general ID, while the
			// troop level comes from the owned hero's own level.
			HeroInfo generalInfo = hr
					.sreachHeroInfoToGeneralId(currentHeroInfo.getGeneralId());
			if (generalInfo != null) {
				SoldierInfo soldierInfo = hr
						.creachSoldierInfoToSoldierId(generalInfo
								.getSoldierId());
				String soldierString;
				if (soldierInfo != null) {
					soldierString = soldierInfo.getSoldierName()
							+ MyString.getInstance().punctuation4
							+ soldierInfo.getSoldierDetail()
							+ MyString.getInstance().punctuation5;
				} else {
					soldierString = MyString.getInstance().name_nil;
				}
				v.addElement(MyString.getInstance().name_chooseText6
						+ soldierString);
				LevelInfo levelInfo = hr.creachLevelInfoToLevel(currentHeroInfo.getBuduiLevel());
				String levelString;
				if (levelInfo != null) {
					levelString = levelInfo.getLvName();
				} else {
					levelString = MyString.getInstance().name_nil;
				}
				v.addElement(MyString.getInstance().name_equipText11
						+ levelString);
				MethodInfo methodInfo = hr.creachMethodInfoToMethodId(generalInfo.getMethodId());
				String methodString;
				if (methodInfo != null) {
					methodString = methodInfo.getMethodName()
							+ MyString.getInstance().punctuation4
							+ methodInfo.getMethodDetail()
							+ MyString.getInstance().punctuation5;
				} else {
					methodString = MyString.getInstance().name_nil;
				}
				
				v.addElement(MyString.getInstance().name_chooseText7
						+ methodString);
				// The name comes from the page-local names array, so it relies on loadGoods having
				// filled the page that holds componentIndex.
				v.addElement(names[componentIndex% pageSize]);
			}
			info = new String[v.size()];
			for (int i = 0; i < info.length; i++) {
				info[i] = v.elementAt(i).toString();
			}

		}
		return info;
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// An open sub-layer replaces the list, its counter, the hint text, the coin display and
		// the bottom bars; overlays are still drawn on top.
		if (Component != null) {
			Component.drawScreen(g);
		} else {

			if (heroInfo != null && heroInfo.length > 0 && images!=null) {

				// Only the page holding the selection is drawn: with pageSize 6 and componentIndex
				// 8, topId is 1 and indices 6 to 11 are drawn, stopping early at the list end.
				int topId = componentIndex / pageSize;
				int i = topId * pageSize;
				while (i < heroInfo.length && i < (topId + 1) * pageSize) {
					drawCommon(g, i, topId, heroInfo[i].getIsPlayed() == 1, curImg, (byte) 3);
					i++;
				}
				
				// 已替换次数
				String num = ReplaceNum + "";
				
				// Constant.replace puts the count in place of the %% marker in the localized text.
				g.drawString(Constant.replace(MyString.getInstance().text_replacenum, "%%", num), getScreenWidth()>>1, Position.upHeight,
						Graphics.HCENTER | Graphics.TOP);
			}
			if (des != null) {// 提示框

				for (int i = 0; i < des.size(); i++) {
					if (this.bottomBar != null) {
						// Lines stack upward from the bottom bar: line i sits (des.size()+1-i)
						// font heights above it, so two lines in a 16-pixel font start 48 and 32
						// pixels up, leaving a one-line gap.
						g.drawString(des.elementAt(i).toString(),
										getScreenWidth()>>1,
										gm.getScreenHeight()
												- bottomBar.getHeight()/3
												- bottomBar.getBottomH()
												- (des.size() + 1)
												* gm.getFontHeight()
												+ gm
														.getFontHeight()
														* i,
										Graphics.HCENTER | Graphics.TOP);
					}
				}
			}
			
			if(CoinImageNum != null){
				CoinImageNum.drawScreen(g);
			}
			
			drawBottomBar(g);
			drawBottomBarLayer(g);
		}
		// Log, prompt and loading layers are drawn last so they cover both the list and any
		// sub-layer.
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// The list request is queued first; its result arrives later through refresh.
		newAction3200();
		if(curImg == null){
			curImg = CreateImage.newImage("/battle_01.png");
		}
		int totalCoin = MyData.getInstance().getMyUser().getMiqCoin();
		// The coin counter is placed half a font height above y and offset from screen centre by
		// x; doAction3200 rebuilds it whenever the list reloads.
		CoinImageNum = new ImageNum(1, totalCoin, 0, gm.getScreenWidth()/2+x, y-(gm.getFontHeight()>>1));
		logLayer = new LogLayer(title1, (byte) 1);
		if (this.bottomBar == null) {
			this.bottomBar = new BottomBar(MyString.getInstance().bottom_embattle,
					MyString.getInstance().bottom_back);
		}
	}
	
	public void newAction3201() {
		// Sends the general array, where each deployed slot holds its ID and the others hold 0.
		addAction(new Action3201(general));
	}
	/**
	 * 检查替换
	 * */
	public void newAction3207(){
		
		
		// Asks the server about replacing the selected general; doAction3207 handles the answer.
		addAction(new Action3207(heroInfo[componentIndex].getGeneralId()));
		
	}
	
	
	private void newAction3200() {

		addAction(new Action3200());
	}
	
	
	/**
	 * 替换布阵
	 * @param generalId*/
	public void newAction3208(short generalId) {
		// actiontype must be set before this call, since the request carries it and doAction3208
		// reads it again.
		addAction(new Action3208(generalId,actiontype));
	}

	@Override
	public int pointerReleased(int x, int y) {
		// Touch goes to the hint layer first, then to an open sub-layer, and only otherwise to the
		// list and bottom bar.
		if (hintlayer != null) {
			hintlayer.pointerReleased(x, y);
		} else {
			if (Component != null) {
				Component.pointerReleased(x, y);
			} else {
				super.pointerReleased(x, y);
				if (bottomBar != null) {
					bottomBar.pointerReleased(x, y);
				}
			}
		}

		return -1;
	}

	@Override
	public int pointerDragged(int x, int y) {
		// Drags skip the hint layer and the bottom bar.
		if (Component != null) {
			Component.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}

		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (hintlayer != null) {
			hintlayer.pointerPressed(x, y);
		} else {
			if (Component != null) {
				Component.pointerPressed(x, y);
			} else {
				super.pointerPressed(x, y);
				if (bottomBar != null) {
					bottomBar.pointerPressed(x, y);
				}
			}
		}

		return -1;
	}

	@Override
	public int refresh() {
		if (promptLayer != null) {
			// Once the prompt reports it is finished it is released, and handling resumes on the
			// next call.
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			BaseAction action = doAction();
			if (action != null) {
				// Successful results are dispatched by type; a failed one clears the loading layer
				// and shows the server's error message instead.
				if (action.NoError()) {
					if (action instanceof Action3200) {
						doAction3200(action);
					}else if(action instanceof Action3201){
						doAction3201(action);
					}else if(action instanceof Action3207){
						doAction3207(action);
					}else if(action instanceof Action3208){
						doAction3208(action);
					}
				} else {
					loadIng = null;
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}
			}
			if (bottomBar != null) {
				// Left soft key submits the lineup; right soft key drops the coin counter and
				// returns -102 so the caller leaves this screen.
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					newAction3201();
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					CoinImageNum = null;
					return -102;
				}
			}

			if (Component != null) {// 逻辑
				if (Component instanceof Layer18) {
					// A -102 from Layer18 is passed up so the caller leaves this screen.
					if (Component.refresh() == -102) {
						return -102;
					}
				} else if (Component instanceof BuyOrSaleLayer) {
					BuyOrSaleLayer component = (BuyOrSaleLayer) Component;
					if (component != null) {
						int temp = component.refresh();
						// -103 toggles the hero's deployed flag locally and keeps the general slot
						// in step, storing the ID on deployment and 0 on withdrawal; nothing is
						// sent until the lineup is submitted.
						if (temp == -103) {
							Component = null;
							if (heroInfo[componentIndex].getIsPlayed() == 1) {
								heroInfo[componentIndex].setIsPlayed((byte) 0);
								general[componentIndex] = 0;
							} else {
								heroInfo[componentIndex].setIsPlayed((byte) 1);
								general[componentIndex] = heroInfo[componentIndex]
										.getGeneralId();
							}

						} else if (temp == -102) {
							// The list is reloaded from the server and the menu closed.
							newAction3200();
							Component = null;
						}else if(temp == 11){
							// 扣除替换费用后检查替换
							int totalCoin = MyData.getInstance().getMyUser().getMiqCoin();
							MyData.getInstance().getMyUser().setMiqCoin(totalCoin-ReplacePrice);
							newAction3207();
						}

					}
				}else if(Component instanceof Layer34){
				
					int temp = Component.refresh();
					
					// -103 confirms the swap and -102 declines it; both send Action3208 for
					// ReplaceGeneral, differing only in actiontype.
					if (temp == -103) {
						
						actiontype = 1;
						newAction3208(ReplaceGeneral.getGeneralId());

					} else if (temp == -102) {
						actiontype = 0;
						newAction3208(ReplaceGeneral.getGeneralId());
					}
					
				}
			} else {// 按键
				if (heroInfo != null) {
					// keyRefresh moves componentIndex within len entries and sets pIsChange on a
					// page change, which makes loadGoods load that page's images and names.
					keyRefresh(len);
					if (pIsChange) {// 切换菜单表
						loadGoods();
						pIsChange = false;
					} else {
						if (key.keyFireShort == 1
								|| key.keyConfirmShort == 1) {// 菜单
							//看看根据替换ID是否符合，然后进入ComponentLayer;
							if(WCLGeneral !=null &&WCLGeneral.length>0){
								
								boolean addcomponet = false;
								// A candidate whose DYGeneralID matches the selected general opens
								// Layer34 with the pair to compare; the loop does not stop, so a
								// later match replaces an earlier one, and with no match the
								// normal menu opens.
								for (int i = 0; i < WCLGeneral.length; i++) {
									if(heroInfo[componentIndex].getGeneralId() == WCLGeneral[i].getDYGeneralID()){
										//能战场替换；
										Vector<HeroInfo> v = new Vector<HeroInfo>();
										v.addElement(heroInfo[componentIndex]);
										v.addElement(WCLGeneral[i]);
										ReplaceGeneral = WCLGeneral[i];
										Component = new Layer34(Position.listX, Position.upHeight,
												gm.getScreenWidth() - Position.listX * 2,
												gm.getScreenHeight() - Position.upHeight - Position.downHeight,
												1, v, new Page());
										Component.loadRes();
										addcomponet = true;
									}
								}
								if (!addcomponet)
									newComponent();
							}else{
								newComponent();
							}
						}
					}
				}
			}
		}

		return -1;
	}

	@Override
	public void releaseRes() {
		// Drops the cell image and releases each open child layer.
		curImg = null;
		if (Component != null) {
			Component.releaseRes();
			Component = null;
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

	public void newComponent() {
		// A deployed general's menu offers text530 on the left key unless novice guidance is
		// active (guide ID not -1), where only the back key shows; an undeployed one offers
		// text531.
		if (heroInfo[componentIndex].getIsPlayed() == 1) {// 根据是否上阵决定菜单
			Component = new BuyOrSaleLayer(createShow((byte) 2),
					(byte) 1, images[componentIndex%pageSize]);
			BuyOrSaleLayer b = (BuyOrSaleLayer) Component;
			// 可替换武将不足两个时总是允许替换
			if(ReplaceGeneralID.length < 2){
				b.isReplace = true;
			}
			// Replacement is also enabled when the selected general's ID appears in
			// ReplaceGeneralID.
			for (int i = 0; i < ReplaceGeneralID.length; i++) {
				if(heroInfo[componentIndex].getGeneralId() == ReplaceGeneralID[i]){
					b.isReplace = true;
				}
			}
			// A price of zero or less leaves the menu's own price untouched.
			if(ReplacePrice > 0){
				b.ReplacePrice = ReplacePrice;
			}
			b.ReplaceNum = ReplaceNum;
			if(MyData.getInstance().getMyUser().getNoviceGuideId()!=-1){
				b.loadBottomBar(null, MyString.getInstance().bottom_back);
			}else{
				b.loadBottomBar(MyString.getInstance().text530,
						MyString.getInstance().bottom_back);
			}
		} else {// 未上阵的时候
			Component = new BuyOrSaleLayer(createShow((byte) 1),
					(byte) 1, images[componentIndex%pageSize]);
			BuyOrSaleLayer b = (BuyOrSaleLayer) Component;
			
			if(ReplaceGeneralID.length < 2){
				b.isReplace = true;
			}
			for (int i = 0; i < ReplaceGeneralID.length; i++) {
				if(heroInfo[componentIndex].getGeneralId() == ReplaceGeneralID[i]){
					b.isReplace = true;
				}
			}
			
			if(ReplacePrice > 0){
				b.ReplacePrice = ReplacePrice;
			}
			b.ReplaceNum = ReplaceNum;
			b.loadBottomBar(MyString.getInstance().text531,
					MyString.getInstance().bottom_back);

		}

	}
	private void doAction3200(BaseAction action) {
		
		Action3200 a = (Action3200) action;

		// Played flags are carried from the old list to the new one by position, up to the
		// shorter of the two lengths.
		HeroInfo[] temp = heroInfo;
		// The list is replaced wholesale by the server's list.
		heroInfo = a.getHeroInfo();
		if (temp != null && temp.length > 0) {
			for (int i = 0; i < temp.length && i < heroInfo.length; i++) {
				if (temp[i].getIsPlayed() == 1) {
					heroInfo[i].setIsPlayed((byte) 1);
				}
			}
		}
	
		// Candidates, counters, price and the replacement ID string all come from the same result.
		WCLGeneral = a.getWCLGeneral();
		String s = a.getMsg();
		ReplaceNum = a.getReplaceNum();
		ReplacePrice = a.getReplacePrice();
		CanReplaceGeneralID = a.getCanReplaceGeneralID();
		int totalCoin = MyData.getInstance().getMyUser().getMiqCoin();
		CoinImageNum = new ImageNum(1, totalCoin, 0, gm.getScreenWidth()/2+x, y-(gm.getFontHeight()>>1));
		// ReplaceGeneralID is rebuilt only when the server sent an ID string; otherwise the
		// previous array stays.
		if(CanReplaceGeneralID != null){
			setReplaceGeneralID();	
		}
		// The hint text is wrapped to the layer width into lines for drawScreen.
		des = Tools.paiHang(s, width, gm
				.getGameFont());
		loadGoods();
		// general is rebuilt to match the new list: the ID where the hero is deployed, 0
		// elsewhere.
		general = new short[heroInfo.length];
		for (int j = 0; j < heroInfo.length; j++) {
			if (heroInfo[j].getIsPlayed() == 1) {
				general[j] = heroInfo[j].getGeneralId();
			}
		}
	}

	private void loadGoods() {

		if (heroInfo != null) {// 武将列表状态
			len = heroInfo.length;

			if (len > 0) {
				// Item rectangles cover the whole list, but images and names are loaded only for
				// the current page, into fresh pageSize arrays indexed by position within the
				// page.
				addItmeRect(len);
				images = new Image[pageSize];
				names = new String[pageSize];
				int topId = componentIndex / pageSize;
				int i = topId * pageSize;
				while (i < len && i < (topId + 1) * pageSize) {
					HeroInfo g = HandleRmsData.getInstance()
							.sreachHeroInfoToGeneralId(
									heroInfo[i].getGeneralId());
					// A hero with no static record leaves its image and name slots null.
					if (g != null) {// 插入Image,名字
						int index = i % pageSize;
						images[index] = CreateImage.newImage("/"
								+ g.getHeadId() + ".png");
						names[index] = g.getGeneralName();
						// Non-empty names are fitted to the cell width imgW.
						if (!names[index].equals("")) {
							names[index] = Tools.checkShowString(
									names[index], imgW, gm.getGameFont());
						}
					}
					i++;
				}
				// The bottom bar layer is made once, and only when a bottom bar exists.
				if (this.bottomBar != null && bbl == null) {
					this.bbl = new BottomBarLayer(0, bottomBar.getStartY(),
							getScreenWidth(), bottomBar.getBottomImgH(),
							new Page());
				}
			}
		}
	}

	private int doAction3201(BaseAction action) {
		Action3201 a = (Action3201) action;
		byte estat = a.getEstat();
		// The server message is always shown; estat 0 switches the log title to the embattle text
		// and opens Layer18 in check mode 1.
		promptLayer = new PromptLayer(a.getMessage(), (byte) 1);
		if (estat == 0) {
			logLayer = new LogLayer(title2, (byte) 1);
			Component = new Layer18();
			((Layer18) Component).check = 1;
			Component.loadRes();
		}

		return -1;

	}
	
	/**
	 * 检查替换
	 * */
	public int doAction3207(BaseAction action){
		
		Action3207 a = (Action3207)action;
		// The server returns the replacement hero and updated counters, which overwrite those
		// stored from Action3200.
		ReplaceGeneral = a.getHeroInfo();
		ReplaceNum = a.getReplaceNum();
		ReplacePrice = a.getReplacePrice();
		CanReplaceGeneralID = a.getCanReplaceGeneralID();

		Vector<HeroInfo> v = new Vector<HeroInfo>();
		// Layer34 gets the selected hero first and the replacement second.
		v.addElement(heroInfo[componentIndex]);
		v.addElement(ReplaceGeneral);
		
		
		Component = new Layer34(Position.listX, Position.upHeight,
				gm.getScreenWidth() - Position.listX * 2,
				gm.getScreenHeight() - Position.upHeight - Position.downHeight,
				1, v, new Page());
		Component.loadRes();
		// The coin counter is cleared here; only the next Action3200 result rebuilds it.
		CoinImageNum = null;
		
		return -1;
	}
	
	/**
	 * 替换布阵
	 * */
	public int doAction3208(BaseAction action){
		
		Action3208 a = (Action3208)action;
		promptLayer = new PromptLayer(a.getMessage(),
				(byte) 1);
		byte temp = a.getActionStat();
		// On any state other than 0 the comparison layer stays open behind the prompt.
		if (temp == 0) {

			this.Component = null;
			if(actiontype==1){
				// On a confirmed swap the replacement takes the selected slot, starts undeployed,
				// and its head image and name are reloaded from static data at the slot's page
				// position.
				heroInfo[componentIndex] = ReplaceGeneral;
				
				HeroInfo g = HandleRmsData.getInstance()
				.sreachHeroInfoToGeneralId(
						heroInfo[componentIndex].getGeneralId());
				heroInfo[componentIndex].setIsPlayed((byte) 0);
				general[componentIndex] = 0;
				
				images[ componentIndex % pageSize ] = CreateImage.newImage("/"
						+ g.getHeadId() + ".png");
				names[ componentIndex % pageSize ] = g.getGeneralName();
				
				// Either way the menu reopens for the general now in the slot.
				newComponent();
			}else{
				newComponent();
			}

			
		}
		
		return -1;
	}



	public void setReplaceGeneralID(){
		// Splits CanReplaceGeneralID on '|': the array gets one slot more than the separator
		// count. For "12|34", one separator gives two slots; "12" is parsed at the separator and
		// "34" at the last character. A trailing separator leaves the last slot 0, and a
		// non-numeric segment makes Short.parseShort throw NumberFormatException.
		int count = 0;
		int index = 0;
		int length = 0;
		for (int i = 0; i < CanReplaceGeneralID.length(); i++) {
			if(CanReplaceGeneralID.charAt(i) == '|'){
				count++;
			}
		}
		ReplaceGeneralID = new short[count+1];
		for (int i = 0; i < CanReplaceGeneralID.length(); i++) {
			
			if(CanReplaceGeneralID.charAt(i) == '|'){
				String s = CanReplaceGeneralID.substring(length, i);
				ReplaceGeneralID[index] = Short.parseShort(s);
				length = i+1;
				index++;
			}else if(i==CanReplaceGeneralID.length()-1){
				String s = CanReplaceGeneralID.substring(length, i+1);
				ReplaceGeneralID[index] = Short.parseShort(s);
				index++;
			}
			

		}
		
	}
	
	
}
