/*
 * Shows the legion map, with one SpriteBuild per building placed on a fixed grid of sixteen slots
 * over a background map. init queues an Action8080 request and loads the map. When the reply
 * reaches refreshAction, doAction8080 fills each BuildInfo from the hrd lookup tables, then builds
 * the sprite array or grows it by inserting sprites by slot. Touches go to the sprites with the
 * scroll offset added, and refreshItem turns a clicked sprite into a screen switch or an overlay
 * held in baseComponent, whose return codes come back through refreshComponet.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action8080;
import cn.com.telrador.Action8082;
import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.BuildListInfo;
import cn.com.jalnenex.ModelInfo;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.ChatBotton;
import cn.com.dramevia.component.CropBgLayer;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.map.Map;
import cn.com.calnovan.Constant;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

/**
 * 军团屏幕界面
 * 
 */
public class CropScreen extends ScreenBase {

	UpgradeLayer upgradeLayer;

	SpriteBuild spriteBuild[];

	byte MaxWaveNum; // 可以生成的最大波数

	byte RemainWaveNum; // 距离屠城剩余的波数

	byte CanZhengZhan; // 是否需要征占指示

	/**
	 * Set when a type-111 building is clicked; while it is true, each later Action8080 reply opens
	 * the upgrade layer for spriteBuild[index] after the sprites are updated.
	 */
	boolean isonclick = false;

	public CropScreen() {
		screenType = 7;
	}


	// 是否需要生成新的建筑Id
	private BuildInfo creathBuildInfo(BuildInfo[] buildInfo) {
		// Returns the first non-null entry whose build id matches no current sprite, or null if
		// every one already has a sprite; for example, sprites with ids 3 and 5 and input ids {3,
		// 5, 9} give the entry for 9. spriteBuild must be non-null.
		for (int i = 0; i < buildInfo.length; i++) {
			if (buildInfo[i] != null) {
				boolean flag = false;
				for (int j = 0; j < spriteBuild.length; j++) {
					if (spriteBuild[j] != null) {
						if (spriteBuild[j].getBuildInfo().getBuildID() == buildInfo[i].getBuildID()) {
							flag = true;
							break;
						}
					}
				}
				if (!flag) {
					return buildInfo[i];
				}
			}
		}
		return null;
	}

	// 服务器返回数据
	private void doAction8080(BaseAction baseAction) {
		Action8080 action8080 = (Action8080) baseAction;
		// 标记点位置
		int x[][] = { { 546, 235 }, { 703, 320 }, { 861, 407 }, { 1020, 492 }, // 第一排
				{ 393, 322 }, { 550, 405 }, { 703, 492 }, { 857, 578 }, // 第二排
				{ 228, 408 }, { 385, 494 }, { 545, 582 }, { 699, 666 }, // 第三排
				{ 238, 579 }, { 390, 664 }, { 550, 749 }, { 704, 833 }, // 第四排
		};
		if (map == null) {
			// 加载底图
			newBackImg();
		}
		// 可以生成的最大波数
		MaxWaveNum = action8080.getMaxWaveNum();
		// 距离屠城剩余的波数
		RemainWaveNum = action8080.getRemainWaveNum();
		// 是否需要征占指示
		CanZhengZhan = action8080.getCanZhengZhan();

		BuildInfo[] buildInfo = action8080.getBuildInfo();
		if (buildInfo != null) {
			for (int i = 0; i < buildInfo.length; i++) {
				if (buildInfo[i] != null) {
					BuildListInfo buildListInfo = hrd.creachBuildIdToCropBuildListInfo(buildInfo[i].getBuildID());
					if (buildListInfo != null) {
						buildInfo[i].setBuildTypeName(buildListInfo.getBuildName());
						buildInfo[i].setBuildTypeId(buildListInfo.getBuildTypeID());
						// The list's potId is one-based, while the slot table and sortBuildInfo
						// are zero-based; for example, potId 6 becomes 5 and picks {550, 405} from
						// the sixteen-entry table.
						short buildPot = (short) (buildListInfo.getPotId() - 1);
						buildInfo[i].setPotId(buildPot);

						// Slots outside 0..15 leave x and y unchanged; both coordinates go through
						// Constant.getWidth with the screen width.
						if (buildPot >= 0 && buildPot < x.length) {
							int bx = Constant.getWidth(getScreenWidth(), x[buildPot][0]);
							int by = Constant.getWidth(getScreenWidth(), x[buildPot][1]);
							buildInfo[i].setX(bx);
							buildInfo[i].setY(by);
						}
						BuildInfo buildInfos = hrd.creachTypeIdToCropBuildInfo(buildListInfo.getBuildTypeID());
						if (buildInfos != null) {
							buildInfo[i].setHeadID(buildInfos.getHeadID());
							String desc = buildInfos.getBuildDesc();
							buildInfo[i].setBuildDesc(desc);

							buildInfo[i].setScreenInfo(buildInfos.getScreenInfo());
						}
					}
				}
			}
		}
		if (buildInfo != null) {
			// The first reply builds one sprite per entry in reply order. Later replies only add
			// sprites when the list has grown, so a list of the same length or shorter leaves the
			// existing sprites untouched.
			if (spriteBuild == null) {
				spriteBuild = new SpriteBuild[buildInfo.length];

				for (int i = 0; i < spriteBuild.length; i++) {
					spriteBuild[i] = new SpriteBuild(buildInfo[i]);
					spriteBuild[i].loadRes();
				}
			} else {
				if (buildInfo.length != spriteBuild.length) {
					// Each pass inserts one missing building. For example, 3 sprites and 5 entries
					// run two passes, and the second finds a different id because the first insert
					// now holds its id.
					int buildLength = buildInfo.length - spriteBuild.length;
					if (buildLength > 0) {
						for (int i = 0; i < buildLength; i++) {
							BuildInfo info = creathBuildInfo(buildInfo);
							if (info != null) {
								SpriteBuild[] sortSpriteBuilds = sortBuildInfo(buildInfo, info);
								if (sortSpriteBuilds != null) {
									spriteBuild = sortSpriteBuilds;
								}
							}
						}
					}
				}
			}
		}
		if (isonclick) {
			newUpgrideLayer(spriteBuild[index]);
		}
	}

	private void newBackImg() {
		map = new Map((byte) 5, "jt_bj_01");
		map.loadRes();
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
		if (headBg == null) {
			headBg = new HeadBgLayer(screenType, 0, 0);
			headBg.loadRes();
		}
	}

	/**
	 * Returns a copy one longer: sprites with a smaller slot, then a newly loaded sprite for info,
	 * then sprites with a larger slot, so slots {0, 2, 5} plus new slot 3 give {0, 2, 3, 5}. Every
	 * existing entry must be non-null.
	 */
	private SpriteBuild[] sortBuildInfo(BuildInfo[] buildInfo, BuildInfo info) {
		// 插到中间
		SpriteBuild[] temp = new SpriteBuild[spriteBuild.length + 1];
		int t = 0;
		for (int j = 0; j < spriteBuild.length; j++) {
			if (spriteBuild[j].getBuildInfo().getPotId() < info.getPotId()) {
				temp[t] = spriteBuild[j];
				t++;
			}
		}
		temp[t] = new SpriteBuild(info);
		temp[t].loadRes();
		t++;
		for (int j = 0; j < spriteBuild.length; j++) {
			if (spriteBuild[j].getBuildInfo().getPotId() > info.getPotId()) {
				temp[t] = spriteBuild[j];
				t++;
			}
		}

		return temp;
	}

	/**
	 * Hit testing starts from the last sprite, which drawItem paints last, and stops at the first
	 * sprite whose getOldImg() is set after the press; the touch is shifted by the same offset
	 * used for drawing.
	 */
	protected void Pressed(int x, int y) {
		if (spriteBuild != null) {
			// 最上面的一个建筑先执行onTouch方法，相对UI焦点
			for (int i = spriteBuild.length - 1; i >= 0; i--) {
				if (spriteBuild[i] != null) {
					spriteBuild[i].pointerPressed(x + excursionX, y + excursionY);
					if (spriteBuild[i].getOldImg() != null) {
						break;
					}
				}
			}
		}
	}

	protected void Released(int x, int y) {
	}

	/**
	 * Three passes draw every building image before any name, and every name before drawPlay; a
	 * single loop would let a later image cover an earlier building's name.
	 */
	protected void drawItem(Graphics g) {
		if (spriteBuild != null) {
			// 先画图片
			for (int i = 0; i < spriteBuild.length; i++) {
				if (spriteBuild[i] != null) {
					spriteBuild[i].drawScreen(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < spriteBuild.length; i++) {
				if (spriteBuild[i] != null) {
					spriteBuild[i].drawCropName(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < spriteBuild.length; i++) {
				if (spriteBuild[i] != null) {
					spriteBuild[i].drawPlay(g, excursionX, excursionY);
				}
			}
		}
	}

	/**
	 * 画屏幕
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
	}

	/**
	 * 初试化
	 */
	protected void init() {
		// The request is only queued here, so the map loads before any reply and doAction8080
		// skips its own map load.
		System.gc();
		newAction8080();
		newBackImg();
		if (chatAct == null) {
			chatAct = new ChatBotton(getScreenWidth() >> 1, gm.getScreenHeight());
			chatAct.loadRes();
		}
	}

	public void newAction8080() {
		addAction(new Action8080());
	}

	/**
	 * The wave counts and CanZhengZhan are copied as they are now, so later Action8080 replies do
	 * not reach an open layer.
	 */
	public void newUpgrideLayer(SpriteBuild sprite) {
		baseComponent = new UpgradeLayer(sprite.getBuildInfo());
		((UpgradeLayer) baseComponent).isCropJzhu = true;
		((UpgradeLayer) baseComponent).MaxWaveNum = MaxWaveNum;
		((UpgradeLayer) baseComponent).RemainWaveNum = RemainWaveNum;
		((UpgradeLayer) baseComponent).CanZhengZhan = CanZhengZhan;
		baseComponent.loadRes();
	}

	/**
	 * 按下屏幕
	 */
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
	}

	/**
	 * 抬起屏幕
	 */
	public void pointerReleased(int x, int y) {
		// Release goes to the sprites from the top down and stops at the first that reports
		// isClick(); refreshItem acts on that click on its next pass.
		super.pointerReleased(x, y);
		// 再取最上面的层焦点
		if (spriteBuild != null) {
			// 最上面的一个建筑先执行onTouch方法，相对UI焦点
			for (int i = spriteBuild.length - 1; i >= 0; i--) {
				if (spriteBuild[i] != null) {
					spriteBuild[i].pointerReleased(x + excursionX, y + excursionY);
					if (spriteBuild[i].isClick()) {
						break;
					}
				}
			}
		}
	}

	public void refresh() {
		super.refresh();
	}

	/**
	 * 刷新返回来的数据
	 * 
	 * @param baseAction
	 */
	protected void refreshAction(BaseAction baseAction) {
		// An Action8082 reply with estat 0 shows its message as a HintLayer, and any other estat
		// shows it as a PromptLayer.
		if (baseAction instanceof Action8080) {
			doAction8080(baseAction);
		} else if (baseAction instanceof Action8082) {
			Action8082 action8082 = (Action8082) baseAction;
			byte estat = action8082.getEstat();
			String sMessage = action8082.getSMessage();
			if (estat == 0) {
				baseComponent = new HintLayer(sMessage, null);
				baseComponent.loadRes();
			} else {
				baseComponent = new PromptLayer(sMessage, (byte) 1);
			}
		}

	}

	/**
	 * 刷客户交互层
	 * 
	 */
	protected void refreshComponet(int fx) {
		// For the upgrade layer, fx -1 keeps it open, -102 closes it and -103 switches to
		// RefingScreen. Any other fx closes it and is looked up through hrd.creachCropScreenId,
		// and the direct layer goes to updataLink; a lookup giving 119 while CanZhengZhan is 0
		// sends -1, and a failed lookup sends 0.
		if (baseComponent instanceof UpgradeLayer) {
			if (fx == -1) {

			} else if (fx == -102) {
				baseComponent.releaseRes();
				baseComponent = null;
			} else if (fx == -103) {
				setIntentScreen(new RefingScreen((byte) -123));
			} else {
				baseComponent.releaseRes();
				baseComponent = null;
				byte id = 0;
				ModelInfo info = hrd.creachCropScreenId((byte) fx);
				if (info != null) {
					id = info.getDirectLayer();
				}
				if (id == 119) {
					if (CanZhengZhan == 0) {
						id = -1;
					}
				}
				updataLink(id);
			}
		} else if (baseComponent instanceof CropBgLayer) {
			if (fx == -102) {
				baseComponent.releaseRes();
				baseComponent = null;
			}
		}

	}

	/**
	 * 刷屏幕层
	 */
	protected void refreshItem() {
		// Only the first clicked sprite is handled per refresh, and its flag is cleared so the
		// click fires once. If an overlay is open, a PromptLayer makes the click ignored, while
		// any other overlay is closed and the click is used up without opening anything.
		if (spriteBuild != null) {
			for (int i = 0; i < spriteBuild.length; i++) {
				if (spriteBuild[i] != null) {
					spriteBuild[i].refresh();
					if (spriteBuild[i].isClick()) {
						// 刷新点击建筑数据
						spriteBuild[i].setClick(false);
						BuildInfo buildInfo = null;
						index = i;
						if (baseComponent != null) {
							// 当前有其他功能层显示时，不执行操作
							if (baseComponent instanceof PromptLayer) {
								// 提示层时
								break;
							} else {
								// 如果有其他功能层显示时，关闭当前功能层
								removeComponent(baseComponent);
								baseComponent.releaseRes();
								baseComponent = null;
								break;
							}
						}

						buildInfo = spriteBuild[i].getBuildInfo();
						if (buildInfo != null) {
							// Types 105, 103, 107, 112 and 132 switch screens, and 108 opens a
							// CropBgLayer; none of these reach restoreBottomR, which only type 111
							// and the default upgrade layer call.
							if (buildInfo.getBuildTypeId() == 105) {
								// 说明是城门,转向城门屏幕
								setIntentScreen(new Screen6((byte) 7));

								break;
							}
							if (buildInfo.getBuildTypeId() == 103) {
								// 说明是城墙,转向东西侧城墙
								setIntentScreen(new Screen6((byte) 0));
								break;
							}
							if (buildInfo.getBuildTypeId() == 107) {
								setIntentScreen(new CropStroe((byte) 107));
								break;
							}
							if (buildInfo.getBuildTypeId() == 108) {
								baseComponent = new CropBgLayer();
								baseComponent.loadRes();
								break;
							}
							if (buildInfo.getBuildTypeId() == 112) {
								// 转向任务界面
								setIntentScreen(new CropTaskScreen((byte) 112));
								break;
							}
							if (buildInfo.getBuildTypeId() == 132) {
								setIntentScreen(new CropFramScreen(0));
								break;
							}
							restoreBottomR();
							// Type 111 opens nothing yet; it requests fresh data, and doAction8080
							// opens the layer once it sees isonclick.
							if (buildInfo.getBuildTypeId() == 111) {
								isonclick = true;
								newAction8080();
								break;
							}
							newUpgrideLayer(spriteBuild[i]);
						}
						break;
					}
				}
			}
		}

	}

	/**
	 * 释放资源资源
	 */
	public void releaseRes() {
		// Each sprite is released and the array is nulled, so a later Action8080 reply rebuilds
		// every sprite from scratch.
		super.releaseRes();
		if (spriteBuild != null) {
			for (int i = 0; i < spriteBuild.length; i++) {
				if (spriteBuild[i] != null) {
					spriteBuild[i].releaseRes();
					spriteBuild[i] = null;
				}
			}
			spriteBuild = null;
		}
		if (upgradeLayer != null) {
			upgradeLayer.releaseRes();
			upgradeLayer = null;
		}

	}

}
