/*
 * Draws a general's info card with a head image, soldier and general names, level, and two bars
 * for soldier count and morale. loadRes must run first: it loads the images, shifts the card so
 * its bottom edge sits at the given y, and derives bar geometry before updateHp computes the fill
 * widths and centred labels. Drawing happens only through the overload that takes an offset.
 * updateGenarInfo swaps in new data and recomputes the bars, so it depends on the images that
 * loadRes sets and releaseRes clears.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.GenarInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.SoldierInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ArmyInfoLayer extends BaseComponent {
	Image infoBackImg;// 武将信息背景图
	/**
	 * 底部血条
	 */
	int hpW, hpH;
	Image hpImg;
	Image hpImg2;
	String hp, mp;
	int h1, w1, hp2W, hp2H, clipW1, clipW2, oH;
	int hpY, hpX, hpStrX, mpStrX;
	/**
	 * 武将头像
	 */
	Image headImg;

	GenarInfo genarInfo;
	String levelStr;
	String SoldierName, GeneralName;

	public ArmyInfoLayer(GenarInfo genarInfo, int x, int y) {
		this.genarInfo = genarInfo;
		this.x = x;
		this.y = y;
	}

	private void updateHp() {
		// Fill widths scale the inner bar width by current over max, and the long cast keeps the
		// product from overflowing int. With 300 of 1200 soldiers and hp2W 80 the fill is 20 px,
		// and morale out of 100 at 50 gives 40 px. getMaxSoldierNum must be nonzero.
		clipW1 = (int) ((long) genarInfo.getCurSoldierNum() * hp2W / genarInfo.getMaxSoldierNum());
		clipW2 = (int) ((long) genarInfo.getCurMorale() * hp2W / 100);
		hp = genarInfo.getCurSoldierNum() + "/" + genarInfo.getMaxSoldierNum();

		// Labels are centred over the full outer bar width.
		hpStrX = hpX + (hpImg.getWidth() - gm.getGameFont().stringWidth(hp)) / 2;
		mp = genarInfo.getCurMorale() + "/100";
		mpStrX = hpX + (hpImg.getWidth() - gm.getGameFont().stringWidth(mp)) / 2;
	}

	@Override
	public void drawScreen(Graphics g) {
	}

	/**
	 * posX and posY offset the whole card, so a caller can move it without changing x and y.
	 */
	public void drawScreen(Graphics g, int posX, int posY) {
		if (infoBackImg != null) {
			g.drawImage(infoBackImg, x + posX, y + posY, 0);
			g.setColor(0x000000);
			// Names and level are drawn only when a head image loaded, since they are set together
			// with it when the hero record is found.
			if (headImg != null) {
				g.drawImage(headImg, x + (int) (10) + posX, y + (int) (10) + posY, 0);
				g.drawString(SoldierName, x + (int) (15) + (headImg.getWidth()) + posX, y
						+ (int) (10) + posY, 0);

				g.drawString(GeneralName, x + (int) (15) + (headImg.getWidth()) + posX, y
						+ (int) (10) + gm.getFontHeight() + posY, 0);
				g.drawString(levelStr, x + (int) (15) + posX, y + (int) (10)
						+ (headImg.getHeight()) + posY, 0);
			}
			if (hpImg != null) {
				Tools.clipImageHeight(g, hpImg, hpX + posX, hpY + posY, hpH, gm.getScreenWidth(),
						gm.getScreenHeight(), 0);
				// The inner bar is inset by w1 and h1 to centre it in the outer frame, and clipped
				// to clipW1 pixels of width.
				Tools.clipImage(g, hpImg2, hpX + (w1) + posX, hpY + (h1) + posY, clipW1,
						hp2H, gm.getScreenWidth(), gm.getScreenHeight(), 0);
				g.drawString(MyString.getInstance().text4, x + (int) (10) + posX, hpY + oH + posY, 0);
				g.drawString(hp, hpStrX + posX, hpY + oH + posY, 0);
				// The morale bar sits one bar height plus 5 px below the soldier bar, passing 1
				// where the soldier bar passes 0.
				Tools.clipImageHeight(g, hpImg, hpX + posX, hpY + hpH + (int) (5) + posY, hpH,
						gm.getScreenWidth(), gm.getScreenHeight(), 1);
				Tools.clipImage(g, hpImg2, hpX + (w1) + posX, hpY + (h1) + hpH
						+ (int) (5) + posY, clipW2, hp2H, gm.getScreenWidth(), gm.getScreenHeight(), 1);
				g.drawString(MyString.getInstance().text5, x + (int) (10) + posX, hpY + hpH + (int) (5)
						+ oH + posY, 0);
				g.drawString(mp, mpStrX + posX, hpY + hpH + (int) (5) + oH + posY, 0);
			}
		}
	}

	@Override
	public void loadRes() {
		infoBackImg = CreateImage.newCommandImage("/zd_1001.png");
		width = infoBackImg.getWidth();
		height = infoBackImg.getHeight();
		// The given y is the bottom edge, so the card moves up by its own height.
		y = y - height;
		hpImg = CreateImage.newCommandImage("/zd_1002.png");
		hpImg2 = CreateImage.newCommandImage("/zd_1003.png");
		int dis = Constant.getWidth(getScreenWidth(), 15);
		hpX = x + width - hpImg.getWidth() - dis;
		hpY = y + height - hpImg.getHeight() - dis;
		hpW = hpImg.getWidth();
		// Both bar images are halved in height, so each holds two stacked rows of hpH and hp2H
		// pixels.
		hpH = hpImg.getHeight() / 2;
		hp2W = hpImg2.getWidth();
		hp2H = hpImg2.getHeight() / 2;
		// w1 and h1 centre the inner bar inside the outer one, and oH centres a line of text
		// vertically in a bar.
		w1 = (hpW - hp2W) / 2;
		h1 = (hpH - hp2H) / 2;
		oH = (hpH - gm.getFontHeight()) / 2;
		HeroInfo heroInfo = HandleRmsData.getInstance().sreachHeroInfoToGeneralId(genarInfo.getGenarlID());
		if (heroInfo != null) {
			headImg = CreateImage.newCommandImage("/" + heroInfo.getHeadId() + ".png");
			int headW = Constant.getWidth(getScreenWidth(), 50);
			// The head is scaled to a square whose side Constant.getWidth derives from the screen
			// width and 50.
			headImg = ImageUtil.ZoomImage(headImg, headW, headW);
			SoldierInfo soldierInfo = HandleRmsData.getInstance().creachSoldierInfoToSoldierId(
					heroInfo.getSoldierId());
			GeneralName = heroInfo.getGeneralName();
			levelStr = "Lv" + genarInfo.getGenarlLv();
			SoldierName = "";
			if (soldierInfo != null) {
				SoldierName = MyString.getInstance().name_chooseText6 + soldierInfo.getSoldierName();
			}
		}
		// Bars and text are computed whether or not the hero is found.
		updateHp();
	}

	@Override
	public int pointerDragged(int cursorX, int cursorY) {
		return -1;
	}

	@Override
	public int pointerPressed(int cursorX, int cursorY) {
		return -1;
	}

	@Override
	public int pointerReleased(int cursorX, int cursorY) {
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {
		// After this, updateGenarInfo cannot recompute the bars until loadRes runs again, because
		// updateHp reads hpImg.
		infoBackImg = null;
		hpImg = null;
		hpImg2 = null;
		headImg = null;
		genarInfo = null;
	}

	public void updateGenarInfo(GenarInfo genarInfo) {
		this.genarInfo = genarInfo;
		updateHp();
	}

}
