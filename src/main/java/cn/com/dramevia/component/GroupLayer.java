/*
 * Shows a centred dialog that either creates a corps (type 0) or applies to join one (any other
 * type), with a name box and, on the create form, a founding-message box. loadRes must run before
 * drawing or touch handling, because it loads the background, fixes the dialog geometry, builds
 * the bottom bar and registers the two tappable boxes. Touch events only record which box was
 * tapped. refresh, polled each frame, turns that into a text-input dialog through
 * GameActivity.context and copies the returned text back. On confirm it sends Action8003 or
 * Action8004 and shows the server reply in a PromptLayer, and its return value tells the caller
 * when to leave or switch screens.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.telrador.Action8003;
import cn.com.telrador.Action8004;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.ShowBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

/**
 * 组队界面
 */
public class GroupLayer extends ShowBase 
{
	private Image  upgrade;//提示背景
	private int upgradeX;//提示框的x,y值
	private int upgradeY;
	private int leftImgX;//左边文字开始的x值
	/**
	 * Horizontal inset from the dialog's left edge. The box widths subtract it twice, once for
	 * each side.
	 */
	private int leftImgDistance=Constant.getWidth(gm.getScreenWidth(), 18);; //左边文字的边距
	
    User user;
	public String teamname="";
	String CropsID;
    public String PromptStr;
    /**
     * Box that was tapped but not yet handled by refresh: REMARK_KEY, FIRE_KEY, or -1 for none.
     */
    private byte isAction=-1;                              //按键状态
    /**
     * Component indexes given to the two touch Rects in loadRes and matched again in
     * pointerReleased.
     */
    public final byte REMARK_KEY = 108;                    //备注
    public final byte FIRE_KEY = 109;                      //队伍名称
    
    private HintLayer hintLayer;
    PromptLayer loadIng; 
    PromptLayer promptLayer;
    private BottomBar bottomBar;
    /**
     * Pixel width reserved for the label column; both input boxes start just past it.
     */
    private int stringlength;
    private byte index;
    
    /**
     * 0 selects the create form; any other value selects the join form, which hides the message
     * box and sends Action8004 instead of Action8003.
     */
    private byte type=0;   //显示类型(创建与团队成功后的信息)
    
    int hDisplayWidth=Constant.getWidth(getScreenWidth(), 50);    //输入框与弹出界面边缘的的距离
    int textY=Constant.getWidth(gm.getScreenWidth(), 50);         //组就与提示字的距离
    public String message="";				                      //成立消息       
    int bottomH=Constant.getWidth(gm.getScreenWidth(), 20);       //输入框与底部分割线距离
    /**
     * Decides where the next text from the input dialog goes: true for message, false for
     * teamname.
     */
    boolean iscreate =false;
    /**
     * 创建军团返回
     * @param action
     */
    private void doAction8003(BaseAction action) 
    {
		Action8003 action2 = (Action8003) action;
		promptLayer = new PromptLayer(action2.getMessage(), (byte) 1);
		// Stores the returned corps id on the user read in loadRes, so loadRes must have run
		// before a reply arrives.
		user.setCorpGuid(action2.getCorpsId());
		
	}
    
    /**
     * 申请加入军团返回
     * @param action
     */
    private void doAction8004(BaseAction action) 
    {
    	Action8004 action2 = (Action8004) action;
    	promptLayer = new PromptLayer(action2.getMessage(), (byte) 1);
	}
    
    /**
     * 创建军团协议
     * @param entity
     * @param type
     */
    private void newAction8003(String entity,String type) 
    {
		// Only queues the request through addAction; refresh picks up the reply later through
		// doAction().
		Action8003 action = new Action8003(entity,type);
		this.addAction(action);
	}
    
  
    /**
     * 申请加入军团协议
     * @param entity
     * @param type
     */
    private void newAction8004(String entity,String type) 
    {
    	Action8004 action = new Action8004(entity,type);
		this.addAction(action);
	}
    
    /**
     * 设置军团ID
     * @param ID
     */
   public void SetCorpsID(String ID)
   {
	   this.CropsID=ID;
   }
   /**
    * 设置类型
    * @param type
    */
   public void SetType(byte type)
   {
	   this.type=type;
   }
    
	public void drawScreen(Graphics g) 
	{
		super.drawScreen(g);
		//显示背景图片
		if(upgrade != null){
			// Stretches the background vertically to height, which loadRes may have raised above
			// the image's own height.
			ScaleImage.ScaleHeight(g, upgrade, upgradeX, upgradeY, upgrade
					.getHeight() >> 1, 20, height);
		}
		if (bottomBar != null) 
		{
			bottomBar.drawScreen(g);
		}
		g.setColor(0X000000);
		String titles =MyString.getInstance().text_createteam;
		String tipss=MyString.getInstance().text_teamname;
		// Any non-zero type swaps the title and the name label for the join texts.
		if(type !=0){
			titles =MyString.getInstance().text_join;
			tipss=MyString.getInstance().text_joinInfo;
		}
		//显示标题
		g.drawString(titles,leftImgX, 
				 upgradeY+gm.getFontHeight() +textY+6 , Graphics.LEFT|Graphics.BOTTOM);
		//队名提示
		g.drawString(tipss, 
					 leftImgX,
					 upgradeY+gm.getFontHeight()*3+textY 
				     ,Graphics.LEFT|Graphics.BOTTOM);
 
		//队名框
		g.drawRoundRect(leftImgX+stringlength+5, upgradeY+gm.getFontHeight()*2+textY, upgrade.getWidth()-stringlength-leftImgDistance*2-2, gm.getFontHeight()+4, 5, 5);
		
       // The message label and box appear only on the create form. The box rectangle must match
       // the REMARK_KEY Rect built in loadRes so that taps land on what is drawn.
       if(type ==0)
       {
		//成立消息提示
		g.drawString(MyString.getInstance().text_teammessage, 
				 leftImgX,
				 upgradeY+gm.getFontHeight()*4+textY+4, 
				 Graphics.LEFT|Graphics.BOTTOM);
		//成立消息框
		g.drawRoundRect(leftImgX+stringlength+5, upgradeY+gm.getFontHeight()*3+textY+6, upgrade.getWidth()-stringlength-leftImgDistance*2-2, height-gm.getFontHeight()*3-bottomH-textY-10-bottomBar.getHeight(), 5, 5);
       }
		
		//显示队名
		if(teamname!=null)
		{
		 // Passes the box's inner width to Tools.checkShowString to fit the name inside the box.
		 g.drawString(Tools.checkShowString(teamname, upgrade.getWidth()-stringlength-leftImgDistance*2-2,gm.getGameFont()), 
				 	  leftImgX+stringlength+10, 
				 	  upgradeY+gm.getFontHeight()*2+textY +2, 
					 0);	
	    }
		//显示成立消息
		if(message !=null)
		{
			// Wraps message to the box width minus padding. Line j is drawn j font heights below
			// the first, so with a 20 px font the third line sits 40 px lower.
			Vector pathLine = Tools.paiHang(message, upgrade.getWidth()-stringlength-6-leftImgDistance*2,  gm.getGameFont());
			if (pathLine != null) {
				// i stays equal to j (0 for the first line, then j), giving each line's row.
				int i = 0;
				for (int j = 0; j < pathLine.size(); j++) {
					if (j > 0) {
						i++;
					}
					g.drawString(pathLine.elementAt(j).toString(), leftImgX
							+ stringlength + 10, upgradeY
							+ gm.getFontHeight()*3+textY+5 +gm.getFontHeight()* i,
							Graphics.LEFT | Graphics.TOP);
				}
			}
	    }
		// Overlays are drawn last so they sit on top of the form.
		if(hintLayer !=null)
		{
			hintLayer.drawScreen(g);
		}						
		if (promptLayer != null) 
		{
			promptLayer.drawScreen(g);
		}
	}

	public String getCorpsID() {
		return CropsID;
	}

	public byte getType() {
		return type;
	}

	@Override
	public void loadRes() 
	{
		user = MyData.getInstance().getMyUser();
		
		if (upgrade == null) {
			upgrade = CreateImage.newImage("/hint2.png");//加载背景图片

			width = upgrade.getWidth();
			height = upgrade.getHeight();
			// The dialog is at least half the screen tall. On an 800 px screen, a 300 px image
			// gives height 400.
			if(height < gm.getScreenHeight()/2){
				height = gm.getScreenHeight()/2;
			}
			// Shift binds looser than minus, so this is (screen − image)/2. A 480 px screen and a
			// 400 px image give x 40, and height 400 on 800 px gives y 200.
			x = upgradeX = ( getScreenWidth()-upgrade.getWidth()>>1 );
			y = upgradeY = ( getScreenHeight() - height >> 1);
		}
		leftImgX = upgradeX+leftImgDistance;		
		// Label width is estimated as character count times a fixed character width. Four
		// characters at 16 px give 64, so the boxes start at leftImgX+69.
		stringlength = MyString.getInstance().text_teamname.length()*gm.getCharWidth();
		
		if(bottomBar==null)
		{
			bottomBar=new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back,upgradeX+leftImgDistance,upgradeX+upgrade.getWidth()-leftImgDistance,upgradeY+height-leftImgDistance);
		}
		
		//组队名称
		Rect NameRect = new Rect(leftImgX+stringlength+5,upgradeY+gm.getFontHeight()*2+textY, upgrade.getWidth()-stringlength - leftImgDistance*2-2, gm.getFontHeight()+4);
		// This geometry repeats the name box drawn in drawScreen and must be kept in step with it.
		NameRect.setcomponentIndex(FIRE_KEY);
		addRect(NameRect);
		
		//成立消息
		Rect GuideplaceRect = new Rect(leftImgX+stringlength+5, upgradeY+gm.getFontHeight()*3+textY+6,
										upgrade.getWidth()-stringlength- leftImgDistance*2-2, height-gm.getFontHeight()*3-bottomH-textY-10-bottomBar.getHeight());
		// Its height subtracts bottomBar.getHeight(), so the bottom bar must be created above
		// first.
		GuideplaceRect.setcomponentIndex(REMARK_KEY);
		addRect(GuideplaceRect);
	}

	public void releaseRes() 
	{
		upgrade=null;
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
	    if(hintLayer  != null)
	    {
	    	hintLayer.releaseRes();
	    	hintLayer = null;
	    }
	    if(promptLayer != null){
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

	public int pointerPressed(int x, int y) 
	{
		// Presses go to the bottom bar and the hint layer, then checkTouchScreenIndex records
		// which registered Rect was hit, for the release to check.
		if(bottomBar != null)
		{
			bottomBar.pointerPressed(x, y);
		}
		if(hintLayer != null){
			hintLayer.pointerPressed(x, y);
		}
		checkTouchScreenIndex(x,y);
		return -1;
	}
	
	public int pointerReleased(int x, int y) 
	{
		if(checkTouchReleased(x,y))
		{
			// A release over a registered box only marks it pending; refresh acts on it later.
			switch(getComponentIndex())
			{
			case REMARK_KEY:
				isAction = REMARK_KEY;
				break;
			case FIRE_KEY:
				isAction = FIRE_KEY;
				break;	
			}
		}
		if(hintLayer != null){
			hintLayer.pointerReleased(x, y);
		}
		if(bottomBar != null)
		{
			bottomBar.pointerReleased(x, y);
		}
		return -1;
	}
	
	public int refresh()
	{
		// While a prompt is shown nothing else is processed. Once it finishes showing, it is freed
		// and -103 returned.
		if (promptLayer != null) 
		{
			if(promptLayer.isShowOver())
			{
				promptLayer.releaseRes();
				promptLayer = null;
				return -103;
			}
		}else
		{
			if(hintLayer  != null)
			{
				hintLayer.refresh();
			
				// Any tap left pending while the confirm hint is open is dropped.
				isAction = -1; 
				if(hintLayer.isKeyRight())
				{
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				
				}else if(hintLayer.isKeyLeft())
				{
					// A left key on the hint confirms; on the create form it sends the create
					// request with the typed name and message.
					hintLayer.setKeyLeft(false);
					if(type == 0){
						//创建团队，成立消息
						 newAction8003(teamname,message);	
					}

					hintLayer.releaseRes();
					hintLayer = null;
				}
			}
			// Polls for a queued server reply, if one has arrived.
			BaseAction action = doAction();
			if (action != null) 
			{
				if (action.NoError()) 
				{
					if (action instanceof Action8003) 
					{						
						doAction8003(action);
						// Returns right after a successful create, skipping the bottom-bar and
						// input handling below for this frame.
						return -103;
					}
					if (action instanceof Action8004) 
					{						
						doAction8004(action);
					}
				}										
				else 
				{
					// A failed request of either kind shows the server's error text in a prompt.
					loadIng = null;
					promptLayer = new PromptLayer(action.getErrorMessage(),(byte) 1);					
				}
			}
			
			// The right key returns -102. The left key asks for confirmation on the create form,
			// or on the join form sends the join request at once with the corps id and the typed
			// text.
			if (bottomBar.isKeyRight()) 
			{
				bottomBar.setKeyRight(false);
				return -102;
			}
			else if(bottomBar.isKeyLeft())
			{
				bottomBar.setKeyLeft(false);
				if(type ==0){
				hintLayer=new HintLayer(PromptStr,MyString.getInstance().bottom_ok);
				hintLayer.loadRes();
				}else{
					newAction8004(CropsID,teamname);
				}
			}else if(isAction == FIRE_KEY)
			{
				isAction = -1;
				iscreate=false;
				// Opens the text dialog with the current name. iscreate=false routes its result
				// into teamname, and the method returns -2 at once.
				GameActivity.context.setText(teamname, "");
				if(type ==0){
					GameActivity.context.setTitleText(MyString.getInstance().text_title);
				}else{
					GameActivity.context.setTitleText(MyString.getInstance().text_joinInfo);
				}
				GameActivity.context.createDialog((byte)15);
				return -2;
			}else if(isAction == REMARK_KEY)
			{
				isAction = -1;
				iscreate=true;
				// On the join form the message box is not shown, so no dialog opens.
				if(type ==0){
				GameActivity.context.setText(message, "");
				GameActivity.context.setTitleText(MyString.getInstance().text_cropmessage);
				GameActivity.context.createDialog((byte)15);
				}
			}
			// Picks up text the input dialog left in strInputLayer and clears it so the text is
			// applied once. The target field follows the iscreate value set when the dialog was
			// opened.
			if(GameActivity.context.strInputLayer != null&& GameActivity.context.strInputLayer.getText() != null)
			{
				try {
					if(iscreate){
					 message = GameActivity.context.strInputLayer.getText();//成立消息
					}else{
						 teamname = GameActivity.context.strInputLayer.getText();//队伍名称
					}
				} catch (Exception e) {}
				GameActivity.context.strInputLayer = null;
			}
		}
		return -1;
	}

}
