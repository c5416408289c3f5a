/*
 * A number picker: left and right arrow buttons around a rounded box that shows the value. Tapping
 * an arrow steps num by variation within minNum..maxNum. Tapping the box opens a text input
 * dialog, whose text is parsed and clamped into the same range on each refresh once present. The
 * pointer methods only set flags, and refresh acts on them.
 */
package cn.com.dramevia.base;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.army.GameActivity;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class InputNumBase extends BaseComponent {
	int num;
	int maxNum;
	int minNum;
	int variation;
	BottomBase leftDir;
	BottomBase RightDir;
	Rect rect;
	boolean isPressed;

	/**
	 * No resources are made here. loadRes must run before drawing or input, since the arrows and
	 * rect stay null until then.
	 */
	public InputNumBase(int defNum, int min, int max, int val, int x, int y,
			int width, int height) {
		this.num = defNum;
		this.minNum = min;
		this.maxNum = max;
		this.variation = val;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void drawScreen(Graphics g) {
		if (rect != null) {
			// The box is highlighted while a press that started inside it is still held.
			if (isPressed) {
				g.setColor(0xefcc0d);
			} else {
				g.setColor(0xf6f3f3);
			}
			g.fillRoundRect(rect.X, rect.Y, rect.Width, rect.Height, 5, 5);
			g.setColor(0);
			g.drawRoundRect(rect.X, rect.Y, rect.Width, rect.Height, 5, 5);
			// Anchor 17 combines horizontal centre and top, so the value is centred across the
			// box, and the font-height offset centres it vertically.
			g.drawString("" + num, rect.X + rect.Width / 2, rect.Y
					+ (rect.Height - gm.getFontHeight()) / 2, 17);
		}
		if (leftDir != null)
			leftDir.drawScreen(g);
		if (RightDir != null)
			RightDir.drawScreen(g);
	}

	public int getNum() {
		return this.num;
	}

	public void loadRes() {
		Image img = CreateImage.newImage("/pane_2.png");
		// The right arrow is a transformed copy of the left arrow image. The box sits between the
		// arrows with a 5-pixel gap on each side, so its width is the full width minus two arrow
		// widths minus 10.
		Image img2 = Image.createImage(img, 0, 0, img.getWidth(), img
				.getHeight(), 1);
		leftDir = new BottomBase(img, x, y + (height - img.getHeight()) / 2);
		RightDir = new BottomBase(img2, x + width - img2.getWidth(), y
				+ (height - img.getHeight()) / 2);
		rect = new Rect(x + 5 + img.getWidth(), y, width - img.getWidth() * 2
				- 10, height);
	}

	public int pointerDragged(int x, int y) {
		return 0;
	}

	public int pointerPressed(int x, int y) {
		if (leftDir != null)
			leftDir.pointerPressed(x, y);
		if (RightDir != null)
			RightDir.pointerPressed(x, y);
		if ((rect != null) && (rect.checkPoint(x, y))) {
			isPressed = true;
		}
		return 0;
	}

	boolean isReleased;

	public int pointerReleased(int x, int y) {
		if (leftDir != null)
			leftDir.pointerReleased(x, y);
		if (RightDir != null)
			RightDir.pointerReleased(x, y);
		// The dialog opens only when both press and release fall inside the box. isPressed is
		// cleared on every release, so a later release on its own does nothing.
		if ((rect != null) && (isPressed)) {
			if ((rect.checkPoint(x, y))) {
				isReleased = true;
			}
		}
		isPressed = false;
		return 0;
	}

	public int refresh() {
		if (isReleased) {
			isReleased = false;
			GameActivity.context.setText(MyString.getInstance().input_title_number, num + "");
			GameActivity.context.createDialog((byte) 1);
		}
		if ((leftDir != null) && (leftDir.isClick())) {
			leftDir.setClick(false);
			// Steps are clamped: num 5 with variation 10 and minNum 0 gives -5, which becomes 0.
			this.num -= this.variation;
			this.num = (this.num < this.minNum) ? this.minNum : this.num;
		}
		if ((RightDir != null) && (RightDir.isClick())) {
			RightDir.setClick(false);
			this.num += this.variation;
			this.num = (this.num > this.maxNum) ? this.maxNum : this.num;
		}
		// This runs after the arrow steps, so while the input holds text, its parsed value
		// replaces num on every refresh.
		if (GameActivity.context.input != null) {
			if (GameActivity.context.input.getText() != null) {
				num = Integer.parseInt(GameActivity.context.input.getText());
				num = num < minNum ? minNum : num;
				num = num > maxNum ? maxNum : num;
			}
		}
		return 0;
	}

	public void releaseRes() {
		if (leftDir != null) {
			leftDir.releaseRes();
			leftDir = null;
		}
		if (RightDir != null) {
			RightDir.releaseRes();
			RightDir = null;
		}
	}
}
