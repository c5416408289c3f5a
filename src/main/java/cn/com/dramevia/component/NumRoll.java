/*
 * Counter that rolls a number up or down by a fixed amount over about eleven refresh calls, then
 * draws it either as digit images beside a money mark or as plain text. The constructor fixes the
 * target and the step; each refresh moves startNum one step and rebuilds the digit array star,
 * which drawScreen reads. loadRes must run before image drawing, and setXY sets the anchor.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 功能：滚动数字的控件,可以设置图片或文字滚动
 */
public class NumRoll extends BaseComponent {
	private int x;
	private int y;
	/**
	 * 滚动数字
	 */
	private int startNum;
	/**
	 * 滚动的时间
	 */
	private final int rollTime = 11;
	/**
	 * 减的数字
	 */
	final private int reduceNum;
	/**
	 * 是否滚动
	 */
	private boolean isRoll;
	/**
	 * 是否加数字
	 */
	final private boolean isAdd;
	/**
	 * 是否以图片方式进行
	 */
	final private boolean isImage;
	/**
	 * 图片
	 */
	private Image imgMoney;
	/**
	 * 数字图片
	 */
	private Image[] imgNum;
	/**
	 * 图片数字的宽高
	 */
	private int imgNumW;
	private int imgNumH;
	/**
	 * @MYstart_rolltime滚动数字MYisroll是否滚动MYisadd是否加数字MYis_image图片显示
	 */
	public NumRoll(int MYstart_rolltime, int MYreduceNum, boolean MYisroll,
			boolean MYisadd, boolean MYis_image, byte MYtype) {
		this.startNum = MYstart_rolltime;
		star = Tools.getNum(startNum);
		this.reduceNum = MYreduceNum;
		this.isRoll = MYisroll;
		this.isAdd = MYisadd;
		this.isImage = MYis_image;
		this.type = MYtype;
		// The step is reduceNum / 11, at least 1: reduceNum 100 gives 9, so counting up from 500
		// reaches 599 after eleven calls and clamps to 600 on the twelfth, while reduceNum 5 gives
		// step 1 and takes five calls.
		eachRedNum = reduceNum / rollTime;
		if (eachRedNum <= 0) {
			eachRedNum = 1;
		}
		if (isAdd) {
			endRedNum = startNum + reduceNum;
		} else {
			endRedNum = startNum - reduceNum;
		}
	}

	/**
	 * 游戏币
	 */
	public static final byte GOLD_COIN = 0;
	/**
	 * 人民币
	 */
	public static final byte RMB_VALUE = 1;
	/**
	 * 数字类型
	 */
	private final byte type;
	/**
	 * 数组
	 */
	byte[] star;
	/**
	 * 每次减的只或加的个数
	 */
	private int eachRedNum;
	/**
	 * 结束滚动数字
	 */
	private int endRedNum;
	/**
	 * 滚动数字
	 */
	private String strNum;

	/**
	 * 上次显示的数字
	 */
	int num = -1;
	private int pos;

	@Override
	public void drawScreen(Graphics MYgraphics2d) {
		if (isImage) {
			if (imgNum != null) {
				int startY = y;
				switch (type) {
				case GOLD_COIN:
					startY += (imgMoney.getHeight() - imgNumH) / 2;
					// Gold coins are right-aligned with x as the margin from the right edge: with
					// screen width 240, x 10, three digits 8 wide and moneyW 12, startx is 230 -
					// 24 - 12 = 194, so the mark sits at 194 and the digits at 206, 214 and 222.
					int px = getScreenWidth() - x;
					if (star != null) {
						int startx = px - star.length * imgNumW - moneyW;
						CreateImage.drawClip(MYgraphics2d, imgMoney, startx,
								y, moneyW, imgMoney.getHeight(), startx, y,
								getScreenWidth(), getScreenHeight());
						for (int i = 0; i < star.length; i++) {
							MYgraphics2d.drawImage(imgNum[star[i]], startx
									+ moneyW + i * imgNumW, startY, 0);
						}
					}
					break;
				case RMB_VALUE:
					startY += (imgMoney.getHeight() - imgNumH) / 2;
					if (star != null) {
						for (int i = 0; i < star.length; i++) {
							// Here the digits run left to right, starting moneyW past x.
							MYgraphics2d.drawImage(imgNum[star[i]], x + moneyW
									+ i * imgNumW, startY, 0);
						}
					}
					CreateImage.drawClip(MYgraphics2d, imgMoney, x, y, moneyW,
							imgMoney.getHeight(), x - moneyW, y,
							getScreenWidth(), getScreenHeight());
					break;
				default:
				}
			}
		} else {
			// Text mode rebuilds strNum only when startNum has changed since the last draw, which
			// num tracks.
			if (num != startNum) {
				num = startNum;
				strNum = num + "";
			}
			MYgraphics2d.setColor(0xF45209);
			MYgraphics2d.drawString(strNum, x, y, pos);
		}
	}

	private int moneyW;
	

	@Override
	public void loadRes() {
		if (isImage) {
			if (imgNum == null) {
				imgMoney = CreateImage.newCommandImage("/moneymark.png");
				// The money mark is treated as six equal slices, moneyW wide; the eleven digit
				// images load as num_1 to num_11 and are indexed by the values in star.
				moneyW = imgMoney.getWidth() / 6;
				imgNum = new Image[11];
				for (int i = 0; i < imgNum.length; i++) {
					imgNum[i] = CreateImage.newCommandImage("/num_" + (i + 1)
							+ ".png");
				}
				imgNumW = imgNum[0].getWidth();
				imgNumH = imgNum[0].getHeight();
			}
		}
		System.gc();
	}

	
	public int pointerDragged(int ptX, int ptY) {
		return -1;
	}

	public int pointerPressed(int ptX, int ptY) {
		return -1;
	}

	public int pointerReleased(int ptX, int ptY) {
		return -1;
	}

	@Override
	public int refresh() {
		if (isRoll) {
			if (isAdd) {
				startNum += eachRedNum;
				// Reaching or passing endRedNum clamps to it and stops rolling, so later refresh
				// calls change nothing.
				if (startNum >= endRedNum) {
					startNum = endRedNum;
					isRoll = false;
				}
				star = Tools.getNum(startNum);
			} else {
				startNum -= eachRedNum;
				if (startNum <= endRedNum) {
					startNum = endRedNum;
					isRoll = false;
				}
				star = Tools.getNum(startNum);
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		imgMoney = null;
		imgNum = null;
		strNum = null;
	}

	public void setXY(int MYx1, int MYy1, int MYpos) {
		x = MYx1;
		// The stored y is two pixels below the given one; pos is the anchor used only in text
		// mode.
		y = MYy1 + 2;
		pos = MYpos;
	}
}
