/*
 * Shows a single account input row: a label image on the left and a white box on the right holding
 * the current account text, with an OK/back bar below. loadRes measures the image, centres the row
 * and registers a hit rectangle over the box. Tapping the box opens the game's text-input dialog,
 * prefilled with the current value. Each refresh pulls the dialog's text back into Recommended and
 * turns the bar's keys into return codes.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.ShowBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AccountLayer extends ShowBase {

	int rectW = 10;
	/**
	 * Width of the text box, half the screen; loadRes also uses it when centring the whole row.
	 */
	int Rightwidth = getScreenWidth() >> 1;
	private int leftImgW, leftImgH;
	private BottomBar bottomBar;
	private Image leftImg;
	private Image textImg;
	private PromptLayer promptLayer = null;
	Rect rect = null;

	int magin;

	private final int startY = Position.upHeight + 30;

	private String Recommended = "";

	/**
	 * 更新输入框中的账号
	 */
	private void getText() {
		if (GameActivity.context.strInputLayer != null) {
			if (GameActivity.context.strInputLayer.getText() != null) {
				Recommended = GameActivity.context.strInputLayer.getText();
				// Clearing the input layer's text and dropping the reference means each dialog
				// result is taken once, so later refreshes keep Recommended instead of reading the
				// layer again.
				GameActivity.context.strInputLayer.setText("");
				GameActivity.context.strInputLayer = null;
			}
		}

	}

	public void drawScreen(Graphics g) {
		int x = magin + leftImgW + rectW;
		if (leftImg != null) {
			CreateImage.drawClip(g, leftImg, magin, startY, leftImgW, leftImgH, magin, startY, getScreenWidth(), getScreenHeight());
			g.setColor(0xFFFFFF);
			g.fillRect(x, startY, Rightwidth, leftImgH);
			g.setColor(0X000000);
			g.drawRect(x, startY, Rightwidth, leftImgH);
		}
		if (Recommended != null) {
			// The text is centred across the box, and the vertical offset (leftImgH -
			// fontHeight)/2 places one line in the middle of the row.
			g.drawString(Recommended, x + (Rightwidth >> 1), startY + ((leftImgH - gm.getFontHeight()) >> 1), Graphics.HCENTER | Graphics.TOP);
		}
		int imgX = magin + (leftImgW >> 1);
		int imgY = startY + (leftImgH >> 1);
		if (textImg != null) {
			g.drawImage(textImg, imgX, imgY, Graphics.VCENTER | Graphics.HCENTER);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		super.drawScreen(g);
	}

	public String getRecommended() {
		return Recommended;
	}

	public void loadRes() {
		super.loadRes();
		if (textImg == null) {
			textImg = CreateImage.newCommandImage("/zcword_1001.png");
		}
		if (leftImg == null) {
			leftImg = CreateImage.newCommandImage("/bottom_4.png");
			leftImgW = leftImg.getWidth();
			// Only half the image height is used, and drawScreen clips the image to that height.
			leftImgH = leftImg.getHeight() / 2;
			// Centres image, gap and box across the screen: a 240 wide screen, an 80 wide image
			// and a 120 wide box give (240-80-120-10)>>1 = 15.
			magin = ((getScreenWidth() - leftImgW - Rightwidth - rectW) >> 1);
		}
		// The hit rectangle covers exactly the box drawn in drawScreen.
		rect = new Rect(magin + rectW + leftImgW, startY, Rightwidth, leftImgH);
		addRect(rect);
		rect.setcomponentIndex(0);
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back);
	}

	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		if (rect != null) {
			if (rect.checkPoint(x, y)) {
				GameActivity.context.setText(Recommended, "");
				GameActivity.context.setTitleText("\u8bf7\u8f93\u5165\u8d26\u53f7\uff1a");
				GameActivity.context.createDialog((byte) 15);
			}
		}
		return -1;
	}

	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			getText();
			if (bottomBar != null) {
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -104;
				}
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					// An empty account only raises a prompt, and refresh ignores the bar until the
					// prompt reports that it is over.
					if (Recommended.equals("")) {
						promptLayer = new PromptLayer(MyString.getInstance().text577, (byte) 1);
					} else {
						return -103;
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		leftImg = null;
		textImg = null;
	}
}
