/*
 * Runs a name-entry screen. It shows a scaled background, a logo, wrapped intro text and a boxed
 * name field, and both the intro and the field's hint come from stored novice data. Tapping the
 * box or pressing confirm opens the platform input dialog through GameActivity.context. Each
 * refresh then polls the dialog's text, and a non-empty result opens a HintLayer. That hint is
 * either a warning for names over eight characters or a confirmation with the name filled in.
 * Confirming with the left key returns -103; the other keys only close the hint and let the player
 * enter the name again.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.army.GameActivity;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ChangeName extends BaseComponent {
	private Image bgImg;
	private Image logoImg;
	private BottomBar bottomBar;
	private Vector desVec;

	/**
	 * Box that holds the name. It is as wide as the hint string and exists only when a hint string
	 * was loaded.
	 */
	private Rect changeRect;
	private String name = "";
	private String nameStr;
	private String hintStr;

	private int strX;
	private int strY;

	HintLayer hintLayer;

	public void drawScreen(Graphics g) {
		if (bgImg != null) {
			ImageUtil.drawScaleImage(g, bgImg, getScreenWidth(),
					getScreenHeight());
		}
		if (logoImg != null) {
			g.drawImage(logoImg, getScreenWidth() >> 1, strY
					- (logoImg.getHeight() >> 1), Graphics.HCENTER
					| Graphics.VCENTER);
		}

		g.setColor(0);
		if (desVec != null) {
			for (int i = 0; i < desVec.size(); i++) {
				g.drawString(desVec.elementAt(i).toString(), strX, strY
						+ gm.getFontHeight() * (i + 1), Graphics.LEFT
						| Graphics.TOP);
			}
		}
		if (changeRect != null) {
			if (hintStr != null) {
				// The hint is centred on the screen, two font heights above the box.
				g.drawString(hintStr, getScreenWidth() >> 1, changeRect.Y
						- gm.getFontHeight() * 2, Graphics.HCENTER
						| Graphics.TOP);
			}
			g.setColor(0);
			g.drawRect(changeRect.X, changeRect.Y, changeRect.Width,
					changeRect.Height);
			if (name != null) {
				// The name is passed through Tools.checkShowString with a width of six character
				// widths before it is drawn in the box.
				nameStr = Tools.checkShowString(name, gm.getCharWidth() * 6, gm
						.getGameFont());
				g.drawString(nameStr, changeRect.X, changeRect.Y, Graphics.LEFT
						| Graphics.TOP);
			}
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	private void createInput() {
		// The dialog starts with the current name and uses the hint string as its title.
		GameActivity.context.setText(this.name, "");
		GameActivity.context.setTitleText(hintStr);
		GameActivity.context.createDialog((byte) 15);
	}

	public String getName() {
		return name;
	}

	@Override
	public void loadRes() {
		if (bgImg == null) {
			bgImg = CreateImage.newImage("/bgframe.9.png");
		}
		if (logoImg == null) {
			logoImg = CreateImage.newImage("/logo.png");
			// strY is the screen's upper quarter plus half the logo height, and the logo is
			// centred half a height above it. Its bottom edge therefore meets strY, and the intro
			// text starts one font height lower. For example, screen height 320 and logo height 60
			// give strY = 110, with the logo spanning 50 to 110.
			strY = (getScreenHeight() >> 2) + (logoImg.getHeight() >> 1);
		}
		strX = Position.leftWidth;

		// Element 0 is used as the intro text and element 1 as the hint; either may be null, and
		// then that part is not shown.
		String[] noviceInfo = HandleRmsData.getInstance().getNoviceInfo();
		if (noviceInfo != null) {
			if (noviceInfo[0] != null) {
				desVec = Tools.paiHang(noviceInfo[0], getScreenWidth() - strX
						* 2, gm.getGameFont());
			}
			if (noviceInfo[1] != null) {
				hintStr = noviceInfo[1];
			}
		}

		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, null);

		if (hintStr != null) {
			int w = gm.getGameFont().stringWidth(hintStr);
			// The box is centred horizontally, five font heights below the middle of the screen.
			changeRect = new Rect((getScreenWidth() - w) >> 1,
					(getScreenHeight() >> 1) + gm.getFontHeight() * 5, w, gm
							.getFontHeight());
		}
	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(px, py);
		} else if (bottomBar != null) {
			bottomBar.pointerPressed(px, py);
		}

		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (hintLayer != null) {
			hintLayer.pointerReleased(px, py);
		} else {
			// A tap inside the name box opens the input dialog, and the bottom bar still gets the
			// release.
			if (changeRect != null && changeRect != null
					&& changeRect.checkPoint(px, py)) {
				createInput();
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(px, py);
			}
		}

		return -1;
	}

	@Override
	public int refresh() {
		if (hintLayer != null) {
			hintLayer.refresh();
			if (hintLayer.isKeyLeft()) {
				hintLayer.setKeyLeft(false);
				hintLayer.releaseRes();
				hintLayer = null;

				return -103;
			} else if (hintLayer.isKeyRight()) {
				hintLayer.setKeyRight(false);
				hintLayer.releaseRes();
				hintLayer = null;
			} else if (hintLayer.isKeyFire()) {
				hintLayer.setKeyFire(false);
				hintLayer.releaseRes();
				hintLayer = null;
			}
		} else {
			// The dialog is polled only while no hint is open, so a new entry cannot replace a
			// hint already on screen.
			if (GameActivity.context.strInputLayer != null
					&& GameActivity.context.strInputLayer.getText() != null) {
				name = GameActivity.context.strInputLayer.getText();
				if (name != null && name.length() > 0) {
					// A 9-character name gets the text512 warning with no confirm label. A
					// 4-character name gets tyroText1 with %% replaced by that name and an OK
					// label.
					if (name.length() > 8) {
						hintLayer = new HintLayer(MyString.getInstance().text512, null);
						hintLayer.loadRes();
					} else {
						String text = Constant.replace(
								MyString.getInstance().tyroText1, "%%", name);
						hintLayer = new HintLayer(text, MyString.getInstance().bottom_ok);
						hintLayer.loadRes();
					}
					// Clearing the input makes later refreshes see null, so the same entry opens
					// only one hint.
					GameActivity.context.strInputLayer.setText(null);
				}
			}

			// The confirm key opens the dialog just as a tap on the box does.
			if (key.keyConfirmShort == 1) {
				createInput();
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		if (bgImg != null) {
			bgImg = null;
		}
		if (logoImg != null) {
			logoImg = null;
		}
		name = null;
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		// The shared input text is cleared so that a name left in the dialog is not read after
		// this screen is gone.
		if (GameActivity.context.strInputLayer != null) {
			GameActivity.context.strInputLayer.setText(null);
		}
		hintStr = null;
		desVec = null;
		changeRect = null;
		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}
}
