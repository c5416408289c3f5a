/*
 * Runs a battle view that polls a server and shows two camps' status, a round countdown, battle
 * reports and the player's own stats. loadRes lays out the panels and queues an Action9012, which
 * gives the round setup. Each 9012 result queues an Action9013 for the current report tab, and a
 * finished round makes 9013 queue another 9012. refresh is the per-frame driver: it handles
 * overlays, re-polls 9013 on a frame timer, moves queued reports into the list, dispatches
 * finished actions from doAction, and reacts to tab and bottom-bar input. newFirstBottom reads
 * rect1, rect3 and firstImg, so loadRes must run before any 9012 result is handled.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;
import base.Page;
import base.Rect;

import cn.com.telrador.Action9012;
import cn.com.telrador.Action9013;
import cn.com.telrador.Action9014;
import cn.com.jalnenex.BattleAreaInfo;
import cn.com.jalnenex.BattleCountryInfo;
import cn.com.jalnenex.BattleDateInfo;
import cn.com.jalnenex.BattleReportInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.BattleNameLayer;
import cn.com.dramevia.component.BattleNameList;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BattleScreen extends BaseScreen{

	/** 战斗的轮数索引 */
	short RoundIdx;
	/** 是否是观战用户 */
	byte IsViewUser;
	/**
	 * Round state from the last 9013: 1 moves to the next round index and re-requests 9012, 2
	 * opens a hint with the battle result.
	 */
	int RoundStat;
	
	Image backImg;
	int x;
	int y;

	int width;
	int height;
	
	//左侧阵营信息
	Rect rect1;
	//战斗状态
	Rect rect2;
	//右侧阵营信息
	Rect rect3;
	/**
	 * Parallel to name: both are indexed in the camp order of the last 9012 and are passed
	 * together to BattleNameLayer.
	 */
	String[] CountryName;
	String[][] name;
	//底部条
	Rect rect4;
	//个人数据
	Rect rect5;
	int rectW;
	
	byte FirstCountryId;
	int listH;
	int listY;
	
	
	/**
	 * Region shared by the whole and private report lists, computed in loadRes.
	 */
	int messageListH;
	int messageListY;
	
	/**
	 * Marker image drawn at the top-right corner of the panel of the camp that goes first.
	 */
	Image firstImg;
	BottomBase fristBottom;
	
	//成功／失败状态
	String overString;
	
	//阵营数据框
	StringBuffer leftString = new StringBuffer();
	StringBuffer RightString = new StringBuffer();
	//个人数据
	StringBuffer myString = new StringBuffer();
	
	/** 获得开始时的序列号 */
	int Index;
	
	/** 私有消息要取的开始序列号 */
	int Index2;
	
	/** 底部按钮条 */
	BottomBar bottomBar;

	//全部消息列表
	BattleNameList messageList;
	
	BattleNameList privateMessageList;
	
	BattleAreaInfo battleAreaInfo;
	
	LogLayer logLayer;
	LogLayer bottonLog;
	
	BattleNameLayer nameLayer;
	
	/**
	 * Frames since the last 9013 request; newAction9013 resets it to 0.
	 */
	int time;
	/**刷新时间，单位：帧*/
	final int RESTIME = 100;
	
	int addTime;
	/**
	 * Frames between moving queued reports into messageList; doAction9013 recomputes it as 100 /
	 * queue size.
	 */
	int OUTTIME = 10;
	
	Clock clock = Clock.getInstance();
	
	/** 待显示的战报消息 */
	Vector vector = new Vector();
	
	//=============状态==================== 
	final int STAT0 = 0;
	final int STAT1 = 1;
	final int STAT2 = 2;
	
	final byte Name = 2;
	// 动作类型变量
	
	/** 全部战报 */
	final byte WHOLE = 0;
	/** 私有战报 */
	final byte PRIVATE = 1;
	
	/**
	 * Mirrors the selected bottonLog tab: 0 whole reports, 1 private reports, 2 the camp member
	 * names.
	 */
	byte type = WHOLE;
	
	HintLayer hintLayer;
	
	PromptLayer promptLayer;
	
	/**
	 * The area info is used later by the bottom bar's left key: its free flag and its presentation
	 * text.
	 */
	public BattleScreen(BattleAreaInfo battleAreaInfo){
		this.battleAreaInfo = battleAreaInfo;
	}
	
	/**
	 * Applies a round setup: viewer flag, round index, result text, countdown, camp names and
	 * panels. It then chains a 9013 fetch for the current tab.
	 */
	private void doAction9012(BaseAction action){
		Action9012 action9012 = (Action9012)action;
		BattleCountryInfo[] battleCountryInfos = action9012.getBattleCountryInfo();
		//是否是观战用户
		IsViewUser = action9012.getIsViewUser();
		//轮数索引
		RoundIdx = action9012.getRoundIndex();
		//第一个阵营
		byte firstCountryId = action9012.getFirstCountryId();

		// A fight state other than 2 or 4 leaves the previous result text in place.
		if(action9012.getFightStat() == 2){
			overString = MyString.getInstance().text404;
		}else if(action9012.getFightStat() == 4){
			overString = MyString.getInstance().text405;
		}

		// Restarts the countdown under Clock.battlekey with the round's remaining time; drawScreen
		// reads it back each frame.
		clock.add(Clock.battlekey, action9012.getCurRoundRemainTime());

		if(battleCountryInfos != null){
		
			for(int i = 0; i < battleCountryInfos.length; i ++){
				// Only when one camp is the player's own country does the bar get both labels,
				// replacing the right-only bar from loadRes.
				if(battleCountryInfos[i].getCountryId() == MyData.getInstance().getMyUser().getCountryId()){
					bottomBar = new BottomBar(MyString.getInstance().text396, MyString.getInstance().text397);
					break;
				}
			}
			
			name = new String[battleCountryInfos.length][];
			CountryName = new String[battleCountryInfos.length];
			for(int i = 0; i < battleCountryInfos.length; i ++){
				name[i] = battleCountryInfos[i].getUserName();
				// If the lookup returns null, that camp's entry in CountryName stays null.
				CountryInfo countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short)battleCountryInfos[i].getCountryId());
				if(countryInfo != null){
					CountryName[i] = countryInfo.getCountryName();
				}
			}
			
			newFirstBottom(battleCountryInfos, firstCountryId);
			
			newCountryInfo(battleCountryInfos);
			
		}

		//新增9013
		newAction9013();
		
	}
	
	private void doAction9013(BaseAction action){
		Action9013 action9013 = (Action9013)action;
		BattleDateInfo battleDateInfo = action9013.getBattleDateInfo();
		
		if(battleDateInfo != null){
			
			BattleCountryInfo[] battleCountryInfos = battleDateInfo.getBattleCountryInfos();
			if(battleCountryInfos != null){
				newCountryInfo(battleCountryInfos);
			}
			
			RoundStat = battleDateInfo.getRoundStat();
			// Round finished: store the next index and ask for a new setup; that 9012 then chains
			// its own 9013.
			if(RoundStat == 1){
				RoundIdx = battleDateInfo.getNextRoundIndex();
				newAction9012();
			}else if(RoundStat == 2){
				//9013 的RoundStat 为2时 新增提示控件
				hintLayer = new HintLayer(battleDateInfo.getBattleResult(), null);
				hintLayer.loadRes();
				
			}
			
			// Personal stats are rebuilt only for a participant (IsViewUser 0); viewers keep the
			// empty buffer.
			if(IsViewUser == 0){
				myString = new StringBuffer();
				myString.append(MyString.getInstance().text398 + battleDateInfo.getPersonalPoints() + "\n");
				myString.append(MyString.getInstance().text399 + battleDateInfo.getMaxSeqWinNum() + MyString.getInstance().text400 + battleDateInfo.getWinRoundNum() + MyString.getInstance().text402+ "\n");
				myString.append(MyString.getInstance().text403+ battleDateInfo.getCurSeqWinNum() + MyString.getInstance().text401+ battleDateInfo.getFailRoundNum() + MyString.getInstance().text402);
			}

			BattleReportInfo[] battleReportInfos = battleDateInfo.getBattleReportInfos();

			if(battleReportInfos != null){
				if(battleReportInfos.length > 0){

					// Whole reports are queued rather than shown at once. Index takes the last
					// entry's index so the next request continues from there; it stays unchanged
					// if that entry is null.
					if(action9013.getGetType() == 0){
						for(int i = 0; i < battleReportInfos.length; i ++){
							if(battleReportInfos[i] != null){
								vector.addElement(battleReportInfos[i].getMessage());

								if(i == battleReportInfos.length - 1){
									Index = battleReportInfos[i].getIndex();
								}
							}
							
						}
						//显示速度
						if(vector.size() > 0){
							// Spreads a batch over about 100 frames. Example: 20 queued gives
							// OUTTIME 5; addTime++ > 5 passes on the 7th frame, so one report
							// shows every 7 frames. Integer division gives 0 above 100 queued.
							OUTTIME = (100 / vector.size());
						}
						
					}else if(action9013.getGetType() == 1){
						
						// Private reports are added all at once; null entries stay null in the
						// array.
						String[] messageStrings = new String[battleReportInfos.length];
						for(int i = 0; i < battleReportInfos.length; i ++){
							if(battleReportInfos[i] != null){
								messageStrings[i] = battleReportInfos[i].getMessage();
								if(i == battleReportInfos.length - 1){
									Index2 = battleReportInfos[i].getIndex();
								}
							}
						}
						if(privateMessageList != null){
							if(messageStrings != null){
								if(messageStrings.length > 0){
									privateMessageList.addText(messageStrings);
								}
							}
						}else{
							// The first private batch creates the list, sized like messageList;
							// later batches are appended above.
							privateMessageList = new BattleNameList(messageStrings, true, x, messageListY, width, messageListH, new Page());
							privateMessageList.loadRes();
						}
					}
					
				}
			}

		}
	}

	
	
	private void newAction9012(){
		addAction(new Action9012());
	}
	
	/**
	 * Resets the poll timer, then requests reports for the current tab, passing that tab's own
	 * start index. Tab 2 sends nothing: it opens a name layer, which drawScreen then draws in
	 * place of everything else.
	 */
	private void newAction9013(){
		time = 0;
		
		if(type == 0){
			BaseAction action = new Action9013(RoundIdx, type, Index);
			addAction(action);
		}else if(type == 1){
			BaseAction action = new Action9013(RoundIdx, type, Index2);
			addAction(action);
		}else if(type == 2){
			
			if(CountryName != null && name != null){
				nameLayer = new BattleNameLayer(CountryName, name);
				nameLayer.loadRes();
			}
			
		}

	}
	
	/**
	 * Queued from the hint's left key or, when the area's free flag is 1, straight from the bottom
	 * bar's left key.
	 */
	private void newAction9014(){
		BaseAction action = new Action9014();
		addAction(action);
	}

	
	/**
	 * Rebuilds the left and right panel text from the first two camps; any further camps are
	 * ignored. Each text holds the country name, member count, points and the text406 line. A
	 * failed country lookup leaves that side's buffer empty, so the panel shows blank.
	 */
	private void newCountryInfo(BattleCountryInfo[] battleCountryInfos){
		if(battleCountryInfos.length > 0){
			CountryInfo countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short)battleCountryInfos[0].getCountryId());
			leftString = new StringBuffer();
			if(countryInfo != null){
				leftString.append(countryInfo.getCountryName() + "\n");
				String[] str = battleCountryInfos[0].getUserName();
				if(str != null){
					leftString.append("（" + str.length + "）人\n");
				}
				leftString.append(MyString.getInstance().text110 + battleCountryInfos[0].getPoints() + "\n");
				leftString.append(MyString.getInstance().text406 + battleCountryInfos[0].getADAddMsg());
			}

			
		}
		if(battleCountryInfos.length > 1){
			CountryInfo countryInfo = HandleRmsData.getInstance().creathCountryInfotoCountryId((short)battleCountryInfos[1].getCountryId());
			RightString = new StringBuffer();
			if(countryInfo != null){
				RightString.append(countryInfo.getCountryName() + "\n");
				String[] str = battleCountryInfos[1].getUserName();
				if(str != null){
					RightString.append("（" + str.length + "）人\n");
				}
				RightString.append(MyString.getInstance().text110 + battleCountryInfos[1].getPoints() + "\n");
				RightString.append(MyString.getInstance().text406 + battleCountryInfos[1].getADAddMsg());
			}

			
		}
	
	}
	
	
	/**
	 * Acts only when the first-camp id changes and there are at least two camps. The marker goes
	 * to the panel whose camp id matches; if neither matches it stays null.
	 */
	private void newFirstBottom(BattleCountryInfo[] battleCountryInfos, byte firstCountryId){
		if(FirstCountryId != firstCountryId){
			FirstCountryId = firstCountryId;
			fristBottom = null;
			if(battleCountryInfos.length > 1){
				if(FirstCountryId == battleCountryInfos[0].getCountryId()){
					fristBottom = new BottomBase(firstImg, rect1.X + rect1.Width - firstImg.getWidth(), rect1.Y);
				}
				if(FirstCountryId == battleCountryInfos[1].getCountryId()){
					fristBottom = new BottomBase(firstImg, rect3.X + rect3.Width - firstImg.getWidth(), rect3.Y);
				}
			}
			
		}
	}
	
	/**
	 * Drops the hint overlay; the refresh branches below call this before acting on the key that
	 * closed it.
	 */
	private void resHint(){
		hintLayer.releaseRes();
		hintLayer = null;
	}
	
	/**
	 * A name layer, when present, replaces the whole view. Otherwise panels are drawn first and
	 * overlays last, so the hint and prompt appear on top.
	 */
	public void drawScreen(Graphics g) {
		//背景
		g.setColor(0x00eceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0);
		if(nameLayer != null){
			nameLayer.drawScreen(g);
		}else{
			//左侧阵营信息框
			if(rect1 != null){
				g.setColor(0);
				g.drawRect(rect1.X, rect1.Y, rect1.Width, rect1.Height);
				// Text wraps to the panel width less one character, inset by half a character and
				// half a row.
				Constant.drawStr(g, gm.getGameFont(), leftString.toString(), (int[][])null, null, rect1.Width - gm.getCharWidth(), rect1.X + gm.getCharWidth() / 2, rect1.Y + gm.getFontHeight() / 2);
			}
			
			if(rect2 != null){
				g.drawRect(rect2.X, rect2.Y, rect2.Width, rect2.Height);
				g.drawString(MyString.getInstance().text392, rect2.X + rect2.Width / 2, rect2.Y + gm.getFontHeight(), Graphics.TOP | Graphics.HCENTER);
				
				if(overString != null){
					g.drawString(overString, rect2.X + rect2.Width / 2, rect2.Y + gm.getFontHeight() * 2, Graphics.TOP | Graphics.HCENTER);
				}
				
				// Third row of the middle panel: the remaining round time, formatted by DealTime.
				g.drawString(DealTime.DealComposeTime3(clock.get(Clock.battlekey)), rect2.X + rect2.Width / 2, rect2.Y + gm.getFontHeight() * 3, Graphics.TOP | Graphics.HCENTER);
				
			}
			//右侧阵营信息框
			if(rect3 != null){
				g.setColor(0);
				g.drawRect(rect3.X, rect3.Y, rect3.Width, rect3.Height);
				Constant.drawStr(g, gm.getGameFont(), RightString.toString(), (int[][])null, null, rect3.Width - gm.getCharWidth(), rect3.X + gm.getCharWidth() / 2, rect3.Y + gm.getFontHeight() / 2);
			}
			
			if(fristBottom != null){
				fristBottom.drawScreen(g);
			}
			
			if(rect4 != null){
				g.drawLine(rect4.X, rect4.Y, rect4.X + rect4.Width, rect4.Y);
				g.drawLine(rect4.X, rect4.Y + rect4.Height, rect4.X + rect4.Width, rect4.Y + rect4.Height);
				if(bottonLog != null){
					bottonLog.drawScreen(g);
				}
				
			}
			
			// Only the list of the active tab is drawn.
			if(type == WHOLE){
				if(messageList != null){
					messageList.drawScreen(g);
				}
			}else if(type == PRIVATE){
				if(privateMessageList != null){
					privateMessageList.drawScreen(g);
				}
			}
	        
			if(rect5 != null){
				g.drawRect(rect5.X, rect5.Y, rect5.Width, rect5.Height);
				Constant.drawStr(g, gm.getGameFont(), myString.toString(), (int[][])null, null, rect5.Width, rect5.X, rect5.Y + gm.getFontHeight() / 2);
			}
	        
	        if(logLayer != null){
	        	logLayer.drawScreen(g);
	        }

	        if(bottomBar != null){
	        	bottomBar.drawScreen(g);
	        }
	        
	        if(hintLayer != null){
	        	hintLayer.drawScreen(g);
	        }
	        
	        if(promptLayer != null){
	        	promptLayer.drawScreen(g);
	        }
		}
		
		
	}

	/**
	 * Lays out the screen from Position margins and the font height, then queues the first 9012.
	 */
	public void loadRes() {
		firstImg = CreateImage.newImage("/xsj_hw_01.png");
		
		logLayer = new LogLayer(MyString.getInstance().text393);
		
		x = Position.listX;
		y = Position.upHeight;
		width = gm.getScreenWidth() - x * 2;
		
		height = gm.getScreenHeight() - y - Position.downHeight;
		
		//阵营信息框
		int rowHeight = gm.getFontHeight();
		// Splits the width in thirds, with the middle panel taking the remainder. Example: width
		// 230 gives side panels of 76 and a middle panel of 230 - 152 = 78; rect3 starts at x +
		// 154.
		int rectW = width / 3;
		rect1 = new Rect(x, y, rectW, rowHeight * 7);
		
		rect2 = new Rect(x + rectW, y, width - (rectW * 2), rowHeight * 7);
		
		rect3 = new Rect(x + width - rectW, y, rectW, rowHeight * 7);
		
		listY = y + rowHeight * 7 + 1;

		String[] Strings = {MyString.getInstance().text394, MyString.getInstance().text395, MyString.getInstance().text540};
		// Tab strip with three titles; its index starts at type (WHOLE).
		bottonLog = new LogLayer(Strings, (byte) 3, listY + listH + gm.getFontHeight() / 2);
		bottonLog.setTitleIndex(type);
		
		rect4 = new Rect(x, listY + listH, width, Position.bottomH + gm.getFontHeight());
		
		messageListY = listY + listH + rect4.Height + 1;
		// The report list takes the height left between the tab strip and three rows above the
		// bottom margin.
		messageListH = gm.getScreenHeight() - Position.downHeight - messageListY - rowHeight * 3;
		
		rect5 = new Rect(x, messageListY + messageListH, width, rowHeight * 4);
		
		// Initial bar with only the right label; doAction9012 replaces it when the player's
		// country is fighting.
		bottomBar = new BottomBar(null, MyString.getInstance().text397);
		
		// Only queued here; the response is handled later in refresh.
		newAction9012();
		
		messageList = new BattleNameList(new Vector(), true, x, messageListY, width, messageListH, new Page());
		messageList.loadRes();
		
	}

	public void releaseRes() {
		
	}

	/**
	 * Input priority: the name layer takes everything; a prompt consumes the event; a hint blocks
	 * the rest. Otherwise the tabs, the active list and the base screen get it.
	 */
	public void pointerDragged(int x, int y) {
		
		if(nameLayer != null){
			nameLayer.pointerDragged(x, y);
		}else{
			if(promptLayer != null){
				promptLayer.pointerDragged(x, y);
				return;
			}
		if(hintLayer != null){
			
		}else{

		if(bottonLog != null){
			bottonLog.pointerDragged(x, y);
		}
		if(type == WHOLE){
			if(messageList != null){
				// The whole-report list receives the drag only when its focus check passes; the
				// private list receives it unconditionally.
				if(messageList.checkComponentFocus(x, y)){
					messageList.pointerDragged(x, y);
				}
			}
		}else if(type == PRIVATE){
			if(privateMessageList != null){
				privateMessageList.pointerDragged(x, y);
			}
		}
			super.pointerDragged(x, y);
		}
		}
	}

	/**
	 * Same routing as pointerDragged, except that the hint receives the press and the bottom bar
	 * is also given the event.
	 */
	public void pointerPressed(int x, int y) {
		
		if(nameLayer != null){
			nameLayer.pointerPressed(x, y);
		}else{
			if(promptLayer != null){
				promptLayer.pointerPressed(x, y);
				return;
			}
			
			if(hintLayer != null){
				hintLayer.pointerPressed(x, y);
			}else{
				if(bottonLog != null){
					bottonLog.pointerPressed(x, y);
				}
				
				if(type == WHOLE){
					if(messageList != null){
						if(messageList.checkComponentFocus(x, y)){
							messageList.pointerPressed(x, y);
						}
					}
				}else if(type == PRIVATE){
					if(privateMessageList != null){
						privateMessageList.pointerPressed(x, y);
					}
				}
				if(bottomBar != null){
					bottomBar.pointerPressed(x, y);
				}
				
				super.pointerPressed(x, y);
			}
		}
	}

	/**
	 * Same routing as pointerPressed, for releases.
	 */
	public void pointerReleased(int x, int y) {
		
		if(nameLayer != null){
			nameLayer.pointerReleased(x, y);
		}else{
			if(promptLayer != null){
				promptLayer.pointerReleased(x, y);
				return;
			}
		
			if(hintLayer != null){
				hintLayer.pointerReleased(x, y);
			}else{

				if(bottonLog != null){
					bottonLog.pointerReleased(x, y);
				}
				
				if(type == WHOLE){
					if(messageList != null){
						if(messageList.checkComponentFocus(x, y)){
							messageList.pointerReleased(x, y);
						}
					}
				}else if(type == PRIVATE){
					if(privateMessageList != null){
						privateMessageList.pointerReleased(x, y);
					}
				}
				
				if(bottomBar != null){
					bottomBar.pointerReleased(x, y);
				}
				
				super.pointerReleased(x, y);
				
			}
		}
	}

	/**
	 * Per-frame update. Open overlays short-circuit the rest. Otherwise: poll timer, report drip,
	 * action results, tab change, list refresh, then bottom-bar keys.
	 */
	public void refresh() {
		
		if(nameLayer != null){
			
			// -102 from the name layer closes it and sets the tab back to WHOLE. On a later frame,
			// the tab check below sees 0 differ from type 2, switches type and fetches whole
			// reports.
			if(nameLayer.refresh() == -102){
				bottonLog.setTitleIndex(WHOLE);
				nameLayer.releaseRes();
				nameLayer = null;
			}
			
		}else{
			
			if(hintLayer != null){
				// Fire closes the hint and passes gm.getCurScreen() to setIntentScreen. Left
				// closes it and sends 9014. Right only closes it.
				if(hintLayer.isKeyFire()){
					hintLayer.setKeyFire(false);
					resHint();
					setIntentScreen(gm.getCurScreen());
				}else if(hintLayer.isKeyLeft()){
					hintLayer.setKeyLeft(false);
					resHint();
					newAction9014();
				}else if(hintLayer.isKeyRight()){
					resHint();
				}
				
				// While a hint is shown nothing else in refresh runs.
				return;
			}
			
			if(promptLayer != null){
				if(promptLayer.isShowOver()){
					promptLayer.releaseRes();
					promptLayer = null;
				}
				return;
			}
		
			//每隔RESTIME帧通讯一次
			if(time ++ > RESTIME){
				newAction9013();
			}
			
		if(vector != null){
			if(vector.size() > 0){
				if(addTime ++ > OUTTIME){
					addTime = 0;
					if(messageList != null){
						// A report is moved only while the list's bool flag is false; otherwise it
						// waits in the queue.
						if(!messageList.bool){
							messageList.addText((String)vector.elementAt(0));
							vector.removeElementAt(0);
						}
					}
				}
			}
		}

		// Results with errors are dropped without any handling here.
		BaseAction action = doAction();
		if(action != null){
			if(action.NoError()){
				if(action instanceof Action9012){
					doAction9012(action);
				}else if(action instanceof Action9013){
					doAction9013(action);
				}else if(action instanceof Action9014){
					Action9014 action9014 = (Action9014)action;
					// Deducts the coins the server reports as used from the local user, then shows
					// the reward message.
					MyData.getInstance().getMyUser().setMiqCoin(MyData.getInstance().getMyUser().getMiqCoin() - action9014.getUsedMiCoin());
					
					promptLayer = new PromptLayer(action9014.getEncourageMsg(), (byte) 1);
				}
			}
		}
		
		if(bottonLog != null){
			// A tab change made through bottonLog triggers a fetch for the new tab.
			if(bottonLog.getTitleIndex() != type){
				type = (byte)bottonLog.getTitleIndex();
				newAction9013();
			}
		}
		
		if(type == WHOLE){
			if(messageList != null){
				messageList.refresh();
			}
		}else if(type == PRIVATE){
			if(privateMessageList != null){
				privateMessageList.refresh();
			}
		}
		
		if(bottomBar != null){
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				// Free flag 1 sends 9014 at once. Any other value first shows the presentation
				// text in a hint, whose left key then sends 9014.
				if(battleAreaInfo.getIsGratisEn() == 1){
					newAction9014();
				}else{
					hintLayer = new HintLayer(battleAreaInfo.getPesentation(), MyString.getInstance().bottom_ok);
					hintLayer.loadRes();
				}
			}else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				setIntentScreen(new CityScreen());
			}
		}

		}
	}



}
