/*
 * Runs a registration form. loadRes loads the images and queues an Action1002 on the HTTP thread,
 * and refresh polls that request each frame until it finishes; a returned PassportID fills row 0
 * and builds touch Rects for rows 1 to 4. Field values arrive through GameActivity.context.input,
 * which getText copies into Pwd, cfmPwd, Email and Recommended. Once both passwords are present,
 * checkPwd compares them and queues an Action1003 with the collected values. A successful
 * Action1003 adds the account to the front of the login list stored through DealRms, then moves to
 * LoginScreen. While a PromptLayer is up, refresh and taps only wait for it to close.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1002;
import cn.com.telrador.Action1003;
import cn.com.jalnenex.LoigInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;
import cn.com.calnovan.Rect;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class RegistScreen extends Screen {

	/**
	 * While non-null, the request is still pending; refresh polls it before action1003 and before
	 * any key handling.
	 */
	private Action1002 action1002=null;
	private Action1003 action1003;
	private DealRms rms = DealRms.getInstance();
	/**
	 * While non-null, pointer presses and all refresh logic except its dismissal are blocked.
	 */
	private PromptLayer prompt=null;
	private Image bgImg;
	private String PassportID;
	private String Email;
	private String Recommended;
	private String Pwd;
	private String cfmPwd;
	private Image image;
	private Image[]textImg;
	private BottomBar  bottombar;
	protected Vector ScreenObj = new Vector();
	
	protected int x,y;
	protected int width,height;

	protected int componentIndex;
	
	private Image leftImg;
	/**
	 * Integer division runs first: with a screen height of 320, 320/5*2 = 128. Row i is drawn at
	 * startY + disatance*i.
	 */
	private final int startY= getScreenHeight()/5*2;
	
	/**
	 * Highlighted row from 0 to 4. Row 0 is the passport, rows 1 and 2 the passwords, 3 the email
	 * and 4 the recommender; it starts on row 1.
	 */
	private int  editIndex = 1;
	int disatance = Constant.getWidth(getScreenWidth(), 50);
	int magin; //最左边余出来的宽度
	int rectW = 10; //内部子选项左边剩出来的宽度
	/**
	 * On a 240-wide screen, (240>>1)-25 = 95 pixels for each field box.
	 */
	int Rightwidth = (getScreenWidth()>>1)-25;
	private String startString;
	private Vector hintVec;
	protected byte isAction=-1;
	public static final byte FIRE_KEY=5;
	/**
	 * Latch set by checkTouchScreenIndex; checkcomponentEligible() clears it when it reads it as
	 * true.
	 */
	private boolean checkcomponentEligible = false;
	private final boolean iscomponent = true;
	/**
	 * Set when Action1003 succeeds, so refresh also switches to LoginScreen once the success
	 * prompt is over.
	 */
	private boolean checkover=false;
	private int leftImgW;
	private int leftImgH;
	private int textImgH;
	// animated dots appended to startString
	StringBuffer sb = new StringBuffer();
	/**
	 * Frame counter for the dots. The test strTime++>5 passes when it reaches 6, so the dots
	 * change once every 7 draws.
	 */
	int strTime = 0;
	
	public RegistScreen() {
	}
	/**
	 * On success it saves the login, shows the success prompt and flags checkover. On failure it
	 * rebuilds the bottom bar that checkPwd dropped and shows the server's error. Both paths clear
	 * startString and action1003, so polling stops and keys are handled again.
	 */
	private void checkAction1003(){
		if(action1003.getFinished()){
			if(action1003.NoError()){
				
				rmsLoigInfo();
				prompt=new PromptLayer(MyString.getInstance().name_registText7, (byte) 1);
				checkover=true;
				setIntentScreen(new LoginScreen());
			}else{
				if(textImg!=null&&textImg[4]!=null&&textImg[5]!=null){
					bottombar=new BottomBar(textImg[4],textImg[5]);
				}
				prompt = new PromptLayer(action1003.getErrorMessage(), (byte) 1);
			}
			startString=null;
			action1003=null;
		}
	}
	/**
	 * A missing PassportID leaves no touch rows. addcontrol reads bottombar's height, so it relies
	 * on loadRes having built the bar from textImg[4] and textImg[5].
	 */
	private void checkaction1002(){
		if(action1002.getFinished()){
			if(action1002.NoError()){
				PassportID = action1002.getPassportID();
				if(PassportID!=null){
					addcontrol();
					addComponent(bottombar);
				}
			}else{
                prompt = new PromptLayer(action1002.getErrorMessage(), (byte) 1);
			}
			startString = null;
			action1002 = null;
		}
	}
	/**
	 * Runs every frame while no prompt is up. The confirm password is read from getSex(). input is
	 * cleared only when both passwords are non-empty, so partial input is read again on later
	 * frames. A complete pair triggers checkPwd at once.
	 */
	private void getText(){
		if(GameActivity.context.input != null){
			Email = GameActivity.context.input.getEmail();
			Recommended = GameActivity.context.input.getRecom();
			Pwd = GameActivity.context.input.getText();
			cfmPwd = GameActivity.context.input.getSex();
			if(Pwd!=null&&Pwd.length()>0&&cfmPwd!=null&&cfmPwd.length()>0){
				checkPwd(Pwd,cfmPwd);
				GameActivity.context.input = null;
			}
		}
	}
	/**
	 * Puts the new account first, with both byte flags set to 1, and keeps at most 5 entries. With
	 * 3 stored the result has 4; with 5 stored the length stays 5, i runs 1..4 copying
	 * loigInfos[0..3], and the last old entry drops out.
	 */
	private void rmsLoigInfo(){
		LoigInfo[] loigInfos = rms.RMSReadLoigInfo();
		LoigInfo[] loigInfoNew ;
		if(loigInfos != null && loigInfos.length > 0){
			if(loigInfos.length > 4){
				loigInfoNew = new LoigInfo [5];
			}else{
				loigInfoNew =new LoigInfo [loigInfos.length + 1];
			}
			loigInfoNew[0] = new LoigInfo();
			loigInfoNew[0].setUserName(PassportID);
			loigInfoNew[0].setPassWord(Pwd);
			loigInfoNew[0].setIsBrainpower((byte)1);
			loigInfoNew[0].setIsMemory((byte)1);
			for (int i = 1; i < loigInfoNew.length; i++) {
				loigInfoNew[i] = loigInfos[i - 1];
			}
		}else{
			loigInfoNew = new LoigInfo[1];
			loigInfoNew[0] = new LoigInfo();
			loigInfoNew[0].setUserName(PassportID);
			loigInfoNew[0].setPassWord(Pwd);
			loigInfoNew[0].setIsBrainpower((byte)1);
			loigInfoNew[0].setIsMemory((byte)1);
		}
		rms.RMSWriteLoigInfo(loigInfoNew);
	}
	public void addRect(Rect rect) {
		ScreenObj.addElement(rect);
	}

	/**
	 * The bounding area spans the full width from startY, half the screen height minus the bottom
	 * bar. Rects are made only for rows 1 to 4, so the passport row can't be tapped. Each Rect
	 * matches its drawn box and carries its row number as componentIndex.
	 */
	public void addcontrol() {
	    removeAllRect();
		x = 0;
		y = startY;
		width = getScreenWidth();
		height = (getScreenHeight()>>1)- bottombar.getBottomH();
		
		for (int i = 1; i < 5; i++) {
			Rect rect = new Rect(magin+leftImgW+rectW, startY+disatance * i, Rightwidth,leftImgH);
			addRect(rect);
			rect.setcomponentIndex(i);
			
		}

	}
	/**
	 * Rejects points outside the bounding area first, then looks for a row. It returns true for
	 * any point inside the area, even one that hits no row.
	 */
	public boolean checkComponentFocus(int pX, int pY) {
		int width = getWidth();
		int height = getHeight();
		int x = getX();
		int y = getY();
		boolean isFouse = false;
		if (x <= pX && width + x >= pX && y <= pY && y + height >= pY) {
			checkTouchScreenIndex(pX, pY);
			isFouse = true;

		}
		return isFouse;
	}
	/**
	 * Opens dialog type 3 through GameActivity; the editIndex argument doesn't change which dialog
	 * is created.
	 */
	public void checkLogin(int editIndex) {
		GameActivity.context.createDialog((byte) 3);
		
	}
	/**
	 * Each failing check shows its own message. On a match it shows the waiting text and queues
	 * Action1003. It also drops bottombar so no soft keys show while the request runs.
	 */
	public void checkPwd(String strPwd,String strPwd2){
		
		if(strPwd == null){
			prompt=new PromptLayer(MyString.getInstance().name_registText3, (byte) 1);
		}else if(strPwd2 == null){
            prompt=new PromptLayer(MyString.getInstance().name_registText4, (byte) 1);
		}else if(!strPwd.equals(strPwd2)){
            prompt=new PromptLayer(MyString.getInstance().name_registText5, (byte) 1);
		}else if(strPwd.equals(strPwd2)){ 
            startString = MyString.getInstance().name_registText6;
			action1003 = new Action1003(PassportID, strPwd, Email, Recommended);
			gm.getHttpThread().pushIntoStack(action1003);
			bottombar = null;
		}
	}

	/**
	 * Scans from the last Rect added, so the latest one wins where Rects overlap. componentIndex
	 * keeps its old value when nothing is hit.
	 */
	public void checkTouchScreenIndex(int pX, int pY) {
		checkcomponentEligible = false;
		int size = ScreenObj.size();
		for (int i = (size - 1); i >= 0; i--) {
			Rect temobj = (Rect) ScreenObj.elementAt(i);
			if (temobj.checkPoint(pX, pY)) {
				componentIndex = temobj.getcomponentIndex();
				checkcomponentEligible = true;
				break;
			}
		}

	}
	public boolean checkcomponentEligible() {
		if(checkcomponentEligible){
			checkcomponentEligible = false;
			return true;
		}
		return false;
	}
	@Override
	public void drawScreen(Graphics g) {
		if (bgImg!=null) {
			ScaleImage.ScaleImage(g,bgImg, 0, 0, (bgImg.getWidth()>>1) - 5, (bgImg.getHeight()>>1) - 5, 10, 10, gm.getScreenWidth(),gm.getScreenHeight());
		}
		if (image!=null) {
			g.drawImage(image, getScreenWidth()>>1, getScreenHeight()>>2, 3);
		}
		int startX = magin+leftImgW+rectW;
		// Draws all five rows: the editIndex row gets a white box with a black border, and the
		// others a grey fill.
		for (int i = 0; i < 5; i++) {
			int y = startY+disatance * i;
			// leftImgH is half the image height, so only a strip that high is shown behind each
			// label.
			CreateImage.drawClip(g, leftImg, magin, startY+ disatance * i, leftImgW, leftImgH,magin, y, getScreenWidth(), getScreenHeight());
			if(editIndex == i){
				g.setColor(0xffffff);
				g.fillRect(startX,y,Rightwidth,leftImgH);
				g.setColor(0x000000);
				g.drawRect(startX,y,Rightwidth,leftImgH);
			}else{
				g.setColor(0xcdc6c2);
				g.fillRect(startX,y,Rightwidth,leftImgH);
			}
			// Rows 1 and 2, the password rows, get a red asterisk just right of the box.
			if(i == 1||i == 2){
				g.setColor(0xff0000);
				g.drawString("*", Rightwidth+startX+3, y+(leftImgH-gm.getFontHeight())/2, 0);
			}
			
		}
		// Y centres for the label images; anchor 3 is HCENTER|VCENTER. Rows map to textImg[0],
		// [2], [1], [7], [8] in order.
		int Y0 = startY + (leftImgH>> 1);
		int Y1 = startY + disatance+(leftImgH>> 1);
		int Y2 = startY + disatance*2+(leftImgH>> 1);
		int Y3 = startY + disatance*3+(leftImgH>> 1);
		int Y4 = startY + disatance*4+(leftImgH>> 1);
		int X = magin + (leftImgW>>1);
		if(textImg!=null){
			if(textImg[0] != null){
				g.drawImage(textImg[0], X, Y0, 3);
			}
			if(textImg[7] != null){
				g.drawImage(textImg[7], X, Y3, 3);
			}
			if(textImg[8] != null){
				g.drawImage(textImg[8], X, Y4, 3);
			}
			if(textImg[2] != null){
				g.drawImage(textImg[2], X, Y1, 3);
			}
			if(textImg[1] != null){
				g.drawImage(textImg[1], X, Y2, 3);
			}
		}
	    g.setColor(0x000000);
	    if(PassportID != null){
	    	String passportID = PassportID;
	    	// The passport is cut to 12 characters with no marker, while email and recommender get
	    	// ".." after the cut.
	    	if (passportID.length() > 12) {
	    		passportID = passportID.substring(0, 12);
			} 
	    	// 名称
			g.drawString(passportID, startX+(Rightwidth>>1),startY+((leftImgH-gm.getFontHeight())>>1), Graphics.TOP | Graphics.HCENTER);
	    }
	    if(Email != null){
	    	String email = Email;
	    	if (email.length() > 12) {
				email = email.substring(0, 12)+"..";
			} 

			g.drawString(email, startX+(Rightwidth>>1),startY+disatance*3+((leftImgH-gm.getFontHeight())>>1), Graphics.TOP | Graphics.HCENTER);
	    }
	    if(Recommended != null){
	    	String recommended = Recommended;
	    	if (recommended.length() > 12) {
	    		recommended = recommended.substring(0, 12)+"..";
			} 

			g.drawString(recommended, startX+(Rightwidth>>1),startY+disatance*4+((leftImgH-gm.getFontHeight())>>1), Graphics.TOP | Graphics.HCENTER);
	    }
	    int nowY = startY+disatance*1+((leftImgH-gm.getFontHeight())>>1);
	    // A fixed six asterisks are shown whatever the password length.
	    if(Pwd != null){
			g.drawString("******", startX+(Rightwidth>>1),nowY, Graphics.TOP | Graphics.HCENTER);
	    }
	    int nowY2 = startY+disatance*2+((leftImgH-gm.getFontHeight())>>1);
	    if(cfmPwd != null){
			g.drawString("******", startX+(Rightwidth>>1),nowY2, Graphics.TOP | Graphics.HCENTER);
	    }
	    if(hintVec!=null){
	    	for(int i=0;i<hintVec.size();i++){
	    		g.drawString(hintVec.elementAt(i).toString(), getScreenWidth()>>1, nowY2+leftImgH+disatance*2+gm.getFontHeight()+gm.getFontHeight()*i, Graphics.TOP | Graphics.HCENTER);
	    	}
	    }
		if(bottombar!=null){
			bottombar.drawScreen(g);
		}
		if (prompt!=null) {	
			prompt.drawScreen(g);
		}
		
		if (startString != null) {
			g.setColor(0xff0000);
			// x is centred on startString alone, so the growing dots extend to the right without
			// shifting the text.
			g.drawString(startString + sb.toString(), (getScreenWidth()- gm.getGameFont().stringWidth(startString)) >> 1, nowY2
			+ leftImgH + disatance*2, Graphics.LEFT | Graphics.TOP);
			if(strTime++>5){
				strTime=0;
				if(sb.length()>=6){
					sb.delete(0, sb.length());
				}else{
					sb.append(".");
				}
			}
		}
		super.drawScreen(g);
	}

	public void drawTest(Graphics g) {
		g.setColor(0xff0000);
		int size = ScreenObj.size();

		for (int i = size - 1; i >= 0; i--) {
			Rect temobj = (Rect) ScreenObj.elementAt(i);
			g.drawRect(temobj.X, temobj.Y, temobj.Width, temobj.Height);
		}
		g.drawRect(x, y, width, height);

	}
	public int getComponentIndex() {
		return componentIndex;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
	
	public boolean getcheckcomponentEligible() {
		return checkcomponentEligible;
	}
	
	/**
	 * textImg holds 9 images: slots 0 to 6 come from word_1002_1 to word_1002_7, and slots 7 and 8
	 * from two other files. magin centres label, gap and box; for a width of 240, leftImgW 60,
	 * Rightwidth 95 and rectW 10 it gives (240-60-95-10)>>1 = 37.
	 */
	@Override
	public void loadRes() {
		super.loadRes();
		MyData.getInstance().setClear(false);
		hintVec = Tools.paiHang(MyString.getInstance().name_registText1, getScreenWidth()-Position.leftWidth*2, gm.getGameFont());
		if (bgImg==null) {
			bgImg = CreateImage.newCommandImage("/bgframe2.png");
		}
		textImg = new Image[9];
		for (int i = 0; i < 7; i++) {
			textImg[i] = CreateImage.newCommandImage("/word_1002_"+(i + 1) + ".png");
		}
		textImg[7] = CreateImage.newImage("/zcword_1003.png");
		textImg[8] = CreateImage.newImage("/word_1001_1.png");
		if (image==null) {
			image = CreateImage.newCommandImage("/logo.png");
		}
		if(leftImg == null){
			this.leftImg = CreateImage.newCommandImage("/bottom_4.png");
			leftImgW = leftImg.getWidth();
			leftImgH = leftImg.getHeight()/2;
			magin = (getScreenWidth() - leftImgW - Rightwidth - rectW)>>1;
		}
		if(textImg!=null&&textImg[4]!=null&&textImg[5]!=null){
			bottombar=new BottomBar(textImg[4],textImg[5]);
		}
		
		// The waiting text shows until checkaction1002 clears it.
		if(PassportID == null){
			startString = MyString.getInstance().name_registText2;
		}
        // Queued on every loadRes call, even when PassportID is already set.
        action1002 = new Action1002();
        gm.getHttpThread().pushIntoStack(action1002);
		
	}

	@Override
	public void pointerDragged(int pX, int pY) {
		super.pointerDragged(pX, pY);
	}

	/**
	 * Taps are ignored while a prompt shows. A hit on rows 1 to 4 moves the highlight there and
	 * opens the input dialog.
	 */
	@Override
	public void pointerPressed(int pX, int pY) {
		if(prompt==null){
			super.pointerPressed(pX, pY);
			if(bottombar!=null){
				bottombar.pointerPressed(pX, pY);
			}
			if (iscomponent) {
				checkComponentFocus(pX, pY);
				if (checkcomponentEligible()) {
					isAction = FIRE_KEY;
					editIndex = getComponentIndex();
					if(editIndex >0&&editIndex <5){
						checkLogin(editIndex);
					}
				}
			}
		}
	}

	@Override
	public void pointerReleased(int pX, int pY) {
		if(prompt!=null){
			prompt.pointerReleased(pX, pY);
		}else{
			if(bottombar!=null){
				bottombar.pointerReleased(pX, pY);
			}
			super.pointerReleased(pX, pY);
			
		}
	}
	@Override
	public void refresh() {
		super.refresh();
		if (prompt!= null) {
			if (prompt.isShowOver()) {
				prompt=null;
				if(checkover){
					checkover=false;
					setIntentScreen(new LoginScreen());
				}
				
			}
		}else{
			getText();
			if(action1002 != null){
				checkaction1002();
			}else if(action1003 != null){
				checkAction1003();
			}else if(key.keyFireShort == 1){
				checkLogin(editIndex);
			}else if(key.keyConfirmShort == 1){
				checkPwd(Pwd,cfmPwd);
			}else if(key.keyCancelShort == 1){
				setIntentScreen(new LoginScreen());
			}
		}
		
	}

	@Override
	public void releaseRes() {
		action1003=null;
		action1002 = null;
		PassportID = null;
		Pwd = null;
		cfmPwd = null;
		bgImg = null;
		textImg = null;
		image = null;
		ScreenObj = null;
		leftImg = null;
		hintVec = null;
		if (textImg!=null) {
			for(int i=0;i<textImg.length;i++){
				textImg[i] = null;
			}
		}
		if(bottombar!=null){
			bottombar.releaseRes();
			bottombar=null;
		}
		if(prompt!=null){
			prompt.releaseRes();
			prompt=null;
		}
		// Clears the stored password values on input so getText does not read them again later.
		if(GameActivity.context.input != null){
			GameActivity.context.input.setText(null);
			GameActivity.context.input.setSex(null);
		}
		System.gc();

	}

	public void removeAllRect() {
		ScreenObj.removeAllElements();
	}
	
	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}
	public void setcomponentIndex(int Index) {
		this.componentIndex = Index;
	}

	
}
