/*
 * Shows one area's user ranking as a paged list, with a search box, two tabs, and commands to
 * attack a user or a city. loadRes queues the first Action1066 request. Each refresh then pulls a
 * finished request from doAction. doAction1066 rebuilds the list from the reply, doAction3004 and
 * doAction3005 open an AttackScreen, and a failed reply shows a PromptLayer. Every list request
 * takes page, titleIndex and SouString as they stand when it is queued. While a prompt is up,
 * refresh handles no list, key or button input.
 */
package cn.com.dramevia.screen;

import base.BaseList;
import base.Page;
import base.Rect;

import cn.com.telrador.Action1066;
import cn.com.telrador.Action3004;
import cn.com.telrador.Action3005;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.AreaUserLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.UserList;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AreaListScreen extends Screen{
	/**
	 * Default tab labels. doAction1066 replaces them when it first builds logLayer, choosing the
	 * first label by the reply's ranking type.
	 */
	String[] title={MyString.getInstance().text119,MyString.getInstance().text120};
	LogLayer logLayer;
	CommonList commonList;
	int titleIndex;//当前使用logLayer的标示

	BottomBar bottomBar;//弹框
	PromptLayer promptLayer;
	Page page;//用于commonList
	/**
	 * List row captured before a reload; the next list built by doAction1066 reopens on it, then
	 * it is reset to 0.
	 */
	int saveIndex;//保存的界面索引
	
	BottomBase SouBottom;
	Rect rect;
	String SouString;//搜索的城市名称
	
	/**
	 * Set when the search box is tapped and cleared in refresh, which opens the input dialog there
	 * rather than inside the touch handler.
	 */
	boolean isOpen;
	
	short actNum;
	
	short ISMain;
	short AreaId;
	short QuhaoId;
	
	/**
	 * Only stores the ids; all layers and requests wait for loadRes.
	 */
	public AreaListScreen(short ISMain,short AreaId,short QuhaoId){
		this.page=new Page();
		this.ISMain=ISMain;
		this.AreaId=AreaId;
		this.QuhaoId=QuhaoId;
	}

	//用户排行接口解析
	private void doAction1066(BaseAction act) {
		Action1066 holder=(Action1066)act;
		
		// The tab bar is built once, from the first reply, so its labels follow that reply's
		// ranking type and are not rebuilt later.
		if(logLayer==null){
			if(holder.getPaiHangType()==0){//实力
				title=new String[]{MyString.getInstance().text119,MyString.getInstance().text120};
			}else{//威望
				title=new String[]{MyString.getInstance().text121,MyString.getInstance().text120};
			}
			this.logLayer=new LogLayer(title,(byte)2);
			logLayer.setTitleIndex(titleIndex);
		}
		User user[]=holder.getUser();
		// The old list is dropped before the reply is checked, so an empty reply leaves commonList
		// null and drawing and input fall back to bottomBar.
		if(commonList!=null){
			commonList.releaseRes();
			commonList=null;
		}
		if(user!=null&&user.length>0){//逻辑完成
			// The reply's page replaces the local one, so paging keys use the index and page count
			// it carries.
			page=holder.getPage();
			 Vector v=new Vector();
			 for(int i=0;i<user.length;i++){
         		v.addElement(user[i]);
			 }
			boolean b;
			// A non-null keyword in the reply marks the list as search results.
			if(holder.getSouSuo()==null){
				b=false;
			}else{
				b=true;
			}
			commonList=new UserList(
					titleIndex,
					holder.getPaiHangType(),//TYPE:0(实力),1(威望)
					b,//是否为搜索结果
					AreaId,
					Position.listX,
					Position.upHeight+Position.bottomH+10,
					gm.getScreenWidth()-Position.listX*2,
					gm.getScreenHeight()-Position.upHeight-Position.downHeight-Position.bottomH-10,
					v.size(),
					v,
					page
					);
			commonList.setcomponentIndex(saveIndex);//保存上次的位置(0为第一项)
			commonList.loadRes();
			saveIndex=0;//清除
		}else{//逻辑完成(空)
			// An empty reply shows the prompt instead of a list.
			this.promptLayer=new PromptLayer(MyString.getInstance().text13,(byte)1);
		}
	}
  //攻占城池接口解析
  	private void doAction3004(BaseAction act) {
  		Action3004 action=(Action3004)act;
  		AttackStat as=action.getAttackStat();
  		setIntentScreen(new AttackScreen(as,ISMain,AreaId));
  	}
    //攻占用户接口解析
  	private void doAction3005(BaseAction act) {
  		Action3005 action=(Action3005)act;
  		AttackStat as=action.getAttackStat();
  		setIntentScreen(new AttackScreen(as,ISMain,AreaId));
  	}
	public void drawScreen(Graphics g) {
		g.setColor(15527650);
		g.fillRect(0,0,this.getScreenWidth(),this.getScreenHeight());
	
		if(logLayer!=null)logLayer.drawScreen(g);//头部
		if(this.rect!=null){//搜索框
			g.drawRect(this.rect.X,this.rect.Y,this.rect.Width,this.rect.Height);
			if(SouString!=null){//搜索关键字不为空
				// The text is centred vertically: with a box height of 30 and a font height of 20,
				// it is drawn at rect.Y+5.
				g.drawString(SouString,this.rect.X+5,this.rect.Y+(this.rect.Height-gm.getFontHeight())/2,0);
			}else{//搜索关键字为空
				g.drawString(MyString.getInstance().text116,this.rect.X+5,this.rect.Y+(this.rect.Height-gm.getFontHeight())/2,0);
			}
		}
		if(this.SouBottom!=null)this.SouBottom.drawScreen(g);//搜索按钮
		// The list and bottomBar are exclusive; bottomBar is drawn only when no list exists.
		if(this.commonList!=null){//中部列表
			this.commonList.drawScreen(g);
		}else if(this.bottomBar!=null){
			this.bottomBar.drawScreen(g);
		}
		
		// The prompt is drawn after the other layers so it sits on top of them.
		if(this.promptLayer!=null) this.promptLayer.drawScreen(g);
		
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();//组件
		actNum=this.ISMain;
		// This only queues the request; the reply is parsed in a later refresh, after the search
		// box below exists.
		loadList();
		Image image=CreateImage.newCommandImage("/search.png");//搜索按钮
		this.SouBottom=new BottomBase(image,gm.getScreenWidth()-image.getWidth()-Position.listX,Position.upHeight);
		// The box width leaves both list margins, a 5-pixel inset on each side and the button. On
		// a 240-wide screen with listX 10 and a 40-wide button: 240-20-10-40=170.
		this.rect=new Rect(Position.listX+5,Position.upHeight,gm.getScreenWidth()-Position.listX*2-10-SouBottom.getWidth(),Position.bottomH);//搜索框
		this.bottomBar=new BottomBar("",MyString.getInstance().bottom_back);
		
		actNum=0;
	}
	public void pointerDragged(int x, int y) {
		super.pointerDragged(x,y);
		if(this.logLayer!=null){
			this.logLayer.pointerDragged(x,y);
		}
		if(this.commonList!=null){
			this.commonList.pointerDragged(x,y);
		}else if(this.bottomBar!=null){
			this.bottomBar.pointerDragged(x,y);
		}
	}

	public void pointerPressed(int x, int y) {
		super.pointerPressed(x,y);
		if(this.logLayer!=null){
			this.logLayer.pointerPressed(x,y);
		}
		if(this.SouBottom!=null)this.SouBottom.pointerPressed(x,y);//搜索按钮
		
		if(this.commonList!=null){
			this.commonList.pointerPressed(x,y);
		}else if(this.bottomBar!=null){
			this.bottomBar.pointerPressed(x,y);
		}
	}

	public void pointerReleased(int x, int y) {
		super.pointerReleased(x,y);
		if(this.logLayer!=null){
			this.logLayer.pointerReleased(x,y);
		}
		// A tap on the box only sets the flag; the dialog opens in refresh.
		if(this.rect.checkPoint(x,y)){//点击搜索框
			this.isOpen=true;
		}
		if(this.SouBottom!=null)this.SouBottom.pointerReleased(x,y);//搜索按钮
		
		if(this.commonList!=null){
			this.commonList.pointerReleased(x,y);
		}else if(this.bottomBar!=null){
			this.bottomBar.pointerReleased(x,y);
		}
		
		if(this.promptLayer!=null){
			this.promptLayer.pointerReleased(x,y);
		}
	}
	/**
	 * 加载列表
	 */
	private void loadList(){//titleIndex,page,SouString
		// The tab index, cast to byte, is sent as the ranking type.
		newAction1066(SouString,(byte)titleIndex);
	}
	public void refresh() {
		super.refresh();//组件
		// The dialog's text is taken once, and the input layer is cleared so later refreshes do
		// not apply it again.
		if(GameActivity.context.strInputLayer!=null&&GameActivity.context.strInputLayer.getText()!=null){//搜索关键字
			SouString=GameActivity.context.strInputLayer.getText();
			GameActivity.context.strInputLayer.setText(null);
			
			GameActivity.context.strInputLayer=null;
		}
		if(this.logLayer!=null){//切页
			this.logLayer.refresh();
			// Switching tabs returns to the first page and requests that tab's ranking.
			if(this.logLayer.getTitleIndex()!=titleIndex){//切页(page重置)
				titleIndex=this.logLayer.getTitleIndex();
				this.page=new Page();
				loadList();
			}
		}	
		BaseAction act = this.doAction();//所有的接口数据都走这里
		if(act!=null){//接口
			if(act.NoError()){
				if(act instanceof Action3005){//攻占用户接口解析
					doAction3005(act);
				}else if(act instanceof Action3004){//攻占城池接口解析
					doAction3004(act);
				}else if(act instanceof Action1066){//用户排行接口解析
					doAction1066(act);
				}
			}else{//逻辑错误
				this.promptLayer=new PromptLayer(act.getErrorMessage(),(byte)1);
			}
		}
		// While a prompt exists, this branch only waits for it to finish. The else branch, holding
		// all other input handling, is skipped until then.
		if(this.promptLayer!=null){//提示语
			if(this.promptLayer.isShowOver()){
				this.promptLayer.releaseRes();
				this.promptLayer=null;
			}
		}else{//正常
			
			if(this.isOpen){//点击搜索框
				isOpen=false;
				GameActivity.context.setText(this.SouString,"");//初始值:当前搜索关键字
				GameActivity.context.setTitleText(MyString.getInstance().input_describe_info);
				GameActivity.context.createDialog((byte)15);//弹出输入框,限制输入类型
			}
			if(SouBottom!=null&&SouBottom.isClick()){//搜索按钮点击
				SouBottom.setClick(false);
				// A search needs a keyword. bottomBar switches to type 1, so its right key clears
				// the search instead of leaving the screen.
				if(SouString!=null){
					this.page=new Page();
					loadList();
					this.bottomBar=new BottomBar("",MyString.getInstance().text118);
					this.bottomBar.setType((byte)1);//搜索
				}else{
					this.promptLayer=new PromptLayer(MyString.getInstance().text117,(byte)1);
				}
			}
			if(this.commonList!=null){
				int v=this.commonList.refresh();
				// -103 opens the city screen; -1005 reloads the current page and keeps the scroll
				// position.
				if(v==-103){
					setIntentScreen(new CityScreen());
				}else if(v==-1005){
					// Scroll state is stored in BaseList before the reload, so the rebuilt list
					// can reopen at the same row and offset.
					int firsIndex=commonList.getFirstVisibleIndex();
					int firstY=commonList.getListStartY();
					int yMove=commonList.getDragRectY();
					saveIndex=commonList.getComponentIndex();
					BaseList.setCurrentIndex(saveIndex,firsIndex,firstY,yMove);
					loadList();
				}else if(v==AreaUserLayer.CONQUER){//攻占用户
					int firsIndex=commonList.getFirstVisibleIndex();
					int firstY=commonList.getListStartY();
					int yMove=commonList.getDragRectY();
					saveIndex=commonList.getComponentIndex();
					BaseList.setCurrentIndex(saveIndex,firsIndex,firstY,yMove);
					
					// The selected user comes from the list; with no user, no request is queued.
					User user=((UserList)commonList).getUser();
					if(user!=null){
						int id=user.getUserId();//userId
						this.addAction(new Action3005(id));
					}
				}else if(v==AreaUserLayer.ATTACK){//攻占城池
					int firsIndex=commonList.getFirstVisibleIndex();
					int firstY=commonList.getListStartY();
					int yMove=commonList.getDragRectY();
					saveIndex=commonList.getComponentIndex();
					BaseList.setCurrentIndex(saveIndex,firsIndex,firstY,yMove);
					
					UserList list=(UserList)commonList;
					User user=list.getUser();
					if(user!=null){
						int id=user.getUserId();
						// This local hides the QuhaoId field; the id sent is the list's limit id.
						short QuhaoId=list.getLimitID();
						this.addAction(new Action3004(id,QuhaoId,user.getUserQuhao()));
					}
				}else if(v==-102){//返回
					setIntentScreen(new AreaScreen(ISMain,AreaId,MyData.getInstance().getAreaIndex()));
				}else if(v==-104){
					bottomBar=new BottomBar("",MyString.getInstance().bottom_back);
					this.SouString=null;
					this.page=new Page();
					loadList();
				}
				// Paging keys work only while a list exists, and the index stays within 0 to
				// pageNum-1. With pageNum 3 at index 2, # or right does nothing.
				if(key.keyStarShort==1||key.keyLeftShort==1){//*上一页
					if(this.page!=null&&page.getPageIndex()>0){
						page.setPageIndex((short)(page.getPageIndex()-1));
						loadList();
					}
				}else if(key.keyPoundShort==1||key.keyRightShort==1){//#下一页
					if(this.page!=null&&page.getPageIndex()<page.getPageNum()-1){
						page.setPageIndex((short)(page.getPageIndex()+1));
						loadList();
					}
				}
			}else if(this.bottomBar!=null&&this.bottomBar.isKeyRight()){
				// Type 0 leaves for AreaScreen; type 1, set after a search, clears the search and
				// reloads.
				if(this.bottomBar.getType()==0){//返回
					setIntentScreen(new AreaScreen(ISMain,AreaId,MyData.getInstance().getAreaIndex()));
				}else{//搜索
					bottomBar=new BottomBar("",MyString.getInstance().bottom_back);
					this.SouString=null;
					this.page=new Page();
					loadList();
				}
			}
		}
	}
	public void releaseRes() {
		// Each layer is released and then nulled, so the null checks in drawing and input skip it
		// afterwards.
		this.title=null;
		this.page=null;
		if(logLayer!=null){//切页
			logLayer.releaseRes();
			logLayer=null;
		}
		if(this.commonList!=null){//中部列表
			commonList.releaseRes();
			commonList=null;
		}
		if(this.bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar=null;
		}
		if(this.promptLayer!=null){
			this.promptLayer.releaseRes();
			this.promptLayer=null;
		}
		if(this.basecomponent!=null){
			basecomponent.releaseRes();
			basecomponent=null;
		}
	}

	private void newAction1066(String souSuo,byte paihangType){
		// The Page object is passed as it stands, so the page index set just before loadList
		// chooses which page is fetched.
		this.addAction(new Action1066(this.AreaId,page,souSuo,paihangType));
	}

}
