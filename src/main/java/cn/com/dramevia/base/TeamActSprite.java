/*
 * Draws one side's troop in a battle as up to nine copies of a two-frame soldier image on a skewed
 * 3x3 grid, with a rising number that shows a soldier gain or loss. loadRes loads the digit images
 * and the soldier sheet, works out the grid offsets for the walking direction, and sizes the troop
 * from current and maximum soldiers through compute. setState sets STAND, ACT or DEFEND and
 * applies a soldier change through roleNum. roleNum updates the shared attackUserInfo count and
 * recomputes how many soldiers to draw. refresh advances the animation once per tick, and
 * drawScreen(g, tx, ty) does the drawing; the one-argument drawScreen draws nothing.
 */
package cn.com.dramevia.base;

import base.BaseComponent;

import cn.com.jalnenex.AttackUserInfo;
import cn.com.jalnenex.SoldierInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import java.lang.reflect.Array;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tools.Tools;

/**
 * 队伍角色的形象
 */
public class TeamActSprite extends BaseComponent {
	/** 站立的状态 */
	public static final byte STAND = 0;
	/** 攻击的状态 */
	public static final byte ACT = 1;
	/** 被攻击时候的状态 */
	public static final byte DEFEND = 2;
	/** 往左面走 */
	public static final byte LEFT = 0;
	/** 往右面走 */
	public static final byte RIGHT = 1;
	/**
	 * Horizontal knock-back offset subtracted from every soldier's x. roleNum sets it to +10 or
	 * -10 on a loss, and refresh clears it on tick 3 of DEFEND.
	 */
	int defendX;
	int[] pos;
	/**
	 * Order in which grid slots fill as the troop grows. The slot number is row * 3 + col, so slot
	 * 4 fills first.
	 */
	int[] roleIndex = { 4, 1, 3, 5, 7, 0, 2, 6, 8 };
	int[] role = null;
	int roleNum;
	/**
	 * Pixel offset of each grid slot from (x, y), filled by loadRes.
	 */
	int[][] rolePos = new int[9][2];
	/** 人物的状态 */
	byte state;
	int frame;
	/** 人物头像的帧数 */
	int frameNum = 2;
	int w, h, row = 3, cow = 3;
	int maxRoleNum = row * cow;
	Image[] image;
	String name; // 名字
	AttackUserInfo attackUserInfo;
	/**
	 * time drives the state animation in refresh; time2 drives how far the change number has risen
	 * in drawScreen.
	 */
	int time, time2;
	/**
	 * Signed soldier change shown as a floating number; 0 means no number is shown.
	 */
	int ReduceSoldier;
	Image[] numImg1; // 减少士兵的数字
	Image[] numImg2; // 增加士兵的数字
	int numWidth;
	/**
	 * Digits of ReduceSoldier from Tools.getNum, used as indices into the digit images.
	 */
	byte[] Soldier;
	/** 人物走的方向 */
	byte dir;

	public TeamActSprite(AttackUserInfo attackUserInfo, int x, int y,
			int width, int height, byte dir) {
		this.attackUserInfo = attackUserInfo;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.dir = dir;
	}

	/**
	 * 计算士兵人数画多少个
	 */
	private void compute(int a, int b) {
		// Rounds up: a = 30, b = 100 gives 270 / 100 = 2 with remainder 70, so 3 soldiers are
		// drawn. If a is greater than b, the result is capped at 9.
		roleNum = maxRoleNum * a / b; // 比例计算出要画的士兵个数
		if ((maxRoleNum * a % b) > 0)
			roleNum++;
		if (roleNum > 9)
			roleNum = 9;
		// Takes the first roleNum slots from roleIndex and sorts them ascending, so slots are
		// drawn in row order. For example, {4, 1, 3} becomes {1, 3, 4}.
		if (roleNum > 0) {
			role = new int[roleNum]; // 需要绘制的士兵的索引
			for (int i = 0; i < roleNum; i++) {
				int t = roleIndex[i];
				role[i] = t;
			}
			for (int i = 0; i < role.length - 1; i++) {
				for (int j = i + 1; j < role.length; j++) {
					if (role[i] > role[j]) {
						int k = role[i];
						role[i] = role[j];
						role[j] = k;
					}
				}
			}
		} else {
			// With zero soldiers, role is null and drawScreen draws neither the soldiers nor the
			// name.
			role = null;
		}
	}

	@Override
	public void drawScreen(Graphics g) {
	}

	/**
	 * @param tx
	 *            偏移量
	 * @param ty
	 *            偏移量
	 */
	public void drawScreen(Graphics g, int tx, int ty) {
		if (image != null && role != null) {
			for (int i = 0; i < role.length; i++) {
				// Every soldier uses the same current frame at its own slot offset. The offset is
				// shifted left by defendX and moved by the caller's tx and ty.
				if (image[frame] != null)
					g.drawImage(image[frame], x + rolePos[role[i]][0] - defendX
							+ tx, y + rolePos[role[i]][1] + ty, 0);
			}
			// 画名字
			if (name != null) {
				g.setColor(0);
				// The name is anchored bottom-centre, at x + width / 2 for LEFT and at x for
				// RIGHT.
				if (dir == LEFT) {
					g.drawString(name, x + width / 2, y, Graphics.BOTTOM
							| Graphics.HCENTER);
				} else {
					g.drawString(name, x, y, Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
		}
		// 画士兵变化个数
		if (ReduceSoldier != 0) {
			// time2 runs 0 to 8 while the number shows, so it appears for about nine draws. On the
			// next draw ReduceSoldier is cleared and the number stops.
			if (time2++ > 8) {
				time2 = 0;
				ReduceSoldier = 0;
				Soldier = Tools.getNum(ReduceSoldier);
			}
			if (ReduceSoldier < 0) { // 减少了多少士兵
				if (numImg1 != null) {
					// Image 10 is drawn one digit-width left of the middle slot, and the digits
					// follow to its right. Everything rises 3 px for each draw.
					g.drawImage(numImg1[10], x + rolePos[4][0] - numWidth + tx,
							y + ty - time2 * 3, 0);
					for (int i = 0; i < Soldier.length; i++) {
						if (numImg1[Soldier[i]] != null) {
							g
									.drawImage(numImg1[Soldier[i]], x
											+ rolePos[4][0] + numWidth * i + tx,
											y + ty - time2 * 3, 0);
						}
					}
				}

			} else if (ReduceSoldier > 0) { // 加了多少士兵
				if (numImg2 != null) {
					g.drawImage(numImg2[10], x + rolePos[4][0] - numWidth + tx,
							y + ty - time2 * 3, 0);
					for (int i = 0; i < Soldier.length; i++) {
						if (numImg2[Soldier[i]] != null) {
							g
									.drawImage(numImg2[Soldier[i]], x
											+ rolePos[4][0] + numWidth * i + tx,
											y + ty - time2 * 3, 0);
						}
					}
				}
			}
		}
	}

	public int getRoleNum() {
		return roleNum;
	}

	@Override
	public void loadRes() {
		// Eleven images per set come from files numbered 1 to 11. Indices 0 to 9 are used per
		// digit, and index 10 is drawn before the digits.
		numImg1 = new Image[11];
		for (int i = 0; i < numImg1.length; i++) {
			numImg1[i] = CreateImage.newCommandImage("/word_2001_30_"
					+ (i + 1) + ".png");
		}
		numImg2 = new Image[11];
		for (int i = 0; i < numImg2.length; i++) {
			numImg2[i] = CreateImage.newCommandImage("/word_2001_31_"
					+ (i + 1) + ".png");
		}
		// The first digit image's width is the horizontal step between digits.
		numWidth = numImg1[0].getWidth();
		SoldierInfo soldierInfo = HandleRmsData.getInstance()
				.creachSoldierInfoToSoldierId(attackUserInfo.getSoldierId());
		// If no soldier matches the id, no positions, name, count or frames are set, so nothing
		// but a change number can be drawn.
		if (soldierInfo != null) {
			Image image = CreateImage.newCommandImage(soldierInfo.getHeadId()
					+ ".png");
			int headW;
			// The sheet holds frameNum frames side by side, so each frame is the sheet width
			// divided by 2.
			headW = image.getWidth() / frameNum;
			int headH = image.getHeight();
			w = width / row;
			h = height / cow;
			// Slot i uses row = i / 3 and col = i % 3; for LEFT, x = row * w - col * 15 and y =
			// col * (h / 2). With w = 40 and h = 30, slot 5 lands at (10, 30); RIGHT negates x.
			for (int i = 0; i < rolePos.length; i++) {
				int row = i / cow;
				int col = i % this.row;
				if (dir == LEFT) {// 往左面走
					rolePos[i][0] = row * w - col * 15;
					rolePos[i][1] = col * (h / 2);
				} else if (dir == RIGHT) {// 往右面走
					rolePos[i][0] = -row * w + col * 15;
					rolePos[i][1] = col * (h / 2);
				}
			}
			this.name = attackUserInfo.getAttactUserName();
			// compute needs the soldier counts only; it runs after the positions so that role
			// indexes slots that are already filled.
			compute(attackUserInfo.getSoldierNum(), attackUserInfo
					.getMaxSoldierNum());

			if (image != null) {
				this.image = new Image[frameNum];
				for (int i = 0; i < this.image.length; i++) {
					if (dir == LEFT) {
						this.image[i] = Image.createImage(image, i * headW, 0,
								headW, headH, 0);
					} else if (dir == RIGHT) {
						// RIGHT frames use Sprite.TRANS_MIRROR; LEFT frames
						// are untransformed.
						this.image[i] = Image.createImage(image, i * headW, 0,
								headW, headH, Sprite.TRANS_MIRROR);
					}
				}
			}
		}
	}

	@Override
	public int pointerDragged(int toX, int toY) {
		return -1;
	}

	@Override
	public int pointerPressed(int toX, int toY) {
		return -1;
	}

	@Override
	public int pointerReleased(int toX, int toY) {
		return -1;
	}

	// -1 表示没有完成 1攻击完成 2被攻击完成
	@Override
	public int refresh() {
		// ACT shows frame 1 on ticks 1 to 4 and frame 0 from tick 5, then returns 1 on tick 16.
		// DEFEND clears the knock-back on tick 3 and returns 2 on tick 11. Both states fall back
		// to STAND.
		if (state == STAND) {
			if (frame != 0) {
				frame = 0;
				time = 0;
			}
		} else if (state == ACT) {
			time++;
			if (time < 5) {
				if (frame != 1) {
					frame = 1;
				}
			} else if (time == 5) {
				frame = 0;
			} else if (time > 15) {
				time = 0;
				state = STAND;
				return 1;
			}

		} else if (state == DEFEND) {
			time++;
			if (time == 3) {
				defendX = 0;
			} else if (time > 10) {
				time = 0;
				state = STAND;
				return 2;
			}
		}

		return -1;
	}

	@Override
	public void releaseRes() {
		numImg1 = null;
		numImg2 = null;
		attackUserInfo = null;
		name = null;
		rolePos = null;
		roleIndex = null;
		pos = null;
		if (image != null) {
			for (int i = 0; i < image.length; i++) {
				if (image[i] != null)
					image[i] = null;
			}
			image = null;
		}
	}

	/**
	 * 人数的变化
	 */
	public void roleNum(int RoleNum) {
		// Soldier is recomputed before the zero check, so it always matches ReduceSoldier.
		ReduceSoldier = RoleNum;
		Soldier = Tools.getNum(ReduceSoldier);
		if (ReduceSoldier != 0) {
			time2 = 0;
			if (ReduceSoldier < 0) { // 减少了多少士兵
				// Only a loss pushes the troop back, and the sign of the push follows dir.
				if (dir == LEFT) { // 偏移的方向要随着走的
					defendX = 10;
				} else {
					defendX = -10;
				}
			}
			// The shared attackUserInfo count changes in place. For example, 50 of 100 with -20
			// becomes 30, and compute then draws 3 soldiers.
			attackUserInfo.setSoldierNum(attackUserInfo.getSoldierNum()
					+ ReduceSoldier); // 改变士兵的个数
			compute(attackUserInfo.getSoldierNum(), attackUserInfo
					.getMaxSoldierNum()); // 计算画多少个士兵
		}
	}

	/**
	 * 设置人物的状态
	 */
	public void setState(byte state, int RoleNum) {
		// The state is set before the change is applied; refresh then plays that state's
		// animation.
		this.state = state;
		roleNum(RoleNum); // 改变士兵的个数
	}

}
