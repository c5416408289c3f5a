/*
 * Holds one string at a fixed position and draws it, either plain or with a stroke. It sizes
 * itself from the game font, and all pointer methods return -1.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.Constant;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class StringBottom extends BaseComponent {

	String string;
	
	public StringBottom(String s,int x,int y){
		string=s;
		this.x=x;
		this.y=y;
	}
	@Override
	public void drawScreen(Graphics g) {
		g.drawString(string,x,y,0);
	}
	public void drawStrokeScreen(Graphics g,int color1,int color2){
		
		g.drawString(string,x,y,0);
		Tools.drawStroke(g,string,color1,color2,x,y);
	}
	@Override
	public void loadRes() {
		// The height adds a gap to the font height, scaled through Constant.getWidth from the
		// screen width.
		width=gm.getGameFont().stringWidth(string);
		height=gm.getFontHeight()+Constant.getWidth(gm.getScreenWidth(),10);
	}

	@Override
	public int pointerDragged(int pointerX, int pointerY) {
		return -1;
	}

	@Override
	public int pointerPressed(int pointerX, int pointerY) {
		return -1;
	}

	@Override
	public int pointerReleased(int pointerX, int pointerY) {
		return -1;
	}

	@Override
	public int refresh() {
		return 0;
	}

	@Override
	public void releaseRes() {
		string=null;
	}
	/**
	 * Updates only the width. The height keeps the value loadRes computed.
	 */
	public void setString(String str){
		string=str;
		width=gm.getGameFont().stringWidth(string);
	}
}
