/*
 * Builds and runs a building's upgrade panel. It shows a framed dialog with the building's head
 * image and name, cost or description text, red condition lines, a row of function screens
 * (MainBottom) and a two-button BottomBar. The constructor only stores the BuildInfo. Callers set
 * isCropJzhu and CanZhengZhan, then call loadRes, which filters the screen list, lays out the
 * text, grows the frame if needed, and creates MainBottom and then BottomBar. refresh reports
 * button presses as commands, and releaseRes drops the loaded references. The static getScreen
 * maps a building or layer id to a screen id.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ModelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ScreenInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class UpgradeLayer extends BaseComponent {
	/**
	 * LAYER_ values are the ids getScreen accepts; several of them share one screen.
	 */
	public static final byte LAYER_1 = 1;
	public static final byte LAYER_2 = 2;
	public static final byte LAYER_3 = 3;
	public static final byte LAYER_4 = 4;
	public static final byte LAYER_5 = 5;
	public static final byte LAYER_6 = 6;
	public static final byte LAYER_7 = 7;
	public static final byte LAYER_8 = 8;
	public static final byte LAYER_9 = 9;
	public static final byte LAYER_10 = 10;
	public static final byte LAYER_11 = 11;
	public static final byte LAYER_12 = 12;
	public static final byte LAYER_13 = 13;
	public static final byte LAYER_14 = 14;
	public static final byte LAYER_15 = 15;
	public static final byte LAYER_16 = 16;
	public static final byte LAYER_17 = 17;
	public static final byte LAYER_18 = 18;
	public static final byte LAYER_19 = 19;
	public static final byte LAYER_20 = 20;
	public static final byte LAYER_21 = 21;
	public static final byte LAYER_22 = 22;
	public static final byte LAYER_23 = 23;
	public static final byte LAYER_24 = 24;
	public static final byte LAYER_25 = 25;
	public static final byte LAYER_26 = 26;
	public static final byte LAYER_27 = 27;
	public static final byte LAYER_29 = 29;
	public static final byte LAYER_30 = 30;
	public static final byte LAYER_31 = 31;
	public static final byte LAYER_32 = 32;
	public static final byte LAYER_33 = 33;
	public static final byte LAYER_34 = 34;
	public static final byte LAYER_35 = 35;
	public static final byte LAYER_36 = 36;
	public static final byte LAYER_37 = 75;
	public static final byte LAYER_38 = 76;
	public static final byte LAYER_39 = 77;
	   
	public static final byte LAYER_69 = 69;
	public static final byte LAYER_70 = 70;
	public static final byte LAYER_71 = 71;
	public static final byte LAYER_72 = 72;
	public static final byte LAYER_73 = 73;
	public static final byte LAYER_90 = 90;
	public static final byte LAYER_91 = 91;
	public static final byte LAYER_92 = 92;
	public static final byte LAYER_93 = 93;
	public static final byte LAYER_94 = 94;
	public static final byte LAYER_95 = 95;

	public static final byte LAYER_78 = 78;
	public static final byte LAYER_104 = 104;
	public static final byte LAYER_105 = 105;

	public static final byte LAYER_107 = 107;
	public static final byte LAYER_108 = 108;
	public static final byte LAYER_109 = 109;
	public static final byte LAYER_112 = 112;
	public static final byte LAYER_113 = 113;

	public static final byte LAYER114 = 114;
	public static final byte LAYER115 = 115;
	public static final byte LAYER116 = 116;
	public static final byte LAYER117 = 117;
	public static final byte LAYER118 = 118;
	public static final byte LAYER119 = 119;

	/**
	 * SCREEN_ values are what getScreen returns.
	 */
	public static final byte SCREEN_1 = 1;
	public static final byte SCREEN_2 = 2;
	public static final byte SCREEN_3 = 3;
	public static final byte SCREEN_4 = 4;
	public static final byte SCREEN_5 = 5;
	public static final byte SCREEN_6 = 6;
	public static final byte SCREEN_7 = 7;
	public static final byte SCREEN_8 = 8;
	public static final byte SCREEN_9 = 9;
	public static final byte SCREEN_10 = 10;
	public static final byte SCREEN_11 = 11;
	public static final byte SCREEN_12 = 12;
	public static final byte SCREEN_13 = 13;
	public static final byte SCREEN_14 = 14;
	public static final byte SCREEN_15 = 15;
	public static final byte SCREEN_16 = 16;
	public static final byte SCREEN_17 = 17;
	public static final byte SCREEN_18 = 18;
	public static final byte SCREEN_19 = 19;
	public static final byte SCREEN_20 = 20;
	public static final byte SCREEN_21 = 21;
	public static final byte SCREEN_22 = 22;
	public static final byte SCREEN_23 = 23;
	public static final byte SCREEN_24 = 24;
	public static final byte SCREEN_25 = 25;
	public static final byte SCREEN_26 = 26;
	public static final byte SCREEN_27 = 27;
	public static final byte SCREEN_28 = 28;
	public static final byte SCREEN_29 = 29;
	public static final byte SCREEN_30 = 30;
	public static final byte SCREEN_31 = 31;
	/**
	 * Filled by sortModelInfo with only the visible entries, or null when none remain; passed
	 * whole to MainBottom, and its first entry supplies the head image used for placement.
	 */
	private ModelInfo[] modelInfo;
	private BuildInfo buildInfo;
	private BottomBar bottomBar;
	private MainBottom mainBottom;
	/**
	 * Loaded once; its size centres the panel and sets the default width and height.
	 */
	private Image upgrade;
	private Image leftImg;
	private int upgradeX;
	private int upgradeY;
	/**
	 * hintY is always upgradeY + ugTopY and is recomputed whenever upgradeY moves; cdtsY is where
	 * the red condition lines start, just below buildDes.
	 */
	private int hintY;
	private int cdtsY;
	private Vector buildDes;
	private String name;

	private Vector cdtsDes;
	private String jianzhucdts;
	/**
	 * Public and set by callers; drawn as "remain/max" only for CropBuildTypeId111 in crop mode.
	 */
	public byte RemainWaveNum;
	public byte MaxWaveNum;
	/**
	 * These margins are fixed when the object is created, from the screen width at that moment.
	 */
	private int ugLeftX = Constant.getWidth(getScreenWidth(), 45);

	private int ugTopY = Constant.getWidth(getScreenWidth(), 209);
	private int lIMgDisL = Constant.getWidth(getScreenWidth(), 20);
	/**
	 * Passed to MainBottom when it is created; loadRes sets it for types 103 and 134, and refresh
	 * can later switch it to false.
	 */
	boolean isReverse;
	/**
	 * Must be set before loadRes: loadRes reverses when it is 0, and refresh clears the reversal
	 * when it equals 1 (SCREEN_1).
	 */
	public byte CanZhengZhan;

	public UpgradeLayer(BuildInfo buildInfo) {
		this.buildInfo = buildInfo;
	}

	// 通过建筑ID得到功能面板ID
	public static byte getScreen(byte BsID) {
		// Stays -1 for any id without a case, e.g. LAYER_35, LAYER_92 to LAYER_95, LAYER_108,
		// LAYER_112; getScreen(LAYER_27) gives SCREEN_10, the same as LAYER_17.
		byte byscreen = -1;
		switch (BsID) {
		case LAYER_1:
		case LAYER_2:
		case LAYER_3:
		case LAYER_4:
		case LAYER_5:
			byscreen = SCREEN_1;
			break;
		case LAYER_6:
		case LAYER_7:
		case LAYER_8:
		case LAYER_9:
		case LAYER_10:
		case LAYER_11:
			byscreen = SCREEN_2;
			break;
		case LAYER_12:
		case LAYER_13:
		case LAYER_14:
		case LAYER_15:
		case LAYER_16:
			byscreen = SCREEN_3;
			break;
		case LAYER_17:
		case LAYER_27:
			byscreen = SCREEN_10;
			break;
		case LAYER_18:
			byscreen = SCREEN_7;
			break;
		case LAYER_19:
		case LAYER_20:
		case LAYER_21:
		case LAYER_22:
		case LAYER_23:
			byscreen = SCREEN_21;
			break;
		case LAYER_24:
		case LAYER_25:
		case LAYER_26:
			byscreen = SCREEN_8;
			break;
		case LAYER_29:
		case LAYER_30:
		case LAYER_31:
			byscreen = SCREEN_4;
			break;
		case LAYER_32:
		case LAYER_33:
			byscreen = SCREEN_9;
			break;
		case LAYER_34:
			byscreen = SCREEN_16;
			break;
		case LAYER_36:
			byscreen = SCREEN_17;
			break;
		case LAYER_69:
			byscreen = SCREEN_6;
			break;
		case LAYER_70:
			byscreen = SCREEN_11;
			break;
		case LAYER_71:
			byscreen = SCREEN_12;
			break;
		case LAYER_72:
			byscreen = SCREEN_13;
			break;
		case LAYER_73:
			byscreen = SCREEN_14;
			break;
		case LAYER_90:
			byscreen = SCREEN_15;
			break;
		case LAYER_91:
			byscreen = SCREEN_19;
			break;
		case LAYER_104:
		case LAYER_105:
			byscreen = SCREEN_20;
			break;
		case LAYER_107:
			byscreen = SCREEN_22;
			break;
		case LAYER_109:
			byscreen = SCREEN_18;
			break;

		case LAYER114:
			byscreen = SCREEN_23;
			break;
		case LAYER115:
			byscreen = SCREEN_24;
			break;
		case LAYER116:
			byscreen = SCREEN_25;
			break;
		case LAYER117:
			byscreen = SCREEN_26;
			break;
		case LAYER118:
			byscreen = SCREEN_27;
			break;
		case LAYER_39:
			byscreen = SCREEN_29;
			break;
		case LAYER_38:
			byscreen = SCREEN_28;
			break;
		case LAYER_78:
			byscreen = SCREEN_31;
			break;
        case LAYER119:
            byscreen = SCREEN_30;
			break;
		}

		return byscreen;
	}

	/**
	 * Reset to false at the start of each loadRes; it becomes true in crop mode, or when some
	 * ColdInfo has type 5 and isLimit 0.
	 */
	boolean IsLimit = false;

	/**
	 * 底部按钮创建
	 */

	private void loadBottomBar() {
		// 按钮处理
		if (null == bottomBar) {

			// In crop mode only CropBuildTypeId131 gets a left button (the storehouse label);
			// other crop buildings get only the cancel button. Button positions use height, so
			// this must run after loadRes has finished growing the frame.
			if(isCropJzhu){
				if(buildInfo.getBuildTypeId()==CropBuildTypeId131){
					bottomBar = new BottomBar(
							MyString.getInstance().name_storehouse,
							MyString.getInstance().bottom_cancel, upgradeX
									+ lIMgDisL, upgradeX + upgrade.getWidth()
									- lIMgDisL, upgradeY + height - lIMgDisL);
				}else{
					bottomBar = new BottomBar(
							null,
							MyString.getInstance().bottom_cancel, upgradeX
									+ lIMgDisL, upgradeX + upgrade.getWidth()
									- lIMgDisL, upgradeY + height - lIMgDisL);
					
				}

			}else{
			/*擂台和竞技场没有升级按钮*/		
			if (buildInfo.getBuildTypeId() == LeiTaiBuildTypeId
					|| buildInfo.getBuildTypeId() == ArenaBuildTypeId)
				bottomBar = new BottomBar(null,
						MyString.getInstance().bottom_cancel, upgradeX
								+ lIMgDisL, upgradeX + upgrade.getWidth()
								- lIMgDisL, upgradeY + height - lIMgDisL);
			else
				bottomBar = new BottomBar(MyString.getInstance().bottom_upgrade,
						MyString.getInstance().bottom_cancel, upgradeX
								+ lIMgDisL, upgradeX + upgrade.getWidth()
								- lIMgDisL, upgradeY + height - lIMgDisL);
			}

		}
		// 未满足条件时左侧按钮置灰
		if (!IsLimit) {
			// Runs on every call, even when the bar was kept from an earlier load.
			bottomBar.LeftReveresRGB(true);

		}
	}

	/**
	 * 整理modelInfo
	 */
	private void sortModelInfo() {
		ScreenInfo[] screenInfo;
		// display removes the screens whose IDs MyData already lists; the list used depends on the
		// mode.
		if(isCropJzhu){
			screenInfo=display(MyData.getInstance().getCropScreenID());
		}else{
			screenInfo=display(MyData.getInstance().getScreenID());
		}
		if (screenInfo != null) {
			// no counts entries that end up null or hidden. Example: four screens, one with ID 34
			// (non-crop) and one hidden, give no = 2 and a compacted array of 2. If all four drop
			// out, modelInfo becomes null. With no = 0 the array is kept as built.
			int no = 0;
			int length = screenInfo.length;
			modelInfo = new ModelInfo[length];
			for (int i = 0; i < length; i++) {
				if (screenInfo[i] != null) {
					if(isCropJzhu){
						modelInfo[i] = HandleRmsData
						.getInstance().creachCropScreenId(
								screenInfo[i].getScreenID());
					}else{
						// 界面34不显示
						if(screenInfo[i].getScreenID()==LAYER_34){
							modelInfo[i]=null;
						}else{
						modelInfo[i] = HandleRmsData
								.getInstance().creachScreenId(
										screenInfo[i].getScreenID());
						}
					}

					if (modelInfo[i] == null
							|| modelInfo[i].getIsHidden() == 1) {
						no++;
					}

				}
			}
			if (length > no) {
				if (no > 0) {
					ModelInfo[] model = new ModelInfo[length - no];
					int lay = 0;
					for (int i = 0; i < modelInfo.length; i++) {
						if (modelInfo[i] != null
								&& modelInfo[i].getIsHidden() != 1) {
							model[lay] = modelInfo[i];
							lay++;
						}
					}
					modelInfo = model;
				}
			} else {
				modelInfo = null;
			}
		}
	}
	

	// 返回建筑的界面列表中不在screenID里的界面
	public ScreenInfo[] display(byte[] screenID) {
		// Two passes over the screens: the first counts the matches to size the result, and the
		// second copies the non-matches in order. Example: screens {1,2,3} with screenID {2} give
		// key = 2 and the result {1,3}. The inner break counts each screen once even if screenID
		// holds duplicates, and an empty screenID returns every screen.
		ScreenInfo[] screenInfo=buildInfo.getScreenInfo();
		int key=screenInfo.length;
		for (int i = 0; i < screenInfo.length; i++) {
			for (int j = 0; j < screenID.length; j++) {
					if(screenInfo[i].getScreenID()==screenID[j]){
						key--;
						break;
				}
			}
		}
		ScreenInfo[] tmp = new ScreenInfo[key];
		int kt=0;
		for (int i = 0; i < screenInfo.length; i++) {
			int isHave = 0;
			for (int j = 0; j < screenID.length; j++) {
				if (screenInfo[i].getScreenID() == screenID[j]) {
					isHave = 1;
					break;
				}
			}

			if (isHave == 0) {
				tmp[kt] = screenInfo[i];
				kt++;
			}

		}
		return tmp;
	}

	@Override
	public void drawScreen(Graphics g) {

		// 描绘边框

		if (null != upgrade) {
			ScaleImage.ScaleHeight(g, upgrade, upgradeX, upgradeY,
					ugTopY + lIMgDisL, 20, height);
			// Restores a full-screen clip so the later drawing is not cut by any clip left after
			// the frame is drawn.
			g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		}
		// 描绘底部按钮
		if (null != bottomBar) {
			bottomBar.drawScreen(g);
		}
		int left = upgradeX + lIMgDisL;
		if (null != leftImg) {
			// Anchor 36 is BOTTOM|LEFT: the head sits one font height above hintY and the name's
			// bottom rests on hintY. Anchor 20 below is TOP|LEFT.
			g.drawImage(leftImg, left, hintY - gm.getFontHeight(), 36);
		}

		// 描绘名称
		if (null != name) {
			g.setColor(0);
			g.drawString(name, left, hintY, 36);

		}

		// 描绘主界面下方
		if (null != mainBottom) {
			mainBottom.drawScreen(g);
		}

		if(null != buildDes){
			int len = buildDes.size();
			if (len > 0) {
				g.setColor(0x000000);
				// For type 103, timestr fills the first row, which is blank because loadRes put "
				// \n" in front of the text. While the clock runs, a countdown takes the second row
				// and istime pushes every description line down one row.
				if(buildInfo.getBuildTypeId()==103&&!isCropJzhu)
				{
					int time=Clock.getInstance().get(HeadBgLayer.yibing);
					if(time>0){
						istime=1;
						g.drawString(MyString.getInstance().name_areaText20
							+ DealTime.DealComposeTime(time),
							upgradeX +ugLeftX , hintY
							+ 5+gm.getFontHeight(), 20);
					}
					g.drawString(timestr,
							upgradeX +ugLeftX , hintY
							+ 5, 20);
				}
				for (int i = 0; i < len; i++) {
					g.drawString(buildDes.elementAt(i).toString(),
							upgradeX +ugLeftX , hintY
							+ 5 + (i+istime) * gm.getFontHeight(), 20);
				}
			}
		}
		// 描绘剩余波数
		if(isCropJzhu&&buildInfo.getBuildTypeId()==CropBuildTypeId111){
			g.drawString(MyString.getInstance().text506
					+ RemainWaveNum+"/"+MaxWaveNum,
					upgradeX +ugLeftX , hintY
					+ 5 + (buildDes.size()+istime) * gm.getFontHeight(), 20);

		}
		
		if(null != cdtsDes){
			int len = cdtsDes.size();
			if (len > 0) {
				g.setColor(0xff0000);
				for (int i = 0; i < len; i++) {
					// Starts at cdtsY, already below buildDes, and also moves down by istime.
					g.drawString(cdtsDes.elementAt(i).toString(),
							upgradeX +ugLeftX , cdtsY 
							+ (i+istime) * gm.getFontHeight(), 20);
				}
			}
		}	
	}
	/**
	 * Set only by loadRes, for type 103 outside crop mode.
	 */
	String timestr;
	/**
	 * 获得底部按钮
	 */

	public BottomBar getBottomBar() {
		return bottomBar;
	}

	/**
	 * 获得信息
	 */
	public BuildInfo getBuildInfo() {
		return buildInfo;
	}

	public MainBottom getMainBottom() {
		return mainBottom;
	}

	/**
	 * 加载图片资源
	 */
	@Override
	public void loadRes() {
		if (null != buildInfo) {
			// 整理modelInfo
			sortModelInfo();

			if (null == upgrade) {
				upgrade = CreateImage.newImage("/upgrade.png");
				// Centred by halving the leftover space: a 240-wide screen and a 200-wide image
				// give x = 20.
				this.x = upgradeX = (this.getScreenWidth() - upgrade.getWidth()) >> 1;
				this.y = upgradeY = (this.getScreenHeight() - upgrade
						.getHeight()) >> 1;
				this.width = upgrade.getWidth();
				this.height = upgrade.getHeight();
			}
			hintY = upgradeY + ugTopY;
			// 加载建筑头像
			String ht;
			leftImg = CreateImage.newImage("/" + buildInfo.getHeadID()
					+ ".png");
			//主城头像要进行缩放
			if (buildInfo.getBuildTypeId() == MainBuildTypeId&&!isCropJzhu){
				// Shrinks the main city head to 4/9 of its size, e.g. 90x90 becomes 40x40.
				leftImg = ImageUtil.ZoomImage(leftImg, leftImg.getWidth() * 4 / 9, leftImg.getHeight() * 4 / 9);
			}
			
			StringBuffer stringBuffer2 = new StringBuffer();
			stringBuffer2.append(buildInfo.getBuildTypeName());
			if(!isCropJzhu){
			stringBuffer2.append("（Lv");
			stringBuffer2.append(buildInfo.getBuildLv());
			stringBuffer2.append("）");
			}
			name = stringBuffer2.toString();

			// 获取建筑的描述信息
			buildDes = new Vector();

			// The vector supplies the upgrade gold and the formatted cold time that replace the
			// "%%" marks in text6.
			Vector v = new Vector();
			String peopleStr = DealTime.DealComposeTime2(buildInfo
					.getNextLvColdTime());
			// 升级所需金币和冷却时间
			v.addElement(buildInfo.getNextLvGold() + "");
			v.addElement(peopleStr);
			// 通过传递要处理的数据处理显示
			ht = Constant
					.replace(MyString.getInstance().text6, "%%", v)
					+ "\n";
			IsLimit = false;
			
			// 不显示升级信息
			if (isCropJzhu) {
				IsLimit = true;
				ht="";
			}
			
			// Wrap width is the frame width minus the left margin on both sides.
			int nt = (upgrade.getWidth() - ugLeftX * 2);
			ColdInfo[] c = MyData.getInstance().getColdInfo();
			if (c != null) {
				for (int i = 0; i < c.length; i++) {
					if (c[i].getColdTimeType() == 5
							&& c[i].getIsLimit() == 0) {
						IsLimit = true;
						break;
					}
				}
			}
			// When limited, the building description follows the cost text; otherwise the
			// condition text is wrapped into cdtsDes for red drawing.
			if (IsLimit) {
				ht = ht + buildInfo.getBuildDesc();

			} else {
				jianzhucdts = MyString.getInstance().cdts_zhucheng;
				cdtsDes = new Vector();
				cdtsDes = Tools.paiHang(jianzhucdts, nt, gm.getGameFont());
			}

			// 显示空闲兵数量
			if (buildInfo.getBuildTypeId()==YibingBuildTypeId&&!isCropJzhu) {

				timestr = Constant.replace(MyString.getInstance().text14,
						"%%", MyData.getInstance().getFreeSoldierCount()
								+ "");

				timestr = timestr + "。";
				ht = " \n" + ht;
				int isFree = Clock.getInstance().get(HeadBgLayer.yibing);
				// Not reversed only when the yibing clock has run out and there is at least one
				// free soldier.
				if (isFree <= 0 && MyData.getInstance().getFreeSoldierCount() > 0) {
					isReverse = false;
				} else {
					isReverse = true;
				}
				
			}
			// Checked in both modes, unlike the type 103 branch above.
			if (buildInfo.getBuildTypeId() == CropBuildTypeId134) {
				if(CanZhengZhan==0){
					isReverse = true;
				}else{
					isReverse = false;
				}
				
			}
			// LeiTai and Arena show only their description, without the cost lines.
			if (buildInfo.getBuildTypeId() != LeiTaiBuildTypeId
					&& buildInfo.getBuildTypeId() != ArenaBuildTypeId) {
				// 根据面板宽高处理文字信息
				buildDes = Tools.paiHang(ht, nt, gm
						.getGameFont());
			} else {
				buildDes = Tools.paiHang(buildInfo.getBuildDesc(), nt, gm
						.getGameFont());
			}
			// yu is the text height the frame holds without growing. Example: 8 lines at font
			// height 16 make 128; with yu = 125, disC = 3, the frame moves up by 3>>1 and grows by
			// 3+10.
			int dis = Constant.getWidth(getScreenWidth(), 60);
			int yu = Constant.getWidth(getScreenWidth(), 125);

			int lineNum = 0;
			if (buildDes != null) {
				lineNum += buildDes.size();
			}

			if (cdtsDes != null) {
				lineNum += cdtsDes.size();
			}
			int disC = lineNum * gm.getFontHeight() - yu;
			if (disC > 0) {
				this.y = upgradeY = (this.getScreenHeight() - upgrade
						.getHeight() - disC) >> 1;
				this.height = upgrade.getHeight() + disC + 10;
				hintY = upgradeY + ugTopY;
			}

			// Computed after any move of hintY, so the red lines follow the description.
			cdtsY = hintY + 5 + buildDes.size() * gm.getFontHeight();

			// 主界面下方
			if (null != modelInfo) {
				Image head = CreateImage.newImage("/"
						+ modelInfo[0].getScreenHeadID()
						+ ".png");
				if (null != head) {
					// MainBottom starts at the frame's right edge minus two times (head width +
					// margin).
					int surp = this.x + this.width - (head
							.getWidth() + lIMgDisL) * 2;
					mainBottom = new MainBottom(isReverse, (byte) 3,
							modelInfo, surp, upgradeY + dis);
				}
			}
			// Called last so the buttons use the final frame height.
			loadBottomBar();
		}
	}

	@Override
	public int pointerDragged(int x, int y) {

		return -1;
	}

	/**
	 * Input goes to both children; the result is always -1 because commands are read later in
	 * refresh.
	 */
	@Override
	public int pointerPressed(int x, int y) {
		if (null != mainBottom) {
			mainBottom.pointerPressed(x, y);
		}
		// 按钮处理
		if (null != bottomBar) {
			bottomBar.pointerPressed(x, y);
		}

		return -1;

	}

	@Override
	public int pointerReleased(int x, int y) {
		if (null != mainBottom) {
			mainBottom.pointerReleased(x, y);
		}
		// 按钮处理
		if (null != bottomBar) {
			bottomBar.pointerReleased(x, y);
		}

		return -1;
	}

	@Override
	public int refresh() {
		// Stays -1 when there is no bottom bar.
		int retCommand = -1;
		// 按钮处理
		if (null != bottomBar) {
			// Here isReverse can only become false; it is never set back to true.
			if (buildInfo.getBuildTypeId() == CropBuildTypeId134) {
				if(CanZhengZhan==SCREEN_1){
					isReverse = false;
					
				if (null != mainBottom) {
					mainBottom.setReverse(isReverse);
				}
				}
			} else {
				int isFree = Clock.getInstance().get(HeadBgLayer.yibing);
				if (isFree <= 0 && MyData.getInstance().getFreeSoldierCount() > 0) {
					isReverse = false;
					if (null != mainBottom) {
						mainBottom.setReverse(isReverse);
					}
				} 
			}
			
			// The right button (-102) is checked before the left (-103); with neither pressed,
			// MainBottom's command is passed on.
			if (bottomBar.isKeyRight()) {
				retCommand = -102;
				
			} else if (bottomBar.isKeyLeft()) {
				retCommand = -103;
			} else {

				if (null != mainBottom) {
					retCommand = mainBottom.refresh();
				}
			}

		}
		return retCommand;
	}

	@Override
	public void releaseRes() {
		upgrade = null;

		if (null != bottomBar) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		leftImg = null;
		if (null != mainBottom) {
			mainBottom.releaseRes();
			mainBottom = null;
		}
		// With buildInfo null, a later loadRes does nothing and refresh returns -1 because
		// bottomBar is also null.
		buildInfo = null;
		buildDes = null;
		modelInfo = null;
		name = null;
	}

	/**
	 * Row offset for description lines; drawScreen sets it to 1 while the countdown shows.
	 */
	int istime=0;
	/**
	 * MainBuildTypeId shares the value 101 with CropBuildTypeId101, and YibingBuildTypeId shares
	 * 103 with CropBuildTypeId103; which one applies depends on isCropJzhu.
	 */
	public static final byte MainBuildTypeId = 101;// 主城
	public static final byte YibingBuildTypeId = 103;
	public static final byte LeiTaiBuildTypeId = 116;// 擂台
	public static final byte ArenaBuildTypeId = 117;// 竞技场
	public static final byte FangZhiBuildTypeId = 114;// 纺织房
	public static final byte CropBuildTypeId101 = 101;
	public static final byte CropBuildTypeId102 = 102;
	public static final byte CropBuildTypeId103 = 103;
	public static final byte CropBuildTypeId104 = 104;
	public static final byte CropBuildTypeId105 = 105;
	public static final byte CropBuildTypeId106 = 106;
	public static final byte CropBuildTypeId107 = 107;
	public static final byte CropBuildTypeId108 = 108;
	public static final byte CropBuildTypeId109 = 109;
	public static final byte CropBuildTypeId110 = 110;
	public static final byte CropBuildTypeId112 = 112;
	public static final byte CropBuildTypeId111 = 111;
	
	/**
	 * Declared short because 131 to 134 are above the byte maximum of 127.
	 */
	public static final short CropBuildTypeId131 = 131;
	public static final short CropBuildTypeId132 = 132;
	public static final short CropBuildTypeId133 = 133;
	public static final short CropBuildTypeId134 = 134;
	
	/**
	 * Must be set before loadRes. It changes the screen ID source, hides the level and cost text,
	 * forces IsLimit to true and changes the buttons.
	 */
	public boolean isCropJzhu=false;

}
