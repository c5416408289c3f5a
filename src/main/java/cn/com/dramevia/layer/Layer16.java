/*
 * Shows a paged grid of traders in two categories, lets the player buy or unlock them, and shows a
 * cooldown timer that can be cleared for a price. loadRes queues the first Action5002 request.
 * refresh pulls server replies through doAction and passes each, by its class, to a doActionXXXX
 * handler; those handlers adjust the local gold and coin counters and call update, which rebuilds
 * the category data and then newImage. Input and drawing share one priority order: the hint
 * dialog, then the prompt, then the overlay Component, then the grid, tab and timer.
 * componentIndex, typeIndex and coldInfo are shared by every step.
 */
package cn.com.dramevia.layer;

import cn.com.telrador.Action1008;
import cn.com.telrador.Action1017;
import cn.com.telrador.Action5002;
import cn.com.telrador.Action5003;
import cn.com.telrador.Action5004;
import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.AppointShopInfo;
import cn.com.jalnenex.AppointTypeInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.AppointShopLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.telrovik.HandleRmsData;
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

/**
 * Description: 美恰说
 */
public class Layer16 extends ShowBase {

	// 花花币
	int ChangeCoin;
	// 金币
	int ChangeGold;
	// 美恰说
	Vector message;

	/**
	 * Shows ChangeCoin a quarter screen width to the right of x; it is refreshed after a
	 * successful Action5004 reply.
	 */
	ImageNum CoinImageNum;

	/**
	 * Confirmation dialog; its type (8 or 17) decides in refresh which request a left-key confirm
	 * sends.
	 */
	HintLayer hintLayer;// 提示框

	/**
	 * Built by updateTime while coldInfo has seconds remaining, and dropped when the count reaches
	 * zero.
	 */
	private TimeBottom timeBottom;// 冷却时间

	ImageNum goldImageNum;

	/**
	 * Latest cooldown from 5002, 5003 or 1017 replies; its time type and list id are sent back in
	 * each Action1017 request.
	 */
	private ColdInfo coldInfo;// 冷却信息

	/**
	 * The leftmost sixth of moneymark.png, cut in loadRes and passed to drawGrid for every cell.
	 */
	Image goldImg;// 钱币的小图标
	/**
	 * Price text per trader index, set only for unlocked, revealed traders; the other entries stay
	 * null.
	 */
	String[] goldNum;

	Image timeImg;
	/**
	 * One eighth of the hintmark.png width, used as the width of a single icon frame.
	 */
	int timeImgW;
	/**
	 * X of the timer icon, chosen so that the icon plus the remaining-time text end at width.
	 */
	int timeX;

	/**
	 * True for traders that are unlocked but not yet revealed; null when the current category has
	 * no list, which stops grid drawing.
	 */
	boolean disPlay[];// 未显示的网格
	// 未显示、已锁的图片
	Image[] image;

	/**
	 * Shared row for the gold counter, the coin counter and the timer.
	 */
	int coldTimeY;// 冷却时间Y轴的坐标

	Image pqsrImg;// 美恰说文字图片

	/**
	 * Description of the current category wrapped to width, drawn centred under the tab button.
	 */
	Vector promptStr;// 赏格内容文字
	Image img;// 页签按钮背景
	BottomBase typeBottom;// 赏格文字
	/**
	 * Rebuilt from HandleRmsData on each update with copy() of each entry, and indexed by
	 * typeIndex.
	 */
	AppointTypeInfo appointTypeInfo[];// 赏格信息

	/**
	 * Remembered selection per category: [0] for appointType1 and [1] for appointType2, swapped on
	 * each tab toggle.
	 */
	int saveIndex[] = new int[2];// 赏格页签

	int typeBottomY;// 赏格页签位置
	/**
	 * Starts at 0, which equals appointType1.
	 */
	int typeIndex;// 界面进入时默认赏格类别
	private final byte HINT_SELL = 1;
	/**
	 * The values 0 and 1 serve both as tab ids and as indexes into appointTypeInfo.
	 */
	public int appointType1 = 0;// 赏格类别
	public int appointType2 = 1;// 赏格类别

	/**
	 * 构造方法
	 * 
	 * @param x
	 *            x坐标
	 * @param y
	 *            y坐标
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @param startX
	 *            xy相对坐标
	 * @param startY
	 *            xy相对坐标
	 * @param pageSize
	 *            每页数量
	 * @param pageRows
	 *            总行区
	 * @param rowCount
	 *            每行数
	 * @param colungCount
	 *            每列数
	 */
	public Layer16(int x, int y, int width, int height, int startX,
			int startY, int pageSize, int pageRows, int rowCount,
			int colungCount) {
		// Only stores geometry in ShowBase; no images or requests exist until loadRes.
		super(x, y, width, height, startX, startY, pageSize, pageRows,
				rowCount, colungCount);
	}

	/**
	 * The message prompt is shown whatever the status; only status 0 adds the gold. Example:
	 * ChangeGold 500 with 120 gained gives 620 in both the counter and the user record.
	 */
	private void doAction1008(BaseAction act) {
		Action1008 action = (Action1008) act;

		byte stat = action.getStat(); // 错误码 0代表成功
		// 提示
		prompt = new PromptLayer(action.getMessage(), (byte) 1);

		if (stat == 0) {
			// 金币增加
			ChangeGold = ChangeGold + action.getGotGoldNum();
			MyData.getInstance().getMyUser().setGoldCoin(ChangeGold);
			// 更新钱币显示
			goldImageNum.setNum(ChangeGold);

		}

	}

	/**
	 * Clearing a cooldown takes two round trips: an optype 1 reply carries the price and opens a
	 * type-8 dialog whose confirm sends optype 2; the optype 2 reply shows the message and
	 * rebuilds the timer. Non-zero status is dropped without a prompt.
	 */
	private void doAction1017(BaseAction act) {
		Action1017 action1017 = (Action1017) act;
		// 错误码为 0 代表请求成功
		if (action1017.getEStat() == 0) {
			byte optype = action1017.getOptype();
			coldInfo = action1017.getColdInfo();
			if (optype == 1) {// 询问清除冷却的花费
				if (coldInfo != null) {
					Vector vector = new Vector();
					vector.addElement(coldInfo.getClearColdPrice() + "");
					vector.addElement(MyString.getInstance().bottom12);

					String msg = MyString.getInstance().prompt_spend;
					// The price and the currency label are handed to Constant.replace with the
					// "%%" marker to fill the template.
					msg = Constant.replace(msg, "%%", vector);
					hintLayer = new HintLayer(msg,
							MyString.getInstance().bottom_ok);
					hintLayer.loadRes();
					hintLayer.setType((byte) 8);
					hintLayer.setSaveObject(coldInfo);
				}
			} else if (optype == 2) {// 冷却已清除
				prompt = new PromptLayer(action1017.getEMessage(),
						(byte) 1);
				updateTime();
			}

		}

	}

	/**
	 * First data reply; npcid 0 leaves the selection as it is unless a trader id is 0.
	 */
	private void doAction5002(BaseAction act) {
		Action5002 action5002 = (Action5002) act;

		AppointInfo[] pointinfo = action5002.getAppointInfo();
		coldInfo = action5002.getColdInfo();
		// 更新
		update(pointinfo, (short) 0);
	}

	/**
	 * Purchase reply: gold is reduced, and shop info opens an AppointShopLayer overlay that takes
	 * over input and drawing until it returns -102 or -103. Example: gold 1000 with 300 consumed
	 * gives 700.
	 */
	private void doAction5003(BaseAction act) {
		Action5003 action5003 = (Action5003) act;
		if (action5003.getEstat() == 0) {

			// 冷却
			coldInfo = action5003.getColdInfo();
			AppointInfo[] pointinfo = action5003.getAppointInfo();
			// 减去消耗的金币
			ChangeGold = ChangeGold - action5003.getConsumeGold();
			MyData.getInstance().getMyUser().setGoldCoin(ChangeGold);
			AppointShopInfo appointShopInfo = action5003.getAppointShopInfo();
			if (goldImageNum != null)
				goldImageNum.setNum(ChangeGold);

			if (appointShopInfo != null) {
				Component = new AppointShopLayer(appointShopInfo);
				Component.loadRes();
			}
			// 成功后返回到第一格
			componentIndex = 0;
			// 更新
			update(pointinfo, appointShopInfo != null ? appointShopInfo
					.getGotNewNpcId() : (short) 0);
		}

	}

	/**
	 * Reply to the type-17 unlock dialog; it subtracts the spent coins and marks the acquired
	 * traders again.
	 */
	private void doAction5004(BaseAction act) {
		Action5004 action5004 = (Action5004) act;
		if (action5004.getEstat() == 0) {
			prompt = new PromptLayer(action5004.getMessageInfo(),
					(byte) 1);
			// 减去消耗的花花币
			ChangeCoin = ChangeCoin - action5004.getConsumeGold();
			MyData.getInstance().getMyUser().setFlowerCoin(ChangeCoin);
			// 更新钱币显示
			if (CoinImageNum != null)
				CoinImageNum.setNum(ChangeCoin);
			// 更新
			update(action5004.getAppointInfo(), (short) 0);
		}

	}

	/**
	 * 请求冷却
	 */
	private void newAction1017(byte action) {
		// action--1,询问花费; 2,确认清除
		addAction(new Action1017(action, coldInfo.getColdTimeType(), coldInfo
				.getColdListId()));
	}

	/**
	 * 请求购买
	 * 
	 * @param id
	 */
	private void newAction5003(short id) {
		// The reply comes back through refresh and is handled by doAction5003.
		addAction(new Action5003(id));
	}

	/**
	 * 生成页签和网格图片
	 */
	private void newImage() {
		// Needs the category data from update and the tab and tile images from loadRes; an early
		// return keeps the previous grid.
		if (appointTypeInfo == null || image == null || img == null) {
			return;
		}
		// 赏格页签
		typeBottomY = y + height - gm.getFontHeight() * 2 - img.getHeight() / 3;
		// 赏格文字
		if (typeIndex == appointType1) {
			// For category 0 the tab sits at the right edge; for category 1 it sits at startX.
			typeBottom = new BottomBase(img,
					MyString.getInstance().text36, width - img.getWidth(),
					typeBottomY, 3);
			// 赏格内容文字
			promptStr = Tools.paiHang(MyString.getInstance().text42, width,
					gm.getGameFont());// 换行
		} else if (typeIndex == appointType2) {
			typeBottom = new BottomBase(img,
					MyString.getInstance().text37, startX, typeBottomY,
					3);
			// 赏格内容文字
			promptStr = Tools.paiHang(MyString.getInstance().text41, width,
					gm.getGameFont());// 换行
		}
		// 赏格信息
		AppointInfo[] pointinfo = appointTypeInfo[typeIndex].getAppointInfo();
		// A missing list clears message and disPlay so drawScreen skips the grid.
		if (pointinfo != null) {
			// 美恰说
			message = Tools.paiHang(pointinfo[componentIndex].getTraderDesc(),
					width, gm.getGameFont());// 换行
		} else {
			message = null;
			disPlay = null;
			return;
		}
		// 小贩头象
		images = new Image[pointinfo.length];// 头象
		names = new String[pointinfo.length];// 名字
		goldNum = new String[pointinfo.length];// 钱数
		disPlay = new boolean[pointinfo.length];// 是否未显示

		// Locked entries are subtracted before addItmeRect. Example: 9 traders with 2 locked gives
		// 7.
		int count = 0;// 锁的个数
		for (int i = 0; i < images.length; i++) {
			// Each entry takes one of three states: locked gets the lock tile, unrevealed gets the
			// hidden tile and disPlay true, and the rest get a head image named by head id plus
			// name and price.
			if (pointinfo[i].getIsLock() == 1) {
				// 锁
				images[i] = image[1];
				count++;
			} else if (!pointinfo[i].IsDisplay()) {
				// 没显示的
				images[i] = image[0];
				disPlay[i] = true;

			} else {
				// 头象
				images[i] = CreateImage.newCommandImage("/"
						+ pointinfo[i].getTraderHeadId() + ".png");

				names[i] = pointinfo[i].getTraderNpcName();
				// 钱数
				goldNum[i] = pointinfo[i].getTraderPrice() + "";
			}
		}

		// 增加区域
		addItmeRect(images.length - count);
		// Built once from the first cell's width, one font height and alpha 125, then kept for
		// later rebuilds.
		if (alphaImage == null) {
			alphaImage = ImageUtil.createAlphaImage(0, images[0].getWidth(),
					gm.getFontHeight(), 125);
		}
	}

	/**
	 * 更新方法
	 * 
	 * @param pointinfo
	 *            服务器返回的已获得数据
	 * @param npcid
	 *            新获得的人的id
	 */
	private void update(AppointInfo[] pointinfo, short npcid) {
		// 更新冷却时间
		updateTime();

		// Null pointinfo only refreshes the timer. Otherwise each unlocked entry whose npc id is
		// in pointinfo is marked revealed, and the one equal to npcid becomes componentIndex (its
		// index within its own category). Example: acquired {3,7}, list [3,5,7], npcid 7 gives
		// entries 0 and 2 revealed and componentIndex 2.
		if (pointinfo != null) {
			// 赏格信息
			AppointTypeInfo[] appointTypeInfoTemp = HandleRmsData.getInstance()
					.getAppointTypeInfo();

			if (appointTypeInfoTemp != null) {
				appointTypeInfo = new AppointTypeInfo[appointTypeInfoTemp.length];// 赏格信息

				for (int i = 0; i < appointTypeInfoTemp.length; i++) {
					// 复制赏格信息
					appointTypeInfo[i] = appointTypeInfoTemp[i].copy();
				}

				for (int i = 0; i < appointTypeInfo.length; i++) {
					// 赏格信息
					AppointInfo[] pointinfo1 = appointTypeInfo[i]
							.getAppointInfo();

					if (pointinfo1 != null) {
						for (int j = 0; j < pointinfo1.length; j++) {
							// 未锁的人
							if (pointinfo1[j] != null
									&& pointinfo1[j].getIsLock() == 0) {
								for (int k = 0; k < pointinfo.length; k++) {
									// 已获得的人
									if (pointinfo[k] != null
											&& pointinfo[k].getTraderNpcId() == pointinfo1[j]
													.getTraderNpcId()) {
										// break stops at the first matching acquired id.
										pointinfo1[j].setDisplay(true);
										// 选中新获得的人
										if (pointinfo1[j].getTraderNpcId() == npcid) {
											componentIndex = j;

										}
										break;
									}
								}
							}

						}

					}
				}
				newImage();
			}

		}
	}

	/**
	 * 更新冷却时间
	 */
	private void updateTime() {
		// 冷却时间
		if (coldInfo != null) {
			// Example: width 240, timeImgW 16 and a time text 50 wide give timeX 174, and the
			// TimeBottom starts at 190.
			if (coldInfo.getColdRemainSec() > 0) {

				timeX = width
						- timeImgW
						- gm
								.getGameFont()
								.stringWidth(
										cn.com.calnovan.DealTime
												.DealComposeTime(coldInfo
														.getColdRemainSec()));
				timeBottom = new TimeBottom(coldInfo, timeX + timeImgW,
						coldTimeY);
				timeBottom.loadRes();

			} else {
				// A zero or missing cooldown removes the timer, and with it the clear option.
				if (timeBottom != null) {
					timeBottom.releaseRes();
					timeBottom = null;
				}

			}

		} else {
			if (timeBottom != null) {
				timeBottom.releaseRes();
				timeBottom = null;
			}
		}

	}

	/**
	 * 绘图
	 */
	@Override
	public void drawScreen(Graphics g) {
		// An open overlay replaces the grid, texts, tab, bottom bar and timer; counters, prompt
		// and hint dialog are still drawn over it in that order.
		if (Component != null) {

			Component.drawScreen(g);
		} else {
			// 物品
			if (images != null && disPlay != null) {

				// Page from selection: pageSize 6 and componentIndex 8 give page 1, so cells 6 to
				// 11, cut off at images.length.
				int page = componentIndex / pageSize;

				for (int j = pageSize * page; j < images.length
						&& j < (page + 1) * pageSize; j++) {

					drawGrid(g, j, goldImg, goldNum[j], disPlay[j], pqsrImg);
				}
			}

			if (message != null) {// 美恰说
				g.setColor(0);
				for (int i = 0; i < message.size(); i++) {
					// Lines start half a font height below y and are one font height apart.
					g.drawString(message.elementAt(i).toString(), x, y
							+ gm.getFontHeight() / 2 + gm.getFontHeight() * i,
							0);
				}
			}
			// 页签
			if (typeBottom != null) {
				typeBottom.drawScreen(g);
				if (promptStr != null) {// 内容文字
					g.setColor(0);
					for (int i = 0; i < promptStr.size(); i++) {
						g.drawString(promptStr.elementAt(i).toString(), gm
								.getScreenWidth() >> 1, typeBottomY
								+ typeBottom.getHeight() + gm.getFontHeight()
								/ 2 + gm.getFontHeight() * i, Graphics.TOP
								| Graphics.HCENTER);
					}
				}
			}
			// 绘制底部按钮
			drawBottomBar(g);
			// 冷却时间
			if (timeBottom != null) {
				timeBottom.drawScreen(g);
				if (timeImg != null) {
					// Draws one icon frame at timeX, centred vertically in a font-height row at
					// coldTimeY.
					CreateImage.drawClip(
							g,
							timeImg,
							timeX,
							coldTimeY,
							timeImgW,
							timeImg.getHeight(),
							timeX - timeImgW * 7,
							coldTimeY
									+ ((gm.getFontHeight() - timeImg
											.getHeight()) >> 1), getScreenWidth(),
							getScreenHeight());
				}
			}
		}

		if (goldImageNum != null) {
			// 绘制钱币
			goldImageNum.drawScreen(g);
		}

		if (CoinImageNum != null) {
			CoinImageNum.drawScreen(g);
		}
		if (prompt != null) {// 提示框
			prompt.drawScreen(g);
		}

		// 提示框
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	/**
	 * 加载图片
	 */
	@Override
	public void loadRes() {
		// The Action5002 reply arrives later in refresh, so the grid stays empty until then.
		super.loadRes();
		bottomBar = new BottomBar(MyString.getInstance().bottom12,
				MyString.getInstance().bottom_back);

		// 请求赏格信息
		addAction(new Action5002());
		// 金币
		goldImg = CreateImage.newCommandImage("/moneymark.png");
		goldImg = Image.createImage(goldImg, 0, 0, goldImg.getWidth() / 6,
				goldImg.getHeight(), 0);

		// Counter and timer row is placed by Position.upHeight minus Constant.getWidth of the
		// screen width and 25.
		coldTimeY = Position.upHeight
				- Constant.getWidth(getScreenWidth(), 25);

		// 金钱
		ChangeGold = MyData.getInstance().getMyUser().getGoldCoin();// 金币
		ChangeCoin = MyData.getInstance().getMyUser().getMiqCoin();
		// 金币
		goldImageNum = new ImageNum(0, // 类型
				ChangeGold, // 数量
				0, // 字符高
				x, // x坐标
				coldTimeY);
		// 花花币
		CoinImageNum = new ImageNum(1,// 类型
				ChangeCoin,// 数量
				0,// 字符高
				gm.getScreenWidth() / 4 + x,// x坐标
				coldTimeY);
		img = CreateImage.newImage("/bottom.png");// 页签按钮
		// A local sheet split into halves: index 0 is the hidden tile and index 1 the lock tile,
		// as newImage uses them.
		Image img = CreateImage.newImage("/ground_2001_5.png");// 未显示、已锁
		// 美恰说文字图片
		pqsrImg = CreateImage.newCommandImage("/pqsr.png");

		timeImg = CreateImage.newCommandImage("/hintmark.png");

		timeImgW = timeImg.getWidth() / 8;

		int localWidth = img.getWidth() / 2;
		int localHeight = img.getHeight();

		image = new Image[2];
		for (int i = 0; i < image.length; i++) {
			// 切分未显示和已锁的图片
			image[i] = Image.createImage(img, localWidth * i, 0, localWidth,
					localHeight, 1);
		}
	}

	/**
	 * 触摸事件
	 */
	@Override
	public int pointerPressed(int pointx, int pointy) {
		// Only the top layer receives the press; the grid, tab and timer all get it only when no
		// layer is open.
		if (hintLayer != null) {// 提示框
			hintLayer.pointerPressed(pointx, pointy);
		} else if (prompt != null) {// 提示框
			prompt.pointerPressed(pointx, pointy);
		} else if (Component != null) {

			Component.pointerPressed(pointx, pointy);
		} else {

			// 物品
			super.pointerPressed(pointx, pointy);
			// 页签
			if (typeBottom != null) {
				typeBottom.pointerPressed(pointx, pointy);
			}
			// 冷却时间
			if (timeBottom != null) {
				timeBottom.pointerPressed(pointx, pointy);
			}

		}
		return -1;
	}

	/**
	 * 触摸抬起
	 */
	@Override
	public int pointerReleased(int pointx, int pointy) {
		// Uses the same priority order as pointerPressed.
		if (hintLayer != null) {// 提示框
			hintLayer.pointerReleased(pointx, pointy);
		} else if (prompt != null) {// 提示框
			prompt.pointerReleased(pointx, pointy);
		} else if (Component != null) {
			Component.pointerReleased(pointx, pointy);
		} else {
			// 物品
			super.pointerReleased(pointx, pointy);
			// 页签
			if (typeBottom != null) {
				typeBottom.pointerReleased(pointx, pointy);
			}
			// 冷却时间
			if (timeBottom != null) {
				timeBottom.pointerReleased(pointx, pointy);
			}

		}
		return -1;
	}

	/**
	 * 刷新
	 */
	@Override
	public int refresh() {

		// Only one layer is serviced per call, so server replies are pulled only when no dialog,
		// prompt or overlay is open.
		if (hintLayer != null) {
			if (hintLayer.isKeyLeft()) {// 点击
				hintLayer.setKeyLeft(false);

				// Any of the three keys closes the dialog; only the left key sends a request.
				if (hintLayer.getType() == 8) {// 冷却时间
					if (coldInfo != null)
						newAction1017((byte) 2);
				} else if (hintLayer.getType() == 17) {
					AppointInfo[] pointinfo = appointTypeInfo[typeIndex]
							.getAppointInfo();
					addAction(new Action5004(pointinfo[componentIndex]
							.getTraderNpcId()));
				}
				hintLayer.releaseRes();
				hintLayer = null;
			} else if (hintLayer.isKeyRight()) {
				hintLayer.setKeyRight(false);

				hintLayer.releaseRes();
				hintLayer = null;

			} else if (hintLayer.isKeyFire()) {
				hintLayer.setKeyFire(false);

				hintLayer.releaseRes();
				hintLayer = null;
			}
		} else if (prompt != null) {// 提示框
			if (prompt.isShowOver()) {
				prompt.releaseRes();
				prompt = null;
			}

		} else if (Component != null) {
			int id = Component.refresh();

			// -102 shows the shop's confirm tips; -103 sends Action1008 with the shop's storage
			// id; both close the overlay.
			if (Component instanceof AppointShopLayer) {
				if (id == -102) {

					AppointShopInfo appInfo = ((AppointShopLayer) Component)
							.getAppointShopInfo();
					prompt = new PromptLayer(appInfo.getConfirmTips(),
							(byte) 1);

					Component.releaseRes();
					Component = null;
				} else if (id == -103) {

					AppointShopInfo appInfo = ((AppointShopLayer) Component)
							.getAppointShopInfo();
					addAction(new Action1008((byte) 1,
							appInfo.getEquipStorageId(), 1));

					Component.releaseRes();
					Component = null;
				}

			}

		} else {

			BaseAction act = doAction();

			if (act != null) {
				if (act.NoError()) {

					if (act instanceof Action5002) {
						doAction5002(act);
					} else if (act instanceof Action5003) {
						doAction5003(act);
					} else if (act instanceof Action5004) {
						doAction5004(act);
					} else if (act instanceof Action1008) {
						doAction1008(act);
					} else if (act instanceof Action1017) {
						doAction1017(act);
					}

				} else {
					// A failed reply is only shown as a prompt; counters and grid stay unchanged.
					prompt = new PromptLayer(act.getErrorMessage(),
							(byte) 1);
				}

			}

			// 选中之后
			if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {

				if (appointTypeInfo != null) {
					AppointInfo[] pointinfo = appointTypeInfo[typeIndex]
							.getAppointInfo();
					if (pointinfo != null) {
						if (pointinfo[componentIndex].getIsLock() == 0) {
							if (pointinfo[componentIndex].IsDisplay()) {

								// 详细信息
								message = Tools.paiHang(
										pointinfo[componentIndex]
												.getTraderDesc(), width, gm
												.getGameFont());// 换行
							} else {// 未显示的
								message = null;
								byte viplv = pointinfo[componentIndex]
										.getBuyMustVip();// 必须的vip等级
								if (viplv <= MyData.getInstance().getMyUser()
										.getVipLv()) {// vip等级是否满足

									int gold = pointinfo[componentIndex]
											.getBuyMiqCoinPrice();// 所需的美恰币
									if (gold <= MyData.getInstance().getMyUser().getMiqCoin()) {
										Vector vector = new Vector();
										vector.addElement(gold + "");
										vector
												.addElement(pointinfo[componentIndex]
														.getTraderNpcName());
										String msg = MyString.getInstance().prompt5;
										msg = Constant.replace(msg, "%%",
												vector);
										hintLayer = new HintLayer(
												msg,
												MyString.getInstance().bottom_ok);
										hintLayer.loadRes();
										hintLayer.setType((byte) 17);
									} else {// 美恰币不足
										String msg = MyString.getInstance().prompt_text3
												+ MyString.getInstance().prompt1;
										hintLayer = new HintLayer(msg, null);
										hintLayer.loadRes();
									}

								} else {
									Vector vector = new Vector();
									vector.addElement(viplv + "");
									vector.addElement(pointinfo[componentIndex]
											.getTraderNpcName());
									String msg = MyString.getInstance().prompt4;
									msg = Constant.replace(msg, "%%", vector)
											+ MyString.getInstance().prompt1;
									hintLayer = new HintLayer(msg, null);
									hintLayer.loadRes();
								}
							}

						} else {
							message = null;
						}
					}

				}
			}

			if (timeBottom != null) {
				timeBottom.refresh();
				// A tap on the icon or the text asks for the clear price; both flags are reset so
				// one tap sends one request.
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {// 清除冷却
					if (coldInfo != null)
						newAction1017((byte) 1);
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
				}
				if (timeBottom.getTime() == 0) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}

			// 点击了赏格文字
			if (typeBottom != null) {
				// Toggles the category and swaps selections. Example: category 0 at index 4 with 2
				// saved for category 1 gives componentIndex 2 and saveIndex[0] 4.
				if (typeBottom.isClick()) {
					typeBottom.setClick(false);
					if (typeIndex == appointType1) {
						typeIndex = appointType2;
						// 保存赏格页签的索引
						saveIndex[0] = componentIndex;

						// 读取出保存的索引
						componentIndex = saveIndex[1];

					} else if (typeIndex == appointType2) {
						typeIndex = appointType1;
						// 保存赏格页签的索引
						saveIndex[1] = componentIndex;

						componentIndex = saveIndex[0];

					}
					// 更新赏格页签
					newImage();
				}
			}

			if (bottomBar != null) {
				// The left key buys the selected trader of the current category; the right key
				// returns -102 to the caller.
				if (bottomBar.isKeyLeft()) {

					bottomBar.setKeyLeft(false);

					// 请求购买
					if (appointTypeInfo != null) {
						AppointInfo[] pointinfo = appointTypeInfo[typeIndex]
								.getAppointInfo();
						if (pointinfo != null) {
							newAction5003(pointinfo[componentIndex]
									.getTraderNpcId());
						}
					}
				} else if (bottomBar.isKeyRight()) {

					bottomBar.setKeyRight(true);

					return -102;
				}

			}

		}
		return -1;
	}

	/**
	 * 释放图片
	 */
	@Override
	public void releaseRes() {
		// Frees the overlay, timer and tab before super.releaseRes.
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}

		if (timeBottom != null) {
			timeBottom.releaseRes();
			timeBottom = null;
		}

		if (typeBottom != null) {
			typeBottom.releaseRes();
			typeBottom = null;
		}

		super.releaseRes();
	}

}
