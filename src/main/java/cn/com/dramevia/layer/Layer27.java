/*
 * A corps information screen: it shows one long list row with the corps icon, wrapped label and
 * value lines and office holders, plus buttons to leave, dissolve, upgrade the badge, donate gold,
 * buy food and hand out tufeiling. The constructor builds the labels from stored office info,
 * setID and setString supply office ids and holder names, and load then joins labels to values,
 * wraps them, and creates the icon and buttons through loadInfo. refresh is the per-frame driver:
 * it reads finished server actions, reacts to button and overlay keys, and queues new requests
 * with addAction. Touch input and drawing go through the overlays that are currently open.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action8012;
import cn.com.telrador.Action8016;
import cn.com.telrador.Action8018;
import cn.com.telrador.Action8019;
import cn.com.telrador.Action8020;
import cn.com.telrador.Action8021;
import cn.com.telrador.Action8041;
import cn.com.jalnenex.CorpsOfficeInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.DonationMoney;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer27 extends CommonList {
	/**
	 * Loaded once in loadInfo from the corps head id; load only builds the wrapped lines while it
	 * is set, and its height fixes where the text starts.
	 */
	private Image CorpsIcon;


	public BottomBar bottombar;// 离开
	PromptLayer promptLayer;
	PromptLayer loadIng;
	private HintLayer hintLayer;
	GroupInfo groupInfo;
	User user;
	private BottomBase upbadgeBar;
	private BottomBase sellmoney;// 捐钱
	private BottomBase buy_food;// 购买粮草
	/**
	 * Created only when groupInfo reports CanHandOutTuFeiLing == 1.
	 */
	private BottomBase out_tufeiling;
	MemberInfo[] memberInfo;
	/**
	 * Amount picker overlay; while it is open it receives all touch input, and refresh acts on its
	 * left or right key.
	 */
	private DonationMoney jian;
	/**
	 * True when the picker was opened from sellmoney, so confirming sends Action8018; false when
	 * opened from buy_food, so confirming sends Action8020.
	 */
	boolean buyorsell = false;
	/**
	 * Holder names that run parallel to officeid; load replaces empty entries with name_nil.
	 */
	String[] content = new String[] {};
	/**
	 * Values aligned index by index with str.
	 */
	String[] context = null;
	/**
	 * Read only when upgrade is false: 1 makes the hint's OK send Action8021, any other value
	 * sends Action8016.
	 */
	byte operater = 0;// 0代表解散，1代表派发
	/**
	 * Set after a non-leader opens the exit confirmation, so the hint's OK sends Action8012; the
	 * tufeiling button clears it again.
	 */
	boolean upgrade = false;
	Clock clock;
	/**
	 * After a prompt closes with whopromp false, refresh returns -1006 when this is 0 and -1
	 * otherwise.
	 */
	byte success;
	/**
	 * Cleared once the leave request is sent; it picks which code refresh returns when a prompt
	 * finishes.
	 */
	boolean whopromp = true;
	CorpsOfficeInfo[] officeInfo;
	String name;
	String[] officename;
	/**
	 * Slot k holds the holder whose office name equals officename[length-1-k]. With nine offices,
	 * slot 0 matches officename[8] and slot 6 matches officename[2]. Slot 0 is compared with the
	 * user's nickname to decide the leader buttons.
	 */
	String[] office_name;
	String[] str;
	/**
	 * One Vector of wrapped text lines per str entry.
	 */
	Vector[] vec;
	/**
	 * Office ids parallel to content, as given by setID.
	 */
	short[] officeid;

	/**
	 * Element 0 of Data must be the GroupInfo. The office info must hold at least seven entries,
	 * because the labels read the last seven names; office_name is sized to all offices, but only
	 * its first seven slots are used.
	 */
	public Layer27(int rows, int listStartX, int listStartY, int listLength,
			int listWidth, Vector Data, Page page) {
		super(rows, listStartX, listStartY, listLength, listWidth, Data, page);
		clock = Clock.getInstance();
		success = 0;
		if (Data != null) {
			groupInfo = (GroupInfo) Data.elementAt(0);
		}
		officeInfo = HandleRmsData.getInstance().getOfficeInfo();
		officename = new String[officeInfo.length];
		for (int i = 0; i < officeInfo.length; i++) {
			officename[i] = officeInfo[i].getName();
		}
		office_name = new String[officeInfo.length];
		// 21 labels: indices 0 to 13 pair with corps fields in context, and 14 to 20 pair with the
		// seven office slots. text_work pairs with an empty value, so it shows as a heading on its
		// own.
		str = new String[] {
				MyString.getInstance().text_teamname,
				MyString.getInstance().text166, // 军团长
				MyString.getInstance().text167, // 建立时间
				MyString.getInstance().text168, // 国家
				MyString.getInstance().text_cropslevel
						+ MyString.getInstance().punctuation2,// 军团等级
				MyString.getInstance().text193,// 当前经验
				MyString.getInstance().text197, // 下一级所需经验值
				MyString.getInstance().text_teamnum, // 军团人数
				MyString.getInstance().text198,
				MyString.getInstance().text170, // 军团金币
				MyString.getInstance().text171, // 军团粮草
				MyString.getInstance().text187, // 军团代币
				MyString.getInstance().text188,
				MyString.getInstance().text_work,
				officename[officeInfo.length - 1]
						+ MyString.getInstance().punctuation2,// 军团长
				officename[officeInfo.length - 2]
						+ MyString.getInstance().punctuation2,
				officename[officeInfo.length - 3]
						+ MyString.getInstance().punctuation2,
				officename[officeInfo.length - 4]
						+ MyString.getInstance().punctuation2,
				officename[officeInfo.length - 5]
						+ MyString.getInstance().punctuation2,
				officename[officeInfo.length - 6]
						+ MyString.getInstance().punctuation2,
				officename[officeInfo.length - 7]
						+ MyString.getInstance().punctuation2, };

	}

	/**
	 * Leave result: state 0 clears the user's corps guid and sets success to 0, so refresh later
	 * returns -1006.
	 */
	private void doAction8012(BaseAction action) {
		Action8012 ac = (Action8012) action;
		promptLayer = new PromptLayer(ac.getMessage(), (byte) 1);
		if (ac.getActionStat() == 0) {
			user.setCorpGuid("");
			success = 0;
		}
	}

	private void doAction8016(BaseAction action) {
		loadIng = null;
		Action8016 ac = (Action8016) action;
		promptLayer = new PromptLayer(ac.getMessage(), (byte) 1);
	}

	/**
	 * Donation result: the message, then text164, then the contribution gained.
	 */
	private void doAction8018(BaseAction action) {
		loadIng = null;
		Action8018 ac = (Action8018) action;
		promptLayer = new PromptLayer(ac.getMessage()
				+ MyString.getInstance().text164 + ac.getGongxian(),
				(byte) 1);
	}

	/**
	 * Badge upgrade result: it updates the badge level and member count in groupInfo, but the
	 * shown lines are rebuilt only in load.
	 */
	private void doAction8019(BaseAction action) {
		loadIng = null;
		Action8019 ac = (Action8019) action;
		groupInfo.setBadgeLevel(ac.getLevel());
		groupInfo.setRenShu((short) ac.getRenShu());
		promptLayer = new PromptLayer(ac.getMessage(), (byte) 1);
	}

	private void doAction8020(BaseAction action) {
		loadIng = null;
		Action8020 ac = (Action8020) action;
		promptLayer = new PromptLayer(ac.getMessage(), (byte) 1);
	}

	/**
	 * Cancel-dissolution result: state 0 zeroes the countdown, clears the dissolving flag and
	 * swaps the bar back to the dissolve label, so the next left key asks for confirmation again.
	 */
	private void doAction8041(BaseAction action) {
		loadIng = null;
		Action8041 ac = (Action8041) action;
		promptLayer = new PromptLayer(ac.getMessage(), (byte) 1);
		if (ac.getState() == 0) {
			clock.add(Clock.cropskey, 0);
			groupInfo.setDissloving((byte) 0);
			bottombar = new BottomBar(MyString.getInstance().bottom_Dissolution,
					MyString.getInstance().bottom_back);
		}
	}

	private void newAction8012() {
		addAction(new Action8012(user.getCorpGuid(), user.getUserId()));
	}

	private void newAction8016() {
		loadIng = new PromptLayer();
		addAction(new Action8016(user.getCorpGuid()));
	}

	/**
	 * Sends only for a positive amount, cast to short; the picker is discarded either way.
	 */
	private void newAction8018() {
		if (jian.moneynum > 0) {
			loadIng = new PromptLayer();
			addAction(new Action8018(user.getCorpGuid(), (short) jian.moneynum));
		}
		jian.releaseRes();
		jian = null;
	}

	private void newAction8019() {
		loadIng = new PromptLayer();
		addAction(new Action8019(user.getCorpGuid(), groupInfo.getBadgeLevel()));
	}

	/**
	 * Sends the picked amount without any check, then discards the picker.
	 */
	private void newAction8020() {
		loadIng = new PromptLayer();
		addAction(new Action8020(user.getUserId(), jian.moneynum));
		jian.releaseRes();
		jian = null;
	}

	private void newAction8021() {
		addAction(new Action8021());
	}

	private void newAction8041() {
		loadIng = new PromptLayer();
		addAction(new Action8041(user.getCorpGuid()));
	}

	/**
	 * Shows a prompt only when estat is 0; any other state leaves the screen unchanged.
	 */
	public void doAction8021(BaseAction action) {
		Action8021 ac = (Action8021) action;
		if (ac.getEstat() == 0)
			promptLayer = new PromptLayer(ac.getEmessage(), (byte) 1);
	}

	/**
	 * Everything lives in one row starting at y. The icon sits at x 50, y+20, with the first
	 * letter of the corps name centred over it. Text line n (counted from 1) is at y + iconHeight
	 * + 20 + fontHeight*n; with a 60 px icon, a 16 px font and y 0, the first line is at 96. The
	 * list buttons are drawn offset by list_y_Num so they scroll with the list.
	 */
	@Override
	protected void drawItem(Graphics g, int i, boolean isFocus, int x, int y,
			int width, int heignt) {
		if (CorpsIcon != null) {// 图标
			g.drawImage(CorpsIcon, 50, y + 20,
					Graphics.TOP | Graphics.LEFT);
			g.drawString(
					name,
					(CorpsIcon.getWidth() - gm.getGameFont().stringWidth(name))
							/ 2 + 50,
					y + 20
							+ (CorpsIcon.getHeight() - gm.getFontHeight()) / 2,
					0);
		}
		if (groupInfo != null) {
			int index = 0;
			for (int m = 0; m < str.length; m++) {
				if (vec != null) {
					for (int j = 0; j < vec[m].size(); j++) {
						index++;
						g.drawString(vec[m].elementAt(j).toString(), 50,
								CorpsIcon.getHeight() + 20 + gm.getFontHeight()
										* index + y, Graphics.TOP
										| Graphics.LEFT);
					}
				}
			}
		}// 文字
		// The dissolution countdown is drawn at the row top only while time remains.
		if (clock != null && user != null) {
			int temp = clock.get(Clock.cropskey);
			if (temp > 0) {
				g.drawString(MyString.getInstance().text163
						+ DealTime.DealComposeTime(temp), 50, y, 0);
			}
		}
		if (sellmoney != null) {
			sellmoney.drawScreen(g, 0, this.list_y_Num);
		}
		if (buy_food != null) {
			buy_food.drawScreen(g, 0, this.list_y_Num);
		}
		if (out_tufeiling != null) {
			out_tufeiling.drawScreen(g, 0, this.list_y_Num);
		}
	}

	/**
	 * The drawing order sets the stacking: list, badge button, bottom bar, loading, prompt,
	 * picker, then hint on top.
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (upbadgeBar != null) {
			upbadgeBar.drawScreen(g);
		}
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (jian != null) {
			jian.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}

	}

	/**
	 * Reads office info fresh into a local that hides the field. For each supplied id it finds the
	 * office with that id and places the holder name into the office_name slot whose name matches.
	 * It then starts the countdown if the corps is dissolving, creates the icon and buttons, and
	 * builds the wrapped lines.
	 */
	@Override
	protected void load() {
		CorpsOfficeInfo[] officeInfo = HandleRmsData.getInstance().getOfficeInfo();
		int office_length = officeInfo.length;
		if (officeid != null) {
			for (int i = 0; i < officeid.length; i++) {
				for (int j = 0; j < office_length; j++) {
					if (officeid[i] == officeInfo[j].getOfficeId()) {
						String officeName = officeInfo[j].getName();
						if (content[i].equals("")) {
							content[i] = MyString.getInstance().name_nil;
						}
						if (officeName.equals(officename[officeInfo.length - 1])) {
							office_name[0] = content[i];
						} else if (officeName.equals(officename[officeInfo.length - 2])) {
							office_name[1] = content[i];
						} else if (officeName.equals(officename[officeInfo.length - 3])) {
							office_name[2] = content[i];
						} else if (officeName.equals(officename[officeInfo.length - 4])) {
							office_name[3] = content[i];
						} else if (officeName.equals(officename[officeInfo.length - 5])) {
							office_name[4] = content[i];
						} else if (officeName.equals(officename[officeInfo.length - 6])) {
							office_name[5] = content[i];
						} else if (officeName.equals(officename[officeInfo.length - 7])) {
							office_name[6] = content[i];
						}
					}
				}
			}
		}
		// The user must be set here, before loadInfo compares the nickname.
		user = MyData.getInstance().getMyUser();
		if (groupInfo.getDissloving() == 1
				&& groupInfo.getRemainSecond() > 0)
			clock.add(Clock.cropskey, groupInfo.getRemainSecond());
		loadInfo();
		if (groupInfo != null) {
			// Nation text: text113 by default, text112 when GuoJia is 2, text114 when it is 3.
			String nation = MyString.getInstance().text113;
			if (groupInfo.getGuoJia() == 2) {
				nation = MyString.getInstance().text112;
			} else if (groupInfo.getGuoJia() == 3) {
				nation = MyString.getInstance().text114;
			}
			context = new String[] {
					groupInfo.getMingCheng(),
					groupInfo.getCommander(),
					groupInfo.getCreateTimeStr(),
					nation,
					groupInfo.getGroupLevle() + "",
					groupInfo.getCurLevelExpValue() + "",
					groupInfo.getNextLevelExpValue() + "",
					groupInfo.getRenShu() + "/" + groupInfo.getMaxUserNum(),
					groupInfo.getCurCorpJunLingNum() + "/"
							+ groupInfo.getMaxCorpJunLingNum(),
					groupInfo.getCorpGold() + "",
					groupInfo.getCorpFood() + "",
					groupInfo.getCorpRmbCoin() + "",
					groupInfo.getCorpSuddenNum() + "",
					"",
					office_name[0],
					office_name[1],
					office_name[2], office_name[3], office_name[4],
					office_name[5], office_name[6] };
			// Each label plus value is wrapped to the screen width minus 2*listX minus 50, which
			// matches the 50 px indent used in drawItem.
			vec = new Vector[str.length];
			for (int i = 0; i < str.length; i++) {
				if (CorpsIcon != null) {
					vec[i] = new Vector();
					vec[i] = Tools.paiHang(str[i] + context[i], this
							.getScreenWidth()
							- Position.listX * 2 - 50, gm.getGameFont());
				}
			}

		}

	}

	/**
	 * Each part is created only while null, so a repeat call keeps existing buttons even if
	 * groupInfo flags change. The icon path is "/" + head id + ".png", and name is the first
	 * character of the corps name.
	 */
	public void loadInfo() {
		if (CorpsIcon == null && groupInfo != null) {// 军团图标

			CorpsIcon = CreateImage.newCommandImage("/"
					+ groupInfo.getCorpsHeadId() + ".png");
			name = groupInfo.getMingCheng().substring(0, 1);
		}
		// 底部操作条
		if (bottombar == null) {
			// The leader (office slot 0 equals the nickname) gets dissolve, or cancel-dissolve
			// while dissolving; everyone else gets exit.
			if (office_name[0].equals(user.getNickName())) {
				if (groupInfo.getDissloving() == 1) {
					bottombar = new BottomBar(
							MyString.getInstance().bottom_canclesolution,
							MyString.getInstance().bottom_back);
				} else {
					bottombar = new BottomBar(
							MyString.getInstance().bottom_Dissolution,
							MyString.getInstance().bottom_back);
				}
			} else {
				bottombar = new BottomBar(
						MyString.getInstance().bottom_exitteam,
						MyString.getInstance().bottom_back);
			}
		}
		Image image = CreateImage.newCommandImage("/menu_3001_6.png");

		if (upbadgeBar == null) {
			upbadgeBar = new BottomBase(image,
					MyString.getInstance().bottom_upbadge, this
							.getScreenWidth()
							- Position.listX - image.getWidth(), 100,
					3);
			// Calls ReveresRGB(true) on the badge button when CanUpgradeBadges is 0.
			if (groupInfo.getCanUpgradeBadges() == 0) {
				upbadgeBar.ReveresRGB(true);
			}
		}
		// The list buttons are stacked below y 100 in list coordinates. With a badge button height
		// of 30 and a 16 px font, sellmoney sits at y 172, buy_food at 212 and tufeiling at 252.
		if (sellmoney == null) {
			sellmoney = new BottomBase(image,
					MyString.getInstance().bottom_sendmoney, this
							.getScreenWidth()
							- Position.listX - image.getWidth() - 25, 100
							+ upbadgeBar.getHeight() + gm.getFontHeight() * 2
							+ 10, 3);
		}
		if (groupInfo.getCanBuyFoods() == 1) {
			if (buy_food == null) {
				buy_food = new BottomBase(image,
						MyString.getInstance().bottom_buyfood, this
								.getScreenWidth()
								- Position.listX - image.getWidth() - 25, 100
								+ upbadgeBar.getHeight() * 2
								+ gm.getFontHeight() * 2 + 20,
						3);
			}
		}
		if (groupInfo.getCanHandOutTuFeiLing() == 1) {
			if (out_tufeiling == null) {
				out_tufeiling = new BottomBase(image,
						MyString.getInstance().bottom_tufeiling, this
								.getScreenWidth()
								- Position.listX - image.getWidth() - 25, 100
								+ upbadgeBar.getHeight() * 3
								+ gm.getFontHeight() * 2 + 30,
						3);
			}
		}
	}

	/**
	 * Ignores i and counts every wrapped line, giving the single row's height as icon + 20 +
	 * lines*fontHeight + this.y.
	 */
	@Override
	protected short measureItem(int i) {
		int index = 0;
		for (int j = 0; j < str.length; j++) {
			if (vec != null) {
				for (int k = 0; k < vec[j].size(); k++) {
					index++;
				}
			}
		}
		return (short) (CorpsIcon.getHeight() + 20 + index * gm.getFontHeight() + this.y);
	}

	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		return -1;
	}

	/**
	 * The picker takes input exclusively, then the hint; otherwise every bar gets the touch, and
	 * the list buttons get y minus list_y_Num so it is in scrolled coordinates, as when drawing.
	 */
	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (jian != null) {
			jian.pointerPressed(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else {
			if (bottombar != null) {
				bottombar.pointerPressed(x, y);
			}
			if (upbadgeBar != null) {
				upbadgeBar.pointerPressed(x, y);
			}
			if (sellmoney != null) {
				sellmoney.pointerPressed(x, y - this.list_y_Num);
			}
			if (buy_food != null) {
				buy_food.pointerPressed(x, y - this.list_y_Num);
			}
			if (out_tufeiling != null) {
				out_tufeiling.pointerPressed(x, y - this.list_y_Num);
			}
		}
		return -1;
	}

	/**
	 * Same routing as pointerPressed.
	 */
	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (jian != null) {
			jian.pointerReleased(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else {
			if (bottombar != null) {
				bottombar.pointerReleased(x, y);
			}
			if (upbadgeBar != null) {
				upbadgeBar.pointerReleased(x, y);
			}
			if (sellmoney != null) {
				sellmoney.pointerReleased(x, y - this.list_y_Num);
			}
			if (buy_food != null) {
				buy_food.pointerReleased(x, y - this.list_y_Num);
			}
			if (out_tufeiling != null) {
				out_tufeiling.pointerReleased(x, y - this.list_y_Num);
			}
		}
		return -1;
	}

	/**
	 * While a prompt is shown, nothing else is processed. When it finishes, the return is -101 if
	 * whopromp is set, else -1006 or -1 depending on success. Otherwise it handles at most one
	 * finished action, then the picker, bottom bar, hint and buttons in that order, returning -1
	 * unless a key asks to leave.
	 */
	public int refresh() {
		super.refresh();
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
				if (whopromp) {
					return -101;
				} else {
					if(success==0){
						return -1006;
					}else{
						return -1;
					}
				}
			}
		} else {
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action8041) {
						doAction8041(action);
					} else if (action instanceof Action8016) {
						doAction8016(action);
					} else if (action instanceof Action8019) {
						doAction8019(action);
					} // 升级
					else if (action instanceof Action8018) {
						doAction8018(action);
					} else if (action instanceof Action8020) {
						doAction8020(action);
					}
					else if (action instanceof Action8021) {
						doAction8021(action);
					}
					else if (action instanceof Action8012) {
						doAction8012(action);
					}//离开
				} else {
					loadIng = null;
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}
			}
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			if (jian != null) {
				jian.refresh();
				if (jian.isKeyLeft()) {
					if (buyorsell) {
						newAction8018();
					} else {
						newAction8020();
					}
				} else if (jian.isKeyRight()) {
					jian.releaseRes();
					jian = null;
				}
			}
			if (bottombar != null) {
				if (bottombar.isKeyLeft()) {

					bottombar.setKeyLeft(false);
					if (office_name[0].equals(user.getNickName())) {
						if (groupInfo.getDissloving() == 1) {
							// Cancelling dissolution is sent at once, without a confirmation hint.
							newAction8041();// 取消解散
							hintLayer = null;
						} else {
							operater = 0;
							hintLayer = new HintLayer(
									MyString.getInstance().text165,
									MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
						}
					} else {
						// 不是团长的离开
						if (!user.getCorpGuid().equals("")) {
							hintLayer = new HintLayer(
									MyString.getInstance().bottom_Whetherexit,
									MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
							upgrade = true;
						}

					}
				} else if (bottombar.isKeyRight()) {
					bottombar.setKeyRight(false);
					// Right key on the bottom bar returns -102 to the caller.
					return -102;
				}
			}
			if (hintLayer != null) {
				hintLayer.refresh();
				if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyLeft()) {
					hintLayer.setKeyLeft(false);
					// Confirm flows: leader dissolve (operater 0) sends 8016, tufeiling (operater
					// 1) sends 8021, and non-leader exit (upgrade true) sends 8012.
					if (!upgrade) {
						if (operater == 1) {
							newAction8021();
						} else {
							newAction8016();
						}
					} else {
						newAction8012();//离开
						whopromp = false;
						if (this.Component != null) {
							this.Component.releaseRes();
							this.Component = null;
						}

					}
					hintLayer.releaseRes();
					hintLayer = null;
				}
			}
			if (upbadgeBar != null && upbadgeBar.isClick()) {
				upbadgeBar.setClick(false);
				newAction8019();
			}
			if (sellmoney != null && sellmoney.isClick()) {
				sellmoney.setClick(false);
				// The picker limit is the daily donation maximum minus today's donations, e.g.
				// 1000 - 300 = 700.
				jian = new DonationMoney(groupInfo.getDayMaxDonateGold()
						- groupInfo.getDayCurDonateGold(), (byte) 0);
				jian.loadRes();
				buyorsell = true;

			}
			if (buy_food != null && buy_food.isClick()) {
				buy_food.setClick(false);
				jian = new DonationMoney(groupInfo.getMaxTrade()
						- groupInfo.getTradeNum(), (byte) 1);
				// Integer division: a current price of 250 gives a price of 2.
				jian.price = groupInfo.getCurPrice() / 100;
				jian.loadRes();
				buyorsell = false;
			}
			if (out_tufeiling != null && out_tufeiling.isClick()) {
				out_tufeiling.setClick(false);
				// Clears upgrade so the hint's OK follows the operater path instead of leaving.
				operater = 1;
				upgrade = false;
				hintLayer = new HintLayer(MyString.getInstance().text199,
						MyString.getInstance().bottom_ok);
				hintLayer.loadRes();
			}
		}

		return -1;
	}

	/**
	 * Calls releaseRes on each present prompt, button, picker and hint, then drops them together
	 * with the icon and the corps data.
	 */
	public void releaseRes() {
		CorpsIcon = null;
		groupInfo = null;
		memberInfo = null;
		if (promptLayer != null)
			promptLayer.releaseRes();
		promptLayer = null;
		if (upbadgeBar != null)
			upbadgeBar.releaseRes();
		upbadgeBar = null;
		if (sellmoney != null)
			sellmoney.releaseRes();
		sellmoney = null;
		if (buy_food != null)
			buy_food.releaseRes();
		buy_food = null;
		if (out_tufeiling != null)
			out_tufeiling.releaseRes();
		out_tufeiling = null;
		if (jian != null)
			jian.releaseRes();
		jian = null;
		if (hintLayer != null)
			hintLayer.releaseRes();
		hintLayer = null;

	}

	/**
	 * Must be called before load, in the same order as the names given to setString.
	 */
	public void setID(short[] id) {
		this.officeid = id;

	}

	/**
	 * Holder names parallel to the ids from setID; load replaces empty names with name_nil.
	 */
	public void setString(String[] temp) {
		content = temp;
	}
}
