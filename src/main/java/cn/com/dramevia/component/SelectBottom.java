/*
 * A tappable check box with an optional label beside it. loadRes must run before drawing: it loads
 * the unchecked and checked images, sizes the component to the first image and wraps the label
 * into lines to its right. Both drawScreen overloads draw the box and the label lines, then the
 * check image centred over the box while click is set. pointerReleased flips that state.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 选择框
 */
public class SelectBottom extends BaseComponent {

	Image[] image;
	/**是否选中*/
	boolean click;
	/**文字*/
	String text;
	/**显示的文字*/
	Vector ve;
	/**文字的x坐标*/
	int textX;
	/**文字的y坐标*/
	int textY;
	/**文字的高度*/
	int textH;
	/**文字的宽度*/
	int textW ;
	
	public SelectBottom(int x,int y){
		this.x = x;
		this.y = y;
	}
	
	/**
	 * 构造方法
	 * @param text 文本
	 * @param x	x坐标
	 * @param y 	y坐标
	 * @param textW 文本区域的宽度
	 */
	public SelectBottom(String text,int x ,int y ,int textW){
		this.text = text;
		this.x = x;
		this.y = y;
		// Temporary: loadRes replaces width with the box image width, so the check image is
		// centred on the box, not on the label area.
		width = textW;
		this.textW = textW;
	}
	@Override
	public void drawScreen(Graphics g) {
		if(image != null ){
			if(image[0] != null){
				g.drawImage(image[0], x, y, 0);
				if(ve != null){
					g.setColor(0);
					for(int i = 0; i < ve.size() ;i++){
						g.drawString(ve.elementAt(i).toString(), textX, textY+i*gm.getFontHeight(), 0);
					}
				}
			}
			if(click == true && image[1] != null){
				g.drawImage(image[1], x+(width-image[1].getWidth())/2, y+(height-image[1].getHeight())/2, 0);
			}
		}
	}
	
	/**
	 * Same drawing as drawScreen(g), shifted by the given offset so a parent can draw it at its
	 * own scroll position.
	 */
	public void drawScreen(Graphics g,int x,int y) {
		if(image != null ){
			if(image[0] != null){
				g.drawImage(image[0], this.x+x, this.y+y, 0);
				if(ve != null){
					g.setColor(0);
					for(int i = 0; i < ve.size() ;i++){
						g.drawString(ve.elementAt(i).toString(), textX+x, textY+y+i*gm.getFontHeight(), 0);
					}
				}
			}
			if(click == true && image[1] != null){
				g.drawImage(image[1], this.x+(width-image[1].getWidth())/2+x, this.y+y+(height-image[1].getHeight())/2, 0);
			}
		}
	}
	
	public boolean isClick() {
		return click;
	}

	@Override
	public void loadRes() {
		image = new Image[2];
		image[0] = CreateImage.newCommandImage("/fxk_1.png");
		image[1] = CreateImage.newCommandImage("/fxk_2.png");
		// Later hit tests and the centring of the check image use the box image size.
		width = image[0].getWidth();
		height = image[0].getHeight();
		if(text != null){
			// The wrap width leaves room for the box and a one-character gap, e.g. textW 200, box
			// 20, char 10 gives 170 pixels per line.
			ve = Tools.paiHang(text, textW-image[0].getWidth()-gm.getCharWidth(), gm.getGameFont());
			// Centres the label on the box, e.g. box height 20 and font height 16 gives y+2; if
			// the wrapped lines are taller than the box they start at the top instead.
			textY = y+(height-gm.getFontHeight())/2;
			if(ve.size()*gm.getFontHeight()>image[0].getHeight()){
				textH = ve.size()*gm.getFontHeight();
				textY = y;
			}
			textX = this.x + image[0].getWidth()+gm.getCharWidth();
		}
	}

	@Override
	public int pointerDragged(int _x, int _y) {
		return 0;
	}

	@Override
	public int pointerPressed(int _x, int _y) {
		return 0;
	}

	@Override
	public int pointerReleased(int _x, int _y) {
		if(checkComponentFocus(_x, _y)){
			// Toggles only when the release falls inside the component.
			click = !click;
		}
		return 0;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {

	}

	public void setClick(boolean click) {
		this.click = click;
	}
}
