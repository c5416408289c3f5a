package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.telrador.Action1005;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.AttackUserInfo;
import cn.com.jalnenex.BattleLogInfo;
import cn.com.jalnenex.BattleSortInfo;
import cn.com.jalnenex.BattleStract;
import cn.com.jalnenex.GenarInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PropInfo;
import cn.com.dramevia.base.ActSprite;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.AttackHint;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * Plays back a battle log on a scrollable map, with attacker sprites on the left slots and
 * defenders mirrored on the right. It is built either with an attack array plus a final result, to
 * play several battles in a row, or with a single stat.
 */
public class AttackScreen extends Screen {

	public static byte USER = 1;

	public static byte BUDUI = 2;

	public static byte STRAATEGY = 3;

	public static byte ACT = 4;

	int letterIndex;

	short ISMain;

	byte ActType;

	short areaId;

	String nameStr;

	Image pkTitlImg;

	int pkTitlW;

	int pkTitlY = 7;

	BottomBase[] attackPill;

	BottomBase[] defendPill;

	String leftStr, rightStr;

	BattleLogInfo[] battleLogInfo;

	Map pkbackImg;

	protected int excursionX, excursionY;

	protected int sx, sy;

	AttackUserInfo attackUser, defendUser;

	AttackUserInfo[] attackUserInfo, defendUserInfo;

	protected int MAPWIDTH, MAPHEIGHT;

	ActSprite[] AttackSprite;

	ActSprite[] DefenderSprite;

	Image effImage;

	AttackStat attackStat, attackresult;

	AttackStat[] attack;

	int spriteWidth = Constant.getWidth(getScreenWidth(), 120);

	int spriteHeight = Constant.getWidth(getScreenWidth(), 150);;

	public int[][] pos1 = { { 375, 398 }, { 330, 491 }, { 285, 588 },
			{ 250, 398 }, { 205, 491 }, { 160, 588 }, { 125, 398 },
			{ 80, 491 }, { 35, 588 } };

	public int[][] pos2;

	Image exitImg;

	BottomBase bottomBase;

	boolean isMove;

	int dir;

	boolean dragged;

	int touchIndex;

	short battleindex = 0;

	private byte UP = 1;

	private byte DOWN = 2;

	int playTime;

	String GuID;
	
	short ForceId;

	short BuduiID;
	
	int UserId;

	AttackHint attackHint;

	boolean isPlay = true;

	public AttackScreen(AttackStat attackStat) {
		this.attackStat = attackStat;
	}

	public AttackScreen(AttackStat attackStat, int letterIndex) {
		this.attackStat = attackStat;
		this.letterIndex = letterIndex;
	}

	public AttackScreen(AttackStat attackStat, short ISMain, short areaId) {
		this.attackStat = attackStat;
		this.ISMain = ISMain;
		this.areaId = areaId;
	}

	public AttackScreen(AttackStat attack[], AttackStat result) {
		this.attack = attack;
		this.attackresult = result;
	}

	/**
	 * 战斗动作
	 */
	private void chaneAct() {
		if (battleLogInfo == null)
			return;
		if (index < battleLogInfo.length) {
			if (battleLogInfo[index] == null)
				return;
			byte force = battleLogInfo[index].getAttackForce();
			short selfId = battleLogInfo[index].getGernalID();
			short targetId = battleLogInfo[index].getDefendID();
			// Target point for the action; it stays at (0, 0) if the target id matches no sprite.
			int a[] = new int[2];
			// force 1 means the actor is in AttackSprite and the target in DefenderSprite; force 2
			// swaps the two sides.
			if (force == 1) {
				if (DefenderSprite != null) {
					for (int i = 0; i < DefenderSprite.length; i++) {
						if (DefenderSprite[i] != null
								&& DefenderSprite[i].getGenarInfo()
										.getGenarlID() == targetId) {
							// For dir 0 the point is the left edge of the image centered in the
							// sprite box, e.g. x 100, width 120, imgW 60 gives 130. Other
							// directions use the box's left edge.
							if (DefenderSprite[i].getDir() == 0) {
								a[0] = DefenderSprite[i].getX()
										+ DefenderSprite[i].getWidth() / 2
										- DefenderSprite[i].getImgW() / 2;
							} else {
								a[0] = DefenderSprite[i].getX();
							}
							a[1] = DefenderSprite[i].getY();
							break;
						}
					}
				}
				if (AttackSprite == null)
					return;
				for (int i = 0; i < AttackSprite.length; i++) {
					if (AttackSprite[i] != null
							&& AttackSprite[i].getGenarInfo().getGenarlID() == selfId) {
						AttackSprite[i].updateAct(battleLogInfo[index], a);
						effImage = AttackSprite[i].getEffectImg();
						// Centers the actor's box on screen, and setViewPoint then clamps it to
						// the map. This is skipped while the player pans or inspects (isPlay
						// false).
						if (isPlay)
							setViewPoint(AttackSprite[i].getX()
									- (gm.getScreenWidth() - spriteWidth) / 2,
									AttackSprite[i].getY()
											- (gm.getScreenHeight() - spriteHeight)
											/ 2);
						break;
					}
				}
			} else if (force == 2) {
				if (AttackSprite != null) {
					for (int i = 0; i < AttackSprite.length; i++) {
						if (AttackSprite[i] != null
								&& AttackSprite[i].getGenarInfo().getGenarlID() == targetId) {
							if (AttackSprite[i].getDir() == 0) {
								a[0] = AttackSprite[i].getX()
										+ AttackSprite[i].getWidth() / 2
										- AttackSprite[i].getImgW() / 2;
							} else {
								a[0] = AttackSprite[i].getX();
							}
							a[1] = AttackSprite[i].getY();
							break;
						}
					}
				}
				if (DefenderSprite == null)
					return;
				for (int i = 0; i < DefenderSprite.length; i++) {
					if (DefenderSprite[i] != null
							&& DefenderSprite[i].getGenarInfo().getGenarlID() == selfId) {

						DefenderSprite[i].updateAct(battleLogInfo[index], a);
						effImage = DefenderSprite[i].getEffectImg();
						if (isPlay)
							setViewPoint(DefenderSprite[i].getX()
									- (gm.getScreenWidth() - spriteWidth) / 2,
									DefenderSprite[i].getY()
											- (gm.getScreenHeight() - spriteHeight)
											/ 2);
						break;
					}
				}
			}
		} else {
			// The log is used up, so move to the next battle. Past the last one, battleindex stays
			// on the last battle, the final result replaces attackStat and the result hint opens.
			// A single battle opens its hint at once.
			battleindex++;
			if (attack != null) {
				if (battleindex >= attack.length) {
					battleindex = (byte) (attack.length - 1);
					if (attackresult != null) {
						attackStat = attackresult;
					}
					newAttackHint();
				} else {
					loadRes();
				}
			} else {
				newAttackHint();
			}
		}
	}

	/**
	 * 我方和对方掉血
	 */
	private void chaneDefend() {
		// Applies the hits of the current log entry. star marks a pending counter: 1 when a living
		// defender's effect state is 1 or 3 after an attacker's move, and 2 in the mirror case. A
		// pending counter skips the acting side's effects here and leaves index where it is, so
		// defendTow can finish the entry.
		if (battleLogInfo == null || index >= battleLogInfo.length
				|| battleLogInfo[index] == null)
			return;
		byte force = battleLogInfo[index].getAttackForce();
		short selfId = battleLogInfo[index].getDefendID();
		GenarInfo[] effecAttack = battleLogInfo[index].getEffectAttack();
		GenarInfo[] effectDefend = battleLogInfo[index].getEffectDefend();
		int star = 0;
		if (force == 1) {
			if (DefenderSprite != null) {
				for (int i = 0; i < DefenderSprite.length; i++) {
					if (DefenderSprite[i] != null
							&& DefenderSprite[i].getGenarInfo().getGenarlID() == selfId) {
						if (isPlay)
							setViewPoint(DefenderSprite[i].getX()
									- (gm.getScreenWidth() - spriteWidth) / 2,
									DefenderSprite[i].getY()
											- (gm.getScreenHeight() - spriteHeight)
											/ 2);
						break;
					}
				}
			}
			if (defFangji(effectDefend)) {
				star = 1;
			}
		} else if (force == 2) {
			if (AttackSprite != null) {
				for (int i = 0; i < AttackSprite.length; i++) {
					if (AttackSprite[i] != null
							&& AttackSprite[i].getGenarInfo().getGenarlID() == selfId) {
						if (isPlay) {
							setViewPoint(AttackSprite[i].getX()
									- (gm.getScreenWidth() - spriteWidth) / 2,
									AttackSprite[i].getY()
											- (gm.getScreenHeight() - spriteHeight)
											/ 2);
							AttackSprite[i].defPlay();
						}
						break;
					}
				}
			}
			if (actFangji(effecAttack, effectDefend)) {
				star = 2;
			}
		}
		if (star != 1 && effecAttack != null) {
			for (int i = 0; i < effecAttack.length; i++) {
				if (effecAttack[i] != null) {
					for (int j = 0; j < AttackSprite.length; j++) {
						if (AttackSprite[j] != null
								&& effecAttack[i].getGenarlID() == AttackSprite[j]
										.getGenarInfo().getGenarlID()) {
							AttackSprite[j].upDefend(effecAttack[i]);
							// When the entry has no single defender id, the camera follows each
							// affected sprite in turn and ends on the last.
							if (selfId == 0)
								if (isPlay)
									setViewPoint(AttackSprite[j].getX()
											- (gm.getScreenWidth() - spriteWidth)
											/ 2, AttackSprite[j].getY()
											- (gm.getScreenHeight() - spriteHeight)
											/ 2);
							break;
						}
					}
				}
			}
		}
		if (star != 2 && effectDefend != null) {
			for (int i = 0; i < effectDefend.length; i++) {
				if (effectDefend[i] != null) {
					for (int m = 0; m < DefenderSprite.length; m++) {
						if (DefenderSprite[m] != null
								&& effectDefend[i].getGenarlID() == DefenderSprite[m]
										.getGenarInfo().getGenarlID()
								&& DefenderSprite[m].getGenarInfo().getIsKill() == 0) {
							DefenderSprite[m].upDefend(effectDefend[i]);
							if (selfId == 0)
								if (isPlay)
									setViewPoint(DefenderSprite[m].getX()
											- (gm.getScreenWidth() - spriteWidth)
											/ 2, DefenderSprite[m].getY()
											- (gm.getScreenHeight() - spriteHeight)
											/ 2);
							break;
						}
					}
				}
			}
		}
		// Only an entry with no pending counter is finished here; otherwise defendTow moves index
		// on.
		if (star == 0)
			index++;
	}

	/**
	 * 判断防守方是否需要反击
	 */
	private boolean defFangji(GenarInfo[] info) {
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i] != null) {
					byte actType = info[i].getCurStatUn();
					// Effect states 1 and 3 trigger a counter, but only from a sprite whose
					// getIsKill() is 0.
					if (actType == 1 || actType == 3) {
						for (int j = 0; j < DefenderSprite.length; j++) {
							if (DefenderSprite[j] != null
									&& info[i].getGenarlID() == DefenderSprite[j]
											.getGenarInfo().getGenarlID()
									&& DefenderSprite[j].getGenarInfo()
											.getIsKill() == 0) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 判断进攻方是否需要反击
	 */
	private boolean actFangji(GenarInfo[] info1, GenarInfo[] info2) {
		if (info1 != null) {
			for (int i = 0; i < info1.length; i++) {
				if (info1[i] != null) {
					byte actType = info1[i].getCurStatUn();
					if (actType == 1 || actType == 3) {
						for (int j = 0; j < AttackSprite.length; j++) {
							if (AttackSprite[j] != null
									&& info1[i].getGenarlID() == AttackSprite[j]
											.getGenarInfo().getGenarlID()
									&& AttackSprite[j].getGenarInfo()
											.getIsKill() == 0) {
								return true;
							}
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * 加载战斗数据
	 */
	private void chaneStar() {
		BattleStract attack = attackStat.getAttackInfo();
		index = 0;
		if (attack != null) {
			nameStr = attack.getBuduiNickName();
			// The attacker name is cut to four character widths, the defender name to five.
			nameStr = Tools.checkShowString(nameStr, gm.getCharWidth() * 4, gm
					.getGameFont());
			leftStr = nameStr + "   Lv" + attack.getBuduiLevel();
			GenarInfo[] info = attack.getGenarInfo();
			AttackSprite = new ActSprite[info.length];
			for (int i = 0; i < info.length; i++) {
				if (info[i] != null) {
					GenarInfo info1 = info[i].copy();
					// This local index shadows the log cursor. Slots past the position table are
					// skipped and leave a null sprite, which is why every loop checks for null.
					byte index = info1.getOnPotIdx();
					if(index>=pos1.length)
						continue;
					int x = pos1[index][0];
					int y = pos1[index][1];
					AttackSprite[i] = new ActSprite(info1, x, y, spriteWidth,
							spriteHeight, (byte) 0);
					AttackSprite[i].loadRes();
				}
			}
		}
		BattleStract defender = attackStat.getDefenderInfo();
		if (defender != null) {
			nameStr = defender.getBuduiNickName();
			nameStr = Tools.checkShowString(nameStr, gm.getCharWidth() * 5, gm
					.getGameFont());

			rightStr = MyString.getInstance().levelStr
					+ defender.getBuduiLevel() + "  " + nameStr;
			GenarInfo[] info = defender.getGenarInfo();
			DefenderSprite = new ActSprite[info.length];
			for (int i = 0; i < info.length; i++) {
				if (info[i] != null) {
					GenarInfo info1 = info[i].copy();
					byte pos = info1.getOnPotIdx();
					if(pos>=pos2.length)
						continue;
					int x = pos2[pos][0];
					int y = pos2[pos][1];
					DefenderSprite[i] = new ActSprite(info1, x, y, spriteWidth,
							spriteHeight, (byte) 1);
					DefenderSprite[i].loadRes();
				}
			}
		}
		battleLogInfo = attackStat.getBattleLogInfo();
		// Start playing the first log entry right away.
		chaneAct();
	}

	public void drawScreen(Graphics g) {
		if (pkbackImg != null) {
			pkbackImg.drawScreen(g, -excursionX, -excursionY);
		}
		// A failure while drawing sprites ends only that part; the title, pills and buttons below
		// are still drawn.
		try{
		if (AttackSprite != null) {
			for (int i = 0; i < AttackSprite.length; i++) {
				if (AttackSprite[i] != null)
					AttackSprite[i].drawScreen(g, -excursionX, -excursionY);
			}
		}
		if (DefenderSprite != null) {
			for (int i = 0; i < DefenderSprite.length; i++) {
				if (DefenderSprite[i] != null)
					DefenderSprite[i].drawScreen(g, -excursionX, -excursionY);
			}
		}
		// Action layers are drawn after every body so effects stay on top of all sprites.
		if (AttackSprite != null) {
			for (int i = 0; i < AttackSprite.length; i++) {
				if (AttackSprite[i] != null)
					AttackSprite[i].drawAct(g, -excursionX, -excursionY);
			}
		}
		if (DefenderSprite != null) {
			for (int i = 0; i < DefenderSprite.length; i++) {
				if (DefenderSprite[i] != null)
					DefenderSprite[i].drawAct(g, -excursionX, -excursionY);
			}
		}
		// Details of a tapped sprite appear only while auto-follow is paused.
		if (!isPlay) {
			if (dir != 0) {
				if (dir == 1) {
					if (AttackSprite != null && AttackSprite.length > touchIndex)
						AttackSprite[touchIndex].drawGenarInfo(g, -excursionX,
								-excursionY);
				} else if (dir == 2) {
					if (DefenderSprite != null
							&& DefenderSprite.length > touchIndex)
						DefenderSprite[touchIndex].drawGenarInfo(g,
								-excursionX, -excursionY);
				}
			}
		}
		}catch (Exception e) {
		}
		if (pkTitlImg != null) {
			g.drawImage(pkTitlImg, gm.getScreenWidth() >> 1, 10,
					Graphics.TOP | Graphics.HCENTER);

			g.setColor(0xffffff);
			if (leftStr != null) {
				g.drawString(leftStr, (gm.getScreenWidth() >> 1) - pkTitlW,
						pkTitlY
								+ (pkTitlImg.getHeight() - gm.getFontHeight()),
						Graphics.TOP | Graphics.RIGHT);
			}
			if (rightStr != null)
				g
						.drawString(rightStr,
								(gm.getScreenWidth() >> 1) + pkTitlW,
								pkTitlY
										+ (pkTitlImg.getHeight() - gm
												.getFontHeight()),
								Graphics.TOP | Graphics.LEFT);
			if (attackPill != null) {
				for (int i = 0; i < attackPill.length; i++) {
					if (attackPill[i] != null)
						attackPill[i].drawScreen(g);
				}
			}

			if (defendPill != null) {
				for (int i = 0; i < defendPill.length; i++) {
					if (defendPill[i] != null)
						defendPill[i].drawScreen(g);
				}
			}

			if (alphaImg != null) {
				g.drawImage(alphaImg, gm.getScreenWidth() >> 1, pkTitlY
						+ pkTitlImg.getHeight() + gm.getFontHeight(),
						Graphics.TOP | Graphics.HCENTER);

				if (hinStr != null) {
					g.drawString(hinStr, gm.getScreenWidth() >> 1, pkTitlY
							+ pkTitlImg.getHeight() + gm.getFontHeight(),
							Graphics.TOP | Graphics.HCENTER);
				}
				// The hint is timed in painted frames and clears after about 31 of them.
				if (hintTime++ > 30) {
					hintTime = 0;
					alphaImg = null;
					hinStr = null;
				}
			}
		}
		if (attack != null) {
			if(attackUserInfo!=null){
				int star=battleindex>=1?0:0;
				// From the second battle on, star is the last list position whose id matches the
				// current user; in the first battle it stays 0.
				if(battleindex>=1){
					for (int i = 0; i < attackUserInfo.length; i++) {
						if(attackUser.getAttactUserID()==attackUserInfo[i].getAttactUserID()){
							star=i;
						}
					}
				}
				// list the other attackers after the current one, at most six lines
				if(star<attackUserInfo.length){
				int index=0;
					for (int i = star; i < attackUserInfo.length&&i<star+7; i++) {
						if(attackUserInfo[i]!=null&&star!=i){
							if(i>=star+6){
								g.drawString("......", 10,pkTitlImg.getHeight()+10+gm.getFontHeight()*(index+1),Graphics.TOP|Graphics.LEFT);
							}else{
								g.drawString(attackUserInfo[i].getAttactUserName(), 10,pkTitlImg.getHeight()+10+gm.getFontHeight()*(++index),Graphics.TOP|Graphics.LEFT);
							}
						}
					}
				}
			}
			
			if(defendUserInfo!=null){
				int star=battleindex>=1?0:0;
				if(battleindex>=1){
					for (int i = 0; i < defendUserInfo.length; i++) {
						if(defendUser.getAttactUserID()==defendUserInfo[i].getAttactUserID()){
							star=i;
						}
					}
				}
				if(star<defendUserInfo.length){
					int index=0;
						for (int i = star; i < defendUserInfo.length&&i<star+7; i++) {
							if(defendUserInfo[i]!=null&&star!=i){
								if(i>=star+6){
									g.drawString("......", gm.getScreenWidth()-10,pkTitlImg.getHeight()+10+gm.getFontHeight()*(index+1),Graphics.TOP|Graphics.RIGHT);
								}else{
									g.drawString(defendUserInfo[i].getAttactUserName(),gm.getScreenWidth()-10,pkTitlImg.getHeight()+10+gm.getFontHeight()*(++index),Graphics.TOP|Graphics.RIGHT);
								}
							}
						}
				}
			}
		}
		
		if (attackHint != null) {
			try {
				attackHint.drawScreen(g);
			} catch (Exception e) {
			}
		}
		if (bottomBase != null)
			bottomBase.drawScreen(g);
		if (PagebottomBase != null) {
			for (int i = 0; i < PagebottomBase.length; i++) {
				if (PagebottomBase[i] != null)
					PagebottomBase[i].drawScreen(g);
			}
		}
		super.drawScreen(g);
		if(chatAct != null)
			chatAct.drawScreen(g);
	}

	Image alphaImg;

	String hinStr;

	int hintTime;

	private void createAlphaImg(String hinStr) {
		if (hinStr != null) {
			// Restarting the count gives each new hint its full display time; the background is as
			// wide as the text.
			hintTime = 0;
			this.hinStr = hinStr;
			alphaImg = ImageUtil.createAlphaImage(0, gm.getGameFont()
					.stringWidth(hinStr), gm.getFontHeight(), 30);
		}
	}

	BottomBase[] PagebottomBase;

	public void loadRes() {
		super.loadRes();
		if (pkbackImg == null) {
			pkbackImg = new Map((byte) 5, "pkback");
			pkbackImg.loadRes();
			MAPWIDTH = pkbackImg.getWidth();
			MAPHEIGHT = pkbackImg.getHeight();
			// positions are given for a 1024x800 map; scale them to the real one
			for (int i = 0; i < pos1.length; i++) {
				// The scaling is done in place, so this block must run once per instance; the
				// pkbackImg null check keeps later loadRes calls, such as page changes, from
				// scaling again. Multiplying before dividing keeps precision, e.g. x 375 on a
				// 512-wide map becomes 375*512/1024 = 187.
				pos1[i][0] = pos1[i][0] * MAPWIDTH / 1024;
				pos1[i][1] = pos1[i][1] * MAPHEIGHT / 800;
			}
			pos2 = new int[pos1.length][2];
			for (int i = 0; i < pos1.length; i++) {
				// Defender slots mirror the attacker slots across the map. Subtracting spriteWidth
				// mirrors the whole sprite box, not just its left edge, e.g. map 1024, x 375,
				// spriteWidth 120 gives 1024 - 375 - 120 = 529.
				pos2[i][0] = MAPWIDTH - pos1[i][0] - spriteWidth;
				pos2[i][1] = pos1[i][1];
			}
		}
		if (pkTitlImg == null) {
			pkTitlImg = CreateImage.newImage("/pktag.png");
			// Half-gap between the two side labels, stepping per 64 pixels of title width: width
			// 256 gives 4*5 = 20, and width 200 gives 3*5 = 15.
			pkTitlW = (pkTitlImg.getWidth() >> 6) * 5;
		}
		if (exitImg == null) {

			exitImg = CreateImage.newImage("/menu_4001_26.png");
		}
		// In multi-battle mode each call shows battle battleindex. The user lists always come from
		// the final result, while the current pair comes from this battle's sort info at the same
		// index.
		if (attack != null && attack.length > battleindex) {

			attackStat = attack[battleindex];
			
			attackUserInfo=attackresult.getAttackUserInfos();
			defendUserInfo=attackresult.getDefendUserInfos();
			
			BattleSortInfo[] battleSortInfo= attackStat.getBattleSortInfo();
			attackUser=battleSortInfo[battleindex].getAttackUserInfo();
			defendUser=battleSortInfo[battleindex].getDefendUserInfo();

			Image img = CreateImage.newImage("/menu_2001_1.png");
			int h = img.getHeight() / 3;
			if (PagebottomBase == null) {
				PagebottomBase = new BottomBase[2];
				PagebottomBase[0] = new BottomBase(img,MyString.getInstance().text387,Position.listX,gm.getScreenHeight() - 10 - h- exitImg.getHeight(),3,img.getWidth() / 10,0);
				PagebottomBase[0].setBottomType(UP);
				PagebottomBase[0].setIsBottom(true);
				// The down button reuses the up image with transform 1
				// (Sprite.TRANS_MIRROR_ROT180, a vertical flip) and a negative step.
				Image yuanImage = Image.createImage(img, 0, 0, img.getWidth(),img.getHeight(), 1);

				PagebottomBase[1] = new BottomBase(yuanImage,MyString.getInstance().text388,gm.getScreenWidth()
						- yuanImage.getWidth()- Position.listX, gm.getScreenHeight() - 10 - h- exitImg.getHeight(),3, -yuanImage.getWidth() / 10, 0);

				PagebottomBase[1].setBottomType(DOWN);
				PagebottomBase[1].setIsBottom(true);
			}
			// The up button is marked at the first battle, the down button at the last.
			if (battleindex == 0) {
				PagebottomBase[0].ReveresRGB(true);
			} else {
				PagebottomBase[0].ReveresRGB(false);
			}
			if (battleindex == attack.length - 1) {
				PagebottomBase[1].ReveresRGB(true);
			} else {
				PagebottomBase[1].ReveresRGB(false);
			}

		}

		// In multi-battle mode the exit button appears only on the last battle; a single battle
		// always has it.
		if (attack != null) {
			if (battleindex == attack.length - 1) {
				bottomBase = new BottomBase(exitImg, gm.getScreenWidth()
						- exitImg.getWidth() - 10, gm.getScreenHeight()
						- exitImg.getHeight() - 10);
			}
		} else {
			bottomBase = new BottomBase(exitImg, gm.getScreenWidth()
					- exitImg.getWidth() - 10, gm.getScreenHeight()
					- exitImg.getHeight() - 10);
		}

		if (attackStat != null) {
			if(MyData.getInstance().getMyUser().getNoviceGuideId() == -1)
			{
				MyData.getInstance().setBeatLordGeneralId(attackStat.getBeatLordGeneralId());
				MyData.getInstance().setBeatLordMessage(attackStat.getBeatLordMessage());
			}
			// Pill icons sit 12 pixels below the title image.
			int h = pkTitlImg.getHeight() + 2 + 10;
			short[] pill = attackStat.getAttackBuffer();
			if (pill != null) {
				attackPill = new BottomBase[pill.length];
				for (int i = 0; i < pill.length; i++) {
					PropInfo info = HandleRmsData.getInstance()
							.searchPillInfoById(pill[i]);
					if (info != null) {
						// The icon file follows the pill type plus 62, e.g. type 3 loads
						// "/menu_4001_65.png".
						Image img = CreateImage.newImage("/menu_4001_"
								+ (info.getPillType() + 62) + ".png");
						// Attack pills run leftwards from the left label edge, 5 pixels apart;
						// defend pills run rightwards from the right label edge.
						attackPill[i] = new BottomBase(
								img,
								(gm.getScreenWidth() >> 1) - pkTitlW
										- img.getWidth() - (img.getWidth() + 5)
										* i, h);
						attackPill[i].setObject(info.getUseEffectDesc());
					}
				}
			}

			pill = attackStat.getDefendBuffer();
			if (pill != null) {
				defendPill = new BottomBase[pill.length];
				for (int i = 0; i < pill.length; i++) {
					PropInfo info = HandleRmsData.getInstance()
							.searchPillInfoById(pill[i]);
					if (info != null) {
						Image img = CreateImage.newImage("/menu_4001_"
								+ (info.getPillType() + 62) + ".png");
						defendPill[i] = new BottomBase(img, (gm
								.getScreenWidth() >> 1)
								+ pkTitlW + ((img.getWidth() + 5) * i), h);
						defendPill[i].setObject(info.getUseEffectDesc());
					}
				}
			}
			// Start centered on the map; chaneStar may then move the view to the first actor.
			setViewPoint(MAPWIDTH >> 1, MAPHEIGHT >> 1);
			chaneStar();
		}
	}

	/**
	 * Keeps the view inside the map. The lower bound is applied last, so a map narrower or shorter
	 * than the screen pins the view to 0.
	 */
	protected void setViewPoint(int x, int y) {
		if (x > MAPWIDTH - getScreenWidth()) {
			x = MAPWIDTH - getScreenWidth();
		}
		if (x < 0)
			x = 0;
		if (y > MAPHEIGHT - getScreenHeight()) {
			y = MAPHEIGHT - getScreenHeight();
		}
		if (y < 0)
			y = 0;
		excursionX = x;
		excursionY = y;
	}

	public void pointerDragged(int x, int y) {
		if (shadeLayer != null)
			return;
		if (attackHint != null)
			return;
		super.pointerDragged(x, y);
		if (!isMove) {
			// A move counts as a drag only past 10 pixels on either axis, and it also pauses
			// auto-follow.
			if (Math.abs(sx - x) > 10 || Math.abs(sy - y) > 10) {
				isMove = true;
				isPlay = false;
				playTime = 0;
			}
		} else {
			if (!isPlay) {
				if (sx != x || sy != y) {
					// Pans by the finger's movement since the last event, then takes this point as
					// the new reference.
					setViewPoint((excursionX + (sx - x)),
							(excursionY + (sy - y)));
					sx = x;
					sy = y;
				}
			}
			if (!dragged) {
				dragged = true;
			}
		}
	}

	public void pointerPressed(int x, int y) {
		if (shadeLayer != null) {
			shadeLayer.pointerPressed(x, y);
			return;
		}
		if (attackHint != null) {
			attackHint.pointerPressed(x, y);
			return;
		}
		super.pointerPressed(x, y);
		if (attackPill != null) {
			for (int i = 0; i < attackPill.length; i++) {
				if (attackPill[i] != null)
					attackPill[i].pointerPressed(x, y);
			}
		}

		if (defendPill != null) {
			for (int i = 0; i < defendPill.length; i++) {
				if (defendPill[i] != null)
					defendPill[i].pointerPressed(x, y);
			}
		}

		if (bottomBase != null)
			bottomBase.pointerPressed(x, y);

		if (PagebottomBase != null) {
			for (int i = 0; i < PagebottomBase.length; i++) {
				if (PagebottomBase[i] != null) {

					PagebottomBase[i].pointerPressed(x, y);

					// A press on a page button returns before sx and sy are reset.
					if (PagebottomBase[i].checkComponentFocus(x, y)) {
						return;
					}
				}
			}
		}
		sx = x;
		sy = y;
	}

	public void pointerReleased(int x, int y) {
		if (shadeLayer != null) {
			shadeLayer.pointerReleased(x, y);
			return;
		}
		if (attackHint != null) {
			attackHint.pointerReleased(x, y);
			return;
		}
		if (!dragged) {
			super.pointerReleased(x, y);
			if (bottomBase != null)
				bottomBase.pointerReleased(x, y);

			if (PagebottomBase != null) {
				for (int i = 0; i < PagebottomBase.length; i++) {
					if (PagebottomBase[i] != null) {

						PagebottomBase[i].pointerReleased(x, y);
						if (PagebottomBase[i].checkComponentFocus(x, y)) {
							return;
						}
					}
				}
			}
			if (attackPill != null) {
				for (int i = 0; i < attackPill.length; i++) {
					if (attackPill[i] != null)
						attackPill[i].pointerReleased(x, y);
				}
			}

			if (defendPill != null) {
				for (int i = 0; i < defendPill.length; i++) {
					if (defendPill[i] != null)
						defendPill[i].pointerReleased(x, y);
				}
			}
			if (AttackSprite != null) {
				for (int i = 0; i < AttackSprite.length; i++) {
					if (AttackSprite[i] != null
							&& AttackSprite[i].checkComponentFocus(excursionX
									+ x, excursionY + y)) {
						dir = 1;
						touchIndex = i;
						playTime = 0;
						isPlay = false;
						break;
					}
				}
			}
			if (DefenderSprite != null) {
				for (int i = 0; i < DefenderSprite.length; i++) {
					if (DefenderSprite[i] != null
							&& DefenderSprite[i].checkComponentFocus(
									excursionX + x, excursionY + y)) {
						dir = 2;
						touchIndex = i;
						playTime = 0;
						isPlay = false;
						break;
					}
				}
			}

		} else {
			// Releasing after a drag only clears the flag; no tap is handled.
			dragged = false;
		}
		if (isMove) {
			isMove = false;
		}
	}

	public void refresh() {
		super.refresh();
		if (bottomBase != null && bottomBase.isClick()) {
			bottomBase.setClick(false);
			bottomBase.releaseRes();
			// The exit button removes the sprites and opens the result hint, whose choice is
			// handled below.
			removeSprite();
			bottomBase = null;
			newAttackHint();
		}
		if (PagebottomBase != null) {
			for (int i = 0; i < PagebottomBase.length; i++) {
				if (PagebottomBase[i] != null) {
					PagebottomBase[i].refresh();
					if (PagebottomBase[i].isClick()) {
						PagebottomBase[i].setClick(false);
						if (PagebottomBase[i].getBottomType() == UP) {
							// Paging stays within 0 to attack.length - 1 and reloads the chosen
							// battle.
							if (battleindex > 0)
								battleindex--;
						} else if (PagebottomBase[i].getBottomType() == DOWN) {
							if (battleindex < attack.length - 1)
								battleindex++;
						}
						loadRes();
					}
				}
			}
		}
		if (attackHint != null) {
			int ins = attackHint.refresh();
			// -103 replays: a fresh exit button is made, then either battle 0 is reloaded or the
			// sprites are rebuilt from attackStat.
			if (ins == -103) {
				attackHint.releaseRes();
				attackHint = null;
				bottomBase = new BottomBase(exitImg, gm.getScreenWidth()
						- exitImg.getWidth() - 10, gm.getScreenHeight()
						- exitImg.getHeight() - 10);
				if (attack != null) {
					battleindex = 0;
					loadRes();
				} else {
					chaneStar();
				}
			} else if (ins == -102) {
				attackHint.releaseRes();
				attackHint = null;
				// -102 leaves to a screen chosen by the type of gm's current screen; for
				// TyroScreen the guide id is set to 4 first.
				BaseScreen screen = gm.getCurScreen();
				if(screen instanceof ForceMapScreen)
				{
					setIntentScreen(new ForceMapScreen());	
				}
				else if(screen instanceof LandScreen)
				{
					setIntentScreen(new LandScreen(MyData.getInstance().getLandIndex()));
				}
				else if(screen instanceof MineScreen)  //矿山
				{
					setIntentScreen(new MineScreen(MyData.getInstance().getMinIndex()));
				}
				else if(screen instanceof LetterScreen)
				{
					setIntentScreen(new LetterScreen(letterIndex));
				}
				else if(screen instanceof AreaScreen || screen instanceof AreaListScreen)
				{
					setIntentScreen(new AreaScreen(ISMain, areaId, MyData.getInstance().getAreaIndex()));
				}
				else if(screen instanceof LeiTaiScreen)     //擂台
				{
					setIntentScreen(new LeiTaiScreen());
				}
				else if(screen instanceof ArenaScreen)
				{
					setIntentScreen(new ArenaScreen());
				}
				else if(screen instanceof TyroScreen)           //新手的界面
				{
					MyData.getInstance().getMyUser().setGuideID((byte)4);
					setIntentScreen(new TyroScreen());
				}
				else if(screen instanceof NewMap)
				{
					setIntentScreen(new NewMap());
				}
				else if(screen instanceof TeamScreen)          //征战界面
				{
					setIntentScreen(new CropZhengzhanScreen());
				}
				else if(attack != null)
				{
					setIntentScreen(new CropScreen());
				}
				else 
				{
					setIntentScreen(new CityScreen());
				}
			}
		} else {
			if (attackPill != null) {
				for (int i = 0; i < attackPill.length; i++) {
					if (attackPill[i] != null && attackPill[i].isClick()) {
						attackPill[i].setClick(false);
						if (attackPill[i].getObject() != null)
							createAlphaImg((String) attackPill[i].getObject());
					}
				}
			}

			if (defendPill != null) {
				for (int i = 0; i < defendPill.length; i++) {
					if (defendPill[i] != null && defendPill[i].isClick()) {
						defendPill[i].setClick(false);
						if (defendPill[i].getObject() != null)
							createAlphaImg((String) defendPill[i].getObject());
					}
				}
			}
			if (AttackSprite != null && DefenderSprite != null) {
				// chang keeps the last code other than -1 reported by any sprite, with defender
				// sprites checked last. It is acted on only once isOver() holds, so a log step
				// never starts while an animation runs: 1 applies hits, 3 starts the next action
				// and 4 finishes a counter.
				int chang = -1;
				if (AttackSprite != null) {
					for (int i = 0; i < AttackSprite.length; i++) {
						if (AttackSprite[i] != null) {
							int ins = AttackSprite[i].refresh();
							if (AttackSprite[i].getAttackPlay() != null) {
								int x, y;
								x = AttackSprite[i].getAttackPlay().getX();
								y = AttackSprite[i].getAttackPlay().getY();
								
								if (isPlay)
									setViewPoint(x - (gm.getScreenWidth() - spriteWidth) / 2, y - (gm.getScreenHeight() - spriteHeight) / 2);
							}
							if (ins != -1)
								chang = ins;

						}
					}
				}
				if (DefenderSprite != null) {
					for (int i = 0; i < DefenderSprite.length; i++) {
						if (DefenderSprite[i] != null) {
							int ins = DefenderSprite[i].refresh();
							if (DefenderSprite[i].getAttackPlay() != null) {
								int x, y;
								x = DefenderSprite[i].getAttackPlay().getX();
								y = DefenderSprite[i].getAttackPlay().getY();
								if (isPlay)
									setViewPoint(x - (gm.getScreenWidth() - spriteWidth) / 2, y - (gm.getScreenHeight() - spriteHeight) / 2);
							}
							if (ins != -1)
								chang = ins;
						}
					}
				}
				if(isOver()){
					if (chang == 1) {
						chaneDefend();
					} else if (chang == 3) {
						chaneAct();
					} else if (chang == 4) {
						defendTow();
					}
				}
			}

		}
		// Auto-follow resumes about 100 refreshes after the last drag or tap.
		if (!isPlay) {
			playTime++;
			if (playTime > 100) {
				playTime = 0;
				isPlay = true;
			}
		}
	}
	
	/**
	 * Finishes a counter by applying the acting sprite's own entry from its side's effect list,
	 * then advances index.
	 */
	private void defendTow(){
		if (battleLogInfo == null || index >= battleLogInfo.length
				|| battleLogInfo[index] == null)
			return;
		byte force = battleLogInfo[index].getAttackForce();
		short selfId = battleLogInfo[index].getGernalID();
		GenarInfo[] effecAttack = battleLogInfo[index].getEffectAttack();
		GenarInfo[] effectDefend = battleLogInfo[index].getEffectDefend();
		if (force == 1) {
			if (AttackSprite != null) {
				for (int i = 0; i < AttackSprite.length; i++) {
					if (AttackSprite[i] != null
							&& AttackSprite[i].getGenarInfo().getGenarlID() == selfId) {
						if (effecAttack != null)
							for (int z = 0; z < effecAttack.length; z++) {
								if (effecAttack[z].getGenarlID() == AttackSprite[i]
										.getGenarInfo().getGenarlID()) {
									AttackSprite[i].upDefend(effecAttack[z]);
									break;
								}
							}
						if (isPlay)
							setViewPoint(AttackSprite[i].getX()
									- (gm.getScreenWidth() - spriteWidth) / 2,
									AttackSprite[i].getY()
											- (gm.getScreenHeight() - spriteHeight)
											/ 2);
						break;
					}
				}
			}
		} else if (force == 2) {
			for (int i = 0; i < DefenderSprite.length; i++) {
				if (DefenderSprite[i] != null
						&& DefenderSprite[i].getGenarInfo().getGenarlID() == selfId) {

					if (effectDefend != null)
						for (int z = 0; z < effectDefend.length; z++) {
							if (effectDefend[z].getGenarlID() == DefenderSprite[i]
									.getGenarInfo().getGenarlID()) {
								DefenderSprite[i].upDefend(effectDefend[z]);
								break;
							}
						}
					if (isPlay)
						setViewPoint(DefenderSprite[i].getX()
								- (gm.getScreenWidth() - spriteWidth) / 2,
								DefenderSprite[i].getY()
										- (gm.getScreenHeight() - spriteHeight)
										/ 2);
					break;
				}
			}
		}
		index++;
	}
	
	/**
	 * True when no sprite is still busy, including when no sprite exists.
	 */
	private boolean isOver(){
		boolean star = true;
		if (AttackSprite != null) {
			for (int i = 0; i < AttackSprite.length; i++) {
				if (AttackSprite[i] != null) {
					if (!AttackSprite[i].isOver()) {
						star = false;
						break;
					}
				}
			}
		}
		if (DefenderSprite != null) {
			for (int i = 0; i < DefenderSprite.length; i++) {
				if (DefenderSprite[i] != null) {
					if (!DefenderSprite[i].isOver()) {
						star = false;
						break;
					}
				}
			}
		}
			return star;
	}

	/**
	 * Builds the result hint only once. Multi-battle mode shows the final result with mode 1; a
	 * single battle shows its own stat with mode 2.
	 */
	private void newAttackHint() {
		if (attackHint == null) {
			if (attack != null) {
				attackHint = new AttackHint(attackresult, 1);
			} else {
				attackHint = new AttackHint(attackStat, 2);
			}
			attackHint.loadRes();
			// While a guided step is active, this sends Action1005 with the user id and shows the
			// hint through the shade layer.
			if(ShadeLayer.step > 0)
			{
				addAction(new Action1005(MyData.getInstance().getMyUser().getUserId()));
				newShadeLayer(attackHint);
			}
		}
	}

	/**
	 * Releases and clears each sprite but keeps the arrays, so their lengths stay valid for later
	 * loops.
	 */
	private void removeSprite() {
		if (AttackSprite != null) {
			for (int i = 0; i < AttackSprite.length; i++) {
				if (AttackSprite[i] != null) {
					AttackSprite[i].releaseRes();
					AttackSprite[i] = null;
				}
			}
		}
		if (DefenderSprite != null) {
			for (int i = 0; i < DefenderSprite.length; i++) {
				if (DefenderSprite[i] != null) {
					DefenderSprite[i].releaseRes();
					DefenderSprite[i] = null;
				}
			}
		}
	}

	public void releaseRes() {
		GuID = null;
		if (pkbackImg != null) {
			pkbackImg.releaseRes();
			pkbackImg = null;
		}
		pkbackImg = null;
		pkTitlImg = null;
		effImage = null;
		attackStat = null;
		leftStr = null;
		rightStr = null;
		exitImg = null;
		nameStr = null;
		removeSprite();
		if (battleLogInfo != null) {
			for (int i = 0; i < battleLogInfo.length; i++) {
				battleLogInfo[i] = null;
			}
		}
		if (attackHint != null) {
			attackHint.releaseRes();
			attackHint = null;
		}
		if (bottomBase != null) {
			bottomBase.releaseRes();
			bottomBase = null;
		}
	}
		
	}
