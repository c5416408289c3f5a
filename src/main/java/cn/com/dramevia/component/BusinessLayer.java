/*
 * Shows the details of one business entry as a panel. The panel holds a head image with its icon
 * over the head's lower-left corner, wrapped text, an optional red prompt and a bottom bar.
 * loadRes must run before drawing, since it sets the panel bounds from the Position margins and
 * builds the images and text lines. In refresh, the left soft key opens a confirming HintLayer
 * that names the price and the business. Confirming it returns -103 and its right key closes it,
 * while the bar's right key returns -102. Pointer input goes to that hint while it is open and to
 * the bottom bar otherwise.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.BusinessInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class BusinessLayer extends BaseComponent {
	BusinessInfo businessInfo;

	/** 头像 */
	Image headImg;
	Image tubiaoImg;// 图标
	int headW, headH;

	int dis = 5;

	/** 文本 */
	Vector text;
	/**
	 * Pixel height of all text lines. The prompt goes at y + headH + textH + one font height,
	 * which leaves one blank line under the text; for example, 3 lines at font height 20 give
	 * textH = 60.
	 */
	int textH;

	String promStr;

	/**
	 * When true, loadRes calls LeftReveresRGB(true) on the bar and sets the red prompt text52.
	 */
	boolean isOpen;

	/** 底 */
	BottomBar bottomBar;

	LogLayer logLayer;

	public BusinessLayer(BusinessInfo businessInfo, boolean isOpen) {
		this.businessInfo = businessInfo;
		this.isOpen = isOpen;
	}

	@Override
	public void drawScreen(Graphics g) {
		// The log layer is painted first so everything else lies over it, and the hint component
		// is painted last so it covers the rest.
		if (logLayer != null)
			logLayer.drawScreen(g);

		if (headImg != null) {
			g.drawImage(headImg, x, y, 0);
			// The icon is anchored at its bottom-left, so its bottom edge lines up with the bottom
			// of the head image.
			if (tubiaoImg != null)
				g.drawImage(tubiaoImg, x, y + headH, Graphics.BOTTOM
						| Graphics.LEFT);
		}

		if (text != null) {
			g.setColor(0x000000);
			for (int i = 0; i < text.size(); i++) {
				g
						.drawString(text.elementAt(i).toString(), x, y + headH
								+ gm.getFontHeight() * i, 0);
			}
		}

		if (promStr != null) {
			g.setColor(0xff0000);
			g.drawString(promStr, x, y + headH + textH + gm.getFontHeight(), 0);
		}

		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}

		if (Component != null) {
			Component.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		x = Position.leftWidth;
		y = Position.upHeight;
		// Equal left and right margins centre the panel; its height leaves out the top and bottom
		// margins.
		width = gm.getScreenWidth() - x * 2;
		height = gm.getScreenHeight() - y - Position.downHeight;

		bottomBar = new BottomBar(MyString.getInstance().bottom23,
				MyString.getInstance().bottom_back);

		if (isOpen) {
			bottomBar.LeftReveresRGB(true);
			promStr = MyString.getInstance().text52;
		}

		if (businessInfo != null) {
			logLayer = new LogLayer(businessInfo.getBusinesName());

			String businesHeadId = businessInfo.getBusinesHeadId();
			String businesIcon = businessInfo.getBusinesIcon();

			// The head image's size sets where the icon's bottom edge and the first text line
			// fall.
			headImg = CreateImage.newHeadImage(businesHeadId);
			headW = headImg.getWidth();
			headH = headImg.getHeight();

			tubiaoImg = CreateImage.newImage("/" + businesIcon + ".png");

			StringBuffer sb = new StringBuffer();
			// The text is a blank line, then the price line, then the description and a blank
			// line, then the shared description from HandleRmsData. All of it is wrapped to the
			// panel width into one string per drawn line.
			String text1 = " \n" + MyString.getInstance().text51
					+ businessInfo.getPriceValue()
					+ MyString.getInstance().name_miqCoin + "\n";
			String text2 = businessInfo.getBusinesDesc() + "\n\n";
			String text3 = HandleRmsData.getInstance().getBusinessDesces();
			sb.append(text1);
			sb.append(text2);
			sb.append(text3);

			text = Tools.paiHang(sb.toString(), width, gm.getGameFont());
			textH = text.size() * gm.getFontHeight();
		}
	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		if (Component != null) {
			Component.pointerPressed(px, py);
		} else if (bottomBar != null) {
			bottomBar.pointerPressed(px, py);
		}

		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (Component != null) {
			Component.pointerReleased(px, py);
		} else if (bottomBar != null) {
			bottomBar.pointerReleased(px, py);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if (Component != null) {
			Component.refresh();
			// Only a HintLayer's keys are checked. Its left key returns -103 at once, before the
			// bottom bar is looked at.
			if (Component instanceof HintLayer) {
				HintLayer hintLayer = (HintLayer) Component;
				if (hintLayer.isKeyLeft()) {
					hintLayer.setKeyLeft(false);
					return -103;
				} else if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					Component.releaseRes();
					Component = null;
				}
			}
		}

		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);

				// The price and the business name are passed in that order to Constant.replace for
				// the %% markers of text111.
				Vector vct = new Vector();
				vct.addElement("" + businessInfo.getPriceValue());
				vct.addElement(businessInfo.getBusinesName());
				String text111 = Constant.replace(
						MyString.getInstance().text111, "%%", vct);
				// A new HintLayer is built on each left press and is assigned to Component,
				// replacing any that is already open.
				Component = new HintLayer(text111,
						MyString.getInstance().bottom_ok);
				Component.loadRes();
			} else if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				// The key flag is cleared before returning so the next refresh does not report
				// -102 again.
				return -102;
			}
		}

		return 0;
	}

	@Override
	public void releaseRes() {
		businessInfo = null;

		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
	}
}
