/*
 * Shows a corps campaign stronghold. On init it loads a header bar and background map and requests
 * Action3101; that reply builds the troop sprites, the reward markers and the bottom buttons that
 * lead to neighbouring forces. Each tick, refreshItem polls these parts and turns clicks into
 * dialogs or new requests. refreshComponet passes dialog result codes to doWindowLayer or
 * doStrategyLayer, and refreshAction dispatches server replies. The shared index field records the
 * troop or reward slot touched last, and later handlers read buduiSprite[index], so a click must
 * set index before any request that uses it.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action3002;
import cn.com.telrador.Action3009;
import cn.com.telrador.Action3020;
import cn.com.telrador.Action3101;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.ForceInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.Arrow;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.RewardLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.TimeBottom;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.layer.StrategyLayer;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 军团副本主城
 */
public class CropZhengzhanScreen extends ScreenBase {

	/**
	 * One sprite per troop from the last Action3101 reply, at the same positions as the reply's
	 * troop array; null entries in the reply leave null slots.
	 */
	SpriteBuild[] buduiSprite;
	Arrow arrow;
	/**
	 * Buttons for preceding forces come first, then buttons for next forces. The array is sized
	 * for all ids, so an id with no ForceInfo leaves a null slot at the end.
	 */
	BottomBase[] bottomBase;
	/**
	 * Message from the Action3101 reply, shown when a clicked troop has no remaining count.
	 */
	String ZeroNumTips;
	/**
	 * ForceFightVipLv and ForceFightPrice are the VIP level and coin thresholds that doWindowLayer
	 * checks once a troop has no remaining count.
	 */
	short ForceFightVipLv;
	short ForceFightPrice;
	short CorpForceVipLv;
	short CorpForcePrice;
	/**
	 * Parallel to the troop array of the Action3101 reply. A slot is filled only for troops whose
	 * reward can be claimed, and it is nulled once refreshItem sends the claim.
	 */
	RewardLayer[] rewardLayer;
	/**
	 * Cached store lookup; releaseRes sets it to null, so no lookup through hr works after
	 * release.
	 */
	HandleRmsData hr = HandleRmsData.getInstance();

	public CropZhengzhanScreen() {
		super();
		// Type 9 is passed to HeadBgLayer in init to pick the header bar.
		screenType = 9;
	}

	private void doAction3009(BaseAction action) {
		// The reply to a view request carries the attack stats, which open the attack screen at
		// once.
		AttackStat attack = ((Action3009) action).getAttackStat();
		setIntentScreen(new AttackScreen(attack));
	}

	private void doAction3020(BaseAction action) {
		Action3020 myaction = (Action3020) action;
		byte estat = myaction.getEstat();
		String tips = myaction.getMessage();
		// estat 0 means the reward was granted; any other value shows the server message as a
		// plain hint.
		if (estat == 0) {
			int num = myaction.getGotNum();// 得到奖品的数量
			short shopid = myaction.getGotItemShopId();// 得到奖品的商品ID
			ShopInfo shop = hr.sreachShopInfoToShopId(shopid);// 得到物品
			// If no shop entry matches the item id, no hint is shown at all.
			if (shop != null) {
				EquipInfo equip = hr.sreachCropsEquipInfoToEquipId(shop
						.getItemId());// 得到装备
				// Single-entry colour array; it stays 0 when the equipment or its colour entry
				// cannot be found.
				int[] color = new int[1];
				if (equip != null) {
					byte colorid = equip.getNameColorId();
					ColorInfo ci = HandleRmsData.getInstance()
							.sreachColorInfoToColorId(colorid);
					if (ci != null)
						color[0] = ci.getColorValue();
				}

				// For an item named "Sword" with num 3 this gives "Sword*3". That text becomes the
				// bottom line and also replaces %% in the clear-reward template.
				String text = shop.getItemName() + "*" + num;
				Vector textBottom = new Vector();
				textBottom.addElement(text);
				text = Constant.replace(
						MyString.getInstance().name_tongguanjiangli, "%%", text);
				baseComponent = new HintLayer(text, null, textBottom, color,
						(byte) 3);
				baseComponent.loadRes();
			}
		} else {
			baseComponent = new HintLayer(tips, null);
			baseComponent.loadRes();
		}
	}

	private void doAction3101(BaseAction action) {
		Action3101 myaction = (Action3101) action;
		short forceId = myaction.getForceId();// 得到当前的军团ID

		String time = myaction.getEliteTime();
		ZeroNumTips = myaction.getZeroNumTips();
		BuduiInfo[] budui = myaction.getBuduiInfo();

		// Stored globally; refreshItem later reads the corps force id back when it sends a reward
		// claim.
		MyData.getInstance().setEliteTime(time);
		MyData.getInstance().setCropForceID(forceId);
		ForceInfo forceInfo = HandleRmsData.getInstance()
				.creathForceInfoToForceId(forceId);

		// Sized like the troop array, so a reward slot i belongs to troop sprite i.
		rewardLayer = new RewardLayer[budui.length];
		for (int i = 0; i < budui.length; i++) {
			if (budui[i] != null) {
				// Markers are made only when the force definition exists and the troop's reward
				// status is 1.
				if (forceInfo != null && budui[i].getGetRewardStat() == 1) {
					// 得到部队的详细数据
					BuduiInfo budui_tem = forceInfo.creachBuduiInfoTobuduiId(budui[i]
							.getBuduiID());
					// Fills the reply entry with the static troop data from the force definition,
					// including its position.
					budui[i].copyBuduiInfotoBuduiInfo(budui_tem);

					short posX = budui[i].getPosX();
					short posY = budui[i].getPosY();
					// Both the x and the y value are converted with the screen width before they
					// are cast back to short.
					int width = Constant.getWidth(getScreenWidth(), posX);
					int height = Constant.getWidth(getScreenWidth(), posY);
					budui[i].setPosX((short) width);
					budui[i].setPosY((short) height);

					// Leaves index at the last troop that got a reward marker until a click
					// replaces it.
					index = i;
					rewardLayer[index] = new RewardLayer();
					rewardLayer[index].isfenbu = true;
					rewardLayer[index].Px = budui[i].getPosX();
					rewardLayer[index].Py = budui[i].getPosY();
					rewardLayer[index].loadRes();
				}
			}
		}

		if (forceInfo != null) {
			// The map is rebuilt only when none exists and the season is nonzero; init has already
			// built it otherwise.
			if (map == null && MyData.getInstance().getSeason() != 0) {
				newBackImg();
			}

			setViewPoint(excursionX, excursionY);

			// 得到下方的阵营
			short preForceId[] = forceInfo.getPreForceID();
			short nextForceId[] = forceInfo.getNextForceId();
			// Total button count is the number of preceding ids plus the number of next ids;
			// either array may be null.
			int length = 0;
			if (preForceId != null)
				length = preForceId.length;
			if (nextForceId != null)
				length += nextForceId.length;

			bottomBase = new BottomBase[length];
			// Local counter that shadows the shared index field; it only fills bottomBase.
			int index = 0;
			Image command = CreateImage.newCommandImage("/menu_2001_1.png");
			if (preForceId != null && preForceId.length > 0) {
				for (int i = 0; i < preForceId.length; i++) {
					ForceInfo preForcetem = HandleRmsData.getInstance()
							.creathForceInfoToForceId(preForceId[i]);
					if (preForcetem != null) {
						String forceName = preForcetem.getForceName();
						// Left buttons sit just left of centre and stack upward. With a 60 px
						// image the step is 60/3+5 = 25, so i=0 is at height-35 and i=1 at
						// height-60.
						bottomBase[index] = new BottomBase(command, forceName,
								gm.getScreenWidth() / 2 - command.getWidth()
										- 5, gm.getScreenHeight() - 10
										- (i + 1) * (command.getHeight() / 3 + 5),
								3,
								command.getWidth() / 10, 0);
						bottomBase[index].setBottomType(preForcetem.getForceID());
						bottomBase[index].setIsBottom(true);
						index++;
					}
				}
			}

			if (nextForceId != null && nextForceId.length > 0) {

				// Right-hand buttons use a copy of the same image drawn with transform 1, so the
				// two columns face each other.
				Image command_R = Image.createImage(command, 0, 0, command
						.getWidth(), command.getHeight(), 1);

				// When the server says the next force is not open (0), those buttons get
				// ReveresRGB(true).
				byte canOpen = ((Action3101) action).getOpenNextForce();
				for (int i = 0; i < nextForceId.length; i++) {
					ForceInfo nextForcetem = HandleRmsData.getInstance()
							.creathForceInfoToForceId(nextForceId[i]);
					if (nextForcetem != null) {
						String forceName = nextForcetem.getForceName();
						bottomBase[index] = new BottomBase(command_R, forceName,
								gm.getScreenWidth() / 2 + 5, gm
										.getScreenHeight()
										- 10
										- (i + 1)
										* (command_R.getHeight() / 3 + 5),
								3, -command_R
										.getWidth() / 10, 0);
						bottomBase[index].setBottomType(nextForcetem
								.getForceID());
						bottomBase[index].setIsBottom(true);

						if (canOpen == 0) {
							bottomBase[index].ReveresRGB(true);
						}
						index++;
					}
				}
			}

			// Sprites are built after the buttons; every non-null troop gets one, whatever its
			// reward state.
			if (budui != null) {
				buduiSprite = new SpriteBuild[budui.length];
				for (int i = 0; i < budui.length; i++) {
					if (budui[i] != null) {
						// 得到部队的详细数据
						BuduiInfo budui_tem = forceInfo
								.creachBuduiInfoTobuduiId(budui[i].getBuduiID());
						budui[i].copyBuduiInfotoBuduiInfo(budui_tem);

						short posX = budui[i].getPosX();
						short posY = budui[i].getPosY();
						int width = Constant.getWidth(getScreenWidth(), posX);
						int height = Constant.getWidth(getScreenWidth(), posY);
						budui[i].setPosX((short) width);
						budui[i].setPosY((short) height);

						buduiSprite[i] = new SpriteBuild(budui[i]);
						buduiSprite[i].loadRes();
					}
				}
				// Runs only after buduiSprite exists, because the guide steps point at particular
				// sprites.
				newGuide();// 新手引导
			}
		}
	}

	/**
	 * 单人单挑
	 * 
	 * @param code
	 */
	private void doStrategyLayer(int code) {
		// -103 sends the view request with the defender's user id from the layer, the player's
		// force id and the troop at index; -102 only closes the layer.
		if (code == -103) {
			newAction3009(((StrategyLayer) baseComponent).getGuID(),// 防守方的用户ID
					MyData.getInstance().getForceId(), // 方的军团ID
					buduiSprite[index].getBuduiInfo().getBuduiID()); // 防方的部队ID
			// The layer is released only after its guid has been read for the request.
			baseComponent.releaseRes();
			baseComponent = null;
		} else if (code == -102) {
			baseComponent.releaseRes();
			baseComponent = null;
		}
	}

	/**
	 * 部队消息框事件监听
	 * 
	 * @param code
	 */
	private void doWindowLayer(int code) {
        // -102 closes the troop window. Code 3 is the fight button and code 4 opens the one-on-one
        // layer.
        if (code == -102) {
            baseComponent.releaseRes();
            baseComponent = null;
        } else if (code == 3) {
            // Troop data is read before the window is released, because releasing drops the
            // reference.
            BuduiInfo budui = ((WindowLayer) baseComponent).getBuduiInfo();
            baseComponent.releaseRes();
            baseComponent = null;
            // While troops remain, a type 18 prompt carrying a join request appears when the
            // confirm setting is 1. Otherwise the request is sent at once.
            if (budui.getRemainNum() > 0) {
                if (MyData.getInstance().getZzSoldierConfirm() == 1) {
                    this.baseComponent = new HintLayer(MyString.getInstance().text78, MyString.getInstance().bottom_ok);
                    baseComponent.loadRes();
                    ((HintLayer) baseComponent).setType((byte) 18);
                    short forceID = MyData.getInstance().getForceId();
                    short buduiid = buduiSprite[index].getBuduiInfo().getBuduiID();
                    Action3002 action3002 = new Action3002(forceID, buduiid,
                            (byte) 0);
                    ((HintLayer) baseComponent).setSaveObject(action3002);
                } else {
                    addAction(new Action3002(MyData.getInstance().getForceId(),
                            buduiSprite[index].getBuduiInfo().getBuduiID(), (byte) 0));
                }
            } else {
                // With no troops remaining, the fight needs both the VIP level and the coin price.
                if (MyData.getInstance().getMyUser().getVipLv() >= ForceFightVipLv) {
                    if (MyData.getInstance().getMyUser().getMiqCoin() >= ForceFightPrice) {
                        // With no soldiers, two prompts are chained: the type 18 hint carries the
                        // type 10 price prompt as its saved object, and that prompt carries the
                        // troop.
                        if (MyData.getInstance().getSoldierNum() <= 0) {
                            this.baseComponent = new HintLayer(MyString.getInstance().text78, MyString.getInstance().bottom_ok);
                            baseComponent.loadRes();
                            ((HintLayer) baseComponent).setType((byte) 18);
                            String text = MyString.getInstance().prompt_text2;
                            text = Constant.replace(text, "%%", "" + ForceFightPrice);
                            HintLayer temp = new HintLayer(text, MyString.getInstance().bottom_ok);
                            temp.loadRes();
                            temp.setType((byte) 10);
                            temp.setSaveObject(budui);
                            ((HintLayer) baseComponent).setSaveObject(temp);
                        } else {
                            String text = MyString.getInstance().prompt_text2;
                            text = Constant.replace(text, "%%", "" + ForceFightPrice);
                            this.baseComponent = new HintLayer(text, MyString.getInstance().bottom_ok);
                            baseComponent.loadRes();
                            ((HintLayer) baseComponent).setType((byte) 10);
                            ((HintLayer) baseComponent).setSaveObject(budui);
                        }
                    } else {
                        // Not enough coin shows a PromptLayer instead of the price prompt.
                        this.baseComponent = new PromptLayer(MyString.getInstance().prompt_text3, (byte) 1);
                    }
                } else {
                    // Below the VIP level, the hint names the required level in place of %%.
                    String text = MyString.getInstance().prompt_text1;
                    text = Constant.replace(text, "%%", "" + ForceFightVipLv);
                    this.baseComponent = new HintLayer(text, null);
                    baseComponent.loadRes();
                }
            }
        } else if (code == 4) {// 单人单挑
            baseComponent.releaseRes();
            baseComponent = null;
            // The strategy layer is built for the player's force and the troop at index; its -103
            // result then goes through doStrategyLayer.
            short forceID = MyData.getInstance().getForceId();
            short buduiid = buduiSprite[index].getBuduiInfo().getBuduiID();
            this.baseComponent = new StrategyLayer(forceID, buduiid);
            baseComponent.loadRes();
        }
    }

	/**
	 * 查看攻防数据
	 * 
	 * @param guid
	 * @param forceId
	 * @param buduiId
	 */
	private void newAction3009(String guid, short forceId, short buduiId) {
		BaseAction action = new Action3009(guid, forceId, buduiId);
		addAction(action);
	}

	/**
	 * 查看奖励信息
	 * 
	 */
	private void newAction3020(short forceId) {
		// The troop id comes from buduiSprite[index]. refreshItem sets index to the clicked reward
		// slot, and reward slots line up with sprite slots.
		BaseAction action = new Action3020(forceId, buduiSprite[index]
				.getBuduiInfo().getBuduiID());
		addAction(action);
	}

	private void newAction3101(short forceId) {
		BaseAction action = new Action3101(forceId);
		addAction(action);
	}

	private void newBackImg() {
		// Season 0 falls back to the season 1 ground; season 3, for example, loads
		// "ground_1001_2_3".
		if (MyData.getInstance().getSeason() == 0) {
			map = new Map((byte) 2, "ground_1001_2_1");
		} else {
			map = new Map((byte) 2, "ground_1001_2_"
					+ MyData.getInstance().getSeason());
		}
		map.loadRes();
		// The map size is kept in MAPWIDTH and MAPHEIGHT.
		MAPWIDTH = map.getWidth();
		MAPHEIGHT = map.getHeight();
	}

	private void newGuide() {
		// Chooses the guide step from the player's novice guide id; ids not listed do nothing.
		switch (MyData.getInstance().getMyUser().getNoviceGuideId()) {
		case 0:
			if (buduiSprite != null) {
				for (int i = 0; i < buduiSprite.length; i++) {
					// Step 0 points an arrow at the first troop that is not beaten and has status
					// 1, then centres the view on it.
					if (buduiSprite[i].getBuduiInfo().getIsBeat() == 0
							&& buduiSprite[i].getBuduiInfo().getBuduiStat() == 1) {
						arrow = new Arrow((byte) 2, buduiSprite[i].getX()
								+ buduiSprite[i].getWidth() / 2, buduiSprite[i]
								.getY());
						arrow.loadRes();
						setViewPoint(buduiSprite[i].getX()
								- buduiSprite[i].getWidth(), buduiSprite[i]
								.getY()
								- gm.getScreenHeight() / 2
								- buduiSprite[i].getHeight());
						break;
					}
				}
			}
			break;
		case 1:
			// Steps 1 to 3 centre on troop 0, 1 or 2 and shade around it, but only if that many
			// sprites exist.
			if (buduiSprite != null && buduiSprite.length > 0) {
				setViewPoint(buduiSprite[0].getX() - buduiSprite[0].getWidth(),
						buduiSprite[0].getY() - gm.getScreenHeight() / 2
								- buduiSprite[0].getHeight());
				newShadeLayer(buduiSprite[0]);
			}
			break;
		case 2:
			if (buduiSprite != null && buduiSprite.length > 1) {
				setViewPoint(buduiSprite[1].getX() - buduiSprite[1].getWidth(),
						buduiSprite[1].getY() - gm.getScreenHeight() / 2
								- buduiSprite[1].getHeight());
				newShadeLayer(buduiSprite[1]);
			}
			break;
		case 3:
			if (buduiSprite != null && buduiSprite.length > 2) {
				setViewPoint(buduiSprite[2].getX() - buduiSprite[2].getWidth(),
						buduiSprite[2].getY() - gm.getScreenHeight() / 2
								- buduiSprite[2].getHeight());
				newShadeLayer(buduiSprite[2]);
			}
			break;
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
			newGuideToolbar();
			break;
		// Step 100 clears the shade and sets this screen as the base screen.
		case 100:
			newShadeLayer(null);
			setBaseScreen(this);
			break;
		}
	}

	protected void Pressed(int x, int y) {
		// Buttons are tested in screen coordinates first; a pressed button keeps its old image,
		// which stops the event from reaching the map.
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerPressed(x, y);
					if (bottomBase[i].getOldImg() != null)
						return;
				}
			}
		}
		if (buduiSprite != null) {
			// Troops are tested from last to first, so a sprite drawn later (on top) takes the
			// press first. Map coordinates come from adding the view offset.
			for (int i = buduiSprite.length - 1; i >= 0; i--) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].pointerPressed(excursionX + x, excursionY + y);// 拖动画面
					if (buduiSprite[i].getOldImg() != null)
						break;
				}
			}
		}
		if (rewardLayer != null) {
			// Every reward marker gets the press, even after a troop has taken it.
			for (int i = 0; i < rewardLayer.length; i++) {
				if (rewardLayer[i] != null) {
					rewardLayer[i]
							.pointerPressed(excursionX + x, excursionY + y);
				}
			}
		}
	}

	protected void Released(int x, int y) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(x, y);
					// A release that lands on a button ends handling there, so troops and rewards
					// never see it.
					if (bottomBase[i].checkTouchReleased(x, y))
						return;
				}
			}
		}

		if (buduiSprite != null) {
			for (int i = buduiSprite.length - 1; i >= 0; i--) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].pointerReleased(excursionX + x, excursionY
							+ y);// 拖动画面
					// Stops at the first troop, counting from the top, that reports a click;
					// refreshItem acts on that click later.
					if (buduiSprite[i].isClick()) {
						break;
					}
				}
			}
		}
		if (rewardLayer != null) {
			for (int i = 0; i < rewardLayer.length; i++) {
				if (rewardLayer[i] != null) {
					rewardLayer[i].pointerReleased(excursionX + x, excursionY
							+ y);// 拖动画面
					if (rewardLayer[i].isClick()) {
						break;
					}
				}
			}
		}
	}

	protected void drawItem(Graphics g) {
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].drawScreen(g, excursionX, excursionY);
				}
			}
		}

		// Flags are drawn in a second pass, so each flag is drawn over every troop sprite.
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].drawFlag(g, excursionX, excursionY);
				}
			}
		}
		if (arrow != null)
			arrow.drawScreen(g, excursionX, excursionY);
		// Buttons are drawn without the view offset, so they stay fixed on screen while the map
		// scrolls.
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
		if (rewardLayer != null) {
			for (int i = 0; i < rewardLayer.length; i++) {
				if (rewardLayer[i] != null) {
					rewardLayer[i].drawScreen(g, excursionX, excursionY);
				}
			}
		}
	}

	/**
	 * Returns the array the screen keeps, so changes made through it affect this screen.
	 */
	public SpriteBuild[] getBuduiSprite() {
		return buduiSprite;
	}

	protected void init() {
		headBg = new HeadBgLayer(screenType, 0, 0);// 顶部状态栏
		headBg.loadRes();

		// The map must exist before the Action3101 reply, or that reply will rebuild it.
		newBackImg();
		MyData.getInstance().getForceId();
		// Asks for all troops in the stronghold, sending force id 0; the reply is handled by
		// doAction3101.
		newAction3101((short) 0);// 请求据点内的所有部队
	}

	protected void refreshAction(BaseAction action) {
		if (action instanceof Action3101) {
			doAction3101(action);
		} else if (action instanceof Action3002) {
			// The join request's reply goes straight to the attack screen with its attack stats.
			setIntentScreen(new AttackScreen(((Action3002) action).getAttackStat()));
		} else if (action instanceof Action3009) {
			doAction3009(action);
		} else if (action instanceof Action3020) {
			doAction3020(action);
		}
	}

	protected void refreshComponet(int code) {
		// Result codes go to the handler for the dialog that is open now; other dialog types
		// ignore them.
		if (baseComponent instanceof WindowLayer) {// 部队消息框事件监听
			doWindowLayer(code);
		} else if (baseComponent instanceof StrategyLayer) {// 单人单挑
			doStrategyLayer(code);
		} else if (baseComponent instanceof RewardLayer) {
		}
	}

	protected void refreshItem() {
		// isUpdata runs the guide again once, then resets the flag.
		if (isUpdata) {
			newGuide();
			isUpdata = false;
		}
		if (rewardLayer != null) {
			for (int i = 0; i < rewardLayer.length; i++) {
				if (rewardLayer[i] != null) {
					// A reward marker that is clicked and returns -102 sends the claim for the
					// corps force id stored by doAction3101. The marker is then released and
					// nulled, so the same reward cannot be claimed twice from this screen.
					int code = rewardLayer[i].refresh();
					if (rewardLayer[i].isClick()) {
						index = i;
						if (code == -102) {
							rewardLayer[i].setClick(false);
							//查看奖励信息 =奖励哪个部队  部队信息+战力钥匙（当前军团ID+军团内部队ID）
							newAction3020(MyData.getInstance().getCropForceID());
							rewardLayer[i].releaseRes();
							rewardLayer[i] = null;
						}
					}
				}
			}
		}
        if (buduiSprite != null) {
            for (int i = 0; i < buduiSprite.length; i++) {
                if (buduiSprite[i] != null) {
                    buduiSprite[i].refresh();
                    // Only the first clicked troop is handled each tick; both branches break out
                    // of the loop.
                    if (buduiSprite[i].isClick()) {
                        buduiSprite[i].setClick(false);
                        index = i;
                        BuduiInfo budui = buduiSprite[i].getBuduiInfo();
                        if (budui.getRemainNum() > 0) {
                            if (budui != null) {
                                short buduiType = (short) budui.getBuduiType();
                                // Types 4 and 6 show the pre-beat description while the troop
                                // status is 0, and open the team screen otherwise. Type 6 also
                                // sets the corps force flag on TeamScreen.
                                if (buduiType == 4
                                        || buduiType == 6) {
                                    if ((short) budui.getBuduiStat() == 0) {
                                        baseComponent = new PromptLayer(budui.getPreBeatDesc(), (byte) 1);
                                    } else {
                                        TimeBottom time = null;
                                        if (headBg != null)
                                            time = headBg.getTimeBottom();
                                        setIntentScreen(new TeamScreen(budui, time));
                                        if (buduiType == 6) {
                                            TeamScreen.setCropForce();
                                        }
                                    }
                                } else {
                                    // Closes the right-hand main bar if it is open before opening
                                    // the troop window.
                                    if (mainbottomR != null
                                            && mainbottomR.isOpen()) {
                                        mainbottomR.setMovePosition(gm
                                                .getScreenWidth(), false);
                                    } // 之前的部队
                                    // The window gets the previous troop's data, or null for the
                                    // first troop.
                                    BuduiInfo oldBudui = null;
                                    if (i > 0) {
                                        oldBudui = buduiSprite[i - 1]
                                                .getBuduiInfo();
                                    }
                                    baseComponent = new WindowLayer(budui,
                                            oldBudui);
                                    baseComponent.loadRes();
                                }
                            }
                            break;
                        } else {
                            baseComponent = new HintLayer(ZeroNumTips, null);
                            baseComponent.loadRes();
                            break;
                        }
                    }
                }

            }
        }

		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
						// Pressing a bottom button closes any open dialog, then restores the
						// right-hand bar.
						if (buduiSprite != null) {
							if (baseComponent != null) {
								baseComponent.releaseRes();
								baseComponent = null;
							}
						}
						restoreBottomR();
					}
				}
			}
		}
	}

	public void releaseRes() {
		// hr is cleared first, then the base resources, then each component array, whose entries
		// are released one by one and set to null.
		hr = null;
		super.releaseRes();
		if (buduiSprite != null) {
			for (int i = 0; i < buduiSprite.length; i++) {
				if (buduiSprite[i] != null) {
					buduiSprite[i].releaseRes();
					buduiSprite[i] = null;
				}
			}
			buduiSprite = null;
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].releaseRes();
					bottomBase[i] = null;
				}
			}
			bottomBase = null;
		}
		if (rewardLayer != null) {
			for (int i = 0; i < rewardLayer.length; i++) {
				if (rewardLayer[i] != null) {
					rewardLayer[i].releaseRes();
					rewardLayer[i] = null;
				}
			}
			rewardLayer = null;
		}
	}

}
