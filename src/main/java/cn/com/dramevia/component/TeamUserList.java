/*
 * Shows the members of one team as a list, with one row per User from vectors: head image,
 * nickname with level, a soldier-shortage icon and a SelectBottom mark. When the first user is the
 * player, load() gives each row except the first three BottomBase buttons typed UP, DOWN and
 * DELETE, and refresh() returns the type of the first one clicked. The bottom bar's left and right
 * keys map to -103 and -102. The caller reads the selected row through getUser() and must call
 * restoreBottomBase() to clear a reported click.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class TeamUserList extends CommonList {
	User[] user;
	BottomBase[][] bottomBase;
	String[] teamString;
	Image headImg[];
	int headW;
	int headH;
	byte[] EmptySoldier;//是否缺兵  1 缺兵
	/**
	 * A value of 1 draws the SelectBottom mark, which load() puts in its clicked state.
	 */
	byte[] AutoJoinMark;
	boolean isHeadman;
	TeamInfo teamInfo;
	/**
	 * These are the bottom types that refresh() returns when a row button is clicked.
	 */
	public static byte UP = 0;
	public static byte DOWN = 1;
	public static byte DELETE = 2;
    Image blImg;
    int blImgW;
    SelectBottom selectBottom;
    Image qgImg;
	public TeamUserList(TeamInfo teamInfo, int x, int y, int mWidth,
			int mHeight, int listHeight,Vector vectors,Page pp) {
		super(x, y, mWidth, mHeight, listHeight, vectors,pp);
		this.teamInfo = teamInfo;
	}

	/**
	 * Only row 0 can show the qg badge, and only when teamInfo.getForceMark() is 1.
	 */
	protected void drawItem(Graphics g, int index, boolean isSelect, int x,
			int y, int w, int h) {
		drawCommon(g,x,y,w);
		if (teamString != null && teamString[index] != null) {
			g.setColor(0x00);
			int h2 = gm.getFontHeight() / 2;
			if (headImg != null && headImg[index] != null) {
				g.drawImage(headImg[index], x + 5,y + h2 , 0);
				if (teamInfo != null && teamInfo.getForceMark() == 1
						&& index == 0) {
					if (qgImg != null) {
						g.drawImage(qgImg, x + 5
								+ headImg[index].getWidth() / 2, y + h2
								+ headImg[index].getHeight(), Graphics.BOTTOM
								| Graphics.HCENTER);
					}
				}
			}
			if (teamString != null && teamString[index] != null) {
				g.drawString(teamString[index], x + 10 + headW, y + h2, 0);		
				}
			// The icon sits one and a half font heights below the name line. The mark after it is
			// always offset by blImgW, even in a row where the icon is not drawn.
			if(blImg != null  && EmptySoldier!=null  && EmptySoldier[index] == 1){
				//缺兵提示
				g.drawImage(blImg, x + 15 + headW, y + h2+ gm.getFontHeight()+ gm.getFontHeight()/2, 20);
			}
			if(AutoJoinMark!=null  && selectBottom!=null  && AutoJoinMark[index] == 1){
				selectBottom.drawScreen(g,x + 18 + headW+blImgW, h2+y + gm.getFontHeight()+ gm.getFontHeight()/2);
			}
		}
		if (bottomBase != null && bottomBase[index] != null) {
			for (int i = 0; i < bottomBase[index].length; i++) {
				if (bottomBase[index][i] != null) {
					bottomBase[index][i].drawScreen(g,0,
							list_y_Num);
				}
			}
		}
	}

	public TeamInfo getTeamInfo() {
		return teamInfo;
	}

	/**
	 * The length check keeps componentIndex inside the array; the method returns null before
	 * load() and after releaseRes().
	 */
	public User getUser() {
		if (user != null && user.length > componentIndex
				&& user[componentIndex] != null) {
			return user[componentIndex];
		}
		return null;
	}

	public boolean isHeadman() {
		return isHeadman;
	}

	/**
	 * The images are loaded before the vectors check, and blImg and bl are dereferenced without
	 * null checks, so those resources must exist. iconWidth sets aside room for three buttons in a
	 * row.
	 */
	protected void load() {
		selectBottom = new SelectBottom(0,0);
		selectBottom.loadRes();
		selectBottom.setClick(true);
		Image bl = CreateImage.newImage("/menu_3001_8.png");
		Image img1 = CreateImage.newImage("/jiantou_2.png");
		Image img2 = CreateImage.newImage("/jiantou_1.png");
		Image img3 = CreateImage.newImage("/jiantou_3.png");
		
		blImg = CreateImage.newImage("/soldiers_2.png");
		blImgW = blImg.getWidth();
		
		qgImg = CreateImage.newImage("/qg.png");
		int iconWidth = bl.getWidth()*3;
		
		if (vectors != null && vectors.size() > 0) {
			user = new User[vectors.size()];
			teamString = new String[vectors.size()];
			headImg = new Image[vectors.size()];
			EmptySoldier = new byte[vectors.size()];
			AutoJoinMark =new byte[vectors.size()];
			for (int i = 0; i < vectors.size(); i++) {
				user[i] = (User) vectors.elementAt(i);
				if (user[i] != null) {
					
					headImg[i] = CreateImage.newImage("/" + user[i].getHeadId()
							+ ".png");
					if (headImg[i] != null) {
						headW = headImg[i].getWidth();
						headH = headImg[i].getHeight();

					}
					EmptySoldier[i]=user[i].getEmptySoldier();
					AutoJoinMark[i] = user[i].getAutoJoinMark();
					// Recomputed for every row from the latest headH, so the last loaded head sets
					// the height of all rows. Example: font height 16 and head height 40 give 56.
					eachH = gm.getFontHeight() + headH;
					String nickName = user[i].getNickName();
					// 限制昵称显示宽度
					int count = width - 40-headW -iconWidth;
					nickName = Tools.checkShowString(nickName, count, gm.getGameFont());
					user[i].setNickName(nickName);
					
					// Row 0 is treated as the leader: it alone decides isHeadman and gets the
					// juntuan_text2 suffix.
					if (i == 0) {
						if (user[0].getUserId() == MyData.getInstance()
								.getMyUser().getUserId()) {// 判断队长是否为自己
							isHeadman = true;
						}
						teamString[i] = user[i].getNickName() + 
								MyString.getInstance().levelStr
								+ user[i].getExp().getExpLevel()+
								MyString.getInstance().juntuan_text2;// 队长
					} else {
						teamString[i] = user[i].getNickName() + 
						MyString.getInstance().levelStr
								+ user[i].getExp().getExpLevel();// 队员
					}
				}
			}
			// The button rows start at index 1, so row 0 keeps null buttons. DELETE is
			// right-aligned at x, DOWN sits one button width plus 10 pixels to its left, and UP
			// two button widths plus 20 pixels to its left. All three are centred by the height of
			// img3.
			if (isHeadman) {
				bottomBar = new BottomBar(MyString.getInstance().bottom1,
						MyString.getInstance().bottom2);
				bottomBase = new BottomBase[user.length][3];
				int h = (eachH - img3.getHeight()) >> 1;// 高度居中
				int x = this.x
						+ width - img3.getWidth() - Position.listX;
				for (int i = 1; i < bottomBase.length; i++) {
					bottomBase[i][0] = new BottomBase(bl, img1, x
							- bl.getWidth() * 2 - 20,
							eachH * i + h, 3);
					bottomBase[i][0].setBottomType((short) UP);
					bottomBase[i][0].setIsBottom(true);

					bottomBase[i][1] = new BottomBase(bl, img2, x
							- bl.getWidth() - 10, h + eachH
							* i, 3);
					bottomBase[i][1].setBottomType((short) DOWN);
					bottomBase[i][1].setIsBottom(true);

					bottomBase[i][2] = new BottomBase(bl, img3, x,
							h + eachH * i, 3);
					bottomBase[i][2].setBottomType((short) DELETE);
					bottomBase[i][2].setIsBottom(true);
				}
			} else {
				bottomBar = new BottomBar(null, MyString.getInstance().bottom3);
			}
		}
	}
	
	protected short measureItem(int index) {
		return (short) eachH;
	}

	public int pointerDragged(int x, int y) {
			super.pointerDragged(x, y);
		return -1;
	}

	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					for (int j = 0; j < bottomBase[i].length; j++) {
						if (bottomBase[i][j] != null) {

							bottomBase[i][j].pointerPressed(x, y
									-this.list_y_Num);
						}
					}
				}
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
			super.pointerReleased(x, y);
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					for (int j = 0; j < bottomBase[i].length; j++) {
						if (bottomBase[i][j] != null) {
							bottomBase[i][j].pointerReleased(x, y-this.list_y_Num);
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Buttons are checked before the bar. A clicked button's type is returned without clearing the
	 * click, so the same type comes back on every call until restoreBottomBase() runs.
	 */
	public int refresh() {
		int keyNum  = super.refresh();
		if (bottomBase != null) {
			int type = 0;
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					for (int j = 0; j < bottomBase[i].length; j++) {
						if (bottomBase[i][j] != null) {
							bottomBase[i][j].refresh();
							if (bottomBase[i][j].isClick()) {
								type = bottomBase[i][j].getBottomType();
								
								return type;
							}
						}
					}
				}
			}
		}

		if(bottomBar!=null){
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			} else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return keyNum;
	}

	/**
	 * Also clears teamInfo, so getTeamInfo() returns null afterwards.
	 */
	public void releaseRes() {
		super.releaseRes();
		user = null;
		teamString = null;
		teamInfo = null;
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					for (int j = 0; j < bottomBase[i].length; j++) {
						if (bottomBase[i][j] != null) {
							bottomBase[i][j].releaseRes();
							bottomBase[i][j] = null;
						}
					}
					bottomBase[i] = null;
				}
			}
			bottomBase = null;
		}
	}

	/**
	 * Only clears pending clicks; unlike the same method in TeamList, it does not call refresh()
	 * on the buttons first.
	 */
	public void restoreBottomBase() {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					for (int j = 0; j < bottomBase[i].length; j++) {
						if (bottomBase[i][j] != null) {
							if(bottomBase[i][j].isClick())
								bottomBase[i][j].setClick(false);
						}
					}
				}
			}
		}
	}
}
