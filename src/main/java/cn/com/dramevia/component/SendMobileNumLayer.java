/*
 * A three-step screen for binding a mobile number: step one takes the number, step two takes a
 * verification code and offers two extra buttons, and step three shows the server's result.
 * loadRes sends the first request, and refresh polls each frame. It opens the text-input dialog
 * when the input box is tapped, copies the entered text into the number or code for the current
 * step, dispatches server responses, and handles button clicks. Each response can change StepNo;
 * updataStepNo then rebuilds that step's tip, input box and buttons, and drawScreen draws
 * whichever step is current.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.telrador.Action1077;
import cn.com.telrador.Action1078;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

/**
 * 获取验证码
 */
public class SendMobileNumLayer extends BaseComponent {
	
	/**步骤*/
	byte StepNo;
	String StepOneTip;
	String StopTwoTip;
	/**底部栏*/
	BottomBase bottomBase[]; 
	BottomBar bottomBar;
	/**文字宽高*/
	int textX;
	int textY;
	int textW;
	String text;
	/**日记层*/
	LogLayer layer;
	/**小弹框*/
	PromptLayer promptLayer;
	/**手机号*/
	String mobileNnm;
	String RndValue;
	String str[];
	Rect rect;
	/**判断是否弹出键盘*/
	boolean isPressed;
	boolean isReleased;
	int strY[];
	/**
	 * Expected StepNo values; any other value, including the 0 held before the first response,
	 * draws no step content.
	 */
	private final byte ONE = 1;
	private final byte TOW = 2;
	private final byte THREE = 3;
	public SendMobileNumLayer(){
		mobileNnm = "";
		RndValue = "";
	}
	
	/**
	 * 请求获取验证码
	 * @param action
	 */
	private void doAction1077(BaseAction action){
		Action1077 action1077 = (Action1077)action;
		StepOneTip = action1077.getStepOneTip();
		StopTwoTip = action1077.getStopTwoTip();
		StepNo = action1077.getStepNo();
		// Rebuilds the layout because the server decides which step to show.
		updataStepNo();
	}
	
	/**
	 * 提交信息　(返回绑定成功)
	 * @param action
	 */
	private void doAction1078(BaseAction action){
		Action1078 action1078 = (Action1078)action;
		// A non-zero status keeps the current step and only shows the server message in a prompt.
		if(action1078.getEstat() == 0){
			RndValue = action1078.getRndValue();
			StepOneTip = action1078.getStepOneTip();
			StopTwoTip = action1078.getStopTwoTip();
			StepNo = action1078.getStepNo();
			updataStepNo();
		}
		// Step three's layout sets text to empty, so the result message is put back here for
		// drawScreen.
		if(StepNo == THREE){
			text = action1078.getMessage();
		}
		promptLayer = new PromptLayer(action1078.getMessage(), (byte) 1);
	}
	
	/**
	 * 输入手机号
	 * @param g
	 */
	private void drwaOne(Graphics g){
		if(text != null ){
			g.setColor(0);
			Constant.drawStr(g, gm.getGameFont(), text, null, null, textW, textX, textY);
		}
		g.setColor(0);
		g.drawString(MyString.getInstance().text533, rect.X, rect.Y-5, Graphics.LEFT|Graphics.BOTTOM);
		if(rect != null){
			// The box is highlighted while a press that started inside it is held.
			if(isPressed == true){
				g.setColor(0xefcc0d);
			}else {
				g.setColor(0xf6f3f3);
			}
			g.fillRect(rect.X, rect.Y, rect.Width, rect.Height);
			g.setColor(0);
			g.drawRect(rect.X, rect.Y, rect.Width, rect.Height);
			if(mobileNnm != null){
				g.drawString(mobileNnm, rect.X+ gm.getCharWidth(), rect.Y+gm.getFontHeight()/2, 0);
			}
		}
	}
	
	/**
	 * 输入验证码
	 * @param g
	 */
	private void drwaTow(Graphics g){
		if(text != null ){
			g.setColor(0);
			Constant.drawStr(g, gm.getGameFont(), text, null, null, textW, textX, textY);
		}
		g.setColor(0);
		g.drawString(MyString.getInstance().text532, rect.X, rect.Y-5, Graphics.LEFT|Graphics.BOTTOM);
		if(rect != null){
			if(isPressed == true){
				g.setColor(0xefcc0d);
			}else {
				g.setColor(0xf6f3f3);
			}
			g.fillRect(rect.X, rect.Y, rect.Width, rect.Height);
			g.setColor(0);
			g.drawRect(rect.X, rect.Y, rect.Width, rect.Height);
			if(RndValue != null){
				g.drawString(RndValue, rect.X+ gm.getCharWidth(), rect.Y+gm.getFontHeight()/2, 0);
			}
		}
		if(str != null){
			for(int i = 0;i < str.length;i++){
				if(str[i] != null){
					Constant.drawStr(g, gm.getGameFont(), str[i], null, null, textW, textX, strY[i]);
				}
			}
		}
		if(bottomBase != null){
			for(int i = 0; i< bottomBase.length;i++){
				if(bottomBase[i] != null){
					bottomBase[i].drawScreen(g);
				}
			}
		}
	}
	
	
	/**
	 * 判断用户输入的是否是手机号 
	 */
	private boolean isMobile(){
		// Needs exactly 11 characters, all ASCII digits: "12345678901" passes, a 10-digit string
		// or one containing a space fails.
		if(mobileNnm == null || mobileNnm.length() != 11){
			return false;
		}
		for(int i = 0;i<mobileNnm.length();i++){
			if("0123456789".indexOf(mobileNnm.charAt(i))== -1){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * 提交信息
	 * @param type
	 * @param value
	 */
	private void newAction1078(byte type, String value){
		addAction(new Action1078(type,value));
	}
	
	private void updataStepNo(){
		switch (StepNo) {
		case ONE:
			text = StepOneTip;
			// The input box is two font lines tall and inset by textX plus one character on each
			// side; it sits at two thirds of the screen height in step one and one third in step
			// two.
			rect = new Rect(textX+gm.getCharWidth(),gm.getScreenHeight()/3*2, textW -(textX+gm.getCharWidth())*2, gm.getFontHeight()*2);
			break;
		case TOW:
			text = StopTwoTip;
			rect = new Rect(textX+gm.getCharWidth(),gm.getScreenHeight()/3, textW -(textX+gm.getCharWidth())*2, gm.getFontHeight()*2);
			strY = new int[2];
			strY[0] = rect.Y+rect.Height+ gm.getFontHeight();
			int a ;
			int b ;
			str = new String[2];
			str[0] = MyString.getInstance().text536;
			// a and b are the heights of the two wrapped texts plus one spare line, e.g. font 16
			// with two rows gives 48. The second text starts a, plus three more lines, below the
			// first, and each button sits just under its text.
			a =  gm.getFontHeight()*Constant.getStringRow(str[0], gm.getGameFont(), textW) +gm.getFontHeight();
			str[1] = MyString.getInstance().text537;
			b = gm.getFontHeight()*Constant.getStringRow(str[1], gm.getGameFont(), textW) +gm.getFontHeight();
			strY[1] = strY[0] +a+ gm.getFontHeight()*3;
			// Right-aligns a button of width Position.bottomW with a one-character margin.
			int strx = textX+textW-Position.bottomW - gm.getCharWidth()*1;
			bottomBase = new BottomBase[2];
			bottomBase[0] = new BottomBase(MyString.getInstance().text538, strx, strY[0]+a);
			bottomBase[1] = new BottomBase(MyString.getInstance().text539, strx, strY[1]+b);
			break;
		case THREE:
			text = "";
			// The result step keeps only the back key.
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			break;
		}
	}
	
	@Override
	public void drawScreen(Graphics g) {
		// The whole screen is repainted each frame in a fixed order, so the prompt ends up above
		// the bottom bar and the step content.
		g.setColor(0xeceee2);
		g.fillRect(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		if(layer != null){
			layer.drawScreen(g);
		}
		switch (StepNo) {
		case ONE:
			drwaOne(g);
			break;
		case TOW:
			drwaTow(g);
			break;
		case THREE:
			if(text != null ){
				g.setColor(0);
				Constant.drawStr(g, gm.getGameFont(), text, null, null, textW, textX, gm.getScreenHeight()/2-gm.getFontHeight()*3);
			}
			break;
		}
		if(bottomBar != null){
			bottomBar.drawScreen(g);
		}
		if(promptLayer != null){
			promptLayer.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		width = gm.getScreenWidth();
		height = gm.getScreenHeight();
		textX = Position.leftWidth;
		textY = Position.upHeight;
		// The text width leaves the same margin on both sides.
		textW = width - textX*2;
		layer = new LogLayer(MyString.getInstance().text534);
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back);
		// Until this response arrives StepNo stays 0, so only the log layer and the bottom bar are
		// drawn.
		addAction(new Action1077());
	}

	@Override
	public int pointerDragged(int _x, int _y) {
		if(bottomBar != null){
			bottomBar.pointerDragged(_x, _y);
		}
		return 0;
	}

	@Override
	public int pointerPressed(int _x, int _y) {
		// A press inside the input box arms it; the release must also fall inside for refresh to
		// open the dialog.
		if(rect != null && rect.checkPoint(_x, _y)){
			isPressed = true;
		}
		if(StepNo == TOW){
			if(bottomBase != null){
				for(int i = 0; i< bottomBase.length;i++){
					if(bottomBase[i] != null){
						bottomBase[i].pointerPressed(_x, _y);
					}
				}
			}
		}
		if(bottomBar != null){
			bottomBar.pointerPressed(_x, _y);
		}
		return 0;
	}

	@Override
	public int pointerReleased(int _x, int _y) {

		if(rect != null && isPressed == true){
			if(rect.checkPoint(_x, _y)){
				isReleased = true;
			}
		}
		isPressed = false;
		if(StepNo == TOW){
			if(bottomBase != null){
				for(int i = 0; i< bottomBase.length;i++){
					if(bottomBase[i] != null){
						bottomBase[i].pointerReleased(_x, _y);
					}
				}
			}
		}
		if(bottomBar != null){
			bottomBar.pointerReleased(_x, _y);
		}
		return 0;
	}

	@Override
	public int refresh() {
		// Consumed once, so the dialog opens one time per tap, labelled for the current step.
		if(isReleased == true){
			isReleased = false;
			String leftStr = "";
			switch (StepNo) {
			case ONE:
				leftStr = MyString.getInstance().text476;
				break;
			case TOW:
				leftStr = MyString.getInstance().text532;
				break;
			}
			GameActivity.context.setText(leftStr, "");
			GameActivity.context.createDialog((byte) 1);
		}
		// Non-empty input is stored for the current step. The input is then cleared and its
		// reference dropped so the same text is not read again.
		if(GameActivity.context.input != null && GameActivity.context.input.getText() != null && !GameActivity.context.input.getText().equals("")){
			switch (StepNo) {
			case ONE:
				mobileNnm = GameActivity.context.input.getText();
				GameActivity.context.input.setText("");
				GameActivity.context.input = null;
				break;
			case TOW:
				RndValue = GameActivity.context.input.getText();
				GameActivity.context.input.setText("");
				GameActivity.context.input = null;
				break;
			}
		}
		BaseAction action = doAction();
		// Responses that report an error are ignored here.
		if(action != null){
			if(action.NoError() == true){
				if(action instanceof Action1077){
					doAction1077(action);
				}else if(action instanceof Action1078){
					doAction1078(action);
				}
			}
		}
		if(promptLayer != null){
			promptLayer.refresh();
			// Drops the prompt once it has finished showing.
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}
		if(bottomBase != null){
			for(int i = 0; i< bottomBase.length;i++){
				// The buttons receive pointer events only in step two. Button 0 asks the server
				// again with type 3 and the current number; button 1 returns to step one and
				// rebuilds its layout.
				if(bottomBase[i] != null && bottomBase[i].isClick()){
					bottomBase[i].setClick(false);
					if(i==0){
						if(mobileNnm != null){
							newAction1078((byte)0x03, mobileNnm);
						}
					}else if(i==1){
						StepNo = ONE;
						updataStepNo();
					}
				}
			}
		}
		if(bottomBar != null){
			bottomBar.refresh();
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				switch (StepNo) {
				case ONE:
					// Step one sends the number only if isMobile accepts it, otherwise it shows a
					// warning prompt; step two sends the code without checking it.
					if (isMobile() == true) {
						newAction1078(StepNo, mobileNnm);
					}else{
						promptLayer = new PromptLayer(MyString.getInstance().text535, (byte) 1);
					}
					break;
				case TOW:
					newAction1078(StepNo, RndValue);
					break;
				}
			}else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				// The back key leaves the screen by reporting -102 to the caller.
				return -102;
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {

	}
}
