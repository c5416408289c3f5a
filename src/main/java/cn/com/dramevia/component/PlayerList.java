/*
 * Lists player messages: each row shows a head image, a nickname, a time and a message wrapped to
 * a few lines. load reads the PlayerLetter entries, loads the heads, wraps each message with
 * Tools.paiHang and shortens the nickname. It also fixes the text column textX and the visible
 * line count lastIndex. drawItem draws the shared parts through drawCommon, then the nickname and
 * time on the bottom line and the wrapped text. measureItem sizes each row from the head height
 * and lastIndex.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.PlayerLetter;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class PlayerList extends CommonList {

	/**
	 * Wrapped message lines per item; the array length comes from the itemHeight argument, used
	 * here as the item count.
	 */
	private Vector[] strVes;

	private final int distance = 5;

	private String ellipsis = "......";

	private Image vipImg;

	/**
	 * Per item, the line just past the visible ones, shortened with an ellipsis; set only when the
	 * message has more lines than lastIndex.
	 */
	private String[] lastStr;

	/**
	 * Per item: [0] is the time and [1] is the nickname after shortening.
	 */
	private String[][] u_info;

	public PlayerList(int x, int y, int itemX, int itemY, int itemHeight,
			Vector vector, Page page) {
		super(x, y, itemX, itemY, itemHeight, vector, page);
		strVes = new Vector[itemHeight];
		lastStr = new String[itemHeight];
	}

	/** 文本最后以省略号形式结尾或不做处理 */
	private String checkText(String text, int width) {
		// Returns text unchanged if it fits with the ellipsis. Otherwise it stops at the first
		// prefix wider than width minus one character width and appends the ellipsis. If none is
		// wider, the text minus its last character is used.
		String temp = "";
		if (gm.getGameFont().stringWidth(text)
				+ gm.getGameFont().stringWidth(ellipsis) > width) {
			for (int i = 0; i < text.length(); i++) {
				temp = text.substring(0, i);
				if (gm.getGameFont().stringWidth(temp) > width
						- gm.getCharWidth()) {
					break;
				}
			}
			return temp + ellipsis;
		} else {
			return text;
		}
	}

	protected void drawItem(Graphics g, int i, boolean sel, int x, int y,
			int h, int w) {
		int nickPoX = x + nickDis;
		int infoY = y + distance;
		drawCommon(g, i, x, y, h, nickPoX, infoY, imgVector);
		// 姓名， 时间
		int temp = y + h - distance - gm.getFontHeight();
		if (u_info != null) {
			g.drawString(u_info[i][1], nickPoX, temp, Graphics.TOP
					| Graphics.LEFT);
			// Time is right-aligned, leaving room for Constant.itemW and nickDis at the right
			// edge.
			g.drawString(u_info[i][0], gm.getScreenWidth() - x - Constant.itemW
					- nickDis, temp, Graphics.TOP | Graphics.RIGHT);
		}
		if (strVes[i] != null) {
			int temp1 = 0;
			// Draws at most lastIndex lines; the ellipsized extra line goes directly under them.
			if (strVes[i].size() > lastIndex) {
				temp1 = lastIndex;
			} else {
				temp1 = strVes[i].size();
			}
			for (int j = 0; j < temp1; j++) {
				g.drawString(strVes[i].elementAt(j).toString(), textX, infoY
						+ j * gm.getFontHeight(), Graphics.TOP | Graphics.LEFT);
			}
			if (lastStr[i] != null) {
				g.drawString(lastStr[i], textX, infoY + temp1
						* gm.getFontHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	protected void load() {
		imgVector = new Vector();
		// Reads one PlayerLetter per row, so vectors needs at least itemHeight.length elements or
		// elementAt throws.
		u_info = new String[itemHeight.length][3];
		for (int i = 0; i < itemHeight.length; i++) {
			PlayerLetter pl = (PlayerLetter) vectors.elementAt(i);
			// 获取头像
			imgHead = CreateImage.newHeadImage(pl.getOpHeadId());
			imgVector.addElement(imgHead);
			// 计算行数
			lastIndex = (imgHead.getHeight() / gm.getFontHeight());
			lastIndex = lastIndex < 2 ? 2 : lastIndex;
			u_info[i][0] = pl.getOpTime();
			u_info[i][1] = pl.getOpNickName();
			// 计算文本显示宽度
			int pox = x + imgHead.getWidth() + nickDis * 2;
			// textX only grows, so the widest head decides the text column for every row.
			if (textX < pox)
				textX = pox;
			int txtWidth = getScreenWidth() - textX - nickDis - Constant.itemW
					- x;
			strVes[i] = Tools.paiHang(pl.getOpMessage(), txtWidth, gm
					.getGameFont());

			// Takes the line at index lastIndex, the first hidden one, and fits it with room for
			// the ellipsis.
			if (strVes[i].size() > lastIndex) {
				lastStr[i] = checkText(strVes[i].elementAt(lastIndex)
						.toString(), txtWidth
						- gm.getGameFont().stringWidth(ellipsis));
			}
			int timeWidth = gm.getGameFont().stringWidth(u_info[i][0]);
			int nickWidth = gm.getScreenWidth() - timeWidth - x * 2 - nickDis
					* 2;
			u_info[i][1] = Tools.checkShowString(u_info[i][1], nickWidth
					- timeWidth, gm.getGameFont());
		}
		if (vipImg == null) {
			vipImg = CreateImage.newCommandImage("/vip.png");
		}
	}

	protected short measureItem(int i) {
		// Row height is fontHeight + 10 plus an info height. With font 16, lastIndex 3 and a 48 px
		// head, 48 is not above 48, so the info height is 64 and the total is 90. imgHead is the
		// last head loaded.
		short s = (short) (gm.getFontHeight() + 10);
		int infoHeight;
		if (imgHead != null) {
			if (imgHead.getHeight() > gm.getFontHeight() * lastIndex) {
				infoHeight = imgHead.getHeight() + gm.getFontHeight();
			} else {
				infoHeight = gm.getFontHeight() * (lastIndex + 1);
			}
		} else {
			infoHeight = gm.getFontHeight() * (lastIndex + 1);
		}
		return (short) (s + infoHeight);
	}

	public void releaseRes() {
		super.releaseRes();
		u_info = null;
		strVes = null;
		lastStr = null;
		ellipsis = null;
		vipImg = null;
	}

	/**
	 * Left edge of the message text, shared by all rows.
	 */
	private int textX;

	private int lastIndex;
}
