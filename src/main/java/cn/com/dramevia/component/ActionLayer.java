/*
 * Manages a list of entries fetched from the server. Each entry has a status text, a countdown and
 * a toggle button; an add button appears while fewer than maxNum entries exist, and a bottom bar
 * requests a log or leaves. loadRes queues Action4024 and sets the content area. refresh collects
 * finished actions, rebuilds the rows through loadTrust and maps clicks to further requests:
 * Action4022 per entry, Action4021 from the selection sub-layer and Action4023 for the log. A
 * non-null Component, either the selection layer or the log list, replaces the list for drawing
 * and input, and promptLayer draws on top until its display ends.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action4021;
import cn.com.telrador.Action4022;
import cn.com.telrador.Action4023;
import cn.com.telrador.Action4024;
import cn.com.jalnenex.TrustInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ActionLayer extends BaseComponent {
	/**
	 * Upper limit on entries, taken from Action4024. Together with the current count it gives the
	 * remaining slots shown in the hint and decides whether addBottom is built.
	 */
	int maxNum;
	short SEC_Level;
	TrustInfo trustInfo[];
	BottomBar bottomBar;
	BottomBase bottomBase[];
	BottomBase addBottom;

	Vector LogVector;

	/**
	 * Wrapped status lines for each entry, parallel to trustInfo and bottomBase.
	 */
	Vector text[];

	Vector hintV;

	PromptLayer promptLayer;

	/**
	 * Shared height of every row, so row i starts at textY + textH * i.
	 */
	int textH;
	int textY;
	int bottomW, bottomH;
	int dis = 10;

	private void doAction4021(BaseAction action) {
		Action4021 actionSend = (Action4021) action;
		// On status 0 the returned list replaces the current one; any other status only shows the
		// message.
		if (actionSend.getStat() == 0) {
			trustInfo = actionSend.getTrustInfo();
			loadTrust(trustInfo);
		} else {
			promptLayer = new PromptLayer(actionSend.getMessage(), (byte) 1);
		}

	}

	private void doAction4022(BaseAction action) {
		Action4022 actionSend = (Action4022) action;
		// The message is shown whatever the status, but the list is rebuilt only on status 0.
		promptLayer = new PromptLayer(actionSend.getMessage(), (byte) 1);
		if (actionSend.getStat() == 0) {
			trustInfo = actionSend.getTrustInfo();
			loadTrust(trustInfo);
		}
	}

	/**
	 * 查看日志信息
	 * 
	 * @param action
	 */
	private void doAction4023(BaseAction action) {
		Action4023 actionSend = (Action4023) action;
		newLogLayer(actionSend.getLogString());
	}

	private void doAction4024(BaseAction action) {
		Action4024 actionSend = (Action4024) action;
		maxNum = actionSend.getMaxNum();
		trustInfo = actionSend.getTrustInfo();
		SEC_Level = actionSend.getLevel();
		loadTrust(trustInfo);
	}

	private void loadTrust(TrustInfo trustInfo[]) {
		int max = maxNum;
		if (trustInfo != null) {
			max -= trustInfo.length;
		}
		Vector v = new Vector();
		v.addElement("" + maxNum);
		v.addElement("" + max);
		// The %% markers are given maxNum and the remaining count. With maxNum 3 and one entry
		// these are "3" and "2".
		String hint = Constant.replace(MyString.getInstance().text88, "%%", v);
		hintV = Tools.paiHang(MyString.getInstance().levelStr + SEC_Level + hint, width, gm.getGameFont());
		// Rows start one blank line below the wrapped hint.
		textY = y + gm.getFontHeight() * (hintV.size() + 1);
		Image bottom3004 = CreateImage.newImage("/menu_3001_6.png");
		// With no entries only the add button is built, at the first row, whatever maxNum is.
		if (trustInfo == null || trustInfo.length <= 0) {
			text = null;
			bottomBase = null;
			textH = 0;
			String addStr = MyString.getInstance().bottom28;
			addBottom = new BottomBase(bottom3004, addStr, x, textY + textH * 0, 3);
			return;
		}
		bottomW = bottom3004.getWidth();
		// bottomH is a third of the image height; the same 3 is passed to each BottomBase.
		bottomH = bottom3004.getHeight() / 3;

		text = new Vector[trustInfo.length];
		bottomBase = new BottomBase[trustInfo.length];
		// Row height starts at one button plus one line. It then grows to the tallest entry's line
		// count plus one spare line, which holds the countdown.
		textH = bottomH + gm.getFontHeight();

		for (int i = 0; i < trustInfo.length; i++) {
			if (trustInfo[i] == null) {
				continue;
			}
			int time = trustInfo[i].getSEC_ColdRemainSec();
			// Registers each entry's remaining seconds in the shared Clock, keyed by its module
			// id; drawScreen reads them back each frame.
			Clock.getInstance().add("" + (int) trustInfo[i].getSEC_ModuleId(), time);
			text[i] = Tools.paiHang(trustInfo[i].getSEC_CurInfo(), width - bottomW - dis * 2, gm.getGameFont());
			if (text[i] == null) {
				continue;
			}
			if ((text[i].size() + 1) * gm.getFontHeight() > textH) {
				textH = (text[i].size() + 1) * gm.getFontHeight();
			}
		}
		for (int i = 0; i < trustInfo.length; i++) {
			if (trustInfo[i] == null || text[i] == null) {
				continue;
			}
			int lineNum = text[i].size();
			if (trustInfo[i].getSEC_ColdRemainSec() > 0) {
				lineNum += 1;
			}
			// Offsets the button against the row's text lines, with a running countdown counting
			// as one more line. With font height 20, a 40 high button and one line, (40-20)/2 =
			// 10, so the button starts 10 pixels above the row top.
			int bottomY = textY + textH * i - (bottomH - lineNum * gm.getFontHeight()) / 2;
			String str = MyString.getInstance().bottom_ok;
			// Module status 1 labels the button as cancel and any other status as OK; the same
			// status picks the text colour in drawScreen.
			if (trustInfo[i].getSEC_ModuleStat() == 1) {
				str = MyString.getInstance().bottom_cancel;
			}
			bottomBase[i] = new BottomBase(bottom3004, str, x + width - bottomW, bottomY, 3);
		}

		int length = trustInfo.length;
		// The add button takes the row after the last entry, and exists only while slots remain.
		if (length < maxNum) {
			String addStr = MyString.getInstance().bottom28;
			addBottom = new BottomBase(bottom3004, addStr, x, textY + textH * length, 3);
		} else {
			addBottom = null;
		}

	}

	/**
	 * 初始化请求列表信息
	 */
	private void newAction4020() {
		addAction(new Action4024());
	}

	private void newLogLayer(String str) {
		if (str == null) {
			return;
		}
		// The log is wrapped first so that its total height can be handed to VoucherList.
		LogVector = Tools.paiHang(str, width - x, gm.getGameFont());
		int tempYs = LogVector.size();
		Component = new VoucherList(null, x, y, Constant.Width, height, null, new Page());
		VoucherList voucherList = (VoucherList) Component;
		// The extra height is the log's line count plus one line.
		voucherList.setAddH(gm.getFontHeight() * tempYs + gm.getFontHeight());
		voucherList.loadRes();
	}

	public void drawScreen(Graphics g) {
		if (Component != null) {
			Component.drawScreen(g);
			if (Component instanceof VoucherList) {
				// returnHeight gives the log's current top, so the lines move with the list. The
				// clip keeps them inside the content area and is then widened back to the screen
				// bottom.
				int logY = ((VoucherList) Component).returnHeight();
				g.setClip(0, y, getScreenWidth(), height);
				for (int i = 0; i < LogVector.size(); i++) {
					g.drawString(LogVector.elementAt(i).toString(), x, gm.getFontHeight() * i + logY, Graphics.TOP | Graphics.LEFT);
				}
				g.setClip(0, y, getScreenWidth(), gm.getScreenHeight());
			}
		} else {

			if (hintV != null) {
				g.setColor(0);
				for (int i = 0; i < hintV.size(); i++) {
					g.drawString(hintV.elementAt(i).toString(), x, y + gm.getFontHeight() * i, 0);
				}
			}

			if (text != null && trustInfo != null) {
				for (int i = 0; i < text.length; i++) {
					if (text[i] == null || trustInfo[i] == null) {
						continue;
					}
					for (int j = 0; j < text[i].size(); j++) {
						if (trustInfo[i].getSEC_ModuleStat() == 1) {
							g.setColor(0x86BA4E);
						} else {
							g.setColor(0x64BFDA);
						}
						g.drawString(text[i].elementAt(j).toString(), x, textY + textH * i + gm.getFontHeight() * j, 0);
					}
					// The remaining time is read from Clock under the module id registered in
					// loadTrust, not from trustInfo.
					int time = Clock.getInstance().get("" + (int) trustInfo[i].getSEC_ModuleId());

					if (time > 0) {
						String timeStr = DealTime.DealComposeTime(time);
						g.drawString(timeStr, x, textY + textH * i + text[i].size() * gm.getFontHeight(), 0);
					}
				}
			}
			if (bottomBase != null) {
				for (int i = 0; i < bottomBase.length; i++) {
					if (bottomBase[i] != null) {
						bottomBase[i].drawScreen(g);
					}
				}
			}
			if (addBottom != null) {
				addBottom.drawScreen(g);
			}
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

	}

	public void loadRes() {
		bottomBar = new BottomBar(MyString.getInstance().bottom10, MyString.getInstance().bottom_back);
		// The request's result is handled in refresh through doAction and laid out with the x, y
		// and width set below.
		newAction4020();
		x = Position.leftWidth;
		y = Position.upHeight;

		width = gm.getScreenWidth() - (x << 1);
		height = gm.getScreenHeight() - y - Position.downHeight;
	}

	public int pointerDragged(int x, int y) {
		if (Component != null) {
			Component.pointerDragged(x, y);
		}
		return -1;
	}

	public int pointerPressed(int x, int y) {
		// Input goes to the prompt first, then to an open sub-layer, and to the list's buttons
		// only when neither is present.
		if (promptLayer != null) {
			promptLayer.pointerPressed(x, y);
		} else if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			if (bottomBase != null) {
				for (int i = 0; i < bottomBase.length; i++) {
					if (bottomBase[i] != null) {
						bottomBase[i].pointerPressed(x, y);
					}
				}
			}
			if (addBottom != null) {
				addBottom.pointerPressed(x, y);
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
		}
		return -1;

	}

	public int pointerReleased(int x, int y) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);

		} else if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			if (bottomBase != null) {
				for (int i = 0; i < bottomBase.length; i++) {
					if (bottomBase[i] != null) {
						bottomBase[i].pointerReleased(x, y);
					}
				}
			}
			if (addBottom != null) {
				addBottom.pointerReleased(x, y);
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
		}
		return -1;
	}

	public int refresh() {
		// doAction yields a finished request or null. Successful requests are dispatched by type,
		// and failures show their error message in a prompt.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action4024) {
					doAction4024(action);
				}
				if (action instanceof Action4021) {
					doAction4021(action);
				}
				if (action instanceof Action4022) {
					doAction4022(action);
				} else if (action instanceof Action4023) {
					doAction4023(action);
				}
			} else {
				promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
			}
		}
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}
		if (Component != null) {
			int tempI = Component.refresh();
			// A sub-layer returning -102 is closed. If the selection layer returns -103,
			// Action4021 is sent with its parameter before the layer is closed.
			if (tempI == -102) {
				Component.releaseRes();
				Component = null;
			} else if (tempI == -103) {
				if (Component instanceof ActionSelectLayer) {
					ActionSelectLayer selectLayer = (ActionSelectLayer) Component;
					addAction(new Action4021(selectLayer.getParameter()));
					Component.releaseRes();
					Component = null;
				}
			}
		} else {
			if (bottomBase != null) {
				for (int i = 0; i < bottomBase.length; i++) {
					if (bottomBase[i] != null) {
						if (bottomBase[i].isClick()) {
							bottomBase[i].setClick(false);
							if (trustInfo != null && trustInfo.length > i) {
								addAction(new Action4022(trustInfo[i].getSEC_ModuleId()));
							}
							// Only the first clicked entry is handled in each refresh.
							break;
						}
					}
				}
			}
			if (addBottom != null && addBottom.isClick()) {
				addBottom.setClick(false);
				// The selection layer receives the current entries and level.
				Component = new ActionSelectLayer(trustInfo, SEC_Level);
				Component.loadRes();

			}
			if (bottomBar != null) {
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					// Requests the log; doAction4023 then opens the log list with the result.
					addAction(new Action4023());
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
	}
}
