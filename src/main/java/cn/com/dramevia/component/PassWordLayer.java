/*
 * Screen where the user enters a mobile number, requests a verification code and submits it, each
 * step sent to the server as an Action1081. loadRes lays out three label rows, with input boxes in
 * rows 0 and 2, a request button in row 1 and a confirm button below row 2. drawScreen paints
 * them, and pointerReleased opens the shared text dialog for a tapped box. refresh copies entered
 * text back, turns button clicks into requests and shows server replies. ModuleType, BuildId and
 * Expand are shared by refresh, newAction1081 and doAction1081 and decide what each request
 * carries; a reply can change ModuleType.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.telrador.Action1081;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 填写手机号码和验证码的层
 *
 */
public class PassWordLayer extends ShowBase {

	private BottomBar bottomBar;	
	private BottomBase []bottombase;
	private BottomBase getBottom;

	LogLayer logLayer;
	PromptLayer promptLayer;
	PromptLayer loadIng;
	Image bottomImage;
	private final int startY = Position.upHeight+30;
	public String moiblephone;
	public String haoma;
	String newPhone=MyString.getInstance().text572;
	String update=MyString.getInstance().text574;
	private Image leftImg;
	private int leftImgH;
	private int leftImgW;
	public String Recommended;
	int magin;
	int rectW=10;//横条的间距
	/**
	 * Width of the input boxes and of the wrapped hint text: half the screen.
	 */
	int Rightwidth=getScreenWidth()>>1;
	public short ModuleType=10;
	public short BuildId=1001;
	public byte sort=0;
	
	String Expand ="";
	
	Vector vec;//提示文字分行
	
	String commit_mobile = "mobile";
	String commit_num = "vcode";
	
	short buildid_1 = 1001;
	short buildid_2 = 1002;
	short buildid_3 = 1003;

	boolean isclick=false;
	
	/**
	 * Chooses in newAction1081 whether the request also carries Recommended: 0 leaves it out, any
	 * other value adds it.
	 */
	public  byte state=0;

	Rect[]rect;//输入框区域
	String[]str ;
	
	/**
	 * Which field getText fills from the shared input dialog: 0 the phone number, 1 the code; set
	 * when a box is tapped.
	 */
	byte meiju=0;
	@Override
	public void loadRes() {
		super.loadRes();
		if(sort==0){
			newPhone=MyString.getInstance().text563;
			update=MyString.getInstance().text566;
		}
		
		str=new String[]{newPhone,MyString.getInstance().text564,MyString.getInstance().text565};
		if(bottomImage==null){
			bottomImage=CreateImage.newCommandImage("/bottom.png");
		}
		if(leftImg==null){
			leftImg=CreateImage.newCommandImage("/bottom_4.png");
			leftImgW=leftImg.getWidth();
			leftImgH=leftImg.getHeight()/2;
				// Centres the label column, the gap and the box column on screen; e.g. a 240-wide
				// screen with a 60-wide label image gives Rightwidth 120 and magin
				// (240-60-120-10)>>1 = 25.
				magin=(getScreenWidth()-leftImgW-Rightwidth-rectW)>>1;
		}
		rect=new Rect[3];
		vec=new Vector();
		// Hint text is wrapped to the box width; when it has any lines, each row grows by one
		// extra font line plus 5 pixels so the hint fits under the phone box.
		vec=Tools.paiHang(MyString.getInstance().text573, Rightwidth,gm.getGameFont());
		if(bottombase==null){
			bottombase=new BottomBase[4];
			// Row pitch is fontHeight*2+5+leftImgH with a hint, else fontHeight+leftImgH; e.g.
			// font 20 and box 30 put rows at startY, +75, +150, or at startY, +50, +100 without a
			// hint. Tap areas are registered only when bottombase is first built.
			for(int i=0;i<3;i++){
				if(vec.size()>0){
					rect[i]=new Rect(magin+rectW+leftImgW,startY+(gm.getFontHeight()*2+5+leftImgH)*i,Rightwidth,leftImgH);
				}else{
				   rect[i]=new Rect(magin+rectW+leftImgW,startY+(gm.getFontHeight()+leftImgH)*i,Rightwidth,leftImgH);
				}
				this.addRect(rect[i]);
			}
			// Only slot 3 of bottombase is used: the confirm button, placed at row 3 under the
			// code box.
			if(vec.size()>0){
				bottombase[3]=new BottomBase(bottomImage, update, (getScreenWidth()-bottomImage.getWidth())/2, startY+(gm.getFontHeight()*2+5+leftImgH)*3, 3);
			}else{
		      bottombase[3]=new BottomBase(bottomImage, update, (getScreenWidth()-bottomImage.getWidth())/2, startY+(gm.getFontHeight()+leftImgH)*3, 3);
			}
			}
			// The request-code button sits in the box column on row 1, which has a label but no
			// input box.
			if(getBottom==null){
				if(vec.size()>0){
					getBottom=new BottomBase(bottomImage, MyString.getInstance().text567, magin+rectW+leftImgW, startY+(gm.getFontHeight()*2+5+leftImgH), 3);
				}else{
			       this.getBottom=new BottomBase(bottomImage, MyString.getInstance().text567, magin+rectW+leftImgW, startY+(gm.getFontHeight()+leftImgH), 3);
				}
			}
			String []text={MyString.getInstance().bottom33};
			// ModuleType 20 shows a different heading text.
			if(ModuleType==20){
			 text=new String[]{MyString.getInstance().bottom35};
			}
			logLayer=new LogLayer(text, (byte) 1);
		bottomBar=new BottomBar(null,MyString.getInstance().bottom_back);
	}

	@Override
	public void drawScreen(Graphics graphics) {
		super.drawScreen(graphics);
		if(logLayer!=null){
			logLayer.drawScreen(graphics);
		}
		if(bottomBar!=null){
			bottomBar.drawScreen(graphics);
		}
		
		int boxX=magin+leftImgW+rectW;//输入框左边
		if(bottombase!=null&&bottombase.length>0&&bottombase[3 ] !=null){
			bottombase[3].drawScreen(graphics);
		}
		
		if(leftImg!=null){
			for(int i=0;i<3;i++){
				// Labels are centred in the label column horizontally and in the row height
				// vertically, using the same row pitch as loadRes.
				if(vec.size()>0){
					graphics.drawString(str[i], magin+(leftImgW-gm.getGameFont().stringWidth(str[i]))/2, (startY+((gm.getFontHeight()*2+5+leftImgH)*i))+(leftImgH-gm.getFontHeight()>>1), 0);
				}else{
				graphics.drawString(str[i], magin+(leftImgW-gm.getGameFont().stringWidth(str[i]))/2, (startY+((gm.getFontHeight()+leftImgH)*i))+(leftImgH-gm.getFontHeight()>>1), 0);
				}
			// Row 1 gets no box because the request button occupies it.
			if(i!=1){
				if(vec.size()>0){
					graphics.setColor(0xffffff);
					graphics.fillRect(boxX, startY+((gm.getFontHeight()*2+5+leftImgH)*i), Rightwidth,leftImgH);//白色底
					graphics.setColor(0x000000);
					graphics.drawRect(boxX, startY+((gm.getFontHeight()*2+5+leftImgH)*i), Rightwidth,leftImgH);//矩形框
				}else{
					graphics.setColor(0xffffff);
					graphics.fillRect(boxX, startY+((gm.getFontHeight()+leftImgH)*i), Rightwidth,leftImgH);//白色底
					graphics.setColor(0x000000);
					graphics.drawRect(boxX, startY+((gm.getFontHeight()+leftImgH)*i), Rightwidth,leftImgH);//矩形框
				}
				// Hint lines start just below the first box, at startY+leftImgH, one font height
				// apart.
				if(vec!=null){
					for(int m=0;m<vec.size();m++){
						graphics.drawString(vec.elementAt(m).toString(), boxX, startY+leftImgH+gm.getFontHeight()*m, 0);
					}
				}
			}
			}
		}
		// Phone text is hidden when null or "0". In ModuleType 20 it is masked as the first three
		// characters, four asterisks, then characters 7 to 10 when it is at least 11 long, so
		// "12345678901" shows as "123****8901".
		if(moiblephone!=null&&!moiblephone.equals("0")){
			if(ModuleType==20){
				String shupt = "";
				for (int i = 0; i < moiblephone.length(); i++) {
					shupt = moiblephone
					.substring(0,3) ;
					String shuip= "";
					if (moiblephone.length() >= 11) {
						shuip = 
								moiblephone.substring(7,11);
					}
					graphics.drawString(shupt
							+ "****" + shuip, boxX+(Rightwidth>>1), startY+(leftImgH-gm.getFontHeight()>>1), Graphics.TOP|Graphics.HCENTER);
			}
			}
			else
			graphics.drawString(moiblephone, boxX+(Rightwidth>>1), startY+(leftImgH-gm.getFontHeight()>>1), Graphics.TOP|Graphics.HCENTER);
		}
		if(haoma!=null){
			if(vec.size()>0){
			graphics.drawString(haoma, boxX+(Rightwidth>>1), startY+((gm.getFontHeight()*2+5+leftImgH)*2)+(leftImgH-gm.getFontHeight()>>1), Graphics.TOP|Graphics.HCENTER);
			}else
			graphics.drawString(haoma, boxX+(Rightwidth>>1), startY+((gm.getFontHeight()+leftImgH)*2)+(leftImgH-gm.getFontHeight()>>1), Graphics.TOP|Graphics.HCENTER);
		}
		
		if(getBottom!=null){
			getBottom.drawScreen(graphics);
		}
		if(promptLayer!=null){
			promptLayer.drawScreen(graphics);
		}	
	}
	
	
	/**
	 * Queues the request with the current ModuleType, BuildId and Expand; refresh sets these just
	 * before calling, and the reply is handled in doAction1081.
	 */
	public void newAction1081(){
		if(state==0){
		addAction(new Action1081(ModuleType, BuildId, Expand));
		}
		else{
			addAction(new Action1081(ModuleType, BuildId, Expand,Recommended));
		}
	}
	
	@Override
	public int pointerPressed(int x, int y) {
	 // Forwards the press to each child control; clicks are acted on later in refresh through
	 // their isClick flags.
	 super.pointerPressed(x, y);
		if(getBottom!=null){
			getBottom.pointerPressed(x, y);
		}

		if(bottomBar!=null){
			bottomBar.pointerPressed(x, y);
		}
		if(logLayer!=null){
			logLayer.pointerPressed(x, y);
		}
			if(bottombase[3 ]!=null){
			bottombase[3].pointerPressed(x, y);
		}
		return -1;
	}
	
	@Override
	public int pointerReleased(int x, int y) {
	 super.pointerReleased(x, y);
	 for(int i=0;i<3;i++){
		 if(rect[i]!=null&&rect[i].checkPoint(x, y)){
			 switch (i) {
			case 0:
			 // The phone box is editable only in ModuleType 10 and while Expand is empty, that is
			 // before a code request is built or after a failed reply clears it in doAction1081.
			 if(ModuleType==10&&this.Expand.equals("")){
				 meiju=0;
				 // Dropping the old input layer first keeps getText from reading stale text; meiju
				 // tells getText which field the dialog's result belongs to.
				 GameActivity.context.strInputLayer=null;
				 GameActivity.context.setText(moiblephone,"");
				 GameActivity.context.setTitleText("请输入手机号码：");
				 GameActivity.context.createDialog((byte)(0x0f));
			 }
				break;
			// Row 1 holds the request button, which handles its own taps.
			case 1:
				
				break;
			case 2:
				meiju=1;
				 GameActivity.context.strInputLayer=null;
				 GameActivity.context.setText(haoma,"");
				 GameActivity.context.setTitleText("请输入验证码：");
				 GameActivity.context.createDialog((byte)(0x0f));
				break;
			}
		 }
	 }

		if(bottomBar!=null){
			bottomBar.pointerReleased(x, y);
		}
		if(bottombase[3 ] !=null){
			bottombase[3].pointerReleased(x, y);
		}
		if(getBottom!=null){
			getBottom.pointerReleased(x,y);
		}
		if(logLayer!=null){
			logLayer.pointerReleased(x, y);
		}

		return -1;
	}

	@Override
	public void releaseRes() {
		moiblephone="";
		haoma="";
		bottomImage=null;
		leftImg=null;
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar=null;
		}
	}

	@Override
	public int refresh() {
		// While a prompt is showing nothing else is processed (no replies, input or buttons) until
		// the prompt reports it is over.
		if(promptLayer!=null){
			if(promptLayer.isShowOver()){
				promptLayer=null;
			}
		}
		else{
			// Failed replies of any type show their error message; only successful Action1081
			// replies reach doAction1081.
			BaseAction action=doAction();
			if(action!=null){
				if(action.NoError()){
				  if(action instanceof Action1081){
					  doAction1081(action);
				  }
				}
				else{
					promptLayer=new PromptLayer(action.getErrorMessage(), (byte)1);
				}
			}
			getText();
			if(bottomBar!=null){
			if(bottomBar.isKeyRight()){
					bottomBar.setKeyRight(false);
					// -104 tells the owner that back was pressed.
					return -104;
				}
			}
			if(getBottom!=null&&getBottom.isClick()){
				getBottom.setClick(false);
				// Code request: ModuleType 10 sends BuildId 1001 with the number as Expand, e.g.
				// {mobile:12345678901}; ModuleType 20 sends BuildId 2001 with an empty object
				// URL-encoded as UTF-8 and needs no entered number.
				if(ModuleType==10){
				 BuildId=buildid_1;
					if(moiblephone==null){
						promptLayer=new PromptLayer(MyString.getInstance().text535, (byte)1);
					}else{
						Expand="{"+commit_mobile+":"+moiblephone+"}";
						newAction1081();
					}
				}
				else if(ModuleType==20){
					BuildId=2001;
					Expand="{}";
					try {
						Expand = HttpUtil.encode(Expand, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					newAction1081();
				}
			}
			// Confirm sends the code as {"vcode":"..."} with BuildId 1002 in ModuleType 10 or 2002
			// in ModuleType 20, and sets isclick so a successful reply marks the confirm button.
			if(bottombase[3 ]!=null&&bottombase[3 ].isClick()){
				bottombase[3 ].setClick(false);
				if(ModuleType==10){
					if(haoma==null){
						promptLayer=new PromptLayer(MyString.getInstance().text571, (byte)1);
					}else{
						isclick=true;
						BuildId=buildid_2;
						Expand="{\""+commit_num+"\":\""+haoma+"\"}";
					  newAction1081();
					}
				}else if(ModuleType==20){
					if(haoma==null){
						promptLayer=new PromptLayer(MyString.getInstance().text571, (byte)1);
					}else{
						isclick=true;
						BuildId=2002;
						Expand="{\""+commit_num+"\":\""+haoma+"\"}";
					  newAction1081();
					}
				}
			}
		}
		return -1;
	}
	
	/**
	 * Takes ModuleType from the reply. On estate 0 after a confirm, the confirm button's colours
	 * are switched; on any other estate isclick and Expand are reset, so the phone box can be
	 * edited again in ModuleType 10. The reply message is shown in every case.
	 */
	private void doAction1081(BaseAction action){
		Action1081 action1081=(Action1081)action;
		byte estate=action1081.getEstat();
		ModuleType=action1081.getModuleType();
		if(estate==0){
			if(isclick){
				if(bottombase[3 ]!=null){
					bottombase[3 ].ReveresRGB(true);
				}
			}
		}else{
			isclick=false;
			Expand="";
		}
		promptLayer=new PromptLayer(action1081.getMessage(), (byte)1);
	}
	
	/**
	 * Copies non-empty dialog text into the field chosen by meiju, then empties and drops the
	 * shared input layer so the same text is taken only once; empty text leaves both the field and
	 * the layer as they are.
	 */
	private void getText(){
		if(meiju==0){
		if(GameActivity.context.strInputLayer!=null&&GameActivity.context.strInputLayer.getText()!=null&&!GameActivity.context.strInputLayer.getText().equals("")){
			this.moiblephone=GameActivity.context.strInputLayer.getText();
			GameActivity.context.strInputLayer.setText("");
			GameActivity.context.strInputLayer=null;
		}
		}
		if(meiju==1){
			if(GameActivity.context.strInputLayer!=null&&GameActivity.context.strInputLayer.getText()!=null&&!GameActivity.context.strInputLayer.getText().equals("")){
				this.haoma=GameActivity.context.strInputLayer.getText();
				GameActivity.context.strInputLayer.setText("");
				GameActivity.context.strInputLayer=null;
			}
		}
	}
	
}
