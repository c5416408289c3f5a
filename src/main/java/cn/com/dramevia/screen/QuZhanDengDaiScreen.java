/*
 * Runs the waiting screen before a group battle: it draws a pannable map with attacker icons on
 * the left and defender icons on the right, a progress bar, side titles, member counts and a start
 * countdown. refresh() takes one finished server response per call and dispatches it by type; when
 * none arrived, two counters periodically queue a roster refresh and, once the shared Clock entry
 * for Clock.quzhankey reaches zero, a battle-start request. The flags ntorquzhan, isactivity and
 * resvertion choose which of four request families is used everywhere, and must be set before
 * loadRes, which picks images and buttons from them. basecomponent is a single modal overlay;
 * while it is non-null it takes pointer input.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1031;
import cn.com.telrador.Action3026;
import cn.com.telrador.Action3028;
import cn.com.telrador.Action3029;
import cn.com.telrador.Action3030;
import cn.com.telrador.Action3302;
import cn.com.telrador.Action3303;
import cn.com.telrador.Action3304;
import cn.com.telrador.Action3305;
import cn.com.telrador.Action8053;
import cn.com.telrador.Action8054;
import cn.com.telrador.Action8055;
import cn.com.telrador.Action8056;
import cn.com.telrador.Action8124;
import cn.com.telrador.Action8125;
import cn.com.telrador.Action8126;
import cn.com.telrador.Action8127;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.ChatBotton;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer17;
import cn.com.dramevia.map.Map;
import cn.com.calnovan.Clock;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * Relies on inherited members (basecomponent, chatAct, gm, addAction, doAction, setIntentScreen);
 * at most one server response is handled per refresh call.
 */
public class QuZhanDengDaiScreen extends Screen {

	protected int MAPWIDTH;// 地图的宽

	protected int MAPHEIGHT;// 地图的高
	
	/**
	 * Top-left of the visible window in map coordinates, kept within 0 and map size minus screen
	 * size by setViewPoint; every map-space draw subtracts it.
	 */
	protected int excursionX, excursionY;// 视野偏移
	
	/**
	 * Last pointer position, set on press and advanced on each drag step, so each pan uses only
	 * the delta since the previous event.
	 */
	protected int sx, sy;
	
	/**
	 * isMove turns on once the pointer leaves a 10 px box around the press point; dragged makes
	 * the following release skip the buttons.
	 */
	boolean isMove, dragged;
	//征兵
	BottomBase zhenbinBase;
	//鼓舞
	BottomBase guwuBottom;
	
	BottomBase qianyuBottom;
	
	public int ranking;
	
	Image buildImage, rightBuildImage;
	
	BottomBase bottomBase;

	/**
	 * Idle refresh calls between roster requests: time starts at 0 and the check uses the old
	 * value, so the first request goes out on the 202nd idle call.
	 */
	final int REFRESHTIME = 200;

	// 计次
	int time;

	// 计秒
	int starTime;
	
	/**
	 * Cell geometry of the unit grid, computed in loadRes from the icon size and font height.
	 */
	int buildX,buildY,buildHeight,buildWidth;
	
	/**
	 * row and col are the grid size on each side, both forced to at least 1, so at most row*col
	 * units per side are drawn.
	 */
	int maxNum,attNum,defNum,row,col;
	
	String leftStr,rightStr;
	
	Clock clock = Clock.getInstance();
	
	Image pkTitlImg;

	Image strImg;

	Image numImg2;

	Image hpImg, hpImg2;

	int hpX, hpY, hpW, hpH, hp2W, hp2H, w1, h1;

	/**
	 * Starts at 50 instead of 0, so the first battle-start poll after the countdown ends fires on
	 * the 52nd idle call, later ones every 102nd.
	 */
	int reTime = 50;

	public boolean ntorquzhan = false;

	public boolean resvertion = false;

	public boolean isactivity = false;

	/**
	 * Passed to the area-scoped requests, which are only used when ntorquzhan and isactivity are
	 * both set.
	 */
	public short AreaId = 0;

	QuZhanInfo quZhanInfo;

	User[] attUser;

	User[] defUser;

	/** 地图对象 */
	Map pkbackImg;

	/** 层索引 */
	int layerIndex;

	/**
	 * Only stores the data; counts are derived later by updataNum in loadRes.
	 */
	public QuZhanDengDaiScreen(QuZhanInfo quZhanInfo, User[] attUser,
			User[] defUser) {
		super();

		this.quZhanInfo = quZhanInfo;
		this.attUser = attUser;
		this.defUser = defUser;

	}
	
	private void newAction1031(int buyNum){
		addAction(new Action1031(buyNum));
	}
	
	/**
	 * On status 0 the soldier count is replaced and the returned food amount subtracted from the
	 * stored food; the server message is shown whatever the status.
	 */
	private void doAction1031(BaseAction action){
		Action1031 at=(Action1031)action;
		if(at.getEStat()==0){
		MyData data=MyData.getInstance();
		data.setSoldierNum(at.getCurSoldierNum());
		data.setFoodNum(data.getFoodNum()-at.getCurFoodNum());
		}
		basecomponent = new PromptLayer(at.getEMessage(), (byte) 1);
		
	}

	private void newAction3028() {
		addAction(new Action3028());
	}

	private void newAction3030() {
		addAction(new Action3030());
	}

	private void newAction3303() {
		addAction(new Action3303(AreaId));
	}

	private void newAction3305() {
		addAction(new Action3305(AreaId));
	}

	private void newAction8054() {
		addAction(new Action8054());
	}

	private void newAction8055() {
		addAction(new Action8055());
	}

	private void newAction8125() {
		addAction(new Action8125());
	}

	private void newAction8126() {
		addAction(new Action8126());
	}

	/**
	 * Counts only idle calls; the flags choose which roster request is queued.
	 */
	private void updataAction3026() {
		if (time++ > REFRESHTIME) {
			time = 0;
			if (ntorquzhan) {
				if (isactivity) {
					addAction(new Action3302(AreaId));
				} else {
					addAction(new Action8053());
				}
			} else {
				if (resvertion) {
					addAction(new Action8124());
				} else {
					addAction(new Action3026());
				}
			}
		}
	}

	/**
	 * starTime mirrors the clock value here, which is what drawScreen shows; polling for the
	 * battle start begins only once it is zero or less.
	 */
	private void updataAction3029() {
		starTime = clock.get(Clock.quzhankey);
		if (starTime <= 0) {
			if (reTime++ > 100) {
				reTime = 0;
				if (ntorquzhan) {
					if (isactivity) {
						addAction(new Action3304(AreaId));
					} else {
						addAction(new Action8056());
					}
				} else {
					if (resvertion) {
						addAction(new Action8127());
					} else {
						addAction(new Action3029());
					}
				}
			}
		}
	}

	/**
	 * Replaces the battle info and both rosters, then recomputes the displayed counts.
	 */
	private void doAction3026(BaseAction action) {
		
		Action3026 at = (Action3026) action;

		quZhanInfo = at.getQuZhanInfo();

		attUser = at.getAttUser();

		defUser = at.getDefUser();

		updataNum();

	}

	private void doAction8053(BaseAction action) {
		
		Action8053 at = (Action8053) action;

		quZhanInfo = at.getQuZhanInfo();

		attUser = at.getAttUser();

		defUser = at.getDefUser();

		updataNum();
	}

	private void doAction8124(BaseAction action) {

		Action8124 at = (Action8124) action;

		quZhanInfo = at.getQuZhanInfo();

		attUser = at.getAttUser();

		defUser = at.getDefUser();

		updataNum();
	}

	/**
	 * A null attack result leaves the screen waiting, so the poll in updataAction3029 simply
	 * repeats.
	 */
	private void doAction3029(BaseAction action) {
		AttackStat AS = ((Action3029) action).getAttackStat();
		if (AS != null) {
			setIntentScreen(new TeamAttackScreen(AS,
					TeamAttackScreen.QUZHAN));
		}
	}

	private void doAction8056(BaseAction action) {
		AttackStat AS = ((Action8056) action).getAttackStat();
		if (AS != null) {
			setIntentScreen(new TeamAttackScreen(AS,
					TeamAttackScreen.QUZHAN));
		}
	}

	/**
	 * This variant also passes the array of attack stats to AttackScreen, but switches only when
	 * the single stat is present.
	 */
	private void doAction8127(BaseAction action) {
		Action8127 at = (Action8127) action;

		AttackStat AS = at.getAttackStat();
		AttackStat[] ASs = at.getArenaAttackStat();
		if (AS != null) {
			setIntentScreen(new AttackScreen(ASs, AS));
		}

	}

	/**
	 * Besides the rosters it reads the ranking and, when the info carries a positive countdown,
	 * registers it with the clock again; starTime is untouched when the info is null.
	 */
	private void doAction3302(BaseAction action) {

		Action3302 at = (Action3302) action;

		quZhanInfo = at.getQuZhanInfo();

		attUser = at.getAttUser();

		defUser = at.getDefUser();

		ranking = at.getRanking();
		
		if(quZhanInfo!=null){
		// 取得时间
		starTime = quZhanInfo.getCountDown();
		
		if(starTime>0){
			clock.add(Clock.quzhankey,quZhanInfo.getCountDown());
		}
		}
		
		updataNum();

	}

	/**
	 * Sets the TeamAttackScreen list flag only after creating the new screen.
	 */
	private void doAction3304(BaseAction action) {
		AttackStat AS = ((Action3304) action).getAttackStat();
		if (AS != null) {
			setIntentScreen(new TeamAttackScreen(AS,
					TeamAttackScreen.QUZHAN));
			TeamAttackScreen.setOnlist(true);
		}

	}

	/**
	 * A null source leaves the previous count in place rather than resetting it to zero.
	 */
	private void updataNum() {

		if (quZhanInfo != null) {
			maxNum = quZhanInfo.getMaxNum();
		}
		if (attUser != null) {
			attNum = attUser.length;
		}
		if (defUser != null) {
			defNum = defUser.length;
		}

	}

	/** 地面画 */
	public void drawScreen(Graphics g) {

		if (pkbackImg != null) {

			/** 地图画 */
			pkbackImg.drawScreen(g, -excursionX, -excursionY);

			if (attUser != null && buildImage != null) {
				// Units fill columns top to bottom: index i lands in column i/row and row i%row,
				// so with row 3, i=4 is column 1, row 1; the name sits above the icon, hence the
				// icon's font-height offset.
				for (int i = 0; i < attUser.length && i < col*row; i++) {
					if (attUser[i] != null) {
						g.drawImage(buildImage,i/row * buildWidth  + 10 - excursionX, buildY
										+ gm.getFontHeight() + i%row * buildHeight  - excursionY, 0);
						if (attUser[i].getNickName() != null) {
							g.drawString(attUser[i].getNickName(),  i/row * buildWidth + 10 + (buildWidth / 2) - excursionX, buildY+ i%row * buildHeight  - excursionY,
									Graphics.TOP | Graphics.HCENTER);
						}
					}
				}
			}
			if (defUser != null && rightBuildImage != null) {
				for (int i = 0; i < defUser.length && i < col*row; i++) {
					if (defUser[i] != null) {
						// Defender columns grow leftward from the right map edge: x = MAPWIDTH -
						// 10 - buildWidth - column * buildWidth.
						g.drawImage(rightBuildImage,MAPWIDTH - 10 - buildWidth - i/row* buildWidth  - excursionX, buildY
										+ gm.getFontHeight() + i%row * buildHeight  - excursionY, 0);
						if (defUser[i].getNickName() != null) {
							g.drawString(defUser[i].getNickName(),MAPWIDTH - 10 - buildWidth
									+ (buildWidth / 2) - i/row * buildWidth - excursionX,
									buildY + i%row * buildHeight  - excursionY,
									Graphics.TOP | Graphics.HCENTER);
						}
					}
				}
			}
			
			if (quZhanInfo != null && hpImg != null && hpImg2 != null) {

				// Draws the bar frame at half the image height, then a fill whose width is hpW
				// scaled by getCurPro as a percent; with hpW 120 and progress 25 the fill is 30
				// px.
				Tools.clipImageHeight(g, hpImg, hpX, hpY, hpH, gm
								.getScreenWidth(), gm.getScreenHeight(), 1);
				
				Tools.clipImage(g, hpImg2, hpX + w1, hpY + h1, hpW
								* quZhanInfo.getCurPro() / 100, hp2H, gm
								.getScreenWidth(), gm.getScreenHeight(), 1);
				
				if(quZhanInfo.getADAddMsg()!=null){
					g.setColor(0x00000);
					g.drawString(quZhanInfo.getADAddMsg(),hpX + hpW/2,hpY + (hpH - gm.getFontHeight())/2,Graphics.HCENTER | Graphics.TOP);
				}

			}

			if (bottomBase != null) {
				bottomBase.drawScreen(g);
			}

			if (guwuBottom != null) {
				guwuBottom.drawScreen(g);
			}
			
			if (qianyuBottom != null) {
				qianyuBottom.drawScreen(g);
			}

			if (zhenbinBase != null) {
				zhenbinBase.drawScreen(g);
				// Shows the player's current and maximum soldier counts from MyData two text lines
				// below the title.
				g.drawString(MyData.getInstance().getSoldierNum()+"/"+MyData.getInstance().getMaxSoldierNum(), 10, pkTitlImg.getHeight()+15+gm.getFontHeight()*2, Graphics.TOP|Graphics.LEFT);
			}

			if (pkTitlImg != null) {

				g.drawImage(pkTitlImg, gm.getScreenWidth() >> 1, 10,Graphics.TOP | Graphics.HCENTER);

				g.setColor(0xffffff);
				
				// Horizontal gap between the centre and each side title: (width/64)*5 in integer
				// math, so a 200 px title gives 3*5 = 15 px.
				int i=((pkTitlImg.getWidth()>>6)*5);
				
				if(leftStr!=null){
				g.drawString(leftStr,(gm.getScreenWidth() >> 1)-i,
						pkTitlImg.getHeight() - gm.getFontHeight()+7,
						Graphics.TOP | Graphics.RIGHT);
				}
				
				if(rightStr!=null){
				g.drawString(rightStr, i+(gm.getScreenWidth() >> 1), 7+(pkTitlImg.getHeight() - gm.getFontHeight()) ,Graphics.TOP | Graphics.LEFT);
				}
				
				if (isactivity) {
					g.drawString(MyString.getInstance().text475 + ranking,
							(gm.getScreenWidth() - gm.getGameFont().stringWidth(MyString.getInstance().text475 + ranking)) / 2,
							pkTitlImg.getHeight() + 15 + gm.getFontHeight(),
							0);
					g.drawString(MyString.getInstance().name_buduiText2 + attNum,
							10, pkTitlImg.getHeight() + 15 + gm.getFontHeight(),
							Graphics.TOP | Graphics.LEFT);
					g.drawString(MyString.getInstance().name_buduiText2 + defNum,
							gm.getScreenWidth() - 10,
							pkTitlImg.getHeight() + 15 + gm.getFontHeight(),
							Graphics.TOP | Graphics.RIGHT);
				} else {
					g.drawString(MyString.getInstance().name_buduiText2 + attNum + "/"
							+ maxNum, 10, pkTitlImg.getHeight() + 15
							+ gm.getFontHeight(), Graphics.TOP | Graphics.LEFT);
					g.drawString(MyString.getInstance().name_buduiText2 + defNum + "/"
							+ maxNum, gm.getScreenWidth() - 10, pkTitlImg
							.getHeight()
							+ 15 + gm.getFontHeight(), Graphics.TOP
							| Graphics.RIGHT);
				}

				// Above 10 seconds the countdown is formatted text with a prefix chosen by the
				// flags; from 10 down to 1 it is drawn as a caption image plus large digits.
				if (starTime > 0) {
					if (starTime > 10) {
						String startTimeText = DealTime
								.DealComposeTime(starTime);
						if (ntorquzhan) {
							if (isactivity) {
								g.drawString(MyString.getInstance().text471 + startTimeText,
										gm.getScreenWidth() >> 1, pkTitlImg
												.getHeight()
												+ 15, Graphics.TOP
												| Graphics.HCENTER);
							} else {
								g.drawString(MyString.getInstance().text191 + startTimeText,
										gm.getScreenWidth() >> 1, pkTitlImg
												.getHeight()
												+ 15, Graphics.TOP
												| Graphics.HCENTER);
							}
						} else if (resvertion) {
							g.drawString(MyString.getInstance().text450 + startTimeText,
									gm.getScreenWidth() >> 1, pkTitlImg
											.getHeight()
											+ 15, Graphics.TOP
											| Graphics.HCENTER);
						} else {
							g.drawString(MyString.getInstance().text128 + startTimeText,
									gm.getScreenWidth() >> 1, pkTitlImg
											.getHeight()
											+ 15, Graphics.TOP
											| Graphics.HCENTER);
						}
					} else {
						if (strImg != null && numImg2 != null) {

							// Centres caption plus digits: numImg2 holds ten equal glyphs side by
							// side, each width/10; with screen 240, caption 100, glyph 20 and a
							// Tools.getzi_x result of 1, x0 = (240 - 100 - 20) / 2 = 60.
							int x0 = ((gm.getScreenWidth() - strImg.getWidth() - (numImg2.getWidth() / 10)
									* Tools.getzi_x(starTime)) >> 1);

							g.drawImage(strImg, x0, gm.getScreenHeight() >> 1,
									0);
							Tools
									.getWenZi(
											g,
											numImg2,
											starTime,
											strImg.getWidth() + x0,
											gm.getScreenHeight() >> 1,
											numImg2.getWidth() / 10,
											numImg2.getHeight(),
											getScreenWidth(),
											getScreenHeight(), true);
						}
					}
				}
			}

			if (null != basecomponent)
				basecomponent.drawScreen(g);

		}

		// Drawn outside the map check, so the base layer and chat button appear even when
		// pkbackImg is null.
		super.drawScreen(g);
		if(chatAct!=null){
			chatAct.drawScreen(g);
		}
	}

	/**
	 * Reads the flags, so they have to be set before this call; the recruit button exists only in
	 * the ntorquzhan branch without isactivity.
	 */
	public void loadRes() {

		super.loadRes();

		pkbackImg = new Map((byte) 1, "ground_1001_5");
		pkbackImg.loadRes();

		MAPWIDTH = pkbackImg.getWidth();
		MAPHEIGHT = pkbackImg.getHeight();

		pkTitlImg = CreateImage.newImage("/pktag.png");

		if (ntorquzhan) {
			if (isactivity) {
				strImg = CreateImage.newCommandImage("/countdown_02.png");
			} else {
				strImg = CreateImage.newCommandImage("/jt_nczjjks.png");
				zhenbinBase = new BottomBase(CreateImage.newImage("/menu_4001_4.png"), 10, pkTitlImg.getHeight()+15+gm.getFontHeight()*3);
			}
		} else {
			if(resvertion){
				strImg = CreateImage.newCommandImage("/countdown_01.png");
			}else{
				strImg = CreateImage.newCommandImage("/qzjjks.png");
			}
		}
		numImg2 = CreateImage.newCommandImage("/sz_0.png");

		if (quZhanInfo != null) {
			leftStr = quZhanInfo.getAFTitle();
			rightStr = quZhanInfo.getDFTitle();
		}
		
		buildImage = CreateImage.newCommandImage("/sjbd.png");
		// Transformed copy of the attacker icon, drawn for the defender side.
		rightBuildImage = Image.createImage(buildImage,0,0,buildImage.getWidth(),buildImage.getHeight(),1);
		
		buildX=10;
		buildY=MAPHEIGHT/4;
		buildWidth= buildImage.getWidth() + 20;
		buildHeight=buildImage.getHeight() + gm.getFontHeight();
		// With MAPHEIGHT 480 buildY is 120; a 40x40 icon and 16 px font give cells of 60x56, so
		// row = 360/56 = 6 and, with MAPWIDTH 480, col = 230/60 = 3.
		row = (MAPHEIGHT-buildY)/buildHeight ;
		col = ((MAPWIDTH - 20)/2)/buildWidth;
		col = col<1?1:col;
		row = row<1?1:row;

		// 初始化底部bottom资源
		Image bottomIma = CreateImage.newImage("/menu_4001_42.png");
		bottomBase = new BottomBase(bottomIma, gm.getScreenWidth()
				- bottomIma.getWidth() - 20, gm.getScreenHeight()
				- bottomIma.getHeight() - 10);

		Image guwuIma = CreateImage.newImage("/menu_4001_41.png");
		guwuBottom = new BottomBase(guwuIma, 20, gm.getScreenHeight()
				- guwuIma.getHeight() - 10);
		
		if(isactivity){
			Image qianyuIma = CreateImage.newImage("/menu_4001_31.png");
			// Placed from the size of the encourage button's image, one button height plus 10 px
			// above the bottom-right button.
			qianyuBottom = new BottomBase(qianyuIma, gm.getScreenWidth() -guwuIma.getWidth() - 20, gm.getScreenHeight()
					-guwuIma.getHeight()*2 - 20);
		}
		
		// Registers the countdown with the shared clock; doAction3302 does the same when new info
		// arrives.
		if (quZhanInfo != null) {
			// 取得时间
			starTime = quZhanInfo.getCountDown();
			
			if(starTime>0){
				clock.add(Clock.quzhankey, quZhanInfo.getCountDown());
			}
			
		}
		
		hpImg = CreateImage.newCommandImage("/zd_1002.png");

		hpImg2 = CreateImage.newCommandImage("/zd_1003.png");

		hpW = hpImg.getWidth();

		// Only half of each bar image's height is used as the drawn height.
		hpH = hpImg.getHeight() / 2;

		hpX = (gm.getScreenWidth() - hpImg.getWidth()) / 2;

		hpY = gm.getScreenHeight() - guwuIma.getHeight() - 10;

		hp2W = hpImg2.getWidth();

		hp2H = hpImg2.getHeight() / 2;

		// Offsets that centre the fill inside the frame.
		w1 = (hpW - hp2W) / 2;

		h1 = (hpH - hp2H) / 2;
		
		updataNum();

		// Created once and kept across reloads.
		if(chatAct==null){
			chatAct = new ChatBotton( getScreenWidth()>> 1,gm.getScreenHeight());
			chatAct.loadRes();
		}
	}

	/**
	 * Panning begins only after the 10 px threshold; the view moves opposite to the pointer, so
	 * dragging left by 30 px shifts excursionX right by 30.
	 */
	public void pointerDragged(int x, int y) {
		if (null != basecomponent)
			this.basecomponent.pointerDragged(x, y);
		else{
		super.pointerDragged(x, y);

		if (!isMove) {
			if (Math.abs(sx - x) > 10 || Math.abs(sy - y) > 10) {
				isMove = true;
			}
		} else {

			if (sx != x || sy != y) {
				this.setViewPoint(excursionX + (sx - x), excursionY + (sy - y));
				sx = x;
				sy = y;
			}
			if (!dragged) {
				dragged = true;
			}
		}

		}
	}

	/**
	 * The chat button sees the press first and consumes it when focused; otherwise the press point
	 * is stored as the drag origin.
	 */
	public void pointerPressed(int x, int y) {
		
		if(chatAct!=null){
			chatAct.pointerPressed(x,y);
			if(chatAct.checkComponentFocus(x,y)){
				return;
			}
		}

		if (null != basecomponent)
			this.basecomponent.pointerPressed(x, y);
		else {
			super.pointerPressed(x, y);
			if (bottomBase != null) {
				bottomBase.pointerPressed(x, y);
			}
			if (guwuBottom != null) {
				guwuBottom.pointerPressed(x, y);
			}
			if (zhenbinBase != null) {
				zhenbinBase.pointerPressed(x, y);
			}
			if (qianyuBottom != null) {
				qianyuBottom.pointerPressed(x, y);
			}
			sx = x;
			sy = y;
		}
	}

	/**
	 * Buttons receive the release only when no drag happened; a drag's release just clears
	 * dragged, so panning never triggers a button.
	 */
	public void pointerReleased(int x, int y) {
		
		if(chatAct!=null){
			chatAct.pointerReleased(x,y);
			if(chatAct.checkComponentFocus(x,y)){
				return;
			}
		}

		if (null != basecomponent)
			this.basecomponent.pointerReleased(x, y);
		else {

			if (!dragged) {
				super.pointerReleased(x, y);
				if (bottomBase != null) {
					bottomBase.pointerReleased(x, y);
				}
				if (guwuBottom != null) {
					guwuBottom.pointerReleased(x, y);
				}
				if (zhenbinBase != null) {
					zhenbinBase.pointerReleased(x, y);
				}
				if (qianyuBottom != null) {
					qianyuBottom.pointerReleased(x, y);
				}
			} else {
				dragged = false;
			}
			if (isMove) {
				isMove = false;
			}
		}
	}

	/**
	 * Order per call: handle one response or tick the pollers, then resolve the overlay, then
	 * react to button clicks.
	 */
	public void refresh() {
		super.refresh();

		BaseAction b = doAction();

		if (b != null) {
			if (b.NoError()) {

				if (b instanceof Action3026) {

					doAction3026(b);

				} else if (b instanceof Action8053) {

					doAction8053(b);

				}else if (b instanceof Action3029) {

					doAction3029(b);

				} else if (b instanceof Action8056) {

					doAction8056(b);

				} else if (b instanceof Action8054) {

					setIntentScreen(new CityScreen());

				} else if (b instanceof Action3030) {

					setIntentScreen(new CityScreen());

				}
				else if(b instanceof Action1031){
					
					doAction1031(b);
					
				}  else if (b instanceof Action3302) {

					doAction3302(b);

				} else if (b instanceof Action3303) {

					// Deducts the coins spent and copies the updated encourage state into
					// quZhanInfo, which must already be set; the three later branches of this
					// shape do the same.
					Action3303 at = (Action3303) b;
					MyData info = MyData.getInstance();
					User u = info.getMyUser();
					u.setMiqCoin(u.getMiqCoin() - at.getUsedMiCoin());
					quZhanInfo.setIsGratisEn(at.getIsGratisEn());
					quZhanInfo.setPesentation(at.getPesentation());
					quZhanInfo.setADAddMsg(at.getADAddMsg());
					quZhanInfo.setCurPro(at.getCurPro());
					basecomponent = new PromptLayer(at.getMessage(),
							(byte) 1);

				} else if (b instanceof Action3304) {

					doAction3304(b);

				} else if (b instanceof Action3305) {

					setIntentScreen(new MapScreen());

				} else if (b instanceof Action3028) {

					Action3028 at = (Action3028) b;
					MyData info = MyData.getInstance();
					User u = info.getMyUser();
					u.setMiqCoin(u.getMiqCoin() - at.getUsedMiCoin());
					quZhanInfo.setIsGratisEn(at.getIsGratisEn());
					quZhanInfo.setPesentation(at.getPesentation());
					quZhanInfo.setADAddMsg(at.getADAddMsg());
					quZhanInfo.setCurPro(at.getCurPro());
					basecomponent = new PromptLayer(at.getMessage(),
							(byte) 1);

				} else if (b instanceof Action8055) {

					Action8055 at = (Action8055) b;
					MyData info = MyData.getInstance();
					User u = info.getMyUser();
					u.setMiqCoin(u.getMiqCoin() - at.getUsedMiCoin());
					quZhanInfo.setIsGratisEn(at.getIsGratisEn());
					quZhanInfo.setPesentation(at.getPesentation());
					quZhanInfo.setADAddMsg(at.getADAddMsg());
					quZhanInfo.setCurPro(at.getCurPro());
					basecomponent = new PromptLayer(at.getMessage(),
							(byte) 1);

				} else if (b instanceof Action8124) {

					doAction8124(b);

				} else if (b instanceof Action8125) {

					setIntentScreen(new CityScreen());

				} else if (b instanceof Action8126) {

					Action8126 at = (Action8126) b;
					MyData info = MyData.getInstance();
					User u = info.getMyUser();
					u.setMiqCoin(u.getMiqCoin() - at.getUsedMiCoin());
					quZhanInfo.setIsGratisEn(at.getIsGratisEn());
					quZhanInfo.setPesentation(at.getPesentation());
					quZhanInfo.setADAddMsg(at.getADAddMsg());
					quZhanInfo.setCurPro(at.getCurPro());
					basecomponent = new PromptLayer(at.getMessage(),
							(byte) 1);

				} else if (b instanceof Action8127) {

					doAction8127(b);

				}

			} else {

				// Any failed response only shows its error message; no state is changed.
				basecomponent = new PromptLayer(b.getErrorMessage(),
						(byte) 1);

			}
		} else {
			// Pollers tick only on calls where no response was returned.
			updataAction3026();
			updataAction3029();
		}
		
		if (basecomponent != null) {
			
			if (basecomponent instanceof HintLayer) {
				
				HintLayer hl = (HintLayer) basecomponent;
				
				// The right key simply dismisses the confirmation.
				if (hl.isKeyRight()) {//右键
					
					hl.setKeyRight(false);
					
					basecomponent.releaseRes();

					basecomponent = null;
					
				} else if (hl.isKeyLeft()) {//左键
					
					hl.setKeyLeft(false);	
					
                    // Type 25 is set by the exit button below and type 22 by the encourage button;
                    // the left key confirms and sends the matching request for the current flags.
                    if (hl.getType() == 25) {// 退出
						if (ntorquzhan) {
							if (isactivity) {
								newAction3305();
							} else {
								newAction8054();
							}
						} else {
							if (resvertion) {
								newAction8125();
							} else {
								newAction3030();
							}
						}
					} else if (hl.getType() == 22) {// 鼓舞
						if (ntorquzhan) {
							if (isactivity) {
								newAction3303();
							} else {
								newAction8055();
							}
						} else {
							if (resvertion) {
								newAction8126();
							} else {
								newAction3028();
							}
						}
					}
					
					basecomponent.releaseRes();

					basecomponent = null;
					
				}
			} else if (basecomponent instanceof PromptLayer) {

				if (((PromptLayer) basecomponent).isShowOver()) {
					basecomponent.releaseRes();

					basecomponent = null;
				}

			}else if(basecomponent instanceof Layer17){
				Layer17 l = (Layer17)basecomponent;
				if(l != null){
					int result = l.refresh();
					// -103 sends a recruit request with the chosen amount and closes the layer,
					// -102 just closes it, any other result keeps it open.
					if(result==-103){
						newAction1031(l.getBuyNum());
						basecomponent.releaseRes();
						basecomponent = null;
					}else if(result==-102){
						basecomponent.releaseRes();
						basecomponent = null;
					}
				}
			}
			
		}
		// The exit confirmation opens only when no overlay is showing; the click is cleared either
		// way.
		if (bottomBase != null && bottomBase.isClick()) {
			bottomBase.setClick(false);
			if (basecomponent == null) {
				if (ntorquzhan) {
					if (isactivity) {
						basecomponent = new HintLayer(MyString.getInstance().text472,
								MyString.getInstance().bottom_ok);
					} else {
						basecomponent = new HintLayer(MyString.getInstance().text190,
								MyString.getInstance().bottom_ok);
					}
				} else {
					if(resvertion){
						basecomponent = new HintLayer(MyString.getInstance().text451,
								MyString.getInstance().bottom_ok);
					}else{
						basecomponent = new HintLayer(MyString.getInstance().text127,
								MyString.getInstance().bottom_ok);
					}
				}

				basecomponent.loadRes();
				((HintLayer) basecomponent)
						.setType((byte) 25);
			}
		}
		
		if (qianyuBottom != null && qianyuBottom.isClick()) {
			qianyuBottom.setClick(false);
			setIntentScreen(new ActivityScreen());
		}
		
		// Opens the recruit layer even when another overlay is showing, replacing it.
		if (zhenbinBase != null && zhenbinBase.isClick()) {
			zhenbinBase.setClick(false);
			basecomponent = new Layer17();
			basecomponent.loadRes();
		}
		// When getIsGratisEn() is 1 the encourage request goes out at once; otherwise a type-22
		// confirmation shows the getPesentation text, and only when no overlay is open.
		if (guwuBottom != null && guwuBottom.isClick()) {
			guwuBottom.setClick(false);
			if (quZhanInfo != null) {
				if (quZhanInfo.getIsGratisEn() == 1) {
					if (ntorquzhan) {
						if (isactivity) {
							newAction3303();
						} else {
							newAction8055();
						}
					} else {
						if (resvertion) {
							newAction8126();
						} else {
							newAction3028();
						}
					}
				} else {
					if (basecomponent == null) {

						basecomponent = new HintLayer(quZhanInfo.getPesentation(),
								MyString.getInstance().bottom_ok);

						basecomponent.loadRes();
						((HintLayer) basecomponent)
								.setType((byte) 22);
					}
				}
			}
		}

	}

	/**
	 * Removing the clock entry keeps this countdown from carrying over to later screens; only the
	 * exit button is released here.
	 */
	public void releaseRes() {

		// 释放场景
		pkbackImg = null;
		
		clock.remove(Clock.quzhankey);
		
		if (bottomBase != null) {
			bottomBase.releaseRes();
			bottomBase = null;
		}

	}

	/**
	 * With MAPWIDTH 480 on a 240 px screen x stays within 0..240, so a request of 300 becomes 240;
	 * a map narrower than the screen yields a negative limit that the next check raises to 0.
	 */
	protected void setViewPoint(int cameraX, int cameraY) {
		/** 定义屏幕x坐标位置 */
		if (cameraX > MAPWIDTH - getScreenWidth())
			cameraX = MAPWIDTH - getScreenWidth();

		if (cameraX < 0)
			cameraX = 0;

		/** 定义屏幕y坐标位置 */
		if (cameraY > MAPHEIGHT - getScreenHeight())
			cameraY = MAPHEIGHT - getScreenHeight();

		if (cameraY < 0)
			cameraY = 0;
		
		this.excursionX = cameraX;
		this.excursionY = cameraY;
	}
}
