/*
 * Shows a paged list of the player's partner workers, with gold and miq coin counters above it.
 * loadRes builds the counters and bottom bar and queues an Action5019 request. refresh polls
 * finished actions through doAction; a successful Action5019 stores workerInfo and rebuilds the
 * head images and names through update. The fire or confirm key opens a WorkerLayer for the entry
 * at componentIndex, and drawing and touch then go to that layer. When it returns -102 it is
 * closed; when it returns -103 the coin counters are reloaded from MyData and the list is
 * requested again, which rebuilds the open WorkerLayer.
 */
package cn.com.dramevia.layer;

import cn.com.telrador.Action5019;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.WorkerHeadIdInfo;
import cn.com.jalnenex.WorkerInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.WorkerLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Layer29 extends ShowBase{
	ImageNum goldNum;//金币	
	ImageNum miqNum;//米劵
	
	/**
	 * Last partner list from Action5019; positions match those in images and names after update.
	 */
	WorkerInfo[] workerInfo;
	String messageInfo;
	/**
	 * 返回,伙伴信息
	 * 更新伙伴列表,如果已打开伙伴显示层则重新创建
	 */
	private void doAction5019(BaseAction action) {	
		// The cast holds because refresh only calls this for an Action5019 result.
		Action5019 action5019 = (Action5019)action;	
		{
			workerInfo = action5019.getWorkerInfo();
			messageInfo = action5019.getMessageInfo();
			update();
			
			// Rebuilds the detail layer only when one is open, so after a -103 refresh it shows
			// the new data for the same componentIndex.
			if (Component != null){
				newWorkerLayer();	
			}
		}
	}
	/**
	 * 伙伴显示层
	 */
	private void newWorkerLayer() {
		// With no list yet, or componentIndex past its end, nothing is created and Component keeps
		// its current value.
		if(workerInfo != null&&workerInfo.length>componentIndex){
			Component = new WorkerLayer(workerInfo[componentIndex],messageInfo);
			Component.loadRes();			
		}
	}
	/**
	 * 伙伴信息
	 */
	private void newAction5019(){
		addAction(new Action5019());
	}
	
	private void update(){
		if(workerInfo!=null){
			images = new Image[workerInfo.length];
			names = new String[workerInfo.length];
			for (int i = 0; i < workerInfo.length; i++) {
				// The level lookup supplies the display name; when it finds nothing, the worker
				// keeps the name it arrived with.
				WorkerInfo vLv = HandleRmsData.getInstance().creathWorkerInfoToWorkerLv(workerInfo[i].getTextileWorkersLv());
				if(vLv!=null){
					workerInfo[i].setTextileWorkersName(vLv.getTextileWorkersName());
				}
				
				short textileWorkersId = workerInfo[i].getTextileWorkersId();
				WorkerHeadIdInfo  head = HandleRmsData.getInstance().creathWorkerHeadIdInfoToWorkerId(textileWorkersId);
				// With no head entry for this worker id, images[i] stays null while the name is
				// still filled in.
				if(head!=null){
					String headId = head.getHeadId();
					images[i] = CreateImage.newHeadImage(headId);
				}			
				names[i] = workerInfo[i].getTextileWorkersName();
			}
			// Gives the base class one touch rectangle per worker so it can hit-test the list.
			addItmeRect(images.length);
			
		}
	}
	
	/**
	 * 绘制图像
	 * 计算页数,绘制当前页的伙伴
	 * @param Graphics g
	 */	
	public void drawScreen(Graphics g) {
		if (Component!=null){
			Component.drawScreen(g);		
		}		
		else{
			if(images!=null){
				int len = images.length;
				// Only the page holding the selection is drawn; e.g. pageSize 6 and componentIndex
				// 8 give page 1, so indices 6 to 11 are drawn, stopping early at len.
				int page = componentIndex/pageSize;			
				for (int i = page*pageSize; i < len&&i<(pageSize)*(page+1); i++){				
					drawCommon(g, null, i, page);
				}
			}			
			 drawBottomBar(g);
		}		
		// Counters and prompt are drawn after both branches, so they stay on top of the list and
		// of the detail layer.
		if (goldNum != null)
			goldNum.drawScreen(g);
		if (miqNum != null)
			miqNum.drawScreen(g);	
		if (prompt != null){
			prompt.drawScreen(g);
		}
	}
	
	/**
	 * 加载资源,继承父函数
	 * 金币,米劵,底栏,请求伙伴信息
	 */
	public void loadRes() {
		super.loadRes();
		// Gold sits at the left x and miq at half the screen width, both raised by half a font
		// height from Position.upHeight.
		goldNum = new ImageNum((byte)0,MyData.getInstance().getMyUser().getGoldCoin(),(byte)0,x,Position.upHeight-(gm.getFontHeight()>>1));
		miqNum = new ImageNum((byte)1,MyData.getInstance().getMyUser().getMiqCoin(),(byte)0,x+gm.getScreenWidth()/2,Position.upHeight-(gm.getFontHeight()>>1));
		
		bottomBar = new BottomBar(MyString.getInstance().bottom_look,MyString.getInstance().bottom_back);		
		// The request is queued last; the list stays empty until refresh receives the reply.
		newAction5019();
	}
	
	/**
	 * 指针按下事件
	 * 传入子容器:按下
	 * 否则:父函数:按下计算屏幕触碰位置        
	 * @param x 触碰位置的X坐标
	 * @param y 触碰位置的Y坐标
	 */
	public int pointerPressed(int x, int y) {
		if (Component!=null){
			Component.pointerPressed(x, y);		
		}		
		else
			super.pointerPressed(x, y);
		return -1;
	}
	
	/**
	 * 指针松开事件
	 * 传入子容器:松开
	 * 否则:父函数:松开计算屏幕触碰位置
	 * @param x 触碰位置的X坐标
	 * @param y 触碰位置的Y坐标
	 */	
	public int pointerReleased(int x, int y) {
		if (Component!=null){
			Component.pointerReleased(x, y);		
		}		
		else
			super.pointerReleased(x, y);
		return -1;
	}
	
	public int refresh() {		
		// doAction hands back a finished action or null; only one result is handled per call.
		BaseAction ba = doAction();
		if(ba!=null){
			if(ba.NoError()){
				if(ba instanceof Action5019)
					doAction5019(ba);
			}
			else{
				// Any failed action replaces the current prompt with its error message.
				prompt = new PromptLayer(ba.getErrorMessage(),(byte)1);
			}
		}
		
		if (prompt != null) {
			// The prompt is released as soon as it reports that its display is over.
			if (prompt.isShowOver()) {
				prompt.releaseRes();
				prompt = null;
			}
		}
	
		if (Component!=null){
			int ret = Component.refresh();	
			// -102 from the detail layer closes it and returns to the list.
			if (ret == -102){
				Component.releaseRes();
				Component = null;
			}
			else if (ret == -103){
				// -103 means the player's coins may have changed, so both counters reread MyData
				// before the list is fetched again.
				miqNum.setNum(MyData.getInstance().getMyUser().getMiqCoin());
				goldNum.setNum(MyData.getInstance().getMyUser().getGoldCoin());
				newAction5019();
			}
		}else{
			if(key.keyFireShort==1||key.keyConfirmShort==1){
				newWorkerLayer();
			}
			if(bottomBar!=null){
				if(bottomBar.isKeyRight()){
					// Clears the key flag so the next refresh does not return -102 again.
					bottomBar.setKeyRight(false);
					return -102;
				}
			}
		}
		
		
		return -1;
	}
	
	/**
	 * 释放资源,销毁子容器和伙伴信息
	 */
	public void releaseRes() {
		super.releaseRes();
		if (Component!=null){
			Component.releaseRes();
			Component = null;
		}
		// Drops the list so it is not reused; images and names are left as they are.
		workerInfo = null;		
	}
}
