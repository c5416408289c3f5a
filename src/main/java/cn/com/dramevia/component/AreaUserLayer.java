/*
 * Shows one user's profile screen in an area: a head image, two wrapped text blocks, a protection
 * countdown line and a column of action buttons that depends on whether the profile is the current
 * player's own. load must run first, because it sets the layout widths that newText wraps against
 * and it builds the buttons; drawScreen then paints everything shifted by the list scroll offset
 * list_y_Num. Each refresh call queues requests from filled input dialogs and applies any finished
 * server action to the user and text. It also closes the prompt and hint overlays and turns button
 * or soft-key presses into return codes for the caller. The shared Clock, keyed by the user id as
 * a string, holds the countdown; releaseRes removes that entry.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1023;
import cn.com.telrador.Action1052;
import cn.com.telrador.Action1053;
import cn.com.telrador.Action1054;
import cn.com.telrador.Action1055;
import cn.com.telrador.Action2008;
import cn.com.telrador.Action3035;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.BusinessInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.RankInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class AreaUserLayer extends CommonList {
	/**
	 * Button type codes stored on each BottomBase; refresh returns ATTACK (1006) and CONQUER
	 * (1005) to the caller unchanged, while the other types are handled inside this class.
	 */
	public static short FLAG = 1000;
	public static short LEAVE = 1001;
	public static short STOP = 1002;
	public static short LETTER = 1003;
	public static short TRADER = 1004;
	public static short CONQUER = 1005;
	public static short ATTACK = 1006;
	public static short CHAT = 1007;
	boolean isMain;
	Image backImage;
	int layerY;
	int layerX;
	int layerWidht;
	int layerHeight;
	int upperTextHeight;
	int lowerTextHeight;
	/**
	 * Holds 100 only until load replaces it with the head image height; every text row and the
	 * countdown line are placed this far below layerY.
	 */
	int headH = 100;
	/**
	 * Set by newText when the current player's id appears in the user's heUser list; load reads it
	 * to pick the CONQUER button image, so newText must run before the buttons are built.
	 */
	boolean isMaster;
	short AreaId;
	Image headImage;
	Image empImg;
	Vector vector1;
	Vector vector2;
	User user;
	BottomBar bottomBar;
	BottomBase bottomBase0;
	BottomBase bottomBase1;
	BottomBase bottomBase2;
	BottomBase bottomBase3;
	PromptLayer promptLayer;
	HintLayer hintLayer;
	Clock clock = Clock.getInstance();
	/**
	 * Vertical step of the right-hand button column: the button in slot n (0 to 3) sits at layerY
	 * + n * bottomY.
	 */
	int bottomY = Constant.getWidth(getScreenWidth(), 140);

	public AreaUserLayer(boolean isMain, short AreaId, User user) {
		super(new Vector(), new Page());
		this.isMain = isMain;
		this.AreaId = AreaId;
		this.user = user;
	}

	/**
	 * Handles the trade reply. A business id of 0 gives a plain text hint; otherwise the icon path
	 * is "/" + the business head id + ".png", left null when no business info is found. Type 21
	 * makes drawScreen paint only this hint and nothing else.
	 */
	private void doAction1023(BaseAction action) {
		Action1023 mac = (Action1023) action;
		short businessId = mac.getBusinessId();
		if (businessId == 0) {
			hintLayer = new HintLayer(mac.getEMessage(), null);
		} else {
			BusinessInfo businessInfo = HandleRmsData.getInstance().creathBusinessInfoTobusinessId(businessId);
			String businessIco = null;
			if (businessInfo != null) {
				businessIco = "/" + businessInfo.getBusinesHeadId() + ".png";
			}
			hintLayer = new HintLayer(businessIco, mac.getEMessage(), null, 2);
		}
		hintLayer.loadRes();
		hintLayer.setType((byte) 21);
	}

	private void doAction1052(BaseAction action) {
		Action1052 mac = (Action1052) action;
		// A status of 0 means success: the banner is stored and the text rebuilt. The server
		// message is shown as a prompt either way.
		if (mac.getEStat() == 0) {
			user.setBanner(mac.getBanner());
			newText();
		}
		promptLayer = new PromptLayer(mac.getEMessage(), (byte) 1);
	}

	private void doAction1053(BaseAction action) {
		Action1053 mac = (Action1053) action;
		if (mac.getEStat() == 0) {
			String signedStr = mac.getSigned();
			if (signedStr != null) {
				// The new signature is wrapped to the layer width minus Position.bottomW, and at
				// most the first two wrapped lines are kept. For example, a signature that wraps
				// to three lines is saved as lines one and two joined, with no separator added.
				Vector signedV = Tools.paiHang(signedStr, layerWidht - Position.bottomW, gm.getGameFont());
				String signedStrs = "";
				for (int i = 0; i < signedV.size() && i < 2; i++) {
					String str = signedV.elementAt(i).toString();
					signedStrs += str;
					// Both the player's own user record and the user displayed here receive the
					// shortened text.
					MyData.getInstance().getMyUser().setSigned(signedStrs);
					user.setSigned(signedStrs);
					newText();
				}
			}
		}
		promptLayer = new PromptLayer(mac.getEMessage(), (byte) 1);
	}

	/**
	 * Shows the reply as a hint with an OK key and tags it type 7; when refresh sees the left key
	 * on a type 7 hint it queues an Action1055.
	 */
	private void doAction1054(BaseAction action) {
		Action1054 mac = (Action1054) action;
		hintLayer = new HintLayer(mac.getEMessage(), MyString.getInstance().bottom_ok);
		hintLayer.loadRes();
		hintLayer.setType((byte) 7);
	}

	private void doAction1055(BaseAction action) {
		Action1055 mac = (Action1055) action;
		// On success the coin count and protection time are updated, and the clock entry is
		// overwritten with the new time so the countdown restarts from it.
		if (mac.getOpStat() == 0) {
			user.setMiqCoin(mac.getMiqCoin());
			user.setAvoidTime(mac.getAvoidTime());
			clock.add(user.getUserId() + "", user.getAvoidTime());
			newText();
		}
		promptLayer = new PromptLayer(mac.getOpMessage(), (byte) 1);
	}

	private void doAction2008(BaseAction action) {
		Action2008 mac = (Action2008) action;
		if (mac.getStat() == 0) {
			newText();
			promptLayer = new PromptLayer(MyString.getInstance().prompt_mesageWin, (byte) 1);
		} else {
			promptLayer = new PromptLayer(MyString.getInstance().prompt_messageFail, (byte) 1);
		}
	}

	/**
	 * Handles the Action3035 reply: on success the displayed user's chat text is replaced and the
	 * lower text block rebuilt.
	 */
	private void doAction3025(BaseAction action) {
		Action3035 mac = (Action3035) action;
		if (mac.getOpStat() == 0) {
			user.setChat(mac.getSigned());
			newText();
		}
		promptLayer = new PromptLayer(mac.getOpMessage(), (byte) 1);
	}

	/**
	 * Each newAction method only queues a request through addAction; its reply comes back later
	 * through doAction in refresh.
	 */
	private void newAction1023() {
		addAction(new Action1023(user.getUserId(), user.getUserQuhao()));
	}

	private void newAction1052() {
		// Reads text from an input layer on GameActivity.context; refresh clears that layer after
		// queueing so the same text is not sent again.
		addAction(new Action1052(GameActivity.context.flagInputLayer.getText()));
	}

	private void newAction1053() {
		addAction(new Action1053(GameActivity.context.signatureInputLayer.getText()));
	}

	private void newAction1054() {
		addAction(new Action1054());
	}

	private void newAction2008() {
		addAction(new Action2008((short) 0, user.getUserId(), GameActivity.context.letterInputLayer.getText(), user.getUserQuhao()));
	}

	private void newAction3035() {
		addAction(new Action3035(GameActivity.context.strInputLayer.getText()));
	}

	/**
	 * Rebuilds both text blocks and their pixel heights from the user record. Text wraps to
	 * layerWidht - headW - one character width, so layerWidht must already be set by load.
	 */
	private void newText() {
		int headW = Constant.getheight(gm.getScreenHeight(), 100);
		StringBuffer sb = new StringBuffer();
		sb.append(user.getNickName() + "\n");
		sb.append(MyString.getInstance().name_layerText5 + user.getExp().getExpLevel() + "\n");
		sb.append(MyString.getInstance().name_tongxingzheng + user.getPassportID() + "\n\n");
		// The signature is first cut by checkShowString to about two line widths and then wrapped.
		// If it fits in two lines it is appended whole. Otherwise only the first two wrapped lines
		// are appended, followed by "......".
		Vector zixux = Tools.paiHang(Tools.checkShowString(MyString.getInstance().name_userText1 + user.getSigned(), (layerWidht - headW) * 2, gm.getGameFont()),
				layerWidht - headW, gm.getGameFont());
		if (zixux != null) {
			if (zixux.size() <= 2) {
				sb.append(Tools.checkShowString(MyString.getInstance().name_userText1 + user.getSigned(), (layerWidht - headW) * 2, gm.getGameFont()) + "\n");
			} else {
				for (int i = 0; i < 2; i++) {
					String zi = zixux.elementAt(i).toString();
					sb.append(zi);
				}
				sb.append("......\n");

			}
		}
		sb.append(MyString.getInstance().text25 + user.getBanner() + "\n");
		// A country id of 0 or a missing country record leaves out the country line; a rank
		// position id of -1 or a missing rank record leaves out the rank line.
		if (user.getCountryId() != 0) {
			CountryInfo countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short) user.getCountryId());
			if (countryInfo != null) {
				sb.append(MyString.getInstance().text89 + countryInfo.getCountryName() + "\n");
			}
		}
		sb.append(MyString.getInstance().name_areaText13 + user.getOfficialName() + "\n");
		if (user.getEmperorPositionId() != -1) {
			RankInfo rankInfo = HandleRmsData.getInstance().creathRankInfoToPositionId(user.getEmperorPositionId());
			if (rankInfo != null) {
				sb.append("爵位：" + rankInfo.getRankName() + "\n");
			}
		}
		sb.append(MyString.getInstance().name_areaText15 + user.getAreaName() + "\n");
		sb.append(MyString.getInstance().name_areaText16 + user.getAreaNo());
		vector1 = Tools.paiHang(sb.toString(), layerWidht - headW - gm.getCharWidth(), gm.getGameFont());
		// upperTextHeight is the line count times the font height, e.g. 7 lines at 20 px give 140
		// px; drawScreen, load and setAddH all place later content below it.
		upperTextHeight = vector1.size() * gm.getFontHeight();
		StringBuffer sb2 = new StringBuffer();
		sb2.append(MyString.getInstance().name_areaText17 + user.getLordName() + "\n");
		sb2.append(MyString.getInstance().name_areaText18 + "\n");
		User heUser[] = user.getHeUser();
		if (heUser != null) {
			// Each heUser nickname is appended until the current player's id is found; the loop
			// stops there, so names after the match are not listed.
			for (int i = 0; i < heUser.length; i++) {
				sb2.append(heUser[i].getNickName() + "\n");
				if (heUser[i].getUserId() == MyData.getInstance().getMyUser().getUserId()) {
					isMaster = true;
					break;
				}
			}
		}
		if (user.getDisplayArenaButton() == 1) {
			sb2.append(MyString.getInstance().text152 + MyString.getInstance().punctuation2 + user.getChat());
		}
		// A countdown is started only when the user has protection time and no entry is still
		// running (clock value 0 or less), so rebuilding the text does not reset a live countdown.
		if (user.getAvoidTime() > 0) {
			if (clock.get(user.getUserId() + "") <= 0) {
				clock.add(user.getUserId() + "", user.getAvoidTime());
			}
		}
		vector2 = Tools.paiHang(sb2.toString(), layerWidht - headW - gm.getCharWidth(), gm.getGameFont());
		lowerTextHeight = vector2.size() * gm.getFontHeight();
	}

	/**
	 * Paint order matters: background, head, text, countdown, buttons, soft-key bar, then the
	 * overlays on top. Content rows add list_y_Num so they scroll, while the bottom bar is drawn
	 * unshifted.
	 */
	public void drawScreen(Graphics g) {
		if (hintLayer != null) {
			if (hintLayer.getType() == 21) {
				hintLayer.drawScreen(g);
				return;
			}
		}
		g.setColor(0xECEEE2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (!isMain) {
			if (backImage != null) {
				ImageUtil.drawScaleImage(g, backImage, gm.getScreenWidth(), gm.getScreenHeight());
			}
		}
		if (headImage != null) {
			g.setColor(0x838263);
			// The border is one pixel outside the head image on every side; empImg is drawn at the
			// same point, over the head.
			g.drawRect(layerX - 1, layerY - 1 + list_y_Num, headImage.getWidth() + 2, headImage.getHeight() + 2);
			g.drawImage(headImage, layerX, layerY + list_y_Num, 0);
		}

		if (empImg != null) {
			g.drawImage(empImg, layerX, layerY + list_y_Num, 0);
		}
		g.setColor(0);
		if (vector1 != null) {
			for (int i = 0; i < vector1.size(); i++) {
				g.drawString(vector1.elementAt(i).toString(), layerX, layerY + list_y_Num + headH + gm.getFontHeight() * i, 0);
			}
		}
		if (vector2 != null) {
			for (int i = 0; i < vector2.size(); i++) {
				// The lower block starts 40 px below the upper one. Example: layerY 50, headH 80,
				// upperTextHeight 100 and list_y_Num 0 put its first row at 50 + 80 + 100 + 40 =
				// 270.
				g.drawString(vector2.elementAt(i).toString(), layerX, layerY + list_y_Num + headH + upperTextHeight + 40 + gm.getFontHeight() * i, 0);
			}
		}
		if (clock != null && user != null) {
			int remainHang = clock.get(user.getUserId() + "");
			// A positive remaining time shows the formatted countdown; otherwise name_areaText19
			// is shown in the same place.
			if (remainHang > 0) {
				g.drawString(MyString.getInstance().text11 + DealTime.DealComposeTime(remainHang), layerX, layerY + list_y_Num + headH + upperTextHeight
						+ lowerTextHeight + 40, 0);
			} else {
				g.drawString(MyString.getInstance().name_areaText19, layerX, layerY + list_y_Num + headH + upperTextHeight + lowerTextHeight + 40, 0);
			}
		}

		if (bottomBase0 != null) {
			bottomBase0.drawScreen(g, 0, list_y_Num);
		}
		if (bottomBase1 != null) {
			bottomBase1.drawScreen(g, 0, list_y_Num);
		}
		if (bottomBase2 != null) {
			bottomBase2.drawScreen(g, 0, list_y_Num);
		}

		if (bottomBase3 != null) {
			bottomBase3.drawScreen(g, 0, list_y_Num);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	public BottomBar getBottomBar() {
		return bottomBar;
	}

	public User getUser() {
		return user;
	}

	/**
	 * Sets the whole screen as this layer's area, computes margins, builds the soft-key bar, the
	 * images and the text, then creates the buttons. It ends by reporting the total content height
	 * for scrolling.
	 */
	protected void load() {
		x = 0;
		y = 0;
		this.width = gm.getScreenWidth();
		this.height = gm.getScreenHeight();
		if (backImage == null) {
			backImage = CreateImage.newCommandImage("/bgframe.9.png");
		}
		layerX = Position.leftWidth;
		layerY = Position.upHeight + gm.getFontHeight();
		// The content width leaves a Position.leftWidth margin on both the left and right.
		layerWidht = gm.getScreenWidth() - layerX * 2;
		layerHeight = gm.getScreenHeight() - Position.upHeight - Position.downHeight;
		if (user != null) {
			// The entrance soft key appears only when the profile is the current player's own and
			// isMain is false; refresh returns -103 for its left key in exactly that case.
			if (user.getUserId() == MyData.getInstance().getMyUser().getUserId() && !isMain) {
				bottomBar = new BottomBar(MyString.getInstance().bottom_entrance, MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			}

			headImage = CreateImage.newCommandImage("/" + user.getHeadId() + ".png");
			// Content placement depends on headH, so it must be read from the image before newText
			// and setAddH use it.
			headH = headImage.getHeight();
			if (empImg == null) {
				if (user.getEmperorPositionId() != -1) {
					RankInfo rankInfo = HandleRmsData.getInstance().creathRankInfoToPositionId(user.getEmperorPositionId());
					if (rankInfo != null)
						empImg = CreateImage.newCommandImage("/" + rankInfo.getGeneralHeadId() + ".png");
				}
			}
			newText();
			// Own profile means both the user id and the quhao value match the current player. It
			// gets the FLAG, LEAVE, STOP and CHAT buttons; any other profile gets LETTER, TRADER,
			// ATTACK and CONQUER.
			if (user.getUserId() == MyData.getInstance().getMyUser().getUserId() && user.getUserQuhao() == MyData.getInstance().getMyUser().getUserQuhao()) {
				Image flagImg = CreateImage.newImage("/menu_4001_20.png");
				bottomBase0 = new BottomBase(flagImg, gm.getScreenWidth() - Position.leftWidth - flagImg.getWidth(), layerY);// 旗帜宣言
				bottomBase0.setBottomType(FLAG);
				if (vector1 != null) {
					Image img0 = CreateImage.newImage("/menu_4001_21.png");
					bottomBase1 = new BottomBase(img0, gm.getScreenWidth() - Position.leftWidth - img0.getWidth(), layerY + bottomY);// 留言
					bottomBase1.setBottomType(LEAVE);
				}
				if (vector2 != null) {
					Image img1 = CreateImage.newImage("/menu_4001_23.png");
					bottomBase2 = new BottomBase(img1, gm.getScreenWidth() - Position.leftWidth - img1.getWidth(), layerY + bottomY * 2);
					bottomBase2.setBottomType(STOP);
				}
				if (user.getDisplayArenaButton() == 1) {
					Image chatImage = CreateImage.newImage("/menu_4001_45.png");
					bottomBase3 = new BottomBase(chatImage, gm.getScreenWidth() - Position.leftWidth - chatImage.getWidth(), layerY + bottomY * 3);
					bottomBase3.setBottomType(CHAT);
				}
			} else {
				// For another player's profile, isConquest stays 0 when no area info exists for
				// AreaId, which hides the CONQUER button.
				byte isAttack = user.getIsAttack();
				AreaInfo areaInfo = HandleRmsData.getInstance().creathAreaInfotoAreaId(AreaId);
				byte isConquest = 0;
				if (areaInfo != null) {
					isConquest = areaInfo.getIsConquest();
				}
				Image letterImg = CreateImage.newImage("/menu_4001_17.png");
				bottomBase0 = new BottomBase(letterImg, gm.getScreenWidth() - Position.leftWidth - letterImg.getWidth(), layerY);// 书信
				bottomBase0.setBottomType(LETTER);
				if (user.getTradeMark() == 1) {
					Image img0 = CreateImage.newImage("/menu_4001_18.png");
					bottomBase1 = new BottomBase(img0, gm.getScreenWidth() - Position.leftWidth - img0.getWidth(), layerY + bottomY);
					bottomBase1.setBottomType(TRADER);
				}
				// When both the trade mark and the attack flag are 1, this assignment replaces the
				// trader button in slot 1, so only ATTACK is reachable there. The button is
				// aligned using letterImg's width.
				if (isAttack == 1) {// 攻击
					Image img2 = CreateImage.newImage("/menu_4001_13.png");
					bottomBase1 = new BottomBase(img2, gm.getScreenWidth() - Position.leftWidth - letterImg.getWidth(), layerY + bottomY);
					bottomBase1.setBottomType(ATTACK);
				}

				// CONQUER appears only when this area is the current player's area and the area
				// allows conquest; its image depends on isMaster from newText.
				if (AreaId == MyData.getInstance().getAreaId() && isConquest == 1) {
					Image conquerImage;
					if (isMaster) {
						conquerImage = CreateImage.newImage("/menu_4001_46.png");
					} else {
						conquerImage = CreateImage.newImage("/menu_4001_16.png");
					}
					bottomBase2 = new BottomBase(conquerImage, gm.getScreenWidth() - Position.leftWidth - conquerImage.getWidth(), layerY + bottomY * 2);// 征服
					bottomBase2.setBottomType(CONQUER);
				}
			}

		}
		// Scrollable height is the same stack drawScreen uses down to the countdown line, plus one
		// font height for that line itself.
		setAddH(layerY + headH + upperTextHeight + lowerTextHeight + 40 + gm.getFontHeight());
	}

	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		return -1;
	}

	/**
	 * An open hint takes every press. Otherwise the list and each button see it, with buttons
	 * given the same list_y_Num shift used when drawing them.
	 */
	public int pointerPressed(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
			if (bottomBase0 != null) {
				bottomBase0.pointerPressed(x, y + list_y_Num);
			}

			if (bottomBase1 != null) {
				bottomBase1.pointerPressed(x, y + list_y_Num);
			}
			if (bottomBase2 != null) {
				bottomBase2.pointerPressed(x, y + list_y_Num);
			}

			if (bottomBase3 != null) {
				bottomBase3.pointerPressed(x, y + list_y_Num);
			}

			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
		}
		return -1;
	}

	/**
	 * Release priority is prompt first, then hint, then the list, the buttons and the bottom bar,
	 * so an overlay blocks everything under it.
	 */
	public int pointerReleased(int x, int y) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else {
			if (hintLayer != null) {
				hintLayer.pointerReleased(x, y);
			} else {
				super.pointerReleased(x, y);
				if (bottomBase0 != null) {
					bottomBase0.pointerReleased(x, y + list_y_Num);
				}

				if (bottomBase1 != null) {
					bottomBase1.pointerReleased(x, y + list_y_Num);
				}
				if (bottomBase2 != null) {
					bottomBase2.pointerReleased(x, y + list_y_Num);
				}

				if (bottomBase3 != null) {
					bottomBase3.pointerReleased(x, y + list_y_Num);
				}

				if (bottomBar != null) {
					bottomBar.pointerReleased(x, y);
				}
			}
		}
		return -1;
	}

	/**
	 * Called every frame. The else-if chain queues at most one input-dialog request per call; a
	 * layer with empty text is left in place and checked again next frame.
	 */
	public int refresh() {
		if (GameActivity.context.flagInputLayer != null) {
			if (GameActivity.context.flagInputLayer.getText() != null && GameActivity.context.flagInputLayer.getText().length() > 0) {
				newAction1052();
				GameActivity.context.flagInputLayer = null;
			}
		} else if (GameActivity.context.letterInputLayer != null) {
			if (GameActivity.context.letterInputLayer.getText() != null && GameActivity.context.letterInputLayer.getText().length() > 0) {
				newAction2008();
				GameActivity.context.letterInputLayer = null;
			}
		} else if (GameActivity.context.signatureInputLayer != null) {
			if (GameActivity.context.signatureInputLayer.getText() != null && GameActivity.context.signatureInputLayer.getText().length() > 0) {
				newAction1053();
				GameActivity.context.signatureInputLayer = null;
			}
		} else if (GameActivity.context.strInputLayer != null) {
			if (GameActivity.context.strInputLayer.getText() != null && GameActivity.context.strInputLayer.getText().length() > 0) {
				newAction3035();
				GameActivity.context.strInputLayer = null;
			}
		}
		// doAction returns a finished action, or null while nothing is done. Each reply type goes
		// to its handler, and any error is shown as a prompt instead.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action1023) {
					doAction1023(action);
				} else if (action instanceof Action1052) {
					doAction1052(action);
				} else if (action instanceof Action1053) {
					doAction1053(action);
				} else if (action instanceof Action1054) {
					doAction1054(action);
				} else if (action instanceof Action1055) {
					doAction1055(action);
				} else if (action instanceof Action2008) {
					doAction2008(action);
				} else if (action instanceof Action3035) {
					doAction3025(action);
				}
			} else {
				promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
			}
		}
		// While a prompt is showing, hint keys and buttons are not handled; the prompt is freed
		// once isShowOver reports it finished.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else if (hintLayer != null) {
			if (hintLayer.isKeyLeft()) {
				if (hintLayer.getType() == 7) {
					addAction(new Action1055());
				}
				hintLayer.releaseRes();
				hintLayer = null;
			} else if (hintLayer.isKeyRight()) {
				hintLayer.releaseRes();
				hintLayer = null;
			} else if (hintLayer.isKeyFire()) {
				hintLayer.releaseRes();
				hintLayer = null;
				return -102;
			}
		} else {
			// Buttons are checked only when no overlay is open. The click flag is cleared before
			// acting so one tap is handled once.
			super.refresh();
			if (bottomBase0 != null && bottomBase0.isClick()) {
				bottomBase0.setClick(false);
				if (bottomBase0.getBottomType() == FLAG) {
					// The length limit id is looked up before opening the dialog, and the dialog
					// is prefilled with the player's current banner; LEAVE and CHAT follow the
					// same pattern with their own ids and texts.
					HandleRmsData.getInstance().creachLenghtInfoToLimitId((short) 3);
					GameActivity.context.setText(MyData.getInstance().getMyUser().getBanner(), "");
					GameActivity.context.createDialog((byte) 12);
				} else if (bottomBase0.getBottomType() == LETTER) {
					HandleRmsData.getInstance().creachLenghtInfoToLimitId((short) 2);
					GameActivity.context.createDialog((byte) 13);
				}
			}

			if (bottomBase1 != null && bottomBase1.isClick()) {
				bottomBase1.setClick(false);
				if (bottomBase1.getBottomType() == ATTACK) {
					return ATTACK;
				}
				if (bottomBase1.getBottomType() == LEAVE) {
					HandleRmsData.getInstance().creachLenghtInfoToLimitId((short) 4);
					GameActivity.context.setText(MyData.getInstance().getMyUser().getSigned(), "");
					GameActivity.context.createDialog((byte) 14);
				} else if (bottomBase1.getBottomType() == TRADER) {
					newAction1023();
				}
			}
			if (bottomBase2 != null && bottomBase2.isClick()) {
				bottomBase2.setClick(false);
				if (bottomBase2.getBottomType() == CONQUER) {
					return CONQUER;
				}
				if (bottomBase2.getBottomType() == STOP) {
					newAction1054();
				}
			}

			if (bottomBase3 != null && bottomBase3.isClick()) {
				bottomBase3.setClick(false);
				if (bottomBase3.getBottomType() == CHAT) {
					HandleRmsData.getInstance().creachLenghtInfoToLimitId((short) 7);
					GameActivity.context.setText(MyData.getInstance().getMyUser().getChat(), "");
					GameActivity.context.setTitleText(MyString.getInstance().text152);
					GameActivity.context.createDialog((byte) 15);
				}
			}
		}

		// Soft keys are handled even while an overlay is open. The left key returns -103 for the
		// own profile outside the main view and 1003 otherwise, the right key returns -102, and 0
		// means nothing happened.
		if (bottomBar != null) {
			bottomBar.refresh();
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				if (user.getUserId() == MyData.getInstance().getMyUser().getUserId() && !isMain) {
					return -103;
				}
				return 1003;

			} else if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}
		}

		return 0;
	}

	/**
	 * Removes the clock entry for this user before dropping the user reference, so the countdown
	 * is no longer kept once the screen is released; each child layer frees its own resources.
	 */
	public void releaseRes() {
		if (user != null) {
			if (clock != null) {
				clock.remove(user.getUserId() + "");
			}
			user = null;
		}
		backImage = null;
		headImage = null;
		vector1 = null;
		vector2 = null;
		if (bottomBase0 != null) {
			bottomBase0.releaseRes();
			bottomBase0 = null;
		}
		if (bottomBase1 != null) {
			bottomBase1.releaseRes();
			bottomBase1 = null;
		}
		if (bottomBase2 != null) {
			bottomBase2.releaseRes();
			bottomBase2 = null;
		}
		if (bottomBase3 != null) {
			bottomBase3.releaseRes();
			bottomBase3 = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}
}
