/*
 * Shows a full-screen layer with a title frame, an optional head image with a team name over it,
 * word-wrapped body text, an optional countdown line and several button widgets. It also turns
 * those widgets' flags into integer result codes for the caller. loadRes, run directly or through
 * loadBottomBar, must come before drawing: it sets the layout fields, wraps texts into strVec,
 * loads the frame images and creates the Binding button. drawScreen paints back to front, the
 * pointer methods forward touches to every child widget, and refresh polls and clears their flags.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class WeanponsLayer extends BaseComponent {
	/**
	 * One Vector of wrapped lines per body text; strVec[i] holds the lines of texts[i].
	 */
	private Vector[] strVec;
	private int imgTopY;
	private int imgLeftX;

	private BottomBar bottomBar;

	private int textTopY;
	private String[] texts;
	private Image image;
	PromptLayer promptLayer, loadIng;
	Rect headImgRect;
	/**
	 * Number of body texts, texts.length - 1, because the last entry of texts is the title.
	 */
	private int tShowLen;

	short hAndT = 5;
	private Image titleFrame, imgBg;
	private String titleName;
	private int titleColor;
	public String team_name = "";
	public boolean isbottom = false;
	/**
	 * When titleColor equals this value, the title is drawn with a black stroke instead of a plain
	 * fill.
	 */
	private final int baizhuangRGB = 8289403;
	Vector c_text;
	public static final byte Banding = 1;
	public static final byte Ronglian = 2;
	private String timeKey;
	HintLayer hintlayer;
	Vector hintV;
	BottomBase Binding;
	BottomBase bottomBase;

	public WeanponsLayer(String[] texts, Image image) {
		this.texts = texts;
		this.image = image;

	}

	/**
	 * Splits every text except the last (the title) into lines that fit the width.
	 */
	private void checkType() {
		// texts must hold at least the title: with three entries tShowLen is 2, strVec gets two
		// slots and texts[2] becomes the title; an empty array makes tShowLen -1 and the
		// allocation throws.
		if (texts != null) {
			tShowLen = texts.length - 1;
			initInfo();

			if (width == 0)
				width = getScreenWidth() - imgLeftX * 2;
			Vector vector = new Vector();
			strVec = new Vector[tShowLen];
			for (int i = 0; i < tShowLen; i++) {
				vector = Tools.paiHang(texts[i], width, gm.getGameFont());

				strVec[i] = vector;
			}
		}
	}

	/**
	 * Both margins are derived from the screen width; text starts below the image plus the second
	 * margin, or below the first margin alone when there is no image.
	 */
	private void countPosY() {
		short widthY = (short) Constant.getWidth(gm.getScreenWidth(), 60);
		short widthHei = (short) Constant.getWidth(gm.getScreenWidth(), 20);
		imgTopY = widthY + Position.upHeight;
		if (image != null) {
			textTopY = imgTopY + image.getHeight() + widthHei;
		} else {
			textTopY = imgTopY + widthHei;
		}
	}

	private void drawImage(Graphics g) {
		if (image != null && headImgRect != null) {
			
			g.drawImage(image, headImgRect.X, headImgRect.Y, 20);

		}
		// Centres the name on the image: an image 80 wide and a name 40 wide give an x offset of
		// 20 from headImgRect.X.
		if (!team_name.equals("") && image != null && headImgRect != null)
			g.drawString(team_name, headImgRect.X
					+ (image.getWidth() - gm.getGameFont().stringWidth(
							team_name)) / 2, headImgRect.Y
					+ (image.getHeight() - gm.getFontHeight()) / 2, 0);
	}

	private void initInfo() {

		titleName = texts[texts.length - 1].trim();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see base.BaseComponent#drawScreen(javax.microedition.lcdui.Graphics)
	 */
	public void drawScreen(Graphics g) {
		super.drawTest(g);
		 g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		if (imgBg != null)
			ImageUtil.drawScaleImage(g, imgBg, getScreenWidth(),
					getScreenHeight());

		if (titleFrame != null) {
			int TXT_X = (getScreenWidth() - titleFrame.getWidth()) >> 1;
			int TXT_y = Position.bgTopVH
					- (titleFrame.getHeight() >> 1);
			CreateImage.drawClip(g, titleFrame, TXT_X, Position.bgTopVH,
					titleFrame.getWidth(), titleFrame.getHeight() >> 1, TXT_X,
					TXT_y, getScreenWidth(), getScreenHeight());
			// The title is centred horizontally; for a frame 40 high and a font 16 high the name
			// starts at bgTopVH + 10 - 8.
			int namePositionX = (getScreenWidth() - gm.getGameFont()
					.stringWidth(titleName == null ? "" : titleName)) >> 1;
			int namePositionY = Position.bgTopVH
					+ (titleFrame.getHeight() >> 2) - (gm.getFontHeight() >> 1);
			if (titleName != null)
				if (titleColor == baizhuangRGB) {
					Tools.drawStroke(g, titleName, titleColor, 0x000000,
							namePositionX, namePositionY);

				} else if (titleColor != 0x000000) {
					g.setColor(titleColor);
					g.drawString(titleName, namePositionX, namePositionY, 0);

				} else {
					g.setColor(0);
					g.drawString(titleName, namePositionX, namePositionY, 0);

				}

		}
		drawImage(g);

		// These extra lines start at row tShowLen counted from textTopY, in the column of the head
		// image.
		if (c_text != null) {
			for (int i = 0; i < c_text.size(); i++) {
				g
						.drawString(c_text.elementAt(i).toString(),
								headImgRect.X, textTopY
										+ (tShowLen + i)
										* gm.getFontHeight(), 0);
			}
		}
		// index counts lines across all texts, so each text continues directly below the previous
		// one and the countdown lands under the last line.
		short index = 0;
		for (int i = 0, len = tShowLen; i < len; i++) {
			short J = 0;
			g.setColor(0x000000);

			if (strVec == null)
				continue;
			// With texts wrapped into 2 and 3 lines, rows 0 to 4 are drawn and index ends at 5.
			for (; J < strVec[i].size(); J++) {
				String str = strVec[i].elementAt(J).toString();
				g.drawString(str, imgLeftX, textTopY + index
						* gm.getFontHeight(), Graphics.TOP
						| Graphics.LEFT);

				index++;
			}
		}// end for ()

		if (timeKey != null) {
			// Only a positive remaining time from the Clock entry produces the expiry line.
			int time = (int) Clock.getInstance().get(timeKey);
			if (time > 0) {
				String str = MyString.getInstance().name_layerTextguoqi
						+ DealTime.DealComposeTime(time);
				g.drawString(str, imgLeftX, textTopY + index
						* gm.getFontHeight(), Graphics.TOP | Graphics.LEFT);
			}
		}
		if (hintlayer != null)
			hintlayer.drawScreen(g);

		// Widgets drawn later sit on top, so the bottom bar and touch layer cover the text when
		// they overlap.
		if (bottomBase != null) {
			bottomBase.drawScreen(g);
		}
		if (Binding != null) {
			Binding.drawScreen(g);
		}

		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (touchLayer != null) {
			touchLayer.drawScreen(g);
		}
		
		drawTest(g);
	}

	public int getComponentIndex() {
		return super.componentIndex;
	}

	/**
	 * @return the imgHeight
	 */
	public int getImgHeight() {
		return image == null ? 0 : image.getHeight();
	}

	/**
	 * @return the imgLeftX
	 */
	public int getImgLeftX() {
		return imgLeftX;
	}

	/**
	 * @return the imgTopY
	 */
	public int getImgTopY() {
		return imgTopY;
	}

	/**
	 * @return the imgWidth
	 */
	public int getImgWidth() {
		return image == null ? 0 : image.getWidth();
	}

	/**
	 * @return the textTopY
	 */
	public int getTextTopY() {
		return textTopY;
	}

	/**
	 * @return the tShowLen
	 */
	public int gettShowLen() {
		return tShowLen;
	}

	/**
	 * @param showName
	 * @param showLeft
	 */
	public void loadBottomBar(String showName, String showLeft) {
		// The bar is created only once; later calls keep the first labels but still rerun loadRes.
		if (bottomBar == null) {
			bottomBar = new BottomBar(showName, showLeft);

		}
		loadRes();
	}

	/**
	 * @param showName
	 * @param showLeft
	 * @param showRight
	 */
	public void loadBottomBar(String showName, String showLeft,
			String showRight) {
		if (bottomBar == null)
			bottomBar = new BottomBar(showName, showLeft, showRight);
		loadRes();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see base.BaseComponent#loadRes()
	 */
	public void loadRes() {
		// The component covers the screen below Position.upHeight.
		imgLeftX = Position.leftWidth;
		x = 0;
		y = Position.upHeight;
		this.width = gm.getScreenWidth();
		this.height = gm.getScreenHeight() - y;

		countPosY();
		checkType();
		// This must follow countPosY, which resets textTopY; the two extra font rows leave room
		// for the touch layer.
		if(touchLayer!=null){
			textTopY+=gm.getFontHeight()*2;
		}
		if (image != null)
			headImgRect = new Rect(imgLeftX, imgTopY, image.getWidth(), image
					.getHeight());
		if (imgBg == null)
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");
		if (titleFrame == null)
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");
		// Relies on titleFrame loaded just above; a frame 200 wide shortens any title wider than
		// 160.
		if (titleName != null)
			if (gm.getGameFont().stringWidth(titleName) > titleFrame.getWidth()
					* 4 / 5)
				titleName = Tools.checkShowString(titleName,
						titleFrame.getWidth() * 4 / 5, gm.getGameFont());
		Image img1 = CreateImage.newImage("/menu_3001_6.png");
		// Binding sits under the head image, or where it would start when there is none.
		if (!isbottom && Binding == null)
			Binding = new BottomBase(img1, MyString.getInstance().text376,
					getScreenWidth() - img1.getWidth() - Position.listX,
					imgTopY + (image != null ? image.getHeight() : 0) + gm.getFontHeight(), 3);

	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	private TouchLayer touchLayer;

	/**
	 * Every present child receives the press, and the method always returns -1; any result comes
	 * later through refresh.
	 */
	public int pointerPressed(int x, int y) {
		if (hintlayer != null)
			hintlayer.pointerPressed(x, y);
		if (bottomBar != null)
			bottomBar.pointerPressed(x, y);
		if (bottomBase != null)
			bottomBase.pointerPressed(x, y);
		if (Binding != null)
			Binding.pointerPressed(x, y);
		if (touchLayer != null) {
			touchLayer.pointerPressed(x, y);
		}
		checkTouchScreenIndex(x, y);

		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (hintlayer != null)
			hintlayer.pointerReleased(x, y);
		if (bottomBase != null) {
			bottomBase.pointerReleased(x, y);
		}
		if (Binding != null) {
			Binding.pointerReleased(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		if (touchLayer != null) {
			touchLayer.pointerReleased(x, y);
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see base.BaseComponent#refresh()
	 */
	public int refresh() {
		// Bottom-bar keys map to -103 (left), -101 (fire) and -102 (right); each flag is cleared
		// so a press is reported once, and left wins when several are set.
		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				return -103;
			}
			if (bottomBar.isKeyFire()) {
				bottomBar.setKeyFire(false);
				return -101;
			}
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}

		}
		// While a prompt is open, the hint and button widgets are not polled; the prompt is
		// released once it reports that it is done showing.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			if (hintlayer != null) {

				// An open hint takes over: its left key closes it and returns 5, its right key
				// closes it without a code, and while it stays open the buttons below are not
				// checked.
				if (hintlayer.isKeyLeft()) {
					hintlayer.releaseRes();
					hintlayer = null;
					return 5;
				} else if (hintlayer.isKeyRight()) {
					hintlayer.releaseRes();
					hintlayer = null;

				}
				return -1;

			}
			// A bottomBase click returns -1007 and a Binding click returns 2, with each click flag
			// cleared first.
			if (bottomBase != null && bottomBase.isClick()) {
				bottomBase.setClick(false);
				return -1007;

			}
			if (Binding != null && Binding.isClick()) {
				Binding.setClick(false);
				return 2;

			}
		}
		// The touch flag is not cleared here, so 1000 is returned on every refresh while isTouch
		// stays true.
		if (touchLayer != null && touchLayer.isTouch()) {
			return 1000;
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see base.BaseComponent#releaseRes()
	 */
	public void releaseRes() {
		image = null;
		texts = null;
		imgBg = null;
		titleFrame = null;
		titleName = null;
		if (bottomBar != null)
			bottomBar = null;
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		// Clears the shared HandleRmsData singleton as well, which reaches beyond this layer.
		HandleRmsData.getInstance().clean();
		if (touchLayer != null) {
			touchLayer.releaseRes();
			touchLayer = null;
		}
	}

	/**
	 * Has no effect until a bottom bar has been created through loadBottomBar.
	 */
	public void reveresBottombar(boolean right) {
		if (bottomBar != null) {
			bottomBar.LeftReveresRGB(right);
		}

	}

	/**
	 * @param bottomBase
	 *            the bottomBase to set
	 */
	public void setBottomBase(BottomBase bottomBase) {
		this.bottomBase = bottomBase;
	}

	/**
	 * @param color
	 *            the color to set
	 */
	public void setColor(int color) {
		this.titleColor = color;
	}

	/**
	 * @param timeKey
	 *            the timeKey to set
	 */
	public void setTimeKey(String timeKey) {
		// The key is looked up in Clock on every draw; a positive value adds the expiry line below
		// the text.
		this.timeKey = timeKey;
	}

}
