/*
 * Runs the login form: it loads saved accounts from RMS, shows an account field and a password
 * field, a drop-down of remembered accounts, and two check boxes for remembering the password and
 * for auto-login. Each frame, refresh serves only the first layer present, in the order confirm
 * hint, account list, prompt, then the form itself; pointer events follow the same order.
 * Submitting pushes an Action1004 onto the HTTP thread, and isFlag then blocks input and animates
 * dots. When refresh sees the request finish, it either saves the account list and opens
 * LogoScreen or shows the error. loadRes must run before drawing or touch handling, because it
 * sets the layout sizes and hit rectangles.
 */
package cn.com.dramevia.screen;

import base.Rect;

import cn.com.telrador.Action1004;
import cn.com.jalnenex.LoigInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogiInfoList;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

public class LoginScreen extends Screen {
	private Action1004 action1004 = null;
	private DealRms rms = DealRms.getInstance();
	private PromptLayer prompt = null;
	private BottomBar bottombar;// 底部操作条
	private HintLayer hintLayer;
	private Image bgImg;
	private Image leftImg;
	private Image arrowImg;
	private Image[] textImg;
	private int leftImgW, leftImgH;
	private Image image;
	private String LoginStr;
	protected Vector ScreenObj = new Vector();
	/**
	 * Top edge of the account field: half the screen height minus 30, so a 320-pixel screen gives
	 * 130. The password row sits at startY + disatance.
	 */
	private final int startY = (getScreenHeight() >> 1) - 30;
	private int editIndex;
	private boolean isFlag;
	private boolean isDraw;
	/**
	 * Vertical pitch between the two field rows, scaled from 50 by Constant.getWidth for the
	 * current screen width.
	 */
	int disatance = Constant.getWidth(getScreenWidth(), 50);
	int rectW = 10;
	/**
	 * Width of each input box, half the screen; the drop-down arrow area is carved from its right
	 * end.
	 */
	int Rightwidth = getScreenWidth() >> 1;
	/**
	 * Width of the arrow hit area, one character plus 10 pixels, at the right end of the account
	 * field.
	 */
	int seleteRect = gm.getCharWidth() + 10;
	private int minOffset;
	/**
	 * Set to FIRE_KEY when a tap lands on a form rectangle and cleared on the next refresh in
	 * which no key is pressed.
	 */
	private byte isAction = -1;
	public static boolean PassPortisChange = false;
	public static boolean ischange = false;
	private int textImgH;
	/**
	 * Saved accounts as read from and written to RMS. Entry 0 is the current one, the one the form
	 * loads and the check boxes update.
	 */
	LoigInfo loigInfo[];
	LogiInfoList logiInfoList;
	/**
	 * Working copy edited by the form; newThisLogi overwrites it from entry 0 of loigInfo.
	 */
	LoigInfo thisLogi = new LoigInfo();
	/**
	 * Left margin that centres label, gap and input box horizontally; computed in loadRes.
	 */
	int magin;// 边距
	/**
	 * Index of the account waiting for deletion while the confirm hint is shown; refresh uses it
	 * when the user confirms.
	 */
	private int tempnumber;

	/**
	 * Bounds of the touch area for the form, set by addcontrol and tested by checkComponentFocus.
	 */
	protected int x, y;

	protected int width;

	protected int height;
	private boolean checkcomponentEligible = false;
	protected int componentIndex;
	private final boolean iscomponent = true;
	Image fxk1Img;
	Image fxk2Img;
	public static final byte FIRE_KEY = 5;
	StringBuffer sb = new StringBuffer();

	public LoginScreen() {
		super();
	}

	/**
	 * Builds the bottom bar from word images 4 to 6. If any of them failed to load, no bar is
	 * created, yet addcontrol still reads bottombar.getBottomH.
	 */
	private void addBottomBar() {
		if (textImg == null || textImg[3] == null || textImg[4] == null
				|| textImg[5] == null) {
			return;
		}
		bottombar = new BottomBar(textImg[3], textImg[4], textImg[5]);
		this.addComponent(bottombar);
	}

	/**
	 * Polled from refresh while a request is outstanding. On success it merges thisLogi into the
	 * saved list, persists it and moves to LogoScreen. On failure it shows the server error,
	 * clears the password in both thisLogi and the input, re-enables the bottom bar and rebuilds
	 * the hit rectangles. action1004 is always cleared once the request has finished, so a result
	 * is handled only once.
	 */
	private void checkAction1004() {
		if (action1004.getFinished()) {
			if (action1004.NoError()) {
				loigInfo = updateLoigInfo();
				if (loigInfo != null)
					rms.RMSWriteLoigInfo(loigInfo);
				isFlag = true;
				setIntentScreen(new LogoScreen());
			} else {
				prompt = new PromptLayer(action1004.getErrorMessage(),
						(byte) 1);
				thisLogi.setPassWord(null);
				if (GameActivity.context.input != null) {
					GameActivity.context.input.setSex(null);
				}
				isFlag = false;
				isDraw = true;
				addcontrol();

			}
			action1004 = null;
			return;
		}
	}

	/**
	 * Reports whether userName matches a saved entry. Callers reach it only when loigInfo is
	 * non-null, and every entry must have a non-null user name.
	 */
	private boolean creathUser(String userName) {
		if (userName != null) {
			for (int i = 0; i < loigInfo.length; i++) {
				if (loigInfo[i].getUserName().equals(userName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 删除用户名
	 */
	private LoigInfo[] deleteLogiInfo(int loigInfoIndex) {
		// Nulls the chosen slot in the current array, then copies the surviving entries into a new
		// array one shorter; for example, [A,B,C] with index 1 gives [A,C]. It returns null when
		// loigInfo is null or the index is past the end.
		int h = 0;
		LoigInfo[] loiginfo = null;
		if (loigInfo != null && loigInfo.length > loigInfoIndex) {
			loigInfo[loigInfoIndex] = null;
			loiginfo = new LoigInfo[loigInfo.length - 1];
			for (int i = 0; i < loigInfo.length; i++) {

				if (loigInfo[i] != null) {
					loiginfo[h] = loigInfo[i];
					h++;
				}
			}
		}
		return loiginfo;
	}

	/**
	 * Acts on LogiInfoList.refresh: -1 means no choice. A value of 100 or more asks to delete
	 * entry value % 100, so 102 targets entry 2, and the list stays open behind the confirm hint.
	 * A value of 0 keeps the current account; a larger value swaps that account to the front and
	 * reloads the form. In both of those cases the list closes.
	 */
	private void doLogiInfoList() {
		int index = logiInfoList.refresh();
		if (index != -1) {
			if (index >= 100) {// 大于100为删除信息
				index = index % 100;// 真实的索引
				tempnumber = index;
				hintLayer = new HintLayer(MyString.getInstance().text245
						+ loigInfo[index].getUserName()
						+ MyString.getInstance().text246,
						MyString.getInstance().bottom_ok);
				hintLayer.loadRes();
				hintLayer.setType((byte) 31);
			} else {
				if (index > 0) {// 大于0为交换索引位置
					LoigInfo loginfo = loigInfo[0];
					loigInfo[0] = loigInfo[index];
					loigInfo[index] = loginfo;
					newThisLogi();
				}
				logiInfoList.releaseRes();
				logiInfoList = null;
			}
		}

	}

	/**
	 * Two-way sync with the platform input each frame. A value typed into the input is copied into
	 * thisLogi; otherwise the value thisLogi already holds is pushed back into the input. The
	 * input's sex field carries the password.
	 */
	private void getText() {
		if (GameActivity.context.input != null) {
			if (GameActivity.context.input.getText() != null) {
				thisLogi.setUserName(GameActivity.context.input.getText());
			} else {
				if (thisLogi.getUserName() != null)
					GameActivity.context.input.setText(thisLogi.getUserName());
			}
		}
		if (GameActivity.context.input != null) {
			if (GameActivity.context.input.getSex() != null) {
				thisLogi.setPassWord(GameActivity.context.input.getSex());
			} else {
				if (thisLogi.getPassWord() != null)
					GameActivity.context.input.setSex(thisLogi.getPassWord());
			}
		}
	}

	/**
	 * Opens the drop-down just under the account field, aligned with the input box and as wide as
	 * it.
	 */
	private void newLogiInfoList() {
		logiInfoList = new LogiInfoList(loigInfo,
				magin + rectW + leftImgW, startY
						+ leftImgH, Rightwidth, leftImgH);
		logiInfoList.loadRes();
	}

	private void newThisLogi() {
		if (loigInfo != null && loigInfo.length > 0) {
			thisLogi.setUserName(loigInfo[0].getUserName());
			thisLogi.setPassWord(loigInfo[0].getPassWord());
			thisLogi.setIsMemory(loigInfo[0].getIsMemory());
			thisLogi.setIsBrainpower(loigInfo[0].getIsBrainpower());
		}
	}

	/**
	 * Builds the list to persist with thisLogi first. If remember is off, the password and the
	 * auto-login flag are blanked before saving. A known user is moved to the front and the length
	 * is kept. A new user is prepended with at most five entries kept, so [A,B,C,D,E] plus F gives
	 * [F,A,B,C,D]. With no saved list, the result holds thisLogi alone.
	 */
	private LoigInfo[] updateLoigInfo() {
		LoigInfo loigInfos[] = null;
		if (thisLogi != null) {
			if (thisLogi.getIsMemory() == 0) {
				thisLogi.setPassWord("");
				thisLogi.setIsBrainpower((byte) 0);
			}
			if (loigInfo != null) {
				if (creathUser(thisLogi.getUserName())) {
					loigInfos = new LoigInfo[loigInfo.length];
					loigInfos[0] = thisLogi;
					int h = 1;
					for (int i = 0; i < loigInfo.length; i++) {
						if (!loigInfo[i].getUserName().equals(
								thisLogi.getUserName())) {
							loigInfos[h] = loigInfo[i];
							h++;
						}

					}
				} else {
					if (loigInfo.length > 4) {
						loigInfos = new LoigInfo[5];
					} else {
						loigInfos = new LoigInfo[loigInfo.length + 1];
					}
					loigInfos[0] = thisLogi;
					for (int i = 1; i < loigInfos.length; i++) {
						loigInfos[i] = loigInfo[i - 1];

					}
				}
			} else {
				loigInfos = new LoigInfo[] { thisLogi };
			}
		}
		return loigInfos;
	}

	// 联网请求登录
	public void Login(String userName, String passWord) {
		action1004 = new Action1004(userName, passWord);
		gm.getHttpThread().pushIntoStack(action1004);
		isDraw = false;
	}

	public void addRect(Rect rect) {
		ScreenObj.addElement(rect);
	}

	/**
	 * Rebuilds the hit rectangles in order. Index 0 is the account field, 1 the password field and
	 * 2 the arrow, which overlaps the right end of field 0. Indices 3 and 4 are the two check
	 * boxes, added only when fxk1Img is already loaded. The form area runs from startY down to
	 * half the screen above the bottom bar.
	 */
	public void addcontrol() {
		removeAllRect();
		int h = 0;
		x = 0;
		y = startY;
		width = getScreenWidth();
		height = (getScreenHeight() >> 1) - bottombar.getBottomH();

		for (int i = 0; i < 2; i++) {
			Rect rect = new Rect(magin + rectW + leftImgW, startY + disatance
					* i, Rightwidth, leftImgH);
			addRect(rect);
			rect.setcomponentIndex(h);
			h++;
		}
		Rect rect = new Rect(magin + leftImgW + rectW + Rightwidth - seleteRect,
				startY, seleteRect, leftImgH);
		addRect(rect);
		rect.setcomponentIndex(h);// 2
		h++;
		if (fxk1Img != null) {
			fxk1Img = CreateImage.newCommandImage("/fxk_1.png");
			Rect rect1 = new Rect(magin, startY + disatance + leftImgH + gm.getFontHeight(), fxk1Img.getWidth(), fxk1Img.getHeight());
			addRect(rect1);
			rect1.setcomponentIndex(h);// 3
			h++;
			Rect rect2 = new Rect((int)(gm.getScreenWidth() >>1), startY + disatance + leftImgH + gm.getFontHeight(), fxk1Img.getWidth(), fxk1Img.getHeight());
			addRect(rect2);
			rect2.setcomponentIndex(h);// 4
		}
		
	}

	/**
	 * The edges are inclusive. A point inside the form area is resolved to a rectangle index;
	 * checkcomponentEligible then reports whether any rectangle matched.
	 */
	public boolean checkComponentFocus(int xcoord, int ycoord) {
		boolean flag = false;
		int currWidth = getWidth();
		int currHeight = getHeight();
		int currX = getX();
		int currY = getY();
		boolean isX = currX <= xcoord && currX + currWidth >= xcoord;
		boolean isY = currY <= ycoord && currY + currHeight >= ycoord;
		if (isX && isY) {
			checkTouchScreenIndex(xcoord, ycoord);
			flag = true;
		}
		return flag;
	}

	/**
	 * Account and password both open the same text dialog (type 5), seeded with the saved user
	 * name and an empty second value; index 2, the arrow, does nothing here.
	 */
	public void checkLogin(int index) {
		switch (index) {
		case 0:// 帐号
			if (thisLogi.getUserName() != null)
				GameActivity.context.setText(thisLogi.getUserName(), "");
			GameActivity.context.createDialog((byte) 5);
			break;
		case 1:// 密码
			if (thisLogi.getUserName() != null)
				GameActivity.context.setText(thisLogi.getUserName(), "");
			GameActivity.context.createDialog((byte) 5);
			break;
		case 2:// 选择键
			break;
		}

	}

	/**
	 * Scans from the last rectangle added to the first, so the arrow (index 2) wins over the
	 * account field it overlaps.
	 */
	public void checkTouchScreenIndex(int x, int y) {
		checkcomponentEligible = false;
		for (int i = ScreenObj.size() - 1; i >= 0; i--) {
			Rect temrect = ((Rect) (ScreenObj.elementAt(i)));
			if (!temrect.checkPoint(x, y))
				continue;
			componentIndex = temrect.getcomponentIndex();
			checkcomponentEligible = true;
			break;
		}
	}

	/**
	 * Returns the hit flag once and clears it, so a single tap is acted on only once.
	 */
	public boolean checkcomponentEligible() {
		boolean tempBool = false;
		if (checkcomponentEligible == true) {
			tempBool = true;
			checkcomponentEligible = false;
		}
		return tempBool;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (bgImg != null) {
			// Scales the background frame to fill the screen before anything else is drawn.
			ScaleImage.ScaleImage(g, bgImg, 0, 0, (bgImg.getWidth() >> 1)-5, (bgImg.getHeight() >> 1)-5,10, 10, gm
					.getScreenWidth(), gm.getScreenHeight());
		}

		if (image != null) {
			g.drawImage(image, getScreenWidth() >> 1, getScreenHeight() >> 2,
					Graphics.HCENTER | Graphics.VCENTER);
		}
		int x = magin + leftImgW + rectW;
		if (leftImg != null) {
			// Draws each label tile and its box. The box at editIndex is white with a black
			// border; the other is grey.
			for (int i = 0; i < 2; i++) {
				int y1 = startY + disatance * i;
				CreateImage.drawClip(g, leftImg, magin, startY + disatance * i,
						leftImgW, leftImgH, magin, y1, getScreenWidth(),
						getScreenHeight());
				if (editIndex == i) {
					g.setColor(0xffffff);
					g.fillRect(x, y1, Rightwidth, leftImgH);
					g.setColor(0x000000);
					g.drawRect(x, y1, Rightwidth, leftImgH);
				} else {
					g.setColor(0xcdc6c2);
					g.fillRect(x, y1, Rightwidth, leftImgH);
				}

			}
		}
		// The arrow is shown only when saved accounts exist, and only half of arrowImg's height is
		// drawn.
		if (loigInfo != null && loigInfo.length > 0 && arrowImg != null) {
			CreateImage.drawClip(g, arrowImg, x + Rightwidth - seleteRect,
					startY
							+ (leftImgH - (arrowImg.getHeight() / 2)) / 2,
					arrowImg.getWidth(), arrowImg.getHeight() / 2, x
							+ Rightwidth - seleteRect, startY
							- (arrowImg.getHeight() / 2)
							+ (leftImgH - (arrowImg.getHeight() / 2)) / 2,
					getScreenWidth(), getScreenHeight());

		}
		int startY0 = startY + (leftImgH >> 1);
		int startY1 = startY + disatance + (leftImgH >> 1);
		int startX = magin + (leftImgW >> 1);
		if (textImg != null) {
			if (textImg[0] != null) {
				g.drawImage(textImg[0], startX, startY0, Graphics.VCENTER
						| Graphics.HCENTER);
			}
			if (textImg[2] != null) {
				g.drawImage(textImg[2], startX, startY1, Graphics.VCENTER
						| Graphics.HCENTER);
			}
		}
		// Both check boxes sit on one row below the password field: remember on the left margin,
		// auto-login at mid-screen, each followed by its caption centred vertically against the
		// box.
		if (fxk1Img != null) {
			g.drawImage(fxk1Img, magin, startY + disatance + leftImgH + gm.getFontHeight(),
					0);
			g.setColor(0);
			g.drawString(MyString.getInstance().text243, magin + fxk1Img.getWidth()+ 10, startY + disatance
					+ leftImgH + gm.getFontHeight()
					+ (fxk1Img.getHeight() - gm.getFontHeight()) / 2, 0);
			g.drawImage(fxk1Img, (int)(gm.getScreenWidth() >>1), startY + disatance + leftImgH + gm.getFontHeight(),
					0);
			g.setColor(0);
			g.drawString(MyString.getInstance().text244, (int)(gm.getScreenWidth() >>1) + fxk1Img.getWidth()+ 10, startY + disatance
					+ leftImgH + gm.getFontHeight()
					+ (fxk1Img.getHeight() - gm.getFontHeight()) / 2, 0);
		}

		// The tick image is centred inside a box only when the matching flag is 1.
		if (thisLogi != null && fxk1Img != null) {
			if (thisLogi.getIsMemory() == 1) {//强制记住密码
				if (fxk2Img != null)
					g.drawImage(fxk2Img,magin+ (fxk1Img.getWidth() - fxk2Img.getWidth()) / 2,
							startY + disatance + leftImgH + gm.getFontHeight()
								+ (fxk1Img.getHeight() - fxk2Img.getHeight()) / 2,
							0);
			}
			if (thisLogi.getIsBrainpower() == 1) {//强制关系
				if (fxk2Img != null)
					g
							.drawImage(
									fxk2Img,(int)(gm.getScreenWidth() >>1)+ (fxk1Img
											.getWidth() - fxk2Img.getWidth()) / 2,
									startY + disatance + leftImgH
											+ gm.getFontHeight()
											+ (fxk1Img.getHeight() - fxk2Img
													.getHeight()) / 2, 0);
			}
			if (thisLogi.getUserName() != null) {
				g.drawString(thisLogi.getUserName(), x + (Rightwidth >> 1),
						startY + ((leftImgH - gm.getFontHeight()) >> 1),
						Graphics.TOP | Graphics.HCENTER);
			}
			if (thisLogi.getPassWord() != null
					&& !thisLogi.getPassWord().equals("")) {
				// Any non-empty password is masked with six asterisks whatever its real length.
				g.drawString("******", x + (Rightwidth >> 1), startY
						+ disatance + ((leftImgH - gm.getFontHeight()) >> 1),
						Graphics.TOP | Graphics.HCENTER);
			}
		}
		if (bottombar != null) {
			if (isDraw)
				bottombar.drawScreen(g);
			g.setColor(0xff0000);
			// Shows the logging-in text with its animated dots while isFlag is set. Centring uses
			// LoginStr's width only, so the dots grow to the right. The anchor 36 is BOTTOM|LEFT.
			if (LoginStr != null && LoginStr.length() > 0
					&& thisLogi.getUserName() != null
					&& thisLogi.getPassWord() != null && isFlag)
				try {
					g.drawString(LoginStr + sb.toString(), (getScreenWidth() - gm.getGameFont()
							.stringWidth(LoginStr)) >> 1,
							getScreenHeight() - gm.getFontHeight() * 3, 36);
				} catch (Exception e) {
				}
		}

		// Overlays are drawn last, so the list, prompt and hint cover the form in that order.
		if (logiInfoList != null) {
			logiInfoList.drawScreen(g);
		}

		if (prompt != null) {
			prompt.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		super.drawScreen(g);
	}

	/**
	 * Outlines every hit rectangle and the form area in red to check the touch layout.
	 */
	public void drawTest(Graphics g) {
		g.setColor(0xff0000);
		for (int i = ScreenObj.size() - 1; i >= 0; i--) {
			Rect temrect = ((Rect) (ScreenObj.elementAt(i)));
			g.drawRect(temrect.X, temrect.Y, temrect.Width, temrect.Height);
		}
		g.drawRect(x, y, width, height);
	}

	public int getComponentIndex() {
		return componentIndex;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean getcheckcomponentEligible() {
		return checkcomponentEligible;
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// Loads the saved accounts and fills the form from entry 0. When MyData.isClear holds and
		// both remember and auto-login are set, the login request starts immediately.
		loigInfo = rms.RMSReadLoigInfo();
		newThisLogi();
		if(MyData.getInstance().isClear()){
		if (thisLogi.getIsBrainpower() == 1 && thisLogi.getIsMemory() == 1) {
			Login(thisLogi.getUserName(), thisLogi.getPassWord());
		}}
		arrowImg = CreateImage.newCommandImage("/scrollbar_1.png");
		if (bgImg == null) {
			bgImg = CreateImage.newCommandImage("/bgframe2.png");
		}
		// Loads word images 1 to 7, then replaces slots 0 and 2 with the field label images; slots
		// 3 to 5 feed the bottom bar.
		textImg = new Image[7];
		for (int i = 0; i < textImg.length; i++) {
			textImg[i] = CreateImage
					.newCommandImage("/word_1002_" + (i + 1) + ".png");
		}
		textImg[0] = CreateImage.newCommandImage("/zcword_1001.png");
		textImg[2] = CreateImage.newCommandImage("/zcword_1002.png");
		if (image == null) {
			image = CreateImage.newCommandImage("/logo.png");
		}
		if (leftImg == null) {
			leftImg = CreateImage.newCommandImage("/bottom_4.png");
			leftImgW = leftImg.getWidth();
			// bottom_4.png is a two-frame strip, so one row is half its height. Centring example:
			// screen 240, leftImgW 60, Rightwidth 120 and rectW 10 give w = 50 and magin = 25.
			leftImgH = leftImg.getHeight() / 2;
			int w = getScreenWidth() - (leftImgW + Rightwidth + rectW);
			magin = w >> 1;
		}
		if (fxk1Img == null) {
			fxk1Img = CreateImage.newCommandImage("/fxk_1.png");
		}
		if (fxk2Img == null) {
			fxk2Img = CreateImage.newCommandImage("/fxk_2.png");
		}
		// The bottom bar must exist before addcontrol, which reads its height.
		isDraw = true;
		addBottomBar();
		addcontrol();

	}

	@Override
	public void pointerDragged(int xcoord, int ycoord) {
		if (!isFlag)
			super.pointerDragged(xcoord, ycoord);
	}

	@Override
	public void pointerPressed(int xcoord, int ycoord) {
		// All touch is ignored while a login is in progress. Presses go to the hint, else the
		// list, else the screen and bottom bar.
		if (!isFlag) {
			if (hintLayer != null) {
				hintLayer.pointerPressed(xcoord, ycoord);
			} else if (logiInfoList != null) {
				logiInfoList.pointerPressed(xcoord, ycoord);
			} else {
				super.pointerPressed(xcoord, ycoord);
				if (bottombar != null)
					bottombar.pointerPressed(xcoord, ycoord);
			}

		}
	}

	@Override
	public void pointerReleased(int xcoord, int ycoord) {
		if (!isFlag) {
			if (hintLayer != null) {
				hintLayer.pointerReleased(xcoord, ycoord);
			} else if (logiInfoList != null) {
				{
					// Tapping outside the list, without selecting an entry, closes it.
					logiInfoList.pointerReleased(xcoord, ycoord);
					if (!logiInfoList.isClick()
							&& !logiInfoList.checkComponentFocus(xcoord, ycoord)) {
						logiInfoList.releaseRes();
						logiInfoList = null;
					}
				}
			} else if (prompt != null) {
				prompt.pointerReleased(xcoord, ycoord);
			} else {
				// Taps on the form move the edit focus to the rectangle that was hit.
				checkComponentFocus(xcoord, ycoord);
				if (checkcomponentEligible()) {
					// 被选中区域
					isAction = FIRE_KEY;
					editIndex = getComponentIndex();
					if (getComponentIndex() == 2) {
						if (logiInfoList == null) {
							newLogiInfoList();
						}
					} else if (getComponentIndex() == 0) {
						checkLogin(getComponentIndex());
					} else if (getComponentIndex() == 1) {
						checkLogin(getComponentIndex());
					} else if (getComponentIndex() == 3) {// 记住密码
						// Toggling remember always turns auto-login off, both in the form and on
						// the saved entry 0, and the change is written to RMS at once.
						thisLogi.setIsMemory((byte) (thisLogi.getIsMemory()==0?1:0));
						if(thisLogi.getIsBrainpower()==1) 
							thisLogi.setIsBrainpower((byte)0);
						if (loigInfo != null && loigInfo.length > 0) {
							loigInfo[0].setIsMemory(thisLogi.getIsMemory());
							if (loigInfo[0].getIsBrainpower() == 1)
								loigInfo[0].setIsBrainpower((byte) 0);
							rms.RMSWriteLoigInfo(loigInfo);
						}

					} else if (getComponentIndex() == 4) {//强制关系
						// Turning auto-login on also forces remember on, since auto-login needs a
						// stored password; turning it off leaves remember unchanged.
						thisLogi.setIsBrainpower((byte) (thisLogi.getIsBrainpower()==0?1:0));
						if(thisLogi.getIsBrainpower()==1) 
			                 thisLogi.setIsMemory(thisLogi.getIsBrainpower());
						if (loigInfo != null && loigInfo.length > 0) {
							loigInfo[0].setIsBrainpower(thisLogi
									.getIsBrainpower());
							if (thisLogi.getIsBrainpower() == 1)//强制关系，同时保存密码
								loigInfo[0].setIsMemory(thisLogi.getIsBrainpower());
							rms.RMSWriteLoigInfo(loigInfo);
						}
					}
				}
				if (bottombar != null)
					bottombar.pointerReleased(xcoord, ycoord);
				super.pointerReleased(xcoord, ycoord);
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// The confirm hint takes priority. Confirm deletes the pending account, reloads the form
		// from the new first entry, saves the list and reopens the list; cancel just closes the
		// hint.
		if (hintLayer != null) {
			if (hintLayer.isKeyLeft()) {// 确认//执行删除
				loigInfo = deleteLogiInfo(tempnumber);
				newThisLogi();
				rms.RMSWriteLoigInfo(loigInfo);
				newLogiInfoList();
				hintLayer.releaseRes();
				hintLayer = null;
			} else if (hintLayer.isKeyRight()) {// 取消
				hintLayer.releaseRes();
				hintLayer = null;
			}
		} else if (logiInfoList != null) {
			doLogiInfoList();
		} else if (prompt != null) {
			if (prompt.isShowOver()) {
				prompt.releaseRes();
				prompt = null;
			}
		} else {
			if (!isFlag) {
				getText();
				// Up and down wrap editIndex between the two fields.
				if (key.keyUpShort == 1) {
					editIndex--;
					if (editIndex < 0)
						editIndex = 1;
				} else if (key.keyDownShort == 1) {
					editIndex++;
					if (editIndex > 1)
						editIndex = 0;
				} else if (key.keyFireShort == 1) {
					if (bottombar != null) {
						if (bottombar.isKeyFire()) {// 注册
							setIntentScreen(new RegistScreen());
						} else {
							checkLogin(editIndex);
						}
					}

				} else if (key.keyConfirmShort == 1) {// 确认
					// A missing user name or an empty password shows a prompt instead; only a
					// non-empty password starts the request.
					if (thisLogi.getUserName() == null) {
						// 你还没输入用户名
						prompt = new PromptLayer(
								MyString.getInstance().name_loginText5,
								(byte) 1);
					} else if (thisLogi.getPassWord() != null
							&& (thisLogi.getPassWord() == null || !thisLogi
									.getPassWord().equals(""))) {
						// 登录中
						isFlag = true;
						LoginStr = MyString.getInstance().name_loginText4;
						Login(thisLogi.getUserName(), thisLogi.getPassWord());
					} else {
						// 没密码
						prompt = new PromptLayer(
								MyString.getInstance().name_loginText6,
								(byte) 1);
					}
				} else if (key.keyCancelShort == 1) {// 返回
					setIntentScreen(new MenuScreen());
				}

				else if (isAction == FIRE_KEY) {
					isAction = -1;
				}
			} 
			else {
				// Animates the logging-in dots. Because minOffset is post-incremented, a dot is
				// added every 12th frame. Once the buffer exceeds six dots it is cut back to one,
				// so it cycles through 1 to 7 dots.
				if (sb.length() > 6) {
					sb.delete(1, sb.length());
				}else{
					if(minOffset++>10){
						sb.append(".");
						minOffset=0;
					}
				}
			}

			// Polled only when no hint, list or prompt is open.
			if (action1004 != null) {//判断请求是否有结果
				checkAction1004();
				return;
			}
		}
	}

	@Override
	public void releaseRes() {
		thisLogi = null;
		fxk1Img = null;
		fxk2Img = null;
		action1004 = null;
		bottombar = null;
		bgImg = null;
		leftImg = null;
		image = null;
		ScreenObj = null;
		LoginStr = null;
		if (prompt != null) {
			prompt.releaseRes();
			prompt = null;
		}
		if (bottombar != null) {
			bottombar.releaseRes();
			bottombar = null;
		}

		if (textImg != null) {
			for (int i = 0; i < textImg.length; i++) {
				textImg[i] = null;
			}
			textImg = null;
		}
		// Clears both input values so the next dialog does not start with this screen's account or
		// password.
		if (GameActivity.context.input != null) {
			GameActivity.context.input.setText(null);
			GameActivity.context.input.setSex(null);
		}
		System.gc();

	}

	public void removeAllRect() {
		ScreenObj.removeAllElements();
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int screenX) {
		x = screenX;
	}

	public void setY(int screenY) {
		y = screenY;
	}

	public void setcomponentIndex(int componentIndex) {
		this.componentIndex = componentIndex;
	}

}
