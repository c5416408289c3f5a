package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 动态布局，用于设置字符串和图片，并可以进行点击
 */
public class TouchLayer extends BaseComponent{

	String string;//字符串
	boolean isTouch;//是否点击
	String imgPath;//图片存放路径
	Image image;//图片
	Image oldImg;//原来的图片
	
	private byte posType;//字符串左右位置
	public static final byte LEFT_TOP = 1;//左边
	public static final byte RIGHT_TOP = 2;//右边
	/**
	 * *方法描述：构造方法
	 * @param string 字符串
	 * @param x 坐标X
	 * @param y 坐标Y
	 */
	public TouchLayer(String string,int x,int y){
		this.string=string;
		this.x=x;
		this.y=y;
	}
	
	/**
	 * *方法描述：构造方法
	 * @param imgPath 图片路径
	 * @param x 坐标X
	 * @param y 坐标Y
	 * @param posType 字符串左右位置
	 */
	public TouchLayer(String imgPath,int x,int y,byte posType){
		this.imgPath=imgPath;
		this.x=x;
		this.y=y;
		this.posType=posType;
	}
	
	/**
	 * *方法描述：构造方法
	 * @param string 字符串
	 * @param imgPath 图片路径
	 * @param x 坐标x
	 * @param y 坐标y
	 * @param posType 字符串左右位置
	 */
	public TouchLayer(String string,String imgPath,int x,int y,byte posType){
		this.string=string;
		this.imgPath=imgPath;
		this.x=x;
		this.y=y;
		this.posType=posType;
	}
	
	/**
	 * *方法描述：构造方法
	 * @param image 图片
	 * @param x 坐标x
	 * @param y 坐标y
	 */
	public TouchLayer(Image image,int x,int y){
		this.image=image;
		this.x=x;
		this.y=y;
	}
	/**
	 *  绘制图片和字符串
	 */
	@Override
	public void drawScreen(Graphics g) {
		drawTest(g);
		if (image!=null) {
			
			g.drawImage(image, x, y, Graphics.LEFT|Graphics.TOP);
			if (string!=null) {//字符串存在
				g.setColor(0x000000);
				// The text is centred horizontally and starts at the image's vertical middle.
				g.drawString(string,x+(width>>1), y+(height>>1), Graphics.HCENTER|Graphics.TOP);
			}
		}
		else {
			if (string!=null) {//字符串存在
				g.setColor(0x0b6bed);
				g.drawString(string, x, y, Graphics.LEFT|Graphics.TOP);
				// Text alone is drawn in blue and underlined at y+height, using the size from
				// loadRes.
				g.drawLine(x, y+height, x+width, y+height);
			}
		}
	}
	
	
	/**
	 *  得到 组件高度
	 */
	@Override
	public int getHeight() {
		return super.getHeight();
	}
	
	// 得到宽
	public int getWidth() {
		return super.getWidth();
	}
	
	/**
	 * 获取 X 坐标
	 */
	public int getX() {
		return super.getX();
	}
	
	/**
	 * 获取 Y 坐标
	 */
	public int getY() {
		return super.getY();
	}
	
	/**
	 * 字符串按钮是否被点击
	 * @return
	 */
	public boolean isTouch() {
		return isTouch;
	}
	/**
	 *  加载资源 字符串和图片
	 */
	@Override
	public void loadRes() {
		// The path is used only when no image was passed in.
		if (image==null && imgPath!=null) {
			image=CreateImage.newImage(imgPath);
		}
		if (image!=null) {
			width=image.getWidth();
			height=image.getHeight();
		}
		else {
			if (string!=null) {
				width=gm.getGameFont().stringWidth(string);
				height=gm.getFontHeight();
			}
		}
		switch (posType) {
			case RIGHT_TOP:
				// For RIGHT_TOP the given x is the right edge. Each loadRes call shifts it left
				// again.
				x=this.x-width;
				break;

			default:
				break;
		}
		
	}
	/**
	 *  拖动事件
	 */
	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}
	
	/**
	 *   按下事件
	 */
	@Override
	public int pointerPressed(int x, int y) {
		if(checkComponentFocus(x, y)){//检测点击的时候是否是选中图片
			if (image!=null) {
				// A non-null oldImg marks a press that started on this image.
				oldImg=image;
				image=ImageUtil.getKeyDownImg(image);
			}
		}
		return -1;
	}
	/**
	 *  事件松手
	 */
	@Override
	public int pointerReleased(int x, int y) {
		if (oldImg!=null) {
			image=oldImg;
			oldImg=null;
			// With an image, both the press and the release must land inside to count as a touch.
			if(checkComponentFocus(x, y)){
				// isTouch stays set until setTouch(false).
				isTouch=true;
			}
		}
		else {
			// With text only, a release inside is enough.
			if (image==null && string!=null) {
				if(checkComponentFocus(x, y)){
					isTouch=true;
				}
			}
		}
		
		return -1;
	}
	@Override
	public int refresh() {
		return 0;
	}
	/**
	 *  释放资源
	 */
	@Override
	public void releaseRes() {
		
		image=null;
		imgPath=null;
		string=null;
		
	}
	/**
	 *  设置高度
	 */
	public void setHight(int height) {
		this.height = height;
	}

	// 设置字符串	
	public void setString(String string) {
		this.string = string;
	}
	
	/**
	 * 设置字符串按钮是否被点击
	 * @param isTouch
	 */
	public void setTouch(boolean isTouch) {
		this.isTouch = isTouch;
	}
	
	/**
	 *  设置宽度
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	/**
	 *  设置X坐标
	 */
	@Override
	public void setX(int x) {
		this.x = x;
	}
	/**
	 *  设置Y坐标
	 */
	@Override
	public void setY(int y) {
		this.y = y;
	}
	
	

}
