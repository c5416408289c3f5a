/*
 * Builds and runs a screen that shows a character portrait, a free-order status line with its
 * cooldown, an optional upgrade button and a list of reward modules with buttons, all laid out
 * from server responses. loadRes queues an Action4020 request. refresh takes each finished action
 * from doAction and passes it by type to a doActionXXXX handler, and most successful handlers
 * queue another Action4020 so that loadArtInfo and then loadArtModel rebuild the layout. Touches
 * go to promptLayer first, then hintLayer, then an open child Component, then the page's own
 * buttons. refresh later reads the click flags and queues requests or opens SecretaryUpLayer, and
 * it returns -102 for the back button or a module id for the caller to act on. drawScreen draws an
 * open child Component in place of the page and draws the hint and prompt layers over either one.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action1060;
import cn.com.telrador.Action4020;
import cn.com.telrador.Action4025;
import cn.com.telrador.Action4026;
import cn.com.telrador.Action8022;
import cn.com.telrador.Action8057;
import cn.com.jalnenex.ArtInfo;
import cn.com.jalnenex.ArtModelInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SecInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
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

public class DayLayer extends BaseComponent {

	/**
	 * 军令，领取，升级
	 * */
	BottomBase jLBottom;
	/** 军令 文本 */
	Vector jLV = null;
	User user;
	// 军令颜色
	int jlColor;
	/**
	 * X of the order text, set in loadArtInfo to the order button's x plus its image width plus
	 * 10.
	 */
	int jLVX;
	// 领取按钮
	BottomBase lvBottom;
	// 图标
	Image[] image;
	// 文本
	Vector[] strV = null;
	// 等级底板
	BottomBase[] strBottom;
	// 按钮颜色
	int[] color;

	/**
	 * Order cooldown from Action4020. Its time type and list id, joined as "type_listId", form the
	 * Clock key that loadArtInfo registers and drawScreen reads back.
	 */
	ColdInfo coldInfo;
	// 军令所需时间
	TimeBottom timeBottom;
	// 头像
	Image headImg;
	String headName;
	/**
	 * headW and headH stay at their last values (0 at first) when no ArtInfo is found for the id,
	 * and every later x/y in the layout builds on them.
	 */
	int headX, headY, headW, headH;
	// 军令
	int bottomX, bottomY, bottomW, bottomH;
	// 图标大小
	int imgW, imgH;
	// 文本大小
	int strH, textY, dis = 15;

	SecInfo secInfo;

	ArtModelInfo[] artModelInfo;

	/**
	 * Module ids that updataArtModelInfo keeps. updataStrBottom sends a request for 100, 104 and
	 * 105, and hands 101 to 103 back to the caller through refresh.
	 */
	public static final short ArtModeId1 = 100;
	public static final short ArtModeId2 = 101;
	public static final short ArtModeId3 = 102;
	public static final short ArtModeId4 = 103;
	public static final short ArtModeId5 = 104;
	public static final short ArtModeId6 = 105;

	/**
	 * Confirmation dialog created by an optype 1 Action1017 reply. Its left key sends an optype 2
	 * Action1017 for cold_Info, and its right key only closes it.
	 */
	HintLayer hintLayer;
	/**
	 * Read in loadArtModel with a module's position in the filtered list, not its position in the
	 * server's original array.
	 */
	ColdInfo[] cold;

	// 底板
	BottomBar bottomBar;
	/**
	 * While this is non-null, refresh only waits for it to finish and touches go only to it, so no
	 * server reply or click is handled until it closes.
	 */
	PromptLayer promptLayer;

	// 加速
	ColdInfo cold_Info;

	// ////////////////////////////////////////////////////////////////////////////////

	private void doAction1017(BaseAction action) {
		// optype 1 asks for the price to clear a cooldown and opens a dialog. optype 2 is the
		// reply to that confirmation. Both successful branches request fresh data.
		Action1017 action1017 = (Action1017) action;
		// 操作类型		
		byte optype = action1017.getOptype();
		// ///////////////////////////////
		ColdInfo coldInfo = action1017.getColdInfo();
		// 有没有错误
		if (action1017.getEStat() == 0) {
			if (optype == 1) {
				if(coldInfo!=null){
					String start = MyString.getInstance().text151;
					Vector vector = new Vector();
					vector.addElement(coldInfo.getClearColdPrice() + "");
					vector.addElement(start);
					// The clear price and the text151 label are passed as the values for the "%%"
					// markers in prompt_spend.
					String prompt = Constant.replace(
							MyString.getInstance().prompt_spend, "%%", vector);
					hintLayer = new HintLayer(prompt,
							MyString.getInstance().bottom_ok);
					hintLayer.loadRes();
					// The dialog keeps the cooldown object and is tagged with type 8.
					hintLayer.setSaveObject(coldInfo);
					hintLayer.setType((byte) 8);
				}
			} else if (optype == 2) {
				if (timeBottom != null) {
					// The countdown is dropped here, and the Action4020 that follows rebuilds it
					// in loadArtModel if a cooldown still exists.
					timeBottom.releaseRes();
					timeBottom = null;
				}
				promptLayer = new PromptLayer(action1017.getEMessage(),
						(byte) 1);
			}
			newAction4020();
		} else {
			// 有错误信息
			promptLayer = new PromptLayer(action1017.getEMessage(),
					(byte) 1);
		}
	}

	private void doAction1026(BaseAction action) {
		// Handles the Action1060 salary reply. The message is shown in every case, and only on
		// estat 0 is the user's coin count updated and fresh data requested.
		Action1060 action1026 = (Action1060) action;
		// 状态
		byte estat = action1026.getEstat();
		// 信息
		String message = action1026.getMessage();
		// ///////////////////////////////
		promptLayer = new PromptLayer(message, (byte) 1);
		// 正确
		if (estat == 0) {
			// 当前银币
			int curGoldCoin = action1026.getCurGoldCoin();
			MyData.getInstance().getMyUser().setGoldCoin(curGoldCoin);
			// 重新得到数据
			newAction4020();
		}
	}

	private void doAction4020(BaseAction action) {
		Action4020 action4020 = (Action4020) action;
		// ////////////////////////////
		coldInfo = action4020.getColdInfo();
		secInfo = action4020.getSecInfo();
		cold = action4020.getcoldInfo_2();
		// /////////////////////////////
		loadArtInfo(coldInfo, secInfo);
		// /////////////////////////////////
		artModelInfo = action4020.getArtModelInfo();
		loadArtModel(artModelInfo);
	}

	private void doAction4025(BaseAction action) {
		Action4025 action4025 = (Action4025) action;
		// 状态
		byte stat = action4025.getStat();
		// 信息
		String message = action4025.getMessage();
		// //////////////////////////////
		if (stat == 0) {
			// 更新
			newAction4020();
		}
		// Unlike the other handlers, the refresh request is queued before the prompt is created.
		// Either way the reply is only taken once the prompt closes.
		promptLayer = new PromptLayer(message, (byte) 1);
	}

	private void doAction4026(BaseAction action) {
		Action4026 action4026 = (Action4026) action;
		// 状态
		byte stat = action4026.getStat();
		// 信息
		String message = action4026.getMessage();
		// //////////////////////////////////
		promptLayer = new PromptLayer(message, (byte) 1);
		if (stat == 0) {
			// 重新得到数据
			newAction4020();
		}
	}

	private void doAction8022(BaseAction action) {
		Action8022 action8022 = (Action8022) action;
		// ///////////////////////////////
		promptLayer = new PromptLayer(action8022.getMessage(),
				(byte) 1);
		if (action8022.getEstat() == 0) {
			// 重新得到数据
			newAction4020();
		}
	}
	private void doAction8057(BaseAction action){
		Action8057 action8057 = (Action8057)action;
		// Stored before the status check, so a failed reply still replaces the cooldown that a
		// later hint confirmation sends.
		cold_Info = action8057.getColdInfo();
		promptLayer = new PromptLayer(action8057.getMessage(),
				(byte) 1);
		if (action8057.getEstat()==0) {
			// 重新得到数据
			newAction4020();
		}
	}

	// ////////////////////////////////////////////////////////////////

	private void loadArtInfo(ColdInfo coldInfo, SecInfo secInfo) {
		// With no secInfo the header is not rebuilt at all, and the previous portrait, text and
		// buttons remain.
		if (secInfo != null) {
			// 左右上下
			headX = Position.leftWidth;
			headY = Position.upHeight;
			// 头像
			ArtInfo artInfo = HandleRmsData.getInstance().creathArtInfoToArtId(
					secInfo.getSEC_ArtID());
			if (artInfo != null) {
				headName = artInfo.getArtName();
				// 头像图片
				headImg = CreateImage.newImage("/" + artInfo.getArtHeadId()
						+ ".png");
				headW = headImg.getWidth();
				headH = headImg.getHeight();
			}

			String jLStr = "";
			Image jLImg = CreateImage.newImage("/main_2001_19.png");
			// 左边间隔
			int jLX = headX + headW + 10;
			// 军令按钮
			jLBottom = new BottomBase(jLImg, (Image)null, jLX, headY, 2);
			// 军令文本位置
			jLVX = jLImg.getWidth() + jLX + 10;
			// 军令文本宽度
			int jLW = gm.getScreenWidth() - jLVX - Position.leftWidth;
			// 如果军令没了
			if (secInfo.getRemainFreeJunLing() <= 0) {
				jLStr = MyString.getInstance().text60;
				jlColor = 0x64BFDA;
				// Reversed colors mark the order button while no order is free or a cooldown is
				// running.
				jLBottom.ReveresRGB(true);
				jLV = Tools.paiHang(jLStr, jLW, gm.getGameFont());
			} else {
				jlColor = 0x86BA4E;
				// 第二天
				if (secInfo.getRemainFreeJunLing() == secInfo
						.getTotalFreeJunLing()) {
					jLV = Tools.paiHang(
							Constant.replace(MyString.getInstance().text61,
									"%%", secInfo.getRemainFreeJunLing() + ""),
							jLW, gm.getGameFont());
					// 军令加速
					if (coldInfo != null && coldInfo.getColdRemainSec() > 0) {
						// Registers the remaining seconds under "type_listId". drawScreen reads
						// the same key to show the countdown under the text.
						Clock.getInstance().add(
								coldInfo.getColdTimeType() + "_"
										+ coldInfo.getColdListId(),
								coldInfo.getColdRemainSec());
						jLBottom.ReveresRGB(true);
					}
				} else// 一开始和点击过
				if (coldInfo != null) {
					if (coldInfo.getColdRemainSec() > 0) {
						jLV = Tools.paiHang(
								Constant.replace(MyString.getInstance().text62,
										"%%", secInfo.getRemainFreeJunLing()
												+ ""), jLW, gm.getGameFont());
						Clock.getInstance().add(
								coldInfo.getColdTimeType() + "_"
										+ coldInfo.getColdListId(),
								coldInfo.getColdRemainSec());
						jLBottom.ReveresRGB(true);
					} else {
						Vector vector = new Vector();
						// text63 gets the total first and then the remaining count as its two "%%"
						// values.
						vector.addElement(secInfo.getTotalFreeJunLing() + "");
						vector.addElement(secInfo.getRemainFreeJunLing() + "");
						jLV = Tools.paiHang(Constant.replace(
								MyString.getInstance().text63, "%%", vector),
								jLW, gm.getGameFont());
					}
				}
			}

			// 如果显示领取
			Image bottom = CreateImage.newImage("/menu_3001_6.png");
			bottomW = bottom.getWidth();
			// The button image is treated as three stacked rows, so one row's height is a third of
			// the image.
			bottomH = bottom.getHeight() / 3;
			bottomX = gm.getScreenWidth() - Position.leftWidth - bottomW;
			// Puts the button's bottom edge at the foot of the name line under the portrait, which
			// is headY + headH + one font height.
			bottomY = headY + headH + gm.getFontHeight() - bottomH;
			if (secInfo.getSEC_UpgradeMark() == 1) {
				// 领取按钮
				lvBottom = new BottomBase(bottom,
						MyString.getInstance().text64, bottomX, bottomY, 3);

			} else {
				// Cleared when the mark is not 1, so a button from an earlier response does not
				// linger after the upgrade.
				lvBottom = null;
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////////////
	/** 在军神 */
	private void loadArtModel(ArtModelInfo[] infoInfos) {
		if (infoInfos != null) {
			// Keeps only the six known module ids and gives each one its display name. The result
			// stays in server order.
			ArtModelInfo[] artModelInfos = updataArtModelInfo(infoInfos,
					new short[] { ArtModeId1, ArtModeId2, ArtModeId3,
							ArtModeId4, ArtModeId5, ArtModeId6 }, new String[] {
							MyString.getInstance().name_decemvirateup21,
							MyString.getInstance().name_decemvirateup23,
							MyString.getInstance().name_decemvirateup24,
							MyString.getInstance().text139,
							MyString.getInstance().text151,
							MyString.getInstance().text189 });
			if (artModelInfos != null && artModelInfos.length > 0) {
				Image img = CreateImage.newImage("/main_2001_20.png");
				// 图标小图片的大小
				imgW = img.getWidth() / 5;
				imgH = img.getHeight();
				// 图标
				image = new Image[artModelInfos.length];
				// 文本
				strV = new Vector[artModelInfos.length];
				// 等级
				strBottom = new BottomBase[artModelInfos.length];
				// 颜色
				color = new int[artModelInfos.length];
				// 文本宽度
				int strW = gm.getScreenWidth() - headX - imgW - 15 - bottomW
						- Position.leftWidth;
				// 图标开始Y
				textY = headY + headH + gm.getFontHeight() * 3;
				// 存放文本最長高度
				strH = bottomH + dis;
				// 高度的偏差
				int bottomyy = bottomH - imgH >> 1;

				// 图片
				for (int i = 0; i < artModelInfos.length - 1; i++) {
					if (artModelInfos[i].getModuleName().equals(
							MyString.getInstance().text151)) {
						image[i] = CreateImage.newImage("/jt_food.png");
					} else if (artModelInfos[i].getModuleName().equals(
							MyString.getInstance().text139)) {
						image[i] = CreateImage.newImage("/task_0.png");
					} else {
						image[i] = Image.createImage(img, imgW * i, 0, imgW,
								imgH, 0);
					}
				}
				// 最后一个
				if (artModelInfos[artModelInfos.length - 1].getModuleName()
						.equals(MyString.getInstance().text189)) {
					image[artModelInfos.length - 1] = CreateImage
							.newImage("/jt_money.png");
				} else {
					image[artModelInfos.length - 1] = CreateImage
							.newImage("/task_0.png");
				}

				// 文本
				for (int i = 0; i < artModelInfos.length; i++) {
					// 文本
					strV[i] = Tools.paiHang(artModelInfos[i].getCurMessage(),
							strW, gm.getGameFont());
					if (strH < gm.getFontHeight() * strV[i].size() + dis) {
						strH = gm.getFontHeight() * strV[i].size() + dis;
					}
				}

				// 底板
				Image bottom = CreateImage.newImage("/menu_3001_6.png");
				for (int i = 0; i < image.length; i++) {
					// 底板
					strBottom[i] = new BottomBase(bottom, artModelInfos[i]
							.getModuleName(), bottomX, textY - bottomyy + strH
							* i, 3);
					strBottom[i].setIsBottom(true);
					// The module id stored here is read back by refresh and passed to
					// updataStrBottom when the button is clicked.
					strBottom[i].setBottomType(artModelInfos[i].getModuleId());
					// 按钮
					if (artModelInfos[i].getButtonStat() == 0) {
						strBottom[i].ReveresRGB(true);
						color[i] = 0x64BFDA;
					} else {
						color[i] = 0x86BA4E;
					}
					// 出征
					if (artModelInfos[i].getModuleName().equals(
							MyString.getInstance().text151)) {
						cold_Info = cold[i];
						if(cold_Info!=null){
						// The countdown is placed below four rows of the list, whatever the number
						// of rows.
						timeBottom = new TimeBottom(cold_Info, headX + imgW + 5,
								textY + strH * 4 + gm.getFontHeight());
						timeBottom.loadRes();
						}
					}
				}
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 请求冷却
	 */
	private void newAction1017(ColdInfo coldInfo, byte bb) {
		// bb 1 asks for the clear price and bb 2 confirms it, as the two branches of doAction1017
		// show. coldInfo must be non-null because its getters are called here.
		Action1017 action1017 = new Action1017(bb, coldInfo.getColdTimeType(),
				coldInfo.getColdListId());
		// 添加到队列中
		addAction(action1017);
	}

	// 得到更新信息
	private void newAction4020() {
		Action4020 action4020 = new Action4020();
		// 添加到队列中
		addAction(action4020);
	}

	/**
	 * Works in two passes: the first counts the matches and the second fills an array of that
	 * size. Names are written onto the server's own objects. Example: ids [103, 999, 100, null]
	 * give [103 named text139, 100 named name_decemvirateup21].
	 */
	private ArtModelInfo[] updataArtModelInfo(ArtModelInfo[] infoInfos,
			short[] moduleIds, String[] ss) {
		// 个数
		int cou = 0;
		for (int i = 0; i < infoInfos.length; i++) {
			if (infoInfos[i] != null) {
				for (int j = 0; j < moduleIds.length; j++) {
					if (infoInfos[i].getModuleId() == moduleIds[j]) {
						cou++;
					}

				}
			}
		}
		// 存放找到的 值
		ArtModelInfo[] artModelInfos = new ArtModelInfo[cou];
		for (int i = 0, j = 0; i < infoInfos.length; i++) {
			if (infoInfos[i] != null) {
				for (int k = 0; k < moduleIds.length; k++) {
					if (infoInfos[i].getModuleId() == moduleIds[k]) {
						artModelInfos[j] = infoInfos[i];

						artModelInfos[j].setModuleName(ss[k]);
						j++;
					}
				}
			}
		}
		return artModelInfos;
	}

	// 底板
	private short updataStrBottom(short type) {
		// Returns -1 after queuing a request and for unknown ids. For 101 to 103 it returns the id
		// itself, which refresh passes back to its caller.
		switch (type) {
		case ArtModeId1:
			// 收取军神俸禄
			addAction(new Action1060());
			break;
		case ArtModeId2:
			// 出征
			return ArtModeId2;
		case ArtModeId3:
			// 查看队伍
			return ArtModeId3;
		case ArtModeId4:
			// 所名扬威
			return ArtModeId4;
		case ArtModeId5:
			// 清除冷却
			addAction(new Action8057());
			break;
		case ArtModeId6:
			addAction(new Action8022());
			break;
		}
		return -1;
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////
	public void drawScreen(Graphics g) {
		// An open child replaces the whole page. The hint and prompt layers below are drawn after
		// it, so they overlay either one.
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			// 头像
			if (headImg != null) {
				g.drawImage(headImg, headX, headY, 0);
			}
			// 头像名字
			if (headName != null) {
				g.setColor(0);
				g.drawString(headName, headX, headY + headH, 0);
			}
			// ////////////////////////////////////////////////////////////////////////////////////////////////////////
			// 军令
			if (jLBottom != null) {
				jLBottom.drawScreen(g);
			}
			// 军令
			if (jLV != null) {
				g.setColor(jlColor);
				for (int i = 0; i < jLV.size(); i++) {
					g.drawString(jLV.elementAt(i).toString(), jLVX, headY
							+ gm.getFontHeight() * i, 0);
				}
				// 军令所需时间
				if (coldInfo != null) {
					// Adds a countdown line under the wrapped order text only while the Clock
					// still holds seconds for this cooldown.
					int time = Clock.getInstance().get(
							coldInfo.getColdTimeType() + "_"
									+ coldInfo.getColdListId());

					if (time > 0) {
						g
								.drawString(
										MyString.getInstance().text77
												+ DealTime
														.DealComposeTime(time),
										jLVX, headY + jLV.size()
												* gm.getFontHeight(), 0);
					}
				}
			}
			// 领取
			if (lvBottom != null) {
				lvBottom.drawScreen(g);
			}
			// //////////////////////////////////////////////////////////////////////////////////////
			// 军神奖励
			// 图标
			if (image != null) {
				for (int i = 0; i < image.length; i++) {
					// Row i starts at textY + strH * i. Its text is drawn beside the icon at headX
					// + imgW + 5, and its button at bottomX.
					g.drawImage(image[i], headX, textY + strH * i, 0);
				}
			}
			// 文本 底板
			if (strV != null && color != null) {
				for (int i = 0; i < strV.length; i++) {
					g.setColor(color[i]);
					for (int j = 0; j < strV[i].size(); j++) {
						g.drawString(strV[i].elementAt(j).toString(), headX
								+ imgW + 5, textY + strH * i + gm.getFontHeight()
								* j, 0);
					}
				}
			}
			// 底板
			if (strBottom != null) {
				for (int i = 0; i < strBottom.length; i++) {
					if (strBottom[i] != null)
						strBottom[i].drawScreen(g);
				}
			}
			// 底板
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
			// 军令
			if (timeBottom != null) {
				timeBottom.drawScreen(g);
			}

		}
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////////
		// 冷却
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		// 提示窗口
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	public void loadRes() {

		// Only queues the data request. The layout appears later, when refresh receives the
		// Action4020 reply.
		user = MyData.getInstance().getMyUser();
		// 返回按钮
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		// 得到军神信息
		newAction4020();
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////
	public int pointerDragged(int x, int y) {

		return -1;
	}

	/**
	 * Only the first open layer in the order prompt, hint, child receives the touch. Otherwise
	 * every page button gets it without stopping early. The result is always -1.
	 */
	public int pointerPressed(int x, int y) {
		if (promptLayer != null) {
			promptLayer.pointerPressed(x, y);
		} else {
			// 冷却
			if (hintLayer != null) {
				hintLayer.pointerPressed(x, y);
			} else if (Component != null) {
				Component.pointerPressed(x, y);
			} else {
				// 军令点击
				if (jLBottom != null) {
					jLBottom.pointerPressed(x, y);
				}
				// 领取
				if (lvBottom != null) {
					lvBottom.pointerPressed(x, y);
				}
				// 领取
				if (strBottom != null) {
					for (int i = 0; i < strBottom.length; i++) {
						if (strBottom[i] != null)
							strBottom[i].pointerPressed(x, y);
					}
				}
				// 军令
				if (timeBottom != null) {
					timeBottom.pointerPressed(x, y);
				}
				// 返回按钮
				if (bottomBar != null) {
					bottomBar.pointerPressed(x, y);
				}
			}
		}

		return -1;
	}

	public int pointerReleased(int x, int y) {

		// Follows the same order as pointerPressed, so a press and its release reach the same
		// layer.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else {
			// 冷却
			if (hintLayer != null) {
				hintLayer.pointerReleased(x, y);
			} else if (Component != null) {
				Component.pointerReleased(x, y);
			} else {
				// 军令点击
				if (jLBottom != null) {
					jLBottom.pointerReleased(x, y);
				}
				// 领取
				if (lvBottom != null) {
					lvBottom.pointerReleased(x, y);
				}
				// 领取
				if (strBottom != null) {
					for (int i = 0; i < strBottom.length; i++) {
						if (strBottom[i] != null)
							strBottom[i].pointerReleased(x, y);
					}
				}
				// 军令
				if (timeBottom != null) {
					timeBottom.pointerReleased(x, y);
				}
				// 返回按钮
				if (bottomBar != null) {
					bottomBar.pointerReleased(x, y);
				}
			}
		}

		return -1;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////
	public int refresh() {
		// 提示信息
		if (promptLayer != null) {
			// 显示结束
			if (promptLayer.isShowOver()) {
				// A prompt that has finished showing is released here. Replies and clicks are
				// handled starting with the next call.
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {

			// 返回线程接收数据对象
			BaseAction action = doAction();
			// 执行
			if (action != null) {
				// /////////////////////////////////
				if (action.NoError()) {
					// 军神信息
					if (action instanceof Action4020) {
						doAction4020(action);
					}
					// 加速
					else if (action instanceof Action4026) {
						doAction4026(action);
					}
					// 升级

					else if (action instanceof Action4025) {
						doAction4025(action);
					}// 收费俸禄
					else if (action instanceof Action1060) {
						// The Action1060 salary reply is handled by doAction1026.
						doAction1026(action);
					} else if (action instanceof Action8057) {
						doAction8057(action);
					}
					// 军令冷却
					else if (action instanceof Action1017) {
						doAction1017(action);
					} else if (action instanceof Action8022) {
						doAction8022(action);
					}
				} else {
					// A transport-level error shows its message and skips the type dispatch.
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}
			}

			// 出征
			if (timeBottom != null) {
				timeBottom.refresh();

				// A click on either part of the countdown asks the server for the clear price
				// (optype 1). The flags are reset first so the request is sent once.
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					// 设置
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
					// 出征
					newAction1017(timeBottom.getColdInfo(), (byte) 1);
				}

				// A finished countdown is removed, so no clear request can be made for it.
				if (timeBottom.getTime() == 0) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}

			// 提示信息
			if (hintLayer != null) {
				if (hintLayer != null) {
					hintLayer.refresh();
					if (hintLayer.isKeyRight()) {
						hintLayer.setKeyRight(false);
						hintLayer.releaseRes();
						hintLayer = null;
					} else {
						if (hintLayer.isKeyLeft()) {
							// Confirms the clear for cold_Info, the cooldown last set by
							// loadArtModel or an Action8057 reply.
							newAction1017(cold_Info, (byte) 2);
							hintLayer.setKeyLeft(false);
							hintLayer.releaseRes();
							hintLayer = null;
						}
					}
				}
			} else if (Component != null) {
				// 升级
				int res = Component.refresh();
				// 返回
				if (res == -102) {
					Component.releaseRes();
					Component = null;
				} else if (res == -103) {
					if (Component instanceof SecretaryUpLayer) {
						SecretaryUpLayer secretaryUpLayer = (SecretaryUpLayer) Component;
						short nextLev = secretaryUpLayer.getNextLevel();
						short nextArtId = secretaryUpLayer.getArtId();
						addAction(new Action4025(nextLev, nextArtId));
						Component.releaseRes();
						Component = null;
					}
				}
			} else {
				// 军令加速
				if (jLBottom != null && jLBottom.isClick()) {
					// The order request is sent on every click, whether or not the button is shown
					// reversed.
					jLBottom.setClick(false);
					addAction(new Action4026());
				}
				// 军神升级
				if (lvBottom != null && lvBottom.isClick()) {
					lvBottom.setClick(false);
					// 弹出窗口高度
					int jiangLiYh = Constant.getWidth(getScreenWidth(), 30);
					// 弹出窗口高度
					int jiangLiYL = Position.upHeight + gm.getFontHeight() * 2
							+ gm.getFontHeight() / 2;
					// 弹出窗口左边
					int jiangLiXL = Position.leftWidth;
					// 弹出窗口右边
					int jiangLiXR = Position.upHeight + gm.getFontHeight() * 4
							+ Position.downHeight;
					// 宽度
					int jiangliTable = getScreenWidth() - jiangLiXL * 2;
					// 高度
					int jiangliTableH = getScreenHeight() - jiangLiXR;
					int jiangLiX = Constant.getWidth(getScreenWidth(), 15);
					int jiangLiY = Constant.getWidth(getScreenWidth(), 35);
					int jiangLiY1 = Constant.getWidth(getScreenWidth(), 110);
					int jiangLiY2 = Constant.getWidth(getScreenWidth(), 110);
					// The upgrade popup gets its geometry from the screen size and the Position
					// margins, and it opens at the current SEC_Level.
					Component = new SecretaryUpLayer(secInfo.getSEC_Level(),
							jiangLiYh, jiangLiYL, jiangliTable, jiangliTableH,
							jiangLiX, jiangLiY, jiangLiY1, jiangLiY2, 3, 6);
					Component.loadRes();
				}
				// 出征
				if (strBottom != null) {
					for (int i = 0; i < strBottom.length; i++) {
						if (strBottom[i] != null && strBottom[i].isClick()) {
							strBottom[i].setClick(false);
							// Only the first clicked module is handled. Returning here skips the
							// back-button check for this call.
							return updataStrBottom(strBottom[i].getBottomType());
						}
					}
				}

				// 返回按钮
				if (bottomBar != null && bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					// -102 is the same code this class treats from its own child as a request to
					// close that child.
					return -102;
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		// Clears the header, list, bar, prompt and data references. cold, cold_Info, timeBottom,
		// hintLayer and Component keep their values.
		headImg = null;
		// 军令
		jLBottom = null;
		jLV = null;
		// 领取按钮
		lvBottom = null;
		// 图片
		image = null;
		// 文本
		strV = null;
		// 底板
		strBottom = null;
		// 底板
		bottomBar = null;
		promptLayer = null;
		artModelInfo = null;
		coldInfo = null;
		secInfo = null;
	
	}
}
