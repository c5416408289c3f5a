/*
 * Shows a ranked list of corps arena standings. load() turns each User in the inherited vector
 * into per-row arrays: rank, corps name, its first character, a flag image and four info lines.
 * drawItem() then paints row i from those arrays, skipping any that are null. measureItem() gives
 * every row the shared height eachH, which load() sets from the last non-null flag image.
 * refresh() reports -103 after a short fire-key press, otherwise -1.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 军团台排行榜列表
 */
public class CropLetTaiPaiHangList extends CommonList {

	/**
	 * Padding in pixels, used for row margins and for gaps between the rank, image and info
	 * columns.
	 */
	int dis = 10;

	public CropLetTaiPaiHangList(int lx, int ly, int dw, int dh, int flag,
			Vector vector, Page page) {
		super(lx, ly, dw, dh, flag, vector, page);
	}

	Image[] headImg;

	// 排名
	String[] number;
	// 军团名字
	String[] name;
	// 军团名字的首字
	String[] str;
	// 等级等信息
	String[][] text;
	// 等级的宽度
	int textW;

	protected void drawItem(Graphics g, int i, boolean selected, int x, int y,
			int w, int h) {
		drawCommon(g, i, x, y, w, false);
		// 军团头像的X坐标
		int imgMaxW = dis + x + gm.getGameFont().stringWidth("88");
		// 头像和信息的基准位置Y
		int startY = dis + y;
		// Both stay 0 when there is no image, so the name and info columns shift left to start at
		// imgMaxW.
		int imgWidth = 0;
		int imgHeight = 0;
		if (headImg != null && headImg[i] != null) {
			imgWidth = headImg[i].getWidth();
			imgHeight = headImg[i].getHeight();
			g.drawImage(headImg[i], imgMaxW, startY, 0);
			if (str != null && str[i] != null) {
				g.drawString(str[i], imgMaxW
						+ (imgWidth - gm.getGameFont().stringWidth(str[i])) / 2,
						startY + (imgHeight - gm.getFontHeight()) / 2, 0);
			}
		}
		// 各个信息的X坐标
		int infoWidth = imgMaxW + imgWidth + dis;
		// 首先要画排名
		if (number != null && number[i] != null) {
			// The rank is centred vertically in the row height eachH.
			g.drawString(number[i], dis + x, y + eachH / 2 - gm.getFontHeight()
					/ 2, 0);
		}
		if (name != null && name[i] != null) {
			// The name is centred under the flag image, with its top at the image's bottom edge.
			g.drawString(name[i], imgMaxW + imgWidth / 2, startY + imgHeight,
					Graphics.HCENTER | Graphics.TOP);
		}
		if (text != null && text[i] != null) {
			g.drawString(text[i][0], infoWidth, startY, Graphics.TOP
					| Graphics.LEFT);
			if (text[i][1] != null) {
				g.drawString(text[i][1], infoWidth, startY + gm.getFontHeight(),
						Graphics.TOP | Graphics.LEFT);
			}
			g.drawString(text[i][2], infoWidth, startY + 2 * gm.getFontHeight(),
					Graphics.TOP | Graphics.LEFT);
			g.drawString(text[i][3], infoWidth, startY + 3 * gm.getFontHeight(),
					Graphics.TOP | Graphics.LEFT);
		}
	}

	protected void load() {
		if (vectors != null) {
			headImg = new Image[vectors.size()];
			number = new String[vectors.size()];
			name = new String[vectors.size()];
			str = new String[vectors.size()];
			// Each row has four lines: level, country, leader and arena score.
			text = new String[vectors.size()][4];
			for (int i = 0; i < vectors.size(); i++) {
				User user = (User) vectors.elementAt(i);
				headImg[i] = CreateImage.newCommandImage("/"
						+ user.getFlagHeadId() + ".png");
				if (headImg[i] != null) {
					// For example, a 40 px image, a 16 px font and dis 10 give 40 + 16 + 20 = 76.
					eachH = headImg[i].getHeight() + gm.getFontHeight()
							+ 2 * dis;
				}
				number[i] = "" + user.getSortID();
				name[i] = user.getCorpsName();
				if (null != name[i] && name[i].length() > 0) {
					// This first character is drawn centred over the flag image.
					str[i] = name[i].substring(0, 1);
				}
				text[i][0] = MyString.getInstance().text_cropslevel
						+ (int) user.getCorpLevel();
				text[i][2] = MyString.getInstance().text_teamleader
						+ user.getLeaderName();
				if (user.getCountryId() != 0) {
					CountryInfo country = HandleRmsData.getInstance()
							.creathCountryInfotoCountryId(
									(short) user.getCountryId());
					if (country != null) {
						// The country line stays null when the country id is 0 or no CountryInfo
						// is found, and drawItem skips it.
						text[i][1] = MyString.getInstance().text89
								+ country.getCountryName();
					}
				}
				text[i][3] = MyString.getInstance().text110
						+ user.getArenaIntegral();
				// textW ends up as the widest level line plus dis.
				if (textW < gm.getGameFont().stringWidth(text[i][0]) + dis) {
					textW = gm.getGameFont().stringWidth(text[i][0]) + dis;
				}
			}
		}
	}

	protected short measureItem(int i) {
		return (short) eachH;
	}

	public int refresh() {
		super.refresh();
		if (key.keyFireShort == 1) {
			// -103 tells the caller the current row was chosen with the fire key.
			return -103;
		}
		return -1;
	}
}
