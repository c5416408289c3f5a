/*
 * Animates one general's squad in a battle scene. It draws up to nine soldier figures on a 3x3
 * grid (or one large figure for a boss), looping status effects, attack and defend effects, and a
 * rising plus or minus number when troops change. loadRes must run first: it reads hero, skill and
 * soldier data, loads and mirrors images, and builds the grid. updateAct starts an attack turn and
 * upDefend starts a defence turn; both pass the troop change to roleNum and the status flags to
 * upCurStat. refresh advances timers once per tick and returns 1 when an attack ends, 3 when a
 * defence ends, 4 after some status hits, and -1 otherwise.
 */
package cn.com.dramevia.base;

import base.BaseComponent;

import cn.com.jalnenex.BattleLogInfo;
import cn.com.jalnenex.GenarInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.SoldierInfo;
import cn.com.dramevia.component.ArmyInfoLayer;
import cn.com.dramevia.component.AttackPlay;
import cn.com.dramevia.component.PlayAnimationLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tools.Tools;

public class ActSprite extends BaseComponent {

	/**
	 * Values for state; refresh switches on 0 (stand), 1 (normal attack), 2 (skill attack) and 3
	 * (defend).
	 */
	public static final byte STAND = 0;
	public static final byte CACT = 1;
	public static final byte MACT = 2;
	public static final byte DEFEND = 3;
	public static final byte DACT = 4;
	/**
	 * Values for dir; RIGHT mirrors every image and makes grid x offsets run the other way.
	 */
	public static final byte LEFT = 0;
	public static final byte RIGHT = 1;

	/** 人物的状态 */
	byte state;
	/** 行为类型 */
	byte actType;
	/** 被减少的数量 */
	int ReduceSoldier;
	/** 被减少的数量的数组 */
	byte Soldier[];
	/** 左右方向 */
	byte dir;

	/** 普通攻击特效 */
	PlayAnimationLayer cactPlay;
	/** 魔法攻击特效 */
	PlayAnimationLayer mactplay;
	/** 技能攻击特效 */
	AttackPlay attackPlay;
	/** 魔法攻击特效 */
	Image mactImg;
	/** 名将类型 */
	byte GeneralType;
	/** 招数名称 */
	Image StrImg;
	/**
	 * Background drawn under StrImg while a skill attack starts; defendImg is mirrored for RIGHT.
	 */
	Image strBackImg;
	Image defendImg;
	/** 技能特效图片 */
	Image MethodImg;
	/** 名将资源 */
	GenarInfo genarInfo;
	/** 兵种效果 */
	Image EffectImg;
	/** 兵力数量 */
	int roleNum;
	/**
	 * One-shot defend effect made by defPlay; refresh drops it when its refresh returns -102.
	 */
	PlayAnimationLayer defendplay;
	/** 动画时间 */
	int time, time2;
	/** 防御位移 */
	int defendX;
	/** 兵种图片 */
	Image[] image;
	/**
	 * Index into image: non-boss squads use frames 0 and 1, a boss uses 0 to 5 (4 and 5 when hit).
	 */
	int frame;
	/**
	 * Horizontal anchor for effects and numbers, set in loadRes: cellWidth/2 for LEFT, cellWidth
	 * for RIGHT.
	 */
	int originOffsetX;
	int cellHeight;
	int imgH;
	int imgW;
	int cellWidth;
	/**
	 * Grid offset of slot 4, the centre cell, used as the anchor for effects, banners and numbers.
	 */
	int midRoleX;
	int midRoleY;
	PlayAnimationLayer playOver;
	Image playoverImg;
	/**
	 * Digit images for a loss (numImg1) and a gain (numImg2); index 10 holds the sign drawn in
	 * front of the digits.
	 */
	Image[] numImg1;
	Image[] numImg2;
	int numWidth;
	int numY;
	/**
	 * Compared with STAT1 to STAT5 to pick a banner; STAT5 is set on a normal critical hit, the
	 * rest come from upDefend.
	 */
	byte CurStatUn;
	byte STAT1 = 1;
	byte STAT2 = 2;
	byte STAT3 = 3;
	byte STAT4 = 4;
	byte STAT5 = 5;
	ArmyInfoLayer armyInfoLayer;
	//攻击对方的位置坐标
	int[] pos;
	/**
	 * One image per curstat flag, loaded on first use and kept; statPlay at the same index holds
	 * the running animation.
	 */
	Image[] lingthStatImg = new Image[9];
	/**
	 * Banners: index 0 for a critical hit, 1 to 4 for STAT1 to STAT4.
	 */
	Image[] shortStatImg = new Image[5];
	PlayAnimationLayer[] statPlay = new PlayAnimationLayer[9];
	/**
	 * Number of frames cut from a non-boss soldier strip; loadRes sets it to 6 for a boss.
	 */
	int frameNum = 2;
	/** 布局 */
	int row = 3, cow = 3;
	/**
	 * Nine grid slots, so at most nine figures are drawn.
	 */
	int maxRoleNum = row * cow;
	int[][] rolePos = new int[maxRoleNum][2];
	/**
	 * Order in which slots fill as troops grow: centre first, then the four edge cells, then the
	 * corners.
	 */
	int[] roleIndex = new int[] { 4, 1, 3, 5, 7, 0, 2, 6, 8 };
	/**
	 * Sorted slot indexes drawn by drawScreen; null when no troops remain.
	 */
	int[] role = null;
	/** 技能特效 */
	short SpecEffectType = 1;
	/**
	 * Passed to AttackPlay along with SpecEffectType; both are overwritten from the skill data in
	 * loadRes.
	 */
	short FrameNum = 3; // 动画帧数

	/**
	 * Set by getNumW so the sign and digits sit centred on the anchor.
	 */
	int numberOffsetX = 0;

	/**
	 * Stores only the layout box and facing; no images exist until loadRes runs.
	 */
	public ActSprite(GenarInfo genarInfo, int x, int y, int width, int height,
			byte dir) {
		this.genarInfo = genarInfo;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.dir = dir;
	}

	/**
	 * Scales troops to 0 to 9 figures, rounding up: cur 35 of max 100 gives 315/100 = 3, remainder
	 * 15, so 4 figures. With zero figures it also ends every status animation. It then takes the
	 * first roleNum slots of roleIndex and sorts them, so 3 figures use slots 4,1,3, drawn as
	 * 1,3,4. total must not be zero, or the division throws.
	 */
	private void compute(int cur, int total) {

		roleNum = maxRoleNum * cur / total;

		// A remainder bumps the count, so any surviving troops show at least one figure.
		if ((maxRoleNum * cur) % total > 0) {
			roleNum++;
		}
		if (roleNum > 9) {
			roleNum = 9;
		}
		if (roleNum <= 0) {
			if (statPlay != null) {
				for (int i = 0; i < statPlay.length; i++) {
					if (statPlay[i] != null) {
						statPlay[i].releaseRes();
						statPlay[i] = null;
					}
				}
			}
		}
		if (roleNum > 0) {
			role = new int[roleNum];
			for (int i = 0; i < roleNum; i++) {
				role[i] = roleIndex[i];
			}
			// 排序
			for (int i = 0; i < role.length; i++) {
				for (int j = i + 1; j < role.length; j++) {
					if (role[i] > role[j]) {
						int tmp = role[i];
						role[i] = role[j];
						role[j] = tmp;
					}
				}
			}
		} else {
			role = null;
		}
	}

	/**
	 * Centres the number row. For three digits at width 10, LEFT gives -15 and RIGHT gives -20,
	 * counting the sign cell. Soldier must be set before this runs.
	 */
	private void getNumW() {
		if (dir == LEFT) {
			numberOffsetX = -(Soldier.length * numWidth) / 2;
		} else if (dir == RIGHT) {
			numberOffsetX = -((Soldier.length + 1) * numWidth) / 2;
		}
	}

	/**
	 * General type 5 is drawn as one large six-frame figure instead of a grid.
	 */
	private boolean isBoss() {
		return GeneralType == 5;
	}

	/**
	 * Picks the effect's start point by SpecEffectType. Type 1 starts at this sprite's x, centred
	 * vertically; type 2 starts at the target x, one sprite height above it; type 3 starts on the
	 * target. Any other type keeps the type 1 start. The end point is always the target, so pos
	 * must already have been set by updateAct.
	 */
	private void newActackPlay() {
		int fx = x;//发生点x
		int fy = y + (height - cellHeight) / 2;//发生点y

		switch (SpecEffectType) {
		case 1:
			fx = x;
			fy = y + (height - cellHeight) / 2;
			break;
		case 2:
			fx = pos[0];
			fy = pos[1] - height;
			break;
		case 3:
			fx = pos[0];
			fy = pos[1] + (height - cellHeight) / 2;
			break;
		}
		attackPlay = new AttackPlay(fx, fy, pos[0], pos[1]
				+ (height - cellHeight) / 2, SpecEffectType, MethodImg,
				FrameNum);
		attackPlay.loadRes();
	}

	/**
	 * Impact effect at the target once the skill effect ends; a boss passes 6 instead of 3 and
	 * uses the boss image picked in loadRes.
	 */
	private void newPlayOver() {
		int s = 3;
		if (isBoss()) {
			s = 6;
		}
		playOver = new PlayAnimationLayer((short) 2, 1, 2, (short) s,
				playoverImg, pos[0], pos[1] + (height - cellHeight) / 2);
		playOver.loadRes();
	}

	/**
	 * Applies the troop change as a delta to genarInfo, then recomputes the figure count. On a
	 * loss, figures shift left 5 px (defendX) and a defend effect starts unless curstat[4] is 1.
	 * time2 is reset so the number animation restarts. The info layer is refreshed even when
	 * nothing changed.
	 */
	private void roleNum(byte[] curstat) {

		if (ReduceSoldier != 0) {
			time2 = 0;
			if (ReduceSoldier < 0) {
				defendX = 5;
				if (curstat != null) {
					if (curstat[4] != 1) {
						defPlay();
					}
				}
			}
			genarInfo.setCurSoldierNum(genarInfo.getCurSoldierNum()
					+ ReduceSoldier);
			compute(genarInfo.getCurSoldierNum(),
					genarInfo.getMaxSoldierNum());
		}
		if (armyInfoLayer != null) {
			armyInfoLayer.updateGenarInfo(genarInfo);
		}
	}

	/**
	 * Syncs looping status effects with flags. A flag of 1 loads its image once and starts the
	 * animation if it is not running; any other value ends it. A null array or one shorter than 5
	 * ends them all. Only flag 0 is placed half a cell lower.
	 */
	private void upCurStat(byte[] curstat) {
		if (curstat != null && curstat.length >= 5) {
			if (curstat[0] == 1) {
				if (lingthStatImg[0] == null) {
					lingthStatImg[0] = CreateImage
							.newCommandImage("/effects_1_01.png");
				}
				if (statPlay[0] == null) {
					statPlay[0] = new PlayAnimationLayer((short) STAT1, -1, 3,
							(short) 3, lingthStatImg[0], x + midRoleX + originOffsetX,
							y + cellHeight / 2);
					statPlay[0].loadRes();
				}
			} else {
				if (statPlay[0] != null) {
					statPlay[0].releaseRes();
					statPlay[0] = null;
				}
			}
			if (curstat[1] == 1) {
				if (lingthStatImg[1] == null) {
					lingthStatImg[1] = CreateImage
							.newCommandImage("/effects_1_04.png");
				}
				if (statPlay[1] == null) {
					statPlay[1] = new PlayAnimationLayer((short) STAT2, -2, 3,
							(short) 3, lingthStatImg[1], x + midRoleX + originOffsetX, y);
					statPlay[1].loadRes();
				}
			} else {
				if (statPlay[1] != null) {
					statPlay[1].releaseRes();
					statPlay[1] = null;
				}
			}
			if (curstat[2] == 1) {
				if (lingthStatImg[2] == null) {
					lingthStatImg[2] = CreateImage
							.newCommandImage("/effects_1_25.png");
				}
				if (statPlay[2] == null) {
					statPlay[2] = new PlayAnimationLayer((short) STAT3, -2, 3,
							(short) 1, lingthStatImg[2], x + midRoleX+ originOffsetX, y);
					statPlay[2].loadRes();
				}
			} else {
				if (statPlay[2] != null) {
					statPlay[2].releaseRes();
					statPlay[2] = null;
				}
			}
			if (curstat[3] == 1) {
				if (lingthStatImg[3] == null) {
					lingthStatImg[3] = CreateImage
							.newCommandImage("/effects_1_02.png");
				}
				if (statPlay[3] == null) {
					statPlay[3] = new PlayAnimationLayer((short) STAT4, -1, 3,
							(short) 3, lingthStatImg[3], x + midRoleX + originOffsetX, y);
					statPlay[3].loadRes();
				}
			} else {
				if (statPlay[3] != null) {
					statPlay[3].releaseRes();
					statPlay[3] = null;
				}
			}
			if (curstat[4] == 1) {
				if (lingthStatImg[4] == null) {
					lingthStatImg[4] = CreateImage
							.newCommandImage("/effects_1_03.png");
				}
				if (statPlay[4] == null) {
					statPlay[4] = new PlayAnimationLayer((short) STAT5, -1, 3,
							(short) 3, lingthStatImg[4],x + midRoleX + originOffsetX, y);
					statPlay[4].loadRes();
				}
			} else {
				if (statPlay[4] != null) {
					statPlay[4].releaseRes();
					statPlay[4] = null;
				}
			}

			// Flags 5 to 8 are read only from arrays of nine or more; shorter arrays leave those
			// animations as they were.
			if (curstat.length >= 9) {
				if (curstat[5] == 1) {
					if (lingthStatImg[5] == null) {
						lingthStatImg[5] = CreateImage
								.newCommandImage("/effects_1_24.png");
					}
					if (statPlay[5] == null) {
						statPlay[5] = new PlayAnimationLayer((short) STAT5, -1,
								3, (short) 1, lingthStatImg[5], x + midRoleX + originOffsetX, y);
						statPlay[5].loadRes();
					}
				} else {
					if (statPlay[5] != null) {
						statPlay[5].releaseRes();
						statPlay[5] = null;
					}
				}
				if (curstat[6] == 1) {
					if (lingthStatImg[6] == null) {
						lingthStatImg[6] = CreateImage
								.newCommandImage("/effects_1_23.png");
					}
					if (statPlay[6] == null) {
						statPlay[6] = new PlayAnimationLayer((short) STAT5, -1,
								3, (short) 1, lingthStatImg[6], x + midRoleX + originOffsetX, y);
						statPlay[6].loadRes();
					}
				} else {
					if (statPlay[6] != null) {
						statPlay[6].releaseRes();
						statPlay[6] = null;
					}
				}
				if (curstat[7] == 1) {
					if (lingthStatImg[7] == null) {
						lingthStatImg[7] = CreateImage
								.newCommandImage("/effects_1_22.png");
					}
					if (statPlay[7] == null) {
						statPlay[7] = new PlayAnimationLayer((short) STAT5, -1,
								3, (short) 1, lingthStatImg[7], x + midRoleX + originOffsetX, y);
						statPlay[7].loadRes();
					}
				} else {
					if (statPlay[7] != null) {
						statPlay[7].releaseRes();
						statPlay[7] = null;
					}
				}
				if (curstat[8] == 1) {
					if (lingthStatImg[8] == null) {
						lingthStatImg[8] = CreateImage
								.newCommandImage("/effects_1_21.png");
					}
					if (statPlay[8] == null) {
						statPlay[8] = new PlayAnimationLayer((short) STAT5, -1,
								3, (short) 1, lingthStatImg[8], x + midRoleX + originOffsetX, y);
						statPlay[8].loadRes();
					}
				} else {
					if (statPlay[8] != null) {
						statPlay[8].releaseRes();
						statPlay[8] = null;
					}
				}
			}
		} else {
			if (statPlay != null) {
				for (int i = 0; i < statPlay.length; i++) {
					if (statPlay[i] != null) {
						statPlay[i].releaseRes();
						statPlay[i] = null;
					}
				}
			}
		}
	}

	/**
	 * Starts the defend effect at the grid centre, using the image mirrored in loadRes for RIGHT.
	 */
	public void defPlay() {
		defendplay = new PlayAnimationLayer((short) 3, 1, 2, (short) 3,
				defendImg, x + midRoleX + originOffsetX, y + cellHeight / 2);
		defendplay.loadRes();
	}

	/**
	 * Overlay layer drawn with caller offsets x,y; the parameters shadow the fields, hence this.x.
	 * With actType 0 it draws running effects, plus the skill name for the first ticks of a
	 * non-boss skill attack. With actType 1 it draws the banner chosen by CurStatUn. With actType
	 * 2 it draws nothing.
	 */
	public void drawAct(Graphics g, int x, int y) {
		if (actType == 0) {
			if (attackPlay != null) {
				attackPlay.drawScreen(g, x, y);
			}
			if (cactPlay != null) {
				cactPlay.drawScreen2(g, x, y);
			}
			if (mactplay != null) {
				mactplay.drawScreen2(g, x, y);
			}
			if (defendplay != null) {
				defendplay.drawScreen2(g, x, y);
			}
			if (playOver != null) {
				playOver.drawScreen2(g, x, y);
			}
			if ((state == MACT) && actType == 0&&(!isBoss()) && time < 10) {
				if (strBackImg != null) {// 招数背景
					g.drawImage(strBackImg, this.x + cellWidth / 2 + midRoleX + x, this.y
							+ midRoleY + y, Graphics.HCENTER | Graphics.TOP);
				}
				if (StrImg != null) {// 招数名称
					g.drawImage(StrImg, this.x + cellWidth / 2 + midRoleX + x, this.y + midRoleY
							+ y, Graphics.HCENTER | Graphics.TOP);
				}
			}
		} else if (actType == 1) {

			if (CurStatUn == STAT5) {
				if (shortStatImg[0] != null) {
					g.drawImage(shortStatImg[0], this.x + cellWidth / 2  + midRoleX + x, this.y
							+ midRoleY + y, Graphics.HCENTER | Graphics.TOP);
				}
			} else if (CurStatUn == STAT1) {
				if (shortStatImg[1] != null) {
					g.drawImage(shortStatImg[1], this.x + cellWidth / 2  + midRoleX + x, this.y
							+ midRoleY + y, Graphics.HCENTER | Graphics.TOP);
				}
			} else if (CurStatUn == STAT2) {
				if (shortStatImg[2] != null) {
					g.drawImage(shortStatImg[2], this.x + cellWidth / 2  + midRoleX + x, this.y
							+ midRoleY + y, Graphics.HCENTER | Graphics.TOP);
				}
			} else if (CurStatUn == STAT3) {
				if (shortStatImg[3] != null) {
					g.drawImage(shortStatImg[3], this.x + cellWidth / 2  + midRoleX + x, this.y
							+ midRoleY + y, Graphics.HCENTER | Graphics.TOP);
				}
			} else if (CurStatUn == STAT4) {
				if (shortStatImg[4] != null) {
					g.drawImage(shortStatImg[4], this.x + cellWidth / 2  + midRoleX + x, this.y
							+ midRoleY + y, Graphics.HCENTER | Graphics.TOP);
				}
			}
		}
	}

	/**
	 * Hides the info panel once troops reach zero.
	 */
	public void drawGenarInfo(Graphics g, int x, int y) {
		if (genarInfo != null && genarInfo.getCurSoldierNum() > 0) {
			if (armyInfoLayer != null) {
				armyInfoLayer.drawScreen(g, x, y);
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {
	}

	/**
	 * A boss is drawn once, centred on slot 4's row; other squads draw the current frame in each
	 * slot of role. Both shift left by defendX. Each call also advances time2, so the number rises
	 * 3 px per draw and clears ReduceSoldier after about 16 draws. Boss defence timing in refresh
	 * waits on that reset.
	 */
	public void drawScreen(Graphics g, int x, int y) {
		if (isBoss()) {
			if (role != null) {
				g.drawImage(image[this.frame], this.x - defendX + x, this.y
						+ rolePos[4][1] + y, Graphics.HCENTER | Graphics.VCENTER);
			}
		} else {
			if (image != null) {
				if (role != null) {
					for (int i = 0; i < roleNum; i++) {
						if (image[this.frame] != null) {
							g.drawImage(image[this.frame], this.x + rolePos[role[i]][0]
									- defendX + x, this.y + rolePos[role[i]][1] + y,
									0);
						}
					}
				}
			}
		}
		if (statPlay != null) {
			for (int i = 0; i < statPlay.length; i++) {
				if (statPlay[i] != null) {
					statPlay[i].drawScreen2(g, x, y);
				}
			}
		}
		// Digits follow the sign at numWidth steps from the anchor, with the sign one cell to the
		// left.
		if (ReduceSoldier != 0) {// 兵力数量变化效果
			if (time2++ > 15) {
				time2 = 0;
				ReduceSoldier = 0;
			}
			if (ReduceSoldier < 0) {
				if (numImg1 != null) {// 减号
					g.drawImage(numImg1[10], this.x + midRoleX + originOffsetX + numberOffsetX - numWidth + x, this.y + y - time2
							* 3, 0);

					if (Soldier != null) {
						for (int i = 0; i < Soldier.length; i++) {
							if (numImg1[Soldier[i]] != null) {
								g.drawImage(numImg1[Soldier[i]], this.x + midRoleX + originOffsetX + numberOffsetX + numWidth
										* i +  x, this.y + y - time2 * 3,
										0);
							}
						}
					}
				}
			} else if (ReduceSoldier > 0) {
				if (numImg2 != null) {// 加号
					g.drawImage(numImg2[10], this.x + midRoleX+ originOffsetX + numberOffsetX - numWidth + x, this.y + y- time2
							* 3, 0);

					if (Soldier != null) {
						for (int i = 0; i < Soldier.length; i++) {
							if (numImg2[Soldier[i]] != null) {
								g.drawImage(numImg2[Soldier[i]], this.x + midRoleX + originOffsetX + numberOffsetX + numWidth
										* i + x, this.y + y - time2 * 3,
										0);
							}
						}
					}
				}
			}
		}
	}

	public AttackPlay getAttackPlay() {
		return attackPlay;
	}

	public byte getDir() {
		return dir;
	}

	public Image getEffectImg() {
		return EffectImg;
	}

	public GenarInfo getGenarInfo() {
		return genarInfo;
	}

	public int getImgH() {
		return imgH;
	}

	public int getImgW() {
		return imgW;
	}

	/**
	 * True once refresh has returned the sprite to STAND.
	 */
	public boolean isOver() {
		return state == STAND;
	}

	/**
	 * Loads everything from game data for this general. Skill images load only when the hero has a
	 * skill, and they are mirrored for RIGHT. The rest, from digits and info layer through the
	 * grid, frames and figure count, loads only when soldier data is found. The info layer sits a
	 * full width left for RIGHT and half a width left for LEFT.
	 */
	@Override
	public void loadRes() {
		HeroInfo heroInfo = HandleRmsData.getInstance()
				.sreachHeroInfoToGeneralId(genarInfo.getGenarlID());
		if (heroInfo != null) {
			GeneralType = heroInfo.getGeneralType();
			short MethodId = heroInfo.getMethodId();
			if (MethodId != -1) {
				MethodInfo methodInfo = HandleRmsData.getInstance()
						.creachMethodInfoToMethodId(MethodId);
				if (methodInfo != null) {
					SpecEffectType = methodInfo.getSpecEffectType();
					FrameNum = methodInfo.getFrameNum();
					mactImg = CreateImage.newCommandImage("/effects_1_06.png");
					if (isBoss()) {
						playoverImg = CreateImage
								.newCommandImage("/skill_1001_6.png");
					} else {
						playoverImg = CreateImage
								.newCommandImage("/effects_1_20.png");
					}
					String strId = methodInfo.getMethodNameHeadID();
					strBackImg = CreateImage.newCommandImage("/word_2001_26.png");
					StrImg = CreateImage.newCommandImage("/" + strId + ".png");
					MethodImg = CreateImage.newCommandImage("/"
							+ methodInfo.getMethodHeadID() + ".png");
					if (dir == RIGHT) {
						MethodImg = Image.createImage(MethodImg,
								0, 0, MethodImg.getWidth(),
								MethodImg.getHeight(),
								Sprite.TRANS_MIRROR);
					}
				}
			}
			// 兵种特效
			short SoldierId = heroInfo.getSoldierId();
			SoldierInfo soldierInfo = HandleRmsData.getInstance()
					.creachSoldierInfoToSoldierId(SoldierId);
			if (soldierInfo != null) {
				String effectImgId = soldierInfo.getPtHeadID();
				if (effectImgId != null) {
					EffectImg = CreateImage
							.newCommandImage("/" + effectImgId + ".png");
					if (dir == RIGHT) {
						EffectImg = Image.createImage(EffectImg, 0,
								0, EffectImg.getWidth(),
								EffectImg.getHeight(), Sprite.TRANS_MIRROR);
					}
				}
				numImg1 = new Image[11];
				for (int i = 0; i < numImg1.length; i++) {
					numImg1[i] = CreateImage.newCommandImage("/word_2001_30_"
							+ (i + 1) + ".png");
				}
				numImg2 = new Image[11];
				for (int i = 0; i < numImg1.length; i++) {
					numImg2[i] = CreateImage.newCommandImage("/word_2001_31_"
							+ (i + 1) + ".png");
				}
				// Every digit and sign is placed at the width of the first loss digit.
				numWidth = numImg1[0].getWidth();
				defendImg = CreateImage.newCommandImage("/effects_1_19.png");
				if (dir == RIGHT) {
					armyInfoLayer = new ArmyInfoLayer(genarInfo, x- width, y);
					armyInfoLayer.loadRes();
					defendImg = Image.createImage(defendImg, 0, 0,
							defendImg.getWidth(), defendImg.getHeight(),
							Sprite.TRANS_MIRROR);
				} else {
					armyInfoLayer = new ArmyInfoLayer(genarInfo, x - width
							/ 2, y);
					armyInfoLayer.loadRes();

				}
				cellWidth = width / row;
				cellHeight = height / cow;
				// Slot i is column i/3 and row i%3. Each row steps 15 px back and half a cell
				// down. With cellWidth 30 and cellHeight 40 facing LEFT, slot 4 is at (30-15, 20)
				// = (15, 20), which becomes midRoleX/Y.
				for (int i = 0; i < rolePos.length; i++) {
					int j = i / cow;
					int k = i % row;
					if (dir == LEFT) {
						rolePos[i][0] = j * cellWidth - k * 15;
						rolePos[i][1] = k * (cellHeight / 2);
					} else if (dir == RIGHT) {
						rolePos[i][0] = -j * cellWidth + k * 15;
						rolePos[i][1] = k * (cellHeight / 2);
					}
					if (i == 4) {
						midRoleX = rolePos[i][0];
						midRoleY = rolePos[i][1];
					}
				}
				// Runs after the grid is built, because drawing uses both role and rolePos.
				compute(genarInfo.getCurSoldierNum(),
						genarInfo.getMaxSoldierNum());
				// A boss loads six separate numbered files, with the index zero-padded below 10.
				if (isBoss()) {
					frameNum = 6;
					image = new Image[frameNum];
					for (int i = 0; i < image.length; i++) {
						String headId = soldierInfo.getHeadId();
						String grStr = i < 9 ? headId + "_0" + (i + 1)
								: headId + "_" + (i + 1);

						image[i] = CreateImage.newCommandImage("/" + grStr
								+ ".png");
						if (dir == RIGHT) {
							image[i] = Image.createImage(image[i], 0, 0, image[i]
									.getWidth(), image[i].getHeight(),
									Sprite.TRANS_MIRROR);
						}
					}
					imgW = image[0].getWidth();
					imgH = image[0].getHeight();
					if(dir==LEFT){
						originOffsetX=cellWidth/2;
					}else{
						originOffsetX=cellWidth;
					}
				} else {
					// A regular squad loads one strip and cuts it into frameNum equal frames,
					// mirroring each one for RIGHT.
					Image iconList = CreateImage.newCommandImage("/"
							+ soldierInfo.getHeadId() + ".png");
					int subWidth = iconList.getWidth() / frameNum;
					int subHeight = iconList.getHeight();
					if (iconList != null) {
						image = new Image[frameNum];
						for (int i = 0; i < image.length; i++) {
							if (dir == LEFT) {
								image[i] = Image.createImage(iconList, i
										* subWidth, 0, subWidth, subHeight,
										0);
							} else if (dir == RIGHT) {
								image[i] = Image.createImage(iconList, i
										* subWidth, 0, subWidth, subHeight,
										Sprite.TRANS_MIRROR);
							}
						}
						imgW = image[0].getWidth();
						imgH = image[0].getHeight();
						if(dir==LEFT){
							originOffsetX=cellWidth/2;
						}else{
							originOffsetX=cellWidth;
						}
					}
				}
			}
		}
	}

	

	/**
	 * Touch input is ignored; each pointer handler returns -1.
	 */
	@Override
	public int pointerDragged(int x, int y) {

		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {

		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {

		return -1;
	}

	/**
	 * Advances all running effects, then the state timer in time. A -102 from an effect's refresh
	 * ends that effect. When the impact effect ends, refresh returns 1 at once and skips the state
	 * step for that tick.
	 */
	@Override
	public int refresh() {
		if (statPlay != null) {
			for (int i = 0; i < statPlay.length; i++) {
				if (statPlay[i] != null) {
					statPlay[i].refresh();
				}
			}
		}
		if (defendplay != null) {
			int code = defendplay.refresh();
			if (code == -102) {
				defendplay.releaseRes();
				defendplay = null;
			}
		}
		if (playOver != null) {
			int code = playOver.refresh();
			if (code == -102) {
				playOver.releaseRes();
				playOver = null;
				return 1;
			}
		}
		switch (state) {
		// At rest a boss swaps frames 0 and 1 every sixth tick, while a squad is held at frame 0.
		case 0:
			if (isBoss()) {
				if (time++ > 4) {
					time = 0;
					frame = frame == 0 ? 1 : 0;
				}
			} else {
				if (frame != 0) {
					frame = 0;
					time = 0;
				}
			}
			break;
		// Normal attack. A squad first plays its slash effect; once that ends, it shows frame 1
		// for four ticks and finishes after time passes 20. A boss uses frames 2 and 3, then
		// swaps, and finishes after 16 ticks. A critical banner (actType 1) shows first, then
		// falls back to actType 0. A skill critical ends after about 22 ticks.
		case 1:// 普通攻击
			if (actType == 0) {
				if (cactPlay != null) {//其他的 非boss
					int code = cactPlay.refresh();
					if (code == -102) {
						cactPlay.releaseRes();
						cactPlay = null;
					}
				} else if (isBoss()) {//boss
					time++;
					if (time < 4) {
						if (frame != 2) {
							frame = 2;
						}
					} else if (time >= 5 && time < 8) {
						if (frame != 3) {
							frame = 3;
						}
					} else {
						if (time % 5 == 0) {
							frame = frame == 0 ? 1 : 0;
						}
					}
					if (time > 15) {
						time = 0;
						state = 0;
						return 1;
					}
				} else {//普通
					time++;
					if (time < 5) {
						if (frame != 1) {
							frame = 1;
						}
					} else if (time == 5) {
						frame = 0;
					}
					if (time > 20) {
						time = 0;
						state = 0;
						return 1;
					}
				}
			} else if (actType == 1) {
				if (time++ > 10) {
					time = 0;
					actType = 0;
				}
			} else if (actType == 2) {
				if (time++ > 20) {
					time = 0;
					actType = 0;
					state = 0;
					return 1;
				}
			}
			break;
		// Skill attack. At tick 6 a charge effect starts on this sprite. When it ends,
		// newActackPlay sends the skill effect toward pos. When that ends, the impact effect
		// starts and state returns to 0, and the 1 is returned later by the impact check above.
		case 2:// 攻击
			if (actType == 0) {
				time++;
				if (isBoss()) {//boss
					if (time < 4) {
						if (frame != 2) {
							frame = 2;
						}
					} else if (time >= 5&&time < 8) {
						if (frame != 3) {
							frame = 3;
						}
					} else if (time>8) {
						if (time % 3 == 0) {
							frame = frame == 0 ? 1 : 0;
						}
					}
				}
				if(time==6){
					mactplay = new PlayAnimationLayer((short) MACT, 1, 2,
							(short) 3, mactImg, x + midRoleX+ originOffsetX , y
									+ cellHeight / 2);
					mactplay.loadRes();
				}else if(time>6){
					if (mactplay != null) {
						int code = mactplay.refresh();
						if (code == -102) {
							mactplay.releaseRes();
							mactplay = null;
							newActackPlay();
						}
					} else if (attackPlay != null) {
						int code = attackPlay.refresh();
						if (code == -102) {
							time = 0;
							newPlayOver();
							attackPlay.releaseRes();
							attackPlay = null;
							state = 0;
						}
					}
				}
			} else if (actType == 1) {
				if (isBoss()) {
					time++;
					if (time < 3) {
						if (frame != 2) {
							frame = 2;
						}
					} else if (time >= 3 && time < 6) {
						if (frame != 3) {
							frame = 3;
						}
					} else {
						if (time > 10) {
							frame = frame == 0 ? 1 : 0;
							time = 0;
							actType = 0;
						}
					}
				} else {
					if (time++ > 10) {
						time = 0;
						actType = 0;
					}
				}
			} else if (actType == 2) {
				if (time++ > 20) {
					time = 0;
					actType = 0;
					state = 0;
					return 1;
				}
			}

			break;
		// Defence. A squad drops the 5 px recoil at tick 3 and returns 3 after tick 23, once the
		// defend effect has ended. A boss uses hit frames 4 and 5 while the number shows. After
		// the number clears it idles until the effect ends, then returns 3 after 31 more ticks.
		case 3:// 防御
			if (actType == 0) {
				if (isBoss()) {//boss
					if (ReduceSoldier == 0) {
						if (defendplay == null) {
							time++;
							if (time % 5 == 0) {
								frame = frame == 0 ? 1 : 0;
							}
							if (time > 30) {
								time = 0;
								state = 0;
								return 3;
							}
						}
					} else {
						time++;
						if (time < 3) {
							if (frame != 4) {
								frame = 4;
							}
						} else if (time >= 3 && time < 8) {
							if (frame != 5) {
								frame = 5;
							}
						} else {
							if (time % 5 == 0) {
								frame = frame == 0 ? 1 : 0;
							}
						}
						if (time >= 25 && defendplay == null) {
							time = 0;
							state = 0;
							return 3;
						}
					}
				} else {
					time++;
					if (time == 3) {
						defendX = 0;
					}
					if (time > 23 && defendplay == null) {
						time = 0;
						state = 0;
						return 3;
					}
				}
			} else if (actType == 1) {
				if (time++ > 26) {
					time = 0;
					actType = 0;
					if (CurStatUn == STAT1) {
						state = 0;
						return 4;
					} else if (CurStatUn == STAT3) {
						state = 0;
						return 4;
					}
				}
			}
			break;
		}
		return -1;
	}

	/**
	 * Drops all images, ends every effect and the info layer, and clears genarInfo and statPlay as
	 * well.
	 */
	@Override
	public void releaseRes() {
		MethodImg = null;
		EffectImg = null;
		StrImg = null;
		strBackImg = null;
		mactImg = null;
		defendImg = null;
		numImg1 = null;
		numImg2 = null;
		genarInfo = null;
		if (lingthStatImg != null) {
			for (int i = 0; i < lingthStatImg.length; i++) {
				lingthStatImg[i] = null;
			}
		}
		if (shortStatImg != null) {
			for (int i = 0; i < shortStatImg.length; i++) {
				shortStatImg[i] = null;
			}
		}
		if (image != null) {
			for (int i = 0; i < image.length; i++) {
				image[i] = null;
			}
		}
		if (attackPlay != null) {
			attackPlay.releaseRes();
			attackPlay = null;
		}
		if (cactPlay != null) {
			cactPlay.releaseRes();
			cactPlay = null;
		}
		if (mactplay != null) {
			mactplay.releaseRes();
			mactplay = null;
		}
		if (defendplay != null) {
			defendplay.releaseRes();
			defendplay = null;
		}
		if (playOver != null) {
			playOver.releaseRes();
			playOver = null;
		}
		if (statPlay != null) {
			for (int i = 0; i < statPlay.length; i++) {
				if (statPlay[i] != null) {
					statPlay[i].releaseRes();
					statPlay[i] = null;
				}
			}
			statPlay = null;
		}
		if (armyInfoLayer != null) {
			armyInfoLayer.releaseRes();
			armyInfoLayer = null;
		}

	}

	/**
	 * Copies status, status type, morale and kill flag onto this sprite's own genarInfo, but
	 * applies troops as a delta in roleNum. STAT1 to STAT4 switch to the banner overlay; other
	 * values keep the current actType. Status effects are updated before troops here, so a
	 * wiped-out squad ends the effects it just started.
	 */
	public void upDefend(GenarInfo genarInfo) {
		state = 3;
		this.genarInfo.setCurStat(genarInfo.getCurStat());
		this.genarInfo.setCurStatUn(genarInfo.getCurStatUn());
		this.genarInfo.setCurMorale(genarInfo.getCurMorale());
		this.genarInfo.setIsKill(genarInfo.getIsKill());
		byte curstat[] = genarInfo.getCurStat();
		CurStatUn = genarInfo.getCurStatUn();
		if (CurStatUn == STAT1) {
			this.actType = 1;
			if (shortStatImg[1] == null) {
				shortStatImg[1] = CreateImage
						.newCommandImage("/ground_4001_2.png");
			}
		} else if (CurStatUn == STAT2) {
			this.actType = 1;
			if (shortStatImg[2] == null) {
				shortStatImg[2] = CreateImage
						.newCommandImage("/ground_4001_6.png");
			}
		} else if (CurStatUn == STAT3) {
			this.actType = 1;
			if (shortStatImg[3] == null) {
				shortStatImg[3] = CreateImage
						.newCommandImage("/ground_4001_7.png");
			}
		} else if (CurStatUn == STAT4) {
			this.actType = 1;
			if (shortStatImg[4] == null) {
				shortStatImg[4] = CreateImage
						.newCommandImage("/ground_4001_3.png");
			}
		}
		this.ReduceSoldier = genarInfo.getReduceSoldier();
		Soldier = Tools.getNum(ReduceSoldier);
		getNumW();
		upCurStat(curstat);
		roleNum(curstat);
	}

	/**
	 * Starts an attack turn. The critical flag becomes actType: 1 shows the critical banner
	 * through STAT5. A non-zero attack flag starts a skill attack aimed at pos; otherwise a normal
	 * attack starts, with a slash effect for non-boss squads unless it is a skill critical. Troops
	 * update before status effects here.
	 */
	public void updateAct(BattleLogInfo battle,int[] pos) {
		this.actType = battle.getIsCritical();
		CurStatUn = 0;
		if (this.actType == 0) {// 没有暴击
		} else if (this.actType == 1) {// 普通暴击
			CurStatUn = STAT5;
			if (shortStatImg[0] == null) {
				shortStatImg[0] = CreateImage
						.newCommandImage("/ground_4001_4.png");
			}
		} else if (this.actType == 2) {// 技能暴击

		}
		if (battle.getISAttack() != 0) {
			state = MACT;
			// A zero coordinate is replaced by this sprite's own, and the change is written into
			// the caller's array, which is then kept as pos.
			if(pos[0]==0){
				pos[0]=x;
			}
			if(pos[1]==0){
				pos[1]=y;
			}
			this.pos=pos;
		} else {
			state = CACT;
			if(actType!=2){
				if (!isBoss()) {
					cactPlay = new PlayAnimationLayer((short) CACT, 1, 2,
							(short) 3, EffectImg, x + midRoleX + originOffsetX/2, y
									+ cellHeight / 2);
					 cactPlay.setDir(dir);
					cactPlay.loadRes();
				}
			}
		}
		byte curstat[] = battle.getCurStat();
		this.ReduceSoldier = battle.getStatNum();
		Soldier = Tools.getNum(ReduceSoldier);
		getNumW();
		roleNum(curstat);
		upCurStat(curstat);
	}
}
