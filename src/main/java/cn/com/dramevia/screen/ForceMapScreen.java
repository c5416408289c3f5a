/*
 * Shows one force's map: its background, its unit sprites, and buttons that jump to the forces
 * before and after it. init loads the header and map, then requests the force data (3001);
 * refreshAction sends each response to a doAction method, which builds sprites or switches
 * screens. Touch handlers only mark a sprite or button as clicked. refreshItem acts on those marks
 * by opening a popup, going to another screen or loading a new force. refreshComponet then handles
 * popup results, using the index field that refreshItem set to find the chosen unit.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action3001;
import cn.com.telrador.Action3002;
import cn.com.telrador.Action3009;
import cn.com.telrador.Action3020;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.ForceInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.Arrow;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.RewardLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.TimeBottom;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.layer.StrategyLayer;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 势力地图界面
 */
public class ForceMapScreen extends ScreenBase {

	// 部队sprite
	SpriteBuild[] buduiSprite;
	// 底部
	BottomBase[] bottomBase;

	// 引导箭头
	Arrow arrow;
	/**
	 * VIP level and coin price read from each 3001 response. The ForceFight pair gates attacks on
	 * units with no attempts left; the CorpForce pair is copied onto alliance units before
	 * TeamScreen opens.
	 */
	short ForceFightVipLv,ForceFightPrice,CorpForceVipLv,CorpForcePrice;
	
	/**
	 * Shared data lookup used by doAction3020; releaseRes sets it to null.
	 */
	HandleRmsData hr = HandleRmsData.getInstance();

	public ForceMapScreen() {
		// Passed to HeadBgLayer in init.
		this.screenType = 2;
	}

	/**
	 * 初始化地图资源
	 */
	private void newBackImg() {
		// 初始化地图资源
		if (MyData.getInstance().getSeason() == 0) {
			// Season 0 loads the same background as season 1; any other season picks its own image
			// by number, e.g. season 3 loads "ground_1001_2_3".
			map = new Map((byte) 2, "ground_1001_2_1");// 背景图片
		} else {
			map = new Map((byte) 2, "ground_1001_2_"
					+ MyData.getInstance().getSeason());// 背景图片
		}
		map.loadRes();
		// The map size is read only after loadRes, so the image must be loaded first.
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
	}

	/**
	 * 请求得到势力地图信息
	 * 
	 * @param forceId
	 */
	private void newAction3001(short forceId) {
		Action3001 action = new Action3001(forceId);
		addAction(action);
	}

	/**
	 * 请求进行攻打
	 * 
	 * @param forceId
	 *            势力id
	 * @param buduiId
	 *            部队id
	 */
	private void newAction3002(short forceId, short buduiId,byte iszhuzhan) {
		Action3002 action = new Action3002(forceId, buduiId,iszhuzhan);
		this.addAction(action);
	}

	/**
	 * 获取攻略
	 * 
	 * @param guideId
	 *            攻略ID
	 * @param forceId
	 *            势力ID
	 * @param buduiId
	 *            部队ID
	 */
	private void newAction3009(String guideId, short forceId, short buduiId) {
		Action3009 action = new Action3009(guideId, forceId, buduiId);
		this.addAction(action);
	}

	/**
	 * 请求输入副本奖励信息
	 * 
	 * @param forceId
	 */
	private void newAction3020(short forceId) {
		// The second request argument is always 0 from this screen.
		Action3020 action = new Action3020(forceId, (short) 0);
		this.addAction(action);
	}

	/**
	 * 初始化势力信息
	 */
	private void doAction3001(BaseAction action) {

		// The cast is safe because refreshAction only sends Action3001 instances here.
		Action3001 action3001 = (Action3001) action;
		
		short forceId = action3001.getForceId();
		String eliteTime = action3001.getEliteTime();
		ForceFightVipLv = action3001.getForceFightVipLv();
		ForceFightPrice=action3001.getForceFightPrice();
		CorpForceVipLv=action3001.getCorpForceVipLv();
		CorpForcePrice=action3001.getCorpForcePrice();
		BuduiInfo[] buduiInfo = action3001.getBuduiInfo();
		
		MyData myData = MyData.getInstance();
		
		myData.setEliteTime(eliteTime);
		
		// Moving to another force resets the scroll offsets to 0 so the new map opens at its
		// origin; reloading the same force keeps the saved offsets.
		if (myData.getForceId() != forceId) {
			myData.setForceId(forceId);
			myData.setForceExcursionX(0);
			myData.setForceExcursionY(0);
		}

		
		ForceInfo forceInfo = HandleRmsData.getInstance()
				.creathForceInfoToForceId(forceId);
		
		// The reward layer is created before the forceInfo check, so it appears even when the
		// force is not found locally.
		if (action3001.getGetRewardStat() == 1) {
			// 显示通关奖励
			this.baseComponent = new RewardLayer();
			this.baseComponent.loadRes();
		}
		
		if (forceInfo != null) {
			
			// 如果还没创建地图的话,需要先创建地图
			if (map == null && MyData.getInstance().getSeason() != 0) {
				newBackImg();
			}

			
			// 设置视图
			excursionX = myData.getForceExcursionX();
			excursionY = myData.getForceExcursionY();
			this.setViewPoint(excursionX, excursionY);
			// 初始化底部
			short[] preForceID = forceInfo.getPreForceID();
			short[] nextForceId = forceInfo.getNextForceId();
			// The array gets one slot per listed force ID, e.g. 2 previous plus 1 next gives
			// length 3. IDs with no local ForceInfo leave their slot null, which is why every loop
			// over bottomBase checks for null.
			int num = 0;
			if (preForceID != null) {
				num = num + preForceID.length;
			}
			if (nextForceId != null) {
				num = num + nextForceId.length;
			}
			bottomBase = new BottomBase[num];
			num = 0;
			// 添加上一个势力信息
			Image img = CreateImage.newImage("/menu_2001_1.png");
			if (preForceID != null && preForceID.length > 0) {
				for (int i = 0; i < preForceID.length; i++) {
					ForceInfo info = HandleRmsData.getInstance()
							.creathForceInfoToForceId(preForceID[i]);
					if (info != null) {
						String preForceName = info.getForceName();
						// Previous-force buttons sit just left of centre and stack upward by list
						// position. With an image 60 high each row is 60/3+5 = 25, so i=0 sits at
						// screenHeight-35 and i=1 at screenHeight-60.
						bottomBase[num] = new BottomBase(img, preForceName,
								(gm.getScreenWidth() >> 1) - img.getWidth()
										- 5, gm.getScreenHeight() - 10
										- (i + 1)
										* (img.getHeight() / 3
												+ 5), 3,
								img.getWidth() / 10, 0);
						bottomBase[num].setBottomType(info.getForceID());
						bottomBase[num].setIsBottom(true);
						num++;
					}
				}
			}
			if (nextForceId != null && nextForceId.length > 0) {
				// 添加下一个势力信息
				img = Image.createImage(img, 0, 0, img.getWidth(),
						img.getHeight(), 1);
				// One flag covers the whole list: when it is 0, every next-force button is drawn
				// with reversed colours.
				byte openNextForce = action3001.getOpenNextForce();
				for (int i = 0; i < nextForceId.length; i++) {

					ForceInfo info = HandleRmsData.getInstance()
							.creathForceInfoToForceId(nextForceId[i]);
					if (info == null) {
						continue;
					}
					String nextForceName = info.getForceName();
					bottomBase[num] = new BottomBase(img, nextForceName,
							(gm.getScreenWidth() >> 1) + 5, gm
									.getScreenHeight()
									- 10
									- (i + 1)
									* (img.getHeight() / 3
											+ 5), 3,
							-img.getWidth() / 10, 0);
					bottomBase[num].setBottomType(info.getForceID());
					bottomBase[num].setIsBottom(true);
					// 下一个势力未开放时反色显示
					if (openNextForce == 0) {
						bottomBase[num].ReveresRGB(true);
					}
					num++;
				}
			}
			if (buduiInfo != null) {
				buduiSprite = new SpriteBuild[buduiInfo.length];
				for (int i = 0; i < buduiInfo.length; i++) {

					if (buduiInfo[i] != null) {
						// Each received unit is combined with the locally stored record that has
						// the same unit ID.
						BuduiInfo info = forceInfo
								.creachBuduiInfoTobuduiId(buduiInfo[i]
										.getBuduiID());
						buduiInfo[i].copyBuduiInfotoBuduiInfo(info);

						short x = buduiInfo[i].getPosX();
						short y = buduiInfo[i].getPosY();

						// Both coordinates are converted through Constant.getWidth against the
						// screen width before they are stored back and the sprite is built from
						// them.
						x = (short) Constant.getWidth(getScreenWidth(), x);
						y = (short) Constant.getWidth(getScreenWidth(), y);
						buduiInfo[i].setPosX(x);
						buduiInfo[i].setPosY(y);

						// 创建sprite
						buduiSprite[i] = new SpriteBuild(buduiInfo[i]);
						buduiSprite[i].loadRes();
					}
				}
				// The guide runs only after the sprites exist, because its cases index into
				// buduiSprite.
				newGuide();
			}
		}
	}

	/**
	 * 请求进行攻打
	 * 
	 * @param action
	 */
	private void doAction3002(BaseAction action) {
		AttackStat attackStat = ((Action3002) action).getAttackStat();
		// The attack result leaves this screen for the attack screen.
		setIntentScreen(new AttackScreen(attackStat));
	}


	private void doAction3009(BaseAction action) {
		Action3009 action3009 = (Action3009) action;
		// A guided attack gets the same kind of result as a normal attack and goes to the same
		// screen.
		AttackStat attackStat = action3009.getAttackStat();
		setIntentScreen(new AttackScreen(attackStat));
	}

	private void doAction3020(BaseAction action) {
		Action3020 action3020 = (Action3020) action;
		// Only status 0 shows anything; any other status leaves the screen unchanged.
		if (action3020.getEstat() == 0) {
			action3020.getMessage();
			int prestige = action3020.getGotNum();
			short shopId = action3020.getGotItemShopId();
			ShopInfo shopinfo = hr.sreachShopInfoToShopId(shopId);
			if (shopinfo != null) {
				EquipInfo equipInfo = hr.sreachEquipInfoToEquipId(shopinfo
						.getItemId()); // 查询装备信息
				// The colour stays 0 when the equipment or its colour entry is not found.
				int[] textColor = new int[1];
				if (equipInfo != null) {
					byte itemColor = equipInfo.getNameColorId();// 物品颜色
					ColorInfo colorInfo = HandleRmsData.getInstance()
							.sreachColorInfoToColorId(itemColor);// 查询对应颜色
					if (colorInfo != null) {
						textColor[0] = colorInfo.getColorValue();
					}
				}

				// 头尾文字
				Vector vector = new Vector();
				vector.addElement(shopinfo.getItemName() + "*" + prestige);
				// Replaces "%%" in the template with name*count, e.g. item "X" with 20 gives
				// "X*20".
				String tipString = Constant.replace(
						MyString.getInstance().name_tongguanjiangli, "%%",
						shopinfo.getItemName() + "*" + prestige);
				this.baseComponent = new HintLayer(tipString, null, vector,
						textColor, (byte) 3);
				this.baseComponent.loadRes();
			}
		}
	}

	/**
	 * Bottom buttons are checked first; the first one that takes the press (holds an old image)
	 * stops the scan. Sprites are scanned last to first, so the one drawn on top is hit first, and
	 * the touch point is shifted by the scroll offset into map coordinates.
	 */
	@Override
	protected void Pressed(int x, int y) {
		// 底部
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerPressed(x, y);
					if (bottomBase[i].getOldImg() != null) {
						return;
					}
				}
			}
		}
		// 部队
		if (buduiSprite != null) {
			for (int i = buduiSprite.length - 1; i >= 0; i--) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].pointerPressed(x + excursionX, y
							+ excursionY);
					if (buduiSprite[i].getOldImg() != null) {
						return;
					}
				}
			}
		}

	}

	/**
	 * Follows the same order as Pressed. The scan stops at the first button that confirms the
	 * release or the first sprite that becomes clicked; refreshItem acts on that click later.
	 */
	@Override
	protected void Released(int x, int y) {
		// 底部
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(x, y);
					if (bottomBase[i].checkTouchReleased(x, y)) {
						return;
					}
				}
			}
		}
		// 部队
		if (buduiSprite != null) {
			for (int i = buduiSprite.length - 1; i >= 0; i--) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].pointerReleased(x + excursionX, y
							+ excursionY);
					if (buduiSprite[i].isClick()) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Layer order: all sprites, then all flags so no sprite covers a flag, then the guide arrow.
	 * Bottom buttons come last and are drawn in screen coordinates, without the scroll offset.
	 */
	@Override
	protected void drawItem(Graphics g) {
		// 部队
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].drawScreen(g, excursionX, excursionY);
				}
			}
		}

		// 部队flag
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].drawFlag(g, excursionX, excursionY);
				}
			}
		}

		// 引导箭头
		if (arrow != null) {
			arrow.drawScreen(g, excursionX, excursionY);
		}

		// 底部
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
	}

	/**
	 * The map is built before the force request is sent; the force data arrives later through
	 * refreshAction.
	 */
	@Override
	protected void init() {
		// 初始化头部
		headBg = new HeadBgLayer(screenType, (byte) 0,0);
		headBg.loadRes();

		newBackImg();

		newAction3001(MyData.getInstance().getForceId());
	}

	@Override
	protected void refreshAction(BaseAction action) {
		if (action instanceof Action3001) { // 初始化势力信息
			doAction3001(action);
		} else if (action instanceof Action3002) { // 请求进行攻打
			doAction3002(action);
		} else if (action instanceof Action3009) { // 获取攻略
			doAction3009(action);
		} else if (action instanceof Action3020) { // 请求输入副本奖励信息
			doAction3020(action);
		}
	}

	/**
	 * index is the sprite that refreshItem recorded when it opened the WindowLayer, so it must
	 * still point at that unit.
	 */
	private void doWindowLayer(int code) {
		if (code == -102) {
			baseComponent.releaseRes();
			baseComponent = null;
		} else if (code == 3) { // 部队攻打
			// The unit is read before the layer is released, because the reference is lost once
			// the layer is set to null.
			BuduiInfo buduiInfo = ((WindowLayer) baseComponent).getBuduiInfo();
			baseComponent.releaseRes();
			baseComponent = null;
			

			if (buduiInfo.getRemainNum() > 0) {
				// 剩余次数大于0
				if (MyData.getInstance().getZzSoldierConfirm() == 1) {
					this.baseComponent = new HintLayer(
							MyString.getInstance().text78,
							MyString.getInstance().bottom_ok);
					this.baseComponent.loadRes();
					HintLayer layer = (HintLayer) this.baseComponent;
					layer.setType((byte) 18);
					short forceId = MyData.getInstance().getForceId();
					short buduiId = buduiSprite[index].getBuduiInfo()
							.getBuduiID();
					Action3002 a3002 = new Action3002(forceId,buduiId,(byte)0);
					layer.setSaveObject(a3002);
				} else {
					newAction3002(MyData.getInstance().getForceId(),
							buduiSprite[index].getBuduiInfo().getBuduiID(),(byte)0);
				}
			} else {
				// 剩余次数不大于0
				// Vip等级以及金币进行判断
				
				if (MyData.getInstance().getMyUser().getVipLv() >= ForceFightVipLv) {
								
					if (MyData.getInstance().getMyUser().getMiqCoin() >= ForceFightPrice) {

						// With no soldiers, a type 18 hint holds the type 10 price hint as its
						// saved object, so the price prompt can follow it.
						if (MyData.getInstance().getSoldierNum() <= 0) {
							this.baseComponent = new HintLayer(
									MyString.getInstance().text78,
									MyString.getInstance().bottom_ok);
							this.baseComponent.loadRes();
							HintLayer hint = (HintLayer)this.baseComponent;
							hint.setType((byte)18);
							
							
							

							String text = Constant.replace(
									MyString.getInstance().prompt_text2, "%%",
									ForceFightPrice+ "");
							HintLayer layer = new HintLayer(text,
									MyString.getInstance().bottom_ok);
							layer.loadRes();
							layer.setType((byte) 10);
							layer.setSaveObject(buduiInfo);
							
							hint.setSaveObject(layer);
							
						} else {
							// 进行提示
							String text = Constant.replace(
									MyString.getInstance().prompt_text2, "%%",
									ForceFightPrice+ "");
							// The type 10 hint shows the price and keeps the unit for the paid
							// attack.
							this.baseComponent = new HintLayer(text,
									MyString.getInstance().bottom_ok);
							this.baseComponent.loadRes();
							HintLayer layer = (HintLayer) this.baseComponent;
							layer.setType((byte) 10);
							layer.setSaveObject(buduiInfo);
						}

					} else {
						// 金币不够
						this.baseComponent = new PromptLayer(
								MyString.getInstance().prompt_text3, (byte) 1);
					}
				} else {
					// vip等级不够
					String text = Constant.replace(
							MyString.getInstance().prompt_text1, "%%",
							ForceFightVipLv+"");

					this.baseComponent = new HintLayer(text, null);
					this.baseComponent.loadRes();
				}
			}
		} else if (code == 4) { // 查看攻略
			this.baseComponent.releaseRes();
			this.baseComponent = null;
			short forceId = MyData.getInstance().getForceId();
			short buduiId = buduiSprite[index].getBuduiInfo().getBuduiID();
			this.baseComponent = new StrategyLayer(forceId, buduiId);
			this.baseComponent.loadRes();

		}
	}

	/**
	 * 查看攻略返回操作
	 * 
	 * @param code
	 */
	private void doStrategyLayer(int code) {
		// The guide ID is read before the layer is released; the 3009 response then opens the
		// attack screen.
		if (code == -103) { // 进行攻打
			StrategyLayer layer = (StrategyLayer) this.baseComponent;
			String guideId = layer.getGuID();
			short forceId = MyData.getInstance().getForceId();
			short buduiId = buduiSprite[index].getBuduiInfo().getBuduiID();
			newAction3009(guideId, forceId, buduiId);
			baseComponent.releaseRes();
			baseComponent = null;
		} else if (code == -102) {
			baseComponent.releaseRes();
			baseComponent = null;
		}
	}

	/**
	 * Closing the reward layer (-102) requests the reward details; the 3020 response then shows
	 * them in a hint.
	 */
	private void doRewardLayer(int code) {
		if (code == -102) {
			// 进行副本奖励信息获取
			short forceId = MyData.getInstance().getForceId();
			newAction3020(forceId);
			this.baseComponent.releaseRes();
			this.baseComponent = null;
		}
	}

	/**
	 * 刷新弹出信息
	 */
	protected void refreshComponet(int code) {
		// Each popup's result code goes to the handler that matches the popup type currently open.
		if (baseComponent instanceof WindowLayer) {
			doWindowLayer(code);
		} else if (baseComponent instanceof StrategyLayer) { // 查看攻略
			doStrategyLayer(code);
		} else if (baseComponent instanceof RewardLayer) { // 通关奖励
			doRewardLayer(code);
		}
	}

	/**
	 * isUpdata rebuilds the guide once and is then cleared.
	 */
	@Override
	protected void refreshItem() {

		// 创建引导
		if (isUpdata) {
			newGuide();
			isUpdata = false;
		}
		// 部队
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].refresh();
					// Only the first clicked sprite is handled in each pass; the break skips the
					// rest.
					if (buduiSprite[i].isClick()) { // 查看对应弹出
						buduiSprite[i].setClick(false);
						index = i;
						BuduiInfo budui = buduiSprite[i].getBuduiInfo();
						if (budui != null) {
							// Units of type 4 never open the WindowLayer. Stat 0 shows their
							// pre-battle text; any other stat opens TeamScreen with the alliance
							// VIP level, price and the header timer, if there is one.
							if ((short) budui.getBuduiType() == (short) 4) {
								// 联盟部队
								if ((short) budui.getBuduiStat() == (short) 0) {
									this.baseComponent = new PromptLayer(budui
											.getPreBeatDesc(), (byte) 1);
								} else {
									budui.setCorpForceVipLv(CorpForceVipLv);
									budui.setCorpForcePrice(CorpForcePrice);
									TimeBottom time = headBg != null ? headBg.getTimeBottom():null;
									setIntentScreen(new TeamScreen(budui, time));
								}
							} else {
								
								// An open right-side panel is moved off-screen before the window
								// appears.
								if(mainbottomR != null && mainbottomR.isOpen()){
									mainbottomR.setMovePosition(gm.getScreenWidth(), false);
								}
								
								BuduiInfo copy = null;
								// The window gets the previous sprite's unit as well; the first
								// sprite passes null.
								if (i > 0) {
									copy = buduiSprite[i - 1].getBuduiInfo();
								}

								this.baseComponent = new WindowLayer(budui,
										copy);
								baseComponent.loadRes();
							}

						}
						break;
					}
				}
			}
		}

		// 底部
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
						// A click on a bottom button closes any open popup, resets the right panel
						// and requests the linked force. The 3001 response then rebuilds the
						// buttons and sprites for that force.
						if (buduiSprite != null && baseComponent != null) {
							baseComponent.releaseRes();
							baseComponent = null;
						}
						restoreBottomR();
						newAction3001(bottomBase[i].getBottomType());
					}
				}
			}
		}
	}

	// ////////////////////////////////////////////////
	// 引导 //
	// ////////////////////////////////////////////////
	/**
	 * 创建引导信息
	 */
	private void newGuide() {
		// The guide step decides what is highlighted. Step 0 points an arrow at the first unit
		// with isBeat 0 and stat 1; steps 1–3 focus sprites 0–2 under a shade; steps 4–9 guide the
		// toolbar; step 100 clears the shade target. Any other value does nothing.
		switch (MyData.getInstance().getMyUser().getNoviceGuideId()) {
		case 0:
			if (buduiSprite != null) {
				for (int i = 0; i < buduiSprite.length; i++) {
					if (buduiSprite[i] != null
							&& buduiSprite[i].getBuduiInfo().getIsBeat() == 0
							&& buduiSprite[i].getBuduiInfo().getBuduiStat() == 1) {
						// 设置引导箭头
						arrow = new Arrow((byte) 2, buduiSprite[i]
								.getX()
								+ buduiSprite[i].getWidth()
								/ 2, buduiSprite[i].getY());
						arrow.loadRes();

						// Scrolls so the unit sits about half a screen below the top, e.g. a
						// sprite at (300,400), 40 wide and 50 tall on a 320-high screen gives the
						// view point (260,190).
						this.setViewPoint(buduiSprite[i].getX()
								- buduiSprite[i].getWidth(), buduiSprite[i]
								.getY()
								- gm.getScreenHeight()
								/ 2
								- buduiSprite[i].getHeight());
						break;
					}
				}
			}
			break;
		case 1:
			if (buduiSprite != null && buduiSprite.length > 0) {
				this.setViewPoint(buduiSprite[0].getX()
						- buduiSprite[0].getWidth(), buduiSprite[0].getY()
						- gm.getScreenHeight() / 2
						- buduiSprite[0].getHeight());

				// 创建遮罩层
				newShadeLayer(buduiSprite[0]);
			}
			break;
		case 2:
			if (buduiSprite != null && buduiSprite.length > 1) {
				this.setViewPoint(buduiSprite[1].getX()
						- buduiSprite[1].getWidth(), buduiSprite[1].getY()
						- gm.getScreenHeight() / 2
						- buduiSprite[1].getHeight());

				// 创建遮罩层
				newShadeLayer(buduiSprite[1]);
			}
			break;
		case 3:
			if (buduiSprite != null && buduiSprite.length > 2) {
				this.setViewPoint(buduiSprite[2].getX()
						- buduiSprite[2].getWidth(), buduiSprite[2].getY()
						- gm.getScreenHeight() / 2
						- buduiSprite[2].getHeight());

				// 创建遮罩层
				newShadeLayer(buduiSprite[2]);
			}
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			newGuideToolbar();
			break;
		case 100:
			newShadeLayer(null);
			setBaseScreen(this);
			break;
		}
	}

	public SpriteBuild[] getBuduiSprite() {
		return buduiSprite;
	}

	/**
	 * Every sprite and bottom button is released and its slot set to null before the arrays are
	 * dropped.
	 */
	public void releaseRes() {
		this.hr = null;
		super.releaseRes();
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].releaseRes();
					buduiSprite[i] = null;
				}
			}
			buduiSprite = null;
		}

		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].releaseRes();
					bottomBase[i] = null;
				}
			}
			bottomBase = null;
		}
	}
}
