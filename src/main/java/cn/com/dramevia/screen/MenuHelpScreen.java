/*
 * Shows the help topics. loadRes runs RmsAction7014, then reads help entries from the record
 * store, lists their titles in a LogLayer and shows entry 0, or falls back to fixed strings when
 * there are none. loadHelpInfo wraps the chosen text into lines with countAllRow and builds a
 * VoucherList spanning from the header down to the bottom bar, with extra height reserved for that
 * text. drawVou draws the wrapped lines below the list's returned height, clipped to the area
 * between header and bottom bar. refresh reloads the text when the selected title changes and
 * returns to MenuScreen on the back key.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.RmsAction7014;
import cn.com.jalnenex.HelpInfo;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.VoucherList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

/**
 * 帮助
 */
public class MenuHelpScreen extends Screen {
	/** 底部 */
	private BottomBar bottombar;
	/** 上部文字一共有多少行 */
	private short upIndex;
	/** 上部字符串个数 */
	private int upShowLen;
	/** 下部字符串个数 */
	private int downShowLen;
	/** 要显示的字符串分行存入 */
	private Vector[] strVec;

	/**
	 * 计算一个数组中个各个元素一共占多少行
	 * 
	 * @param str
	 *            字符串数组
	 * @return 一共有多少行
	 */
	private short countAllRow(boolean isUp, String[] str, int sw) {
		// A null array returns 0 and leaves strVec, fillVec and eachRow unchanged.
		if (str == null) {
			return 0;
		}
		short all = 0;
		Vector v = new Vector();
		Vector[] svec;
		int len = 0;
		if (isUp) {
			upShowLen = str.length;
			len = upShowLen;
		} else {
			downShowLen = str.length;
			len = downShowLen;
			eachRow = new int[len];
		}
		svec = new Vector[len];
		for (byte i = 0; i < len; i++) {
			if (str[i] == null) {
				continue;
			}
			// Wraps to width sw with the game font; for example, a string splitting into 3 lines
			// adds 3 to the total.
			v = Tools.paiHang(str[i], sw, gm.getGameFont());
			for (int j = 0; j < v.size(); j++) {
				all++;
			}
			if (!isUp) {
				eachRow[i] = v.size();
			}
			svec[i] = v;
		}
		if (isUp) {
			strVec = svec;
		} else {
			// The lower part also records each string's line count in eachRow, so its wrapped
			// lines go to fillVec.
			fillVec = svec;
		}
		return all;
	}

	/** 每个字符串占多少行 */
	private int[] eachRow;

	protected Vector[] fillVec;
	private int startY;

	/**
	 * 在显示区域内逐行画出字符串
	 * 
	 * @param g
	 *            画笔
	 * @param vec
	 *            字符串向量数组
	 * @param len
	 *            要画的元素个数
	 */
	private void drawText(Graphics g, Vector[] vec, int len, int x, int y) {
		g.setColor(0x000000);
		// Clipped to the region from startY down showH pixels so text scrolled past it is hidden;
		// the full-screen clip is restored afterwards.
		g.setClip(0, startY, getScreenWidth(), showH);
		int pos = 0;
		for (int i = 0; i < len; i++) {
			if (vec == null) {
				continue;
			}
			if (vec[i] == null) {
				continue;
			}
			// pos keeps counting across strings, so each string starts on the line after the
			// previous one; anchor 20 is TOP|LEFT.
			for (int j = 0; j < vec[i].size(); j++, pos++) {
				g.drawString(vec[i].elementAt(j).toString(), x, pos
						* gm.getFontHeight() + y, 20);
			}
		}
		g.setClip(0, 0, getScreenWidth(), getScreenHeight());
	}

	private void drawVou(Graphics g) {
		if (vouList != null) {
			vouList.drawScreen(g);
			int y = vouList.returnHeight();
			drawText(g, strVec, upShowLen, Position.leftWidth, y);
		}
	}

	private int showW;
	private int showH;
	/** 存储帮助信息 */
	private HelpInfo[] helpInfo;
	/** 记录管理者 */
	private HandleRmsData hr;
	private VoucherList vouList;
	private LogLayer logLayer;

	/**
	 * 根据当前索引加载帮助信息
	 * 
	 * @param index
	 *            当前索引
	 */
	private void loadHelpInfo(int index) {
		// Text width is the screen minus both side margins and one item width.
		showW = getScreenWidth() - 2 * Position.leftWidth - Constant.itemW;
		if (vouList != null) {
			vouList = null;
		}
		String[] str = new String[1];
		if (helpInfo != null) {
			// index must be a valid position in helpInfo; it comes from the LogLayer selection.
			str[0] = helpInfo[index].getHelpCont();
		} else {
			str[0] = MyString.getInstance().name_helpText2;
		}
		upIndex = countAllRow(true, str, showW);
		vouList = new VoucherList(null, Position.listX, startY,
				gm.getScreenWidth() - Position.listX * 2, bottombar
						.getStartY()
						- startY, null, new Page());
		// 先加一个空行
		int beginY = upIndex * gm.getFontHeight() + gm.getFontHeight();
		vouList.setAddH(beginY);
		vouList.loadRes();
	}

	/**
	 * 初始化
	 */
	public MenuHelpScreen() {
	}

	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0x000000);
		drawVou(g);
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();
		RmsAction7014 action = new RmsAction7014();
		// The RmsAction7014 parse runs before the help entries are read from HandleRmsData.
		action.parseResult(null);
		hr = HandleRmsData.getInstance();
		helpInfo = hr.getHelpInfo();
		if (helpInfo != null) {
			String[] title = new String[helpInfo.length];
			for (int i = 0; i < title.length; i++) {
				title[i] = helpInfo[i].getHelpTitle();
			}
			logLayer = new LogLayer(title, (byte) 3);
		} else {
			logLayer = new LogLayer(MyString.getInstance().name_helpText1);
		}
		addComponent(logLayer);
		startY = Position.upHeight;
		bottombar = new BottomBar(null, MyString.getInstance().bottom_back);
		addComponent(bottombar);
		// showH and loadHelpInfo both use bottombar.getStartY, so the bar must be created first.
		showH = bottombar.getStartY() - startY;
		loadHelpInfo(0);
	}

	public void pointerDragged(int x, int y) {
		if (vouList != null) {
			vouList.pointerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		if (vouList != null) {
			vouList.pointerPressed(x, y);
		}
		if (logLayer != null) {
			logLayer.pointerPressed(x, y);
		}
		if (bottombar != null) {
			bottombar.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (vouList != null) {
			vouList.pointerReleased(x, y);
		}
		if (logLayer != null) {
			logLayer.pointerReleased(x, y);
		}
		if (bottombar != null) {
			bottombar.pointerReleased(x, y);
		}
	}

	public void refresh() {
		super.refresh();
		if (vouList != null)
			vouList.refresh();
		if (bottombar != null) {
			if (bottombar.isKeyRight()) {
				bottombar.setKeyRight(false);
				setIntentScreen(new MenuScreen());
			}
		}
		if (logLayer != null) {
			int item = logLayer.refresh();
			if (item != -1) {
				// -1 means no selection this frame; the text is rebuilt only when a different
				// title is chosen.
				if (index != item) {
					index = item;
					loadHelpInfo(index);
				}
			}
		}

	}

	public void releaseRes() {
		logLayer = null;
		bottombar = null;
		helpInfo = null;
		strVec = null;
		fillVec = null;
		eachRow = null;
		hr = null;
		if (bottombar != null) {
			bottombar.releaseRes();
			bottombar = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
	}
}
