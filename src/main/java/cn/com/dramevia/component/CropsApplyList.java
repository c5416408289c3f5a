/*
 * Lists applicants to the user's corps, one row each with a pass and a refuse button, and sends
 * the chosen approval. load must run before drawing: it loads each applicant's head image, wraps
 * each message, sets a shared row height eachH from the longest message and places both buttons
 * for every row. refresh polls the buttons; a click opens a HintLayer and records the row in
 * touchIndex and the button in bottonType, and confirming sends an Action8006 for that row. The
 * reply or error is shown in a PromptLayer, and when that finishes refresh returns -1005.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8006;
import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 *  军团申请列表，点击通过或拒绝按钮时弹出确认框
 * */
public class CropsApplyList extends CommonList{
	private MemberInfo[] memberInfo;	
	private BottomBase[] bottom_pass;
	private BottomBase[] bottom_refuse;
	private HintLayer hintlayer;
	private int bottonType=0;
	private int touchIndex=0;
	/**
	 * Head image per applicant, indexed like memberInfo.
	 */
	Image[] head;
	Vector[] vec;//成员最新信息
	Image bottomImage;	
	/**
	 * Set while an Action8006 is pending; cleared when its reply or error arrives.
	 */
	PromptLayer loadIng;
	PromptLayer promptLayer;
	/**
	 * Its corps id goes into every Action8006.
	 */
	User user;
	
	public CropsApplyList(int x, int y, int width, int height, MemberInfo[] memberInfo,Page page) {		
		super(x, y, width, height,memberInfo,page);
		this.page = page;
		this.memberInfo = memberInfo;
		user=MyData.getInstance().getMyUser();
	}

	@Override
	protected void drawItem(Graphics g, int i, boolean isFocus, int x, int y,int width, int height) {	
		super.drawCommon(g, i, x, y, width, false);//画系统底图
		g.drawImage(head[i],x+2,y+5, 20);		
		//绘制成员头像，名称，军衔等级，军团等级，申请时间，公告信息，选择按钮通过	
		if(memberInfo!=null&&memberInfo[i]!=null){			
			// Nickname is fitted to the head width plus two characters so it stays under the head.
			g.drawString(Tools.checkShowString(memberInfo[i].getNickName(),gm.getCharWidth()*2+head[i].getWidth(),gm.getGameFont()),
					x+2, y+5+head[i].getHeight(), 20);
			g.drawString(MyString.getInstance().levelStr+(int)memberInfo[i].getLevel(), x+2, y+5+head[i].getHeight()+gm.getFontHeight(),20);//等级值	
			//军衔
			g.drawString(MyString.getInstance().name_areaText13+
					memberInfo[i].getOfficialName(), x+gm.getCharWidth()*2+head[i].getWidth(),y+4, 20);	
			//军团职位
			g.drawString(MyString.getInstance().text173+MyString.getInstance().punctuation2+memberInfo[i].getPosition(),
					x+gm.getCharWidth()*2+head[i].getWidth(),y+4+gm.getFontHeight(), 20);	
			//申请时间
			g.drawString(MyString.getInstance().text174+memberInfo[i].getAppleyTime(),x+gm.getCharWidth()*2+head[i].getWidth(),
					y+4+gm.getFontHeight()*2, 20);	
		}			
		if(vec!=null){
			// Message lines start at line k+3, below the three info lines.
			for(int k=0;k<vec[i].size();k++){
				g.drawString(vec[i].elementAt(k).toString(), x+gm.getCharWidth()*2+head[i].getWidth(),
						y+4+gm.getFontHeight()*(k+3), 20);	
			}
		}
		// Buttons keep positions set in load; list_y_Num is passed here and subtracted from j in
		// the pointer handlers, so drawing and hit tests use the same offset.
		if(bottom_pass[i]!=null)
			bottom_pass[i].drawScreen(g,0 ,list_y_Num);	
		if(bottom_refuse[i]!=null)
			bottom_refuse[i].drawScreen(g,0 ,list_y_Num);
		}

	@Override
	public void drawScreen(Graphics g) {	
	    super.drawScreen(g);	   
	    // Only an empty, non-null array shows the notice; its x centers a text 14 characters wide.
	    if(memberInfo!=null&&memberInfo.length==0){
	    	//军团暂时没有批准加入的成员
	    	g.setColor(0Xf40e0e);	  
	    	g.drawString(MyString.getInstance().text172, (getScreenWidth()-14*gm.getCharWidth())/2,getScreenHeight()/2, 0);  	
	    }
		drawBottom(g);	
		if(promptLayer!=null){
			promptLayer.drawScreen(g);
		}	
		if(hintlayer!=null)hintlayer.drawScreen(g);		
	}
	
	@Override
	protected void load() {	
		// Only a back button; refresh turns its press into -102.
		if(bottomBar==null)bottomBar=new BottomBar(null,MyString.getInstance().bottom_back);		
		if(memberInfo!=null){
			if(head==null) {			
				head = new Image[memberInfo.length];
				for(int i=0;i<memberInfo.length;i++){	
					head[i] = CreateImage.newImage("/" +memberInfo[i].getImagetext() + ".png");	
				}
			}
			if(bottomImage==null){
				bottomImage=CreateImage.newCommandImage("/bottom_4.png");
			}			
			// Messages are rewrapped on every load call, while head images and buttons are created
			// only once.
			vec=new Vector[memberInfo.length];			
			int maxLine = 1;
			for(int i = 0; i <memberInfo.length; i++){
				vec[i]=new Vector();
				// Wrap width is the screen width minus both list margins, the button image, two
				// characters and a head image width.
				vec[i] = Tools.paiHang(MyString.getInstance().text_message+memberInfo[i].getMessage(), 
						getScreenWidth()-Position.listX*2-bottomImage.getWidth()-gm.getCharWidth()*2-head[componentIndex].getWidth(), gm.getGameFont());
				int size = vec[i].size();
		        if(maxLine < size)
		        	maxLine = size;
			}
			if(head!=null&&(head.length>0&&head[0]!=null)){
				// Every row gets the same height: head height, one font line per line of the
				// longest message (at least one), plus 5. E.g. head 40, longest message 2 lines,
				// font 16: 40 + 32 + 5 = 77.
				eachH =head[0].getHeight() + maxLine * gm.getFontHeight()+5;	
			}	
			if(bottom_pass==null)bottom_pass=new BottomBase[memberInfo.length];	
			if(bottom_refuse==null)bottom_refuse=new BottomBase[memberInfo.length];
			for(int i=0;i<memberInfo.length;i++){
				// Both buttons sit at the right edge of row i; pass is one font line below the row
				// top, refuse one button height below it.
				if(bottom_pass[i]==null)bottom_pass[i]=new BottomBase(bottomImage,MyString.getInstance().bottom_passapply,
						getScreenWidth()-Position.listX - bottomImage.getWidth(), y-list_y_Num+eachH*i+gm.getFontHeight(), 2);
				if(bottom_refuse[i]==null)bottom_refuse[i]=new BottomBase(bottomImage,MyString.getInstance().bottom_refuseapply,
						getScreenWidth() - Position.listX - bottomImage.getWidth(), y -list_y_Num+bottomImage.getHeight()+eachH*i, 2);				
			}
			
		}		
	}

	@Override
	protected short measureItem(int i) {
		return (short)(eachH);
	}

	/**
	 * 这里重写拖动
	 * */
	public int pointerDragged(int i, int j) {
		// While a confirmation is open, dragging does nothing, so the list cannot move under it.
		if(hintlayer!=null)return -1;
		return super.pointerDragged(i, j);
	}	

	/**
	 * 这里重写点击
	 * */
	public int pointerPressed(int i, int j) {
		// An open confirmation takes the press alone; otherwise the list handles it first and the
		// buttons see it only inside the component, each one checking its own hit.
		if(hintlayer!=null){
			hintlayer.pointerPressed(i, j);
		}else{
			super.pointerPressed(i, j);			
			if(checkComponentFocus(i, j)){
				if(bottom_pass!=null){
					for(int k=0;k<bottom_pass.length;k++){
						if(bottom_pass[k]!=null)
							bottom_pass[k].pointerPressed(i, j-list_y_Num);
					}
				}
				if(bottom_refuse!=null){
					for(int k=0;k<bottom_refuse.length;k++){
						if(bottom_refuse[k]!=null)
							bottom_refuse[k].pointerPressed(i, j-list_y_Num);
					}
				}
			}
		}
		return -1;
	}

	/**
	 * 这里改松开点击
	 * */
	public int pointerReleased(int i, int j) {	
		if(hintlayer!=null){
			hintlayer.pointerReleased(i, j);
		}else{
			super.pointerReleased(i, j);
			if(checkComponentFocus(i, j)){
				if(bottom_pass!=null){
					for(int k=0;k<bottom_pass.length;k++){
						if(bottom_pass[k]!=null)
							bottom_pass[k].pointerReleased(i, j-list_y_Num);
					}
				}
				if(bottom_refuse!=null){
					for(int k=0;k<bottom_refuse.length;k++){
						if(bottom_refuse[k]!=null)
							bottom_refuse[k].pointerReleased(i, j-list_y_Num);
					}
				}
			}
		}
		return -1;
	}
	
	/*
	 * 这里改刷新
	 * */
	public int refresh() {
		// Order matters: a finished prompt is handled first, then an open confirmation, and only
		// when neither is showing are the back key, finished actions and button clicks processed.
		super.refresh();	
		if(promptLayer!=null){		
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer=null;
				return -1005;
			}
		}else{
			if(hintlayer!=null){
				// Left confirms: the clicked button is reset, an Action8006 is sent for touchIndex
				// with type 1 for pass or 2 for refuse, and the hint closes. Right cancels and
				// resets bottonType. Returning -1 while the hint is open skips everything below.
				if(hintlayer.isKeyLeft()){	
					if(bottonType==1){
						bottom_pass[touchIndex].setClick(false);						
						newAction8006(touchIndex,(byte)1);
						hintlayer.releaseRes();
						hintlayer=null;	
					}if(bottonType==2){
						bottom_refuse[touchIndex].setClick(false);						
						newAction8006(touchIndex,(byte)2);
						hintlayer.releaseRes();
						hintlayer=null;	
					}
				}else if(hintlayer.isKeyRight()){
					if(bottonType==1)bottom_pass[touchIndex].setClick(false);	
					if(bottonType==2)bottom_refuse[touchIndex].setClick(false);	
					hintlayer.releaseRes();
					hintlayer=null;
					bottonType=0;					
				}			
				return -1;
			}else{
				if(bottomBar!=null&&bottomBar.isKeyRight()){
					bottomBar.setKeyRight(false);
					return -102;			
				}	
				if (loadIng != null) {
					loadIng.isShowOver();
				}
				// A successful Action8006 shows its reply message and any failed action shows its
				// error, both in a PromptLayer that refresh waits on.
				BaseAction action = doAction();
				if (action != null) {
					if (action.NoError()) {					
						if (action instanceof Action8006) {
							doAction8006(action);
						}	
					}else{// error
						loadIng = null;
						promptLayer=new PromptLayer(action.getErrorMessage(),(byte)1);				
					}
				}
				if(bottom_pass!=null){
					for(int i=0;i<bottom_pass.length;i++){
						if(bottom_pass[i]!=null){
							bottom_pass[i].refresh();
							// A clicked button opens a confirmation with the applicant's nickname
							// in place of %%. If several report a click in one pass, the last
							// scanned wins, refuse buttons after pass buttons.
							if(bottom_pass[i].isClick()){
								touchIndex=i;								
								hintlayer=new HintLayer(Constant.replace(MyString.getInstance().text_shenqingtongguo_pass,
										"%%", memberInfo[i].getNickName()),MyString.getInstance().bottom_ok);									
								hintlayer.loadRes();
								bottonType=1;
							}
						}
					}
				}
				if(bottom_refuse!=null){
					for(int i=0;i<bottom_refuse.length;i++){
						if(bottom_refuse[i]!=null){
							bottom_refuse[i].refresh();
							if(bottom_refuse[i].isClick()){
								touchIndex=i;								
								hintlayer=new HintLayer(Constant.replace(MyString.getInstance().text_shenqingtongguo_cancel,
										"%%", memberInfo[i].getNickName()),MyString.getInstance().bottom_ok);									
								hintlayer.loadRes();
								bottonType=2;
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
		memberInfo=null;
		bottom_pass = null;
		bottom_refuse=null;
		for (int i = 0; i < head.length; i++) {
			if (head[i] != null) {		
				head[i] = null;
			}
		}		
		bottomImage=null;
		if(promptLayer!=null){
			promptLayer.releaseRes();
			promptLayer=null;
		}
	}
	
	/*------------------------------------------------------------构建和处理动作--------------------------------------------------*/
	private void doAction8006(BaseAction action) {// 军团成员审批
		// Ends the pending state and shows the reply's message.
		loadIng = null;		
		Action8006 action2 = (Action8006) action;
		promptLayer = new PromptLayer(action2.getMessage(),
				(byte) 1);
	}
	private void newAction8006(int index,byte type) {
		// Marks the request as pending, then hands addAction the approval for the applicant at
		// index, with type 1 for pass and 2 for refuse.
		loadIng = new PromptLayer();
			addAction(new Action8006(user.getCorpGuid(), memberInfo[index].getPlayerid(), type));		
	}
}
