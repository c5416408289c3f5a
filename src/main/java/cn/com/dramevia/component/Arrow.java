/*
 * Draws a bobbing arrow image for one direction. loadRes loads the arrowhead image once and
 * rotates or mirrors it to suit dir, so it must run before any drawing takes place. Both draw
 * methods advance one shared counter that flips a 10-pixel offset, which makes the arrow hop. Only
 * the UP and DOWN cases draw anything.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * 移动箭头
 */
public class Arrow extends BaseComponent {
	
	/**
	 * 向上
	 */
	public  final static byte UP = 1;
	/**
	 * 向下
	 */
	public final static byte DOWN = 2;
	/**
	 * 向左
	 */
	public final static byte LEFT = 3;
	/**
	 * 向右
	 */
	public final static byte RIGHT = 4;
	/**
	 * Null until loadRes and again after releaseRes; while it is null, both draw methods do
	 * nothing.
	 */
	Image arrowImg;
	byte dir = DOWN;
	int arrowOffy;
	/**
	 * Frame counter shared by both draw methods; time++ > 5 is true when time was 6, so the offset
	 * flips on every seventh call.
	 */
	int time;
	
	public Arrow(byte dir, int x, int y) {
		this.dir = dir;
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void drawScreen(Graphics g) {
		if(arrowImg != null) {
			if(time++ > 5) {
				time = 0;
				// Alternates between 0 and 10, so the arrow jumps 10 pixels at each flip.
				arrowOffy = arrowOffy == 10 ? 0 : 10;
			}
			
			switch(dir) {
			case UP:
				// UP is anchored at its top and moved down by the offset, while DOWN is anchored
				// at its bottom and moved up, so each arrow hops along the direction it points.
				g.drawImage(arrowImg, x, y + arrowOffy, Graphics.TOP | Graphics.HCENTER);
				break;
			case DOWN:
				g.drawImage(arrowImg, x, y - arrowOffy, Graphics.BOTTOM | Graphics.HCENTER);
				break;
			case LEFT:
				break;
			case RIGHT:
				break;
			}
		}
	}
	/**
	 * 按偏移量绘制箭头
	 * 
	 * @param g
	 * @param sx X方向偏移
	 * @param sy Y方向偏移
	 */
	public void drawScreen(Graphics g, int sx, int sy) {
		if(arrowImg != null) {
			// Uses the same time counter as drawScreen(Graphics), so calling both in one frame
			// makes the arrow hop twice as fast.
			if(time++ > 5) {
				time = 0;
				arrowOffy = arrowOffy == 10 ? 0 : 10;
			}
			
			switch(dir) {
			case UP:
				// sx is subtracted from x in both cases; sy is added for UP but subtracted for
				// DOWN.
				g.drawImage(arrowImg, x - sx, y - arrowOffy + sy, Graphics.TOP | Graphics.HCENTER);
				break;
			case DOWN:
				g.drawImage(arrowImg, x - sx, y - arrowOffy - sy, Graphics.BOTTOM | Graphics.HCENTER);
				break;
			case LEFT:
				break;
			case RIGHT:
				break;
			}
		}
	}

	@Override
	public void loadRes() {
		arrowImg = CreateImage.newCommandImage("/arrowhead.png");
		switch(dir) {
		case UP:
			// The image is used as loaded for DOWN, so UP needs a 180-degree turn and LEFT and
			// RIGHT need a mirror or a mirror plus rotation.
			arrowImg = Image.createImage(arrowImg, 0, 0, arrowImg.getWidth(), arrowImg.getHeight(), Sprite.TRANS_ROT180);
			break;
		case DOWN:
			break;
		case LEFT:
			arrowImg = Image.createImage(arrowImg, 0, 0, arrowImg.getWidth(), arrowImg.getHeight(), Sprite.TRANS_MIRROR_ROT270);
			break;
		case RIGHT:
			arrowImg = Image.createImage(arrowImg, 0, 0, arrowImg.getWidth(), arrowImg.getHeight(), Sprite.TRANS_MIRROR);
			break;
		}
		// Read after the transform, so a 90-degree turn such as TRANS_MIRROR_ROT270 reports the
		// swapped width and height.
		width = arrowImg.getWidth();
		height = arrowImg.getHeight();
		
	}

	@Override
	public int pointerDragged(int pointX, int pointY) {
		return -1;
	}

	@Override
	public int pointerPressed(int pointX, int pointY) {
		return -1;
	}

	@Override
	public int pointerReleased(int pointX, int pointY) {
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {
		if(arrowImg != null) {
			arrowImg = null;
		}
		
	}
	/**
	 * 设定箭头方向
	 * 
	 * @param dir 上 下 左 右  UP DOWN LEFT RIGHT 方向
	 */
	public void setDir(byte dir) {
		// Changing dir after loadRes does not transform the image again; it only changes which
		// drawing branch runs.
		this.dir = dir;
	}
}
