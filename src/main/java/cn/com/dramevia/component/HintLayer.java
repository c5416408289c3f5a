/*
 * Modal hint box: a background drawn at the computed height, a body laid out by modeType (wrapped
 * text, a portrait above or left of the text, or text with coloured names), and a bottom bar of
 * one or two commands. loadRes sizes, centres and wraps once, then builds the bar from the final
 * height, and it must precede drawScreen. Types that setType treats as system are handed to
 * GameActivity.context as a dialog instead of being drawn, and their keys arrive in refresh.
 * Callers read the key flags and reset them with the setters.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.dramevia.army.GameActivity;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

/**
 * <p>
 * Title: 提示层（目前只显示重要内容）
 * </p>
 * <p>
 * 类型：根据类型显示不同内容
 * </p>
 */
public class HintLayer extends BaseComponent {

	private String hintCmd; // 提示底部文字左
	private String hintCmd2 ; //底部文字
	private String textStr; // 提示文字

	/**
	 * Wrapped lines from paiWenzi; null in COLORSTR mode.
	 */
	private Vector v;
	/**
	 * Type codes for setType; in this class only SYSTEM, USE, PUTONG and EXIT matter, through
	 * isSystem, and SHOP shares the value 0 with PUTONG.
	 */
	public static final byte SHOP = 0;
	public static final byte ASSART = 1;
	public static final byte USE = 2;
	public static final byte SELL = 3;
	public static final byte EXIT = 4; // 提示退出型
	public static final byte POTLEVEL = 5; // 升级型
	public static final byte SYSTEM = 6; // 系统提示
	public static final byte STOP = 7;

	private Image hintImage; // 提示框背景

	private boolean KeyFire; // 中间

	private boolean keyLeft; // 左键

	private boolean keyRight; // 右键

	private BottomBar bottomBar;

	/**
	 * Caller data, returned unchanged by getSaveObject.
	 */
	private Object saveObject;

	// 系统选择类型
	public static final byte TIAOZHAN = 32; // 挑战

	public static final byte JIECHU = 28; // 解除盟友关系

	public static final byte QUXIAO = 29; // 取消充值

	public static final byte ZHENCHA = 30; // 侦察

	public static final byte BEOK = 31; // 选择

	// 功能类型
	public static final byte ATTACT = 10;
	public static final byte MOLI = 11;
	public static final byte Land = 13; // 土地
	public static final byte Mine = 14;// 金矿
	public static final byte UP = 15; // 升级
	public static final byte MINZHONG = 16; // 民忠界面
	public static final byte APPOINT = 17; // 任命界面
	public static final byte SOLDIER = 18; // 兵种
	public static final byte MOVE = 19; // 搬迁
	public static final byte GONGDALEITAI = 20; // 攻打擂台
	public static final byte TONGSHANG = 21; // 同商
	public static final byte GUWU = 22; // 鼓舞无确定无取消
	public static final byte FOUNDTEAM = 23;// 创建战队
	public static final byte ADDTEAM = 24; // 申请战队
	public static final byte EXITQUZHAN = 25; // 离开去战界面
	public static final byte BUY = 26; // 购买
	public static final byte BANGDING = 27; // 绑定邮箱
	public static final byte NEWMAP = 33; // 新地图
	public static final byte OLDMAP = 35; // 旧地图
	public static final byte RONGLIAN = 34; // 熔炼
	public static final byte ACTIVITY = 36; // 活动公告
	public static final byte ZHUXIAO = 37; // 注销

	/**
	 * Layout modes for modeType; loadRes and drawScreen handle only these four, so other values
	 * get no text layout and no body.
	 */
	public static final byte PUTONG = 0;// 普通提示

	public static final byte IMAGEUP = 1; // 头像在上面

	public static final byte IMAGELEFT = 2; // 头像在左面

	public static final byte COLORSTR = 3; // 彩色字提示

	public static final byte BoxType = 9; // 文本框提示

	public static final byte BoxTypeEsc = 12; // 文本框提示

	public static final byte COLD = 8;

	private byte type = -1;

	int[][] index;

	Rect[] rect;

	int[] color;

	Vector name;

	private Image strImage;

	int modeType; // 显示文字 ，文本框提示图片位置

	int len;// 彩色字所占行数

	int hDisW = Constant.getWidth(getScreenWidth(), 50);// hint显示水平方向的空间

	int textY = Constant.getWidth(gm.getScreenWidth(), 50);// 文字距提示框顶部的距离

	int bottomH = Constant.getWidth(gm.getScreenWidth(), 20);

	boolean isTowBottom;

	/**
	 * Starts as box height minus margins and grows when the text needs more.
	 */
	int displayH; // 显示文字所占的空间大小

	int strImgW;// 头像在左面时图片所占宽度

	int strImgH;
	public HintLayer(String text, String cmd) {
		this.textStr = text;
		this.hintCmd = cmd;
	}

	/**
	 * isOne becomes isTowBottom: true shows cmd1 and cmd2, false shows cmd1 with back.
	 */
	public HintLayer(String text1, String cmd1, String cmd2, boolean isOne) {
		this.textStr = text1;
		this.hintCmd = cmd1;
		this.hintCmd2 = cmd2;
		this.isTowBottom = isOne;
	}

	/**
	 * index becomes modeType; name and color are used only in COLORSTR mode.
	 */
	public HintLayer(String text, String cmd, Vector name, int[] color,
			byte index) {
		this.textStr = text;
		this.hintCmd = cmd;
		this.name = name;
		this.color = color;
		this.modeType = index;
	}

	// 图片路径，提示文字，命令
	public HintLayer(String img, String text, String cmd, int modeType) {
		// Picked over the boolean overload by its int last argument; the image loads at once.
		this.textStr = text;
		this.hintCmd = cmd;
		this.strImage = CreateImage.newImage(img);
		this.modeType = modeType;
	}

	/**
	 * 创建层
	 */
	public void loadRes() {
		// Runs once, guarded by hintImage. The box keeps the background's width and gets at least
		// half the screen height. Layout comes before the bottom bar because it may enlarge height
		// and move y, and the bar sits at y + height - bottomH.
		if (hintImage == null) {
			hintImage = CreateImage.newImage("/hint2.png");
			width = hintImage.getWidth();
			height = hintImage.getHeight();

			if (height < gm.getScreenHeight() / 2) {
				height = gm.getScreenHeight() / 2;
			}
			// >> binds looser than -, so this is (screen - width) / 2.
			x = getScreenWidth() - width >> 1;
			y = getScreenHeight() - height >> 1; // 居中显示
			displayH = height - textY - Position.bottomH - bottomH-20; // 显示文字所占的空间大小

			// IMAGEUP takes the portrait height from the text space and pushes the text down by
			// it; IMAGELEFT narrows the wrap width by the portrait width plus half hDisW.
			switch (modeType) {
			case PUTONG: // 普通型文字很多的提示
				paiWenzi();
				break;
			case IMAGEUP: // 有头像,上下型

				if (strImage != null) {
					displayH -= strImage.getHeight();
					strImgH = strImage.getHeight();
				}
				paiWenzi();

				break;
			case IMAGELEFT: // 有头像,左右型
				if (strImage != null) {
					strImgW = strImage.getWidth() + hDisW / 2;
				}
				paiWenzi();
				break;
			case COLORSTR: // 彩色字
				// If len rows overflow displayH, the box grows to fit and is recentred.
				index = Constant.saveIndex(textStr, name);
				len = Constant.getStringRow(textStr, gm.getGameFont(), width
						- hDisW * 2);
				if (len * gm.getFontHeight() > displayH) {
					displayH = len * gm.getFontHeight();
					height = displayH + Position.bottomH + bottomH + textY+20;
					y = gm.getScreenHeight() - height >> 1;
				}
			}

			int num = Constant.getWidth(getScreenWidth(), 40);
			// When hintCmd is set, two commands span the box inset by num; otherwise one centred
			// command is shown, hintCmd2 or else OK.
			if (hintCmd != null) {
				if (isTowBottom){
					bottomBar = new BottomBar(hintCmd, hintCmd2, x + num, x
							+ hintImage.getWidth() - num, y + height - bottomH);
				} else {
					bottomBar = new BottomBar(hintCmd, MyString.getInstance().bottom_back, x + num, x
							+ hintImage.getWidth() - num, y + height - bottomH);
				}
				bottomBar.setScreenType(true);
				
			} else if (hintCmd2 != null) {
				bottomBar = new BottomBar(hintCmd2, x
						+ (hintImage.getWidth() >> 1), y + height - bottomH);
				bottomBar.setScreenType(true);
			} else {
				bottomBar = new BottomBar(MyString.getInstance().bottom_ok, x
						+ (hintImage.getWidth() >> 1), y + height - bottomH);
				bottomBar.setScreenType(true);
			}


		}

	}

	public int pointerDragged(int absoluteX, int absoluteY) {
		return -1;
	}

	public int pointerPressed(int absoluteX, int absoluteY) {
		if (bottomBar != null) {
			bottomBar.pointerPressed(absoluteX, absoluteY);
		}
		return -1;
	}

	/**
	 * Latches at most one result per release, checked left, then right, then fire; the flag stays
	 * set until the caller clears it.
	 */
	public int pointerReleased(int absoluteX, int absoluteY) {
		if (bottomBar != null) {
			bottomBar.pointerReleased(absoluteX, absoluteY);
			if (bottomBar.isKeyLeft()) {
				keyLeft = true;
			} else if (bottomBar.isKeyRight()) {
				keyRight = true;
			} else if (bottomBar.isKeyFire()) {
				KeyFire = true;
			}
		}
		return -1;
	}

	/**
	 * For system hints a key read from GameActivity.context.input sets the flag, and the input is
	 * cleared so the key is consumed once.
	 */
	public int refresh() {

		if (isSystem() && GameActivity.context.input != null) {
			if (GameActivity.context.input.isKeyLeft()) {
				keyLeft = true;
				GameActivity.context.input = null;
			} else if (GameActivity.context.input.isKeyRight()) {
				keyRight = true;
				GameActivity.context.input = null;
			}

		}
		return -1;
	}

	/**
	 * Clears GameActivity.context.input whatever the type.
	 */
	public void releaseRes() {
		if (strImage != null) {
			strImage = null;
		}
		if (hintImage != null) {
			hintImage = null;
		}
		textStr = null;
		hintCmd = null;
		v = null;
		saveObject = null;
		if (GameActivity.context.input != null) {
			GameActivity.context.input.setText(null);
			GameActivity.context.input = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}

	}

	/**
	 * Only non-system hints with a loaded background draw; the clip is reset to the full screen
	 * after the background.
	 */
	public void drawScreen(Graphics g) {
		if (!isSystem()) {
			if (hintImage != null) {
				ScaleImage.ScaleHeight(g, hintImage, x, y, hintImage
						.getHeight() >> 1, Graphics.TOP | Graphics.LEFT, height);
				g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
				g.setColor(0);
				switch (modeType) {
				case PUTONG:
					if (v != null) {
						for (int i = 0; i < v.size(); i++) {
							drawStr(g, i);
						}
					}
					break;
				case IMAGEUP: // 头像在上面
					if (strImage != null) {
						g.drawImage(strImage, getScreenWidth() >> 1, y + textY,
								Graphics.HCENTER | Graphics.TOP);
					}
					if (v != null) {
						for (int i = 0; i < v.size(); i++) {
							drawStr(g, i);
						}
					}
					break;
				case IMAGELEFT: // 头像在左面

					// The portrait is vertically centred in the text area, and the text starts
					// strImgW to its right.
					if (strImage != null) {
						g.drawImage(strImage, x + hDisW / 2, y + textY
								+ displayH / 2, Graphics.LEFT
								| Graphics.VCENTER);
					}
					if (v != null) {

						for (int i = 0; i < v.size(); i++) {
							g
									.drawString(
											v.elementAt(i).toString(),
											x + strImgW + hDisW / 2,
											y + textY + strImgH + displayH / 2
													- (v.size() / 2 - i)
													* gm.getFontHeight(),
											Graphics.LEFT | Graphics.TOP);
						}
					}
					break;
				case COLORSTR:
					if (textStr != null && color != null) {
						Font gameFont = gm.getGameFont();
						// Shifted down by half the unused height so the len rows sit centred.
						Constant.drawStr(g, gameFont, textStr, index,
								color, width - hDisW * 2, x + hDisW, y + textY
										+ (displayH - len * gm.getFontHeight())
										/ 2);
					}
					break;
				}

				if (bottomBar != null) {
					bottomBar.drawScreen(g);
				}
			}
		}
	}

	/**
	 * type starts at -1, so an unset hint is never system.
	 */
	private boolean isSystem() {
		return (type == SYSTEM || type == USE || type == PUTONG || type == EXIT);
	}

	/**
	 * Line i sits (size/2 - i) rows above the middle of the text area; with 4 lines and font 16
	 * the offsets are -32, -16, 0, +16. Up to two lines are centred across the box, and more are
	 * left-aligned after any left portrait.
	 */
	private void drawStr(Graphics g, int i) {
		g.setColor(0);
		if (v.size() > 2) {
			g.drawString(v.elementAt(i).toString(), x + strImgW + hDisW / 2, y
					+ textY + strImgH + displayH / 2 - (v.size() / 2 - i)
					* gm.getFontHeight(), Graphics.LEFT | Graphics.TOP);
		} else {
			g.drawString(v.elementAt(i).toString(), x + width / 2, y + textY
					+ strImgH + displayH / 2 - (v.size() / 2 - i)
					* gm.getFontHeight(), Graphics.HCENTER | Graphics.TOP);
		}
	}

	private int hintLogic() {
		return -2;
	}

	/**
	 * Wraps to the background width minus hDisW and strImgW. If the lines overflow, displayH
	 * becomes lines × font height, and the box height is rebuilt from it plus margins and strImgH,
	 * then recentred; 7 lines at font 20 give displayH 140.
	 */
	private void paiWenzi() {
		if (textStr != null) {
			v = Tools.paiHang(textStr, hintImage.getWidth() - hDisW - strImgW,
					gm.getGameFont());
			if (v != null) {
				int len = v.size();

				if (gm.getFontHeight() * len > displayH) {
					displayH = len * gm.getFontHeight();
					height = displayH + Position.bottomH + bottomH + textY + strImgH + 20;
					y = gm.getScreenHeight() - height >> 1;
				}
			}
		}

	}

	/**
	 * System types pass the text and first command to GameActivity.context and open its dialog,
	 * which is why drawScreen skips them.
	 */
	public void setType(byte type) {
		this.type = type;
		if (isSystem()) {
			GameActivity.context.setText(textStr, hintCmd);
			GameActivity.context.createDialog((byte) 7);
		}
	}

	public boolean isKeyFire() {
		return KeyFire;
	}

	public boolean isKeyLeft() {
		return keyLeft;
	}

	public boolean isKeyRight() {
		return keyRight;
	}

	public void setKeyFire(boolean keyFire) {
		KeyFire = keyFire;
	}

	public void setKeyLeft(boolean keyLeft) {
		this.keyLeft = keyLeft;
	}

	public void setKeyRight(boolean keyRight) {
		this.keyRight = keyRight;
	}

	public void setSaveObject(Object saveObject) {
		this.saveObject = saveObject;
	}

	public Object getSaveObject() {
		return this.saveObject;
	}

	public byte getType() {
		return type;
	}

	public void setTowBottom(boolean isTowBottom) {
		this.isTowBottom = isTowBottom;
	}

}
