/*
 * Shows a three-tab screen: a LogLayer tab bar labelled from MyString, with a body chosen by the
 * active tab. Tab 0 requests Action8001 and shows a CropsList, tab 1 requests Action8121 and shows
 * a CropMessageList, and tab 2 shows help text from HandleRmsData in a StringList. Requests go out
 * through addAction; refresh picks up replies through doAction and turns each one into its list or
 * into an error PromptLayer. refresh also pages the lists with the star/left and pound/right keys
 * by resending the request with the stored Page. It reloads the body when the LogLayer reports
 * another tab.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action8001;
import cn.com.telrador.Action8121;
import cn.com.jalnenex.CropMessageInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.CropMessageList;
import cn.com.dramevia.component.CropsList;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.StringList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class ReservationScreen extends Screen {

	private GroupInfo[] groupInfo;
	private Page croppage;
	private CropMessageInfo[] cropMessage;
	private Page messagepage;
	
	String[] name;
	/**
	 * Set to a new PromptLayer when a request is queued and cleared when any reply, good or
	 * failed, arrives.
	 */
	PromptLayer loadIng;
	PromptLayer promptLayer;
	LogLayer logLayer;
	/**
	 * Active tab; it starts at 0, so loadRes opens tab 0. It is compared each frame with
	 * logLayer.refresh().
	 */
	int titleIndex;
	
	//规则
	String guizeString;
	
	


	public ReservationScreen() {
		name = new String[3];
		name[0] = MyString.getInstance().text134;
		name[1] = MyString.getInstance().menu_item3;
		name[2] =MyString.getInstance().text149;
	}
	/**
	 * Keeps the returned Page in croppage so the paging keys can request the neighbouring pages.
	 */
	private void doAction8001(BaseAction action) {
		loadIng = null;
		
		Action8001 action8001 = (Action8001) action;
		
		groupInfo = action8001.getGroupInfo();
		croppage = action8001.getPage();
		loadCropList(action8001.getCanLaunchOrderBattle(), action8001.getLaunchConfirmTips());
	}
	
	private void doAction8121(BaseAction action) {
		loadIng = null;
		Action8121 action8121 = (Action8121) action;
		messagepage = action8121.getPage();
		cropMessage = action8121.getCropMessageInfo();
		loadCropMessageList(action8121.getCanDealPurview(),action8121.getAgreeConfirmTips(),action8121.getCancelConfirmTips(),action8121.getForceCancelCfmTip());
	}
	
	/**
	 * Cases 0 and 1 empty the body until the reply arrives. They also drop the other tab's Page,
	 * so paging only follows the list being shown. Case 2 builds its body at once from
	 * guizeString.
	 */
	private void loadBaseComponet(int index) {
		switch (index) {
		case 0:
			newAction8001();
			basecomponent = null;
			messagepage= null;
			break;
		case 1:
			newAction8121();
			basecomponent = null;
			croppage = null;
			break;
		case 2:
			basecomponent = new StringList(guizeString);
			basecomponent.loadRes();
			break;
		}
		if (basecomponent!=null) {
			basecomponent.loadRes();
		}
	}


	private void newAction8001() {
		loadIng = new PromptLayer();
		addAction(new Action8001(new Page()));
	}
	
	private void newAction8121() {
		loadIng = new PromptLayer();
		addAction(new Action8121(new Page()));
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer!=null) {
			logLayer.drawScreen(g);
		}
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}
		if (promptLayer!=null) {
			promptLayer.drawScreen(g);
		}
		super.drawScreen(g);
	}

	
	/**
	 * The list fills the area between the Position.upHeight and Position.downHeight margins, inset
	 * by Position.listX on each side. It is flagged with isreservation before its resources load.
	 */
	public void loadCropList(byte canLaunchOrderBattle, String launchConfirmTips){
		basecomponent = new CropsList(Position.listX, Position.upHeight, gm.getScreenWidth()  - Position.listX*2 , gm.getScreenHeight() - Position.upHeight - Position.downHeight, groupInfo,croppage);
		((CropsList)basecomponent).LaunchConfirmTips = launchConfirmTips;
		((CropsList)basecomponent).CanLaunchOrderBattle = canLaunchOrderBattle;
		CropsList c= (CropsList)basecomponent;
		c.isreservation = true;
		basecomponent.loadRes();
	}
	public void loadCropMessageList(byte canDealPurview, String agreeConfirmTips, String cancelConfirmTips, String forceCancelCfmTip){
		basecomponent = new CropMessageList(Position.listX, Position.upHeight, gm.getScreenWidth()  - Position.listX*2 , gm.getScreenHeight() - Position.upHeight - Position.downHeight, cropMessage,messagepage);
		((CropMessageList)basecomponent).CanDealPurview = canDealPurview;
		((CropMessageList)basecomponent).AgreeConfirmTips = agreeConfirmTips;
		((CropMessageList)basecomponent).CancelConfirmTips = cancelConfirmTips;
		((CropMessageList)basecomponent).ForceCancelCfmTip = forceCancelCfmTip;
		basecomponent.loadRes();
	}
	@Override
	public void loadRes() {
		super.loadRes();
		logLayer= new LogLayer(name,(byte)3);
		guizeString = HandleRmsData.getInstance().getCorpOrderBattleHelp();
		loadBaseComponet(titleIndex);
	}

	@Override
	public void pointerDragged(int pX, int pY) {
		if (basecomponent!=null) {
			basecomponent.pointerDragged(pX, pY);
		}
		if (logLayer!=null) {
			logLayer.pointerDragged(pX, pY);
		}
	}

	@Override
	public void pointerPressed(int pX, int pY) {
		if (basecomponent!=null) {
			basecomponent.pointerPressed(pX, pY);
		}
		if (logLayer!=null) {
			logLayer.pointerPressed(pX, pY);
		}
	}

	/**
	 * The tab bar receives a release only when no body exists.
	 */
	@Override
	public void pointerReleased(int pX, int pY) {
		if (basecomponent!=null) {
			basecomponent.pointerReleased(pX, pY);
		}else if (logLayer!=null) {
			logLayer.pointerReleased(pX, pY);
		}
	}
	@Override
	public void refresh() {
		super.refresh();
		
		if (promptLayer!=null) {
			if (promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}else{
			// Replies are handled only while no error prompt is showing. A failed action replaces
			// loadIng with a PromptLayer carrying the server message.
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if(action instanceof Action8001){
						doAction8001(action);
					}else if(action instanceof Action8121){
						doAction8121(action);
					}
				} else {
					loadIng = null;
					promptLayer= new PromptLayer(action.getErrorMessage(), (byte) 1);
				}
			}
			if (basecomponent!=null) {
				int state = basecomponent.refresh();
				// -102 from any body moves to CropScreen; -10 from a CropsList ends the frame
				// before paging and the tab check.
				if (state == -102) {
					setIntentScreen(new CropScreen());
				}
				if(basecomponent instanceof CropsList){
					
					if(state == -10){
						return;
					}else if(key.keyStarShort==1||key.keyLeftShort==1){
						// Page indices run from 0 to pageNum-1. With pageNum 3 and index 2,
						// pound/right does nothing. After a page request, return skips the tab
						// check for that frame.
						if(croppage != null&&croppage.getPageIndex()>0){
							croppage.setPageIndex((short) (croppage.getPageIndex()-1));
							addAction(new Action8001(croppage));
							return;
						}
					}else if(key.keyPoundShort==1||key.keyRightShort==1){
						if(croppage != null&&croppage.getPageIndex()<croppage.getPageNum()-1){
							croppage.setPageIndex((short) (croppage.getPageIndex()+1));
							addAction(new Action8001(croppage));
							return;
						}
					}
					
				}else if(basecomponent instanceof CropMessageList){
					if(key.keyStarShort==1||key.keyLeftShort==1){
						if(messagepage != null&&messagepage.getPageIndex()>0){
							messagepage.setPageIndex((short) (messagepage.getPageIndex()-1));
							addAction(new Action8121(messagepage));
							return;
						}
					}else if(key.keyPoundShort==1||key.keyRightShort==1){
						if(messagepage != null&&messagepage.getPageIndex()<messagepage.getPageNum()-1){
							messagepage.setPageIndex((short) (messagepage.getPageIndex()+1));
							addAction(new Action8121(messagepage));
							return;
						}
					}
				}
			}
			if (logLayer!=null) {
				int state =  logLayer.refresh();
				// The tab changed: rebuild the body, which sends a fresh request for tabs 0 and 1.
				if(titleIndex != state){
					titleIndex = state;
					loadBaseComponet(titleIndex);
				}
			}
		}
	}

	@Override
	public void releaseRes() {
		if(logLayer!=null){
			logLayer.releaseRes();
			logLayer = null;
		}
		if(basecomponent!=null){
			basecomponent.releaseRes();
			basecomponent = null;
		}
		if(promptLayer!=null){
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

}
