/*
 * Shows the enemy heroes chosen from the record store as a paged grid of head images and names,
 * with detail lines about the selected hero underneath. loadRes gets the heroes, sets the grid's
 * start height (pushed lower when a hint text exists), then builds the current page and the
 * wrapped details. refresh passes key input to keyRefresh. When the page changes, it reloads the
 * page and the details. The confirm key returns -103.
 */
package cn.com.dramevia.component;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.SoldierInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 查看敌方武将列表
 */
public class AttackEnemy extends ShowBase {

	/**
	 * Used only for its general ids; componentIndex picks the selected entry, and full records are
	 * looked up through hr.
	 */
	private HeroInfo[] heroInfo;
	HandleRmsData hr;
	private int strX;
	private String strTitle;
	private LogLayer logLayer;
	private Vector strVec;

	private int showW;

	private int decY;
	/**
	 * One vector of wrapped lines for each detail string; vecLen is the number of those strings,
	 * and drawScreen prints them in this order.
	 */
	private Vector[] decVec;
	private int vecLen;
	
	/**
	 * Rebuilds decVec for the selected hero and counts all the wrapped lines. Callers shown here
	 * ignore the returned count.
	 */
	private short countAllRow() {
		int sum = 0;
		if(heroInfo != null && heroInfo.length > 0) {
			
			// createShow always returns three slots; they stay null when the hero lookup fails, so
			// those slots are skipped.
			String au[] = createShow(heroInfo[componentIndex]);
			if (au != null) {
				Vector vec = new Vector();
				vecLen = au.length;
				decVec = new Vector[vecLen];
				for (int i = 0; i < vecLen; i++) {
					if(au[i] != null) {
						vec = Tools.paiHang(au[i], showW, gm.getGameFont());
						for(int j = 0; j < vec.size(); j++) {
							sum++;
							sum = (short)sum;
						}
						decVec[i] = vec;
					}
				}
			}
		}
		return (short)sum;
	}

	private String[] createShow(HeroInfo h) {
		HeroInfo hero = hr.sreachHeroInfoToGeneralId(h.getGeneralId());
		String[] showStr = new String[3];
		if(hero != null) {
			showStr[0] = hero.getGeneralName();
			SoldierInfo so = hr.creachSoldierInfoToSoldierId(hero
					.getSoldierId());
			// Falls back to name_nil when the soldier or method record is missing; the same
			// pattern is used for the method.
			String soName = MyString.getInstance().name_nil;
			if (so != null) {
				soName = so.getSoldierName();
			}
			showStr[1] = MyString.getInstance().name_chooseText6 + soName;
			MethodInfo mth = hr.creachMethodInfoToMethodId(hero.getMethodId());
			String mthName = MyString.getInstance().name_nil;
			if (mth != null) {
				mthName = mth.getMethodName();
			}
			showStr[2] = MyString.getInstance().name_chooseText7 + mthName;
		}
		return showStr;
	}
	private void loadGoods() {
		if(heroInfo != null) {
			int len = heroInfo.length;
			if(len > 0) {
				addItmeRect(len);
				// New arrays are made on every call, so the images from the previous page are
				// dropped.
				images = new Image[pageSize];
				names = new String[pageSize];
				// The page is derived from the selection; for example, pageSize 6 and index 8 give
				// page 1, which loads heroes 6 to 11 into slots 0 to 5.
				int page = componentIndex / pageSize;
				for(int i = page * pageSize; i < len && i < (page + 1)*pageSize ;i++){
					int k = i % pageSize;
					HeroInfo he = hr.sreachHeroInfoToGeneralId(heroInfo[i].getGeneralId());
					if(he != null) {
					images[k] = CreateImage.newImage("/"+he.getHeadId()+".png");
					names[k] = he.getGeneralName();
					names[k] = Tools.checkShowString(names[k],imgW,gm.getGameFont());
					}
				}
			}
		}
	}

	public void drawScreen(Graphics g) {
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		g.setColor(0);
		if (heroInfo != null && heroInfo.length > 0) {
			if(images != null) {
				int page = componentIndex / pageSize;
				for(int i = page * pageSize; i < (heroInfo.length) && i < (page + 1)*pageSize ;i++){
					drawCommon(g,null,i,page);
				}
			}
		}
		short xx = 0;
		for(int i = 0; i < vecLen; i++) {
			if(decVec != null && decVec[i] != null) {
				for(int j = 0; j < decVec[i].size(); j++) {
					String str = decVec[i].elementAt(j).toString();
					// Because ++xx keeps counting across all vectors, the detail lines form one
					// continuous column: line n is drawn at decY + fontHeight*n - fontHeight/2.
					g.drawString(str, strX, decY + gm.getFontHeight() * (++xx)
							- gm.getFontHeight() / 2, Graphics.TOP
							| Graphics.LEFT);
				}
			}
			
		}
		if (strVec != null) {
			for (int i = 0; i < strVec.size(); i++) {
				g.drawString(strVec.elementAt(i).toString(), strX,
						(Position.upHeight)  + gm.getFontHeight()* i, Graphics.TOP
								| Graphics.LEFT);
			}
		}
		if(bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		
		
		

	}
	
	/**
	 * Assumes heroInfo is loaded and not empty; otherwise the array access throws.
	 */
	public short getGeneralId() {
		return heroInfo[componentIndex].getGeneralId();
	}


	public void loadRes() {
		super.loadRes();
		hr = HandleRmsData.getInstance();
		heroInfo = hr.getChooseEnemy();
		// By default three font lines are reserved above the grid; when a hint exists this is
		// changed to the hint's line count plus one.
		setStartY(Position.upHeight + gm.getFontHeight() * 3);
		strX = Position.leftWidth;
		strTitle = MyString.getInstance().name_actText1;
		logLayer = new LogLayer(strTitle);
		String[] str = hr.getNoviceInfo();
		showW = super.getScreenWidth() - strX * 2;
		if (str != null && str[3] != null) {
			String showStr = str[3];
			strVec = Tools.paiHang(showStr, super.getScreenWidth() - strX * 2,
					gm.getGameFont());
			setStartY(Position.upHeight + gm.getFontHeight()
					* (strVec.size() + 1));
		}
		bottomBar = new BottomBar(MyString.getInstance().bottom_attack, null);


		// Places the details two grid rows (imgH + disH each) below startY, so it must run after
		// the final setStartY.
		decY = startY + (imgH + disH) * 2;
		loadGoods();
		countAllRow();
	}

	public int pointerPressed(int pointX, int pointY) {
		super.pointerPressed(pointX, pointY);
		return -1;
	}

	public int pointerReleased(int pointX, int pointY) {
		super.pointerReleased(pointX, pointY);
		return -1;
	}

	public int refresh() {
		if (heroInfo != null) {
			keyRefresh(heroInfo.length);
			if(pIsChange) {
				loadGoods();
				countAllRow();
				pIsChange = false;
			}
			// -103 tells the caller the attack was confirmed.
			if (key.keyConfirmShort == 1) {
				return -103;
			}
			// The fire key only recomputes the details and then falls through to return -1.
			if (key.keyFireShort == 1) {
				countAllRow();
		}
		}
		return -1;
	}

	public void releaseRes() {
		if(images != null) {
			for(int i = 0; i < images.length; i++) {
				if(images[i] != null) {
					images[i] = null;
				}
			}
			images = null;
		}
		strTitle = null;
		strVec = null;
		heroInfo = null;
		hr = null;

		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
	}
}
