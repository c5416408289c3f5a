/*
 * Runs the arena screen: a three-tab LogLayer picks which component fills the inherited
 * basecomponent slot (0 arena list, 1 ranking, 2 help text). The static iscrops flag, set by
 * setCropslist or setleitai before loadRes, switches the help text, the layer flags and where back
 * and attack lead. Each refresh first waits out any PromptLayer, then handles a finished server
 * action, a tab change and the active component's return code, in that order. In corps mode,
 * picking a ranking entry sends Action8002, and its reply swaps in a BuyOrSaleLayer of group
 * details whose back code returns to the ranking tab.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action8002;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.OtherUserInfo;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.ArenaLayer;
import cn.com.dramevia.component.ArenaPaiHangLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.StringList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 竞技场
 * 
 */
public class ArenaScreen extends Screen {
	/** 是否为军团竞技场 */
	private static boolean iscrops = false;
	/** logo */
	Image images;
	/** 提示层 */
	PromptLayer promptLayer;
	/** 顶部类别对象 */
	LogLayer logLayer;
	/** 选中项的索引 */
	int titleIndex;
	/**
	 * Commander name read from the ranking layer just before Action8002 is sent; createShow prints
	 * it instead of any commander in the reply.
	 */
	String Leader;
	/**
	 * Help text picked in loadRes by iscrops and shown by the StringList on tab 2.
	 */
	String guizeString;
	/**
	 * Set only by doAction8002; createShow returns null while it is still null.
	 */
	private GroupInfo groupInfo;

	/**
	 * Builds seven text lines in a fixed order: name, level, member count, country, leader,
	 * message and a closing line. The country line ends blank when the country lookup returns
	 * null.
	 */
	private String[] createShow() {
		GroupInfo info = null;
		String[] items = null;

		if (groupInfo != null) {
			info = groupInfo;
		}

		if (groupInfo == null) {
			return items;
		}

		Vector vc = new Vector();

		CountryInfo countryInfo = HandleRmsData.getInstance()
				.creathCountryInfotoCountryId((short) info.getGuoJia());

		vc.addElement(MyString.getInstance().text_teamname + info.getMingCheng());
		vc.addElement(MyString.getInstance().name_layerText5
				+ info.getGroupLevle()
				+ MyString.getInstance().name_buildText1);
		vc.addElement(MyString.getInstance().text_teamnum + info.getRenShu());
		vc.addElement(MyString.getInstance().text89
				+ (countryInfo != null ? countryInfo.getCountryName() : ""));
		vc.addElement(MyString.getInstance().text_teamleader + Leader);
		vc.addElement(MyString.getInstance().bottom_leaveword
				+ MyString.getInstance().punctuation2+ info.getLiuYan());
		vc.addElement(MyString.getInstance().text155);

		// Copies the Vector into an array, keeping insertion order.
		items = new String[vc.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = vc.elementAt(i).toString();
		}

		return items;
	}

	/**
	 * Copies the reply's group fields into a fresh GroupInfo, then shows them in a type-11
	 * BuyOrSaleLayer with the logo that doBaseComponent loaded. The old component was released
	 * before the request was sent, so nothing is released here. team_name takes the first
	 * character of the name, so the name must be non-empty.
	 */
	private void doAction8002(BaseAction action) {
		GroupInfo _groupInfo = ((Action8002) action).getCorpsInfo();
		groupInfo = new GroupInfo();
		groupInfo.setMingCheng(_groupInfo.getMingCheng());
		groupInfo.setGuoJia(_groupInfo.getGuoJia());
		groupInfo.setRenShu(_groupInfo.getRenShu());
		groupInfo.setLiuYan(_groupInfo.getLiuYan());
		groupInfo.setCommander(_groupInfo.getCommander());
		groupInfo.setCreateTimeStr(_groupInfo.getCreateTimeStr());
		groupInfo.setGroupLevel(_groupInfo.getGroupLevle());
		
		basecomponent = new BuyOrSaleLayer(createShow(),(byte)11,images);
		((BuyOrSaleLayer) basecomponent).team_name=groupInfo.getMingCheng().substring(0, 1);
		((BuyOrSaleLayer) basecomponent).loadBottomBar(null,
				MyString.getInstance().bottom_back);
	}

	/**
	 * 处理子组件
	 */
	private void doBaseComponent() {
		// -102 is handled as back and -103 as a selection; any other code does nothing this frame.
		switch (basecomponent.refresh()) {
		case -102:
			// Back from the group details reloads the ranking tab instead of leaving the screen.
			if ((basecomponent instanceof BuyOrSaleLayer)) {
				loadLayer(1);
			} else {
				basecomponent.releaseRes();
				basecomponent = null;
				if (iscrops) {
					setIntentScreen(new CropScreen());
				} else {
					setIntentScreen(new CityScreen());
				}
			}
			break;
		case -103:
			if ((basecomponent instanceof ArenaLayer)) {
				// Keeps a reference so the attack data can still be read after the layer is
				// released.
				ArenaLayer arena = (ArenaLayer) basecomponent;
				basecomponent.releaseRes();
				basecomponent = null;
				AttackStat stat = arena.getAttackStat();
				if (iscrops) {
					// Corps mode needs both the stat list and the chosen stat; if either is null,
					// no screen is set and basecomponent stays null.
					AttackStat stats[] = arena.getArenaAttackStat();
					if (stats != null && stat != null) {
						setIntentScreen(new AttackScreen(stats, stat));
					}
				} else {
					if (stat != null) {
						setIntentScreen(new AttackScreen(stat));
					}
				}

			} else if ((basecomponent instanceof ArenaPaiHangLayer)) {
				ArenaPaiHangLayer ph = ((ArenaPaiHangLayer) basecomponent);
				basecomponent.releaseRes();
				basecomponent = null;
				if (iscrops) {
					// Loads the logo from the resource path "/" + image name + ".png" for the
					// details layer built later.
					images = CreateImage
							.newCommandImage("/"+(ph.getImage()) + ".png");
					Leader = ph.getLeader();
					// The reply is picked up by a later refresh through doAction and handled by
					// doAction8002.
					addAction(new Action8002(
							(ph.getCropID())));
				} else {
					// With no user selected, both ids stay 0 and are still passed on.
					int userId = 0;
					short redisID = 0;
					OtherUserInfo oui = ph.getUser();
					if (oui != null) {
						userId = oui.getUserId();
						redisID = oui.getQuHaoId();
					}

					MyData.getInstance().setOpenMenu(false);
					setIntentScreen(new AreaScreen((short) 1, MyData
							.getInstance().getSaveAreaId(), 0, userId,
							redisID));
				}
			}
			break;
		}
	}

	/**
	 * Maps the tab index to its layer; any other value leaves basecomponent unchanged. Each branch
	 * applies the corps flag before loadRes.
	 */
	private void loadLayer(int i) {
		switch (i) {
		case 0:
			basecomponent = new ArenaLayer();
			if (iscrops) {
				((ArenaLayer) basecomponent).setleitalist(true);
			}
			basecomponent.loadRes();
			break;
		case 1:
			basecomponent = new ArenaPaiHangLayer();
			if (iscrops) {
				((ArenaPaiHangLayer) basecomponent).iscrops = true;
			}
			basecomponent.loadRes();
			break;
		case 2:
			basecomponent = new StringList(guizeString);
			basecomponent.loadRes();
			break;
		}
	}

	/**
	 * The flag is static, so it stays set for later ArenaScreen instances until setleitai clears
	 * it.
	 */
	public static void setCropslist() {
		iscrops = true;
	}

	public static void setleitai() {
		iscrops = false;
	}

	@Override
	public void drawScreen(Graphics g) {
		// Drawn back to front: tab background, prompt, active component, then the base screen.
		if (logLayer != null) {
			logLayer.drawBackScreen(g);
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}
		super.drawScreen(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();
		// Must run after the corps flag is set, because the help text is read only here.
		if (iscrops) {
			guizeString = HandleRmsData.getInstance().getArenaCorpHelpInfo();
		} else {
			guizeString = HandleRmsData.getInstance().getArenaHelpInfo();
		}

		String[] Title = { MyString.getInstance().text200,
				MyString.getInstance().text109, MyString.getInstance().text149 };
		logLayer = new LogLayer(Title, (byte) 3);
		// The first layer follows the LogLayer's starting tab, not a fixed tab.
		titleIndex = logLayer.getTitleIndex();
		loadLayer(titleIndex);
	}

	public void pointerDragged(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		if (logLayer != null) {
			logLayer.pointerPressed(x, y);
		}

		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (logLayer != null) {
			logLayer.pointerReleased(x, y);
		}

		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
		}
	}

	@Override
	public void refresh() {
		super.refresh();

		if (promptLayer != null) {
			// While a prompt is showing, actions, tab clicks and component codes are all left
			// until it finishes.
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}else{
			BaseAction action = doAction();
			if (action != null) {
				// Only Action8002 replies are handled; any failed action shows its error message
				// instead.
				if(action.NoError()){
					if ((action instanceof Action8002)) {
						doAction8002(action);
					}	
				}else{
					promptLayer = 	new PromptLayer(action.getErrorMessage(), (byte)1);
				}
			}
			
			
			if (logLayer != null) {
				int index = logLayer.refresh();
				// A result of -1, or the tab already shown, keeps the current layer.
				if (index != -1 && index !=  titleIndex) {
					titleIndex = index;
					loadLayer(titleIndex);
				}
			}
			
			if (basecomponent != null) {
				doBaseComponent();
			}
		}

		
	}

	@Override
	public void releaseRes() {
		// Releases all three layers and drops the logo.
		if (basecomponent != null) {
			basecomponent.releaseRes();
			basecomponent = null;
		}

		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}

		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		images = null;
	}
}
