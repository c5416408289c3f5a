/*
 * Draws the strip at the top of a game screen and turns touches on it into navigation codes. The
 * strip holds a header image with resource counters drawn from digit images, a level badge, a vip
 * frame, a season badge, rows of cooldown hints under an arrow toggle, and activity icons along
 * the screen edges. loadRes must run before upDate, because it loads headBack, numImg and
 * nameY/letterY, and the row and icon layouts built by upDate depend on them. upDate reads the
 * MyData singleton and rebuilds the digit arrays, the cooldown rows (upDateColdInfo), the mark
 * buttons and the icons. The pointer handlers only record hits in fields such as csIndex, IsHead,
 * keyTopUp, markBIndex and child touch flags. refresh, polled each frame, converts the first
 * pending hit into one ENTER_* or TIMEOVER code, or -1.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.RankInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * A layer component whose pointer methods always return -1; its real result is the code returned
 * by refresh, which callers act on to open a screen.
 */
public class HeadBgLayer extends BaseComponent {
	/**
	 * Codes returned by refresh, one per destination; only the value matters to callers, and each
	 * is returned from a single branch of refresh.
	 */
	public static final byte ENTER_SYSTEM = 1;
	public static final byte ENTER_WAR = 2;
	public static final byte ENTER_PLAYER = 3;
	public static final byte ENTER_AREA = 4;
	public static final byte ENTER_COUNTRY = 5;
	public static final byte ENTER_SERVER = 6;
	public static final byte ENTER_KEJI = 7;
	public static final byte ENTER_TRAIN = 8;
	public static final byte ENTER_LEVY = 9;
	public static final byte ENTER_TRADE = 10;
	public static final byte ENTER_HEAD = 11;
	public static final byte ENTER_HELP = 12;

	public static final byte ENTER_ACTI = 13;
	public static final byte ENTER_TIME = 14;
	/**
	 * Returned by refresh when a hint-row countdown reaches zero; that countdown is released
	 * before the code is returned, so each expiry is reported once.
	 */
	public static final byte TIMEOVER = 15;
	public static final byte ENTER_EQUIP = 16;
	public static final byte ENTER_FORCE = 17;
	public static final byte ENTER_BUILD = 18;
	public static final byte ENTER_JINGYING = 19;
	public static final byte ENTER_SEASON = 20;
	public static final byte ENTER_QUZHAN = 21;
	public static final byte ENTER_FARM = 22;
	public static final byte ENTER_NEWMAP = 23;
	public static final byte ENTER_BATTLE = 24;
	public static final byte ENTER_MOVEMAP = 25;
	public static final byte ENTER_RESERVAT = 26;
	public static final byte ENTER_MOBILE = 27;
	// 活动图标的排列状态
	byte state = 0;
	/**
	 * Key under which the remaining seconds of a type 7 cooldown are registered in the shared
	 * Clock; no hint row is built for that type.
	 */
	public static String yibing = "yibing";
	// 透明区域的文字
	String markBHint[];
	/**
	 * Text for the extra row reserved on screenType 2; drawScreen draws that row only while this
	 * is non-null.
	 */
	private String eliteTime;
	private int eliteY;
	/**
	 * Static, so the shown/hidden state of the hint rows is shared by every instance and survives
	 * rebuilding this layer. While false, the rows are drawn and hit-tested and the flipped arrow
	 * is shown; a release on arrRect flips it.
	 */
	private static boolean ketArr;
	/**
	 * Left margin, 10 units scaled to screen width by Constant.getWidth; the letter animation,
	 * arrow, chat layer and hint rows all start from it.
	 */
	int letterX = Constant.getWidth(getScreenWidth(), 10);
	int letterY;
	int nameY;
	private Image arrImg;// 箭头
	/**
	 * Hit area of the arrow, built in updataGuide from letterX and arrImgY; null until then, so
	 * the arrow toggle does nothing before the guide gate passes.
	 */
	private Rect arrRect;
	private int arrImgY;
	// 翻转后的箭头
	private Image rArrImg;
	private static String ssStr;

	/**
	 * Five 0/1 flags unpacked from MyData.getFreeJunLingMark; a mark button is created only for
	 * slots whose flag is 1.
	 */
	private byte[] freeJunLingMark;
	MainBottom markBack[];
	/**
	 * Type code of each hint row, parallel to hMarkRect, coldStr, strLen, countPos, timeBottom and
	 * IsLimit by index; slots left unfilled stay 0.
	 */
	private byte[] hMarkType;
	/**
	 * Index of the mark button whose hint text is shown, or -1 for none; refresh resets it to -1
	 * after a timeout.
	 */
	private int markBIndex = -1;
	/**
	 * Frame counter for hiding the mark hint, shared with tsIndex and reset to 0 whenever it
	 * expires.
	 */
	private int showTime;
	Image alphaImg;
	ChatLayer chatLayer;
	private PlayAnimationLayer playLetter;// 纸飞机
	BottomBase sBottom;
	private PromptLayer promptLayer;
	Clock clock = Clock.getInstance();
	TouchLayer touchActi;//活动
	TouchLayer playQuzhan;//区战
	TouchLayer framActi;//农田战
	TouchLayer mobileNum;//绑定手机
	TouchLayer newMap;//新世界地图
	TouchLayer cropReser;//军团战预约
	TouchLayer moveMap; //迁都
	TouchLayer battle; //皇帝争夺战
	private PlayAnimationLayer playTopUp;

	// 有限制就是红色的，否则就是绿色的
	private byte[] IsLimit;

	// 用户名
	String name;
	byte nameLen;
	// 头像的X位置
	int headX;
	// 头像Y位置
	int headY;
	private byte screenType;
	// 用户信息
	User user;
	byte[] goldCoinNum;
	byte[] maxGoldCoinNum;
	byte[] SoldierNum;
	byte[] MaxSoldierNum;
	byte[] FoodNum;
	byte[] MaxFoodNum;
	byte[] MilitaryNum;
	byte[] ObtainNum;
	byte[] JunLingNum;
	// 军令最大数量
	byte[] MaxJunLingNum;
	byte[] lvNum;

	private int numW;
	private int numH;
	Image empImg;
	int leftX, rightX;
	int topY;
	int disH;
	byte[] miqCoinNum;
	// 是否是点击了头像
	boolean IsHead;
	boolean keyDown;
	// 记录上一次的数据
	int lv = -1;
	int goldCoin = -1;
	int maxGoldCoin = -1;
	int miqCoin = -1;
	int Soldier = -1;
	int MaxSoldier = -1;
	int Food = -1;
	int MaxFood = -1;
	int Military = -1;
	int Obtain = -1;
	int JunLing = -1;
	int MaxJunLing = -1;
	int levelImgX;
	int levelNumX;
	int levelNumY;
	int morderX;
	int hMarkX;
	Image hintMark;
	int hintmarkW, moneymarkW, seasonW, seasonH, seasonX, seasonY;
	/**
	 * Gap between mark buttons, 5 units scaled to screen width.
	 */
	int hmDisH = Constant.getWidth(getScreenWidth(), 5);
	/**
	 * Vertical gap between hint rows; a row's pitch is hintMark height plus this.
	 */
	int hMarkH = Constant.getWidth(getScreenWidth(), 15);
	// 点中的提示行的角标
	private int csIndex = -1;
	private int tsIndex = -1;
	MainBottom headBottom;
	private TimeBottom[] timeBottom;

	/**
	 * Current season text set by upDate; refresh returns ENTER_SEASON for a season badge tap only
	 * when this is non-null.
	 */
	public static String getssStr() {
		return ssStr;
	}

	Image levelImg, vipImg;
	int vipImgH;
	Image headBack;
	Image moneyMark;
	Image season;
	
	String seasonStr;
	String yearStr = "";
	int yearY, yearX;
	Image mOrder, topupImg;

	private int strW;

	private int cTIndex;
	
	/**
	 * Stores the screen type and position and loads the five mark hint strings; no images are
	 * loaded until loadRes.
	 */
	public HeadBgLayer(byte screenType, int x, int y) {
		strW = 5;
		csIndex = -1;
		markBIndex = -1;
		headBack = null;
		markBack = null;
		markBHint = new String[5];
		markBHint[0] = MyString.getInstance().prompt_token1;
		markBHint[1] = MyString.getInstance().prompt_token2;
		markBHint[2] = MyString.getInstance().prompt_token3;
		markBHint[3] = MyString.getInstance().prompt_token4;
		markBHint[4] = MyString.getInstance().prompt_token5;

		this.screenType = screenType;
		this.x = x;
		this.y = y;

	}

	/**
	 * Builds the letter animation at letterX, one font height above letterY. refresh calls this
	 * lazily when the chat layer reports pending letters, then loads its resources.
	 */
	private void addLetter() {
		playLetter = new PlayAnimationLayer((short) 1, -1, 5, (short) 2, "/letter.png", letterX, letterY - gm.getFontHeight());
		playLetter.loadRes();
	}

	/**
	 * Unpacks the five free flags high bit first. For example, v = 0x13 (binary 10011) gives
	 * [1,0,0,1,1], so buttons appear in slots 0, 3 and 4. Each button sits at hMarkX + i*dis, so a
	 * slot keeps its place even when earlier flags are 0.
	 */
	private void addMarkBack() {
		// The same guide gate as in loadRes and upDateColdInfo: nothing is built while the guide
		// id is between 0 and 12.
		if (MyData.getInstance().getMyUser().getNoviceGuideId() == -1 || MyData.getInstance().getMyUser().getNoviceGuideId() >= 13) {
			freeJunLingMark = new byte[5];
			byte v = MyData.getInstance().getFreeJunLingMark();
			// 每一位对应一个免费军令标记，高位在前
			freeJunLingMark[0] = (byte) ((v >> 4) & 0x01);
			freeJunLingMark[1] = (byte) ((v >> 3) & 0x01);
			freeJunLingMark[2] = (byte) ((v >> 2) & 0x01);
			freeJunLingMark[3] = (byte) ((v >> 1) & 0x01);
			freeJunLingMark[4] = (byte) ((v) & 0x01);
			markBack = new MainBottom[5];
			Image img[] = new Image[5];
			for (int i = 0; i < img.length; i++) {
				img[i] = CreateImage.newCommandImage("/word_3001_0" + (i + 1) + ".png");
			}
			// Spacing between buttons is the width of markback.png plus 5 scaled units.
			int dis = CreateImage.newImage("/markback.png").getWidth() + Constant.getWidth(getScreenWidth(), 5);
			for (int i = 0; i < markBack.length; i++) {
				if (freeJunLingMark[i] == 1) {
					markBack[i] = new MainBottom((byte) 2, img[i], hMarkX + i * dis, nameY);
				}
			}
		}
	}

	/**
	 * Builds a translucent backing sized to the selected hint string's width and one font height.
	 * It reads markBHint[markBIndex], so markBIndex must already be 0..4; pointerReleased sets it
	 * just before calling this.
	 */
	private void createAlphaImg() {
		if (markBHint[markBIndex] != null) {
			alphaImg = ImageUtil.createAlphaImage(0x00000000, gm.getGameFont().stringWidth(markBHint[markBIndex]), gm.getFontHeight(), (30));
		}
	}

	/**
	 * Places row i's countdown right after its text: x = letterX + icon frame width + 2*strW +
	 * text width. y centres the font in the icon height, plus one row pitch per row. For example,
	 * with icon height 20, font 16, hMarkH 15 and i = 2, y = hintmarkY + 2 + 70.
	 */
	private void createTimeInfo(int index, int i) {
		if (hintMark != null) {
			createTimePos(index, i, letterX + hintmarkW + strW + strW + strLen[i], hintmarkY + (hintMark.getHeight() - gm.getFontHeight()) / 2 + ((hintMark.getHeight() + hMarkH) * i));
		}
	}

	/**
	 * Creates the countdown for slot i on first use and loads it; if the slot is already filled,
	 * it only resets its remaining seconds from coldInfo[index].
	 */
	private void createTimePos(int index, int i, int x, int y) {
		if (timeBottom[i] == null) {
			timeBottom[i] = new TimeBottom(coldInfo[index], x, y);
			timeBottom[i].loadRes();
		} else {
			timeBottom[i].setTime(coldInfo[index].getColdRemainSec());
		}
	}

	/**
	 * While the rows are shown (ketArr false) the flipped image is drawn, and only if it exists;
	 * while hidden the image passed in is drawn.
	 */
	private void drawArrow(Graphics g, Image img, int x, int y) {
		if (!ketArr) {
			if (rArrImg != null) {
				g.drawImage(rArrImg, x, y, 0);
			}
		} else {
			g.drawImage(img, x, y, 0);
		}
	}

	/**
	 * Draws the hint centred on the screen, one font height below nameY: the translucent backing
	 * first, then white text. The length guard does not reject -1, so callers must check
	 * markBIndex first, as drawScreen does.
	 */
	private void drawMarkBHint(Graphics g) {
		int x = getScreenWidth() >> 1;
		int y = nameY + gm.getFontHeight();
		if (alphaImg != null) {
			g.drawImage(alphaImg, x, y, Graphics.HCENTER | Graphics.TOP);
		}
		g.setColor(0xffffff);
		if (markBHint != null && markBHint.length > markBIndex) {
			g.drawString(markBHint[markBIndex], x, y, Graphics.HCENTER | Graphics.TOP);
		}
	}

	private String[] coldStr;
	private int strLen[];
	private String busineStr;


	private Rect hMarkRect[];

	/**
	 * Rebuilds every hint-row array from coldInfo. Each recognised entry takes the next row index
	 * ii. Arrays are sized to coldInfo.length, plus one if businessStat is non-zero, plus one if
	 * an elite time is set. Each write is guarded by ii < length, so surplus rows are dropped
	 * rather than overflowing. Type 7 entries take no row and only feed the Clock. Type 5 rows
	 * appear only on screenType 1 or 7.
	 */
	private void upDateColdInfo() {
		if (MyData.getInstance().getMyUser().getNoviceGuideId() == -1 || MyData.getInstance().getMyUser().getNoviceGuideId() >= 13) {
			// x of each row's text hit area, just right of the icon frame.
			int tX = letterX + hintmarkW;
			int tY = hMarkH;
			// updataGuide loads hintMark and sets hintmarkY; both are needed for the row pitch
			// below.
			if (hintMark == null) {
				updataGuide();
			}
			// 每一行的高度
			int disH = tY + hintMark.getHeight() ;
			if (coldInfo != null) {
				int ii = -1;
				int length = coldInfo.length;
				byte isZhengShou = MyData.getInstance().getIsZhengShou();
				businessStat = MyData.getInstance().getBusinessStat();
				String eliteTime = MyData.getInstance().getEliteTime();
				// One extra slot for the business line, which is added after a type 1 row.
				if (businessStat != 0) {
					length++;
				}
				// One extra slot for the elite row; whether that row is used also depends on
				// screenType being 2.
				if (eliteTime != null && !eliteTime.equals("")) {
					length++;
				}
				coldStr = new String[length];
				strLen = new int[length];
				// 记录的是偏移的行数
				countPos = new short[length];
				timeBottom = new TimeBottom[length];
				IsLimit = new byte[length];
				hMarkRect = new Rect[length];
				hMarkType = new byte[hMarkRect.length];
				// Walks coldInfo in order, so rows appear in the order the entries arrive, not
				// grouped by type; null entries are skipped and take no row.
				for (int index = 0; index < coldInfo.length; index++) {
					if (coldInfo[index] != null) {
						if (coldInfo[index].getColdTimeType() == 1) {
							ii++;
							if (ii < hMarkRect.length) {
								countPos[ii] += ii;
								IsLimit[ii] = coldInfo[index].getIsLimit();
								// A positive remaining time always shows name_headText5. At zero
								// the text depends on isZhengShou: name_headText6 when it is 0,
								// name_headText7 otherwise.
								if (isZhengShou == 0) {
									if (coldInfo[index].getColdRemainSec() > 0) {
										coldStr[ii] = MyString.getInstance().name_headText5;
									} else {
										coldStr[ii] = MyString.getInstance().name_headText6;
									}
								} else {
									if (coldInfo[index].getColdRemainSec() > 0) {
										coldStr[ii] = MyString.getInstance().name_headText5;
									} else {
										coldStr[ii] = MyString.getInstance().name_headText7;
									}
								}
								strLen[ii] = gm.getGameFont().stringWidth(coldStr[ii]);
								// A countdown widget is made only while time remains; a row whose
								// time is zero shows text alone.
								if (coldInfo[index].getColdRemainSec() > 0) {
									createTimeInfo(index, ii);
								}
								// Hit area spans the text width and one full row pitch tall,
								// starting at this row's y.
								hMarkRect[ii] = new Rect(tX, hintmarkY + (ii * disH), strLen[ii], disH);
								hMarkType[ii] = 1;
							}
							// Checked after each type 1 entry, and it claims the next row index.
							// Its hit area is fixed at the second row position (hintmarkY + disH),
							// where drawScreen draws the business line, whatever ii is.
							if (businessStat != 0) {
								// 商路：1为遇见，其他为拦截
								if (businessStat == 1) {
									// businessStat 1 picks name_headText8; any other non-zero
									// value picks name_headText9.
									busineStr = MyString.getInstance().name_headText8;
								} else {
									busineStr = MyString.getInstance().name_headText9;
								}
								int busineWidth = gm.getGameFont().stringWidth(busineStr);
								ii++;
								if (ii < hMarkRect.length) {
									hMarkRect[ii] = new Rect(tX, hintmarkY + disH, busineWidth, disH);
									hMarkType[ii] = 108;
								}

							}
						} else if (coldInfo[index].getColdTimeType() == 4) {
							ii++;
							if (ii < hMarkRect.length) {
								countPos[ii] += ii;
								IsLimit[ii] = coldInfo[index].getIsLimit();
								if (coldInfo[index].getColdRemainSec() > 0) {
									coldStr[ii] = MyString.getInstance().name_headText10;
								} else {
									coldStr[ii] = MyString.getInstance().name_headText11;
								}
								strLen[ii] = gm.getGameFont().stringWidth(coldStr[ii]);
								if (coldInfo[index].getColdRemainSec() > 0) {
									createTimeInfo(index, ii);
								}
								hMarkRect[ii] = new Rect(tX, hintmarkY + (ii * disH), strLen[ii], disH);
								hMarkType[ii] = 4;
							}
						} else if (coldInfo[index].getColdTimeType() == 2) {
							ii++;
							if (ii < hMarkRect.length) {
								countPos[ii] += ii;
								IsLimit[ii] = coldInfo[index].getIsLimit();
								// Shows bottom_train followed by used/max counts, for example
								// "…3/5". While cooling, a separator and name_layerText62 are
								// appended and the width is measured again, so the timer is placed
								// after the full text.
								coldStr[ii] = MyString.getInstance().bottom_train + MyData.getInstance().getUseTradePotNum() + "/"
										+ MyData.getInstance().getMaxTradePotNum();
								strLen[ii] = gm.getGameFont().stringWidth(coldStr[ii]);
								if (coldInfo[index].getColdRemainSec() > 0) {
									coldStr[ii] += MyString.getInstance().punctuation1 + MyString.getInstance().name_layerText62;
									strLen[ii] = gm.getGameFont().stringWidth(coldStr[ii]);
									createTimeInfo(index, ii);
								}
								hMarkRect[ii] = new Rect(tX, hintmarkY + (ii * disH), strLen[ii], disH);
								hMarkType[ii] = 2;
							}
						} else if (coldInfo[index].getColdTimeType() == 6) {
							ii++;
							if (ii < hMarkRect.length) {
								countPos[ii] += ii;
								IsLimit[ii] = coldInfo[index].getIsLimit();
								if (coldInfo[index].getColdRemainSec() > 0) {
									coldStr[ii] = MyString.getInstance().name_headText17;
								} else {
									coldStr[ii] = MyString.getInstance().name_headText16;
								}
								strLen[ii] = gm.getGameFont().stringWidth(coldStr[ii]);
								if (coldInfo[index].getColdRemainSec() > 0) {
									createTimeInfo(index, ii);
								}
								hMarkRect[ii] = new Rect(tX, hintmarkY + (ii * disH), strLen[ii], disH);
								hMarkType[ii] = 6;
							}
						} else if (coldInfo[index].getColdTimeType() == 3) {
							ii++;
							if (ii < hMarkRect.length) {
								countPos[ii] += ii;
								IsLimit[ii] = coldInfo[index].getIsLimit();
								if (coldInfo[index].getColdRemainSec() > 0) {
									coldStr[ii] = MyString.getInstance().name_headText19;
								} else {
									coldStr[ii] = MyString.getInstance().name_headText18;
								}
								strLen[ii] = gm.getGameFont().stringWidth(coldStr[ii]);
								if (coldInfo[index].getColdRemainSec() > 0) {
									createTimeInfo(index, ii);
								}
								hMarkRect[ii] = new Rect(tX, hintmarkY + (ii * disH), strLen[ii], disH);
								hMarkType[ii] = 3;
							}
						} else if (coldInfo[index].getColdTimeType() == 5) {
							// Type 5 is counted only on screenType 1 or 7; on other screens it
							// takes no row, so later rows move up.
							if (screenType == 1 || screenType == 7) {
								ii++;
								if (ii < hMarkRect.length) {
									countPos[ii] += ii;
									IsLimit[ii] = coldInfo[index].getIsLimit();
									if (coldInfo[index].getColdRemainSec() > 0) {
										coldStr[ii] = MyString.getInstance().name_headText12;
									} else {
										coldStr[ii] = MyString.getInstance().name_headText13;
									}
									strLen[ii] = gm.getGameFont().stringWidth(coldStr[ii]);
									if (coldInfo[index].getColdRemainSec() > 0) {
										createTimeInfo(index, ii);
									}
									// Unlike the other rows, this hit area is sized by character
									// count times char width and is one font height tall.
									hMarkRect[ii] = new Rect(letterX + hintmarkW, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[ii],
											coldStr[ii].length() * gm.getCharWidth(), gm.getFontHeight());
									hMarkType[ii] = 5;
								}
							}
						} else if (coldInfo[index].getColdTimeType() == 7) {
							// No row and no widget; a positive remaining time is registered in the
							// Clock under yibing for other code to read.
							if (coldInfo[index].getColdRemainSec() > 0) {
								clock.add(yibing, coldInfo[index].getColdRemainSec());
							}
						}
					}
				}
				// Screen type 2 reserves the row after all cooldown rows for the elite time.
				// eliteY is computed even when no time is set, but the hit area and type 109 are
				// stored only when the string is non-empty.
				if (screenType == 2) {
					ii++;
					if (ii < hMarkRect.length) {
						eliteY = hintmarkY + disH * ii;
						if (eliteTime != null && !eliteTime.equals("")) {
							hMarkRect[ii] = new Rect(letterX + hintmarkW, eliteY, eliteTime.length() * gm.getCharWidth(), gm.getFontHeight());
							hMarkType[ii] = 109;
							this.eliteTime = eliteTime;
						}
					}
				}
			}
		}
	}

	/**
	 * Top of the first hint row; set in updataGuide to 10 pixels below the arrow, and 0 until
	 * then.
	 */
	int hintmarkY;
	byte businessStat;// 1為遇見 0爲沒有 2攔截
	private ColdInfo coldInfo[];

	/**
	 * Loads the hint-icon strip, arrow and top-up animation once each, but builds a new ChatLayer
	 * on every call. arrImgY comes from letterY, which loadRes sets, so loadRes must run first.
	 * hintmarkY is fixed the first time the arrow loads.
	 */
	private void updataGuide() {
		if (hintMark == null) {
			hintMark = CreateImage.newCommandImage("/hintmark.png");
			// hintmark.png holds 8 icon frames side by side; this is the width of one frame.
			hintmarkW = hintMark.getWidth() / 8;
		}
		// 箭头
		Image img = CreateImage.newImage("/letter.png");
		if (img != null) {
			arrImgY = letterY + img.getHeight();
		}
		if (arrImg == null) {
			// 添加箭头
			arrImg = CreateImage.newCommandImage("/jiantou.png");
			// The variant drawn while the rows are shown is derived from arrImg by Image.getimg
			// with mode 3.
			rArrImg = Image.getimg(arrImg, 3);
			arrRect = new Rect(letterX, arrImgY, arrImg.getWidth(), arrImg.getHeight());
			hintmarkY = arrImgY + arrImg.getHeight() + 10;
		}
		if (playTopUp == null) {
			playTopUp = new PlayAnimationLayer((short) 1, -1, 5, (short) 2, "/main_2001_13.png");
			playTopUp.loadRes();
			// Top-up hit area: its x is the right end of headBack, less 8 scaled units, less half
			// the animation width; its y is 14 scaled units above topY. drawScreen draws the
			// animation at this rectangle's centre.
			topUpRect = new Rect(x + headBack.getWidth() - Constant.getWidth(gm.getScreenWidth(), 8) - (playTopUp.getWidth() >> 1), topY - Constant.getWidth(gm.getScreenWidth(), 14) , playTopUp.getWidth(), playTopUp.getHeight());
		}
		// The chat area spans from the middle of the letter image to the right screen edge and is
		// one and a half font heights tall.
		chatLayer = new ChatLayer(letterX + img.getWidth() / 2, letterY, getScreenWidth() - (letterX + img.getWidth() / 2), gm.getFontHeight() * 3 / 2);
		chatLayer.loadRes();
	}

	/**
	 * Takes the new level from buildInfo, rebuilds its digits, writes the level back into the
	 * user's exp, and re-centres the digits on the level badge. For example, badge width 40, numW
	 * 8 and level 12 (2 digits) give an offset of (40-16)/2 = 12.
	 */
	public void changeBuildLv(BuildInfo buildInfo) {
		this.buildLv = buildInfo.getBuildLv();
		buildLvNum = Tools.getNum(buildLv);
		MyData.getInstance().getMyUser().getExp().setExpLevel(buildLv);
		if (levelImg != null) {
			levelNumX = levelImgX + ((levelImg.getWidth() - buildLvNum.length * numW) >> 1);
		}
	}

	byte buildLvNum[];
	short buildLv;

	/**
	 * Paint order sets what overlaps what. The chat layer goes first, then the header and
	 * counters, letter animation, season, command count, hint rows (only while ketArr is false),
	 * mark buttons and arrow, then edge icons with their countdowns. The prompt is drawn last so
	 * it lies on top. The counters need moneyMark and numImg loaded.
	 */
	@Override
	public void drawScreen(Graphics g) {
		// 上方
		if (chatLayer != null) {
			chatLayer.drawScreen(g);
		}
		if (headBack != null) {
			g.drawImage(headBack, x, y, Graphics.LEFT | Graphics.TOP);
			int temp;
			if (moneyMark != null) {
				if (numImg != null) {
					if (headBottom != null) {
						headBottom.drawScreen(g);
					}
					if (levelImg != null) {
						g.drawImage(levelImg, levelImgX, nameY, Graphics.LEFT | Graphics.BOTTOM);
					}
					if (numImg != null && buildLvNum != null) {
						for (int i = 0; i < buildLvNum.length; i++) {
							g.drawImage(numImg[buildLvNum[i]], levelNumX + i * numW, levelNumY, 0);
						}
					}
					if (vipImg != null && levelImg != null) {

						// vip.png holds 10 frames stacked vertically, each vipImgH tall. The clip
						// window, one frame tall and ending at nameY, stays fixed while the image
						// origin moves up by vipImgH*(11-lv), so each vip level lines a different
						// frame up with the window.
						CreateImage.drawClip(g, vipImg, levelImgX + levelImg.getWidth(), nameY - vipImgH, vipImg.getWidth(), vipImgH, levelImgX + levelImg.getWidth(), nameY
								- vipImgH * (11 - lv) , getScreenWidth(), getScreenHeight());
					}
					if (empImg != null) {
						g.drawImage(empImg, headX, y, 0);
					}
					if (name != null) {
						Tools.drawStroke(g, name, 0xffffff, 0x000000, headX - 10 + (gm.getCharWidth() / 4), nameY);
					}
					// 数字在图标行内垂直居中
					int numY = topY + ((moneyMark.getHeight() - numH) >> 1);
					// 交易币
					CreateImage.drawClip(g, moneyMark, leftX, topY, moneymarkW, moneyMark.getHeight(), leftX, topY, getScreenWidth(), getScreenHeight());
					// numImg[10] is drawn at temp as the separator between current and max digits,
					// and the max digits start one numW after it. For example, leftX 80,
					// moneymarkW 20, three digits and numW 8 give temp 124, with max digits from
					// 132.
					temp = 0;
					if (goldCoinNum != null) {
						temp = leftX + moneymarkW + goldCoinNum.length * numW;
						for (int i = 0; i < goldCoinNum.length; i++) {
							g.drawImage(numImg[goldCoinNum[i]], leftX + moneymarkW + i * numW, numY, 0);
						}
					}
					g.drawImage(numImg[10], temp, numY, 0);
					if (maxGoldCoinNum != null) {
						for (int i = 0; i < maxGoldCoinNum.length; i++) {
							g.drawImage(numImg[maxGoldCoinNum[i]], numW + temp + i * numW, numY, 0);
						}
					}
					// 将领数量
					CreateImage.drawClip(g, moneyMark, leftX, topY + disH, moneymarkW, moneyMark.getHeight(), leftX - moneymarkW * 2, topY + disH,
							getScreenWidth(), getScreenHeight());
					// The second left line uses frame 2 of the six-frame moneyMark strip, shifting
					// the image left by two frame widths inside a fixed clip; the third line uses
					// frame 4.
					temp = 0;
					if (SoldierNum != null) {
						temp = leftX + moneymarkW + SoldierNum.length * numW;

						for (int i = 0; i < SoldierNum.length; i++) {
							g.drawImage(numImg[SoldierNum[i]], leftX + moneymarkW + i * numW, numY + disH, 0);
						}
					}
					g.drawImage(numImg[10], temp, numY + disH, 0);
					if (MaxSoldierNum != null) {
						for (int i = 0; i < MaxSoldierNum.length; i++) {
							g.drawImage(numImg[MaxSoldierNum[i]], numW + temp + i * numW, numY + disH, 0);
						}
					}
					// 粮食
					CreateImage.drawClip(g, moneyMark, leftX, topY + 2 * disH, moneymarkW, moneyMark.getHeight(), leftX - moneymarkW * 4, topY + 2 * disH,
							getScreenWidth(), getScreenHeight());
					temp = 0;
					if (FoodNum != null) {

						temp = leftX + moneymarkW + FoodNum.length * numW;

						for (int i = 0; i < FoodNum.length; i++) {
							g.drawImage(numImg[FoodNum[i]], leftX + moneymarkW + i * numW, numY + disH * 2, 0);
						}
					}
					g.drawImage(numImg[10], temp, numY + disH * 2, 0);
					if (MaxFoodNum != null) {
						for (int i = 0; i < MaxFoodNum.length; i++) {
							g.drawImage(numImg[MaxFoodNum[i]], numW + temp + i * numW, numY + disH * 2, 0);
						}
					}
					// The right column uses odd frames 1, 3 and 5, and shows a single value per
					// line with no separator or max, starting 3 pixels past the icon.
					CreateImage.drawClip(g, moneyMark, rightX, topY, moneymarkW, moneyMark.getHeight(), rightX - moneymarkW, topY, getScreenWidth(),
							getScreenHeight());
					if (miqCoinNum != null) {
						for (int i = 0; i < miqCoinNum.length; i++) {
							g.drawImage(numImg[miqCoinNum[i]], rightX + 3 + moneymarkW + i * numW, numY, 0);
						}
					}
					// The animation is drawn at the centre of topUpRect, so the hit area and the
					// drawn image match.
					if (playTopUp != null && topUpRect != null) {
						playTopUp.drawScreen(g, topUpRect.X + (playTopUp.getWidth() >> 1), topUpRect.Y  + (playTopUp.getHeight() >> 1));
					}

					// 战功
					CreateImage.drawClip(g, moneyMark, rightX, topY + disH, moneymarkW, moneyMark.getHeight(), rightX - moneymarkW * 3, topY + disH,
							getScreenWidth(), getScreenHeight());
					if (MilitaryNum != null) {
						for (int i = 0; i < MilitaryNum.length; i++) {
							g.drawImage(numImg[MilitaryNum[i]], rightX + 3 + moneymarkW + i * numW, numY + disH, 0);
						}
					}
					CreateImage.drawClip(g, moneyMark, rightX, topY + disH * 2, moneymarkW, moneyMark.getHeight(), rightX - moneymarkW * 5, topY + disH
							* 2, getScreenWidth(), getScreenHeight());
					if (ObtainNum != null) {
						for (int i = 0; i < ObtainNum.length; i++) {
							g.drawImage(numImg[ObtainNum[i]], rightX + 3 + moneymarkW + i * numW, numY + disH * 2, 0);
						}
					}
				}
			}
			// 纸飞机
			if (playLetter != null) {
				playLetter.drawScreen(g);
			}

			// 绘制季节
			if (season != null) {
				if (sBottom != null) {
					sBottom.drawScreen(g);
				}
				if (seasonStr != null) {
					// Season name, with the server time half a font height above it and the year
					// below the season image, each stroked white on black and centred on yearX.
					Tools.drawStroke(g, seasonStr, 0xFFFFFF, 0x000000, yearX - (gm.getCharWidth() / 2), yearY + (gm.getFontHeight() / 2));
					Tools.drawStroke(g, MyData.getInstance().getServarTime(), 0xFFFFFF, 0x000000, yearX
							- (gm.getGameFont().stringWidth(MyData.getInstance().getServarTime()) / 2), yearY - (gm.getFontHeight() / 2));
					Tools.drawStroke(g, yearStr, 0xFFFFFF, 0x000000, yearX - (gm.getGameFont().stringWidth(yearStr) / 2), yearY + (gm.getFontHeight() / 2)
							+ (season.getHeight() / 2));
				}
			}
			if (mOrder != null) {
				g.drawImage(mOrder, morderX, nameY, 20);
			}
			// 军令
			temp = morderX + Constant.getWidth(getScreenWidth(), 21);
			int temp1 = nameY + Constant.getWidth(getScreenWidth(), 12);
			if (numImg != null) {
				int temp2 = 0;
				if (JunLingNum != null) {
					temp2 = temp + JunLingNum.length * numW;

					for (int i = 0; i < JunLingNum.length; i++) {
						g.drawImage(numImg[JunLingNum[i]], temp + i * numW, temp1, 0);
					}
				}
				g.drawImage(numImg[10], temp2, temp1, 0);
				if (MaxJunLingNum != null) {
					for (int i = 0; i < MaxJunLingNum.length; i++) {
						g.drawImage(numImg[MaxJunLingNum[i]], numW + temp2 + i * numW, temp1, 0);
					}
				}
			}
			if (!HeadBgLayer.ketArr) {
				if (hintMark != null && hMarkType != null && coldStr != null && countPos != null) {
					g.setColor(0xffffff);
					// Each row's icon frame depends on its type: 5→0, 4→1, 1→2, 2→3, 6→5, 3→6. The
					// business line also uses frame 2 and the elite row frame 4. Row y is
					// hintmarkY + countPos[i] times the row pitch.
					for (int i = 0; i < hMarkType.length; i++) {
						if (hMarkType[i] == 1) {
							CreateImage.drawClip(g, hintMark, letterX, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], hintmarkW,
									hintMark.getHeight(), letterX - hintmarkW * 2, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i],
									getScreenWidth(), getScreenHeight());

							if (IsLimit != null && coldStr[i] != null) {
								temp = 0xff0000;// 有限制就是红色的
								if (IsLimit[i] != 1) {
									// Rows whose IsLimit is 1 are drawn red; any other value draws
									// them green, and the countdown uses the same colour.
									temp = 0x86ba4e;
								}
								Tools.drawStroke(
										g,
										coldStr[i],
										temp,
										0,
										letterX + hintmarkW + strW,
										hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i]
												+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));
								if (timeBottom != null && timeBottom[i] != null) {
									timeBottom[i].drawStrokeScreen(g, temp, 0);

								}
							}
						} else if (hMarkType[i] == 4) {
							CreateImage.drawClip(g, hintMark, letterX, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], hintmarkW,
									hintMark.getHeight(), letterX - hintmarkW, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], getScreenWidth(),
									getScreenHeight());
							if (IsLimit != null && coldStr[i] != null) {
								temp = 0xff0000;// 有限制就是红色的
								if (IsLimit[i] != 1) {
									temp = 0x86ba4e;
								}
								Tools.drawStroke(
										g,
										coldStr[i],
										temp,
										0,
										letterX + hintmarkW + strW,
										hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i]
												+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));
								if (timeBottom != null && timeBottom[i] != null) {
									timeBottom[i].drawStrokeScreen(g, temp, 0);
								}
							}
						} else if (hMarkType[i] == 2) {
							CreateImage.drawClip(g, hintMark, letterX, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], hintmarkW,
									hintMark.getHeight(), letterX - hintmarkW * 3, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i],
									getScreenWidth(), getScreenHeight());
							if (IsLimit != null && coldStr[i] != null) {
								temp = 0xff0000;// 有限制就是红色的
								if (IsLimit[i] != 1) {
									temp = 0x86ba4e;
								}
								Tools.drawStroke(
										g,
										coldStr[i],
										temp,
										0,
										letterX + hintmarkW + strW,
										hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i]
												+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));
								if (timeBottom != null && timeBottom[i] != null) {
									timeBottom[i].drawStrokeScreen(g, temp, 0);
								}
							}
						} else if (hMarkType[i] == 5) {
							// The icon for type 5 is drawn only on screenType 1 or 7, the same
							// screens where upDateColdInfo creates that row.
							if (screenType == 1 || screenType == 7) {
								CreateImage.drawClip(g, hintMark, letterX, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], hintmarkW,
										hintMark.getHeight(), letterX, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], getScreenWidth(),
										getScreenHeight());
							}
							if (IsLimit != null && coldStr[i] != null) {
								temp = 0xff0000;// 有限制就是红色的
								if (IsLimit[i] != 1) {
									temp = 0x86ba4e;
								}

								Tools.drawStroke(
										g,
										coldStr[i],
										temp,
										0,
										letterX + hintmarkW + strW,
										hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i]
												+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));

								if (timeBottom != null && timeBottom[i] != null) {
									timeBottom[i].drawStrokeScreen(g, temp, 0);

								}
							}
						} else if (hMarkType[i] == 3) {
							CreateImage.drawClip(g, hintMark, letterX, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], hintmarkW,
									hintMark.getHeight(), letterX - hintmarkW * 6, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i],
									getScreenWidth(), getScreenHeight());

							if (IsLimit != null && coldStr[i] != null) {
								temp = 0xff0000;// 有限制就是红色的
								if (IsLimit[i] != 1) {
									temp = 0x86ba4e;
								}

								Tools.drawStroke(
										g,
										coldStr[i],
										temp,
										0,
										letterX + hintmarkW + strW,
										hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i]
												+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));
								if (timeBottom != null && timeBottom[i] != null) {
									timeBottom[i].drawStrokeScreen(g, temp, 0);

								}
							}
						} else if (hMarkType[i] == 6) {
							CreateImage.drawClip(g, hintMark, letterX, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i], hintmarkW,
									hintMark.getHeight(), letterX - hintmarkW * 5, hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i],
									getScreenWidth(), getScreenHeight());
							if (IsLimit != null && coldStr[i] != null) {
								temp = 0xff0000;// 有限制就是红色的
								if (IsLimit[i] != 1) {
									temp = 0x86ba4e;
								}

								Tools.drawStroke(
										g,
										coldStr[i],
										temp,
										0,
										letterX + hintmarkW + strW,
										hintmarkY + (hintMark.getHeight() + hMarkH) * countPos[i]
												+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));

								if (timeBottom != null && timeBottom[i] != null) {
									timeBottom[i].drawStrokeScreen(g, temp, 0);
								}

							}
						} else {
							// Any type not matched above lands here, including 108, 109 and 0 in
							// unfilled slots. The business line is drawn whenever busineStr is
							// set, always at the second row position: green for businessStat 1,
							// blue otherwise.
							if (busineStr != null) {
								// 商路显示在第二行
								CreateImage.drawClip(g, hintMark, letterX, hintmarkY + hMarkH + (hintMark.getHeight()), hintmarkW, hintMark.getHeight(),
										letterX - hintmarkW * 2, hintmarkY + hMarkH + (hintMark.getHeight()), getScreenWidth(), getScreenHeight());
								if (businessStat == 1) {
									Tools.drawStroke(g, busineStr, 0x86ba4e, 0, letterX + hintmarkW + strW, hintmarkY + (hintMark.getHeight() + hMarkH)
											+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));

								} else {
									Tools.drawStroke(g, busineStr, 0x64bfda, 0, letterX + hintmarkW + strW, hintmarkY + (hintMark.getHeight() + hMarkH)
											+ ((hintMark.getHeight() - gm.getFontHeight()) / 2));

								}
							}
						}
					}
					// The elite row is drawn apart from the loop at eliteY, with frame 4 and white
					// text placed at the row top rather than centred.
					if (eliteTime != null) {
						CreateImage.drawClip(g, hintMark, letterX, eliteY, hintmarkW, hintMark.getHeight(), letterX - hintmarkW * 4, eliteY, getScreenWidth(),
								getScreenHeight());
						Tools.drawStroke(g, eliteTime, 0xffffff, 0, letterX + hintmarkW + strW, eliteY);
					}
				}
			}
			// Mark buttons draw with or without the hint rows; the hint text appears while a
			// selected slot's flag is 1.
			if (markBack != null) {
				for (int i = 0; i < markBack.length; i++) {
					if (markBack[i] != null) {
						markBack[i].drawScreen(g);
						if (markBIndex != -1 && freeJunLingMark != null && freeJunLingMark.length > markBIndex) {
							if (freeJunLingMark[markBIndex] == 1) {
								drawMarkBHint(g);
							}
						}
					}
				}
			}
			if (arrImg != null) {
				drawArrow(g, arrImg, letterX, arrImgY);
			}
		}
		if (touchActi != null) {
			touchActi.drawScreen(g);
		}
		if (playQuzhan != null) {
			playQuzhan.drawScreen(g);
			// Countdown seconds come from the shared Clock under this icon's key, set in upDate;
			// text is drawn only while it is positive and is formatted by DealTime.
			int timer = clock.get(Clock.quzhankey);
			if (timer > 0) {
				g.setColor(0xffffff);
				g.drawString(DealTime.DealComposeTime3(timer), playQuzhan.getX() + playQuzhan.getWidth() / 2, playQuzhan.getY() + 5, Graphics.HCENTER
						| Graphics.TOP);
			}
		}
		if (framActi != null) {
			framActi.drawScreen(g);
			int timer = clock.get(Clock.cropsframkey);
			if (timer > 0) {
				g.setColor(0xffffff);
				g.drawString(DealTime.DealComposeTime3(timer), framActi.getX() + framActi.getWidth() / 2, framActi.getY() + 5, Graphics.HCENTER | Graphics.TOP);
			}
		}
		
		if (cropReser != null) {
			cropReser.drawScreen(g);
			int timer = clock.get(Clock.cropReservation);
			if (timer > 0) {
				g.setColor(0xffffff);
				g.drawString(DealTime.DealComposeTime3(timer), cropReser.getX() + cropReser.getWidth() / 2, cropReser.getY() + 5, Graphics.HCENTER | Graphics.TOP);
			}
		}
		if (mobileNum != null) {
			mobileNum.drawScreen(g);
		}
		if (newMap != null) {
			newMap.drawScreen(g);
		}
		
		if (moveMap != null) {
			moveMap.drawScreen(g);
		}
		
		if (battle != null) {
			battle.drawScreen(g);
			int timer = clock.get(Clock.battlekey);
			if (timer > 0) {
				g.setColor(0xffffff);
				g.drawString(DealTime.DealComposeTime3(timer), battle.getX() + battle.getWidth() / 2, battle.getY() + 5, Graphics.HCENTER | Graphics.TOP);
			}
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	/**
	 * Picks the cooldown entry for slot cTIndex, which refresh sets when it returns ENTER_TIME. It
	 * prefers the first entry whose type equals that slot's row type, otherwise it falls back to
	 * coldInfo at the same index. It returns null before coldInfo and the rows exist.
	 */
	public ColdInfo getColdInfo() {
		if (coldInfo != null && hMarkType != null) {
			for (int i = 0; i < coldInfo.length; i++) {
				if (coldInfo[i].getColdTimeType() == hMarkType[cTIndex]) {
					return coldInfo[i];
				}
			}
			return coldInfo[cTIndex];
		}
		return null;
	}

	/**
	 * keyDown is set by hits in the press and release handlers and is cleared only through
	 * setKeyDown.
	 */
	public boolean getIsKeyDown() {
		return keyDown;
	}

	public int getLetterY() {
		return letterY;
	}

	public int getMorderX() {
		return morderX;
	}

	public int getNameY() {
		return nameY;
	}

	/**
	 * Returns the first live countdown whose cooldown type is 3, or null; type 3 countdowns are
	 * also the ones releaseRes leaves unreleased.
	 */
	public TimeBottom getTimeBottom() {
		if (timeBottom != null) {
			for (int i = 0; i < timeBottom.length; i++) {
				if (timeBottom[i] != null && timeBottom[i].getColdInfo().getColdTimeType() == 3) {
					return timeBottom[i];
				}
			}
		}
		return null;
	}

	/**
	 * Returns the hit area of the first row with the given type code, or null when no such row was
	 * built; for example, type 109 gives the elite row.
	 */
	public Rect getTimeRect(byte type) {
		if (hMarkType != null && hMarkRect != null) {
			for (int i = 0; i < hMarkType.length; i++) {
				if (hMarkType[i] == type && hMarkRect[i] != null) {
					return hMarkRect[i];
				}
			}
		}
		return null;
	}

	public Image getmOrder() {
		return mOrder;
	}

	/**
	 * Eleven images from num_1.png to num_11.png. Indices 0-9 are picked by the byte values from
	 * Tools.getNum, and index 10 is the separator drawn between current and max values.
	 */
	Image[] numImg;

	/**
	 * Sets layout from the screen width through Constant.getWidth, then loads images once each.
	 * headBack fixes nameY at its bottom edge and letterY two font heights lower, and most later
	 * positions build on these. The guide gate decides whether the arrow, hint strip and chat
	 * layer load now.
	 */
	@Override
	public void loadRes() {
		// 头像的开始的X
		headX = x + Constant.getWidth(getScreenWidth(), 16);
		// 交易币的左边的X坐标
		leftX = x + Constant.getWidth(getScreenWidth(), 80);
		// 战功右区域的X坐标
		rightX = x + Constant.getWidth(getScreenWidth(), 250);
		// 建筑等级的X的开始位置
		levelImgX = x + Constant.getWidth(getScreenWidth(), 8);
		// 第一行的区域
		topY = y + Constant.getWidth(getScreenWidth(), 17);
		disH = Constant.getWidth(getScreenWidth(), 24);

		buildLv = MyData.getInstance().getMyUser().getExp().getExpLevel();
		buildLvNum = Tools.getNum(buildLv);
		if (headBack == null) {
			headBack = CreateImage.newCommandImage("/headback.png");
			nameY = y + headBack.getHeight();
			letterY = nameY + gm.getFontHeight() * 2;
			headY = y + (headBack.getHeight() >> 1) + 2;
		}
		if (vipImg == null) {
			vipImg = CreateImage.newCommandImage("/vip.png");
			// vip.png is split into 10 equal frames stacked vertically.
			vipImgH = vipImg.getHeight() / 10;
		}
		numImg = new Image[11];
		for (int i = 0; i < numImg.length; i++) {
			numImg[i] = CreateImage.newImage("/num_" + (i + 1) + ".png");
		}
		// All digits are assumed to share the size of the first image; every digit row advances by
		// numW.
		numW = numImg[0].getWidth();
		numH = numImg[0].getHeight();
		if (levelImg == null) {
			levelImg = CreateImage.newCommandImage("/level.png");
			// Centres the level digits on the badge and places them vertically inside it, with the
			// badge's bottom at nameY.
			levelNumX = levelImgX + ((levelImg.getWidth() - buildLvNum.length * numW) >> 1);
			levelNumY = nameY - levelImg.getHeight() + ((levelImg.getHeight() - numH) >> 1);
		}
		if (moneyMark == null) {
			moneyMark = CreateImage.newCommandImage("/moneymark.png");
			moneymarkW = moneyMark.getWidth() / 6;
		}
		if (season == null) {
			season = CreateImage.newCommandImage("/season.png");
			// season.png holds 4 frames side by side, one per season, and the badge sits 10 pixels
			// from the top-right corner.
			seasonW = season.getWidth() / 4;
			seasonH = season.getHeight();
			seasonX = getScreenWidth() - 10 - seasonW;
			seasonY = 10;
		}
		yearX = seasonX + (seasonW >> 1);
		yearY = seasonY + ((seasonH - gm.getFontHeight()) >> 1);
		if (mOrder == null) {
			mOrder = CreateImage.newCommandImage("/morder.png");

		}
		nameLen = 4;
		// Leaves room for a name of nameLen characters; upDate trims the nickname to the same
		// width.
		morderX = headX + gm.getCharWidth() * nameLen;
		// The mark buttons start just right of the mOrder icon, after an hmDisH gap.
		hMarkX = morderX + mOrder.getWidth() + hmDisH;

		if (MyData.getInstance().getMyUser().getNoviceGuideId() == -1 || MyData.getInstance().getMyUser().getNoviceGuideId() >= 13) {
			updataGuide();
		}
	}

	private short[] countPos;

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	private Rect topUpRect;

	/**
	 * While a prompt exists it receives every press and nothing else does. Otherwise the edge
	 * icons are tried in a fixed order and the first hit stops the search. Countdown widgets only
	 * set keyDown. A hint-row hit records csIndex for refresh. Then the head, mark buttons and
	 * season badge are tried.
	 */
	@Override
	public int pointerPressed(int x, int y) {
		if (promptLayer != null) {
			promptLayer.pointerPressed(x, y);
		} else {
			if (touchActi != null) {
				touchActi.pointerPressed(x, y);
				if (touchActi.checkComponentFocus(x, y)) {
					return -1;
				}
			}
			if (playQuzhan != null) {
				playQuzhan.pointerPressed(x, y);
				if (playQuzhan.checkComponentFocus(x, y)) {
					return -1;
				}
			}
			
			if (framActi != null) {
				framActi.pointerPressed(x, y);
				if (framActi.checkComponentFocus(x, y)) {
					return -1;
				}
			}
			if (cropReser != null) {
				cropReser.pointerPressed(x, y);
				if (cropReser.checkComponentFocus(x, y)) {
					return -1;
				}
			}
			
			if (mobileNum != null) {
				mobileNum.pointerPressed(x, y);
				if (mobileNum.checkComponentFocus(x, y)) {
					return -1;
				}
			}

			if (newMap != null) {
				newMap.pointerPressed(x, y);
				if (newMap.checkComponentFocus(x, y)) {
					return -1;
				}
			}
			
			if (moveMap != null) {
				moveMap.pointerPressed(x, y);
				if (moveMap.checkComponentFocus(x, y)) {
					return -1;
				}
			}
			
			if (battle != null) {
				battle.pointerPressed(x, y);
				if (battle.checkComponentFocus(x, y)) {
					return -1;
				}
			}
			
			if (!ketArr) {
				if (timeBottom != null) {
					for (int i = 0; i < timeBottom.length; i++) {
						if (timeBottom[i] != null) {
							timeBottom[i].pointerPressed(x, y);
							if (timeBottom[i].checkComponentFocus(x, y)) {
								keyDown = true;
							}
						}
					}
				}
			}
			if (timeBottom != null) {
				// Resets the chosen countdown slot on every press; refresh sets it again only when
				// a countdown reports a click.
				cTIndex = 0;
			}
			if (hMarkRect != null && !ketArr) {
				for (int i = 0; i < hMarkRect.length; i++) {
					if (hMarkRect[i] != null && hMarkRect[i].checkPoint(x, y)) {
						// csIndex is read by refresh and cleared on release, so the code it maps
						// to is returned only for frames polled between press and release.
						this.csIndex = i;
						return -1;
					}
				}
			}

			if (headBottom != null) {
				headBottom.pointerPressed(x, y);
				if (headBottom.checkComponentFocus(x, y)) {
					return -1;
				}
			}

			if (markBack != null) {
				for (int i = 0; i < markBack.length; i++) {
					if (markBack[i] != null) {
						markBack[i].pointerPressed(x, y);
						if (markBack[i].checkComponentFocus(x, y)) {
							return -1;
						}
					}
				}
			}
			if (sBottom != null) {
				sBottom.pointerPressed(x, y);
			}
		}
		return -1;
	}

	/**
	 * Routes a release to the prompt if there is one. Otherwise it clears csIndex and tries
	 * countdowns, edge icons, the arrow toggle, letter, chat, top-up, head, mark buttons and
	 * season badge in order. Most hits set keyDown plus a flag that refresh turns into a code.
	 */
	@Override
	public int pointerReleased(int x, int y) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else {
			csIndex = -1;
			if (!ketArr) {
				if (timeBottom != null) {
					for (int i = 0; i < timeBottom.length; i++) {
						if (timeBottom[i] != null) {
							timeBottom[i].pointerReleased(x, y);
							if (timeBottom[i].checkComponentFocus(x, y)) {
								keyDown = true;
								return -1;
							}
						}
					}
				}
			}
			if (touchActi != null) {
				touchActi.pointerReleased(x, y);
				if (touchActi.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}
			
			if (playQuzhan != null) {
				playQuzhan.pointerReleased(x, y);
				if (playQuzhan.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}
			
			if (framActi != null) {
				framActi.pointerReleased(x, y);
				if (framActi.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}
			
			if (cropReser != null) {
				cropReser.pointerReleased(x, y);
				if (cropReser.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}
			
			if (mobileNum != null) {
				mobileNum.pointerReleased(x, y);
				if (mobileNum.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}

			if (newMap != null) {
				newMap.pointerReleased(x, y);
				if (newMap.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}
			
			if (moveMap != null) {
				moveMap.pointerReleased(x, y);
				if (moveMap.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}
			
			if (battle != null) {
				battle.pointerReleased(x, y);
				if (battle.checkComponentFocus(x, y)) {
					keyDown = true;
					return -1;
				}
			}
			
			// 点击箭头切换提示栏的显示
			if (arrRect != null && arrRect.checkPoint(x, y)) {
				// Toggling the static flag hides or shows the hint rows, and disables or enables
				// their hit tests, on every instance.
				ketArr = !ketArr;
				keyDown = true;
			} else {
				if (playLetter != null) {
					playLetter.pointerReleased(x, y);
					if (playLetter.isClick()) {
						keyDown = true;
						return -1;
					}
				}
				
				if (chatLayer != null) {
					chatLayer.pointerReleased(x, y);
					if (chatLayer.getClick()) {
						keyDown = true;
						return -1;
					}
				}
				
				if (topUpRect != null && topUpRect.checkPoint(x, y)) {
					keyTopUp = true;
					keyDown = true;
				} else {
					
					if (headBottom != null) {
						headBottom.pointerReleased(x, y);
						if (headBottom.checkComponentFocus(x, y)) {
							IsHead = true;
							keyDown = true;
							return -1;
						}
					}
					
					if (markBack != null) {
						for (int i = 0; i < markBack.length; i++) {
							if (markBack[i] != null) {
								markBack[i].pointerReleased(x, y);
							}
							// A released mark selects its hint, builds the backing sized to that
							// text, and starts the show period counted in refresh.
							if (markBack[i] != null && markBack[i].checkComponentFocus(x, y)) {
								markBIndex = i;
								createAlphaImg();
								keyDown = true;
								return -1;
							}
						}
					}
					if (sBottom != null) {
						sBottom.pointerReleased(x, y);
					}
				}
			}
		}

		return -1;
	}

	boolean keyTopUp;
	
	/**
	 * Called each frame; returns the first pending action and leaves later checks for the next
	 * call. The order is hint row, chat tab, letter, edge icons, top-up, head, season, then
	 * countdowns. Mark hint timeouts are counted only when no head click is pending.
	 */
	@Override
	public int refresh() {
		// A finished prompt is released here, so input goes back to the strip on the next press.
		if (promptLayer != null && promptLayer.isShowOver()) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		// Maps the pressed row's type to a destination, for example type 4 to ENTER_KEJI and 108
		// to ENTER_TRADE. csIndex is not cleared here, so the code repeats every frame until
		// release clears it.
		if (csIndex != -1 && hMarkType != null) {
			if (hMarkType[csIndex] == 4) {
				return ENTER_KEJI;
			} else
			if (hMarkType[csIndex] == 1) {
				return ENTER_LEVY;
			} else
			if (hMarkType[csIndex] == 2) {
				return ENTER_TRAIN;
			} else
			// 商路
			if (hMarkType[csIndex] == 108) {
				return ENTER_TRADE;
			}else
				if (hMarkType[csIndex] == 6) {
					return ENTER_EQUIP;
				}else
			if (hMarkType[csIndex] == 3) {
				return ENTER_FORCE;
			} else
			if (hMarkType[csIndex] == 5) {
				return ENTER_BUILD;
			} else
			if (hMarkType[csIndex] == 109) {
				return ENTER_JINGYING;
			}
		}
		if (chatLayer != null) {
			chatLayer.refresh();
			// Chat tab types 1, 2, 3 and 0 map to server, country, area and system; other types
			// fall through with the click already consumed.
			if (chatLayer.getClick()) {
				chatLayer.setClick(false);
				byte type = chatLayer.getType();
				if (type == 1) {
					return ENTER_SERVER;
				} else if (type == 2) {
					return ENTER_COUNTRY;
				} else if (type == 3) {
					return ENTER_AREA;
				} else if (type==0) {
					return ENTER_SYSTEM;
				}
			} else {
				// Pending letters drive the paper-plane animation. It is created on the first
				// frame they appear and refreshed later. A click consumes element 0, parsed as a
				// byte and removed from the chat layer, and maps 6, 4 and 5 to player, system and
				// war. An empty queue releases the animation.
				Vector letterType = chatLayer.getLetterType();
				if (letterType != null && letterType.size() > 0) {
					if (playLetter == null) {
						addLetter();
					} else {
						playLetter.refresh();
						if (playLetter.isClick()) {
							byte type = Byte.parseByte((String) letterType.elementAt(0));
							chatLayer.removeIndex(type);
							if (type == 6) {
								return ENTER_PLAYER;
							} else if (type == 4) {
								return ENTER_SYSTEM;
							} else if (type == 5) {
								return ENTER_WAR;
							}
						}
					}
				} else {
					if (playLetter != null) {
						playLetter.releaseRes();
						playLetter = null;
					}
				}
			}
		}
		// Each icon's touch flag is cleared as it is reported, so one touch gives one code.
		if (touchActi != null && touchActi.isTouch()) {
			touchActi.setTouch(false);
			return ENTER_ACTI;
		} 
		if (playQuzhan != null && playQuzhan.isTouch()) {
			playQuzhan.setTouch(false);
			return ENTER_QUZHAN;
		} 
		if (framActi != null && framActi.isTouch()) {
			framActi.setTouch(false);
			return ENTER_FARM;
		} 
		if (cropReser != null && cropReser.isTouch()) {
			cropReser.setTouch(false);
			return ENTER_RESERVAT;
		} 
		if (mobileNum != null && mobileNum.isTouch()) {
			mobileNum.setTouch(false);
			return ENTER_MOBILE;
		} 
		if (newMap != null && newMap.isTouch()) {
			newMap.setTouch(false);
			return ENTER_NEWMAP;
		} 
		if (moveMap != null && moveMap.isTouch()) {
			moveMap.setTouch(false);
			return ENTER_MOVEMAP;
		} 
		if (battle != null && battle.isTouch()) {
			battle.setTouch(false);
			return ENTER_BATTLE;
		} 
		if (playTopUp != null) {
			playTopUp.refresh();
			// keyTopUp is set by a release on topUpRect; the animation is refreshed each frame
			// whether or not it was tapped.
			if (keyTopUp) {
				keyTopUp = false;
				return ENTER_HELP;
			}
		}
		if (headBottom != null && IsHead) {
			IsHead = false;
			return ENTER_HEAD;
		} else {
			// 提示显示一段时间后隐藏
			if (markBack != null) {
				if (markBIndex != -1) {
					// Post-increment: the counter is compared before it rises, so starting from 0
					// the hint clears on the 152nd call, when the compared value is 151.
					if (showTime++ > 150) {
						markBIndex = -1;
						showTime = 0;
					}
				}
			}
			if (tsIndex != -1) {
				if (showTime++ > 150) {
					tsIndex = -1;
					showTime = 0;
				}
			}
			if (sBottom != null) {
				if (sBottom.isClick()) {
					sBottom.setClick(false);
					// A season tap is consumed even when no season text is set; then no code is
					// returned.
					if (ssStr != null) {
						return ENTER_SEASON;
					}
				}
			}
			
			// Each live countdown is refreshed. The first expired one is released, its slot
			// emptied and TIMEOVER returned. A click on its image or text records the slot in
			// cTIndex for getColdInfo, clears both click flags and returns ENTER_TIME.
			if (timeBottom != null) {
				for (int i = 0; i < timeBottom.length; i++) {
					if (timeBottom[i] != null) {
						timeBottom[i].refresh();
						
						if (timeBottom[i].getTime() <= 0) {
							timeBottom[i].releaseRes();
							timeBottom[i] = null;
							return TIMEOVER;
						} else if (timeBottom[i].isImgbottom() || timeBottom[i].isStrbottom()) {
							cTIndex = i;
							timeBottom[i].setImgbottom(false);
							timeBottom[i].setStrbottom(false);
							return ENTER_TIME;
						}
					}
				}
			}
		}

		return -1;
	}

	@Override
	public void releaseRes() {
		// Only the quzhan and cropsfram keys are removed from the shared Clock; the other keys
		// added in upDate stay registered.
		clock.remove(Clock.quzhankey);
		clock.remove(Clock.cropsframkey);
		markBHint = null;
		eliteTime = null;

		arrImg = null;
		arrRect = null;
		playTopUp = null;
		topUpRect = null;
		hMarkType = null;
		hMarkRect = null;
		countPos = null;
		strLen = null;
	
		busineStr = null;
		coldStr = null;
		coldInfo = null;
		name = null;
		freeJunLingMark = null;
		seasonStr = null;
		yearStr = null;
		user = null;
		alphaImg = null;
		headBack = null;
		moneyMark = null;
		season = null;
		hintMark = null;
		mOrder = null;
		numImg = null;
		topupImg = null;
		vipImg = null;
		levelImg = null;
		if (headBottom != null) {
			headBottom.releaseRes();
			headBottom = null;
		}
		if (chatLayer != null) {
			chatLayer.releaseRes();
			chatLayer = null;
		}
		// Countdowns of cooldown type 3 are left unreleased while the array is dropped;
		// getTimeBottom returns such a countdown while this layer is live.
		if (timeBottom != null) {
			for (int i = 0; i < timeBottom.length; i++) {
				
				// 类型3的计时不在这里释放
				if (timeBottom[i] != null&&timeBottom[i].getColdInfo().getColdTimeType()!=3) {
					timeBottom[i].releaseRes();
					timeBottom[i] = null;
				}
			}
			timeBottom = null;
		}
		if (playLetter != null) {
			playLetter.releaseRes();
			playLetter = null;
		}
		if (playTopUp != null) {
			playTopUp.releaseRes();
			playTopUp = null;
		}
		if (touchActi != null) {
			touchActi.releaseRes();
			touchActi = null;
		}
		
		if (markBack != null) {
			for (int i = 0; i < markBack.length; i++) {
				if (markBack[i] != null) {
					markBack[i].releaseRes();
					markBack[i] = null;
				}
			}
			markBack = null;
		}
		
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

	/**
	 * Overwrites the stored elite text directly; the elite row's hit area is not rebuilt until
	 * upDateColdInfo runs.
	 */
	public void setEliteTime(String eliteTime) {
		this.eliteTime = eliteTime;
	}

	public void setKeyDown(boolean keyDown) {
		this.keyDown = keyDown;
	}

	/**
	 * Refreshes everything from MyData. It rebuilds counter digits, rebuilds the name and cached
	 * values only when they change, and loads the emperor head image once. It rebuilds the season
	 * badge and cooldown rows, hands unread messages to the chat layer, and creates edge icons for
	 * this screen type. Call it after loadRes.
	 */
	public void upDate() {
		user = MyData.getInstance().getMyUser();
		SoldierNum = Tools.getNum(MyData.getInstance().getSoldierNum());
		MaxSoldierNum = Tools.getNum(MyData.getInstance().getMaxSoldierNum());
		FoodNum = Tools.getNum(MyData.getInstance().getFoodNum());
		MaxFoodNum = Tools.getNum(MyData.getInstance().getMaxFoodNum());
		MilitaryNum = Tools.getNum(MyData.getInstance().getMilitaryNum());
		ObtainNum = Tools.getNum(MyData.getInstance().getObtainNum());
		JunLingNum = Tools.getNum(MyData.getInstance().getJunLingNum());
		MaxJunLingNum = Tools.getNum(MyData.getInstance().getMaxJunLing());
		if (user != null) {
			if (name == null || !name.equals(user.getNickName())) {
				name = user.getNickName();
				// The name is trimmed to fit nameLen character widths, matching the gap left
				// before mOrder in loadRes.
				name = Tools.checkShowString(name, gm.getCharWidth() * nameLen, gm.getGameFont());
			}
			if(lv!=user.getVipLv()){
				lv = user.getVipLv();
				lvNum = Tools.getNum(lv);
			}
			if (goldCoin != user.getGoldCoin()) {
				goldCoin = user.getGoldCoin();
				goldCoinNum = Tools.getNum(goldCoin);
			}
			if (maxGoldCoin != user.getMaxGoldCoin()) {
				maxGoldCoin = user.getMaxGoldCoin();
				maxGoldCoinNum = Tools.getNum(maxGoldCoin);
			}
			if (miqCoin != user.getFlowerCoin()) {
				miqCoin = user.getFlowerCoin();
				miqCoinNum = Tools.getNum(miqCoin);
			}
		}
		// The emperor head image is looked up once, by position id, through the RMS rank data; it
		// stays null if no rank info is found.
		if (empImg == null && MyData.getInstance().getMyUser().getEmperorPositionId() != -1) {
			RankInfo d= HandleRmsData.getInstance().creathRankInfoToPositionId(MyData.getInstance().getMyUser().getEmperorPositionId());
			if (d!= null) {
				empImg = CreateImage.newCommandImage("/" + d.getGeneralHeadId() + ".png");
			}
		}
		if (season != null) {
			// Seasons 1-4 select frames 0-3; for example, season 3 crops from x = 2*seasonW. Any
			// other value leaves the previous badge, and a new BottomBase replaces the old one on
			// each call.
			int s = MyData.getInstance().getSeason() - 1;
			if (s >= 0 && s < 4) {
				Image temp = Image.createImage(season, s * seasonW, 0, seasonW, seasonH, 0);
				sBottom = new BottomBase(temp,  seasonX, seasonY);
			}
		}
		switch (MyData.getInstance().getSeason()) {
		case 1:
			seasonStr = MyString.getInstance().name_headText1;
			ssStr = MyString.getInstance().name_tsText9;
			break;
		case 2:
			seasonStr = MyString.getInstance().name_headText2;
			ssStr = MyString.getInstance().name_tsText10;
			break;
		case 3:
			seasonStr = MyString.getInstance().name_headText3;
			ssStr = MyString.getInstance().name_tsText11;
			break;
		case 4:
			seasonStr = MyString.getInstance().name_headText4;
			ssStr = MyString.getInstance().name_tsText12;
			break;
		}
		yearStr = MyData.getInstance().getYear() + MyString.getInstance().text228;
		coldInfo = MyData.getInstance().getColdInfo();

		// Exceptions from building the rows or marks are swallowed, so a failure leaves whatever
		// arrays were already replaced, and the rest of upDate still runs.
		try {
			upDateColdInfo();
			addMarkBack();
		} catch (Exception e) {

		}
		if (headBottom == null) {
			headBottom = new MainBottom((byte) 4, headX, headY);
		}

		if (chatLayer != null) {
			chatLayer.setMessage(MyData.getInstance().getUnReadMessage());
		}
		// The unread count in MyData is reset even when no chat layer exists to receive it.
		MyData.getInstance().setUnReadMessage(0);

		// Vertical step for edge icons: slot n sits at letterY + n*(icon height + this). For
		// example, a 40-pixel icon with a 30-pixel step puts slot 3 at letterY + 210.
		int height = Constant.getheight(gm.getScreenHeight(), 10);
		if (MyData.getInstance().getDisplayBindMobileBtn() == 1) {
			Image temp = CreateImage.newCommandImage("/activity_new_02.png");
			// The mobile-binding icon takes slot 5 at x 0; every other icon is placed at the
			// screen width.
			mobileNum = new TouchLayer("",  "/activity_new_02.png", 0, letterY  + ((temp.getHeight() + height) *5), (byte) 1);
			mobileNum.loadRes();
		}
		// The new-world icon takes slot 4 except on screens 3, 4, 7 and 9; its image name stays
		// empty unless the world type is 0 or 1.
		if (screenType != 3
				&& screenType != 4 
				&& screenType != 7 && screenType != 9 && MyData.getInstance().getCanMoveNewWorld() == 1) {
			String imgStr = "";
			if (MyData.getInstance().getCurWorldType() == 0) {
				imgStr = "xsj_cj_01.png" ;
			}else if (MyData.getInstance().getCurWorldType() == 1) {
				imgStr = "xsj_cj_02.png" ;
			}
			Image temp = CreateImage.newCommandImage("/" + imgStr);
			newMap = new TouchLayer("",  "/" + imgStr, getScreenWidth(), letterY + ((temp.getHeight() + height) *4), (byte) 2);
			newMap.loadRes();
		}
		
		// The activity icon takes slot 0 on all screens except 2 and 5. The head-id image is
		// preferred, astir.png is the fallback when only a task mark is set, and the icon is
		// created once.
		if (screenType != 2 && screenType != 5) {
			String temp = MyData.getInstance().getActiveTaskHeadId();
			if (temp != null && !temp.equals("")) {
				if (touchActi == null) {
					temp = "/" + temp + ".png";
					touchActi = new TouchLayer("",  temp, getScreenWidth(), letterY, (byte) 2);
					touchActi.loadRes();
				}
			} else if (MyData.getInstance().getActiveTaskMark() != null && !MyData.getInstance().getActiveTaskMark().equals("")) {
				if (touchActi == null) {
					touchActi = new TouchLayer("",  "/astir.png", getScreenWidth(), letterY, (byte) 2);
					touchActi.loadRes();
				}
			}
		}
		if (screenType == 1) {
			if (MyData.getInstance().getAreaFightStatus() > 0) {
				// state records that the quzhan icon took slot 1, so the farm icon moves down to
				// slot 2.
				state = 1;
				String temp="/qz.png";
				Image img = CreateImage.newCommandImage(temp);
				playQuzhan = new TouchLayer("",  temp, getScreenWidth(), letterY + img.getHeight() + height, (byte) 2);
				playQuzhan.loadRes();
				// A positive apply time starts the countdown drawn under this icon; it is read
				// back through the same Clock key.
				if(MyData.getInstance().getAFApplyTime()>0){
					clock.add(Clock.quzhankey, (MyData.getInstance().getAFApplyTime()));
				}
				
			}
			// 农田战，位置取决于区战图标是否已显示
			if (MyData.getInstance().getCurWorldType() == 0 && MyData.getInstance().getFarmWarFightStatus() > 0) {
				Image img = CreateImage.newCommandImage("/farmbattle.png");
				// With no quzhan icon the farm icon takes slot 1; after one, it takes slot 2 and
				// state becomes 2.
				if (state == 0) {
					framActi = new TouchLayer("",  "/farmbattle.png", getScreenWidth(), letterY + img.getHeight() + height, (byte) 2);
				} else if (state == 1) {
					framActi = new TouchLayer("",  "/farmbattle.png", getScreenWidth(), letterY  + ((img.getHeight() + height) * 2), (byte) 2);
					state = 2;
				}
				framActi.loadRes();
				if(MyData.getInstance().getFarmWarApplyTime()>0){
					clock.add(Clock.cropsframkey, (MyData.getInstance().getFarmWarApplyTime()));
				}
			}
			
			if (MyData.getInstance().getCorpOrderBattleWar() == 1) {
				Image img = CreateImage.newCommandImage("/jt_activity_01.png");
				// The reservation icon shares slot 5 with the mobile icon but sits on the opposite
				// screen edge.
				cropReser = new TouchLayer("",  "/jt_activity_01.png", getScreenWidth(), letterY  + ((img.getHeight() + height) * 5), (byte) 2);
				cropReser.loadRes();
				if(MyData.getInstance().getCorpOrderBattleApplyTime()>0){
					clock.add(Clock.cropReservation, (MyData.getInstance().getCorpOrderBattleApplyTime()));
				}
				
			} 
			
			if (MyData.getInstance().getEmperorWar() == 1) {
				Image img = CreateImage.newCommandImage("/xsj_hw_02.png");
				// The battle icon takes slot 3, and its countdown uses Clock.battlekey.
				battle = new TouchLayer("",  "/xsj_hw_02.png", getScreenWidth(), letterY  + ((img.getHeight() + height) * 3), (byte) 2);
				battle.loadRes();
				if(MyData.getInstance().getEmperorApplyTime()>0){
					clock.add(Clock.battlekey, (MyData.getInstance().getEmperorApplyTime()));
				}
				
			} 
			
		}else if(screenType == 5){
			if(MyData.getInstance().getDisplaySelectCountryBtn() == 1){
				String imgStr = "xg.png" ;
				Image temp = CreateImage.newCommandImage("/" + imgStr);
				// On screenType 5 the move icon takes slot 4, the slot the new-world icon uses on
				// other screens.
				moveMap = new TouchLayer("",  "/" + imgStr, getScreenWidth(), letterY + ((temp.getHeight() + height) *4), (byte) 2);
				moveMap.loadRes();
			}
			
		}
	}

	/**
	 * Replaces each stored cooldown with the incoming entry of the same type; every stored entry
	 * of a matching type is replaced, and incoming types not already present are ignored. The rows
	 * are then rebuilt, which also runs when cold is null.
	 */
	public void upDateBuildCold(ColdInfo[] cold) {
		if (cold != null && coldInfo != null) {
			for (int i = 0; i < cold.length; i++) {
				if (cold[i] != null) {
					for (int j = 0; j < coldInfo.length; j++) {
						if (coldInfo[j] != null && cold[i].getColdTimeType() == coldInfo[j].getColdTimeType()) {
							coldInfo[j] = cold[i];
						}
					}
				}
			}
		}
		upDateColdInfo();
	}
	
}
