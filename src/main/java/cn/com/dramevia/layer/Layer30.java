/*
 * Runs the weaving screen: a cooldown timer, coin counters, an intro text and a paged list of
 * cloths the worker level allows. loadRes requests Action5009, and its reply sets the limits and
 * the timer, wraps the text and filters the cloth list. Selecting a cloth opens a ColthInfoLayer;
 * its -103 swaps in a ClothActionLayer, whose -103 sends Action5018 and plays a weaving animation.
 * The Action5018 reply updates coins and shows a FangZhiTiShi result or a HintLayer. Tapping the
 * timer asks the clear price (Action1017 optype 1), and confirming the hint clears it (optype 2).
 * refresh serves one overlay per call, in a fixed priority order.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action5009;
import cn.com.telrador.Action5018;
import cn.com.jalnenex.ClothInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.ClothActionLayer;
import cn.com.dramevia.component.ColthInfoLayer;
import cn.com.dramevia.component.FangZhiTiShi;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PlayAnimationLayer;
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

public class Layer30 extends ShowBase {
	ImageNum goldImageNum;
	ImageNum miqNum;
	private TimeBottom timeBottom;
	/**
	 * Shared row for the timer, its icon and both coin counters.
	 */
	int coldTimeY;
	HintLayer hintLayer;

	PlayAnimationLayer playAnimationLayer;
	FangZhiTiShi fangZhiTiShi;
	/**
	 * After doAction5009, holds only the cloths whose worker level is at most TextileWorkerLv.
	 */
	ClothInfo[] clothInfo;
	Image timeImg;
	Vector message;
	/**
	 * First row below the intro text; child layers are placed from here down.
	 */
	int listY;

	short MaxTextileNum;
	short RemainTextileNum;
	short ForceTextilePrice;
	short ForceTextileVipLv;
	short TextileWorkerLv;

	public Layer30(int itemHeight, int fontHeight, int fontColor,
			int backGroundColor, int frameColor, int rowColor, int rows,
			int cols, int x, int y) {
		super(itemHeight, fontHeight, fontColor, backGroundColor, frameColor,
				rowColor, rows, cols, x, y);
	}

	/**
	 * 返回，冷却信息 查询清除价格或清除冷却
	 */
	private void doAction1017(BaseAction ba) {
		Action1017 action1017 = (Action1017) ba;
		byte optype = action1017.getOptype();
		ColdInfo coldInfo = action1017.getColdInfo();
		// The price and the bottom16 text are passed as replacements for the "%%" marks in
		// prompt_spend. The hint stores coldInfo so that its left key can send optype 2 with the
		// same cold type and list id.
		if (optype == 1) { // 查询清除冷却价格
			if (coldInfo != null) {
				String bottom16 = MyString.getInstance().bottom16;
				Vector v = new Vector();
				v.addElement(coldInfo.getClearColdPrice()+"");
				v.addElement(bottom16);
				String prompt_spend1 = MyString.getInstance().prompt_spend;
				String replace = Constant.replace(prompt_spend1, "%%", v);
				hintLayer = new HintLayer(replace,
						MyString.getInstance().bottom_ok);
				hintLayer.loadRes();
				hintLayer.setSaveObject(coldInfo);
			}

		} else if (optype == 2) { // 清除CD返回
			prompt = new PromptLayer(action1017.getEMessage(), (byte) 1);
			// 清除冷却后时间为0
			if (action1017.getEStat() == 0) {
				if (timeBottom != null) {
					timeBottom.setTime(0);
				}
			}

		}
	}

	/**
	 * 返回，纺织信息 处理纺织信息,筛选可纺织的服装
	 */
	private void doAction5009(BaseAction ba) {
		Action5009 action5009 = (Action5009) ba;
		String textileInfo = action5009.getTextileInfo();

		MaxTextileNum = action5009.getMaxTextileNum();
		RemainTextileNum = action5009.getRemainTextileNum();
		TextileWorkerLv = action5009.getTextileWorkerLv();
		ForceTextilePrice = action5009.getForceTextilePrice();
		ForceTextileVipLv = action5009.getForceTextileVipLv();
		// An open ClothActionLayer gets the new VIP level, force price and remaining count at
		// once.
		if (Component != null && Component instanceof ClothActionLayer) {
			ClothActionLayer vue = (ClothActionLayer) Component;
			vue.UpdataInfo(ForceTextileVipLv, ForceTextilePrice,
					RemainTextileNum);
		}

		ColdInfo coldInfo = action5009.getColdInfo();
		if (coldInfo != null) {
			// The timer appears only while seconds remain; its x is chosen so that the formatted
			// time text ends x plus one character width short of the right edge.
			if (coldInfo.getColdRemainSec() > 0) {
				// The icon image is loaded once and reused by later timers.
				if (timeImg == null) {
					timeImg = CreateImage.newImage("/main_2001_49.png");
				}

				timeBottom = new TimeBottom(coldInfo, gm.getScreenWidth() - x
						- gm.getCharWidth()
						- gm.getGameFont().stringWidth(DealTime.DealComposeTime(coldInfo.getColdRemainSec())),
						coldTimeY);
				timeBottom.loadRes();
			}

		}
		String s = textileInfo;// 服装系统介绍和价格

		String s1 = s + "\n" + MyString.getInstance().text43
				+ (int) RemainTextileNum + "/" + (int) MaxTextileNum;// 服装系统介绍和价格

		message = Tools.paiHang(s1, width, gm.getGameFont());
		// E.g. three wrapped lines with font height 20 give listY = y + 65.
		listY = y + message.size() * gm.getFontHeight() + 5;
		clothInfo = HandleRmsData.getInstance().getClothInfo();

		if (clothInfo != null) {
			// 排除高等级服装
			Vector vec = new Vector();
			// Keeps the stored order and drops cloths above the worker level; e.g. with
			// TextileWorkerLv 3, cloths of level 4 and up are left out.
			for (int i = 0; i < clothInfo.length; i++) {
				if (clothInfo[i].getTextileWorkerLv() <= TextileWorkerLv) {
					vec.addElement(clothInfo[i]);
				}
			}
			clothInfo = new ClothInfo[vec.size()];
			for (int i = 0; i < clothInfo.length; i++) {
				clothInfo[i] = (ClothInfo) vec.elementAt(i);
			}
			// Item rectangles are sized to the filtered count, so selection indices refer to the
			// filtered array.
			addItmeRect(clothInfo.length);
		}
		newData();
	}

	private void doAction5018(BaseAction ba) {
		Action5018 action5018 = (Action5018) ba;

		// Coins are stored in MyData and in both counters before the status check, so they update
		// on success and on failure.
		MyData.getInstance().getMyUser().setGoldCoin(action5018.getGoldNum());
		MyData.getInstance().getMyUser().setMiqCoin(action5018.getRmbCoin());
		goldImageNum.setNum(action5018.getGoldNum());
		miqNum.setNum(action5018.getRmbCoin());

		// Status 0 shows the result layer built from the reply's count, message and shop data; any
		// other status shows the message in a hint with no left label.
		if (action5018.getStat() == 0) {
			String message = action5018.getMessage();
			short num = action5018.getNum();
			short shopId = action5018.getShopId();
			String shopMessage = action5018.getShopMessage();
			fangZhiTiShi = new FangZhiTiShi(num, message, shopId, shopMessage);
			fangZhiTiShi.loadRes();

		} else {
			hintLayer = new HintLayer(action5018.getMessage(), null);
			hintLayer.loadRes();
		}

	}

	/**
	 * 服装层
	 */
	private void doClothActionLayer(int ret) {
		// Handles the ClothActionLayer's return: -102 closes it, and -103 sends the weave request
		// for its cloth and team, then starts the animation.
		if (ret == -102) {
			Component.releaseRes();
			Component = null;
		} else if (ret == -103) {
			// 添加发送
			ClothActionLayer vue = (ClothActionLayer) Component;
			addAction(new Action5018(vue.getClothId(), vue.getTeamInfo()
					.getTeamGuid()));
			Image weaveImage = CreateImage.newImage("/weaving.png");
			// The animation image is centred, e.g. a 120-pixel-wide image on a 240-pixel screen
			// sits at x 60.
			playAnimationLayer = new PlayAnimationLayer(
					(short) 0,
					3, 4,
					(short) 2, weaveImage,
					(gm.getScreenWidth() - weaveImage.getWidth()) / 2,
					(gm.getScreenHeight() - weaveImage.getHeight()) / 2);
			playAnimationLayer.loadRes();

		}
	}

	/**
	 * 服装信息层
	 */
	private void doColthInfoLayer(int ret) {
		// -102 closes the info layer; -103 replaces it with the action layer for the same
		// componentIndex.
		if (ret == -102) {
			Component.releaseRes();
			Component = null;
		} else if (ret == -103) {
			Component.releaseRes();
			Component = null;
			newClothActionLayer();
		}
	}

	private void newAction1017(ColdInfo coldInfo, byte optype) {
		addAction(new Action1017(optype, coldInfo.getColdTimeType(), coldInfo
				.getColdListId()));
	}

	/**
	 * 服装信息
	 */
	private void newAction5009() {
		addAction(new Action5009());
	}

	/**
	 * 服装层
	 */
	private void newClothActionLayer() {
		// No action layer is opened without a list or with componentIndex past its end.
		if (clothInfo != null && clothInfo.length > componentIndex) {
			// The action layer fills the area below the text; e.g. y 40, height 300 and listY 105
			// give it a height of 235.
			Component = new ClothActionLayer(clothInfo[componentIndex]
					.getClothId(), ForceTextileVipLv, ForceTextilePrice,
					RemainTextileNum, x, listY, width, height - listY + y);
			Component.loadRes();

		}
	}

	/**
	 * Loads only the current page: the arrays have pageSize slots filled at i % pageSize. E.g.
	 * pageSize 4 and componentIndex 5 give page 1, so cloths 4 to 7 go to slots 0 to 3. On a short
	 * last page, the unfilled slots stay null.
	 */
	private void newData() {
		if (clothInfo != null) {
			int len = clothInfo.length;
			if (len > 0) {
				images = new Image[pageSize];
				names = new String[pageSize];
				int page = componentIndex / pageSize;
				for (int i = page * pageSize; i < len
						&& i < (pageSize) * (page + 1); i++) {
					if (clothInfo[i] != null) {
						int index = i % pageSize;
						names[index] = clothInfo[i].getClothName();
						String headId = clothInfo[i].getHeadId();
						// Each cloth image is loaded from a resource path built from its head id.
						images[index] = CreateImage.newImage("/" + headId + ".png");
					}
				}
			}
		}
	}

	public void drawScreen(Graphics g) {
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			if (clothInfo != null) {
				int len = clothInfo.length;
				int page = componentIndex / pageSize;
				for (int i = page * pageSize; i < len
						&& i < (pageSize) * (page + 1); i++) {
					drawCommon(g, null, i, page);
				}
			}

			drawBottomBar(g);
			drawBottomBarLayer(g);
		}
		// The timer and its icon are drawn whether or not a child layer is open; the icon sits 3
		// pixels left of the timer.
		if (timeBottom != null) {
			// 绘制时间
			timeBottom.drawScreen(g);
			// 绘制时间左侧图标
			if (timeImg != null) {
				g.drawImage(timeImg, timeBottom.getX() - timeImg.getWidth() - 3,
						coldTimeY, 0);
			}
		}
		if (message != null) {
			g.setColor(0);
			for (int i = 0; i < message.size(); i++) {
				g.drawString(message.elementAt(i).toString(), x, y
						+ gm.getFontHeight() * i, 0);
			}
		}
		// Overlays are drawn last in this order, so the result layer ends up above the hint,
		// prompt, animation and counters.
		if (goldImageNum != null)
			goldImageNum.drawScreen(g);
		if (miqNum != null)
			miqNum.drawScreen(g);
		if (playAnimationLayer != null) {
			playAnimationLayer.drawScreen(g);
		}
		if (prompt != null) {
			prompt.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (fangZhiTiShi != null) {
			fangZhiTiShi.drawScreen(g);
		}
	}

	/**
	 * 获取文字信息 v[0] name 名字 v[1] desc 介绍 v[2] lv 等级 v[3] cost 耗时 v[4] price 价格
	 * v[5] succ 成功率 v[6] crit 暴击率
	 * 
	 * @return String[] v[]
	 */
	public String[] getText() {
		// names holds only the current page, so the name comes from slot componentIndex %
		// pageSize; the other fields read clothInfo by full index.
		if (clothInfo != null) {
			String[] v = new String[7];
			int n = componentIndex % pageSize;
			v[0] = names[n];// 名字
			v[1] = clothInfo[componentIndex].getClothDesc();// 介绍
			v[2] = MyString.getInstance().name_equipText5
					+ (int) clothInfo[componentIndex].getClothLv();
			// 等级
			v[3] = MyString.getInstance().text44
					+ clothInfo[componentIndex].getClothCost();// 耗时
			v[4] = MyString.getInstance().text45
					+ clothInfo[componentIndex].getClothSalePrice();// 价格
			v[5] = MyString.getInstance().text46
					+ clothInfo[componentIndex].getClothSuccess();// 成功率
			v[6] = MyString.getInstance().text47
					+ clothInfo[componentIndex].getClothCrit();// 暴击率
			return v;
		}
		return null;
	}

	public void loadRes() {
		super.loadRes();
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok,
				MyString.getInstance().bottom_back);
		// The timer row is raised from Position.upHeight by Constant.getWidth of the screen width
		// and 25. Gold sits at x, and miq starts 20 pixels after the gold counter's width.
		coldTimeY = Position.upHeight - Constant.getWidth(getScreenWidth(), 25);
		//加载金钱
		goldImageNum = new ImageNum((byte) 0, MyData.getInstance()
				.getMyUser().getGoldCoin(), (byte) 0, x, coldTimeY);
		//加载米劵
		miqNum = new ImageNum((byte) 1, MyData.getInstance()
				.getMyUser().getMiqCoin(), (byte) 0, x
				+ goldImageNum.getWidth() + 20, coldTimeY);
		// The bottom bar layer is created only once and keeps its first size.
		if (bottomBar != null && bbl == null)
			bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
		newAction5009();
	}

	public int pointerDragged(int x, int y) {
		// The timer receives drags on its own; the first non-null of hint, result layer or child
		// layer gets the drag, and the base list gets it only when none is open.
		if (timeBottom != null)
			timeBottom.pointerDragged(x, y);
		if (hintLayer != null)
			hintLayer.pointerDragged(x, y);
		else if (fangZhiTiShi != null)
			fangZhiTiShi.pointerDragged(x, y);
		else if (Component != null)
			Component.pointerDragged(x, y);
		else
			super.pointerDragged(x, y);
		return -1;
	}

	public int pointerPressed(int x, int y) {
		if (timeBottom != null)
			timeBottom.pointerPressed(x, y);
		// Same routing as for drags, except that a playing animation also takes presses ahead of
		// the child layer.
		if (hintLayer != null)
			hintLayer.pointerPressed(x, y);
		else if (fangZhiTiShi != null)
			fangZhiTiShi.pointerPressed(x, y);
		else if (playAnimationLayer != null)
			playAnimationLayer.pointerPressed(x, y);
		else if (Component != null)
			Component.pointerPressed(x, y);
		else
			super.pointerPressed(x, y);
		return -1;
	}

	public int pointerReleased(int x, int y) {
		// Releases follow the same order as presses, so a layer sees both halves of a tap.
		if (timeBottom != null)
			timeBottom.pointerReleased(x, y);
		if (hintLayer != null)
			hintLayer.pointerReleased(x, y);
		else if (fangZhiTiShi != null)
			fangZhiTiShi.pointerReleased(x, y);
		else if (playAnimationLayer != null)
			playAnimationLayer.pointerReleased(x, y);
		else if (Component != null)
			Component.pointerReleased(x, y);
		else
			super.pointerReleased(x, y);
		return -1;
	}

	public int refresh() {
		if (timeBottom != null) {
			timeBottom.refresh();

			// A tap on the timer image or text asks for the clear price; both flags are reset so
			// only one request goes out per tap.
			if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
				ColdInfo coldInfo = timeBottom.getColdInfo();
				if (coldInfo != null) {
					newAction1017(coldInfo, (byte) 1);
				}
				timeBottom.setImgbottom(false);
				timeBottom.setStrbottom(false);
			}

			// A timer that reaches zero, by counting down or from an optype 2 reply, is released
			// here.
			if (timeBottom.getTime() == 0) {
				timeBottom.releaseRes();
				timeBottom = null;
			}
		}

		// While the animation plays, no action results are read and no other layer is refreshed;
		// the reply waits until it ends with -102.
		if (playAnimationLayer != null) {
			int refresh = playAnimationLayer.refresh();
			if (refresh == -102) {
				playAnimationLayer.releaseRes();
				playAnimationLayer = null;
			}
		} else {
			BaseAction ba = doAction();
			if (ba != null) {
				if (ba.NoError()) {
					if (ba instanceof Action5009)
						doAction5009(ba);
					else if (ba instanceof Action5018) {
						doAction5018(ba);
					} else if (ba instanceof Action1017) {
						doAction1017(ba);
					}
				} else {
					prompt = new PromptLayer(ba.getErrorMessage(),
							(byte) 1);
				}
			}

			// Only one layer is served per call, in this order: prompt, hint, result layer, child
			// layer, then the list itself.
			if (prompt != null) {
				if (prompt.isShowOver()) {
					prompt.releaseRes();
					prompt = null;
				}
			} else if (hintLayer != null) {

				// The left key confirms the clear, using the ColdInfo saved when the hint was
				// built.
				if (hintLayer.isKeyLeft()) {
					hintLayer.setKeyLeft(false);
					ColdInfo coldInfo = (ColdInfo) hintLayer.getSaveObject();
					newAction1017(coldInfo, (byte) 2);
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyRight()) {
					// The right key just closes the hint.
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyFire()) {

					// Fire closes the hint, requests fresh weave data and reopens the action layer
					// for the same cloth.
					hintLayer.releaseRes();
					hintLayer = null;
					newAction5009();
					newClothActionLayer();
				}
			} else if (fangZhiTiShi != null) {
				int refresh = fangZhiTiShi.refresh();
				// -101 from the result layer refreshes the weave data and reopens the action layer
				// before closing the result.
				if (refresh == -101) {
					newAction5009();
					newClothActionLayer();
					fangZhiTiShi.releaseRes();
					fangZhiTiShi = null;
				}

			} else if (Component != null) {
				int ret = Component.refresh();
				// The return code is read by the layer type that is open.
				if (Component instanceof ColthInfoLayer) {
					doColthInfoLayer(ret);
				} else if (Component instanceof ClothActionLayer) {
					doClothActionLayer(ret);

				}

			} else {
				if (clothInfo != null) {
					// keyRefresh moves the selection over the filtered count and sets pIsChange
					// when the page changes.
					keyRefresh(clothInfo.length);
					// 换页
					if (pIsChange) {
						// A page change reloads only the slots of the new page, and the flag is
						// cleared so the load runs once.
						newData();
						pIsChange = false;
					} else if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
						// The info layer gets the image from the current page slot and the seven
						// text lines from getText.
						int n = componentIndex % pageSize;
						Component = new ColthInfoLayer(x, listY, images[n],
								getText());
						Component.loadRes();

					}
				}
				if (bottomBar != null) {
					// The left key flag is only cleared here and starts nothing.
					if (bottomBar.isKeyLeft()) {
						bottomBar.setKeyLeft(false);
					} else if (bottomBar.isKeyRight()) {
						// Clears the flag and returns -102 to the caller.
						bottomBar.setKeyRight(false);
						return -102;
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		// Only the base class release runs; the counters, timer and overlays held here are left as
		// they are.
		super.releaseRes();
	}
}
