/*
 * Runs a two-tab screen for cloth teams: the first tab lists teams and the second shows the
 * members of the user's current team. Each refresh() call takes the finished network action
 * returned by doAction and passes it to the matching doAction50xx handler, which updates teamInfo
 * and rebuilds commonList as either a ClothList or a ClothTeamList. Input then goes to an open
 * prompt, else to an open hint, else to the tab bar and the list. The list's result code is turned
 * into new requests by doClothList or ClothTeamList. loadRes must run first, since it creates
 * logLayer and issues the first load, and teamInfo is null whenever the user is in no team.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.telrador.Action5010;
import cn.com.telrador.Action5011;
import cn.com.telrador.Action5012;
import cn.com.telrador.Action5013;
import cn.com.telrador.Action5014;
import cn.com.telrador.Action5015;
import cn.com.telrador.Action5016;
import cn.com.telrador.Action5017;
import cn.com.telrador.Action5018;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class ClothActionLayer extends BaseComponent {

	/**
	 * 组队布局
	 * */
	CommonList commonList;
	/**
	 * 日志提示布局
	 * */
	LogLayer logLayer;

	/** 提示框布局 */
	PromptLayer promptLayer;
	/** 提示选择 */
	HintLayer hintLayer;
	/** 战队信息 */
	TeamInfo teamInfo;
	/** 自动刷新时间 */
	int time;

	/**
	 * Number of refresh() calls between automatic reloads; the test uses the value before the
	 * increment, so a reload fires when that value is 201, i.e. once every 202 idle calls.
	 */
	final int REFRESHTIME = 200;
	/** 标签1 */
	public final int List1 = 0;
	/** 标签2 */
	public final int List2 = 1;
	/** 标签Index */
	int titleIndex;
	/** 组队状态 */
	public final int NORMAL = 0;
	public final int ACTION = 1;
	public final int DISMESS = 2;
	/**
	 * 布料ID
	 */
	short ClothId;
	/**
	 * 喷图 VIP等级限制
	 */
	short ForceTextileVipLv;
	/**
	 * 强制喷图价格
	 */
	short ForceTextilePrice;
	/**
	 * 今日剩余成功次数
	 */
	short RemainTextileNum;

	/**
	 * 构造函数 参数 布料id，VIP限制等级，强制消耗，剩余次数，坐标及宽高
	 */
	public ClothActionLayer(short clothId, short forceTextileVipLv, short forceTextilePrice, short remainTextileNum, int x, int y, int width, int height) {
		// Only stores the limits and bounds; no layer exists until loadRes is called.
		ClothId = clothId;
		ForceTextileVipLv = forceTextileVipLv;
		ForceTextilePrice = forceTextilePrice;
		RemainTextileNum = remainTextileNum;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** 处理战队信息 */
	private int ClothTeamList(int i) {
		// -102：右键，-103：左键
		if (i == -102) {
			// 获取当前用户身份
			boolean isHeadman = ((ClothTeamList) commonList).isHeadman();
			// A leader disbands the team with 5012 and any other member leaves with 5013; without
			// a team the tab bar is moved back to the first tab instead.
			if (teamInfo != null) {
				if (isHeadman) {
					addAction(new Action5012(ClothId, teamInfo.getTeamGuid()));
				} else
					addAction(new Action5013(ClothId, teamInfo.getTeamGuid()));
			} else {
				if (logLayer != null) {
					logLayer.setTitleIndex(0);
				}
			}
		} else if (i == -103) {
			// The left key submits the limit picked in the open limit layer with 5017; with no
			// limit layer open, -103 is passed up to the caller.
			ClothTeamList cl = ((ClothTeamList) commonList);
			if (cl.getLimitLayer() != null) {
				LimitLayer limit = cl.getLimitLayer();
				addAction(new Action5017(ClothId, teamInfo.getTeamGuid(), limit.getLimitId()));
			} else {
				return -103;
			}
		} else if (i == ClothTeamList.DELETE) {
			// 判断是否选择了成员
			User user = ((ClothTeamList) commonList).getUser();
			// A kick is sent only when a member is selected, with that member's id and quhao.
			if (user != null) {
				// 设置踢人指令
				addAction(new Action5014(ClothId, teamInfo.getTeamGuid(), user.getUserId(), user.getUserQuhao()));
			}
		} else {
			// 限制列表打开时不自动刷新成员列表
			if (((ClothTeamList) commonList).getLimitLayer() != null) {

			} else if (time++ > REFRESHTIME) {
				// The counter is reset before the request, so the next reload waits a full cycle
				// whatever the response is.
				time = 0;
				loadList(List2);
			}
		}
		// Every handled code is consumed here, so the caller gets -1 except for the pass-through
		// above.
		return -1;
	}

	/** 加入战队按钮 */
	private void addTeam() {
		// 获取选中的战队信息
		TeamInfo teamInfo = ((ClothList) commonList).getTeamInfo();
		// While attempts remain, the join goes out with type 0; with none left, a VIP at or above
		// the limit first sees a paid confirmation, and a lower VIP still sends type 0.
		if (RemainTextileNum > 0) {

			newAction5015(teamInfo.getTeamGuid(), (byte) 0);
		} else {
			// 判断当前vip等级达到限制等级
			if (MyData.getInstance().getMyUser().getVipLv() >= ForceTextileVipLv) {
				String yuanbao = MyString.getInstance().prompt11;
				// The price fills the %% placeholder in the prompt text, so a price of 50 puts 50
				// into the message.
				yuanbao = Constant.replace(yuanbao, "%%", "" + ForceTextilePrice);
				hintLayer = new HintLayer(yuanbao, MyString.getInstance().bottom_ok);
				hintLayer.loadRes();
				hintLayer.setType((byte) 24);
				// The team guid is kept on the hint so refresh() can resend this join with type 1
				// once the user confirms.
				hintLayer.setSaveObject(teamInfo.getTeamGuid());
			} else {
				newAction5015(teamInfo.getTeamGuid(), (byte) 0);
			}
		}
	}

	/** 处理action5010 战队列表 */
	private void doAction5010(BaseAction action) {
		Action5010 action5010 = (Action5010) action;
		// 翻页信息
		Page page = action5010.getPage();
		// 战队信息
		TeamInfo[] teamInfo = action5010.getTeamInfo();
		if (teamInfo != null) {
			// Null entries are dropped, so the list's item count equals the number of real teams.
			Vector vect = new Vector();
			for (int i = 0; i < teamInfo.length; i++) {
				if (teamInfo[i] != null) {
					vect.addElement(teamInfo[i]);
				}
			}
			// The current team is passed in so the list can hide the join button on the user's own
			// team and choose its bottom bar; a null array keeps the old list.
			commonList = new ClothList(this.teamInfo, Position.listX, y, gm.getScreenWidth() - Position.listX * 2, height, vect.size(), vect, page);
			commonList.loadRes();
		}

	}

	/** 处理action5011 创建布料战队 */
	private void doAction5011(BaseAction action) {
		// 处理action5011
		Action5011 action5011 = (Action5011) action;
		// Status 0 means the team was created, so the member tab is shown with the returned
		// members; any other status only shows the server message.
		if (action5011.getStat() == 0) {
			logLayer.setTitleIndex(1);
			titleIndex = 1;

			// 返回成功后刷新队员列表
			teamInfo = action5011.getTeamInfo();

			// The vector stays empty when the response has no team or no users, which still builds
			// an empty member list.
			Vector v = new Vector();
			if (teamInfo != null) {
				User user[] = teamInfo.getUser();
				if (user != null) {
					teamInfo.setMemberNum((byte) user.length);
					for (int i = 0; i < user.length; i++) {
						v.addElement(user[i]);
					}
				}
			}
			newClothActionLayer(v);
		} else {
			promptLayer = new PromptLayer(action5011.getMessage(), (byte) 1);
		}

	}

	/** 处理Action5012 解散战队 */
	private void doAction5012(BaseAction action) {
		Action5012 action5012 = (Action5012) action;
		// The team is cleared before reloading, so the tab logic treats the user as teamless; on
		// the member tab only the tab bar is moved back to the first tab.
		teamInfo = null;
		if (logLayer != null) {
			if (titleIndex == List1) {
				loadList(titleIndex);
			} else
				logLayer.setTitleIndex(0);
		}
		promptLayer = new PromptLayer(action5012.getMessage(), (byte) 1);

	}

	/** 处理Action5013离开战队 */
	private void doAction5013(BaseAction action) {
		// Handled exactly like a disband, since in both cases the user ends up without a team.
		Action5013 action5013 = (Action5013) action;
		teamInfo = null;
		if (logLayer != null) {
			if (titleIndex == List1) {
				loadList(titleIndex);
			} else
				logLayer.setTitleIndex(0);
		}
		promptLayer = new PromptLayer(action5013.getMessage(), (byte) 1);
	}

	/** 处理Action5014 踢出战队 */
	private void doAction5014(BaseAction action) {
		Action5014 action5014 = (Action5014) action;
		byte stat = action5014.getStat();
		Vector v = new Vector();
		// On success the member list is rebuilt from the returned team; otherwise the members are
		// requested again with 5016 and the message is shown.
		if (stat == 0) {
			// 设置当前战队信息
			teamInfo = action5014.getTeamInfo();
			if (teamInfo != null) {
				User user[] = teamInfo.getUser();
				if (user != null) {
					teamInfo.setMemberNum((byte) user.length);
					for (int i = 0; i < user.length; i++) {
						v.addElement(user[i]);
					}
				}
			}

			newClothActionLayer(v);
		} else {
			// 刷新队员列表
			loadList(List2);
			promptLayer = new PromptLayer(action5014.getMessage(), (byte) 1);
		}

	}

	/** 处理Action5015加入战队 */
	private void doAction5015(BaseAction action) {
		Action5015 action5015 = (Action5015) action;
		// The tab switch needs logLayer, and the member list is rebuilt only when the returned
		// team carries a user array; a failure reloads the team list.
		if (action5015.getStat() == 0) {
			// 设置当前战队信息
			teamInfo = action5015.getTeamInfo();
			if (teamInfo != null) {
				User user[] = teamInfo.getUser();
				if (user != null) {
					teamInfo.setMemberNum((byte) user.length);
					Vector v = new Vector();
					for (int i = 0; i < user.length; i++) {
						v.addElement(user[i]);
					}
					if (logLayer != null) {
						logLayer.setTitleIndex(List2);
						titleIndex = List2;
					}
					newClothActionLayer(v);
				}
			}
		} else {
			// 刷新战队信息列表
			loadList(List1);
			promptLayer = new PromptLayer(action5015.getMessage(), (byte) 1);
		}
	}

	/** 处理Action5016 查看布料战队 */
	private int doAction5016(BaseAction action) {
		// The only handler whose code reaches the caller: status 1 returns -103 through refresh(),
		// status 2 clears the team and shows an empty member list, and any other status does
		// nothing.
		Action5016 action5016 = (Action5016) action;
		byte stat = action5016.getStat();
		Vector v = new Vector();
		if (stat == 0) {
			teamInfo = action5016.getTeamInfo();
			if (teamInfo != null) {
				User user[] = teamInfo.getUser();
				if (user != null) {
					teamInfo.setMemberNum((byte) user.length);
					for (int i = 0; i < user.length; i++) {
						v.addElement(user[i]);
					}
				}
				// A missing team on status 0 leaves the current list in place.
				newClothActionLayer(v);
			}
		} else if (stat == 1) {
			// 进入布料比赛
			return -103;
		} else if (stat == 2) {
			// 战队已解散
			teamInfo = null;
			promptLayer = new PromptLayer(action5016.getMessage(), (byte) 1);
			newClothActionLayer(v);
		}
		return -1;
	}

	/** 处理Action5017 设置匹配限制 */
	private void doAction5017(BaseAction action) {
		// The response is not read; it only triggers a reload of the members so the new limit is
		// shown.
		loadList(List2);
	}

	/** 布料列表 */
	private int doClothList(int i) {
		// -102：右键，-103：左键
		if (i == -102) {
			// 获取当前用户身份
			boolean isHeadman = ((ClothList) commonList).isHeadman();
			// Without a team the right key is not handled here, and -102 is passed to the caller.
			if (teamInfo == null) {
				return -102;
			}
			if (isHeadman) {
				addAction(new Action5012(ClothId, teamInfo.getTeamGuid()));
			} else
				addAction(new Action5013(ClothId, teamInfo.getTeamGuid()));
		} else if (i == -103) {
			// 组建战队
			if (teamInfo != null) {// 已有战队，交由上层处理
				return -103;
			} else {
				foundTeam();
			}
		} else if (i == ClothList.ADD) {
			addTeam();
		} else if (time++ > REFRESHTIME) {// 自动刷新
			time = 0;
			loadList(List1);
		}
		return -1;
	}

	/** 组建新的布料战队 */
	private void foundTeam() {
		// Mirrors addTeam, but the hint is tagged 23 and saves no object, because founding needs
		// no team guid.
		if (RemainTextileNum > 0) {

			newAction5011((byte) 0);
		} else {
			// 判断当前vip等级达到限制等级
			if (MyData.getInstance().getMyUser().getVipLv() >= ForceTextileVipLv) {
				String yuanbao = MyString.getInstance().prompt11;
				yuanbao = Constant.replace(yuanbao, "%%", "" + ForceTextilePrice);
				hintLayer = new HintLayer(yuanbao, MyString.getInstance().bottom_ok);
				hintLayer.loadRes();
				hintLayer.setType((byte) 23);
			} else {
				newAction5011((byte) 0);
			}
		}
	}

	/** 刷新列表 */
	private void loadList(int list) {
		// Tab 0 always asks for the first page of teams; tab 1 asks for the current team, or with
		// no team shows an empty member list at once without any request.
		switch (list) {
		case List1:
			// 刷新action5010 某格子的布料队伍列表
			addAction(new Action5010(new Page()));
			break;
		case List2:
			// 刷新action5016 某队伍信息
			if (teamInfo != null) {
				addAction(new Action5016(ClothId, teamInfo.getTeamGuid()));
			} else {
				newClothActionLayer(null);
			}
			break;
		}
	}

	/**
	 * Type 0 is sent for a normal request and type 1 after the paid confirmation in refresh().
	 */
	private void newAction5011(byte type) {
		addAction(new Action5011(ClothId, type));
	}

	private void newAction5015(String TeamGuid, byte type) {
		addAction(new Action5015(ClothId, TeamGuid, type));
	}

	/** 组建队伍列表 */
	private void newClothActionLayer(Vector v) {

		int num = 0;
		if (v != null) {
			num = v.size();
		}
		// The member list starts four font lines lower and is that much shorter, leaving room
		// above it; with font height 20 and height 400 it starts at y+80 and is 320 tall.
		commonList = new ClothTeamList(teamInfo, Position.listX, y + gm.getFontHeight() * 4,
				gm.getScreenWidth() - Position.listX * 2, height - gm.getFontHeight() * 4, num, v, new Page());
		commonList.loadRes();

	}

	/**
	 * Replaces the attempt limits in place; the next found or join press uses them.
	 */
	public void UpdataInfo(short tmpForceTextileVipLv, short tmpForceTextilePrice, short tmpRemainTextileNum) {
		ForceTextileVipLv = tmpForceTextileVipLv;
		ForceTextilePrice = tmpForceTextilePrice;
		RemainTextileNum = tmpRemainTextileNum;
	}

	@Override
	public void drawScreen(Graphics g) {
		// Drawn in stacking order, so prompts and hints paint over the tabs and the list.
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (commonList != null) {
			commonList.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	public short getClothId() {
		return ClothId;
	}

	public TeamInfo getTeamInfo() {
		return teamInfo;
	}

	@Override
	public void loadRes() {
		// Builds the two-tab bar and loads whichever tab titleIndex holds, which is 0 on first
		// use.
		String[] title = { MyString.getInstance().bottom19, MyString.getInstance().bottom20 };
		logLayer = new LogLayer(title, (byte) 2);
		loadList(titleIndex);
	}

	@Override
	public void releaseRes() {

	}

	/**
	 * Unlike press and release, dragging reaches the tabs and the list even while a prompt or hint
	 * is open.
	 */
	public int pointerDragged(int pointX, int pointY) {
		if (logLayer != null) {
			logLayer.pointerDragged(pointX, pointY);
		}
		if (commonList != null) {
			commonList.pointerDragged(pointX, pointY);
		}
		return -1;
	}

	public int pointerPressed(int pointX, int pointY) {
		// Only the topmost open dialog gets the press; the tabs and list see it only when no
		// prompt or hint is open.
		if (promptLayer != null) {
			promptLayer.pointerPressed(pointX, pointY);
		} else if (hintLayer != null) {// 按钮的点击层交互
			hintLayer.pointerPressed(pointX, pointY);
		} else {
			if (logLayer != null) {
				logLayer.pointerPressed(pointX, pointY);
			}
			if (commonList != null) {
				commonList.pointerPressed(pointX, pointY);
			}
		}
		return -1;
	}

	public int pointerReleased(int pointX, int pointY) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(pointX, pointY);
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(pointX, pointY);
		} else {
			if (logLayer != null) {
				logLayer.pointerReleased(pointX, pointY);
			}
			if (commonList != null) {
				commonList.pointerReleased(pointX, pointY);
			}
		}
		return -1;
	}

	public int refresh() {
		// At most one finished action is handled per call; a failed action shows its error message
		// instead of reaching any handler.
		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action5010) {
					doAction5010(action);
				} else if (action instanceof Action5011) {
					doAction5011(action);
				} else if (action instanceof Action5012) {
					doAction5012(action);
				} else if (action instanceof Action5013) {
					doAction5013(action);
				} else if (action instanceof Action5014) {
					doAction5014(action);
				} else if (action instanceof Action5015) {
					doAction5015(action);
				} else if (action instanceof Action5016) {
					return doAction5016(action);
				} else if (action instanceof Action5017) {
					doAction5017(action);
				} else if (action instanceof Action5018) {
					Action5018 action5018 = (Action5018) action;

					if (action5018.getStat() == 0) {
					}
				}
			} else {
				promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
			}
		}
		// 提示框
		if (promptLayer != null) {
			// While a prompt is shown, neither the hint nor the list is refreshed, and the prompt
			// is dropped once it reports it has finished showing.
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}
		// 提示信息框
		else if (hintLayer != null) {
			// The left key confirms and resends the request with type 1, a join for tag 24 and a
			// found-team for tag 23; either key closes the hint.
			if (hintLayer.isKeyLeft()) {
				hintLayer.setKeyLeft(false);
				if (hintLayer.getType() == 24) {
					newAction5015((String) hintLayer.getSaveObject(), (byte) 1);
				} else if (hintLayer.getType() == 23) {
					newAction5011((byte) 1);
				}
				hintLayer.releaseRes();
				hintLayer = null;
			} else if (hintLayer.isKeyRight()) {
				hintLayer.setKeyRight(false);
				hintLayer.releaseRes();
				hintLayer = null;
			}
		} else {
			if (logLayer != null) {
				int i = logLayer.refresh();
				// A tab change reloads that tab's data.
				if (i != titleIndex) {
					titleIndex = i;
					loadList(titleIndex);
				}
			}

			if (commonList != null) {
				int i = commonList.refresh();
				// The list's code is read by the handler for whichever list type is current.
				if (commonList instanceof ClothList) {
					return doClothList(i);
				} else if (commonList instanceof ClothTeamList) {
					return ClothTeamList(i);
				}
			}
		}
		return -1;
	}
}
