/*
 * An animated chat button drawn above the point it is given, since loadRes moves y up by the image
 * height. Once the user's chat flag is set, refresh switches between two frames every few ticks
 * and grows a dot string before resetting it. setPlay(false) stops and resets the animation. A
 * release inside the bounds sets a click flag that the owner reads and clears.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.MyData;
import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChatBotton extends BaseComponent {

	private Image image;
	private Image[] img;
	private int frame;
	private int time;
	private int frameTime = 5;
	private int frameNum = 2;
	
	boolean play = false;
	
	StringBuffer sb = new StringBuffer();

	boolean Click;

	public ChatBotton(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (image != null) {
			g.drawImage(image, x, y, 0);
		}
		if(sb != null){
			g.setColor(0);
			// The dots are placed as if three were shown, so their left edge stays fixed as the
			// string grows.
			g.drawString(sb.toString(), x + (width - gm.getGameFont().stringWidth("...")) / 2, y + (height - gm.getFontHeight()) / 2, 0);
		}
	}

	public boolean isClick() {
		return Click;
	}

	@Override
	public void loadRes() {
		img = new Image[frameNum];
		for (int i = 0; i < img.length; i++) {
			img[i] = CreateImage.newCommandImage("/menu_4001_57_" + (i + 1)
					+ ".png");
		}
		image = img[frame];
		width = image.getWidth();
		height = image.getHeight();
		y = y - height;
	}

	@Override
	public int pointerDragged(int px, int py) {
		return -1;
	}

	@Override
	public int pointerPressed(int px, int py) {
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		if (checkComponentFocus(px, py)) {
			Click = true;
		}
		return -1;
	}

	@Override
	public int refresh() {

		if (play) {

			// time must pass frameTime before the frame changes, so with frameTime 5 the frame
			// switches every 7 calls.
			if (time++ > frameTime) {
				time = 0;
				frame = frame == 0 ? 1 : 0;
				image = img[frame];
				
				// The dot count cycles 0, 1, 2, 3, then back to 0.
				if(sb.length() < 3){
					sb.append(".");
				}else{
					sb.delete(0, sb.length());
				}
			}
		} else {
			if (MyData.getInstance().getMyUser().isChat()) {
				play = true;
			}
		}

		return 0;
	}

	@Override
	public void releaseRes() {
		img = null;
		image = null;
	}

	public void setClick(boolean click) {
		Click = click;
	}

	public void setPlay(boolean play) {
		this.play = play;
		
		if(!play){
			frame = 0;
			time = 0;
			sb = new StringBuffer();
			// img is read here, so this needs loadRes to have run first.
			image = img[frame];
		}
		
	}

}
