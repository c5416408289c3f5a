/*
 * Shows a vertical list of login entries, each a button labelled with its user name and, unless
 * turned off, a delete button at the row's right end. loadRes builds the rows from the bounds
 * given to the constructor. The pointer handlers pass events to the delete buttons before the
 * rows, and refresh reports at most one click per call as a code. setIsdelectBottom takes effect
 * only if it is called before loadRes.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.LoigInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogiInfoList extends BaseComponent {

	LoigInfo[] loigInfo;

	BottomBase[] bottomBase;

	BottomBase[] deleteBottom;

	/**
	 * Set by a release inside the list that no button took; only setClick clears it.
	 */
	boolean isClick;

	/**
	 * Read only in loadRes, which creates delete buttons when it is true.
	 */
	boolean isdelectBottom = true;

	public LogiInfoList(LoigInfo[] loigInfo, int x, int y, int width, int height) {
		super(x, y, width, height);
		this.loigInfo = loigInfo;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
		if (deleteBottom != null) {
			for (int i = 0; i < deleteBottom.length; i++) {
				if (deleteBottom[i] != null) {
					deleteBottom[i].drawScreen(g);
				}
			}
		}
	}

	public boolean isClick() {
		return isClick;
	}

	/**
	 * Every row shares one image built from the list's width and height, and the row pitch add_H
	 * is half that image's height. Rows stack at y + i*add_H, and each delete button sits at x +
	 * width minus its own width, centred in its row. width grows to the widest row, and height
	 * becomes rows times add_H.
	 */
	@Override
	public void loadRes() {
		if (loigInfo != null) {
			Image img = ImageUtil.createBottomImage(width, height);
			Image img2 = CreateImage.newImage("/jiantou_3.png");
			int add_H = img.getHeight() / 2;
			bottomBase = new BottomBase[loigInfo.length];
			if (isdelectBottom) {
				deleteBottom = new BottomBase[loigInfo.length];
			}
			for (int i = 0; i < bottomBase.length; i++) {
				bottomBase[i] = new BottomBase(img, loigInfo[i].getUserName(), x, y + i * add_H, 2);
				bottomBase[i].setIsBottom(true);
				if (deleteBottom != null) {
					deleteBottom[i] = new BottomBase(img2, x + width - img2.getWidth(), y + i * add_H + (add_H - img2.getHeight()) / 2);
				}
				if (width < bottomBase[i].getWidth()) {
					width = bottomBase[i].getWidth();
				}
			}
			height = bottomBase.length * add_H;
		}
	}

	@Override
	public int pointerDragged(int pressX, int pressY) {
		return -1;
	}

	/**
	 * Buttons get the press in order until one whose area holds the point ends the search. Delete
	 * buttons come first, so a press on one never reaches the rows.
	 */
	@Override
	public int pointerPressed(int pressX, int pressY) {
		if (deleteBottom != null) {
			for (int i = 0; i < deleteBottom.length; i++) {
				if (deleteBottom[i] != null) {
					deleteBottom[i].pointerPressed(pressX, pressY);
					if (deleteBottom[i].checkComponentFocus(pressX, pressY)) {
						return -1;
					}
				}
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerPressed(pressX, pressY);
					if (bottomBase[i].checkComponentFocus(pressX, pressY)) {
						return -1;
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Same order as pointerPressed. Only a release that no button contains, but that lies inside
	 * the list, sets isClick.
	 */
	@Override
	public int pointerReleased(int pressX, int pressY) {
		if (deleteBottom != null) {
			for (int i = 0; i < deleteBottom.length; i++) {
				if (deleteBottom[i] != null) {
					deleteBottom[i].pointerReleased(pressX, pressY);
					if (deleteBottom[i].checkComponentFocus(pressX, pressY)) {
						return -1;
					}
				}
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(pressX, pressY);
					if (bottomBase[i].checkComponentFocus(pressX, pressY)) {
						return -1;
					}
				}
			}
		}

		if (checkComponentFocus(pressX, pressY)) {
			isClick = true;
		}

		return -1;
	}

	/**
	 * Reports and clears one click per call, delete buttons first: a delete on row i returns i+100
	 * (row 2 gives 102), a row click returns i, and -1 means no click.
	 */
	@Override
	public int refresh() {
		if (deleteBottom != null) {
			for (int i = 0; i < deleteBottom.length; i++) {
				if (deleteBottom[i] != null) {
					if (deleteBottom[i].isClick()) {
						deleteBottom[i].setClick(false);
						return i + 100;
					}
				}
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
						return i;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {

	}

	public void setClick(boolean isClick) {
		this.isClick = isClick;
	}

	public void setIsdelectBottom(boolean isdelectBottom) {
		this.isdelectBottom = isdelectBottom;
	}

}
