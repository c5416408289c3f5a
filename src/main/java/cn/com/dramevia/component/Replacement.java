/*
 * Screen for binding a mobile number and submitting a referrer's number: three labelled rows with
 * boxes on the right, plus a centred submit button. Row 0 shows the bound number masked, row 1
 * holds a button that sends a 1081 request, and row 2 shows the referrer number typed in a
 * platform dialog. refresh pulls the typed text every frame, turns button clicks into Action1081
 * requests and handles the reply. A reply with Estat 0 after a submit opens a PassWordLayer in
 * Component, which then takes every draw, touch and refresh until it returns -104.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.telrador.Action1081;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Replacement extends ShowBase {

	int leftImgW, leftImgH;
	Image bottomImage; // 方框
	int Rightwidth;
	int magin; // 左边空白区
	Rect[] rect;
	int rectW = 10; // 两方框之间空
	LogLayer logLayer;
	PromptLayer promptLayer, loadIng;
	private final int startY = Position.upHeight + 30;
	private BottomBar bottomBar;
	
	String labels[] = {MyString.getInstance().text570,  MyString.getInstance().text564,  MyString.getInstance().text565};

	private BottomBase[] bottombase;
	private BottomBase getBottom;
	private String haoma;

	public Replacement() {
		// The right-hand boxes take half the screen width.
		Rightwidth = getScreenWidth() >> 1;
	}

	/**
	 * isclick is set only by a submit, so only a submitted referrer number can open the password
	 * layer.
	 */
	boolean isclick = false;// 判断提交框是够点击
	public byte state = 0;// 默认绑定手机号码
	public String BindMobile;
	public String Recommended;

	public void drawScreen(Graphics g) {
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			super.drawScreen(g);
			if (logLayer != null)
				logLayer.drawScreen(g);
			if (bottomBar != null)
				bottomBar.drawScreen(g);

			int x, y;
			x = magin + leftImgW + rectW;
			if (bottombase != null && bottombase.length > 0) {
				// Row i sits at startY + (leftImgH + 15) * i; rows 1 and 3 get no white box
				// because row 1's box area holds getBottom and row 3 has only the centred submit
				// button.
				for (int i = 0; i < 4; i++) {
					y = startY + (leftImgH + 15) * i;
					// 绘制4个按钮
					if (bottombase[i] != null) {
						bottombase[i].drawScreen(g);
					}
					if (i != 3 && i != 1) {
						g.setColor(0xffffff);
						g.fillRect(x, y, Rightwidth, leftImgH);
						g.setColor(0);
						g.drawRect(x, y, Rightwidth, leftImgH);
					}
				}
			}
			// 表示以绑定的手机号码
			if (BindMobile != null && !BindMobile.equals("0")) {
				for (int i = 0; i < (BindMobile.length()); i++) {
					g
							.drawString(BindMobile.substring(0, 3) + "****"
									+ BindMobile.substring(7, 11),
									x + (Rightwidth >> 1), startY
											+ (leftImgH - gm.getFontHeight() >> 1),
									Graphics.TOP | Graphics.HCENTER);
				}
			}
			// 推荐人手机号码
			if (haoma != null) {
				g.drawString(haoma, x + (Rightwidth >> 1), startY + (leftImgH + 15)
						* 2 + (leftImgH - gm.getFontHeight() >> 1),
						Graphics.TOP | Graphics.HCENTER);
			}

			if (getBottom != null) {
				getBottom.drawScreen(g);
			}
			// 通用提示
			if (promptLayer != null)
				promptLayer.drawScreen(g);
		}
	}

	public void loadRes() {
		super.loadRes();
		if (bottomImage == null) {
			bottomImage = CreateImage.newCommandImage("/bottom.png");
			leftImgW = bottomImage.getWidth();
			// The button image is split into three equal-height parts, so one part is a button's
			// height, matching the 3 passed to each BottomBase.
			leftImgH = bottomImage.getHeight() / 3;
			// magin centres the button, gap and box as one block; e.g. a 480-pixel screen, 240
			// box, 100 button and 10 gap give (480-100-240-10)>>1 = 65.
			magin = (getScreenWidth() - leftImgW - Rightwidth - rectW) >> 1;
		}
		rect = new Rect[3];
		if (bottombase == null) {
			bottombase = new BottomBase[4];
			for (int i = 0; i < 3; i++) {
				bottombase[i] = new BottomBase(bottomImage, labels[i], magin,
						startY + (leftImgH + 15) * i, 3);
				rect[i] = new Rect((magin + rectW + leftImgW), startY
						+ (leftImgH + 15) * i, Rightwidth, leftImgH);
				// Only the three boxes are registered as rects; rect[2] is the one pointerReleased
				// tests to open the input dialog.
				addRect(rect[i]);
			}
			bottombase[3] = new BottomBase(bottomImage, MyString.getInstance().text566,
					(getScreenWidth() - bottomImage.getWidth()) / 2, startY
							+ (leftImgH + 15) * 3, 3);
		}

		if (getBottom == null) {
			getBottom = new BottomBase(bottomImage, MyString.getInstance().text567, magin
					+ rectW + leftImgW, startY + (leftImgH + 15), 3);
		}
		logLayer = new LogLayer(new String[] {MyString.getInstance().bottom34}, (byte) 1);
		// 底部状态条
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
	}

	public short ModuleType = 10;
	public short BuildId = 1003;
	String Expand = "{}";

	// 1081封包数据
	public void newAction1081() {
		// State 0 sends only module type, build id and Expand; any other state also sends
		// Recommended.
		if (state == 0) {
			addAction(new Action1081(ModuleType, BuildId, Expand));
		} else {
			addAction(new Action1081(ModuleType, BuildId, Expand, Recommended));
		}
	}

	private void doAction1081(BaseAction ba) {
		Action1081 action = (Action1081) ba;
		byte Estat = action.getEstat();
		// ModuleType is overwritten by the server's value, so later requests carry it.
		ModuleType = action.getModuleType();
		promptLayer = new PromptLayer(action.getMessage(), (byte) 1);
		if (Estat == 0 && isclick) {
			Component = new PassWordLayer();
			((PassWordLayer) Component).ModuleType = 10;
			((PassWordLayer) Component).sort = 1;
			Component.loadRes();
		}
	}

	public int pointerPressed(int x, int y) {
		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
			if (bottomBar != null)
				bottomBar.pointerPressed(x, y);
			if (bottombase[3] != null)
				bottombase[3].pointerPressed(x, y);
			if (getBottom != null)
				getBottom.pointerPressed(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
			if (rect[2] != null) {
				Rect r = rect[2];
				if (r.checkPoint(x, y)) {
					// Tapping the referrer box hands the current number to a dialog of type 15;
					// what is typed comes back through strInputLayer and is read by getText.
					GameActivity.context.setText(haoma, "");
					GameActivity.context.setTitleText(haoma);
					GameActivity.context.createDialog((byte) 15);
				}
			}
			if (bottombase[3] != null)
				bottombase[3].pointerReleased(x, y);
			if (getBottom != null)
				getBottom.pointerReleased(x, y);
			if (bottomBar != null)
				bottomBar.pointerReleased(x, y);
		}
		return -1;
	}

	// 获取手机号码信息
	private void getText() {
		if (GameActivity.context.strInputLayer != null) {
			if (GameActivity.context.strInputLayer.getText() != null) {
				haoma = GameActivity.context.strInputLayer.getText();
			}
		}
	}

	public int refresh() {
		// While a prompt is up, refresh only waits for it to finish; actions, the component and
		// buttons are not processed that frame.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer = null;
			}
		} else {
			BaseAction ba = doAction();
			if (ba != null) {
				if (ba.NoError()) {
					// 1081封包 接受
					if (ba instanceof Action1081)
						doAction1081(ba);
				}
			}
			if (Component != null) {
				int op = Component.refresh();
				if (op == -104) { // 返回绑定手机页面
					Component.releaseRes();
					Component = null;
				}
			}

			getText();
			if (bottomBar != null) {
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -104;
				}
			}
			// 刷新手机号
			if (getBottom != null) {
				if (getBottom.isClick()) {
					getBottom.setClick(false);
					newAction1081();
				}
			}
			if (bottombase[3] != null) { // 提交
				if (bottombase[3].isClick()) { // 推荐人号码
					bottombase[3].setClick(false);
					if (haoma == null) {
						promptLayer = new PromptLayer(MyString.getInstance().text571,
								(byte) 1);
					} else {
						// Submit switches to build id 1002 and sends the number as a vcode JSON
						// field; BuildId and Expand keep these values for later clicks on
						// getBottom too.
						isclick = true;
						BuildId = 1002;
						this.Expand = "{\"vcode\":\"" + haoma + "\"}";
						newAction1081();
					}
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		bottomImage = null;
	}
}
