/*
 * Shows a full-screen page with the user's promotion details and a paged list of the users they
 * referred, fetched with Action1070 requests. The constructor computes the layout, works out how
 * many rows fit on a page and queues the first request. refresh polls finished actions, hands
 * successful ones to doAction1070 and shows a PromptLayer on errors. The star and pound keys move
 * through pages, wrapping at either end, and each move queues a new request. While a prompt is
 * shown it alone receives touches, and both closing it and pressing the back key make refresh
 * return -102.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action1070;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PromotionInfo;
import cn.com.jalnenex.PromotionUserInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class PromotionLayer extends BaseComponent {
	protected BottomBarLayer bbl;
	BottomBar bottomBar;
	public ChangePage changePage;
	private PromotionInfo promotionInfo;
	private PromotionUserInfo apui[];
	Vector tEmptyPromotionUser;
	private PromptLayer promptLayer;
	/**
	 * Bounds the row loop in drawPUserList. It is replaced by the response's current count and
	 * indexes apui, so it must not exceed apui.length.
	 */
	int puserCount = 1;
	int PageNum;
	int totalPage ;
	int PageIndex = 0;
	int layerX ;
	int layerY ;
	int layerWidht ;
	int layerHeight ;
	int fixHeight ;
	int showListHeight;
	int rectHeight ;
	int PageSize ;
	public PromotionLayer() {
		x = 0;
		y = 0;
		width =gm.getScreenWidth();
		height = gm.getScreenHeight();
		layerX = Position.leftWidth;
		layerY = Position.upHeight + gm.getFontHeight();
		layerWidht = gm.getScreenWidth() - layerX * 2;
		layerHeight = gm.getScreenHeight() - Position.upHeight - Position.downHeight;
		// fixHeight covers everything above the list, and PageSize is how many rows of rectHeight
		// fit below it. With fontHeight 20, upHeight and downHeight 40 and a 480-pixel screen:
		// layerY = 60, layerHeight = 400, fixHeight = 154, showListHeight = 246, rectHeight = 44,
		// and PageSize = 246 / 44 = 5.
		fixHeight = layerY +  gm.getFontHeight() * 4 + 14;
		showListHeight = layerHeight - fixHeight;
		rectHeight = gm.getFontHeight() * 2 + 4;
		PageSize = showListHeight / rectHeight;
		newAction1070();
	}
	/**
	 * 推广信息、推荐用户列表
	 * */
	private void doAction1070(BaseAction action){
		// Stores the response and wraps the tips text, used when the list is empty, to the layer
		// width. It then writes the page index, count and size into bbl's Page and builds the page
		// control on it, which only happens once loadRes has created bbl.
		promotionInfo = ((Action1070)action).getPromotionInfo();
		apui = promotionInfo.getPui();
		
		puserCount = promotionInfo.getCurrentNum();
		PageNum = promotionInfo.getPageNum();
		promotionInfo.getAllCount();
		
		tEmptyPromotionUser = Tools.paiHang(promotionInfo.getTipsCont(), layerWidht, gm.getGameFont());
		if(bbl!=null){
			bbl.getPage().setPageIndex((short)PageIndex);
			bbl.getPage().setPageNum((short)PageNum);
			bbl.getPage().setPageSize((short)PageSize);
			changePage = new ChangePage(false, Position.leftWidth, getScreenHeight()-Position.downHeight);
			changePage.setPage(bbl.getPage());
		}
		
	}
	/**
	 * Each user gets a filled, outlined row of rectHeight starting 4 pixels below the fourth text
	 * line. The first line of a row holds the passport ID and the getFillMoney value, and the
	 * second holds the getRegTime value.
	 */
	private void drawPUserList(Graphics g){
		drawPUserListTitle(g);
		for(int i=0;i<puserCount;i++){			
			g.setColor(0x008BAA65);
			g.fillRect(layerX, layerY+gm.getFontHeight() * 4 + rectHeight * i+4, layerWidht, rectHeight);
			g.setColor(0x00);						
			g.drawRect(layerX, layerY+gm.getFontHeight() * 4 + rectHeight * i+4, layerWidht, rectHeight);
			g.drawString(apui[i].getPassportID(),
					layerX + layerWidht/9 - 10 ,
					layerY + gm.getFontHeight() * 4  + 4 + rectHeight*i, 0);
			g.drawString(MyString.getInstance().p_text_6 + apui[i].getFillMoney(),
					layerX + layerWidht/8 * 3,
					layerY + gm.getFontHeight() * 4  + 4 + rectHeight*i,  0);
			g.drawString(MyString.getInstance().p_text_7 + apui[i].getRegTime(),
					layerX + layerWidht/8 * 3,
					layerY + gm.getFontHeight() * 5 + 4 + rectHeight*i,  0);
		}
		
	}
	
	private void drawPUserListTitle(Graphics g){		
		g.setColor(0x8B9265);
		// The header band fills the fourth text line, with its labels at 1/9 and 3/8 of the layer
		// width to line up with the row columns.
		g.fillRect(layerX, layerY + gm.getFontHeight() * 3, layerWidht, gm.getFontHeight() + 4);
		g.setColor(0x00);
		g.drawString(MyString.getInstance().p_text_4, layerX+layerWidht/9,layerY + gm.getFontHeight() * 3 + 2, 0);
		g.drawString(MyString.getInstance().p_text_5, layerX+layerWidht/8*3,layerY + gm.getFontHeight() * 3 + 2, 0);
	}

	public void drawScreen(Graphics g) {
		g.setColor(0xECEEE2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0x00);
		if(promotionInfo!=null){
			g.drawString(MyString.getInstance().p_text_1+promotionInfo.getPromotionStr(),
					layerX,
					layerY,  0);
			g.drawString(MyString.getInstance().p_text_2+promotionInfo.getPromotionMy(), 
					layerX, 
					layerY + gm.getFontHeight() * 1,  0);
			
			int miqCount = promotionInfo.getMiqCount();
			
			// p_text_3 carries a %% placeholder that is replaced with the count.
			g.drawString(Constant.replace(MyString.getInstance().p_text_3, "%%", ""+miqCount), 
					layerX, 
					layerY + gm.getFontHeight() * 2, 0);
			
			if(apui!=null&&apui.length>0){
				drawPUserList(g);
			}else{
				// With no users, the wrapped tips text is drawn in red from the fourth text line
				// in place of the list.
				if(tEmptyPromotionUser!=null){
					g.setColor(0xFF0000);
					for(int i=0;i<tEmptyPromotionUser.size();i++){
						g.drawString(tEmptyPromotionUser.elementAt(i).toString(),
								layerX, 
								layerY + gm.getFontHeight() * (4+i),  0);
					}
				}
			}
			
		}
		
		if(bottomBar!=null){
			bottomBar.drawScreen(g);
		}
		
		if(promptLayer!=null){
			promptLayer.drawScreen(g);
		}
		// The page control is drawn only once the Page reports at least one page.
		if(bbl!=null && bbl.getPage().getPageNum()>0){
			if(changePage != null){
				changePage.drawScreen(g);
			}
		}
	}

	public void loadRes() {
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		
		// The bar has no left label; when the user's novice guide id isn't -1,
		// LeftReveresRGB(true) is applied to it.
		if(MyData.getInstance().getMyUser().getNoviceGuideId() != -1)
			bottomBar.LeftReveresRGB(true);
		// bbl spans the screen width at the bar's start Y, and its Page is filled in later by
		// doAction1070.
		bbl = new BottomBarLayer(0 , bottomBar.getStartY(),
				getScreenWidth(), bottomBar.getBottomImgH(),
				new Page());

	}

	public void newAction1070(){
		addAction(new Action1070((short)PageSize, (short)PageIndex));
	}
	public int pointerDragged(int pointerX, int pointerY) {
		return -1;
	}

	public int pointerPressed(int pointerX, int pointerY) {
		// An open prompt takes every touch; the page control and the bar receive touches only when
		// no prompt is shown.
		if(promptLayer!=null){
			promptLayer.pointerPressed(pointerX, pointerY);
		}else{
			if(changePage!=null){
				changePage.pointerPressed(pointerX, pointerY);
			}
			if(bottomBar!=null){
				bottomBar.pointerPressed(pointerX, pointerY);
			}
		}
		return -1;
	}

	public int pointerReleased(int pointerX, int pointerY) {
		if(promptLayer!=null){
			promptLayer.pointerReleased(pointerX, pointerY);
		}else{
			if(changePage!=null){
				changePage.pointerReleased(pointerX, pointerY);
			}
			if(bottomBar!=null){
				bottomBar.pointerReleased(pointerX, pointerY);
			}
		}
		return -1;
	}

	public int refresh() {
		int rState = 0;
		if(promptLayer!=null){
			// Closing an error prompt returns -102, the same result as the back key, so a failed
			// request ends the page like pressing back.
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer = null;
				rState = -102;
			}
		}else if(bottomBar!=null && bottomBar.isKeyRight()){
			// The key flag is cleared so that one press is reported only once.
			bottomBar.setKeyRight(false);
			rState = -102;
		}else{
			// One finished action is taken per refresh; a failed one opens a PromptLayer with its
			// error message.
			BaseAction action = doAction();
			if(action != null){
				if(action.NoError()){
					if(action instanceof Action1070){
						doAction1070(action);
					}
				}else{
					promptLayer = new PromptLayer(action.getErrorMessage(),(byte)1);
				}
			}		
			if(changePage!=null){
				// Paging needs changePage, so it only works after a response has been handled. For
				// example, with PageNum 3, star on page 0 gives page 2, and pound on page 2 gives
				// page 0.
				if(key.keyStarShort==1){
					if(PageIndex<=0){	      
						PageIndex = PageNum - 1;
					}else{
						PageIndex--;
					}
					newAction1070();
				}
				if(key.keyPoundShort==1){
					if(PageIndex>=(PageNum - 1)){		  
						PageIndex = 0;
					}else{	    
						PageIndex++;
					}
					newAction1070();
				}
			}
		}
		return rState;
	}

	public void releaseRes() {
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if(promptLayer!=null){
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if(changePage!=null){
			changePage.releaseRes();
			changePage = null;
		}
		
		if(bbl!=null){
			bbl.releaseRes();
			bbl = null;
		}
	}

}
