/*
 * Shows a refining panel built from the server's Action8109 reply, and runs a per-frame loop that
 * turns key presses and overlay results into further requests. loadRes queues Action8109. When
 * refresh takes that reply off the queue, doAction8109 fills groupinfo, coldInfo, images and the
 * panel origin pox/poy, and drawScreen only paints the panel after that. Action8110 is then sent
 * either at once or after a six-frame animation finishes, and its reply may open an
 * AppointShopLayer that takes over the screen. Touches and refresh handling go to hintLayer, then
 * playAnimationLayer, then limitlayer, then Component, and the bottom bar and countdown get input
 * only when none of these is open.
 */
package cn.com.dramevia.layer;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action8103;
import cn.com.telrador.Action8109;
import cn.com.telrador.Action8110;
import cn.com.jalnenex.AppointShopInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.AppointShopLayer;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.PlayAnimationLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer22 extends ShowBase {
	protected Image Refing;
	/**
	 * Gauge image, drawn under a clip that hides its lower part in steps of one tenth of its
	 * height per refining level.
	 */
	private Image jian;
	/**
	 * Drawn so its top sits at the current fill line of the gauge, or at the frame's bottom when
	 * the level is 0.
	 */
	Image baojian;
	/**
	 * Set from the Action8109 reply. When it is 0 or less, the left key sends Action8110 at once
	 * with no animation.
	 */
	int RefiningRemainNum;
	ImageNum goldImageNum;
	ImageNum CoinImageNum;
	/**
	 * Panel origin, computed in doAction8109 so that the two images are centred side by side. It
	 * is also used to place the animations.
	 */
	int pox;
	int poy;
	int ChangeGold;
	int CropChangeGold;
	private ColdInfo coldInfo;
	Vector vec;
	/**
	 * 0 when the request starts from the left key and 1 when it is confirmed in the limit layer.
	 * It is sent as the first argument of Action8110.
	 */
	private byte Force = 0;
	/**
	 * Choice id read from the limit layer. It only reaches the request when Force is 1, and is
	 * cast to byte.
	 */
	short limitID = 0;
	PromptLayer promptLayer;
	String name;
	EquipInfo equipinfo;
	private HintLayer hintLayer;
	PlayAnimationLayer FireAnimationLayer;
	PlayAnimationLayer playAnimationLayer;
	PromptLayer loadIng;
	LimitLayer limitlayer;
	GroupInfo groupinfo;
	private TimeBottom timeBottom;
	Image timeImg;
	int timeX;
	/**
	 * Width of one eighth of timeImg, used as the clip width when drawing the mark next to the
	 * countdown.
	 */
	int timeImgW;
	/**
	 * Index 0 is the left image, chosen by refining level. Index 1 is the gauge frame. The array
	 * is rebuilt on every Action8109 reply.
	 */
	protected Image[] images;
	byte IsAutoSell;

	public void drawScreen(Graphics g) {

		// An open shop component replaces the whole panel, but the counters and overlays below are
		// still drawn on top of it.
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			super.drawScreen(g);
			// Nothing of the panel is drawn until an Action8109 reply has set groupinfo and loaded
			// both images.
			if (groupinfo != null && images != null) {
				if (images[0] == null || images[1] == null)
					return;
				g.drawString(MyString.getInstance().name_headText21,
						(getScreenWidth() - gm.getGameFont().stringWidth(
								MyString.getInstance().name_headText21)) / 2,
						poy, 0);
				// Shows the used count as max minus remaining over max. For example, max 5 with 2
				// remaining gives 3/5.
				g.drawString(
						MyString.getInstance().name_headText22
								+ (groupinfo.getRefiningCorpMaxNum() - groupinfo
										.getRefiningCorpRemainNum()) + "/"
								+ groupinfo.getRefiningCorpMaxNum(),
						(getScreenWidth() - gm.getGameFont().stringWidth(
								MyString.getInstance().name_headText22
										+ groupinfo.getRefiningCorpRemainNum()
										+ "/"
										+ groupinfo.getRefiningCorpMaxNum())) / 2,
						poy + images[0].getHeight() + 5, 0);
				// Tip lines wrapped in loadRes. Each one sits one font height further down,
				// starting below the left image.
				if (vec != null) {
					for (int i = 0; i < vec.size(); i++) {
						g.drawString(
								vec.elementAt(i).toString(),
								Position.listX,
								poy + images[0].getHeight() + gm.getFontHeight()
										* (i + 1) + 5, 0);
					}
				}

				// Remaining count, centred horizontally and raised two font heights above the
				// bottom bar's area.
				g.drawString(
						MyString.getInstance().name_headText20
								+ RefiningRemainNum,
						(getScreenWidth() - gm.getGameFont().stringWidth(
								MyString.getInstance().name_headText20
										+ RefiningRemainNum)) / 2, gm
								.getScreenHeight()
								- bottomBar.getHeight()
								/ 3
								- bottomBar.getBottomH() - gm.getFontHeight()*2, 0);
				if (images != null && images.length > 0) {
					g.drawImage(images[0], pox, poy + 10, 0);
					g.drawImage(images[1], pox + 5 + images[0].getWidth(), poy
							+ 5
							+ (images[0].getHeight() - images[1].getHeight())
							/ 2, 0);
					// h = level * (jian height / 10), using integer division. With a 95 px gauge,
					// each level is 9 px, so level 4 hides the bottom 36 px of jian and raises
					// baojian by the same amount.
					if (groupinfo.getRefiningLv() > 0) {
						int h = groupinfo.getRefiningLv()
								* (jian.getHeight() / 10);
						if (baojian != null)
							g.drawImage(
									baojian,
									pox
											+ 5
											+ (images[1].getWidth() - baojian
													.getWidth()) / 2
											+ images[0].getWidth(),
									poy
											+ 5
											+ (images[0].getHeight() - images[1]
													.getHeight()) / 2
											+ images[1].getHeight() - h,
									0);
						g.setClip(
								pox + 5 + images[0].getWidth(),
								poy
										+ 5
										+ (images[0].getHeight() - images[1]
												.getHeight()) / 2,
								jian.getWidth(), jian.getHeight() - h);
						g.drawImage(
								jian,
								pox + 5 + images[0].getWidth(),
								poy
										+ 5
										+ (images[0].getHeight() - images[1]
												.getHeight()) / 2,
								0);
						// Restores a full-screen clip so the counters and overlays drawn
						// afterwards are not cut to the gauge rectangle.
						g.setClip(0, 0, getScreenWidth(), getScreenHeight());
					} else
						if (baojian != null)
							g.drawImage(
									baojian,
									pox + 5 + images[0].getWidth(),
									poy
											+ 5
											+ (images[0].getHeight() - images[1]
													.getHeight()) / 2
											+ images[1].getHeight(),
									0);
				}
			}
		}
		if (goldImageNum != null) {
			goldImageNum.drawScreen(g);
		}
		if (CoinImageNum != null) {
			CoinImageNum.drawScreen(g);
		}
		if (timeBottom != null) {
			timeBottom.drawScreen(g);
			if (timeImg != null)
				CreateImage.drawClip(g, timeImg, timeX, y, timeImgW, timeImg
						.getHeight(), timeX-(timeImgW*7), y+(gm.getFontHeight()-timeImg.getHeight()>>1),
						getScreenWidth(), getScreenHeight());
		}

		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		// Drawing order sets stacking: animations, limit layer, prompt, loading layer and finally
		// the hint layer, which ends up topmost.
		if (FireAnimationLayer != null) {
			FireAnimationLayer.drawScreen(g);
		}
		if (playAnimationLayer != null) {
			playAnimationLayer.drawScreen(g);
		}
		if (limitlayer != null) {
			limitlayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	public void loadRes() {
		super.loadRes();
		// Only queues the request; the reply is applied later in refresh through doAction8109.
		// loadRes runs again after a shop purchase or an auto-sell, which refreshes the whole
		// panel.
		newAction8109();
		baojian = CreateImage.newImage("/lh_bj_03.png");
		jian = CreateImage.newImage("/lh_bj_01.png");
		timeImg=CreateImage.newCommandImage("/hintmark.png");
		// One eighth of the mark image's width.
		timeImgW=timeImg.getWidth()/8;
		bottomBar = new BottomBar(MyString.getInstance().text378, MyString
				.getInstance().text379, MyString.getInstance().bottom_back);
		// The empty Vector is replaced at once by the wrapped tip lines, whose width is the screen
		// minus a list margin on each side.
		vec=new Vector();
		vec = Tools.paiHang(HandleRmsData.getInstance().getLianHuaTips(), getScreenWidth() - Position.listX * 2,
				gm.getGameFont());
	}

	public int pointerPressed(int x, int y) {
		// Only the topmost open overlay receives the touch, in the same priority as refresh. The
		// bottom bar and countdown react only when no overlay is open. The method always returns
		// -1.
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else if (playAnimationLayer != null) {
			playAnimationLayer.pointerPressed(x, y);
		} else if (limitlayer != null) {
			limitlayer.pointerPressed(x, y);
		} else if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}

			if (timeBottom != null) {
				timeBottom.pointerPressed(x, y);
			}
		}
		return -1;
	};

	public int pointerReleased(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else if (playAnimationLayer != null) {
			playAnimationLayer.pointerReleased(x, y);
		} else if (limitlayer != null) {
			limitlayer.pointerReleased(x, y);
		} else if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}

			if (timeBottom != null) {
				timeBottom.pointerReleased(x, y);
			}
		}
		return -1;
	}

	public int refresh() {
		// While a prompt is showing, nothing else in refresh advances. The prompt is released once
		// isShowOver reports true, and the next frame resumes normal handling.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (FireAnimationLayer != null) {
				FireAnimationLayer.refresh();
			}
			if (playAnimationLayer != null) {
				int index = playAnimationLayer.refresh();
				// -102 marks the end of the animation. The request then goes out with the chosen
				// limit id only when the run came from the limit layer; otherwise it uses 0.
				if (index == -102) {
					playAnimationLayer.releaseRes();
					playAnimationLayer = null;
					if (Force == 1) {
						newAction8110((byte) limitID);
					} else {
						newAction8110((byte) 0);
					}
				}
			} else {

				// Takes at most one finished action per frame and routes it by its type. On an
				// error reply, the loading layer is dropped and the error text is shown in a
				// prompt.
				BaseAction baseAction = doAction();
				if (baseAction != null) {
					if (baseAction.NoError()) {
						if (baseAction instanceof Action8109) {
							doAction8109(baseAction);
						} else if (baseAction instanceof Action8110) {
							doAction8110(baseAction);
						} else if (baseAction instanceof Action1017) {
							doAction1017(baseAction);
						} else if (baseAction instanceof Action8103) {
							doAction8103(baseAction);
						}
					} else {
						loadIng = null;
						String error = baseAction.getErrorMessage();
						promptLayer = new PromptLayer(error, (byte) 1);
					}
				}

				if (bottomBar != null) {
					// Left key. Force resets to 0. A cold limit or no remaining count sends
					// Action8110 straight away; otherwise the animation is started, and its end at
					// -102 sends the request.
					if (bottomBar.isKeyLeft()) {
						bottomBar.setKeyLeft(false);
						Force = 0;
						if (groupinfo == null) {
							// No group data has arrived yet, so the key press is dropped.
						} else if ((coldInfo.getIsLimit() == 1)
								|| RefiningRemainNum <= 0) {
							newAction8110((byte) 0);
						} else {
							String imageNames[] = { "/lh_dh_06.png",
									"/lh_dh_05.png", "/lh_dh_04.png",
									"/lh_dh_03.png", "/lh_dh_02.png",
									"/lh_dh_01.png" };
							// The first frame is loaded only to get its height for the vertical
							// position. The animation is centred roughly on the left image.
							Image image = CreateImage
									.newImage("/lh_dh_06.png");
							int x = pox + images[0].getWidth() / 2 + 6;
							int y = poy + gm.getFontHeight();
							int h = image.getHeight() / 2;
							playAnimationLayer = new PlayAnimationLayer(
									imageNames, 4, 3, x, y + h + 20);
							playAnimationLayer.loadRes();
						}
					} else if (bottomBar.isKeyRight()) {
						bottomBar.setKeyRight(false);
						// The right key is the only path where refresh returns something other
						// than -1.
						return -102;
					} else if (bottomBar.isKeyFire()) {
						bottomBar.setKeyFire(false);
						// Fire key. It opens a limit layer with one choice when getCanUseCorpsRes
						// is 0, or with two choices and the text417 header otherwise.
						if (groupinfo == null) {
							// No group data has arrived yet, so the key press is dropped.
						} else if (groupinfo.getCanUseCorpsRes() == 0) {
							String param1 = "";
							LimitInfo[] limit = new LimitInfo[1];
							limit[0] = new LimitInfo();
							limit[0].setLimitID((short) 0);
							limit[0].setLimiDesc(MyString.getInstance().text415);
							limitlayer = new LimitLayer(limit, param1);
							limitlayer.loadRes();
						} else {
							LimitInfo[] limit = new LimitInfo[2];
							limit[0] = new LimitInfo();
							limit[0].setLimitID((short) 0);
							limit[0].setLimiDesc(MyString.getInstance().text415);

							limit[1] = new LimitInfo();
							limit[1].setLimitID((short) 1);
							limit[1].setLimiDesc(MyString.getInstance().text416);
							String param1 = MyString.getInstance().text417;
							limitlayer = new LimitLayer(limit, param1);
							limitlayer.loadRes();
						}
					}
				}
				if (limitlayer != null) {
					int limittype = limitlayer.refresh();
					// -103 confirms a choice: Force becomes 1 and the chosen id is kept. The flow
					// then goes straight to the request or to the animation, as with the left key.
					// -102 just closes the layer.
					if (limittype == -103) {
						Force = 1;
						limitID = limitlayer.getLimitId();
						limitlayer.releaseRes();
						limitlayer = null;
						if (coldInfo.getIsLimit() == 1) {
							newAction8110((byte) 0);
						} else {
							String imageNames[] = { "/lh_dh_06.png",
									"/lh_dh_05.png", "/lh_dh_04.png",
									"/lh_dh_03.png", "/lh_dh_02.png",
									"/lh_dh_01.png" };
							Image image = CreateImage
									.newImage("/lh_dh_06.png");
							int x = pox + images[0].getWidth() / 2 + 6;
							int y = poy + gm.getFontHeight();
							int h = image.getHeight() / 2;
							playAnimationLayer = new PlayAnimationLayer(
									imageNames, 4, 3, x, y + h + 20);
							playAnimationLayer.loadRes();
						}
					} else if (limittype == -102) {
						limitlayer.releaseRes();
						limitlayer = null;
					}
				}
				if (hintLayer != null) {
					if (hintLayer.isKeyLeft()) {
						hintLayer.setKeyLeft(false);
						// Type 8 is the spend prompt built in doAction1017 for optype 1.
						// Confirming it sends optype 2, and any of the three keys closes the hint.
						if (hintLayer.getType() == 8) {
							if (coldInfo != null) {
								newAction1017((byte) 2);
							}
						}
						hintLayer.releaseRes();
						hintLayer = null;
					} else if (hintLayer.isKeyRight()) {
						hintLayer.setKeyRight(false);
						hintLayer.releaseRes();
						hintLayer = null;
					} else if (hintLayer.isKeyFire()) {
						hintLayer.setKeyFire(false);
						hintLayer.releaseRes();
						hintLayer = null;
					}
				} else if (Component != null) {
					int imgmark = Component.refresh();
					if (Component instanceof AppointShopLayer) {
						// From the shop layer, -102 closes it with its confirm tip and reloads the
						// panel. -103 queues Action8103 for the shown equipment storage id, with
						// arguments 1 and 1.
						if (imgmark == -102) {
							String text = ((AppointShopLayer) Component)
									.getAppointShopInfo().getConfirmTips()
									+ MyString.getInstance().text490;
							promptLayer = new PromptLayer(text, (byte) 1);
							Component.releaseRes();
							Component = null;
							loadRes();
						} else if (imgmark == -103) {
							int id = ((AppointShopLayer) Component)
									.getAppointShopInfo().getEquipStorageId();
							addAction(new Action8103((byte) 1, id, 1));
						}
					}
				}

				if (timeBottom != null) {
					timeBottom.refresh();
					// Tapping the countdown's image or text asks for optype 1. A successful reply
					// opens the spend hint.
					if (timeBottom.isImgbottom()|| timeBottom.isStrbottom()) {
						if (coldInfo != null) {
							newAction1017((byte) 1);
						}
						timeBottom.setImgbottom(false);
						timeBottom.setStrbottom(false);
					}
					// The countdown is released when its time reaches 0, which also stops drawing
					// of the mark next to it.
					if (timeBottom.getTime() == 0) {
						timeBottom.releaseRes();
						timeBottom = null;
					}
				}
			}

			// 加载动画
			if (loadIng != null) {
				loadIng.isShowOver();
			}
		}

		return -1;

	}

	/**
	 * Releases only the shop component, the countdown and the limit layer, and clears those
	 * references.
	 */
	public void releaseRes() {
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		if (timeBottom != null) {
			timeBottom.releaseRes();
			timeBottom = null;
		}
		if (limitlayer != null) {
			limitlayer.releaseRes();
			limitlayer = null;
		}
	}

	private void doAction8103(BaseAction baseAction) {
		Action8103 action8103 = (Action8103) baseAction;
		byte estat = action8103.getStat();
		promptLayer = new PromptLayer(action8103.getMessage(), (byte) 1);
		// Stat 0 closes the shop and reloads the panel. Any other stat keeps the shop open and
		// only shows the message.
		if (estat == 0) {
			Component.releaseRes();
			Component = null;
			loadRes();
		}
	}

	private void doAction8109(BaseAction baseAction) {
		Action8109 action8109 = (Action8109) baseAction;
		ChangeGold = action8109.getGoldCoin();
		CropChangeGold = action8109.getCorpGoldCoin();
		// The corp coin counter sits at (x, y). The gold counter is right-aligned using the digit
		// string's width plus a 20 px margin.
		CoinImageNum = new ImageNum(0, CropChangeGold, 0, x, y);
		goldImageNum = new ImageNum(1, ChangeGold, 0, gm.getScreenWidth() - x
				- 20
				- gm.getGameFont().stringWidth("" + action8109.getGoldCoin()),
				y);
		RefiningRemainNum = action8109.getRefiningRemainNum();
		groupinfo = action8109.getGroupInfo();
		coldInfo = action8109.getColdInfo();
		updateTime();
		// When forced refining is not allowed, the bottom bar's middle key is switched with
		// MiddleReveresRGB(true).
		if (groupinfo.getCanForceRrefining() == 0) {
			bottomBar.MiddleReveresRGB(true);
		}
		images = new Image[2];
		String imgName[] = new String[] { "/lh_hl_01.png", "/lh_hl_02.png",
				"/lh_hl_03.png", "/lh_hl_04.png" };
		String hyName[] = new String[] { "/lh_hy_04.png", "/lh_hy_03.png",
				"/lh_hy_02.png", "/lh_hy_01.png" };
		if (images[0] == null)
			images[0] = CreateImage.newImage("/lh_hl_01.png");
		if (images[1] == null)
			images[1] = CreateImage.newImage("/lh_bj_02.png");
		// Centres both images with a 5 px gap between them; the extra -5 shifts the pair left. poy
		// starts half a font height above y, plus 5.
		pox = (getScreenWidth() - images[0].getWidth() - images[1].getWidth()) / 2 - 5;
		poy = y - (gm.getFontHeight() >> 1) + 5;
		// Maps the level to a left image and a flame strip. For example, level 3 gives imgName[1]
		// and hyName[1], and level 9 or 10 gives imgName[3] and hyName[3]. Level 0 creates no
		// flame animation. Any other level keeps the defaults loaded above.
		if (groupinfo.getRefiningLv() != 0) {
			Image hyBottom = CreateImage.newCommandImage(hyName[0]);
			if (groupinfo.getRefiningLv() == 1) {
				hyBottom = CreateImage.newCommandImage(hyName[0]);
			} else if (groupinfo.getRefiningLv() == 2) {
				hyBottom = CreateImage.newCommandImage(hyName[1]);
			} else if (groupinfo.getRefiningLv() == 3) {
				images[0] = CreateImage.newImage(imgName[1]);
				hyBottom = CreateImage.newCommandImage(hyName[1]);
			} else if (groupinfo.getRefiningLv() == 4 ||
					groupinfo.getRefiningLv() == 5) {
				images[0] = CreateImage.newImage(imgName[1]);
				hyBottom = CreateImage.newCommandImage(hyName[2]);
			} else if (groupinfo.getRefiningLv() == 6) {
				images[0] = CreateImage.newImage(imgName[2]);
				hyBottom = CreateImage.newCommandImage(hyName[2]);
			} else if (groupinfo.getRefiningLv() == 7 ||
					groupinfo.getRefiningLv() == 8) {
				images[0] = CreateImage.newImage(imgName[2]);
				hyBottom = CreateImage.newCommandImage(hyName[3]);
			} else if (groupinfo.getRefiningLv() == 9) {
				images[0] = CreateImage.newImage(imgName[3]);
				hyBottom = CreateImage.newCommandImage(hyName[3]);
			} else if (groupinfo.getRefiningLv() == 10) {
				images[0] = CreateImage.newImage(imgName[3]);
				hyBottom = CreateImage.newCommandImage(hyName[3]);
			}
			// The strip holds three frames, so its width divided by 3 is one frame, which is
			// centred under the left image.
			FireAnimationLayer = new PlayAnimationLayer((short) 0, -1, 1,
					(short) 3, hyBottom, pox
							+ ((images[0].getWidth() - (hyBottom.getWidth() / 3)) / 2)
							- 2, poy + gm.getFontHeight() + hyBottom.getHeight()*2
							+ 10);
			FireAnimationLayer.loadRes();
		}

	}

	private void doAction8110(BaseAction baseAction) {
		Action8110 action8110 = (Action8110) baseAction;
		coldInfo = action8110.getColdInfo();
		AppointShopInfo appointShopinfo = action8110.getAppointShopInfo();
		IsAutoSell = action8110.getIsAutoSell();
		ChangeGold = action8110.getGoldCoin();
		CropChangeGold = action8110.getCorpGoldCoin();
		CoinImageNum = new ImageNum(0, CropChangeGold, 0, x, y);
		goldImageNum = new ImageNum(1, ChangeGold, 0, gm.getScreenWidth() - x
				- 20
				- gm.getGameFont().stringWidth("" + action8110.getGoldCoin()),
				y);
		// With auto-sell, the sell tips are added to the message and the panel reloads, so a new
		// Action8109 request goes out.
		if (IsAutoSell == 1) {
			promptLayer = new PromptLayer(action8110.getMessage() + ","
					+ appointShopinfo.getSellEquipTips(), (byte) 1);
			loadRes();
		} else {
			promptLayer = new PromptLayer(action8110.getMessage(), (byte) 1);
			// Stat 0 removes the bottom bar, so its keys are no longer handled until loadRes
			// builds a new one.
			if (action8110.getEstat() == 0) {
				bottomBar = null;
			}
			if (appointShopinfo != null) {
				// When the local lookup finds no shop for this id, the panel simply reloads.
				// Otherwise the shop layer takes over and the flame animation is dropped.
				if (HandleRmsData.getInstance().sreachShopInfoToShopId(
						appointShopinfo.getEquipShopId()) == null) {
					loadRes();
				} else {
					Component = new AppointShopLayer(appointShopinfo);
					((AppointShopLayer) Component).CropLianHua = true;
					Component.loadRes();
					FireAnimationLayer = null;
				}
			}
		}
	}

	private void newAction1017(byte optype) {
		// Reads coldInfo directly; both callers check it for null before calling.
		addAction(new Action1017(optype, coldInfo.getColdTimeType(),
				coldInfo.getColdListId()));
	}

	private void newAction8109() {
		addAction(new Action8109());
	}

	private void newAction8110(byte limitID) {
		// The parameter shadows the limitID field. Force is read from the field, so callers set
		// Force before this runs.
		addAction(new Action8110(Force, limitID));
	}

	private void updateTime() {
		if (coldInfo != null) {
			// A positive remaining time builds a new countdown, right-aligned against the screen
			// width minus the mark's width. Zero time or no cold info releases any existing
			// countdown instead.
			if (coldInfo.getColdRemainSec() > 0) {
				timeX = width
						- timeImgW
						- gm.getGameFont().stringWidth(
								DealTime.DealComposeTime(coldInfo
										.getColdRemainSec()));
				timeBottom = new TimeBottom(coldInfo, timeX + timeImgW, y);
				timeBottom.loadRes();
			} else {
				if (timeBottom != null) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}
		} else {
			if (timeBottom != null) {
				timeBottom.releaseRes();
				timeBottom = null;
			}
		}
	}

	private void doAction1017(BaseAction baseAction) {
		Action1017 action1017 = (Action1017) baseAction;
		// Only successful replies are used. Optype 1 fills the "%%" slots of the spend text with
		// the clear price and text378, and opens a type 8 hint that holds this coldInfo. Optype 2
		// rebuilds the countdown from the new cold data and shows the reply message.
		if (action1017.getEStat() == 0) {
			byte optype = action1017.getOptype();
			coldInfo = action1017.getColdInfo();
			if (optype == 1) {
				if (coldInfo != null) {
					String hintStr = "";
					Vector v1 = new Vector();
					v1.addElement("" + coldInfo.getClearColdPrice());
					v1.addElement(MyString.getInstance().text378);
					hintStr = Constant.replace(
							MyString.getInstance().prompt_spend, "%%", v1);
					hintLayer = new HintLayer(hintStr,
							MyString.getInstance().bottom_ok);
					hintLayer.loadRes();
					hintLayer.setType((byte) 8);
					hintLayer.setSaveObject(coldInfo);
				}
			} else if (optype == 2) {
				updateTime();
				promptLayer = new PromptLayer(action1017.getEMessage(),
						(byte) 1);
			}
		}
	}
}
