/*
 * Plays a frame animation from either one strip image cut into frameNum equal-width frames or an
 * array of separate images, one per frame. loadRes loads the images and sets the frame size, and
 * it must run before drawing. refresh is called once per tick and moves to the next frame after
 * frameTime + 1 ticks. Its playCount rules either loop, hold the last frame or count down to a
 * -102 result. The draw methods show the current frame, in reverse order when dir is non-zero. A
 * release inside the bounds sets a click flag.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class PlayAnimationLayer extends BaseComponent {
	/**
	 * -1 loops forever, -2 holds the last frame, and a positive value is the number of passes
	 * left.
	 */
	private int playCount;
	/**
	 * A frame lasts frameTime + 1 refresh calls; with 2 the frame advances on every third call.
	 */
	private int frameTime;
	/**
	 * Frame count, also the divisor that gives one frame's width in the strip.
	 */
	private short frameNum;
	private String imagePath;
	private int frame;
	private int time;
	private Image img;
	private short type;
	/**
	 * Caller data, only stored and returned.
	 */
	private String saveStr;
	Image[] images;
	String[] imgPath;
	/**
	 * Extra image drawn top-centred by the two offset draw methods, before the strip.
	 */
	private Image image;
	/**
	 * 0 plays frames in order; any other value shows frameNum - 1 - frame, so the animation runs
	 * backwards.
	 */
	byte dir;

	public PlayAnimationLayer(short type, int playCount, int frameTime,
			short frameNum, Image img) {
		this.type = type;
		this.playCount = playCount;
		this.frameTime = frameTime;
		this.frameNum = frameNum;
		this.img = img;
	}

	public PlayAnimationLayer(short type, int playCount, int frameTime,
			short frameNum, Image img, int x, int y) {
		this.type = type;
		this.playCount = playCount;
		this.frameTime = frameTime;
		this.frameNum = frameNum;
		this.img = img;
		this.x = x;
		this.y = y;
	}

	public PlayAnimationLayer(short type, int playCount, int frameTime,
			short frameNum, String imagePath) {
		this.type = type;
		this.playCount = playCount;
		this.frameTime = frameTime;
		this.frameNum = frameNum;
		this.imagePath = imagePath;
	}

	public PlayAnimationLayer(short type, int playCount, int frameTime,
			short frameNum, String imagePath, int x, int y) {
		this.type = type;
		this.playCount = playCount;
		this.frameTime = frameTime;
		this.frameNum = frameNum;
		this.imagePath = imagePath;
		this.x = x;
		this.y = y;
	}

	/**
	 * One frame per path, so frameNum equals the array length; type stays 0.
	 */
	public PlayAnimationLayer(String[] imgPath, int playCount, int frameTime,
			int x, int y) {
		this.playCount = playCount;
		this.frameTime = frameTime;
		this.imgPath = imgPath;
		frameNum = (short) imgPath.length;
		this.x = x;
		this.y = y;
	}

	@Override
	public void drawScreen(Graphics g) {
		// A strip image takes priority over the separate images.
		if (img != null) {
			if (dir == 0) {
				Tools.clipImageWidth(g, img, x, y, width, gm.getScreenWidth(),
						gm.getScreenHeight(), frame);
			} else {
				Tools.clipImageWidth(g, img, x, y, width, gm.getScreenWidth(),
						gm.getScreenHeight(), frameNum - 1 - frame);
			}
		} else if (images != null && frame < images.length) {
			if (images[frame] != null)
				g.drawImage(images[frame], x, y, Graphics.HCENTER
						| Graphics.VCENTER);
		}
	}

	public int getFrame() {
		return frame;
	}

	public int getHeight() {
		return (super.getHeight());
	}

	public int getImageHight() {
		if (img != null) {
			return img.getHeight();
		}
		return 0;

	}

	public int getImageWidht() {
		if (img != null) {
			return img.getWidth();
		}
		return 0;
	}

	public String getSaveStr() {
		return saveStr;
	}

	public short getType() {
		return type;
	}

	public int getWidth() {
		return (super.getWidth());
	}

	/**
	 * Sets one pass left so the current pass ends with -102; frame itself is not reset.
	 */
	public void init() {
		playCount = 1;
		time = 0;
	}

	public boolean isClick() {
		return Click;
	}

	@Override
	public void loadRes() {
		// A strip path wins over the path array, and an image that is already set is kept.
		if (imagePath != null) {
			if (img == null)
				img = CreateImage.newCommandImage(imagePath);
		} else if (imgPath != null) {
			images = new Image[imgPath.length];
			for (int i = 0; i < imgPath.length; i++) {
				images[i] = CreateImage.newImage(imgPath[i]);
			}
		}
		if (img != null) {
			// For example, a strip 300 px wide with 5 frames gives frames 60 px wide.
			width = img.getWidth() / frameNum;
			height = img.getHeight();
		}
		frame = 0;
	}

	/**
	 * Centres the frame on the given point instead of the stored x and y; the extra image is drawn
	 * at that point.
	 */
	public void drawScreen(Graphics g, int x, int y) {
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.HCENTER);
		}
		if (img != null) {
			if (dir == 0) {
				Tools.clipImageWidth(g, img, x - (width >> 1), y
						- (height >> 1), width, gm.getScreenWidth(),
						gm.getScreenHeight(), frame);
			} else {
				Tools.clipImageWidth(g, img, x - (width >> 1), y
						- (height >> 1), width, gm.getScreenWidth(),
						gm.getScreenHeight(), frameNum - 1 - frame);
			}
		}
	}

	/**
	 * Uses the stored position shifted by dx and dy; the extra image stays at the unshifted stored
	 * position.
	 */
	public void drawScreen2(Graphics g, int dx, int dy) {
		if (image != null) {
			g.drawImage(image, x, y, Graphics.TOP | Graphics.HCENTER);
		}
		if (img != null) {
			if (dir == 0) {
				Tools.clipImageWidth(g, img, x - (width >> 1) + dx, y
						- (height >> 1) + dy, width, gm.getScreenWidth(),
						gm.getScreenHeight(), frame);
			} else {
				Tools.clipImageWidth(g, img, x - (width >> 1) + dx, y
						- (height >> 1) + dy, width, gm.getScreenWidth(),
						gm.getScreenHeight(), frameNum - 1 - frame);
			}
		}
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		// Only sets the flag; the owner must clear it with setClick(false).
		if (checkComponentFocus(x, y)) {
			Click = true;
		}
		return -1;
	}

	@Override
	public int refresh() {
		// With frameNum 4 and playCount 2, the first wrap leaves one pass and frame 0; the second
		// wrap returns -102 with frame left at 4.
		time++;
		if (time > frameTime) {
			time = 0;
			frame++;
			if (frame >= frameNum) {
				if (playCount == -1) {
					frame = 0;
				} else if (playCount == -2) {
					frame = frameNum - 1;
				} else {
					playCount--;
					if (playCount <= 0) {
						return -102;
					}
					frame = 0;
				}
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		// imagePath is cleared too, so a later loadRes will not reload the strip.
		if (images != null) {
			for (int i = 0; i < images.length; i++) {
				if (images[i] != null) {
					images[i] = null;
				}
			}
			images = null;
		}
		if (img != null) {
			img = null;
		}
		if (image != null) {
			image = null;
		}
		saveStr = null;
		imagePath = null;
	}

	boolean Click;

	public void setClick(boolean click) {
		Click = click;
	}

	public void setDir(byte dir) {
		this.dir = dir;
	}

	public void setFrame(int i) {
		frame = i;
	}

	public void setImage(Image img) {
		image = img;
	}

	public void setSaveStr(String saveStr) {
		this.saveStr = saveStr;
	}
}
