/*
 * Shows chat messages for three horn channels, one per tab, and lets the player read, reply to and
 * send horn messages. loadRes queues two requests on the HTTP thread: Action4001 for the player's
 * bag and Action2010 for one page of the current channel. refresh polls them each frame, builds
 * the ChatList from the returned messages, and sorts horn items into bagInfo by channel. Input and
 * drawing give priority to whichever overlay is open (hint, message box or detail layer) over the
 * list, tabs and bottom bar. The message vector and page are static, so they outlive this instance
 * until closePages clears them.
 */
package cn.com.dramevia.screen;

import base.BaseList;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action2010;
import cn.com.telrador.Action4001;
import cn.com.jalnenex.BagInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.TalkInfo;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.ChatList;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChatScreen extends Screen {
	/**
	 * Tab indices; they also index titleName and bagInfo.
	 */
	public static final byte AREAHORN = 0;
	public static final byte COUNTRYHORN = 1;
	public static final byte SERVERHORN = 2;
	/**
	 * A tab to reopen on the next ChatScreen, set just before leaving for Screen3; the constructor
	 * consumes it and resets it to AREAHORN.
	 */
	public static byte saveIndex = AREAHORN;
	private HintLayer hintLayer;
	private int tIndex;
	HandleRmsData hr = HandleRmsData.getInstance();
	private Action2010 action2010;
	private Action4001 action4001;
	private PromptLayer promptLayer;
	private BottomBar bottomBar;
	private ChatList chatList;
	private BagInfo[] bagInfo;
	private LogLayer logLayer;
	private BuyOrSaleLayer chatLayer;
	/**
	 * Static together with page, so the last loaded messages and page position survive a new
	 * ChatScreen until closePages is called.
	 */
	private static Vector vectors;
	private static Page page;
	private MessageBaseScreen mbs;
	/**
	 * Set to the tab's channel code (15, 16 or 1) just before switching to Screen3.
	 */
	public static byte chatType;

	String[] titleName = { MyString.getInstance().title_chat1,
			MyString.getInstance().title_chat2,
			MyString.getInstance().title_chat3 };

	/**
	 * A pending saveIndex overrides the argument: with saveIndex 2 and index 0, tIndex becomes 2
	 * and saveIndex goes back to 0.
	 */
	public ChatScreen(int index) {
		if (saveIndex != AREAHORN) {
			tIndex = saveIndex;
			saveIndex = AREAHORN;
		} else {
			tIndex = index;
		}
	}

	/**
	 * Does nothing until the Action4001 reply has filled bagInfo. The prompt is prompt_chat2 with
	 * "%%" replaced by the current tab's title.
	 */
	private void chat() {
		if (bagInfo != null) {
			String prompt;
			switch (tIndex) {
			case AREAHORN:
				prompt = Constant.replace(MyString.getInstance().prompt_chat2,
						"%%", MyString.getInstance().title_chat1);
				createHintLayer(bagInfo[AREAHORN], prompt);
				break;
			case COUNTRYHORN:
				prompt = Constant.replace(MyString.getInstance().prompt_chat2,
						"%%", MyString.getInstance().title_chat2);
				createHintLayer(bagInfo[COUNTRYHORN], prompt);
				break;
			case SERVERHORN:
				prompt = Constant.replace(MyString.getInstance().prompt_chat2,
						"%%", MyString.getInstance().title_chat3);
				createHintLayer(bagInfo[SERVERHORN], prompt);
				break;
			}
		}
	}

	public static void closePages() {
		vectors = null;
		page = null;
	}

	/**
	 * With no matching item, or a count of 0 or less, a hint is shown once and is not rebuilt
	 * while one is open; otherwise a message box opens whose type (2–4) refresh later matches to
	 * know which horn count to decrement.
	 */
	private void createHintLayer(BagInfo bagInfo, String prompt) {
		if (bagInfo == null || bagInfo.getNum() <= 0) {
			if (hintLayer == null) {
				hintLayer = new HintLayer(prompt,
						MyString.getInstance().bottom_buy);
				hintLayer.loadRes();
				hintLayer.setType((byte) 6);
			}
		} else {
			mbs = new MessageBaseScreen(getType());
			mbs.loadRes(titleName[tIndex]);
		}
	}

	/**
	 * The order is nickname, time, message, then tab title; it is the content handed to
	 * BuyOrSaleLayer.
	 */
	private String[] createSale(TalkInfo temp) {
		Vector vector = new Vector();
		vector.addElement(temp.getOpNickName());
		vector.addElement(temp.getLeaveTime());
		vector.addElement(temp.getLeaveMessage());
		vector.addElement(titleName[tIndex]);
		String[] sale = new String[vector.size()];
		for (int i = 0; i < sale.length; i++) {
			sale[i] = vector.elementAt(i).toString();
		}
		return sale;
	}

	/**
	 * The parameter shadows the field and is a list row, not a tab. It also syncs BaseList's
	 * current index with the list's scroll state, and returns null when no messages are loaded.
	 */
	private TalkInfo getTalkInfo(int tIndex) {
		TalkInfo temp = null;
		if (vectors != null && vectors.size() > 0) {
			BaseList.setCurrentIndex(tIndex, this.chatList.getFirstVisibleIndex(), chatList
					.getListStartY(), chatList.getDragRectY());
			temp = (TalkInfo) vectors.elementAt(tIndex);
		}
		return temp;
	}

	/**
	 * Maps tabs 0, 1, 2 to 2, 3, 4; an unknown tab gives 0.
	 */
	private byte getType() {
		byte type = 0;
		switch (tIndex) {
		case AREAHORN:
			type = 2;
			break;
		case COUNTRYHORN:
			type = 3;
			break;
		case SERVERHORN:
			type = 4;
			break;
		}
		return type;
	}

	private void loadBottomBar() {
		bottomBar = new BottomBar(MyString.getInstance().bottom_say, MyString
				.getInstance().bottom_back);
	}

	/**
	 * Drops the old list and shows promptLayer while the request runs; refresh clears promptLayer
	 * only when the reply succeeds.
	 */
	private void loadList() {
		if (chatList != null) {
			chatList.releaseRes();
			chatList = null;
		}
		promptLayer = new PromptLayer();

		// Channel codes 15, 16 and 1, in the same tab order as the channels array in refresh and
		// chatType.
		short channel = 0;
		switch (tIndex) {
		case AREAHORN: channel = 15; break;
		case COUNTRYHORN: channel = 16; break;
		case SERVERHORN: channel = 1; break;
		}

		action2010 = new Action2010(channel,(byte) 0);
		// A saved page makes the request fetch that page; with page null, Action2010 gets no page
		// set.
		if (page != null) {
			action2010.setPage(page);
		}
		gm.getHttpThread().pushIntoStack(action2010);
	}

	/**
	 * Paint order sets the stacking: background, prompt, tabs, then either the detail layer or the
	 * list with its bottom bar, then hint and message box on top, and super last.
	 */
	public void drawScreen(Graphics g) {
		g.setColor(0xECEEE2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

		if (logLayer != null) {
			logLayer.drawScreen(g);
		}

		if (chatLayer != null) {
			chatLayer.drawScreen(g);
		} else {
			if (vectors != null && vectors.size() > 0) {
				if (chatList != null) {
					chatList.drawScreen(g);
				}
			} else {
				// An empty vector means the server answered with no messages, so a centred notice
				// is shown; a null vector means no reply yet, and nothing is drawn.
				if (vectors != null) {
					g.setColor(255, 0, 0);
					String prompt = null;
					if (tIndex == AREAHORN) {
						prompt = Constant.replace(
								MyString.getInstance().prompt_chat1, "%%",
								MyString.getInstance().title_chat1);
					} else if (tIndex == COUNTRYHORN) {
						prompt = Constant.replace(MyString.getInstance().prompt_chat1, "%%",
								MyString.getInstance().title_chat2);
					} else if (tIndex == SERVERHORN) {
						prompt = Constant.replace(MyString.getInstance().prompt_chat1, "%%",
								MyString.getInstance().title_chat3);
					}

					g.drawString(prompt, getScreenWidth() >> 1,
							getScreenHeight() >> 1, Graphics.HCENTER
									| Graphics.BASELINE);
				}
			}

			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		}

		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}

		if (mbs != null) {
			mbs.drawScreen(g);
		}
		
		super.drawScreen(g);
	}

	/**
	 * Both requests are queued here, but refresh handles action4001 only after action2010 has been
	 * cleared.
	 */
	public void loadRes() {
		super.loadRes();
		action4001 = new Action4001();
		gm.getHttpThread().pushIntoStack(action4001);
		logLayer = new LogLayer(titleName, (byte) 3);
		logLayer.setTitleIndex(tIndex);
		loadBottomBar();
		loadList();
	}

	/**
	 * Only the topmost open overlay receives the drag; the list and bottom bar get it only when
	 * neither overlay is open.
	 */
	public void pointerDragged(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerDragged(x, y);
		} else if (chatLayer != null) {
			chatLayer.pointerDragged(x, y);
		} else {
			if (bottomBar != null) {
				bottomBar.pointerDragged(x, y);
			}
			if (chatList != null) {
				chatList.pointerDragged(x, y);
			}
		}
	}

	public void pointerPressed(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else if (chatLayer != null) {
			chatLayer.pointerPressed(x, y);
		} else {
			if (chatList != null) {
				chatList.pointerPressed(x, y);
			}

			if (logLayer != null) {
				logLayer.pointerPressed(x, y);
			}

			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
		}
	}

	public void pointerReleased(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else if (chatLayer != null) {
			chatLayer.pointerReleased(x, y);
		} else {
			if (chatList != null) {
				chatList.pointerReleased(x, y);
			}

			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}

			if (logLayer != null) {
				logLayer.pointerReleased(x, y);
			}
		}
	}

	/**
	 * logLayer.refresh returning -1 or the current tab changes nothing; another tab resets page so
	 * the new channel starts without a saved page.
	 */
	public void refresh() {
		super.refresh();
		if (logLayer != null) {
			int index = logLayer.refresh();
			if (index != -1) {
				if (tIndex != index) {
					tIndex = index;
					page = null;
					loadList();
				}
			}
		}

		// While the message box is open it takes all input. A confirmed send of state 2, 3 or 4
		// uses up one horn of the matching tab and reloads the list; state 1, a reply, uses up
		// nothing.
		if (mbs != null) {
			mbs.refresh();
			if (mbs.isExit()) {
				if (mbs.isOk()) {
					if (mbs.getMessageState() == 2) {
						bagInfo[AREAHORN].setNum(bagInfo[AREAHORN].getNum() - 1);
						loadList();
					} else if (mbs.getMessageState() == 3) {
						bagInfo[COUNTRYHORN].setNum(bagInfo[COUNTRYHORN].getNum() - 1);
						loadList();
					} else if (mbs.getMessageState() == 4) {
						bagInfo[SERVERHORN].setNum(bagInfo[SERVERHORN].getNum() - 1);
						loadList();
					} else if (mbs.getMessageState() == 1) {}
				}
				mbs.releaseRes();
				mbs = null;
			}
		} else {
			// A pending request blocks hint handling.
			if (promptLayer != null) {
				promptLayer.refresh();
			} else {
				if (hintLayer != null) {
					hintLayer.refresh();
					// The right key just closes the hint. The left key, labelled with the buy
					// text, records the channel and tab, then switches to Screen3; the next
					// ChatScreen reopens this tab through saveIndex.
					if (hintLayer.isKeyRight()) {
						hintLayer.setKeyRight(false);
						hintLayer.releaseRes();
						hintLayer = null;
					} else if (hintLayer.isKeyLeft()) {
						switch (tIndex) {
						case AREAHORN: 
							chatType = 15;
							saveIndex = AREAHORN;
							break;
						case COUNTRYHORN:
							chatType = 16;
							saveIndex = COUNTRYHORN;
							break;
						case SERVERHORN:
							chatType = 1;
							saveIndex = SERVERHORN;
							break;
						}
						hintLayer.setKeyLeft(false);
						
						hintLayer.releaseRes();
						hintLayer = null;
						setIntentScreen(new Screen3((byte) 14));
					}
				}
			}
		}

		// The chat reply is handled before the bag reply. On error the action is still dropped,
		// which leaves promptLayer in place.
		if (action2010 != null) {
			if (action2010.getFinished()) {
				if (action2010.NoError()) {
					page = action2010.getPage();
					vectors = action2010.getChatVec();
					// The list fills the area between the top and bottom bars, with a listX margin
					// on each side.
					chatList = new ChatList(Position.listX, Position.upHeight,
							gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight()
									- Position.upHeight - Position.downHeight,
									vectors.size(), vectors, page);
					chatList.loadRes();
					promptLayer = null;
				}
				action2010 = null;
			}
		} else if (action4001 != null) {
			if (action4001.getFinished()) {
				if (action4001.NoError()) {
                    BagInfo[] temp = action4001.getBagInfo();
                    // Rebuilt as three slots indexed by tab. Each bag entry whose shop item has
                    // sort 101 and whose chat channel equals channels[j] goes to slot j, and a
                    // later match overwrites an earlier one. For example, a channel-16 horn lands
                    // in bagInfo[1]. Slots left null count as having no item in createHintLayer.
                    bagInfo = new BagInfo[3];
                    // horn channels in the order of the tabs
                    short[] channels = { 15,16,1 };
                    for (int i = 0; i < temp.length; i++) {
                        for (int j = 0; j < channels.length; j++) {
                            ShopInfo shop = hr.sreachShopInfoToShopId(temp[i].getShopId());
                            if (shop.getItemSort() == 101
                                    && hr.searchChatInfoById(shop.getItemId()).getChatItemChannel() == channels[j]) {
                                bagInfo[j] = temp[i];
                            }
                        }
					}
                    promptLayer = null;
				}
				action4001 = null;
			}
		} else {
			// In the detail layer, a click opens a reply box for the list's selected user, -103
			// sends a horn as the bottom bar does, and -102 closes the layer.
			if (chatLayer != null) {
				int index = chatLayer.refresh();
				if (chatLayer.isClick()) {
					chatLayer.setClick(false);

					mbs = new MessageBaseScreen((byte) 1);
					mbs.loadRes(MyString.getInstance().bottom_revert);
					if (chatList != null) {
						int userId = chatList.getUserId();
						mbs.setUserId(userId);
					}
				} else if (index == -103) {
					chat();
				} else if (index == -102) {
					chatLayer.releaseRes();
					chatLayer = null;
				}
			} else {
				// Paging stays in range: with pageNum 3, right moves from index 1 to 2 but not
				// past 2, and left stops at 0. BaseList.clean runs before each reload.
				if (key.keyStarShort == 1
						|| key.keyLeftShort == 1) {
					if (page != null) {
						if (page.getPageIndex() > 0) {
							BaseList.clean();
							page.setPageIndex((short) (page.getPageIndex() - 1));
							loadList();
						}
					}
				} else if (key.keyPoundShort == 1
						|| key.keyRightShort == 1) {
					if (page != null) {
						if (page.getPageIndex() < page.getPageNum() - 1) {
							BaseList.clean();
							page.setPageIndex((short) (page.getPageIndex() + 1));
							loadList();
						}
					}
				} else if (key.keyFireShort == 1) {
					// The guard also needs page, so the detail layer opens only after a successful
					// chat reply.
					if (chatList != null && vectors != null && vectors.size() > 0 && page != null) {
						int tIndex = chatList.getCurrentSelectIndex();
						TalkInfo temp = getTalkInfo(tIndex);
						Image headImg = CreateImage.newHeadImage(temp.getOpHeadId());
						chatLayer = new BuyOrSaleLayer(createSale(temp),
								(byte) 1, headImg);
						chatLayer.loadBottomBar(MyString.getInstance().bottom_shout,
								MyString.getInstance().bottom_back);
					}
				}

				if (bottomBar != null) {
					if (bottomBar.isKeyLeft()) {
						chat();
						bottomBar.setKeyLeft(false);
					} else if (bottomBar.isKeyRight()) {
						bottomBar.setKeyRight(false);
						
						// The back target is chosen by the type of gm.getCurScreen(), with
						// CityScreen as the fallback.
						BaseScreen screen = gm.getCurScreen();
						if (screen instanceof ForceMapScreen) {
							setIntentScreen(new ForceMapScreen());
						} else if (screen instanceof LandScreen) {
							setIntentScreen(new LandScreen(MyData.getInstance().getLandIndex()));
						} else if (screen instanceof MineScreen) {
							setIntentScreen(new MineScreen(MyData.getInstance().getMinIndex()));
						} else if (screen instanceof AreaScreen) {
							setIntentScreen(new AreaScreen((short) 0, MyData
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

				if (chatList != null) {
					// A result of 1 from the list opens the same reply box as the detail layer's
					// click path.
					if (chatList.refresh() == 1) {
						mbs = new MessageBaseScreen((byte) 1);
						mbs.loadRes(MyString.getInstance().bottom_revert);
						int userId = chatList.getUserId();
						mbs.setUserId(userId);
					}
				}
			}
		}
	}

	/**
	 * The static vectors and page are left alone here; only closePages clears them.
	 */
	public void releaseRes() {

	    hr = null;
        titleName = null;
        action2010 = null;
        action4001 = null;
        bagInfo = null;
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

		if (chatLayer != null) {
			chatLayer.releaseRes();
			chatLayer = null;
		}
		if (chatList != null) {
			chatList.releaseRes();
			chatList = null;
		}
		if (mbs != null) {
			mbs.releaseRes();
			mbs = null;
		}

		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

}
