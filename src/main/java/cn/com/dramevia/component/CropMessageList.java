// 军团消息列表: one page of drill reservation notices, with agree and disagree buttons per row.
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8122;
import cn.com.jalnenex.CropMessageInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * Shows the notices of one page from Action8121. Each row has an agree button and a disagree
 * button; a notice that can be force-cancelled gets a force-cancel button in place of disagree.
 * Pressing a button opens a confirmation hint, and confirming it sends Action8122 for that row
 * with OpType 1 agree, 2 disagree or 3 force cancel. The screen sets the four public fields
 * before loadRes().
 */
public class CropMessageList extends CommonList {
	/**
	 * The notices shown, in row order. vec, bottom_agree and bottom_cancel use the same index, and
	 * the Action8122 for row i takes its ids from cropMessage[i].
	 */
	private CropMessageInfo[] cropMessage;
	/** 0 没有 1有权处理: without it the buttons are drawn disabled and ignore presses */
	public byte CanDealPurview;
	/** 同意的确认提示 */
	public String AgreeConfirmTips;
	/** 撤销的确认提示, used when a notice brings no DisagreeCfmTips of its own */
	public String CancelConfirmTips;
	/** 强制撤销的确认提示 */
	public String ForceCancelCfmTip;
	/**
	 * One agree button per notice. load() builds an entry only while it is still null, so a
	 * repeated load keeps the existing buttons and their disabled state.
	 */
	private BottomBase[] bottom_agree;
	private BottomBase[] bottom_cancel;
	private HintLayer hintlayer;
	/**
	 * The OpType the open hint will send: 0 none, 1 agree, 2 disagree, 3 force cancel.
	 */
	private byte opType = 0;
	/**
	 * This is the row whose button opened the current hint.
	 */
	private int touchIndex = 0;
	/**
	 * This is the row of the Action8122 last sent, which its result applies to.
	 */
	private int sentIndex = 0;
	/**
	 * vec[i] holds the wrapped lines of notice i, and the largest size among them sets the row
	 * height in load().
	 */
	Vector[] vec;// 消息内容分行
	/**
	 * Loaded once and shared by every button in both arrays.
	 */
	Image bottomImage;
	/**
	 * Set by newAction8122 and cleared when a result or an error comes back; drawn above
	 * promptLayer.
	 */
	PromptLayer loadIng;
	/**
	 * While this is set, refresh() does nothing but wait for it to finish showing.
	 */
	PromptLayer promptLayer;

	public CropMessageList(int x, int y, int width, int height, CropMessageInfo[] cropMessage, Page page) {
		super(x, y, width, height, cropMessage, page);
		this.page = page;
		this.cropMessage = cropMessage;
	}

	@Override
	protected void drawItem(Graphics g, int i, boolean isFocus, int x, int y, int height, int width) {
		super.drawCommon(g, i, x, y, height, false);
		if (vec != null && vec[i] != null) {
			for (int k = 0; k < vec[i].size(); k++) {
				// The anchor 20 is Graphics.TOP | Graphics.LEFT (16 + 4). Line k of a row
				// therefore has its top-left corner at x + 5, and k font heights below y + 5.
				g.drawString(vec[i].elementAt(k).toString(), x + 5, y + 5 + gm.getFontHeight() * k, 20);
			}
		}
		if (bottom_agree != null && bottom_agree[i] != null)
			bottom_agree[i].drawScreen(g, 0, list_y_Num);
		if (bottom_cancel != null && bottom_cancel[i] != null)
			bottom_cancel[i].drawScreen(g, 0, list_y_Num);
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		// The hint is drawn last so it covers the prompt and the list.
		if (hintlayer != null)
			hintlayer.drawScreen(g);
	}

	@Override
	protected void load() {
		if (bottomBar == null)
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		if (cropMessage != null) {
			if (bottomImage == null) {
				bottomImage = CreateImage.newCommandImage("/bottom_4.png");
			}
			// The image holds two frames one above the other, so a button is half its height.
			int bottomH = bottomImage.getHeight() / 2;
			// The text keeps clear of the buttons at the right edge of the row.
			int textW = getScreenWidth() - Position.listX * 2 - bottomImage.getWidth() - 15;
			// Rebuilt on every load(), unlike the buttons, so text is wrapped again each time.
			vec = new Vector[cropMessage.length];
			int maxLine = 1;
			for (int i = 0; i < cropMessage.length; i++) {
				vec[i] = Tools.paiHang(cropMessage[i].getMessageCont(), textW, gm.getGameFont());
				if (maxLine < vec[i].size())
					maxLine = vec[i].size();
			}
			// Every row takes the height of the longest notice, but at least the two stacked
			// buttons with 5 px around and between them.
			eachH = maxLine * gm.getFontHeight() + 10;
			// With three lines of 20 px text, eachH is 3 * 20 + 10 = 70. With 30 px buttons the
			// floor is 30 * 2 + 15 = 75, so every row becomes 75 px.
			if (eachH < bottomH * 2 + 15)
				eachH = bottomH * 2 + 15;
			if (bottom_agree == null)
				bottom_agree = new BottomBase[cropMessage.length];
			if (bottom_cancel == null)
				bottom_cancel = new BottomBase[cropMessage.length];
			for (int i = 0; i < cropMessage.length; i++) {
				// Buttons are made once at the right edge of each row: agree 5 px below the row top
				// and the other one a button height and 5 px below it. The y value leaves out the
				// scroll offset, which is added back when drawing and taken off pointer positions.
				int bx = getScreenWidth() - Position.listX - bottomImage.getWidth();
				// For example, with y = 100, list_y_Num = 0 and eachH = 75, the agree button of
				// row 2 sits at 255 and its second button at 255 + bottomH + 5.
				int by = (y - list_y_Num) + eachH * i + 5;
				if (bottom_agree[i] == null) {
					bottom_agree[i] = new BottomBase(bottomImage, MyString.getInstance().bottom_agreen, bx, by, 2);
					if (CanDealPurview == 0)
						bottom_agree[i].ReveresRGB(true);
				}
				if (bottom_cancel[i] == null) {
					String name = MyString.getInstance().bottom_unagreen;
					// refresh() uses the same getCanForceCancel() == 1 test to pick OpType 3 and
					// ForceCancelCfmTip for this button, so its label and its action always agree.
					if (cropMessage[i].getCanForceCancel() == 1) {
						name = MyString.getInstance().bottom_Compulsory;
					}
					bottom_cancel[i] = new BottomBase(bottomImage, name, bx, by + bottomH + 5, 2);
					if (CanDealPurview == 0)
						bottom_cancel[i].ReveresRGB(true);
				}
			}
		}
	}

	@Override
	protected short measureItem(int i) {
		// Every row has the single height that load() computed.
		return (short) (eachH);
	}

	public int pointerDragged(int i, int j) {
		// While the hint is open the list ignores drags.
		if (hintlayer != null)
			return -1;
		return super.pointerDragged(i, j);
	}

	public int pointerPressed(int i, int j) {
		// An open hint takes every press so that the list buttons underneath cannot be hit.
		if (hintlayer != null) {
			// The hint gets the raw coordinates, because it lies over the screen rather than
			// inside the scrolled list.
			hintlayer.pointerPressed(i, j);
		} else {
			super.pointerPressed(i, j);
			// Buttons only receive presses that fall inside this component.
			if (checkComponentFocus(i, j)) {
				if (bottom_agree != null) {
					for (int k = 0; k < bottom_agree.length; k++) {
						if (bottom_agree[k] != null)
							bottom_agree[k].pointerPressed(i, j - list_y_Num);
					}
				}
				if (bottom_cancel != null) {
					for (int k = 0; k < bottom_cancel.length; k++) {
						if (bottom_cancel[k] != null)
							bottom_cancel[k].pointerPressed(i, j - list_y_Num);
					}
				}
			}
		}
		// Always -1; a press leads to an action only when refresh() polls the buttons.
		return -1;
	}

	public int pointerReleased(int i, int j) {
		if (hintlayer != null) {
			hintlayer.pointerReleased(i, j);
		} else {
			super.pointerReleased(i, j);
			if (checkComponentFocus(i, j)) {
				if (bottom_agree != null) {
					for (int k = 0; k < bottom_agree.length; k++) {
						if (bottom_agree[k] != null)
							bottom_agree[k].pointerReleased(i, j - list_y_Num);
					}
				}
				if (bottom_cancel != null) {
					for (int k = 0; k < bottom_cancel.length; k++) {
						if (bottom_cancel[k] != null)
							bottom_cancel[k].pointerReleased(i, j - list_y_Num);
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Returns -102 when back is pressed, else -1.
	 */
	public int refresh() {
		super.refresh();
		// A shown prompt blocks everything else until it has finished showing.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (hintlayer != null) {
				// Left confirms and sends the pending OpType for the row. Right cancels. Both reset
				// the button's click.
				if (hintlayer.isKeyLeft()) {
					hintlayer.setKeyLeft(false);
					// touchIndex is valid for both arrays because each is built with
					// cropMessage.length entries.
					bottom_agree[touchIndex].setClick(false);
					bottom_cancel[touchIndex].setClick(false);
					// opType is read here before it is reset below, and newAction8122 copies
					// touchIndex into sentIndex.
					newAction8122(touchIndex, opType);
					hintlayer.releaseRes();
					hintlayer = null;
					opType = 0;
				} else if (hintlayer.isKeyRight()) {
					hintlayer.setKeyRight(false);
					bottom_agree[touchIndex].setClick(false);
					bottom_cancel[touchIndex].setClick(false);
					hintlayer.releaseRes();
					hintlayer = null;
					opType = 0;
				}
				// Returns here while the hint is open, so no button can open another hint.
				return -1;
			} else {
				if (bottomBar != null && bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					// The flag is cleared first so the next frame does not report back a second
					// time.
					return -102;
				}
				if (loadIng != null) {
					loadIng.isShowOver();
				}
				// A finished request shows the server message, or the error, in a prompt.
				BaseAction action = doAction();
				if (action != null) {
					if (action.NoError()) {
						if (action instanceof Action8122) {
							doAction8122(action);
						}
					} else {// error
						// Clearing loadIng stops the loading prompt, and the error prompt then
						// blocks further handling until it has shown.
						loadIng = null;
						promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
					}
				}
				// The cancel loop runs after the agree loop. If several buttons report a click in
				// one frame, the last one scanned owns the hint.
				if (bottom_agree != null) {
					for (int i = 0; i < bottom_agree.length; i++) {
						if (bottom_agree[i] != null) {
							// Each button runs its own refresh() before isClick() is read,
							// including buttons drawn disabled.
							bottom_agree[i].refresh();
							if (bottom_agree[i].isClick()) {
								touchIndex = i;
								hintlayer = new HintLayer(AgreeConfirmTips, MyString.getInstance().bottom_ok);
								hintlayer.loadRes();
								// An agree click sets OpType 1 after the hint is made; a cancel
								// click later in the same frame replaces both.
								opType = 1;
							}
						}
					}
				}
				if (bottom_cancel != null) {
					for (int i = 0; i < bottom_cancel.length; i++) {
						if (bottom_cancel[i] != null) {
							bottom_cancel[i].refresh();
							if (bottom_cancel[i].isClick()) {
								touchIndex = i;
								String tips;
								if (cropMessage[i].getCanForceCancel() == 1) {
									tips = ForceCancelCfmTip;
									opType = 3;
								} else {
									// A null or empty tip from the notice falls back to the
									// list-wide CancelConfirmTips.
									tips = cropMessage[i].getDisagreeCfmTips();
									if (tips == null || tips.length() == 0) {
										tips = CancelConfirmTips;
									}
									opType = 2;
								}
								hintlayer = new HintLayer(tips, MyString.getInstance().bottom_ok);
								hintlayer.loadRes();
							}
						}
					}
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		super.releaseRes();
		// cropMessage is dropped as well, so a later load() on this instance builds no rows or
		// buttons.
		cropMessage = null;
		bottom_agree = null;
		bottom_cancel = null;
		vec = null;
		bottomImage = null;
		if (hintlayer != null) {
			hintlayer.releaseRes();
			hintlayer = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
	}

	/*------------------------------------------------------------构建和处理动作--------------------------------------------------*/
	/**
	 * Shows the server's message. On success (ActionStat 0) the row's buttons are disabled, since
	 * the notice has been dealt with.
	 */
	private void doAction8122(BaseAction action) {
		loadIng = null;
		Action8122 action2 = (Action8122) action;
		// sentIndex is used, not touchIndex. Once the hint is closed, another button can open a
		// new hint and move touchIndex before this result arrives.
		if (action2.getActionStat() == 0) {
			bottom_agree[sentIndex].ReveresRGB(true);
			bottom_cancel[sentIndex].ReveresRGB(true);
		}
		// The server message is shown in a prompt on both success and failure.
		promptLayer = new PromptLayer(action2.getMessage(), (byte) 1);
	}

	private void newAction8122(int index, byte type) {
		// The loading prompt stays set until the result or an error arrives.
		loadIng = new PromptLayer();
		// Records the row so that doAction8122 can disable its buttons when the result arrives.
		sentIndex = index;
		// The request carries the notice's message id and CGuid together with the OpType. Its
		// result comes back through doAction() in refresh().
		addAction(new Action8122(cropMessage[index].getMessageId(), cropMessage[index].getCGuid(), type));
	}
}
