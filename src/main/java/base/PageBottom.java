/*
 * Bottom paging bar that turns taps on its left and right arrows into key input. setPage stores
 * the Page and, only when it has more than one page, adds the arrow hit areas and calls
 * loadBottom. pointerPressed maps a tap on an arrow to a simulated key, sets shouldHandleKey and
 * returns 1, or returns -1 when no arrow is hit.
 */
package base;

import game.Key;

import javax.microedition.lcdui.Graphics;

public abstract class PageBottom extends BaseComponent {

	protected boolean isList;
	protected int imgH;
	protected int imgW;
	protected Page page;
	/**
	 * Tags that addItemRect writes onto the two arrow Rects; pointerPressed compares
	 * getComponentIndex against them.
	 */
	protected final byte pageleftIndex = 77;
	protected final byte pageRighttIndex = 78;

	public PageBottom(final boolean isList, final int x, final int y) {

		this.isList = isList;
		this.x = x;
		this.y = y;
	}

	public void addItemRect() {
		// imgW and imgH must already hold values here, since loadBottom runs only after this. The
		// right arrow mirrors the left one across the screen: with width 240, imgW 20 and x 10 it
		// starts at 210.
		if (this.page.getPageIndex() >= 0) {
			final byte ii = 77;
			final Rect rect = new Rect(this.x, this.y, imgW, imgH);
			rect.setcomponentIndex(ii);
			addRect(rect);
		}
		if (this.page.getPageIndex() <= this.page.getPageNum() - 1) {
			final byte jj = 78;
			final Rect rect = new Rect(getScreenWidth() - imgW - this.x, this.y,
					imgW, imgH);
			rect.setcomponentIndex(jj);
			addRect(rect);
		}
	}

	protected abstract void drawBotoom(Graphics g);

	@Override
	public void drawScreen(final Graphics g) {
		drawBotoom(g);
	}

	public int getFillH() {
		return imgH;
	}

	protected abstract void loadBottom();

	protected abstract void loadData();

	@Override
	public void loadRes() {
		loadData();
	}

	@Override
	public int pointerDragged(final int offsetX, final int offsetY) {
		return -1;
	}

	@Override
	public int pointerPressed(final int x, final int y) {
		checkTouchScreenIndex(x, y);
		if (getComponentIndex() == pageleftIndex) {
			if (checkcomponentEligible()) {
				// List mode sends direction actions 2 and 5 with key code 0; otherwise action 0 is
				// sent with the character codes of '*' (42) and '#' (35).
				if (isList) {
					// 向左
					Key.getInstance().setAction(2);
					Key.getInstance().setKeyCode(0);
				} else {
					// '*' 键
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(42);
				}
				Key.getInstance().setShouldHandleKey(true);
				return 1;
			}
		} else if (getComponentIndex() == pageRighttIndex) {
			if (checkcomponentEligible()) {
				if (isList) {
					// 向右
					Key.getInstance().setAction(5);
					Key.getInstance().setKeyCode(0);
				} else {
					// '#' 键
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(35);
				}
				Key.getInstance().setShouldHandleKey(true);
				return 1;
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(final int x, final int y) {
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {

	}

	public void setPage(final Page page) {
		this.page = page;
		if (this.page.getPageNum() > 1) {
			addItemRect();
			loadBottom();
		}
	}
}
