/*
 * Shows a detail panel for one arena entry, either a player (OtherUserInfo) or a team (GroupInfo),
 * chosen by the constructor and by the flag from setplayerlist. loadRes sizes the panel from its
 * background, centres it on the given x, places the bottom button, then calls updataInfo, which
 * loads the head image and builds the title and wrapped text. refresh is polled each frame. It
 * applies any successful server reply holding an entry with the same id, returns -103 when the
 * bottom button is clicked, and otherwise counts frames before queuing another request.
 * setplayerlist and the attack-count setters must run before loadRes to affect the first layout.
 */
package cn.com.dramevia.component;

import cn.com.telrador.Action3051;
import cn.com.telrador.Action8064;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.OtherUserInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ArenaPlayerInfoLayer extends ShowBase {

	Image backImage;
	BottomBase bottomBase;
	final int REFRESHTIME = 500;
	int time = 0;
	int RemainAttackNum, MaxAttackNum;
	OtherUserInfo userinfo;
	GroupInfo groupinfo;
	Image headImg;
	ImageNum imageNum, goldImg, miqImg;
	String name;// 队伍名称首字
	String title;//头部
	Vector text;
	int headX, headY;
	int headW, headH;
	int textY, goldY;
	/**
	 * Must agree with the constructor used: true needs groupinfo and false needs userinfo, because
	 * updataInfo and refresh dereference the one this flag selects.
	 */
	boolean iscrops = false;

	public ArenaPlayerInfoLayer(GroupInfo groupinfo, int x, int y) {
		super();
		this.groupinfo = groupinfo;
		this.x = x;
		this.y = y;
	}

	public ArenaPlayerInfoLayer(OtherUserInfo userinfo, int x, int y) {
		super();
		this.userinfo = userinfo;
		this.x = x;
		this.y = y;
	}

	/**
	 * The attack counts are taken from every successful reply, even when no entry matches the
	 * shown player; on a match the entry replaces userinfo and the layout is rebuilt.
	 */
	private void doAction3051(BaseAction baseAction) {
		Action3051 action = (Action3051) baseAction;
		OtherUserInfo[] otherUserInfoArray = action.getOtherUserInfo();
		MaxAttackNum = action.getMaxAttackNum();
		RemainAttackNum = action.getRemainAttackNum();
		if (otherUserInfoArray != null)
			for (int i = 0; i < otherUserInfoArray.length; i++) {
				if (otherUserInfoArray[i].getUserId() == userinfo.getUserId()) {
					headImg = CreateImage.newCommandImage("/" + otherUserInfoArray[i].getHeadId() + ".png");
					userinfo = otherUserInfoArray[i];
					updataInfo();
					return;
				}
			}
	}

	private void doAction8064(BaseAction baseAction) {
		Action8064 action = (Action8064) baseAction;

		GroupInfo[] groupInfoArray = action.getGroupInfo();
		if (groupInfoArray != null)
			for (int i = 0; i < groupInfoArray.length; i++) {
				// Teams are matched by comparing their id strings with equals.
				if (groupInfoArray[i].getBangPaiId().equals(groupinfo.getBangPaiId())) {
					headImg = CreateImage.newCommandImage("/" + groupInfoArray[i].getCorpsHeadId() + ".png");
					groupinfo = groupInfoArray[i];
					updataInfo();
					return;
				}
			}
	}

	private void newAction3051() {
		// The post-increment compares the old value, so time counts from 0 up to 501 and a request
		// is queued on every 502nd call before the counter resets.
		if (time++ > REFRESHTIME) {
			time = 0;
			addAction(new Action3051());
		}
	}

	private void newAction8064() {
		if (time++ > REFRESHTIME) {
			time = 0;
			addAction(new Action8064());
		}
	}

	private void updataInfo() {
		if (iscrops) {
			headImg = CreateImage.newCommandImage("/" + groupinfo.getCorpsHeadId() + ".png");
		} else {
			headImg = CreateImage.newCommandImage("/" + userinfo.getHeadId() + ".png");
		}
		// A missing image leaves headX, headW and headH unchanged, so layout and drawing keep the
		// previous size, or zero the first time.
		if (headImg != null) {
			headX = x + (width - headImg.getWidth()) / 2;
			headW = headImg.getWidth();
			headH = headImg.getHeight();
		}
		text = new Vector();
		CountryInfo countryInfo = null;
		if (userinfo != null) {
			StringBuffer sb = new StringBuffer();
			countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short) userinfo.getCountryId());
			sb.append(MyString.getInstance().text366 + userinfo.getNickName() + "," + MyString.getInstance().levelStr + userinfo.getExpLevel() + "\n");
			sb.append(MyString.getInstance().text89 + (countryInfo != null ? countryInfo.getCountryName() : "") + "\n");
			sb.append(MyString.getInstance().text367 + RemainAttackNum + "/" + MaxAttackNum + "\n");
			// Tools.paiHang wraps the text to the panel width minus a listX margin on each side,
			// returning the Vector that drawScreen prints one line at a time.
			text = Tools.paiHang(sb.toString(), width - Position.listX * 2, gm.getGameFont());

		}
		if (groupinfo != null) {
			StringBuffer sb = new StringBuffer();
			// Only teams get an initial drawn over the head image; it is the first character of
			// the team name, so that name must not be empty.
			name = groupinfo.getMingCheng().substring(0, 1);
			countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short) groupinfo.getGuoJia());
			sb.append(MyString.getInstance().text_teamname + groupinfo.getMingCheng() + "," + MyString.getInstance().levelStr + groupinfo.getGroupLevle() + "\n");
			sb.append(MyString.getInstance().text89 + (countryInfo != null ? countryInfo.getCountryName() : "") + "\n");
			sb.append(MyString.getInstance().text367 + RemainAttackNum + "/" + MaxAttackNum + "\n");
			text = Tools.paiHang(sb.toString(), width - Position.listX * 2, gm.getGameFont());

		}
		// The title puts the rank between two fixed strings.
		if (iscrops) {
			title = MyString.getInstance().text368+groupinfo.getRanking()+MyString.getInstance().text369;
		} else {
			title = MyString.getInstance().text368+ userinfo.getRandking()+MyString.getInstance().text369;
		}
		// Text starts one font height below the head, and goldY follows the last wrapped line; for
		// example, headY 60, a 40 px head, a 16 px font and three lines give textY 116 and goldY
		// 164.
		textY = headY + headH + gm.getFontHeight();
		goldY = textY + text.size() * gm.getFontHeight();
	}

	@Override
	public void drawScreen(Graphics g) {
		if (backImage != null) {
			g.drawImage(backImage, x, y, 0);

		}
		if (title != null) {
			// The title is centred on the head's horizontal centre, a tenth of the panel height
			// below the top.
			g.drawString(title, headX + headW / 2, y + height / 10, Graphics.HCENTER | Graphics.TOP);
		}
		if (headImg != null) {
			g.drawImage(headImg, headX, headY, 0);
		}
		if (name != null) {
			g.drawString(name, headX + (headW - gm.getGameFont().stringWidth(name)) / 2,
					headY + (headH - gm.getFontHeight()) / 2, 0);
		}
		if (text != null) {
			g.setColor(0x000000);
			for (int i = 0; i < text.size(); i++) {
				g.drawString(text.elementAt(i).toString(), x + Position.listX, textY + gm.getFontHeight() * i,
						20);
			}
		}
		if (imageNum != null) {
			imageNum.drawScreen(g);
		}
		if (goldImg != null) {
			goldImg.drawScreen(g);
		}
		if (miqImg != null) {
			miqImg.drawScreen(g);
		}
		if (bottomBase != null) {
			bottomBase.drawScreen(g);
		}
	}

	public GroupInfo getGroupInfo() {
		return groupinfo;
	}

	public OtherUserInfo getOtherUserInfo() {
		return userinfo;
	}

	@Override
	public void loadRes() {
		backImage = CreateImage.newImage("/leitai_1002.png");
		width = backImage.getWidth();
		height = backImage.getHeight();
		// The incoming x is treated as the panel centre, so a 200 px background at x 120 moves x
		// to 20.
		x = x - width / 2;
		Image titleImage = CreateImage.newImage("/leitai_1003.png");
		int dis = Constant.getheight(gm.getScreenHeight(), 30);
		int y1 = y + height - Position.bottomH - dis;
		// The button row is clamped so it never starts lower than the screen height minus
		// Position.bottomH.
		if (y1 > gm.getScreenHeight() - Position.bottomH) {
			y1 = gm.getScreenHeight() - Position.bottomH;
		}
		bottomBase = new BottomBase(titleImage, MyString.getInstance().text261, x + (width - titleImage.getWidth()) / 2, y1, 2);
		// headY must be set before updataInfo runs, because textY and goldY are derived from it.
		headY = y + height / 5 + gm.getFontHeight();
		headX = x;
		updataInfo();
	}

	@Override
	public int pointerDragged(int cursorX, int cursorY) {
		return -1;
	}

	@Override
	public int pointerPressed(int cursorX, int cursorY) {
		super.pointerPressed(cursorX, cursorY);
		if (bottomBase != null) {
			bottomBase.pointerPressed(cursorX, cursorY);
		}
		// Presses only reach the bottom button, and the result is always -1; refresh picks up the
		// click later.
		return -1;
	}

	@Override
	public int pointerReleased(int cursorX, int cursorY) {
		super.pointerReleased(cursorX, cursorY);
		if (bottomBase != null) {
			bottomBase.pointerReleased(cursorX, cursorY);
		}
		return -1;
	}

	
	public int refresh() {
		int returnFlag = 0;
		BaseAction baseAction;
		if ((baseAction = doAction()) != null) {
			// Replies are applied only when NoError holds, and reply types other than the two
			// polled ones are ignored.
			if (baseAction.NoError()) {
				if (baseAction instanceof Action3051) {
					doAction3051(baseAction);
				} else if (baseAction instanceof Action8064) {
					doAction8064(baseAction);
				}
			}
		}

		// Clearing the flag makes -103 come back once per click, and no poll is counted on that
		// frame.
		if (bottomBase != null && bottomBase.isClick()) {
			returnFlag = -103;
			bottomBase.setClick(false);
		} else {
			if (iscrops) {
				newAction8064();
			} else {
				newAction3051();
			}
		}
		return returnFlag;
	}

	@Override
	public void releaseRes() {
	}

	public void setMaxAttackNum(int maxAttackNum) {
		MaxAttackNum = maxAttackNum;
	}

	public void setRemainAttackNum(int remainAttackNum) {
		RemainAttackNum = remainAttackNum;
	}

	public void setplayerlist(boolean iscrops) {
		this.iscrops = iscrops;
	}

}
