/*
 * Runs the main menu: it draws a stretched background, a logo, six stacked buttons and a sound
 * toggle, and routes taps to them. loadRes must run first, because it builds the buttons and the
 * sound toggle and restores the saved server (url, Name, QuhaoName), the sound setting and the
 * login flag from storage. Each refresh polls for a finished network action and handles it, then
 * serves whichever overlay is open in priority order: the prompt, then the exit hint, then the
 * menu itself. Button choices either switch screens through setIntentScreen or queue an
 * Action21005 whose result arrives in a later refresh.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1001;
import cn.com.telrador.Action15000;
import cn.com.telrador.Action21005;
import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.FenQu;
import cn.com.jalnenex.LoigInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PlayAnimationLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import game.GameCanvas;

import http.BaseAction;
import http.HttpRun;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;

public class MenuScreen extends Screen {
	/**
	 * Codes stored on each button through setBottomType and matched by the switch in refresh;
	 * their order matches the image names in loadRes.
	 */
	private final byte START = 1, WWW = 2, HELP = 3, PASSWORD = 4,
			CLEAR = 5, EXIT = 6;

	PlayAnimationLayer soundAct;
	private Image frame;
	/**
	 * Top of the first button sits at two fifths of the screen height, using integer division; for
	 * a height of 800 this is 800 / 5 * 2 = 320.
	 */
	private int frameY = getScreenHeight() / 5 * 2;
	private int frameDis = Constant.getheight(gm.getScreenHeight(),10);
	private Image logo;
	private Image bgFrame;
	BottomBase[] menu;

	/**
	 * Null means no server is saved. START and PASSWORD use this to choose between picking a
	 * server and going straight on.
	 */
	String url = null;
	String name;
	short quhao;
	String saveString;
	String soundString;
	int statInde = 0;
	private DealRms rms;
	private PromptLayer promptLayer;
	private HintLayer hintLayer;

	public MenuScreen() {
		rms = DealRms.getInstance();
		soundString = "sound";
	}

	/**
	 * Clears the MyData flag and forgets the url for this screen only, so START next opens
	 * FenQuScreen. The stored records are not touched, so running loadRes again restores the url.
	 */
	private void clearRecord() {
		MyData.getInstance().setClear(false);
		url = null;
		promptLayer = new PromptLayer(
				MyString.getInstance().name_menuText1, (byte) 1);
	}

	/**
	 * Saves the current user's passport ID and password as a single login record with both flags
	 * set to 1. A flag of 1 for isBrainpower is what loadRes later checks before calling
	 * setClear(true).
	 */
	private void doAction1001() {
		LoigInfo[] loigInfo = new LoigInfo[1];
		loigInfo[0] = new LoigInfo();
		loigInfo[0].setUserName(MyData.getInstance().getMyUser()
				.getPassportID());
		loigInfo[0].setPassWord(MyData.getInstance().getMyUser().getPassword());
		loigInfo[0].setIsMemory((byte) 1);
		loigInfo[0].setIsBrainpower((byte) 1);
		rms.RMSWriteLoigInfo(loigInfo);

		setIntentScreen(new LogoScreen());
	}

	/**
	 * Only the first returned FenQu is used, and a null or empty list leaves the screen as it is.
	 * The name, the quhao as decimal text and the url are saved so that loadRes can read them
	 * back.
	 */
	private void doAction21005(BaseAction action) {
		FenQu[] fenQus = ((Action21005) action).getFenQus();
		if (fenQus != null && fenQus.length > 0) {
			FenQu fenQu = fenQus[0];
			HttpRun.mainIp = ConfigurationInfo.getInstance().getUrl();
			name = fenQu.getMingCheng();
			MyData.getInstance().setFuwuqiMingCheng(name);

			MyData.getInstance().setQuhaoid(fenQu.getQuhao());

			String quhaoname = String.valueOf(fenQu.getQuhao());
			rms.OpenAndroidRecord("QuhaoName", quhaoname.getBytes());

			rms.OpenAndroidRecord("url", HttpRun.mainIp.getBytes());
			rms.OpenAndroidRecord("Name", name.getBytes());

			setIntentScreen(new MobilephoneScreen((byte) 1));
		}
	}

	private void newAction1001() {
		Action1001 action1001 = new Action1001();
		addAction(action1001);
	}

	/**
	 * The request is only queued here; its result comes back later through doAction in refresh and
	 * is handled by doAction21005.
	 */
	private void newAction21005() {
		Action21005 action21005 = new Action21005((byte) 1);
		addAction(action21005);
	}

	@Override
	public void drawScreen(Graphics g) {
		// Layers are painted back to front, so the prompt and hint overlays always cover the
		// buttons.
		if (bgFrame != null) {
			// The offsets passed are half the image size minus 5 with a 10 by 10 size; for a 100
			// by 60 image these are 45 and 25.
			ScaleImage
					.ScaleImage(
							g,
							bgFrame,
							0,
							0,
							(bgFrame.getWidth() >> 1) - 5,
							(bgFrame.getHeight() >> 1) - 5,
							10,
							10,
							gm.getScreenWidth(),
							gm.getScreenHeight());
		}

		if (logo != null) {
			// Anchor 3 is HCENTER | VCENTER, so the logo is centred at half the width and a
			// quarter of the height.
			g.drawImage(logo, getScreenWidth() >> 1, getScreenHeight() >> 2,
					3);
		}

		if (menu != null) {
			for (int i = 0; i < menu.length; i++) {
				if (menu[i] != null) {
					menu[i].drawScreen(g);
				}
			}
		}

		if (soundAct != null) {
			soundAct.drawScreen(g);
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}

		super.drawScreen(g);
	}

	@Override
	public void loadRes() {
		super.loadRes();

		if (bgFrame == null) {
			bgFrame = CreateImage.newImage("/bgframe2.png");
		}

		if (logo == null) {
			logo =  CreateImage.newImage("/logo.png");
		}

		// All six buttons share this one background image.
		Image birdBg = CreateImage.newImage("/bottom_3.png");
		
		String[] names = {"word_1001_01.png","word_1001_02.png","word_1001_03.png",
		"word_1001_04.png","word_1001_05.png","word_1001_06.png"};
		byte[] bytes = {START,WWW,HELP,PASSWORD,CLEAR,EXIT};
		
		menu = new BottomBase[6];
		for(int i = 0;i < menu.length;i++)
		{
			Image text = CreateImage.newImage("/"+names[i]);
			// Buttons are centred horizontally and spaced by frameDis plus half the background
			// height; with frameY 320, frameDis 20 and a height of 60, they start at 320, 370, 420
			// and so on.
			menu[i] = new BottomBase(
					birdBg,
					text,
					(gm.getScreenWidth() - birdBg.getWidth()) / 2,
					frameY + (frameDis + birdBg.getHeight()/2) * i,
					2);
			
			menu[i].setBottomType((short) bytes[i]);
		}

		// The sound record holds the toggle's frame index, so "0" means sound on. A missing record
		// leaves MyData's current setting unchanged, and a non-numeric record makes parseShort
		// throw.
		saveString = rms.getAndroidRecord(soundString);
		url = rms.getAndroidRecord("url");
		if (saveString != null) {
			short s = Short.parseShort(saveString);
			MyData.getInstance().setIsOpenSound(s == 0 ? true : false);
		}

		// 加载声音开关动画资源
		Image sound = CreateImage.newImage("/music_1001.png");
		// Frame 0 shows sound on and frame 1 shows it off; refresh saves this same index.
		soundAct = new PlayAnimationLayer((short) 0, 1, 1, (short) 2,
				sound, gm.getScreenWidth() - Position.leftWidth * 2
						- sound.getWidth() / 2, Position.upHeight
						- sound.getHeight() / 2);
		soundAct.loadRes();

		if (MyData.getInstance().getIsOpenSound()) {
			soundAct.setFrame(0);
		} else {
			soundAct.setFrame(1);
		}
		// A saved url restores the server name and quhao. If QuhaoName is missing, quhao keeps its
		// previous value, which is 0 for a new screen.
		if (url != null) {
			HttpRun.mainIp = url;
			name = rms.getAndroidRecord("Name");
			String quhaoname = rms.getAndroidRecord("QuhaoName");
			if (quhaoname != null) {
				quhao = Short.parseShort(quhaoname);
			}

			MyData.getInstance().setFuwuqiMingCheng(name);
			MyData.getInstance().setQuhaoid(quhao);

			LoigInfo[] loigInfo = rms.RMSReadLoigInfo();
			if (loigInfo != null && loigInfo.length > 0
					&& loigInfo[0].getIsBrainpower() == 1) {
				MyData.getInstance().setClear(true);
			}
		} else {
			// With no saved server, the configured default address is used.
			HttpRun.mainIp = ConfigurationInfo.getInstance().getUrl();
		}
	}

	@Override
	public void pointerPressed(int x, int y) {
		// While the exit hint is open it takes every press. The prompt is only checked on release.
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else {
			if (soundAct != null) {
				soundAct.pointerPressed(x, y);
			}
			if (menu != null) {
				for (int i = 0; i < menu.length; i++) {
					if (menu[i] != null) {
						menu[i].pointerPressed(x, y);
					}
				}
			}
		}
	}

	@Override
	public void pointerReleased(int x, int y) {
		// Releases go to the prompt first, then the hint, and reach the menu only when neither
		// overlay is open.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else {
			if (soundAct != null) {
				soundAct.pointerReleased(x, y);
			}
			if (menu != null) {
				for (int i = 0; i < menu.length; i++) {
					if (menu[i] != null) {
						menu[i].pointerReleased(x, y);
					}
				}
			}
		}
	}

	@Override
	public void refresh() {
		super.refresh();

		BaseAction action = doAction();
		if (action != null) {
			if (action.NoError()) {
				if (action instanceof Action21005) {
					doAction21005(action);
				} else if (action instanceof Action15000) {

				} else if (action instanceof Action1001) {
					doAction1001();
				}
			} else {
				// On a failed action the server's error text is shown, and the menu is blocked
				// until it finishes.
				promptLayer = new PromptLayer(action.getErrorMessage(),
						(byte) 1);
			}
		}

		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else if (hintLayer != null) {
			hintLayer.refresh();
			if (hintLayer.isKeyLeft()) {
				// Type 4 marks the exit hint, so its left key quits the application and its right
				// key only closes it.
				if (hintLayer.getType() == 4) {
					GameCanvas.gamecan.exitApp();
				}
			} else if (hintLayer.isKeyRight()) {
				hintLayer.loadRes();
				hintLayer = null;
			}
		} else {
			if (soundAct != null && soundAct.isClick()) {
				soundAct.setClick(false);
				MyData.getInstance().setIsOpenSound(
						!MyData.getInstance().getIsOpenSound());
				if (MyData.getInstance().getIsOpenSound()) {
					soundAct.setFrame(0);
				} else {
					soundAct.setFrame(1);
				}

				// The saved value is the frame index, "0" or "1", which matches how loadRes parses
				// it.
				saveString = "" + soundAct.getFrame();
				rms.OpenAndroidRecord(soundString, saveString.getBytes());
			}
			if (menu != null) {
				for (int i = 0; i < menu.length; i++) {
					if (menu[i] != null) {
						menu[i].refresh();
						// Only the first clicked button is handled in each frame; the return skips
						// the remaining buttons and the rest of refresh.
						if (menu[i].isClick()) {
							menu[i].setClick(false);
							switch (menu[i].getBottomType()) {
							case START:
								if (url == null) {
									setIntentScreen(new FenQuScreen());
								} else {
									setIntentScreen(new LoginScreen());
								}
								
								break;
							case WWW:
								GameActivity.context
										.linkWeb2("http://portal.example");
								break;
							case HELP:
								GameActivity.context
										.linkWeb2(ConfigurationInfo.getInstance().getPay() + "/gamepush.aspx?gametype="
												+ (int) Constant.GAMETYPE
												+ "&mobiletype="
												+ (int) Constant.mobileType);
								break;
							case PASSWORD:
								if (url == null) {
									// With no saved server, the server list is requested, and
									// doAction21005 then picks the first entry and opens
									// MobilephoneScreen.
									newAction21005();
								} else {
									setIntentScreen(new MobilephoneScreen(
											(byte) 1));
								}
								break;
							case CLEAR:
								clearRecord();
								break;
							case EXIT:
								hintLayer = new HintLayer(
										MyString.getInstance().prompt_exit,
										MyString.getInstance().bottom_ok);
								hintLayer.loadRes();
								hintLayer.setType((byte) 4);
								break;
							}
							return;
						}
					}
				}
				
			}
		}
	}

	@Override
	public void releaseRes() {
		if (bgFrame != null) {
			bgFrame = null;
		}

		if (logo != null) {
			logo = null;
		}

		if (menu != null) {
			menu = null;
		}

		if (frame != null) {
			frame = null;
		}

		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}

		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}

	}

}
