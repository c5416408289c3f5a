/*
 * Renders a scrolling list of ranked entries, either teams or players depending on iscrops. load()
 * walks vectors once and fills parallel arrays indexed by row (rank, name, initial, trend, head
 * image and four text slots), so drawItem only reads prepared strings and images. Every row shares
 * one height, eachH, which measureItem returns. The getters read the entry at componentIndex and
 * cast it to User or OtherUserInfo, so each fits only the mode load ran in.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.OfficialInfo;
import cn.com.jalnenex.OtherUserInfo;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ArenaPaiHangList extends CommonList {	
	String[] number, name;//排序，名字
	byte[] SortTrend;
	String[] str;
	Image[] headImg;//头像
	Image up, down;
	int dis = 10;//间隔
	String[][] text;
	int textW;
	/**
	 * Chooses which type load casts each vectors element to, so it must be set before load runs;
	 * getCropLeader, getCropsId and getImage assume User, while getUser assumes OtherUserInfo.
	 */
	public boolean iscrops = false;//判断是否是队伍排行

	public ArenaPaiHangList(int x, int y, int width, int height, int rows, Vector vectors, Page page) {
		super(x, y, width, height, rows, vectors, page);
		this.vectors = vectors;
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean select, int left, int top, int width, int height) {

		drawCommon(g, index, left, top, width, false);
		// The head image starts after a gap wide enough for two digits, leaving room for the rank
		// text drawn at dis + left.
		int x = dis + left + gm.getGameFont().stringWidth("88");//头像位置
		int y = dis + top;
		int w = 0;
		int h = 0;
		if (headImg != null && headImg[index] != null) {
			w = headImg[index].getWidth();
			h = headImg[index].getHeight();
			g.drawImage(headImg[index], x, y, 0);
			//绘制排行进退
			if (SortTrend != null) {
				if (SortTrend[index] == 1) {
					// Trend arrows are mirrored from the right screen edge by the same offset x
					// and centred vertically in the row; a trend of 1 draws the up arrow, and any
					// other value draws the down arrow.
					g.drawImage(up, gm.getScreenWidth() - x - up.getWidth(), (eachH - up.getHeight()) / 2 + y, 0);
				} else {
					g.drawImage(down, gm.getScreenWidth() - x - down.getWidth(), (eachH - down.getHeight()) / 2 + y, 0);
				}
			}
			//绘制名字第一个字
			if (str[index] != null) {
				// The initial is centred on the head image, and it is only filled in team mode.
				g.drawString(str[index], (w - gm.getGameFont().stringWidth(str[index])) / 2 + x, (h - gm.getFontHeight()) / 2 + y, 0);
			}
		}
		// The text column begins one gap right of the head; with no head image w stays 0, so it
		// starts at x + dis.
		int x1 = x + w + dis;
		if (number != null && number[index] != null) {
			//绘制排名
			g.drawString(number[index], dis + left, eachH / 2 + top - gm.getFontHeight() / 2, 0);
		}
		//绘制名字
		if (name != null && name[index] != null) {
			// Anchor 17 is HCENTER | TOP, which puts the name centred under the head image.
			g.drawString(name[index], x + w / 2, h + y, 17);
		}
		//绘制文字
		if (text != null && text[index] != null) {
			g.drawString(text[index][0], x1, y, 20);
			//队伍
			if (iscrops) {
				g.drawString(text[index][2], x1, gm.getFontHeight() + y, 20);
				if (text[index][3] != null) {
					g.drawString(text[index][3], x1, y + gm.getFontHeight() * 2, 20);
				}
			} else {
				if (text[index][1] != null) {
					g.drawString(text[index][1], x1, gm.getFontHeight() + y, 20);
				}
				g.drawString(text[index][2], x1, gm.getFontHeight() * 2 + y, 20);
				g.drawString(text[index][3], x1, y + gm.getFontHeight() * 3, 20);

			}
		}

	}

	public String getCropLeader() {//返回队伍团长名字
		// Returns an empty string when componentIndex is past the end, for example on an empty
		// list.
		return vectors.size()>componentIndex?((User) vectors.elementAt(componentIndex)).getLeaderName():"";
	}

	public String getCropsId() {//返回队伍id
		return vectors.size()>componentIndex?((User) vectors.elementAt(componentIndex)).getCorpGuid():"";
	}

	public String getImage() {//返回头像id
		return vectors.size()>componentIndex?((User) vectors.elementAt(componentIndex)).getFlagHeadId():"";
	}

	public OtherUserInfo getUser() {
		// Unlike the other getters, this returns null when no entry sits at componentIndex.
		return vectors.size()>componentIndex?(OtherUserInfo) vectors.elementAt(componentIndex):null;
	}

	@Override
	protected void load() {
		if (vectors != null) {
			headImg = new Image[vectors.size()];
			number = new String[vectors.size()];
			name = new String[vectors.size()];
			text = new String[vectors.size()][4];
			SortTrend = new byte[vectors.size()];
			str = new String[vectors.size()];
			up = CreateImage.newCommandImage("/jt_bz_03_1.png");
			down = CreateImage.newCommandImage("/jt_bz_03_2.png");
			for (int i = 0; i < vectors.size(); i++) {
				if (iscrops) {
					User user = (User) vectors.elementAt(i);
					headImg[i] = CreateImage.newCommandImage("/" + user.getFlagHeadId() + ".png");
					if (headImg[i] != null) {
						// eachH is overwritten for each row that has a loaded head, so the last
						// such row sets the height of all rows: a 48 px head with a 16 px font
						// gives 48 + 16 + 20 = 84.
						eachH = headImg[i].getHeight() + gm.getFontHeight() + dis * 2;
					}
					//如果是队伍
					number[i] = "" + user.getSortID();
					name[i] = user.getCorpsName();
					SortTrend[i] = user.getSortTrend();
					if (name[i] != null && name[i].length() > 0) {
						str[i] = name[i].substring(0, 1);
					}
					text[i][0] = MyString.getInstance().text_cropslevel + user.getCorpLevel();
					text[i][2] = MyString.getInstance().text_teamleader + user.getLeaderName();
					// Country id 0 leaves the label without a name, while a nonzero id with no
					// country record leaves the slot null, and drawItem then skips it.
					if (user.getCountryId() != 0) {
						CountryInfo countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short) user.getCountryId());
						if (countryInfo != null) {
							text[i][3] = MyString.getInstance().text89 + countryInfo.getCountryName();
						}
					} else {
						text[i][3] = MyString.getInstance().text89;
					}
				} else {
					OtherUserInfo user = (OtherUserInfo) vectors.elementAt(i);
					headImg[i] = CreateImage.newCommandImage("/" + user.getHeadId() + ".png");
					if (headImg[i] != null) {
						eachH = headImg[i].getHeight() + gm.getFontHeight() + dis * 2;
					}
					//如果不是队伍
					number[i] = "" + user.getRandking();
					name[i] = user.getNickName();
					SortTrend[i] = user.getSortTrend();
					text[i][0] = MyString.getInstance().name_layerText5 + user.getExpLevel();
					OfficialInfo officialInfo = HandleRmsData.getInstance().creathOfficialInfoToOfficialId(user.getOfficialID());
					text[i][2] = MyString.getInstance().name_areaText13 + officialInfo.getOfficialName();
					if (user.getCountryId() != 0) {
						CountryInfo countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short) user.getCountryId());
						if (countryInfo != null) {
							text[i][1] = MyString.getInstance().text89 + countryInfo.getCountryName();
						}
					} else {
						text[i][1] = MyString.getInstance().text89;
					}
					text[i][3] = MyString.getInstance().name_areaText14 + user.getCorpName();
				}
				// textW keeps the widest first text line of any row, plus one gap.
				if (textW < gm.getGameFont().stringWidth(text[i][0]) + dis) {
					textW = gm.getGameFont().stringWidth(text[i][0]) + dis;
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
		super.refresh();
		// After the list has handled input, this returns -103 when key.keyFireShort is 1 and -1
		// otherwise.
		if (key.keyFireShort == 1)
			return -103;
		else
			return -1;
	}

}
