/*
 * Abstract vertical scrollbar whose thumb at rectY slides inside a track from fillY to fillY + 2 *
 * radiusH - rectH. moveRect moves the thumb by a delta, clamps it to that track and clears up or
 * down when it is already at an end; setRollH drives it with the delta negated. Subclasses draw
 * through drawScrollBar, load through loadData and size the thumb through upRectH, while touch
 * input is ignored here.
 */
package base;

import javax.microedition.lcdui.Graphics;

public abstract class Scrollbar extends BaseComponent {
	protected int bs; // 显示页的长1到5
	protected boolean down;
	protected int fillX; // 背景x坐标
	protected int fillY; // 背景y坐标
	
	/**
	 * 渔网专用 倍数
	 */
	public int beishu = 100;
	protected boolean isPoint;
	protected int leftH;
	
	/**
	 * 渔网专用 一半 的高
	 */
	protected int halfH;
	protected boolean needDraw;
	protected int noH;
	/**
	 * 半径高度 用的最长高度
	 */
	protected int radiusH;
	protected int rectH; // 滚动条长度
	protected int rectY; // 箭头坐标y
	/**
	 * 最小单位
	 */
	protected int rollH;
	/**
	 * 1:能拖动
	 */
	protected int rollTime;

	protected boolean up;

	/**
	 *
	 *
	 * @param noHeight
	 *            没滚动前的高度
	 * @param rollTime
	 *            1:能拖动
	 */
	public Scrollbar(final int noHeight, final int rollTime) {
		this.noH = noHeight;
		this.rollTime = rollTime;
	}

	/**
	 *
	 *
	 * @param noHeight
	 *            没滚动前的高度
	 * @param rollTime
	 *            1:能拖动
	 * @param moveLen
	 *            一半 的高
	 */
	public Scrollbar(final int noHeight, final int rollTime, final int moveLen) {
		this.noH = noHeight;
		this.rollTime = rollTime;
		this.halfH = moveLen;
	}

	@Override
	public void drawScreen(final Graphics g) {
		drawScrollBar(g);
	}

	/**
	 * 渲染滑动条
	 */
	public abstract void drawScrollBar(Graphics g);

	/**
	 * 获取bs
	 *
	 * @return
	 */
	public int getBS() {
		return this.bs;
	}

	/**
	 * 渔网 专用 用来转化 bs
	 *
	 * @return
	 */
	public int getBeishu() {
		return beishu;
	}

	/**
	 * 是否滚动条 是否向下
	 *
	 * @return
	 */
	public boolean getDown() {
		return this.down;
	}

	public boolean getIsPoint() {
		return this.isPoint;
	}

	/**
	 * 获取 网络零时坐标
	 *
	 * @return
	 */
	public int getL() {
		return this.leftH;
	}

	public boolean getNeedDraw() {
		return this.needDraw;

	}

	public int getRectY() {
		return this.rectY;
	}

	/**
	 * 获取滚动坐标
	 *
	 * @return
	 */
	public int getRollH() {
		// rollH is exposed only when rollTime is 1; any other scrollbar reports 0.
		if (this.rollTime == 1) {
			return this.rollH;
		}
		return 0;
	}

	/**
	 * 获取是否向上
	 *
	 * @return
	 */
	public boolean getUP() {
		return this.up;
	}

	/**
	 * 加载数据
	 */
	public abstract void loadData();

	@Override
	public void loadRes() {
		loadData();
	}

	/**
	 * 移动箭头
	 */
	public int moveRect(final int heights) {
		// Example with fillY 100, radiusH 50 and rectH 20, so the lowest thumb position is 180:
		// rectY 120 moved by 30 ends at 150 and 30 is returned; rectY 170 moved by 20 snaps to
		// 180; rectY already at 180 moved down stays there and down becomes false.
		int dragScroll = heights;
		if ((this.rectY + dragScroll) <= this.fillY) {
			if (this.rectY <= this.fillY) {
				this.up = false;
			} else {
				this.rectY += (this.fillY - this.rectY);
				dragScroll = this.fillY - this.rectY;
			}
		} else if ((this.rectY + dragScroll) >= (this.fillY + (this.radiusH * 2) - this.rectH)) {
			if (this.rectY >= (this.fillY + (this.radiusH * 2) - this.rectH)) {
				this.down = false;
			} else {
				this.rectY += ((this.fillY + (this.radiusH * 2) - this.rectH) - this.rectY);
				dragScroll = (this.fillY + (this.radiusH * 2) - this.rectH)
						- this.rectY;
			}
		} else {
			this.rectY += dragScroll;
		}
		return dragScroll;
	}

	@Override
	public int pointerDragged(final int offsetX, final int offsetY) {
		return -1;
	}

	@Override
	public int pointerPressed(final int x, final int y) {

		return -1;
	}

	@Override
	public int pointerReleased(final int x, final int y) {
		return -1;
	}

	@Override
	public int refresh() {

		return 0;
	}

	@Override
	public void releaseRes() {

	}

	/**
	 * 设置箭头坐标
	 */
	public void setRectY(final int num) {
		this.rectY = num;
	}

	public void setRollH(final int arrs) {
		// The delta is negated, so a positive arrs moves the thumb toward fillY.
		moveRect(-arrs);
	}

	/**
	 * 箭头高度
	 */
	public abstract void upRectH(int height);
}
