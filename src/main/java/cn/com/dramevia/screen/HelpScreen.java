/*
 * Shows a tabbed help and settings screen: tab 0 is a top-up page, tab 1 is a settings layer
 * synced with the server through Action1076, and every later tab shows one HelpInfo entry from
 * local storage. loadRes() builds the tab captions and sends Action1061, and the first tab is only
 * built once that reply brings the VIP rule text. loadHelpInfo() rebuilds the tab content each
 * time the LogLayer index changes, wrapping long texts into per-paragraph line vectors that
 * drawText() paints inside a clip area. refresh() handles server replies, the confirm dialog for
 * the settings tab, and bottom-bar keys that open web pages, open a letter screen or return to the
 * screen in gm.getCurScreen(). A full-screen baseComponent or an open HintLayer takes all touch
 * input before the tab content sees any.
 */
package cn.com.dramevia.screen;

import base.BaseComponent;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action1061;
import cn.com.telrador.Action1076;
import cn.com.jalsaNix.MyWebView;
import cn.com.jalsaNix.Web9002;
import cn.com.jalsaNix.Web9003;
import cn.com.jalnenex.HelpInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.ColdSetLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.VoucherList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class HelpScreen extends Screen {
	/**
	 * Static flag: cleared by every new HelpScreen and set just before returning to a Screen3.
	 */
	public static boolean isBack;
	private LogLayer logLayer;
	private BottomBar bottombar;
	private VoucherList vouList;
	/**
	 * When set, this component alone is drawn and receives input; refresh() drops it once it
	 * returns -102.
	 */
	BaseComponent baseComponent;
	PromptLayer promptLayer;
	HintLayer hintLayer;

	private Vector[] strVec;// 分配好行的折行字串vector
	private int startY;// 开始画笔的Y位置
	/**
	 * Current tab kind, one of VOUCHER, COLD or HELP, set by loadHelpInfo.
	 */
	private byte type;
	private HelpInfo[] helpInfo;
	/**
	 * Line count per paragraph of the lower text, filled only by countAllRow with flag false.
	 */
	private int[] eachRow;

	private HandleRmsData hr;
	private int upShowLen;// 上页分段显示的个数
	private int downShowLen;// 下页分段显示的个数
	private short upIndex;// 上页需要显示的总行数
	private int showW;// 折行宽度
	private int showH;
	private String[] fillInfo;
	protected Vector[] fillVec;

	private String voucher = MyString.getInstance().name_helpText3;
	ColdSetLayer coldSetLayer;
	private final byte VOUCHER = 0;
	private final byte COLD = 1;
	private final byte HELP = 2;
	/**
	 * Number of fixed tabs in front of the help entries, so tab n shows helpInfo[n - addNum].
	 */
	private int addNum = 2;
	private BottomBase TwBottom;
        String VIPRules;
	public final byte FIRE_KEY = 0x5;

	public HelpScreen() {
		isBack = false;
	}

	/**
	 * Wraps each non-null string to the given width with Tools.paiHang and returns the total line
	 * count; flag true stores the result as the upper text (strVec, upShowLen), false as the lower
	 * text (fillVec, downShowLen, eachRow). Example: two strings wrapping to 3 and 2 lines return
	 * 5. A null array returns 0 and leaves all stored vectors as they were.
	 */
	private short countAllRow(boolean flag, String[] info, int width) {
		short index = 0;
		if (info == null) {
			return 0;
		}
		Vector rowVec = new Vector();
		int len = 0;
		if (flag) {
			upShowLen = info.length;
			len = upShowLen;
		} else {
			downShowLen = info.length;
			len = downShowLen;
			eachRow = new int[len];
		}
		Vector result[] = new Vector[len];
		for (byte i = 0; i < len; i++) {
			if (info[i] != null) {
				rowVec = Tools
						.paiHang(info[i], width, gm.getGameFont());
				for (int n = 0; n < rowVec.size(); n++) {
					++index;
				}
				if (!flag) {
					eachRow[i] = rowVec.size();
				}
				result[i] = rowVec;
			}
		}
		if (flag) {
			strVec = result;
		} else {
			fillVec = result;
		}
		return index;

	}
        
        /**
         * Joins the VIP rule text from Action1061 and the stored fill message into one paragraph,
         * so the top-up tab wraps them as a single block.
         */
        private String[] createPayMes(){
            //获取格式化后的数据
            String[] info=new String[1];
            String payMessage = hr.getFillMessage();
            info[0]= VIPRules+"\n"+payMessage;
            return info;
        }
        

	/**
	 * Draws every wrapped line one font height below the previous one; nn keeps counting across
	 * paragraphs, so paragraphs stack without gaps. Drawing is clipped to the band from startY of
	 * height showH, and the full-screen clip is restored afterwards.
	 */
	private void drawText(Graphics g, Vector[] drawVec, int DrawLen, int x,
			int y) {
		g.setColor(0);
		g.setClip(0, startY, getScreenWidth(), showH);
		int nn = 0;
		for (int i = 0; i < DrawLen; i++) {
			if (drawVec != null && drawVec[i] != null) {
				for (int m = 0; m < drawVec[i].size(); m++) {
					g.drawString(drawVec[i].elementAt(m).toString(), x, y + nn
							* gm.getFontHeight(), Graphics.LEFT
							| Graphics.TOP);
					nn++;
				}
			}
		}
		g.setClip(0, 0, getScreenWidth(), getScreenHeight());
	}

	/**
	 * The wrapped text starts where the list ends; on the top-up tab it is pushed down by one more
	 * line.
	 */
	private void drawVou(Graphics g) {
		if (vouList != null) {
			vouList.drawScreen(g);
		}
		if (vouList != null) {
			int height = vouList.returnHeight();
			if (type == 0) {
				height = height + gm.getFontHeight();
			}
			drawText(g, strVec, upShowLen, Position.leftWidth, height);
		}
	}

	/**
	 * Index 0 and 1 pick the top-up and settings tabs; any other index is treated as a help entry,
	 * so it must be below helpInfo.length + addNum. Previous tab components are dropped before the
	 * new ones are built.
	 */
	private void loadHelpInfo(int kind_index) {
		
		if (kind_index == 0) {
			type = VOUCHER;
		} else if (kind_index == 1) {
			type = COLD;
		} else {
			type = HELP;
		}
		// Wrap width leaves leftWidth on both sides and room for one item of width itemW.
		showW = getScreenWidth() - Position.leftWidth * 2 - Constant.itemW;
		if (vouList != null) {
			vouList = null;
		}
		if (coldSetLayer != null) {
			coldSetLayer = null;
		}
		if (TwBottom != null) {
			TwBottom = null;
		}
		if (type == VOUCHER) {
                        upIndex = countAllRow(true, createPayMes(), showW);
			bottombar = new BottomBar(MyString.getInstance().bottom_topUp,
					MyString.getInstance().bottom_back);
			// Visible text height runs from startY down to the top of the bottom bar.
			showH = bottombar.getStartY() - startY;
			vouList = new VoucherList(null, Position.listX, startY,
					gm.getScreenWidth() - Position.listX * 2, bottombar
							.getStartY()
							- startY, fillInfo, new Page());
			// Extra list height for the text below the items: one spare line plus the wrapped
			// lines, e.g. font height 20 and 4 lines give 100.
			int height = gm.getFontHeight() + (upIndex) * gm.getFontHeight();
			vouList.setAddH(height);
			vouList.loadRes();
		} else if (type == COLD) {
			// The settings tab starts empty and asks the server for the current list (GET); the
			// reply fills the layer in refresh().
			coldSetLayer = new ColdSetLayer();
			coldSetLayer.loadRes();
			newAction1076(Action1076.GET, null);
			bottombar = new BottomBar(MyString.getInstance().text543,
					MyString.getInstance().bottom_ok, MyString.getInstance().bottom_back);
		} else {
			// Tab index minus the fixed tabs selects the entry, e.g. tab 3 shows helpInfo[1].
			String[] info = { helpInfo[kind_index - addNum].getHelpCont() };
			upIndex = countAllRow(true, info, showW);
			bottombar = new BottomBar(MyString.getInstance().bottom30,
					MyString.getInstance().bottom_back);
			showH = bottombar.getStartY() - startY;
			vouList = new VoucherList(null, Position.listX, startY,
					gm.getScreenWidth() - Position.listX * 2, showH, null,
					new Page());
			int height = gm.getFontHeight() + (upIndex) * gm.getFontHeight();
			vouList.setAddH(height);
			vouList.loadRes();
		}
		addComponent(bottombar);
	}

	private void newAction1076(byte state, String typeList) {
		addAction(new Action1076(state, typeList));
	}

	@Override
	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (baseComponent != null) {
			baseComponent.drawScreen(g);
			// The full-screen component hides everything else while it exists.
			return;
		}
		g.setColor(0);
		drawVou(g);
		if (coldSetLayer != null) {
			coldSetLayer.drawScreen(g);
		}

		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}
		if (TwBottom != null) {
			TwBottom.drawScreen(g);
		}
		super.drawScreen(g);

		// Drawn after super.drawScreen so the dialog and prompt cover all other content.
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		hr = HandleRmsData.getInstance();
		helpInfo = hr.getHelpInfo();
		fillInfo = new String[] { MyString.getInstance().text8,
				MyString.getInstance().text9 };
		// Captions are the two fixed tabs followed by one title per help entry, in storage order.
		String[] titleArray = new String[helpInfo.length + addNum];
		titleArray[0] = voucher;
		titleArray[1] = MyString.getInstance().text541;
		for (int n = 0; n < titleArray.length - addNum; n++) {
			titleArray[n + addNum] = helpInfo[n].getHelpTitle();
		}
		logLayer = new LogLayer(titleArray, (byte) 3);
		addComponent(logLayer);
		// Text and lists start below the top margin; loadHelpInfo reads this value, so it is set
		// before any tab is built.
		startY = Position.upHeight;
		// 获取游戏充值说明规则
		addAction(new Action1061());
	}

	@Override
	public void pointerDragged(int x, int y) {
		if (baseComponent != null) {
			baseComponent.pointerDragged(x, y);
			return;
		}
		if (hintLayer != null) {
			hintLayer.pointerDragged(x, y);
			return;
		} else {
			if (type == VOUCHER) {
			}
			if (vouList != null) {
				vouList.pointerDragged(x, y);
			}
			if(coldSetLayer != null) coldSetLayer.pointerDragged(x, y);
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		if (baseComponent != null) {
			baseComponent.pointerPressed(x, y);
			return;
		}
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
			return;
		} else {
			// Only the top-up tab passes touches to the base Screen handling.
			if (type == VOUCHER) {
				super.pointerPressed(x, y);
			}
			if (vouList != null) {
				vouList.pointerPressed(x, y);
			}
			if (coldSetLayer != null) {
				coldSetLayer.pointerPressed(x, y);
			}
			if (logLayer != null) {
				logLayer.pointerPressed(x, y);
			}
			if (bottombar != null) {
				bottombar.pointerPressed(x, y);
			}
			if (TwBottom != null) {
				TwBottom.pointerPressed(x, y);
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		if (baseComponent != null) {
			baseComponent.pointerReleased(x, y);
			return;
		}
		if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
			return;
		} else {
			if (type == VOUCHER) {
				super.pointerReleased(x, y);
			}
			if (vouList != null) {
				vouList.pointerReleased(x, y);
			}
			if (coldSetLayer != null) {
				coldSetLayer.pointerReleased(x, y);
			}
			if (logLayer != null) {
				logLayer.pointerReleased(x, y);
			}
			if (bottombar != null) {
				bottombar.pointerReleased(x, y);
			}
			if (TwBottom != null) {
				TwBottom.pointerReleased(x, y);
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// 提示窗口
		if (hintLayer != null) {
			hintLayer.refresh();
			// Left key confirms the dialog and sends the settings layer's type list to the server
			// with SET; right key only closes it.
			if (hintLayer.isKeyLeft()) {
				hintLayer.setKeyLeft(false);
				hintLayer.releaseRes();
				hintLayer = null;
				if (coldSetLayer != null)
					newAction1076(Action1076.SET, coldSetLayer
							.getColdTypeList());
			} else if (hintLayer.isKeyRight()) {
				hintLayer.setKeyRight(false);
				hintLayer.releaseRes();
				hintLayer = null;
			}
		}
		if (promptLayer != null) {
			promptLayer.refresh();
			// 提示窗口
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}
		// While the full-screen component exists nothing else on the screen is refreshed.
		if (baseComponent != null) {
			if (baseComponent.refresh() == -102) {
				baseComponent.releaseRes();
				baseComponent = null;
			}
			return;
		}
		BaseAction action = doAction();
		// Only finished actions are handled; the first tab is built only after Action1061
		// succeeds, which sets the VIP text createPayMes needs.
		if (action != null && action.getFinished()) {
			if (action.NoError()) {
				if (action instanceof Action1061) {
                                    Action1061 aT = ((Action1061)action);
                                    VIPRules = aT.getVIPRules();
                                    loadHelpInfo(0);
				}else if(action instanceof Action1076){
                                    Action1076 ac = (Action1076) action;
                                    // Any non-empty server message is shown, and the settings list
                                    // is updated only when the status is 0.
                                    if(!"".equals(ac.getMessage())){
                                        promptLayer=new PromptLayer(ac.getMessage(), (byte) 1);
                                    }
                                    if(ac.getEstat()==0){
                                        String typeList = ac.getColdTypeList();
                                        if(coldSetLayer != null) coldSetLayer.setColdTypeList(typeList);
                                    }
                                }
			} else {
				promptLayer = new PromptLayer(action.getErrorMessage(),
						(byte) 1);
			}
		}
		if (TwBottom != null) {
			if (TwBottom.isClick()) {
				TwBottom.setClick(false);
				if (type == VOUCHER) {
				}
			}
		}
		if (bottombar != null) {
			// Left key depends on the tab: top-up opens the MyWebView page, settings calls
			// coldSetLayer.setClick(), help tabs open a LetterScreen with the GM user id.
			if (bottombar.isKeyLeft()) {
				bottombar.setKeyLeft(false);
				if (type == VOUCHER) {
					// 跳转到网页页面
					GameActivity.context.launchContactAdder(MyWebView.class);
				} else if (type == COLD) {
					if (coldSetLayer != null) {
						coldSetLayer.setClick();
					}
				} else {
					setIntentScreen(new LetterScreen(2, MyData.getInstance()
						.getGmUserId()));
				}
			} else if (bottombar.isKeyRight()) {
				bottombar.setKeyRight(false);
				// Back goes to a new screen of the same type as gm.getCurScreen(), reusing ids
				// kept in MyData; a type not listed leads to CityScreen.
				BaseScreen screen = gm.getCurScreen();
				if (screen instanceof ForceMapScreen) {
					setIntentScreen(new ForceMapScreen());
				} else if (screen instanceof LandScreen) {
					setIntentScreen(new LandScreen(MyData.getInstance()
							.getLandIndex()));
				} else if (screen instanceof MineScreen) {
					setIntentScreen(new MineScreen(MyData.getInstance()
							.getMinIndex()));
				} else if (screen instanceof TaskScreen) {
					setIntentScreen(new TaskScreen((byte) 25));
				} else if (screen instanceof AreaScreen) {
					setIntentScreen(new AreaScreen((short) 0, MyData
							.getInstance().getSaveAreaId(), MyData
							.getInstance().getAreaIndex()));
				} else if (screen instanceof MapScreen) {
					setIntentScreen(new MapScreen());
				} else if (screen instanceof Screen3) {
					isBack = true;
					setIntentScreen(new Screen3((byte) 14));
				} else if (screen instanceof NewMap) {
					setIntentScreen(new NewMap());
				} else if (screen instanceof CropScreen) {
					setIntentScreen(new CropScreen());
				} else if (screen instanceof ActivityScreen) {
					setIntentScreen(new ActivityScreen());
				} else if(screen instanceof	CropZhengzhanScreen){
					setIntentScreen(new CropZhengzhanScreen());
				} else { 
					setIntentScreen(new CityScreen());
				}
			} else if (bottombar.isKeyFire()) {
				bottombar.setKeyFire(false);
				if (type == VOUCHER) {
				} else if (type == COLD) {
					if (coldSetLayer != null) {
						hintLayer = new HintLayer(
								MyString.getInstance().text542,
								MyString.getInstance().bottom_ok);
						hintLayer.loadRes();
					}
				}
				return;
			}
		}
		if (vouList != null) {
			vouList.refresh();
			if (type == VOUCHER) {
				// On the top-up tab a short fire press opens the web page for the selected item:
				// item 0 opens Web9002, item 1 opens Web9003.
				if (key.keyFireShort == 1) {
					int selectedIndex=vouList.getComponentIndex();
					if(selectedIndex==0) {
						GameActivity.context.launchContactAdder(Web9002.class);
					}else if(selectedIndex==1) {
						GameActivity.context.launchContactAdder(Web9003.class);
					}
				}
			}
		}
		if (coldSetLayer != null) {
			coldSetLayer.refresh();
		}
		if (logLayer != null) {
			int logIndex = logLayer.refresh();
			// An index of -1 is ignored; any other change rebuilds the tab content.
			if (logIndex != -1) {
				if (index != logIndex) {
					index = logIndex;
					loadHelpInfo(index);
				}
			}
		}
	}

	@Override
	public void releaseRes() {
		logLayer = null;
		bottombar = null;
		helpInfo = null;
		strVec = null;
		voucher = null;
		fillVec = null;
		eachRow = null;
		fillInfo = null;
		hr = null;
		TwBottom = null;
		if (bottombar != null) {
			bottombar.releaseRes();
			bottombar = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
	}

}
