/*
 * Scrolling list of text rows, each two font heights tall, drawn in black or in a per-row color
 * when a color array is given. An OK/back bar sits under it: refresh returns -103 on OK and -102
 * on back, and getId then returns the id stored for the focused row. The id array is indexed by
 * row position, in step with the row strings.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PromotionUpList extends CommonList {

	/**
	 * Width in pixels of the widest row string, worked out in load.
	 */
	int strW;
	int[] id;
	int color[];
	public PromotionUpList(int id[], int x, int y, int w, int h, int nodeNum,
			Vector v, Page pa) {
		super(x, y, w, h, nodeNum, v, pa);
		this.id = id;
	}
	public PromotionUpList(int id[],int color[], int x, int y, int w, int h, int nodeNum,
			Vector v, Page pa) {
		super(x, y, w, h, nodeNum, v, pa);
		this.id = id;
		this.color = color;
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean focus, int x, int y,
			int w, int h) {
		drawCommon(g, index, x, y, w, false);
		if (vectors != null) {
			if(color != null){
				// color is indexed by row, so it needs an entry for every row index drawn.
				g.setColor(color[index]);
			}else{
				g.setColor(0);
			}

			g.drawString(vectors.elementAt(index).toString(), x + gm.getCharWidth()
					/ 2, y + gm.getFontHeight() / 2, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	public int getId() {
		// Uses the list's current focus index, so it reflects the row focused when OK was pressed.
		return id[componentIndex];
	}

	@Override
	protected void load() {
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString
				.getInstance().bottom_back);
		// Fixed row height of two font lines, returned for every item by measureItem.
		eachH = gm.getFontHeight() * 2;
		if (vectors != null) {
			for (int i = 0; i < vectors.size(); i++) {
				String s = vectors.elementAt(i).toString();
				int w = gm.getGameFont().stringWidth(s);
				if (strW < w) {
					strW = w;
				}

			}

		}

	}

	@Override
	protected short measureItem(int index) {
		return (short) eachH;
	}

	@Override
	public int refresh() {
		// Base scrolling and focus handling runs before the bottom bar keys are checked.
		super.refresh();
		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				return-103;
			}
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;

			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		super.releaseRes();
	}

}
