/*
 * Shows tasks as a list whose rows hold a wrapped task name, a grid of difficulty icons and a
 * status icon chosen by the task mark. load() computes each row's height from its text lines and
 * icon rows, which measureItem returns, so load must run before layout and drawing.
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

public class TaskList extends CommonList {
	private Image hintImg[];
	private int hintImgW;
	private Image diffImg;
	private int hintImgX;
	private int strX;
	private int showW;
	private byte[] diff;
	private Vector[] strVector;
	private int[] row;
	private int[] col;
	private TaskInfo[] taskInfo;
	private int[] eachH;

	public TaskList(int x, int y, int w, int h, TaskInfo[] taskInfo, Page father) {
		super(x, y, w, h, taskInfo, father);
		this.taskInfo = taskInfo;
		int size = taskInfo.length;
		strVector = new Vector[size];
		eachH = new int[size];
	}

	/**
	 * 获取每个item多少行，以便知道画多少图标
	 */

	private void getDiffRow(byte num, int index) {
		// 一共有多少图，多少行
		if (diffImg.getWidth() * num > showW) {
			// Icons that do not fit in one row wrap: width 10, showW 35 and num 7 give col 3 and
			// row ceil(7 / 3) = 3.
			col[index] = showW / diffImg.getWidth();// 一行只有列列个图标
			row[index] = num / col[index];// 一共有多少行
			if (num % col[index] == 0) {
				row[index] = num / col[index];
			} else {
				row[index] = num / col[index] + 1;
			}
		} else {
			// When all icons fit, one row holds num columns; num 0 gives one row with no columns.
			row[index] = 1;
			col[index] = num;// 一行只有列列个图标
		}
	}

	@Override
	protected void drawItem(Graphics g, int index, boolean isSelect, int x, int y, int h, int w) {
		drawCommon(g, index, x, y, h, false);
		// 描画任务名
		if (strVector[index] != null) {
			for (int j = 0; j < strVector[index].size(); j++) {
				int valueStrY = y + gm.getFontHeight() * j + (gm.getFontHeight() >> 1);
				g.drawString(strVector[index].elementAt(j).toString(), strX, valueStrY, Graphics.LEFT | Graphics.TOP);
			}
		}
		// 绘制难度图片小图标
		if (row != null) {
			if (col != null && diff != null) {

				for (int i = 0; i < row[index]; i++) {
					for (int j = 0; j < col[index]; j++) {

						// Icon rows start one line below the last name line.
						int difY = y + diffImg.getHeight() * i + strVector[index].size() * gm.getFontHeight() + gm.getFontHeight();

						// The last row stops once the count reaches diff: with col 3 and diff 7,
						// row 2 draws only j = 0 (index 6), then breaks at index 7.
						if (i == row[index] - 1) {// 到最底行
							if (col[index] * i + j < diff[index])
								g.drawImage(diffImg, strX + diffImg.getWidth() * j, difY, Graphics.LEFT | Graphics.TOP);
							else
								break;
						} else {
							g.drawImage(diffImg, strX + diffImg.getWidth() * j, difY, Graphics.LEFT | Graphics.TOP);
						}
					}
				}
			}
		}

		// 任务的值不同图标不同
		if (hintImg != null) {
			// Only marks 0, 1 and 2 draw an icon; any other mark leaves the slot empty.
			if (taskInfo[index].getTaskMark() == 0 && hintImg[0] != null) {
				g.drawImage(hintImg[0], hintImgX, y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
			}
			if (taskInfo[index].getTaskMark() == 1 && hintImg[1] != null) {
				g.drawImage(hintImg[1], hintImgX, y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
			}
			if (taskInfo[index].getTaskMark() == 2 && hintImg[2] != null) {
				g.drawImage(hintImg[2], hintImgX, y + (h >> 1), Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}

	public TaskInfo[] getTaskInfo() {
		return taskInfo;
	}

	@Override
	protected void load() {
		this.hintImg = new Image[3];
		for (int i = 0; i < 3; i++) {
			hintImg[i] = CreateImage.newCommandImage("/task_" + (i + 1) + ".png");
		}
		// The third hint image's width sets the hint column for all three icons.
		hintImgW = hintImg[2].getWidth();
		if (diffImg == null) {
			diffImg = CreateImage.newCommandImage("/task_4.png");
		}
		// The hint icon is centred half its width right of Position.leftWidth, and the text starts
		// at its right edge.
		hintImgX = Position.leftWidth + (hintImgW >> 1);
		strX = hintImgX + (hintImgW >> 1);
		showW = getScreenWidth() - Constant.itemW - gm.getCharWidth() - strX;
		int num = itemHeight.length;
		diff = new byte[num];// 任务设定的难度
		row = new int[num];// 现在一共难度图标共显示成几行
		col = new int[num];// 每行显示成几列
		for (int i = 0; i < num; i++) {
			strVector[i] = Tools.paiHang(taskInfo[i].getTaskName(), showW, gm.getGameFont());
			// Row height is name lines plus icon rows plus one and a half lines of spacing: 2
			// lines at 16 pixels with one 12-pixel icon row give 32 + 12 + 24 = 68.
			eachH[i] = strVector[i].size() * gm.getFontHeight();

			diff[i] = taskInfo[i].getTaskDiff();
			getDiffRow(diff[i], i);// 计算难度图标的行列数
			eachH[i] += row[i] * diffImg.getHeight();
			eachH[i] += gm.getFontHeight() + (gm.getFontHeight() >> 1);// 尾部留白

		}
	}

	protected short measureItem(int index) {
		short temp = 0;
		// The int height is narrowed to short on return.
		temp += eachH[index];
		return temp;
	}

	@Override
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
