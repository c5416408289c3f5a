/*
 * Shows a tabbed letter screen for system letters, war reports and player letters, fetching each
 * page through request objects pushed onto the HTTP thread's stack and polled in refresh. loadRes
 * builds the tab layer and calls loadList, which drops the current list, shows a loading prompt
 * and queues the request for the active tab. refresh runs on each tick, checks the one pending
 * request or open overlay in a fixed priority order, and builds a LetterList, PlayerList or
 * TalkList from a finished request. Overlays such as the detail layer, hint, limit, prompt and
 * composer take input ahead of the lists. page and vectors are static, so the loaded page outlives
 * one screen instance until closePages or releaseRes clears it.
 */
package cn.com.dramevia.screen;

import base.BaseList;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action2005;
import cn.com.telrador.Action2006;
import cn.com.telrador.Action2007;
import cn.com.telrador.Action2009;
import cn.com.telrador.Action2012;
import cn.com.telrador.Action3004;
import cn.com.telrador.Action3010;
import cn.com.telrador.Action3041;
import cn.com.jalnenex.AttackInfo;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PlayerLetter;
import cn.com.jalnenex.SystemWar;
import cn.com.jalnenex.TalkInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LetterList;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PlayerList;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TalkList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Works as a state machine: which action field or overlay field is non-null decides what refresh
 * handles and what drawScreen and the pointer handlers route to.
 */
public class LetterScreen extends Screen {
	// 信件分类标签
	public static final byte SYSTEM = 0;
	/**
	 * tIndex holds one of these tab values and also indexes title, so the values must stay 0 to 2
	 * in the same order as title.
	 */
	public static final byte WAR = 1;
	public static final byte PLAYER = 2;
	/**
	 * Paging state of the current letter list, taken from the finished request and passed back
	 * with setPage on the next one; a tab switch resets it to null so the new tab starts without a
	 * page.
	 */
	private static Page page;
	/**
	 * Items of the current page: SystemWar objects on the SYSTEM and WAR tabs and PlayerLetter
	 * objects on the PLAYER tab; getSystemWar and getPlayerLetter cast by that, so the tab and the
	 * content must match.
	 */
	private static Vector vectors;
	/**
	 * Set from a finished delete request; when it is Action2009.deleteType1, loadList on the
	 * PLAYER tab reloads the open conversation instead of the letter list.
	 */
	String DeleteType;
	private int tIndex;
	private LogLayer logLayer;
	private BottomBar bottomBar;
	/**
	 * Detail popup for one letter or one conversation message; while it is non-null it is drawn
	 * instead of the lists and takes the pointer and refresh handling.
	 */
	private BuyOrSaleLayer letterLayer;
	private PromptLayer promptLayer;
	private HintLayer hintLayer;
	private LetterList letterList;
	private PlayerList playerList;
	private TalkList talkList;
	private Action2005 action2005;
	private Action2012 action2012;
	private Action2006 action2006;
	private Action2007 action2007;
	private Action2009 action2009;
	private Action3010 action3010;
	private Action3004 action3004;
	private Action3041 action3041;
	/**
	 * Loading prompt shown while a list or conversation request is in flight; refresh sets it back
	 * to null when that request finishes, whether or not it succeeded.
	 */
	private PromptLayer loadIng;
	/**
	 * Paging state of the open conversation, kept apart from page so leaving the conversation
	 * returns to the same letter page.
	 */
	private Page talkPage;
	private MessageBaseScreen mbs;
	/**
	 * opUserId and ToUserQuHaoID identify the other party of the conversation; both go to
	 * Action2007 and to the message composer.
	 */
	private int opUserId;
	private short ToUserQuHaoID;
	LimitLayer limitLayer;

	/**
	 * When non-zero as the player list arrives, refresh jumps to the conversation with this user
	 * or opens the composer, then resets it to 0 so this happens only once.
	 */
	int GmUserId;
	/**
	 * Tab labels in SYSTEM, WAR, PLAYER order, used by the tab layer and appended to letter
	 * details.
	 */
	String[] title = new String[] { MyString.getInstance().title_letter1,
			MyString.getInstance().title_letter2,
			MyString.getInstance().title_letter3 };

	/**
	 * Opens the screen on the tab given by index.
	 */
	public LetterScreen(int index) {
		tIndex = index;
	}

	/**
	 * Opens the given tab and stores id so that, once the player list loads, the conversation with
	 * that user is opened directly.
	 */
	public LetterScreen(int index, int id) {
		tIndex = index;
		this.GmUserId = id;
	}

	/**
	 * Star or left steps to the previous page, pound or right to the next; while a conversation is
	 * open talkPage is paged, otherwise page. With getPageNum 3 the valid indexes are 0 to 2, so
	 * next at index 2 or previous at 0 does nothing.
	 */
	private void changPage() {
		if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
			if (talkList != null) {
				if (talkPage != null && talkPage.getPageIndex() > 0) {
					BaseList.clean();
					talkPage.setPageIndex((short)(talkPage
							.getPageIndex() - 1));
					loadTalkList();
				}
			} else {
				if (page != null && page.getPageIndex() > 0) {
					BaseList.clean();
					page.setPageIndex((short)(page.getPageIndex() - 1));
					loadList();
				}
			}
		} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
			if (talkList != null) {
				if (talkPage != null
						&& talkPage.getPageIndex() < (talkPage
								.getPageNum() - 1)) {
					BaseList.clean();
					talkPage.setPageIndex((short)(talkPage
							.getPageIndex() + 1));
					loadTalkList();
				}
			} else {
				if (page != null
						&& page.getPageIndex() < (page.getPageNum() - 1)) {
					BaseList.clean();
					page.setPageIndex((short)(page.getPageIndex() + 1));
					loadList();
				}
			}
		}
	}

	/**
	 * Drops the shared page and items so the next screen starts from the first page.
	 */
	public static void closePages() {
		vectors = null;
		page = null;
	}

	/**
	 * Opens the detail popup for the selected SystemWar and returns early when no list or page is
	 * loaded.
	 */
	private void createLetter() {
		if (letterList == null || vectors == null || vectors.size() <= 0
				|| page == null) {
			return;
		}
		int index = letterList.getCurrentSelectIndex();
		SystemWar systemWar = getSystemWar(index);
		letterLayer = new BuyOrSaleLayer(createSale(systemWar),
				(byte) 14, null);
		// On the WAR tab, a leave user id below 1000000 gives two buttons; otherwise battle type 1
		// adds a third button with text131 between them. Other tabs get only the back button.
		if (tIndex == 1) {
			if (systemWar.getLeaveUserId() < 1000000) {
				letterLayer.loadBottomBar(
						MyString.getInstance().bottom_ackcase,
						MyString.getInstance().bottom_back);
			} else {
				if (systemWar.getBattleType() == 1) {
					letterLayer.loadBottomBar(
							MyString.getInstance().bottom_ackcase,
							MyString.getInstance().text131,
							MyString.getInstance().bottom_back);
				} else {
					letterLayer.loadBottomBar(
							MyString.getInstance().bottom_ackcase,
							MyString.getInstance().bottom_back);
				}
			}

		} else {
			letterLayer.loadBottomBar(null,
					MyString.getInstance().bottom_back);
		}
	}

	/**
	 * Builds the detail lines from sender, time, title and message, then the active tab label
	 * while the tab layer exists.
	 */
	private String[] createSale(SystemWar systemWar) {
		Vector vector = new Vector();
		vector.addElement(MyString.getInstance().name_letterText7
				+ systemWar.getForm());
		vector.addElement(MyString.getInstance().name_letterText8
				+ systemWar.getOpTime());
		vector.addElement(MyString.getInstance().name_letterText9
				+ systemWar.getTitle());
		vector.addElement(MyString.getInstance().name_letterText10
				+ systemWar.getOpMessage());
		if (logLayer != null) {
			vector.addElement(title[tIndex]);
		}
		// Copies the Vector into an array because the detail layer takes String[].
		String[] one = new String[vector.size()];
		for (int i = 0; i < one.length; i++) {
			one[i] = vector.elementAt(i).toString();
		}
		return one;
	}

	/**
	 * Builds the lines for one conversation message: time and text, then a fixed label for message
	 * type 2 or the other party's nickname for type 1; any other type gives only the two lines.
	 */
	private String[] createTalk(TalkInfo ti, TalkInfo opti) {
		Vector vector = new Vector();
		vector.addElement(MyString.getInstance().name_letterText8
				+ ti.getLeaveTime());
		vector.addElement(MyString.getInstance().name_letterText10
				+ ti.getLeaveMessage());
		int mt = ti.getMessageType();
		if (mt == 2) {
			vector.addElement(MyString.getInstance().text);
		} else if (mt == 1) {
			vector.addElement(opti.getOpNickName());
		}
		String[] one = new String[vector.size()];
		for (int i = 0; i < one.length; i++) {
			one[i] = vector.elementAt(i).toString();
		}
		return one;
	}

	/**
	 * Before returning the letter, records the list's first visible index, start y, drag y and
	 * selection in BaseList and MyData; leaving a conversation with cancel restores the list from
	 * these values. Returns null when nothing is loaded.
	 */
	private PlayerLetter getPlayerLetter(int index) {
		if (vectors == null || vectors.size() <= 0)
			return null;
		int listIndex = playerList.getFirstVisibleIndex();
		int listY = playerList.getListStartY();
		int dragY = playerList.getDragRectY();
		BaseList.setCurrentIndex(index, listIndex, listY, dragY);
		MyData myData = MyData.getInstance();
		myData.setFirstIndex(listIndex);
		myData.setListY(listY);
		myData.setDragY(dragY);
		myData.setCurIndex(index);
		return (PlayerLetter) vectors.elementAt(index);
	}

	/**
	 * Same as getPlayerLetter but reads the position from letterList and returns a SystemWar.
	 */
	private SystemWar getSystemWar(int index) {
		if (vectors == null || vectors.size() <= 0)
			return null;
		int listIndex = letterList.getFirstVisibleIndex();
		int listY = letterList.getListStartY();
		int dragY = letterList.getDragRectY();
		BaseList.setCurrentIndex(index, listIndex, listY, dragY);
		MyData myData = MyData.getInstance();
		myData.setFirstIndex(listIndex);
		myData.setListY(listY);
		myData.setDragY(dragY);
		myData.setCurIndex(index);
		return (SystemWar) vectors.elementAt(index);
	}

	/**
	 * Replaces the bottom bar; the left label varies by state while the right one is always back.
	 */
	private void loadBottomBar(String leftStr) {
		bottomBar = new BottomBar(leftStr,
				MyString.getInstance().bottom_back);
	}

	/**
	 * Releases every list first so drawScreen and the pointer handlers see none until refresh
	 * builds the new one from the finished request.
	 */
	private void loadList() {
		if (letterList != null) {
			letterList.releaseRes();
			letterList = null;
		}
		if (playerList != null) {
			playerList.releaseRes();
			playerList = null;
		}
		if (talkList != null) {
			talkList.releaseRes();
			talkList = null;
		}
		// Set before queueing so drawScreen covers the old content until the response arrives.
		loadIng = new PromptLayer();
		switch (tIndex) {
		case SYSTEM:// 系统信件
			action2005 = new Action2005();
			if (page != null) {
				action2005.setPage(page);
			}
			gm.getHttpThread().pushIntoStack(action2005);
			break;
		case WAR:// 战争动态
			action2012 = new Action2012();
			if (page != null) {
				action2012.setPage(page);
			}
			gm.getHttpThread().pushIntoStack(action2012);
			break;
		case PLAYER:// 玩家信件
			// After a conversation message is deleted, the PLAYER tab reloads that conversation
			// instead of the letter list.
			if (DeleteType == Action2009.deleteType1) {
				loadTalkList();
			} else {
				action2006 = new Action2006();
				if (page != null) {
					action2006.setPage(page);
				}
				gm.getHttpThread().pushIntoStack(action2006);
			}
			break;
		}
	}

	/**
	 * Requests the conversation with opUserId in area ToUserQuHaoID; talkPage is null on first
	 * open, so no page is sent then.
	 */
	private void loadTalkList() {
		loadIng = new PromptLayer();
		action2007 = new Action2007(opUserId, ToUserQuHaoID);
		if (talkPage != null) {
			action2007.setPage(talkPage);
		}
		gm.getHttpThread().pushIntoStack(action2007);
	}

	// 根据指定的的类型来删除
	private void newAction2009(short type, String name, int opMsgId) {
		action2009 = new Action2009(type, name, opMsgId);
		gm.getHttpThread().pushIntoStack(action2009);
	}

	// 渲染位图
	public void drawScreen(Graphics g) {
		// Later draws cover earlier ones: tabs, then the detail popup, conversation or letter
		// list, then hint, limit, loading, prompt and composer.
		g.setColor(15527650);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (letterLayer != null) {
			letterLayer.drawScreen(g);
		} else if (talkList != null) {
			talkList.drawScreen(g);
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		} else {
			if (vectors != null && vectors.size() > 0) {
				if (letterList != null) {
					letterList.drawScreen(g);
				} else if (playerList != null) {
					playerList.drawScreen(g);
				}
			} else if (vectors != null) {
				g.setColor(255, 0, 0);
				String str = null;
				if (tIndex == SYSTEM) {
					str = MyString.getInstance().name_letterText1;
				} else if (tIndex == WAR) {
					str = MyString.getInstance().name_letterText2;
				} else if (tIndex == PLAYER) {
					str = MyString.getInstance().name_letterText3;
				}
				g.drawString(str, ( getScreenWidth()) >> 1,
						(( getScreenHeight()) >> 1), Graphics.BASELINE
								| Graphics.HCENTER);
			}
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (limitLayer != null) {
			limitLayer.drawScreen(g);
		}
		// While loading, the background is filled again so only the loading prompt and the tabs
		// stay visible over any old list.
		if (loadIng != null) {
			g.setColor(15527650);
			g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

			loadIng.drawScreen(g);
			if (logLayer != null) {
				logLayer.drawScreen(g);
			}
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (mbs != null) {
			mbs.drawScreen(g);
		}
		super.drawScreen(g);
	}

	// 加载位图
	public void loadRes() {
		super.loadRes();
		logLayer = new LogLayer(title, (byte) 3);
		logLayer.setTitleIndex(tIndex);
		loadBottomBar(null);

		loadList();
	}

	// 拖动事件
	public void pointerDragged(int x, int y) {
		// The bottom bar always sees the drag; the detail popup shadows letterList, and the
		// conversation shadows playerList.
		if (bottomBar != null) {
			bottomBar.pointerDragged(x, y);
		}
		if (letterLayer != null) {
			letterLayer.pointerDragged(x, y);
		} else if (letterList != null) {
			letterList.pointerDragged(x, y);
		}

		if (talkList != null) {
			talkList.pointerDragged(x, y);
		} else if (playerList != null) {
			playerList.pointerDragged(x, y);
		}
	}

	// 触笔事件
	public void pointerPressed(int x, int y) {
		// The first non-null of limit layer, hint and detail popup takes the press alone;
		// otherwise every list, the bar and the tabs each get it.
		if (limitLayer != null) {
			limitLayer.pointerPressed(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else if (letterLayer != null) {
			letterLayer.pointerPressed(x, y);
		} else {
			if (letterList != null) {
				letterList.pointerPressed(x, y);
			}
			if (talkList != null) {
				talkList.pointerPressed(x, y);
			} else if (playerList != null) {
				playerList.pointerPressed(x, y);
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
			if (logLayer != null) {
				logLayer.pointerPressed(x, y);
			}
		}
	}

	// 抬笔事件
	public void pointerReleased(int x, int y) {
		// Same order as pointerPressed, with the prompt layer ahead of the others.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else if (limitLayer != null) {
			limitLayer.pointerReleased(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else if (letterLayer != null) {
			letterLayer.pointerReleased(x, y);
		} else {
			if (letterList != null) {
				letterList.pointerReleased(x, y);
			}
			if (talkList != null) {
				talkList.pointerReleased(x, y);
			} else if (playerList != null) {
				playerList.pointerReleased(x, y);
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
			if (logLayer != null) {
				logLayer.pointerReleased(x, y);
			}
		}
	}

	// 定时刷新
	public void refresh() {
		super.refresh();
		// Cancel while a list request is still pending leaves the screen at once: the saved list
		// position is reset to 0 and the target is picked by the type of the current screen, the
		// first match winning and CityScreen as fallback.
		if (((action2005 != null || action2006 != null) || action2012 != null)) {
			if (key.keyCancelShort == 1) {
				MyData.getInstance().setFirstIndex(0);
				MyData.getInstance().setListY(0);
				MyData.getInstance().setDragY(0);
				MyData.getInstance().setCurIndex(0);
				BaseScreen screen = gm.getCurScreen();
				if (screen instanceof ForceMapScreen) {
					setIntentScreen(new ForceMapScreen());
				} else if (screen instanceof LandScreen) {
					setIntentScreen(new LandScreen(MyData.getInstance()
							.getLandIndex()));
				} else if (screen instanceof MineScreen) {
					setIntentScreen(new MineScreen(MyData.getInstance()
							.getMinIndex()));
				} else if (screen instanceof AreaScreen) {
					setIntentScreen(new AreaScreen((short)0, MyData
							.getInstance().getSaveAreaId(), MyData
							.getInstance().getAreaIndex()));
				} else if (screen instanceof MapScreen) {
					setIntentScreen(new MapScreen());
				} else if (screen instanceof NewMap) {
					setIntentScreen(new NewMap());
				} else if (screen instanceof CropZhengzhanScreen) {
					setIntentScreen(new CropZhengzhanScreen());
				} else if (screen instanceof CropScreen) {
					setIntentScreen(new CropScreen());
				} else if (screen instanceof ActivityScreen) {
					setIntentScreen(new ActivityScreen());
				} else {
					setIntentScreen(new CityScreen());
				}
			}

		}
		// While a prompt is shown nothing else below updates; it is released once its display is
		// over.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			// The composer runs until it exits; a confirmed send reloads the conversation so the
			// new message appears.
			if (mbs != null) {
				mbs.refresh();
				if (mbs.isExit()) {
					if (mbs.isOk()) {
						loadTalkList();
					}
					mbs = null;
				}
			}
			if (logLayer != null) {

				// The tab layer returns -1 or the tab index; only a different tab resets page and
				// reloads.
				int index = logLayer.refresh();
				if (index != -1 && tIndex != index) {
					tIndex = index;
					page = null;
					loadList();
					loadBottomBar(null);
				}
			}
			// This else-if chain handles one pending request or overlay per tick, in this
			// priority, so a later one waits until earlier ones are cleared.
			if (action3004 != null) {
				if (action3004.getFinished()) {
					if (action3004.NoError()) {
						AttackStat stat = action3004.getAttackStat();
						setIntentScreen(new AttackScreen(stat, tIndex));
					}
				}
			} else if (action2005 != null) {
				if (action2005.getFinished()) {
					if (action2005.NoError()) {
						page = action2005.getPage();
						vectors = action2005.getSystemVec();
						// The list fills the area between the top and bottom bars with listX
						// margins; a 240-pixel-wide screen with listX 8 gives a width of 224.
						letterList = new LetterList(Position.listX,
								Position.upHeight, (gm.getScreenWidth())
										- (Position.listX << 1), (gm.getScreenHeight())
										- Position.upHeight
										- Position.downHeight, vectors.size(),
								vectors, page);
						letterList.loadRes();
						loadBottomBar(MyString.getInstance().bottom_look);
					}
					// Cleared on failure too, so a failed request leaves no list and the screen
					// returns to normal input.
					loadIng = null;
					action2005 = null;
				}
			} else if (action2012 != null) {
				if (action2012.getFinished()) {
					if (action2012.NoError()) {
						page = action2012.getPage();
						vectors = action2012.getSystemVec();
						letterList = new LetterList(Position.listX,
								Position.upHeight, (gm.getScreenWidth())
										- (Position.listX << 1), (gm.getScreenHeight())
										- Position.upHeight
										- Position.downHeight, vectors.size(),
								vectors, page);
						letterList.loadRes();
						loadBottomBar(MyString.getInstance().bottom_look);
					}
					loadIng = null;
					action2012 = null;
				}
			} else if (action2006 != null) {

				if (action2006.getFinished()) {

					if (action2006.NoError()) {
						page = action2006.getPage();
						vectors = action2006.getPlayerVec();

						playerList = new PlayerList(Position.listX,
								Position.upHeight, (gm.getScreenWidth())
										- (Position.listX << 1), (gm.getScreenHeight())
										- Position.upHeight
										- Position.downHeight, vectors.size(),
								vectors, page);
						playerList.loadRes();
						loadBottomBar(MyString.getInstance().bottom_delete);
						// Looks for the requested user on this page; a hit selects that row and
						// takes its area id, a miss opens the composer with the user id instead.
						if (GmUserId != 0) {
							boolean have = false;
							for (int i = 0; i < vectors.size(); i++) {
								PlayerLetter letter = (PlayerLetter) vectors
										.elementAt(i);
								if (GmUserId == letter.getOpUserID()) {
									have = true;
									ToUserQuHaoID = letter.getQuhaoId();
									playerList.setcomponentIndex(i);
									break;
								}
							}
							opUserId = GmUserId;
							GmUserId = 0;
							if (have) {
								loadTalkList();
							} else {
								mbs = new MessageBaseScreen((byte) 5);
								mbs.loadRes(MyString.getInstance().bottom_revert);
								mbs.setUserId(opUserId);
								mbs.setQuhaoId(ToUserQuHaoID);
							}
						}

					}
					loadIng = null;
					action2006 = null;
				}
			}

			else if (action2007 != null) {
				if (action2007.getFinished()) {
					if (action2007.NoError()) {
						talkPage = action2007.getPage();
						Vector v = action2007.getTalkVec();
						// An empty conversation builds no TalkList, so the letter list stays in
						// control.
						if (v != null && v.size() > 0) {
							BaseList.clean();
							talkList = new TalkList(action2007.getOpTalkInfo(),
									Position.listX, Position.upHeight,
									(gm.getScreenWidth()) - (Position.listX << 1),
									(gm.getScreenHeight()) - Position.upHeight
											- Position.downHeight, v.size(), v,
									talkPage);
							talkList.loadRes();
							loadBottomBar(MyString.getInstance().bottom_revert);
						}
					} else {
						// A failed conversation request returns to the player letter list and
						// shows the server's error text.
						DeleteType = null;
						loadList();
						loadBottomBar(MyString.getInstance().bottom_delete);
						promptLayer = new PromptLayer(
								action2007.getErrorMessage(), (byte) 1);
					}
					loadIng = null;
					action2007 = null;
				}
			} else if (action2009 != null) {
				if (action2009.getFinished()) {
					if (action2009.NoError()) {
						byte stat = action2009.getStat();
						DeleteType = action2009.getDeleteType();
						// Status 0 means deleted. If the removed record was the only one on a
						// later page, the page steps back: index 2 with one record reloads index
						// 1.
						if (stat == 0) {
							promptLayer = new PromptLayer(
									MyString.getInstance().name_letterText4,
									(byte) 1);
							Page delPage = DeleteType == Action2009.deleteType1 ? talkPage
									: page;
							if (delPage.getCurRecNum() == 1
									&& delPage.getPageIndex() > 0) {
								delPage.setPageIndex(
										(short)(delPage.getPageIndex() - 1));
							}
							// loadList picks the conversation or the letter list from DeleteType,
							// just recorded above.
							loadList();
						} else {
							promptLayer = new PromptLayer(
									MyString.getInstance().name_letterText5,
									(byte) 1);
						}
					} else {
						promptLayer = new PromptLayer(
								action2009.getErrorMessage(), (byte) 1);
					}
					action2009 = null;
				}
			} else if (action3010 != null) {
				if (action3010.getFinished()) {
					if (action3010.NoError()) {
						AttackStat stat = action3010.getAttackStat();
						setIntentScreen(new AttackScreen(stat, tIndex));
					}
					action3010 = null;
				}
			} else if (action3041 != null) {
				// This battle type carries an array of stats besides the main one, and both go to
				// AttackScreen.
				if (action3041.getFinished()) {
					if (action3041.NoError()) {
						AttackStat stat = action3041.getAttackStat();
						AttackStat[] stat1 = action3041.getArenaAttackStat();
						setIntentScreen(new AttackScreen(stat1, stat));
					}
					action3041 = null;
				}
			} else if (limitLayer != null) {
				int index = limitLayer.refresh();
				// -102 closes the limit layer; -103 queues an Action3004 for the saved user with
				// the chosen limit id.
				if (index == -102) {
					limitLayer.releaseRes();
					limitLayer = null;
				} else if (index == -103) {
					
					User user = (User) limitLayer.getSaveObject();				
					int id = user.getUserId();
					addAction(new Action3004(id, limitLayer
							.getLimitId(),user.getUserQuhao()));
					limitLayer.releaseRes();
					limitLayer = null;
				}
			} else if (hintLayer != null) {
				hintLayer.refresh();
				// Right dismisses the hint; left confirms it, and the hint's type picks the
				// action.
				if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyLeft()) {
					// Type 2 deletes the selected player letter; the selection position is saved
					// by getPlayerLetter.
					if (hintLayer.getType() == 2) {
						if (playerList != null) {
							PlayerLetter letter = getPlayerLetter(playerList
									.getCurrentSelectIndex());
							newAction2009((short)0, Action2009.deleteType2, letter
									.getOpMessageID());
						}
					} else if (hintLayer.getType() == 1) {
						int id = letterList.getUsetId();
						String str = HandleRmsData.getInstance()
								.getAttackGetStr();
						AttackInfo[] infos = HandleRmsData.getInstance()
								.getAttackInfo();
						// Type 1 turns the stored attack entries into limit choices, one per entry
						// with the same id and name; without stored entries no layer opens.
						if (infos != null) {
							LimitInfo[] limitInfos = new LimitInfo[infos.length];
							for (int i = 0; i < infos.length; i++) {
								limitInfos[i] = new LimitInfo();
								limitInfos[i]
										.setLimitID((short)infos[i]
												.getAttackGetID());
								limitInfos[i].setLimitName(infos[i]
										.getAttackGetName());
							}
							limitLayer = new LimitLayer(limitInfos, str);
							limitLayer.loadRes();
							limitLayer.setSaveObject(""+id);
						}
					}
					hintLayer.setKeyLeft(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}
			} else if (letterLayer != null) {
				int index = letterLayer.refresh();
				if (index == -103) {
					// Index -103 on the WAR tab replays the selected battle log by battle type 1
					// or 2; other types queue nothing.
					if (tIndex == 1) {
						SystemWar systemWar = getSystemWar(letterList
								.getCurrentSelectIndex());
						if (systemWar != null) {
							if (systemWar.getBattleType() == 1) {
								action3010 = new Action3010(
										systemWar.getBattleLogId());
								gm.getHttpThread().pushIntoStack(action3010);
							} else if (systemWar.getBattleType() == 2) {
								action3041 = new Action3041(
										systemWar.getBattleLogId());
								gm.getHttpThread().pushIntoStack(action3041);
							}
						}

					} else if (tIndex == 2) {

						// On the PLAYER tab the popup shows a conversation message, so its first
						// button opens the composer to the conversation partner.
						mbs = new MessageBaseScreen((byte) 1);
						mbs.loadRes(MyString.getInstance().bottom_revert);

						int id = talkList.getOpTalkInfo().getOpUserID();
						mbs.setUserId(id);
						mbs.setQuhaoId(ToUserQuHaoID);
					}

				} else if (index == -102) {
					letterLayer.releaseRes();
					letterLayer = null;
				} else if (index == -101) {
					// -101 leaves for the area screen of the letter's sender, passing the sender's
					// id and area id.
					SystemWar systemWar = getSystemWar(letterList
							.getCurrentSelectIndex());
					int id = systemWar.getLeaveUserId();
					ToUserQuHaoID = systemWar.getLeaveUserQuHaoId();
					MyData.getInstance().setOpenMenu(false);
					setIntentScreen(new AreaScreen((short)1, MyData
							.getInstance().getSaveAreaId(), 0, id,
							ToUserQuHaoID));
				}
			} else if (talkList != null) {
				int index = talkList.refresh();
				// Paging runs each tick here, so star and pound or left and right move through the
				// conversation pages.
				changPage();
				if (key.keyConfirmShort == 1) {
					mbs = new MessageBaseScreen((byte) 1);
					mbs.loadRes(MyString.getInstance().bottom_revert);

					int id = talkList.getOpTalkInfo().getOpUserID();
					mbs.setUserId(id);
					mbs.setQuhaoId(ToUserQuHaoID);
				} else if (key.keyFireShort == 1) {
					TalkInfo talkInfo = talkList.getTalkInfo();
					if (talkInfo != null) {
						TalkInfo opTalkInfo = talkList.getOpTalkInfo();
						if (opTalkInfo != null) {
							int mt = talkInfo.getMessageType();
							Image img = null;
							// Message type 2 shows the player's own head image and type 1 the
							// other party's, loaded as "/" plus the head id plus ".png"; other
							// types show none.
							if (mt == 2) {
								// 自己的头像
								img = CreateImage.newImage("/"
										+ MyData
												.getInstance()
												.getMyUser().getHeadId()
										+ ".png");
							} else if (mt == 1) {
								// 对方的头像
								img = CreateImage.newImage("/"
										+ opTalkInfo.getOpHeadId() + ".png");
							}
							letterLayer = new BuyOrSaleLayer(createTalk(
									talkInfo, opTalkInfo), (byte) 14,
									img);
							letterLayer.loadBottomBar(
									MyString.getInstance().bottom_revert,
									MyString.getInstance().bottom_back);
						}
					}
				} else if (key.keyCancelShort == 1) {
					// Restores the letter list position saved when the conversation was opened,
					// then reloads the player letters.
					MyData myData = MyData.getInstance();
					BaseList.setCurrentIndex(myData.getCurIndex(), myData
							.getFirstIndex(), myData.getListY(), myData
							.getDragY());
					talkList = null;
					talkPage = null;

					DeleteType = null;

					loadList();
					loadBottomBar(MyString.getInstance().bottom_delete);
				} else if (index == -1006) {
					TalkInfo ti = talkList.getTalkInfo();
					if (ti != null) {
						newAction2009((short)0, Action2009.deleteType1, ti
								.getLeaveMessageId());
					}
				}
			} else {
				changPage();
				// Fire opens the selected letter: a detail popup on SYSTEM and WAR, the
				// conversation on PLAYER.
				if (key.keyFireShort == 1) {
					switch (tIndex) {
					case SYSTEM:
					case WAR:
						createLetter();
						break;
					case PLAYER:
						if (playerList != null) {
							PlayerLetter letter = getPlayerLetter(playerList
									.getCurrentSelectIndex());
							opUserId = letter.getOpUserID();
							ToUserQuHaoID = letter.getQuhaoId();
							loadTalkList();
						}
						break;
					}
				} else if (key.keyConfirmShort == 1) {
					switch (tIndex) {
					case SYSTEM:
					case WAR:
						createLetter();
						break;
					case PLAYER:
						// Confirm on PLAYER asks before deleting; the hint's left key then queues
						// the delete with type 2.
						if (vectors != null && vectors.size() > 0) {
							hintLayer = new HintLayer(
									MyString.getInstance().name_letterText6,
									MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
							hintLayer.setType((byte)2);
						}
						break;
					}
				}
				if (letterList != null) {
					letterList.refresh();
				} else if (playerList != null) {
					playerList.refresh();
				}

				// Cancel in list mode leaves the screen by the same screen-type choice as above,
				// after resetting the saved list position.
				if (key.keyCancelShort == 1) {
					MyData.getInstance().setFirstIndex(0);
					MyData.getInstance().setListY(0);
					MyData.getInstance().setDragY(0);
					MyData.getInstance().setCurIndex(0);
					BaseScreen screen = gm.getCurScreen();
					if (screen instanceof ForceMapScreen) {
						setIntentScreen(new ForceMapScreen());
					} else if (screen instanceof LandScreen) {
						setIntentScreen(new LandScreen(MyData.getInstance()
								.getLandIndex()));
					} else if (screen instanceof MineScreen) {
						setIntentScreen(new MineScreen(MyData.getInstance()
								.getMinIndex()));
					} else if (screen instanceof AreaScreen) {
						setIntentScreen(new AreaScreen((short)0, MyData
								.getInstance().getSaveAreaId(), MyData
								.getInstance().getAreaIndex()));
					} else if (screen instanceof MapScreen) {
						setIntentScreen(new MapScreen());
					} else if (screen instanceof NewMap) {
						setIntentScreen(new NewMap());
					} else if (screen instanceof CropScreen) {
						setIntentScreen(new CropScreen());
					} else if (screen instanceof ActivityScreen) {
						setIntentScreen(new ActivityScreen());
					} else if (screen instanceof CropZhengzhanScreen) {
						setIntentScreen(new CropZhengzhanScreen());
					} else {
						setIntentScreen(new CityScreen());
					}
				}
			}
		}
	}

	// 释放资源
	public void releaseRes() {
		// Drops pending requests, the shared items and every layer and list, so page and item data
		// do not leak into the next screen.
		title = null;
		action2005 = null;
		action2006 = null;
		action2007 = null;
		action2009 = null;
		if (vectors != null) {
			for (int i = 0; i < vectors.size(); i++) {
				vectors.removeElementAt(i);
			}
			vectors = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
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
		if (limitLayer != null) {
			limitLayer.releaseRes();
			limitLayer = null;
		}
		if (mbs != null) {
			mbs.releaseRes();
			mbs = null;
		}
		if (letterList != null) {
			letterList.releaseRes();
			letterList = null;
		}
		if (letterLayer != null) {
			letterLayer.releaseRes();
			letterLayer = null;
		}

		if (playerList != null) {
			playerList.releaseRes();
			playerList = null;
		}
		if (talkList != null) {
			talkList.releaseRes();
			talkList = null;
		}

	}
}
