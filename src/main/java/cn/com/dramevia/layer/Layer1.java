/*
 * Shows the player's gold and Miq balances, a block of server-sent text, a cooldown timer and a
 * "full" purchase button, and runs a request/response loop around them. loadRes queues an
 * Action1021. Each refresh polls doAction for a finished response and sends it by type to a
 * doAction handler; the handler updates the balances, coldInfo, the counts and the wrapped text,
 * and may open a prompt or a modal Component. refresh then polls the child widgets for clicks that
 * queue further actions. Input goes first to promptLayer, then to the modal Component, and only
 * then to the bottom widgets.
 */
package cn.com.dramevia.layer;

import base.BaseComponent;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action1021;
import cn.com.telrador.Action1033;
import cn.com.telrador.Action1065;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuestionInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.QuestionLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer1 extends BaseComponent{
	/**
	 * One Vector of wrapped lines per entry of the server text array. Entry 2 is the cooldown
	 * line, which is coloured by state and carries the timer.
	 */
	Vector[] describeV;
BottomBar bottomBar;//底栏
ColdInfo coldInfo;

/**
 * updataText appends these counts to entry 1 as "remain/max". RemainZsNum above zero turns entry 2
 * green and enables the left key.
 */
short MaxZsNum;
short RemainZsNum;
/**
 * Running row total built by updataText. It matches the row counting in drawScreen, so the timer
 * lands on the right line.
 */
short MaxRow;
int FullMinZhongPrice;//满钟 价格
byte FullMinZhongVip;//满钟 vip等级
/**
 * Local copies of the balances. They are kept in step with the User object and both ImageNum
 * widgets.
 */
int ChangeGold;
int ChangeMiq;
ImageNum goldImageNum;
ImageNum MiqImageNum;
PromptLayer loadIng;//数据正在加载中
PromptLayer promptLayer;//提示层
BottomBase minZhongBottom;//满钟领取按钮
TimeBottom timeBottom;//冷却时间

	final byte TPYE0=0;
	final byte TPYE1=1;
	final byte TPYE2=2;
	public void loadRes() {//加载资源
		// Text starts at the margins and spans the screen width minus both side margins. y moves
		// two font heights down so the text sits below the coin row.
		x=Position.leftWidth;
		y=Position.upHeight;
		width=gm.getScreenWidth()-Position.leftWidth*2;
		// This only queues the request. refresh reads the result through doAction, and
		// doAction1021 then uses goldImageNum and MiqImageNum, which are created below.
		newAction1021((byte)0);
		
		User user=MyData.getInstance().getMyUser();
		ChangeGold=user.getGoldCoin();
		ChangeMiq=user.getMiqCoin();
		goldImageNum=new ImageNum(0,ChangeGold,user.getMaxGoldCoin(),x,y);
		MiqImageNum=new ImageNum(1,ChangeMiq,0,x+gm.getScreenWidth()/2,y);
		y+=gm.getFontHeight()*2;
		bottomBar=new BottomBar(MyString.getInstance().bottom_levy,
				MyString.getInstance().bottom_press,MyString.getInstance().bottom_back);//底栏
		// This loading prompt stays until the first response of any kind, when refresh releases
		// it.
		loadIng=new PromptLayer();
	}
	public  void drawScreen(Graphics g){
		if(describeV!=null){
			// row is not reset per entry, so the lines of all entries stack one under another.
			int row=0;
			for (int i = 0; i < describeV.length; i++) {
				if(describeV[i]!=null){
					if(i==2){
						// Green only when counts remain and coldInfo is absent or not limited.
						// Otherwise the line is red.
						if(RemainZsNum>0 && (coldInfo==null || coldInfo.getIsLimit()!=1)){
							g.setColor(0x86BA4E);
						}
						else{
							g.setColor(0xff0000);
						}
						// The timer is drawn only while entry 2 exists.
						if(timeBottom!=null){
							timeBottom.drawScreen(g);
						}
					}
					else{
						g.setColor(0x000000);
					}
					for (int j = 0; j < describeV[i].size(); j++) {
						g.drawString(describeV[i].elementAt(j).toString(), x, y+gm.getFontHeight()*row,0);
						row++;
					}
				}
			}
		}
		// Later draws overlay earlier ones, so the modal Component, the prompt and the loading
		// layer go last.
		if(bottomBar!=null)bottomBar.drawScreen(g);
		if(goldImageNum!=null)goldImageNum.drawScreen(g);
		if(MiqImageNum!=null)MiqImageNum.drawScreen(g);
		if(minZhongBottom!=null)minZhongBottom.drawScreen(g);
		if(Component!=null)Component.drawScreen(g);
		if(promptLayer!=null){
			promptLayer.drawScreen(g);
		}
		if(loadIng!=null){
			loadIng.drawScreen(g);
		}
	}
	public  void releaseRes(){
		describeV=null;
		coldInfo=null;
		goldImageNum=null;
		MiqImageNum=null;
		if(timeBottom!=null){
			timeBottom.releaseRes();
			timeBottom=null;
		}
		if(minZhongBottom!=null){
			minZhongBottom.releaseRes();
			minZhongBottom=null;
		}
		if(bottomBar!=null){
			bottomBar.releaseRes();
			bottomBar=null;
		}
		if(Component!=null){
			Component.releaseRes();
			Component=null;
		}
		if(loadIng!=null){
			loadIng.releaseRes();
			loadIng=null;					
		}
		if(promptLayer!=null){
			promptLayer.releaseRes();
			promptLayer=null;
		}		
	}
	public  int pointerPressed(int vx, int vy){
		// An open prompt takes the event alone, then an open Component does. Otherwise every
		// bottom widget sees it. The return value is always -1.
		if(promptLayer!=null){
			promptLayer.pointerPressed(vx, vy);
		}
		else if(Component!=null ){
			Component.pointerPressed(vx, vy);
		}else{
			if(bottomBar!=null)bottomBar.pointerPressed(vx, vy);
			if(timeBottom!=null)timeBottom.pointerPressed(vx, vy);
			if(minZhongBottom!=null)minZhongBottom.pointerPressed(vx, vy);
		}
		return -1;
	}
	public  int pointerReleased(int vx, int vy){
		if(promptLayer!=null){
			promptLayer.pointerReleased(vx, vy);
		}
		else if(Component!=null ){
			Component.pointerReleased(vx, vy);
		}else{
			if(bottomBar!=null)bottomBar.pointerReleased(vx, vy);
			if(timeBottom!=null)timeBottom.pointerReleased(vx, vy);
			if(minZhongBottom!=null)minZhongBottom.pointerReleased(vx, vy);
		}
		return -1;
	}
	public  int pointerDragged(int vx, int vy){
		// Drags skip the prompt check and never reach minZhongBottom.
		if(Component!=null ){
			Component.pointerDragged(vx, vy);
		}else{
			if(bottomBar!=null)bottomBar.pointerDragged(vx, vy);
			if(timeBottom!=null)timeBottom.pointerDragged(vx, vy);
		}
		return -1;
	}
	public  int refresh(){
		// Returns -2 while a prompt or Component is open, -102 when the bottom bar's right key was
		// pressed, and -1 otherwise. While a prompt is up, nothing else is processed until it
		// finishes showing.
		if(promptLayer!=null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer=null;
			}
			return -2;
		}
		else{
			if(loadIng!=null){
				loadIng.isShowOver();
			}
			BaseAction action=doAction();
    		if(action!=null){
    			// The loading layer is dismissed on the first response, success or error.
    			if(loadIng!=null){
    				loadIng.releaseRes();
    				loadIng=null;
    			}
    			if(action.NoError()){
    				if(action instanceof Action1021){
    					doAction1021(action);
    				}else if(action instanceof Action1017){
    					doAction1017(action);
    				}else if(action instanceof Action1033){
    					doAction1033(action);
    				}else if(action instanceof Action1065){
    					doAction1065(action);
    				}
    			}else{
    				// An error becomes a prompt, which then blocks the rest of refresh until it is
    				// shown over.
    				promptLayer=new PromptLayer(action.getErrorMessage(),(byte) 1);
    			}
    		}
			if(Component!=null ){
				 if(Component instanceof QuestionLayer){
					QuestionLayer layer=(QuestionLayer) Component;
					int type=layer.refresh();
					// -102 closes the question. -103 first submits the chosen answer through
					// newAction1033 and then closes.
					if(type==-102){
						Component.releaseRes();
	    				Component=null;
					}
					else if(type==-103){
						
						newAction1033(layer);
						Component.releaseRes();
    					Component=null;
					}
				}
				 else if(Component instanceof HintLayer){
					HintLayer layer=(HintLayer) Component;
					layer.refresh();
					// The right or fire key just closes the hint. The left key confirms: type 8
					// sends Action1017 type 2, type 16 sends Action1065, and other types only
					// close.
					if (layer.isKeyRight()) {
						layer.setKeyRight(false);
						Component.releaseRes();
    					Component = null;

					} else if (layer.isKeyFire()) {
						layer.setKeyFire(false);
						Component.releaseRes();
						Component = null;
					}else	if (layer.isKeyLeft()) {
    					if(layer.getType()==8){// 消除冷却
    						newAction1017((byte) 2);
    						layer.setKeyLeft(false);
    					}
    					else if(layer.getType()==16)newAction1065();//满钟
    					Component.releaseRes();
    					Component = null;
    				}
				}
				// While a Component is open the timer and buttons are not polled.
				return -2;
			}
			if(timeBottom!=null){
				timeBottom.refresh();
				// Tapping the timer asks for an Action1017 type 1, whose reply opens the spend
				// hint. coldInfo is checked because newAction1017 reads it.
				if(timeBottom.isImgbottom() || timeBottom.isStrbottom()){
					if(coldInfo!=null)newAction1017((byte) 1);
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
				}
				// When the countdown ends, the timer is dropped and the screen is fetched again
				// with type 0.
				if(timeBottom.getTime()<=0){
					timeBottom.releaseRes();
					timeBottom=null;
					newAction1021((byte) 0);
				}
			}
			if(minZhongBottom!=null && minZhongBottom.isClick()){
				minZhongBottom.setClick(false);
				// Checks run in order: VIP level, then Miq balance, then price, then the confirm
				// hint. For example, FullMinZhongVip 3 against a user VIP of 2 gives prompt2 with
				// "%%" replaced by "3". A price of 50 against a balance of 30 gives the
				// insufficient-funds hint.
				if(FullMinZhongVip>MyData.getInstance().getMyUser().getVipLv()){
					String text=Constant.replace(MyString.getInstance().prompt2, "%%",""+FullMinZhongVip);
					Component= new HintLayer(text, null);
					Component.loadRes();
				}
				else if(FullMinZhongPrice>MyData.getInstance().getMyUser().getMiqCoin()){//没钱
					String text =MyString.getInstance().prompt_text3+MyString.getInstance().prompt1;
					Component=new HintLayer(text, null);
					Component.loadRes();
				}
				else if(FullMinZhongPrice<=0){//满钟
					promptLayer=new PromptLayer(MyString.getInstance().text35,(byte) 1);
				}
				else{
					String text =Constant.replace(MyString.getInstance().prompt3, "%%",""+FullMinZhongPrice);
					Component=new HintLayer(text, MyString.getInstance().bottom_ok);
					Component.loadRes();
					((HintLayer) Component).setType((byte) 16);
				}
			}
			
			if(bottomBar!=null ){
				// Fire and left are exclusive in one frame. The right key is checked separately
				// and ends refresh with -102.
				if(bottomBar.isKeyFire()){
					bottomBar.setKeyFire(false);
					newAction1021((byte) 2);//随机阅读 
				}
				else if(bottomBar.isKeyLeft()){
					bottomBar.setKeyLeft(false);		
					newAction1021((byte) 1);//提交领取
				}
			}
			if(bottomBar!=null 
				&& bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return -1;
	}
	/**
	 * Copies the balances into the User and the ImageNums, then creates the button once. It opens
	 * a prompt and a question when the response asks for them, and rebuilds the text last.
	 */
	private void doAction1021(BaseAction action){
		Action1021 act=(Action1021) action;
		coldInfo=act.getColdInfo();
		short questionId=act.getQuestionId();
		
		ChangeGold=act.getGoldCoin();
		ChangeMiq=act.getMiqCoin();
		FullMinZhongPrice=act.getFullMinZhongPrice();
		FullMinZhongVip=act.getFullMinZhongVip();
		User user=MyData.getInstance().getMyUser();
		user.setGoldCoin(ChangeGold);
		user.setMiqCoin(ChangeMiq);
		goldImageNum.setNum(ChangeGold);
		MiqImageNum.setNum(ChangeMiq);
		if(minZhongBottom==null){
			Image img = CreateImage.newImage("/menu_3001_6.png");
			// h is one third of the image height, matching the 3 passed to BottomBase. The button
			// is right-aligned and centred in the row seven font heights below y.
			int h=img.getHeight()/3;
			String text=MyString.getInstance().bottom11;
			int xy=x+width-img.getWidth();
			int yy=y+gm.getFontHeight()*7+(gm.getFontHeight()-h)/2;
			minZhongBottom=new BottomBase(img, text, xy, yy, 3);
		}
				
		String message=act.getMessage();
		if(message!=null && message.length()>0){
			promptLayer=new PromptLayer(message,(byte) 1);
		}
		// A nonzero id opens a QuestionLayer from locally stored data. If no data is found,
		// nothing opens.
		if(questionId!=0){
			QuestionInfo info=HandleRmsData.getInstance().creathQuestionInfoToId(questionId);
			if(info!=null){
				Component=new QuestionLayer(info);
				Component.loadRes();
			}
		}
		// The counts are set before updataText because it appends them to the text.
		MaxZsNum=act.getMaxZsNum();
		RemainZsNum=act.getRemainZsNum();
		String[] cont=act.getCont();
		updataText(cont);
	}
	private void newAction1017(byte type){
		// Needs coldInfo to be non-null.
		addAction(new Action1017(type,coldInfo.getColdTimeType(),coldInfo.getColdListId()));
	}
	private void newAction1021(byte type){
		addAction(new Action1021(type));
	}
	private void  doAction1017(BaseAction action){
		Action1017 act=(Action1017) action;
		byte type=act.getOptype();
		coldInfo=act.getColdInfo();
		// Type 1 builds the spend hint from the clear price and a label chosen by coldTimeType 1
		// to 7; any other value leaves the label empty. For example, price 20 with type 3 fills
		// "%%" in prompt_spend from ["20", text17].
		if(type==1){
			if(coldInfo!=null){
				byte coldTimeType=coldInfo.getColdTimeType();
				String texts="";
				 if(coldTimeType==1){
					 texts=MyString.getInstance().bottom_levy;
				 }else if(coldTimeType==2){
					 texts=MyString.getInstance().text16;
				 }else if(coldTimeType==3){
					 texts=MyString.getInstance().text17;
				 }else if(coldTimeType==4){
					 texts=MyString.getInstance().text18;
				 }else if(coldTimeType==5){
					 texts=MyString.getInstance().text19;
				 }else if(coldTimeType==6){
					 texts=MyString.getInstance().text20;
				 }else if(coldTimeType==7){
					 texts=MyString.getInstance().text21;
				 }
				Vector lv=new Vector();
				lv.addElement(""+coldInfo.getClearColdPrice());
				lv.addElement(texts);
				String vs=Constant.replace(MyString.getInstance().prompt_spend, "%%",lv);
				Component = new HintLayer(vs,
						MyString.getInstance().bottom_ok);
				// 创建加載資源--扣X币的提示
				Component.loadRes();
				((HintLayer) Component).setType((byte) 8);// 冷却提示层
			}
		}else if(type==2){
			// Type 2 always shows the message. When getEStat is 0, it also refetches the screen
			// and drops the timer.
			promptLayer=new PromptLayer(act.getEMessage(),(byte) 1);
			if(act.getEStat()==0){
				newAction1021((byte) 0);
				if(timeBottom!=null){
					timeBottom.releaseRes();
					timeBottom=null;
				}
			}
		}
	}
	private void  doAction1065(BaseAction action){
		Action1065 act=(Action1065) action;
		byte type=act.getEstat();
		String message=act.getMessage();
		promptLayer=new PromptLayer(message,(byte) 1);
		if(type==0){//成功
			int consume =act.getConsumePrice();
			// The consumed price comes off the local Miq balance at once, then a type 0 fetch
			// refreshes everything.
			ChangeMiq-=consume;
			MyData.getInstance().getMyUser().setMiqCoin(ChangeMiq);
			newAction1021((byte) 0);
		}
	}
	private void  doAction1033(BaseAction action){
		Action1033 act=(Action1033) action;
		String message=act.getMessage();
		// The answer result updates balances, FullMinZhongPrice, the obtain count and RemainZsNum.
		// It leaves MaxZsNum and FullMinZhongVip unchanged.
		ChangeGold=act.getGoldCoin();
		ChangeMiq=act.getMiqCoin();
		FullMinZhongPrice=act.getFullMinZhongPrice();
		MyData.getInstance().setObtainNum(act.getObtainNum());
		User user=MyData.getInstance().getMyUser();
		user.setGoldCoin(ChangeGold);
		user.setMiqCoin(ChangeMiq);
		goldImageNum.setNum(ChangeGold);
		MiqImageNum.setNum(ChangeMiq);
		String[] cont=act.getCont();
		RemainZsNum=(short) act.getZSRemainNum();
		updataText(cont);
		promptLayer=new PromptLayer(message,(byte) 1);
	}
	private void newAction1065(){
		addAction(new Action1065());
	}
	private void newAction1033(QuestionLayer layer){
		byte answer=layer.getAnswerId();
		short questionId=layer.getQuestionId();
		// With answer -1 nothing is sent, though the caller still closes the question.
		if(answer!=-1 ){
			addAction(new Action1033(questionId,answer));
		}
	}
	private void updataText(String[] cont){
		if(cont!=null){
			// cont is changed in place. RemainZsNum 2 and MaxZsNum 5 append "2/5" to entry 1.
			if(cont[1]!=null){
				cont[1]+=RemainZsNum+"/"+MaxZsNum;
			}
			if(cont[2]!=null){
				// With no cooldown left, a suffix chosen by the remaining count is added. A
				// limited cooldown always passes true to LeftReveresRGB. Otherwise it passes true
				// only when no count remains.
				if(coldInfo.getColdRemainSec()==0){
					if(RemainZsNum>0){
						cont[2]+=MyString.getInstance().name_headText6;
						bottomBar.LeftReveresRGB(false);
					}else{
						cont[2]+=MyString.getInstance().name_headText15;
						bottomBar.LeftReveresRGB(true);
					}
				}else if(coldInfo.getIsLimit()==1){
					bottomBar.LeftReveresRGB(true);
				}
				else {
					if(RemainZsNum>0){
						bottomBar.LeftReveresRGB(false);
					}else{
			    		bottomBar.LeftReveresRGB(true);
			    	}
				}
			}
			
			
			// Each entry is wrapped to the text width with the game font. The drawing code skips
			// entries that come back null.
			describeV =new Vector[cont.length];
			for (int i = 0; i < describeV.length; i++) {
				describeV[i]=Tools.paiHang(cont[i], width,gm.getGameFont());
			}
			if(describeV!=null){
				MaxRow=0;
				for (int i = 0; i < describeV.length; i++) {
					if(describeV[i]!=null){
						for (int j = 0; j < describeV[i].size(); j++) {
							// The timer follows the last wrapped line of entry 2. Its x is the
							// pixel width of that line, and its y is the current row. For example,
							// with entries 0 and 1 at two and one lines, the last of two lines in
							// entry 2 is row 4, so yy is y plus four font heights.
							if(i==2 && j==describeV[i].size()-1 && coldInfo!=null){
								if(coldInfo.getColdRemainSec()>0){
									String s=describeV[i].elementAt(j).toString();
									ColdInfo info=coldInfo;
									int xx=x+gm.getGameFont().stringWidth(s);
									int yy=y+gm.getFontHeight()*MaxRow;
									timeBottom=new TimeBottom(info, xx, yy);
									timeBottom.loadRes();
								}else{
									if(timeBottom!=null){
										timeBottom.releaseRes();
										timeBottom=null;
									}
								}
							}
							MaxRow++;
						}
					}
				}
			}
		}
	}
}
