/*
 * Task detail screen: draws a background and a title, then labelled sections inside a clipped
 * region that changH scrolls vertically. The sections are difficulty shown as repeated icons,
 * description, explanation and coloured reward lines. For type 25 a header with a message, maximum
 * difficulty icons and a progress count comes first; setInfo must run before loadRes to supply
 * those values. loadBottomBar should also run before loadRes, because the visible height
 * displayLen, and so the scroll range, comes from the bottom bar's start y. loadRes lays out the
 * section y positions in strY and creates a DragLayer only when the content is taller than the
 * visible area; drags, taps and up/down keys move changH through checkDragY.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.TaskInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class TackLayer extends BaseComponent {
	private Vector descVec, explainVec, rewardVec, taskNum;
	private String titleName, maxDiff, taskMessage;
	private Image imgBg, titleFrame, diffImg;
	private int col, maxCol, maxRow, row, saveh, maxDiffX, vecX, messY, strX;
	private TaskInfo taskInfo;
	/**
	 * ch is how far the content can scroll; changH always stays between -ch and 0.
	 */
	private int ch;
	private DragLayer drag;
	private BottomBar bottomBar;
	private int[] strY;
	private int displayLen;
	String RenWuStr;
	short taskMaxNum,taskRemainNum;
	byte maxTaskDiff;
	private int showW;
	private String[] strTitle;
	private byte diff;
	private int type;
	private int changH;
	public TackLayer(String RenWuStr,TaskInfo taskInfo,int type,int x,int y, int width, int height) {
		super(x, y, width, height);
		this.taskInfo=taskInfo;
		this.type=type;
		this.RenWuStr=RenWuStr;
	}
	/**
	 * Subtracts y from changH and clamps the result, e.g. ch 60, changH -50, y 20 gives -70,
	 * clamped to -60; a negative y scrolls back towards the top.
	 */
	private void checkDragY(int y) {
		changH -= y;
		changH = changH < -ch ? -ch : changH;
		changH = changH > 0 ? 0 : changH;
	}
	
	/**
	 * Draws diff icons in row rows of col columns; every row but the last is full, and the last
	 * draws only the cells whose index is below diff, e.g. diff 7, col 3, row 3 draws 3+3+1 icons.
	 */
	private void drawDiffImg(Graphics g,int diff,int col,int row,int x,int y){
		if(diffImg!=null){
			for(int i=0;i<row;i++){
				for(int j=0;j<col;j++){
					int drawY=y+diffImg.getHeight()*i;
					if(i==row-1){
						int index=i*col+j;
						if(index<diff){
							g.drawImage(diffImg, x+diffImg.getWidth()*j, drawY, Graphics.TOP|Graphics.LEFT);
						}
					}else{
						g.drawImage(diffImg, x+diffImg.getWidth()*j, drawY, Graphics.TOP|Graphics.LEFT);
					}
				}
			}
		}
	}

	/**
	 * Returns {columns, rows}: one row of diff icons if they fit in maxShowLen; otherwise as many
	 * columns as fit, with rows rounded up. E.g. icon width 20, diff 7, width 70: 140>70, so 3
	 * columns and 7/3 rounded up is 3 rows.
	 */
	private int[] getDiffRow(byte diff,int maxShowLen){
		int rowV,colV;
		if(diffImg.getWidth()*diff>maxShowLen){
			colV=maxShowLen/diffImg.getWidth();
			if(diff%colV==0){
				rowV=diff/colV;
			}else{
				rowV=diff/colV+1;
			}
		}else{
			rowV=1;
			colV=diff;
		}
		return new int[]{colV,rowV};
	}
	public void drawScreen(Graphics g) {
		if (imgBg != null) {
			ImageUtil.drawScaleImage(g, imgBg, getScreenWidth(), getScreenHeight());
		}

		if (titleFrame != null) {
			int dx = (getScreenWidth() - titleFrame.getWidth()) >> 1;
			int dy = Position.bgTopVH - (titleFrame.getHeight() >> 1);
			CreateImage.drawClip(g, titleFrame, dx, Position.bgTopVH,titleFrame.getWidth(), titleFrame.getHeight()>>1, dx, dy, getScreenWidth(),getScreenHeight());
			g.setColor(0);
			if (titleName != null) {
				int dy2 = Position.bgTopVH + (titleFrame.getHeight() >> 2)- (gm.getFontHeight() >> 1);
				g.drawString(titleName, getScreenWidth() >> 1, dy2, Graphics.TOP| Graphics.HCENTER);
			}
		}
		
		
		// Clips all scrolled content to the band from messY of height displayLen.
		g.setClip(x,messY, getScreenWidth(), displayLen);
		if(type==25){
			if (taskMessage != null) 
				g.drawString(taskMessage, strX, messY+changH, Graphics.TOP	| Graphics.LEFT);
			if(maxDiff!=null)
			g.drawString(maxDiff, strX, messY+gm.getFontHeight()+changH, Graphics.TOP	| Graphics.LEFT);
			drawDiffImg(g, maxTaskDiff, maxCol, maxRow,maxDiffX,messY+gm.getFontHeight()+changH);
			if (taskNum != null) {
				for (int i = 0; i < taskNum.size(); i++) {
					// The progress lines start below the maximum difficulty line and its maxRow
					// icon rows.
					g.drawString(taskNum.elementAt(i).toString(), strX,messY+gm.getFontHeight()+(maxRow + i)* gm.getFontHeight()+changH, Graphics.TOP| Graphics.LEFT);
				}
			}
		}
		if (strY != null) {
			if (strTitle != null) {
				g.drawString(strTitle[0], strX, strY[0]+changH, Graphics.TOP| Graphics.LEFT);
			}
			drawDiffImg(g, diff, col, row, vecX, strY[0]+changH);
			if (strTitle != null)
				g.drawString(strTitle[1], strX, strY[1]+changH, Graphics.TOP| Graphics.LEFT);
			if (descVec != null) {
				for (int i = 0; i < descVec.size(); i++) {
					g.drawString(descVec.elementAt(i).toString(), vecX, strY[1]+changH + gm.getFontHeight() * i, Graphics.TOP| Graphics.LEFT);
				}
			}
			if (strTitle != null)
				g.drawString(strTitle[2], strX, strY[2]+changH, Graphics.TOP| Graphics.LEFT);
			if (explainVec != null) {
				for (int i = 0; i < explainVec.size(); i++) {
					g.drawString(explainVec.elementAt(i).toString(), vecX, strY[2]+changH+ gm.getFontHeight() * i, Graphics.TOP| Graphics.LEFT);
				}
			}
			if (strTitle != null)
				g.drawString(strTitle[3], strX, strY[3]+changH, Graphics.TOP| Graphics.LEFT);
			if (taskInfo != null && taskInfo.getRewardDesc() != null) {
				for (int i = 0; i < taskInfo.getRewardDesc().length; i++) {
					if(taskInfo.getRewardDesc()[i]!=null){
						// A reward uses its own colour only when the colour array reaches that
						// index; otherwise it keeps the colour in effect.
						if(taskInfo.getRewardColorValue()!=null
								&&taskInfo.getRewardColorValue().length>i){
							g.setColor(taskInfo.getRewardColorValue()[i]);
						}
						g.drawString(taskInfo.getRewardDesc()[i], vecX, strY[3]+changH+ gm.getFontHeight() * i, Graphics.TOP| Graphics.LEFT);
					}
				}
			}
			// The clip is restored before the scroll bar and bottom bar, which lie outside the
			// content band.
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
			if(drag!=null)
				drag.drawScreen(g);
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		}
	}

	public void loadBottomBar(String leftStr,byte isDirect) {
		if(isDirect==1){
			bottomBar = new BottomBar(leftStr,MyString.getInstance().bottom_directFinish, MyString.getInstance().bottom_back);
		}else{
			bottomBar = new BottomBar(leftStr,MyString.getInstance().bottom_back);
		}
	}

	@Override
	public void loadRes() {

		if (imgBg == null) {
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");
		}
		if (titleFrame == null)
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");

		if(diffImg==null)
			diffImg=CreateImage.newCommandImage("/task_4.png");
		strX=Position.leftWidth;
		titleName = Tools.checkShowString(taskInfo.getTaskName(), 360, gm.getGameFont());
		strTitle = new String[] { MyString.getInstance().name_tackText1,
				MyString.getInstance().name_tackText2, MyString.getInstance().name_tackText3,
				MyString.getInstance().name_tackText4 };
		strY = new int[strTitle.length];
		// vecX is the column after the first label, so all section values line up there.
		vecX = strX + gm.getGameFont().stringWidth(strTitle[0]);
		// showW is the wrap width shared by description, explanation and progress text.
		showW = getScreenWidth() - strX - vecX-Constant.itemW-gm.getCharWidth();
		descVec = Tools.paiHang(taskInfo.getTaskDesc(), showW,gm.getGameFont());
		explainVec = Tools.paiHang(taskInfo.getTaskExplain(), showW,gm.getGameFont());
		diff=taskInfo.getTaskDiff();
		int[] result=getDiffRow(diff, showW);
		col=result[0];
		row=result[1];
		if(type==25){
			maxDiff = MyString.getInstance().name_tackText5;
			int maxDiffW = gm.getGameFont().stringWidth(maxDiff);
			result=getDiffRow(maxTaskDiff, getScreenWidth()-strX*2-maxDiffW);
			maxCol=result[0];
			maxRow=result[1];
			maxDiffX = strX + maxDiffW;
			// Completed count is taskMaxNum - taskRemainNum, e.g. 5 and 2 give "3/5", followed by
			// a line break and RenWuStr.
			taskNum = Tools.paiHang((MyString.getInstance().name_tackText6 + (taskMaxNum - taskRemainNum) + "/"+ taskMaxNum + "\n") + RenWuStr, showW,gm.getGameFont());

				messY = Position.upHeight;
			// The first section goes below the header: maxRow icon rows plus taskNum.size()+3 font
			// lines.
			strY[0] = messY + maxRow * diffImg.getHeight()+(taskNum.size()+3)*gm.getFontHeight();
		}else{
			messY = Position.upHeight;
			strY[0] = messY;
		}

		// Each section starts below the previous one's content plus one blank font line.
		strY[1] = strY[0] + row * diffImg.getHeight()+gm.getFontHeight();
		strY[2] = strY[1] + descVec.size() * gm.getFontHeight()+gm.getFontHeight();
		strY[3] = strY[2] + explainVec.size() * gm.getFontHeight()+gm.getFontHeight();
		if(bottomBar!=null)
		displayLen=bottomBar.getStartY()-messY;
		if (taskInfo.getRewardDesc() != null) {
			// ch is the content bottom minus the visible height, e.g. strY[3] 300 plus 4 rewards
			// at 20 px is 380; with messY 40 and displayLen 300, ch is 40.
			ch = strY[3]+ taskInfo.getRewardDesc().length* gm.getFontHeight()-messY-displayLen;
			if (ch > 0) {
				// beisu is ch in font lines rounded up: 40/20 gives 2, and 50/20 gives 3.
				int beisu = ch / gm.getFontHeight();
				if (ch % gm.getFontHeight() != 0)
					beisu += 1;
				drag = new DragLayer(ch, beisu, x + width, y + (height >> 1),height >> 1);
				
			}
		}
	}

	@Override
	public void releaseRes() {
		titleName = null;
		imgBg = null;
		titleFrame = null;
		taskInfo = null;
		strTitle = null;
		descVec = null;
		explainVec = null;
		rewardVec = null;
		strY = null;
		diffImg=null;
		taskMessage=null;
		maxDiff=null;
		taskNum=null;
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if(drag!=null){
			drag.releaseRes();
			drag=null;
		}
	}

	public int pointerDragged(int _x, int _y) {
		int state=-1;
		if (drag != null) {
			if (drag.getNeedDraw()) {
				drag.pointerDragged(_x, _y);
				if (drag.getIsPoint()) {
					// Movement of the scroll bar is converted into a content offset using the
					// DragLayer's own ratio before changH is clamped.
					checkDragY(drag.moveRect(drag.getL()) * drag.getBS()/ drag.getBeishu());
				}
			}
		}
		
				
		if (bottomBar != null) {
			bottomBar.pointerDragged( _x, _y);
		}
		return state;
	}

	public int pointerPressed(int _x, int _y) {
		int state=-1;
		if (drag != null) {
			if (drag.getNeedDraw()) {
				drag.pointerPressed(_x, _y);
				if (drag.getIsPoint()) {
					// The up arrow shows one earlier font line (changH rises towards 0); the down
					// arrow shows one later line.
					if (drag.getUP())
						checkDragY(-gm.getFontHeight());
					else if (drag.getDown())
						checkDragY(gm.getFontHeight());
				}
			}
		}
		
		if (bottomBar != null) {
			bottomBar.pointerPressed(_x, _y);
		}
		return state;
	}

	public int pointerReleased(int _x, int _y) {
		int state=-1;
		if (drag != null) {
			 drag.pointerReleased(_x, _y);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(_x, _y);
		}
		return state;
	}

	@Override
	public int refresh() {
		// Bottom bar keys are checked in the order left, fire, right; only the first pending key
		// is cleared and returned, as -103, -101 or -102.
		if(bottomBar!=null){
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			}
			if(bottomBar.isKeyFire()){
				bottomBar.setKeyFire(false);
				return -101;
			}
			if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		// A short key press scrolls one font line and moves the scroll bar by the scaled amount;
		// saveh keeps the remainder of that integer division and adds it to the next step.
		if (key.keyUpShort == 1) {
			if (drag != null) {
				checkDragY(-gm.getFontHeight()); 
				drag.setRollH((gm.getFontHeight()+saveh) * drag.getBeishu() / drag.getBS());
				saveh = (gm.getFontHeight()+saveh) * drag.getBeishu() % drag.getBS();
			}
		}else if(key.keyDownShort==1){
			if (drag != null) {
				checkDragY( gm.getFontHeight()); 
				drag.setRollH(-(gm.getFontHeight()+saveh) * drag.getBeishu() / drag.getBS());
				saveh = (gm.getFontHeight()+saveh) * drag.getBeishu() % drag.getBS();
			}
		}
		return 0;
	}
	/**
	 * Supplies the type 25 header values; loadRes reads maxTaskDiff, taskMaxNum and taskRemainNum,
	 * so this call has to come first.
	 */
	public void setInfo(String taskMessage,byte maxTaskDiff,short taskMaxNum,short taskRemainNum){
			this.taskMessage=taskMessage;
			this.maxTaskDiff=maxTaskDiff;
			this.taskMaxNum=taskMaxNum;
			this.taskRemainNum=taskRemainNum;
	}
}
