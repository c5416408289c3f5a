/*
 * Timed notice layer: loadRes opens a dialog of type 17 through GameActivity and loads a frame
 * image, but only for non-empty text, and then records the start time. refresh returns -1 until
 * ten seconds have passed since that time, then clears the activity's toast and returns 1.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.dramevia.army.GameActivity;
import cn.com.calnovan.CreateImage;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

public class SystemInfoLayer extends BaseComponent{
	long time;
	String text;
	Vector vector;
	Image image;
	public SystemInfoLayer(String text){
		this.text=text;
	}
	@Override
	public void drawScreen(Graphics g) {
		if(vector!=null){
			if(image!=null){
				ScaleImage.ScaleImage(g, image, 5, 5,image.getWidth()>>1, image.getHeight()>>1, 5, 5,width, height);
			}
			g.setColor(0);
			for(int i=0;i<vector.size();i++){
				// Lines are drawn at x 15, starting at y 10, one font height apart.
				g.drawString(vector.elementAt(i).toString(),15, gm.getFontHeight()*i+10, 0);
			}
		}
		
	}

	@Override
	public void loadRes() {
		this.width=gm.getScreenWidth()-10;
		if(text!=null&&!text.equals("")){
			 GameActivity.context.createDialog((byte) 17, text);
			image=CreateImage.newCommandImage("/gmts.png");
		}
		// The timestamp is taken on every load, with or without text, so the ten-second timeout
		// always runs.
		time=System.currentTimeMillis();
	}

	@Override
	public void releaseRes() {
		
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		return -1;
	}

	@Override
	public int refresh() {
		int backState=-1;
		// 10*1000 is ten seconds in milliseconds.
		if(System.currentTimeMillis()-time>10*1000){
			if(GameActivity.context.toast!=null){
				GameActivity.context.toast=null;
			}
			backState=1;
		}
		return backState;
	}

}
