/*
 * Shows an upgrade screen whose content depends on the modeId passed in: a caption with a number
 * picker (left arrow, boxed value, right arrow), an optional second picker row when modeId is
 * 2008, and a list built from a server action. loadRes calls newAction, which picks the caption,
 * log text and action for the mode and queues it, then lays out the picker row so the list can
 * start below it. Each refresh turns arrow taps into counter changes, opens a numeric input dialog
 * when a value box is tapped, builds the list once the queued action answers, and reads back typed
 * input. A prompt layer, when present, takes all pointer input until it reports it has finished
 * showing.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;
import base.Rect;

import cn.com.telrador.Action1006;
import cn.com.telrador.Action1012;
import cn.com.telrador.Action1015;
import cn.com.telrador.Action1028;
import cn.com.telrador.Action1056;
import cn.com.telrador.Action4020;
import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.BuildListInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.CorpsOfficeInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.ForceRefiningInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.InvestInfo;
import cn.com.jalnenex.KeJiInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PromotionUpLayer extends BaseComponent {
	/** 按钮组合 */
	BottomBar bottomBar;
	/** action标号 */
	int isAction = -1;
	int isAction2 = -1;
	/** 最大值显示 */
	int maxNum = 99;
	/**
	 * Records which counter (1 for num, 2 for num2) the last tapped box belongs to, so refresh
	 * knows which one receives the typed input.
	 */
	int actionType;
	/** 位置1 */
	Rect rect;
	Rect rect2;
	String text;
	String text2;
	String text3;
	int textX, textY, textY2, listY;
	/**
	 * Left (index 0, decrement) and right (index 1, increment) arrows of the first counter row.
	 */
	BottomBase dirbottom[] = new BottomBase[2];
	/**
	 * Arrows for the second counter row; stays null unless modeId is 2008.
	 */
	BottomBase dirbottom2[];
	short modeId;
	PromptLayer promptLayer;
	LogLayer logLayer;
	/**
	 * Id of the row chosen in the list, copied out just before refresh returns -103.
	 */
	int id;
	/**
	 * Values of the first and second counters, each kept between 1 and maxNum by refresh.
	 */
	int num = 10;
	int num2 = 85;

	public int getNum2() {
		return num2;
	}

	public PromotionUpLayer(short modeId) {
		this.modeId = modeId;
	}

	public int getId() {
		return id;
	}

	private void doAction1006(BaseAction action) {
		// Builds one row per building, leaving out those whose local list entry has build type
		// 116.
		Action1006 a = (Action1006) action;
		BuildInfo[] buildInfo = a.getBuildInfo();
		if (buildInfo != null) {
			// The first pass counts the entries to keep so the id array matches the rows that will
			// be added.
			int buildId = 0;
			int length = buildInfo.length;
			for (int i = 0; i < buildInfo.length; i++) {
				if (buildInfo[i] != null) {
					BuildListInfo b = HandleRmsData.getInstance()
							.creachBuildIdToBuildListInfo(
									buildInfo[i].getBuildID());
					if (b != null && b.getBuildTypeID() == 116) {
						length--;

					}

				}

			}
			Vector vector = new Vector();
			int id[] = new int[length];
			for (int i = 0; i < buildInfo.length; i++) {
				BuildListInfo b = HandleRmsData.getInstance()
						.creachBuildIdToBuildListInfo(buildInfo[i].getBuildID());
				if (b != null) {
					if (b.getBuildTypeID() != 116) {
						vector
								.addElement(b.getBuildName()
										+ MyString.getInstance().levelStr
										+ buildInfo[i].getBuildLv());
						id[buildId++] = b.getBuildID();
					}
				}

			}
			// The list fills the width between the side margins and the height from listY down to
			// the bottom bar area.
			Component = new PromotionUpList(id, Position.listX, listY, gm
					.getScreenWidth()
					- Position.listX * 2, gm.getScreenHeight()
					- listY - Position.downHeight, vector.size(), vector,
					new Page());
			Component.loadRes();

		}
	}

	private void doAction1012(BaseAction action) {
		Action1012 a = (Action1012) action;
		EquipInfo[] equipInfo = a.getEquipInfo();
		if (equipInfo != null) {
			Vector vector = new Vector();
			// Arrays are sized to the response; rows whose shop or equipment lookup fails are
			// skipped, so the trailing entries stay 0.
			int id[] = new int[equipInfo.length];
			int color[] = new int[equipInfo.length];
			int row = 0;
			for (int i = 0; i < equipInfo.length; i++) {
				ShopInfo shopInfo = HandleRmsData.getInstance()
						.sreachShopInfoToShopId(equipInfo[i].getShopId());
				if (shopInfo != null) {
					EquipInfo equip = HandleRmsData.getInstance()
							.sreachEquipInfoToEquipId(shopInfo.getItemId());
					if (equip != null) {
						EquipInfo equipInfo2 = HandleRmsData.getInstance()
								.sreachEquipInfoToEquipId(shopInfo.getItemId());
						if (equipInfo2 != null) {
							byte colorId = equipInfo2.getNameColorId();
							ColorInfo creachColorInfoToColorId = HandleRmsData
									.getInstance().sreachColorInfoToColorId(
											colorId);
							if (creachColorInfoToColorId != null) {
								// Text color of the row comes from the item's name color; it stays
								// 0 when the color lookup fails.
								color[row] = creachColorInfoToColorId
										.getColorValue();

							}
						}
						HeroInfo heroInfo = HandleRmsData.getInstance()
								.sreachHeroInfoToGeneralId(
										equipInfo[i].getEquipGeneralID());
						// Row label is the equipment name, punctuation4, then the general's name
						// and punctuation1 if found, then the level name if found, then
						// punctuation5.
						StringBuilder sb = new StringBuilder();
						sb.append(equip.getEquipName());
						sb.append(MyString.getInstance().punctuation4);
						if (heroInfo != null) {
							sb.append(heroInfo.getGeneralName());
							sb.append(MyString.getInstance().punctuation1);
						}

						LevelInfo levelInfo = HandleRmsData.getInstance()
								.creachLevelInfoToLevel(
										equipInfo[i].getEquipLv());
						if (levelInfo != null) {

							sb.append(levelInfo.getLvName());
						}
						sb.append(MyString.getInstance().punctuation5);

						vector.addElement(sb.toString());
						// The list returns the storage id rather than the shop or equipment id.
						id[row++] = equipInfo[i].getStorageId();
					}
				}
			}

			Component = new PromotionUpList(id, color, Position.listX, listY,
					gm.getScreenWidth() - Position.listX * 2, gm
							.getScreenHeight()
							- listY - Position.downHeight, vector.size(),
					vector, new Page());
			Component.loadRes();

		}
	}

	private void doAction1015(BaseAction action) {
		Action1015 a = (Action1015) action;
		KeJiInfo[] keJiInfo = a.getKeJiInfo();
		if (keJiInfo != null) {
			Vector vector = new Vector();
			int id[] = new int[keJiInfo.length];
			int row = 0;
			// Rows follow the order of the local KeJi table, not the response; each local entry
			// takes the first response entry with the same id, via break.
			KeJiInfo[] creatchKeJiInfo = HandleRmsData.getInstance()
					.getKeJiInfo();
			if (creatchKeJiInfo != null) {
				for (int i = 0; i < creatchKeJiInfo.length; i++) {
					for (int j = 0; j < keJiInfo.length; j++) {
						if (keJiInfo[j].getKjId() == creatchKeJiInfo[i]
								.getKjId()) {
							vector
									.addElement(creatchKeJiInfo[i].getKjName()
											+ MyString.getInstance().levelStr
											+ keJiInfo[j].getCurLevel());
							id[row++] = creatchKeJiInfo[i].getKjId();
							break;
						}
					}
				}
			}
			Component = new PromotionUpList(id, Position.listX, listY, gm
					.getScreenWidth()
					- Position.listX * 2, gm.getScreenHeight()
					- listY - Position.downHeight, vector.size(), vector,
					new Page());
			Component.loadRes();

		}
	}

	private void doAction1028(BaseAction action) {
		Action1028 a = (Action1028) action;
		HeroInfo[] heroInfo = a.getHeroInfo();
		if (heroInfo != null) {
			Vector vector = new Vector();
			int id[] = new int[heroInfo.length];
			int row = 0;
			for (int i = 0; i < heroInfo.length; i++) {
				if (heroInfo[i] != null) {

					HeroInfo heroInfo2 = HandleRmsData.getInstance()
							.sreachHeroInfoToGeneralId(
									heroInfo[i].getGeneralId());
					if (heroInfo2 != null) {
						// Only heroes found in local data get a row, so row counts how many slots
						// of id are filled.
						id[row++] = heroInfo[i].getGeneralId();
						vector.addElement(heroInfo2.getGeneralName()
								+ MyString.getInstance().levelStr
								+ heroInfo[i].getCurLevel());
					}
				}
			}
			Component = new PromotionUpList(id, Position.listX, listY, gm
					.getScreenWidth()
					- Position.listX * 2, gm.getScreenHeight()
					- listY - Position.downHeight, vector.size(), vector,
					new Page());
			Component.loadRes();

		}

	}

	private void doAction1056(BaseAction action) {
		Action1056 a = (Action1056) action;
		InvestInfo[] investInfo = a.getinvestInfo();
		if (investInfo != null) {
			// Names and ids are copied in step, so index i of t and id describe the same invest
			// entry.
			String t[] = new String[investInfo.length];
			short id[] = new short[investInfo.length];
			for (int i = 0; i < investInfo.length; i++) {
				t[i] = investInfo[i].getInvestName();
				id[i] = investInfo[i].getInvestID();
			}
			Component = new ActionInvesLayer(t, id, textX, listY);
			Component.loadRes();

		}
	}

	private void doAction4020(BaseAction action) {
		Action4020 a = (Action4020) action;
		ForceRefiningInfo frInfo = a.getFrInfo();
		if (frInfo != null) {
			// Three fixed rows: a plain caption, the personal price put into text561 at "%%", and
			// the office name and corps price put into text562.
			String t[] = new String[3];
			t[0] = MyString.getInstance().text560;
			String pp=Constant.replace(MyString.getInstance().text561, "%%", frInfo
					.getForceRefiningPersonalPrice()+"");
			t[1] = pp;
			CorpsOfficeInfo creathCorpsOfficeInfoToId = HandleRmsData
					.getInstance().creathCorpsOfficeInfoToId(
							frInfo.getForceRefiningCorpOfficial());
			// The third row is set only when the office id resolves to a local entry.
			if(creathCorpsOfficeInfoToId != null){
			String text562 = MyString.getInstance().text562;
			Vector vector = new Vector();
			vector.addElement(creathCorpsOfficeInfoToId.getName());
			vector.addElement(frInfo.getForceRefiningCorpPrice() + "");
			text562 = Constant.replace(text562, "%%", vector);
			t[2] = text562;
			}
			short id[] = new short[3];
			// Ids are just the row indexes 0, 1 and 2, so the chosen id tells which row was
			// picked.
			for (short i = 0; i < id.length; i++) {
				id[i] = i;
			}
			Component = new ActionInvesLayer(t, id, textX, listY);
			Component.loadRes();

		}
	}

	private void newAction() {
		// Each supported mode sets caption, log layer and action together; for any other mode no
		// field is set and addAction receives null.
		BaseAction action2 = null;
		switch (modeId) {
		case 2004: {
			maxNum = 999;
			text = MyString.getInstance().text67;
			logLayer = new LogLayer(MyString.getInstance().text72);
			action2 = new Action1028();

		}
			break;
		case 2005: {
			text = MyString.getInstance().text68;
			action2 = new Action1006();

			logLayer = new LogLayer(MyString.getInstance().text73);
		}

			break;
		case 2006: {
			text = MyString.getInstance().text69;
			action2 = new Action1056(MyData.getInstance().getAreaId());
			logLayer = new LogLayer(MyString.getInstance().text74);
		}
			break;
		case 2007: {
			text = MyString.getInstance().text70;
			action2 = new Action1015();
			logLayer = new LogLayer(MyString.getInstance().text75);
		}
			break;
		case 2008: {
			text = MyString.getInstance().text71;
			action2 = new Action1012();
			logLayer = new LogLayer(MyString.getInstance().text76);
		}
			break;
		case 2010: {
			text = MyString.getInstance().text559;
			action2 = new Action4020();
			// Mode 2010 resets the first counter to 10.
			num = 10;
			logLayer = new LogLayer(MyString.getInstance().text558);
		}

			break;
		}
		addAction(action2);
	}

	@Override
	public void drawScreen(Graphics g) {
		// Layers are drawn back to front: background, log, picker rows, bottom bar, list, then the
		// prompt on top.
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (text != null) {
			g.setColor(0);
			g.drawString(text, textX, textY, 0);
		}
		for (int i2 = 0; i2 < dirbottom.length; i2++) {
			if (dirbottom[i2] != null) {
				dirbottom[i2].drawScreen(g);
			}
		}
		if (rect != null) {
			g.setColor(0);
			g.drawRoundRect(rect.X, rect.Y, rect.Width, rect.Height, 5, 5);
			g.drawString(num + "", rect.X + rect.Width / 2, rect.Y + 2,
					Graphics.TOP | Graphics.HCENTER);
		}
		if (text2 != null) {
			g.setColor(0);
			g.drawString(text2, textX, textY2, 0);
		}

		if (dirbottom2 != null) {
			for (int i2 = 0; i2 < dirbottom2.length; i2++) {
				if (dirbottom2[i2] != null) {
					dirbottom2[i2].drawScreen(g);
				}
			}
		}

		if (rect2 != null) {
			g.setColor(0);
			g.drawRoundRect(rect2.X, rect2.Y, rect2.Width, rect2.Height, 5, 5);
			g.drawString(num2 + "", rect2.X + rect2.Width / 2, rect2.Y + 2,
					Graphics.TOP | Graphics.HCENTER);
			if (dirbottom2 != null && dirbottom2[1] != null) {
				// text3 is placed right after the second row's right arrow, level with the value
				// box.
				g.drawString(text3, dirbottom2[1].getX()
						+ dirbottom2[1].getWidth(), rect2.Y + 2,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);

		}
		if (Component != null) {
			Component.drawScreen(g);

		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

	}

	public int getNum() {
		return num;
	}

	public void loadRes() {

		// Must run first: it sets text, whose pixel width places the arrows and box.
		newAction();
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, MyString
				.getInstance().bottom_back);
		Image[] ima = new Image[2];
		// The right arrow image is the left one transformed by TRANS_MIRROR_ROT180.
		ima[0] = CreateImage.newImage("/pane_2.png");
		ima[1] = Image.createImage(ima[0], 0, 0, ima[0].getWidth(), ima[0]
				.getHeight(), Sprite.TRANS_MIRROR_ROT180);

		textX = Position.leftWidth + gm.getCharWidth();
		textY = Position.upHeight;
		int x = textX + gm.getGameFont().stringWidth(text);
		// Arrows are centered vertically on the text line by offsetting half the height difference
		// between font and image.
		dirbottom[0] = new BottomBase(ima[0], x, textY
				+ (gm.getFontHeight() - ima[0].getHeight()) / 2);
		// Box is three characters wide and four pixels taller than the font, with half a character
		// gap on each side.
		rect = new Rect(x + ima[0].getWidth() + gm.getCharWidth() / 2,
				textY - 2, gm.getCharWidth() * 3, gm.getFontHeight() + 4);
		x = rect.X + rect.Width + gm.getCharWidth() / 2;
		dirbottom[1] = new BottomBase(ima[1], x, textY
				+ (gm.getFontHeight() - ima[1].getHeight()) / 2);
		// The list starts two font heights below the caption row.
		listY = textY + gm.getFontHeight() * 2;
		if (modeId == 2008) {
			textY2 = listY;
			text2 = MyString.getInstance().text65;
			text3 = MyString.getInstance().text66;
			int x2 = textX + gm.getGameFont().stringWidth(text2);
			dirbottom2 = new BottomBase[2];
			dirbottom2[0] = new BottomBase(ima[0], x2, listY
					+ (gm.getFontHeight() - ima[0].getHeight()) / 2);
			rect2 = new Rect(x2 + ima[0].getWidth() + gm.getCharWidth() / 2,
					listY - 2, gm.getCharWidth() * 3, gm.getFontHeight() + 4);
			x2 = rect2.X + rect2.Width + gm.getCharWidth() / 2;
			dirbottom2[1] = new BottomBase(ima[1], x2, listY
					+ (gm.getFontHeight() - ima[1].getHeight()) / 2);
			// The second row takes the old list position, so the list moves down another two font
			// heights.
			listY += gm.getFontHeight() * 2;
		}

	}

	public void releaseRes() {
	}

	public int pointerDragged(int x, int y) {

		if (Component != null) {
			Component.pointerDragged(x, y);
		}
		return -1;
	}

	public int pointerPressed(int x, int y) {
		// While a prompt is open it receives the tap alone, so the picker and list cannot be used
		// beneath it.
		if (promptLayer != null) {
			promptLayer.pointerPressed(x, y);
		} else {
			for (int i2 = 0; i2 < dirbottom.length; i2++) {
				if (dirbottom[i2] != null) {
					dirbottom[i2].pointerPressed(x, y);
				}
			}
			if (dirbottom2 != null) {
				for (int i2 = 0; i2 < dirbottom2.length; i2++) {
					if (dirbottom2[i2] != null) {
						dirbottom2[i2].pointerPressed(x, y);
					}
				}
			}
			// The bottom bar only gets taps when no list is shown, because the list has its own
			// bottom bar.
			if (Component != null) {
				Component.pointerPressed(x, y);
			} else {
				if (bottomBar != null) {
					bottomBar.pointerPressed(x, y);

				}
			}

		}

		return -1;
	}

	public int pointerReleased(int x, int y) {

		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else {
			for (int i2 = 0; i2 < dirbottom.length; i2++) {
				if (dirbottom[i2] != null) {
					dirbottom[i2].pointerReleased(x, y);
				}
			}
			if (dirbottom2 != null) {
				for (int i2 = 0; i2 < dirbottom2.length; i2++) {
					if (dirbottom2[i2] != null) {
						dirbottom2[i2].pointerReleased(x, y);
					}
				}
			}
			// Only the release position is checked, so a release inside a box arms the dialog for
			// that counter.
			if (rect != null && rect.checkPoint(x, y)) {
				isAction = 1;
				actionType = 1;
			}
			if (rect2 != null && rect2.checkPoint(x, y)) {
				isAction2 = 1;
				actionType = 2;
			}
			if (Component != null) {
				Component.pointerReleased(x, y);
			} else {
				if (bottomBar != null) {
					bottomBar.pointerReleased(x, y);

				}
			}

		}
		return -1;
	}

	public int refresh() {
		for (int i2 = 0; i2 < dirbottom.length; i2++) {
			if (dirbottom[i2] != null && dirbottom[i2].isClick()) {
				dirbottom[i2].setClick(false);
				if (i2 == 0) {
					// Stepping wraps: with maxNum 99, decrementing 1 gives 99 and incrementing 99
					// gives 1.
					num = num - 1 < 1 ? maxNum : --num;
				} else if (i2 == 1) {
					num = 1 + num > maxNum ? 1 : ++num;
				}
			}
		}
		if (dirbottom2 != null) {
			for (int i2 = 0; i2 < dirbottom2.length; i2++) {
				if (dirbottom2[i2] != null && dirbottom2[i2].isClick()) {
					dirbottom2[i2].setClick(false);
					if (i2 == 0) {
						num2 = num2 - 1 < 1 ? maxNum : --num2;
					} else if (i2 == 1) {
						num2 = num2 + 1 > maxNum ? 1 : ++num2;
					}
				}
			}
		}
		// The dialog is prefilled with the current value; its text is read back at the end of
		// refresh.
		if (isAction != -1) {
			isAction = -1;
			GameActivity.context.setText(
					MyString.getInstance().input_title_number, num + "");
			GameActivity.context.createDialog((byte) 1);
		}
		if (isAction2 != -1) {
			isAction2 = -1;
			GameActivity.context.setText(
					MyString.getInstance().input_title_number, num2 + "");
			GameActivity.context.createDialog((byte) 1);
		}
		// A finished action builds the matching list or chooser; a failed one opens a prompt with
		// its error message.
		BaseAction doAction = doAction();
		if (doAction != null) {
			if (doAction.NoError()) {
				if (doAction instanceof Action1006) {
					doAction1006(doAction);

				} else if (doAction instanceof Action1028) {
					doAction1028(doAction);
				} else if (doAction instanceof Action1056) {

					doAction1056(doAction);
				} else if (doAction instanceof Action1015) {
					doAction1015(doAction);

				} else if (doAction instanceof Action1012) {
					doAction1012(doAction);

				} else if (doAction instanceof Action4020) {
					doAction4020(doAction);

				}
			} else {
				promptLayer = new PromptLayer(doAction.getErrorMessage(),
						(byte) 1);
			}
		}
		// The prompt is released and cleared once it reports it is done, which gives input back to
		// the screen.
		if (promptLayer != null && promptLayer.isShowOver()) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (Component != null) {
			int reValue = Component.refresh();
			// The list's back result is passed upward after the list is released.
			if (reValue == -102) {
				Component.releaseRes();
				Component = null;
				return -102;
			}
			// On OK the chosen id is saved in id before the list is released, so callers read it
			// with getId after -103.
			if (reValue == -103) {
				if (Component instanceof PromotionUpList) {
					id = ((PromotionUpList) Component).getId();
					Component.releaseRes();
					Component = null;
					return -103;
				}
				if (Component instanceof ActionInvesLayer) {
					id = ((ActionInvesLayer) Component).getId();
					Component.releaseRes();
					Component = null;
					return -103;
				}

			}
		} else {
			if (bottomBar != null) {
				// The OK key is only cleared here and does nothing without a list.
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);

				}
				if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}

		}
		if (GameActivity.context.input != null
				&& GameActivity.context.input.getText() != null) {
			if (actionType == 1) {
				// Typed values are clamped: with maxNum 99, "150" becomes 99, and "0" or a
				// negative number becomes 99 too.
				num = Integer.parseInt(GameActivity.context.input.getText());
				num = num > maxNum ? maxNum : num;
				num = num < 1 ? maxNum : num;
			} else if (actionType == 2) {
				num2 = Integer.parseInt(GameActivity.context.input.getText());
				num2 = num2 > maxNum ? maxNum : num2;
				num2 = num2 < 1 ? maxNum : num2;
			}

		}

		return 0;
	}

}
