/*
 * Lists activity tasks through CommonList, one row per ActiTaskInfo, each showing the task name as
 * wrapped lines beside a status icon. The constructor sizes nameVec and eachH to the task count,
 * load fills them, and measureItem reports eachH, so row height grows with the number of name
 * lines.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.ActiTaskInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class ActivityList extends CommonList{
	private Image[] hintImg;
	private int hintImgW;
	private int hintImgX;
	private int strX;
	
	private ActiTaskInfo[] actiTaskInfo;
	private Vector[] nameVec;
	private int[] eachH;
	
	public ActivityList(int x, int y, int width, int height,
			ActiTaskInfo[] actiTaskInfo, Page page) {
		super(x, y, width, height, actiTaskInfo, page);
		int len = actiTaskInfo.length;
		this.actiTaskInfo = actiTaskInfo;
		nameVec = new Vector[len];
		eachH = new int[len];
	}
	@Override
	protected void drawItem(Graphics g, int row,
			boolean focused, int x, int y, int height, int width) {
		// drawCommon runs first, so the name and icon are drawn over it. Name lines start half a
		// font height below the row top.
		drawCommon(g, row, x, y, height, false);
		if(nameVec[row] != null){
			int fontY;
			for(int i=0; i<nameVec[row].size(); i++){
				fontY = y + (gm.getFontHeight() * i) + (gm.getFontHeight() >> 1);
				g.drawString(nameVec[row].elementAt(i).toString(), strX,
						fontY, Graphics.LEFT | Graphics.TOP);
			}
		}
		// taskMark 0 uses hintImg[0]. taskMark 1, or 2 with isStandard not 0, uses hintImg[1].
		// taskMark 2 with isStandard and isReceiv both 0 uses hintImg[2]. Any other case shows no
		// icon.
		if(hintImg != null){
			if(actiTaskInfo[row].getTaskMark() == 0){
				if(hintImg[0] != null){
					g.drawImage(hintImg[0], hintImgX, y +
						(height >> 1), Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			if(actiTaskInfo[row].getTaskMark() == 1){
				if(hintImg[1] != null){
					g.drawImage(hintImg[1], hintImgX, y +
							(height >> 1), Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			if(actiTaskInfo[row].getTaskMark() == 2){
				if(actiTaskInfo[row].getIsStandard() != 0){
					if(hintImg[1] != null){
						g.drawImage(hintImg[1], hintImgX, y +
								(height >> 1), Graphics.HCENTER | Graphics.VCENTER);
					}
				}else{
					if(hintImg[2] != null){
						if(actiTaskInfo[row].getIsReceiv() == 0){
							g.drawImage(hintImg[2], hintImgX, y +
									(height >> 1), Graphics.HCENTER | Graphics.VCENTER);
						}
					}
				}
			}
		}
	}
	@Override
	protected void load() {
		hintImg = new Image[3];
		for(int i=0; i<hintImg.length; i++){
			hintImg[i] = CreateImage.newCommandImage("/task_" + (i + 1) + ".png");
		}
		// The icon column is sized from the third image: its centre sits half its width right of
		// Position.leftWidth, and text starts at its right edge.
		hintImgW = hintImg[2].getWidth();
		hintImgX = Position.leftWidth + (hintImgW >> 1);
		strX = hintImgX + (hintImgW >> 1);
		int strW = getScreenWidth() - Constant.itemW - gm.getCharWidth() - strX;
		// Iterates over CommonList's itemHeight and indexes nameVec and actiTaskInfo with the same
		// row.
		int len = itemHeight.length;
		for(int i=0; i<len; i++){
			int padding = 0;
			nameVec[i] = Tools.paiHang(actiTaskInfo[i].getActiTaskName(),
					strW, gm.getGameFont());
			eachH[i] = padding + (nameVec[i].size() * gm.getFontHeight());
			// Adds one extra font height per row. Example: a 2-line name with font height 16 gives
			// 48.
			eachH[i] += gm.getFontHeight();
		}
	}
	@Override
	protected short measureItem(int row) {
		int h = 0;
		// The int height is cast to short for CommonList.
		short height = (short)(h + eachH[row]);
		return height;
	}
	@Override
	public void releaseRes(){
		super.releaseRes();
		actiTaskInfo = null;
		nameVec = null;
		eachH = null;
		if(hintImg != null){
			for(int i=0; i<hintImg.length; i++){
				if(hintImg[i] != null){
					hintImg[i] = null;
				}
			}
			hintImg = null;
		}
	}
}
