/*
 * Lets the player arrange generals on a 3x3 formation grid whose usable cells come from a bit
 * mask, sends place, remove and move requests to the server, and applies each successful reply to
 * the local formation data. loadRes decodes the mask, builds touch rects for the enabled cells,
 * loads portraits from the formation's placements and builds the bottom bar, and that bar step
 * also decides whether confirm means placing or removing. refresh polls server replies and
 * dispatches them, then routes input to an open hero picker, general list or info popup, or else
 * to the grid itself. Dragging a portrait onto another cell sends a move request. Flags pick the
 * request family: crops generals (8031), arena (3204) or plain heroes (1048), and screen cell
 * indices are converted to and from formation slot indices by countComponentIndex and countPotIdx.
 */
package cn.com.dramevia.component;

import base.Page;
import base.Rect;

import cn.com.telrador.Action1048;
import cn.com.telrador.Action1049;
import cn.com.telrador.Action3202;
import cn.com.telrador.Action3204;
import cn.com.telrador.Action3206;
import cn.com.telrador.Action8030;
import cn.com.telrador.Action8031;
import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SoldierInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 阵型布置
 */
public class FormationLayer extends ShowBase {

	// 阵型信息
	private FightInfo fightInfo;
	// 所拥有的英雄信息
	private HeroInfo[] heroInfo, temp_heroInfo;
	// 对应阵型中的英雄信息
	private HeroInfo[] potHeroInfo;
	// 各种图片素材
	private Image bgImg, frameImg;

	/**
	 * Frame behind the title; drawScreen draws its upper half centred on Position.bgTopVH.
	 */
	private Image titleFrame;

	/**
	 * Text drawn inside the title frame, taken from the formation name in both constructors.
	 */
	private String titleName;

	// 显示的阵法内容说明
	private Vector des;

	// 提示信息
	private PromptLayer promptLayer, loadIng;

	// 英雄列表
	private HeroLayer heroLayer;

	/**
	 * imgRect is indexed by screen cell and holds the rect of each placed portrait, moved by
	 * pointerDragged while a drag is on; chooseRect holds touch rects only for enabled cells on
	 * the current page, with null for the others.
	 */
	private Rect[] imgRect, chooseRect;

	// 标示类型：1、为阵型上阵，2、为下阵，3为阵型内更换
	private byte type;

	/**
	 * Formation slot index of the current screen cell, recomputed before every request and reused
	 * by doAction1048/doAction8031 as the slot to fill on a successful place.
	 */
	private byte potIdx;

	/**
	 * Position in potHeroInfo or potgeralInfo of the entry at the current slot, used by the remove
	 * branch of the reply handlers.
	 */
	private int downIndex;

	/**
	 * Pointer position at press time; a drag only starts once the pointer leaves it by more than
	 * 10 pixels on either axis.
	 */
	private int mX, mY;

	/**
	 * True while a portrait is being dragged; it changes what pointerReleased does and hides the
	 * portrait at its home cell.
	 */
	private boolean isMove;

	/**
	 * One flag per formation slot (0 to 8), 1 when the slot is usable, filled from the formation's
	 * bit mask by setFightPot.
	 */
	private byte[] fightPot;

	/**
	 * Values stored in type; loadBottomBar picks UP_FIGHT or DOWN_FIGHT from whether the current
	 * cell holds a portrait, and only a drag release sets CHANGE_FIGHT.
	 */
	private final byte UP_FIGHT = 1;

	private final byte DOWN_FIGHT = 2;

	private final byte CHANGE_FIGHT = 3;

	/**
	 * Screen cell the dragged portrait snapped to, found by findRectIndex; after a successful move
	 * it becomes the current cell.
	 */
	private int reIndex;

	/**
	 * Screen cell whose portrait was under the pointer at press time, or -1 when none was.
	 */
	private int select;

	public byte setAction;

	/**
	 * Copied into each HeroList this layer opens.
	 */
	public byte CanManageGeneral;

	/**
	 * Generals the list shows; the HeroList selection index is used directly as an index into this
	 * array when placing.
	 */
	protected CropsGernalInfo geralInfo[];

	/**
	 * Per screen cell, the general id and owner user id of the placed crops general, handed to
	 * HeroList as up_id and user_id.
	 */
	int[] general_id;
	int[] belonguserid;

	// 对应阵型中的参战部将信息
	protected CropsGernalInfo[] potgeralInfo;

	/**
	 * Ids sent in the last place (upId) or remove (downId) request; doAction1048 and doAction8031
	 * look upId up to tell a re-placed general from a new one.
	 */
	private short upId, downId;
	/**
	 * Paging state shared with every HeroList opened here.
	 */
	Page page = new Page();
	/**
	 * Selects crops mode: placements come from getCropsGernalInfo and requests go out as
	 * Action8031.
	 */
	public boolean isSetCrops = false;
	/**
	 * Selects arena mode: requests go out as Action3204, and replies are read through that type.
	 */
	public boolean isLeiTai = false;
	/**
	 * When 1, loadRes requests the arena formations with Action3202; the reply resets it to 0 so
	 * the reload that follows does not ask again.
	 */
	public byte sort = 0;
	/**
	 * When 1, every hero picker opened here gets islevel set.
	 */
	public byte check = 0;
	public short leitaid = 0;
	/**
	 * When true, loadRes requests the general list and the 8030 reply is treated as a formation
	 * reload rather than a request to open the list.
	 */
	boolean isexit = false;
	/**
	 * View-only mode: the bottom bar shows only back, no picker opens, and fire on a filled cell
	 * shows the general's details.
	 */
	public boolean ischeckcurzx = false;
	/**
	 * Team sent in every 8031 request, and the owner id recorded for a general placed through
	 * 8031.
	 */
	private int teamid;
	private int userid;

	// 弹出层
	private HeroList herolist;
	/**
	 * Sent with every Action8030 request.
	 */
	public int position;
	/**
	 * Index into the formation array returned by 8030 and 3202, naming the formation this layer
	 * shows.
	 */
	public int curzhengxin;
	/**
	 * px, py hold the last drag sample, with 0 meaning no sample yet; rx, ry hold the origin of
	 * the portrait cell pressed, used on release to tell whether the drop landed on another cell.
	 */
	int px, py;
	int rx, ry;

	// 参战部将布阵的构造
	public FormationLayer(int teamid, FightInfo fightInfo, CropsGernalInfo[] geralInfo, int x, int y, int w, int h,
			int xTop, int yTop, int wTop, int hTop, int xConter, int yConter) {
		// Crops-mode constructor; setting isexit makes the first loadRes fetch the current general
		// placements from the server.
		super(x, y, w, h, xTop, yTop, wTop, hTop, xConter, yConter);
		this.teamid = teamid;
		this.fightInfo = fightInfo;
		this.geralInfo = geralInfo;
		titleName = this.fightInfo.getFightName();
		isexit = true;

	}

	// 阵型布置的构造
	public FormationLayer(FightInfo fightInfo, HeroInfo[] heroInfo, int x, int y, int w, int h, int xTop, int yTop,
			int wTop, int hTop, int xConter, int yConter) {
		// Hero-mode constructor; temp_heroInfo points at the same owned-hero array and is where
		// createShow reads up-to-date stats.
		super(x, y, w, h, xTop, yTop, wTop, hTop, xConter, yConter);
		this.fightInfo = fightInfo;
		this.heroInfo = heroInfo;
		this.temp_heroInfo = heroInfo;
		titleName = this.fightInfo.getFightName();

	}

	/**
	 * 添加可触摸区域
	 */
	private void addTouchRect(int count) {
		// Rebuilds the touch rects for enabled cells on the page holding componentIndex, and may
		// move componentIndex onto an enabled cell.
		removeAllRect();
		if (count > 0) {
			chooseRect = new Rect[count];
			// The page is chosen from componentIndex, and the loop covers only that page's screen
			// indices.
			int curPage = componentIndex / pageSize;
			int index = pageSize * curPage;
			boolean flag = false;
			for (int i = index; i < count && i < (curPage + 1) * pageSize; i++) {
				int id = countComponentIndex(i);
				if (fightPot[id] != 0) {
					if (col != 0) {
						int x = startX + (imgW + disW) * (i % col);
						// Row offset inside the page: the cell's row minus the rows of earlier
						// pages.
						int y = startY + (imgH + disH) * (i / col - pageSize / col * curPage);
						chooseRect[i] = new Rect(x, y, imgW, imgH);
						chooseRect[i].setcomponentIndex(i);
						addRect(chooseRect[i]);
					}
					// While a novice guide is active, componentIndex follows every enabled cell
					// and ends on the last one. Otherwise it jumps to the first enabled cell past
					// its current value and then stops; with componentIndex 0 and enabled cells 2,
					// 4 and 6, it becomes 2.
					if (!flag) {
						if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1) {
							componentIndex = i;
						} else if (componentIndex < i) {
							componentIndex = i;
							flag = true;
						}
					}
				}
			}
		}
	}

	/**
	 * 界面位置索引转换为阵位索引
	 */
	private int countComponentIndex(int componentIndex) {
		// Maps a screen cell to a formation slot, rotating the 3x3 grid: for screen cell i it
		// returns (2 - i % 3) * 3 + i / 3, so screen 0 is slot 6 and screen 5 is slot 1. Values
		// outside 0 to 8 map to 0.
		int index = 3;
		if (componentIndex == 0) {
			index = 6;
		} else if (componentIndex == 1) {
			index = 3;
		} else if (componentIndex == 2) {
			index = 0;
		} else if (componentIndex == 3) {
			index = 7;
		} else if (componentIndex == 4) {
			index = 4;
		} else if (componentIndex == 5) {
			index = 1;
		} else if (componentIndex == 6) {
			index = 8;
		} else if (componentIndex == 7) {
			index = 5;
		} else if (componentIndex == 8) {
			index = 2;
		} else {
			index = 0;
		}
		return index;
	}

	/**
	 * 阵位索引转换为界面位置索引
	 */
	private int countPotIdx(int index) {
		// Inverse of countComponentIndex: slot 6 returns screen 0, slot 1 returns screen 5. Values
		// outside 0 to 8 map to 0.
		int potIdx = 1;
		if (index == 0) {
			potIdx = 2;
		} else if (index == 1) {
			potIdx = 5;
		} else if (index == 2) {
			potIdx = 8;
		} else if (index == 3) {
			potIdx = 1;
		} else if (index == 4) {
			potIdx = 4;
		} else if (index == 5) {
			potIdx = 7;
		} else if (index == 6) {
			potIdx = 0;
		} else if (index == 7) {
			potIdx = 3;
		} else if (index == 8) {
			potIdx = 6;
		} else {
			potIdx = 0;
		}
		return potIdx;

	}

	/**
	 * Builds the detail lines for the hero at the current cell, which ischeckcurzx mode shows in a
	 * BuyOrSaleLayer; returns null when there is no owned-hero array.
	 */
	private String[] createShow() {
		HeroInfo info = null;
		if (heroInfo != null) {
			// Finds the formation entry at the current slot and remembers its position in
			// downIndex.
			potIdx = (byte) countComponentIndex(componentIndex);
			for (int j = 0; j < potHeroInfo.length; j++) {
				if (potHeroInfo[j].getPotIdx() == potIdx) {
					downIndex = j;
					info = potHeroInfo[j];
				}
			}
		}
		String[] array = null;
		if (temp_heroInfo != null) {
			for (int i = 0; i < temp_heroInfo.length; i++) {
				// Copies level, stats, bonuses and soldier counts from the owned-hero record onto
				// the formation entry, so the lines below show current values.
				if (info.getGeneralId() == temp_heroInfo[i].getGeneralId()) {
					info.setBuduiLevel(temp_heroInfo[i].getBuduiLevel());
					info.setTong(temp_heroInfo[i].getTong());
					info.setYong(temp_heroInfo[i].getYong());
					info.setZhi(temp_heroInfo[i].getZhi());
					info.setAddOldTong(temp_heroInfo[i].getAddOldTong());
					info.setAddOldYong(temp_heroInfo[i].getAddOldYong());
					info.setAddOldZhi(temp_heroInfo[i].getAddOldZhi());
					info.setMaxSolderNum(temp_heroInfo[i].getMaxSolderNum());
					info.setCurSolderNum(temp_heroInfo[i].getCurSolderNum());
				}
			}
			if (info == null) {
				array = null;
			} else {
				Vector vecTmp = new Vector();
				// The first lines give soldiers as current/max and each stat as base plus bonus.
				vecTmp.addElement(MyString.getInstance().name_equipText9 + info.getCurSolderNum() + "/"
						+ info.getMaxSolderNum());
				vecTmp.addElement(MyString.getInstance().name_equipText10);
				vecTmp.addElement(MyString.getInstance().name_chooseText3 + info.getTong() + "+"
						+ info.getAddOldTong());
				vecTmp.addElement(MyString.getInstance().name_chooseText4 + info.getYong() + "+"
						+ info.getAddOldYong());
				vecTmp.addElement(MyString.getInstance().name_chooseText5 + info.getZhi() + "+" + info.getAddOldZhi());
				vecTmp.addElement(MyString.getInstance().text370);
				HeroInfo info1 = null;

				// Soldier type, level name and method come from the stored tables; a missing entry
				// shows the name_nil text, and these lines and the name line are added only when
				// the hero is found by id.
				info1 = HandleRmsData.getInstance().sreachHeroInfoToGeneralId(info.getGeneralId());

				if (info1 != null) {
					SoldierInfo soldierInfo = HandleRmsData.getInstance().creachSoldierInfoToSoldierId(
							info1.getSoldierId());
					String detailName = MyString.getInstance().name_nil;
					if (soldierInfo != null) {
						detailName = soldierInfo.getSoldierName() + MyString.getInstance().punctuation4
								+ soldierInfo.getSoldierDetail() + MyString.getInstance().punctuation5;
					}
					vecTmp.addElement(MyString.getInstance().name_chooseText6 + detailName);

					LevelInfo levelInfo = HandleRmsData.getInstance().creachLevelInfoToLevel(info.getBuduiLevel());
					String levelName = MyString.getInstance().name_nil;
					if (levelInfo != null) {
						levelName = levelInfo.getLvName();
					}
					vecTmp.addElement(MyString.getInstance().name_equipText11 + levelName);

					MethodInfo methodInfo = HandleRmsData.getInstance().creachMethodInfoToMethodId(
							info1.getMethodId());
					String detailName1 = MyString.getInstance().name_nil;
					if (methodInfo != null) {
						detailName1 = methodInfo.getMethodName() + MyString.getInstance().punctuation4
								+ methodInfo.getMethodDetail() + MyString.getInstance().punctuation5;
					}

					vecTmp.addElement(MyString.getInstance().name_chooseText7 + detailName1);
					vecTmp.addElement(names[componentIndex % pageSize]);
				}

				// The Vector is copied into a String array because BuyOrSaleLayer takes an array.
				array = new String[vecTmp.size()];
				for (int k = 0; k < array.length; k++) {
					array[k] = vecTmp.elementAt(k).toString();
				}

			}
		} else {
			array = null;
		}
		return array;
	}

	/**
	 * 处理1048/3204返回：英雄上阵、下阵、更换
	 */
	private int doAction1048(BaseAction ab) {
		// Handles a successful place, remove or move reply by editing the local placements to
		// match, because the reply's state code is the only thing read from it for this. Returns 7
		// while novice guide 7 is active, else -1, and refresh passes that value on.
		int estat = 0;
		if (isLeiTai) {
			Action3204 action = (Action3204) ab;
			estat = action.getState();
		} else {
			Action1048 action = (Action1048) ab;
			estat = action.getEstat();
		}
		if (estat == 0) {
			switch (type) {
			case UP_FIGHT:
				HeroInfo info[] = null;
				boolean flag = false;
				// Placing a general already in the formation moves that entry to potIdx and keeps
				// the size; a new general is added at the end with potIdx. With no placements yet,
				// the new array has just the new entry.
				if (potHeroInfo != null) {
					for (int j = 0; j < potHeroInfo.length; j++) {
						if (potHeroInfo[j].getGeneralId() == upId) {
							flag = true;
							break;
						}
					}
					if (!flag) {
						info = new HeroInfo[potHeroInfo.length + 1];
					} else {
						info = new HeroInfo[potHeroInfo.length];
					}
				} else {
					info = new HeroInfo[1];
				}
				if (flag) {

					for (int i = 0; i < info.length; i++) {
						info[i] = new HeroInfo();
						if (potHeroInfo[i].getGeneralId() == upId) {
							info[i].setGeneralId(potHeroInfo[i].getGeneralId());
							info[i].setPotIdx(potIdx);
						} else {
							info[i].setGeneralId(potHeroInfo[i].getGeneralId());
							info[i].setPotIdx(potHeroInfo[i].getPotIdx());
						}
					}
				} else {
					for (int i = 0; i < info.length - 1; i++) {
						info[i] = new HeroInfo();
						info[i].setGeneralId(potHeroInfo[i].getGeneralId());
						info[i].setPotIdx(potHeroInfo[i].getPotIdx());
					}
					info[info.length - 1] = new HeroInfo();
					info[info.length - 1].setGeneralId(upId);
					info[info.length - 1].setPotIdx(potIdx);
				}
				fightInfo.setPotHeroInfo(info);
				break;
			case DOWN_FIGHT:
				// Removing zeroes the general id of the entry but keeps it in the array; only a
				// last remaining entry makes the whole array null.
				if (potHeroInfo.length > 1) {
					potHeroInfo[downIndex].setGeneralId((short) 0);
				} else {
					potHeroInfo = null;
				}
				fightInfo.setPotHeroInfo(potHeroInfo);
				break;
			case CHANGE_FIGHT:
				// A move looks up the entries at the source and target slots. An empty target gets
				// a rebuilt array with the source entry moved to the new slot; a filled target has
				// the two general ids swapped in place.
				int curIdx = countComponentIndex(componentIndex);
				int newIdx = countComponentIndex(reIndex);
				int idx1 = -1, idx2 = -1;
				for (int i = 0; i < potHeroInfo.length; i++) {
					if (curIdx == potHeroInfo[i].getPotIdx())
						idx1 = i;
					if (newIdx == potHeroInfo[i].getPotIdx())
						idx2 = i;
				}
				short curId = potHeroInfo[idx1].getGeneralId();
				if (idx2 == -1) {
					info = new HeroInfo[potHeroInfo.length];
					for (int i = 0; i < info.length; i++) {
						if (potHeroInfo[i].getPotIdx() == curIdx) {
							info[i] = new HeroInfo();
							info[i].setGeneralId(curId);
							info[i].setPotIdx((byte) newIdx);
						} else {
							info[i] = new HeroInfo();
							info[i].setGeneralId(potHeroInfo[i].getGeneralId());
							info[i].setPotIdx(potHeroInfo[i].getPotIdx());
						}
					}
					fightInfo.setPotHeroInfo(info);
				} else {
					short newId = potHeroInfo[idx2].getGeneralId();
					potHeroInfo[idx1].setGeneralId(newId);
					potHeroInfo[idx2].setGeneralId(curId);
					fightInfo.setPotHeroInfo(potHeroInfo);
				}
				// The cursor follows the moved portrait to its new cell.
				componentIndex = reIndex;
				break;
			}
			// Portraits and the bottom bar are rebuilt from the updated fightInfo, which also
			// resets type for the new state of the current cell.
			loadImage();
			loadBottomBar();
		}
		if (isLeiTai) {
			Action3204 action = (Action3204) ab;
			String message = null;
			// Move replies (optype 3) show no message; others show it only when it is non-empty.
			if (action.getOptype() != 3) {
				message = action.getMessage();
				if (message != null && message.length() > 0)
					promptLayer = new PromptLayer(message, (byte) 1);
			}
		} else {
			Action1048 action = (Action1048) ab;
			String message = null;
			if (action.getOptype() != 3) {
				message = action.getMessage();
				if (message != null && message.length() > 0)
					promptLayer = new PromptLayer(message, (byte) 1);
			}
		}

		if (MyData.getInstance().getMyUser().getNoviceGuideId() == 7)
			return 7;

		return -1;
	}

	/**
	 * 处理设为默认阵型的返回
	 */
	private void doAction1049(BaseAction ab) {
		// The server message is shown whatever the outcome; only a zero state marks this formation
		// default, which drops the "set default" button.
		Action1049 action = (Action1049) ab;
		promptLayer = new PromptLayer(action.getMessage(), (byte) 1);
		if (action.getEstat() == 0) {
			fightInfo.setIsDefault((byte) 1);
			loadBottomBar();
		}
	}

	/**
	 * 获得武将列表的、上阵、下阵、更换操作
	 */
	private void doAction8031(BaseAction ab) {
		// Same local update as doAction1048 for crops generals, also carrying each entry's owner
		// user id; a newly placed entry gets the userid saved when the request was sent.
		Action8031 action = (Action8031) ab;
		if (action.getState() == 0) {
			switch (type) {
			case UP_FIGHT:
				CropsGernalInfo info[] = null;
				boolean flag = false;
				if (potgeralInfo != null) {
					for (int j = 0; j < potgeralInfo.length; j++) {
						if (potgeralInfo[j].getGernalId() == upId) {
							flag = true;
							break;
						}
					}
					if (!flag) {
						info = new CropsGernalInfo[potgeralInfo.length + 1];
					} else {
						info = new CropsGernalInfo[potgeralInfo.length];
					}
				} else {
					info = new CropsGernalInfo[1];
				}
				if (flag) {
					for (int i = 0; i < info.length; i++) {
						info[i] = new CropsGernalInfo();
						if (potgeralInfo[i].getGernalId() == upId) {
							info[i].setGernalId(potgeralInfo[i].getGernalId());
							info[i].setPotIdx(potIdx);
							info[i].setUserID(potgeralInfo[i].getUserID());
						} else {
							info[i].setGernalId(potgeralInfo[i].getGernalId());
							info[i].setPotIdx(potgeralInfo[i].getPotIdx());
							info[i].setUserID(potgeralInfo[i].getUserID());
						}
					}
				} else {
					for (int i = 0; i < info.length - 1; i++) {
						info[i] = new CropsGernalInfo();
						info[i].setGernalId(potgeralInfo[i].getGernalId());
						info[i].setPotIdx(potgeralInfo[i].getPotIdx());
						info[i].setUserID(potgeralInfo[i].getUserID());
					}
					info[info.length - 1] = new CropsGernalInfo();
					info[info.length - 1].setGernalId(upId);
					info[info.length - 1].setPotIdx(potIdx);
					info[info.length - 1].setUserID(userid);
				}
				fightInfo.setCropsGernalInfo(info);
				break;
			case DOWN_FIGHT:
				if (potgeralInfo.length > 1) {
					potgeralInfo[downIndex].setGernalId((short) 0);
				} else {
					potgeralInfo = null;
				}
				fightInfo.setCropsGernalInfo(potgeralInfo);
				break;
			case CHANGE_FIGHT:
				int curIdx = countComponentIndex(componentIndex);
				int newIdx = countComponentIndex(reIndex);
				int idx1 = -1, idx2 = -1;
				for (int i = 0; i < potgeralInfo.length; i++) {
					if (curIdx == potgeralInfo[i].getPotIdx())
						idx1 = i;
					if (newIdx == potgeralInfo[i].getPotIdx())
						idx2 = i;
				}
				short curId = potgeralInfo[idx1].getGernalId();
				if (idx2 == -1) {
					info = new CropsGernalInfo[potgeralInfo.length];
					for (int i = 0; i < info.length; i++) {
						if (potgeralInfo[i].getPotIdx() == curIdx) {
							info[i] = new CropsGernalInfo();
							info[i].setGernalId(curId);
							info[i].setPotIdx((byte) newIdx);
						} else {
							info[i] = new CropsGernalInfo();
							info[i].setGernalId(potgeralInfo[i].getGernalId());
							info[i].setPotIdx(potgeralInfo[i].getPotIdx());
						}
					}
					fightInfo.setCropsGernalInfo(info);
				} else {
					short newId = potgeralInfo[idx2].getGernalId();
					potgeralInfo[idx1].setGernalId(newId);
					potgeralInfo[idx2].setGernalId(curId);
					fightInfo.setCropsGernalInfo(potgeralInfo);
				}
				componentIndex = reIndex;
				break;
			}
			loadImage();
			loadBottomBar();
		}
		// Non-move replies always open a prompt, even with an empty message; the general list is
		// closed in every case.
		String message = null;
		if (action.getOptype() != 3) {
			message = action.getMessage();
			promptLayer = new PromptLayer(message, (byte) 1);
		}
		herolist = null;
	}

	/**
	 * 查找与拖动图片距离最近的可选区域
	 */
	private void findRectIndex(int x, int y) {
		// Snaps a dropped portrait: compares the centre of the dragged rect with the centre of
		// every enabled cell and stores the nearest in reIndex. For example, with cell centres
		// (30,30) and (90,30) and the dragged centre at (80,35), the distances are about 50 and
		// 11, so reIndex becomes 1.
		if (select != -1) {
			Rect rect = imgRect[select];
			if (rect != null) {
				double[] array = new double[chooseRect.length];
				for (int i = 0; i < chooseRect.length; i++) {
					if (chooseRect[i] != null) {
						double x1 = chooseRect[i].X + (chooseRect[i].Width >> 1), x2 = rect.X + (rect.Width >> 1);
						double y1 = chooseRect[i].Y + (chooseRect[i].Height >> 1), y2 = rect.Y + (rect.Height >> 1);
						array[i] = sqrt((long) ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2)));
					} else {
						// -1 marks a disabled cell so it can never be chosen.
						array[i] = -1;
					}
				}
				double min = 0;
				int index1 = 0;
				// The first enabled cell seeds the minimum; if no cell is enabled, reIndex keeps
				// its old value.
				for (int i = 0; i < array.length; i++) {
					if (array[i] != -1) {
						min = array[i];
						index1 = i;
						break;
					}
				}
				int index = index1;
				for (int j = index1; j < array.length; j++) {
					if (array[j] != -1) {
						if (min > array[j]) {
							min = array[j];
							index = j;
						}
						reIndex = index;
					}
				}
			}
		}
	}

	/**
	 * 返回包含该点的区域索引，没有时返回-1
	 */
	private int getRectIndex(Rect[] rect, boolean flag, int x, int y) {
		// Returns the first rect whose edges-inclusive bounds contain the point, skipping nulls;
		// when flag is true it also records that rect's origin in rx and ry.
		int index = -1;
		for (int i = 0; i < rect.length; i++) {
			if (rect[i] == null)
				continue;
			if (rect[i].X > x || rect[i].X + rect[i].Width < x || rect[i].Y > y || rect[i].Y + rect[i].Height < y) {
				continue;
			} else {
				if (flag) {
					rx = rect[i].X;
					ry = rect[i].Y;
					index = i;
				} else {
					index = i;
				}
				break;
			}
		}
		return index;
	}

	/**
	 * 根据当前位置设置底部按钮和说明文字
	 */
	private void loadBottomBar() {
		// Sets type from the current cell (filled means remove, empty means place) and builds the
		// matching bottom bar; key handling and request sending rely on type, so this must run
		// after componentIndex changes.
		String text = "";
		if (fightInfo.getIsDefault() == 1) {
			// 默认阵型
			text = MyString.getInstance().name_formaText1 + "\n";
			if (images[componentIndex] != null) {
				type = DOWN_FIGHT;
				// On the default formation, an active novice guide leaves a filled cell with only
				// the back button.
				if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1) {
					bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
				} else {
					bottomBar = new BottomBar(MyString.getInstance().bottom_downfront, MyString.getInstance().bottom_back);
				}
			} else {
				type = UP_FIGHT;
				bottomBar = new BottomBar(MyString.getInstance().bottom_upfront, MyString.getInstance().bottom_back);
			}
		} else if (images[componentIndex] != null) {
			type = DOWN_FIGHT;
			// Crops mode never offers the "set default" button.
			if (isSetCrops) {
				bottomBar = new BottomBar(MyString.getInstance().bottom_downfront, MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(MyString.getInstance().bottom_downfront, MyString.getInstance().bottom_default,
						MyString.getInstance().bottom_back);
			}
		} else {
			type = UP_FIGHT;
			if (isSetCrops) {
				bottomBar = new BottomBar(MyString.getInstance().bottom_upfront, MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(MyString.getInstance().bottom_upfront, MyString.getInstance().bottom_default,
						MyString.getInstance().bottom_back);
			}

		}

		// View-only mode overrides the bar to back only, but type is still set above.
		if (ischeckcurzx) {
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}

		// The description is the optional default-formation prefix plus name and description,
		// split into lines by Tools.paiHang for the layer width and font; drawScreen draws one
		// element per line.
		des = Tools.paiHang(text + fightInfo.getFightName() + MyString.getInstance().punctuation2
				+ fightInfo.getFightDesc(), width, gm.getGameFont());
	}

	/**
	 * 加载阵中武将的头像、名字和位置
	 */
	private void loadImage() {
		// Rebuilds all per-cell arrays, so cells left empty by an early return show no portrait.
		images = new Image[fightPot.length];
		names = new String[fightPot.length];
		imgRect = new Rect[fightPot.length];
		general_id = new int[fightPot.length];
		belonguserid = new int[fightPot.length];
		if (isSetCrops) {
			potgeralInfo = fightInfo.getCropsGernalInfo();
			if (potgeralInfo == null)
				return;
		} else {
			potHeroInfo = fightInfo.getPotHeroInfo();
			if (potHeroInfo == null)
				return;
		}
		// For each formation slot, looks up every entry at that slot in the stored hero table and
		// puts its portrait, name and rect at the screen cell countPotIdx gives; entries whose
		// general is not found are skipped.
		for (int i = 0; i < fightPot.length; i++) {
			if (potHeroInfo != null) {
				for (int j = 0; j < potHeroInfo.length; j++) {
					if (potHeroInfo[j].getPotIdx() == i) {
						HeroInfo info = HandleRmsData.getInstance().sreachHeroInfoToGeneralId(potHeroInfo[j].getGeneralId());
						if (info != null) {
							int idx = countPotIdx(i);
							images[idx] = CreateImage.newImage("/" + info.getHeadId() + ".png");
							names[idx] = info.getGeneralName();
							// The translucent name strip is made once, sized from the first
							// portrait's width and the font height.
							if (alphaImage == null)
								alphaImage = ImageUtil.createAlphaImage(0, images[idx].getWidth(), gm.getFontHeight(), 125);
							int x = startX + (imgW + disW) * (idx % col);
							// Rects use pageIndex for the row offset, whereas addTouchRect works
							// from componentIndex's page.
							int y = startY + (imgH + disH) * (idx / col - pageIndex * (pageSize / col));
							imgRect[idx] = new Rect(x, y, imgW, imgH);
						}
					}
				}
			} else if (potgeralInfo != null) {
				for (int j = 0; j < potgeralInfo.length; j++) {
					if (potgeralInfo[j].getPotIdx() == i) {
						HeroInfo info = HandleRmsData.getInstance().sreachHeroInfoToGeneralId(potgeralInfo[j].getGernalId());
						if (info != null) {
							int idx = countPotIdx(i);
							images[idx] = CreateImage.newImage("/" + info.getHeadId() + ".png");
							names[idx] = info.getGeneralName();
							// 计算对应的id
							general_id[idx] = info.getGeneralId();
							// 计算对应的userid
							belonguserid[idx] = potgeralInfo[j].getUserID();
							if (alphaImage == null)
								alphaImage = ImageUtil.createAlphaImage(0, images[idx].getWidth(), gm.getFontHeight(), 125);
							int x = startX + (imgW + disW) * (idx % col);
							int y = startY + (imgH + disH) * (idx / col - pageIndex * (pageSize / col));
							imgRect[idx] = new Rect(x, y, imgW, imgH);
						}
					}
				}
			}
		}
	}

	private void newAction1049() {
		// 将当前阵型设为默认阵型
		addAction(new Action1049(fightInfo.getFightId()));
	}

	/**
	 * 将选中的部将信息上阵、下阵、更换
	 */
	private void newAction8031() {
		// Finds the entry at the current slot to fill downIndex and downId, and the owner uid from
		// geralInfo; these feed the remove and move requests.
		int uid = 0;
		potIdx = (byte) countComponentIndex(componentIndex);
		if (potgeralInfo != null) {
			CropsGernalInfo info = null;
			for (int j = 0; j < potgeralInfo.length; j++) {
				if (potgeralInfo[j].getPotIdx() == potIdx) {
					downIndex = j;
					info = potgeralInfo[j];
					downId = info.getGernalId();
				}
			}
			if (info != null) {
				for (int i = 0; i < geralInfo.length; i++) {
					if (info.getGernalId() == geralInfo[i].getGernalId()) {
						uid = geralInfo[i].getUserID();
					}
				}
			}
		}
		switch (type) {
		case UP_FIGHT:
			// The general to place is the one selected in the open HeroList, indexed into
			// geralInfo.
			int componentIndex = herolist.getComponentIndex();
			if (geralInfo != null && geralInfo.length > 0) {

				userid = geralInfo[componentIndex].getUserID();
				upId = geralInfo[componentIndex].getGernalId();
				// 发送8031协议
				addAction(new Action8031((short) teamid, fightInfo.getFightId(), potIdx, upId, geralInfo[componentIndex]
						.getUserID(), (byte) 0, (byte) 1));
			}
			break;
		case DOWN_FIGHT:
			// Removal sends the general found at the current slot with its owner.
			addAction(new Action8031((short) teamid, fightInfo.getFightId(), potIdx, downId, uid, (byte) 0, (byte) 2));
			break;
		case CHANGE_FIGHT:
			byte newIndex = (byte) countComponentIndex(reIndex);
			// A move sends general 0 and the target slot converted from reIndex.
			addAction(new Action8031((short) teamid, fightInfo.getFightId(), potIdx, (short) 0, uid, newIndex, (byte) 3));
			break;
		}
	}

	/**
	 * 将选中的英雄上阵、下阵、更换
	 */
	public void newAction1048() {
		// Sends place, remove or move for the current slot according to type, with arguments
		// formation, slot, general, target slot and operation (1, 2 or 3); doAction1048 applies
		// the reply.
		potIdx = (byte) countComponentIndex(componentIndex);
		switch (type) {
		case UP_FIGHT:
			if (heroInfo != null && heroInfo.length > 0) {
				// The hero to place is the one selected in the hero picker, indexed into heroInfo.
				int componentIndex = heroLayer.getComponentIndex();
				upId = heroInfo[componentIndex].getGeneralId();
				// 发送1048协议
				addAction(new Action1048(fightInfo.getFightId(), potIdx, upId, (byte) 0, (byte) 1));
				if (heroLayer != null)
					heroLayer = null;
			}
			break;
		case DOWN_FIGHT:
			HeroInfo info = null;
			// Removal needs a formation entry at the current slot; it also sets downIndex for the
			// reply handler.
			for (int j = 0; j < potHeroInfo.length; j++) {
				if (potHeroInfo[j].getPotIdx() == potIdx) {
					downIndex = j;
					info = potHeroInfo[j];
				}
			}
			downId = info.getGeneralId();
			// 发送1048协议
			addAction(new Action1048(fightInfo.getFightId(), potIdx, downId, (byte) 0, (byte) 2));
			break;
		case CHANGE_FIGHT:
			byte newIndex = (byte) countComponentIndex(reIndex);
			// 发送1048协议
			addAction(new Action1048(fightInfo.getFightId(), potIdx, (short) 0, newIndex, (byte) 3));
			break;
		}
	}

	/**
	 * 擂台中将选中的英雄上阵、下阵、更换
	 */
	public void newAction3204() {
		// Arena version of newAction1048, with the same arguments sent as Action3204; doAction1048
		// reads the reply through Action3204 when isLeiTai is set.
		potIdx = (byte) countComponentIndex(componentIndex);
		switch (type) {
		case UP_FIGHT:
			if (heroInfo != null && heroInfo.length > 0) {
				int componentIndex = heroLayer.getComponentIndex();
				upId = heroInfo[componentIndex].getGeneralId();
				// 发送3204协议
				addAction(new Action3204(fightInfo.getFightId(), potIdx, upId, (byte) 0, (byte) 1));
				if (heroLayer != null)
					heroLayer = null;
			}
			break;
		case DOWN_FIGHT:
			HeroInfo info = null;
			for (int j = 0; j < potHeroInfo.length; j++) {
				if (potHeroInfo[j].getPotIdx() == potIdx) {
					downIndex = j;
					info = potHeroInfo[j];
				}
			}
			downId = info.getGeneralId();
			// 发送3204协议
			addAction(new Action3204(fightInfo.getFightId(), potIdx, downId, (byte) 0, (byte) 2));
			break;
		case CHANGE_FIGHT:
			byte newIndex = (byte) countComponentIndex(reIndex);
			// 发送3204协议
			addAction(new Action3204(fightInfo.getFightId(), potIdx, (short) 0, newIndex, (byte) 3));
			break;
		}
	}

	// 发送获取部将信息的协议
	public void newAction8030() {
		// Shows a loading prompt until the reply arrives; refresh clears it on any reply.
		loadIng = new PromptLayer();
		addAction(new Action8030((short) position));
	}

	/**
	 * 打开英雄列表
	 */
	public void newHeroLayer() {
		// Opens the hero picker over the grid; refresh then waits for it to return -103 (place the
		// selection) or -102 (close).
		heroLayer = new HeroLayer(heroInfo);
		if (check == 1)
			heroLayer.islevel = true;
		heroLayer.loadRes();
	}

	/**
	 * 按位解析九个阵位是否可用
	 */
	private void setFightPot(short flag) {
		// Decodes the low nine bits of the mask so that bit i enables slot i; a mask of 0x111
		// enables slots 0, 4 and 8.
		fightPot = new byte[9];
		for (int i = 0; i < fightPot.length; i++) {
			fightPot[0] = (byte) (flag & 0x01);
			fightPot[1] = (byte) ((flag >> 1) & 0x01);
			fightPot[2] = (byte) ((flag >> 2) & 0x01);
			fightPot[3] = (byte) ((flag >> 3) & 0x01);
			fightPot[4] = (byte) ((flag >> 4) & 0x01);
			fightPot[5] = (byte) ((flag >> 5) & 0x01);
			fightPot[6] = (byte) ((flag >> 6) & 0x01);
			fightPot[7] = (byte) ((flag >> 7) & 0x01);
			fightPot[8] = (byte) ((flag >> 8) & 0x01);
		}
	}

	public void drawScreen(Graphics g) {
		// Only the topmost open overlay is drawn in place of the grid, in this order: hero picker,
		// general list, popup.
		super.drawScreen(g);
		if (heroLayer != null) {
			heroLayer.drawScreen(g);
		} else if (herolist != null) {
			herolist.drawScreen(g);
		} else if (Component != null) {
			Component.drawScreen(g);
		} else {
			// 绘制背景
			if (bgImg != null) {
				ImageUtil.drawScaleImage(g, bgImg, getScreenWidth(), getScreenHeight());
			}

			if (titleFrame != null) {
				// 绘制标题边框
				int x = (getScreenWidth() - titleFrame.getWidth()) >> 1;
				int y = Position.bgTopVH - (titleFrame.getHeight() >> 1);
				// The title text is centred on the upper quarter of the frame, level with its
				// visible half.
				CreateImage.drawClip(g, titleFrame, x, Position.bgTopVH, titleFrame.getWidth(), titleFrame.getHeight() >> 1, x, y,
						getScreenWidth(), getScreenHeight());

				g.setColor(0x000000);
				// 绘制标题
				if (titleName != null) {
					y = Position.bgTopVH + (titleFrame.getHeight() >> 2) - (gm.getFontHeight() >> 1);
					g.drawString(titleName, getScreenWidth() >> 1, y, Graphics.HCENTER | Graphics.TOP);
				}
			}

			// 绘制 描述文字
			if (des != null) {
				for (int i = 0; i < des.size(); i++) {
					g.drawString(des.elementAt(i).toString(), Position.leftWidth, Position.upHeight + gm.getFontHeight()
							* i, Graphics.TOP | Graphics.LEFT);
				}
			}

			drawBottomBar(g);

			// Cells are laid out by screen index, but enabled state is read from the mapped
			// formation slot; disabled cells draw the frame image at a different horizontal
			// offset.
			for (int i = 0; i < fightPot.length; i++) {
				int x = startX + (imgW + disW) * (i % col);
				int y = startY + (imgH + disH) * (i / col - pageIndex * (pageSize / col));
				int idx = countComponentIndex(i);

				// 绘制阵中可选区域
				if (fightPot[idx] == 0) {
					CreateImage.drawClip(g, frameImg, x, y, frameImg.getWidth() >> 1, frameImg.getHeight(), x - (frameImg.getWidth() >> 1), y, getScreenWidth(), getScreenHeight());
				} else {
					CreateImage.drawClip(g, frameImg, x, y, frameImg.getWidth() >> 1, frameImg.getHeight(), x, y, getScreenWidth(), getScreenHeight());
				}

				// The dragged portrait is skipped at its home cell and drawn below at its moving
				// rect.
				if (images[i] != null) {
					// 处于移动状态时，选中的图片不在原位置绘制
					if (isMove && i == select) {

					} else {
						g.drawImage(images[i], x, y, Graphics.TOP | Graphics.LEFT);
						if (names[i] != null) {
							g.setColor(0xFFFFFF);
							if (alphaImage != null)
								g.drawImage(alphaImage, x, y + imgH, Graphics.BOTTOM | Graphics.LEFT);
							g.drawString(names[i], x, y + imgH, Graphics.BOTTOM | Graphics.LEFT);
						}

						drawChoose(g, i, x, y);
					}
				}
				// 绘制拖动中的图片
				if (isMove) {
					if (images[select] != null && imgRect != null && imgRect[select] != null) {
						g.drawImage(images[select], imgRect[select].X, imgRect[select].Y, Graphics.TOP | Graphics.LEFT);
						if (names[select] != null) {
							g.setColor(0xFFFFFF);
							if (alphaImage != null)
								g.drawImage(alphaImage, imgRect[select].X, imgRect[select].Y + imgH, Graphics.BOTTOM
										| Graphics.LEFT);
							g.drawString(names[select], imgRect[select].X, imgRect[select].Y + imgH, Graphics.BOTTOM
									| Graphics.LEFT);
						}
						drawChoose(g, select, imgRect[select].X, imgRect[select].Y);
					}
				}
			}
			if (promptLayer != null)
				promptLayer.drawScreen(g);
			if (loadIng != null)
				loadIng.drawScreen(g);

		}
	}

	public Rect getChooseRect() {
		// Returns the touch rect of the current cell, or null when touch rects were not built or
		// the index is past the array.
		if (chooseRect != null && chooseRect.length > componentIndex)
			return chooseRect[componentIndex];
		return null;
	}

	public HeroLayer getHeroLayer() {
		return heroLayer;
	}

	public void loadRes() {
		super.loadRes();

		// In crops mode the first load asks for the general list and placements; the 8030 reply
		// copies them in and calls loadRes again with isexit cleared.
		if (isexit)
			addAction(new Action8030((short) position));

		if (sort == 1) {
			addAction(new Action3202());
		}

		if (frameImg == null)
			frameImg = CreateImage.newCommandImage("/ground_2001_5.png");
		if (bgImg == null)
			bgImg = CreateImage.newCommandImage("/bgframe.9.png");
		if (titleFrame == null)
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");
		// 设置阵型
		setFightPot(fightInfo.getFightPot());
		addTouchRect(fightPot.length);
		loadImage();
		loadBottomBar();
	}

	public void releaseRes() {
		// 释放资源
		fightInfo = null;
		heroInfo = null;
		potHeroInfo = null;
		potgeralInfo = null;
		des = null;
		titleName = null;
		fightPot = null;
		frameImg = null;
		titleFrame = null;
		bgImg = null;
		imgRect = null;
		chooseRect = null;
		isSetCrops = false;
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (heroLayer != null) {
			heroLayer.releaseRes();
			heroLayer = null;
		}
		if (herolist != null) {
			herolist.releaseRes();
			herolist = null;
		}
	}

	public int refresh() {
		// Finished prompts are released before the next reply is processed.
		if (promptLayer != null && promptLayer.isShowOver()) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		// Takes at most one pending server reply per call and dispatches it by type; replies with
		// errors are ignored apart from clearing the loading prompt.
		BaseAction ba = doAction();// 执行服务器端返回的行为动作
		if (ba != null) {
			loadIng = null;
			if (ba.NoError()) {
				if (ba instanceof Action1048) {
					return doAction1048(ba);
				} else if (ba instanceof Action3204) {
					return doAction1048(ba);
				} else if (ba instanceof Action8031) {
					doAction8031(ba);
				} else if (ba instanceof Action1049) {
					doAction1049(ba);
				} else if (ba instanceof Action8030) {
					Action8030 action = (Action8030) ba;
					geralInfo = action.getGernalInfo();
					// During a reload, copies default flag, slot mask and general placements of
					// formation curzhengxin into this formation and reloads; otherwise the reply
					// was a list request and opens the general list.
					if (isexit) {
						FightInfo[] info = action.getFightInFo();
						FightInfo fightInfoo = info[curzhengxin];
						fightInfo.setIsDefault(fightInfoo.getIsDefault());
						fightInfo.setFightPot(fightInfoo.getFightPot());
						fightInfo.setCropsGernalInfo(fightInfoo.getCropsGernalInfo());
						isexit = false;
						loadRes();
					} else {
						herolist = new HeroList(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX * 2,
								gm.getScreenHeight() - Position.upHeight - Position.downHeight, geralInfo, page);
						herolist.CanManageGeneral = this.CanManageGeneral;
						herolist.up_id = general_id;
						herolist.user_id = belonguserid;
						herolist.loadRes();
					}
				} else if (ba instanceof Action3202) {
					Action3202 action = (Action3202) ba;
					FightInfo[] info = action.getFightInFo();
					// Arena formations reply: copies formation curzhengxin into this formation,
					// clears sort so loadRes skips the request, and reloads.
					FightInfo fightInfoo = info[curzhengxin];
					fightInfo.setIsDefault(fightInfoo.getIsDefault());
					fightInfo.setFightPot(fightInfoo.getFightPot());
					fightInfo.setPotHeroInfo(fightInfoo.getPotHeroInfo());
					sort = 0;
					loadRes();
				} else if (ba instanceof Action3206) {

				}
			}
		}
		// Any key press rebuilds the bottom bar so type matches the cell now under the cursor.
		if (isKey()) {
			loadBottomBar();
		}
		if (heroLayer != null) {
			int result = heroLayer.refresh();
			// -103 from the picker means a hero was chosen, so the place request goes out; -102
			// closes it, but during a novice guide the caller gets -102 instead and the picker
			// stays open.
			if (result == -103) {
				if (isLeiTai)
					newAction3204();
				else
					newAction1048();
				heroLayer = null;
			} else if (result == -102) {
				if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1) {
					return -102;
				}
				heroLayer = null;
			}
		} else if (herolist != null) {
			int cmd = herolist.refresh();
			// -103 sends the list's request; -102 closes the list and reloads placements with
			// isexit set; -1005 asks for the list again with isexit cleared, so the reply reopens
			// it.
			if (cmd == -103) {
				newAction8031();
			} else if (cmd == -102) {
				herolist = null;
				isexit = true;
				addAction(new Action8030((short) position));
			} else if (cmd == -1005) {
				isexit = false;
				newAction8030();
			}
		} else if (Component != null) {
			if (Component instanceof BuyOrSaleLayer) {
				if (Component.refresh() == -102) {
					Component = null;
				}
			}
		} else {
			// Fire on an empty cell sets this formation default when the bar's fire flag is set;
			// otherwise it opens the general list (crops) or the hero picker. On a filled cell it
			// can also set default, and in view-only mode it opens the detail popup.
			if (key.keyFireShort == 1) {
				if (images[componentIndex] == null) {
					if (bottomBar != null) {
						if (bottomBar.isKeyFire()) {
							newAction1049();
							bottomBar.setKeyFire(false);
						} else {
							if (isSetCrops) {
								herolist = new HeroList(Position.listX, Position.upHeight, gm.getScreenWidth()
										- Position.listX * 2, gm.getScreenHeight() - Position.upHeight - Position.downHeight,
										geralInfo, page);
								herolist.CanManageGeneral = this.CanManageGeneral;
								herolist.up_id = general_id;
								herolist.user_id = belonguserid;
								isexit = false;
								herolist.loadRes();
							} else {
								if (!ischeckcurzx) {
									newHeroLayer();
								}
							}
						}
					}
				} else {
					if (bottomBar != null && bottomBar.isKeyFire()) {
						newAction1049();
						bottomBar.setKeyFire(false);
					}
					if (ischeckcurzx) {
						Component = new BuyOrSaleLayer(createShow(), (byte) 1, images[componentIndex % pageSize]);
						((BuyOrSaleLayer) Component).loadBottomBar(null, MyString.getInstance().bottom_back);
					}

				}

				loadBottomBar();
			} else if (key.keyConfirmShort == 1) {
				// Confirm places on an empty cell and removes from a filled one; moving is only
				// done by dragging.
				switch (type) {
				case UP_FIGHT:
					if (isSetCrops) {
						herolist = new HeroList(Position.listX, Position.upHeight,
								gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight() - Position.upHeight
										- Position.downHeight, geralInfo, page);
						herolist.CanManageGeneral = this.CanManageGeneral;
						herolist.up_id = general_id;
						herolist.user_id = belonguserid;
						isexit = false;
						herolist.loadRes();
					} else {
						// 布阵
						if (!ischeckcurzx)
							newHeroLayer();
					}
					break;
				case DOWN_FIGHT:
					if (isSetCrops) {
						newAction8031();
					} else {
						if (isLeiTai)
							newAction3204();
						else
							newAction1048();
					}
					break;
				}
			} else if (key.keyCancelShort == 1) {
				// The cancel key is consumed, and -102 tells the caller to leave this layer.
				key.keyCancelShort = -1;
				return -102;
			}
		}
		return -1;
	}

	public int pointerDragged(int x, int y) {
		// The general list takes drags first; otherwise only a press that started on a portrait
		// can drag.
		if (herolist != null) {
			herolist.pointerDragged(x, y);
		} else if (select != -1) {
			if (!isMove) {
				// For example, pressing at (100,100) and dragging to (105,112) starts the move
				// because 12 > 10; the next event only records px, py, and later events shift the
				// rect by the pointer's change.
				if (Math.abs(mX - x) > 10 || Math.abs(mY - y) > 10) {
					isMove = true;
				}
			} else {
				if (imgRect != null && imgRect[select] != null) {
					if (px != 0) {
						imgRect[select].X += (x - px);
						px = x;
					} else {
						px = x;
					}
					if (py != 0) {
						imgRect[select].Y += (y - py);
						py = y;
					} else {
						py = y;
					}
				}
			}
		}

		return -1;
	}

	public int pointerPressed(int x, int y) {
		mX = x;
		mY = y;
		// Also records the pressed portrait's origin in rx, ry for the drop test on release.
		select = getRectIndex(imgRect, true, x, y);
		if (!isMove) {
			if (heroLayer != null) {
				heroLayer.pointerPressed(x, y);
			} else if (herolist != null) {
				herolist.pointerPressed(x, y);
			} else if (Component != null) {
				Component.pointerPressed(x, y);
			} else {
				super.pointerPressed(x, y);
				// With no overlay open, pressing an enabled cell makes it current.
				int index = getRectIndex(chooseRect, false, x, y);
				if (heroLayer == null) {
					if (index != -1)
						componentIndex = index;
				}
				if (herolist == null) {
					if (index != -1)
						componentIndex = index;
				}
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (!isMove) {
			if (heroLayer != null) {
				heroLayer.pointerReleased(x, y);
			} else if (herolist != null) {
				herolist.pointerReleased(x, y);
			} else if (Component != null) {
				Component.pointerReleased(x, y);
			} else {
				super.pointerReleased(x, y);
			}
		} else {
			// Snaps the dragged portrait to the nearest enabled cell; landing on a different cell
			// than it started in sends a move request for the active mode, and landing on its own
			// cell just puts it back.
			findRectIndex(x, y);
			Rect noRect = chooseRect[reIndex];
			if (imgRect != null && imgRect[select] != null && noRect != null) {
				imgRect[select].X = noRect.X;
				imgRect[select].Y = noRect.Y;

				if (rx != imgRect[select].X || ry != imgRect[select].Y) {

					type = CHANGE_FIGHT;
					if (isSetCrops) {
						newAction8031();
					} else if (isLeiTai) {
						newAction3204();
					} else {
						newAction1048();
					}
				}
			}
		}
		// Drag state is reset after every release so the next drag starts from zero deltas.
		isMove = false;
		px = 0;
		py = 0;
		return -1;
	}

}
