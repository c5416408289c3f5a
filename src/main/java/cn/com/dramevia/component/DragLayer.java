/*
 * A vertical scrollbar made of an up arrow, a track and a proportional thumb, placed at column
 * imgX and centred on imgY. loadData must run first. It loads the images, shrinks radiusH from the
 * full height to the track length by removing both arrow heights, sizes the thumb from noH through
 * upRectH, and places the arrow hit rectangles. Arrow taps step the thumb by rollH through
 * moveRect, which keeps the thumb inside the track. Drags only record the vertical delta in leftH,
 * which the owner reads through getL.
 */
package cn.com.dramevia.component;

import base.Rect;
import base.Scrollbar;

import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DragLayer extends Scrollbar {
	private Image rectImg;
	private int py;
	private int imgX,imgY;//滚动条的X,Y坐标;
	private Image bgImg, arrowImg;
	private int arrImgH, arrImgW;//箭头的高度和宽度
	
	Rect upArrowRect, downArrowRect;

	private final byte upArrow = 50, downArrow = 51;

	public DragLayer(int x, int y, int imgX, int imgY, int radiusH) {
		super(x, y);
		this.imgX = imgX;
		this.imgY = imgY;
		this.radiusH = radiusH;
	}

	private void addArrowRect() {
		// The up arrow sits just above the track, and the down arrow starts at the track's bottom
		// edge; each is arrImgH tall.
		upArrowRect = new Rect(fillX, fillY - arrImgH, arrowImg.getWidth(),
				arrImgH);
		downArrowRect = new Rect(fillX, fillY + radiusH, arrowImg.getWidth(),
				arrImgH);
	}

	/**
	 * 画滚动条
	 * 
	 * @param graphics
	 */
	public void drawScrollBar(Graphics graphics) {

		if (needDraw) {
			if (upArrowRect != null) {
				CreateImage.drawClip(graphics, arrowImg, upArrowRect.X,
						upArrowRect.Y, upArrowRect.Width, upArrowRect.Height,
						upArrowRect.X, upArrowRect.Y, getScreenWidth(),
						getScreenHeight());

			}
			// Clipping to the thumb column keeps the stretched track and thumb images inside it,
			// and the full-screen clip is restored afterwards.
			graphics.setClip(fillX, rectY, rectImg.getWidth(), rectH);
			ImageUtil.ScaleHeight(graphics, bgImg, fillX, fillY - 0, bgImg
					.getHeight() / 2 - 1, 2, radiusH);

			ImageUtil.ScaleHeight(graphics, rectImg, fillX + 2, rectY,
					rectImg.getHeight() >> 1, 1, rectH);

			graphics.setClip(0, 0, getScreenWidth(), getScreenHeight());

			if (downArrowRect != null) {

				CreateImage.drawClip(graphics, arrowImg, downArrowRect.X,
						downArrowRect.Y, downArrowRect.Width,
						downArrowRect.Height, downArrowRect.X, downArrowRect.Y
								- arrImgH, getScreenWidth(), getScreenHeight());

			}
			drawTest(graphics);
		}
	}

	public int getArrImgW() {
		return arrImgW;
	}

	public int getBS() {
		return bs;
	}


	public boolean getDown() {
		return down;
	}

 
	public boolean getIsPoint() {
		return isPoint;
	}

	public int getL() {
		return leftH;
	}

	public boolean getNeedDraw() {
		return needDraw;
	}

	public int getRectY() {
		return rectY;
	}

	public int getRollH() {
		// Reports the step size only when rollTime is 1; otherwise it returns 0.
		return (rollTime == 1 ? rollH : 0);
	}

	public boolean getUP() {
		return up;
	}

	public void loadData() {
		if (bgImg == null)
			bgImg = CreateImage.newCommandImage("/scrollbar_3.png");
		if (arrowImg == null) {
			arrowImg = CreateImage.newCommandImage("/scrollbar_1.png");
			// One arrow's height is taken as half the arrow image's height.
			arrImgH = arrowImg.getHeight() >> 1;
			arrImgW = arrowImg.getWidth();
		}
		if (rectImg == null) {
			rectImg = CreateImage.newImage("/scrollbar_2.png");
			if (imgX==0)
				imgX = this.getScreenWidth() - Position.listX;
			// From here on, radiusH is the track length only; for example, 200 with 20-pixel
			// arrows becomes 160.
			radiusH = radiusH - arrImgH * 2;
			fillX = imgX - arrowImg.getWidth();

			upRectH(noH);
			if (noH > 0) {
				needDraw = true;
				if (rollTime <= 0) {
					rollTime = 1;
				}
				// rollTime is forced to at least 1 just above, so this division cannot be by zero.
				// The thumb's free travel is split into rollTime steps.
				rollH = (radiusH - rectH) / rollTime;
				// Centres the track on imgY and starts the thumb at its top.
				fillY = imgY - radiusH / 2;
				rectY = fillY;
			} else {
				needDraw = false;
			}
			addArrowRect();
		}
	}

	public int moveRect(int len) {

		// Keeps rectY between fillY and fillY+radiusH-rectH. len comes back unchanged when the
		// thumb moves freely or already sits at an end. When the thumb is snapped to an end, rectY
		// is set before len is recomputed, so 0 is returned.
		if (rectY + len <= fillY) {
			if (rectY <= fillY) {
				up = false;
			} else {
				rectY += (fillY - rectY);
				len = fillY - rectY;
			}
		} else if (rectY + len >= fillY + radiusH - rectH) {
			if (rectY >= fillY + radiusH - rectH) {
				down = false;
			} else {
				rectY += (fillY + radiusH - rectH - rectY);
				len = fillY + radiusH - rectH - rectY;
			}
		} else {
			rectY += len;
		}
		if (rectY > fillY + radiusH - rectH) {
			rectY = fillY + radiusH - rectH;
		}

		return len;
	}

	public int pointerDragged(int x, int y) {
			if (isPoint && py != y) {
				leftH = y - py;
				py = y;
			}
		return -1;

	}

	public int pointerPressed(int x, int y) {

		// The hit column spans from the top of the up arrow to the bottom of the down arrow.
		if (x >= fillX && x <= fillX + arrowImg.getWidth() && y >= fillY - arrImgH && y <= fillY + arrImgH + radiusH) {
			if (upArrowRect.checkPoint(x, y)) {
				up = true;
				moveRect(-rollH);
			} else if (downArrowRect.checkPoint(x, y)) {
				down = true;
				moveRect(rollH);
			}
			isPoint = true;
			py = y;
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {

		up = false;
		down = false;
		isPoint = false;
		return -1;
	}

	public int refresh() {
		return 0;
	}

	public void releaseRes() {
		rectImg = null;
		arrowImg = null;
		bgImg = null;
	}



	public void setRectY(int rectY) {
		this.rectY = rectY;
	}

	public void setRollH(int rollH) {
		// The value is negated, so a positive rollH moves the thumb up.
		moveRect(-rollH);
	}


	public void upRectH(int noH) {
		this.noH = noH;
		// Thumb height is the track length times the visible share. With radiusH 200 and noH 200,
		// bs is twice getBeishu(), so rectH is 100. The height never drops below 5.
		bs = (this.noH + radiusH) * getBeishu() / radiusH;
		rectH = radiusH * getBeishu() / bs;
		if (rectH <= 5) {
			rectH = 5;
		}

	}

}
