/*
 * Wraps one text string into lines and draws them as a scrolling list inside this component's
 * clip. load splits the text with Tools.paiHang to a width three character-widths narrower than
 * the component, then tells CommonList the content height. drawScreen draws each line shifted by
 * the scroll offset list_y_Num and then lets CommonList draw its own parts. Until load has run,
 * Textvector is null and no text is drawn.
 */
package cn.com.dramevia.base;

import base.Page;

import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 绘制随着页面滚动的字符串列表
 */
public class StringListBase extends CommonList {
	String[] string;
	Vector[] pillString;
	Image[] pillImg;
	BottomBar bottomBar;
	int headH = 100; // 头部高度
	Image headImage; // 头像
	int imgEnStrH;
	int ImgW, ImgH;
	int H1, H2, H3;
	Image image, hatredImg;
	int layerWidht, layerHeight, layerX, layerY;
	String text;
	Vector Textvector;

	public StringListBase(String text, int x, int y, int width, int height,
			Page page) {
		super(x, y, width, height, null, page);
		this.text = text;
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setClip(x, y, width, height);
		if (Textvector != null) {
			for (int i = 0; i < Textvector.size(); i++) {
				String str = Textvector.elementAt(i).toString();
				// Line i is drawn at fontHeight * i + fontHeight / 2 + list_y_Num; with a 16 px
				// font, i = 2 and list_y_Num = -10, y = 32 + 8 - 10 = 30.
				g.drawString(str, x + gm.getCharWidth() / 2, gm.getFontHeight()
						* i + gm.getFontHeight() / 2 + list_y_Num, 0);
			}
		}
		super.drawScreen(g);
		// Restores the full-screen clip so that later drawing on the same Graphics is not cut to
		// this list's area.
		g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
	}

	public String getText() {
		return text;
	}

	@Override
	public void load() {
		Textvector = Tools.paiHang(text, width - gm.getCharWidth() * 3, gm
				.getGameFont());
		// One line more than the wrapped count is added as scroll height: 5 lines with a 16 px
		// font give (5 + 1) * 16 = 96.
		setAddH((Textvector.size() + 1) * gm.getFontHeight());
	}

	@Override
	public int pointerDragged(int toX, int toY) {
		return super.pointerDragged(toX, toY);
	}

	@Override
	public int pointerPressed(int toX, int toY) {
		return super.pointerPressed(toX, toY);
	}

	@Override
	public int pointerReleased(int toX, int toY) {
		return super.pointerReleased(toX, toY);
	}

	@Override
	public int refresh() {
		return super.refresh();
	}

	@Override
	public void releaseRes() {

	}
}
