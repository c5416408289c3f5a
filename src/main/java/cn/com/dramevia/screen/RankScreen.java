/*
 * Shows a ranking screen: a draggable background with up to seven pedestals, each labelled with a
 * player name and rank, plus bottom bars that open a paged ranking list, a treasury layer or a
 * country settings layer. Requests are queued with addAction, and refresh later receives their
 * results and dispatches on the action type. An open overlay component or hint takes touch input
 * before the map and the bars.
 */
package cn.com.dramevia.screen;

import base.BaseComponent;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action9020;
import cn.com.telrador.Action9021;
import cn.com.telrador.Action9024;
import cn.com.telrador.Action9025;
import cn.com.telrador.Action9026;
import cn.com.jalnenex.GuoKuInfo;
import cn.com.jalnenex.RankInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CountrySetLayer;
import cn.com.dramevia.component.GuoKuLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.RanKlist;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class RankScreen extends BaseScreen {
	/**
	 * Viewpoint offset into the background image; everything on the map is drawn shifted by its
	 * negative, and setViewPoint keeps it within the image.
	 */
	protected int excursionX, excursionY;
	/**
	 * Background image size, set in loadRes and used as the limits in setViewPoint.
	 */
	protected int MAPWIDTH, MAPHEIGHT;
	
	/**
	 * Entries from the latest Action9020, matched by index with bottomBases.
	 */
	RankInfo[] rankInfos;
	BottomBar bottomBar;
	BottomBar logBotom;
	BottomBase bottomBases[];
	Image backImg;
	/**
	 * The open overlay (ranking list, treasury or country settings); while it is non-null it is
	 * drawn instead of the map and receives all touch input.
	 */
	BaseComponent baseComponent;
	HintLayer hintLayer;
	PromptLayer promptLayer;
	boolean dragged;
	
	/**
	 * Sent with every Action9021 request and stepped by the page keys in refresh.
	 */
	Page page = new Page();
	protected int sx,sy; //  触屏的坐标
	boolean isMove;  //是否是滑动

	/**
	 * Stores the ranking and copies each entry's rank name and name colour from local stored data,
	 * looked up by position ID. It then builds one pedestal per entry at fixed design coordinates.
	 */
	private void doAction9020(BaseAction action) {
		rankInfos = ((Action9020) action).getRankInfos();
		
		if (rankInfos != null) {
			for (int i = 0; i < rankInfos.length; i++) {
				 RankInfo rankInfo = HandleRmsData.getInstance().creathRankInfoToPositionId(rankInfos[i].getPositionID());
				 if (rankInfo!=null) {
					 rankInfos[i].setNameColorValue(rankInfo.getNameColorValue());
					 rankInfos[i].setRankName(rankInfo.getRankName());
				}
			}
			bottomBases = new BottomBase[rankInfos.length];
			if (bottomBases.length > 0) {
				// Design coordinates for the seven pedestal slots; entries past the seventh get no
				// pedestal and stay null, and drawScreen skips them.
				int[][] bt = {{301,180},{143,267},{469,272},{94,322},{509,327},{27,392},{569,409}};
				for (int i = 0; i < bottomBases.length && i<bt.length; i++) {
					Image img = null;
					if (i == 0) {
						img = CreateImage.newImage("/xsj_hg_02.png");
					} else {
						if (i%2 == 1) {
							img = CreateImage.newCommandImage("/xsj_hg_06.png");
						} else {
							img = CreateImage.newCommandImage("/xsj_hg_03.png");
						}
						// Side pedestals grow in pairs: i=1,2 give num 0 and 66% size, i=3,4 give
						// 83%, and i=5,6 give 100%; slot 0 keeps its image unscaled.
						int num = (i-1)/2;
						img = ImageUtil.ZoomImage(img, img.getWidth() * (66+num*17)/100, img.getHeight() * (66+num*17)/100);
					}
					// Both coordinates are converted using the screen width.
					int x = Constant.getWidth(getScreenWidth(), bt[i][0]);
					int y = Constant.getWidth(getScreenWidth(), bt[i][1]);
					bottomBases[i] = new BottomBase(img, x, y);
				}
			}
		}
	}
	
	/**
	 * Wraps the returned entries in a Vector and opens them as a RanKlist overlay, using the page
	 * the action returned rather than the field.
	 */
	private void doAction9021(BaseAction action) {
		RankInfo[] rankInfos = ((Action9021) action).getRankInfos();
		if (rankInfos != null) {
			Vector vector = new Vector();
			for (int i = 0; i < rankInfos.length; i++) {
				vector.addElement(rankInfos[i]);
			}
			Page page = ((Action9021) action).getPage();
			baseComponent = new RanKlist(vector, page);
			baseComponent.loadRes();
		}
	}
	
	private void doAction9025(BaseAction action) {
		GuoKuInfo guoKuInfo = ((Action9025) action).getGuoKuInfo();
		baseComponent = new GuoKuLayer(guoKuInfo);
		baseComponent.loadRes();
		
	}
	/**
	 * Shows the server message; a stat of 0 requests the treasury data again, so the GuoKuLayer is
	 * rebuilt with current values.
	 */
	private void doAction9026(BaseAction action) {
		promptLayer = new PromptLayer(((Action9026) action).getMessage(), (byte) 1);
		Action9026 action9026 = (Action9026)action;
		if (action9026.getStat() == 0) {
			newAction9025();
		}
	}
	
	private void newAction9020() {
		Action9020 action = new Action9020();
		addAction(action);
	}

	private void newAction9021() {
		Action9021 action = new Action9021(page);
		addAction(action);
	}
	private void newAction9024(CountrySetLayer countrySetLayer) {
		Action9024 action = new Action9024(countrySetLayer.getCountryIds(), countrySetLayer.getHandIds());
		addAction(action);
	}
	private void newAction9025() {
		Action9025 action = new Action9025();
		addAction(action);
	}
	private void newAction9026() {
		Action9026 action = new Action9026();
		addAction(action);
	}
	private void newHint(String message) {
		hintLayer = new HintLayer(message, null);
		hintLayer.loadRes();
	}

	
	/**
	 * Callers must make sure baseComponent is non-null first.
	 */
	private void resBaseComponent() {
		baseComponent.releaseRes();
		baseComponent = null;
	}
	private void resHint() {
		hintLayer.releaseRes();
		hintLayer = null;
	}
	
	/**
	 * An open overlay is drawn in place of the map, and the hint and prompt are drawn last, on top
	 * of either.
	 */
	public void drawScreen(Graphics g) {
		if (baseComponent != null) {
			baseComponent.drawScreen(g);
		} else {
			if (backImg!=null) {
				g.drawImage(backImg, -excursionX, -excursionY, 0);
			}
			if (bottomBases != null) {
				for (int i = 0; i < bottomBases.length; i++) {
					if (bottomBases[i] != null) {
						bottomBases[i].drawScreen(g, -excursionX, -excursionY);
						if (rankInfos != null && rankInfos[i] != null) {
							if (rankInfos[i].getNickName()!=null) {
								// The nickname sits one font height above the pedestal and the
								// rank name two; both are centred on the pedestal width.
								Tools.drawStroke(g, rankInfos[i].getNickName(), 0xffff99, 0, bottomBases[i].getX()-excursionX+(bottomBases[i].getWidth() - gm.getGameFont().stringWidth(rankInfos[i].getNickName()))/2, bottomBases[i].getY()-excursionY - gm.getFontHeight());
							}
							if (rankInfos[i].getRankName() !=null) {
								Tools.drawStroke(g, rankInfos[i].getRankName(), rankInfos[i].getNameColorValue(), 0, bottomBases[i].getX()-excursionX+(bottomBases[i].getWidth() - gm.getGameFont().stringWidth(rankInfos[i].getRankName()))/2, bottomBases[i].getY()-excursionY - gm.getFontHeight()*2);
							}
						}
					}
				}
			}
			
			if (logBotom != null) {
				logBotom.drawScreen(g);
			}
			if (bottomBar!=null) {
				bottomBar.drawScreen(g);
			}
		}

		
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}
	
	public void loadRes() {
		backImg = CreateImage.newImage("/xsj_hg_01.jpg");
		MAPWIDTH = backImg.getWidth();
        MAPHEIGHT = backImg.getHeight();
		// Starts centred: with an 800-wide image and a 480-wide screen, the x viewpoint is
		// (800-480)>>1 = 160.
		setViewPoint((MAPWIDTH - gm.getScreenWidth())>> 1, (MAPHEIGHT - gm.getScreenHeight()) >> 1);
		logBotom = new BottomBar(MyString.getInstance().text407, MyString.getInstance().text544, MyString.getInstance().text545, Position.bottomH+5);
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		// The ranking request is queued last, so the pedestals appear once refresh receives its
		// result.
		newAction9020();
	}
	
	public void pointerDragged(int x, int y) {
		if (baseComponent != null) {
			baseComponent.pointerDragged(x, y);
		} else if (hintLayer!=null) {
			hintLayer.pointerDragged(x, y);
		} else {
			// A touch becomes a pan only after it moves more than 10 pixels from the press point;
			// smaller moves return early without reaching the bars.
			if (!isMove) {
				if (Math.abs(sx - x) > 10 || Math.abs(sy - y) > 10) {
					isMove = true;
				} else {
					return;
				}
			} else {
				// 如果当前坐标同和最后一次坐标位置不一致，就改变视点
				if (baseComponent==null && (sx != x || sy != y)) {
					// Moving the finger left raises the offset, so the map follows the finger; sx
					// and sy are then reset so the next step uses only the new movement.
					setViewPoint(excursionX + (sx - x), excursionY + (sy - y));
					sx = x;
					sy = y;
				}
				if (!dragged)
					dragged = true;
			}
			super.pointerDragged(x, y);
			if (logBotom != null) {
				logBotom.pointerDragged(x, y);
			}
			if (bottomBar!=null) {
				bottomBar.pointerDragged(x, y);
			}
		}
	}

	public void pointerPressed(int x, int y) {
		if (baseComponent != null) {
			baseComponent.pointerPressed(x, y);
		} else if (hintLayer!=null) {
			hintLayer.pointerPressed(x, y);
		} else  {
			// Keeps the press point as the start of any drag.
			sx = x;
			sy = y;
			super.pointerPressed(x, y);
			if (logBotom != null) {
				logBotom.pointerPressed(x, y);
			}
			if (bottomBar!=null) {
				bottomBar.pointerPressed(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if (baseComponent != null) {
			baseComponent.pointerReleased(x, y);
		} else if (hintLayer!=null) {
			hintLayer.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
			if (logBotom != null) {
				logBotom.pointerReleased(x, y);
			}
			if (bottomBar!=null) {
				bottomBar.pointerReleased(x, y);
			}
		}
	}
	
	public void refresh() {
		// doAction hands back a finished request, if there is one; a failed request shows its
		// error message as a prompt.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action9020) {
					doAction9020(action);
				} else if (action instanceof Action9021) {
					doAction9021(action);
				} else if (action instanceof Action9025) {
					doAction9025(action);
				} else if (action instanceof Action9026) {
					doAction9026(action);
				} else if (action instanceof Action9024) {
					Action9024 action9024 = (Action9024)action;
					promptLayer = new PromptLayer(action9024.getMessage(), (byte) 1);
					if (action9024.getStat() == 0) {
					}
				}
			} else {
				promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
			}
		}
		// Each call handles only one of prompt, hint, overlay or bars, in that order, so an open
		// prompt holds everything else until it has finished showing.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else if (hintLayer != null) {
			if (hintLayer.isKeyFire()) {
				hintLayer.setKeyFire(false);
				resHint();
			}
		} else if (baseComponent != null) {
			// Overlay states: -103 confirms, and -102 cancels and closes the overlay.
			int state = baseComponent.refresh();
			if (baseComponent instanceof RanKlist) {

			} else if (baseComponent instanceof GuoKuLayer) {
				if (state == -103) { // 确定
					newAction9026();
				}
			} else if (baseComponent instanceof CountrySetLayer) {
				if (state == -103) { // 确定
					newAction9024((CountrySetLayer)baseComponent);
					// Country settings close as soon as their save is queued; the result arrives
					// later as a prompt.
					resBaseComponent();
				}
			}
			
			if (state == -102) { // 取消
				resBaseComponent();
			}
			
			
			// Page keys step the page field within 0..pageNum-1 and request that page again,
			// whichever overlay is open.
			if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
				if (page != null && page.getPageIndex() > 0) {
					page.setPageIndex((short)(page.getPageIndex() - 1));
					newAction9021();
				}
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
				if (page != null && page.getPageIndex() < page.getPageNum() -1) {
					page.setPageIndex((short)(page.getPageIndex() + 1));
					newAction9021();
				}
			}
		} else {
			if (bottomBar!=null) {
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					newAction9021();
				} else if (bottomBar.isKeyRight()) { // 点击返回
					bottomBar.setKeyRight(false);
					// Back returns to the game manager's current screen.
					setIntentScreen(gm.getCurScreen());
				}
			}
			if (logBotom != null) {
				if (logBotom.isKeyLeft()) { // 点击列表
					logBotom.setKeyLeft(false);
					newAction9021();
				} else if (logBotom.isKeyRight()) { // 点击国库
					logBotom.setKeyRight(false);
					newAction9025();
				} else if (logBotom.isKeyFire()) { // 点击国家
					logBotom.setKeyFire(false);
					baseComponent = new CountrySetLayer();
					baseComponent.loadRes();
				}
			}
		}
	}

	public void releaseRes() {

	}
	
	/**
	 * 设置视点
	 * 
	 * @param viewPointX
	 * @param viewPointY
	 */
	protected void setViewPoint(int viewPointX, int viewPointY) {
		// 如果视角的坐标大于地图的右下角坐标，那么将视角坐标设置到右下角
		if (viewPointX > MAPWIDTH - (getScreenWidth())) {
			viewPointX = MAPWIDTH - getScreenWidth();
		}
		// 如果视角的坐标小于左上角的坐标，那么修正视角坐标到左上角
		if (viewPointX < 0) {
			viewPointX = 0;
		}
		// 如果视角的坐标大于地图的右下角坐标，那么将视角坐标设置到右下角
		if (viewPointY > MAPHEIGHT - (getScreenHeight())) {
			viewPointY = MAPHEIGHT - (getScreenHeight());
		}
		// 如果视角的坐标小于左上角的坐标，那么修正视角坐标到左上角
		if (viewPointY < 0) {
			viewPointY = 0;
		}
		// The lower limit is applied after the upper one, so when the image is smaller than the
		// screen the upper limit goes negative and the offset ends at 0.
		excursionX = viewPointX;
		excursionY = viewPointY;
	}
}
