/*
 * Animates a sprite that walks back and forth across the screen. loadRes slices a strip of
 * frameNumber frames into 2 * frameNumber images, one plain set and one mirrored, and picks the
 * first frame for dir. refresh waits until more than frameSpeed ms have passed, turns the sprite
 * at either screen edge and calls move. move advances the frame and shifts x by moveSpeedX, and
 * drawScreen draws the current frame at x, y.
 */
package cn.com.dramevia.base;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class SpriteBase extends BaseComponent{
	
	protected int moveSpeedX;
	protected int frameNumber;
	/**
	 * 渲染画面的间隔
	 */
	protected int frameSpeed;

	/**
	 * dir picks which half of image move reads: LEFT uses image[frame], RIGHT uses image[frame +
	 * frameNumber].
	 */
	protected int dir; // 方向
	public static final int LEFT = 1;
	public static final int RIGHT = 2;
	protected int frame; // 帧
	protected long lastTimeMillis; // 上一次渲染画面的时间
	protected Image spriteImg;
	protected Image[] image;
	public SpriteBase(int moveSpeedX, int frameNumber, int frameSpeed,
			int dir, int y) {
		super();
		this.moveSpeedX = moveSpeedX;
		this.frameNumber = frameNumber;
		this.frameSpeed = frameSpeed;
		this.dir = dir;
		this.y = y;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (spriteImg != null) {
			g.drawImage(spriteImg, x, y, Graphics.LEFT | Graphics.TOP);
		}
	}

	@Override
	public void loadRes() {
		try {
			// Each direction loads its own strip and orders the halves so that image[0..n-1] serve
			// LEFT and image[n..2n-1] serve RIGHT. With a 240-pixel strip and 4 frames, each frame
			// is 60 pixels wide. A LEFT sprite starts one step in from the right edge, a RIGHT one
			// at moveSpeedX.
			if (dir == LEFT) {
				spriteImg = CreateImage
						.newImage("/ground_1003_2.png");
				this.x = gm.getScreenWidth()
						- ((spriteImg.getWidth() / frameNumber) + moveSpeedX);
				if (spriteImg != null) {
					this.width = spriteImg.getWidth() / frameNumber;
					this.height = spriteImg.getHeight();
					image = new Image[this.frameNumber * 2];
					for (int i = 0; i < this.frameNumber; i++) {
						image[i] = Image.createImage(spriteImg, i * this.width,
								0, this.width, this.height, Sprite.TRANS_MIRROR);
					}
					for (int i = this.frameNumber; i < this.frameNumber * 2; i++) {
						image[i] = Image.createImage(spriteImg, (i - this.frameNumber)
								* this.width, 0, this.width, this.height,
								Sprite.TRANS_NONE);
					}
					spriteImg = image[frame];
				}

			} else if (dir == RIGHT) {
				this.x = moveSpeedX;
				spriteImg = CreateImage.newImage("/ground_1003_3.png");
				if (spriteImg != null) {
					this.width = spriteImg.getWidth() / frameNumber;
					this.height = spriteImg.getHeight();
					image = new Image[this.frameNumber * 2];
					for (int i = 0; i < this.frameNumber; i++) {
						image[i] = Image.createImage(spriteImg, i * this.width,
								0, this.width, this.height, Sprite.TRANS_NONE);
					}
					for (int i = this.frameNumber; i < this.frameNumber * 2; i++) {
						image[i] = Image.createImage(spriteImg, (i - this.frameNumber)
								* this.width, 0, this.width, this.height,
								Sprite.TRANS_MIRROR);
					}
					spriteImg = image[frame+frameNumber];
				}
			}
		} catch (Exception e) {

		}
		// Exceptions while loading are ignored, and the frame timer starts regardless.
		lastTimeMillis = System.currentTimeMillis();
	}

	@Override
	public int pointerDragged(int touchX, int touchY) {
		return -1;
	}

	@Override
	public int pointerPressed(int touchX, int touchY) {
		return -1;
	}

	@Override
	public int pointerReleased(int touchX, int touchY) {
		return -1;
	}

	@Override
	public int refresh() {
		
		if (spriteImg != null) {
			if (System.currentTimeMillis() - lastTimeMillis > frameSpeed) {
				lastTimeMillis = System.currentTimeMillis();
				if (x <= 0) {
					dir = RIGHT;
				} else if (x + width >= gm.getScreenWidth()) {
					dir = LEFT;
				}
				move();
			}
		}
		
		return 0;
	}

	@Override
	public void releaseRes() {
		spriteImg = null;
		if (spriteImg != null) {
			spriteImg = null;
		}
		if (image != null) {
			for (int i = 0; i < image.length; i++) {
				if (image[i] != null) {
					image[i] = null;
				}
			}
		}
	}

	protected void move() {
		// frame wraps from frameNumber - 1 back to 0, e.g. 3 to 0 with 4 frames.
		frame = ++frame >= frameNumber ? 0 : frame;
		switch (dir) {
		case LEFT:
			spriteImg = image[frame];
			this.x -= this.moveSpeedX;
			break;
		case RIGHT:
			spriteImg = image[frame+frameNumber];
			this.x += this.moveSpeedX;
			break;
		}

	}

	/**
	 * spriteCollide:(判断是否碰到)
	 * <p>
	 * @param child
	 * @return
	 */
	public boolean spriteCollide(SpriteBase child) {
		// Only the child's top-left and top-right corners are tested against this sprite's bounds.
		return this.checkComponentFocus(child.getX(), child.getY())
				|| this.checkComponentFocus(child.getX() + child.getWidth(), child.getY());
	}
}
