/*
 * Dims the screen around a highlighted rectangle and outlines the rectangle in red. loadRes builds
 * a small square image of the given color and alpha. drawScreen stretches that image over the four
 * bands outside the rectangle, so only the rectangle stays undimmed. Input and refresh do nothing.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.Constant;
import cn.com.calnovan.ImageUtil;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

public class arcImgLayer extends BaseComponent {

	Image downImg, leftImg, upImg, rightImg, img;
	int color,alf;

	public arcImgLayer(int color,int x,int y,int width,int height,int alf) {
		super(x,y,width,height);
		this.color = color;
		this.alf = alf;
	}

	public void drawScreen(Graphics g) {
		if(img!=null){
			// The four calls cover the left band (0 to x, full height), the right band (x + width
			// to the screen edge), and the top and bottom bands between x and x + width. Before
			// loadRes only the border is drawn.
			ScaleImage.ScaleImage(g, img, 0, 0, 1, 1, Constant.getheight(gm.getScreenHeight(), 27), Constant.getheight(gm.getScreenHeight(), 27), x, gm.getScreenHeight());
			ScaleImage.ScaleImage(g, img, width+x, 0, 1, 1, Constant.getheight(gm.getScreenHeight(), 27), Constant.getheight(gm.getScreenHeight(), 27), gm.getScreenWidth()-x-width, gm.getScreenHeight());
			ScaleImage.ScaleImage(g, img, x, 0, 1, 1, Constant.getheight(gm.getScreenHeight(), 27), Constant.getheight(gm.getScreenHeight(), 27), width,y);
			ScaleImage.ScaleImage(g, img, x, y+height, 1, 1, Constant.getheight(gm.getScreenHeight(), 27), Constant.getheight(gm.getScreenHeight(), 27), width,gm.getScreenHeight()-y-height);
			// Sets a full-screen clip so the border is drawn whatever clip the scaling calls left.
			g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		}
		g.setColor(0xff0000);
		// Three rectangles grow outward into a 3-pixel border; at i = 2 the rectangle starts at x
		// - 2 and is width + 4 wide.
		for(int i = 0;i<3;i++)
		g.drawRect(x-i, y-i, width+(i<<1), height+(i<<1));
	}

	public void loadRes() {
		// The square's side is Constant.getheight of the screen height with 29, and alf is passed
		// as its alpha.
		img = ImageUtil.createAlphaRectImage(color, Constant
				.getheight(gm.getScreenHeight(), 29),
				Constant
						.getheight(gm
								.getScreenHeight(), 29), alf);

	}

	public int pointerDragged(int px, int py) {
		return 0;
	}

	public int pointerPressed(int px, int py) {
		return 0;
	}

	public int pointerReleased(int px, int py) {
		return 0;
	}

	public int refresh() {
		return 0;
	}

	public void releaseRes() {
		if (leftImg != null) {
			leftImg = null;
		}
		if (rightImg != null) {
			rightImg = null;
		}
		if (upImg != null) {
			upImg = null;
		}
		if (downImg != null) {
			downImg = null;
		}
		if (img != null) {
			img = null;
		}
	}

}
