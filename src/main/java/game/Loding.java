/*
 * Abstract loading component: drawing, resource loading and refresh delegate to drawImage, init
 * and update, and refresh always returns 0.
 */
package game;

import base.BaseComponent;

import javax.microedition.lcdui.Graphics;

public abstract class Loding extends BaseComponent {

	public Loding() {}
	@Override
	public void drawScreen(Graphics g) {
		drawImage(g);
	}

	public abstract void drawImage(Graphics g);
	
	public abstract void init();
	public abstract void update();

	@Override
	public void loadRes() {
		init();
	}

	@Override
	public int refresh() {
		update();
		return 0;
	}

}
