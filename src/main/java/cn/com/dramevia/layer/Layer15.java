/*
 * Shows a paged list of the player's equipment, with a progress bar, a cooldown timer and a gold
 * count, and drives the screen through server actions. loadRes loads images, builds the bottom bar
 * and queues an Action1012 request. refresh then polls doAction each frame and passes each answer
 * to the matching doAction method, which updates equipInfo, coldInfo, mpValue and the prompt
 * layers. While a detail layer (Component) or a confirm dialog (hintLayer) is open, refresh sends
 * input to it and turns its button results into Action1013, Action1017, Action1064 or Action1008
 * requests. drawScreen paints everything back to front, and releaseRes drops the state.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1008;
import cn.com.telrador.Action1012;
import cn.com.telrador.Action1013;
import cn.com.telrador.Action1017;
import cn.com.telrador.Action1064;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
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

public class Layer15 extends ShowBase {
	// 操作
	private byte opType;
	final private byte  OP_BAND = 3, OP_JIE = 4, OP_QUXIAO = 5;
	/**
	 * Full list from the last Action1012, indexed by componentIndex across all pages. images,
	 * names, colorValue and heroName hold only the current page and are indexed by componentIndex
	 * % pageSize.
	 */
	private EquipInfo[] equipInfo;
	// 每页的武将名字
	private String[] heroName;
	// 冷却时间
	private ColdInfo coldInfo;
	private Image goldImg;
	/**
	 * Strip of eight frames; qhImgW is one frame, and only the first frame is drawn.
	 */
	private Image qhImg;
	// 冷却时间的y坐标
	private int coldTimeY;
	// 金币图片坐标
	private int goldImgX;
	private int qhImgX;
	// 提示图片单帧宽度
	private int qhImgW;
	// 进度条y坐标
	private int progressY;
	// 进度条的图片
	private Image progress_1;
	private Image progress_2;
	// 显示hint提示
	private PromptLayer promptLayer;
	// 等待网络数据
	private PromptLayer loadIng;
	/**
	 * Confirm dialog; its type (8, 11, 27, 28 or 29) tells refresh which request to send when the
	 * left key is pressed.
	 */
	private HintLayer hintLayer;
	// 冷却时间显示
	private TimeBottom timeBottom;
	/**
	 * Gold as last read from the user record or reported by Action1013; feeds goldImageNum.
	 */
	private int ChangeGold;
	private int strX;
	// 进度条上进度百分比
	private String winDes;
	// 百分比解释文字
	private String mpDes;
	// 进度条百分比
	private short mpValue;
	// 补满进度所需vip等级
	short FullMagicVipLv;
	/**
	 * FullMagicVipLv and this price come from Action1012 and are checked in refresh before the
	 * fill-up confirm is offered.
	 */
	int FullMagicPrice;
	// 没有装备时的提示文字
	private Vector noequipstr;
	// 金币数字显示
	ImageNum goldImageNum;
	HandleRmsData hr = HandleRmsData.getInstance();
	// 倒计时时钟
	Clock clock;

	/**
	 * Takes the shared Clock instance, which keeps the per-equipment countdowns keyed by name plus
	 * storage id.
	 */
	public Layer15(int x, int y, int width, int height, int leftX, int topY,
			int rightX, int bottomY, int type, int LayerID) {
		super(x, y, width, height, leftX, topY, rightX, bottomY, type, LayerID);
		clock = Clock.getInstance();
	}

	/**
	 * 生成进度条的说明文字和百分比文字
	 * 
	 * @param prepayType
	 *            类型，决定说明文字
	 */
	private void createMPHint(byte prepayType) {
		// Builds mpDes by putting one of two type texts into the "%%" of a template, cut to the
		// width between the strX margins, and builds winDes from mpValue.
		StringBuffer sb = new StringBuffer();
		final String type;
		// A value of 1 picks text24; any other value, including the 0 used by doAction1064, picks
		// text25.
		if (prepayType == 1) {
			type = MyString.getInstance().name_layerText24;
		} else {
			type = MyString.getInstance().name_layerText25;
		}
		// 设置进度条解释详细信息
		sb.append(Constant.replace(MyString.getInstance().name_layerText26,
				"%%", type));
		mpDes = sb.toString();
		// 长度有限制
		int allWatch = getScreenWidth() - strX * 2;
		// 按宽度截断
		mpDes = Tools.checkShowString(mpDes, allWatch, gm.getGameFont());
		// 进度条上的百分比文字
		winDes = MyString.getInstance().name_layerText27 + (int) mpValue + "%";
	}

	/**
	 * 生成装备详细信息的文字列表
	 * @param m   装备数据
	 * @param s   对应的商店信息
	 * @return   详细信息 
	 */
	private String[] createShow(EquipInfo m, ShopInfo s) {
		// Lines are collected in a Vector and then copied into a String array for BuyOrSaleLayer.
		Vector v = new Vector();
		// heroName holds only the current page, so the slot is componentIndex % pageSize; with
		// pageSize 4 and componentIndex 6 that is slot 2. The hero line is left out when the slot
		// is null.
		if (heroName[componentIndex % pageSize] != null) {
			v.addElement(MyString.getInstance().name_layerText28
					+ heroName[componentIndex % pageSize]);
		}
		// 查找装备模板信息以得到需要的等级
		EquipInfo equipInfo1 = s == null ? null : hr.sreachEquipInfoToEquipId(s.getItemId());
		if (equipInfo1 != null) {
			v.addElement(MyString.getInstance().name_layerText29
					+ equipInfo1.getEquipMustLv()
					+ MyString.getInstance().name_layerText30);
		}
		// Falls back to name_nil when no level entry matches.
		LevelInfo levelInfo = hr.creachLevelInfoToLevel(m.getEquipLv());
		String levelName = MyString.getInstance().name_nil;
		if (levelInfo != null) {
			levelName = levelInfo.getLvName();
		}
		v.addElement(MyString.getInstance().name_equipText5 + levelName);
		v.addElement(MyString.getInstance().name_equipText6
				+ m.getMainAttrDesc());
		String sub = m.getSubAttrDesc();
		// An empty secondary attribute adds no line.
		if (!sub.equals("")) {
			v.addElement(MyString.getInstance().name_equipText7 + sub);
		}
		// Blank spacer line between the current stats and the upgrade cost and next-level values.
		v.addElement(" ");
		v.addElement(MyString.getInstance().name_layerText31
				+ m.getUpgardeCostGold());
		v.addElement(MyString.getInstance().name_layerText8
				+ m.getNextMainAttr());
		v.addElement(MyString.getInstance().name_layerText8
				+ m.getNextSubAttr());
		v.addElement(s != null ? s.getItemName() : MyString.getInstance().name_nil);
		String[] str = new String[v.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = v.elementAt(i).toString();
		}
		return str;
	}

	/**
	 * 处理1008返回的装备状态操作结果
	 */
	private void doAction1008(BaseAction action) {
		Action1008 ac = (Action1008) action;
		// The server message is shown and the equipment state is updated whatever the result. The
		// remaining time is refreshed only when state is 0.
		promptLayer = new PromptLayer(ac.getMessage(), (byte) 1);
		byte state = ac.getStat();
		equipInfo[componentIndex].setEquipStat(ac.getEquipStat());
		if (state == 0) {
			// 更新剩余时间
			switch (opType) {
			case OP_BAND:
			case OP_JIE:
			case OP_QUXIAO:
				// After a successful operation the new remaining time is stored and every clock is
				// registered again, so drawTime counts down from the server value.
				equipInfo[componentIndex].setRemainTime(ac.getRemainTime());
				newClock();
				break;
			}
		}
	}

	/**
	 * 获得数据
	 * 
	 */
	private int doAction1012(BaseAction action) {
		// Clearing loadIng removes the waiting overlay that drawScreen paints last.
		loadIng = null;
		Action1012 ac2 = (Action1012) action;
		FullMagicVipLv = ac2.getFullMagicVipLv();
		FullMagicPrice = ac2.getFullMagicPrice();
		// 进度条百分比
		mpValue = ac2.getMagicValue();
		createMPHint(ac2.getIsRice());
		// 冷却信息
		coldInfo = ac2.getColdInfo();
		// 装备信息
		equipInfo = ac2.getEquipInfo();
		// An empty or missing list builds wrapped help text, which drawScreen draws under the
		// progress bar.
		if (equipInfo == null || (equipInfo != null && equipInfo.length <= 0)) {
			String str = Constant.replace(
					MyString.getInstance().name_equipText24, "%%",
					MyString.getInstance().bottom_equip);
			noequipstr = Tools.paiHang(str,
					gm.getScreenWidth() - Position.leftWidth * 2, gm
							.getGameFont());
		}
		// These three steps must run after equipInfo and coldInfo are set, because each one reads
		// them.
		newClock();
		// 读取商品数组的数据
		loadGoods();
		// 加载计时器的状态
		loadColdInfo();
		// 新手引导
		if (MyData.getInstance().getMyUser().getNoviceGuideId() == 4) {
			// Returned out of refresh when the novice guide is at step 4; otherwise -1.
			return 4;
		}
		return -1;
	}

	/**
	 * 处理1013返回的强化结果
	 */
	private int doAction1013(BaseAction action) {
		// The MP texts are rebuilt with the current mpValue whatever the result; gold and cooldown
		// are refreshed on both branches.
		Action1013 ac2 = (Action1013) action;
		byte eStat = ac2.getEStat();
		createMPHint(ac2.getIsRice());
		promptLayer = new PromptLayer(ac2.getEMessage(), (byte) 1);
		// On success the current entry is replaced with the upgraded item from the server.
		if (eStat == 0) {
			EquipInfo equipInfo1 = ac2.getEquipInfo();
			// 更新当前装备
			equipInfo[componentIndex] = equipInfo1;
			// 更新全局变量
			coldInfo = ac2.getColdInfo();
			loadColdInfo();
			// 获得后台的金币数目
			ChangeGold = ac2.getCurGoldValue();
			// 更新本地金币数目
			MyData.getInstance().getMyUser().setGoldCoin(ChangeGold);
			// 更新显示的金币数目
			goldImageNum.setNum(ChangeGold);
			// 为了新手引导，设置按钮强制显示
			if (MyData.getInstance().getMyUser().getNoviceGuideId() == 4
					&& Component != null) {
				((BuyOrSaleLayer) Component).reveresBottombar(true);
				// During guide step 4 the open detail layer's bottom bar is reversed, and 4 is
				// returned instead of -1.
				return 4;
			}
		} else {
			// 获得后台的金币数目
			ChangeGold = ac2.getCurGoldValue();
			// 更新本地金币数目
			MyData.getInstance().getMyUser().setGoldCoin(ChangeGold);
			// 更新显示的金币数目
			goldImageNum.setNum(ChangeGold);
			coldInfo = ac2.getColdInfo();
			loadColdInfo();

		}
		return -1;
	}

	/**
	 * 处理立即冷却
	 */
	private void doAction1017(BaseAction action) {
		// optype 1 answers a cost query (sent when the timer is tapped); optype 2 is the result of
		// actually clearing the cooldown.
		Action1017 ac = (Action1017) action;
		byte optype = ac.getOptype();
		coldInfo = ac.getColdInfo();
		if (optype == 1) {// 显示清除冷却的花费
			if (coldInfo != null) {
				byte type = coldInfo.getColdTimeType();
				String str1 = "";
				// Cooldown types 1 to 7 each pick a label; any other type leaves an empty label.
				if (type == 1) {
					str1 = MyString.getInstance().bottom_levy;
				} else if (type == 2) {
					str1 = MyString.getInstance().text16;
				} else if (type == 3) {
					str1 = MyString.getInstance().text17;
				} else if (type == 4) {
					str1 = MyString.getInstance().text18;
				} else if (type == 5) {
					str1 = MyString.getInstance().text19;
				} else if (type == 6) {
					str1 = MyString.getInstance().text20;
				} else if (type == 7) {
					str1 = MyString.getInstance().text21;
				}
				final Vector v = new Vector();
				v.addElement("" + coldInfo.getClearColdPrice());
				v.addElement(str1);
				// 拿到花费
				String str = Constant.replace(MyString.getInstance().prompt_spend, "%%", v);
				// With a detail layer open, the confirm goes to hintLayer with type 8, so its left
				// key sends 1017 type 2. With nothing open, the dialog itself becomes Component
				// and is handled by refresh's HintLayer branch.
				if (Component != null) {
					if (Component instanceof BuyOrSaleLayer) {
						hintLayer = new HintLayer(str,
								MyString.getInstance().bottom_ok);
						hintLayer.loadRes();
						hintLayer.setType((byte) 8);
					}
				} else {
					Component = new HintLayer(str, MyString.getInstance().bottom_ok);
					Component.loadRes();
				}
			}

		} else if (optype == 2) {
			promptLayer = new PromptLayer(ac.getEMessage(), (byte) 1);
			// On success the timer is set to 0, so the next refresh releases it, and the detail
			// layer's bottom bar is switched back.
			if (ac.getEStat() == 0) {
				if (timeBottom != null) {
					timeBottom.setTime(0);
				}
				if (Component != null) {
					((BuyOrSaleLayer) Component).reveresBottombar(false);
				}
			}
		}
	}

	/**
	 * 处理补满进度的结果
	 */
	private void doAction1064(BaseAction action) {
		Action1064 ac4 = (Action1064) action;
		if (ac4.getEstat() == 0) {
			// A successful fill sets the bar to 100 percent and rebuilds the texts with type 0.
			mpValue = 100;
			createMPHint((byte) 0);
		} else {
			String message = ac4.getMessage();
			promptLayer = new PromptLayer(message, (byte) 1);
		}
	}

	/**
	 * 显示装备状态为2时的剩余时间
	 * 
	 * @param g
	 */
	private void drawTime(Graphics g) {
		// Draws only while a detail layer is open and the current item has state 2. The text sits
		// one font line below the image and the detail text lines, plus 5 px.
		if (Component instanceof BuyOrSaleLayer) {
			BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer) Component;
			if (equipInfo[componentIndex].getEquipStat() == 2) {
				int imgLeftX = buyOrSaleLayer.getImgLeftX();
				int imgBottomY = buyOrSaleLayer.getImgTopY()
						+ buyOrSaleLayer.getImgHeight();
				int progressY = imgBottomY
						+ buyOrSaleLayer.getStrLeng() * gm.getFontHeight() + 5;
				int remainTime = 0;
				if (clock != null) {
					// Uses the same key, name plus storage id, that newClock registers.
					remainTime = clock.get(equipInfo[componentIndex]
							.getEquipName()
							+ equipInfo[componentIndex].getStorageId());
					g.drawString(MyString.getInstance().text141
							+ MyString.getInstance().punctuation2
							+ DealTime.DealComposeTime(remainTime), imgLeftX,
							progressY + gm.getFontHeight(), Graphics.TOP
									| Graphics.LEFT);
				}
			}
		}
	}

	/**
	 * 计算进度条裁剪宽度
	 */
	private short getClipW() {
		// Reduces to width * mpValue / 100 in integer maths; a 200 px bar at 45 percent clips to
		// 90 px.
		int a = 100;
		return (short) ((a * progress_2.getWidth() / 100) * mpValue / 100);
	}

	/**
	 * 加载计时器的状态
	 */
	private void loadColdInfo() {
		// A timer is created only while cooldown seconds remain, placed just right of the first
		// qhImg frame.
		if (coldInfo != null && coldInfo.getColdRemainSec() > 0) {
			timeBottom = new TimeBottom(coldInfo, qhImgX + qhImgW, coldTimeY);
			timeBottom.loadRes();
		}
	}

	/**
	 * 加载当前页装备的图片、名字和颜色
	 */
	private void loadGoods() {
		if (equipInfo != null) {
			int length = equipInfo.length;
			if (length > 0) {
				// 算出页面单位显示的个数
				addItmeRect(length);
				// Per-page arrays are allocated again on every page change, so slots past the end
				// of the list stay null.
				images = new Image[pageSize];
				names = new String[pageSize];
				colorValue = new int[pageSize];
				heroName = new String[pageSize];
				// Covers indexes from page * pageSize up to the end of the page or list. With
				// pageSize 4, componentIndex 9 and length 10, the page is 2, i runs 8 and 9, and
				// the slots are 0 and 1.
				int index = componentIndex / pageSize;
				for (int i = index * pageSize; i < length
						&& i < (index + 1) * pageSize; i++) {
					int k = i % pageSize;
					// 第一步查找对应武将
					HeroInfo heroInfo = hr
							.sreachHeroInfoToGeneralId(equipInfo[i]
									.getEquipGeneralID());
					// A missing hero leaves the slot null, and createShow then leaves out the hero
					// line.
					if (heroInfo != null) {
						// 拿到武将名字
						heroName[k] = heroInfo.getGeneralName();
						heroName[k] = Tools.checkShowString(heroName[k], imgW,
								gm.getGameFont());
					}
					// 第二步通过EquipInfo拿到shopId，对应Shop仓库
					ShopInfo shopInfo = hr.sreachShopInfoToShopId(equipInfo[i]
							.getShopId());
					if (shopInfo != null) {
						// The icon file name comes from the shop entry's headId.
						images[k] = CreateImage.newImage("/" + shopInfo.getHeadId() + ".png");
						names[k] = shopInfo.getItemName();
						names[k] = Tools.checkShowString(names[k], imgW,
								gm.getGameFont());
						// 拿到装备模板
						EquipInfo equipInfo1 = hr
								.sreachEquipInfoToEquipId(shopInfo.getItemId());
						if (equipInfo1 != null) {
							// 通过颜色ID拿到colorinfo
							ColorInfo colorInfo = hr
									.sreachColorInfoToColorId(equipInfo1
											.getNameColorId());
							if (colorInfo != null) {
								// 拿到颜色
								colorValue[k] = colorInfo.getColorValue();
							}
						}
					}
				}
				// The shared alpha strip is sized from the first slot's image width and one font
				// height.
				if (images != null && images.length > 0 && images[0] != null) {
					alphaImage = ImageUtil.createAlphaImage(
							0, images[0].getWidth(),
							gm.getFontHeight(), 125);
				}
			}
		}
	}

	/**
	 * 发送1008装备操作请求
	 */
	private void newAction1008() {
		// Sends opType and the current item's storage id; nothing is sent without a list or item.
		if (equipInfo != null && equipInfo[componentIndex] != null) {
			addAction(new Action1008(opType, equipInfo[componentIndex]
					.getStorageId(), 1));
		}
	}

	/**
	 * 请求装备列表数据
	 */
	private void newAction1012() {
		// The waiting overlay stays until doAction1012 clears it.
		loadIng = new PromptLayer();
		addAction(new Action1012());
	}

	/**
	 * 处理立即冷却里面的1017数据 请求
	 * @param m  发送请求类型
	 */
	private void newAction1017(byte m) {
		// coldInfo must be non-null here; it supplies the cooldown type and list id.
		addAction(new Action1017(m, coldInfo.getColdTimeType(), coldInfo
				.getColdListId()));
	}

	/**
	 * 根据商品数组添加新的时钟
	 */
	private void newClock() {
		// Registers a countdown for each item with positive remaining time. It is called after a
		// list load and after each successful 1008.
		if (equipInfo != null) {
			for (int i = 0; i < equipInfo.length; i++) {
				if (equipInfo[i] != null && equipInfo[i].getRemainTime() > 0) {
					// 添加clock
					clock.add(equipInfo[i].getEquipName()
							+ equipInfo[i].getStorageId(), equipInfo[i]
							.getRemainTime());
				}
			}
		}
	}

	/**
	 * 绘制界面
	 */
	public void drawScreen(Graphics g) {
		// Draw order sets the layering: list, bottom bars, detail layer, timer, bar texts, dialog,
		// prompt, gold, and the waiting overlay on top.
		super.drawScreen(g);
		// Only the current page is drawn; heroName is indexed by page slot.
		if (equipInfo != null && equipInfo.length > 0 && images != null) {
			// 拿到当前页面数目
			int pageIndex = componentIndex / pageSize;
			// 画出当前页的装备
			for (int i = pageIndex * pageSize; i < equipInfo.length
					&& i < (pageIndex + 1) * pageSize; i++) {
				// 通过公共方法,画出一个完整页面单位
				drawCommon(g, heroName[i % pageSize], i, pageIndex);
			}
		}
		// Help text lines start one font line below the bar and are centred.
		if (noequipstr != null) {
			// 画出空的解释文字
			for (int i = 0; i < noequipstr.size(); i++) {
				g.drawString(noequipstr.elementAt(i).toString(), gm
						.getScreenWidth() / 2, progressY + progress_1.getHeight() + (i+1)*gm.getFontHeight(), Graphics.TOP | Graphics.HCENTER);
			}
		}
		drawBottomBar(g);
		drawBottomBarLayer(g);
		if (Component != null) {
			Component.drawScreen(g);
			drawTime(g);
		}
		if (timeBottom != null) {
			g.setColor(0);
			// Clips qhImg to its first frame at the timer position.
			CreateImage.drawClip(g, qhImg, qhImgX, coldTimeY, qhImgW,
					qhImg.getHeight(), qhImgX - qhImgW * 6, coldTimeY,
					getScreenWidth(), getScreenHeight());
			timeBottom.drawScreen(g);
		}
		// 显示图片黑色百分比文字
		if (mpDes != null) {
			g.setColor(0);
			g.drawString(mpDes, strX, progressY - gm.getFontHeight(),
					Graphics.TOP | Graphics.LEFT);
		}
		// 画出进度条进度
		if (progress_1 != null && progress_2 != null) {
			g.drawImage(progress_1, getScreenWidth() >> 1, progressY,
					Graphics.TOP | Graphics.HCENTER);
			// Subtraction binds tighter than >>, so the left edge is (screen width - bar width) /
			// 2; 240 and 200 give 20. The clip width from getClipW shows the percentage.
			CreateImage.drawClip(g, progress_2, getScreenWidth()
					- progress_2.getWidth() >> 1, progressY, getClipW(),
					progress_2.getHeight(), getScreenWidth()
							- progress_2.getWidth() >> 1, progressY,
					getScreenWidth(), getScreenHeight());
			if (winDes != null) {
				// Centres the text vertically on the bar: (bar height - font height) / 2.
				g.drawString(winDes, strX,
						progressY + (progress_1.getHeight() - gm.getFontHeight() >> 1),
						Graphics.TOP | Graphics.LEFT);
			}
		}
		// 画出确认框
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		// 提示信息
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		// 展示金币
		if (goldImageNum != null) {
			goldImageNum.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}

	}

	/**
	 * 获得progressY
	 */
	public int getProgressY() {
		return progressY;
	}

	/**
	 * 获得进度条
	 */
	public Image getProgress_1() {
		return progress_1;
	}

	/**
	 * 加载资源并请求数据
	 */
	public void loadRes() {
		// Images load only when null, so a second loadRes reuses them; the positions are
		// recomputed each time.
		super.loadRes();
		if (goldImg == null) {
			goldImg = CreateImage.newImage("/moneymark.png");
		}
		if (qhImg == null) {
			qhImg = CreateImage.newImage("/hintmark.png");
			// 求出单帧宽度
			qhImgW = qhImg.getWidth() / 8;
		}
		// 金币图片x坐标
		goldImgX = Position.leftWidth + 20;
		// Places the hint icon on the right, leaving room for about five characters of timer text.
		qhImgX = getScreenWidth() - goldImgX - (gm.getCharWidth() * 5)
				- qhImgW;
		// 获得此刻拥有的金币
		ChangeGold = MyData.getInstance().getMyUser().getGoldCoin();
		// 获得屏幕起点
		strX = startX;
		if (progress_1 == null) {
			// 加载素材
			progress_1 = CreateImage.newImage("/progress_1.png");
			// 冷却时间y坐标
			coldTimeY = Position.upHeight
					- Constant.getWidth(getScreenWidth(), 25);
		}
		// 金币数字
		goldImageNum = new ImageNum(0, ChangeGold, 0, x, coldTimeY);
		// The bar sits 10 px below the hint image under the top area.
		progressY = Position.upHeight + qhImg.getHeight() + 10;
		if (progress_2 == null) {
			// 从库里载入素材
			progress_2 = CreateImage.newImage("/progress_2.png");
		}
		if (bottomBar == null) {
			bottomBar = new BottomBar(MyString.getInstance().bottom_upgrade,
					MyString.getInstance().bottom7,
					MyString.getInstance().bottom_back);
		}
		if (bbl == null) {
			bbl = new BottomBarLayer(8, bottomBar.getStartY(),
					getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		}
		// Ends by requesting the list; drawing shows loadIng until the answer arrives.
		newAction1012();
	}

	/**
	 * 请求翻炼
	 */
	public void newAction1013() {
		// Sends the current item's storage id together with the current bar percentage.
		addAction(new Action1013(equipInfo[componentIndex].getStorageId(),
				mpValue));
	}

	/**
	 * 新建装备详情框
	 */
	public void newBuyOrSaleLayer() {
		// Builds the detail layer for the selected item from its shop entry and its page-slot
		// image.
		if (equipInfo[componentIndex] != null) {
			// 在商家表中查找所对应的商品
			ShopInfo shopInfo = hr.sreachShopInfoToShopId(equipInfo[componentIndex]
					.getShopId());
			// 新建装备详情框
			Component = new BuyOrSaleLayer(createShow(equipInfo[componentIndex],
					shopInfo), (byte) 13, images[componentIndex
					% pageSize]);
			BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer) Component;
			// Each state branch below sets a three-button bar again; the state selects the label
			// of the extra button.
			buyOrSaleLayer.loadBottomBar(
					MyString.getInstance().bottom_upgrade,
					MyString.getInstance().bottom_back);
			// State 1 labels it text141, state 2 text142, and any other state text140.
			if (equipInfo[componentIndex].getEquipStat() == 1) {
				buyOrSaleLayer.loadBottomBar(
						MyString.getInstance().bottom_equip,
						MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
				Image comIm = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bottomBase = new BottomBase(comIm, MyString
						.getInstance().text141, getScreenWidth()
						- comIm.getWidth() - Position.leftWidth * 2,
						buyOrSaleLayer.getImgTopY() + gm.getFontHeight() * 2
								+ 5, 3);
				bottomBase.setIsBottom(true);
				buyOrSaleLayer.setBottomBase(bottomBase);
			} else if (equipInfo[componentIndex].getEquipStat() == 2) {
				buyOrSaleLayer.loadBottomBar(
						MyString.getInstance().bottom_equip,
						MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
				Image comIm = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bottomBase = new BottomBase(comIm, MyString
						.getInstance().text142, getScreenWidth()
						- comIm.getWidth() - Position.leftWidth * 2,
						buyOrSaleLayer.getImgTopY() + gm.getFontHeight() * 2
								+ 5, 3);
				bottomBase.setIsBottom(true);
				buyOrSaleLayer.setBottomBase(bottomBase);
			} else {
				buyOrSaleLayer.loadBottomBar(
						MyString.getInstance().bottom_equip,
						MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
				Image comIm = CreateImage.newImage("/menu_3001_6.png");
				BottomBase bottomBase = new BottomBase(comIm, MyString
						.getInstance().text140, getScreenWidth()
						- comIm.getWidth() - Position.leftWidth * 2,
						buyOrSaleLayer.getImgTopY() + gm.getFontHeight() * 2
								+ 5, 3);
				bottomBase.setIsBottom(true);
				buyOrSaleLayer.setBottomBase(bottomBase);
			}
			if (colorValue != null) {
				buyOrSaleLayer.setColor(colorValue[componentIndex % pageSize]);
			}
			// While a limited cooldown is running, the bottom bar is reversed.
			if (timeBottom != null && coldInfo != null
					&& coldInfo.getIsLimit() == 1) {
				buyOrSaleLayer.reveresBottombar(true);
			}
		}
	}

	/**
	 * 处理触屏按下
	 */
	public int pointerPressed(int x, int y) {
		// An open dialog takes all presses; otherwise the detail layer or the list gets them, and
		// the timer also gets each press. Always returns -1.
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else {
			if (Component != null) {
				Component.pointerPressed(x, y);
			} else {
				super.pointerPressed(x, y);
			}
			if (timeBottom != null) {
				timeBottom.pointerPressed(x, y);
			}
		}
		return -1;
	}

	/**
	 * 处理触屏抬起
	 */
	public int pointerReleased(int x, int y) {
		// A showing prompt takes the release first, then the dialog, then the layer or the list
		// together with the timer.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else {
			if (Component != null) {
				Component.pointerReleased(x, y);
			} else {
				super.pointerReleased(x, y);
			}
			if (timeBottom != null) {
				timeBottom.pointerReleased(x, y);
			}
		}
		return -1;
	}

	/**
	 * Runs once per frame. A showing prompt blocks everything else until it ends; otherwise the
	 * timer, the network result, the dialog, the detail layer or the list is handled, in that
	 * order.
	 */
	public int refresh() {
		// 提示信息显示中
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (loadIng != null) {
				// Called for its effect on the waiting overlay; the result is not used.
				loadIng.isShowOver();
			}
			if (timeBottom != null) {
				timeBottom.refresh();
				// A tap on the timer image or text asks the server for the clear cost with 1017
				// type 1.
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					if (coldInfo != null) {
						newAction1017((byte) 1);
					}
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
				}
				if (timeBottom.getTime() == 0) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}
			// 响应网络数据
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action1012) {
						// Only the Action1012 result returns a code to the caller.
						return doAction1012(action);
					} else if (action instanceof Action1013) {
						doAction1013(action);
					} else if (action instanceof Action1017) {
						doAction1017(action);
					} else if (action instanceof Action1064) {
						doAction1064(action);
					} else if (action instanceof Action1008) {
						doAction1008(action);
						// The detail layer is rebuilt so that its buttons match the new equipment
						// state.
						newBuyOrSaleLayer();
						if (Component != null) {
							BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer) Component;
							if (MyData.getInstance().getMyUser()
									.getNoviceGuideId() == 4) {
								buyOrSaleLayer.reveresBottombar(true);
							}
						}

					}
				} else {
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}
			}
			if (hintLayer != null) {
				hintLayer.refresh();
				// Right cancels. Left runs the action for the dialog type: 11 fills the bar, 8
				// clears the cooldown, and 27 to 29 send 1008 with the matching op.
				if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyLeft()) {
					hintLayer.setKeyLeft(false);
					if (hintLayer.getType() == 11) {
						addAction(new Action1064(mpValue));
					} else if (hintLayer.getType() == 8) {
						newAction1017((byte) 2);
					}
					switch (hintLayer.getType()) {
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
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyFire()) {
					hintLayer.setKeyFire(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}
			} else if (Component != null) {
				// A HintLayer component comes from a 1017 cost answer while no detail layer was
				// open; left confirms the clear.
				if (Component instanceof HintLayer) {
					HintLayer hintlayer = (HintLayer) Component;
					if (hintlayer != null) {
						hintlayer.refresh();
						if (hintlayer.isKeyRight()) {
							hintlayer.setKeyRight(false);
							Component.releaseRes();
							Component = null;
						} else if (hintlayer.isKeyLeft()) {
							newAction1017((byte) 2);
							hintlayer.setKeyLeft(false);
							Component.releaseRes();
							Component = null;
						}
					}
				} else if (Component instanceof BuyOrSaleLayer) {
					BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer) Component;
					if (buyOrSaleLayer != null) {
						int state = buyOrSaleLayer.refresh();
						// 确认升级
						if (state == -103) {
							newAction1013();
							Component.releaseRes();
							Component = null;
						} else if (state == -102) {
							if (MyData.getInstance().getMyUser()
									.getNoviceGuideId() == 4) {
								return -102;
							}
							Component.releaseRes();
							Component = null;
						} else if (state == -1007) {
							// State 1 gets type 28, state 2 type 29, and any other state type 27.
							if (equipInfo[componentIndex].getEquipStat() == 1) {
								hintLayer = new HintLayer(
										MyString.getInstance().text144,
										MyString.getInstance().bottom_ok);
								hintLayer
										.setType((byte) 28);
								hintLayer.loadRes();
							} else if (equipInfo[componentIndex].getEquipStat() == 2) {
								hintLayer = new HintLayer(
										MyString.getInstance().text145,
										MyString.getInstance().bottom_ok);
								hintLayer.setType((byte) 29);
								hintLayer.loadRes();
							} else {
								hintLayer = new HintLayer(
										MyString.getInstance().text143,
										MyString.getInstance().bottom_ok);
								hintLayer.setType((byte) 27);
								hintLayer.loadRes();
							}
						}
					}
				}
			} 
			// 装备列表
			else {
				if (equipInfo != null && equipInfo.length > 0) {
					// Moves the selection; pIsChange means the page changed, so the page arrays
					// are rebuilt.
					keyRefresh(equipInfo.length);
					if (pIsChange) {
						loadGoods();
						pIsChange = false;
					} else if (bottomBar != null) {
						if (bottomBar.isKeyFire()) {
							bottomBar.setKeyFire(false);
							// Fire offers the bar fill-up: a full bar only gets a prompt, and
							// otherwise the VIP level and coins are checked before the type-11
							// confirm.
							if (mpValue == 100) {
								promptLayer = new PromptLayer(
										MyString.getInstance().prompt_text6,
										(byte) 1);
							} else {
								// vip
								if (MyData.getInstance().getMyUser().getVipLv() >= this.FullMagicVipLv) {
									if (MyData.getInstance().getMyUser()
											.getMiqCoin() >= FullMagicPrice) {
										String str = Constant.replace(
												MyString.getInstance().prompt_text5,
												"%%", "" + FullMagicPrice);
										hintLayer = new HintLayer(str,
												MyString.getInstance().bottom_ok);
										hintLayer.loadRes();
										hintLayer
												.setType((byte) 11);
									} else {
										promptLayer = new PromptLayer(
												MyString.getInstance().prompt_text3,
												(byte) 1);
									}
								} else {
									String str = Constant.replace(
											MyString.getInstance().prompt_text4,
											"%%", "" + FullMagicVipLv);
									// When the VIP level is too low, the dialog has no second text
									// and no type, so its left key sends nothing.
									hintLayer = new HintLayer(str, null);
									hintLayer.loadRes();
								}
							}
						} else if (bottomBar.isKeyRight()) {
							bottomBar.setKeyRight(false);
							return -102;
						} else if (bottomBar.isKeyLeft()
								|| key.keyFireShort == 1) {
							bottomBar.setKeyLeft(false);
							newBuyOrSaleLayer();
						}
					}
				}
				// Checked again outside the list branch, so back also works when the list is
				// empty.
				if (bottomBar != null) {
					if (bottomBar.isKeyRight()) {
						bottomBar.setKeyRight(false);
						return -102;
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		// Drops data, images and layers; the timer, Component and hintLayer are released before
		// being cleared.
		mpDes = null;
		winDes = null;
		equipInfo = null;
		coldInfo = null;
		noequipstr = null;
		progress_1 = null;
		progress_2 = null;
		promptLayer = null;
		loadIng = null;
		heroName = null;
		hr = null;
		if (timeBottom != null) {
			timeBottom.releaseRes();
			timeBottom = null;
		}
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

}
