/*
 * Shows one user's profile screen: a background filling the screen, a title strip with a fixed
 * caption, a head image with the name and wrapped description below it, and a two-key bottom bar.
 * The constructor stores the data and measures the name. loadRes must run before drawing, because
 * it sets the position and wrap width, loads the images and splits the description into lines. The
 * pointer methods pass presses to the bottom bar, refresh turns its key flags into return codes,
 * and releaseRes drops every resource and text.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 点将台个人信息显示
 * 
 */
public class UserLayer extends BaseComponent {

	Image headImage;

	String name;

	Vector vector;

	String describe;

	Image backImage;

	int nameW;

	BottomBar bottomBar;
	
	Image titleFrame;

	public UserLayer(Image image, String name, String describe) {
		this.headImage = image;
		this.name = name;
		this.describe = describe;
		this.nameW = gm.getGameFont().stringWidth(this.name);
	}

	public void drawScreen(Graphics g) {
		g.setColor(0x00eceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (backImage != null) {
			ImageUtil.drawScaleImage(g, backImage, getScreenWidth(),
					getScreenHeight());
		}
		if(titleFrame != null){
			//标题边框
			int x = (getScreenWidth()-titleFrame.getWidth()) >> 1;
			int y = Position.bgTopVH - (titleFrame.getHeight()>>1);
			CreateImage.drawClip(g, titleFrame, x, Position.bgTopVH, 
					titleFrame.getWidth(), titleFrame.getHeight()>>1, x, y, getScreenWidth(), getScreenHeight());
			g.setColor(0);
			// Centres the caption on the point a quarter of the frame height below bgTopVH; for
			// example, frame height 40 and font height 16 give bgTopVH + 10 - 8.
			y = Position.bgTopVH +(titleFrame.getHeight()>>2)-(gm.getFontHeight()>>1);
			g.drawString(MyString.getInstance().name_userText, getScreenWidth()>>1, y, Graphics.TOP|Graphics.HCENTER);
		}
		if (headImage != null) {
			// From here x and y are the component fields set in loadRes, not the locals of the
			// title block above.
			g.drawImage(headImage, x, y, Graphics.TOP | Graphics.LEFT);
			if (name != null) {
				g.drawString(name, x, y + headImage.getHeight(), Graphics.TOP
						| Graphics.LEFT);
			}
			if (vector != null) {
				for (int i = 0; i < vector.size(); i++) {
					// Line i starts i + 2 font rows below the head image, so the row after the
					// name stays empty.
					g.drawString(vector.elementAt(i).toString(), x, y
							+ headImage.getHeight() + gm.getFontHeight()
							* (i + 2), Graphics.TOP | Graphics.LEFT);
				}
			}
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
	}

	public void loadRes() {
		this.x = Position.leftWidth;
		this.y = Position.upHeight;
		// Wrap width for the description: the screen width minus three left margins.
		this.width = gm.getScreenWidth() - Position.leftWidth * 3;
		if (backImage == null) {
			backImage = CreateImage.newImage("/bgframe.9.png");
		}
		if(titleFrame == null){
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");
		}
		bottomBar = new BottomBar(MyString.getInstance().bottom_abandon,
				MyString.getInstance().bottom_back);
		vector = Tools.paiHang(describe, width, gm.getGameFont());
	}

	public int pointerDragged(int x, int y) {

		return -1;
	}

	public int pointerPressed(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		return -1;
	}

	public int refresh() {
		if (bottomBar != null) {
			if (bottomBar.isKeyLeft()) {
				// The left key gives -103 and the right key -102; 0 means no key. The key flags
				// are not cleared here.
				return -103;
			}
			if (bottomBar.isKeyRight()) {
				return -102;
			}
		}
		return 0;
	}

	public void releaseRes() {
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		backImage = null;
		headImage = null;
		titleFrame = null;
		name = null;
		describe = null;
		vector = null;
	}

}
