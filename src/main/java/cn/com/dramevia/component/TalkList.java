/*
 * Renders a chat conversation with one friend as a scrolling list, one message per item. load()
 * must run before drawing: it sizes every row, shortens and splits each message into the lines
 * kept in contentVec, and builds one BottomBase button per row, while drawItem only paints from
 * those arrays. Own messages and friend messages use different layouts, with friend rows shifted
 * right past the avatar. Touch events go to the row buttons first and reach the list only when no
 * button takes them, and refresh() turns a button click into the focused row plus a -1006 result.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.TalkInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class TalkList extends CommonList {

	/**
	 * 朋友说的话
	 */
	public static final byte FRIEND = 1;
	/**
	 * 我说的话
	 */
	public static final byte ME = 2;

	/**
	 * 每一个item的高度
	 */
	private int eachH = 45;

	/**
	 * 聊天的对方朋友
	 */
	private TalkInfo opTalkInfo;
	/**
	 * 标识本方还是对方的聊天
	 */
	private byte[] mesType;
	/**
	 * 在线聊天时间
	 */
	private String[] time;
	/**
	 * 存放聊天内容，以便于换行
	 */
	private Vector[] contentVec;

	/**
	 * 对方的名字
	 */
	private String userName;

	/**
	 * 标题帧
	 */
	private Image titleFrame;
	/**
	 * 标题名字
	 */
	private String title;

	BottomBase[] bottomBase;

	/**
	 * 朋友发的圆角矩型
	 */
	private Image friendImg;
	/**
	 * 我发的圆角矩形
	 */
	private Image meImg;
	/**
	 * 背景
	 */
	private Image bgImg;

	/**
	 * 文本显示位置
	 */
	private int textX;
	/**
	 * 头像的宽度
	 */
	int headW;
	int starW = Constant.getWidth(gm.getScreenWidth(), 32);
	/**
	 * 矩型离边框的显示宽度
	 */
	int showW;
	int imgH;

	/**
	 * The per-row arrays are sized by itemNum, while load() fills them for itemHeight.length rows.
	 */
	public TalkList(TalkInfo opTalkInfo, int x, int y, int w, int h, int itemNum, Vector list, Page father) {
		super(x, y, w, h, itemNum, list, father);
		this.opTalkInfo = opTalkInfo;
		mesType = new byte[itemNum];
		time = new String[itemNum];
		contentVec = new Vector[itemNum];
		bottomBase = new BottomBase[itemNum];
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean isSelect, int x, int y, int h, int w) {
		// The focused row gets a filled highlight behind everything else in it.
		if (index == componentIndex) {
			g.setColor(0xBDCE78);
			g.fillRect(x, y, w, h);
		}
		// Friend rows set this to headW + starW so the text and the time start right of the
		// avatar; own rows keep 0.
		int flagX = 0; // 记录朋友发表的文字前列移动的距离
		g.setColor(0x000000);
		if (mesType[index] == ME) {
			// 自己发送
			if (meImg != null) {
				g.drawImage(meImg, textX, y + (gm.getFontHeight() >> 1), 0);
				g.drawString(MyString.getInstance().text, textX + meImg.getWidth(), y + eachH / 2, Graphics.LEFT
						| Graphics.TOP);
				// The time is right-aligned 5 pixels inside the bubble's right edge, with its
				// bottom at the bubble bottom plus half a line.
				g.drawString(time[index], textX + showW - 5, y + imgH + (gm.getFontHeight() >> 1), Graphics.RIGHT | Graphics.BOTTOM);
			}
		} else if (mesType[index] == FRIEND) {
			// 朋友发的
			flagX = headW + starW;
			if (imgHead != null)
				g.drawImage(imgHead, textX, y + (gm.getFontHeight() >> 1), 0);
			if (friendImg != null) {
				g.drawImage(friendImg, textX + headW, y + (gm.getFontHeight() >> 1), 0);
				// The name is bottom-aligned to the row's lower edge, under the avatar.
				g.drawString(userName, textX, y + eachH, Graphics.LEFT | Graphics.BOTTOM);
				g.drawString(time[index], textX + showW + flagX - 5, y + imgH + (gm.getFontHeight() >> 1), Graphics.RIGHT | Graphics.BOTTOM);
			}

		}
		if (contentVec[index] != null) {
			int size = contentVec[index].size();
			for (int i = 0; i < size; i++) {
				// Lines step down by one getFontHeight() each and start half a line plus 5 pixels
				// below the row top.
				int drawY = y + gm.getFontHeight() * i + (gm.getFontHeight() >> 1) + 5;
				g.drawString(contentVec[index].elementAt(i).toString(), textX + flagX + 5, drawY, Graphics.LEFT | Graphics.TOP);
			}
		}
		if (bottomBase[index] != null) {
			// Button positions were set from the list origin in load(), so list_y_Num is passed as
			// the vertical offset; the pointer handlers subtract the same value so hit tests match
			// what is drawn.
			bottomBase[index].drawScreen(g, 0, list_y_Num);
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// 画背景
		if (bgImg != null)
			ImageUtil.drawScaleImage(g, bgImg, getScreenWidth(), getScreenHeight() );
		// 画标题框
		if (titleFrame != null) {
			// The frame is centred horizontally and shifted up by half its height, so its visible
			// half sits on Position.bgTopVH.
			int x = (getScreenWidth() - titleFrame.getWidth()) >> 1;
			int y = Position.bgTopVH - (titleFrame.getHeight() >> 1);
			CreateImage.drawClip(g, titleFrame, x, Position.bgTopVH, titleFrame.getWidth(), titleFrame.getHeight() >> 1, x, y, getScreenWidth(), getScreenHeight());
			g.setColor(0x000000);
			if (title != null) {
				// 绘制标题
				int yy = Position.bgTopVH + (titleFrame.getHeight() >> 2) - (gm.getFontHeight() >> 1);
				g.drawString(title, getScreenWidth() >> 1, yy, Graphics.HCENTER | Graphics.TOP);
			}

		}

	}

	public TalkInfo getOpTalkInfo() {
		return opTalkInfo;
	}

	public TalkInfo getTalkInfo() {
		// Returns null when componentIndex is past the end of the list.
		if (vectors != null && vectors.size() > componentIndex)
			return (TalkInfo) vectors.elementAt(componentIndex);
		return null;
	}

	@Override
	protected void load() {
		// Images are loaded only once and kept across calls; the menu and arrow images are loaded
		// again on every call.
		if (bgImg == null)
			bgImg = CreateImage.newImage("/bgframe.9.png");
		if (titleFrame == null)
			titleFrame = CreateImage.newImage("/bottom_2.png");
		if (friendImg == null)
			friendImg = CreateImage.newImage("/xinjian_1.png");
		if (meImg == null)
			meImg = CreateImage.newImage("/xinjian_2.png");
		Image menu = CreateImage.newImage("/menu_3001_8.png");
		// A third of the menu image height plus 10, halved, gives the button's offset from the row
		// top.
		int menuY = (menu.getHeight() / 3 + 10) >> 1;
		Image arrow = CreateImage.newImage("/jiantou_3.png");
		textX = Position.leftWidth;
		// How many text lines fit in the bubble, one line held back: a 60-pixel bubble with a
		// 16-pixel font gives (55 / 16) - 1 = 2.
		int itemLen = (friendImg.getHeight() - 5) / gm.getFontHeight() - 1;
		showW = friendImg.getWidth() - starW;
		eachH = meImg.getHeight() + gm.getFontHeight();
		imgH = meImg.getHeight();
		if (opTalkInfo != null) {
			imgHead = CreateImage.newCommandImage("/" + opTalkInfo.getOpHeadId() + ".png");
			headW = imgHead.getWidth();
			int h = imgHead.getHeight() + gm.getFontHeight() * 2;
			// Example: a 50-pixel bubble and a 16-pixel font give 66, but a 40-pixel avatar needs
			// 40 + 32 = 72, so rows become 72 high.
			if (eachH < h) {
				eachH = h;
			}
			// 将名称放入Item的开始
			userName = Tools.checkShowString(opTalkInfo.getOpNickName(), headW + starW, gm.getGameFont());
			// Without opTalkInfo nothing below runs, mesType stays 0 and drawItem draws neither
			// bubble.
			int size = itemHeight.length;
			// 要注意以下其宽度
			for (int i = 0; i < size; i++) {
				TalkInfo item = (TalkInfo) vectors.elementAt(i);
				mesType[i] = item.getMessageType();
				int w = 0;
				int rx = textX + showW + starW;
				// Friend rows give up the menu width plus 10 to the button and place it 5 pixels
				// inside the bubble's right edge.
				if (mesType[i] == TalkList.FRIEND) {
					w = menu.getWidth() + 10;
					rx = textX + headW + showW + starW - menu.getWidth() - 5;
				}
				// The message is cut to what fits across itemLen lines, minus room for the
				// MyString text and "..", before being split into lines no wider than showW - w.
				String str = Tools.checkShowString(item.getLeaveMessage(), (showW - w) * itemLen - 10 - gm.getGameFont().stringWidth(
						MyString.getInstance().text + ".."), gm.getGameFont());
				contentVec[i] = Tools.paiHang(str, showW - w, gm.getGameFont());
				bottomBase[i] = new BottomBase(menu, arrow, rx, eachH * i + menuY, 3);
				bottomBase[i].setIsBottom(true);

				time[i] = item.getLeaveTime();
			}
			title = opTalkInfo.getOpNickName();
			// The title is limited to six character widths.
			title = Tools.checkShowString(title, gm.getCharWidth() * 6, gm.getGameFont());
		}
	}

	protected short measureItem(int index) {
		return (short) eachH;
	}

	@Override
	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		// The result of super is dropped, so a drag never reports an event.
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (checkComponentFocus(x, y)) {
			if (bottomBase != null) {
				for (int i = 0; i < bottomBase.length; i++) {
					if (bottomBase[i] != null) {
						bottomBase[i].pointerPressed(x, y - list_y_Num);
						// A button that reacted to the press keeps it, so the list below does not
						// also start a press.
						if (bottomBase[i].getOldImg() != null) {
							return -1;
						}
					}
				}
			}
		}
		super.pointerPressed(x, y);
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (checkComponentFocus(x, y)) {// 点击到自己区域
			if (bottomBase != null) {
				for (int i = 0; i < bottomBase.length; i++) {
					if (bottomBase[i] != null) {
						bottomBase[i].pointerReleased(x, y - list_y_Num);
						if (bottomBase[i].isClick()) {
							return -1;
						}
					}
				}
			}
		}

		super.pointerReleased(x, y);
		return -1;
	}

	@Override
	public int refresh() {
		int result = super.refresh();
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						// The first clicked button moves focus to its row; clearing the flag makes
						// each click report -1006 only once.
						componentIndex = i;// 将焦点于能点的item
						bottomBase[i].setClick(false);
						return -1006;
					}
				}
			}
		}
		return result;
	}

	@Override
	public void releaseRes() {
		super.releaseRes();
		mesType = null;
		time = null;
		contentVec = null;
		opTalkInfo = null;
		bgImg = null;
		titleFrame = null;
		title = null;
	}
}
