/*
 * Runs a tabbed task screen. loadRes builds the tabs, drops those listed by MyData.getScreenID,
 * and calls loadList, which queues Action1018 for tabs 24, 25 and 35 or Action1020 for tab 26.
 * Each refresh takes one finished action from doAction and routes it to doAction1018, 1019 or
 * 1020, which store the server's rows and page and rebuild the TaskList, GuideList or
 * ActivityList. Opening a row pushes a TackLayer, ActivityLayer or GuideLayer, and their confirm
 * states send Action1019 for the selected task. A HintLayer, when present, gets first claim on
 * input in refresh and pointer presses; activity countdowns live in the shared Clock under name+id
 * keys.
 */
package cn.com.dramevia.screen;

import base.BaseList;
import base.BaseScreen;
import base.Page;

import cn.com.telrador.Action1018;
import cn.com.telrador.Action1019;
import cn.com.telrador.Action1020;
import cn.com.jalnenex.ActiTaskInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TaskInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.ActivityLayer;
import cn.com.dramevia.component.ActivityList;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.GuideLayer;
import cn.com.dramevia.component.GuideList;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TackLayer;
import cn.com.dramevia.component.TaskList;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

/**
 * 剧情任务
 *
 */
public class TaskScreen extends Screen {
	public static final byte NEWSTSK = 0;
	public static final byte PASTSTSK = 1;
	public static final byte DONESTSK2 = 2;

	public static final byte MAINLINE = 0;
	public static final byte RULE = 1;

	public static final byte EVERYDAY = 1;
	
	public static final byte ACTIVITY = 2;
	public static final byte FESTIVAL = 2;
	/**
	 * Activity task type that createTimeTask skips, so tasks of this type never get a countdown in
	 * the Clock.
	 */
	public static final byte MIAOSHU = 3;
	
	/**
	 * Static and shared: set just before each newAction1019 call, then read by doAction1019 to
	 * choose between patching the selected row (ACCEPT or CANCEL) and replacing the whole array
	 * (any other value).
	 */
	public static String opType;
	public static final String ACCEPT = "Accept";
	public static final String CANCEL = "Cancel";
	public static final String COMPLETE = "Complete";
	public static final String DIRECTCOMPLETE = "DirectComplete";
	
	/**
	 * Type passed to loadBottomBar and Action1018; loadBottomBar only tests for CANREFRESH, so
	 * DEFAULT and NOREFRESH both give the two-button bar.
	 */
	private final byte DEFAULT = 2;
	private final byte NOREFRESH = 0;
    private final byte CANREFRESH = 1;
    /**
     * Stored in hintType so doHintLayer knows which confirmation the open HintLayer belongs to
     * when its left key is pressed.
     */
    private final byte HINT_REFRESH = 5;
	private final byte HINT_DC = 6;
	
	/**
	 * Parallel arrays: displayTab compacts both together, so tabName[i] labels tabId[i]; tIndex
	 * indexes both and is range-checked against tabId.length before every use.
	 */
	protected String[] tabName;
	protected byte[] tabId;
	private int tIndex = 0;
	
	/**
	 * Counters filled from Action1018 and from non-row Action1019 replies, then handed to
	 * TackLayer.setInfo when a task is opened.
	 */
	short taskMaxNum;
	short taskRemainNum;
	short refreshVipLv;
	/**
	 * Gates checked against the user's VIP level; refreshPrice and each task's getDcPrice are
	 * checked against flower coin before a confirmation is shown.
	 */
	short dcVipLv;
	int refreshPrice;
	private String taskMessage;
	byte maxTaskDiff;
	/**
	 * Rows for tabs 24, 25 and 35 (the guide list uses it too), indexed by the visible list's
	 * current select index.
	 */
	private TaskInfo[] taskInfo;
	/**
	 * Paging state attached to every Action1018 and Action1019 and stepped by the page keys in
	 * refresh.
	 */
	private Page taskPage;
	/**
	 * Loading prompt made by loadList and cleared once the reply is handled or it reports
	 * isShowOver.
	 */
	private PromptLayer loadIng;
	private PromptLayer promptLayer;
	private HintLayer hintLayer;
	private BottomBar bottomBar;
	private TaskList taskList;
	private TackLayer tackLayer;
	private GuideLayer guideLayer;
	private GuideList guideList;
	private ActivityList activityList ;
	private ActiTaskInfo[] actiTaskInfo;
	/**
	 * Page attached to Action1020 when non-null.
	 */
	private Page actiPage;
	private ActivityLayer activityLayer ;
	/**
	 * Index of the activity shown in activityLayer; drawScreen uses it to look up that activity's
	 * countdown.
	 */
	private int actiSelect;
	/**
	 * Copy of the selected row's task mark (0, 1 or 2); picks the TackLayer button label and the
	 * opType sent on confirm. Other mark values leave the previous markType in place.
	 */
	private byte markType;
	private byte hintType;
	String RenWuStr;
	/**
	 * Shared singleton; keys are the activity task name followed by its id, written by
	 * createTimeTask, read by drawScreen and removed by releaseRes.
	 */
	Clock clock=Clock.getInstance();
	private LogLayer logLayer;
	/**
	 * Tab id to open on; displayTab converts it to tIndex through ScreenIdtoTabIndex.
	 */
	protected byte ScreenId;
	
	public TaskScreen(byte ScreenId) {
		this.ScreenId=ScreenId;
	}
	
	private void createHintLayer(String str, String write) {
		hintLayer = new HintLayer(str, write);
		hintLayer.loadRes();
	}

	/**
	 * Registers the remaining seconds of every non-null activity whose type is not MIAOSHU, using
	 * the same name+id key that drawScreen reads.
	 */
	private void createTimeTask() {
		for (int i = 0; i < actiTaskInfo.length; i++) {
			if (actiTaskInfo[i] != null && actiTaskInfo[i].getActiTaskType() != MIAOSHU) {
				clock.add(actiTaskInfo[i].getActiTaskName()+actiTaskInfo[i].getActiTaskId(), actiTaskInfo[i].getRemainSecond());
			}
		}
	}
	
	/**
	 * Handles the task-list reply: counters are always stored; rows build a GuideList when
	 * getGetType is 5 (the value newAction1018 sends for tab 35) and a TaskList otherwise, with
	 * the bottom bar taking the reply's refresh flag.
	 */
	private void doAction1018(BaseAction action) {
		Action1018 act1018 = (Action1018) action;

		taskMaxNum = act1018.getTaskMaxNum();
		taskRemainNum = act1018.getTaskRemainNum();
		taskMessage = act1018.getTaskMessage();
		maxTaskDiff = act1018.getMaxTaskDiff();
		taskInfo = act1018.getTaskInfo();

		// No rows: no list is built and taskPage keeps its old value, so drawScreen shows the
		// empty-tab text for tabs 24 and 25.
		if (taskInfo == null || taskInfo.length <= 0) {
			loadBottomBar(DEFAULT);
		} else {
			taskPage = act1018.getPage();
			
			if (act1018.getGetType() == 5) {
				newGuideList();
			} else {
				newTaskList();
			}
			loadBottomBar(act1018.getRefreshTask());
		}
		refreshVipLv = act1018.getRefreshVipLv();
		refreshPrice = act1018.getRefreshPrice();
		dcVipLv = act1018.getDcVipLv();
		RenWuStr=act1018.getRenWuStr();
		loadIng = null;
	}

	/**
	 * Handles the operation reply. Only opStat 0 changes data; the reply's message is then shown
	 * in a PromptLayer whatever the status.
	 */
	private void doAction1019(BaseAction action) {
		Action1019 act1019 = (Action1019) action;

		if (act1019.getOpStat() == 0) {
			// Returning here also skips the prompt, so no message appears when tIndex is out of
			// range.
			if (tabId == null || tabId.length <= tIndex) {
				return;
			}
			if (tabId[tIndex] == 26) {
				if(opType.equals(TaskScreen.ACCEPT)||opType.equals(TaskScreen.CANCEL)){
					// Patches only the row the list still has selected, so the selection must not
					// have moved since the request was sent.
					int index=activityList.getCurrentSelectIndex();
					actiTaskInfo[index]=act1019.getActiTInfo();
				}else{
					actiTaskInfo = act1019.getActiTaskInfo();
				}
				if (actiTaskInfo != null && actiTaskInfo.length > 0) {
					actiPage = act1019.getPage();
				
					newActivityList();
					createTimeTask();
				}else{
					// A null list makes drawScreen show the tab 26 empty text.
					activityList =null;
				}
			}else{
				if(opType.equals(TaskScreen.ACCEPT)||opType.equals(TaskScreen.CANCEL)){
					int index=taskList.getCurrentSelectIndex();
					taskInfo[index]=act1019.getTInfo();
				}else{
					// Non-row operations return the full list and counters, which replace the
					// stored ones.
					taskInfo = act1019.getTaskInfo();
				
					taskMaxNum = act1019.getTaskMaxNum();
					taskRemainNum = act1019.getTaskRemainNum();
					taskMessage = act1019.getTaskMessage();
					maxTaskDiff = act1019.getMaxTaskDiff();
				}
				if(act1019.getRenWuStr()!=null){
					RenWuStr=act1019.getRenWuStr();
				}
				if (taskInfo != null && taskInfo.length > 0) {
					taskPage = act1019.getPage();
					newTaskList();
					
				}else{
					taskList =null;
				}
				// Only tab 25 gets the three-button bar with refresh.
				if (tabId[tIndex] == 25) {
					loadBottomBar(CANREFRESH);
				}else{
					loadBottomBar(DEFAULT);
				}
			}
		}
		promptLayer = new PromptLayer(act1019.getOpMessage(), (byte) 1);
		
	}

	/**
	 * Handles the activity-list reply; the bottom bar is reset and loading cleared even when no
	 * rows arrive, leaving activityList null as loadList left it.
	 */
	private void doAction1020(BaseAction action) {
		Action1020 act1020 = (Action1020) action;

		actiTaskInfo = act1020.getActiTaskInfo();

		if (actiTaskInfo != null && actiTaskInfo.length > 0) {
			actiPage = act1020.getPage();
			newActivityList();
			createTimeTask();
		}
		loadBottomBar(DEFAULT);
		loadIng = null;

	}

	/**
	 * State -103 confirms: markType 0 sends ACCEPT, while 1 and 2 both send COMPLETE here. The
	 * selection and scroll values go to BaseList's static setCurrentIndex before the request.
	 * State -102 just closes the layer.
	 */
	private void doActivityLayer() {
		int state = activityLayer.refresh();
		if (state == -103) {
			activityLayer.releaseRes();
			activityLayer = null;
			if (markType == 0) {
				opType = ACCEPT;	
			} else if (markType == 2) {
				opType = COMPLETE;
			}else if (markType == 1) {
				opType = COMPLETE;
				
			}
			int index = activityList.getCurrentSelectIndex();
			BaseList.setCurrentIndex(index,activityList.getFirstVisibleIndex(), activityList.getListStartY(), activityList.getDragRectY());
			newAction1019(opType, actiTaskInfo[index].getActiTaskId());
		} else if (state == -102) {
			activityLayer.releaseRes();
			activityLayer = null;
		}
	}

	/**
	 * Guide details are read-only; the layer only closes on -102.
	 */
	private void doGuideLayer() {
		int state = guideLayer.refresh();
		if (state == -102) {
			guideLayer.releaseRes();
			guideLayer = null;
		}
	}
	
	/**
	 * Right key dismisses. Left key confirms: HINT_REFRESH queues Action1018 with CANREFRESH, and
	 * HINT_DC sends DIRECTCOMPLETE for the selected task and also closes the TackLayer underneath.
	 */
	private void doHintLayer() {
		hintLayer.refresh();
		if (hintLayer.isKeyRight()) {
			hintLayer.setKeyRight(false);
			hintLayer.releaseRes();
			hintLayer = null;
		} else if (hintLayer.isKeyLeft()) {
			hintLayer.setKeyLeft(false);
			switch (hintType) {
			case HINT_REFRESH:
				newAction1018(CANREFRESH);
				break;
			case HINT_DC:
				opType = DIRECTCOMPLETE;
				int index = taskList.getCurrentSelectIndex();
				BaseList.setCurrentIndex(index,taskList.getFirstVisibleIndex(), taskList.getListStartY(), taskList.getDragRectY());
				newAction1019(opType, taskInfo[index].getTaskID());
				if(tackLayer!=null){
					tackLayer.releaseRes();
					tackLayer=null;
				}
				break;
			}
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

	/**
	 * State -101 works only on tab 25: the user's VIP level must reach dcVipLv, then flower coin
	 * must cover the task's getDcPrice. Passing both opens a HINT_DC confirmation over the
	 * still-open TackLayer; otherwise a prompt is shown, e.g. dcVipLv 3 against user level 2 puts
	 * "3" into prompt_task3.
	 */
	private void doTackLayer() {
		int state = tackLayer.refresh();
		if (state == -101) {
			
			if (tabId != null && tabId.length > tIndex && tabId[tIndex] == 25) {
				User user = MyData.getInstance().getMyUser();
				if (user.getVipLv() >= dcVipLv) {
					int index = taskList.getCurrentSelectIndex();
					int fc = taskInfo[index].getDcPrice();
					if(user.getFlowerCoin() >= fc){
						createHintLayer(Constant.replace(MyString.getInstance().prompt_task1, "%%", ""+fc), MyString.getInstance().bottom_ok);
						hintType = HINT_DC;
					}else{
						String playerInfo = Constant.replace(MyString.getInstance().prompt_task2, "%%", ""+fc);
						promptLayer = new PromptLayer(playerInfo, (byte)1);
					}
				}else{
					String playerInfo = Constant.replace(MyString.getInstance().prompt_task3, "%%", ""+dcVipLv);
					promptLayer = new PromptLayer(playerInfo, (byte)1);
				}
			}
		} else if (state == -103) {
			tackLayer.releaseRes();
			tackLayer = null;
			// Unlike doActivityLayer, mark 1 maps to CANCEL; any other mark leaves the static
			// opType at its previous value.
			if (markType == 0) {
				opType = ACCEPT;	
			} else if (markType == 1) {
				opType = CANCEL;
			} else if (markType == 2) {
				opType = COMPLETE;
			}
			int index = taskList.getCurrentSelectIndex();
			BaseList.setCurrentIndex(index,taskList.getFirstVisibleIndex(), taskList.getListStartY(), taskList.getDragRectY());
			newAction1019(opType, taskInfo[index].getTaskID());
			
		} else if (state == -102) {
			// enter() ran after loadBottomBar(DEFAULT), so tab 25's refresh button is restored
			// when the layer closes.
			tackLayer.releaseRes();
			tackLayer = null;
			if (tabId != null && tabId.length > tIndex && tabId[tIndex] == 25) {
				loadBottomBar(CANREFRESH);
			}
		}
	}

	/**
	 * Opens the detail layer for the current tab: 24 and 25 share enterTask and differ only in
	 * whether the abandon bar may show refresh; 26 records actiSelect and opens an ActivityLayer;
	 * 35 opens a GuideLayer after a bounds check on taskInfo.
	 */
	private void enter() {
		if (tabId != null && tabId.length > tIndex) {
			switch (tabId[tIndex]) {
			case 24:
				enterTask(NOREFRESH);
				break;
			case 25:
				enterTask(CANREFRESH);
				break;
			case 26:
				if (activityList != null) {
					
						actiSelect = activityList.getCurrentSelectIndex();
					if (actiTaskInfo != null && actiTaskInfo[actiSelect] != null) {
						activityLayer = new ActivityLayer(actiTaskInfo[actiSelect], 0, 0, getScreenWidth(), getScreenHeight());
						getActiTaskMark();
						activityLayer.loadRes();
					}
				}
				break;
			case 35:
				if(guideList != null) {
					int index = guideList.getCurrentSelectIndex();
					if (taskInfo != null && taskInfo.length > index && taskInfo[index] != null) {
						guideLayer = new GuideLayer(taskInfo[index], 0, 0, getScreenWidth(), getScreenHeight());
						guideLayer.loadRes();
					}
				}
				break;
			}
		}
	}

	/**
	 * Builds the TackLayer for the selected row; type reaches only the abandon bar (markType 1),
	 * while accept and award bars always get NOREFRESH.
	 */
	private void enterTask(byte type) {
		if (taskList != null) {
			int index = taskList.getCurrentSelectIndex();
			if (taskInfo != null && taskInfo[index] != null) {
				if (tabId != null && tabId.length > tIndex) {
					tackLayer = new TackLayer(RenWuStr,taskInfo[index], tabId[tIndex], 0, 0, getScreenWidth(), getScreenHeight());
					getTaskMark();
				}else{
					return;
				}
			}
			if (tackLayer != null) {
				if (markType == 0) {
					tackLayer.loadBottomBar(MyString.getInstance().bottom_accept,  NOREFRESH);
				} else if (markType == 1) {
					tackLayer.loadBottomBar(MyString.getInstance().bottom_abandon, type);
				} else if (markType == 2) {
					tackLayer.loadBottomBar(MyString.getInstance().bottom_award, NOREFRESH);
				}
				tackLayer.setInfo(taskMessage, maxTaskDiff, taskMaxNum, taskRemainNum);
				tackLayer.loadRes();
			}
		}
	}

	/**
	 * Mirrors getTaskMark for the activity list; values outside 0 to 2 leave markType unchanged.
	 */
	private void getActiTaskMark() {
		if (activityList != null) {
			int index = activityList.getCurrentSelectIndex();
			if (actiTaskInfo[index].getTaskMark() == 0) {
				markType = 0;
			} else if (actiTaskInfo[index].getTaskMark() == 1) {
				markType = 1;
			} else if (actiTaskInfo[index].getTaskMark() == 2) {
				markType = 2;
			}
		}
	}

	private void getTaskMark() {
		if (taskList != null) {
			int index = taskList.getCurrentSelectIndex();
			if (taskInfo[index].getTaskMark() == 0) {
				markType = 0;
			} else if (taskInfo[index].getTaskMark() == 1) {
				markType = 1;
			} else if (taskInfo[index].getTaskMark() == 2) {
				markType = 2;
			}
		}
	}

	/**
	 * Three buttons only for tab 25 with CANREFRESH; every other case gets two. With tIndex out of
	 * range the previous bar is kept.
	 */
	private void loadBottomBar(byte type) {
		if (tabId != null && tabId.length > tIndex) {
			if (tabId[tIndex] == 25)
				if (type == CANREFRESH) {
					bottomBar = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_refresh, MyString.getInstance().bottom_back);
				}else{
					bottomBar = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_back);
				}
			else
				bottomBar = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_back);
		}
	}

	/**
	 * Releases both lists, shows the loading prompt and queues the fetch for the tab: Action1020
	 * with actiPage for 26, Action1018 with NOREFRESH for 24, 25 and 35.
	 */
	private void loadList(int tIndex) {
		if (taskList != null) {
			taskList.releaseRes();
			taskList = null;
		}
		if (activityList != null) {
			activityList.releaseRes();
			activityList = null;
		}
		loadIng = new PromptLayer();
		if (tabId != null && tabId.length > tIndex) {
			switch (tabId[tIndex]) {
			case 24:
			case 25:
			case 35:
				newAction1018(NOREFRESH);
				break;
			case 26:
				Action1020 act1020 = new Action1020();
				if (actiPage != null) {
					act1020.setPage(actiPage);
				}
				addAction(act1020);
				break;
			}
		}
	}

	/**
	 * Maps the tab id to the request's tab number: 24→1, 25→2, 26→3, 35→5, and any other id sends
	 * 0. Nothing is sent when tIndex is out of range.
	 */
	private void newAction1018(byte refreshTask) {
		int tabId1 = 0;
		if (tabId != null && tabId.length > tIndex) {
			switch (tabId[tIndex]) {
			case 24:
				tabId1 = 1;//tabId为24主线
				break;
			case 25:
				tabId1 = 2;//tabId为25支线
				break;
			case 26:
				tabId1 = 3;
				break;
			case 35:
				tabId1 = 5;
				break;
			}
		}else{
			return;
		}

		Action1018 action = new Action1018(tabId1, refreshTask);
		if (taskPage != null) {
			action.setPage(taskPage);
		}
		addAction(action);
	}

	/**
	 * Attaching taskPage lets the reply refer to the page currently shown.
	 */
	private void newAction1019(String opType, String taskID) {
		Action1019 action = new Action1019(opType, taskID);

		if (taskPage != null) {
			action.setPage(taskPage);
		}
		addAction(action);
	}

	/**
	 * Lists span the width minus listX on each side and the height between the upHeight and
	 * downHeight bands; e.g. a 240-pixel screen with listX 10 gives a list 220 wide. guideList is
	 * cleared so drawing and input reach the new list.
	 */
	private void newActivityList() {
		guideList = null;
		activityList = new ActivityList(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight() - Position.upHeight - Position.downHeight, actiTaskInfo, actiPage);
		activityList.loadRes();
	}

	private void newGuideList() {
		guideList = new GuideList(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight() - Position.upHeight - Position.downHeight, taskInfo, taskPage);
		guideList.loadRes();
	}
	private void newTaskList() {
		guideList = null;
		taskList = new TaskList(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight() - Position.upHeight - Position.downHeight, taskInfo, taskPage);
		taskList.loadRes();
	}
	
	/**
	 * Linear search returning the first match; with no match or no tabs it returns 0, so a hidden
	 * target tab opens the first remaining tab.
	 */
	public int ScreenIdtoTabIndex(byte screenType) {
		if (tabId != null) {
			for (int i = 0; i < tabId.length; i++) {
				if (tabId[i] == screenType) {
					return i;
				}
			}
		}
		return 0;

	}

	/**
	 * Marks each tab found in hideTab with -1, counting survivors, then copies the survivors in
	 * order into new arrays. Example: {35,24,25,26} hiding {25} gives {35,24,26}, and ScreenId 26
	 * then maps to tIndex 2. Returns true if any tab is left.
	 */
	public boolean displayTab(byte[] hideTab) {
		boolean b = false;
		if (tabId != null && tabName != null && hideTab != null) {
			int newleng = tabId.length;
			for (int i = 0; i < tabId.length; i++) {
				for (int j = 0; j < hideTab.length; j++) {
					if (tabId[i] == hideTab[j]) {
						// The break stops at the first match, so each tab is counted out once even
						// if hideTab repeats its id.
						tabId[i] = -1;
						newleng--;
						break;
					}
				}
			}
			String[] tabName1 = new String[newleng];
			byte[] tabId1 = new byte[newleng];
			int index = 0;
			for (int i = 0; i < tabId.length; i++) {
				if (tabId[i] != -1) {
					tabName1[index] = tabName[i];
					tabId1[index] = tabId[i];
					index++;
				}
			}
			tabName = tabName1;
			tabId = tabId1;
			tIndex = ScreenIdtoTabIndex(ScreenId);
			if (index > 0) {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * Draws in layers: background, tab header, bottom bar, the task-side content, the
	 * activity-side content, then loading, hint and prompt overlays so the last drawn sits on top.
	 * An out-of-range tIndex returns early and skips the overlays and super.drawScreen.
	 */
	public void drawScreen(Graphics g) {
		g.setColor(0xecede2 + 0x100);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (tackLayer != null) {
			tackLayer.drawScreen(g);
		} else if (guideLayer != null) {
			guideLayer.drawScreen(g);
		} else if (taskList != null) {
			taskList.drawScreen(g);
		} else if (guideList != null) {
			guideList.drawScreen(g);
		} else {
			// For tab 26 noTaskInfo stays null, so nothing is drawn here and the activity branch
			// below supplies the content.
			g.setColor(0xff, 0x00, 0x00);
			String noTaskInfo = null;
			if (tabId != null && tabId.length > tIndex) {
				if (tabId[tIndex] == 25) {
					noTaskInfo = MyString.getInstance().name_tackText7;
				} else if (tabId[tIndex] == 24) {
					noTaskInfo = MyString.getInstance().name_tackText8;
				}
				if (noTaskInfo != null) {
					int strX = getScreenWidth() >> 1;
					int strY = getScreenHeight() >> 1;
					g.drawString(noTaskInfo, strX, strY, Graphics.HCENTER | Graphics.TOP);
				}
			}else{
				return;
			}
		}
		if (activityLayer != null) {
			activityLayer.drawScreen(g);
			// The countdown is drawn inside the layer's text clip (from getStrY, getDisplayLen
			// tall), offset by getReturnHeight so it moves with the layer's content; the clip is
			// then reset so later overlays are not cut off.
			if(actiTaskInfo!=null&&actiTaskInfo[actiSelect] != null){
				int secondtime = clock.get(actiTaskInfo[actiSelect].getActiTaskName()+actiTaskInfo[actiSelect].getActiTaskId());
				// Drawn only while seconds remain; zero or less shows no time.
				if (secondtime > 0) {
					String time = DealTime.DealComposeTime(secondtime);
					int timeX = activityLayer.getTimeX();
					int timeY = activityLayer.getTimeY();
					int moveH = activityLayer.getReturnHeight();
					int strY = activityLayer.getStrY();
					int dlh = activityLayer.getDisplayLen();
					g.setClip(0, strY, getScreenWidth(), dlh);
					g.setColor(0x00);
					g.drawString(time, timeX, timeY + moveH, Graphics.TOP | Graphics.LEFT);
					g.setClip(0, 0, getScreenWidth(), getScreenHeight());
				}
			}
		} else if (activityList != null) {
			activityList.drawScreen(g);
		} else {
			g.setColor(0xff, 0x00, 0x00);
			String noActiInfo = null;
			if (tabId != null&&tabId.length > tIndex) {
					if (tabId[tIndex] == 26) {
						noActiInfo = MyString.getInstance().name_tackText9;
					}
					if (noActiInfo != null) {
						int strX = getScreenWidth() >> 1;
						int strY = getScreenHeight() >> 1;
						g.drawString(noActiInfo, strX, strY, Graphics.HCENTER | Graphics.TOP);
				
			}
		}else{
			return;
		}
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		super.drawScreen(g);
	}

	/**
	 * Tabs must be built and filtered first, because LogLayer takes the final names and tIndex,
	 * and loadList needs a valid tIndex.
	 */
	public void loadRes() {
		super.loadRes();
		tabName = new String[] {MyString.getInstance().title_task0,MyString.getInstance().title_task1,MyString.getInstance().title_task2,MyString.getInstance().title_task3};
		tabId = new byte[] { 35, 24, 25, 26 };
		byte[] hideTab = MyData.getInstance().getScreenID();
		displayTab(hideTab);

		logLayer = new LogLayer(tabName, (byte) 3);
		logLayer.setTitleIndex(tIndex);
		
		loadBottomBar(DEFAULT);
		loadList(tIndex);
	}

	/**
	 * Only the topmost detail layer gets drags; with none open, the visible list and the bottom
	 * bar both receive them.
	 */
	public void pointerDragged(int x, int y) {
		if (tackLayer != null) {
			tackLayer.pointerDragged(x, y);
		} else if (activityLayer != null) {
			activityLayer.pointerDragged(x, y);
		} else if (guideLayer != null) {
			guideLayer.pointerDragged(x, y);
		} else {
			if (taskList != null) {
				taskList.pointerDragged(x, y);
			}else if(guideList != null){
				guideList.pointerDragged(x, y);
			} else if (activityList != null) {
				activityList.pointerDragged(x, y);
			}
			if (bottomBar != null) {
				bottomBar.pointerDragged(x, y);
			}
		}
	}

	/**
	 * An open HintLayer takes every press; otherwise the top layer or the list and bar get it,
	 * followed by the tab header and the base screen.
	 */
	public void pointerPressed(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else {
			if (tackLayer != null) {
				tackLayer.pointerPressed(x, y);
			} else if (activityLayer != null) {
				activityLayer.pointerPressed(x, y);
			} else if (guideLayer != null) {
				guideLayer.pointerPressed(x, y);
			} else {
				if (taskList != null) {
					taskList.pointerPressed(x, y);
				}else if(guideList != null){
					guideList.pointerPressed(x, y);
				}else if (activityList != null) {
					activityList.pointerPressed(x, y);
				}
				if (bottomBar != null) {
					bottomBar.pointerPressed(x, y);
				}
			}
			if (logLayer != null) {
				logLayer.pointerPressed(x, y);
			}
			super.pointerPressed(x, y);
		}
	}
	public void pointerReleased(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else {
			if (tackLayer != null) {
				tackLayer.pointerReleased(x, y);
			} else if (activityLayer != null) {
				activityLayer.pointerReleased(x, y);
			} else if (guideLayer != null) {
				guideLayer.pointerReleased(x, y);
			}else {
				if (taskList != null) {
					taskList.pointerReleased(x, y);
				}else if(guideList != null){
					guideList.pointerReleased(x, y);
				}else if (activityList != null) {
					activityList.pointerReleased(x, y);
				}
				if (bottomBar != null) {
					bottomBar.pointerReleased(x, y);
				}
			}
			if (logLayer != null) {
				logLayer.pointerReleased(x, y);
			}
			super.pointerReleased(x, y);
		}
	}

	
	
	/**
	 * While a PromptLayer is up, nothing else runs: no action is dequeued and keys are ignored
	 * until isShowOver. Then one finished action is handled (errors become prompts), the topmost
	 * layer is driven, or, with none open, keys and tab changes are processed.
	 */
	public void refresh() {
		super.refresh();

		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (loadIng != null && loadIng.isShowOver()) {
				loadIng.releaseRes();
				loadIng = null;
			}

			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action1018) {
						doAction1018(action);
					} else if (action instanceof Action1019) {
						doAction1019(action);
					} else if (action instanceof Action1020) {
						doAction1020(action);
					}
				} else {
					promptLayer = new PromptLayer(action.getErrorMessage(),(byte) 1);
				}
			}

			if (hintLayer != null) {
				doHintLayer();
			} else if (tackLayer != null) {
				doTackLayer();
			} else if (activityLayer != null) {
				doActivityLayer();
			} else if (guideLayer != null) {
				doGuideLayer();
			}else{
				// Confirm or fire: a set isKeyFire flag is cleared and, on tab 25 only, the
				// refresh cost check runs (VIP level against refreshVipLv, then flower coin
				// against refreshPrice). Otherwise the bar is reset and enter() opens the selected
				// row.
				if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {
					if (bottomBar != null) {
						if (bottomBar.isKeyFire()) {
							bottomBar.setKeyFire(false);
							if (tabId == null || tabId.length <= tIndex) {
								return;
							}
							if (tabId[tIndex] == 25) {
								User user = MyData.getInstance().getMyUser();
								if(user.getVipLv() >= refreshVipLv){
									if (user.getFlowerCoin() >= refreshPrice) {
										createHintLayer(Constant.replace(MyString.getInstance().prompt_task4, "%%", ""+refreshPrice), MyString.getInstance().bottom_ok);
										hintType = HINT_REFRESH;
									}else{
										String playerInfo = Constant.replace(MyString.getInstance().prompt_task5, "%%", ""+refreshPrice);
										promptLayer = new PromptLayer(playerInfo, (byte)1);
									}
								} else {
									String playerInfo = Constant.replace(MyString.getInstance().prompt_task6, "%%", ""+refreshVipLv);
									promptLayer = new PromptLayer(playerInfo, (byte)1);
								}
							}
						} else {
							loadBottomBar(DEFAULT);
							enter();
						}
					}
				} else if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
					// Steps back one page when above 0, e.g. index 2 becomes 1, then clears
					// BaseList and reloads; the return skips the tab check for this tick.
					if (taskPage != null && taskPage.getPageIndex() > 0) {
						taskPage.setPageIndex((short) (taskPage.getPageIndex() - 1));
						BaseList.clean();
						loadList(tIndex);
						return;
					}
				} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
					// Steps forward only below the last page: with pageNum 5, index 3 becomes 4
					// and index 4 stays.
					if (taskPage != null && taskPage.getPageIndex() < taskPage.getPageNum() - 1) {
						BaseList.clean();
						taskPage.setPageIndex((short) (taskPage.getPageIndex() + 1));
						loadList(tIndex);
						return;
					}
				} else if (key.keyCancelShort == 1) {
					// Leaves to a new screen of the same type as gm.getCurScreen(), falling back
					// to CityScreen for any other type.
					BaseScreen screen = gm.getCurScreen();
					if(screen instanceof MapScreen){
						setIntentScreen(new MapScreen());
					}else if (screen instanceof AreaScreen) {
						setIntentScreen(new AreaScreen((short) 0, MyData.getInstance().getSaveAreaId(), MyData.getInstance().getAreaIndex()));
					} else if (screen instanceof ForceMapScreen) {
						setIntentScreen(new ForceMapScreen());
					} else if (screen instanceof LandScreen){
						setIntentScreen(new LandScreen(MyData.getInstance().getLandIndex()));
					} else if (screen instanceof MineScreen) {
						setIntentScreen(new MineScreen(MyData.getInstance().getMinIndex()));
					} else if (screen instanceof NewMap) {
						setIntentScreen(new NewMap());
					}else if (screen instanceof CropScreen) {
						setIntentScreen(new CropScreen());
					}else if (screen instanceof ActivityScreen) {
						setIntentScreen(new ActivityScreen());
					}else {
						setIntentScreen(new CityScreen());
					}
				} else {
					if (taskList != null) {
						taskList.refresh();
					}else if(guideList != null){
						guideList.refresh();
					} else if (activityList != null) {
						activityList.refresh();
					}
				}
				if (logLayer != null) {
					// logLayer.refresh returns -1 for no tab choice; any other value is a tab
					// index, and the list reloads only when it differs from tIndex.
					int logNum = logLayer.refresh();
					if (logNum != -1) {
						if (tIndex != logNum) {
							tIndex = logNum;
							loadList(tIndex);
						}
					}
				}
			}
		}

	}

	/**
	 * Removes each activity's countdown key from the shared Clock so timers do not outlive the
	 * screen, then drops the data and releases each layer and list still held.
	 */
	public void releaseRes() {
		if (actiTaskInfo != null) {
			for (int i = 0; i < actiTaskInfo.length; i++) {
				if (actiTaskInfo[i] != null) {
					clock.remove(actiTaskInfo[i].getActiTaskName()+actiTaskInfo[i].getActiTaskId());
					actiTaskInfo[i] = null;
				}
			}
			actiTaskInfo = null;
		}
		taskInfo = null;
		taskPage = null;
		actiPage = null;
		taskMessage = null;
		loadIng = null;
		
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		
		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if (taskList != null) {
			taskList.releaseRes();
			taskList = null;
		}
		if (tackLayer != null) {
			tackLayer.releaseRes();
			tackLayer = null;
		}
		if (guideLayer != null) {
			guideLayer.releaseRes();
			guideLayer = null;
		}if (activityList != null) {
			activityList.releaseRes();
			activityList = null;
		}if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		} 
	}
}
