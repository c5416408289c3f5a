/*
 * Scrollable personal-info page built on CommonList. load gathers the player's head image, profile
 * lines, seven status lines, active pill effects and VIP text, and passes the total content height
 * to setAddH. drawScreen stacks these sections downward from layerY plus the list offset
 * list_y_Num, each starting where the heights computed in load say the previous one ends. It then
 * repaints everything outside the list area with the page colour before drawing the bottom bar and
 * the base list on top. refresh maps the bottom bar's left and right commands to return codes 1000
 * and -102.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PropInfo;
import cn.com.jalnenex.RankInfo;
import cn.com.jalnenex.User;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 功能：添加个人信息
 */
public class PIMLayer extends CommonList {
	/*
	 * 脸部图标
	 */
	Image headImage;
	Image empImg;
	/*
	 * PIM
	 */
	int layerX;
	int layerY; // 间距
	int layerWidht;
	int layerHeight;
	/**
	 * Placeholder height until load replaces it with the head image's height.
	 */
	int headH = 100;
	/**
	 * One hint line plus the wrapped lines of every pill that was found; the VIP lines are drawn
	 * below this offset.
	 */
	int pillSectionHeight;
	Vector vector1; // 装用户信息
	Vector vector2; // 装VIP个人信息
	/*
	 * 金币米币
	 */
	Image image;
	/*
	 * 仇恨值---小红心
	 */
	Image hatredImg;
	
	/*
	 * 图标宽度
	 */
	int ImgW;
	int ImgH; // 图标高
	/**
	 * Offset that centres a font line against a status icon: (ImgH - font height) / 2.
	 */
	int imgEnStrH; // 图标的文字起始Y
	String[] string;
	/*
	 * 丹药
	 */
	Image[] pillImg;
	Vector pillString[];

	/*
	 * 信息的高度
	 */
	int infoTextHeight;
	/*
	 * 状态信息的高度
	 */
	int statusTextHeight;

	/*
	 * 底部 命令
	 */
	BottomBar bottomBar;

	public PIMLayer(int listX, int listY, int width, int height, Page page) {
		super(listX, listY, width, height, null, page);
	}

	@Override
	public void drawScreen(Graphics graphics) {
		/*
		 * 背景色
		 */
		graphics.setColor(0xECEEE2);
		// The whole screen is cleared to the page colour first, because every section's position
		// moves with list_y_Num.
		graphics.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		/*
		 * 头像
		 */
		if (headImage != null) {
			graphics.setColor(0x838263);
			graphics.drawRect(layerX - 1, layerY + list_y_Num - 1, headImage
					.getWidth() + 2, headImage.getHeight() + 2);
			graphics.drawImage(headImage, layerX, layerY + list_y_Num, 0);
		}
		/*
		 * 副皇帝
		 */
		if (empImg != null) {
			graphics.drawImage(empImg, layerX, layerY + list_y_Num, 0);
		}
		/*
		 * 个人信息
		 */

		graphics.setColor(0x000000);
		if (vector1 != null) {
			for (int i = 0; i < vector1.size(); i++) {
				graphics
						.drawString(vector1.elementAt(i).toString(), layerX,
								layerY + list_y_Num + headH
										+ gm.getFontHeight() * i, 0);
			}
		}

		/*
		 * 状态信息
		 */
		if (string != null) {
			// Status rows are font height + 5 apart, so with a 16-pixel font row 3 starts 63
			// pixels into the section.
			for (int i = 0; i < string.length; i++) {
				if (string[i] != null ) {
					if (string[i].length() > 0) {
						// Rows 0 to 5 draw slice i of the money-mark strip as an icon with the
						// text beside it; row 6 draws the red heart and wraps its text into the
						// width left after the icon.
						if (i<6) {//不是仇恨值容值
							if(image!=null){
								Tools
								.clipImageWidth(graphics, image,
										layerX,
										layerY
												+ list_y_Num
												+ headH
												+ infoTextHeight
												+ (gm
														.getFontHeight() + 5)
												* i, ImgW, gm
												.getScreenWidth(), gm
												.getScreenHeight(), i);
					}
						graphics.drawString(string[i], layerX + ImgW, layerY
								+ list_y_Num + headH + infoTextHeight
								+ imgEnStrH + (gm.getFontHeight() + 5) * i, 0);
						} else {
							if (hatredImg != null) {
								graphics
										.drawImage(
												hatredImg,
												layerX,
												layerY
														+ list_y_Num + headH
														+ infoTextHeight
														+ (gm.getFontHeight() + 5)
														* i, 0);
							}
							Constant.drawStr(graphics,gm.getGameFont(),string[i], null,
									null, layerWidht - ImgW-10, layerX
											+ ImgW+5, layerY
											+ list_y_Num
											+ headH
											+ infoTextHeight
											+ (gm
													.getFontHeight() + 5)
											* i);
                     }
				 }
				}
			}
		}
		/*
		 * 桃源/丹药信息
		 */
		if (pillImg != null && pillImg.length > 0) {
			int y = 0;
			for (int i = 0; i < pillImg.length; i++) {
				if (pillImg[i] != null) {
					// lineH centres the first text line against the pill icon, while y grows by
					// each pill's text height, not by its icon height.
					int lineH = (pillImg[i].getHeight() - gm.getFontHeight()) / 2;
					graphics.drawImage(pillImg[i], layerX, layerY
							+ list_y_Num
							+ headH
							+ infoTextHeight
							+ statusTextHeight
							+ y, 0);
					if (pillString[i] != null) {
						for (int j = 0; j < pillString[i].size(); j++) {
							graphics.drawString(pillString[i].elementAt(j)
									.toString(),
									layerX + pillImg[i].getWidth(),
									layerY
											+ list_y_Num
											+ headH
											+ infoTextHeight
											+ statusTextHeight
											+ y
											+ gm.getFontHeight() * j
											+lineH, 0);
						}
						y += pillString[i].size() * (gm.getFontHeight());
					}
				}
			}
		} else {
			// With no pill list, the user's pill hint is drawn in red instead when it is not
			// empty.
			graphics.setColor(0xff0000);
			if (MyData.getInstance().getMyUser().getPillHint() != null
					&& MyData.getInstance().getMyUser().getPillHint().length() > 0) {
				graphics.drawString(
						MyData.getInstance().getMyUser().getPillHint(), layerX,
						layerY + list_y_Num + headH + infoTextHeight
								+ statusTextHeight, 0);
			}
		}
		/*
		 * VIP信息
		 */
		if (vector2 != null) {
			graphics.setColor(0xff0000);
			for (int i = 0; i < vector2.size(); i++) {
				graphics
						.drawString(vector2.elementAt(i).toString(), layerX,
								layerY + list_y_Num + headH + infoTextHeight
										+ statusTextHeight+pillSectionHeight + gm.getFontHeight()
										* i, 0);
			}
		}

		/*
		 * 遮盖列表区域以外的内容
		 */
		graphics.setColor(0xECEEE2);
		// Here y is the component's own field, not the pill loop's local variable: the strips
		// above y - 3 and below y + height are repainted so scrolled content outside the list area
		// is hidden.
		graphics.fillRect(0, 0, getScreenWidth(), y - 3);
		graphics.fillRect(0, y + height, getScreenWidth(), getScreenHeight()
				- y - height);
		// The bottom bar and the base list are drawn after the masking so they stay above the
		// content.
		if (bottomBar != null) {
			bottomBar.drawScreen(graphics);
		}
		super.drawScreen(graphics);

	}
	
	public void load() {
		layerX = Position.leftWidth;
		layerWidht = gm.getScreenWidth() - layerX * 2;
		layerHeight = gm.getScreenHeight() - Position.upHeight
				- Position.downHeight;
		/*
		 * 头像
		 */
		MyData myData = MyData.getInstance();
		User user = myData.getMyUser();
		// The head image path is built from the user's head id, and its height becomes headH, so
		// every section below shifts with it.
		headImage = CreateImage.newCommandImage("/"
				+ user.getHeadId() + ".png");
		headH = headImage.getHeight();
		/*
		 * 副皇帝
		 */
		if (empImg == null) {
			// -1 means the user holds no emperor position, so no extra head image is loaded.
			if (user.getEmperorPositionId() != -1) {
				RankInfo rankInfo = HandleRmsData.getInstance()
						.creathRankInfoToPositionId(user.getEmperorPositionId());
				if (rankInfo != null) {
					empImg = CreateImage.newCommandImage("/"
							+ rankInfo.getGeneralHeadId() + ".png");
				}
			}
		}

		/*
		 * 底部
		 */
		bottomBar = new BottomBar(MyString.getInstance().bottom_topUp,
				MyString.getInstance().bottom_back);
		if (MyData.getInstance().getMyUser().getNoviceGuideId()!=-1) {
			bottomBar.LeftReveresRGB(true);
		}		
		/*
		 * 个人信息
		 */
		vector1 = Tools.paiHang(user.getNickName() + "\n"
				+ MyString.getInstance().name_layerText5
				+ user.getExp().getExpLevel() + "\n"
				+ MyString.getInstance().name_tongxingzheng
				+ user.getPassportID() + "\n" + MyString.getInstance().text82
				+ MyData.getInstance().getFuwuqiMingCheng() + "\n", layerWidht,
				gm.getGameFont());
		// Profile height is one font line per wrapped line plus one spare line; four lines with a
		// 16-pixel font give 80.
		if (vector1 != null) {
			infoTextHeight = vector1.size() * gm.getFontHeight()
					+ gm.getFontHeight();
		}
		/*
		 * 信息
		 */
		string = new String[7];
		string[0] = MyString.getInstance().name_coin
				+ MyString.getInstance().punctuation2 + user.getGoldCoin();
		string[1] = MyString.getInstance().name_miqCoin
				+ MyString.getInstance().punctuation2 + user.getMiqCoin();

		string[2] = MyString.getInstance().name_equipText9
				+ myData.getSoldierNum() + MyString.getInstance().punctuation3
				+ myData.getMaxSoldierNum();
		string[3] = MyString.getInstance().name_exploit
				+ MyString.getInstance().punctuation2
				+ myData.getMilitaryNum();
		string[4] = MyString.getInstance().name_grain
				+ MyString.getInstance().punctuation2 + myData.getFoodNum()
				+ MyString.getInstance().punctuation3 + myData.getMaxFoodNum();
		string[5] = MyString.getInstance().text22
				+ MyString.getInstance().punctuation2
				+ myData.getObtainNum();
		// Index 6 holds the hatred text, which drawScreen renders with the heart icon rather than
		// a coin slice.
		string[6] = user.getHatredStr();
		/*
		 * 金币图片
		 */
		image = CreateImage.newImage("/moneymark.png");
		/*
		 * 仇恨值小红心
		 */
		hatredImg = CreateImage.newImage("/menu_4001_61.png");
		// The money-mark image is taken as six equal slices, one per coin-type row, so ImgW is a
		// sixth of its width.
		ImgW = image.getWidth() / 6;
		ImgH = image.getHeight();
		imgEnStrH = (ImgH - gm.getFontHeight()) / 2;
		// Space is reserved for one row more than the seven strings: 8 × (16 + 5) = 168 with a
		// 16-pixel font.
		statusTextHeight = (string.length + 1) * (gm.getFontHeight() + 5);
		
		/*
		 * 服用丹药
		 */
		short[] pillId = user.getPillId();
		String[] pillTime = user.getPillTime();
		/*
		 * 先加一行提示信息
		 */
		pillSectionHeight = gm.getFontHeight();

		if (pillId != null) {
			pillString = new Vector[pillId.length];
			pillImg = new Image[pillId.length];
			/*
			 * 先加一行提示信息
			 */
			pillSectionHeight = gm.getFontHeight();
			// pillTime is read at the same index as pillId. Pills without a PropInfo leave null
			// slots that drawScreen skips, and the icon file number is 62 plus the pill type.
			for (int i = 0; i < pillId.length; i++) {
				PropInfo propInfo = HandleRmsData.getInstance()
						.searchPillInfoById(pillId[i]);
				if (propInfo != null) {
					pillImg[i] = CreateImage.newImage("/menu_4001_"
							+ (62 + propInfo.getPillType()) + ".png");
					String strTemple = propInfo.getUseEffectDesc() + "    "
							+ pillTime[i];
					pillString[i] = Tools.paiHang(strTemple, layerWidht
							- pillImg[i].getWidth(), gm.getGameFont());
					pillSectionHeight += pillString[i].size()
							* (gm.getFontHeight());
				}
			}
		}
		/*
		 * VIP信息
		 */
		vector2 = Tools.paiHang(user.getVIPDes(), layerWidht, gm.getGameFont());
		// The total is the sum of the section heights, the same offsets drawScreen adds up.
		setAddH(headH + infoTextHeight + statusTextHeight + pillSectionHeight
				+ vector2.size() * gm.getFontHeight());
	}

	public int pointerPressed(int ptX, int ptY) {
		super.pointerPressed(ptX, ptY);
		if (bottomBar != null) {
			bottomBar.pointerPressed(ptX, ptY);
		}

		return -1;
	}

	public int pointerReleased(int ptX, int ptY) {

		super.pointerReleased(ptX, ptY);
		if (bottomBar != null) {
			bottomBar.pointerReleased(ptX, ptY);
		}
		return -1;
	}

	public int refresh() {
		super.refresh();
		if (bottomBar != null) {
			bottomBar.refresh();
			// Each bar flag is cleared as soon as it is read, so a command is reported only once;
			// fire is consumed and returns 0, the same as no input.
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				return 1000;// 置为去充值界面
			} else if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			} else if (bottomBar.isKeyFire()) {
				bottomBar.setKeyFire(false);
			}
		}
		return 0;
	}

	public void releaseRes() {
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
	}
}
