/*
 * Runs the beginner tasks in order. loadRes picks the stage from the user's guide id: 1 rename, 2
 * choose a general, 3 or 4 start. refresh polls the active stage component, and when it returns
 * -103 the screen sends Action1050 with the task code and the chosen name or general id. A
 * successful reply moves from renaming to choosing a general, and from choosing a general to
 * startGame. startGame either opens CityScreen or sends Action1006, whose reply opens CityScreen
 * or ForceMapScreen. Drawing and input go to the first non-null overlay or stage component.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1005;
import cn.com.telrador.Action1006;
import cn.com.telrador.Action1050;
import cn.com.telrador.Action3003;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.AttackEnemy;
import cn.com.dramevia.component.ChangeName;
import cn.com.dramevia.component.ChooseHero;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;

/**
 * 新手场景
 */
public class TyroScreen extends Screen
{

	private final byte FINISH_1 = 1;
	private final byte FINISH_2 = 2;
	private final byte FINISH_3 = 3;
	private final byte FINISH_4 = 4;
	
	/**
	 * Task codes sent as the first argument of Action1050. taskType keeps the code of the last
	 * submission so that the reply knows which stage finished.
	 */
	private final byte TASK_1 = 1;
	private final byte TASK_2 = 2;
	private final byte TASK_3 = 3;

	private byte taskType;

	// 改名
	private ChangeName changeName;
	// 选将
	private ChooseHero chooseHero;
	// 进攻
	private AttackEnemy attackEnemy;
	private PromptLayer promptLayer;
	/**
	 * General picked in the choose-general stage; it is sent to the server as decimal text.
	 */
	private short chooseGId;

	private HintLayer hintLayer;

	public TyroScreen()
	{
		
	}

	/**
	 * 任务提交结果的处理
	 */
	private void doAction1050(BaseAction work)
	{
		Action1050 action = (Action1050) work;
		byte stat = action.getOpStat();
		// An operation status of 0 counts as success; any other status shows the server's message
		// in a prompt and keeps the current stage.
		if (stat == 0)
		{
			switch (taskType)
			{
			case TASK_1:
				if (changeName != null)
				{
					changeName = null;
				}
				loadChooseHero();

				break;
			case TASK_2:
				if (chooseHero != null)
				{
					chooseHero = null;
				}
				loadAttackEnemy();

				break;
			case TASK_3:
				taskType = 3;
				newAction1050(taskType, "1");
				break;
			}
		} else
		{
			promptLayer = new PromptLayer(action.getOpMessage(),
					(byte) 1);
		}

	}

	/**
	 * Opens the attack screen with the attack state returned by the server.
	 */
	private void doAction3003(BaseAction work)
	{

		Action3003 action = (Action3003) work;
		AttackStat stat = action.getAttackStat();

		// 跳转到攻打游戏场景
		setIntentScreen(new AttackScreen(stat));
	}

	/**
	 * 载入进攻敌军的组件
	 */
	private void loadAttackEnemy()
	{
		startGame();

	}

	/**
	 * 载入改名的组件
	 */
	private void loadChangeName()
	{
		changeName = new ChangeName();
		changeName.loadRes();
	}

	/**
	 * 载入选将的组件
	 */
	private void loadChooseHero()
	{
		// Widths and heights scale with the screen width through Constant.getWidth, while the
		// active area comes from the screen minus its margins.
		int wid = Constant.getWidth(getScreenWidth(), 40);
		int hei = Constant.getWidth(getScreenWidth(), 120);
		int left = Position.leftWidth;
		int up = Position.upHeight * 2;
		int activeWid = getScreenWidth() - left * 2;
		// Divides before multiplying: a screen height of 800 with upHeight 40 gives up 80, then
		// 720/3*2 = 480.
		int activeHei = (getScreenHeight() - up) / 3 * 2;
		int dis = Constant.getWidth(getScreenWidth(), 15);
		int imgWid = Constant.getWidth(getScreenWidth(), 35);
		int imgHei = Constant.getWidth(getScreenWidth(), 110);
		int frameWidth = Constant.getWidth(getScreenWidth(), 110);
		chooseHero = new ChooseHero(wid, hei, activeWid, activeHei,
				dis, imgWid, imgHei, frameWidth, 3, 6);
		chooseHero.loadRes();
	}

	private void newAction1050(byte type, String content)
	{
		BaseAction work = new Action1050(type, content);
		addAction(work);
	}

	private void newAction3003(short generalId)
	{

		// 建立消息链接
		BaseAction work = new Action3003(generalId);
		addAction(work);
	}

	/**
	 * 开始新手引导游戏进攻对手对话模块
	 */
	private void startGame()
	{
		MyData myData = MyData.getInstance();
		// A novice guide id of -1 goes straight to the city. If sound is on, its flag is cleared
		// before StartSound is called. Any other id asks the server with Action1006.
		short novice = myData.getMyUser().getNoviceGuideId();
		switch (novice)
		{
		case -1:
			if(MyData.getInstance().getIsOpenSound()){
				MyData.getInstance().setIsOpenSound(false);
				GameActivity.context.StartSound();
	    	}
			setIntentScreen(new CityScreen());
			break;
		default:
			addAction(new Action1006());
			break;

		}
	}

	/**
	 * 引导更新界面模块
	 */
	private void updataScreen()
	{

		MyData myData = MyData.getInstance();
		short novice = myData.getMyUser().getNoviceGuideId();
		// Guide ids 10 to 16 go to the city screen; every other id goes to the force map.
		switch (novice)
		{

		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
			setIntentScreen(new CityScreen());
			break;
		default:
			setIntentScreen(new ForceMapScreen());
			break;
		}

	}

	public void drawScreen(Graphics g)
	{
		g.setColor(0x00ECEEE2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		// Only one stage component is drawn, the first non-null one in the order rename, choose
		// general, attack.
		if (changeName != null)
		{
			changeName.drawScreen(g);
		} else if (chooseHero != null)
		{
			chooseHero.drawScreen(g);
		} else if (attackEnemy != null)
		{
			attackEnemy.drawScreen(g);
		}

		if (promptLayer != null)
		{
			promptLayer.drawScreen(g);
		}
		if (hintLayer != null)
		{
			hintLayer.drawScreen(g);
		}

		super.drawScreen(g);
	}

	public void loadRes()
	{
		super.loadRes();
		MyData myData = MyData.getInstance();
		short guideId = myData.getMyUser().getGuideID();
		// A guide id outside 1 to 4 loads no stage, so only the background and any overlays are
		// drawn.
		switch (guideId)
		{
		// 修改名称任务
		case 1:
			loadChangeName();
			break;
		// 选将任务
		case 2:
			loadChooseHero();
			break;
		// 进攻任务
		case 3:
			loadAttackEnemy();
			break;
		// 新手引导
		case 4:
			startGame();
			break;
		}
	}

	public void pointerPressed(int x, int y)
	{
		// A hint overlay takes presses first; otherwise only the active stage component receives
		// them.
		if (hintLayer != null)
		{
			hintLayer.pointerPressed(x, y);
		} else if (changeName != null)
		{
			changeName.pointerPressed(x, y);
		} else if (chooseHero != null)
		{
			chooseHero.pointerPressed(x, y);
		} else if (attackEnemy != null)
		{
			attackEnemy.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y)
	{
		if (promptLayer != null)
		{
			promptLayer.pointerReleased(x, y);
		} else if (hintLayer != null)
		{
			hintLayer.pointerReleased(x, y);
		} else if (changeName != null)
		{
			changeName.pointerReleased(x, y);
		} else if (chooseHero != null)
		{
			chooseHero.pointerReleased(x, y);
		} else if (attackEnemy != null)
		{
			attackEnemy.pointerReleased(x, y);
		}
	}

	public void refresh()
	{
		super.refresh();

		// 获取链接协议返回的数据
		BaseAction work = doAction();
		if (work != null)
		{
			if(work.NoError())
			{
				if (work instanceof Action1050)
				{	
					//开始新手引导
					doAction1050(work);
				} else if (work instanceof Action3003)
				{	//攻打
					doAction3003(work);
				} else if (work instanceof Action1005)
				{
					// An Action1005 reply is followed by Action1006, and that reply decides the
					// next screen in updataScreen.
					addAction(new Action1006());
				} else if (work instanceof Action1006)
				{
					 updataScreen();
				}
			}else{
				promptLayer = new PromptLayer(work.getErrorMessage(), (byte) 1);
			}
		}
	
		if (promptLayer != null)
		{
			if (promptLayer.isShowOver())
			{
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else if (hintLayer != null)
		{
			hintLayer.refresh();
			boolean key_right = hintLayer.isKeyRight();
			if (key_right)
			{
				// The right key only closes the hint and leaves the stage unchanged.
				hintLayer.setKeyRight(false);
				hintLayer.releaseRes();
				hintLayer = null;

			} else
			{
				boolean key_fire = hintLayer.isKeyFire();
				if (key_fire)
				{
					// The fire key advances the stage in the same way as a successful task reply.
					switch (taskType)
					{
					case TASK_1:
						if (changeName != null)
						{
							changeName = null;
						}
						loadChooseHero();
						break;
					case TASK_2:
						if (chooseHero != null)
						{
							chooseHero = null;
						}
						loadAttackEnemy();
						break;
					case TASK_3:
						taskType = 3;
						newAction1050(taskType, "1");
						break;
					}
					hintLayer.setKeyFire(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}

			}
		} else
		{
			if (changeName != null)
			{
				int rs = changeName.refresh();
				// A return value of -103 from a stage component's refresh triggers the submission;
				// the new nickname is put into MyData before it is sent.
				if (rs == -103)
				{
					String name = changeName.getName();
					MyData.getInstance().getMyUser().setNickName(name);
					taskType = 1;
					newAction1050(taskType, name);
				}

			} else if (chooseHero != null)
			{
				int rs = chooseHero.refresh();
				if (rs == -103)
				{
					chooseGId = chooseHero.getGeneralId();
					taskType = 2;
					newAction1050(taskType, "" + chooseGId);
				}
			} else if (attackEnemy != null)
			{
				int rs = attackEnemy.refresh();
				if (rs == -103)
				{
					short generalId = attackEnemy.getGeneralId();
					newAction3003(generalId);
				}
			}
		}
	}

	public void releaseRes()
	{
		if (changeName != null)
		{
			changeName.releaseRes();
			changeName = null;
		}

		if (chooseHero != null)
		{
			chooseHero.releaseRes();
			chooseHero = null;
		}

		if (attackEnemy != null)
		{
			attackEnemy.releaseRes();
			attackEnemy = null;
		}
		if (promptLayer != null)
		{
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (hintLayer != null)
		{
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}
}
