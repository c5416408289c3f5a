/*
 * Runs a password-reset form made of one row showing a masked phone number, a get-code button
 * below it, and three tappable input rows. Tapping a row calls checkLogin, which sets meiju and
 * opens the text dialog held by GameActivity.context. getText, polled from refresh, then moves the
 * typed text into Email, Pwd or cfmPwd. The get-code button sends Action1081 with BuildId 3001 and
 * an encoded "{}" Expand. The OK key sends BuildId 3002 once all three values are set. state
 * decides whether Recommended is added to each request; replies are shown in a PromptLayer, and
 * refresh returns -104 for back.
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

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GetPassWordLayer extends ShowBase {

	private BottomBase[] bottombase;
	Rect rect[];

	private String Email;

	private String Pwd;

	private String cfmPwd;

	int rectW = 10;

	/**
	 * Width of each input box, half the screen width.
	 */
	int Rightwidth = getScreenWidth() >> 1;

	private int leftImgW;

	private int leftImgH;

	/**
	 * Left margin that centres label, gap and box; for example, screen 480, leftImgW 100,
	 * Rightwidth 240 and rectW 10 give (480-100-240-10)>>1 = 65.
	 */
	int magin;

	private final int startY = Position.upHeight + 30;

	private BottomBar bottomBar;

	LogLayer logLayer;

	private Image leftImg;

	Image bottomImage;// 按钮背景图

	/**
	 * Get-code button, placed one row height below row 0.
	 */
	private BottomBase getBottom;

	/** * 文本提示层 */
	PromptLayer promptLayer;

	PromptLayer loadIng;

	byte meiju = 1;// 1验证码，2新密码，3确认新密码

	String Expand = "";
	
	/**
	 * BuildId is set to 3001 or 3002 before each send, and ModuleType is replaced by the value in
	 * each reply.
	 */
	public short ModuleType = 30, BuildId = 1001;

	public String moiblephone,Recommended;
	
	/**
	 * 0 sends requests without Recommended; any other value adds it.
	 */
	public byte state = 0;
	
	String[] str = { MyString.getInstance().text568, MyString.getInstance().text532,
			MyString.getInstance().text575, MyString.getInstance().text576 };

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);

		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		int y = 0;
		// Left edge of the input boxes, just right of the label column and the rectW gap.
		int x = magin + leftImgW + rectW;
		if (leftImg != null) {
			for (int i = 0; i < 4; i++) {
				y = startY + ((gm.getFontHeight() + leftImgH) * i);
				if (i >= 1) {
					// Rows 1 to 3 are pushed down by the button height plus one font height, the
					// same offset loadRes uses for the tap rects, so the drawn boxes match the
					// touch areas.
					y = startY + getBottom.getHeight() + ((gm.getFontHeight() + leftImgH) * i + gm.getFontHeight());
				}
				if (i >= 1) {
					// Labels are centred horizontally in the leftImgW column and vertically within
					// a row of leftImgH.
					g.drawString(str[i], magin + ((leftImgW - gm.getGameFont().stringWidth(str[i])) / 2),
							startY + getBottom.getHeight() + gm.getFontHeight() + ((gm.getFontHeight() + leftImgH) * i)
									+ ((leftImgH - gm.getFontHeight()) >> 1), 0);
				} else {
					g.drawString(str[i], magin + ((leftImgW - gm.getGameFont().stringWidth(str[i])) / 2), startY
							+ ((gm.getFontHeight() + leftImgH) * i) + ((leftImgH - gm.getFontHeight()) >> 1), 0);
				}
				g.setColor(0xffffff);
				g.fillRect(x, y, Rightwidth, leftImgH);
				g.setColor(0);
				g.drawRect(x, y, Rightwidth, leftImgH);
			}
		}
		//手机
		if (this.moiblephone != null && !this.moiblephone.equals("0")) {
			String shouji = "";
			String hou = "";
			for(int i=0;i<this.moiblephone.length();i++){
				 shouji  = this.moiblephone.substring(0, 3);
				 if(this.moiblephone.length()>=11){
					 hou = this.moiblephone.substring(7, 11);
				 }
				 // Anchor 17 is HCENTER|TOP, so the text is centred in the box.
				 g.drawString(shouji+"****"+hou, (Rightwidth >> 1) + x, startY + ((leftImgH - gm.getFontHeight()) >> 1), 17);
			}
		}
		//验证码
		if (Email != null) {
			// Entered values are never drawn; a field shows "******" once it is non-null.
			g.drawString("******", (Rightwidth >> 1) + x, startY + getBottom.getHeight() + gm.getFontHeight()
					+ (gm.getFontHeight() + leftImgH) + ((leftImgH - gm.getFontHeight()) >> 1),
					17);
		}
		//密码
		if (Pwd != null) {
			g.drawString("******", (Rightwidth >> 1) + x, startY + getBottom.getHeight() + gm.getFontHeight()
					+ (gm.getFontHeight() + leftImgH) * 2 + ((leftImgH - gm.getFontHeight()) >> 1),
					17);
		}
		//确认密码
		int y2 = startY + getBottom.getHeight() + +gm.getFontHeight() + ((gm.getFontHeight() + leftImgH) * 3)
				+ ((leftImgH - gm.getFontHeight()) >> 1);
		if (cfmPwd != null) {
			g.drawString("******", (x + (Rightwidth >> 1)), y2, 17);
		}

		if (getBottom != null) {
			getBottom.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// The null checks keep images, rects and buttons from being rebuilt when loadRes runs
		// again; logLayer and bottomBar are recreated every time.
		if(bottomImage ==null){
		bottomImage = CreateImage.newCommandImage("/bottom.png");
		}
		if (leftImg == null) {
			leftImg = CreateImage.newCommandImage("/bottom_4.png");
			leftImgW = leftImg.getWidth();
			leftImgH = leftImg.getHeight() / 2;
			magin = (getScreenWidth() - leftImgW - Rightwidth - rectW) >> 1;
		}
		if (this.rect == null) {
			this.rect = new Rect[4];
		}
		if(getBottom == null){
		getBottom = new BottomBase(bottomImage, MyString.getInstance().text567,magin + rectW + leftImgW, startY+ (gm.getFontHeight() + leftImgH), 3);
		}
		// rect[0] is never created, so the phone row cannot be tapped. The bottombase array only
		// guards against adding the rects twice.
		if(bottombase == null){
		bottombase = new BottomBase[4];
		for (int i = 0; i < 4; i++) {
			if(i>= 1){
				rect[i] = new Rect(magin + rectW + leftImgW, startY + getBottom.getHeight() + (gm.getFontHeight() + leftImgH) * i + gm.getFontHeight(),
						Rightwidth, leftImgH);
				addRect(rect[i]);
			}
		}
		}
		String[] strAt = { MyString.getInstance().bottom36 };
		logLayer = new LogLayer(strAt, (byte) 1);
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back);
	}
	
	private void getText(){
		// Each branch acts only when the dialog holds non-empty text. It then clears that text and
		// drops the dialog reference, so the same input is not read twice; empty input keeps the
		// old value.
		if(meiju == 1 && GameActivity.context.strInputLayer !=null&&GameActivity.context.strInputLayer.getText()!=null&&!GameActivity.context.strInputLayer.getText().equals("")){
			Email = GameActivity.context.strInputLayer.getText();
			GameActivity.context.strInputLayer.setText("");
			GameActivity.context.strInputLayer = null;
		}
		if(meiju == 2 &&GameActivity.context.strInputLayer !=null&& GameActivity.context.strInputLayer.getText()!= null && !GameActivity.context.strInputLayer.getText().equals("")){
			Pwd = GameActivity.context.strInputLayer.getText();
			GameActivity.context.strInputLayer.setText("");
			GameActivity.context.strInputLayer = null;
		}
		if(meiju == 3&& GameActivity.context.strInputLayer !=null&&GameActivity.context.strInputLayer.getText()!=null&&!GameActivity.context.strInputLayer.getText().equals("")){
			cfmPwd = GameActivity.context.strInputLayer.getText();
			GameActivity.context.strInputLayer.setText("");
			GameActivity.context.strInputLayer = null;
		}
	}
	
	/**
	 * Pre-fills the dialog with the field's current value. Indexes other than 1 to 3 do nothing.
	 */
	public void checkLogin(int index) {
		switch (index) {
		case 1://验证码
			meiju = 1;
			GameActivity.context.strInputLayer = null;
			GameActivity.context.setText(Email,"");
			GameActivity.context.setTitleText("请输入验证码：");
			GameActivity.context.createDialog((byte) 15);
			break;
		case 2:
			meiju = 2;
			GameActivity.context.strInputLayer = null;
			GameActivity.context.setText(Pwd,"");
			GameActivity.context.setTitleText("请输入新密码：");
			GameActivity.context.createDialog((byte) 15);
			break;
		case 3:
			meiju = 3;
			GameActivity.context.strInputLayer = null;
			GameActivity.context.setText(cfmPwd,"");
			GameActivity.context.setTitleText("请确认新密码：");
			GameActivity.context.createDialog((byte) 15);
			break;
		}
	}
	
	public void newAction1081(String Email, String Pwd, String cfmPwd) {
		if (state == 0) {
			addAction(new Action1081(ModuleType, BuildId, Email, Pwd, cfmPwd));
		} else {
			addAction(new Action1081(ModuleType, BuildId, Email, Pwd, cfmPwd, Recommended));
		}
	}
	
	@Override
	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		if (getBottom != null) {
			getBottom.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		// Starts at 1 because rect[0] stays null.
		for (int i = 1; i < 4; i++) {
			if (rect[i] != null && rect[i].checkPoint(x, y)) {
				checkLogin(i);
			}
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		if (getBottom != null) {
			getBottom.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		// A showing prompt blocks reply handling, input capture and the buttons until it finishes.
		if(promptLayer != null){
			if(promptLayer.isShowOver()){
				promptLayer = null;
			}
		}else{
			BaseAction baseAction = doAction();
			if (baseAction != null) {
				if (baseAction.NoError()) {
					if (baseAction instanceof Action1081) {
						doAction1081(baseAction);
					}
				} else {
					promptLayer = new PromptLayer(baseAction.getErrorMessage(), (byte) 1);
				}
			}
			getText();
			if (bottomBar != null) {
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -104;
				} else if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					BuildId = 3002;
					// Checks in order: a missing Email is reported first, then a missing Pwd or
					// cfmPwd.
					if(Email != null && Pwd != null && cfmPwd != null){
						newAction1081(Email, Pwd, cfmPwd);
					}else if(Email == null){
						promptLayer = new PromptLayer(MyString.getInstance().text571, (byte) 1);
					}else if(Pwd == null || cfmPwd == null){
						promptLayer = new PromptLayer(MyString.getInstance().name_registText3, (byte) 1);
					}
					
				}
			} 
			if(getBottom!= null&&getBottom.isClick()){
				getBottom.setClick(false);
				BuildId = 3001;
				Expand = "{}";
				try {
					// If encoding fails, Expand keeps the plain "{}".
					Expand = HttpUtil.encode(Expand, "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (state == 0) {
					addAction(new Action1081(ModuleType, BuildId, Expand));
				} else {
					addAction(new Action1081(ModuleType, BuildId, Expand, Recommended));
				}
			}
		}
		return -1;
	}

	/**
	 * The reply's message is shown in every case. A nonzero eStat also resets Expand to an empty
	 * string.
	 */
	private void doAction1081(BaseAction baseAction) {
		Action1081 action = (Action1081) baseAction;
		byte eStat = action.getEstat();
		ModuleType = action.getModuleType();
		if (eStat != 0) {
			Expand = "";

		}
		promptLayer = new PromptLayer(action.getMessage(), (byte) 1);
	}

	@Override
	public void releaseRes() {
		// The three inputs are reset to empty strings, not null.
		Email = "";
		Pwd = "";
		cfmPwd = "";
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		bottomImage = null;
		leftImg = null;
	}
}
