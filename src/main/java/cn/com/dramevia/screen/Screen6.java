/*
 * Shows one corps page chosen by screenid under a single-title LogLayer, with a list or layer in
 * basecomponent and an optional BottomBar. Most pages begin by queuing a server action. refresh
 * polls doAction each frame and hands a successful result to the matching doAction80xx, which
 * stores the data and page and builds the list; a failed result is shown in a PromptLayer instead.
 * The list's return code then drives navigation and reloads, and key paging reissues the same
 * action with the page index moved by one. While a prompt is open, refresh only waits for it to
 * finish.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action8001;
import cn.com.telrador.Action8005;
import cn.com.telrador.Action8010;
import cn.com.telrador.Action8028;
import cn.com.telrador.Action8029;
import cn.com.telrador.Action8040;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.CropsTeamInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.CropMemberList;
import cn.com.dramevia.component.CropShopLayer;
import cn.com.dramevia.component.CropsApplyList;
import cn.com.dramevia.component.CropsList;
import cn.com.dramevia.component.CropsTeamList;
import cn.com.dramevia.component.HeroList;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer27;
import cn.com.dramevia.layer.Layer28;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Screen6 extends Screen {
	/**
	 * Page titles indexed by screenid. loadRes reads title[screenid], so screenid must be 0 to 7
	 * or the lookup throws.
	 */
	String []title = {MyString.getInstance().text134,MyString.getInstance().text135,MyString.getInstance().name_science,
			MyString.getInstance().text136,MyString.getInstance().text137,MyString.getInstance().text178,
			MyString.getInstance().bottom19,MyString.getInstance().name_shops};
	String []title1 = {MyString.getInstance().text134};
	byte screenid;
	LogLayer logLayer;
	/**
	 * Last index returned by logLayer.refresh. It starts at 0, and any change rebuilds the body
	 * through loadBaseComponet.
	 */
	int titleIndex;
	User user;

	/**
	 * Set to a new PromptLayer when some requests are queued, and cleared when their result or an
	 * error arrives.
	 */
	PromptLayer loadIng;
	Vector ver;
	CommonList commonList;
	PromptLayer promptLayer;

	/**
	 * Data and pages from the latest successful replies. The list builders and the key paging in
	 * refresh reuse them.
	 */
	private GroupInfo[] groupInfo;
	private MemberInfo[] memberInfo;
	private CropsTeamInfo[] teamInfo;
	private MemberInfo[] CropMemberInfo;
	private Page croppage;
	private Page memberPage;
	private Page applypage;
	private BottomBar bottomBar;
	/**
	 * Only stores the page index; nothing is loaded until loadRes runs.
	 */
	public Screen6(byte screenid) {
		this.screenid = screenid;
	}

	@Override
	public void drawScreen(Graphics g) {
		// Fills the whole screen with a flat colour, then draws the title, body, prompt and bottom
		// bar in that order so each later layer sits on top. super.drawScreen runs last.
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		
		if (logLayer != null)
			logLayer.drawScreen(g);
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}
		if(promptLayer != null){
			promptLayer.drawScreen(g);
		}
		if(bottomBar != null){
			bottomBar.drawScreen(g);
		}
		super.drawScreen(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();
		user = MyData.getInstance().getMyUser();
		// Wraps the chosen title in a one-element array so the LogLayer has a single tab; for
		// example screenid 3 gives text136.
		String[] str = { title[screenid] };
		logLayer = new LogLayer(str, (byte)1);
		loadBaseComponet(screenid);
	}

	
	/**
	 * Pages 2 and 7 build their layer at once. Pages 0, 1 and 3 to 6 queue a request, and their
	 * list is built later in refresh. Cases 3 to 6 set basecomponent to null so no old list takes
	 * input while the request waits. Cases 0 and 1 keep the current body and add a back bar. Any
	 * other index changes nothing except reloading a non-null body.
	 */
	private void loadBaseComponet(int index) {
		switch (index) {
		case 0:
			newAction8001();
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			break;
		case 1://军团成员
			newAction8010();
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			break;
		case 2:
			basecomponent = new Layer28((byte)2);
			break;
		case 3://管理军团
			newAction8040();
			basecomponent = null;
			break;
		case 4://军团申请
			newAction8005();
			basecomponent = null;
			break;
		case 5://带领队伍
			newAction8028();
			basecomponent = null;
			break;	
		case 6://军团队伍
			newAction8029();
			basecomponent = null;
			break;
		case 7://军团商店
			basecomponent = new CropShopLayer();
			break;
		}
		if(basecomponent != null){
			basecomponent.loadRes();
		}
	}
	/**
	 * Fills the area between the top and bottom margins, inset by listX on each side. It also runs
	 * after a failed apply request, when memberInfo and applypage may still be null.
	 */
	public void loadApplyList(){
		basecomponent = new CropsApplyList(Position.listX, Position.upHeight, 
				gm.getScreenWidth() - Position.listX*2, gm.getScreenHeight() -  Position.upHeight - Position.downHeight, memberInfo ,applypage);
		basecomponent.loadRes();
	}
	/**
	 * Uses the last groupInfo and croppage, passes on the create and pillage flags and the server
	 * message, and releases any bottom bar before loading.
	 */
	public void loadCropList(byte creat, byte pillage, String title){
		basecomponent = new CropsList(Position.listX, Position.upHeight, 
				gm.getScreenWidth() - Position.listX*2, gm.getScreenHeight() -  Position.upHeight - Position.downHeight, groupInfo ,croppage);
		((CropsList)basecomponent).croptips = title;
		((CropsList)basecomponent).CanPillage = pillage;
		((CropsList)basecomponent).creat = creat;
		if(this.bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		basecomponent.loadRes();
	}
	public void loadCropMemberList(){
		basecomponent = new CropMemberList(Position.listX, Position.upHeight, 
				gm.getScreenWidth() - Position.listX*2, gm.getScreenHeight() -  Position.upHeight - Position.downHeight, CropMemberInfo ,memberPage);
		basecomponent.loadRes();
	}

	/**
	 * Gets a new Page instead of a stored one, so refresh has no key paging for this list.
	 */
	public void loadTeamList(byte manager, byte general){
		basecomponent = new CropsTeamList(Position.listX, Position.upHeight, 
				gm.getScreenWidth() - Position.listX*2, gm.getScreenHeight() -  Position.upHeight - Position.downHeight, teamInfo ,new Page());
		((CropsTeamList)basecomponent).managerteam = manager;
		((CropsTeamList)basecomponent).general = general;
		basecomponent.loadRes();
	}

	/**
	 * The body gets the drag first; if its Component field is non-null afterwards, the event ends
	 * there and the title bar gets nothing.
	 */
	@Override
	public void pointerDragged(int x, int y) {
		if(basecomponent != null){
			basecomponent.pointerDragged(x, y);
			if(basecomponent.Component != null){
				return;
			}
		}
		if(logLayer != null){
			logLayer.pointerDragged(x, y);
		}
	}

	/**
	 * Same rule as drags, except the bottom bar also gets the press before the title bar.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		if(basecomponent != null){
			basecomponent.pointerPressed(x, y);
			if(basecomponent.Component != null){
				return;
			}
		}
		if(bottomBar != null){
			bottomBar.pointerPressed(x, y);
		}
		if(logLayer != null){
			logLayer.pointerPressed(x, y);
			
		}
		
	}

	@Override
	public void pointerReleased(int x, int y) {
		if(basecomponent != null){
			basecomponent.pointerReleased(x, y);
			if(basecomponent.Component != null){
				return;
			}
		}
		if(bottomBar != null){
			bottomBar.pointerReleased(x, y);
		}
		if(logLayer != null){
			logLayer.pointerReleased(x, y);
			
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		// While a prompt is open, no results are read and no keys are handled. Once the prompt
		// reports it has finished, it is released and normal work resumes on the next frame.
		if(promptLayer != null){
			if(promptLayer.isShowOver()){
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}else{
			BaseAction action;
			// doAction returns a finished request or null, and each result is matched to its
			// handler by class.
			action = doAction();
			if(action != null){
				if(action.NoError()){
					if(action instanceof Action8005){
						doAction8005(action);
					}else if(action instanceof Action8029){//获得军团队伍
						doAction8029(action);
					}else if(action instanceof Action8040){
						doAction8040(action);
					}else if(action instanceof Action8028){
						doAction8028(action);
					}else if(action instanceof Action8001){
						doAction8001(action);
					}else if(action instanceof Action8010){
						doAction8010(action);
					}
				}else{
					// On error the message is shown in a prompt; if an apply request failed and
					// memberInfo is still null, the apply list is built anyway.
					loadIng = null;
					promptLayer = new PromptLayer(action.getErrorMessage(),(byte)1);
					if(action instanceof Action8005 && memberInfo == null){
						loadApplyList();
					}
				}
			}
			// The bottom bar's right key leads back to CropScreen.
			if(bottomBar != null){
				if(bottomBar.isKeyRight()){
					bottomBar.setKeyRight(false);
					setIntentScreen(
							new CropScreen());
				}
			}
			if(basecomponent != null){
				// The body's return code chooses the next step. -102 goes back, -1005 re-requests
				// data, -1006 opens the city, -1007 reloads this page, -101 requests management
				// data, 1000 opens help, 7 requests members, -103 starts a team attack, and
				// CropsTeamList.teamlist reloads teams.
				int curpoint = basecomponent.refresh();
				if(curpoint == -102){
					// go back to whichever screen is currently active
					BaseScreen basescreen = gm.getCurScreen();
					if(basescreen instanceof ForceMapScreen){
						setIntentScreen(
								new ForceMapScreen());
					}else if(basescreen instanceof LandScreen){
						setIntentScreen(
								new LandScreen(MyData.getInstance().getLandIndex()));
					}else if(basescreen instanceof MineScreen){
						setIntentScreen(
								new MineScreen(MyData.getInstance().getMinIndex()));
					}else if(basescreen instanceof AreaScreen){
						setIntentScreen(
								new AreaScreen((short)0, MyData.getInstance().getAreaId(),MyData.getInstance().getAreaIndex()));
					}else if(basescreen instanceof MapScreen){
						setIntentScreen(
								new MapScreen());
					}else if (basescreen instanceof NewMap) {
						setIntentScreen(
								new NewMap());
					}else{
						if(user.getCorpGuid().equals("")){
							setIntentScreen(
									new CityScreen());
						}else{
							setIntentScreen(
									new CropScreen());
						}
					}
				}else if(curpoint == -1005){
					// Page 4 re-requests the apply list; any other page re-requests the hero list
					// through Action8028.
					if(screenid == 4){
						newAction8005();
					}else{
						newAction8028();
					}
				}else if(curpoint == -1006){
					setIntentScreen(
							new CityScreen());
				}else if(curpoint == -1007){
					// Runs loadRes again, which rebuilds the title bar and reissues this page's
					// request.
					loadRes();
				}else if(curpoint == -101){//管理军团
					newAction8040();
				}else if(curpoint == 1000){//帮助
					setIntentScreen(
							new HelpScreen());
				}else if (curpoint == 7) {
					newAction8010();
				}else if(curpoint == -103){
					// The attack data is read before the list is released and set to null.
					AttackStat attackstat = ((CropsList)basecomponent).getAttackStat();
					basecomponent.releaseRes();
					basecomponent = null;
					setIntentScreen(new TeamAttackScreen(attackstat,TeamAttackScreen.JUNTUAN));
				}else if(curpoint == CropsTeamList.teamlist){
					basecomponent.releaseRes();
					basecomponent = null;
					newAction8029();
				}
				// Star or left moves back one page and pound or right moves forward one, within 0
				// to pageNum-1; for example index 2 of 3 pages cannot go forward. The page object
				// is changed before the request is queued. The early return skips the title-bar
				// check for that frame.
				if(basecomponent instanceof CropsApplyList){
					if(key.keyStarShort == 1
							|| key.keyLeftShort == 1){
						if(applypage != null && applypage.getPageIndex() > 0){
							applypage.setPageIndex(
									(short) (applypage.getPageIndex() - 1));
							addAction(
									new Action8005(user.getCorpGuid(), applypage));
							return;
						}
					}else if(key.keyPoundShort == 1
							|| key.keyRightShort == 1){
						if(applypage != null
								&& applypage.getPageIndex() < applypage.getPageNum() - 1){
							applypage.setPageIndex(
									(short) (applypage.getPageIndex() + 1));
							addAction(
									new Action8005(user.getCorpGuid(), applypage));
							return;
						}
					}
				}else if(basecomponent instanceof CropsList){
					if(key.keyStarShort == 1 
							|| key.keyLeftShort == 1){
						if(croppage != null
								&& croppage.getPageIndex() > 0){
							croppage.setPageIndex((short)(croppage.getPageIndex() - 1));
							addAction(new Action8001(croppage));
							return;
						}
					}else if(key.keyPoundShort == 1
							|| key.keyRightShort == 1){
						if(croppage != null
								&& croppage.getPageIndex() < croppage.getPageNum() - 1){
							croppage.setPageIndex((short)(croppage.getPageIndex() + 1));
							addAction(new Action8001(croppage));
							return;
						}
					}
				}else if(basecomponent instanceof CropMemberList){
					if(key.keyStarShort == 1 
							|| key.keyLeftShort == 1){
						if(memberPage != null
								&& memberPage.getPageIndex() > 0){
							memberPage.setPageIndex((short)(memberPage.getPageIndex() - 1));
							addAction(new Action8010(user.getCorpGuid(), memberPage));
							return;
						}
					}else if(key.keyPoundShort == 1
							|| key.keyRightShort == 1){
						if(memberPage != null
								&& memberPage.getPageIndex() < memberPage.getPageNum() - 1){
							memberPage.setPageIndex((short)(memberPage.getPageIndex() + 1));
							addAction(new Action8010(user.getCorpGuid(), memberPage));
							return;
						}
					}
				}
			}
			// When the title bar reports a different index, the body is rebuilt for that index.
			if(logLayer != null){
				int s = logLayer.refresh();
				if(titleIndex != s){
					titleIndex = s;
					loadBaseComponet(titleIndex);
				}
			}
		}
	}

	/**
	 * Releases each layer and sets it to null; loadIng, the stored data and the pages stay as they
	 * are.
	 */
	@Override
	public void releaseRes() {
		if(logLayer != null){
			logLayer.releaseRes();
			logLayer = null;
		}
		if(basecomponent != null){
			basecomponent.releaseRes();
			basecomponent = null;
		}
		if(promptLayer != null){
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		
	}

	/**
	 * Keeps the reply's page so later paging continues from the server's page, then builds the
	 * list.
	 */
	private void doAction8005(BaseAction action) {
		loadIng = null;
		Action8005 a = (Action8005)action;
		memberInfo = a.getMemberInfo();
		applypage = a.getPage();
		loadApplyList();
	}

	/**
	 * Starts from a new Page; later requests from key paging send applypage instead.
	 */
	private void newAction8005(){
		loadIng = new PromptLayer();
		addAction(
				new Action8005(user.getCorpGuid(), new Page()));
	}

	private void doAction8001(BaseAction action) {
		loadIng = null;
		Action8001 a = (Action8001)action;
		groupInfo = a.getGroupInfo();
		croppage = a.getPage();
		loadCropList(a.getCanCreat(), a.getCanPillage(), a.getMessage());
	}

	private void newAction8001(){
		loadIng = new PromptLayer();
		addAction(new Action8001
				(new Page()));
	}
	/**
	 * Unlike most other requests, this one does not set loadIng.
	 */
	private void newAction8010(){
		addAction(new Action8010(user.getCorpGuid(), new Page()));
	}
	private void doAction8010(BaseAction action){
		Action8010 a = (Action8010)action;
		CropMemberInfo = a.getMemberInfo();
		memberPage = a.getPage();
		loadCropMemberList();
	}
	private void doAction8029(BaseAction action) {
		loadIng = null;
		Action8029 a = (Action8029)action;
		teamInfo = a.getCropsTeamInfo();
		loadTeamList(a.getCanManageTeam(), a.getCanManageGeneral());
	}
	private void newAction8029(){
		loadIng = new PromptLayer();
		addAction(new Action8029());
	}
	/**
	 * Builds a HeroList in general mode with its own new Page, so nothing is kept for paging.
	 */
	private void doAction8028(BaseAction action) {
		Action8028 a = (Action8028)action;
		CropsGernalInfo[] cropsGernalInfo = a.getGernalInfo();
		basecomponent = new HeroList(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX*2, gm.getScreenHeight() - Position.upHeight - Position.downHeight, 
				cropsGernalInfo, new Page());
		((HeroList)basecomponent).CanManageGeneral = a.getCanManageGeneral();
		((HeroList)basecomponent).isgenral = true;
		basecomponent.loadRes();
	}
	private void newAction8028(){
		addAction(new Action8028());
	}
	/**
	 * Wraps the single group info in a Vector for Layer27, then passes it the office id and member
	 * count.
	 */
	private void doAction8040(BaseAction action){
		loadIng = null;
		Action8040 a = (Action8040)action;
		Vector temp = new Vector();
		temp.addElement(a.getGroupInfo());
		basecomponent = new Layer27(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX*2, gm.getScreenHeight() - Position.upHeight - Position.downHeight, 1, temp, new Page());
		((Layer27)basecomponent).setID(a.getOfficeID());
		((Layer27)basecomponent).setString(a.getMemberNum());
		basecomponent.loadRes();
	}
	private void newAction8040(){
		loadIng = new PromptLayer();
		addAction(new Action8040(user.getCorpGuid()));
	}
}
