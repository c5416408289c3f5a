/*
 * Slide-in side menu that draws one icon per entry on a background panel, highlights the selected
 * row and returns the chosen index. loadRes must run first: it loads the images, sizes the rows,
 * parks the panel at the right screen edge and registers one touch rectangle per row. refresh then
 * slides the panel and handles keys and touches, while the static saveIndex carries the last
 * selection over to the next instance.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 功能： 菜单层
 */
public class MenuLayer extends BaseComponent {

	/**
	 * Set when a touch release lands on a row rectangle; refresh then returns the selected index
	 * without needing a key press.
	 */
	public boolean executable = false;
	/*
	 * 菜单文字
	 */
	private String[] menuItem;
	/*
	 * 上次所选项数
	 */
	private static int saveIndex;
	/*
	 * 选中菜单项
	 */
	private int keyIndex;
	/*
	 * 菜单项图片
	 */
	private Image[] image;
	/*
	 * 背景图片
	 */
	private Image imgMenu;
	/*
	 * 背景图片宽度
	 */
	private int imgW;
	/*
	 * 原菜单项图片
	 */
	private Image oldImg;
	private int oldImgH;
	/*
	 * 菜单项左偏移量
	 */
	private int disL;
	/*
	 * 菜单项右偏移量
	 */
	private int disR;
	/*
	 * 菜单项上偏移量
	 */
	private int disT;
	/*
	 * 菜单文字宽度
	 */
	private int showTextW;
	/*
	 * 菜单文字高度
	 */
	private int showTextH;
	/*
	 * 选项宽度
	 */
	private int itemWidth;
	/*
	 * 选项高度
	 */
	private int itemHeight;

	public MenuLayer() {

	}

	/**
	 * @param MYmenuItem
	 *            菜单文字
	 * @param MYx
	 *            横坐标
	 * @param MYy
	 *            纵坐标
	 */
	public MenuLayer(String[] MYmenuItem, int MYx, int MYy) {
		super(MYx, MYy, 0, 0);
		this.menuItem = MYmenuItem;
		// A remembered saveIndex becomes the starting selection only if it still fits this menu's
		// item count; otherwise it is reset to 0.
		if (saveIndex != 0) {
			if (saveIndex > this.menuItem.length - 1) {
				saveIndex = 0;
			} else {
				componentIndex = saveIndex;
			}
		}
	}

	/**
	 * Each item gets a rectangle itemWidth by itemHeight, stacked down from MYbaseY and ending at
	 * MYbaseX on the right, tagged with its item index. loadRes passes x - disR while x is the
	 * screen width, so the rectangles line up with the rows once the panel rests at screen width
	 * minus imgW, because imgW equals disL + showTextW + disR.
	 */
	public void addTouscscreen(int MYbaseX, int MYbaseY) {
		for (int i = 0; i < menuItem.length; i++) {
			int touch_x = MYbaseX - itemWidth;
			int touch_y = i * itemHeight + MYbaseY;
			Rect rect = new Rect(touch_x, touch_y, itemWidth, itemHeight);
			addRect(rect);
			rect.setcomponentIndex(i);
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		// The highlight is a rounded box showTextW wide covering row i; each icon is centred
		// across the text area and placed oldImgH / 2 below the row top, using the first image's
		// height for every row.
		if (imgMenu != null) {
			g.drawImage(imgMenu, x, y, Graphics.TOP | Graphics.LEFT);
			for (int i = 0; i < menuItem.length; i++) {
				if (componentIndex == i) {
					g.setColor(0xC1BE78);
					g.fillRoundRect(x + disL + 1, y + disT + 1 + i * itemHeight,
							showTextW, itemHeight, 10, 10);
				}
				if (image[i] != null) {
					g
							.drawImage(image[i], x + disL
									+ (showTextW * 1 >> 1), y + disT + i
									* itemHeight + (oldImgH >> 1),
									Graphics.HCENTER | Graphics.VCENTER);
				}

			}
		}
	}
	
	public boolean getExecutable() {
		return executable;
	}

	@Override
	public void loadRes() {
		image = new Image[menuItem.length];
		image[0] = CreateImage.newImage("/menu_1001_6.png");
		image[1] = CreateImage.newImage("/menu_1001_7.png");
		image[2] = CreateImage
				.newImage("/menu_1001_13.png");
		image[3] = CreateImage
				.newImage("/menu_1001_14.png");
		image[4] = CreateImage
				.newImage("/menu_1001_15.png");
		image[5] = CreateImage
				.newImage("/menu_1001_16.png");
		oldImgH = image[0].getHeight();
		disL = Constant.getWidth(getScreenWidth(), 16);
		disR = Constant.getWidth(getScreenWidth(), 5);
		disT = Constant.getWidth(getScreenWidth(), 18);
		open = false;
		if (imgMenu == null) {
			imgMenu = CreateImage
					.newCommandImage("/menuimg.png");
			showTextW = imgMenu.getWidth() - disL - disR;
			showTextH = imgMenu.getHeight() - disT * 2;
			imgW = imgMenu.getWidth();
			itemWidth = showTextW;
			// For example, showTextH 180 with six items gives itemHeight 30; integer division
			// drops any remainder.
			itemHeight = showTextH / menuItem.length;
			width = imgW;
			height = imgMenu.getHeight();
			x = getScreenWidth();
			addTouscscreen(x - disR, y + disT);
		}

	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	/**
	 * The pressed row's icon is swapped for a key-down copy, with the original kept in oldImg so
	 * pointerReleased can put it back.
	 */
	public int pointerPressed(int x, int y) {
		checkTouchScreenIndex(x, y);
		if (checkcomponentEligible()) {
			keyIndex = componentIndex;
			if (image != null) {
				if (image[keyIndex] != null) {
					oldImg = image[keyIndex];
					image[keyIndex] = ImageUtil.getKeyDownImg(image[keyIndex]);
				}
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {

		// The original icon is restored whether or not the release counts as a selection.
		if (checkTouchReleased(x, y)) {
			executable = true;
		}
		if (image != null) {
			if (image.length > 0) {
				if (oldImg != null) {
					if (image[keyIndex] != null) {
						image[keyIndex] = oldImg;
					}
				}
			}
		}
		return -1;
	}

	@Override
	public int refresh() {
		// Opening: x drops 40 per call and clamps at screen width minus imgW; with width 240 and
		// imgW 100 it goes 240, 200, 160, 120, then clamps to 140.
		if (!open) {
			if (x > getScreenWidth() - imgW) {
				x = x - 40;
				if (x <= getScreenWidth() - imgW) {
					if (touchScreenObj.size() == 0) {
						addTouscscreen(x, y);
					}
					x = getScreenWidth() - imgW;
				}

			}
		} else {
			// Closing: the panel slides right 40 per call, and -102 is returned once it reaches or
			// passes the screen edge.
			if (x >= getScreenWidth()) {
				return -102;
			}
			x += 40;
			if (x > getScreenWidth()) {
				return -102;
			}
		}
		// Up and left step back, down and right step forward, both wrapping around the item count.
		if (key.keyUpShort == 1 || key.keyLeftShort == 1) {
			componentIndex--;
			if (componentIndex < 0) {
				componentIndex = menuItem.length - 1;
			}
		} else if (key.keyDownShort == 1 || key.keyRightShort == 1) {
			componentIndex++;
			if (componentIndex >= menuItem.length) {
				componentIndex = 0;
			}
		} else if (key.keyFireShort == 1) {
			return componentIndex;
		} else {
			if (executable) {
				return componentIndex;
			}
		}
		// Stores the selection in the static field so the next menu opens on the same row.
		if (componentIndex != saveIndex) {
			saveIndex = componentIndex;
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		imgMenu = null;
		menuItem = null;
		oldImg = null;
		image = null;
		if (image != null) {
			for (int i = 0; i < image.length; i++) {
				if (image[i] != null) {
					image[i] = null;
				}
			}
			image = null;
		}
	}
}
