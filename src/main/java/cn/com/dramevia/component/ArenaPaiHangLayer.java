/*
 * Shows a server-paged ranking list. loadRes queues a page request, and each reply in refresh
 * rebuilds an ArenaPaiHangList below a header line holding MySortID. iscrops selects Action6004
 * with User rows instead of Action6003 with OtherUserInfo rows. Star/pound or left/right keys
 * change the page index and request again. When the list returns -103, the selected entry's data
 * is copied into fields for the getters and -103 is passed up; the back button returns -102.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action6003;
import cn.com.telrador.Action6004;
import cn.com.jalnenex.OtherUserInfo;
import cn.com.jalnenex.User;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ArenaPaiHangLayer extends BaseComponent {
	public boolean iscrops = false;

	/**
	 * Sent with each request and replaced by the page from every reply, so the page bounds follow
	 * what the server last reported.
	 */
	Page page = new Page();

	String MySortID;
	/**
	 * Set only in iscrops mode, and otherUserInfo only otherwise; each is set when the list
	 * reports a selection with -103.
	 */
	String image,CropID, Leader;// 头像，id，领主名
	PromptLayer promptLayer;
	BottomBar bottomBar;
	OtherUserInfo otherUserInfo;

	public String getCropID() {
		return CropID;
	}

	public String getImage() {
		return image;
	}

	public String getLeader() {
		return Leader;
	}

	public OtherUserInfo getUser() {
		return otherUserInfo;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (MySortID != null) {
			g.drawString(MySortID, Position.listX, Position.upHeight, 0);
		}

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

	@Override
	public void loadRes() {
		// Has only a back button; its left key is cleared in refresh with no effect.
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);

		if (iscrops) {
			newAction6004();

		} else {
			newAction6003();
		}

	}

	private void newAction6003() {
		addAction(new Action6003(page));
	}

	private void newAction6004() {
		addAction(new Action6004(page));
	}

	@Override
	public void releaseRes() {
	}

	@Override
	public int pointerDragged(int pointX, int pointY) {
		if (promptLayer != null) {
			promptLayer.pointerDragged(pointX, pointY);
		} else if (Component != null) {
			Component.pointerDragged(pointX, pointY);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int pointX, int pointY) {
		if (promptLayer != null) {
			promptLayer.pointerPressed(pointX, pointY);
		} else {
			if (Component != null) {
				Component.pointerPressed(pointX, pointY);
			}

			if (bottomBar != null) {
				bottomBar.pointerPressed(pointX, pointY);
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int pointX, int pointY) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(pointX, pointY);
		} else {

			if (Component != null) {
				Component.pointerReleased(pointX, pointY);
			}

			if (bottomBar != null) {
				bottomBar.pointerReleased(pointX, pointY);
			}

		}
		return -1;
	}

	@Override
	public int refresh() {
		// Replies are processed even while a prompt is shown; the prompt blocks only the list
		// refresh, paging and buttons below.
		BaseAction ba = doAction();
		if (ba != null) {
			if (ba.NoError()) {
				if (ba instanceof Action6003) {
					Action6003 ac6003 = (Action6003) ba;
					MySortID = ac6003.getMySortID();// 自已名次id
					page = ac6003.getPage();// 页码分页
					OtherUserInfo otheruserinfo[] = ac6003.getOtherUserInfo();
					Vector v = new Vector();

					for (int i = 0; i < otheruserinfo.length; i++) {
						v.addElement(otheruserinfo[i]);
					}

					// The list fills the area below the one font-height header line, between the
					// top and bottom margins.
					Component = new ArenaPaiHangList(Position.listX,
							Position.upHeight + gm.getFontHeight(),
							gm.getScreenWidth() - Position.listX * 2,
							gm.getScreenHeight() - Position.upHeight
									- Position.downHeight - gm.getFontHeight(),
							v.size(), v, page);
					Component.loadRes();

				} else if (ba instanceof Action6004) {
					Action6004 ac6004 = (Action6004) ba;
					MySortID = ac6004.getMySortID();// 自已名次id
					page = ac6004.getPage();// 页码分页
					User user[] = ac6004.getUser();
					Vector v = new Vector();

					for (int i = 0; i < user.length; i++) {
						v.addElement(user[i]);
					}

					Component = new ArenaPaiHangList(Position.listX,
							Position.upHeight + gm.getFontHeight(),
							gm.getScreenWidth() - Position.listX * 2,
							gm.getScreenHeight() - Position.upHeight
									- Position.downHeight - gm.getFontHeight(),
							v.size(), v, page);
					if (iscrops) {
						((ArenaPaiHangList) Component).iscrops = true;
					}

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

			int cId = 0;
			if (Component != null) {
				cId = Component.refresh();
			}

			// Paging is bounded: with pageNum 5, index 0 ignores previous and index 4 ignores
			// next. Otherwise the index moves by one and the same page object is sent in a new
			// request.
			if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
				if (page != null && page.getPageIndex() > 0) {
					page.setPageIndex((short) (page.getPageIndex() - 1));
					if (iscrops) {
						newAction6004();
					} else {
						newAction6003();
					}

				}
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
				if (page != null && page.getPageIndex() < page.getPageNum() - 1) {
					page.setPageIndex((short) (page.getPageIndex() + 1));
					if (iscrops) {
						newAction6004();
					} else {
						newAction6003();
					}
				}
			}

			if (Component != null) {
				// cId comes from the list refresh earlier in this frame, so a selection is still
				// reported when a key has also changed the page.
				if (cId == -103) {
					if (Component instanceof ArenaPaiHangList) {
						ArenaPaiHangList aPaiHang = (ArenaPaiHangList) Component;
						if (iscrops) {
							CropID = aPaiHang.getCropsId();
							image = aPaiHang.getImage();
							Leader = aPaiHang.getCropLeader();
						} else {
							otherUserInfo = aPaiHang.getUser();
						}

						return -103;
					}
				}
			}

			if (bottomBar != null) {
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
}
