/*
 * Builds and shows the scrollable function menu: four titled groups of icon buttons, three per
 * row. load filters each group's IDs against the hidden screen IDs in MyData. It then creates a
 * BottomBase for each remaining ID that has a screen record, always keeping the fourth group, and
 * stacks the groups vertically. Drawing and touch input shift the buttons by the list scroll
 * offset list_y_Num. refresh returns a tapped button's tab ID, or -102 when the back key closes
 * the menu and clears MyData's open-menu flag.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.LogLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

public class FunctionMenuLayer extends CommonList {
	MyData mydate = MyData.getInstance();
	Image[] tabImg;
	Image tabBack;
	int[] colY;
	int row;
	LogLayer logLayer;
	BottomBase[] bottomBase;
	BottomBar bottomBar;
	int dis;
	int[] tabY;
	int[] tabH;
	int starX;
	int starY;
	/**
	 * Three buttons per row, with a spacing dis taken from the screen height; load sets row again.
	 */
	public FunctionMenuLayer(int x, int y, int width, int height,Page page) {
		super(x, y, width, height, null,page);
		row = 3;
		dis = Constant.getheight(gm.getScreenHeight(), 10);
	}

	// 去掉screenIdVector中列出的ID，返回剩余的Tab ID及其对应的图片ID
	public byte[][] displayTab(byte[] idTab, byte[] idTabImg,
			byte[] screenIdVector) {
		// Filters only when all three arrays are non-null, and returns null otherwise. idTab is
		// changed in place, with hidden entries set to -1, so an ID already equal to -1 is also
		// dropped. Example: idTab {6, 7, 11}, images {7, 8, 9} and hidden {7} give {{6, 11}, {7,
		// 9}}.
		if (idTab != null && idTabImg != null && screenIdVector != null) {
			int count = idTab.length;
			for (int i = 0; i < idTab.length; i++) {
				for (int j = 0; j < screenIdVector.length; j++) {
					if (idTab[i] == screenIdVector[j]) {
						idTab[i] = -1;
						count--;
						break;
					}
				}
			}
			byte[][] tab = new byte[2][count];
			int k = 0;
			for (int j = 0; j < idTab.length; j++) {
				if (idTab[j] != -1) {
					tab[0][k] = idTab[j];
					tab[1][k] = idTabImg[j];
					k++;
				}
			}
			return tab;
		}
		return null;
	}

	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (tabImg != null && colY != null) {
			for (int i = 0; i < tabImg.length; i++) {
				if (tabImg[i] != null) {
					// The group background stretches a 20 by 2 slice from near the centre of
					// menu_5001_1 to the full width and to the group's height, shifted by the
					// scroll offset.
					if (tabBack != null)
						ScaleImage.ScaleImage(g, tabBack, x, list_y_Num
								+ tabY[i], tabBack.getWidth() / 2 - 10, tabBack
								.getHeight() / 2 - 1, 20, 2, width, tabH[i]);
					g.drawImage(tabImg[i], x + dis / 2, list_y_Num + colY[i],
							0);
				}
			}
		}
		// Buttons are clipped to the list area but the group backgrounds are not. The bands above
		// y and below y + height are therefore repainted in the background colour before the title
		// and back bar are drawn.
		g.setClip(x, y, width, height);
		if(bottomBase!=null){
			for(int i=0;i<bottomBase.length;i++){
				if(bottomBase[i]!=null){
					bottomBase[i].drawScreen(g, 0, list_y_Num);
				}
			}
		}
		g.setClip(0,0,gm.getScreenWidth(),gm.getScreenHeight());
		g.setColor(0xeceee2);
		g.fillRect(0, 0, gm.getScreenWidth(), y);
		g.fillRect(0, y+height, gm.getScreenWidth(), Position.downHeight);
		if(logLayer!=null){
			logLayer.drawScreen(g);
		}
		if(bottomBar!=null){
			bottomBar.drawScreen(g);
		}
	}

	protected void load() {
		// Marks the menu as open; the back key in refresh clears the mark.
		mydate.setOpenMenu(true);
		// Row i of tabID pairs position by position with row i of tabImgID, and the image ID
		// selects menu_5001_<id>.png for that button.
		byte[][] tabID = { { 6, 7, 11, 9, 8, 10 },
				{ 13, 14, 15, 12, 69, 16 },
				{ 70, 71, 72, 32, 30, 73, 78 },
				{ 90 }
		};
		byte[][] tabImgID = { { 7, 8, 9, 11, 12, 10 },
				{ 13, 14, 15, 16, 17, 18 },
				{ 19, 20, 21, 26, 27, 23, 31 },
				{ 59 }
		};
		tabBack = CreateImage.newCommandImage("/menu_5001_1.png");
		tabImg = new Image[4];
		colY = new int[4];
		tabY = new int[4];
		tabH = new int[4];
		tabImg[0] = CreateImage.newCommandImage("/menu_5001_4.png");
		tabImg[1] = CreateImage.newCommandImage("/menu_5001_5.png");
		tabImg[2] = CreateImage.newCommandImage("/menu_5001_6.png");
		tabImg[3] = CreateImage.newCommandImage("/menu_4001_58.png");
		int width1 = tabImg[0].getWidth();
		int height1 = tabImg[0].getHeight();
		row = 3;
		// Left edge of the button grid, centred in the space right of the title image. For width
		// 240, x = 10 and 40-pixel icons: (240 - 40 - 10 - 120) / 2 + 10 + 40 + 10 = 95.
		int align = (this.width - tabImg[0].getWidth() - x - row * width1) / 2
				+ x + tabImg[0].getWidth() + x;
		starX = align;
		int num = 0;
		for (int i = 0; i < tabID.length; i++) {
			for (int j = 0; j < tabID[i].length; j++) {
				// Each group is replaced by its filtered arrays, and the loop bound reads the
				// replaced array. If displayTab returns null, num stays 0 and no buttons are
				// built.
				byte[][] id = displayTab(tabID[i], tabImgID[i], mydate
						.getScreenID());
				if (id != null) {
					tabID[i] = id[0];
					tabImgID[i] = id[1];
					num += tabID.length;
				}
			}
		}
		if(num>0){
			// Slots that are not filled stay null, and the draw, input and refresh loops skip
			// them.
			bottomBase = new BottomBase[num];
			int index = 0;
			for (int i = 0; i < tabID.length; i++) {
				// hang is the row count rounded up, so 7 buttons need 3 rows. A group with several
				// rows is as tall as its rows plus the gaps between them; a one-row group takes
				// the background height plus dis.
				int hang = tabID[i].length / row;
				if (tabID[i].length % row != 0) {
					hang++;
				}
				if (hang > 1) {
					tabH[i] = hang * height1 + (hang - 1) * dis;
				} else {
					tabH[i] = tabBack.getHeight() + dis;
				}
				// Groups stack with a dis gap from tabY[0] = 0, and each title image is centred
				// vertically in its group.
				if (i > 0) {
					tabY[i] = tabY[i - 1] + tabH[i - 1] + dis;
				}
				colY[i] = tabY[i] + (tabH[i] - tabImg[i].getHeight()) / 2;
				for (int j = 0; j < tabID[i].length; j++) {
					// A button is made only when HandleRmsData has a record for the screen ID,
					// except in the fourth group.
					if (HandleRmsData.getInstance().creachScreenId(
							tabID[i][j]) != null || i== 3) {
						String title = "menu_5001_" + (int) tabImgID[i][j];
						if (title != null) {
							Image img = CreateImage
									.newCommandImage("/" + title + ".png");
							// The column is j % 3 and the row is j / 3; the grid block is centred
							// in the group height and pushed down by dis.
							int bottomX = starX + j % row * (width1 + dis / 2);
							int bottomY = tabY[i]
									+ (tabH[i] - (hang * height1 + (hang - 1)
											* dis)) / 2+ j / row
									* (height1 + dis / 2)+dis;
							bottomBase[index] = new BottomBase(img, bottomX,
									bottomY);
							// This tab ID is what refresh returns when the button is tapped.
							bottomBase[index].setBottomType(tabID[i][j]);
							index++;
						}
					}
				}
			}
			// Content height from the first group's top to the fourth group's bottom, handed to
			// setAddH.
			setAddH(tabY[3]+tabH[3]-tabY[0]);
		}
		logLayer = new LogLayer(MyString.getInstance().bottom_menu);
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		
	}

	public int pointerPressed(int px, int py) {
		// The list base sees the touch first. A touch on the back bar returns early, so the
		// buttons under the bar never see it.
		super.pointerPressed(px, py);
		if(bottomBar!=null){
			bottomBar.pointerPressed(px,py);
			if(bottomBar.checkComponentFocus(px, py)){
				return -1;
			}
		}
		if(checkComponentFocus(px, py)){
			if(bottomBase!=null){
				for(int i=0;i<bottomBase.length;i++){
					if(bottomBase[i]!=null){
						// Buttons are placed in content coordinates, so the scroll offset added in
						// drawScreen is taken off the touch y.
						bottomBase[i].pointerPressed(px, py-list_y_Num);
					}
				}
			}
		}
		return -1;
	}

	public int pointerReleased(int px, int py) {
		super.pointerReleased(px, py);
		if(bottomBar!=null){
			bottomBar.pointerReleased(px,py);
			if(bottomBar.checkComponentFocus(px, py)){
				return -1;
			}
		}
		if(checkComponentFocus(px, py)){
			if(bottomBase!=null){
				for(int i=0;i<bottomBase.length;i++){
					if(bottomBase[i]!=null){
						bottomBase[i].pointerReleased(px, py-list_y_Num);
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		
	}

	public int refresh() {
		// Only the first clicked button is reported in each tick, and componentIndex keeps its
		// index. The left key is cleared with no effect.
		super.refresh();
		if(bottomBase!=null){
			for(int i=0;i<bottomBase.length;i++){
				if(bottomBase[i]!=null&&bottomBase[i].isClick()){
					bottomBase[i].setClick(false);
					componentIndex = i;
					return bottomBase[i].getBottomType();
				}
			}
		}
		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
			} else if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				mydate.setOpenMenu(false);
				return -102;
			}
		}
		return -1;
	}
}
