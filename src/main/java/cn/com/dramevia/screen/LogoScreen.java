/*
 * Runs the startup loading screen. It requests the server's version list, then walks the listed
 * resource types one per refresh: each type is either parsed in place or queued as a download on
 * the HTTP thread, and progress shows as a clipped bar and percent text. refresh drives a state
 * machine held in isUpdate. If any type is still unfinished after the walk, the screen polls the
 * queued downloads. Once every type is counted, StartGame logs into chat and moves to TyroScreen,
 * or to an update dialog when ResVerCheck is 1.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1005;
import cn.com.telrador.Action7003;
import cn.com.telrador.RMSAction7007;
import cn.com.telrador.RMSAction7008;
import cn.com.telrador.RMSAction7010;
import cn.com.telrador.RMSAction7011;
import cn.com.telrador.RMSAction7046;
import cn.com.telrador.RMSAction7052;
import cn.com.telrador.RMSAction7053;
import cn.com.telrador.RMSInfoAction;
import cn.com.telrador.RmsAction7006;
import cn.com.telrador.RmsAction7009;
import cn.com.telrador.RmsAction7012;
import cn.com.telrador.RmsAction7013;
import cn.com.telrador.RmsAction7014;
import cn.com.telrador.RmsAction7015;
import cn.com.telrador.RmsAction7016;
import cn.com.telrador.RmsAction7017;
import cn.com.telrador.RmsAction7020;
import cn.com.telrador.RmsAction7021;
import cn.com.telrador.RmsAction7022;
import cn.com.telrador.RmsAction7023;
import cn.com.telrador.RmsAction7026;
import cn.com.telrador.RmsAction7027;
import cn.com.telrador.RmsAction7028;
import cn.com.telrador.RmsAction7029;
import cn.com.telrador.RmsAction7030;
import cn.com.telrador.RmsAction7031;
import cn.com.telrador.RmsAction7032;
import cn.com.telrador.RmsAction7033;
import cn.com.telrador.RmsAction7034;
import cn.com.telrador.RmsAction7035;
import cn.com.telrador.RmsAction7036;
import cn.com.telrador.RmsAction7037;
import cn.com.telrador.RmsAction7038;
import cn.com.telrador.RmsAction7039;
import cn.com.telrador.RmsAction7040;
import cn.com.telrador.RmsAction7041;
import cn.com.telrador.RmsAction7042;
import cn.com.telrador.RmsAction7043;
import cn.com.telrador.RmsAction7044;
import cn.com.telrador.RmsAction7045;
import cn.com.telrador.RmsAction7047;
import cn.com.telrador.RmsAction7048;
import cn.com.telrador.RmsAction7049;
import cn.com.telrador.RmsAction7050;
import cn.com.telrador.RmsAction7051;
import cn.com.telrador.RmsAction7054;
import cn.com.telrador.RmsAction7055;
import cn.com.telrador.RmsAction7056;
import cn.com.telrador.RmsAction7057;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.HintLayer;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import com.android.EngineWrap.IMAPP;

import game.GameCanvas;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LogoScreen extends Screen {
	private Image loadImg_1;
	private Image loadImg_2;
	private Image loadImg_3;
	private Image loadImg_4;

	private Image patternImg;

	/**
	 * refresh reads this each frame to pick one doUpdataN handler. At -1, which it starts from, no
	 * handler runs until an Action7003 reply sets it.
	 */
	private byte isUpdate = -1;// 0:进入...1:已更新...2:未更新...3:下载中...4:进入gameactivity

	/**
	 * Index i of this array, rmsStr and RmsInfoType all refer to the same resource type, so the
	 * three must stay in the same order. doUpdata0 finds i by matching a server type number in
	 * RmsInfoType.
	 */
	private RMSInfoAction rmsInfoAction[] = { new RmsAction7006(),
			new RMSAction7007(), new RMSAction7008(), new RmsAction7009(),
			new RMSAction7010(), new RMSAction7011(), new RmsAction7012(),
			new RmsAction7013(), new RmsAction7014(), new RmsAction7015(),
			new RmsAction7016(), new RmsAction7017(), new RmsAction7020(),
			new RmsAction7021(), new RmsAction7022(), new RmsAction7023(),
			new RmsAction7026(), new RmsAction7027(), new RmsAction7028(),
			new RmsAction7029(), new RmsAction7030(), new RmsAction7031(),
			new RmsAction7032(), new RmsAction7033(), new RmsAction7034(),
			new RmsAction7035(), new RmsAction7036(), new RmsAction7037(),
			new RmsAction7038(), new RmsAction7039(), new RmsAction7040(),
			new RmsAction7041(), new RmsAction7042(), new RmsAction7043(),
			new RmsAction7044(), new RmsAction7045(), new RMSAction7046(),
			new RmsAction7047(), new RmsAction7048(), new RmsAction7049(),
			new RmsAction7050(), new RmsAction7051(), new RMSAction7052(),
			new RMSAction7053(), new RmsAction7054(), new RmsAction7055(),
			new RmsAction7056(), new RmsAction7057() };

	private String rmsStr[] = { MyString.getInstance().config_text1,
			MyString.getInstance().config_text2,
			MyString.getInstance().config_text3,
			MyString.getInstance().config_text4,
			MyString.getInstance().config_text5,
			MyString.getInstance().config_text6,
			MyString.getInstance().config_text7,
			MyString.getInstance().config_text8,
			MyString.getInstance().config_text9,
			MyString.getInstance().config_text10,
			MyString.getInstance().config_text11,
			MyString.getInstance().config_text12,
			MyString.getInstance().config_text13,
			MyString.getInstance().config_text14,
			MyString.getInstance().config_text15,
			MyString.getInstance().config_text16,
			MyString.getInstance().config_text17,
			MyString.getInstance().config_text18,
			MyString.getInstance().config_text19,
			MyString.getInstance().config_text20,
			MyString.getInstance().config_text21,
			MyString.getInstance().config_text22,
			MyString.getInstance().config_text23,
			MyString.getInstance().config_text24,
			MyString.getInstance().config_text25,
			MyString.getInstance().config_text26,
			MyString.getInstance().config_text27,
			MyString.getInstance().config_text28,
			MyString.getInstance().config_text29,
			MyString.getInstance().config_text30,
			MyString.getInstance().config_text31,
			MyString.getInstance().config_text32,
			MyString.getInstance().config_text33,
			MyString.getInstance().config_text34,
			MyString.getInstance().config_text35,
			MyString.getInstance().config_text36,
			MyString.getInstance().config_text37,
			MyString.getInstance().config_text38,
			MyString.getInstance().config_text39,
			MyString.getInstance().config_text40,
			MyString.getInstance().config_text44,
			MyString.getInstance().config_text41,
			MyString.getInstance().config_text42,
			MyString.getInstance().config_text43,
			MyString.getInstance().config_text45,
			MyString.getInstance().config_text46,
			MyString.getInstance().config_text47,
			MyString.getInstance().config_text48 };
	private short RmsInfoType[] = { 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
			17, 20, 21, 22, 23, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37,
			38, 39, 40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53, 54,
			55, 56, 57 };
	private byte ResVerCheck;
	/**
	 * These are parallel server lists: versionType[k] is a resource type number, and
	 * serverVersion[k] is the version passed to that type's isNeedUpdate.
	 */
	private short versionType[];
	private short serverVersion[];
	/**
	 * totalcount is the number of listed types, finishcount counts the types already loaded, and
	 * loadCount is the next list position that doUpdata0 examines.
	 */
	private int totalcount;
	private int finishcount = 0;
	private String downLoadUrl;
	private int loadCount;
	private int col, row;

	private int strTime;

	boolean isOpen = true;
	/**
	 * Holds the downloads still pending, with their progress labels at the same index in
	 * actionname; doUpdata3 removes both entries together when a download finishes.
	 */
	private Vector actionvector = new Vector();
	private Vector actionname = new Vector();
	private StringBuffer sb = new StringBuffer();
	private String str = MyString.getInstance().name_logoText1;
	String rmsString;
	/**
	 * While this is non-null it takes all pointer input and refresh work. Its left or right key
	 * choice decides between the download dialog and going on with loading.
	 */
	HintLayer hintLayer;// 如果需要强制更新则在这里进行下载操作

	public LogoScreen() {
		StartLoadAction7003();
	}

	/**
	 * isOpen makes this run only once, even though doUpdata0 and doUpdata3 can both reach a full
	 * count. When ResVerCheck is 1 it switches to state 4, so doUpdata4 waits for the opened
	 * activity to close.
	 */
	private void StartGame() {
		if (isOpen) {
			isOpen = false;
			rmsString = "连接聊天服务器。";
			IMAPP.getAppInstance().getIMProxy()
					.Login(MyData.getInstance().getMyUser());
			if (ResVerCheck == 1) { // 强制更新
				MyData.getInstance().setOpenActivity(true);
				isUpdate = 4;
				GameActivity.context.createDialog((byte) 20);// 打开软件更新加载等待
			} else {
				setIntentScreen(new TyroScreen());
			}
		}

	}

	/**
	 * Resets the counters and parks the state at -1, so no loading step runs until a new
	 * Action7003 reply arrives.
	 */
	private void StartLoadAction7003() {
		addAction(new Action7003());
		finishcount = 0;
		loadCount = 0;
		isUpdate = -1;
	}

	private void doAction1005() {
		if (ResVerCheck == 1) { // 强制更新
			MyData.getInstance().setOpenActivity(true);
			isUpdate = 4;
			GameActivity.context.createDialog((byte) 20);// 打开软件更新加载等待
		} else {
			setIntentScreen(new TyroScreen());
		}
	}

	/**
	 * Stores the version lists from the reply. isUpdate ends at 0, so the state check later in the
	 * same refresh starts doUpdata0.
	 */
	private void doAction7003(BaseAction action) {
		Action7003 action7003 = (Action7003) action;
		isUpdate = action7003.getIsMustUpdate();// 是否强制更新
		isUpdate = 0;
		if (isUpdate == 1) {// 如果强制更新创建层
			hintLayer = new HintLayer(action7003.getMustUpdateTips(),
					MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 6);
			hintLayer.loadRes();
		}
		ResVerCheck = action7003.getResVerCheck();// 强制更新
		versionType = action7003.getVersionType();
		serverVersion = action7003.getServerVersion();// 服务器RMS信息
		downLoadUrl = action7003.getDownLoadUrl();
		if (versionType != null)
			totalcount = versionType.length;
	}

	/**
	 * Handles one list position per call. A type with no entry in RmsInfoType is skipped without
	 * being counted. It leaves finishcount short, and doUpdata3's empty-queue branch later makes
	 * up the difference.
	 */
	private void doUpdata0() {
		if (serverVersion == null) {
			return;
		}
		if (loadCount < totalcount) {
			RMSInfoAction rmsAction = null;
			String rmsItemStr = null;
			for (int i = 0; i < RmsInfoType.length; i++) {
				if (RmsInfoType[i] == versionType[loadCount]) {
					rmsAction = rmsInfoAction[i];
					rmsItemStr = MyString
							.getInstance().name_logoText2
							+ rmsStr[i];
					break;
				}
			}
			if (rmsAction != null) {
				// A type whose local data is current is parsed in place and counted at once. If
				// that parse throws, the type is downloaded like an outdated one.
				if (rmsAction.isNeedUpdate(serverVersion[loadCount])) {
					gm.getHttpThread().pushIntoStack(rmsAction);
					actionvector.addElement(rmsAction);
					actionname.addElement(rmsItemStr);
				} else {
					try {
						rmsAction.parseResult(null);
						// Progress uses integer math on the count including this type: with
						// finishcount 2 and totalcount 8, (3 * 100) / 8 gives 37%.
						rmsString = rmsItemStr + (finishcount + 1) * 100
								/ totalcount + "%";
						finishcount++;
					} catch (Exception e) {
						gm.getHttpThread().pushIntoStack(rmsAction);
						actionvector.addElement(rmsAction);
						actionname.addElement(rmsItemStr);
					}
				}
			}
			loadCount++;
		} else {
			// After the whole list, start the game if everything was counted; otherwise poll the
			// queued downloads in state 3 and rewind loadCount.
			if (finishcount >= totalcount) {
				StartGame();
			} else {
				isUpdate = 3;
				loadCount = 0;// 重新加载
			}
		}
	}

	/**
	 * Confirm opens the download dialog with the server URL, and cancel returns to state 0 to go
	 * on loading.
	 */
	private void doUpdata1() {
		if (key.keyConfirmShort == 1) {
			GameActivity.context.createDialog((byte) 21, downLoadUrl);// 打开软件更新加载等待
		} else if (key.keyCancelShort == 1) {
			isUpdate = 0;// 进入游戏
		}
	}

	private void doUpdata2() {
		if (key.keyConfirmShort == 1) {// 重新加载
			StartLoadAction7003();
		} else if (key.keyCancelShort == 1) {// 退出游戏
			GameCanvas.gamecan.exitApp();
		}
	}

	/**
	 * Called on each refresh until finishcount reaches totalcount. A removed entry shifts the next
	 * one into slot i, so that entry is skipped in this pass and checked on the next refresh. With
	 * an empty queue, finishcount rises by one per refresh: with totalcount 5 and one unknown
	 * type, it goes from 4 to 5.
	 */
	private void doUpdata3() {
		if (finishcount >= totalcount) {
			StartGame();
		} else {
			if (actionvector != null) {
				if (actionvector.size() > 0) {
					for (int i = 0; i < actionvector.size(); i++) {
						RMSInfoAction RMSaction = (RMSInfoAction) actionvector
								.elementAt(i);
						rmsString = actionname.elementAt(i).toString()
								+ (finishcount + 1) * 100 / totalcount + "%";
						if (RMSaction.getFinished() && RMSaction.NoError()) {
							actionvector.removeElementAt(i);
							actionname.removeElementAt(i);
							finishcount++;
						}
					}
				} else {
					finishcount++;
				}
			}
		}
	}

	/**
	 * Polls until MyData no longer reports the activity as open, then moves on.
	 */
	private void doUpdata4() {
		if (!MyData.getInstance().isOpenActivity()) {
			setIntentScreen(new TyroScreen());
		}
	}

	private void newAction1005() {
		addAction(new Action1005(MyData.getInstance().getMyUser().getUserId()));
	}

	public void drawScreen(Graphics g) {
		// Tiles the background over col by row cells. loadRes rounds these up so that partial
		// cells at the right and bottom edges are covered.
		if (patternImg != null) {
			for (int i = 0; i < col; i++)
				for (int j = 0; j < row; j++) {
					g.drawImage(patternImg, i * patternImg.getWidth(),
							j * patternImg.getHeight(), Graphics.TOP
									| Graphics.LEFT);
				}
		}
		int centerX = getScreenWidth() >> 1;
		int centerY = getScreenHeight() >> 1;
		int boxHeight = 0;

		if (loadImg_1 != null&&loadImg_2 != null) {
			g.drawImage(loadImg_1, centerX, centerY, Graphics.VCENTER
					| Graphics.HCENTER);
			// loadImg_2 and the progress bar start a quarter of loadImg_1's height below the
			// centre, raised by half of loadImg_2's height. boxHeight stays 0 when those images
			// are missing.
			boxHeight = centerY + (loadImg_1.getHeight() >> 2)
					- (loadImg_2.getHeight() >> 1);
			g.drawImage(loadImg_2, centerX, boxHeight, Graphics.TOP
					| Graphics.HCENTER);            
		}

		if (totalcount > 0&&loadImg_3 != null&&loadImg_4 != null) {
			int imgTotalWidth = loadImg_3.getWidth();
			// The bar is split into totalcount + 1 steps, and one step shows before anything
			// finishes. A 200-pixel image with totalcount 7 has 25-pixel steps, so finishcount 3
			// reveals 100 pixels and a full count reveals all 200.
			int drawImgWidth = (imgTotalWidth / (totalcount + 1))
					* (finishcount + 1);
			int spx = centerX - (imgTotalWidth >> 1);
			// The clip shows only the revealed part of loadImg_3, and it must be reset before
			// loadImg_4 is drawn at the bar's leading edge.
			g.setClip(spx, boxHeight, drawImgWidth, loadImg_3.getHeight());
			g.drawImage(loadImg_3, spx, boxHeight, Graphics.TOP
					| Graphics.LEFT);
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
			g.drawImage(loadImg_4, spx + drawImgWidth, boxHeight, Graphics.TOP
					| Graphics.LEFT);
		}
		if (rmsString != null) {
			g.setColor(0xffffff);
			g.drawString(rmsString, 10, 20, 0);// 下载提示
		}
		g.setClip(0, 0, getScreenWidth(), getScreenHeight());
		g.setColor(0xffffff);
		// The x position centres str plus one character width and ignores the dots, so the text
		// stays still while dots are added.
		g.drawString(
				str + sb.toString(),
				((getScreenWidth() - gm.getGameFont().stringWidth(str)) - gm
						.getCharWidth()) >> 1, getScreenHeight()
						- gm.getFontHeight(), Graphics.BOTTOM
						| Graphics.LEFT);
		// Counts draw calls: every seventh frame adds one dot, and the seventh frame after the
		// sixth dot clears them, so the dots cycle from none to six.
		if (strTime++ > 5) {
			strTime = 0;
			if (sb.length() >= 6)
				sb.delete(0, sb.length());
			else
				sb.append(".");
		}
		super.drawScreen(g);
	}

	public void loadRes() {
		super.loadRes();
		if (loadImg_1 == null)
			loadImg_1 = CreateImage.newCommandImage("/loading_1.png");
		if (loadImg_2 == null)
			loadImg_2 = CreateImage.newCommandImage("/loading_2.png");
		if (loadImg_3 == null)
			loadImg_3 = CreateImage.newCommandImage("/loading_3.png");
		if (loadImg_4 == null)
			loadImg_4 = CreateImage.newCommandImage("/loading_4.png");
		if (patternImg == null)
			patternImg = CreateImage.newCommandImage("/pattern.png");

		// col and row are ceiling divisions: a 240-pixel width with 64-pixel tiles gives 3
		// remainder 48, so col becomes 4.
		if (loadImg_1 != null && patternImg != null) {
			col = getScreenWidth() / patternImg.getWidth();
			if (getScreenWidth() % patternImg.getWidth() != 0)
				col++;
			row = getScreenHeight() / patternImg.getHeight();
			if (getScreenHeight() % patternImg.getHeight() != 0)
				row++;
		}
		System.gc();
	}

	public void releaseRes() {
		rmsInfoAction = null;
		RmsInfoType = null;
		serverVersion = null;
		downLoadUrl = null;
		actionvector = null;
		if (loadImg_1 != null)
			loadImg_1 = null;
		if (loadImg_2 != null)
			loadImg_2 = null;
		if (loadImg_3 != null)
			loadImg_3 = null;
		if (loadImg_4 != null)
			loadImg_4 = null;
		if (patternImg != null)
			patternImg = null;
		sb = null;
		str = null;
		System.gc();
	}

	public void pointerDragged(int x, int y) {
		if (hintLayer != null)
			hintLayer.pointerDragged(x, y);
		else
			super.pointerDragged(x, y);
	}

	public void pointerPressed(int x, int y) {
		if (hintLayer != null)
			hintLayer.pointerPressed(x, y);
		else
			super.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y) {
		if (hintLayer != null)
			hintLayer.pointerReleased(x, y);
		else
			super.pointerReleased(x, y);
	}

	/**
	 * When the hint layer is present it replaces the normal update. Its left key clears it and
	 * opens the download dialog; its right key clears it and resumes loading in state 0.
	 */
	public void refresh() {
		if (hintLayer != null) {
			hintLayer.refresh();
			if (hintLayer.isKeyLeft()) {
				hintLayer.setKeyLeft(false);
				hintLayer = null;
				GameActivity.context.createDialog((byte) 21, downLoadUrl);// 打开软件更新加载等待
			} else if (hintLayer.isKeyRight()) {
				hintLayer.setKeyLeft(false);
				hintLayer = null;				
				isUpdate = 0;// 进入游戏
			}
		} else {
			super.refresh();
			// Finished network actions are dispatched by type. A failed one is only printed and
			// leaves isUpdate unchanged, so a failed Action7003 leaves the screen idle in state
			// -1.
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action1005) {
						doAction1005();
					} else if (action instanceof Action7003) {
						doAction7003(action);
					}
				} else {
					System.out.println(action.getClass().getName()
							+ action.getErrorMessage());
				}
			}
			if (isUpdate == 0) {// 进入操作
				doUpdata0();
			} else if (isUpdate == 1) {// 已更新
				doUpdata1();
			} else if (isUpdate == 2) {// 未更新
				doUpdata2();
			} else if (isUpdate == 3) {// 下载中
				doUpdata3();
			} else if (isUpdate == 4) {// 打开Activity
				doUpdata4();
			}
		}

	}
}
