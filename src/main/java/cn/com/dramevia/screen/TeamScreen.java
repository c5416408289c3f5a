/*
 * Runs the screen for forming and managing attack teams in one troop, described by a BuduiInfo.
 * One tab lists the troop's teams (TeamList) and the other lists the members of the joined team
 * (TeamUserList). Each user choice becomes a request queued with addAction. refresh() takes each
 * finished reply from doAction and routes it by type to a doActionNNNN handler, which rebuilds a
 * list, shows a PromptLayer or moves to an attack screen. The shared time counter throttles the
 * list and member polls, and the static isCropForce flag switches force ids, header layout and the
 * departure request. A HintLayer held in basecomponent is modal and takes all pointer input while
 * open.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action3006;
import cn.com.telrador.Action3012;
import cn.com.telrador.Action3013;
import cn.com.telrador.Action3014;
import cn.com.telrador.Action3015;
import cn.com.telrador.Action3016;
import cn.com.telrador.Action3017;
import cn.com.telrador.Action3018;
import cn.com.telrador.Action3019;
import cn.com.telrador.Action3070;
import cn.com.telrador.Action3102;
import cn.com.telrador.Action3103;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.AutoTeamInfo;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.ChatBotton;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TeamList;
import cn.com.dramevia.component.TeamUserList;
import cn.com.dramevia.component.TimeBottom;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TeamScreen extends Screen {
	/**
	 * Static mode flag shared by every instance. The constructor clears it, so setCropForce must
	 * be called after construction and before loadRes, which reads it to size the header. When
	 * set, requests carry the crop force id, departure sends Action3102, and leaving the list
	 * opens CropZhengzhanScreen instead of ForceMapScreen.
	 */
	public static boolean isCropForce = false;
	BottomBar bottomBar;
	TeamInfo teamInfo;
	AutoTeamInfo autoTeamInfo;
	LogLayer logLayer;
	/**
	 * 0 shows the team list and 1 the member list; it is kept equal to logLayer's tab so that
	 * refresh can spot a tab change.
	 */
	int titleIndex;
	CommonList commonList;
	/**
	 * Countdown that throttles newAction3012 and newAction3019. Each call decrements it, and a
	 * request goes out only when it was below 1; it is then reset to REFRESHTIME. From 0 the first
	 * call sends, and the next send comes on the 201st call, because 200 calls bring it back to 0.
	 * Handlers set it to 0 so that the next call sends at once.
	 */
	int time;
	/**
	 * Paging state sent with each Action3012 and replaced by the page carried in the reply.
	 */
	Page page = new Page();
	BuduiInfo buduiInfo;
	PromptLayer promptLayer;
	final int REFRESHTIME = 200;
	/**
	 * Top edge of the member list, one font row plus 4 pixels below the header, which leaves room
	 * for numStr above it.
	 */
	int textY;
	TimeBottom timeBottom;
	String teamName;
	int teamStrW, teamStrH;
	String[] teamString;
	/**
	 * Member count line shown above the member list, rebuilt from each team reply.
	 */
	String numStr;
	/**
	 * Price line shown in red above the member list when the team has forceMark 1.
	 */
	String CorpForcePriceString;

	/**
	 * color, index and sb together describe the coloured reward text that drawScreen passes to
	 * Constant.drawStr; loadRes builds all three.
	 */
	int[] color;
	int[][] index;
	StringBuffer sb;

	Image timeImg;
	/**
	 * Width of one frame, taken as one eighth of timeImg's width.
	 */
	int timeImgW;

	public TeamScreen(BuduiInfo buduiInfo, TimeBottom timeBottom) {
		this.buduiInfo = buduiInfo;
		this.timeBottom = timeBottom;
		isCropForce = false;
	}

	/**
	 * Handles the ADD choice on a team row. A team with forceMark 1 can be joined only at or above
	 * the troop's VIP level. If the player qualifies, a type 10 HintLayer shows the price and
	 * troop name, and its left key sends Action3018 through doHintLayer. Otherwise an info-only
	 * HintLayer names the required level. Other teams are joined directly with Action3018, except
	 * when the row already carries users; in that case a throttled Action3019 poll is sent for the
	 * team just stored in teamInfo.
	 */
	private void addTeam(TeamList teamList) {
		teamList.restoreBottomBase();
		teamInfo = teamList.getTeamInfos();
		if (teamInfo != null) {
			if (teamInfo.getForceMark() == 1) { // 强军
				if (MyData.getInstance().getMyUser().getVipLv() >= buduiInfo
						.getCorpForceVipLv()) {
					Vector v = new Vector();
					v.addElement(buduiInfo.getCorpForcePrice() + "");
					v.addElement(buduiInfo.getBuduiName());
					String str = Constant.replace(
							MyString.getInstance().prompt9, "%%", v);
					basecomponent = new HintLayer(str,
							MyString.getInstance().bottom_ok);
					basecomponent.loadRes();
					((HintLayer) basecomponent).setType((byte) 10);
				} else {
					String str = Constant.replace(
							MyString.getInstance().prompt8, "%%", buduiInfo
									.getCorpForceVipLv()+"")
							+ MyString.getInstance().prompt1;
					basecomponent = new HintLayer(str, null);
					basecomponent.loadRes();
				}
			} else {
				if (teamInfo.getUser() != null) {
					newAction3019(buduiInfo);
				} else {
					newAction3018(teamInfo);
				}
			}
		}
	}

	/**
	 * Handles cooldown replies, which are ignored unless getEStat is 0. Optype 1 answers the price
	 * query sent when timeBottom is tapped, and it opens a type 8 HintLayer with the clear price;
	 * confirming that dialog sends optype 2. Optype 2 shows the server message and drops
	 * timeBottom, which stops the timer drawing and further cooldown queries.
	 */
	private void doAction1017(BaseAction action) {
		Action1017 reply = (Action1017) action;
		if (reply.getEStat() == 0) {
			byte optype = reply.getOptype();
			ColdInfo coldInfo = reply.getColdInfo();
			
			if (optype == 1) {
				if (coldInfo != null) {
					Vector v = new Vector();
					v.addElement(coldInfo.getClearColdPrice() + "");
					v.addElement(MyString.getInstance().text17);
					String str = Constant.replace(
							MyString.getInstance().prompt_spend, "%%", v);
					basecomponent = new HintLayer(str,
							MyString.getInstance().bottom_ok);
					basecomponent.loadRes();
					HintLayer layer = (HintLayer) basecomponent;
					layer.setType((byte) 8);
					layer.setSaveObject(coldInfo);
				}
			} else if (optype == 2) {
				promptLayer = new PromptLayer(reply.getEMessage(),
						(byte) 1);
				if (timeBottom != null) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}
		}
	}

	/**
	 * The departure reply for normal mode; it hands the attack state to TeamAttackScreen in
	 * JUNTUAN mode.
	 */
	private void doAction3006(BaseAction action) {
		Action3006 reply = (Action3006) action;
		AttackStat attackStat = reply.getAttackStat();

		setIntentScreen(new TeamAttackScreen(attackStat,
				TeamAttackScreen.JUNTUAN));
	}

	/**
	 * Rebuilds the team list from the reply. A reply with no team array leaves the current list,
	 * page and autoTeamInfo as they were. setTitleIndex(0) also moves logLayer to the first tab,
	 * so refresh does not see a tab change and reload.
	 */
	private void doAction3012(BaseAction action) {
		Action3012 reply = (Action3012) action;

		TeamInfo[] teamInfos = reply.getTeamInfos();
		Vector vector = new Vector();
		if (teamInfos != null) {
			for (int i = 0; i < teamInfos.length; i++) {
				vector.addElement(teamInfos[i]);
			}

			page = reply.getPage();
			autoTeamInfo = reply.getAutoTeamInfo();

			setTitleIndex(0);

			newTeamList(vector, autoTeamInfo);
		}
	}

	private void doAction3013(BaseAction action) {
		Action3013 reply = (Action3013) action;
		byte stat = reply.getStat();
		String msg = reply.getMessage();
		if (stat == 0) {
			teamInfo = reply.getTeamInfo();
			Vector vector = new Vector();
			if (teamInfo != null) {
				User[] users = teamInfo.getUser();
				if (users != null) {
					// With 3 users and a maximum of 5, numStr becomes text_team1 followed by
					// "3/5".
					numStr = MyString.getInstance().text_team1 + users.length
							+ "/" + teamInfo.getMaxNum();
					for (int i = 0; i < users.length; i++) {
						vector.addElement(users[i]);
					}
				}
			}

			// Switches to the member tab in step with logLayer before the member list replaces the
			// team list.
			setTitleIndex(1);

			newTeamUserList(vector);

		} else {
			// On failure the countdown is cleared, so the next poll from the list handler sends at
			// once.
			time = 0;
			promptLayer = new PromptLayer(msg, (byte) 1);
		}
	}

	/**
	 * Reply to the leader dissolving the team. The message is shown whatever the stat is.
	 */
	private void doAction3014(BaseAction action) {
		Action3014 reply = (Action3014) action;
		byte stat = reply.getStat();
		String msg = reply.getMessage();
		// Zeroing the countdown before newAction3012 is what lets the team list reload bypass the
		// throttle.
		time = 0;
		if (stat == 0) {
			teamInfo = null;
		}
		promptLayer = new PromptLayer(msg, (byte) 1);

		newAction3012(buduiInfo);
	}

	/**
	 * Reply to a non-leader leaving the team; it follows the same steps as the dissolve reply.
	 */
	private void doAction3015(BaseAction action) {
		Action3015 reply = (Action3015) action;

		String msg = reply.getMessage();
		byte stat = reply.getStat();
		if (stat == 0) {
			teamInfo = null;
		}

		promptLayer = new PromptLayer(msg, (byte) 1);

		time = 0;

		newAction3012(buduiInfo);

	}

	/**
	 * Reply to removing a member. On success the member list is rebuilt from the returned team,
	 * but only when the reply carries one; the tab is not changed.
	 */
	private void doAction3016(BaseAction action) {
		Action3016 reply = (Action3016) action;
		byte stat = reply.getStat();
		String msg = reply.getMessage();
		if (stat == 0) {
			teamInfo = reply.getTeamInfo();
			Vector vector = new Vector();
			if (teamInfo != null) {
				User[] users = teamInfo.getUser();
				if (users != null) {
					numStr = MyString.getInstance().text_team1 + users.length
							+ "/" + teamInfo.getMaxNum();
					for (int i = 0; i < users.length; i++) {
						vector.addElement(users[i]);
					}
				}

				newTeamUserList(vector);
			}
		} else {
			promptLayer = new PromptLayer(msg, (byte) 1);
		}
	}

	/**
	 * Reply to moving a member up or down. It has the same shape as the removal reply.
	 */
	private void doAction3017(BaseAction action) {
		Action3017 reply = (Action3017) action;
		byte stat = reply.getStat();
		String msg = reply.getMessage();
		if (stat == 0) {
			teamInfo = reply.getTeamInfo();
			Vector vector = new Vector();
			if (teamInfo != null) {
				User[] users = teamInfo.getUser();
				if (users != null) {
					numStr = MyString.getInstance().text_team1 + users.length
							+ "/" + teamInfo.getMaxNum();
					for (int i = 0; i < users.length; i++) {
						vector.addElement(users[i]);
					}
				}

				newTeamUserList(vector);
			}
		} else {
			promptLayer = new PromptLayer(msg, (byte) 1);
		}
	}

	/**
	 * Reply to joining a team. On success it shows the member tab. On failure it clears the team
	 * and reloads the team list at once before showing the message.
	 */
	private void doAction3018(BaseAction action) {
		Action3018 reply = (Action3018) action;
		byte stat = reply.getStat();
		String msg = reply.getMessage();
		if (stat == 0) {
			teamInfo = reply.getTeamInfo();
			Vector vector = new Vector();
			if (teamInfo != null) {
				User[] users = teamInfo.getUser();
				if (users != null) {
					numStr = MyString.getInstance().text_team1 + users.length
							+ "/" + teamInfo.getMaxNum();
					for (int i = 0; i < users.length; i++) {
						vector.addElement(users[i]);
					}
				}
			}

			setTitleIndex(1);

			newTeamUserList(vector);
		} else {
			teamInfo = null;
			time = 0;
			newAction3012(buduiInfo);
			promptLayer = new PromptLayer(msg, (byte) 1);
		}
	}

	/**
	 * Handles the periodic team status poll. Stat 0 means the team is still forming, stat 1 that
	 * it is departing and stat 2 that it was dissolved. On stat 0 the reply's members are searched
	 * for the player's own id. If the player is found, the member list is refreshed. If not, the
	 * player is no longer in the team, so teamInfo is cleared and the team list is reloaded at
	 * once. A stat 0 reply with no user array changes nothing.
	 */
	private void doAction3019(BaseAction action) {
		Action3019 reply = (Action3019) action;
		byte teamStat = reply.getTeamStat();
		if (teamStat == 0) {
			teamInfo = reply.getTeamInfo();
			Vector vector = new Vector();
			if (teamInfo != null) {
				User[] users = teamInfo.getUser();
				if (users != null) {
					boolean isContain = false;
					for (int i = 0; i < users.length; i++) {
						if (users[i] == null) {
							continue;
						}
						// Null slots in the member array are skipped before comparing ids.
						if (users[i].getUserId() == MyData.getInstance()
								.getMyUser().getUserId()) {
							isContain = true;
							break;
						}
					}
					if (isContain) {
						numStr = MyString.getInstance().text_team1
								+ users.length + "/" + teamInfo.getMaxNum();
						for (int i = 0; i < users.length; i++) {
							vector.addElement(users[i]);
						}
						setTitleIndex(1);
						newTeamUserList(vector);
					} else {
						time = 0;
						teamInfo = null;
						newAction3012(buduiInfo);
					}
				}

			}
		} else if (teamStat == 1) { // 出发
			// On departure the matching attack request is sent, Action3102 in crop mode and
			// Action3006 otherwise. Its reply then moves to an attack screen.
			teamInfo = reply.getTeamInfo();
			time = 0;
			if (teamInfo != null) {
				if (isCropForce) {
					newAction3102(teamInfo);
				} else {
					newAction3006(teamInfo);
				}
			}
		} else if (teamStat == 2) { // 解散
			time = 0;
			teamInfo = null;
			newAction3012(buduiInfo);
		}
	}

	/**
	 * Reply to the auto-team settings. The message always shows. On success the five values are
	 * copied into the existing autoTeamInfo object instead of replacing the reference; only when
	 * none exists is the reply's object kept.
	 */
	private void doAction3070(BaseAction action) {
		Action3070 reply = (Action3070) action;
		promptLayer = new PromptLayer(reply.getMessage(),
				(byte) 1);
		if (reply.getStat() == 0) {
			AutoTeamInfo team = reply.getAutoTeamInfo();
			if (autoTeamInfo != null) {
				autoTeamInfo.setAutoJoinBuduiId(team.getAutoJoinBuduiId());
				autoTeamInfo.setAutoJoinNum(team.getAutoJoinNum());
				autoTeamInfo.setCanJoinForceAttackTeam(team
						.getCanJoinForceAttackTeam());
				autoTeamInfo.setJoinNormalTeamNum(team.getJoinNormalTeamNum());
				autoTeamInfo.setJoinForceAttackTeamNum(team
						.getJoinForceAttackTeamNum());
			} else {
				autoTeamInfo = team;
			}
		}
	}

	/**
	 * Opens AttackScreen only when both the arena list and the attack state are present; otherwise
	 * the screen stays as it is.
	 */
	private void doAction3102(BaseAction action) {
		Action3102 reply = (Action3102) action;
		AttackStat attackStat = reply.getAttackStat();
		AttackStat[] arenaAttackStat = reply.getArenaAttackStat();
		if (arenaAttackStat != null && attackStat != null) {
			setIntentScreen(new AttackScreen(arenaAttackStat, attackStat));
		}
	}

	/**
	 * Same handling as the Action3102 reply. No request of this type is built on this screen, so
	 * such replies come from requests queued through a list's getAction.
	 */
	private void doAction3103(BaseAction action) {
		Action3103 reply = (Action3103) action;
		AttackStat attackStat = reply.getAttackStat();
		AttackStat[] arenaAttackStat = reply.getArenaAttackStat();
		if (arenaAttackStat != null && attackStat != null) {
			setIntentScreen(new AttackScreen(arenaAttackStat, attackStat));
		}
	}

	/**
	 * Reads one key outcome per frame from the open HintLayer and clears that flag so it is not
	 * handled twice. The left key confirms: type 10 joins teamInfo and type 8 buys the cooldown
	 * clearing. The right key and fire only close the dialog. Any handled key releases the dialog,
	 * and pointer input then reaches the lists again.
	 */
	private void doHintLayer() {
		HintLayer layer = (HintLayer) basecomponent;
		if (layer.isKeyLeft()) {
			layer.setKeyLeft(false);
			if (layer.getType() == 10 && teamInfo != null) {
				newAction3018(teamInfo);
			} else if (layer.getType() == 8) {
				newAction1017((byte) 2);
			}
			basecomponent.releaseRes();
			basecomponent = null;
		} else if (layer.isKeyRight()) {
			layer.setKeyRight(false);
			basecomponent.releaseRes();
			basecomponent = null;
		} else if (layer.isKeyFire()) {
			layer.setKeyFire(false);
			basecomponent.releaseRes();
			basecomponent = null;
		}
	}

	/**
	 * Processes the TeamList result code for this frame. The list is polled through the throttled
	 * newAction3012 only while no overlay is open on it. -103 starts the attack for the team
	 * leader, or sends Action3013 for others. -102 leaves the team when the row is the player's
	 * own, and otherwise leaves the screen. ADD joins another team. -1006, -101 and
	 * Constant.GAMETYPE queue whatever request the list has prepared.
	 */
	private void doTeamList() {
		int r = commonList.refresh();
		if (commonList.getBaseComponet() == null) {
			newAction3012(buduiInfo);
		}
		if (r == -103) {
			TeamList list = (TeamList) commonList;
			if (list.isHeadman()) {
				if (teamInfo != null) {
					if (isCropForce) {
						newAction3102(teamInfo);
					} else {
						newAction3006(teamInfo);
					}
				}
			} else {
				list.restoreBottomBase();
				newAction3013(list);
			}
		} else if (r == -102) {
			TeamList list = (TeamList) commonList;
			if (list.isMe()) {
				exitTeam(list);
			} else {
				if (isCropForce) {
					setIntentScreen(new CropZhengzhanScreen());
				} else {
					setIntentScreen(new ForceMapScreen());
				}
			}
		} else if (r == TeamList.ADD) {
			TeamList list = (TeamList) commonList;
			if (!list.isMe()) {
				addTeam(list);
			}
		} else if (r == -1006) {
			addAction(((TeamList) commonList).getAction());
		} else if (r == -101) {
			addAction(((TeamList) commonList).getAction());
		} else if (r == Constant.GAMETYPE) {
			addAction(((TeamList) commonList).getAction());
		}

		// Star or left steps back one page, and pound or right steps forward, bounded by 0 and
		// getPageNum() - 1. Both go through the throttled newAction3012, so a request goes out
		// only when the countdown allows.
		if (key.keyStarShort == 1 || key.keyLeftShort == 1) {
			if (page != null && page.getPageIndex() > 0) {
				page.setPageIndex((short) (page.getPageIndex() - 1));
				newAction3012(buduiInfo);
			}
		} else if (key.keyPoundShort == 1 || key.keyRightShort == 1) {
			if (page != null && page.getPageIndex() < page.getPageNum() - 1) {
				newAction3012(buduiInfo);
				page.setPageIndex((short) (page.getPageIndex() + 1));
			}
		}

	}

	/**
	 * Processes the TeamUserList result code for this frame. It also keeps polling team status
	 * while no overlay is open on the list. Every branch first restores the list's bottom bar and
	 * refreshes teamInfo from the list before sending the leave, depart, move or remove request.
	 */
	private void doTeamUserList() {
		int r = commonList.refresh();
		if (commonList.getBaseComponet() == null) {
			newAction3019(buduiInfo);
		}
		if (r == -102) {
			TeamUserList list = (TeamUserList) commonList;
			list.restoreBottomBase();
			teamInfo = list.getTeamInfo();
			exitTeam(list);

			// Dropping the member list makes drawScreen show text250 and bottomBar until the leave
			// reply reloads the team list.
			resList();

		} else if (r == -103) {
			TeamUserList list = (TeamUserList) commonList;
			list.restoreBottomBase();
			teamInfo = list.getTeamInfo();

			if (isCropForce) {
				newAction3102(teamInfo);
			} else {
				newAction3006(teamInfo);
			}
		} else if (r == TeamUserList.UP) {
			TeamUserList list = (TeamUserList) commonList;
			list.restoreBottomBase();
			teamInfo = list.getTeamInfo();
			if (teamInfo != null) {
				// Moves the user selected in the list one step in the given direction.
				newAction3017(list, teamInfo, TeamUserList.UP);
			}
		} else if (r == TeamUserList.DOWN) {
			TeamUserList list = (TeamUserList) commonList;
			list.restoreBottomBase();
			teamInfo = list.getTeamInfo();
			if (teamInfo != null) {
				newAction3017(list, teamInfo, TeamUserList.DOWN);
			}
		} else if (r == TeamUserList.DELETE) {
			TeamUserList list = (TeamUserList) commonList;
			list.restoreBottomBase();
			teamInfo = list.getTeamInfo();
			if (teamInfo != null) {
				newAction3016(list, teamInfo);
			}
		}
	}

	/**
	 * A leader's exit dissolves the team with Action3014, and anyone else leaves with Action3015.
	 * The same rule applies whichever list type the call comes from. Nothing is sent while
	 * teamInfo is null.
	 */
	private void exitTeam(CommonList commonList2) {
		if (teamInfo != null) {
			String teamGuid = teamInfo.getTeamGuid();
			short forceId = MyData.getInstance().getForceId();
			if (isCropForce) {
				forceId = MyData.getInstance().getCropForceID();
			}
			short buduiId = buduiInfo.getBuduiID();

			if (commonList2 instanceof TeamUserList) {
				TeamUserList list = (TeamUserList) commonList2;
				if (list.isHeadman()) { // 队长解散队伍
					newAction3014(teamGuid, forceId, buduiId);
				} else { // 离开队伍
					newAction3015(teamGuid, forceId, buduiId);
				}
			} else if (commonList2 instanceof TeamList) {
				TeamList list = (TeamList) commonList2;
				if (list.isHeadman()) { // 队长解散队伍
					newAction3014(teamGuid, forceId, buduiId);
				} else { // 离开队伍
					newAction3015(teamGuid, forceId, buduiId);
				}
			}
		}
	}

	private void loadList() { // 0：战队列表 1:队员列表
		// Clearing the countdown makes the request below go out at once, whichever tab is active.
		time = 0;
		switch (titleIndex) {
		case 0:
			newAction3012(buduiInfo);
			break;
		case 1:
			newAction3019(buduiInfo);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the cooldown request from timeBottom's cold info. Once the timer has been dropped, no
	 * request is sent.
	 */
	private void newAction1017(byte optype) {
		if (timeBottom != null) {
			ColdInfo coldInfo = timeBottom.getColdInfo();
			addAction(new Action1017(optype, coldInfo.getColdTimeType(),
					coldInfo.getColdListId()));
		}
	}

	/**
	 * Departure request for normal mode. It always carries the regular force id, because crop mode
	 * departs through newAction3102.
	 */
	private void newAction3006(TeamInfo team) {

		String teamGuid = team.getTeamGuid();
		short playerForceID = MyData.getInstance().getForceId();
		short buduiID = buduiInfo.getBuduiID();

		addAction(new Action3006(playerForceID, buduiID, teamGuid));
	}

	/**
	 * Throttled team list request for the current page; it is skipped when no troop is given.
	 */
	private void newAction3012(BuduiInfo buduiInfo2) {
		if (buduiInfo2 != null && time-- < 1) {
			short forceID = MyData.getInstance().getForceId();

			if (isCropForce) {
				forceID = MyData.getInstance().getCropForceID();
			}
			short buduiId = buduiInfo2.getBuduiID();
			addAction(new Action3012(forceID, buduiId, page));
			time = REFRESHTIME;
		}
	}

	/**
	 * Sends the list's limit id as the user count and its force-fight value as the attack team
	 * type; the reply opens the member list.
	 */
	private void newAction3013(TeamList list) {
		short teamUserNum = list.getLimitId();
		short forceID = MyData.getInstance().getForceId();
		if (isCropForce) {
			forceID = MyData.getInstance().getCropForceID();
		}
		short buduiId = buduiInfo.getBuduiID();
		byte attackTeamType = list.getForceFight();
		addAction(new Action3013(forceID, buduiId, teamUserNum, attackTeamType));
	}

	private void newAction3014(String teamGuid, short playerForceID,
			short buduiID) { // 队长解散队伍
		addAction(new Action3014(playerForceID, buduiID, teamGuid));
	}

	private void newAction3015(String teamGuid, short playerForceID,
			short buduiID) { // 非队长离开队伍
		addAction(new Action3015(playerForceID, buduiID, teamGuid));
	}

	/**
	 * Removes the user selected in the member list, identified by user id and quhao.
	 */
	private void newAction3016(TeamUserList list, TeamInfo info) {
		String teamGuid = info.getTeamGuid();
		short forceID = MyData.getInstance().getForceId();
		if (isCropForce) {
			forceID = MyData.getInstance().getCropForceID();
		}
		short buduiId = buduiInfo.getBuduiID();
		User user = list.getUser();
		addAction(new Action3016(forceID, buduiId, teamGuid, user.getUserId(),
				user.getUserQuhao()));
	}

	/**
	 * postion is TeamUserList.UP or TeamUserList.DOWN, as passed from doTeamUserList.
	 */
	private void newAction3017(TeamUserList list, TeamInfo info, byte postion) {

		String teamGuid = info.getTeamGuid();
		short forceID = MyData.getInstance().getForceId();
		if (isCropForce) {
			forceID = MyData.getInstance().getCropForceID();
		}
		short buduiId = buduiInfo.getBuduiID();
		User user = list.getUser();
		addAction(new Action3017(forceID, buduiId, teamGuid, user.getUserId(),
				user.getUserQuhao(), postion));// 位置交换
	}

	private void newAction3018(TeamInfo info) { // 进入战队
		if (info != null) {
			String teamGuid = info.getTeamGuid();
			short forceID = MyData.getInstance().getForceId();
			if (isCropForce) {
				forceID = MyData.getInstance().getCropForceID();
			}
			short buduiId = buduiInfo.getBuduiID();
			addAction(new Action3018(forceID, buduiId, teamGuid));
		}
	}

	/**
	 * Throttled status poll for the joined team. With no teamInfo it drops the current list
	 * instead of sending anything.
	 */
	private void newAction3019(BuduiInfo buduiInfo2) {
		if (buduiInfo2 != null && time-- < 1) {
			if (teamInfo != null) {
				String teamGuid = teamInfo.getTeamGuid();
				short forceID = MyData.getInstance().getForceId();
				if (isCropForce) {
					forceID = MyData.getInstance().getCropForceID();
				}
				short buduiId = buduiInfo2.getBuduiID();
				addAction(new Action3019(forceID, buduiId, teamGuid));
				time = REFRESHTIME;
			} else {
				resList();
			}

		}
	}

	/**
	 * Crop-mode departure request; it always uses the crop force id.
	 */
	private void newAction3102(TeamInfo info) {
		String teamGuid = info.getTeamGuid();
		short forceId = MyData.getInstance().getCropForceID();
		short buduiId = buduiInfo.getBuduiID();
		addAction(new Action3102(forceId, buduiId, teamGuid));
	}

	/**
	 * Places the team list just below the header separator, at y = upHeight + teamStrH + 1, and
	 * passes the crop flag on so the list can act on it.
	 */
	private void newTeamList(Vector vector, AutoTeamInfo autoTeamInfo2) {
		commonList = new TeamList(autoTeamInfo2, teamInfo, buduiInfo, Position.listX,
				Position.upHeight + teamStrH + 1, gm.getScreenWidth() - Position.listX * 2,
				gm.getScreenHeight() - Position.upHeight - teamStrH + 1 - Position.downHeight,
				vector.size(), vector, page);
		((TeamList) commonList).isCropForce = isCropForce;
		commonList.loadRes();
	}

	/**
	 * The member list starts at textY, lower than the team list, so that numStr fits above it. It
	 * gets a fresh Page, so its paging is independent of the team list page.
	 */
	private void newTeamUserList(Vector vector) {
		commonList = new TeamUserList(teamInfo, Position.listX, textY,
				gm.getScreenWidth() - Position.listX * 2, gm.getScreenHeight() - Position.upHeight
						- teamStrH + 1 - Position.downHeight, vector.size(),
				vector, new Page());
		commonList.loadRes();
	}

	private void resList() {
		if (commonList != null) {
			commonList.releaseRes();
			commonList = null;
		}
	}

	public static void setCropForce() {
		isCropForce = true;
	}

	/**
	 * Takes effect only after loadRes has created logLayer; earlier calls leave titleIndex
	 * unchanged.
	 */
	private void setTitleIndex(int titleIndex2) {
		if (logLayer != null) {
			this.titleIndex = titleIndex2;
			logLayer.setTitleIndex(titleIndex);
		}

	}

	/**
	 * Paints, bottom to top: background, tabs, troop header, separator, cooldown timer, the list
	 * or the empty state, prompt, dialog, base layer, and last the chat button.
	 */
	public void drawScreen(Graphics g) {
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (teamString != null) {
			g.setColor(0);
			if (teamName != null) {
				g.drawString(teamName, gm.getScreenWidth() >> 1, Position.upHeight, Graphics.TOP
						| Graphics.HCENTER);
			}
			if (teamString[0] != null) {
				g.drawString(teamString[0], Position.listX, Position.upHeight
						+ gm.getFontHeight() * 1, 0);
			}
			if (teamString[1] != null) {
				g.drawString(teamString[1], Position.listX, Position.upHeight
						+ gm.getFontHeight() * 2, 0);
			}
			if (teamString[2] != null) {
				g.drawString(teamString[2], Position.listX, Position.upHeight
						+ gm.getFontHeight() * 3, 0);
			}
			if (teamString[3] != null) {
				g.drawString(teamString[3], Position.listX + gm.getCharWidth() + teamStrW,
						Position.upHeight + gm.getFontHeight() * 1, 0);
			}

			if (teamString[4] != null) {
				g.drawString(teamString[4], Position.listX + gm.getCharWidth() + teamStrW,
						Position.upHeight + gm.getFontHeight() * 2, 0);
			}
			if (teamString[5] != null) {
				g.drawString(teamString[5], Position.listX + gm.getCharWidth() + teamStrW,
						Position.upHeight + gm.getFontHeight() * 3, 0);
			}
			if (teamString[6] != null) {
				g.drawString(teamString[6], Position.listX, Position.upHeight
						+ gm.getFontHeight() * 4, 0);

				if (!isCropForce) {
					if (sb != null) {
						// The reward text starts right after the label and wraps within the screen
						// width, minus the margins and the label width. Item names are coloured
						// using index and color.
						int width = gm.getGameFont().stringWidth(teamString[6]);
						Constant.drawStr(g, gm.getGameFont(), sb.toString(), index,
								color, gm.getScreenWidth() - Position.listX * 2 - width, width
										+ Position.listX, Position.upHeight + gm.getFontHeight()
										* 4);
					}
				}

			}
			// In crop mode the reward label moves down to row 5, and row 4 holds the extra crop
			// line.
			if (isCropForce) {
				if (teamString[7] != null) {
					g.drawString(teamString[7], Position.listX, Position.upHeight
							+ gm.getFontHeight() * 5, 0);
					if (sb != null) {
						int width = gm.getGameFont().stringWidth(teamString[7]);
						Constant.drawStr(g, gm.getGameFont(), sb.toString(), index,
								color, gm.getScreenWidth() - Position.listX * 2 - width, width
										+ Position.listX, Position.upHeight + gm.getFontHeight()
										* 5);
					}
				}
			}
		}
		// Separator under the header, at the height that the list placement and textY are built
		// from.
		g.drawLine(Position.listX, Position.upHeight + teamStrH, gm.getScreenWidth() -
				Position.listX, Position.upHeight + teamStrH);
		if (timeBottom != null) {
			timeBottom.drawScreen(g);
			// The marker image is drawn clipped to a box one frame wide, 3 pixels left of the
			// timer and centred on its text row.
			if (timeImg != null) {
				CreateImage.drawClip(g, timeImg, timeBottom.getX() - timeImgW - 3, timeBottom.getY()
						+ (gm.getFontHeight() - timeImg.getHeight()) / 2, timeImgW, timeImg
						.getHeight(), timeBottom.getX() - 3 - timeImgW * 7, timeBottom.getY()
						+ (gm.getFontHeight() - timeImg.getHeight() >> 1), getScreenWidth(),
						getScreenHeight());
			}
		}

		if (commonList != null) {

			if (commonList instanceof TeamUserList) {
				g.setColor(0);

				if (numStr != null) {
					g.drawString(numStr, Position.listX, Position.upHeight + teamStrH + 2,
							0);
				}

				TeamUserList list = (TeamUserList) commonList;
				// Shows the forced-team price in red on the same row as numStr, right-aligned.
				if (list.getTeamInfo() != null && list.getTeamInfo().getForceMark() == 1) {
					g.setColor(0xff0000);
					g.drawString(CorpForcePriceString, gm.getScreenWidth() - Position.leftWidth, Position.upHeight
							+ teamStrH + 2, Graphics.RIGHT | Graphics.TOP);
				}
			}
			commonList.drawScreen(g);
		} else {
			// With no list on the member tab, such as just after leaving a team, a notice is
			// centred on the screen.
			if (titleIndex == 1) {
				g.setColor(0xff0000);
				g.drawString(MyString.getInstance().text250, gm.getScreenWidth() >> 1,
						gm.getScreenHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
			}
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}

		super.drawScreen(g);

		if (chatAct != null) {
			chatAct.drawScreen(g);
		}
	}

	/**
	 * Creates the chat button once, builds the two tabs and sends the first request through
	 * loadList. It then builds the troop header and the reward text, and places the member list
	 * and the cooldown timer. The lists themselves are built only when replies arrive, after
	 * teamStrH is known.
	 */
	public void loadRes() {
		super.loadRes();
		if (chatAct == null) {
			chatAct = new ChatBotton(getScreenWidth() >> 1, gm.getScreenHeight());
			chatAct.loadRes();
		}

		String[] logName = { MyString.getInstance().bottom19,
				MyString.getInstance().bottom20 };
		logLayer = new LogLayer(logName, (byte) 2);
		logLayer.setTitleIndex(titleIndex);
		loadList();
		// Without a troop the header stays empty and teamStrH stays 0, so the lists start right
		// under upHeight.
		if (buduiInfo != null) {
			CorpForcePriceString = Constant
					.replace(
							MyString.getInstance().prompt10,
							"%%",
							buduiInfo.getCorpForcePrice() + "");

			teamName = buduiInfo.getBuduiName() + MyString.getInstance().punctuation4
					+ MyString.getInstance().name_windowText5
					+ MyString.getInstance().punctuation5;
			// The header is built once. teamString has 8 lines in crop-force mode and 7 otherwise,
			// and teamStrH covers 6 or 5 font rows to match.
			if (teamString == null) {
				if (isCropForce) {
					teamString = new String[8];
				} else {
					teamString = new String[7];
				}
				teamString[0] = MyString.getInstance().name_buduiText1
						+ MyString.getInstance().levelStr
						+ buduiInfo.getBuduiLv();
				teamString[1] = MyString.getInstance().name_buduiText2
						+ buduiInfo.getFightBuduiNum();
				teamString[2] = MyString.getInstance().name_buduiText3
						+ buduiInfo.getRemainNum();
				teamString[3] = MyString.getInstance().name_buduiText4
						+ buduiInfo.getMinUserNum() + "~"
						+ buduiInfo.getMaxUserNum();

				teamString[4] = MyString.getInstance().name_buduiText5
						+ buduiInfo.getMaxWinStreak();
				if (isCropForce) {
					teamString[5] = MyString.getInstance().name_buduiText9
							+ buduiInfo.getGotGoldNum();
				} else {
					teamString[5] = MyString.getInstance().name_buduiText6
							+ buduiInfo.getBuduiMilitary();
				}

				if (isCropForce) {
					teamString[6] = MyString.getInstance().name_buduiText8
							+ buduiInfo.getGotBowlderNum();
					teamString[7] = MyString.getInstance().name_buduiText7;
				} else {
					teamString[6] = MyString.getInstance().name_buduiText7;
				}

				for (int i = 0; i < 3; i++) {
					int width = gm.getGameFont().stringWidth(teamString[i]);
					if (width > teamStrW) {
						teamStrW = width;
					}
				}
				if (isCropForce) {
					teamStrH = gm.getFontHeight() * 6;
				} else {
					teamStrH = gm.getFontHeight() * 5;
				}
			}
			// Each shop entry is looked up by shop id. Its item name and then its description plus
			// a newline go into sb. color is indexed by position in the shop array, so skipped or
			// unresolved entries keep the value 0.
			if (buduiInfo.getShopInfo() != null
					&& buduiInfo.getShopInfo().length > 0) {
				sb = new StringBuffer();
				Vector nameVector = new Vector();
				color = new int[buduiInfo.getShopInfo().length];
				for (int i = 0; i < buduiInfo.getShopInfo().length; i++) {
					ShopInfo info = buduiInfo.getShopInfo()[i];
					if (info == null) {
						continue;
					}

					ShopInfo shopInfo = HandleRmsData.getInstance()
							.sreachShopInfoToShopId(info.getShopId());
					if (shopInfo != null) {
						nameVector.addElement(shopInfo.getItemName());
						sb.append(shopInfo.getItemName());
						sb.append(info.getItemDesc() + "\n");

						EquipInfo equipInfo = HandleRmsData.getInstance()
								.sreachEquipInfoToEquipId(
										shopInfo.getItemId());
						if (equipInfo == null) {
							continue;
						}
						byte quality = equipInfo.getNameColorId();
						ColorInfo qInfo = HandleRmsData.getInstance()
								.sreachColorInfoToColorId(quality);
						if (qInfo == null) {
							continue;
						}
						color[i] = qInfo.getColorValue();

					}

				}

				// The reward text wraps in the width left of its label. For example, a 3-row wrap
				// adds 2 font heights to the header, while a single row adds none.
				int strWidth = gm.getGameFont().stringWidth(teamString[6]);
				if (isCropForce) {
					strWidth = gm.getGameFont().stringWidth(teamString[7]);
				}
				int row = Constant.getStringRow(sb.toString(),
						gm.getGameFont(), gm.getScreenWidth() - Position.listX
								* 2 - strWidth);
				if (row > 1) {
					teamStrH += (row - 1) * gm.getFontHeight();
				}
				// The positions are derived from sb and the collected names, and drawScreen passes
				// them to Constant.drawStr together with color.
				index = Constant.saveIndex(sb.toString(), nameVector);

			}

		}
		// The member list top sits one font row plus 4 pixels below the header, leaving numStr's
		// row, drawn at teamStrH + 2, above it.
		textY = Position.upHeight + teamStrH + gm.getFontHeight() + 4;
		if (timeBottom != null) {
			// Right-aligns the timer text so that it ends one char width inside the margins. For
			// example, with screen width 240, listX 5, char width 12 and a 48-pixel time text, x =
			// 240 - 10 - 12 - 48 = 170.
			int x = gm.getScreenWidth() - Position.listX * 2
					- gm.getCharWidth()
					- gm.getGameFont().stringWidth(
							DealTime.DealComposeTime(timeBottom.getTime()));
			int y = Position.upHeight - Constant.getWidth(getScreenWidth(), 25);
			timeBottom.setTimeXY(x, y);
			timeImg = CreateImage.newCommandImage("/hintmark.png");
			timeImgW = timeImg.getWidth() >> 3;

		}

		// The back-only bar is drawn and handled only while no list is shown.
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
	}

	/**
	 * An open dialog takes drags on its own; otherwise they go to the base screen, the tabs and
	 * the list.
	 */
	public void pointerDragged(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);

			if (logLayer != null) {
				logLayer.pointerDragged(x, y);
			}
			if (commonList != null) {
				commonList.pointerDragged(x, y);
			}
		}
	}

	/**
	 * A press that lands on the chat button goes no further. An open dialog then takes the press
	 * on its own. Otherwise the press reaches the tabs, the timer and the list, or the bottom bar
	 * when no list is shown.
	 */
	public void pointerPressed(int x, int y) {
		if (chatAct != null) {
			chatAct.pointerPressed(x, y);
			if (chatAct.checkComponentFocus(x, y)) {
				return;
			}
		}
		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);

			if (logLayer != null) {
				logLayer.pointerPressed(x, y);
			}
			if (timeBottom != null) {
				timeBottom.pointerPressed(x, y);
			}
			if (commonList != null) {
				commonList.pointerPressed(x, y);
			} else if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
		}
	}

	/**
	 * Routed like a press, with one addition: a release also reaches the prompt layer when no
	 * dialog is open.
	 */
	public void pointerReleased(int x, int y) {
		if (chatAct != null) {
			chatAct.pointerReleased(x, y);
			if (chatAct.checkComponentFocus(x, y)) {
				return;
			}
		}

		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
			if (logLayer != null) {
				logLayer.pointerReleased(x, y);
			}
			if (timeBottom != null) {
				timeBottom.pointerReleased(x, y);
			}
			if (commonList != null) {
				commonList.pointerReleased(x, y);
			} else if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
			if (promptLayer != null) {
				promptLayer.pointerReleased(x, y);
			}
		}
	}

	/**
	 * Per-frame order: tab switch, reply dispatch, dialog or prompt expiry, the cooldown timer,
	 * then list handling. List handling comes last so that it acts on lists rebuilt by this
	 * frame's reply.
	 */
	public void refresh() {
		super.refresh();
		if (logLayer != null) {
			logLayer.refresh();
			// A tap on the other tab changes logLayer's index. loadList then clears the countdown
			// and requests that tab's data at once.
			if (titleIndex != logLayer.getTitleIndex()) {
				titleIndex = logLayer.getTitleIndex();
				loadList();
			}
		}
		BaseAction action = doAction();

		if (action != null) {
			// Only replies without an error reach the handlers. Error replies show their message
			// in a prompt instead.
			if (action.NoError()) {
				if (action instanceof Action3006) {
					doAction3006(action);
				} else if (action instanceof Action3012) {
					doAction3012(action);
				} else if (action instanceof Action3013) {
					doAction3013(action);
				} else if (action instanceof Action3014) {
					doAction3014(action);
				} else if (action instanceof Action3015) {
					doAction3015(action);
				}

				else if (action instanceof Action3016) {
					doAction3016(action);
				} else if (action instanceof Action3017) {
					doAction3017(action);
				} else if (action instanceof Action3018) {
					doAction3018(action);
				} else if (action instanceof Action3019) {
					doAction3019(action);
				}

				else if (action instanceof Action1017) {
					doAction1017(action);
				} else if (action instanceof Action3102) {
					doAction3102(action);
				} else if (action instanceof Action3103) {
					doAction3103(action);
				} else if (action instanceof Action3070) {
					doAction3070(action);
				}

			} else {
				promptLayer = new PromptLayer(action.getErrorMessage(),
						(byte) 1);
			}
		}

		if (basecomponent != null) {
			basecomponent.refresh();
			if (basecomponent instanceof HintLayer) {
				doHintLayer();
			}
		} else {
			// A finished prompt is released only while no dialog is open, so a prompt under a
			// dialog stays until the dialog closes.
			if (promptLayer != null) {
				if (promptLayer.isShowOver()) {
					promptLayer.releaseRes();
					promptLayer = null;
				}

			}
		}
		if (timeBottom != null) {
			timeBottom.refresh();

			// Both tap flags are cleared after the query is sent, so one tap sends one price
			// query.
			if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) { // 冷却按钮被点击
				newAction1017((byte) 1);
				timeBottom.setImgbottom(false);
				timeBottom.setStrbottom(false);

			}

			// When the countdown reaches 0 the timer is dropped. This also stops newAction1017
			// from sending further requests.
			if (timeBottom.getTime() == 0) {
				timeBottom.releaseRes();
				timeBottom = null;
			}

		}
		// List handling runs every frame. It also drives the throttled polling of the team list or
		// the team status.
		if (commonList != null) {
			if (commonList instanceof TeamList) {
				doTeamList();
			} else if (commonList instanceof TeamUserList) {
				doTeamUserList();
			}
		} else if (bottomBar != null) {
			// The left key of the back-only bar is ignored. The right key always returns to
			// ForceMapScreen, in crop mode as well.
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
			} else if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				setIntentScreen(new ForceMapScreen());
			}
		}
	}

	/**
	 * Only the timer image reference is dropped here.
	 */
	public void releaseRes() {
		timeImg = null;
	}
}
