/*
 * Lists tasks in rows that grow to fit each task's wrapped name. load loads three task images and
 * a difficulty image and derives the text column and width from the third image's width. It then
 * wraps each name and stores the row height that measureItem hands to CommonList. drawItem draws
 * the row background through drawCommon, then the wrapped lines. The per-task arrays are sized in
 * the constructor from taskInfo, so load must run before rows are measured or drawn.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.TaskInfo;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 军情列表
 */
public class GuideList extends CommonList {
	private Vector strVector[];
	private int eachH[];// 记录每个item的高度
	private Image hintImg[];
	private Image diffImg;
	private byte diff[];
	private TaskInfo[] taskInfo;
	private int showW;
	private int hintImgW;
	private int hintImgX;
	private int strX;
	private int col[];
	private int row[];

	public GuideList(int x, int y, int width, int height, TaskInfo[] taskInfo,Page page){
		super(x, y, width, height, taskInfo, page);
		this.taskInfo = taskInfo;
		int length = taskInfo.length;
		strVector = new Vector[length];
		eachH = new int[length];
	}

	@Override
	protected void drawItem(Graphics g, int ind, boolean isSelected, int x,
			int y, int w, int h) {
		drawCommon(g, ind, x, y, w, false);
		if (strVector[ind] != null){
			for (int i = 0; i < strVector[ind].size(); i++) {
				// Lines start half a font height below the row top, one font height apart.
				int by = y + gm.getFontHeight() * i + (gm.getFontHeight() >> 1);
				g.drawString(strVector[ind].elementAt(i).toString(), strX, by,Graphics.TOP | Graphics.LEFT);
			}
		}
	}

	@Override
	protected void load() {
		// 军情图片
		hintImg = new Image[3];
		for (int i = 0; i < 3; i++) {
			hintImg[i] = CreateImage.newCommandImage("/task_" + (i + 1)+ ".png");
		}
		hintImgW = hintImg[2].getWidth();// 军情图片宽

		if (diffImg == null) {
			diffImg = CreateImage.newCommandImage("/task_4.png");// 难度图片
		}

		// With leftWidth 10 and an image width of 40, hintImgX is 30 and strX 50. showW is the
		// screen width left after itemW, one character and strX.
		hintImgX = Position.leftWidth + (hintImgW >> 1);
		strX = hintImgX + (hintImgW >> 1);
		showW = getScreenWidth() - Constant.itemW - gm.getCharWidth() - strX;
		// The loop runs to CommonList's itemHeight length but indexes taskInfo, strVector and
		// eachH, so those lengths must agree.
		int l = itemHeight.length;
		for (int i = 0; i < l; i++) {
			 strVector[i] =  Tools.paiHang(taskInfo[i].getTaskName(), showW, gm.getGameFont());
			 eachH[i] = strVector[i].size() * gm.getFontHeight();
			 // Row height is one font height per line plus one and a half more. Two lines with a
			 // 20 px font give 40+30=70.
			 eachH[i] += gm.getFontHeight() + (gm.getFontHeight()>> 1);
		}

	}

	@Override
	protected short measureItem(int ind) {
		int i = 0;
		i += eachH[ind];
		return (short) i;
	}

	public void releaseRes() {
		super.releaseRes();
		strVector = null;
		taskInfo = null;
		diffImg = null;
		eachH = null;
		if (hintImg != null) {
			for (int i = 0; i < hintImg.length; i++) {
				if (hintImg[i] != null) {
					hintImg[i] = null;
				}
			}
			hintImg = null;
		}
		
	}
}
