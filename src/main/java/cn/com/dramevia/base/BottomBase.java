/*
 * Draws a button made of a background image and an optional centred label, either a string or a
 * text image, and turns touches into clicks. Constructors load or slice a sheet into equal
 * vertical frames in bottomImg. Frame 0 is the normal look, frame 1 the pressed look, and the last
 * frame the look ReveresRGB uses. pointerPressed swaps in a pressed image and saves the previous
 * one in oldImg. pointerReleased restores it, or keeps it for tab buttons, and sets click when the
 * release falls inside the hit rectangle; callers read isClick and reset it with setClick.
 */
package cn.com.dramevia.base;

import base.BaseComponent;
import base.Rect;

import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BottomBase extends BaseComponent{
	private String string;
	private Image image;
	/**
	 * Label offset from x and y. It is the top-left corner of a string label, or the centre point
	 * of a text image, which is drawn with a centre anchor.
	 */
	private int offx, offy;
	/** 是否用图片代替文字 */
    private Image textImg;
	Object object;
	
	private Image[] bottomImg;
	/**
	 * Tab buttons keep the pressed frame after a click until setClick(false) puts frame 0 back.
	 */
	boolean isTab;
	private Image oldImg;
	
	/**
	 * Set on a release inside the button and left true until setClick changes it.
	 */
	boolean click;
	
	private short bottomType;
	/**
	 * True when press frames exist in bottomImg. When false, presses show a getKeyDownImg copy and
	 * ReveresRGB shows a reverseRGB copy.
	 */
	private boolean isBottom;
	
	public BottomBase(String s, int x, int y) {
		string = s;
		
		isBottom = true;
		
		Image img = CreateImage
		.newCommandImage("/menu_3001_6.png");
		bottomImg = new Image[3];
		// Cuts the sheet into 3 equal strips: frame i starts at height*i/3 and is height/3 tall. A
		// 90-pixel sheet gives frames at 0, 30 and 60, each 30 tall. Integer division drops
		// leftover rows, so a 100-pixel sheet gives 33-pixel frames.
		for (int i = 0; i < bottomImg.length; i++) {

			bottomImg[i] = Image
					.createImage(img,
							0,
							img.getHeight()
									* i
									/ bottomImg.length,
							img.getWidth(),
							img.getHeight()
									/ bottomImg.length,
							0);

		}
		
		image = bottomImg[0];

		this.x = x;
		this.y = y;

		width = image.getWidth();
		height = image.getHeight();

		if (string != null) {
			// Centres the string: a 120-pixel image and a 60-pixel string give offx = (120-60)>>1
			// = 30.
			offx = (image.getWidth() - gm.getGameFont()
					.stringWidth(string)) >> 1;
			offy = (image.getHeight() - gm.getFontHeight()) >> 1;
		}
		addRect();
	}
	
	public BottomBase(Image img, int x, int y) {
		image = img;


		this.x = x;
		this.y = y;

		width = image.getWidth();
		height = image.getHeight();


		addRect();
	}
	
	public BottomBase(Image img, String s, int x, int y, int num) {
		image = img;

		this.x = x;
		this.y = y;
		// When num is 1 or less, the whole image is used as is and isBottom stays false, so
		// presses use the getKeyDownImg copy.
		if(num>1){
			isBottom = true;
			bottomImg = new Image[num];
			for (int i = 0; i < bottomImg.length; i++) {
	
				bottomImg[i] = Image
						.createImage(img,
								0,
								img.getHeight()
										* i
										/ bottomImg.length,
								img.getWidth(),
								img.getHeight()
										/ bottomImg.length,
								0);
	
			}
			image = bottomImg[0];
		}
		width = image.getWidth();
		height = image.getHeight();
		string = s;
		if (string != null) {
			offx = (image.getWidth() - gm.getGameFont()
					.stringWidth(string)) >> 1;
			offy = (image.getHeight() - gm.getFontHeight()) >> 1;
		}
		addRect();
	}
	
	public BottomBase(Image img, String s, int x, int y, int num,int d_h, int d_v) {
		image = img;

		this.x = x;
		this.y = y;
		if(num>1){
			isBottom = true;
			bottomImg = new Image[num];
			for (int i = 0; i < bottomImg.length; i++) {
	
				bottomImg[i] = Image
						.createImage(img,
								0,
								img.getHeight()
										* i
										/ bottomImg.length,
								img.getWidth(),
								img.getHeight()
										/ bottomImg.length,
								0);
	
			}
			image = bottomImg[0];
		}
		width = image.getWidth();
		height = image.getHeight();
		string = s;
		if (string != null) {
			// d_h and d_v shift the centred label; for example, d_v = -2 raises it two pixels.
			offx = ((image.getWidth() - gm.getGameFont()
					.stringWidth(string)) >> 1)+d_h;
			offy = ((image.getHeight() - gm.getFontHeight()) >> 1)+d_v;
		}
		addRect();
	}
	
	public BottomBase(Image img, Image s, int x, int y, int num) {
		image = img;

		this.x = x;
		this.y = y;
		if(num>1){
			isBottom = true;
			bottomImg = new Image[num];
			for (int i = 0; i < bottomImg.length; i++) {
	
				bottomImg[i] = Image
						.createImage(img,
								0,
								img.getHeight()
										* i
										/ bottomImg.length,
								img.getWidth(),
								img.getHeight()
										/ bottomImg.length,
								0);
	
			}
			image = bottomImg[0];
		}
		width = image.getWidth();
		height = image.getHeight();
		textImg = s;
		if (textImg != null) {
			// The text image is drawn with a centre anchor, so its offset is the middle of the
			// background.
			offx = image.getWidth() >> 1;
			offy = image.getHeight() >> 1;
		}
		addRect();
	}
	
	public BottomBase(String[] img, String s, int x, int y) {
		int learg = img.length;
		if(learg>1){
			isBottom = true;
		}
		// Each name is loaded from the resource root. An empty array throws at bottomImg[0], and a
		// single name leaves isBottom false.
		bottomImg = new Image[learg];
		for (int i = 0; i < bottomImg.length; i++) {

			bottomImg[i] = CreateImage
					.newImage("/" + img[i]);

		}
		image = bottomImg[0];
		textImg = CreateImage
				.newImage("/" + s);
		width = image.getWidth();
		height = image.getHeight();
		// The given x is the horizontal centre: a 100-pixel-wide button at x 240 gets a left edge
		// of 190.
		this.x = x-width/2;

		this.y = y;
		if (textImg != null) {
			offx = image.getWidth() >> 1;
			offy = image.getHeight() >> 1;
		}
		addRect();
	}

	
	private void addRect() {
		// Builds the hit rectangle from the current position and size, so every constructor calls
		// it only after x, y, width and height are set.
		addRect(new Rect(x, y, width, height));
	}
	
	
	private Image yesrgb;
	boolean rgb;
	/**
	 * Turns the alternate look on or off and does nothing if the state is unchanged. Turning it on
	 * saves the current image in yesrgb and shows the last frame when isBottom is set and frames
	 * exist, or a reverseRGB copy when isBottom is false. Turning it off restores yesrgb. While
	 * rgb is true, presses and releases are ignored.
	 */
	public void ReveresRGB(boolean b){
		if(rgb!=b){
			rgb = b;
			if(rgb){
				yesrgb = image;
				if(isBottom){
					if(bottomImg!=null){
						if(bottomImg[bottomImg.length-1]!=null){
							image = bottomImg[bottomImg.length-1];
						}
						
					}
				}else{
					image = ImageUtil.reverseRGB(image);
				}
				
				
			}else{
				image = yesrgb;
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawTest(g);
		if (image != null) {
			g.drawImage(image, x, y, 0);
		}
		if (textImg != null) {
			// A text image takes precedence over the string, which is drawn in black with a
			// top-left anchor.
			g.drawImage(textImg, x+offx, y+offy, Graphics.HCENTER | Graphics.VCENTER);
		} else if (string != null) {
			g.setColor(0);
			g.drawString(string, x + offx, y + offy, Graphics.LEFT | Graphics.TOP);
		}
	}
	
	/**
	 * Same drawing shifted by moveX and moveY; this method leaves the hit rectangle unchanged.
	 */
	public void drawScreen(Graphics g, int moveX, int moveY) {
		super.drawTest(g);
		if (image != null) {
			g.drawImage(image, x + moveX, y+ moveY, 0);
		}
		if (textImg != null) {
			g.drawImage(textImg, x+offx + moveX, y+offy + moveY, Graphics.HCENTER | Graphics.VCENTER);
		} else if (string != null) {
			g.setColor(0);
			g.drawString(string, x + offx + moveX, y + offy + moveY, Graphics.LEFT | Graphics.TOP);
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		if(isTab){
		}
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if(!rgb){
			if(isTab){
				if (bottomImg != null) {
					if (bottomImg[1] != null) {
						if (checkComponentFocus(x, y)) {
							oldImg = image;
							image = bottomImg[1];
						}
					}

				}
			}else{
				if(checkComponentFocus(x, y)){
					if(isBottom){
						if(bottomImg != null){
							if (bottomImg[1] != null){
								oldImg = image;
								image = bottomImg[1];
							}
								
						}
					}else{
						if(image!=null){
							oldImg = image;
							image = ImageUtil.getKeyDownImg(image);
						}
							
					}
					
				}
			}
			
				
		}

		
		return -1;

	}
	

	@Override
	public int pointerReleased(int x, int y) {
		if(!rgb){
			if(isTab){
				// A release with no saved image means the press began outside, so it is ignored. A
				// tab released inside keeps the pressed frame and reports a click; released
				// outside, it returns to the saved image.
				if(oldImg == null){
				}else if(checkComponentFocus(x, y)){
					oldImg = null;
					click = true;
					
				}else{
					image = oldImg;
					oldImg = null;
				}
			}else{
				// A normal button always restores the saved image and reports a click only if the
				// release is still inside.
				if (oldImg != null) {
					image = oldImg;
					oldImg = null;
					if(checkComponentFocus(x, y)){
						click = true;
					}
				}
			}
				
		}
		
		return -1;
	}
	
	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {
		// Drops every image reference and the label so they can be collected; object is left as
		// set.
		if (image != null)
			image = null;
		if(yesrgb != null)
			yesrgb = null;
		if (textImg != null)
			textImg = null;
		if(oldImg != null)
			oldImg = null;
		if(bottomImg != null){
			for(int i=0;i<bottomImg.length;i++){
				if(bottomImg[i] != null){
					bottomImg[i] = null;
				}
			}
			bottomImg = null;
		}
		string = null;
	}
	
	@Override
	public void loadRes() {

	}

	
	public Object getObject() {
		return object;
	}

	
	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * 点击结束后的状态
	 */
	public boolean isClick() {
		return click;
	}

	/**
	 * 设置点击结束后的状态
	 */
	public void setClick(boolean click) {
		this.click = click;
		// For tabs, true shows frame 1 and false shows frame 0, so a caller can deselect a tab by
		// passing false.
		if(isTab){
			if (bottomImg != null && bottomImg[1] != null) {
				if(!click){
					if(bottomImg[0]!=null){
						image = bottomImg[0];
					}
				}else{
					if (bottomImg[1] != null){
						image = bottomImg[1];
					}
				}
			}
		}
		
	}

	/**
	 * 控件类型
	 */
	public short getBottomType() {
		return bottomType;
	}

	
	public void setBottomType(short bottomType) {
		this.bottomType = bottomType;
	}

	
	public void setString(String string) {
		this.string = string;
	}

	
	public void setImage(Image image) {
		this.image = image;
	}

	
	public Image getOldImg() {
		return oldImg;
	}

	
	public void setIsBottom(boolean isBottom) {
		this.isBottom = isBottom;
	}

	
	public void setTab(boolean isTab) {
		this.isTab = isTab;
	}

	
	public String getString() {
		return string;
	}

	
	
}
