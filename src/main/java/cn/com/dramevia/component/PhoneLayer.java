/*
 * Shows an account security screen with a label image, an input box holding the account id
 * (Recommended), three action buttons and a line saying whether a phone is bound. loadRes queues
 * an Action1079 request, and refresh polls doAction for replies. A successful reply fills in the
 * account, the bind flag and the phone number, and builds or recolours the buttons. A failed reply
 * shows a PromptLayer. Clicking a button opens a child layer in Component and queues an
 * Action1080. While Component is set, drawing and input go only to it. When the child returns -104
 * it is released and Action1079 is queued again to reload the data. A non-zero state sends
 * Recommended with each request, hides button 1 and adds a back bar.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.telrador.Action1079;
import cn.com.telrador.Action1080;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PhoneLayer extends ShowBase {
	// 手机找回 设置 密保 安全 密码
	private final short ONE = 10;

	private final short TOW = 20;

	private final short THREE = 30;

	Image bottomImage;

	private BottomBase[] bottombase;

	/**
	 * Width of the input box, half the screen; for example 240 px wide gives 120.
	 */
	int Rightwidth = getScreenWidth() >> 1;

	String BindMobile;

	private Image textImg;

	private Image leftImg;

	private int leftImgW, leftImgH;

	byte IsBindMobile;

	byte IsNeverBind;// 之前有否换绑过手机

	private PromptLayer prompt = null;

	/**
	 * Created each time Action1079 is queued and cleared when a reply arrives, so it is drawn only
	 * while a reply is pending.
	 */
	private PromptLayer loadIng = null;

	private BottomBar bottomBar;

	/**
	 * Left margin that centres image, gap and box as one row; loadRes computes it, e.g. (240 - 80
	 * - 120 - 10) / 2 = 15.
	 */
	int magin;

	// 图片与 输入框的间距
	int rectW = 10;
	Rect rect = null;
	private final int startY = Position.upHeight + 30;

	public String Recommended;

	/**
	 * Overwritten by the module type in each Action1080 reply.
	 */
	public short ModuleType = ONE;

	/**
	 * Zero is the normal mode; any other value makes requests carry Recommended, hides button 1
	 * and adds the back bar.
	 */
	public byte state = 0;

	/**
	 * Button labels in button index order (0, 1, 2).
	 */
	String[] str;

	public PhoneLayer() {
		str = new String[] { MyString.getInstance().text578, MyString.getInstance().text580, MyString.getInstance().text581, };
	}

	@Override
	public void drawScreen(Graphics g) {
		// An open child layer owns the whole screen, so none of this layer's widgets are drawn.
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			int y = startY;
			// 输入框 的位置
			int rectX = magin + leftImgW + rectW;
			if (leftImg != null) {
				// leftImgH is half the image height (set in loadRes), so the clip covers only one
				// half of the image.
				CreateImage.drawClip(g, leftImg, magin, y, leftImgW, leftImgH, magin, y, getScreenWidth(), getScreenHeight());
				g.setColor(0xffffff);
				g.fillRect(rectX, y, Rightwidth, leftImgH);
				g.setColor(0x000000);
				g.drawRect(rectX, y, Rightwidth, leftImgH);
			}
			if (Recommended != null) {
				// Centres the text vertically in the box: (leftImgH - fontHeight) / 2 below its
				// top.
				g.drawString(Recommended, rectX + (Rightwidth >> 1), y + ((leftImgH - gm.getFontHeight()) >> 1), Graphics.TOP | Graphics.HCENTER);
			}
			// 第二个图片的位置
			int textX = magin + (leftImgW >> 1);
			// Moves y to the middle of the row so textImg, anchored VCENTER, is centred on the
			// label image.
			y += (leftImgH >> 1);
			if (textImg != null) {
				g.drawImage(textImg, textX, y, Graphics.VCENTER | Graphics.HCENTER);
			}
			if (bottombase != null && bottombase.length > 0) {
				// Loops over exactly three buttons, the count doAction1079 creates.
				for (int i = 0; i < 3; i++) {
					// In non-zero state button 1 is skipped; doAction1079 gives button 2 the same
					// row.
					if (bottombase[i] != null && !(state != 0 && i == 1)) {
						bottombase[i].drawScreen(g);
					}
				}
				// Status line just below the input box: text569 when not bound (0), text568
				// otherwise.
				if (IsBindMobile == 0) {
					g.drawString(MyString.getInstance().text569, rectX, startY + leftImgH, 0);
				} else {
					g.drawString(MyString.getInstance().text568, rectX, startY + leftImgH, 0);
				}
			}
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
			if (loadIng != null) {
				loadIng.drawScreen(g);
			}
			if (prompt != null) {
				prompt.drawScreen(g);
			}
			super.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// Runs first so the loading prompt and the request exist before any images load.
		newAction1079();
		if (textImg == null) {
			textImg = CreateImage.newCommandImage("/zcword_1001.png");
		}
		if (leftImg == null) {
			leftImg = CreateImage.newCommandImage("/bottom_4.png");
			leftImgW = leftImg.getWidth();
			// The image holds two halves stacked vertically; one half sets the row height.
			leftImgH = leftImg.getHeight() / 2;
			magin = getScreenWidth() - leftImgW - Rightwidth - rectW;
			magin >>= 1;
		}
		if (bottomImage == null) {
			bottomImage = CreateImage.newCommandImage("/bottom.png");
		}
		// Matches the box drawn in drawScreen, so it must come after magin and leftImgH are set.
		rect = new Rect(magin + rectW + leftImgW, startY, Rightwidth, leftImgH);
		addRect(rect);
		rect.setcomponentIndex(0);
		// The back bar exists only in non-zero state; refresh returns -104 when its right key
		// fires.
		if (state != 0) {
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}
	}

	/**
	 * Also recreates loadIng, so the loading prompt shows until the reply is handled.
	 */
	public void newAction1079() {
		loadIng = new PromptLayer();
		if (state == 0)
			addAction(new Action1079());
		else
			addAction(new Action1079(state, Recommended));
	}

	public void newAction1080(short tp) {
		if (state == 0)
			addAction(new Action1080(tp));
		else
			addAction(new Action1080(tp, Recommended));
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
			if (bottombase != null) {
				for (int i = 0; i < bottombase.length; i++) {
					if (bottombase[i] != null) {
						bottombase[i].pointerPressed(x, y);
					}
				}
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
		}
		// Always returns -1 whether or not anything was hit.
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
			if (bottombase != null) {
				for (int i = 0; i < bottombase.length; i++) {
					if (bottombase[i] != null) {
						bottombase[i].pointerReleased(x, y);
					}
				}
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
		}
		return -1;
	}

	@Override
	public int refresh() {
		// While a prompt is up it is modal: no replies are polled and no buttons are checked until
		// it finishes.
		if (prompt != null) {
			if (prompt.isShowOver()) {
				prompt.releaseRes();
				prompt = null;
				// After a failed Action1079 in non-zero state, closing the prompt also closes this
				// layer.
				if (state != 0 && tip) {
					return -104;
				}
			}
		} else {
			// doAction yields a finished request or null when none has completed.
			BaseAction act = doAction();
			if (act != null) {
				if (act.NoError()) {
					if (act instanceof Action1079) {
						doAction1079(act);
					} else if (act instanceof Action1080) {
						doAction1080(act);
					}
				} else {
					loadIng = null;
					if (act instanceof Action1079)
						tip = true;
					prompt = new PromptLayer(act.getErrorMessage(), (byte) 1);
				}
			}
			if (bottomBar != null) {
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -104;
				}
			}
			if (Component != null) {
				int menu = Component.refresh();
				// All three child types are treated the same: -104 means the child is done, so
				// data is reloaded and the child is freed.
				if (Component instanceof PassWordLayer) {
					if (menu == -104) {
						newAction1079();
						Component.releaseRes();
						Component = null;
					}
				} else if (Component instanceof Replacement) {
					if (menu == -104) {
						newAction1079();
						Component.releaseRes();
						Component = null;
					}
				} else if (Component instanceof GetPassWordLayer) {
					if (menu == -104) {
						newAction1079();
						Component.releaseRes();
						Component = null;
					}
				}
			} else {
				// Picks up any pending text input as the new account id before buttons are
				// checked.
				getText();
				if (bottombase != null && bottombase.length > 0) {
					for (int i = 0; i < 3; i++) {
						// Button 0 opens GetPassWordLayer with THREE, button 1 opens PassWordLayer
						// with ONE, and button 2 opens PassWordLayer with TOW plus the bound
						// phone.
						if (bottombase[i].isClick()) {
							bottombase[i].setClick(false);
							if (i == 0) {
								Component = new GetPassWordLayer();
								((GetPassWordLayer) Component).moiblephone = BindMobile;
								((GetPassWordLayer) Component).state = state;
								((GetPassWordLayer) Component).Recommended = Recommended;
								// The child loads its resources before the request for its data is
								// queued.
								Component.loadRes();
								newAction1080(THREE);
							} else if (i == 1) {
								Component = new PassWordLayer();
								((PassWordLayer) Component).ModuleType = ONE;
								((PassWordLayer) Component).state = state;
								((PassWordLayer) Component).Recommended = Recommended;
								Component.loadRes();
								newAction1080(ONE);
							} else if (i == 2) {
								Component = new PassWordLayer();
								((PassWordLayer) Component).ModuleType = TOW;
								((PassWordLayer) Component).moiblephone = BindMobile;
								((PassWordLayer) Component).state = state;
								((PassWordLayer) Component).Recommended = Recommended;
								Component.loadRes();
								newAction1080(TOW);
							}
						}
					}
				}

			}
		}
		return -1;
	}

	/**
	 * Reads pending input once: copies it into Recommended, then blanks the field and drops the
	 * reference so later frames do not read it again.
	 */
	private void getText() {
		if (GameActivity.context.input != null) {
			if (GameActivity.context.input.getText() != null) {
				Recommended = GameActivity.context.input.getText();
				GameActivity.context.input.setText("");
				GameActivity.context.input = null;
			}
		}
	}

	/**
	 * Buttons are built on the first reply only; later replies just recolour them. When bound (1),
	 * button 1 is reversed and buttons 0 and 2 are normal; otherwise the reverse applies.
	 */
	private void doAction1079(BaseAction act) {
		loadIng = null;
		Action1079 action1079 = (Action1079) act;
		Recommended = action1079.getPassportId();
		IsBindMobile = action1079.getIsBindMobile();

		IsNeverBind = action1079.getIsNeverBind();

		BindMobile = action1079.getBindMobile();
		if (bottombase == null) {
			bottombase = new BottomBase[3];
			for (int i = 0; i < 3; i++) {
				// Row i sits at startY + 2*leftImgH + i*(fontHeight + leftImgH); with leftImgH 20
				// and font 16 the offsets are 40, 76 and 112. In non-zero state buttons 1 and 2
				// share offset 76.
				if (state != 0 && i >= 1) {
					bottombase[i] = new BottomBase(bottomImage, str[i], magin, startY + leftImgH * 2 + gm.getFontHeight() + leftImgH, Graphics.HCENTER
							| Graphics.VCENTER);
				} else
					bottombase[i] = new BottomBase(bottomImage, str[i], magin, startY + leftImgH * 2 + ((gm.getFontHeight() + leftImgH) * i),
							Graphics.HCENTER | Graphics.VCENTER);
				// 设置变色
				if (IsBindMobile == 1) {
					if (bottombase[1] != null) {
						bottombase[1].ReveresRGB(true);
					}
				} else if (bottombase[i] != null && i != 1) {
					bottombase[i].ReveresRGB(true);
				}
			}
		} else {
			for (int i = 0; i < 3; i++) {
				if (IsBindMobile == 1) {
					if (bottombase[1] != null) {
						bottombase[1].ReveresRGB(true);
					}
					if (bottombase[i] != null && i != 1) {
						bottombase[i].ReveresRGB(false);
					}
				} else {
					bottombase[1].ReveresRGB(false);
					if (bottombase[i] != null && i != 1) {
						bottombase[i].ReveresRGB(true);
					}
				}
			}
		}

	}

	/**
	 * Copies the reply's account, module type and phone into this layer; the buttons are left
	 * unchanged.
	 */
	private void doAction1080(BaseAction act) {
		Action1080 action1080 = (Action1080) act;
		Recommended = action1080.getPassportId();
		ModuleType = action1080.getModuleType();
		BindMobile = action1080.getBindMobile();
	}

	@Override
	public void releaseRes() {
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		leftImg = null;
		textImg = null;
		// Recommended becomes an empty string here, not null.
		Recommended = "";
	}

	/**
	 * Set when the current prompt came from a failed Action1079, so refresh can close the layer
	 * once it is dismissed.
	 */
	boolean tip = false;
}
