/*
 * Draws one bottom-of-screen button, or a group of them, chosen by the type byte, and turns
 * touches on them into soft-key or action requests on the shared Key instance. Each constructor
 * stores type and position and then calls loadRes, which loads the images for that type, takes
 * imgW and imgH from them, shifts x and y to fit the anchor, and calls addRect to build the touch
 * rectangles. pointerPressed swaps in a pressed-look image and keeps the old one in oldImg, and
 * pointerReleased puts it back, so a press is expected to be followed by a release. In UPGRADE
 * mode the images and rectangles come from a ModelInfo array and are laid out two per row.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * description:主页面下坐标
 */
public class MainBottom extends BaseComponent {

	public static final byte TOOLBAR = 0; //工具
	public static final byte MENU = 1;  //菜单
	public static final byte MARKBACK=2;//MARK和返回
	public static final byte UPGRADE=3;//升级 
	public static final byte HEAD=4;//头像
	
	public boolean isReverse;
	private ModelInfo[] modelInfo;//军团升级的组件集
	private Image[] images;
	private byte type;//类型
	private int imgW;
	private int imgH;
	private Image img;
	/**
	 * Image held while the pressed look is shown, so pointerReleased can put it back.
	 */
	private Image oldImg;
	private Image image;//用于两种组件重叠以及执勤金币框
	boolean isMenu;//是否主菜或者返回菜单
	/**
	 * Field initialisers run before the constructor body, so this gap is ready when the
	 * constructor calls loadRes and loadRes calls addRect.
	 */
	private int disW = Constant.getWidth(getScreenWidth(), 20);//图片间距(用于两个图片的小于类型)
	private Rect[] upRect;
	/**
	 * Set by pointerPressed to the UPGRADE entry that was pressed; pointerReleased checks and
	 * restores only this entry. It starts at 0.
	 */
	private int keyIndex;//触屏坐标的数组标志
	/**
	 * Index of the UPGRADE entry whose image loadRes colour-reversed, or -1 if there is none;
	 * pointerPressed skips this index, and drawScreen shows its original image again once
	 * isReverse is false.
	 */
	private int select = -1;
	private boolean open;//主披风侧的按钮是否弹出来
	private int positionX;//主披风主页面人物弹出时的宽度
	private Image realImg;
	
	private boolean isMove;//控制经验条等时候跳出来
	
	public MainBottom( byte type, int x, int y){
		this.type = type;
		this.x = x;
		this.y = y; 
		loadRes();
	}
	
	public MainBottom(byte type,Image image,int x, int y){
		this.type = type;
		images = new Image[1];
		this.images[0] = image;
		this.x = x;
		this.y = y;
		loadRes();
	}
	
	public MainBottom(boolean isReverse,byte type, ModelInfo[] modelInfo, int x, int y){
		this.isReverse = isReverse;
		this.type = type;
		this.modelInfo = modelInfo;
		this.x = x;
		this.y = y;
		loadRes();
	}
	
	/**
	 * 添加rect矩形
	 * @param type 0:工具，1:菜单，2：mark和返回，3：军团图标升级，4：头像
	 * @param count 数量
	 * @param w 宽度
	 * @param h 高度
	 */
	public void addRect(byte type, int count, int w, int h){
		if(type == UPGRADE){
			// Gaps fall only between items, e.g. count 3, w 40 and disW 10 give 3*40 + 2*10 = 140.
			width = count*w + (count-1)*disW;
			upRect = new Rect[count];
		}else{
			width = count * w;
		}
		height = h;
		// A positive positionX is reset to 0 whenever the rectangles are rebuilt.
		if(positionX > 0){
			positionX = 0;
		}
		// Earlier rectangles are removed before the new set is added.
		removeAllRect();
		if(type == UPGRADE){
			// With one or two items the single row is pushed down by half an item height; with
			// more than two the grid starts at y.
			int startY = y + h/2;
			if(count > 2){
				startY = y;
			}
			for(int i=0;i<count;i++){
				if(modelInfo != null && modelInfo[i] != null){
					// Column is i%2 and row is i/2, with 5 px between rows. For example, i 3, w 40
					// and disW 10 give x+50 and startY+45. With modelInfo or its entry null, the
					// upRect entries stay null and every user skips them.
					upRect[i] = new Rect(x+i%2*(disW+w), i/2*(h+5)+startY, w, h);
					addRect(upRect[i]);
					//componentIndex设为对应的ScreenID
					upRect[i].setcomponentIndex(modelInfo[i].getScreenID());
				}
			}
			
		}else{
			for (int i = 0; i < count; i++) {			
				// Other types place their buttons in one row, and each rect gets its position i as
				// its component index.
				Rect rect = new Rect(x + i * w, y, w, h);
				addRect(rect);
				rect.setcomponentIndex(i);
			}
		}
	}
	
	
	@Override
	public void drawScreen(Graphics g) {
		switch (type) {
			case TOOLBAR:
			case HEAD:
				if (image != null) {
					// TOOLBAR and HEAD draw one image centred in an imgW by imgH cell at x, y.
					g.drawImage(image, x + (imgW >> 1), y + (imgH >> 1), Graphics.HCENTER | Graphics.VCENTER);
				}
				break;

			case MARKBACK:
				if (images != null) {
					// Each entry of images is drawn over the shared background image, each in its
					// own cell imgW to the right of the last.
					for (int i = 0; i < images.length; i++) {
						if (image != null) {
							g.drawImage(image, x + imgW * i + (imgW >> 1), y + (imgH >> 1), Graphics.HCENTER | Graphics.VCENTER);
						}
						if (images[i] != null) {
							g.drawImage(images[i], x + imgW * i + (imgW >> 1), y + (imgH >> 1),  Graphics.HCENTER | Graphics.VCENTER);
						}
					}
				}
				break;
			case MENU:
				if (image != null) {
					// Right-top anchor at x + imgW: loadRes already took imgW from x, so this is
					// the x given to the constructor.
					g.drawImage(image, x + imgW, y, Graphics.RIGHT | Graphics.TOP);
					if (img != null) {
						g.drawImage(img, x + (imgW >> 1), y + (imgH >> 1), Graphics.HCENTER | Graphics.VCENTER);
					}
				}
				break;
			case UPGRADE:
				if (images != null && upRect != null) {
					for (int i = 0; i < images.length; i++) {
						if(images[i] != null && upRect[i] != null){
							// With isReverse off, the selected entry gets its original image back
							// from realImg, which undoes the reversal done in loadRes.
							if(!isReverse){
								if(select == i){
									if(realImg != null){
										images[i] = realImg;
									}
								}
							}
							g.drawImage(images[i], upRect[i].X, upRect[i].Y, Graphics.TOP | Graphics.LEFT);
						}
						
					}
				}
				break;
			}
		drawTest(g);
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
	
	public boolean getIsMove(){
		return isMove;
	}
	
	//军团升级用到的每个矩形
	@Override
	public Rect getRect(int index){
		// Works out a grid cell from imgW and imgH with the same spacing as addRect, without
		// reading upRect; returns null without modelInfo. For example, index 2 with imgH 30 lands
		// in column 0, row 1, at startY + 35.
		Rect rect = null;
		if(modelInfo != null){
			int startY = y + imgH/2;
			if(modelInfo.length > 2){
				startY = y;
			}
			rect = new Rect(x+index%2*(imgW+disW), index/2*(imgH+5)+startY, imgW, imgH);
		}
		return rect;
	}
	public boolean isMenu(){
		return isMenu;
	}
	
	/**
	 * 主披风主页面人物弹出来吗
	 */
	public boolean isOpen(){
		return open;
	}
	

	@Override
	public void loadRes() {
		HandleRmsData.getInstance();
		switch (type) {
			case TOOLBAR:
				if (image == null) {
					image = CreateImage.newCommandImage("/menu_5001_2.png");
					if (image != null) {
						imgW = image.getWidth();
						imgH = image.getHeight();
					}
				}
				break;
			case MENU:
				if (image == null) {
					image = CreateImage.newCommandImage("/menu_5001_3.png");
					if (image != null) {
						imgW = image.getWidth();
						imgH = image.getHeight();
					}
				}
				break;
			case MARKBACK:
				if (image == null) {
					image = CreateImage.newCommandImage("/markback.png");
					if (image != null) {
						imgW = image.getWidth();
						imgH = image.getHeight();
					}
				}
				break;
			case UPGRADE:
				// imgW and imgH end as the size of the last image that loaded, so every cell uses
				// that one size.
				if(modelInfo != null){
					images = new Image[modelInfo.length];
					for (int i = 0; i < images.length; i++) {
						if(modelInfo[i] != null){
							images[i] = CreateImage.newImage("/" + modelInfo[i].getScreenHeadID() + ".png");
							if (images[i] != null) {
								imgW = images[i].getWidth();
								imgH = images[i].getHeight();
							}
							if(isReverse){
								// While reversed, an entry whose direct layer is 27 or 119 keeps
								// its original in realImg, shows a reversed copy and becomes
								// select; if several match, the last one wins.
								if(modelInfo[i].getDirectLayer() == 27 || modelInfo[i].getDirectLayer() == 119){
									realImg = images[i];
									images[i] = ImageUtil.reverseRGB(images[i]);
									select = i;
								}
							}
						}
					}
				}
				break;
			case HEAD:
				if (image == null) {
					image = CreateImage.newCommandImage("/" + MyData.getInstance().getMyUser().getHeadId() + ".png");
					if (image != null) {
						imgW = image.getWidth();
						imgH = image.getHeight();
					}
				}
				break;
			}
		// Moves the anchor so the point given to the constructor becomes the bottom edge
		// (TOOLBAR), the bottom-right corner (MENU) or the vertical centre (HEAD), then builds the
		// touch rects.
		switch (type) {
			case TOOLBAR:
				y -= imgH;
				addRect(TOOLBAR, 1, imgW, imgH);
				break;
			case MENU:
				x -= imgW;
				y -= imgH;
				addRect(MENU, 1, imgW, imgH);
				break;
			case MARKBACK:
				// images is set only by the single-image constructor, so a MARKBACK built any
				// other way gets no rectangle.
				if (images != null) {
					addRect(MARKBACK, images.length, imgW, imgH);
				}
				break;
			case UPGRADE:
				// No rectangles are made when modelInfo was null or empty.
				if(images != null && images.length > 0){
					addRect(UPGRADE, images.length, imgW, imgH);
				}
				break;
			case HEAD:
				y -= imgH>>1;
				addRect(HEAD, 1, imgW, imgH);
				break;
			}

	}

	@Override
	public void releaseRes() {
		image = null;
		images = null;
		if(images != null){
			for (int i = 0; i < images.length; i++) {
				if(images[i] != null){
					images[i] = null;
				}
			}
			images = null;
		}
		// After this, loadRes has to run again before the component is drawn.
		modelInfo = null;
		oldImg = null;
		upRect = null;
	}
	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		// Records which rect was touched; the pressed look is applied only if
		// checkcomponentEligible then accepts the press.
		checkTouchScreenIndex(x, y);//按着哪个
		if (checkcomponentEligible()) {
			switch (type) {
				case TOOLBAR:
				case MENU:
				case HEAD:
				case MARKBACK:
					if (image != null) {
						oldImg = image;
						image = ImageUtil.getKeyDownImg(image);
					}
					break;
				case UPGRADE:
					if(upRect != null){
						for (int i = 0; i < upRect.length; i++) {
							// The reversed entry (select) gets no pressed look.
							if(i != select){
								if(upRect[i] != null && upRect[i].checkPoint(x, y)){
									if(images[i] != null){
										oldImg = images[i];
										images[i] = ImageUtil.getKeyDownImg(images[i]);
										keyIndex = i;
									}
								}
							}
						}
					}
					break;
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		// TOOLBAR and MENU queue the left or right soft key, and UPGRADE queues action 8 only when
		// the release lands inside the rect that was pressed; MARKBACK and HEAD queue nothing
		// here.
		if (checkTouchReleased(x, y)) {
			switch (type) {
				case TOOLBAR:
					isMenu = true;
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(Key.LEFTSOFTKEY);
					Key.getInstance().setShouldHandleKey(true);
					break;
				case MENU:
					isMenu = true;
					Key.getInstance().setAction(0);
					Key.getInstance().setKeyCode(Key.RIGHTSOFTKEY);
					Key.getInstance().setShouldHandleKey(true);
					break;
				case UPGRADE:
					if(upRect != null && upRect[keyIndex] != null){
						if(upRect[keyIndex].checkPoint(x, y)){
							//进入升级界面
							Key.getInstance().setAction(8);
							Key.getInstance().setKeyCode(0);
							Key.getInstance().setShouldHandleKey(true);
						}
					}
					break;
			}
		}

		// The restore runs whether or not the release counted, so the pressed look is undone even
		// when the finger leaves the button.
		switch (type) {
			case TOOLBAR:
			case MENU:
			case HEAD:
			case MARKBACK:
				if (oldImg != null) {
					image = oldImg;
				}
				break;
			case UPGRADE:
				if (images != null&& images.length > 0) {
					if (oldImg != null && images[keyIndex] != null) {
						images[keyIndex] = oldImg;
					}
				}
				break;
		}
		
		// The pointer methods always return -1; their results go through Key and refresh instead.
		return -1;
	}
	
	
	@Override
	public int refresh() {
		// Only MARKBACK and UPGRADE report a choice: on a short fire-key press they return
		// componentIndex, and every other case returns -1.
		switch (type) {
			case MARKBACK:
				if (key.keyFireShort == 1) {
					return componentIndex;
				}
				break;
			case UPGRADE:
				if (key.keyFireShort == 1) {
					return componentIndex;
				}
				break;
			}
		return -1;
	}
	
	public void setMenu(boolean ismenu){
		isMenu = ismenu;
	}
	
	/**
	 * 设置主披风主页面人物弹出时的宽度
	 * @param positionX
	 */
	public void setMovePosition(int positionX,boolean open){
		// All rectangles are removed and come back only on the next addRect call, which also
		// resets a positive positionX to 0.
		this.positionX = positionX;
		removeAllRect();
		this.open = open;
	}
	public void setReverse(boolean isReverse){
		this.isReverse = isReverse;
	}

}
