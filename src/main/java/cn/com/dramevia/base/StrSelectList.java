/*
 * Shows a vertical list of BottomBase buttons, one per string, and reports which was tapped.
 * loadRes builds the buttons and pointer events are passed to each. refresh returns the index of
 * the first clicked button, clearing its flag, or -1.
 */
package cn.com.dramevia.base;

import base.BaseComponent;

import cn.com.calnovan.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 字符串选择列表
 */
public class StrSelectList extends BaseComponent{
	protected String[] text;
	BottomBase[] bottomBase;
	boolean isClick;

	public StrSelectList(String[] text, int x, int y, int width, int height) {
		super(x, y, width, height);
		this.text = text;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (this.bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
	}

	public boolean isClick() {
		return isClick;
	}

	@Override
	public void loadRes() {
		if (text != null) {
			Image img = ImageUtil.createBottomImage(width, height);
			// Rows are spaced by half the background image height, and the list widens to its
			// widest button. Its height becomes the button count times that spacing.
			int h = img.getHeight() / 2;
			bottomBase = new BottomBase[text.length];
			for (int i = 0; i < bottomBase.length; i++) {
				bottomBase[i] = new BottomBase(img, text[i], x, y + i * h,
						Graphics.VCENTER);
				bottomBase[i].setIsBottom(true);
				if (width < bottomBase[i].getWidth()) {
					width = bottomBase[i].getWidth();
				}
			}
			height = bottomBase.length * h;
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerPressed(x, y);
					if (bottomBase[i].checkComponentFocus(x, y)) {
						return -1;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(x, y);
					// A release on a button stops the search; isClick is set only for a release
					// inside the list that hits no button.
					if (bottomBase[i].checkComponentFocus(x, y)) {
						return -1;
					}
				}
			}
		}
		if (checkComponentFocus(x, y)) {
			isClick = true;
		}
		return -1;
	}

	@Override
	public int refresh() {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				// Clearing the flag means each click is reported once.
				if (bottomBase[i] != null && bottomBase[i].isClick()) {
					bottomBase[i].setClick(false);
					return i;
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

}
