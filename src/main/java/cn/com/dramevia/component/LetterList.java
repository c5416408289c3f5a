/*
 * Lists SystemWar entries as wrapped text blocks. load wraps each entry's bracketed form plus
 * title, and its message, to the available width. measureItem sizes each row from those line
 * counts, and drawItem prints the title lines, then the message lines, then the time. The
 * constructor sizes the per-row arrays from size, while load fills them for itemHeight.length
 * entries.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.SystemWar;
import cn.com.calnovan.Constant;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class LetterList extends CommonList {

	private String time[];
	private Vector titleVec[];
	private Vector contentVec[];
	private int textX;

	public LetterList(int x, int y, int width, int height, int size,
			Vector vector, Page page) {
		super(x, y, width, height, size, vector, page);
		time = new String[size];
		titleVec = new Vector[size];
		contentVec = new Vector[size];
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean choice, int x, int y,
			int w, int h) {
		drawCommon(g, index, x, y, w, false);
		if (titleVec[index] != null) {
			for (int i = 0; i < titleVec[index].size(); i++) {
				// Lines are one font height apart, starting half a font height below the row top.
				int position = i * gm.getFontHeight() + y
						+ (gm.getFontHeight() >> 1);
				g.drawString(titleVec[index].elementAt(i).toString(), textX,
						position, Graphics.TOP | Graphics.LEFT);
			}
		}
		if (contentVec[index] != null) {
			for (int i = 0; i < contentVec[index].size(); i++) {
				int position = i * gm.getFontHeight() + y
						+ (gm.getFontHeight() >> 1);
				if (titleVec[index] != null) {
					// Message lines start below however many title lines were wrapped.
					position += titleVec[index].size() * gm.getFontHeight();
				}
				g.drawString(contentVec[index].elementAt(i).toString(), textX,
						position, Graphics.TOP | Graphics.LEFT);
			}
		}
		g.drawString(time[index], getScreenWidth() - textX - Constant.itemW, y
				+ w - (gm.getFontHeight() >> 1), Graphics.RIGHT
				| Graphics.BOTTOM);
	}

	public SystemWar getSystemWar() {
		return (vectors.size() > componentIndex) ? (SystemWar) vectors
				.elementAt(componentIndex) : null;
	}

	public int getUsetId() {
		// Returns 0 when the selection index is past the last entry.
		return (vectors.size() > componentIndex) ? ((SystemWar) vectors
				.elementAt(componentIndex)).getLeaveUserId() : 0;
	}

	@Override
	protected void load() {
		textX = Position.leftWidth;
		int size = itemHeight.length;
		for (int i = 0; i < size; i++) {
			SystemWar war = (SystemWar) vectors.elementAt(i);
			time[i] = war.getOpTime();
			// The wrap width removes textX on both sides and Constant.itemW on the right.
			int titleW = getScreenWidth() - textX * 2 - Constant.itemW;
			String title = "【" + war.getForm() + "】" + war.getTitle();
			titleVec[i] = Tools.paiHang(title, titleW, gm.getGameFont());
			contentVec[i] = Tools.paiHang(war.getOpMessage(), titleW, gm
					.getGameFont());
		}
	}

	@Override
	protected short measureItem(int i) {
		// The row is two lines taller than its wrapped text; e.g. 2 title and 3 message lines with
		// a 12px font give (2+2+3)*12=84.
		int position = 2;
		if (contentVec != null && contentVec.length > i
				&& contentVec[i] != null) {
			position += contentVec[i].size();
		}
		if (titleVec != null && titleVec.length > i && titleVec[i] != null) {
			position += titleVec[i].size();
		}
		return (short) (position * gm.getFontHeight());
	}
	@Override
	public void releaseRes() {
		super.releaseRes();
		contentVec = null;
		titleVec = null;
		time = null;
	}


}
