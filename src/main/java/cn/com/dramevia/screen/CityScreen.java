/*
 * Shows the player's city: it asks the server for buildings with Action1006, places each one at a
 * fixed slot position and keeps one SpriteBuild per building for drawing and hit tests. Server
 * replies come back through refreshAction, which hands each action type to its doAction method.
 * Tapping a building opens an UpgradeLayer as baseComponent, and confirming it sends Action1011; a
 * successful upgrade sends a new 1006 request to resync. While layer17 is non-null it takes over
 * drawing, input and refresh until it returns -103 (buy soldiers, sending Action1031) or -102. The
 * spriteBuild array, baseComponent, headBg and map are shared by all these paths.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1006;
import cn.com.telrador.Action1011;
import cn.com.telrador.Action1031;
import cn.com.telrador.Action1032;
import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.BuildListInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.ChatBotton;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.map.Map;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

public class CityScreen extends ScreenBase {

	/**
	 * Built from the first 1006 reply, then only grown by sortBuildInfo, which keeps inserted
	 * sprites ordered by potId; drawing and hit tests walk this array in order.
	 */
	SpriteBuild[]  spriteBuild;//建筑物动画

	/**
	 * Set to the UpgradeLayer whose confirm sent the Action1011 request, so releaseRes can free
	 * it.
	 */
	UpgradeLayer upgradeLayer;

	public CityScreen(){
		// Passed to the HeadBgLayer constructor in newBackImg.
		screenType = 1;//city
	}
	/** 从BuildInfo数组中 返回一个新的建筑 */
	private BuildInfo creathBuildInfo(BuildInfo[] buildInfo) {
		// Returns the first non-null entry whose build ID matches no current sprite, or null. With
		// sprites for IDs {A, B} and input {A, B, C}, it returns C; each call rescans from the
		// start, so after that sprite is inserted the next call finds the next unmatched entry.
		for (int i = 0; i < buildInfo.length; i++) {
			if(buildInfo[i] != null){
				//判断是否包含在原buildInfo中，如果存在则不返回
				boolean isIn = false;
				// Only called from doAction1006 after spriteBuild exists, so the array is never
				// null here.
				for (int j = 0; j < spriteBuild.length; j++) {
					if(spriteBuild[j] != null ){
						//判断是否相同
						if(spriteBuild[j].getBuildInfo().getBuildID() == buildInfo[i].getBuildID()){
							isIn = true;
							break;
						}
					}
				}
				if(!isIn){
					return buildInfo[i];
				}
			}
		}
		return null;
	}

	private void doAction1006(BaseAction action) {
		// Fills each BuildInfo with its name, type, slot position and template fields, then
		// creates the sprites or adds the new ones. Only a reply with more entries than existing
		// sprites changes the sprite array.
		Action1006 action1006 = (Action1006)action;
		// 城市坐标
		int [][] xyValue = new int[][]{
			{ 608, 230 },
			{ 525, 286 },
			{ 443, 340 },
			{ 360, 393 },
			{ 273, 448 },
			{ 189, 503 },
			{ 693, 286 },
			{ 610, 340 },
			{ 527, 393 },
			{ 444, 448 },
			{ 358, 503 },
			{ 274, 557 },
			{ 775, 340 },
			{ 694, 393 },
			{ 612, 568 },
			{ -1000, -1000 },
			{ 442, 557 },
			{ 358, 612 },
			{ 858, 393 },
			{ 778, 448 },
			{ -1000, -1000 },
			{ -1000, -1000 },
			{ 527, 612 },
			{ 442, 667 },
			{ 944, 448 },
			{ 862, 503 },
			{ 779, 557 },
			{ 694, 612 },
			{ 611, 667 },
			{ 527, 722 },
			{ 1028, 503 },
			{ 946, 557 },
			{ 863, 612 },
			{ 779, 667 },
			{ 696, 722 },
			{ 611, 776 } };

		// Builds the map and header here too, in case the reply arrives before init has done so.
		if(map == null){
			newBackImg();
		}
		BuildInfo[] buildInfo = action1006.getBuildInfo();
		if(buildInfo != null){
			for (int i = 0; i < buildInfo.length; i++) {
				if (buildInfo[i] != null) {
					// Build ID 10501 also stores its level in MyData as the shop level.
					if(buildInfo[i].getBuildID() == 10501){
						//如果是商场，存住商场的等级
						short shopLv = buildInfo[i].getBuildLv();
						MyData.getInstance().setShopLv(shopLv);
					}
					//返回BuildListInfo信息
					BuildListInfo buildListInfo = hrd.creachBuildIdToBuildListInfo(buildInfo[i].getBuildID());
					if(buildListInfo != null){
						buildInfo[i].setBuildTypeName(buildListInfo.getBuildName());	//建筑名
						buildInfo[i].setBuildTypeId(buildListInfo.getBuildTypeID());
						/** 设置坐标 */
						short potId = buildListInfo.getPotId();
						buildInfo[i].setPotId(potId);
						if(potId  >= 0 && potId < xyValue.length){
							// Both axes are scaled through Constant.getWidth with the screen
							// width, so slot 0's (608, 230) is scaled by the same factor on x and
							// y.
							int x = Constant.getWidth(getScreenWidth(), xyValue[potId][0]);
							int y = Constant.getWidth(getScreenWidth(), xyValue[potId][1]);
							buildInfo[i].setX(x);
							buildInfo[i].setY(y);
						}
						/** 覆盖建筑模板Info数据信息 */
						BuildInfo info = hrd.creachTypeIdToBuildInfo(buildListInfo.getBuildTypeID());
						if(info != null){
							buildInfo[i].setHeadID(info.getHeadID());
							String desc = info.getBuildDesc();
							buildInfo[i].setBuildDesc(desc);
							buildInfo[i].setScreenInfo(info
									.getScreenInfo());
						}
						/** 如果是个人等级更新玩家的等级显示 */
						if(buildInfo[i].getBuildTypeId() == 101){
							if(headBg != null){
								headBg.changeBuildLv(buildInfo[i]);
							}else{
								//更改经验等级
								MyData.getInstance().getMyUser().getExp().setExpLevel(buildInfo[i].getBuildLv());
							}
						}
					}
				}
			}

			// The first reply creates one sprite per entry and loads its resources.
			if(spriteBuild == null){
				//创建
				spriteBuild = new SpriteBuild[buildInfo.length];
				for (int i = 0; i < spriteBuild.length; i++) {
					spriteBuild[i] = new SpriteBuild(buildInfo[i]);
					spriteBuild[i].loadRes();
				}
			}else if(buildInfo.length != spriteBuild.length){
				//比较不同 判断是减少还是增加
				int len = buildInfo.length - spriteBuild.length;
				if(len > 0){
					for (int i = 0; i < len; i++) {
						//从buildinfo中获取一个在原spriteBuild中不存在的对象
						BuildInfo buildInfo2 = creathBuildInfo(buildInfo);
						if(buildInfo2 != null){
							SpriteBuild[] spriteBuild2 = sortBuildInfo(buildInfo, buildInfo2);
							if(spriteBuild2 != null){
								spriteBuild = spriteBuild2;
							}
						}
					}

				}
			}
		}
		// Runs after the sprites exist, so the guide can find its target building.
		newGuid();
	}

	private void doAction1011(BaseAction action) {
		// Handles the upgrade reply: on success it updates the matching sprite, header cooldowns
		// and gold, then requests a fresh 1006.
		Action1011 action1011 = (Action1011)action;
		BuildInfo buildInfo = action1011.getBuildInfo();				//建筑物
		ColdInfo[] coolInfo = action1011.getColdInfo();
		byte stat = action1011.getStat();							//结果
		String str = action1011.getMessage();

		//增加修改资源显示判断
		if(action1011.getResVerCheck() == 1){
			String message = action1011.getResVerTip();
			baseComponent = new HintLayer(message,MyString.getInstance().bottom_ok);
			((HintLayer)baseComponent).setType((byte)6);
			baseComponent.loadRes();
		}

		if( stat == 0){
			if(buildInfo != null){
				for (int i = 0; i < spriteBuild.length; i++) {
					if(spriteBuild[i] != null){
						if(spriteBuild[i].getBuildInfo().getBuildID() == buildInfo.getBuildID()){
							//更改玩家金币
							MyData.getInstance().getMyUser().setGoldCoin(MyData.getInstance().getMyUser().getGoldCoin()- spriteBuild[i].getBuildInfo().getNextLvGold());
							
							spriteBuild[i].getBuildInfo().setBuildLv(buildInfo.getBuildLv());	//lv
							spriteBuild[i].getBuildInfo().setNextLvGold(buildInfo.getNextLvGold());
							spriteBuild[i].getBuildInfo().setNextLvColdTime(buildInfo.getNextLvColdTime());

							spriteBuild[i].newPlay();
							//判断如果是个人建筑，则刷新界面
							if(spriteBuild[i].getBuildInfo().getBuildTypeId() == 101){
								if(headBg != null){
									headBg.changeBuildLv(spriteBuild[i].getBuildInfo());
								}
							}

							break;
						}
					}
				}
			}
			if(coolInfo != null){
				if(headBg != null){
					headBg.upDateBuildCold(coolInfo);
				}
			}

			// Resets the refresh timer and re-requests the city so positions and new buildings
			// stay in sync.
			saveTime = REFRESHTIME;
			newAction1006();
			// During guide steps 10 and 11 the success message is not shown.
			if( MyData.getInstance().getMyUser().getNoviceGuideId() != 10 && MyData.getInstance().getMyUser().getNoviceGuideId() != 11){
				if(str != null && str.length() > 0){
					baseComponent = new PromptLayer(str,(byte)3);
				}
			}
		}else{
			// Failure shows the server message as a type 1 prompt.
			baseComponent = new PromptLayer(str,(byte)1);
		}
	}

	private void doAction1031(BaseAction action) {
		// Handles buying soldiers; food drops by the returned amount, and the server message is
		// shown whether or not the buy succeeded.
		Action1031 action1031 = (Action1031)action;		//购买士兵
		if(action1031.getEStat() == 0){
			MyData myData = MyData.getInstance();
			myData.setSoldierNum(action1031.getCurSoldierNum());		//士兵数量
			int foodNum = myData.getFoodNum();
			int food = action1031.getCurFoodNum();
			foodNum -= food;
			myData.setFoodNum(foodNum);

			if(headBg != null)
				headBg.upDate();
		}
		baseComponent = new PromptLayer( action1031.getEMessage(), (byte) 1);
	}

	private void doAction1032(BaseAction action) {
		// On success a positive cooldown is registered with Clock under HeadBgLayer.yibing; on
		// failure any open component is released before the hint replaces it.
		Action1032 action1032 = (Action1032)action;
		if(action1032.getEStat() == 0){
			ColdInfo coldInfo = action1032.getColdInfo();
			if(coldInfo.getColdRemainSec() > 0){
				Clock.getInstance().add(HeadBgLayer.yibing, coldInfo.getColdRemainSec());
			}
			MyData.getInstance().setSoldierNum(action1032.getCurSoldierNum());

			saveTime = REFRESHTIME;
			baseComponent = new PromptLayer( action1032.getEMessage(), (byte) 1);
		}else{
			if(baseComponent != null){
				removeComponent(baseComponent);
				baseComponent.releaseRes();
				baseComponent = null;
			}
			baseComponent = new HintLayer(action1032.getEMessage(),null);
			baseComponent.loadRes();
		}
	}

	private void newAction1031(int buyNum) {
		// Called from refresh when layer17 returns -103 with its buy count.
		addAction(new Action1031(buyNum));
	}

	/** 创建背景图 */
	private void newBackImg() {
		// The map's size becomes MAPWIDTH and MAPHEIGHT; headBg is created only once, even when
		// the map is rebuilt.
		map = new Map((byte) 5, "city_cs");
		map.loadRes();
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
		if(headBg == null){	//第一选择 判断null
			headBg = new HeadBgLayer(screenType,0,0);
			headBg.loadRes();
		}
	}
	/** 指引 */
	private void newGuid() {
		// Guide step 10 or 16 targets type 101, 11 targets type 102 and 12 targets type 105; the
		// first matching sprite gets the view scrolled to it and a shade layer over it.
		if(spriteBuild != null){
			//指引 政府官邸
			if(MyData.getInstance().getMyUser().getNoviceGuideId() == 10){
				for(int i = 0; i < spriteBuild.length; i ++){
					if(spriteBuild[i] == null || spriteBuild[i].getBuildInfo() == null)
						continue;
					if(spriteBuild[i].getBuildInfo().getBuildTypeId() == 101){
						setViewPoint(spriteBuild[i].getX() - spriteBuild[i].getWidth(), spriteBuild[i].getY() - spriteBuild[i].getHeight());
						newShadeLayer(spriteBuild[i]);
						setBaseScreen(CityScreen.this);
						break;
					}
				}
			//指引 兵营
			}else if(MyData.getInstance().getMyUser().getNoviceGuideId() == 11){
				for(int i = 0; i < spriteBuild.length; i ++){
					if(spriteBuild[i] == null || spriteBuild[i].getBuildInfo() == null)
						continue;
					if(spriteBuild[i].getBuildInfo().getBuildTypeId() == 102){
						// Scrolls so the target building is on screen, offset by its size.
						setViewPoint(spriteBuild[i].getX() - spriteBuild[i].getWidth(), spriteBuild[i].getY() - spriteBuild[i].getHeight());
						newShadeLayer(spriteBuild[i]);
						setBaseScreen(CityScreen.this);
						break;
					}
				}
			}else if(MyData.getInstance().getMyUser().getNoviceGuideId() == 12){	//defend
				for(int i = 0; i < spriteBuild.length; i ++){
					if(spriteBuild[i] == null || spriteBuild[i].getBuildInfo() == null)
						continue;
					if(spriteBuild[i].getBuildInfo().getBuildTypeId() == 105 ){	//防御
						setViewPoint(spriteBuild[i].getX() - spriteBuild[i].getWidth(), spriteBuild[i].getY() - spriteBuild[i].getHeight());
						newShadeLayer(spriteBuild[i]);
						setBaseScreen(CityScreen.this);
						break;
					}
				}
			}else if(MyData.getInstance().getMyUser().getNoviceGuideId() == 16){
				for(int i = 0; i < spriteBuild.length; i ++){
					if(spriteBuild[i] == null || spriteBuild[i].getBuildInfo() == null)
						continue;
					if(spriteBuild[i].getBuildInfo().getBuildTypeId() == 101 ){	//个人帐户
						setViewPoint(spriteBuild[i].getX() - spriteBuild[i].getWidth(), spriteBuild[i].getY() - spriteBuild[i].getHeight());
						newShadeLayer(spriteBuild[i]);
						setBaseScreen(CityScreen.this);
						break;
					}
				}
			}
		}
	}
	/** 重新扫描buildInfo和引用Info
	 * 将不同的buildInfo加入到 引用数组中 */
	private SpriteBuild[] sortBuildInfo(BuildInfo[] buildInfo,BuildInfo temBuildInfo) {
		// Makes an array one longer: sprites with a smaller potId, then the new sprite, then those
		// with a larger one. For existing potIds {1, 3, 5} and a new 4 the result is {1, 3, 4, 5}.
		// Each existing entry must be non-null since getBuildInfo is called on it.
		SpriteBuild[] spriteBuild2 = new SpriteBuild[spriteBuild.length+1];
		int index = 0;
		for (int i = 0; i < spriteBuild.length; i++) {
			if(spriteBuild[i].getBuildInfo().getPotId() < temBuildInfo.getPotId()){
				spriteBuild2[index] = spriteBuild[i];
				index ++;
			}
		}
		spriteBuild2[index] = new SpriteBuild(temBuildInfo);
		spriteBuild2[index].loadRes();
		index ++;
		for (int i = 0; i < spriteBuild.length; i++) {
			if(spriteBuild[i].getBuildInfo().getPotId() > temBuildInfo.getPotId()){
				spriteBuild2[index] = spriteBuild[i];
				index ++;
			}
		}
		return spriteBuild2;
	}

	@Override
	protected void Pressed(int x, int y) {
		// Walks from the last sprite back, so the one drawn on top is tested first; touch points
		// are shifted into map space by the scroll offset.
		if(spriteBuild != null){
			for (int j = spriteBuild.length - 1; j >= 0; j--) {
				if(spriteBuild[j] != null){
					spriteBuild[j].pointerPressed(this.excursionX + x,this.excursionY + y);
					if (spriteBuild[j].getOldImg() != null) {
						break;
					}
				}
			}
		}
	}

	@Override
	protected void Released(int x, int y) {
	}

	@Override
	protected void drawItem(Graphics g) {
		// Three passes so every building body is drawn before any level label, and labels before
		// play animations, keeping labels above neighbouring buildings.
		if(spriteBuild != null){
			for (int i = 0; i < spriteBuild.length; i++) {
				if(spriteBuild[i] != null){
					spriteBuild[i].drawScreen(g,this.excursionX,this.excursionY);
				}
			}
			for (int i = 0; i < spriteBuild.length; i++) {
				if(spriteBuild[i] != null){
					spriteBuild[i].drawLevel(g,this.excursionX,this.excursionY);	//lv 动画
				}
			}
			for (int i = 0; i < spriteBuild.length; i++) {
				if(spriteBuild[i] != null){
					spriteBuild[i].drawPlay(g,this.excursionX,this.excursionY);
				}
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		// An open layer17 replaces the whole screen drawing.
		if(layer17 != null){
			layer17.drawScreen(g);
		}else{
			super.drawScreen(g);
		}
	}

	@Override
	protected void init() {
		// The request is queued before the map is built; doAction1006 only builds the map if it is
		// still null.
		newAction1006();
		newBackImg();	//背景图
		if(chatAct == null){
			// Chat button is placed at half the screen width and at the screen height.
			chatAct = new ChatBotton(getScreenWidth()>>1,gm.getScreenHeight());
			chatAct.loadRes();
		}
	}

	public void newAction1006(){
		addAction(new Action1006());
	}
	/** 建筑升级 */
	public void newAction1011(short buildId){
		// Queues the upgrade request, then closes the bottom layer that started it.
		addAction(new Action1011(buildId));
		//底部layer
		if(baseComponent != null){
			baseComponent.releaseRes();
			baseComponent = null;
		}
	}

	public void newUpgrideLayer(SpriteBuild upgrideBuild){
		// Shows the upgrade panel for the tapped building and loads its resources.
		baseComponent = new UpgradeLayer(upgrideBuild.getBuildInfo());
		baseComponent.loadRes();
	}

	@Override
	public void pointerPressed(int x, int y) {
		// An open layer17 takes all presses instead of the screen.
		if(layer17 != null){
			layer17.pointerPressed(x, y);
		}else{
			super.pointerPressed(x, y);
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		// Without layer17, sprites are tested top-down and stop at the first that marks itself
		// clicked; refreshItem later handles that click.
		if(layer17 != null){
			layer17.pointerReleased(x, y);
		}else{
			super.pointerReleased(x, y);
			if(spriteBuild != null){
				for (int j=spriteBuild.length - 1; j>= 0; j--) {
					if(spriteBuild[j] != null){
						spriteBuild[j].pointerReleased(x + this.excursionX, y + this.excursionY);
						if(spriteBuild[j].isClick())
							break;
					}
				}
			}
		}
	}

	@Override
	public void refresh() {
		// -103 sends the buy request and closes layer17, -102 only closes it; any other result
		// keeps it open.
		if(layer17 != null){
			int result = layer17.refresh();
			if(result == -103){	//buy
				newAction1031(layer17.getBuyNum());
				layer17 = null;
			}else if(result == -102){
				layer17 = null;
			}
		}else{
			super.refresh();
		}
	}

	@Override
	protected void refreshAction(BaseAction action) {
		// Sends each server reply to the handler for its action type; other types are ignored.
		if(action instanceof Action1011){	//建筑升级
			doAction1011(action);
		}else if (action instanceof Action1006) {
			doAction1006(action);
		}else if(action instanceof Action1032){
			doAction1032(action);
		}else if(action instanceof Action1031){
			doAction1031(action);
		}
	}

	@Override
	protected void refreshComponet(int result) {
		// For the upgrade layer, -1 means no action, -102 closes, -103 confirms, and any other
		// value is read as a screen ID whose direct layer, or 0 if unknown, is passed to
		// updataLink.
		if(baseComponent instanceof UpgradeLayer){	//底部升级layer
			if(result != -1){
				if(result == -102){//关闭
					baseComponent.releaseRes();
					baseComponent = null;
				}else if(result == -103){	//确定
					upgradeLayer = (UpgradeLayer)baseComponent;
					newAction1011(upgradeLayer.getBuildInfo().getBuildID());
				}else{
					baseComponent.releaseRes();
					baseComponent = null;
					ModelInfo modelInfo = hrd.creachScreenId((byte) result);
					byte link = 0;
					if(modelInfo != null)
						link = modelInfo.getDirectLayer();
					updataLink(link);
				}
			}
		}
	}

	@Override
	protected void refreshItem() {
		// Consumes each sprite's click flag. A tap closes an open component other than a
		// PromptLayer; with nothing open it opens the upgrade panel; an open PromptLayer leaves
		// the tap with no effect.
		if(spriteBuild != null){
			for (int i = 0; i < spriteBuild.length; i++) {
				if(spriteBuild[i] != null){
					spriteBuild[i].refresh();
					if(spriteBuild[i].isClick()){
						spriteBuild[i].setClick(false);
						//判断关闭掉原layer
						index = i;
						if(baseComponent != null){
							if(baseComponent instanceof PromptLayer){
							}else{
								removeComponent(baseComponent);
								baseComponent.releaseRes();
								baseComponent = null;
							}
						}else{
							this.restoreBottomR();
							newUpgrideLayer(spriteBuild[i]);
						}
					}
				}
			}
		}
	}

	@Override
	public void releaseRes() {
		// Frees the base screen first, then every sprite, the upgrade layer and layer17, setting
		// each to null.
		super.releaseRes();
		if(spriteBuild != null){
			for (int i = 0; i < spriteBuild.length; i++) {
				if(spriteBuild[i] != null){
					spriteBuild[i].releaseRes();	//释放画面
					spriteBuild[i] = null;
				}
			}
			spriteBuild = null;
		}
		if(upgradeLayer != null){
			upgradeLayer.releaseRes();
			upgradeLayer = null;
		}
		if(layer17 != null){
			layer17.releaseRes();
			layer17 = null;
		}
	}

}
