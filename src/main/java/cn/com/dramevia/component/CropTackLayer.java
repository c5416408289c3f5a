/*
 * Shows a task's details as a scrolling screen and maps its bottom-bar presses to return codes.
 * loadRes must run first: it loads the images, wraps the description and explanation text to
 * showW, places the four labeled rows in strY, builds the bottom bar from the task type and mark,
 * and creates a DragLayer only when the body is taller than the visible band. drawScreen draws
 * every row shifted by changH inside the clip between messY and the bar. changH changes only
 * through checkDragY, which pointer drags, arrow taps and up/down keys all feed.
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

public class CropTackLayer extends BaseComponent {
	//名称
	private String titleName;
	//标题分割线
	private Image titleFrame;
	//背景
	private Image imgBg;
	//信息数组
	private String[] strTitle;
	//任务详情类
	private TaskInfo taskInfo;
	//详情说明
	private Vector descVec;
	//任务的说明
	private Vector explainVec;
	//列说明的X坐标
	private int vecX;
	//行的Y坐标
	private int[] strY;
	//滑动条
	private DragLayer drag;
	//难度值
	private byte diff;
	/**
	 * Stays null unless the task type is 6, or 7 with a mark of 0, 1 or 2; without it displayLen
	 * stays 0 and refresh returns no button codes.
	 */
	private BottomBar bottomBar;
	//难度图片
	private Image diffImg;
	//难度图片显示的列
	private int col;
	//难度图片显示的行
	private int row;
	/**
	 * Furthest the body may scroll, in pixels; zero or negative means nothing can scroll.
	 */
	private int ch;
	/**
	 * Vertical offset added to every body row, kept between -ch and 0.
	 */
	private int changH=0;
	private int strX;
	private int messY;
	/**
	 * Remainder of the last key-driven bar step, added into the next one.
	 */
	private int saveh;
	/**
	 * Height of the clipped body band, from messY down to the bottom bar's start.
	 */
	private int displayLen;
	private int showW;
	public CropTackLayer(TaskInfo taskInfo,int x,int y,int width,int height) {
		super(x,y,width,height);		
		this.taskInfo = taskInfo;
		
	}
	
	/**
	 * Subtracts h, then clamps to [-ch, 0]; e.g. ch=50, changH=-40, h=20 gives -60, clamped to
	 * -50. A positive h moves the content up. When ch is 0 or negative the result is always 0.
	 */
	private void checkDragY(int h) {
		changH -= h;
		changH = changH<-ch? -ch : changH;
		changH = changH > 0? 0 : changH;
	}
	/**
	 * Draws willDrawCount icons in rowLen rows of colLen columns from (x, y); earlier rows are
	 * drawn full and the last row only up to willDrawCount, so 7 icons in 3 columns and 3 rows
	 * draw 3, 3 and 1. Anchor 20 is TOP|LEFT.
	 */
	private void drawDiffImg(Graphics g,int willDrawCount,int colLen,int rowLen,int x,int y) {
		if(null != diffImg) {
			int yy;
			for(int i=0;i<rowLen;i++) {
				for(int j=0;j<colLen;j++) {
					yy = diffImg.getHeight()*i+y;
					if(i == rowLen-1) {
						if(i*colLen + j < willDrawCount) g.drawImage(diffImg,diffImg.getWidth()*j+x,yy,20);
					}else {
						g.drawImage(diffImg,diffImg.getWidth()*j+x,yy,20);
					}
				}
			}
		}
	}
	/**
	 * Returns {columns, rows}: one row if all diff icons fit in showW, otherwise as many columns
	 * as fit and rows rounded up. E.g. 20-px icons, diff 7, showW 65: 140 > 65, so 3 columns and 3
	 * rows. Needs diffImg loaded.
	 */
	private int[] getDiffRow(byte diff,int showW) {
		//图片行 列
		int colLen = diff,rowLen = 1;
		if(diffImg.getWidth()*diff > showW ) {
			colLen = showW/diffImg.getWidth();
			rowLen = diff/colLen;
			rowLen = diff%colLen == 0? diff/colLen : diff/colLen + 1;
		}
		
		return new int[] {colLen,rowLen};
	}
	@Override
	public void drawScreen(Graphics g) {
		if(null != imgBg)
			ImageUtil.drawScaleImage(g,imgBg,getScreenWidth(),getScreenHeight());
		
		if(titleFrame != null) {
			int x1 = (getScreenWidth()-titleFrame.getWidth())>>1;
			int y1 = Position.bgTopVH-(titleFrame.getHeight()>>1);
			
			CreateImage.drawClip(g, titleFrame, x1, Position.bgTopVH, titleFrame.getWidth(), titleFrame.getHeight()>>1, x1, y1, getScreenWidth(),getScreenHeight());
			g.setColor(0);
			if(titleName != null) {
				int x2 = getScreenWidth()>>1;
				// Centers the title text vertically in the half-frame-high band that starts at
				// Position.bgTopVH.
				int y2 = Position.bgTopVH + (titleFrame.getHeight()>>2) - (gm.getFontHeight()>>1);
				
				g.drawString(titleName, x2, y2, Graphics.HCENTER|Graphics.TOP);
			}
		}
		//信息显示区域
		g.setClip(x,messY,getScreenWidth(),displayLen);
		// strY is set only by loadRes, so before loading or after releaseRes nothing from here on
		// is drawn, including the drag bar and bottom bar.
		if(strY != null) {
			if(strTitle != null)
				g.drawString(strTitle[0], strX, strY[0]+changH, 20);
			//画难度
			drawDiffImg(g,diff,col,row,vecX,strY[0]+changH); 
			if(strTitle != null)
				g.drawString(strTitle[1], strX, strY[1]+changH, 20);
			if(descVec != null) {
				for(int i=0;i<descVec.size();i++) {
					
					g.drawString(descVec.elementAt(i).toString(), vecX, strY[1]+changH+gm.getFontHeight()*i, 20);
				}
			}
			if(strTitle != null)
				g.drawString(strTitle[2], strX, strY[2]+changH, 20);
			if(explainVec != null) {
				for(int i=0;i<explainVec.size();i++) {
					
					g.drawString(explainVec.elementAt(i).toString(), vecX, strY[2]+changH+gm.getFontHeight()*i, 20);
				}
			}
			if(strTitle != null)
				g.drawString(strTitle[3], strX, strY[3]+changH, 20);
			if(taskInfo != null && taskInfo.getRewardDesc() != null) {
				for(int i=0;i<taskInfo.getRewardDesc().length;i++) {
					if(taskInfo.getRewardDesc()[i] != null) {
						// A reward line takes its own color only when the color array has an entry
						// at that index; otherwise the last color set stays in effect.
						if(taskInfo.getRewardColorValue() != null && taskInfo.getRewardColorValue().length > i)
							g.setColor(taskInfo.getRewardColorValue()[i]);
						g.drawString(taskInfo.getRewardDesc()[i], vecX, strY[3]+changH +gm.getFontHeight()*i, 20);
					}
				}
			}
			
			// Clip is reset so the scroll bar and bottom bar draw outside the body band.
			g.setClip(0,0,getScreenWidth(),getScreenHeight());
			if(drag != null)
				drag.drawScreen(g);
			if(bottomBar != null)bottomBar.drawScreen(g);
		}
	}

	public TaskInfo getTaskInfo() {
		return taskInfo;
	}
	/**
	 * Type 6 gets only a back button; type 7 gets back plus a left button chosen by mark 0, 1 or
	 * 2; any other type or mark leaves bottomBar null.
	 */
	public void loadBottomBar(){
		if(taskInfo.getTaskType() == 6){
			bottomBar = new BottomBar(null,MyString.getInstance().bottom_back);
		}else if(taskInfo.getTaskType() == 7){
			if(taskInfo.getTaskMark() == 0){
				bottomBar = new BottomBar(MyString.getInstance().bottom_accept,MyString.getInstance().bottom_back);
			}else if(taskInfo.getTaskMark() == 1){
				bottomBar = new BottomBar(MyString.getInstance().bottom_abandon,MyString.getInstance().bottom_back);
			}else if(taskInfo.getTaskMark() == 2){
				bottomBar = new BottomBar(MyString.getInstance().bottom_award,MyString.getInstance().bottom_back);
			}
		}
	}
	@Override
	public void loadRes() {

		if(imgBg == null)
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");
		if(titleFrame == null)
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");
		
		if(diffImg == null)
			diffImg = CreateImage.newCommandImage("/task_4.png");
		
		strX = Position.leftWidth;
		titleName = Tools.checkShowString(taskInfo.getTaskName(),360,gm.getGameFont());
		strTitle = new String[]{MyString.getInstance().name_tackText1,MyString.getInstance().name_tackText2,MyString.getInstance().name_tackText3,MyString.getInstance().name_tackText4};
		strY = new int[strTitle.length];
		vecX = strX + gm.getGameFont().stringWidth(strTitle[0]);
		
		
		showW = getScreenWidth()-strX-vecX-Constant.itemW-gm.getCharWidth();
		descVec = Tools.paiHang(taskInfo.getTaskDesc(),showW, gm.getGameFont());
		explainVec = Tools.paiHang(taskInfo.getTaskExplain(),showW,gm.getGameFont());
		diff = taskInfo.getTaskDiff();
		int[] tmp = getDiffRow(diff,showW);
		col = tmp[0];
		row = tmp[1];
		messY = Position.upHeight;
		// Rows stack with one blank font line between them: row 1 below the icon rows, row 2 below
		// the description, row 3 below the explanation. E.g. messY=40, 2 icon rows of 20 px, font
		// 16, 3 description lines: strY = 40, 96, 160.
		strY[0] = messY;
		strY[1] = strY[0]+row*diffImg.getHeight() + gm.getFontHeight();
		strY[2] = strY[1]+descVec.size()*gm.getFontHeight() + gm.getFontHeight();
		strY[3] = strY[2]+explainVec.size()*gm.getFontHeight() + gm.getFontHeight();
		loadBottomBar();
		if(bottomBar != null)
			displayLen = bottomBar.getStartY()- messY;
		if(taskInfo.getRewardDesc() != null) {
			// ch is how far the last reward line reaches past the bottom of the band; the drag bar
			// exists only when that is positive, with len the number of font lines rounded up (ch
			// 40, font 16 gives 3). With no reward text ch stays 0 and nothing scrolls.
			ch = strY[3]+taskInfo.getRewardDesc().length*gm.getFontHeight()-displayLen-messY;
			if(ch > 0){
				int len = ch/gm.getFontHeight();
				if(ch%gm.getFontHeight()!=0){
					len++;
				}
				drag = new DragLayer(ch,len,x+width,y+(height>>1), height >> 1);
			}
		
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerDragged(x, y);
			if (drag.getIsPoint()) {
				// Converts the handle's movement into a content offset scaled by getBS() over
				// getBeishu().
				checkDragY(drag.moveRect(drag.getL())* drag.getBS()/ drag.getBeishu());
			}
		}
		if(bottomBar != null)
			bottomBar.pointerDragged(x, y);
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		if (drag != null && drag.getNeedDraw()) {
			drag.pointerPressed(x, y);
			if (drag.getIsPoint()) {
				if (drag.getUP()) {
					checkDragY(-gm.getFontHeight());
				} else if (drag.getDown()) {
					checkDragY(gm.getFontHeight());
				}
			}
		}
		if(bottomBar != null)
			bottomBar.pointerPressed(x, y);
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		if (drag != null)
			drag.pointerReleased(x, y);
		if(bottomBar != null)
			bottomBar.pointerReleased(x, y);
		return -1;
	}

	@Override
	public int refresh() {
		// Flags are checked left, fire, right and cleared as read, so each press returns its code
		// once, ahead of key scrolling.
		if(bottomBar != null){
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			}else if(bottomBar.isKeyFire()){
				bottomBar.setKeyFire(false);
				return -101;
			}else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		if(key.keyUpShort == 1){
			if(drag != null){
				checkDragY(-gm.getFontHeight());
				// Besides scrolling one line, moves the bar by the line height times getBeishu()
				// over getBS(); saveh keeps that product's remainder modulo getBS() for the next
				// step, shared by up and down.
				drag.setRollH((gm.getFontHeight()+saveh)*drag.getBeishu()/drag.getBS());
				saveh = ( gm.getFontHeight()+saveh)*drag.getBeishu()%drag.getBS();
			}
			
		}else if(key.keyDownShort == 1){
			if(drag != null){
				checkDragY(gm.getFontHeight());
				drag.setRollH(-(gm.getFontHeight()+saveh)*drag.getBeishu()/drag.getBS());
				saveh = ( gm.getFontHeight()+saveh)*drag.getBeishu()%drag.getBS();
			}
			
		}
		return 0;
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
		strY = null;
		diffImg = null;
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if (null != drag) {
			drag.releaseRes();
			drag = null;
		}
	}

}
