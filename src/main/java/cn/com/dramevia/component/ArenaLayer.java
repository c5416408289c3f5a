/*
 * Drives an arena screen that asks the server for its data in loadRes, then builds its widgets
 * from the reply and passes taps and per-frame refreshes on to them. The iscrops flag picks one of
 * two request families throughout: Action8064/8065/8067 with GroupInfo entries, or
 * Action3051/3052/3054 with OtherUserInfo entries. Action1017 serves both families for the
 * countdown. refresh is the hub: a PromptLayer blocks everything until it has been shown, then a
 * HintLayer does. Only when neither is up are replies, arrow taps, the current entry's panel, the
 * timer and the bottom bar processed. Callers read attack results through the getters after
 * refresh returns -103, and -102 means back.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action3051;
import cn.com.telrador.Action3052;
import cn.com.telrador.Action3054;
import cn.com.telrador.Action8064;
import cn.com.telrador.Action8065;
import cn.com.telrador.Action8067;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.OtherUserInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ArenaLayer extends BaseComponent {
	/**
	 * Read by loadRes and by every later step, so setleitalist must be called before loadRes.
	 */
	boolean iscrops = false;
	Image timeImg;
	AttackStat attackStat;// 普通攻击
	/**
	 * Filled only from an Action8065 reply and stays null with the other request family.
	 */
	AttackStat[] attack;
	OtherUserInfo[] userinfo;
	GroupInfo[] groupinfo;// 战队
	PromptLayer promptLayer;
	BottomBar bottomBar;// 按钮

	BottomBase dirBottom[];// 左右切换图片
	ImageNum goldImageNum, CoinImageNum;// 游戏币和麦克币
	int GoldCoin, RmbCoin;
	/**
	 * Copied from the reply; a RemainAttackNum of 0 or less switches the confirm text to a forced
	 * attack and makes the attack request send endTime 1.
	 */
	int MaxAttackNum, RemainAttackNum;
	byte PriceType, CanReceive;
	int ForceAttackPrice;// 强制攻击价格
	int Ranking;// 排名
	HintLayer hintLayer;
	LeiTaiLaBaLayer laBaLayer;

	TimeBottom timeBottom;
	/**
	 * Left edge of the countdown text, computed in doAction3051 and reused by drawScreen to place
	 * timeImg to its left.
	 */
	int timeX;
	public static byte Lingjiang = 10;// 领奖

	public void setleitalist(boolean iscrops) {
		this.iscrops = iscrops;
	}

	public AttackStat[] getArenaAttackStat() {
		return attack;
	}

	/**
	 * Returns the group entry at componentIndex, or null when no list is loaded or the index is
	 * past its end.
	 */
	public GroupInfo getGroupInfo() {
		if (groupinfo != null && groupinfo.length > componentIndex) {
			return groupinfo[componentIndex];
		}
		return null;
	}

	public AttackStat getAttackStat() {
		return attackStat;
	}

	public OtherUserInfo getOtherUserInfo() {
		if (userinfo != null && userinfo.length > componentIndex) {
			return userinfo[componentIndex];
		}
		return null;
	}

	@Override
	public void drawScreen(Graphics g) {
		if (goldImageNum != null) {
			goldImageNum.drawScreen(g);
		}
		if (CoinImageNum != null) {
			CoinImageNum.drawScreen(g);
		}

		if (Component != null) {
			Component.drawScreen(g);
		}

		if (laBaLayer != null) {
			laBaLayer.drawScreen(g);
		}

		if (dirBottom != null) {
			for (int i = 0; i < dirBottom.length; i++) {
				if (dirBottom[i] != null) {
					dirBottom[i].drawScreen(g);
				}

			}
		}

		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}

		if (timeBottom != null) {
			timeBottom.drawScreen(g);
			if (timeImg != null) {
				// timeImg sits 3 pixels left of the countdown text and is centred vertically in
				// the one font-height row that starts above y.
				g.drawImage(timeImg, timeX - timeImg.getWidth() - 3, y
						- gm.getFontHeight()
						+ (gm.getFontHeight() - timeImg.getHeight()) / 2, 0);
			}

		}

		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	/**
	 * Handles the two-step speed-up. A successful op 1 reply carries the price, which is shown in
	 * a type 8 confirm hint holding the ColdInfo. Confirming it in doHintLayer sends op 2, and a
	 * successful op 2 reply removes the countdown. A non-zero EStat only shows the server message.
	 */
	private void doAction1017(BaseAction ba) {
		Action1017 ac1017 = (Action1017) ba;
		byte op = ac1017.getOptype();

		ColdInfo colo = ac1017.getColdInfo();
		if (ac1017.getEStat() == 0) {

			if (op == 1) {// 加速
				if (colo != null) {
					String str = MyString.getInstance().text261;
					Vector v = new Vector();
					v.addElement("" + colo.getClearColdPrice());
					v.addElement(str);
					// The price and text261 are passed to Constant.replace as the values for the
					// "%%" markers in prompt_spend.
					String temp = Constant.replace(
							MyString.getInstance().prompt_spend, "%%", v);

					hintLayer = new HintLayer(temp, MyString.getInstance().bottom_ok);
					hintLayer.loadRes();
					hintLayer.setSaveObject(colo);
					hintLayer.setType((byte) 8);
				}
			} else if (op == 2) {
				if (timeBottom != null) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
				promptLayer = new PromptLayer(ac1017.getEMessage(),
						(byte) 1);
			}

		} else {
			promptLayer = new PromptLayer(ac1017.getEMessage(),
					(byte) 1);
		}

	}

	/**
	 * type is 1 for the price query sent from a timer tap, and 2 for the confirmed speed-up sent
	 * from doHintLayer.
	 */
	private void newAction1017(ColdInfo colo, byte type) {
		addAction(new Action1017(type, colo.getColdTimeType(), colo
				.getColdListId()));
	}

	private void newLaBaLayer() {
		// The null check makes repeated calls harmless, which doAction3051 relies on when it calls
		// this twice.
		if (laBaLayer == null) {
			int top = Constant.getheight(gm.getScreenHeight(), 5);
			laBaLayer = new LeiTaiLaBaLayer(x, top + y, width);

			laBaLayer.ScreenID = 2;
			if (!iscrops) {
				laBaLayer.setArenaList(true);
			}
			laBaLayer.loadRes();
		}
	}

	/**
	 * Rebuilds the centre panel for the entry at componentIndex and places it below laBaLayer, so
	 * laBaLayer must exist first. It runs after each data load and after each arrow tap, and it
	 * copies the attack counts in each time so the new panel shows current values.
	 */
	private void newOtherUserInfo() {
		if (iscrops) {
			Component = new ArenaPlayerInfoLayer(groupinfo[componentIndex],
					gm.getScreenWidth() >> 1, y + laBaLayer.getHeight() + 20);
		} else {
			Component = new ArenaPlayerInfoLayer(userinfo[componentIndex],
					gm.getScreenWidth() >> 1, y + laBaLayer.getHeight() + 20);
		}
		ArenaPlayerInfoLayer aLayer = (ArenaPlayerInfoLayer) Component;
		if (iscrops) {
			aLayer.setplayerlist(true);
		}
		aLayer.setMaxAttackNum(MaxAttackNum);
		aLayer.setRemainAttackNum(RemainAttackNum);
		Component.loadRes();
	}

	/**
	 * Shared by both request families. It reads the reply into fields, then builds the countdown,
	 * bottom bar, list layer, arrows and panel in that order. In iscrops mode the coin numbers
	 * come from the reply, with the second placed right after the first; otherwise loadRes has
	 * already built them from local user data.
	 */
	private void doAction3051(BaseAction ba) {
		ColdInfo colo;
		if (iscrops) {
			Action8064 ac8064 = (Action8064) ba;
			colo = ac8064.getColdInfo();
			groupinfo = ac8064.getGroupInfo();

			int gold = ac8064.getGoldCoin();
			int rmb = ac8064.getRmbCoin();
			ForceAttackPrice = ac8064.getForceAttackPrice();
			MaxAttackNum = ac8064.getMaxAttackNum();
			RemainAttackNum = ac8064.getRemainAttackNum();
			CanReceive = ac8064.getCanReceive();
			PriceType = ac8064.getPriceType();
			Ranking = ac8064.getRanking();

			// 游戏币
			goldImageNum = new ImageNum(0, gold, 0, x, y
					- (gm.getFontHeight() >> 1));
			// 麻花币
			CoinImageNum = new ImageNum(1, rmb, 0, x
					+ goldImageNum.getWidth(), y - (gm.getFontHeight() >> 1));
		} else {

			Action3051 ac3051 = (Action3051) ba;

			colo = ac3051.getColdInfo();
			userinfo = ac3051.getOtherUserInfo();

			GoldCoin = ac3051.getGoldCoin();
			RmbCoin = ac3051.getRmbCoin();
			MaxAttackNum = ac3051.getMaxAttackNum();
			RemainAttackNum = ac3051.getRemainAttackNum();
			PriceType = ac3051.getPriceType();
			ForceAttackPrice = ac3051.getForceAttackPrice();
			CanReceive = ac3051.getCanReceive();
			Ranking = ac3051.getRanking();

		}

		int tw = gm.getGameFont().stringWidth(
				DealTime.DealComposeTime(colo.getColdRemainSec()));
		// Right-aligns the countdown: for example x 10, width 220, text width 48 and char width 8
		// give timeX 174.
		timeX = x + width - tw - gm.getCharWidth();
		timeBottom = new TimeBottom(colo, timeX, y - gm.getFontHeight());
		timeBottom.loadRes();

		// Loaded once and kept across reloads; releaseRes clears it, so the next reply loads it
		// again.
		if (timeImg == null) {
			if (iscrops) {
				timeImg = CreateImage.newImage("/jt_bz_02.png");
			} else {
				timeImg = CreateImage.newImage("/main_2001_50.png");
			}
		}

		bottomBar = new BottomBar(MyString.getInstance().bottom_award,
				MyString.getInstance().bottom_back);
		// The left button gets LeftReveresRGB(true), the same call refresh makes after a
		// successful reward reply.
		if (CanReceive == 0) {
			bottomBar.LeftReveresRGB(true);
		}

		// Must come before newOtherUserInfo, which reads laBaLayer's height.
		newLaBaLayer();

		if (groupinfo != null && groupinfo.length > componentIndex) {
			// Arrows are built only when there are at least two entries; with one entry the panel
			// just shows that entry.
			if (groupinfo.length > 1) {
				Image temps[] = new Image[2];
				temps[0] = CreateImage
						.newCommandImage("/leitai_1004.png");
				// The second arrow is made from the first image with transform 1, so one resource
				// serves both directions. The pair is placed at the left and right edges at
				// mid-height.
				temps[1] = Image.createImage(temps[0], 0, 0,
						temps[0].getWidth(), temps[0].getHeight(),
						1);

				dirBottom = new BottomBase[2];
				dirBottom[0] = new BottomBase(temps[0], x, y + (height / 2));
				dirBottom[1] = new BottomBase(temps[1], x + width
						- temps[1].getWidth(), y + (height / 2));
			}

			newOtherUserInfo();
		}

		if (userinfo != null && userinfo.length > componentIndex) {
			if (userinfo.length > 1) {
				Image temps[] = new Image[2];
				temps[0] = CreateImage
						.newCommandImage("/leitai_1004.png");
				temps[1] = Image.createImage(temps[0], 0, 0,
						temps[0].getWidth(), temps[0].getHeight(),
						1);

				dirBottom = new BottomBase[2];
				dirBottom[0] = new BottomBase(temps[0], x, y + (height / 2));
				dirBottom[1] = new BottomBase(temps[1], x + width
						- temps[1].getWidth(), y + (height / 2));
			}

			// Repeating this call does nothing when the layer already exists.
			newLaBaLayer();
			newOtherUserInfo();
		}
	}

	@Override
	public void loadRes() {
		x = Position.listX;
		y = Position.upHeight;
		width = gm.getScreenWidth() - x * 2;
		height = gm.getScreenHeight() - y - Position.downHeight;

		// 游戏币
		int gold = MyData.getInstance().getMyUser().getGoldCoin();
		// 麻花币
		int rmb = MyData.getInstance().getMyUser().getMiqCoin();
		if (iscrops) {
			addAction(new Action8064());
		} else {
			// 游戏币
			goldImageNum = new ImageNum(0, gold, 0, x, y
					- (gm.getFontHeight() >> 1));
			// 麻花币
			CoinImageNum = new ImageNum(1, rmb, 0, x
					+ gm.getScreenWidth() / 2, y - (gm.getFontHeight() >> 1));
			addAction(new Action3051());
		}
	}

	@Override
	public void releaseRes() {
		timeImg = null;
	}

	@Override
	public int pointerDragged(int pointX, int pointY) {
		if (laBaLayer != null) {
			laBaLayer.pointerDragged(pointX, pointY);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int pointX, int pointY) {
		// Touches go only to the topmost modal layer: promptLayer first, then hintLayer, and the
		// rest only when neither is shown.
		if (promptLayer != null) {
			promptLayer.pointerPressed(pointX, pointY);
		} else if (hintLayer != null) {
			hintLayer.pointerPressed(pointX, pointY);
		} else {

			if (timeBottom != null) {
				timeBottom.pointerPressed(pointX, pointY);
			}

			if (dirBottom != null) {
				for (int i = 0; i < dirBottom.length; i++) {
					if (dirBottom[i] != null) {
						dirBottom[i].pointerPressed(pointX, pointY);
					}
				}
			}

			if (laBaLayer != null) {
				laBaLayer.pointerPressed(pointX, pointY);
				// A touch that lands on laBaLayer stops here, so the panel and bottom bar beneath
				// do not also react to it.
				if (laBaLayer.checkComponentFocus(pointX, pointY)) {
					return -1;
				}
			}

			if (Component != null) {
				Component.pointerPressed(pointX, pointY);
			}

			if (bottomBar != null) {
				bottomBar.pointerPressed(pointX, pointY);
			}

		}

		return -1;
	}

	@Override
	public int pointerReleased(int pointX, int pointY) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(pointX, pointY);
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(pointX, pointY);
		} else {

			if (timeBottom != null) {
				timeBottom.pointerReleased(pointX, pointY);
			}

			if (dirBottom != null) {
				for (int i = 0; i < dirBottom.length; i++) {
					if (dirBottom[i] != null) {
						dirBottom[i].pointerReleased(pointX, pointY);
					}
				}
			}
			if (laBaLayer != null) {
				laBaLayer.pointerReleased(pointX, pointY);
				if (laBaLayer.checkComponentFocus(pointX, pointY)) {
					return -1;
				}
			}

			if (Component != null) {
				Component.pointerReleased(pointX, pointY);
			}

			if (bottomBar != null) {
				bottomBar.pointerReleased(pointX, pointY);
			}

		}
		return -1;
	}

	/**
	 * Acts on the confirm hint's buttons. Left runs the action its type selects: type 32 sends the
	 * attack request for the current entry, and type 8 sends the confirmed speed-up with the saved
	 * ColdInfo. Either button closes the hint.
	 */
	private void doHintLayer() {
		hintLayer.refresh();

		if (hintLayer.isKeyLeft()) {
			hintLayer.setKeyLeft(false);
			if (hintLayer.getType() == 32) {
				if (iscrops) {
					byte endTime = 0;
					// endTime is 1 when no normal attacks remain: RemainAttackNum 0 sends 1, and 3
					// sends 0.
					if (RemainAttackNum <= 0) {

						endTime = 1;
					}
					addAction(new Action8065(Ranking,
							groupinfo[componentIndex].getBangPaiId(),
							groupinfo[componentIndex].getRanking(), endTime));
				} else {
					byte endTime = 0;
					if (RemainAttackNum <= 0) {

						endTime = 1;
					}
					addAction(new Action3052(Ranking,
							userinfo[componentIndex].getQuHaoId(),
							userinfo[componentIndex].getUserId(),
							userinfo[componentIndex].getRandking(), endTime));
				}

			} else if (hintLayer.getType() == 8) {

				newAction1017((ColdInfo) hintLayer.getSaveObject(),
						(byte) 2);
			}
			hintLayer.releaseRes();
			hintLayer = null;
		} else if (hintLayer.isKeyRight()) {
			hintLayer.setKeyRight(false);
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

	@Override
	public int refresh() {

		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else if (hintLayer != null) {
			doHintLayer();
		} else {
			BaseAction ba = doAction();
			if (ba != null) {
				// A failed reply of any type only shows its error message.
				if (ba.NoError()) {
					if (ba instanceof Action3051) {
						doAction3051(ba);
					} else if (ba instanceof Action3052) {
						attackStat = ((Action3052) ba).getAttackStat();
						return -103;

					} else if (ba instanceof Action3054) {
						Action3054 ac3054 = (Action3054) ba;
						// On EStat 0 the left button is reversed and the server message is shown;
						// any other value leaves the screen unchanged.
						if (ac3054.getEstat() == 0) {
							bottomBar.LeftReveresRGB(true);
							promptLayer = new PromptLayer(ac3054.getMessage(),
									(byte) 1);
						}

					} else if (ba instanceof Action1017) {
						doAction1017(ba);

					} else if (ba instanceof Action8064) {
						doAction3051(ba);
					} else if (ba instanceof Action8065) {
						Action8065 ac8065 = (Action8065) ba;
						attackStat = ac8065.getAttackStat();
						attack = ac8065.getArenaAttackStat();
						return -103;
					} else if (ba instanceof Action8067) {
						Action8067 ac8067 = (Action8067) ba;
						if (ac8067.getEstat() == 0) {
							bottomBar.LeftReveresRGB(true);
							promptLayer = new PromptLayer(ac8067.getMessage(),
									(byte) 1);
						}
					}
				} else {
					promptLayer = new PromptLayer(ba.getErrorMessage(),
							(byte) 1);
				}
			}

			if (laBaLayer != null) {
				laBaLayer.refresh();
			}

			if (dirBottom != null) {
				// Arrows step componentIndex with wrap-around: with three entries, left from 0
				// gives 2 and right from 2 gives 0. The panel is then rebuilt.
				if (dirBottom[0] != null && dirBottom[0].isClick()) {
					dirBottom[0].setClick(false);
					if (iscrops) {
						componentIndex--;
						if (componentIndex < 0) {
							componentIndex = groupinfo.length - 1;
						}
					} else {
						componentIndex--;
						if (componentIndex < 0) {
							componentIndex = userinfo.length - 1;
						}
					}
					newOtherUserInfo();
				}
				if (dirBottom[1] != null && dirBottom[1].isClick()) {
					dirBottom[1].setClick(false);
					if (iscrops) {
						componentIndex++;
						if (componentIndex > groupinfo.length - 1) {
							componentIndex = 0;
						}
					} else {
						componentIndex++;
						if (componentIndex > userinfo.length - 1) {
							componentIndex = 0;
						}
					}
					newOtherUserInfo();
				}
			}

			if (Component != null) {
				// The panel's -103 opens a type 32 confirm hint for the selected entry, which
				// doHintLayer handles on a later frame.
				if (Component.refresh() == -103) {
					if (iscrops) {
						if (groupinfo != null && groupinfo.length > componentIndex) {
							String str;
							if (RemainAttackNum <= 0) {
								String temp = "";
								// With no attacks left, the "%%" in the text becomes the price
								// with the unit chosen by PriceType (1 for name_coin, 2 for
								// name_miqCoin). For example, price 50 and type 1 give "50"
								// followed by name_coin. A price of 0 or any other type leaves it
								// empty.
								if (ForceAttackPrice > 0) {
									if (PriceType == 1) {
										temp = ForceAttackPrice
												+ MyString.getInstance().name_coin;
									}

									if (PriceType == 2) {
										temp = ForceAttackPrice
												+ MyString.getInstance().name_miqCoin;
									}
								}

								str = MyString.getInstance().text264
										+ groupinfo[componentIndex].getMingCheng()
										+ ","
										+ MyString.getInstance().text263;
								str = Constant.replace(str, "%%", temp);

							} else {
								str = MyString.getInstance().text262
										+ groupinfo[componentIndex].getMingCheng()
										+ ","
										+ MyString.getInstance().text263;
							}

							hintLayer = new HintLayer(str,
									MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
							hintLayer.setType((byte) 32);
						}

					} else {
						if (userinfo != null && userinfo.length > componentIndex) {
							String str;
							if (RemainAttackNum <= 0) {
								String temp = "";
								if (ForceAttackPrice > 0) {
									if (PriceType == 1) {
										temp = ForceAttackPrice
												+ MyString.getInstance().name_coin;
									}

									if (PriceType == 2) {
										temp = ForceAttackPrice
												+ MyString.getInstance().name_miqCoin;
									}
								}

								str = MyString.getInstance().text264
										+ userinfo[componentIndex].getNickName()
										+ MyString.getInstance().text365
										+ MyString.getInstance().text263;
										str = Constant.replace(str, "%%", temp);
							} else {
								str = MyString.getInstance().text262
										+ userinfo[componentIndex].getNickName()
										+ MyString.getInstance().text365
										+ MyString.getInstance().text263;
							}

							hintLayer = new HintLayer(str,
									MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
							hintLayer.setType((byte) 32);
						}

					}

				}
			}

			if (timeBottom != null) {
				timeBottom.refresh();
				// A tap on the timer's image or text asks for the speed-up price with an op 1
				// request. The flags are cleared first, so one tap sends one request.
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
					newAction1017(timeBottom.getColdInfo(),
							(byte) 1);
				}
				// The timer is dropped when it reaches 0, so it stops drawing and taking touches.
				if (timeBottom.getTime() == 0) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}

			if (bottomBar != null) {
				// Left asks for the reward in the current request family; right returns -102 to
				// the caller.
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					if (iscrops) {
						addAction(new Action8067());
					} else {
						addAction(new Action3054());
					}
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}

		}

		return 0;
	}

}
