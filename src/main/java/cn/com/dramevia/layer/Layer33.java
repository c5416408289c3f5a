/*
 * Component with empty drawing, loading and releasing; each pointer handler returns -1 and refresh
 * returns 0 without doing anything.
 */
package cn.com.dramevia.layer;

import base.BaseComponent;

import javax.microedition.lcdui.Graphics;

public class Layer33 extends BaseComponent {

	@Override
	public void drawScreen(Graphics g) {

	}

	@Override
	public void loadRes() {

	}

	@Override
	public int pointerDragged(int x, int y) {

		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {

		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {

		return -1;
	}

	@Override
	public int refresh() {

		return 0;
	}

	@Override
	public void releaseRes() {

	}

}
