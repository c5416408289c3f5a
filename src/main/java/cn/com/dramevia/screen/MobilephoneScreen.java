/*
 * Shows either a phone-entry layer or an account layer under a log header, chosen by the
 * constructor's state. refresh moves between them: the account layer's -104 goes to MenuScreen and
 * its -103 swaps in a PhoneLayer carrying State and Recommended; the phone layer's -104 swaps in
 * an AccountLayer. The back key opens CropScreen or CityScreen. Presses and releases go to the
 * layer first and stop there while it holds a Component.
 */
package cn.com.dramevia.screen;

import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.AccountLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PhoneLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class MobilephoneScreen extends Screen {
	private BottomBar bottomBar;
	LogLayer logLayer;
	PromptLayer promptLayer;
	PromptLayer loadIng;
	/**
	 * Zero shows PhoneLayer; any other value shows AccountLayer without the back bar.
	 */
	byte State = 0;

	public MobilephoneScreen(byte index) {
		State = index;
	}

	/**
	 * Reads the State field. It must run after loadRes creates bottomBar, since the account branch
	 * releases it.
	 */
	private void loadBaseComponet(byte state) {

		if (State == 0) {
			basecomponent = new PhoneLayer();
			basecomponent.loadRes();
		} else {
			basecomponent = new AccountLayer();
			basecomponent.loadRes();

			bottomBar.releaseRes();
			bottomBar = null;
		}
	}

	/**
	 * Order: background fill, log header, layer, prompt, back bar, then whatever the parent draws
	 * on top.
	 */
	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();

		String[] _str1 = { MyString.getInstance().bottom32 };

		logLayer = new LogLayer(_str1, (byte) 1);

		bottomBar = new BottomBar(null,
				MyString.getInstance().bottom_back);
		loadBaseComponet(State);
	}

	public void pointerPressed(int pX, int pY) {
		if (basecomponent != null) {
			basecomponent.pointerPressed(pX, pY);
			if (basecomponent.Component != null) {
				return;
			}
		}
		if (bottomBar != null) {
			bottomBar.pointerPressed(pX, pY);
		}
		if (logLayer != null) {
			logLayer.pointerPressed(pX, pY);
		}
	}

	public void pointerReleased(int pX, int pY) {

		if (basecomponent != null) {
			basecomponent.pointerReleased(pX, pY);
			if (basecomponent.Component != null) {
				return;
			}
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(pX, pY);
		}
		if (logLayer != null) {
			logLayer.pointerReleased(pX, pY);
		}
	}

	/**
	 * While a prompt is up, only the prompt is checked until isShowOver lets it go; layers and the
	 * back key wait.
	 */
	public void refresh() {
		super.refresh();
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (basecomponent != null) {
				int state = basecomponent.refresh();
				if (basecomponent instanceof AccountLayer) {
					// Read before a swap so the value carries into the new PhoneLayer.
					String Recommended = ((AccountLayer) basecomponent)
							.getRecommended();
					if (state == -104) {
						setIntentScreen(new MenuScreen());
					} else if (state == -103) {
						basecomponent = new PhoneLayer();
						((PhoneLayer) basecomponent).state = State;
						((PhoneLayer) basecomponent).Recommended = Recommended;
						basecomponent.loadRes();
					}
				} else if (basecomponent instanceof PhoneLayer) {
					if (state == -104) {
						this.basecomponent = new AccountLayer();
						basecomponent.loadRes();
					}
				}
			}

			if (bottomBar != null && bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				// The back target depends on the type of the screen currently registered as
				// current.
				if (gm.getCurScreen() instanceof CropScreen) {
					setIntentScreen(new CropScreen());
				} else {
					setIntentScreen(new CityScreen());
				}
			}
		}
	}

	public void releaseRes() {
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (basecomponent != null) {
			basecomponent.releaseRes();
			basecomponent = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
	}
}
