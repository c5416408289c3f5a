/*
 * Shows a vertical list of selectable text rows, each drawn as the left half of a round image
 * followed by wrapped text. loadRes must run first: it loads the image, wraps each text, stacks
 * the rows and sets the component's height. pointerReleased stores the tapped row in
 * componentIndex, and both drawScreen versions draw the image again over that row. Pressing and
 * dragging are ignored.
 */
package cn.com.dramevia.base;

import base.BaseComponent;
import base.Rect;

import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 类功能描述:选择框控件
 *
 */
public class SelectBase extends BaseComponent {

	private Image roundImg;
	/**
	 * roundH is the image height plus 5 and is the minimum row height; desY is the running top
	 * edge used while laying out rows.
	 */
	private int roundH, desY;
	Rect[] rect;
	String[] texts;
	Vector[] desc;
	Image[] img;

	public SelectBase(String[] texts,int x,int y,int w,int h) {
		super(x, y, w, h);
		this.texts = texts;
	}
	
	@Override
	public void drawScreen(Graphics g) {
		if (rect != null && desc != null)
			for (int i = 0; i < rect.length; i++) {
				if (rect[i] != null && desc[i] != null) {
					Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y,
							roundImg.getWidth()/2, width, gm.getScreenHeight(),
							0);
					// The selected row gets a second image pass with a last argument of 1 on top
					// of the normal one.
					if (componentIndex == i) {
						Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y,
								roundImg.getWidth()/2, width, gm.getScreenHeight(),
								1);
					}
					for (int j = 0; j < desc[i].size(); j++) {
						if (desc[i] != null)
							g.drawString(desc[i].elementAt(j).toString(),
									rect[i].X+roundImg.getWidth()/2, rect[i].Y + gm.getFontHeight()*j, 0);
					}
				}
			}
	}
	
	/**
	 * Same as drawScreen, but shifted by (x,y) and clipped to the screen width rather than the
	 * component width.
	 */
	public void drawScreen(Graphics g,int x,int y) {
		if (rect != null && desc != null)
			for (int i = 0; i < rect.length; i++) {
				if (rect[i] != null && desc[i] != null) {
					Tools.clipImageWidth(g, roundImg, rect[i].X+x, rect[i].Y+y,
							roundImg.getWidth()/2, gm.getScreenWidth(), gm.getScreenHeight(),
							0);
					if (componentIndex == i) {
						Tools.clipImageWidth(g, roundImg, rect[i].X+x, rect[i].Y+y,
								roundImg.getWidth()/2, gm.getScreenWidth(), gm.getScreenHeight(),
								1);
					}
					for (int j = 0; j < desc[i].size(); j++) {
						if (desc[i] != null)
							g.drawString(desc[i].elementAt(j).toString(),
									rect[i].X+x+roundImg.getWidth()/2, rect[i].Y+y + gm.getFontHeight()*j, 0);
					}
				}
			}
	}

	@Override
	public void loadRes() {
		desY=y;
		roundImg = CreateImage.newImage("/fuxuan.png");
		roundH = roundImg.getHeight() + 5;
		rect = new Rect[texts.length];
		desc = new Vector[texts.length];
		img = new Image[texts.length];
		for (int i = 0; i < rect.length; i++) {
			String str = texts[i];
			// The wrap width leaves room for the image and one character of spacing.
			desc[i] = Tools.paiHang(str, width-roundImg.getWidth()-gm.getCharWidth(), gm.getGameFont());
			// Three lines at font height 16 give 53; with a 30-pixel image (roundH 35), one line
			// gives 21, which is raised to 35.
			int h = desc[i].size() * gm.getFontHeight() + 5;
			if (h < roundH)
				h = roundH;
			rect[i] = new Rect(x, desY, width, h);
			// Rows are separated by a 5-pixel gap.
			desY += h + 5;
		}
		// The height includes the gap after the last row.
		height = desY - y;
	}

	@Override
	public int pointerDragged(int x, int y) {
		return 0;
	}

	@Override
	public int pointerPressed(int x, int y) {

		return 0;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (rect != null) {
			for (int i = 0; i < rect.length; i++) {
				// A tap outside every row leaves the selection unchanged; if rows overlapped, the
				// last match would win.
				if (rect[i] != null && rect[i].checkPoint(x, y)) {
					componentIndex = i;
				}
			}
		}
		return 0;
	}

	@Override
	public int refresh() {
		// Returns -1 every time, as the list has no per-frame state.
		return -1;
	}

	@Override
	public void releaseRes() {
		
	}

}
