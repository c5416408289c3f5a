/*
 * Shows a paged user ranking fetched with Action6002, with the player's own rank text drawn above
 * it. loadRes queues the first request. refresh takes the finished action from doAction and
 * rebuilds the list from its users and page. Star/left and pound/right step the shared Page and
 * request again. Errors open a PromptLayer that takes input and pauses list refresh until it is
 * shown over.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action6002;
import cn.com.jalnenex.User;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class CropLeiTaiPaiHangLayer extends BaseComponent {

	/**
	 * Rank text from the last response, drawn only when non-null.
	 */
	String MySortID;
	int UserId;
	BottomBar bottomBar;
	PromptLayer promptLayer;
	/**
	 * Passed into each request and replaced by the page returned in the response.
	 */
	Page page = new Page();

	/**
	 * Requests the page at the Page's current index.
	 */
	private void newAction6002() {
		addAction(new Action6002(page));
	}

	public void drawScreen(Graphics g) {
		if (this.MySortID != null)
			g.drawString(this.MySortID, Position.listX, Position.upHeight, 0);
		if (Component != null) {
			Component.drawScreen(g);
		}

		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	public void loadRes() {
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);

		newAction6002();
	}

	public int pointerDragged(int _x, int _y) {
		if (promptLayer != null) {
			promptLayer.pointerDragged(_x, _y);
		} else if (Component != null) {
			Component.pointerDragged(_x, _y);
		}
		return -1;
	}

	public int pointerPressed(int _x, int _y) {
		if (promptLayer != null) {
			promptLayer.pointerPressed(_x, _y);
		} else {
			if (Component != null) {
				Component.pointerPressed(_x, _y);
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(_x, _y);
			}
		}
		return -1;
	}

	public int pointerReleased(int _x, int _y) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(_x, _y);
		} else {
			if (Component != null) {
				Component.pointerReleased(_x, _y);
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(_x, _y);
			}
		}
		return -1;
	}

	public int refresh() {
		BaseAction ba = doAction();
		if (ba != null) {
			if (ba.NoError()) {
				if (ba instanceof Action6002) {
					Action6002 action = (Action6002) ba;
					this.MySortID = action.getMySortID();
					this.page = action.getPage();

					User[] user = action.getUser();

					// Copies the users into a Vector for the list component.
					Vector vector = new Vector();
					for (int i = 0; i < user.length; i++) {
						vector.addElement(user[i]);
					}

					Component = new CropLetTaiPaiHangList(Position.listX,
							Position.upHeight + gm.getFontHeight(), gm.getScreenWidth()
									- Position.listX * 2, gm.getScreenHeight()
									- Position.upHeight - Position.downHeight
									- gm.getFontHeight(), vector.size(),
							vector, page);
					Component.loadRes();
				}
			} else {
				promptLayer = new PromptLayer(ba.getErrorMessage(),
						(byte) 1);
			}
		}

		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (Component != null) {
				Component.refresh();
			}
			// 按左翻页
			if (key.keyStarShort == 1
					|| key.keyLeftShort == 1) {
				// The index stays within 0 to getPageNum()-1. For example, with 3 pages at index
				// 2, moving right does nothing.
				if (page != null && page.getPageIndex() > 0) {
					page.setPageIndex((short) (page.getPageIndex() - 1));
					newAction6002();
				}
			}
			// 按右翻页
			else if (key.keyPoundShort == 1
					|| key.keyRightShort == 1) {
				if (page != null && page.getPageIndex() < page.getPageNum() - 1) {
					page.setPageIndex((short) (page.getPageIndex() + 1));
					newAction6002();
				}
			}
			if (bottomBar != null) {
				// The left button flag is only cleared; the right button returns -102 to leave.
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}
		}
		return 0;
	}

	public void releaseRes() {

	}

}
