/*
 * Animates an attack sprite strip. loadRes splits the strip into equal frames, sets the per-step
 * speed to one fifth of the distance, and builds a 10x10 box around the end point. refresh
 * advances the animation according to type: type 1 moves on every call, type 2 on every other
 * call, and type 3 stays still and plays its frames. Each type returns -102 when it finishes.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 敌我攻击表现类
 */
public class AttackPlay extends BaseComponent {

	/**
	 * 移动类型
	 */
	int type ;
	/**结束坐标X*/
	int endX;
	/**结束坐标Y*/
	int endY;
	/**每次移动X的距离*/
	int speedX;
	/**每次移动Y的距离*/
	int speedY;
	/**攻击播放时间*/
	int time;
	/**一共播放时间*/
	int PLAYTIMNE = 5;
	/**攻击图片*/
	Image AttImage;
	/**移动到的矩形*/
	Rect rect;
	
	/**图片数量*/
	int frameNum ;
	
	/**
	 * Current frame index; the moving types clamp it at frameNum-1.
	 */
	int frame;
	
	public AttackPlay(int startX, int startY, int endX ,int endY,int type,Image AttImage,int frameNum){
		this.x = startX;
		this.y = startY;
		this.endX = endX;
		this.endY = endY;
		this.type = type;
		this.AttImage = AttImage;
		this.frameNum = frameNum;
	}

	@Override
	public void drawScreen(Graphics g) {
	}
	public void drawScreen(Graphics g, int sx, int sy) {
		if(AttImage != null){
			// The frame is drawn centred on x and y, shifted by sx and sy.
			Tools.clipImageWidth(g, AttImage, x-(width>>1)+sx, y-(height>>1)+sy, width, gm.getScreenWidth(), gm.getScreenHeight(), frame);
		}
		
	}

	@Override
	public void loadRes() {
		if(AttImage != null){
			// frameNum must not be zero; for example, a 300-pixel strip with 5 frames gives frames
			// 60 pixels wide.
			width = AttImage.getWidth()/frameNum;
			height = AttImage.getHeight();
		}
		if(x != endX){
			// Integer division; a distance of 23 gives a speed of 4, so after 5 steps the sprite
			// is 3 short, which is less than the box's half-width of 5.
			speedX = (endX - x)/PLAYTIMNE;
		}
		if(y != endY){
			speedY = ( endY - y)/PLAYTIMNE;
		}
		
		rect = new Rect(endX-PLAYTIMNE,endY-PLAYTIMNE,PLAYTIMNE*2,PLAYTIMNE*2);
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
		switch(type){
		case 1:
			if(rect != null){
				if(rect.checkPoint(x, y)){
					return -102;
				}
				x += speedX;
				y += speedY;
				frame = ++frame > frameNum-1 ? frameNum-1:frame;
			}
			break;
		case 2:
			if(rect != null){
				if(rect.checkPoint(x, y)){
					return -102;
				}
				// time++ > 0 is true on every second call, so type 2 moves at half the rate of
				// type 1.
				if(time++ > 0){
					time = 0;
					x += speedX;
					y += speedY;
					frame = ++frame > frameNum-1 ? frameNum-1:frame;
				}
			}
			break;
		case 3:
			// Type 3 advances the frame on every fourth call and returns -102 once the counter has
			// passed the last index, setting frame back to frameNum-1.
			if(time ++ > 2){
				time = 0;
				if(frame++ >frameNum-1){
					frame = frameNum-1;
				return -102;
				}
			}
			break;
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		AttImage = null;
		rect = null;
	}

}
