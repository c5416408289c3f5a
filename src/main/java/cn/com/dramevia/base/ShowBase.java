/*
 * Lays out and draws a paged grid of item icons with names, a selection frame and optional badges,
 * and turns taps on the grid into key actions. Each constructor derives the cell size and gaps and
 * centres the grid at startX/startY. addItmeRect registers touch rects for the page holding
 * componentIndex, and every drawGrid/drawCommon variant computes the cell position from the global
 * item index and pageIndex. images, names and colorValue hold one page and are read at index %
 * pageSize. keyRefresh and setPageIndex keep the bottom bar's page object and ChangePage in step
 * with the item count and selection.
 */
package cn.com.dramevia.base;

import base.NineGrid;
import base.Rect;

import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.ChangePage;
import cn.com.dramevia.component.MenuLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.Position;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class ShowBase extends NineGrid{
	protected Image[] images;
	public Image chooseImg;
	protected String[] names;
	protected Image alphaImage;
	protected int[] colorValue;
	/**
	 * 行间距
	 */
	protected int disW, disH;
	/**
	 * 图标的宽高
	 */
	protected int imgW, imgH;
	/**
	 * 初始X坐标
	 */
	protected int startX;
	/**
	 * 初始y坐标
	 */
	protected int startY;
	/**
	 * buyn数量
	 */
	public int buyNum;
	/**
	 * Holds the page object whose count, size and index keyRefresh and setPageIndex update;
	 * changePage is drawn only while that count is above zero.
	 */
	protected BottomBarLayer bbl;
	public ChangePage changePage;

	public PromptLayer prompt;
	protected boolean pIsChange;
	public MenuLayer menuLayer;
	public BottomBar bottomBar;
	public boolean isOpen;
	/**
	 * leng and page cache the last size given to keyRefresh and its page count, so countPage
	 * reruns only when the size changes.
	 */
	private int currentIndex;
	private int leng;
	private int page;
	
	
	/**
	 * Values 1 to 3 match drawGrid's rsBit stamp anchors (top-right, centre, top-left), and 4
	 * matches the nbBit case for the name background.
	 */
	public final byte RIGHT_TOP=1;
	/**
	 * X,Y_水平、垂直中间锚点
	 */
	public final byte VCENTER_HCENTER=2;
	/**
	 * The drawing origin is at the top left corner. This constant may be used * for horizontal alignment with the left side.
	 */
	public final byte LEFT_TOP=3;
	public final byte LEFT_BOTTOM=4;
	
	/**
	 * Uses the screen area inside Position's margins and asks init for a 10 x 10 grid. Block width
	 * counts col - 1 gaps, but block height counts a disH gap under every row, leaving room for
	 * names drawn at imgH + 5. startX/startY centre that block, then add the left and up offsets.
	 */
	public ShowBase() {
		int left = Constant.getWidth(getScreenWidth(), 40);
		int up = Constant.getWidth(getScreenWidth(), 90);
		int right = Position.leftWidth;
		int down = Position.upHeight * 2;
		int swidth = getScreenWidth() - right * 2;
		int sheight = getScreenHeight() - down;
		disW=Constant.getWidth(getScreenWidth(), 15);
		disH=Constant.getWidth(getScreenWidth(), 35);
		imgW=Constant.getWidth(getScreenWidth(), 110);
		imgH=Constant.getWidth(getScreenWidth(), 110);
		this.init(swidth, sheight, disW, disH, imgW, imgH, 10, 10);
		int width = (imgW * col + (col - 1) * disW);
		int height = (imgH * row + row * disH);
		this.startX = (swidth - width) / 2 + left;
		this.startY = (sheight - height) / 2 + up;
	}

	/**
	 * Centres the grid in the given rectangle with the same sizing rule as the default
	 * constructor, reserving disH under each row for its name.
	 */
	public ShowBase(int x, int y, int width, int height, int disW, int disH,
			int imgW, int imgH, int col, int row) {
		super(width, height, disW, disH, imgW, imgH, col, row);
		this.disW = disW;
		this.disH = disH;
		this.imgW = imgW;
		this.imgH = imgH;
		// 使用父类计算后的行列数
		int startx = (width - (imgW * this.col + (this.col - 1) * disW)) / 2;
		int starty = ((height - (imgH * this.row + this.row * disH))) / 2;
		this.startX = startx + x;
		this.startY = starty + y;
	}
	/**
	 * Draws the icon centred in the cell, then the selection frame over it, then the name 5 pixels
	 * below the icon. A colour of 0 or 0xffffff, or no colorValue array, draws the name in black.
	 */
	private void draw(Graphics g, int index, int x, int y) {
		if (images != null && images[index % pageSize] != null) {
			g.drawImage(images[index % pageSize], x + (imgW >> 1), y
					+ (imgH >> 1), Graphics.VCENTER | Graphics.HCENTER);
		}
		drawChoose(g, index, x, y);
		if (names != null && names[index % pageSize] != null) {
			if (colorValue != null) {
				if (colorValue[index % pageSize] != 0
						&& colorValue[index % pageSize] != 0xffffff) {
					g.setColor(colorValue[index % pageSize]);
				} else {
					g.setColor(0);
				}
			} else {
				g.setColor(0);
			}
			g.drawString(names[index % pageSize], x + (imgW >> 1), y + imgH + 5,
					Graphics.HCENTER | Graphics.TOP);
		}
		
	}

	/**
	 * Rebuilds the touch rects for the page containing componentIndex. With pageSize 8, col 4 and
	 * componentIndex 10, addPage is 1 and i runs from 8 to at most 15. Item 9 lands in column 9 %
	 * 4 = 1 and row 9/4 - 8/4*1 = 0. Nothing is added when listLength or col is 0.
	 */
	public void addItmeRect(int listLength) {
		removeAllRect();
		if (listLength > 0) {
			// 要添加按钮的页数
			int addPage = componentIndex / pageSize;
			int initValue = pageSize * addPage;
			for (int i = initValue; i < listLength
					&& i < (addPage + 1) * pageSize; i++) {
				if (col == 0) {
					continue;
				}
				int rx = startX + (imgW + disW) * (i % col);
				int ry = startY
						+ (imgH + disH)
						* (i / col - pageSize / col
								* (addPage));
				Rect r = new Rect(rx, ry, imgW, imgH);
				r.setcomponentIndex(i);
				this.addRect(r);
			}
		}
	}

	@Override
	public void checkPage(int size, boolean componentIsChange) {
		if (componentIsChange) {
			if (componentIndex <= pageSize * (curpage + 1)) {
				componentIndex = pageSize * (curpage);
			} else if (componentIndex >= pageSize * (curpage)) {
				componentIndex = pageSize * (curpage);
			}
			pIsChange = true;
		} else {
			if (componentIndex >= pageSize * (curpage + 1)) {
				curpage++;
				pIsChange = true;
			} else if (componentIndex < pageSize * (curpage)) {
				curpage--;
				pIsChange = true;
			}
		}
		addItmeRect(size);
		setPageIndex();
	}

	@Override
	protected void checkPage(Object[] obj, boolean componentIsChange) {
	}

	/**
	 * Page count rounded up: with pageSize 8, 17 items give 2 + 1 = 3, 16 give 2 and 0 give 0. A
	 * negative remainder (negative num) gives 1.
	 */
	public int countPage(int num) {
		int page = 5;
		int temp = num / pageSize;
		// 最后一页显示的数量
		int number = num % pageSize;
		if (number > 0)
			page = temp + 1;
		else if (number == 0)
			page = temp;
		else if (number < 0)
			page = 1;
		return page;
	}

	public void drawBottomBar(Graphics g) {
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}

	public void drawBottomBarLayer(Graphics g) {
		if (bbl != null && bbl.getPage().getPageNum() > 0 && changePage != null) {
			changePage.drawScreen(g);
		}
	}

	public void drawChoose(Graphics g, int index, int x, int y) {
		if (chooseImg != null && componentIndex == index) {
			g.drawImage(chooseImg, x + (imgW >> 1), y + (imgH >> 1), Graphics.VCENTER | Graphics.HCENTER);
		}
		
	}
	/**
	 * drawCommon:
	 * <p>
	 * @param g 画布
	 * @param size 索引
	 * @param curPage 当前页
	 * @param isSell 是否售罄
	 * @param rightStamp 盖章图片
	 * @param rsBit 盖章图片的位置(1:右上角,2:居中,3:左上角)
	 */
	public void drawCommon(Graphics g,int size,int curPage,boolean isSell,Image rightStamp,byte rsBit) {
		// pageIndex must equal curPage before drawGrid, because each cell's row is shifted up
		// pageSize / col rows per page.
		if (pageIndex != curPage) {
			pageIndex = curPage;
		}
		drawGrid(g, size, isSell, rightStamp,rsBit);
	}
	public void drawCommon(Graphics g,int size,int curPage,boolean isSell,Image rightStamp,byte rsBit,Image nameBg ,byte nbBit,int value) {
		if (pageIndex != curPage) {
			pageIndex = curPage;
		}
		drawGrid(g, size, isSell, rightStamp,rsBit,nameBg,nbBit,value);
	}

	/**
	 * drawCommon:
	 * <p>
	 * @param g
	 * @param size
	 */
	public void drawCommon(Graphics g,String name, int size,int curPage) {
		if (pageIndex != curPage) {
			pageIndex = curPage;
		}
		if (images != null && images[size % pageSize] != null) {
			drawGrid(g,size,name);
		}
	}
	/**
	 * drawCommon:
	 * <p>
	 * @param g
	 * @param name 名称
	 * @param size 索引
	 * @param curPage 页数
	 * @param blMarkImg 底部标记图片
	 * @param markImg 上部标记图片
	 * @param isImageAlpha 是否显示透明图片
	 */
	public void drawCommon(Graphics g,String name, int size,int curPage,Image blMarkImg,Image markImg,boolean isImageAlpha) {
		if (pageIndex != curPage) {
			pageIndex = curPage;
		}
		if (images != null && images[size % pageSize] != null) {
			int x = startX + (imgW + disW) * (size % col);
			int y = startY
					+ (imgH + disH)
					* ((size / col) - pageSize / col * (pageIndex));
			if (images != null && images[size % pageSize] != null) {
				g.drawImage(images[size % pageSize], x + (imgW >> 1), y
						+ (imgH >> 1), Graphics.VCENTER | Graphics.HCENTER);
			}
			if (blMarkImg!=null) {
				g.drawImage(blMarkImg, x, y+ imgH, Graphics.BOTTOM |Graphics.LEFT);
			}
			if (markImg != null) {
				g.drawImage(markImg, x + imgW, y + imgH, Graphics.BOTTOM | Graphics.RIGHT);
			}
			if (isImageAlpha && alphaImage!=null) {
				g.drawImage(alphaImage,  x + (imgW >> 1), y
						+ (imgH >> 1), Graphics.VCENTER | Graphics.HCENTER);
			}
			
			//绘制名称
			drawChoose(g, size, x, y);
			if (names != null && names[size % pageSize] != null) {
				g.setColor(0);
				g.drawString(names[size % pageSize], x + (imgW >> 1), y + imgH + 5,
						Graphics.HCENTER | Graphics.TOP);
			}
		}
	}
	/**
	 * Price label along the cell's bottom edge: alphaImage as a strip from the bottom-left, then
	 * white priceSign right-aligned 2 pixels inside the cell. Nothing is drawn when priceSign is
	 * null.
	 */
	public void drawDes(Graphics g,String priceSign,int ox,int oy) {
		if (priceSign!=null) {
			g.setColor(0xffffff);
			if (alphaImage!=null) {
				g.drawImage(alphaImage, ox, oy + imgH, Graphics.BOTTOM | Graphics.LEFT);
			}
			g.drawString(priceSign, ox+imgW-2, oy + imgH, Graphics.BOTTOM | Graphics.RIGHT);
		}
	}
	public void drawDes(Graphics g,Image markImg,String priceSign,int ox,int oy) {
		if (priceSign!=null) {
			g.setColor(0xffffff);
			if (alphaImage!=null) {
				g.drawImage(alphaImage, ox, oy + imgH, Graphics.BOTTOM | Graphics.LEFT);
			}
			if (markImg!=null) {
				// Centres the mark against the font height: with font height 16 and a 10-pixel
				// mark, its bottom sits 3 pixels above the cell bottom. The price text is drawn
				// only when markImg is given.
				g.drawImage(markImg, ox+2, oy+ imgH-(gm.getFontHeight()-markImg.getHeight())/2,
						Graphics.BOTTOM | Graphics.LEFT);
				g.drawString(priceSign, ox+4+markImg.getWidth(), oy + imgH, Graphics.BOTTOM | Graphics.LEFT);
			}
		}
	}

	/**
	 * drawGrid:
	 * <p>
	 * @param g
	 * @param name 右下角显示的数字(为0时不显示)
	 */
	@Override
	public void drawGrid(Graphics g,int size, int name) {
		// Column is size % col; the row is size / col minus pageSize / col for each earlier page.
		// Example: pageSize 8, col 4, pageIndex 1 puts item 13 at column 1, row 3 - 2 = 1.
		int x = startX + (imgW + disW) * (size % col);
		int y = startY
				+ (imgH + disH)
				* ((size / col) - pageSize / col * ((int) pageIndex));
		draw(g, size, x, y);
		if (name!=0) {
			g.drawString(name + "", x + imgW, y + imgH, Graphics.BASELINE
					| Graphics.RIGHT);
		}
	}
	public void drawGrid(Graphics g,int size, String name) {
		int x = startX + (imgW + disW) * (size % col);
		int y = startY
				+ (imgH + disH)
				* ((size / col) - pageSize / col * ((int) pageIndex));
		draw(g, size, x, y);
		
		drawDes(g, name, x, y);
	}
	public void drawGrid(Graphics g,int size, Image markImg,String name,boolean isImageAlpha,Image alphaImage) {
		int x = startX + (imgW + disW) * (size % col);
		int y = startY + (imgH + disH)
				* ((size / col) - (pageSize / col) * ((int) pageIndex));
		draw(g, size, x, y);
	
		drawDes(g, markImg, name, x, y);
		
		if (isImageAlpha && alphaImage!=null) {
			g.drawImage(alphaImage,  x + (imgW >> 1), y
					+ (imgH >> 1), Graphics.VCENTER | Graphics.HCENTER);
		}
	}

	public void drawGrid(Graphics g,int size, boolean isSell,Image fullImg,byte rsBit) {
		int x = startX + (imgW + disW) * (size % col);
		int y = startY
				+ (imgH + disH)
				* ((size / col) - pageSize / col * ((int) pageIndex));
		draw(g, size, x, y);
		// The stamp is drawn only for sold-out items; an rsBit outside 1 to 3 draws none.
		if (isSell&&fullImg!=null) {
			switch (rsBit) {
			case 1:
				g.drawImage(fullImg, x + imgW, y, Graphics.RIGHT | Graphics.TOP);
				break;
			case 2:
				g.drawImage(fullImg, x + (imgW >> 1), y + (imgH >> 1), Graphics.VCENTER | Graphics.HCENTER);
				break;
			case 3:
				g.drawImage(fullImg, x, y, Graphics.LEFT | Graphics.TOP);
				break;
			}
		}

	}
	public void drawGrid(Graphics g,int size, boolean isSell,Image fullImg,byte rsBit,Image nameBg ,byte nbBit,int value) {
		int x = startX + (imgW + disW) * (size % col);
		int y = startY + (imgH + disH)* ((size / col) - (pageSize / col) * ((int) pageIndex));
		draw(g, size, x, y);
		if (isSell&&fullImg!=null) {
			switch (rsBit) {
			case 3:
				g.drawImage(fullImg, x, y,Graphics.LEFT | Graphics.TOP);
				break;
			}
		}
		/**
		 * 名称背景
		 */
		g.setColor(0xffffff);
		if (alphaImage!=null)
			g.drawImage(alphaImage, x, y + imgH, Graphics.BOTTOM | Graphics.LEFT);
		/*绘制完后再次覆盖绘制*/
		if (nameBg != null) {
			switch (nbBit) {
			case 4:
				g.drawImage(nameBg, x,y+ imgH, Graphics.BOTTOM| Graphics.LEFT);
				break;
			}
		}
		if (value > 0) {
			// 绘制数量
			g.drawString(value + "", x + (nameBg != null ? nameBg.getWidth() : 0), y + imgH, Graphics.BOTTOM
					| Graphics.LEFT);
		}
	}
	@Override
	public void drawScreen(Graphics g) {
		drawTest(g);
	}

	public BottomBar getBottomBar() {
		return bottomBar;
	}

	public int getDisH() {
		return disH;
	}

	public int getDisW() {
		return disW;
	}

	public int getImgH() {
		
		return imgH;
	}

	public int getImgW() {
		
		return imgW;
	}

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	public boolean isKey() {
		return (key.keyLeftShort == 1 || key.keyRightShort == 1
				|| key.keyUpShort == 1 || key.keyDownShort == 1
				|| key.keyStarShort == 1 || key.keyPoundShort == 1);
	}

	/**
	 * When the page count differs from totalPage, it is pushed with pageSize into the bottom bar's
	 * page. A new ChangePage sharing that page is then built at the bottom-left margin before the
	 * inherited refresh(size) runs.
	 */
	public void keyRefresh(int size) {
		if (leng != size) {
			 this.leng=size;
			 page = countPage(size);
		}
		if (totalPage!=this.page) {
			this.totalPage=this.page;
			if (bbl != null) {
				bbl.getPage().setPageNum((short) page);
				bbl.getPage().setPageSize((short) pageSize);
				changePage = new ChangePage(false, Position.leftWidth,
						getScreenHeight() - Position.downHeight);
				changePage.setPage(bbl.getPage());
			}
			
		}
		refresh(size);
	}

	@Override
	public void loadRes() {
		// Bounds are the screen minus the side margins, top margin and bottom bar height. The
		// selection frame is loaded once and kept.
		this.x = Position.leftWidth;
		this.y = Position.upHeight;
		this.width = getScreenWidth() - this.x * 2;
		this.height = getScreenHeight() - this.y - Position.downHeight;
		if (chooseImg==null) {
			chooseImg = CreateImage.newImage("/ground_2001_6.png");
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {

		if (changePage != null) {
			changePage.pointerPressed(x, y);

		}
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		checkTouchScreenIndex(x, y);
		
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (changePage != null) {
			changePage.pointerReleased(x, y);

		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		// A completed tap on a cell selects it and posts action 8 with key code 0 to the Key
		// singleton, so the tap is handled like a key press on that item.
		if (checkTouchReleased(x, y)) {
			currentIndex = getComponentIndex();
			componentIndex = currentIndex;
			Key.getInstance().setAction(8);
			Key.getInstance().setKeyCode(0);
			Key.getInstance().setShouldHandleKey(true);
			currentIndex = -1;
		}
		
		return -1;
	}

	@Override
	public int refresh() {
		
		return 0;
	}
	
	@Override
	public void releaseRes() {
		// Drops references so images can be collected; changePage and bbl release their own
		// resources first. Drawing afterwards needs images, names and chooseImg set again.
		chooseImg = null;
		alphaImage = null;
		names = null;
		if (prompt != null) {
			prompt = null;
		}
		if (menuLayer != null) {
			menuLayer = null;
		}
		if (bottomBar != null) {
			bottomBar = null;
		}
		if (changePage != null) {
			changePage.releaseRes();
			changePage = null;
		}
		if (bbl != null) {
			bbl.releaseRes();
			bbl = null;
		}
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				if (images[i] != null) {
					images[i] = null;
				}
			}
			images = null;
		}
	}

	/**
	 * Derives the page from the selection: componentIndex 10 with pageSize 8 gives countPage(11) -
	 * 1 = 1. curpage is read back from the page object, so it changes only when bbl exists.
	 */
	public void setPageIndex() {
		if (bbl != null) {
			bbl.getPage().setPageIndex((short) (countPage(componentIndex + 1) - 1));
			if (changePage != null) {
				changePage.setPage(bbl.getPage());
			}
			curpage = this.bbl.getPage().getPageIndex();
		}
	}

	public void setPosition(int x, int y) {
		this.startX = x;
		this.startY = y;
	}

	public void setStartX(int startX) {
		this.startX = startX;
	}

	public void setStartY(int startY) {
		this.startY = startY;
	}
}
