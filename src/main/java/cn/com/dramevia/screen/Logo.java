/*
 * Shows a logo image centred on a white screen with a red prompt, and then moves to the menu
 * screen after about three one-second ticks or once Key's isKey flag is set. loadRes starts the
 * timer that refresh counts against. refresh clears the image so the switch is requested only
 * once.
 */
package cn.com.dramevia.screen;

import cn.com.dramevia.base.Screen;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import game.Key;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Logo extends Screen {
	private Image logo;
	private int count;
	private long time;

	public void drawScreen(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0xff0000);
		g.drawString(MyString
				.getInstance().TipPressAny,
				getScreenWidth() >> 1, getScreenHeight() - 20, Graphics.BOTTOM
						| Graphics.HCENTER);
		if (logo != null)
			g.drawImage(logo, getScreenWidth() >> 1, getScreenHeight() >> 1,
					Graphics.VCENTER | Graphics.HCENTER);
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();
		logo = CreateImage.newCommandImage("/logo.png");
		time = System.currentTimeMillis();
	}

	public void releaseRes() {
		logo = null;
	}

	public void pointerReleased(int x, int y) {
		Key.getInstance().setShouldHandleKey(true);
	}

	public void refresh() {
		super.refresh();
		if (System.currentTimeMillis() - time > 1000) {
			time = System.currentTimeMillis();
			count++;
		}
		if (logo != null && count >= 3) {
			logo = null;
			setIntentScreen(new MenuScreen());
		}
		// Forcing count to 3 makes the switch happen on the next refresh, because the check above
		// has already run in this frame.
		if (Key.getInstance().isKey) {
			count = 3;
		}
	}
}
