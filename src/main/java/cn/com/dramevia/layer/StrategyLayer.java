/*
 * Shows a centered panel of entries, each with a nickname and level, under a block of wrapped
 * description text. loadRes sizes the panel from its background image and queues an Action3008,
 * built from the two constructor ids, on the HTTP thread. refresh polls that request and lays out
 * rows once through newAction3008 on success. It then drops the request, and only after that does
 * it report bottom bar presses. Tapping a row selects it and sets the bar's left key, so a later
 * refresh returns -103 and getGuID yields that row's id.
 */
package cn.com.dramevia.layer;

import base.BaseComponent;
import base.Rect;

import cn.com.telrador.Action3008;
import cn.com.jalnenex.StrategyInfo;
import cn.com.dramevia.component.BottomBar;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class StrategyLayer extends BaseComponent{
	Image backImg;
	short ForceId;
	short BuduiID;
	Action3008 action3008;
	Vector ForceInfo;//成员信息描述
	StrategyInfo[] strategyInfo;
	
	int textY = Constant.getWidth(gm.getScreenWidth(),50);//前面描述文字 高度
	int bottomH = Constant.getWidth(gm.getScreenWidth(),20);
	int textH = gm.getFontHeight()+4;//行高
	
	BottomBar bottomBar;
	/**
	 * One hit and highlight box per entry; stays null until a request succeeds with entries.
	 */
	Rect[] rect;//绘制行高
	
	public StrategyLayer(short ForceId,short BuduiID){
		this.ForceId = ForceId;
		this.BuduiID = BuduiID;
	}
	
	/**
	 * indexY counts wrapped description lines plus entries. If that many rows of textH, plus the
	 * top offset and both bottom margins, exceed the height, the panel grows, is re-centered and
	 * gets a bottom bar at its new bottom edge. With a null entry array nothing is laid out.
	 */
	private void newAction3008() {
		ForceInfo = Tools.paiHang(action3008.getForceInfo(), width - 20, gm.getGameFont());
		int indexY = 0;
		if (ForceInfo != null) {
			indexY = ForceInfo.size();
		}
		strategyInfo = action3008.getStrategyInfo();
		if (strategyInfo != null) {
			indexY += strategyInfo.length;
			if(indexY*textH+Position.bottomH+bottomH+textY > height){
				height = indexY*textH+Position.bottomH+bottomH+textY;
				y = (gm.getScreenHeight() -height)>>1;
				bottomBar =new BottomBar(MyString.getInstance().bottom_look,MyString.getInstance().bottom_back,x+Position.leftWidth,x+width-Position.leftWidth,y+height-bottomH);
			}
			rect = new Rect[strategyInfo.length];
			for (int i = 0; i < rect.length; i++) {
				// Nicknames are cut to half the width minus 10 because they are drawn
				// right-aligned ending 10 pixels left of center.
				strategyInfo[i].setNickName(Tools.checkShowString(strategyInfo[i].getNickName(), width/2-10, gm.getGameFont()));
				// Rows start below the description lines: with 3 wrapped lines and 2 entries
				// indexY is 5, so row 0 sits at y + textY + 3*textH.
				rect[i] = new Rect(x + Constant.LeftX, y + textY + (i + indexY-strategyInfo.length) * textH, width - Constant.LeftX * 2, textH - 2);
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		if(backImg != null){
			ScaleImage.ScaleHeight(g, backImg, x, y, backImg.getHeight()>>1, 20, height);
			if(strategyInfo!= null){
				for(int i =0;i<strategyInfo.length;i++){
					// The highlight is painted before any text so the selected row's text stays on
					// top of it.
					if(componentIndex == i){
						g.setColor(0xD9F9AF);
						g.fillRect(rect[i].X, rect[i].Y, rect[i].Width, rect[i].Height);
					}
				}
				g.setColor(0x000000);
				if (ForceInfo != null) {
					for(int i=0;i<ForceInfo.size();i++){
					g.drawString(ForceInfo.elementAt(i).toString(), x+width/2, y+textY+i*gm.getFontHeight(), Graphics.HCENTER | Graphics.TOP);
					}
				}
				for(int i=0;i<strategyInfo.length;i++){
					if(strategyInfo[i] != null){
						g.drawString(strategyInfo[i].getNickName(), x+(width>>1)-10, rect[i].Y, Graphics.RIGHT | Graphics.TOP);
						g.drawString(MyString.getInstance().levelStr+(int)strategyInfo[i].getUserIDLV(), x+(width>>1)+10, rect[i].Y, 0);
					}
				}
			}
			if(bottomBar != null){
				bottomBar.drawScreen(g);
			}
		}
	}
		/**
		 * Null before data arrives or when the selection index is past the last entry.
		 */
		public String getGuID(){
			if(strategyInfo != null && strategyInfo.length>componentIndex){
				return strategyInfo[componentIndex].getGuID();
			}
			return null;
		}

	@Override
	public void loadRes() {
		backImg = CreateImage.newImage("/hint2.png");
		width = backImg.getWidth();
		height = backImg.getHeight();
		if(height < gm.getScreenHeight()/2){
			height = gm.getScreenHeight()/2;
		}
		x = (gm.getScreenWidth()-width)>>1;
		y = (gm.getScreenHeight()-height)>>1;
		// Placed from the initial height; newAction3008 may rebuild it lower once the content size
		// is known.
		bottomBar =new BottomBar(MyString.getInstance().bottom_look,MyString.getInstance().bottom_back,x+Position.leftWidth,x+width-Position.leftWidth,y+height-bottomH);
		action3008 = new Action3008(ForceId,BuduiID);
		gm.getHttpThread().pushIntoStack(action3008);
	}

	@Override
	public int pointerDragged(int x, int y) {
		if(bottomBar != null){
			bottomBar.pointerDragged(x, y);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if(bottomBar != null){
			bottomBar.pointerPressed(x, y);
		}
		if(rect != null){
			for(int i=0;i<rect.length;i++){
				if(rect[i].checkPoint(x, y)){
					componentIndex = i;
					if(bottomBar != null){
						bottomBar.setKeyLeft(true);
					}
				}
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if(bottomBar != null){
			bottomBar.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if(action3008 != null){
			if(action3008.getFinished()){
				if(action3008.NoError()){
					newAction3008();
				}
				// Dropped whether or not it succeeded, so layout happens at most once and bar keys
				// are checked from the next call on.
				action3008 = null;
			}
		}else if(bottomBar != null){
			if(bottomBar.isKeyLeft()){
				return -103;
			}else if(bottomBar.isKeyRight()){
				return -102;
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		backImg = null;
		action3008 = null;
		ForceInfo = null;
		strategyInfo = null;
		rect = null;
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
	}

}
