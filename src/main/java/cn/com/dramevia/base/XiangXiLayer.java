/*
 * Abstract scrolling detail page showing an optional portrait, a nickname and wrapped body text,
 * followed by content a subclass draws in drawText, all shifted by list_y_Num. loadRes places the
 * text area inside the screen margins and stacks the portrait, name and text heights. This gives
 * mytextY, the y where subclass content can start. drawScreen paints the background, the scrolled
 * content and then the overlays: log, drag layer, bottom bar, hint and prompt. While a hint or
 * prompt layer exists, presses and releases go only to it.
 */
package cn.com.dramevia.base;

import base.Page;

import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class XiangXiLayer extends CommonList {
	private BottomBase head;
	String text;
	String NickName;

	/**
	 * loadRes reads index 0 as log text, 1 as image name, 2 as nickname and 3 as body text
	 * whenever the array is non-empty.
	 */
	protected String[] texts;
	protected HintLayer hintLayer;
	protected PromptLayer promptLayer;
	protected BottomBar bottomBar;
	private LogLayer logLayer;
	/**
	 * textY is where the body text starts; mytextY is the y below the portrait, name and text.
	 */
	protected int headY, mytextY, textY;

	protected int headX, textW, textH;
	protected int DisPlayH; // 整个滚动的高度

	public XiangXiLayer(String[] texts, int x, int y, int width, int height) {
		super(x, y, width, height, null, new Page());
		this.texts = texts;
	}

	@Override
	public void drawScreen(Graphics g) {
		// 填充清屏
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		// 绘制显示的内容
		g.setClip(headX, headY, textW, textH);
		if (head != null) {
			// The portrait is drawn moved by the scroll offset so that it scrolls with the text.
			head.drawScreen(g, 0, list_y_Num);
			if (NickName != null) {
				g.drawString(NickName, headX + head.getWidth() / 2, headY
						+ head.getHeight() + list_y_Num, Graphics.TOP
						| Graphics.HCENTER);
			}
		}
		if (text != null) {
			Font gameFont = gm.getGameFont();
			Constant.drawStr(g, gameFont, text, (int[][]) null, null, textW,
					headX, list_y_Num + textY);
		}
		// Subclasses receive the scroll offset as offY and should add it to their own y positions.
		drawText(g, 0, list_y_Num);
		// 清屏
		g.setColor(0xeceee2);
		g.fillRect(0, 0, gm.getScreenWidth(), headY);
		g.fillRect(0, headY + textH, getScreenWidth(), getScreenHeight() - headY
				- textH);
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (dragLayer != null) {
			dragLayer.drawScreen(g);
		}
		// 绘制底部栏
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		// 绘制提示界面
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (promptLayer!=null) {
			promptLayer.drawScreen(g);
		}
	}

	
	protected abstract void drawText(Graphics g, int offX, int offY);

	@Override
	public void loadRes() {
		// A zero x or y uses the standard screen margin from Position. Otherwise the area starts
		// one character-width or one font-height inside.
		if (x == 0) {
			headX = Position.leftWidth;
		} else {
			headX = x + gm.getCharWidth();
		}
		if (y == 0) {
			headY = Position.upHeight;
		} else {
			headY = y + gm.getFontHeight();
		}
		// The text area is centred: width 240 with headX 10 gives textW 220.
		textW = width - headX * 2;
		textH = height - headY - Position.downHeight;
		if (texts != null && texts.length > 0) {
			// 绘制滚动的信息
			logLayer = new LogLayer(texts[0]);
			int ay = 0;
			// 绘制头像
			if (texts[1] != null) {
				Image image = CreateImage.newImage("/" + texts[1] + ".png");
				head = new BottomBase(image, headX, headY);
				// ay sums the heights of the parts stacked above the body text.
				ay = image.getHeight();
			}
			if (texts[2] != null) {// 绘制名字
				NickName = texts[2];
				// The name adds a line of height only when it is not empty.
				if (NickName!=null&&!"".equals(NickName)) {
					ay+=gm.getFontHeight();	
				}
			}
			// One font-height gap follows the portrait and name. For example, headY 30, a 48 px
			// image and a 16 px font give 30 + 48 + 16 + 16 = 110.
			mytextY = headY + ay + gm.getFontHeight();
			textY = mytextY;
			if (texts[3] != null) {// 绘制文字
				text = texts[3];
				// mytextY moves down by one font-height per wrapped row of body text.
				int textRow = Constant.getStringRow(text, gm.getGameFont(),
						textW);
				mytextY += gm.getFontHeight() * textRow;
			}
			super.loadRes();
			// This class never assigns DisPlayH, so the scroll height is whatever value DisPlayH
			// holds at this point.
			setAddH(DisPlayH);
		}
	}

	@Override
	public int pointerDragged(int toX, int toY) {
		super.pointerDragged(toX, toY);
		return -1;
	}

	@Override
	public int pointerPressed(int toX, int toY) {
		// Presses check the hint layer before the prompt layer, and either one stops the press
		// from reaching the page.
		if (hintLayer != null) {
			hintLayer.pointerPressed(toX, toY);
			return -1;
		} else if (promptLayer != null) {
			promptLayer.pointerPressed(toX, toY);
			return -1;
		} else {
			if (head != null) {
				// The press y is moved by list_y_Num into the portrait's scrolled coordinates.
				head.pointerPressed(toX, toY + list_y_Num);
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(toX, toY);
			}
			super.pointerPressed(toX, toY);
		}
		return 0;
	}

	@Override
	public int pointerReleased(int toX, int toY) {
		// Releases check the prompt layer before the hint layer.
		if (promptLayer != null) {
			promptLayer.pointerReleased(toX, toY);
			return -1;
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(toX, toY);
			return -1;
		} else {
			if (head != null) {
				head.pointerReleased(toX, toY);
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(toX, toY);
			}
			super.pointerReleased(toX, toY);
		}

		return 0;
	}

	@Override
	public int refresh() {
		super.refresh();
		// A prompt is removed once it reports it has finished showing, so the next tick's input
		// reaches the page again.
		if (promptLayer != null && promptLayer.isShowOver()) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		if (head != null) {
			head.releaseRes();
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
		}
		if (logLayer != null) {
			logLayer.releaseRes();
		}
	}
}
