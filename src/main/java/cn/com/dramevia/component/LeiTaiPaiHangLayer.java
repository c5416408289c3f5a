/*
 * Shows a paged arena ranking screen. loadRes queues an Action6001 request for the current page.
 * refresh picks up the result, stores the MySortID text and the returned paging state, and
 * rebuilds a LeiTaiPaiHangList from the users. Input goes to an active PromptLayer first,
 * otherwise to the list and bottom bar. refresh also turns star/left and pound/right short presses
 * into page changes that re-issue the request. It returns -103 once the list reports a selection
 * and -102 for the bottom bar's right key.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action6001;
import cn.com.jalnenex.User;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class LeiTaiPaiHangLayer extends BaseComponent {
	String MySortID;
	User user;
	BottomBar bottomBar;
	PromptLayer promptLayer;
	/**
	 * Paging state sent with each request; it is replaced by the page object the response returns,
	 * so later index changes start from that state.
	 */
	Page page =new Page();
	
	/**
	 * The result is not read here; doAction in refresh collects it on a later frame.
	 */
	private void newAction6001() {
		addAction(new Action6001(page));
	}

	@Override
	public void drawScreen(Graphics g) {
		if(MySortID!=null){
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
	public User getUser(){
		if(user!=null){
			return user;
		}
		return null;
	}

	@Override
	public void loadRes() {
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		newAction6001();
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
		// doAction yields a finished action or null. The list is rebuilt or an error prompt
		// created only for a non-null result.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action6001) {
					Action6001 a = (Action6001) action;
					MySortID=a.getMySortID();
					page=a.getPage();
					User[] user=a.getUser();
					Vector vtemp = new Vector();
					for (int i = 0; i < user.length; i++) {
						vtemp.addElement(user[i]);
					}
					// The list starts one font height below upHeight so the MySortID line stays
					// above it. Its height subtracts the top band, bottom band and that line, and
					// its width leaves listX on each side.
					Component = new LeiTaiPaiHangList(Position.listX, Position.upHeight+gm.getFontHeight(), 
							gm.getScreenWidth()-2*Position.listX,gm.getScreenHeight()-Position.upHeight-Position.downHeight-gm.getFontHeight(),
							vtemp.size(), vtemp,page);
					Component.loadRes();			
				}
			} else {
				// A failed request shows its error text, and paging and list input wait until the
				// prompt reports it is over.
				promptLayer = new PromptLayer(action.getErrorMessage(),
						(byte) 1);
			}
		}
		
		// 显示提示语(错误动画)
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {// 没提示语在显示的时候 处理翻页和列表
			if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
				if (page != null) {
					// The index only moves within 0..getPageNum()-1; e.g. with 3 pages, index 2
					// ignores right presses and index 0 ignores left presses.
					if(page.getPageIndex() > 0){
						page.setPageIndex((short) (page.getPageIndex() - 1));
						newAction6001();	
					}	
				}
			} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
				if (page != null) {
					if (page.getPageIndex() < page.getPageNum()-1) {
						page.setPageIndex((short) (page.getPageIndex() + 1));
						newAction6001();
					}					
				}
			}
			// -103 from the list means fire was pressed; the selected user is kept for getUser
			// before passing -103 up.
			if (Component != null && Component.refresh() == -103) {
				if (Component instanceof LeiTaiPaiHangList) {
					LeiTaiPaiHangList l = (LeiTaiPaiHangList) Component;
					user=l.getUser();
					return -103;
				}
			}
			if (bottomBar != null) {
				// The left flag is just cleared, while the right (back) key ends the screen with
				// -102.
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
	@Override
	public void releaseRes() {
	}

}
