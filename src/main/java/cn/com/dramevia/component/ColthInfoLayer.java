/*
 * Shows a detail panel made of a head image and a text array. text[0] is the name, also given to a
 * LogLayer. text[1] is a description wrapped to the panel width. text[2] to text[6] are stat lines
 * in two columns beside the image. loadRes() must run before refresh(), which uses bottomBar
 * without a null check; it maps the bar's left and right keys to -103 and -102.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ColthInfoLayer extends BaseComponent {
	Image headImg;
	String name;
	Vector describe;
	BottomBar bottomBar;
	/**
	 * headW and headH are set in loadRes from the image and stay 0 without one.
	 */
	int headW;
	int headH;
	int space=10;
	String[] text;
	/**
	 * Width of the widest entry from text[2] on; it spaces the second stat column.
	 */
	int textW;
	LogLayer logLayer;
	
	public ColthInfoLayer(int x, int y, Image headImg, String[] text){
		this.x=x;
		this.y=y;
		this.headImg=headImg;
		this.text=text;
	}
	
	@Override
	public void drawScreen(Graphics g) {
		if(logLayer!=null){
			logLayer.drawScreen(g);
		}
		if(headImg!=null){
			g.drawImage(headImg, x, y, 0);
		}
		// Reads up to text[6], so the array needs at least seven entries. text[2] to text[4] fill
		// rows 0–2 of the first column; text[5] and text[6] fill rows 1–2 of the second.
		if(text!=null){
			g.setColor(0x000000);
			if(text[2]!=null)
				g.drawString(text[2], x+headW+space, y, 0);
			if(text[3]!=null)
				g.drawString(text[3], x+headW+space, y+gm.getFontHeight()*1, 0);
			if(text[4]!=null)
				g.drawString(text[4], x+headW+space, y+gm.getFontHeight()*2, 0);
			if(text[5]!=null)
				g.drawString(text[5], x+headW+space*2+textW, y+gm.getFontHeight()*1, 0);
			if(text[6]!=null)
				g.drawString(text[6], x+headW+space*2+textW, y+gm.getFontHeight()*2, 0);
		}
		if(name!=null){
			g.setColor(0x000000);
			// The name sits just below the image, with the description lines under it.
			g.drawString(name, x, y+headH, 0);
		}
		if(describe!=null){
			g.setColor(0x000000);
			for(int i=0; i<describe.size(); i++){
				g.drawString(describe.elementAt(i).toString(), x, y+headH+gm.getFontHeight()*(i+1), 0);
			}
		}
		if(bottomBar!=null){
			bottomBar.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		bottomBar=new BottomBar(MyString.getInstance().bottom18, MyString.getInstance().bottom_back);
		// Panel width is the screen width less an x margin on each side.
		width=gm.getScreenWidth()-(x*2);
		if(headImg!=null){
			headW=headImg.getWidth();
			headH=headImg.getHeight();
		}
		if(text!=null){
			if(text[0]!=null){//装备名
				name=text[0];
				logLayer=new LogLayer(name);
			}
			if(text[1]!=null){//描写
				describe=Tools.paiHang(text[1], width, gm.getGameFont());
			}
			for(int i=2; i<text.length; i++){
				if(text[i]!=null && textW<gm.getGameFont().stringWidth(text[i])){
					textW=gm.getGameFont().stringWidth(text[i]);
				}
			}
		}
	}

	@Override
	public int pointerDragged(int pX, int pY) {
		return -1;
	}

	@Override
	public int pointerPressed(int pX, int pY) {
		if(bottomBar!=null){
			bottomBar.pointerPressed(pX, pY);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int pX, int pY) {
		if(bottomBar!=null){
			bottomBar.pointerReleased(pX, pY);
		}
		return -1;
	}

	@Override
	public int refresh() {
		// Returns 0 when neither bar key is set.
		int re=0;
		if(bottomBar.isKeyLeft()){
			bottomBar.setKeyLeft(false);
			re=-103;
		}
		else if(bottomBar.isKeyRight()){
			bottomBar.setKeyRight(false);
			re=-102;
		}
		return re;
	}

	@Override
	public void releaseRes() {
		
	}
	
}
