/*
 * Shows a paged grid of one of three lists, chosen by CurState: groups (GroupInfo), members
 * (MemberInfo) or corps tech entries (CorpsKejiInfo). It also drives the server requests behind
 * each list. Requests are queued with addAction, and refresh handles the action returned by
 * doAction, dispatching it by class to a doActionXXXX handler. That handler stores the returned
 * data and either rebuilds the page through loadGoods or opens a BuyOrSaleLayer detail whose text
 * comes from createShow. componentIndex picks the selected entry and componentIndex / pageSize the
 * page, so the per-slot arrays hold only the current page, indexed by i % pageSize. Overlays take
 * input ahead of the list: hintlayer first, then promptLayer, then Component or group.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action8001;
import cn.com.telrador.Action8002;
import cn.com.telrador.Action8007;
import cn.com.telrador.Action8008;
import cn.com.telrador.Action8010;
import cn.com.telrador.Action8011;
import cn.com.telrador.Action8012;
import cn.com.telrador.Action8013;
import cn.com.telrador.Action8014;
import cn.com.telrador.Action8015;
import cn.com.telrador.Action8017;
import cn.com.telrador.Action8022;
import cn.com.jalnenex.CorpsKejiInfo;
import cn.com.jalnenex.CorpsOfficeInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.GroupLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer28 extends ShowBase {
	/**
	 * First character of each name on the current page, one per slot; drawn centred over each cell
	 * in GroupList mode and used as the detail's team_name in doAction8002.
	 */
	String[] str;
	/**
	 * Level text per page slot, filled only in GroupKjList mode; in the other modes every slot
	 * stays null but is still passed to drawCommon.
	 */
	private String[] lvStr;
	/**
	 * Fixed at construction; each mode branch in this class tests it against GroupList, PlayerList
	 * or GroupKjList.
	 */
	public byte CurState;
	public static final byte GroupList = 0;
	public static final byte PlayerList = 1;
	public static final byte GroupKjList = 2;
	public static final byte liuyan = 3;
	public static final byte upgrade = 4;
	public static final byte zhuangran = 5;
	public static final byte Corpgongzi = 6;
	HandleRmsData hr = HandleRmsData.getInstance();
	/**
	 * Set true when detail flag 3 queues an Action8013, and cleared when any Action8013 reply or
	 * error arrives, so a repeated flag 3 cannot queue a second request while one is pending.
	 */
	boolean success = false;
	/**
	 * The three entry arrays stay null until their reply arrives; createShow, loadGoods and
	 * drawScreen all check for null before using them.
	 */
	GroupInfo[] groupInfo;
	MemberInfo[] memberInfo;
	CorpsKejiInfo[] corpskejiInfo;
	public BottomBar bottom;
	GroupLayer group;
	User user;
	byte Curwindow;		//当前窗口，0是基本，1是离开军团提示窗口
	String office = MyString.getInstance().text232;
	PromptLayer promptLayer;
	/**
	 * Loading prompt shown while a leave request (Action8012) is pending; it is cleared by the
	 * 8001 or 8012 reply, or by any error reply.
	 */
	PromptLayer loadIng;
	/**
	 * Gold and coin counters from the latest Action8007 reply; they are drawn only in GroupKjList
	 * mode.
	 */
	ImageNum goldImageNum;
	ImageNum CoinImageNum;
	private HintLayer hintlayer;
	Page page = new Page();
	/**
	 * Message from the Action8001 reply; it is later handed to the create-group GroupLayer as its
	 * PromptStr.
	 */
	String croptips;
	
	public Layer28(byte CurState) {
		super();
		// Only the mode is stored here; user and the lists are filled later, by loadRes and the
		// action replies.
		this.CurState = CurState;
	}
	
	/**
	 * 拼装显示信息
	 */
	private String[] createShow() {
		// Builds the detail text lines for entry componentIndex of the current mode's array, and
		// returns null when that array is not loaded yet. A CurState outside the three modes
		// produces a zero-length array, because no branch adds a line.
		GroupInfo groupinfo = null;
		CorpsKejiInfo kejiInfo = null;
		MemberInfo memberinfo = null;
		if (CurState == GroupList) {
			if (groupInfo != null) {
				groupinfo = groupInfo[componentIndex];
			}else {
				return null;
			}
		}else if (CurState == PlayerList) {
			if (memberInfo != null) {
				memberinfo = memberInfo[componentIndex];
			}else {
				return null;
			}
		}else if (CurState == GroupKjList) {
			if (corpskejiInfo != null) {
				kejiInfo = corpskejiInfo[componentIndex];
			}else {
				return null;
			}
		}
		Vector endData = new Vector();
		if (CurState == GroupList) {
			// The country id is looked up in local data; when no country is found, the country
			// line ends with empty text.
			CountryInfo countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short) groupinfo.getGuoJia());
			endData.addElement(MyString.getInstance().text_teamname + groupinfo.getMingCheng());
			endData.addElement(MyString.getInstance().name_layerText5 + groupinfo.getGroupLevle() + MyString.getInstance().name_buildText1);
			endData.addElement(MyString.getInstance().text_teamnum + groupinfo.getRenShu());
			endData.addElement(MyString.getInstance().text89 + (countryInfo != null ? countryInfo.getCountryName() : ""));
			endData.addElement(MyString.getInstance().text_teamleader + groupinfo.getNiCheng());
			endData.addElement(MyString.getInstance().bottom_leaveword + MyString.getInstance().punctuation2 + groupinfo.getLiuYan());
			endData.addElement(MyString.getInstance().text155);
		}else if (CurState == PlayerList) {
			endData.addElement(MyString.getInstance().name_areaText13 + memberinfo.getOfficialName());
			endData.addElement(MyString.getInstance().name_areaText14 + memberinfo.getCorps());
			endData.addElement(MyString.getInstance().text120 + MyString.getInstance().punctuation2 + memberinfo.getPosition());
			endData.addElement(MyString.getInstance().text_Contribution + memberinfo.getGongXian());
			endData.addElement(MyString.getInstance().text_work + memberinfo.getCorpOfficial());
			endData.addElement(MyString.getInstance().text_Wage + memberinfo.getGetDailyBreadNum());
			endData.addElement(MyString.getInstance().text_teamRanking + memberinfo.getRandking());
			endData.addElement(MyString.getInstance().text_internal + memberinfo.getMessage());
			endData.addElement(MyString.getInstance().text156);
		}else if (CurState == GroupKjList) {
			String shuxing = "";
			// Resource type 1 gives the coin label and 2 gives text157; any other value, for
			// example 3, gives the grain label.
			if (kejiInfo.getKjResourcesType() == 1) {
				shuxing = MyString.getInstance().name_coin;
			}else if (kejiInfo.getKjResourcesType() == 2) {
				shuxing = MyString.getInstance().text157;
			}else {
				shuxing = MyString.getInstance().name_grain;
			}
			endData.addElement(kejiInfo.getKjName());
			endData.addElement(MyString.getInstance().name_layerText5 + kejiInfo.getKjLevel() + MyString.getInstance().name_buildText1);
			endData.addElement(MyString.getInstance().text_need + MyString.getInstance().text_cropslevel + kejiInfo.getKjCorpsLimit() + MyString.getInstance().name_buildText1);
			endData.addElement(MyString.getInstance().text_speed + shuxing + kejiInfo.getKjNeed());
			endData.addElement(MyString.getInstance().text_xiaoguo + kejiInfo.getKjDescription());
			endData.addElement(MyString.getInstance().text158);
		}
		// Copies the Vector into an array; this local str shadows the field str.
		String[] str = new String[endData.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = (String) endData.elementAt(i);
		}
		return str;
	}
	
	private void doAction8001(BaseAction action) {
		// Clears the loading prompt, then stores the group list and its tips. The left button is
		// chosen only once user is set: a create button when getCanCreat is 1, otherwise none or
		// an exit button. This depends on how groupInfo[0] compares with the user's nickname, so
		// that branch needs a non-empty array.
		loadIng = null;
		Action8001 action8001 = (Action8001) action;
		groupInfo = action8001.getGroupInfo();
		croptips = action8001.getMessage();
		if (user != null) {
			if (action8001.getCanCreat() == 1) {
				bottom = new BottomBar(MyString.getInstance().bottom_createteam, MyString.getInstance().bottom_back);
			}else {
				if (groupInfo[0].getMingCheng().equals(user.getNickName())) {
					bottom = new BottomBar(null, MyString.getInstance().bottom_back);
				}else if (user.getNickName().equals(groupInfo[0].getNiCheng())) {
					bottom = new BottomBar(null, MyString.getInstance().bottom_back);
				}else {
					bottom = new BottomBar(MyString.getInstance().bottom_exitteam, MyString.getInstance().bottom_back);
				}
			}
		}
		loadGoods();
	}
	

	private void doAction8002(BaseAction action) {
		// Copies the refreshed fields into the selected entry in place, keeping its other fields,
		// then opens the group detail (type 11) with the current page's image for that slot.
		Action8002 action8002 = (Action8002) action;
		GroupInfo corpsInfo = action8002.getCorpsInfo();
		groupInfo[componentIndex].setMingCheng(corpsInfo.getMingCheng());
		groupInfo[componentIndex].setGuoJia(corpsInfo.getGuoJia());
		groupInfo[componentIndex].setRenShu(corpsInfo.getRenShu());
		groupInfo[componentIndex].setLiuYan(corpsInfo.getLiuYan());
		groupInfo[componentIndex].setCommander(corpsInfo.getCommander());
		groupInfo[componentIndex].setCreateTimeStr(corpsInfo.getCreateTimeStr());
		groupInfo[componentIndex].setGroupLevel(corpsInfo.getGroupLevle());
		Component = new BuyOrSaleLayer(createShow(), (byte)11,images[componentIndex % pageSize]);
		BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer)Component;
		buyOrSaleLayer.team_name = str[componentIndex % pageSize];
		// A user whose corp guid is empty is offered a join button. Otherwise only back is
		// offered, and isCorps is set when the entry's NiCheng matches the user's nickname; later
		// Action8013 replies read isCorps.
		if (user.getCorpGuid().equals("")) {
			buyOrSaleLayer.loadBottomBar(MyString.getInstance().bottom_jointeam, MyString.getInstance().bottom_back);
		}else {
			if (groupInfo[componentIndex].getNiCheng().equals(user.getNickName())) {
				buyOrSaleLayer.isCorps = true;
			}
			buyOrSaleLayer.liuyan = groupInfo[componentIndex].getLiuYan();
			buyOrSaleLayer.loadBottomBar(null, MyString.getInstance().bottom_back);
		}
	}
	

	private void doAction8007(BaseAction action) {
		// Stores the tech list and replaces the back-only bar that loadRes set with a look/back
		// bar.
		Action8007 action8007 = (Action8007) action;
		corpskejiInfo = action8007.getCorpsKejiInfo();
		bottom = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_back);
		CoinImageNum = new ImageNum(1, action8007.getCorpCoinNum(), 0, x, y - (gm.getFontHeight() >> 1));
		// The gold counter is right-aligned: its x is the screen width minus Position.listX, minus
		// the width of the number plus a space, minus 20. Both counters are lifted by half the
		// font height.
		goldImageNum = new ImageNum(0, action8007.getCorpGoinNum(), 0, gm.getScreenWidth() - Position.listX - (gm.getGameFont().stringWidth(action8007.getCorpGoinNum() + " ")) - 20, y - (gm.getFontHeight() >> 1));
		// Kept so the fire-key detail in refresh can show the current balances.
		goldnum = action8007.getCorpGoinNum();
		coinnum = action8007.getCorpCoinNum();
		loadGoods();
	}
	

	private void doAction8008(BaseAction action) {
		Action8008 action8008 = (Action8008) action;
		// The whole tech array is replaced by the one in the reply, even when no upgrade happened.
		corpskejiInfo = action8008.getKjInfo();
		// Action 1 (upgraded) rebuilds the open detail from the new tech array. The message prompt
		// is shown either way.
		if (action8008.getAction() == 1) {
			Component = new BuyOrSaleLayer(createShow(), (byte)11,images[componentIndex % pageSize]);
            BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer)Component;
            buyOrSaleLayer.iskeji = true;
            buyOrSaleLayer.gold = action8008.getCorpGoinNum();
            buyOrSaleLayer.coin = action8008.getCorpCoin();
            buyOrSaleLayer.loadBottomBar(MyString.getInstance().bottom_upgrade, MyString.getInstance().bottom_back);
		}
		// Shown on every reply; while it is up, refresh skips all other processing until it
		// finishes.
		promptLayer = new PromptLayer(action8008.getMessage(),(byte)1 );
	}
	

	private void doAction8010(BaseAction action) {
		Action8010 action8010 = (Action8010) action;
		// Stores the member list and rebuilds the page slots.
		memberInfo = action8010.getMemberInfo();
		loadGoods();
	}
	

	private void doAction8011(BaseAction action) {
		Action8011 action8011 = (Action8011) action;
		// Only the selected member is replaced, so memberInfo must already be loaded and
		// componentIndex must be in range; getmemberInfo then opens that member's detail.
		memberInfo[componentIndex] = action8011.getMemberInfo();
		getmemberInfo();
	}
	

	private void doAction8012(BaseAction action) {
		// After leaving, the user's corp guid is cleared locally so later checks treat the user as
		// having no corps; loadRes then re-fetches the user. refresh returns -1006 right after
		// this.
		loadIng = null;
		Action8012 action8012 = (Action8012) action;
		promptLayer = new PromptLayer(action8012.getMessage(), (byte)1);
		user.setCorpGuid("");
		loadRes();
	}
	

	private void doAction8014(BaseAction action) {
		Action8014 action8014 = (Action8014) action;
		// The prompt is shown for any state. Only state 0 closes the open detail, which must exist
		// because the kick was confirmed from it.
		promptLayer = new PromptLayer(action8014.getMessage(),(byte)1);
		if (action8014.getState() == 0) {
			newAction8010();
			Component.releaseRes();
			Component = null;
		}
	}

	
	
	
	
	
	/**
	 * 拼装要显示的物体
	 *
	 */
	private void loadGoods() {
		// Sets len from the current mode's array, or returns early when that array is not loaded;
		// for any other mode len keeps its previous value.
		if (CurState == GroupList) {
			if (groupInfo == null) {
				return;
			}
			len = groupInfo.length;
		}else if (CurState == PlayerList) {
			if (memberInfo == null) {
				return;
			}
			len = memberInfo.length;
		}else if (CurState == GroupKjList) {
			if (corpskejiInfo == null) {
				return;
			}
			len = corpskejiInfo.length;
		}
		// An empty list builds no slots, and bbl is not created either.
		if(len > 0){
			addItmeRect(len);
			// Fresh per-page arrays of pageSize slots; on a partial last page the slots past the
			// last entry stay null.
			images = new Image[pageSize];
			names = new String[pageSize];
			str = new String[pageSize];
			lvStr = new String[pageSize];
			// Example: with pageSize 8, componentIndex 10 and len 12, pageCount is 1, so i runs
			// from 8 to 11 and fills slots 0 to 3.
			int pageCount = componentIndex / pageSize;
			for (int i = pageCount * pageSize; i < len
					&& i < (pageCount + 1) * pageSize; i++) {
				if (CurState == GroupList) {
					images[i % pageSize] = CreateImage.newImage("/"
							+ groupInfo[i].getCorpsHeadId() + ".png");
					names[i % pageSize] = groupInfo[i].getMingCheng();
					if (!names[i % pageSize].equals("") ){
						// Non-empty names are passed through Tools.checkShowString with the cell
						// width imgW and the game font before display.
						names[i%pageSize] = Tools.checkShowString(names[i%pageSize], imgW, gm.getGameFont());
					}
				}else if (CurState == PlayerList) {
					chooseImg = CreateImage.newImage("/menu_4001_62.png");
					images[i % pageSize] = CreateImage.newImage("/"
							+ memberInfo[i].getImagetext() + ".png");
					names[i % pageSize] = memberInfo[i].getNickName();
					if (!names[i % pageSize].equals("") ){
						names[i%pageSize] = Tools.checkShowString(names[i%pageSize], imgW, gm.getGameFont());
					}
				}else if (CurState == GroupKjList) {
					images[i%pageSize] = CreateImage.newImage("/" + corpskejiInfo[i].getKjHeadId() + ".png");
					names[i % pageSize] = corpskejiInfo[i].getKjName();
					if (!names[i%pageSize].equals("")){
						names[i%pageSize] = Tools.checkShowString(names[i%pageSize], imgW, gm.getGameFont());
					}
					lvStr[i % pageSize] = corpskejiInfo[i].getKjLevel() + MyString.getInstance().name_buildText1;
				}
				if (names[i % pageSize] != null
						&& names[i % pageSize].length() > 0) {
					// Empty or null names leave the slot's str entry null, so no letter is drawn
					// for that cell.
					str[i % pageSize] = names[i % pageSize].substring(0, 1);
				}
			}
			// Built only once, and only when a bottom bar already exists; later page reloads keep
			// the same layer.
			if (bottom != null && bbl == null) {
				bbl = new BottomBarLayer(0,bottom.getStartY(),getScreenWidth(),
						bottom.getBottomImgH(),page);
			}
		}
	}
	
	private void newAction8002() {
		// Requests details for the selected group by its BangPaiId; doAction8002 handles the
		// reply.
		addAction(new Action8002(groupInfo[componentIndex].getBangPaiId()));
	}
	

	private void newAction8007() {
		// Uses user, so loadRes must have run first.
		addAction(new Action8007(user.getCorpGuid()));
	}
	

	private void newAction8008() {
		// Sends the selected entry's serial together with the whole current tech array.
		addAction(new Action8008(user.getCorpGuid(), corpskejiInfo[componentIndex].getKjSerial(), corpskejiInfo));
	}
	

	private void newAction8010() {
		
	}
	

	private void newAction8011() {
		// Requests fresh data for the selected member; doAction8011 replaces it and opens the
		// detail.
		addAction(new Action8011(user.getCorpGuid(), memberInfo[componentIndex].getPlayerid()));
	}
	

	private void newAction8012() {
		// The loading prompt stays until the 8012 reply or an error clears it.
		loadIng = new PromptLayer();
		addAction(new Action8012(user.getCorpGuid(), user.getUserId()));
	}
	

	private void newAction8014() {
		// Sent only after the kick confirmation hint is accepted with the left key.
		addAction(new Action8014(user.getCorpGuid(), memberInfo[componentIndex].getPlayerid()));
	}
	
	@Override
	public void drawScreen(Graphics g) {
		// Later draws cover earlier ones: the grid, then the bottom bar, then Component, group,
		// the prompts and finally hintlayer, which is also the first to take input.
		super.drawScreen(g);
		if (CurState == GroupList) {
			// images is non-null only after loadGoods has filled a page.
			if (groupInfo != null && groupInfo.length > 0 && images != null) {
				int pageCount = componentIndex / pageSize;
				for (int i = pageCount * pageSize; i < groupInfo.length
						&& i < (pageCount + 1) * pageSize; i++) {
					drawCommon(g, lvStr[(i%pageSize)], i, pageCount);
					g.setColor(0x000000);
					if (str != null && str[i % pageSize] != null) {
						// Cell layout example with col 4, pageSize 8, pageCount 1 and i = 10:
						// column 10 % 4 = 2 and row 10/4 - 8/4*1 = 0. The letter is centred by
						// adding (imgW - textWidth)/2 horizontally and (imgH - fontHeight)/2
						// vertically.
						g.drawString(
								str[i % pageSize],
								startX
										+ (imgW + disW)
										* (i % col)
										+ (imgW - gm
												.getGameFont().stringWidth(
														str[i % pageSize])) / 2,
								startY
										+ (imgH + disH)
										* (i / col - pageSize / col
												* pageCount) + ((imgH - gm
												.getFontHeight()) / 2), 0);
					}
				}
			}
		}else if (CurState == PlayerList) {
			if (memberInfo != null && memberInfo.length > 0 && images != null) {
				int pageCount = componentIndex / pageSize;
				for (int i = pageCount * pageSize; i < memberInfo.length
						&& i < (pageCount + 1) * pageSize; i++) {
					drawCommon(g, lvStr[(i%pageSize)], i, pageCount);
				}
			}
		}else if (CurState == GroupKjList) {
			if (corpskejiInfo != null && corpskejiInfo.length > 0 && images != null) {
				int pageCount = componentIndex / pageSize;
				for (int i = pageCount * pageSize; i < corpskejiInfo.length
						&& i < (pageCount + 1) * pageSize; i++) {
					drawCommon(g, lvStr[(i%pageSize)], i, pageCount);
				}
			}
			// The counters exist only after an Action8007 reply.
			if (goldImageNum != null) {
				goldImageNum.drawScreen(g);
			}
			if (CoinImageNum != null) {
				CoinImageNum.drawScreen(g);
			}
		}
		
		if (bottom != null){
			bottom.drawScreen(g);
		}
		drawBottomBarLayer(g);
		if (Component != null){
			Component.drawScreen(g);
		}
		
		if (group != null) {
			group.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		if (hintlayer != null) {
			hintlayer.drawScreen(g);
		}
	}

	public void getmemberInfo(){
		// Sets the selected member's office name and colour id from the local office table entry
		// whose OfficeId matches getZhiWei. If no entry matches, the previous values stay; if
		// several match, the last one wins. This must run before createShow, which prints the
		// office name.
		int officelength = HandleRmsData.getInstance().getOfficeInfo().length;
		// 获取职务信息
		CorpsOfficeInfo[] coInfo = HandleRmsData.getInstance().getOfficeInfo();
		for (int i = 0; i < officelength; i++) {
			if (memberInfo[componentIndex].getZhiWei() == coInfo[i].getOfficeId()) {
				memberInfo[componentIndex].setCorpOfficial(coInfo[i].getName());
				memberInfo[componentIndex].setNameColorId(coInfo[i].getNameColorId());
			}
		}
		String bottom_go = null;
		// Member detail, type 16; its text lines come from createShow.
		Component = new BuyOrSaleLayer(createShow(), (byte)16,images[componentIndex % pageSize]);
		BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer)Component;
		BuyOrSaleLayer jumpLayer = (BuyOrSaleLayer)Component;
		jumpLayer.colorid = memberInfo[componentIndex].getNameColorId();
		jumpLayer.bottom_contect = MyString.getInstance().name_advancement;
		jumpLayer.nicheng = memberInfo[componentIndex].getNickName();
		jumpLayer.level = MyString.getInstance().levelStr + memberInfo[componentIndex].getLevel();
		// Comparing player id with the user id decides which controls the detail offers.
		if (memberInfo[componentIndex].getPlayerid() == user.getUserId()) {
			jumpLayer.owner = true;		//自己
			// For the user's own entry, gongzi is set when CanGetDailyBread is 0, and a leader
			// gets an empty bottom_contect instead of the advancement text.
			if (memberInfo[componentIndex].getCanGetDailyBread() == 0) {
				jumpLayer.gongzi = true;
			}
			if (memberInfo[componentIndex].getIsLeader() == 1) {
				jumpLayer.bottom_contect = "";
			}
			jumpLayer.liuyan = memberInfo[componentIndex].getMessage();
		}else {
			// For another member, the transfer-leader text and wang are set only when the member
			// is the leader and CanTranferLeader is 1. A fire button is added only when CanKick is
			// 1.
			if(memberInfo[componentIndex].getIsLeader() == 1 && memberInfo[componentIndex].getCanTranferLeader() == 1){
				jumpLayer.bottom_contect = MyString.getInstance().name_chageGrade;
				jumpLayer.wang = true;
			}
			if (memberInfo[componentIndex].getCanKick() == 1) {
				bottom_go = MyString.getInstance().bottom_fire;
			}
		}
		jumpLayer.loadBottomBar(bottom_go, MyString.getInstance().bottom_back);
	}
	
	public void loadRes() {
		super.loadRes();
		// The user is re-read here, so any call to loadRes picks up changes such as the cleared
		// corp guid after leaving.
		user = MyData.getInstance().getMyUser();
		// GroupList starts nothing here; its bottom bar comes from the Action8001 reply.
		// GroupKjList starts with back only, and doAction8007 later adds the look button.
		if (CurState == PlayerList) {
			newAction8010();
			bottom = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_back);
		}else if (CurState == GroupKjList) {
			newAction8007();
			bottom = new BottomBar(null, MyString.getInstance().bottom_back);
		}
	}
	
	/**
	 * 点击事件
	 */
	public int pointerPressed(int ux, int uy) {
		// An open hint is modal and consumes the press.
		if (hintlayer != null) {
			hintlayer.pointerPressed(ux, uy);
			return -1;
		}
		// Without a Component, the press goes to the list and the bottom bar; group still receives
		// it in either case.
		if (Component != null) 
			Component.pointerPressed(ux, uy);
		else{
			super.pointerPressed(ux, uy);
			if (bottom != null) 
				bottom.pointerPressed(ux, uy);
		}
		if (group != null) {
			group.pointerPressed(ux, uy);
		}
		return -1;
	}

	/**
	 * 点击事件
	 */
	public int pointerReleased(int ux, int uy) {
		// On release, group takes priority over Component, unlike on press.
		if (hintlayer != null) {
			hintlayer.pointerReleased(ux, uy);
			return -1;
		}
		if (group != null) {
			group.pointerReleased(ux, uy);
		}else if (Component != null) 
			Component.pointerReleased(ux, uy);
		else{
			super.pointerReleased(ux, uy);
			if (bottom != null) 
				bottom.pointerReleased(ux, uy);
		}
		return -1;
	}
	
	public int refresh() {
		int result = -1;
		if (hintlayer != null) {
			if (hintlayer.isKeyLeft()) {
				newAction8014();
				hintlayer.releaseRes();
				hintlayer = null;
			}else if (hintlayer.isKeyRight()) {
				hintlayer.releaseRes();
				hintlayer = null;
			}
			return result;
		}
		// While a prompt is shown, nothing else is handled; the prompt is released once isShowOver
		// reports true.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}else {
			// Handles the action returned by doAction, if there is one, by its class.
			BaseAction action = doAction();
			if (action != null){
				if (action.NoError()){
					if (action instanceof Action8001) {
						doAction8001(action);
					}else if (action instanceof Action8010) {
						doAction8010(action);
					}else if (action instanceof Action8007) {
						doAction8007(action);
					}else if (action instanceof Action8012) {
						doAction8012(action);
						return -1006; 
					}else if (action instanceof Action8008) {
						doAction8008(action);
					}else if (action instanceof Action8014) {
						doAction8014(action);
					}else if (action instanceof Action8011) {
						doAction8011(action);
					}else if (action instanceof Action8002) {
						doAction8002(action);
					}else if (action instanceof Action8022) {
						Action8022 action8022 = (Action8022)action;
						// For 8022, 8017 and 8015, state 0 reloads the selected member's detail
						// through Action8011; the reply message is shown either way.
						if (action8022.getEstat() == 0) {
							newAction8011();
						}
						promptLayer = new PromptLayer(action8022.getMessage(), (byte)1);
					}else if (action instanceof Action8013) {
						Action8013 action8013 = (Action8013)action;
						// Clears success so another Action8013 can be sent. On state 0 it reloads
						// the group detail when the open BuyOrSaleLayer has isCorps set, and the
						// member detail otherwise, so Component must still be that layer.
						success = false;
						if (action8013.getState() == 0) {
							if (((BuyOrSaleLayer)Component).isCorps) {
								newAction8002();
							}else {
								newAction8011();
							}
						}
						promptLayer = new PromptLayer(action8013.getMessage(), (byte)1);
					}else if (action instanceof Action8017) {
						Action8017 action8017 = (Action8017)action;
						if (action8017.getState() == 0) {
							newAction8011();
						}
						promptLayer = new PromptLayer(action8017.getMessage(), (byte)1);
					}else if (action instanceof Action8015) {
						Action8015 action8015 = (Action8015)action;
						if (action8015.getState() == 0) {
							newAction8011();
						}
						promptLayer = new PromptLayer(action8015.getMessage(), (byte)1);
					}
				}else {
					// Any error clears the loading prompt and shows the error text; an Action8013
					// error also clears success.
					loadIng = null;
					if (action instanceof Action8013) {
						success = false;
					}
					promptLayer = new PromptLayer(action.getErrorMessage(),(byte)1);
				}
			}
			if (bottom != null) {
				if (bottom.isKeyLeft()) {
					bottom.setKeyLeft(false);
					Curwindow = 0;
					if (CurState == GroupList) {
						// With no corps, users at experience level 21 or above get the create
						// GroupLayer, and lower levels get the text194 hint. With a corps,
						// Curwindow 1 marks the hint as the exit confirmation.
						if (user.getCorpGuid().equals("")) {
							if (user.getExp().getExpLevel() >= 21) {
								Component = new GroupLayer();
								GroupLayer groupLayer = (GroupLayer) Component;
								groupLayer.PromptStr = croptips;
								groupLayer.message = MyString.getInstance().text195;
								Component.loadRes();
							}else {
								Component = new HintLayer(MyString.getInstance().text194,MyString.getInstance().bottom_ok);
								Component.loadRes();
							}
						}else if (!user.getCorpGuid().equals("")) {
							Curwindow = 1;
							Component = new HintLayer(MyString.getInstance().bottom_Whetherexit,MyString.getInstance().bottom_ok);
							Component.loadRes();
						}
					}else if (CurState == PlayerList) {
						newAction8011();
					}else if (CurState == GroupKjList) {
						// In tech mode the left button opens the selected entry's detail with an
						// upgrade button.
						Component = new BuyOrSaleLayer(createShow(), (byte)11,images[componentIndex % pageSize]);
		                BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer)Component;   
		                buyOrSaleLayer.loadBottomBar(MyString.getInstance().bottom_upgrade, MyString.getInstance().bottom_back);
					}
				}else if (bottom.isKeyRight()) {
					bottom.setKeyRight(false);
					// The right button makes the caller receive -102.
					return -102;
				}
			}
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			if (group != null) {
				// The group overlay closes on either -103 or -102.
				int flag = group.refresh();
				if (flag == -103) {
					group.releaseRes();
					group = null;
				}else if (flag == -102) {
					group.releaseRes();
					group = null;
				}
			}
			if (Component != null) {
				if (Component instanceof BuyOrSaleLayer) {
					BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer) Component;
					if (buyOrSaleLayer != null) {
						int flag = buyOrSaleLayer.refresh();
						// Detail flag -103 confirms the mode's main action. In GroupList it opens
						// a type 1 GroupLayer for the selected corps, in PlayerList a kick
						// confirmation hint, and in tech mode an upgrade request.
						if (flag == -103) {
							if (CurState == GroupList) {
								group = new GroupLayer();
								group.SetType((byte)1);
								group.teamname = MyString.getInstance().text233+user.getNickName()+ MyString.getInstance().text234;
								group.SetCorpsID(groupInfo[componentIndex].getBangPaiId());
								group.loadRes();
							}else if (CurState == PlayerList) {
								hintlayer = new HintLayer(MyString.getInstance().text_kick + memberInfo[componentIndex].getNickName() + "？", MyString.getInstance().bottom_ok);
								hintlayer.loadRes();
							}else if (CurState == GroupKjList) {
								newAction8008();
							}
						}else if (flag == -102) {
							// Closing a tech detail re-requests the tech list so counts and levels
							// are current.
							if (CurState == GroupKjList) {
								newAction8007();
							}
							Component.releaseRes();
							Component = null;
						}else if (flag == -1005) {
							if (CurState == GroupList) {
								newAction8002();
							}else if (CurState == PlayerList) {
								newAction8011();
							}
						}else if (flag == 3) {
							BuyOrSaleLayer buyOrSaleLayer2 = (BuyOrSaleLayer) Component;
							// Flag 3 sends the detail's message as an Action8013, using type 1 for
							// the user's own corps and type 2 otherwise; success blocks duplicates
							// until a reply arrives.
							if (!success) {
								if (buyOrSaleLayer2.isCorps) {
									addAction(new Action8013(user.getCorpGuid(), buyOrSaleLayer2.liuyan, (byte)1));
									success = true;
								}else {
									addAction(new Action8013(user.getCorpGuid(), buyOrSaleLayer2.liuyan, (byte)2));
									success = true;
								}
							}
						}else if (flag == 4) {
							// Flag 4 shows the upgrade tips as a hint when they are non-empty, and
							// sets to_where to 1 so the hint's left key sends Action8017. With no
							// tips, Action8017 is sent directly.
							if (!memberInfo[componentIndex].getCanUpgradeTips().equals("")) {
								Component = new HintLayer(memberInfo[componentIndex].getCanUpgradeTips(),MyString.getInstance().bottom_ok);
								Component.loadRes();
								to_where = 1;
							}else {
								addAction(new Action8017(user.getCorpGuid()));
							}
						}else if (flag == 5) {
							addAction(new Action8015(user.getCorpGuid(), memberInfo[componentIndex].getPlayerid()));
						}else if (flag == 6) {
							addAction(new Action8022());
						}
					}
				}else if (Component instanceof GroupLayer) {
					GroupLayer group = (GroupLayer) Component;
					if (group != null) {
						int refresh = group.refresh();
						// A GroupLayer result of -103 is passed up as -1007; -102 reloads the
						// layer and closes it.
						if (refresh == -103) {
							return -1007;
						}else if (refresh == -102) {
							loadRes();
							Component.releaseRes();
							Curwindow = 0;
							Component = null;
						}
					}
				}else if (Component instanceof HintLayer) {
					HintLayer hintLayer = (HintLayer) Component;
					if (hintLayer != null) {
						hintLayer.refresh();
						// The right key just closes the hint. The left key leaves the corps only
						// for the exit confirmation, or sends Action8017 when to_where is not 0.
						if (hintLayer.isKeyRight()) {
							hintLayer.setKeyRight(false);
							Component.releaseRes();
							Component = null;
						}else if (hintLayer.isKeyLeft()) {
							hintLayer.setKeyLeft(false);
							// to_where 0 with Curwindow 1 means this hint was the exit confirmation,
							// so the left key leaves the corps.
							if (to_where == 0) {
								if (Curwindow == 1) {
									Curwindow = 0;
									newAction8012();
								}
								Component.releaseRes();
								Component = null;
							}else {
								addAction(new Action8017(user.getCorpGuid()));
								Component.releaseRes();
								Component = null;
							}
						}
					}
				}
			}else if (groupInfo != null||memberInfo != null||corpskejiInfo != null) {
				keyRefresh(len);
				// pIsChange marks a page change, so the slots are rebuilt for the new page.
				if (pIsChange) {
					loadGoods();
					pIsChange = false;
				}else {
					if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
						// Fire or confirm opens the selected entry only when Curwindow is 0.
						// GroupList and PlayerList first fetch fresh data, while tech mode opens
						// the detail at once with the saved goldnum and coinnum.
						if (Curwindow == 0) {
							if (CurState == GroupList) {
								newAction8002();
							}else if (CurState == PlayerList) {
								newAction8011();
							}else if (CurState == GroupKjList) {
								Component = new BuyOrSaleLayer(createShow(), (byte)11,images[componentIndex % pageSize]);
								BuyOrSaleLayer buyOrSaleLayer = (BuyOrSaleLayer)Component;
								buyOrSaleLayer.iskeji = true;
							    buyOrSaleLayer.gold = goldnum;
							    buyOrSaleLayer.coin = coinnum;
				                buyOrSaleLayer.loadBottomBar(MyString.getInstance().bottom_upgrade, MyString.getInstance().bottom_back);
							}
						}
					}
				}
			}
		}
		return result;
	}  

	/**
	 * Set to 1 only by detail flag 4.
	 */
	byte to_where = 0;		//0：确认退出军团，1：升级提示
	/**
	 * goldnum and coinnum hold the balances from the latest Action8007 reply.
	 */
	int goldnum;
	int coinnum;
	int len = 0;
	
	public void releaseRes() {
		// Drops the loaded arrays so drawing and list input see nothing, then releases and clears
		// Component, group, promptLayer and loadIng.
		groupInfo = null;
		memberInfo = null;
		corpskejiInfo = null;
		lvStr = null;
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		if (group != null) {
			group.releaseRes();
			group = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
	}
}
