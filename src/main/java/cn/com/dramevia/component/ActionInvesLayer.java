/*
 * Lists answer texts as tappable, word-wrapped entries, tracks which one is selected and offers an
 * OK/back bar. loadRes wraps each name and stacks one hit rectangle per entry. pointerReleased
 * moves componentIndex to the tapped entry, drawScreen highlights that entry, and getId returns
 * the matching element of Id. refresh turns the bar's keys into -102 and -103.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ActionInvesLayer extends BaseComponent {
	BottomBar bottomBar;
	Vector[] answerV;
	Rect rect[];
	Image roundImg;
	String name[];
	short Id[];

	public ActionInvesLayer(String name[], short Id[], int x, int y) {
		this.name = name;
		this.Id = Id;
		this.x = x;
		this.y = y;
	}

	public void drawScreen(Graphics g) {
		if (answerV == null || rect == null) {
			return;
		}
		for (int i = 0; i < answerV.length; i++) {
			if (answerV[i] == null || rect[i] == null) {
				continue;
			}
			// Each entry draws the image with a last argument of 0, and the selected entry draws
			// it again with 1 on top.
			Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y, roundImg.getWidth() / 2, gm.getScreenWidth(), gm.getScreenHeight(), 0);
			if (componentIndex == i) {
				Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y, roundImg.getWidth() / 2, gm.getScreenWidth(), gm.getScreenHeight(), 1);
			}
			for (int j = 0; j < answerV[i].size(); j++) {
				g.drawString(answerV[i].elementAt(j).toString(), rect[i].X + gm.getCharWidth() * 2, rect[i].Y + gm.getFontHeight() * j, 0);
			}
		}
	}

	public short getId() {
		// Id must be at least as long as name, because componentIndex indexes both arrays.
		return Id[componentIndex];
	}

	public void loadRes() {
		roundImg = CreateImage.newImage("/fuxuan.png");
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back);
		width = gm.getScreenWidth() - (x << 1);
		if (name == null) {
			return;
		}
		answerV = new Vector[name.length];
		rect = new Rect[name.length];
		for (int i = 0, j = 1; i < name.length; i++) {
			if (name[i] == null) {
				continue;
			}
			// The wrap width leaves room for half the image width beside the text.
			answerV[i] = Tools.paiHang(name[i], width - roundImg.getWidth() / 2, gm.getGameFont());
			if (answerV[i] == null) {
				continue;
			}
			rect[i] = new Rect(x, y + gm.getFontHeight() * j, width, answerV[i].size() * gm.getFontHeight());
			j += answerV[i].size() + 2;
		}
	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		if (rect != null) {
			for (int i = 0; i < rect.length; i++) {
				if (rect[i] != null) {
					// If rectangles overlap, the last match wins.
					if (rect[i].checkPoint(x, y)) {
						componentIndex = i;
					}
				}
			}
		}
		return -1;
	}

	public int refresh() {
		if (bottomBar != null) {
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				return -103;
			}
		}
		return 0;
	}

	public void releaseRes() {
	}
}
