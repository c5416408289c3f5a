/*
 * Shows one page of teams as list rows, each with the leader's head image, wrapped text about the
 * team and, except on the user's own team, a join button. load() builds all row data in one pass,
 * grows the shared row height eachH to fit the tallest row, and picks the bottom bar depending on
 * whether the user has a team and leads it. refresh() turns bottom bar keys into -103 or -102 and
 * a row button click into ADD, and the parent reads the selected row through getTeamInfo(). Button
 * hit tests subtract the scroll offset list_y_Num so they match where the buttons are drawn.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.ClothInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ClothList extends CommonList {
	/** 按钮 */
	BottomBase[] bottomBase;
	/** 头像 */
	Image[] headImg;
	/** 组队信息 */
	Vector[] textVect;
	/** 当前所在的战队 */
	TeamInfo teamInfo;

	int textX;
	/**
	 * Padding in pixels around the head image and between it and the text.
	 */
	int dis = 10;

	public static byte ADD = 1;
	/**
	 * Set only in load(), when the first member of the current team is the user.
	 */
	boolean isHeadman;

	public ClothList(TeamInfo teamInfo, int x, int y, int width, int height, int viewNum, Vector v, Page page) {
		super(x, y, width, height, viewNum, v, page);
		this.teamInfo = teamInfo;
	}

	protected void drawItem(Graphics g, int i, boolean isFocus, int x, int y, int eachW, int canvasPaintHeight) {
		drawCommon(g, i, x, y, eachW, false);
		// Each part of a row is drawn only if load() filled its entry.
		if (headImg != null && headImg[i] != null) {
			g.drawImage(headImg[i], x + dis / 2, y + dis, 0);
		}
		if (textVect != null && textVect.length > i && textVect[i] != null) {
			for (int m = 0; m < textVect[i].size(); m++) {
				// Lines start half a font height below the row top and are one font height apart;
				// with font height 20 they sit at y+10, y+30 and y+50.
				int gap = gm.getFontHeight() * m + (y + (gm.getFontHeight() >> 1));
				g.drawString(textVect[i].elementAt(m).toString(), textX, gap, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (bottomBase != null && bottomBase[i] != null) {
			bottomBase[i].drawScreen(g, 0, list_y_Num);
		}
	}

	public TeamInfo getTeamInfo() {
		// Returns the team at componentIndex, or null when there is no such row.
		if (vectors != null && vectors.size() > componentIndex) {
			return (TeamInfo) vectors.elementAt(componentIndex);
		}
		return null;
	}

	public boolean isHeadman() {
		return isHeadman;
	}

	protected void load() {
		if (vectors != null && vectors.size() > 0) {
			headImg = new Image[vectors.size()];
			textVect = new Vector[vectors.size()];
			// One button image is loaded and shared by all rows.
			Image addImg = CreateImage.newImage("/menu_3001_6.png");
			bottomBase = new BottomBase[vectors.size()];
			for (int i = 0; i < vectors.size(); i++) {
				TeamInfo club = (TeamInfo) vectors.elementAt(i);
				if (club != null) {
					// 初始化头像
					String headId = club.getTeamLeaderHeadId();
					headImg[i] = CreateImage.newCommandImage("/" + headId + ".png");
					// 文本起始横坐标
					if (textX < x + headImg[i].getWidth() + dis) {
						textX = x + headImg[i].getWidth() + dis;
					}
					StringBuffer text = new StringBuffer();
					text.append(club.getTeamLeaderName() + "  " + MyString.getInstance().levelStr + club.getWorkerLv() + "\n");
					ClothInfo clothInfo = HandleRmsData.getInstance().creathClothInfoToClothId(club.getClothId());
					text.append(MyString.getInstance().text106 + club.getMemberNum() + "/" + club.getMaxNum() + "  ");
					if (clothInfo != null) {
						text.append(clothInfo.getClothName() + "\n");
					}
					text.append(club.getSkillsMessage());
					// 需要计算剩下的文本框的宽度
					int w = width - headImg[i].getWidth() - addImg.getWidth() - 2 * dis;
					textVect[i] = Tools.paiHang(text.toString(), w, gm.getGameFont());
					// 适配高度
					int h = headImg[i].getHeight();
					// A row is as tall as its head or its wrapped text, whichever is greater, plus
					// one font line; eachH keeps the largest, so all rows share that height.
					if (h < textVect[i].size() * gm.getFontHeight()) {
						h = textVect[i].size() * gm.getFontHeight();
					}
					if (eachH < gm.getFontHeight() + h) {
						eachH = h + gm.getFontHeight();
					}
				}
			}
			for (int i = 0; i < vectors.size(); i++) {
				TeamInfo club = (TeamInfo) vectors.elementAt(i);
				// Vertical offset of a row's button from a third of the image height; eachH 100
				// with image height 60 gives 40, and row i's button sits at that value plus eachH
				// times i.
				int add_y = (eachH - addImg.getHeight() / 3) >> 1;
				if (teamInfo != null) {
					// 自己所在的战队不显示加入按钮
					if (!teamInfo.getTeamGuid().equals(club.getTeamGuid())) {
						bottomBase[i] = new BottomBase(addImg, MyString.getInstance().bottom_mix, x + width - addImg.getWidth() - Constant.LeftX, add_y + eachH * i, 3);
						// The row index is stored as the button type.
						bottomBase[i].setBottomType((short) i);
					}
				} else {
					// 未加入战队时都显示加入按钮
					bottomBase[i] = new BottomBase(addImg, MyString.getInstance().bottom_mix, x + width - addImg.getWidth() - Constant.LeftX, add_y + eachH * i, 3);
					bottomBase[i].setBottomType((short) i);
				}
			}
		}

		// 底栏
		if (teamInfo == null) {
			// Without a team the bar has two keys; a leader also gets two keys, while a plain
			// member gets only a right key.
			bottomBar = new BottomBar(MyString.getInstance().bottom21, MyString.getInstance().bottom_back);
		} else {
			// 正常游戏队员信息
			User user[] = teamInfo.getUser();
			if (user != null) {
				// The first user in the team's array is taken as the leader.
				if (user[0].getUserId() == MyData.getInstance().getMyUser().getUserId()) {
					isHeadman = true;
					bottomBar = new BottomBar(MyString.getInstance().bottom22, MyString.getInstance().bottom2);
				} else {
					bottomBar = new BottomBar(null, MyString.getInstance().bottom3);
				}
			}
		}
	}

	@Override
	protected short measureItem(int i) {
		// Every row has the same height, computed in load().
		return (short) eachH;
	}

	public int pointerDragged(int pointX, int pointY) {
		// Dragging clears any click the buttons have registered, so a scroll does not count as a
		// join.
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
					}
				}
			}
		}
		super.pointerDragged(pointX, pointY);
		return -1;
	}

	public int pointerPressed(int pointX, int pointY) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					// The pointer is shifted by the scroll offset into the buttons' unscrolled
					// coordinates.
					bottomBase[i].pointerPressed(pointX, pointY - list_y_Num);
				}
			}
		}
		super.pointerPressed(pointX, pointY);
		return -1;
	}

	public int pointerReleased(int pointX, int pointY) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(pointX, pointY - list_y_Num);
				}
			}
		}
		super.pointerReleased(pointX, pointY);
		return -1;
	}

	public int refresh() {
		// Bar keys are checked before row buttons, and only one event is reported per call: the
		// clicked button with the lowest index.
		super.refresh();
		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				return -103;
			} else if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
						return ADD;
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		super.releaseRes();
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
