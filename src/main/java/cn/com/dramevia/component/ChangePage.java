/*
 * Draws page-turn arrows for a paged view and turns taps on them into key events. loadData fills
 * pageimg once, and caches the arrow image and a copy made with transform 1 in HandleRmsData so
 * later instances reuse them. It also sizes the strip to the screen width minus twice x. In list
 * mode each arrow shows only when a page exists in its direction; otherwise both arrows show
 * whenever there is more than one page. A press swaps the touched arrow for a pressed-look image,
 * and the release puts it back after queuing a key action through Key.
 */
package cn.com.dramevia.component;

import base.PageBottom;

import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChangePage extends PageBottom {
	private Image[] pageimg;
	private BottomBarLayer bottom;

	private int keyIndex;
	private Image oldImg;

	private HandleRmsData hr = HandleRmsData.getInstance();

	public ChangePage(boolean isList, int x, int y) {
		super(isList, x, y);
		loadRes();
	}

	protected void loadData() {
		if (pageimg == null) {
			pageimg = new Image[2];

			// Cache keys are the path with 0 or 1 appended; when the first is missing, both images
			// are created and stored again.
			pageimg[0] = (Image) hr.getObject("/changepage.png" + 0);
			pageimg[1] = (Image) hr.getObject("/changepage.png" + 1);

			if (pageimg[0] == null) {
				pageimg[0] = CreateImage.newImage("/changepage.png");
				hr.putObject("/changepage.png" + 0, pageimg[0]);

				// transform 1: mirrored copy for the opposite arrow
				pageimg[1] = Image.createImage(pageimg[0], 0, 0, pageimg[0].getWidth(), pageimg[0].getHeight(),
						1);
				hr.putObject("/changepage.png" + 1, pageimg[1]);
			}

			// The strip is as tall as one arrow image.
			imgW = pageimg[0].getWidth();
			imgH = pageimg[0].getHeight();

			width = getScreenWidth() - x * 2;
			height = imgH;

		}
	}

	protected void drawBotoom(Graphics g) {
		if (pageimg != null && page != null) {
			if (isList) {
				// With 3 pages, index 0 shows only the right arrow, index 1 shows both, and index
				// 2 shows only the left one.
				if (page.getPageIndex() > 0) {
					g.drawImage(pageimg[0], x, y, Graphics.TOP | Graphics.LEFT);
				}
				if (page.getPageIndex() < page.getPageNum() - 1) {
					g.drawImage(pageimg[1], getScreenWidth() - imgW - x, y, Graphics.TOP | Graphics.LEFT);
				}
			} else {
				if (page.getPageNum() > 1) {
					g.drawImage(pageimg[0], x, y, Graphics.TOP | Graphics.LEFT);
					g.drawImage(pageimg[1], getScreenWidth() - imgW - x, y, Graphics.TOP | Graphics.LEFT);
				}
			}
			if (bottom != null) {
				bottom.drawScreen(g);
			}
		}

		drawTest(g);
	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		checkTouchScreenIndex(px, py);
		if (checkcomponentEligible()) {
			// Touch index 77 is the left arrow and 78 the right. keyIndex keeps the last arrow
			// set, so another eligible target reuses that arrow.
			if (this.getComponentIndex() == 77) {

				if (pageimg[0] != null) {
					keyIndex = 0;
				}
			} else if (this.getComponentIndex() == 78) {
				if (pageimg[1] != null) {
					keyIndex = 1;
				}
			}
			if (pageimg[keyIndex] != null) {
				// oldImg keeps the normal image so that pointerReleased can put it back.
				oldImg = pageimg[keyIndex];

				pageimg[keyIndex] = ImageUtil.getKeyDownImg(pageimg[keyIndex]);
			}

		}
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		// In list mode the arrows send actions 2 and 5 with no key code. Otherwise they send
		// action 0 with key codes 42 and 35, the MIDP star and pound key values.
		if (checkTouchReleased(px, py)) {
			if (this.getComponentIndex() == 77) {
				if (isList) {
					Key.getInstance().setAction(2);
					Key.getInstance().setKeyCode(0);
				} else {
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(42);
				}
				Key.getInstance().setShouldHandleKey(true);
			} else if (this.getComponentIndex() == 78) {
				if (isList) {
					Key.getInstance().setAction(5);
					Key.getInstance().setKeyCode(0);
				} else {
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(35);
				}
				Key.getInstance().setShouldHandleKey(true);
			}
		}

		// The normal image is restored on every release, even one outside the arrows.
		if (pageimg[keyIndex] != null && oldImg != null) {
			pageimg[keyIndex] = oldImg;
		}
		return -1;
	}

	@Override
	public int refresh() {

		return 0;
	}

	@Override
	public void releaseRes() {
		page = null;
		oldImg = null;
		if (pageimg != null) {
			for (int i = 0; i < pageimg.length; i++) {
				if (pageimg[i] != null) {
					pageimg[i] = null;
				}
			}
		}
		if (bottom != null) {
			bottom.releaseRes();
			bottom = null;
		}
	}

	protected void loadBottom() {
		// The bottom layer spans the full screen width on the arrow row and is as tall as one
		// arrow.
		bottom = new BottomBarLayer(0, y, getScreenWidth(), imgH, page);
	}
}
