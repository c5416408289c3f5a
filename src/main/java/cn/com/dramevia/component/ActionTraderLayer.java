/*
 * Lets the player set up a market sale: pick one trade type, switch any of three quality levels on
 * or off, and choose a coin amount. loadRes builds every option, box and button from the stored
 * trade types. Pointer events record choices, and refresh turns button clicks and dialog input
 * into the amount, and reports the bottom keys as -103 for confirm or -102 for back. After confirm
 * a parent reads the choices through getTypeId, getPinZhiId and getNum; ActionSelectLayer does so
 * for module 2009.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.AppointTypeInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tools.Tools;

/**
 * 功能说明：集市交易
 */
public class ActionTraderLayer extends BaseComponent {
	String[] text;// 文字数组
	Rect[] rect;// 交易物品选项
	BottomBar bottomBar;// 左下角按键（确定、取消）
	LogLayer logLayer;// 提示信息层
	Image roundImg;
	int dis = 10;// 空隙宽度
	int textY2;// 品质文字起始位置
	String[] text2;// 品质
	Rect[] rect2;// 品质选项
	/**
	 * One flag per quality, in pinZhiId order; loadRes switches index 0 on.
	 */
	boolean[] isOpen = new boolean[3];// 拍卖品质开关
	/**
	 * Index 0 subtracts 100 from num, index 1 adds 100.
	 */
	BottomBase[] dirbottom = new BottomBase[2];// 金额加减按钮
	/**
	 * Starts at 0 and is kept between 0 and gold by refresh.
	 */
	int num;// 携带的金额数
	/**
	 * Set to 1 by a tap on the amount box; refresh resets it to -1 and opens the number dialog.
	 */
	int isAction = -1;
	/**
	 * Amount box placed between the two buttons.
	 */
	Rect rect3;
	String text3;
	String text4;
	/**
	 * User's gold coins, read once in loadRes; the upper bound for num.
	 */
	int gold;

	public boolean[] getIsOpen() {
		return isOpen;
	}

	public int getNum() {
		return num;
	}
	/**
	 * 功能说明: 返回拍卖品质字符串,类似:1,3
	 * 函数体重要逻辑:
	 * 参数说明:
	 * 返回值说明:
	 */
	public String getPinZhiId() {
		// E.g. flags true,false,true give 1,3; all flags off give an empty string; the trailing
		// comma is removed.
		StringBuffer sb=new StringBuffer();
		if (pinZhiId!=null) {
			for (int i = 0; i < pinZhiId.length; i++) {
				if (isOpen[i]) {
					sb.append(pinZhiId[i]);
					sb.append(",");
				}
			}
			if (sb.toString().length()>0) {
				sb.deleteCharAt(sb.toString().length()-1);
			}
		}
		return sb.toString();
	}

	public short getTypeId() {
		// typeId stays null unless loadRes found trade types; componentIndex selects the chosen
		// type.
		return typeId[componentIndex];
	}

	short[] typeId;// 拍卖品类id
	short[] pinZhiId;// 品质id

	public ActionTraderLayer() {
	}

	public void drawScreen(Graphics g) {
		// Fills the whole screen first, so this layer hides the list its parent draws beneath it.
		g.setColor(15527650);
		g.fillRect(0,0,getScreenWidth(),getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		g.setColor(0);
		g.drawString(MyString.getInstance().text54, x, y, 0);
		if (rect != null && text != null && roundImg != null) {
			g.setColor(0);
			for (int i = 0; i < rect.length; i++) {
				if (text[i] != null) {
					g.drawString(text[i], rect[i].X + dis + roundImg.getWidth()
							/ 2, rect[i].Y, 0);
				}
				Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y,
						roundImg.getWidth() / 2, gm.getScreenWidth(), gm
								.getScreenHeight(), 0);
				if (componentIndex == i) {
					Tools.clipImageWidth(g, roundImg, rect[i].X, rect[i].Y,
							roundImg.getWidth() / 2, gm.getScreenWidth(), gm
									.getScreenHeight(), 1);
				}
			}

		}
		g.setColor(0);
		g.drawString(MyString.getInstance().text55, x, textY2, 0);
		if (rect2 != null && text2 != null && roundImg != null) {
			g.setColor(0);
			for (int i = 0; i < rect2.length; i++) {
				if (text2[i] != null) {
					g.drawString(text2[i], rect2[i].X + dis + roundImg.getWidth()
							/ 2, rect2[i].Y, 0);
				}
				Tools.clipImageWidth(g, roundImg, rect2[i].X, rect2[i].Y,
						roundImg.getWidth() / 2, gm.getScreenWidth(), gm
								.getScreenHeight(), 0);
				// Each quality switched on shows index 1 of the icon, so several can be marked at
				// once, unlike the single-choice type rows.
				if (isOpen[i]) {
					Tools.clipImageWidth(g, roundImg, rect2[i].X, rect2[i].Y,
							roundImg.getWidth() / 2, gm.getScreenWidth(), gm
									.getScreenHeight(), 1);
				}
			}

		}
		// 画金额
		for (int i = 0; i < dirbottom.length; i++) {
			if (dirbottom[i] != null) {
				dirbottom[i].drawScreen(g);
			}
		}
		if (rect3 != null) {
			g.setColor(0);
			if (text3 != null) {
				g.drawString(text3, x, rect3.Y, 0);
			}
			if (text4 != null && dirbottom[1] != null) {
				g.drawString(text4, dirbottom[1].getX()
						+ dirbottom[1].getWidth() + dis, rect3.Y, 0);
			}
			g.drawRoundRect(rect3.X, rect3.Y, rect3.Width, rect3.Height, 5, 5);
			// Anchor 17 centres the amount horizontally in the box, measured from its top.
			g.drawString("" + num, rect3.X + rect3.Width / 2, rect3.Y + 2, 17);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}

	}

	public void loadRes() {
		logLayer = new LogLayer(MyString.getInstance().bottom29);
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok,
				MyString.getInstance().bottom_back);
		x = Position.leftWidth;
		y = Position.upHeight;
		width = gm.getScreenWidth() - x * 2;
		AppointTypeInfo[] appointTypeInfo = HandleRmsData.getInstance()
				.getAppointTypeInfo();
		// With no stored trade types nothing is built, and drawScreen skips every null part.
		if (appointTypeInfo != null && appointTypeInfo.length > 0) {
			typeId = new short[appointTypeInfo.length];
			int startY = y + gm.getFontHeight() * 2;// 开始位置
			roundImg = CreateImage.newImage("/fuxuan.png");
			rect = new Rect[appointTypeInfo.length];
			text = new String[appointTypeInfo.length];
			for (int i = 0; i < appointTypeInfo.length; i++) {
				text[i] = appointTypeInfo[i].getTraderTypeName();
				typeId[i] = appointTypeInfo[i].getTraderTypeId();
			}
			for (int i = 0; i < rect.length; i++) {
				// Type options share one line, each offset by half the content width: with x 10
				// and width 200 they start at 10, 110 and 210.
				rect[i] = new Rect(x + (width * i) / 2, startY, roundImg
						.getWidth()
						/ 2 + gm.getGameFont().stringWidth(text[i]), roundImg
						.getHeight());
			}
			textY2 = startY + gm.getFontHeight() * 2;
			rect2 = new Rect[3];
			text2 = new String[3];
			text2[0] = MyString.getInstance().text56;
			text2[1] = MyString.getInstance().text57;
			text2[2] = MyString.getInstance().text58;
			pinZhiId = new short[3];
			pinZhiId[0] = 1;
			pinZhiId[1] = 2;
			pinZhiId[2] = 3;

			for (int i = 0; i < rect2.length; i++) {
				// Quality options stack downward, starting two font heights below their heading at
				// textY2.
				rect2[i] = new Rect(x, textY2 + roundImg.getHeight() * i + gm.getFontHeight()*2,
						roundImg.getWidth() / 2
								+ gm.getGameFont().stringWidth(text2[i]),
						roundImg.getHeight());
			}
			isOpen[0]=true;
			gold = MyData.getInstance().getMyUser().getGoldCoin();
			int startY2 = textY2 + gm.getFontHeight() * 3 + roundImg.getHeight() * 3; // 添加金额数开始位置
			Image[] dirImg = new Image[2];
			dirImg[0] = CreateImage.newImage("/pane_2.png");
			// The add button uses a transformed copy of the same image, so one asset serves both
			// buttons.
			dirImg[1] = Image.createImage(dirImg[0], 0, 0, dirImg[0]
					.getWidth(), dirImg[0].getHeight(),
					Sprite.TRANS_MIRROR_ROT180);
			text3 = MyString.getInstance().text59;
			text4 = MyString.getInstance().name_coin;
			int lineX = x + gm.getGameFont().stringWidth(text3);
			// Buttons are centred vertically on the text line at startY2; the minus button follows
			// label text3, the box follows it, and the plus button follows the box.
			dirbottom[0] = new BottomBase(dirImg[0], lineX, (gm.getFontHeight() - dirImg[0]
					.getHeight())
					/ 2 + startY2);
			rect3 = new Rect(lineX + dirImg[0].getWidth()
					+ gm.getCharWidth() / 2, startY2 -2, gm.getCharWidth() * 6,
					gm.getFontHeight() +4);
			int lineX2 = rect3.X + rect3.Width + gm.getCharWidth() / 2;
			dirbottom[1] = new BottomBase(dirImg[1], lineX2, (gm.getFontHeight() - dirImg[1].getHeight())/ 2 + startY2);

		}
	}

	public void releaseRes() {

	}

	/**
	 * 功能说明：处理触屏移动事件
	 * 函数体重要逻辑：
	 * 
	 * @param pointX
	 *            触屏事件横坐标
	 * @param pointY
	 *            触屏事件纵坐标
	 * @return 事件处理结果
	 */
	public int pointerDragged(int pointX, int pointY) {
		return -1;
	}

	/**
	 * 功能说明：处理触屏按下事件
	 * 函数体重要逻辑：
	 * 
	 * @param pointX
	 *            触屏事件横坐标
	 * @param pointY
	 *            触屏事件纵坐标
	 * @return 事件处理结果
	 */
	public int pointerPressed(int pointX, int pointY) {
		// Presses go to the amount buttons and the bottom bar, which flag clicks for refresh to
		// consume.
		if (Component != null) {
			Component.pointerPressed(pointX, pointY);
		} else {
			for (int i = 0; i < dirbottom.length; i++) {
				if (dirbottom[i] != null) {
					dirbottom[i].pointerPressed(pointX, pointY);
				}
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(pointX, pointY);
			}
		}
		return -1;
	}

	/**
	 * 功能说明：处理触屏抬起事件
	 * 函数体重要逻辑：
	 * 
	 * @param pointX
	 *            触屏事件横坐标
	 * @param pointY
	 *            触屏事件纵坐标
	 * @return 事件处理结果
	 */
	public int pointerReleased(int pointX, int pointY) {
		if (Component != null) {
			Component.pointerReleased(pointX, pointY);
		} else {
			for (int i = 0; i < dirbottom.length; i++) {
				if (dirbottom[i] != null) {
					dirbottom[i].pointerReleased(pointX, pointY);
				}
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(pointX, pointY);
			}
			if (rect != null) {
				for (int i = 0; i < rect.length; i++) {
					// Trade type is single choice; the last rect hit wins.
					if (rect[i] != null && rect[i].checkPoint(pointX, pointY)) {
						componentIndex = i;
					}
				}
			}
			if (rect2 != null) {
				for (int i = 0; i < rect2.length; i++) {
					if (rect2[i] != null && rect2[i].checkPoint(pointX, pointY)) {
						// Each tap on a quality row flips its flag.
						isOpen[i]=!isOpen[i];//触点状态改变
					}
				}
			}
			if (rect3 != null && rect3.checkPoint(pointX, pointY)) {
				isAction = 1;
			}
		}
		return -1;
	}

	/**
	 * 功能说明：处理金额输入、加减按钮及底部按键
	 * 函数体重要逻辑：确定键返回-103，返回键返回-102
	 * 
	 * @return 事件处理结果
	 */
	public int refresh() {
		if (isAction != -1) {
			isAction = -1;
			// Opens the number dialog, filled in with the current amount.
			GameActivity.context.setText(MyString.getInstance().input_title_number,num+"");
			GameActivity.context.createDialog((byte) 1);
		}
		for (int i = 0; i < dirbottom.length; i++) {
			if (dirbottom[i] != null && dirbottom[i].isClick()) {
				dirbottom[i].setClick(false);
				if (i == 0) {
					num -= 100;
					// Going below 0 wraps to gold: with gold 250, 50 becomes -50 and then 250.
					num = num < 0 ? gold : num;
				} else if (i == 1) {
					num += 100;
					// Above gold, a balance under 100 clamps to gold (gold 80 takes 0 to 80);
					// otherwise it wraps to 0 (gold 250 takes 200 to 300 to 0).
					if (gold < 100) {
						num = num > gold ? gold : num;
					} else {
						num = num > gold ? 0 : num;
					}
				}
			}
		}
		if (bottomBar != null) {
			// The bottom keys return before the dialog text is read.
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				return -103;
			}
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
				
		// While the input holds text, every refresh parses it again and replaces num, including a
		// value the buttons just set; text that does not parse gives gold, and the result is then
		// clamped to 0 through gold.
		if (GameActivity.context.input!=null&&GameActivity.context.input.getText()!=null) {
			try {
				num=Integer.parseInt(GameActivity.context.input.getText());
			} catch (Exception e) {
				num=gold;
			}
			num=num>gold?gold:num;
			num=num<0?0:num;
		}
		return 0;
	}

}
