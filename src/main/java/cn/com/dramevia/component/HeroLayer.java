/*
 * Shows a list of heroes as a paged grid of head images and names and reports the choice to its
 * caller. refresh returns -103 on confirm and -102 on cancel, and the caller reads the selection
 * through getComponentIndex. With no heroes, only a back button and a wrapped red notice are
 * shown.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class HeroLayer extends ShowBase {
	private Image bgImg;
	private HeroInfo[] heroInfo;

	public HeroLayer(HeroInfo[] heroInfo) {
		this.heroInfo = heroInfo;
	}

	/**
	 * Fills images and names for the page that holds componentIndex from the stored hero records,
	 * adding the level unless islevel is set. The built name is also written back into the
	 * caller's HeroInfo before being cut to the cell width.
	 */
	private void loadGoods() {
		if (heroInfo != null) {
			int length = heroInfo.length;
			if (length > 0) {
				addItmeRect(length);
				images = new Image[pageSize];
				names = new String[pageSize];
				int page = componentIndex / pageSize;
				for (int i = pageSize * page; i < length
						&& i < pageSize * (page + 1); i++) {
					HeroInfo tHeroInfo = HandleRmsData.getInstance()
							.sreachHeroInfoToGeneralId(
									heroInfo[i].getGeneralId());
					if (tHeroInfo != null) {
						int index = i % pageSize;
						images[index] = CreateImage.newImage("/"
								+ tHeroInfo.getHeadId() + ".png");
						if (islevel) {
							names[index] = tHeroInfo.getGeneralName();
						} else {
							names[index] = tHeroInfo.getGeneralName() + MyString.getInstance().levelStr
									+ (int) heroInfo[i].getCurLevel();
						}
						heroInfo[i].setGeneralName(names[index]);    //武将名
						names[index] = Tools.checkShowString(names[index], imgW, gm.getGameFont());
					}
				}
			}
		}
	}

	Vector vector;
	public boolean islevel = false;
	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (bgImg != null)
			ImageUtil.drawScaleImage(g, bgImg, getScreenWidth(), getScreenHeight());
		if (heroInfo != null && heroInfo.length > 0 && images != null) {
			for (int page = componentIndex / pageSize, i = pageSize * page; i < heroInfo.length
					&& i < pageSize * (page + 1); i++) {
				drawCommon(g, null, i, page);
			}
		} else {
			// For an empty list, each wrapped line of the notice is centred horizontally, starting
			// at mid-screen, one font height apart.
			g.setColor(0xff0000);
			if (vector != null) {
				for (int i = 0; i < vector.size(); i++) {
					g.drawString(vector.elementAt(i).toString(), gm
							.getScreenWidth() >> 1, (gm.getScreenHeight() >> 1)
							+ gm.getFontHeight() * i, Graphics.TOP | Graphics.HCENTER);
				}
			}
		}
		drawBottomBar(g);
		drawBottomBarLayer(g);
	}
	
	@Override
	public int getComponentIndex(){
		return componentIndex;
	}

	@Override
	public void loadRes() {
		super.loadRes();
		if (bgImg == null)
			bgImg = CreateImage.newImage("/bgframe.9.png");
		if (heroInfo != null && heroInfo.length > 0) {
			// During the novice guide, the last hero starts out selected.
			if (MyData.getInstance().getMyUser().getNoviceGuideId() != -1) {
				componentIndex = heroInfo.length - 1;
			}
			bottomBar = new BottomBar(MyString.getInstance().bottom_upfront, MyString.getInstance().bottom_back);
		} else {
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			// The notice is wrapped to the screen width minus both side margins.
			vector = Tools.paiHang(MyString.getInstance().name_layerText63, gm
					.getScreenWidth()
					- Position.leftWidth * 2, gm.getGameFont());
		}
		bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
				bottomBar.getBottomImgH(), new Page());
		loadGoods();
	}

	@Override
	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		return -1;
	}

	@Override
	public int refresh() {
		// With a null list, refresh reports only cancel.
		if (heroInfo != null) {
			keyRefresh(heroInfo.length);
			if (pIsChange) {
				loadGoods();
				pIsChange = false;
			} else if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
				// Consumes the confirm press so that the next refresh does not return -103 again.
				key.keyConfirmShort--;
				key.keyFireShort = -1;
				return -103;
			} else if (key.keyCancelShort == 1) {
				return -102;
			}
		} else if (key.keyCancelShort == 1) {
			return -102;
		}
		return -1;
	}

	/**
	 * Only the list and the background are dropped; the stored hero records are not touched.
	 */
	@Override
	public void releaseRes() {
		heroInfo = null;
		bgImg = null;
	}
}
