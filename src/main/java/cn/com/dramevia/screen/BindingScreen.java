/*
 * Runs a screen that binds a game account to an email address and a mobile number. loadRes builds
 * four rows of labels and input buttons and reads the saved login records. If any records exist,
 * it puts the first account into the account field and queues an Action23001 lookup. refresh
 * handles finished requests, then the prompt, the account dropdown, the input buttons, the bottom
 * bar and the text-input callback. Tapping a field stores its type in `type` and opens a text
 * dialog, and doInput later copies the dialog text into inputStr. Lookup results show email and
 * phone masked, while unmasked copies in savaEmail and saveMobilePhone go into the Action23000
 * bind request.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action23000;
import cn.com.telrador.Action23001;
import cn.com.jalnenex.LoigInfo;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogiInfoList;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tools.ScaleImage;

public class BindingScreen extends Screen{
	BottomBase []bottomBase;
	BottomBase []bottomBase2;
	String []inputStr;
	/**
	 * Bottom types given to the four input buttons in row order; each value minus one is that
	 * row's index in inputStr, so ID maps to inputStr[0] and PHONE to inputStr[3].
	 */
	private final byte ID=1;
	private final byte PASSWORD=2;
	private final byte EMAIL=3;
	private final byte PHONE=4;
	BottomBar bottombar;
	/**
	 * Bottom type of the last tapped input button; it stays set after the dialog closes, so
	 * doInput keeps polling for that field on every refresh.
	 */
	short type;
	int textY;//说明
	LoigInfo []loigInfo;
	private DealRms rms=DealRms.getInstance();
	LoigInfo thisLogi;
	private PromptLayer prompt=null;
	private Image bgImg;
	private Image image;
	HintLayer hintLayer;
	int bottomY;
	String savePassWoad;
	/**
	 * Values sent by the bind request; inputStr[2] and inputStr[3] may hold masked display copies
	 * instead.
	 */
	String savaEmail;
	String saveMobilePhone;
	BottomBase arrBottom;
	LogiInfoList logiInfoList;
	public BindingScreen() {
		thisLogi=new LoigInfo();
		stringBuffer=new StringBuffer();
	}
	/**
	 * 回调action23001
	 * */
	private void doAction23001(BaseAction baseAction) {
		Action23001 action23001=(Action23001)baseAction;
		inputStr[0]=action23001.getPassportId();
		// The raw email is saved before doEmail masks inputStr[2], so a later bind still sends the
		// real address; the phone is handled the same way below.
		savaEmail=inputStr[2]=action23001.getEmail();//回调邮箱
		doEmail();
		saveMobilePhone=inputStr[3]=action23001.getMobilePhone();//回调手机
		doMobilePhone();
		// The left bar button gets true only when the lookup reports the account as bound (isBind
		// is 1).
		if(action23001.getIsBind()==1){
			bottombar.LeftReveresRGB(true);
		}else
		bottombar.LeftReveresRGB(false);
	}
	
	private void doAction23000(BaseAction baseAction) {
		Action23000 action23000=(Action23000)baseAction;
		// Every bind response shows its message; while a prompt exists, refresh skips all input
		// handling.
		prompt =new PromptLayer(action23000.getMessage(), (byte)1);
		if(action23000.getEstat()==0){//绑定成功
			bottombar.LeftReveresRGB(true);
		} else {
			bottombar.LeftReveresRGB(false);
		}
	}

	public void loadRes() {
		super.loadRes();
		if(bgImg==null)
			bgImg=CreateImage.newCommandImage("/bgframe2.png");
		if(image==null)
			image=CreateImage.newCommandImage("/logo.png");
		//读本地存储记录
		loigInfo=rms.RMSReadLoigInfo();
		int bottom4X=Position.leftWidth+20;
		//bottom座标
		bottomY=(gm.getScreenHeight()>>2)+image.getHeight()/2+20;
		Image bottomImage=CreateImage.newImage("/bottom_4.png");
		// The input button fills the width right of the label: screen width, minus both side
		// margins, minus the label width, minus a 10 px gap. Its height is half the label image
		// height.
		Image buttonImage1=ImageUtil.createBottomImage(gm.getScreenWidth()-bottom4X*2-bottomImage.getWidth()-10, bottomImage.getHeight()/2);
		Image []leftTextImage=new Image[]{
				CreateImage.newImage("/word_1002_1.png"),
				CreateImage.newImage("/zcword_1002.png"),
				CreateImage.newImage("/tw_word_1001_8.png"),
				CreateImage.newImage("/tw_word_1001_9.png")};
		inputStr=new String[leftTextImage.length];
		bottomBase=new BottomBase[leftTextImage.length];
		bottomBase2=new BottomBase[leftTextImage.length];
		// Same order as leftTextImage, so row i, inputStr[i] and bottomBase2[i] all refer to one
		// field.
		byte []bottomType=new byte[]{ID,PASSWORD,EMAIL,PHONE};
		int h=0;
		for (int i = 0; i < leftTextImage.length; i++) {
			bottomBase[i]=new BottomBase(bottomImage,leftTextImage[i], bottom4X, bottomY+h, 2);
			bottomBase2[i]=new BottomBase(buttonImage1,"", bottom4X+10+bottomImage.getWidth(), bottomY+h, 2);
			bottomBase2[i].setBottomType((short)bottomType[i]);
			// Each row sits one row height plus 15 px below the previous one.
			h+=bottomBase[i].getHeight()+15;
		}
	
		//输入框下面说明
		textY=bottomBase2[bottomBase2.length-1].getY()+bottomBase2[bottomBase2.length-1].getHeight()+10;
		
		// The dropdown arrow exists only when saved logins exist. It uses the lower half of the
		// scrollbar image, placed 3 px inside the account field's right edge and centred
		// vertically.
		if(loigInfo!=null
				&&loigInfo.length>0
				&&bottomBase2!=null
				&&bottomBase2.length>0
				&&bottomBase2[0]!=null){
			Image arrbottomImage=CreateImage.newCommandImage("/scrollbar_1.png");
			Image arrbottomImage2=Image.createImage(arrbottomImage,0,arrbottomImage.getHeight()/2, arrbottomImage.getWidth(), arrbottomImage.getHeight()/2, Sprite.TRANS_NONE);
			int bottonx=bottomBase2[0].getX()+bottomBase2[0].getWidth()-arrbottomImage2.getWidth()-3;
			int bottony=bottomBase2[0].getY()+(bottomBase2[0].getHeight()-arrbottomImage2.getHeight())/2;
			arrBottom=new BottomBase(arrbottomImage2,bottonx,bottony);
		}
		stringBuffer.append("感謝您對【軍臨城下】的支持，為保障您的權益，請務必填寫正確的聯絡方式，以便我們聯絡您及提供客戶服務。\n");
		stringBuffer.append("請注意：資料填寫後若非付費玩家將不提供變更聯絡資料的服務");
		Image []image_1=new Image[]{
				CreateImage.newImage("/tw_word_1001_10.png"),
				CreateImage.newImage("/word_1002_6.png")};
		bottombar=new BottomBar(image_1[0],image_1[1]);
		//取出第一个账号
		if(loigInfo!=null&&loigInfo.length>0){
			inputStr[0]=loigInfo[0].getUserName();//将这条信息输入到界面的账号输入框中
			newAction23001();//有登陆纪录，查询该账号的绑定信息
		}
	}
	public void drawScreen(Graphics g) {
		if(bgImg!=null)
			ScaleImage.ScaleImage(g, bgImg, 0, 0,(bgImg.getWidth()>>1)-5,(bgImg.getHeight()>>1)-5, 10, 10, gm.getScreenWidth(), gm.getScreenHeight());
		if(image!=null)
			g.drawImage(image, getScreenWidth()>>1,getScreenHeight()>>2,Graphics.HCENTER|Graphics.VCENTER);
		if(bottomBase!=null)
		for (int i = 0; i < bottomBase.length; i++) {
			if(bottomBase[i]!=null){
				bottomBase[i].drawScreen(g);
			}
		}
		if(bottomBase2!=null)
		for (int i = 0; i < bottomBase2.length; i++) {
			if(bottomBase2[i]!=null){
				bottomBase2[i].drawScreen(g);
				//按钮上的文字
				if(inputStr!=null&&inputStr[i]!=null&&inputStr[i].length()>0){
					int sumTextWidth=gm.getGameFont().stringWidth(inputStr[i]);
					// The text is centred inside its button; this local textY shadows the field of
					// the same name.
					int textX=(bottomBase2[i].getWidth()-sumTextWidth)/2;
					int textY=(bottomBase2[i].getHeight()-gm.getFontHeight())/2;
					g.drawString(inputStr[i],textX+bottomBase2[i].getX(),textY+bottomBase2[i].getY(),0);
				}
			}
		}
		if(stringBuffer!=null){
			// The explanation wraps to the width between the same side margins that the rows use.
			Constant.drawStr(g, gm.getGameFont(), stringBuffer.toString(),null,null,gm.getScreenWidth()-(Position.leftWidth+20)*2, Position.leftWidth+20,textY);
		}
		// The list is drawn after the fields so it overlays them; the prompt and hint layers come
		// last and stay on top.
		if(logiInfoList!=null)
			logiInfoList.drawScreen(g);
		//账号选择下拉框
		if(arrBottom!=null)
			arrBottom.drawScreen(g);
		if(bottombar!=null)bottombar.drawScreen(g);
		if(prompt!=null)//提示信息
			prompt.drawScreen(g);
		//提示层
		if(hintLayer!=null)hintLayer.drawScreen(g);
		super.drawScreen(g);
	}
	/**
	 * 释放 账号密码选择层
	 */
	private void ResLogiList(){
		logiInfoList.releaseRes();
		logiInfoList=null;
	}
	public void refresh() {
		super.refresh();
		BaseAction action=doAction();
		// doAction may give back null when no request has finished; a failed request shows its
		// error message in place of a result handler.
		if(action!=null){
			if(action.NoError()){
				if(action instanceof Action23001){
					doAction23001(action);
				}else if(action instanceof Action23000){
					doAction23000(action);
				}
			}else {
				prompt=new PromptLayer(action.getErrorMessage(),(byte)1);
			}
		}
		// While a prompt is showing, nothing below in this method runs; it is released once its
		// display ends.
		if(prompt!=null){
			if(prompt.isShowOver()){
				prompt.releaseRes();
				prompt=null;
			}
		}else {
			if(arrBottom!=null){
				doArrBottom();
			}
			//正在的账号选择框
			if(logiInfoList!=null){
				doLogiList();//refresh在这个方法里面
			}
			if(bottomBase2!=null)
			for (int i = 0; i < bottomBase2.length; i++) {
				if(bottomBase2[i]!=null){
					bottomBase2[i].refresh();
					// The click flag is cleared first so that one tap opens exactly one dialog.
					if(bottomBase2[i].isClick()){
						bottomBase2[i].setClick(false);
						type=bottomBase2[i].getBottomType();
						newInput();
					}
				}
			}
			if(bottombar!=null){
				if(bottombar.isKeyLeft()){//绑定
					bottombar.setKeyLeft(false);
					//判断输入项非空以后才可向下执行
					if(inputStr!=null){
	// Only the first empty field is reported; the bind request is queued only when all four are
	// non-empty.
	if(inputStr[0]==null||inputStr[0].length()==0){
		prompt=new PromptLayer("請輸入通行證號！", (byte)1);
	}else if(inputStr[1]==null||inputStr[1].length()==0){
		prompt=new PromptLayer("請輸入密碼！", (byte)1);
	}else if(inputStr[2]==null||inputStr[2].length()==0){
		prompt=new PromptLayer("請輸入郵箱賬號！", (byte)1);
	}else if(inputStr[3]==null||inputStr[3].length()==0){
		prompt=new PromptLayer("請輸入手機號碼！", (byte)1);
	}else
		newAction23000();//提交绑定
					}
				}else 	if(bottombar.isKeyRight()){
					bottombar.setKeyRight(false);
					setIntentScreen(new TwMenuScreen());//返回到主菜单
				}
				
			}
			//回调处理
			doInput();
		}
	}
	/**
	 * Polls the shared input layer for the field in `type`. After copying the text it clears the
	 * dialog text and nulls the layer, so the same text is not taken twice.
	 */
	private void doInput(){
		switch (type) {
		case ID:
			if(GameActivity.context.strInputLayer!=null&&GameActivity.context.strInputLayer.getText()!=null){
				inputStr[0]=GameActivity.context.strInputLayer.getText();
				// A new account clears password, email, phone and their saved copies, then looks
				// the account up again.
				saveMobilePhone=savaEmail=savePassWoad=inputStr[1]=inputStr[2]=inputStr[3]="";//再输入账号时，其他几项清空
				GameActivity.context.setText("","");
				GameActivity.context.strInputLayer=null;
				newAction23001();//输完账号验证
			}
			break;
		case PASSWORD:
			if(GameActivity.context.strInputLayer!=null&&GameActivity.context.strInputLayer.getText()!=null){
				inputStr[1]=GameActivity.context.strInputLayer.getText();
				GameActivity.context.setText("","");
				GameActivity.context.strInputLayer=null;
			}
			break;
		case EMAIL:
			if(GameActivity.context.strInputLayer!=null&&GameActivity.context.strInputLayer.getText()!=null){
				inputStr[2]=GameActivity.context.strInputLayer.getText();
				// Text containing * (for example, a masked "ab****@x.com" confirmed unchanged)
				// still shows, but savaEmail keeps the earlier real value for the request.
				if(inputStr[2].indexOf("*")==-1){//替换的输入的*则忽略这项输入
				savaEmail=inputStr[2];
				}
				GameActivity.context.setText("","");
				GameActivity.context.strInputLayer=null;
			}
			break;
		case PHONE:
			if(GameActivity.context.strInputLayer!=null&&GameActivity.context.strInputLayer.getText()!=null){
				inputStr[3]=GameActivity.context.strInputLayer.getText();
				if(inputStr[3].indexOf("*")==-1){//替换的输入的*则忽略这项输入
					saveMobilePhone=inputStr[3];
					}
				GameActivity.context.setText("","");
				GameActivity.context.strInputLayer=null;
			}
			break;
		default:
			break;
		}
	
	}
	
	/**
	 * Sets the dialog title, prefills it with the field's current text and opens dialog 15; for
	 * email and phone the prefill is the masked display value.
	 */
	private void newInput(){
		switch (type) {
		case ID:
			GameActivity.context.setTitleText(MyString.getInstance().name_loginText2IDin);
			GameActivity.context.setText(inputStr[0],"");//输入对话框预填当前账号
			GameActivity.context.createDialog((byte)15);
			break;
		case PASSWORD:
			GameActivity.context.setTitleText(MyString.getInstance().name_registText3);
			GameActivity.context.setText(inputStr[1],"");//输入对话框预填当前密码
			GameActivity.context.createDialog((byte)15);
			break;
		case EMAIL:
			GameActivity.context.setTitleText(MyString.getInstance().text124);
			GameActivity.context.setText(inputStr[2],"");//输入对话框预填当前邮箱
			GameActivity.context.createDialog((byte)15);
			break;
		case PHONE:
			GameActivity.context.setTitleText(MyString.getInstance().text533);
			GameActivity.context.setText(inputStr[3],"");//输入对话框预填当前手机号
			GameActivity.context.createDialog((byte)15);
			break;
		default:
			break;
		}
	}
	public void releaseRes() {
		
	}
	public void pointerPressed(int x, int y) {
		// A press on the dropdown arrow is consumed there. While the list is open, only the list
		// receives presses; otherwise the fields and the bar do.
		if(arrBottom!=null){
			arrBottom.pointerPressed(x, y);
			if(arrBottom.checkComponentFocus(x, y)){
				return;
			}
		}
		if(logiInfoList!=null){
			logiInfoList.pointerPressed(x, y);
		}else {
			if(bottomBase2!=null){
				for (int i = 0; i < bottomBase2.length; i++) {
					if(bottomBase2[i]!=null){
						bottomBase2[i].pointerPressed(x, y);
					}}}
			if(bottombar!=null){
				bottombar.pointerPressed(x, y);
			}
		}
	}
	public void pointerReleased(int x, int y) {
		// Mirrors pointerPressed, so the press and release of a tap reach the same components.
		if(arrBottom!=null){
			arrBottom.pointerReleased(x, y);
			if(arrBottom.checkComponentFocus(x, y)){
				return;
			}
		}
		if(logiInfoList!=null){
			logiInfoList.pointerReleased(x, y);
		}else {
			if(bottomBase2!=null){
				for (int i = 0; i < bottomBase2.length; i++) {
					if(bottomBase2[i]!=null){
						bottomBase2[i].pointerReleased(x, y);
					}}}
			if(bottombar!=null){
				bottombar.pointerReleased(x, y);
			}
		}
	}
	public void pointerDragged(int x, int y) {
		
	}
	//将手机号中间几位替换为*号
	private void doMobilePhone(){
		// Keeps characters outside positions 4–7 and stars those positions: "0912345678" becomes
		// "0912****78" and "12345" becomes "1234*". A number of at most 4 digits becomes all
		// stars.
		if(inputStr[3]!=null&&inputStr[3].length()>0){
			String first3Str=inputStr[3];
			StringBuffer str=new StringBuffer();
			if(first3Str.length()>4){//手机号超过4位数
				for (int i = 0; i < inputStr[3].length(); i++) {
					if(i>=4&&i<=7){//第4到7位替换为*
					str.append("*");
					}else 
					str.append(first3Str.charAt(i));
				}
			} else 
			{
				for (int i = 0; i < first3Str.length(); i++) {//手机号不超过4位，全替换
					str.append("*");
				}
			}
			inputStr[3]=str.toString();
			}
	}
	private void doEmail(){
		if(inputStr[2]!=null&&inputStr[2].length()>0){
			String index0Email=inputStr[2];
			int index=index0Email.indexOf("@");//获取@的下标
			StringBuffer str=new StringBuffer();
			if(index!=-1){//如果有特殊字符@
				if(index>2){//@的下标超过2
					for (int i = 0; i < index; i++) {//循环邮箱地址
						if(i<2)//保留前2位
							str.append(index0Email.charAt(i));
						else 
							str.append("*");//其余的替换为*
					}
				} else {//如果@前面不足3位
					str.append("*");
				}
				str.append(index0Email.substring(index, index0Email.length()));//@以及之后的字符原样替换上去
			}
			inputStr[2]=str.toString();
		}
	}
	StringBuffer stringBuffer;
	/**
	 * 将选中的账号换到第一位，并查询其绑定信息
	 */
	private void doLogiList(){
		// The list's refresh returns the chosen row or -1. Swapping moves the choice to
		// loigInfo[0], which then fills the account field and is looked up before the list closes.
		int selecClick=logiInfoList.refresh();
		if(selecClick!=-1){
			LoigInfo temp = loigInfo[0];
			loigInfo[0] = loigInfo[selecClick];
			loigInfo[selecClick] = temp;
			if(loigInfo!=null&&loigInfo.length>0){
			inputStr[0]=loigInfo[0].getUserName();
			newAction23001();
			}
			ResLogiList();
		}
	}
	private void newLogiInfoList(){
		if(bottomBase2!=null&&bottomBase2.length>0&&bottomBase2[0]!=null){
			// The list opens directly under the account field with the same width, each row as
			// tall as the field.
			logiInfoList=new LogiInfoList(loigInfo, bottomBase2[0].getX(), bottomBase2[0].getY()+bottomBase2[0].getHeight(), bottomBase2[0].getWidth(),
					bottomBase2[0].getHeight());
			logiInfoList.setIsdelectBottom(false);
			logiInfoList.loadRes();
		}
	}
	/**
	 * 点击下拉箭头时打开或关闭账号选择列表
	 */
	private void doArrBottom(){
		// Each arrow tap toggles the list: it opens when closed and releases when open.
		if(arrBottom.isClick()){
			arrBottom.setClick(false);
			if(logiInfoList==null){
				newLogiInfoList();
			}else {
				ResLogiList();
			}
		}
	}
	/**
	 * 账号验证action
	 */
	private void newAction23001(){
		// Looks up binding details for whatever is currently in the account field.
		addAction(new Action23001(inputStr[0]));
	}
	/**
	 * 绑定账号。action
	 */
   private void newAction23000(){
	   // Sends the account and password as typed, with the unmasked email and phone.
	   addAction(new Action23000(inputStr[0], inputStr[1], savaEmail ,saveMobilePhone));
   }
}
