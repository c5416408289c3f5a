/*
 * Shows a scrollable list of generals, one row per CropsGernalInfo, with portrait, name, nickname,
 * level, troop rank, soldier type and tactic, plus an optional delete button per row. load picks
 * the bottom bar and then loadGoods fills parallel per-row arrays that drawItem and measureItem
 * read by row index. refresh is polled each frame: it turns delete clicks into Action8027
 * requests, shows replies or errors in a PromptLayer, and reports soft keys and prompt dismissal
 * through negative return codes.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8027;
import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SoldierInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 *
 * 英雄列表
 * 英雄头像显示
 */
public class HeroList extends CommonList {
	private CropsGernalInfo[] geralInfo; // 英雄信息数组
	public boolean isgenral = false; // 为真时只显示返回键
	public byte CanManageGeneral; // 是否可以管理将领
	/**
	 * Read as pairs at the same index: a row gets the battle mark when its general id and user id
	 * both match one pair.
	 */
	public int[] up_id; // 已出战将领id
	public int[] user_id; // 已出战将领所属用户id
	PromptLayer promptLayer; // 弹框
	PromptLayer loadIng; // loading
	private Image[] bgImg; // 头像
	String[] names; // 将领名字
	SoldierInfo[] soldierInfo; // 兵种信息
	MethodInfo[] methodInfo; // 兵法信息
	private BottomBase bottom_delete[]; // 删除按钮数组
	/**
	 * Per-row pixel heights filled by loadGoods and returned by measureItem; a row without hero
	 * data keeps 0.
	 */
	private int[] eachH;
	Image chuzhanImg;
	User user;

	/**
	 * The array must be non-null, as its length sizes eachH.
	 */
	public HeroList(int rect_x, int rect_y, int w, int h,
			CropsGernalInfo[] gernalInfo, Page page) {
		super(rect_x, rect_y, w, h, gernalInfo, page);
		this.geralInfo = gernalInfo;
		eachH = new int[gernalInfo.length];
	}

	/**
	 * 8027网络请求弹出提示
	 */
	private int doAction8027(BaseAction action) {
		// Only a reply with state 0 shows its message; refresh later returns -1005 when that
		// prompt closes.
		loadIng = null;
		Action8027 action8027 = (Action8027) action;
		if (action8027.getState() == 0) {
			promptLayer = new PromptLayer(action8027.getMessage(), (byte) 1);
		}
		return -1;
	}

	/**
	 * Portrait, name and button arrays are allocated once and their entries filled only while
	 * null, so repeated calls keep loaded portraits, while soldier and tactic lookups are redone
	 * on each call. A general with no HeroInfo keeps a null name and portrait, and drawItem skips
	 * its text.
	 */
	private void loadGoods() {
		if (geralInfo == null) {
			return;
		}
		int len = geralInfo.length;
		if (len <= 0) {
			return;
		}
		addItmeRect(len);
		if (bgImg == null) {
			bgImg = new Image[len];
		}
		if (names == null) {
			names = new String[len];
		}
		if (CanManageGeneral == 1) {
			if (bottom_delete == null) {
				bottom_delete = new BottomBase[len];
			}
		}
		soldierInfo = new SoldierInfo[len];
		methodInfo = new MethodInfo[len];
		for (int i = 0; i < len; i++) {
			HeroInfo info = HandleRmsData.getInstance()
					.sreachHeroInfoToGeneralId(geralInfo[i].getGernalId());
			if (info != null) {
				soldierInfo[i] = HandleRmsData.getInstance()
						.creachSoldierInfoToSoldierId(info.getSoldierId());
				methodInfo[i] = HandleRmsData.getInstance()
						.creachMethodInfoToMethodId(info.getMethodId());
				if (bgImg[i] == null) {
					bgImg[i] = CreateImage.newImage("/" + info.getHeadId()
							+ ".png");

					// Row height is the larger of portrait plus caption line (image + font + 2)
					// and five text lines at font + 2 each (5 × font + 10). Example: font 16 with
					// a 60-pixel portrait gives 78 against 90, so the row is 90.
					if (bgImg[i].getHeight() + gm.getFontHeight() + 2 < gm
							.getFontHeight()
							* 5 + 10) {
						eachH[i] = gm.getFontHeight() * 5 + 10;
					} else {
						eachH[i] = bgImg[i].getHeight() + gm.getFontHeight()
								+ 2;
					}
				}
				names[i] = info.getGeneralName();
			}
			if (CanManageGeneral == 1) {
				if (bottom_delete[i] == null) {

					// Placed at the right edge inset by Position.listX, one text line below the
					// row top, where the row top is this row's height times its index minus
					// list_y_Num; the pointer handlers subtract list_y_Num from y as well.
					bottom_delete[i] = new BottomBase(CreateImage
							.newCommandImage("/bottom_4.png"),
							MyString.getInstance().bottom_delete,
							getScreenWidth()
									- Position.listX
									- CreateImage.newCommandImage(
											"/bottom_4.png").getWidth(), y
									- list_y_Num + eachH[i] * i
									+ gm.getFontHeight() + 3,
							2);
				}
			}
		}
	}

	private void newAction8027(short Id, int user_id) {
		loadIng = new PromptLayer();
		addAction(new Action8027(Id, user_id));
	}

	/**
	 * 绘制列表项
	 */
	protected void drawItem(Graphics g, int index, boolean isSelect, int x,
			int y, int w, int h) {
		drawCommon(g, index, x, y, w, false);
		drawBottom(g);
		String soldier_str = MyString.getInstance().name_nil;
		if (soldierInfo != null && soldierInfo[index] != null) {
			soldier_str = soldierInfo[index].getSoldierName()
					+ MyString.getInstance().punctuation4
					+ soldierInfo[index].getSoldierDetail()
					+ MyString.getInstance().punctuation5;
		}
		String method_str = MyString.getInstance().name_nil;
		if (methodInfo != null && methodInfo[index] != null) {
			method_str = methodInfo[index].getMethodName()
					+ MyString.getInstance().punctuation4
					+ methodInfo[index].getMethodDetail()
					+ MyString.getInstance().punctuation5;
		}
		// Text stacks to the right of the portrait at font + 2 spacing; the name is centred under
		// it, using char width × length as its width.
		if (bgImg[index] != null) {
			LevelInfo lvinfo = HandleRmsData.getInstance()
					.creachLevelInfoToLevel(geralInfo[index].getBuduiLevel());
			String bdname = MyString.getInstance().name_nil;
			if (lvinfo != null) {
				bdname = lvinfo.getLvName();
			}
			g.drawImage(bgImg[index], x + 2, y + 2, Graphics.TOP
					| Graphics.LEFT);
			g.drawString(names[index], (bgImg[index].getWidth() - gm
					.getCharWidth()
					* names[index].length())
					/ 2 + x, y + bgImg[index].getHeight(), Graphics.TOP
					| Graphics.LEFT);
			g.drawString(MyString.getInstance().text181
					+ geralInfo[index].getNickName(), x + 5
					+ bgImg[index].getWidth(), y, Graphics.TOP | Graphics.LEFT);
			g.drawString(MyString.getInstance().levelStr + "："
					+ (int) geralInfo[index].getCurLevel(),
					x + 5 + bgImg[index].getWidth(),
					y + gm.getFontHeight() + 2, Graphics.TOP | Graphics.LEFT);
			g.drawString(MyString.getInstance().name_equipText11 + bdname, x
					+ 5 + bgImg[index].getWidth(),
					y + gm.getFontHeight() * 2 + 4, Graphics.TOP
							| Graphics.LEFT);
			// Cut to the width left after the portrait, both margins x and three characters of
			// slack.
			soldier_str = Tools.checkShowString(soldier_str, getScreenWidth()
					- bgImg[index].getWidth() - x * 2 - gm.getCharWidth() * 3, gm
					.getGameFont());
			method_str = Tools.checkShowString(method_str, getScreenWidth()
					- bgImg[index].getWidth() - x * 2 - gm.getCharWidth() * 3, gm
					.getGameFont());
			g.drawString(MyString.getInstance().name_chooseText6 + soldier_str,
					x + 5 + bgImg[index].getWidth(), y + gm.getFontHeight()
							* 3 + 6, Graphics.TOP | Graphics.LEFT);
			g.drawString(MyString.getInstance().name_chooseText7 + method_str,
					x + 5 + bgImg[index].getWidth(), y + gm.getFontHeight()
							* 4 + 8, Graphics.TOP | Graphics.LEFT);

			if (geralInfo[index].getIsOnTeam() == 1) {
				g.drawImage(chuzhanImg, x + 2, y + 2, Graphics.TOP
						| Graphics.LEFT);
			}
		}
		if (up_id != null && user_id != null) {
			for (int i = 0; i < up_id.length; i++) {
				if (geralInfo[index].getGernalId() == up_id[i]
						&& geralInfo[index].getUserID() == user_id[i]) {
					g.drawImage(chuzhanImg, x + 2, y + 2, Graphics.TOP
							| Graphics.LEFT);
				}
			}
		}
		if (CanManageGeneral == 1) {
			if (bottom_delete[index] != null) {
				bottom_delete[index].drawScreen(g, 0, list_y_Num);
			}
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	/**
	 * 载入资源
	 */

	protected void load() {
		// The left command appears only outside isgenral mode, with CanManageGeneral 1 and a
		// non-empty list; every other case gets back only. CanManageGeneral must be set before
		// this runs, because loadGoods tests it too.
		chuzhanImg = CreateImage.newImage("/battle_01.png");
		user = MyData.getInstance().getMyUser();
		if (isgenral) {
			this.bottomBar = new BottomBar(null,
					MyString.getInstance().bottom_back);
		} else {
			if (CanManageGeneral == 1) {
				if (geralInfo != null && geralInfo.length > 0) {
					this.bottomBar = new BottomBar(
							MyString.getInstance().bottom_upfront,
							MyString.getInstance().bottom_back);
				} else {
					this.bottomBar = new BottomBar(null,
							MyString.getInstance().bottom_back);
				}
			} else {
				this.bottomBar = new BottomBar(null,
						MyString.getInstance().bottom_back);
			}
		}
		loadGoods();

	}

	/**
	 * Returns 0 for rows that load has not measured.
	 */
	protected short measureItem(int index) {
		short h = 0;
		h += ((short) eachH[index]);
		return h;
	}

	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		return -1;
	}

	/**
	 * y is shifted by list_y_Num before it reaches the buttons, matching their placement.
	 */
	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottom_delete != null) {
			for (int i = 0; i < bottom_delete.length; i++) {
				if (bottom_delete[i] != null) {
					bottom_delete[i].pointerPressed(x, y - list_y_Num);
				}
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (bottom_delete != null) {
			for (int i = 0; i < bottom_delete.length; i++) {
				if (bottom_delete[i] != null) {
					bottom_delete[i].pointerReleased(x, y - list_y_Num);
				}
			}
		}
		return -1;
	}

	/**
	 * While a prompt is up nothing else runs; once it finishes it is released and -1005 is
	 * returned. Otherwise a finished action is handled, each clicked delete button sends an 8027
	 * request with its row's general and user id, and the right and left soft keys return -102 and
	 * -103. Flags are reset before returning, so each press is reported once.
	 */
	public int refresh() {
		super.refresh();
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
				return -1005;
			}
		} else {
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action8027) {
						return doAction8027(action);
					}
				} else {
					loadIng = null;
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}
			}
			if (CanManageGeneral == 1) {
				if (bottom_delete != null) {
					for (int i = 0; i < bottom_delete.length; i++) {
						if (bottom_delete[i] != null) {
							bottom_delete[i].refresh();
							if (bottom_delete[i].isClick()) {
								bottom_delete[i].setClick(false);
								newAction8027(geralInfo[i].getGernalId(),
										geralInfo[i].getUserID());
							}
						}
					}
				}
			}
			if (bottomBar != null) {
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					return -103;
				}
			}
		}
		return -1;
	}

	/**
	 * Only the prompt gets its own releaseRes; the other fields are just dropped.
	 */
	public void releaseRes() {
		super.releaseRes();
		geralInfo = null;
		if (bgImg != null) {
			for (int i = 0; i < bgImg.length; i++) {
				if (bgImg[i] != null) {
					bgImg[i] = null;
				}
			}
		}
		if (chuzhanImg != null) {
			chuzhanImg = null;
		}
		if (names != null) {
			names = null;
		}
		if (eachH != null) {
			eachH = null;
		}
		if (bottom_delete != null) {
			bottom_delete = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}
}
