/*
 * Shows a list of ArmyGroupInfo entries as CommonList rows. Each row gets the shared row
 * background, up to two optional images, and optional text lines to the right of an image column.
 * load copies the list's source vector into parallel arrays of the same length, and drawItem reads
 * those arrays by row index. refresh gives an open child component the first say over the state
 * and otherwise checks the bottom bar. releaseRes drops the arrays.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.ArmyGroupInfo;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BuduiList extends CommonList {
	ArmyGroupInfo[] armyGroupInfos;
	public Image image[];
	public Image image2[];
	Vector vector[];

	/**
	 * Width kept for the image column; each text line starts this many pixels right of the row's
	 * x.
	 */
	int headW = 80;
	int headH = 80;

	public BuduiList(int x, int y, int screenW, int screenH, int H,
			Vector vector, Page page) {
		super(x, y, screenW, screenH, H, vector, page);
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean seleted, int x,
			int y, int w, int h) {
		// Nothing is drawn until load has filled the array, or for a null entry taken from the
		// source vector.
		if (armyGroupInfos == null || armyGroupInfos[index] == null) {
			return;
		}
		drawCommon(g, index, x, y, w, false);

		if (image != null && image[index] != null) {
			g.drawImage(image[index], x, y + gm.getFontHeight() / 2, 0);
		}

		// Both images are drawn at the same point, so image2 covers image when a row has both.
		if (image2 != null && image2[index] != null) {
			g.drawImage(image2[index], x, y + gm.getFontHeight() / 2, 0);
		}

		if (vector != null && vector[index] != null) {
			// Each element of the row's vector is one text line, placed one font height below the
			// previous one.
			for (int i = 0; i < vector[index].size(); i++) {
				g.drawString(vector[index].elementAt(i).toString(), x + headW, y
						+ gm.getFontHeight() / 2 + gm.getFontHeight() * i, 0);
			}
		}
	}

	@Override
	protected void load() {
		bottomBar = new BottomBar(MyString.getInstance().bottom_look,
				MyString.getInstance().bottom_back);

		if (vectors != null) {
			// The four arrays share the source vector's length, so a row index valid in one is
			// valid in all of them.
			armyGroupInfos = new ArmyGroupInfo[vectors.size()];
			vector = new Vector[vectors.size()];
			image = new Image[vectors.size()];
			image2 = new Image[vectors.size()];

			for (int i = 0; i < vectors.size(); i++) {
				armyGroupInfos[i] = (ArmyGroupInfo) vectors.elementAt(i);
				if (armyGroupInfos[i] != null) {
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
		// The base list's state is taken first so that a child component's result can replace it.
		int state = super.refresh();
		if (baseComponent != null) {
			int childState = baseComponent.refresh();
			// -102 from the child only closes it and keeps the list's own state; -103 also closes
			// it but passes -103 up.
			if (childState == -102) {
				baseComponent.releaseRes();
				baseComponent = null;
			} else if (childState == -103) {
				baseComponent.releaseRes();
				baseComponent = null;
				state = -103;
			}
		} else if (bottomBar != null) {
			// The fire key works like the left soft key, and the flag is cleared so one press is
			// handled only once.
			if (bottomBar.isKeyLeft() || key.keyFireShort == 1) {
				bottomBar.setKeyLeft(false);

				if (armyGroupInfos == null
						|| componentIndex >= armyGroupInfos.length) {
					return state;
				}

			} else if (bottomBar.isKeyRight()) {
				// The right soft key makes the list report -102 to its caller.
				state = -102;
			}
		}
		return state;
	}

	@Override
	public void releaseRes() {
		super.releaseRes();
		if (image != null) {
			for (int i = 0; i < image.length; i++) {
				if (image[i] != null) {
					image[i] = null;
				}
			}
			image = null;
		}

		if (image2 != null) {
			for (int i = 0; i < image2.length; i++) {
				if (image2[i] != null) {
					image2[i] = null;
				}
			}
			image2 = null;
		}

		armyGroupInfos = null;
		vector = null;
	}
}
