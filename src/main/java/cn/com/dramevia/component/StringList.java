/*
 * Shows a block of text wrapped to the component width, scrolled by a VoucherList that only
 * supplies the vertical offset, with a bottom bar offering a back action. loadRes wraps the text
 * and tells the scroller how tall the content is; refresh copies the scroller's offset into moveY
 * before drawScreen uses it, and returns -102 once the bottom bar's right key has fired.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class StringList extends BaseComponent {
	VoucherList vouList;
	Vector vector;
	String str;
	BottomBar bottombar;
	int moveY;
	public StringList(String str){
		this.str=str;
	}
	@Override
	public void drawScreen(Graphics g) {
		// The clip keeps the scrolled lines inside the list area; lines moved above or below it by
		// moveY are not drawn.
		g.setClip(x, y, width, height);
		if(vector!=null){
			g.setColor(0x000000);
			for(int i=0;i<vector.size();i++){
				g.drawString(vector.elementAt(i).toString(), x, y+moveY+gm.getFontHeight()*i, 0);
			}
		}
		if(vouList!=null){
			vouList.drawScreen(g);
		}
		// The clip is restored to the full screen before the bottom bar, which sits below the list
		// area.
		g.setClip(0,0, gm.getScreenWidth(),gm.getScreenHeight());
		if(bottombar!=null){
			bottombar.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		 this.x=Position.listX;
		 this.y=Position.upHeight;
		 this.width=gm.getScreenWidth()-x*2;
		 this.height=gm.getScreenHeight()-y-Position.downHeight;
		 bottombar=new BottomBar(null,MyString.getInstance().bottom_back);
		 if(str!=null){
			 vector=Tools.paiHang(str, width, gm.getGameFont());
			 int count=vector.size();
			 
			 vouList=new VoucherList(null, x, y, width, height,  null, new Page());
			 // The content height is one font line more than the wrapped text, e.g. 10 lines at 20
			 // px give 220.
			 int addH=gm.getFontHeight()*count+gm.getFontHeight();
			 vouList.setAddH(addH);
			 vouList.loadRes();
			 
		 }
	}

	@Override
	public void releaseRes() {
		
	}

	@Override
	public int pointerDragged(int x, int y) {
		if(vouList!=null){
			vouList.pointerDragged(x, y);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if(vouList!=null){
			vouList.pointerPressed(x, y);
		}
		if(bottombar!=null){
			bottombar.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if(vouList!=null){
			vouList.pointerReleased(x, y);
		}
		if(bottombar!=null){
			bottombar.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		int backstate=0;
		if(vouList!=null){
			vouList.refresh();
			// drawScreen adds moveY to every line's y.
			moveY=vouList.returnHeight();
		}
		if(bottombar!=null&&bottombar.isKeyRight()){
			bottombar.setKeyRight(false);
			backstate=-102;
		}
		return backstate;
	}

}
