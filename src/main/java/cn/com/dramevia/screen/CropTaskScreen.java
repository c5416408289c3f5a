/*
 * Shows legion tasks under two tabs, ids 112 and 113. loadRes drops the tabs the player data
 * hides, builds the log layer and requests the list for the current tab with Action8073. Each
 * refresh takes one finished reply: 8073 builds the TaskList and may add a bottom button, while
 * 8074 and 8075 show their message and reload the list on success. While basecomponent holds an
 * overlay it takes drawing and input instead of the list, tabs and bar, and its -103 code turns
 * into an accept, cancel, complete or custom-reward request.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action8073;
import cn.com.telrador.Action8074;
import cn.com.telrador.Action8075;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TaskInfo;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.CropCustom;
import cn.com.dramevia.component.CropTackLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TaskList;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

/** 军团任务屏幕 **/

public class CropTaskScreen extends Screen {
	private BottomBar bottomBar;

	public static final byte FESTIVAL = 2;

	public static final byte RULE = 1;

	/**
	 * WEEKLY and CUSTOM are compile-time constants, so this array holds 6 and 7 even though they
	 * are declared below it.
	 */
	byte[] cropTaskType = { WEEKLY, CUSTOM };
	/** 每周迎敌任务 **/
	public static final byte WEEKLY = 6;

	/** 自定义任务 **/
	public static final byte CUSTOM = 7;

	/**
	 * Position in the filtered tabId/tabName arrays, not a tab id.
	 */
	private int tIndex;

	PromptLayer promptLayer;

	CommonList commonList;

	private LogLayer logLayer;

	/** 屏幕标识号 **/
	protected byte ScreenId;

	/** 存放日志下标的数据 **/
	protected byte[] tabId;

	/** 存放日志名称的数据 **/
	protected String[] tabName;

	/** 新任务 **/
	public static final byte NEWSTSK = 0;
	/** 往日任务 **/
	public static final byte PASTSTSK = 1;
	/** 可完成任务 **/
	public static final byte DONESTSK2 = 2;

	/** 秒速操作 **/
	public static final byte MIAOSHU = 3;

	public CropTaskScreen(byte screenID) {
		super();
		this.ScreenId = screenID;
	}

	private void ReleaseResBaseComponet() {
		if (basecomponent != null) {
			basecomponent.releaseRes();
			basecomponent = null;
		}

	}

	/**
	 * A custom tab whose reply allows custom tasks gets the three-label bar; otherwise the
	 * two-label bar set by loadList stays.
	 */
	private void doAction8073(BaseAction baseAction) {
		Action8073 action8073 = (Action8073) baseAction;
		if (currentTaskType() == CUSTOM) {
			if (action8073.getCanCustomTask() == 1) {// 1可以自定义
				loadBottomBar(true);
			}
		}

		newTaskList(action8073.getTaskInfo(), action8073.getPage());
	}

	/**
	 * On opStat 0 the list is requested again so it reflects the change; the message is shown
	 * either way.
	 */
	private void doAction8074(BaseAction baseAction) {
		Action8074 action8074 = (Action8074) baseAction;
		promptLayer = new PromptLayer(action8074.getOpMessage(), (byte) 1);
		if (action8074.getOpStat() == 0) {
			newAction8073();
		}
	}

	private void doAction8075(BaseAction baseAction) {
		Action8075 action8075 = (Action8075) baseAction;
		promptLayer = new PromptLayer(action8075.getOpMessage(), (byte) 1);
		if (action8075.getOpStat() == 0) {
			newAction8073();
		}
	}

	/**
	 * Task mark 0 sends Accept, 1 Cancel and 2 Complete as an Action8074; any other mark sends
	 * nothing.
	 */
	private void doCroTackLayer() {
		TaskInfo info = ((CropTackLayer) basecomponent).getTaskInfo();
		if (info != null) {
			if (info.getTaskMark() == 0) {
				addAction(new Action8074("Accept", info.getTaskID()));
			} else if (info.getTaskMark() == 1) {
				addAction(new Action8074("Cancel", info.getTaskID()));
			} else if (info.getTaskMark() == 2) {
				addAction(new Action8074("Complete", info.getTaskID()));
			}
		}

	}

	/**
	 * When b is true, the text373 label sits between look and back.
	 */
	private void loadBottomBar(boolean b) {
		if (!b) {
			bottomBar = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_back);
		} else {
			bottomBar = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().text373, MyString
					.getInstance().bottom_back);
		}
	}

	/** 加载任务列表 **/
	private void loadList(int id) {
		// Resets the bar to two labels before each request; an out-of-range id requests nothing.
		if (tabId != null && tabId.length > id) {
			loadBottomBar(false);
			newAction8073();
		}
	}

	private void newAction8073() {
		addAction(new Action8073(currentTaskType()));
	}

	/** tIndex is a position among the shown tabs, so the type follows that tab's id. **/
	private byte currentTaskType() {
		// Any tab id other than 113 gives WEEKLY; for example, if 112 is hidden, tabId is {113},
		// tIndex 0 and the type is CUSTOM.
		return tabId[tIndex] == 113 ? CUSTOM : WEEKLY;
	}

	private void newCropTackLayer() {
		TaskList taskList = (TaskList) commonList;
		TaskInfo[] info = taskList.getTaskInfo();
		if (info != null) {
			// The detail layer only opens when the list's selected index is inside the task array.
			if (info.length > taskList.getComponentIndex()) {
				basecomponent = new CropTackLayer(info[taskList.getComponentIndex()], 0, 0, getScreenWidth(),
						getScreenHeight());
				basecomponent.loadRes();
			}
		}

	}

	private void newTaskList(TaskInfo[] taskInfo, Page page) {
		// The list spans the width inside the listX margins and the height between upHeight and
		// downHeight.
		commonList = new TaskList(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX * 2, gm
				.getScreenHeight()
				- Position.upHeight - Position.downHeight, taskInfo, page);
		commonList.loadRes();
	}

	/**
	 * @param ScreenID
	 *            根据叶签id号获取下标
	 */
	public int ScreenIdtoTabIndex(byte ScreenID) {
		// Falls back to 0 when the id is absent or tabId is null, so an unmatched screen id
		// selects the first tab.
		if (tabId != null) {
			for (int i = 0; i < tabId.length; i++) {
				if (tabId[i] == (byte) ScreenID)
					return i;
			}
		}
		return 0;
	}

	/**
	 * @param data
	 *            要隐藏的叶签id
	 * @return 是否还有叶签可显示
	 */
	public boolean displayTab(byte[] data) {
		// Hidden ids are first marked -1, then the survivors are copied into new arrays in order.
		// For example, tabId {112, 113} with data {112} gives tabId {113}, and ScreenId 112 is no
		// longer found, so tIndex becomes 0.
		boolean b = false;
		if (tabId != null && tabName != null && data != null) {
			int size = tabId.length;
			for (int i = 0; i < tabId.length; i++) {
				for (int j = 0; j < data.length; j++) {
					if (tabId[i] == data[j]) {
						size--;
						tabId[i] = -1;
						break;
					}
				}
			}

			byte[] temp = new byte[size];
			String[] str = new String[size];
			int index = 0;
			for (int i = 0; i < tabId.length; i++) {
				if (tabId[i] != -1) {
					str[index] = tabName[i];
					temp[index] = tabId[i];
					index++;
				}
			}
			tabName = str;
			tabId = temp;
			// 通过屏幕标识号获得下标
			tIndex = ScreenIdtoTabIndex(ScreenId);

			// False when every tab was hidden, and also when any of the three arrays is null.
			if (index > 0)
				b = true;
		}
		return b;
	}

	/**
	 * 画屏幕
	 */
	public void drawScreen(Graphics g) {
		// An overlay replaces the tabs, list and bar entirely, and a prompt is drawn over either
		// one.
		g.setColor(0xECEEE2);// 给下方涂上颜色
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		} else {
			if (logLayer != null)
				logLayer.drawScreen(g);
			if (commonList != null)
				commonList.drawScreen(g);
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		super.drawScreen(g);
	}

	/**
	 * 当被加入屏幕时加载资源
	 */
	public void loadRes() {
		super.loadRes();
		tabName = new String[] { MyString.getInstance().title_task6, MyString.getInstance().title_task7, };
		tabId = new byte[] { 112, 113 };

		displayTab(MyData.getInstance().getScreenID());
		logLayer = new LogLayer(tabName, (byte) 2);
		logLayer.setTitleIndex(tIndex);
		// 加载数据
		loadList(tIndex);
	}

	public void pointerDragged(int x, int y) {
		if (promptLayer != null)
			promptLayer.pointerDragged(x, y);
		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		} else {
			if (commonList != null)
				commonList.pointerDragged(x, y);
			if (bottomBar != null)
				bottomBar.pointerDragged(x, y);
		}

	}

	/**
	 * 按下屏幕
	 */
	public void pointerPressed(int x, int y) {
		// The prompt receives every press in addition to the overlay or the list; super only runs
		// when no overlay is open.
		if (promptLayer != null)
			promptLayer.pointerPressed(x, y);
		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		} else {
			if (commonList != null)
				commonList.pointerPressed(x, y);
			if (bottomBar != null)
				bottomBar.pointerPressed(x, y);
			if (logLayer != null)
				logLayer.pointerPressed(x, y);
			super.pointerPressed(x, y);
		}
	}

	/**
	 * 抬起屏幕
	 */
	public void pointerReleased(int x, int y) {
		if (promptLayer != null)
			promptLayer.pointerReleased(x, y);
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
			if (basecomponent.checkComponentFocus(x, y)) {
				return;
			}

		} else {
			if (commonList != null)
				commonList.pointerReleased(x, y);
			if (bottomBar != null)
				bottomBar.pointerReleased(x, y);
			if (logLayer != null) {
				logLayer.pointerReleased(x, y);
			}
			super.pointerReleased(x, y);
		}
	}

	/**
	 * 刷新屏幕
	 */
	public void refresh() {
		super.refresh();
		// Only one finished action is handled per refresh, and a failed one replaces any current
		// prompt with its error.
		BaseAction ba = doAction();
		if (ba != null)
			if (ba.NoError()) {
				if (ba instanceof Action8073) {
					doAction8073(ba);
				} else if (ba instanceof Action8074) {
					doAction8074(ba);
				} else if (ba instanceof Action8075) {
					doAction8075(ba);
				}
			} else {
				promptLayer = new PromptLayer(ba.getErrorMessage(), (byte) 1);
			}
		if (promptLayer != null && promptLayer.isShowOver()) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (basecomponent != null) {
			int fx = basecomponent.refresh();
			// -102 just closes the overlay; -103 first sends the request that matches the
			// overlay's type, then closes it.
			if (fx == -102) {
				ReleaseResBaseComponet();
			} else if (fx == -103) {
				if (basecomponent instanceof CropTackLayer) {
					doCroTackLayer();
				} else if (basecomponent instanceof CropCustom) {
					CropCustom custom = (CropCustom) basecomponent;
					addAction(new Action8075(custom.getRewardId()));
				}
				ReleaseResBaseComponet();
			}
		} else {
			if (logLayer != null) {
				int i = logLayer.refresh();
				// -1 means no tab was picked, and reselecting the current tab does not reload.
				if (i != -1) {
					if (tIndex != i) {
						tIndex = i;
						loadList(tIndex);
					}
				}
			}
			if (commonList != null) {
				commonList.refresh();
			}
			if (bottomBar != null) {
				// Only one bar event is handled per refresh, checked in this order; the right key
				// leaves for a new CropScreen.
				if (bottomBar.isKeyFire()) {
					bottomBar.setKeyFire(false);
					// 自定义任务
					basecomponent = new CropCustom();
					basecomponent.loadRes();
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					setIntentScreen(new CropScreen());
				} else if (bottomBar.isKeyLeft() || key.keyFireShort == 1) {
					bottomBar.setKeyLeft(false);
					if (commonList != null && commonList instanceof TaskList) {
						// 查看
						newCropTackLayer();
					}

				}
			}
		}
	}

	/**
	 * 释放资源资源
	 */
	public void releaseRes() {
		if (commonList != null) {
			commonList.releaseRes();
			commonList = null;
		}

		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;

		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;

		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
	}

}
