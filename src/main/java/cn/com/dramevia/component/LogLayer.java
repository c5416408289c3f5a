/*
 * Shows a horizontal row of tab buttons, one per title, of which only a few fit at once. When
 * there are more titles than visible slots, left and right arrow buttons step the selection and
 * the row wraps around like a carousel. A constructor loads images, works out the gap between tabs
 * from the screen width, and builds the buttons through addControlTitle. addControlTitle also
 * re-lays the row whenever the selected tab falls outside the clipped band. Pointer handlers only
 * record presses, releases and arrow clicks; refresh applies them, moves the selection and returns
 * the selected index.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogLayer extends BaseComponent {

	/**
	 * Number of tab slots shown at once; clamped to the title count and possibly lowered by the
	 * constructors when the tabs do not fit.
	 */
	private byte visibleNum;

	/**
	 * Tab image shared by all title buttons; the row uses only half its height (imgH).
	 */
	Image image;

	private String[] titles;

	BottomBase[] titleBottom;

	int imgW;

	int imgH;

	/**
	 * Y of the tab row: Position.bgTopVH, or the y passed to the three-argument constructor.
	 */
	public int topH;

	/**
	 * Set by pointerReleased and consumed by the next refresh, which then takes the index from
	 * getComponentIndex.
	 */
	private boolean flag;

	private int keyIndex;

	/**
	 * Arrow images: index 0 is loaded from file and index 1 is a copy of it made with transform 1;
	 * bHintW is their width.
	 */
	private Image[] bHint;

	public int leftW = Constant.getWidth(gm.getScreenWidth(), 10);

	private int bHintW;

	/**
	 * Horizontal gap between tabs, and between the outer tabs and the arrows; each constructor
	 * recomputes it.
	 */
	private int dis = 2;

	private Image oldImg;

	private boolean isMove;

	private int sX;

	/**
	 * Horizontal step applied to every tab on each refresh, damped by getRec until it reaches
	 * zero.
	 */
	private int moveSpeedX;

	/**
	 * Width of the clip band in which tabs are drawn: the space between the two arrows less one
	 * gap on each side.
	 */
	private int clipW;

	/**
	 * Left edge of the first tab slot; a tab whose right edge drops below it wraps to the end of
	 * the row.
	 */
	private int leftX;

	private int pX;

	BottomBase Lbottom;

	BottomBase Rbottom;

	/**
	 * Right end of the whole row in its first layout; a tab passing it wraps to the start.
	 */
	private int rightX;

	private Image bgFrame;

	/**
	 * Selected title; it indexes both titles and titleBottom, so it has to stay within
	 * 0..titles.length-1.
	 */
	private int titleIndex;

	private boolean canChoose = true;

	/**
	 * Half the scroll speed at the last release; getRec stops decrementing and starts halving once
	 * the speed falls below it.
	 */
	private int saveX;

	/**
	 * space is the width left after both margins and both arrows, shared by visibleNum tabs and
	 * visibleNum+1 gaps. For example, screen 240, leftW 24 and bHintW 16 give space 160, and three
	 * tabs of 40 leave dis (160-120)/4 = 10.
	 */
	public LogLayer(String[] titles, byte visibleNum) {
		this.titles = titles;
		if (visibleNum > titles.length) {
			this.visibleNum = (byte) titles.length;
		} else {
			this.visibleNum = visibleNum;
		}
		loadRes();
		int space = getScreenWidth() - (leftW + bHintW) * 2;
		dis = (space - this.visibleNum * imgW) / (this.visibleNum + 1);
		// On overflow, visibleNum becomes i-1 for the first i whose footprint at the current
		// negative gap exceeds space, and then dis is recomputed. For example, space 100, imgW 40
		// and five tabs give dis -16; i=5 gives 200-96=104, so visibleNum becomes 4 and dis
		// becomes -12. If no i below 10 overflows, visibleNum stays as it is.
		if (dis < 0) {
			for (int i = 0; i < 10; i++) {
				if (imgW * i + (i + 1) * dis > space) {
					this.visibleNum = (byte) (i - 1);
					break;
				}
			}
			dis = (space - this.visibleNum * imgW) / (this.visibleNum + 1);
		}
		init();
	}

	/**
	 * Sizes the tabs like the first constructor, but y is set before loadRes, so the row sits at
	 * that y with no background frame; init is not called, so x keeps its base value.
	 */
	public LogLayer(String[] titles, byte visibleNum, int y) {
		this.titles = titles;
		this.y = y;
		if (visibleNum > titles.length) {
			this.visibleNum = (byte) titles.length;
		} else {
			this.visibleNum = visibleNum;
		}
		loadRes();
		int space = getScreenWidth() - (leftW + bHintW) * 2;
		dis = (space - this.visibleNum * imgW) / (this.visibleNum + 1);
		if (dis < 0) {
			for (int i = 0; i < 10; i++) {
				if (imgW * i + (i + 1) * dis > space) {
					this.visibleNum = (byte) (i - 1);
					break;
				}
			}
			dis = (space - this.visibleNum * imgW) / (this.visibleNum + 1);
		}
		width = (dis + imgW) * this.visibleNum;
		height = topH + imgH;
		addControlTitle();
	}

	/**
	 * One-tab strip. With a null title, titles stays null, visibleNum stays 0 and no tab images
	 * load, so dis spans the screen width less both margins.
	 */
	public LogLayer(String title) {
		if (title != null) {
			this.titles = new String[1];
			titles[0] = title;
			this.visibleNum = (byte) 1;
		}
		loadRes();
		dis = (getScreenWidth() - (leftW + bHintW) * 2 - visibleNum * imgW) / (visibleNum + 1);
		init();
	}

	/**
	 * Places the arrow buttons on the tab row, the left one just inside the left margin and the
	 * right one against the right margin.
	 */
	private void addControl() {
		int Y = topH;
		Lbottom = new BottomBase(bHint[0], leftW, Y);
		Lbottom.loadRes();
		Rbottom = new BottomBase(bHint[1], getScreenWidth() - bHintW - leftW, topH);
		Rbottom.loadRes();
	}

	/**
	 * The first call creates one tab per title, laid out from leftX at a pitch of dis+imgW. Later
	 * calls keep those buttons, move them only if the selected tab lies outside the band, then
	 * move the highlight.
	 */
	private void addControlTitle() {
		if (titles != null) {
			removeAllRect();
			if (titles.length > visibleNum) {
				addControl();
			}
			clipW = getScreenWidth() - leftW * 2 - bHintW * 2 - dis * 2;
			if (titles != null) {
				if (titleBottom != null) {
					if (titles.length > visibleNum) {
						if (titleBottom[titleIndex] != null) {
							// Example: with five titles and titleIndex 3, titles 3, 4, 0, 1, 2
							// take slots 0 to 4, which keeps the wrap order.
							if (titleBottom[titleIndex].getX() < leftX) {
								// the selected title becomes the first slot, the rest follow in order
								int j = 0;
								for (int i = titleIndex; i < titleBottom.length; i++, j++) {
									int X = dis + bHintW + leftW + (dis + imgW) * j;
									if (titleBottom[i] != null) {
										titleBottom[i].setX(X);
									}
								}
								for (int i = 0; i < titleIndex; i++, j++) {
									int X = dis + bHintW + leftW + (dis + imgW) * j;
									if (titleBottom[i] != null) {
										titleBottom[i].setX(X);
									}
								}
							} else if (titleBottom[titleIndex].getX() > dis + bHintW + leftW + clipW - imgW) {
								// the selected title becomes the last visible slot, the rest precede it
								int i = visibleNum - 1;
								// Example: with five titles, three visible and titleIndex 1,
								// titles 1 and 0 take slots 2 and 1; titles 4, 3 and 2 take slots
								// 0, -1 and -2, where the clip hides them.
								for (int j = titleIndex; j >= 0; i--, j--) {
									int X = dis + bHintW + leftW + (dis + imgW) * i;
									if (titleBottom[j] != null) {
										titleBottom[j].setX(X);
									}
								}
								for (int j = titleBottom.length - 1; j > titleIndex; i--, j--) {
									int X = dis + bHintW + leftW + (dis + imgW) * i;
									if (titleBottom[j] != null) {
										titleBottom[j].setX(X);
									}
								}
							}
						}
					}
					// Runs on every later call, so only the selected tab is drawn clicked.
					for (int i = 0; i < titleBottom.length; i++) {
						if (titleBottom[i] != null) {
							if (titleIndex == i) {
								titleBottom[i].setClick(true);
							} else {
								titleBottom[i].setClick(false);
							}
						}
					}
				} else {
					titleBottom = new BottomBase[titles.length];
					// leftX and rightX are set once here and reused by refresh as the wrap limits.
					leftX = dis + bHintW + leftW;
					rightX = dis + bHintW + leftW + titles.length * (dis + imgW);
					for (int i = 0, j = 0; i < titleBottom.length; i++, j++) {
						int Y = topH;
						int X = dis + bHintW + leftW + (dis + imgW) * j;
						titleBottom[i] = new BottomBase(image, titles[i], X, Y, 2);
						titleBottom[i].setTab(true);
						if (titleIndex == i) {
							titleBottom[i].setClick(true);
						} else {
							titleBottom[i].setClick(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Damps a speed toward zero: positive values are capped at width/10, then the speed steps by 1
	 * while its size is at least saveX and is halved below that. With saveX 4, a speed of 6 goes
	 * 5, 4, 3, 1, 0 on successive calls.
	 */
	private int getRec(int x) {
		if (x > width / 10) {
			x = width / 10;
		}
		if (x > 0) {
			if (x >= saveX) {
				x--;
			} else {
				x /= 2;
			}
		} else {
			if (x < -saveX) {
				x++;
			} else {
				x /= 2;
			}
		}
		return x;
	}

	/**
	 * Puts the component at the band's left edge, sizes it to visibleNum slots and the tab height,
	 * then builds the tabs.
	 */
	private void init() {
		x = dis + bHintW + leftW;
		y = 0;
		width = visibleNum * (dis + imgW);
		height = topH + imgH;
		addControlTitle();
	}

	/**
	 * Fills the screen with a solid colour under the frame. Tabs are clipped to the band between
	 * the arrows, which hides scrolled or wrapped ones, and the clip is reset afterwards so later
	 * drawing is not cut.
	 */
	public void drawBackScreen(Graphics graphics) {
		if (bgFrame != null) {
			graphics.setColor(0xECEEE2);
			graphics.fillRect(0, 0, getScreenWidth(), getScreenHeight());
			ImageUtil.drawScaleImage(graphics, bgFrame, gm.getScreenWidth(), gm.getScreenHeight());
		}
		if (titleBottom != null) {
			graphics.setClip(dis + bHintW + leftW, topH, clipW, imgH);
			for (int i = 0; i < titleBottom.length; i++) {
				if (titleBottom[i] != null) {
					titleBottom[i].drawScreen(graphics);
				}
			}
			graphics.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		}
		// Arrows are drawn only when not all titles fit.
		if (titles != null && titles.length > visibleNum) {
			if (Lbottom != null) {
				Lbottom.drawScreen(graphics);
			}
			if (Rbottom != null) {
				Rbottom.drawScreen(graphics);
			}
		}

		drawTest(graphics);
	}

	/**
	 * Same as drawBackScreen, but without the solid fill.
	 */
	@Override
	public void drawScreen(Graphics graphics) {
		if (bgFrame != null) {
			ImageUtil.drawScaleImage(graphics, bgFrame, gm.getScreenWidth(), gm.getScreenHeight());
		}
		if (titleBottom != null) {
			graphics.setClip(dis + bHintW + leftW, topH, clipW, imgH);
			for (int i = 0; i < titleBottom.length; i++) {
				if (titleBottom[i] != null) {
					titleBottom[i].drawScreen(graphics);
				}
			}
			graphics.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		}
		if (titles != null && titles.length > visibleNum) {
			if (Lbottom != null) {
				Lbottom.drawScreen(graphics);
			}
			if (Rbottom != null) {
				Rbottom.drawScreen(graphics);
			}
		}
		drawTest(graphics);
	}

	public int getTitleIndex() {
		return titleIndex;
	}

	public boolean getcanShoose() {
		return canChoose;
	}

	/**
	 * With y 0, the row sits at Position.bgTopVH over a background frame; once that frame exists,
	 * a repeat call returns early and reloads nothing. Any other y becomes the row top. The tab
	 * image depends on visibleNum, so visibleNum must be set before this runs.
	 */
	@Override
	public void loadRes() {
		topH = Position.bgTopVH;
		if (y == 0) {
			if (bgFrame != null) {
				return;
			}
			if (bgFrame == null) {
				bgFrame = CreateImage.newCommandImage("/bgframe.9.png");
			}
		} else {
			topH = y;
		}
		if (titles != null) {
			image = CreateImage.newImage(visibleNum <= 2 ? "/bottom_2.png" : "/log.png");
			imgW = image.getWidth();
			imgH = image.getHeight() / 2;
			bHint = new Image[2];
			bHint[0] = CreateImage.newImage("/sbutton.png");
			bHint[1] = Image.createImage(bHint[0], 0, 0, bHint[0].getWidth(), bHint[0].getHeight(), 1);
			bHintW = bHint[0].getWidth();
		}
	}

	@Override
	public int pointerDragged(int pressX, int pressY) {
		return -1;

	}

	/**
	 * Works only when more than one tab is visible. An arrow that returns an image from getOldImg
	 * takes the press. Otherwise, a press inside the component selects the tab under it at once
	 * and clears the old highlight.
	 */
	@Override
	public int pointerPressed(int pressX, int pressY) {
		if (visibleNum > 1) {
			if (Lbottom != null) {
				Lbottom.pointerPressed(pressX, pressY);
				if (Lbottom.getOldImg() != null) {
					return -1;
				}
			}
			if (Rbottom != null) {
				Rbottom.pointerPressed(pressX, pressY);
				if (Rbottom.getOldImg() != null) {
					return -1;
				}
			}
			if (titleBottom != null) {
				sX = pressX;
				if (checkComponentFocus(pressX, pressY)) {
					for (int i = 0; i < titleBottom.length; i++) {
						if (titleBottom[i] != null) {
							if (titleBottom[i].checkComponentFocus(pressX, pressY)) {
								for (int j = 0; j < titleBottom.length; j++) {
									if (titleBottom[j] != null && titleBottom[j].isClick()) {
										titleBottom[j].setClick(false);
									}
								}
								titleIndex = i;
								titleBottom[titleIndex].setClick(true);
							}
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * A release that leaves an arrow clicked stops here, so refresh can step the selection. Any
	 * other release inside the component sets flag when canChoose is true. saveX then becomes half
	 * the current speed, for use by getRec.
	 */
	@Override
	public int pointerReleased(int pressX, int pressY) {
		if (visibleNum > 1) {
			if (bHint != null) {
				if (bHint[keyIndex] != null && oldImg != null) {
					bHint[keyIndex] = oldImg;
				}
				if (Lbottom != null) {
					Lbottom.pointerReleased(pressX, pressY);
					if (Lbottom.isClick()) {
						return -1;
					}
				}
				if (Rbottom != null) {
					Rbottom.pointerReleased(pressX, pressY);
					if (Rbottom.isClick()) {
						return -1;
					}
				}
				if (checkTouchReleased(pressX, pressY)) {
					if (canChoose) {
						flag = true;
					}
				}
			}
			isMove = false;
			pX = 0;
			if (moveSpeedX != 0) {
				saveX = moveSpeedX / 2;
			}
		}
		return -1;
	}

	/**
	 * Applies pending input in a fixed order: a release selection, then one scroll step, then
	 * arrow clicks. Returns the selected index, or -1 when titles is null or the index is -1.
	 */
	@Override
	public int refresh() {
		int a = -1;
		if (titles != null) {
			if (flag) {
				titleIndex = getComponentIndex();
				flag = false;
			}

			if (titleBottom != null && moveSpeedX != 0) {
				moveSpeedX = getRec(moveSpeedX);
				// Each tab moves by the damped speed. A tab past rightX jumps back by the row
				// length, titles times (dis+imgW); one below leftX jumps forward by it.
				for (int i = 0; i < titleBottom.length; i++) {
					if (titleBottom[i] != null) {
						int X = titleBottom[i].getX() + moveSpeedX;
						titleBottom[i].setX(X);
						if (titleBottom[i].getX() + imgW > rightX) {
							X = titleBottom[i].getX() - (dis + imgW) * titleBottom.length;
							titleBottom[i].setX(X);
						} else if (titleBottom[i].getX() + imgW < leftX) {
							X = titleBottom[i].getX() + (dis + imgW) * titleBottom.length;
							titleBottom[i].setX(X);
						}
					}
				}
				// If the selected tab leaves the band, scrolling stops and addControlTitle lays
				// the row out again around it.
				if (titleBottom[titleIndex].getX() < leftX
						|| titleBottom[titleIndex].getX() > dis + bHintW + leftW + clipW - imgW) {
					moveSpeedX = 0;
					addControlTitle();
				}
			}
			// An arrow click is cleared and moves the selection by one with wrap; with three
			// titles, left from 0 gives 2 and right from 2 gives 0.
			if (Lbottom != null) {
				if (Lbottom.isClick()) {
					Lbottom.setClick(false);
					titleIndex--;
					if (titleIndex < 0) {
						titleIndex = titles.length - 1;
					}
					addControlTitle();
				}
			}
			if (Rbottom != null) {
				if (Rbottom.isClick()) {
					Rbottom.setClick(false);
					titleIndex++;
					if (titleIndex >= titles.length) {
						titleIndex = 0;
					}
					addControlTitle();
				}
			}
			if (-1 != titleIndex) {
				a = titleIndex;
			}
		}
		return a;
	}

	/**
	 * titleBottom is not cleared, so tabs are still drawn, but refresh returns -1 and the arrows
	 * are no longer drawn.
	 */
	@Override
	public void releaseRes() {
		titles = null;
		bgFrame = null;
		oldImg = null;
		if (bHint != null) {
			for (int i = 0; i < bHint.length; i++) {
				if (bHint[i] != null) {
					bHint[i] = null;
				}
			}
			bHint = null;
		}
	}

	/**
	 * When false, releases stop setting flag, but pointerPressed still picks a tab directly.
	 */
	public void setCan(boolean canChoose) {
		this.canChoose = canChoose;
	}

	/**
	 * Re-lays out only when the index changes; the value has to be a valid title index because
	 * addControlTitle indexes titleBottom with it.
	 */
	public void setTitleIndex(int titleIndex) {
		if (this.titleIndex != titleIndex) {
			this.titleIndex = titleIndex;
			addControlTitle();
		}
	}
}
