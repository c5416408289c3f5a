/*
 * Plays one battle between two team sprites and shows the opening and winning speech boxes above
 * them. loadRes must run first, because it sets the width that addSprite uses to wrap the speech
 * text and to size the translucent box. addSprite builds the attacker on the left and the defender
 * on the right, then starts a 50-tick delay while the opening speech shows. refresh then steps
 * through the attack log: a sprite result of 2 starts the next entry's attack, and a result of 1
 * plays the other side's defence and moves on. When the entries run out, isAct is cleared, and
 * timeOver counts the ticks that gate the winning speech.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.BattleSortInfo;
import cn.com.jalnenex.TeamAttackLogInfo;
import cn.com.dramevia.base.TeamActSprite;
import cn.com.calnovan.Constant;
import cn.com.calnovan.ImageUtil;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class BattleSortLayer extends BaseComponent {
	TeamActSprite leftSprite;
	TeamActSprite RightSprite;
	BattleSortInfo battleSortInfo;
	TeamAttackLogInfo[] teamAttackLogInfo;
	int index;
	/**
	 * Base sprite size, rescaled to the screen width in loadRes before addSprite uses it.
	 */
	int spriteWidth = 99;
	int spriteHeight = 120;
	/**
	 * Values of the log's attack force and of the start and win chat sides: 1 means the left
	 * sprite, 2 the right.
	 */
	final byte LEFT = 1;
	final byte RIGHT = 2;
	/**
	 * Sprite row for each battle area, in sixths of the screen height with the division done
	 * first; on a 320-pixel screen one sixth is 53, so areas 1 to 5 give 159, 212, 106, 265 and
	 * 53, and area 0 is the top.
	 */
	int[] areaY = new int[] { 0, gm.getScreenHeight() / 6 * 3,
			gm.getScreenHeight() / 6 * 4, gm.getScreenHeight() / 6 * 2,
			gm.getScreenHeight() / 6 * 5, gm.getScreenHeight() / 6 * 1 };
	int areaId;
	boolean isAct = false;
	boolean isOver = false;

	public BattleSortLayer(int id) {
		areaId = id;
	}

	/**
	 * 切换动作
	 * 
	 */
	private void chaneAct() {
		// 查看表中有否数据
		if (teamAttackLogInfo != null && teamAttackLogInfo.length > index) {

			// Side 1 plays the left sprite's state 1 with the entry's attack loss count, and side
			// 2 plays the right sprite's state 1 with its defend loss count.
			byte force = teamAttackLogInfo[index].getAttackForce();
			// 查看谁是进攻方
			if (force == LEFT) {
				// 左进攻
				leftSprite.setState((byte) 1, teamAttackLogInfo[index]
						.getAttackReduceSoldierNum());
			} else if (force == RIGHT) {
				// 右进攻
				RightSprite
						.setState(
								(byte) 1,
								teamAttackLogInfo[index]
										.getDefendReduceSoldierNum());
			}

		} else {
			// With the log used up, isAct drops to false, which callers read through isAct().
			if (isAct)
				isAct = false;
		}
	}

	/**
	 * 切换动作
	 * 
	 */
	private void chaneDefend() {
		// 查看表中有否数据
		if (teamAttackLogInfo != null && teamAttackLogInfo.length > index) {

			byte force = teamAttackLogInfo[index].getAttackForce();
			// 查看谁是进攻方
			if (force == LEFT) {
				// 左进攻。右防守
				RightSprite
						.setState(
								(byte) 2,
								teamAttackLogInfo[index]
										.getDefendReduceSoldierNum());
			} else if (force == RIGHT) {
				// 右进攻,左防守
				leftSprite.setState((byte) 2, teamAttackLogInfo[index]
						.getAttackReduceSoldierNum());
			}
			// index advances only after the defend step, so each entry gives one attack and then
			// one defence, and the chaneAct after the last entry ends the action.
			index++;
		}
	}

	/**
	 * overTime counts timeOver calls and gates the winning speech; starTime counts down in refresh
	 * and gates the opening speech.
	 */
	int overTime;
	int starTime;
	Image infoImage;
	Vector overV;
	Vector starV;

	private void drawOverString(Graphics g, int x, int y) {
		// 结束提示
		if (overTime > 10 && battleSortInfo != null && leftSprite != null
				&& RightSprite != null) {
			if (battleSortInfo.getWinChatCont() == null) {
				return;
			}
			// The box is centred on the winning side's x, and its top is that sprite's y plus one
			// font height minus the box height.
			int midX = leftSprite.getX();
			int midY = leftSprite.getY();
			if (battleSortInfo.getWinWay() == LEFT) {
				if (infoImage != null) {
					g
							.drawImage(infoImage, midX + x, midY
									+ gm.getFontHeight() - infoImage.getHeight()
									+ y, Graphics.HCENTER | Graphics.TOP);
					if (overV != null) {
						g.setColor(0);
						// Winning lines are centred vertically in the box: with a 64-pixel box, 2
						// lines and font height 16, the first line sits (64 - 32) / 2 = 16 pixels
						// below the box top.
						for (int i = 0; i < overV.size(); i++) {
							g.drawString(overV.elementAt(i).toString(), midX + x,
									midY
											+ gm.getFontHeight()
											- infoImage.getHeight()
											+ (infoImage.getHeight() - overV
													.size()
													* gm.getFontHeight()) / 2
											+ gm.getFontHeight() * i + y,
									Graphics.HCENTER | Graphics.TOP);
						}
					}
				}
			} else if (battleSortInfo.getWinWay() == RIGHT) {
				if (infoImage != null) {
					g
							.drawImage(infoImage, RightSprite.getX() + x,
									RightSprite.getY() - infoImage.getHeight()
											+ gm.getFontHeight() + y,
									Graphics.HCENTER | Graphics.TOP);
					if (overV != null) {
						g.setColor(0);
						for (int i = 0; i < overV.size(); i++) {
							g.drawString(overV.elementAt(i).toString(),
									RightSprite.getX() + x, RightSprite.getY()
											+ gm.getFontHeight()
											- infoImage.getHeight()
											+ (infoImage.getHeight() - overV
													.size()
													* gm.getFontHeight()) / 2
											+ gm.getFontHeight() * i + y,
									Graphics.HCENTER | Graphics.TOP);
						}
					}
				}
			}

		}
	}

	private void drawStarString(Graphics g, int x, int y) {
		// 开始提示
		if (starTime > 0 && battleSortInfo != null && leftSprite != null
				&& RightSprite != null) {
			if (battleSortInfo.getStartBattleChatCont() == null) {
				return;
			}
			int midX = leftSprite.getX();
			int midY = leftSprite.getY();

			if (battleSortInfo.getStartBattleChatWay() == LEFT) {
				if (infoImage != null) {
					g
							.drawImage(infoImage, midX + x, midY
									+ gm.getFontHeight() - infoImage.getHeight()
									+ y, Graphics.HCENTER | Graphics.TOP);
					if (starV != null) {
						g.setColor(0);
						for (int i = 0; i < starV.size(); i++) {
							// Opening lines start half a font height below the box top rather than
							// being centred.
							g.drawString(starV.elementAt(i).toString(), midX + x,
									midY
											+ gm.getFontHeight()
											- infoImage.getHeight()
											+ gm.getFontHeight() / 2
											+ gm.getFontHeight() * i + y,
									Graphics.HCENTER | Graphics.TOP);
						}
					}
				}
			} else if (battleSortInfo.getStartBattleChatWay() == RIGHT) {
				if (infoImage != null) {
					g
							.drawImage(infoImage, RightSprite.getX() + x,
									RightSprite.getY() + gm.getFontHeight()
											- infoImage.getHeight() + y,
									Graphics.HCENTER | Graphics.TOP);
					if (starV != null) {
						g.setColor(0);
						for (int i = 0; i < starV.size(); i++) {
							g.drawString(starV.elementAt(i).toString(),
									RightSprite.getX() + x,
									RightSprite.getY() + gm.getFontHeight()
											- infoImage.getHeight()
											+ gm.getFontHeight() / 2
											+ gm.getFontHeight() * i + y,
									Graphics.HCENTER | Graphics.TOP);
						}
					}
				}
			}

		}
	}

	/**
	 * Only overTime is reset, so the winning speech stays hidden until it passes 10 again.
	 */
	public void StarTime() {
		overTime = 0;
	}

	/**
	 * 增加精灵
	 * 
	 */
	public void addSprite(BattleSortInfo battleSortInfo) {
		this.battleSortInfo = battleSortInfo;
		if (battleSortInfo != null) {
			// The box height is one row more than the longer wrapped speech, so 3 opening lines
			// and 2 winning lines at font height 16 give 64; no box is made while height stays 0.
			height = 0;
			if (battleSortInfo.getStartBattleChatCont() != null) {
				starV = Tools.paiHang(battleSortInfo.getStartBattleChatCont(),
						width, gm.getGameFont());
				if (starV != null) {
					height = (starV.size() + 1) * gm.getFontHeight();
				}
			}
			if (battleSortInfo.getWinChatCont() != null) {
				overV = Tools.paiHang(battleSortInfo.getWinChatCont(), width,
						gm.getGameFont());
				if (overV != null) {
					int hei = (overV.size() + 1) * gm.getFontHeight();
					if (height < hei) {
						height = hei;
					}
				}
			}
			if (height > 0) {
				infoImage = ImageUtil.createAlphaImage(0xC4C1C1, width
						+ gm.getCharWidth(), height, 200);
			}
			// The attacker goes on the left and the defender on the right, each spriteHeight from
			// the screen centre on x; a 240-pixel screen with spriteHeight 120 puts them at 0 and
			// 240.
			leftSprite = new TeamActSprite(battleSortInfo
					.getAttackUserInfo(),
					gm.getScreenWidth() / 2 - spriteHeight, areaY[battleSortInfo
							.getBattleArea()], spriteWidth, spriteHeight,
					(byte) 0);
			leftSprite.loadRes();
			RightSprite = new TeamActSprite(battleSortInfo
					.getDefendUserInfo(),
					gm.getScreenWidth() / 2 + spriteHeight, areaY[battleSortInfo
							.getBattleArea()], spriteWidth, spriteHeight,
					(byte) 1);
			RightSprite.loadRes();

			teamAttackLogInfo = battleSortInfo
					.getTeamAttackLogInfos();
			// Resets the run: the opening speech shows for starTime ticks and the first log
			// entry's attack is set at once.
			isAct = true;
			overTime = 0;
			starTime = 50;
			index = 0;
			chaneAct();
		}
	}

	public boolean timeOver() {
		// The post-increment means that after addSprite this is true on the 52nd call, when
		// overTime was 51, and after loadRes's 50 it is true on the second call.
		return overTime++ > 50;
	}

	/**
	 * 
	 * 绘制看图层
	 */
	public void drawScreen(Graphics g) {

	}

	public void drawScreen(Graphics g, int x, int y) {
		if (leftSprite != null) {
			leftSprite.drawScreen(g, x, y);
		}
		if (RightSprite != null) {
			RightSprite.drawScreen(g, x, y);
		}
	}

	public void drawString(Graphics g, int x, int y) {
		drawStarString(g, x, y);
		drawOverString(g, x, y);
	}


	public boolean isAct() {
		return isAct;
	}

	/**
	 * 加载资源方法
	 * 
	 */
	public void loadRes() {
		overTime = 50;
		// One third of the screen bounds both the wrapped speech lines and the box width.
		width = gm.getScreenWidth() / 3;
		spriteWidth = Constant.getWidth(getScreenWidth(), spriteWidth);
		spriteHeight = Constant.getWidth(getScreenWidth(), spriteHeight);
	}

	/**
	 * 移动事件触发，
	 * 
	 * @param x
	 *            ,y 点的坐标
	 */
	public int pointerDragged(int x, int y) {
		// Touch input is ignored, and each pointer handler returns -1.
		return -1;
	}

	/**
	 * 点击事件触发，
	 * 
	 * @param x
	 *            ,y 点的坐标
	 */
	public int pointerPressed(int x, int y) {
		return -1;
	}

	/**
	 * 事件触发，
	 * 
	 * @param x
	 *            ,y 点的坐标
	 */
	public int pointerReleased(int x, int y) {
		return -1;
	}

	public int getAreaId() {
		return areaId;
	}

	/**
	 * 刷新方法｀
	 * 
	 */
	public int refresh() {
		// starTime is compared before it is decremented, so from 50 the sprites start refreshing
		// on the 52nd call; it keeps falling afterwards, which keeps the opening speech hidden.
		if (starTime-- < 0) {
			if (leftSprite != null) {
				// Both sprites are refreshed every tick, and either one's result can advance the
				// log.
				int temp = leftSprite.refresh();
				if (temp == 1) {
					chaneDefend();
				} else if (temp == 2) {
					chaneAct();
				}
			}
			if (RightSprite != null) {
				int temp = RightSprite.refresh();
				if (temp == 1) {
					chaneDefend();
				} else if (temp == 2) {
					chaneAct();
				}
			}
		}

		return -1;

	}
	/**
	 * 卸载资源方法
	 * 
	 */
	public void releaseRes() {
		battleSortInfo = null;
		teamAttackLogInfo = null;
		if (leftSprite != null) {
			leftSprite.releaseRes();
			leftSprite = null;
		}
		if (RightSprite != null) {
			RightSprite.releaseRes();
			RightSprite = null;
		}
		// Unlike removeSprite, which frees only the two sprites, this also clears the area table,
		// the box image and the wrapped lines.
		areaY = null;
		infoImage = null;
		starV = null;
		overV = null;
	}

	public void removeSprite() {
		if (leftSprite != null) {
			leftSprite.releaseRes();
			leftSprite = null;
		}
		if (RightSprite != null) {
			RightSprite.releaseRes();
			RightSprite = null;
		}
	}

	public short getAttUserId() {
		if (battleSortInfo != null
				&& battleSortInfo.getAttackUserInfo() != null) {

			return (short) battleSortInfo.getAttackUserInfo()
					.getAttactUserID();
		}
		// -2 is returned when no battle or attacker is set; otherwise the id is cast to short.
		return -2;
	}

	public boolean isOver() {
		return isOver;
	}

	public void setOver(boolean isOver) {
		this.isOver = isOver;
	}

	public short getdefUserId() {
		if (battleSortInfo != null
				&& battleSortInfo.getDefendUserInfo() != null) {

			return (short) battleSortInfo.getDefendUserInfo().getAttactUserID();
		}
		return -2;
	}

	public BattleSortInfo getBattleSortInfo() {
		return battleSortInfo;
	}
}
