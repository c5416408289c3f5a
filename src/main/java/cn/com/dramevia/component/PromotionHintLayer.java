/*
 * Shows a centred hint panel where the user picks a count from 1 to 99, either with two arrow
 * buttons or by tapping the number box to open a text input dialog. loadRes must run before
 * anything appears, because it loads the background and lays out the title, label, arrows, box and
 * bottom bar, and drawScreen draws nothing while backImg is null. The pointer handlers only pass
 * touches to the child buttons and flag taps on the box. refresh then applies them: it steps num,
 * opens the dialog and reads back typed input. It returns -103 for the bar's left (OK) key, -102
 * for its right (Back) key, and 0 otherwise.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class PromotionHintLayer extends BaseComponent{

	Image backImg;
	BottomBar bottomBar;
	BottomBase dirbottom[] = new BottomBase[2];
	String titleName;
	Vector titleVector;
	String text;
	int strY,textX,textY;
	Rect rect;
	
	/**
	 * Current count, kept within 1..99 by refresh; it starts at 10 and getNum hands it to the
	 * caller.
	 */
	int num = 10;
	//-1 无动作，1 改变数目
	int isAction = -1;
	
	public PromotionHintLayer(String name){
		titleName = name;
	}
	
	public void drawScreen(Graphics g) {
		if(backImg != null){
			ScaleImage.ScaleHeight(g, backImg, x, y, backImg.getHeight()>>1, 20, height);
			if(titleVector != null){
				g.setColor(0);
				for(int i = 0; i < titleVector.size(); i ++){
					g.drawString(titleVector.elementAt(i).toString(),
							x + (width >> 1), strY + gm.getFontHeight() * i, Graphics.TOP | Graphics.HCENTER);
				}
			}
			if(text != null){
				g.setColor(0);
				g.drawString(text, textX, textY, 0);
			}
			for(int i = 0; i < dirbottom.length; i ++){
				if(dirbottom[i] != null){
					dirbottom[i].drawScreen(g);
				}
			}
			if(rect != null){
				g.setColor(0);
				g.drawRoundRect(rect.X, rect.Y, rect.Width, rect.Height, 5, 5);
				g.drawString(num + "", rect.X+rect.Width/2, rect.Y + 2, Graphics.TOP | Graphics.HCENTER);
			}
			if(bottomBar != null){
				bottomBar.drawScreen(g);
			}
		}
	}

	public int getNum(){
		return num;
	}
	public void loadRes() {
		backImg = CreateImage.newImage("/hint2.png");
		width = backImg.getWidth();
		height = backImg.getHeight();
		// The panel height is raised to at least half the screen height even when the image is
		// shorter. x centres on the image width and y centres on this height.
		if(height < gm.getScreenHeight()/2){
			height = gm.getScreenHeight()/2;
		}
		x = ((gm.getScreenWidth()-backImg.getWidth())>>1);
		y = ((gm.getScreenHeight() - height)>>1);
		strY = y + height/5;
		textY = strY;
		textX = Constant.LeftX + x;
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok,MyString.getInstance().bottom_back,x+ Constant.LeftX, width +x-Constant.LeftX,y+height-20);
		// The title wraps to the panel width minus the Constant.LeftX inset on both sides, since
		// textX - x equals Constant.LeftX.
		titleVector = Tools.paiHang(titleName,width - 2 * (textX-x), gm.getGameFont());
		// The label line sits one blank line below the title; with two title lines, textY = strY +
		// 3 * fontHeight.
		if(titleVector != null)
			textY = strY + (titleVector.size() + 1) * gm.getFontHeight();
		
		Image img[] = new Image[2];
		img[0] = CreateImage.newImage("/pane_2.png");
		// The second arrow is a transformed copy of the first image, so both arrows come from one
		// resource file.
		img[1] = Image.createImage(img[0], 0, 0, img[0].getWidth(), img[0].getHeight(), 1);
		text = MyString.getInstance().text230;
		int w = gm.getGameFont().stringWidth(text) + textX;
		// The first arrow starts right after the label text and is centred vertically on its line
		// by half the height difference between font and image.
		dirbottom[0] = new BottomBase(img[0],w, textY+(gm.getFontHeight()-img[0].getHeight())/2);
		
		// The number box is three characters wide and 4 pixels taller than a text line, half a
		// character right of the first arrow; the second arrow follows it after another
		// half-character gap.
		rect = new Rect(w+img[0].getWidth() + gm.getCharWidth()/2, textY-2, gm.getCharWidth() * 3, gm.getFontHeight()+4);
		
		w = rect.X+rect.Width+gm.getCharWidth()/2;
		dirbottom[1] = new BottomBase(img[1],w, textY+(gm.getFontHeight()-img[1].getHeight())/2);
		
	}

	
	public int pointerDragged(int pointerX, int pointerY) {
		return -1;
	}

	public int pointerPressed(int pointerX, int pointerY) {
		for(int i = 0; i < dirbottom.length; i ++){
			if(dirbottom[i] != null){
				dirbottom[i].pointerPressed(pointerX, pointerY);
			}
		}
		if(bottomBar != null){
			bottomBar.pointerPressed(pointerX, pointerY);
		}
		return -1;
	}

	public int pointerReleased(int pointerX, int pointerY) {
		for(int i = 0; i < dirbottom.length; i ++){
			if(dirbottom[i] != null){
				dirbottom[i].pointerReleased(pointerX, pointerY);
			}
		}
		// A release inside the number box only sets isAction; the input dialog is opened later by
		// refresh.
		if(rect != null && rect.checkPoint(pointerX, pointerY)){
			isAction = 1;
		}
		if(bottomBar != null){
			bottomBar.pointerReleased(pointerX, pointerY);
		}
		return -1;
	}

	public int refresh() {
		for(int i = 0; i < dirbottom.length; i ++){
			if(dirbottom[i] != null) {
				// Each click flag is reset after use so one tap changes num once; decrementing
				// wraps 1 to 99 and incrementing wraps 99 to 1.
				if(dirbottom[i].isClick()){
					dirbottom[i].setClick(false);
					if(i==0){
						num --;
						num = num < 1?99:num;
					}
					else if(i==1){
						
						num ++;
						num = num > 99?1:num;
					}
				}
			}
		}
		
		if(isAction != -1){
			isAction = -1;
			// The input dialog is preset with the current num before it is created.
			GameActivity.context.setText(MyString.getInstance().input_title_number,num + "");
			GameActivity.context.createDialog((byte)1);
			
		}
		if(bottomBar != null){
			if(bottomBar.isKeyLeft()){
				return -103;
			}
			else if(bottomBar.isKeyRight()){
				return -102;
			}
		}
		// Whenever the input holds text, it is parsed into num on every refresh. Out-of-range
		// values wrap, so 150 becomes 1 and 0 becomes 99, and non-numeric text makes parseInt
		// throw NumberFormatException.
		if(GameActivity.context.input != null && GameActivity.context.input.getText() != null){
			num = Integer.parseInt(GameActivity.context.input.getText());
			num = num > 99?1:num;
			num = num < 1?99:num;
		}
		return 0;
	}

	public void releaseRes() {
		backImg = null;
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}

	}

}
