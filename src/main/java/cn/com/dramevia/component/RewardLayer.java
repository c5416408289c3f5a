/*
 * A three-frame box image, centred on screen or, with isfenbu, placed with its bottom-left corner
 * at Px, Py, that animates once tapped. A release inside it sets click and starts play, and
 * refresh then advances one frame every sixth call until frame 2, after which it returns -102.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class RewardLayer extends BaseComponent {
	int time, frame;
	boolean isPlay;
	Image image;
	public int Px, Py;// 动画位置
	public boolean isfenbu = false;

	public RewardLayer() {

	}

	boolean click;

	public boolean isClick() {
		return click;
	}

	public void setClick(boolean click) {
		this.click = click;
	}

	public void drawScreen(Graphics g) {
		if (image != null) {
			Tools.clipImageWidth(g, image, x, y, width, gm.getScreenWidth(),
					gm.getScreenHeight(), frame);
		}
	}

	public void drawScreen(Graphics g, int x, int y) {
		if (image != null) {
			Tools.clipImageWidth(g, image, this.x - x, this.y - y, width, gm
					.getScreenWidth(), gm.getScreenHeight(), frame);
		}
	}

	public void loadRes() {
		image = CreateImage.newImage("/box_0.png");
		width = image.getWidth() / 3;
		height = image.getHeight();
		x = (gm.getScreenWidth() - width) >> 1;
		y = (gm.getScreenHeight() - height) >> 1;
		// Px and Py must be set before loadRes, since they are read only here.
		if (isfenbu) {
			x = Px;
			y = Py - height;
		}
	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (checkComponentFocus(x, y)) {
			isPlay = true;
			click = true;
		}
		return -1;
	}

	public int refresh() {
		if (isPlay) {
			// time++ tests the old value, so the frame advances on every sixth call; the third
			// advance clamps frame to 2 and returns -102.
			if (time++ > 4) {
				time = 0;
				frame++;
				if (frame > 2) {
					frame = 2;
					return -102;
				}
			}
		}
		return 0;
	}

	public void releaseRes() {

		image = null;
	}
}
