/*
 * Runs a step-by-step tutorial overlay over another screen: each tap inside a highlighted target
 * advances the current guide by one step. updata reads the user's guide id and calls one handler
 * per guide; the handler reads the static step counter, bumps it, and rebuilds the shared target
 * box (x, y, width, height), the dimming image, the arrow and the next text bubble.
 * pointerReleased only raises a flag, and refresh then advances the step, handles server replies
 * to queued actions and reacts to closed text bubbles, hint keys and the bottom button. Each guide
 * ends by queuing an Action1071, whose reply resets step and textIndex to 0 and stores the next
 * guide id.
 */
package cn.com.dramevia.screen;

import base.BaseComponent;
import base.BaseScreen;
import base.Rect;

import cn.com.telrador.Action1006;
import cn.com.telrador.Action1038;
import cn.com.telrador.Action1071;
import cn.com.telrador.Action3002;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.NoviceInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.AreaLayer;
import cn.com.dramevia.component.Arrow;
import cn.com.dramevia.component.AttackHint;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.FormationLayer;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HeroEquipLayer;
import cn.com.dramevia.component.HeroLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.TyperLayer;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.component.arcImgLayer;
import cn.com.dramevia.layer.Layer15;
import cn.com.dramevia.layer.Layer4;
import cn.com.dramevia.layer.Layer6;
import cn.com.dramevia.layer.Layer7;
import cn.com.dramevia.layer.Layer8;
import cn.com.dramevia.layer.Layer9;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShadeLayer extends BaseScreen {
	/**
	 * All of these constants except MAP equal the guide ids that updata dispatches on, but updata
	 * and refresh compare literal numbers rather than these names.
	 */
	public static final short BUILD1 = 1;
	public static final short BUILD2 = 2;
	public static final short BUILD3 = 3;
	public static final short BUZHEN = 7;
	public static final short JIANZHAO = 13;
	public static final short JUNLING = 14;
	public static final short MAP = 101;
	public static final short OVER = 15;
	public static final short QIANDOU = 9;
	public static final short QIANGHUA = 4;
	public static final short SHANGDIAN = 12;
	public static final short SHENGGUAN = 16;
	public static final short START = 100;
	public static final short XIAOCHANG = 11;
	public static final short XUNLIAN = 8;
	public static final short ZHAOMU = 6;
	public static final short ZHUANGBEI = 5;
	public static final short ZHUCHEN = 10;

	/**
	 * Dimmed image cut around the current target; newAtc rebuilds it each time the target moves,
	 * and resarcImag removes it.
	 */
	arcImgLayer ArcImg;

	/**
	 * Set by pointerReleased when a release lands inside rect, or by setAction; refresh clears it
	 * and runs updata once, which advances the guide by one step.
	 */
	boolean isAction;

	/**
	 * Read by the host screen through isCloseShadeLayer; set when a step hands control back to the
	 * underlying screen or a guide has been completed.
	 */
	boolean isCloseShadeLayer;

	short NoviceGuideId;

	/**
	 * Context object for the current step, cast to a different class depending on guide and step,
	 * so whoever creates this layer must pass the kind that step expects.
	 */
	Object object;

	BottomBase bottomBase;

	Arrow arrow;

	/**
	 * Current target box; steps overwrite it, and newArrowImg and newAtc read it, so it must be
	 * set before those two are called.
	 */
	int x,y,width,height;

	/**
	 * Snapshot of the target made by newAtc; pointerReleased only counts taps inside it.
	 */
	Rect rect;

	TyperLayer typerLayer;

	/**
	 * Texts of the current guide, taken one at a time in order by newTyperLayer.
	 */
	String[] text;

	/**
	 * Static, like step, so the position in the text list persists into a ShadeLayer created
	 * later; the bottom button and the Action1071 reply reset it to 0.
	 */
	static int textIndex = 0;

	/**
	 * Shared step counter of the current guide; each handler reads it and then sets the next value
	 * before doing that step's work.
	 */
	public static byte step;

	/**
	 * Host screen, given through setBaseScreen; several steps cast it to CityScreen, AreaScreen or
	 * ScreenBase, so it must be set before those steps run.
	 */
	BaseScreen baseScreen;

	/**
	 * Optional child component drawn under the overlay and sent pointer events first; it holds a
	 * WindowLayer, an AreaLayer or the skip HintLayer at different times.
	 */
	BaseComponent baseComponent;

	/**
	 * Only stores the target box and context; nothing is built until loadRes loads the texts and
	 * runs the first step.
	 */
	public ShadeLayer(Object object, int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.object = object;
	}

	/**
	 * Handles the reply to the Action1038 queued in qianDou step 4; on a zero status it selects
	 * the returned area at index 0 and opens that area's screen.
	 */
	private void doAction1038(BaseAction action) {
		Action1038 result = (Action1038)action;
		if (result.getEStat() == 0) {
			MyData.getInstance().setAreaId(result.getAreaId());
			MyData.getInstance().setAreaIndex(0);
			setIntentScreen(new AreaScreen((short)1, MyData.getInstance().getAreaId(),
					MyData.getInstance().getAreaIndex()));
		}
	}

	/**
	 * Reply to a completed guide: the old id is read before the new one is stored, so the switch
	 * acts on the guide that just ended, while step and textIndex restart at 0 for the next one.
	 */
	private void doAction1071(BaseAction action) {
		Action1071 result = (Action1071)action;
		isCloseShadeLayer = true;
		ShadeLayer.step = 0;
		ShadeLayer.textIndex = 0;
		short id = MyData.getInstance().getMyUser().getNoviceGuideId();
		MyData.getInstance().getMyUser().setNoviceGuideId(result.getNoviceGuideId());
		// react to the guide that has just been completed
		switch (id) {
		// Cases 10, 11, 13, 14 and 15 cast baseScreen, so these guides must be run with a host of
		// the matching type.
		case 9:
			setIntentScreen(new CityScreen());
			break;
		case 10:
		case 11:
			((CityScreen)baseScreen).newAction1006();
			break;
		case 13:
		case 14:
			this.newText();
			((ScreenBase)baseScreen).refreshTime();
			break;
		case 15:
			ScreenBase sb = (ScreenBase)baseScreen;
			if (sb != null) {
				sb.addLRBottom();
			}
			break;
		// Finishing the start prompt keeps the overlay open and asks the server for Action1006;
		// refresh closes the overlay when that reply arrives.
		case 100:
			this.isCloseShadeLayer = false;
			addAction(new Action1006());
			break;
		default:
			break;
		}
	}

	private void doAction3002(BaseAction action) {
		Action3002 a = (Action3002)action;
		AttackStat attackStat = a.getAttackStat();
		setIntentScreen(new AttackScreen(attackStat));
	}

	/**
	 * Guide 7: highlight, open Screen2, then on the next screen point at a formation slot, then at
	 * a hero, then trigger the host's newAction1048 and report the guide as done.
	 */
	private void doBuZhen() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, this.rect.Y - this.arrow.getHeight());
			break;
		case 1:
			ShadeLayer.step = 2;
			this.setIntentScreen(new Screen2((byte)9));
			break;

		case 2:
			ShadeLayer.step = 3;
			this.newArrowImg((byte)1);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());

			break;
		// Only x and y are taken from the slot rectangle; width and height keep their previous
		// values.
		case 3:
			ShadeLayer.step = 4;
			if (this.object != null) {
				Layer9 l9 = ((Layer9)object);
				l9.loadFormation();
				Rect rect = ((FormationLayer)l9.Component).getChooseRect();
				if (rect != null) {
					x = rect.X;
					y = rect.Y;
				}
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, this.arrow.getY() - this.arrow.getHeight());
			}
			break;
		case 4:
			ShadeLayer.step = 5;
			if (this.object != null) {
				Layer9 l9 = ((Layer9)object);
				l9.loadFormation();
				FormationLayer fl = (FormationLayer)l9.Component;
				fl.newHeroLayer();
				HeroLayer hl = fl.getHeroLayer();
				// Points at the selected hero cell: with startX 10, index 2, image width 40 and
				// gap 6, x is 10 + 2 * (40 + 6) = 102.
				x = hl.getStartX() + hl.getComponentIndex() * (hl.getImgW() + hl.getDisW());
				y = hl.getStartY();
				this.newArrowImg((byte)1);
				this.newAtc();
				this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());
			}
			break;
		// Hands control to the host by setting isCloseShadeLayer; the next tap reaches step 6,
		// which reports completion.
		case 5:
			ShadeLayer.step = 6;
			if (this.object != null) {
				Layer9 l9 = ((Layer9)object);
				FormationLayer fl = (FormationLayer)l9.Component;
				fl.newAction1048();
				this.isCloseShadeLayer = true;
			}
			break;
		case 6:
			ShadeLayer.step = 7;
			this.newAction1071(Action1071.WANGCHEN);
			break;

		}

	}

	/**
	 * Guides 1 to 3 share one sequence: highlight, open a window for the unit, request an attack,
	 * point at the attack hint's button, open the force map, then show a closing text.
	 */
	private void doBuild1() {
		switch (step) {
		case 0:
			this.doStep0();
			break;
		case 1:
			this.doStep1();
			break;
		case 2:
			this.doStep2();
			break;
		case 3:
			this.doStep3();
			break;
		case 4:
			ShadeLayer.step = 5;
			this.setIntentScreen(new ForceMapScreen());
			break;
		// Step stays at 5, so each further tap shows the next text; its type equals the guide id,
		// which refresh treats as completing the guide when the bubble closes.
		case 5:
			newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
			if (typerLayer != null) {
				typerLayer.setType(MyData.getInstance().getMyUser().getNoviceGuideId());
			}
			break;
		default:

			break;
		}
	}

	/**
	 * Guide 13: one highlight with a text whose type is the guide id; the second tap reports
	 * completion.
	 */
	private void doJianZhao() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			// With no arrow built yet, the bubble is placed just below the target box.
			this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
			if (typerLayer != null) {
				typerLayer.setType(MyData.getInstance().getMyUser().getNoviceGuideId());
			}
			break;
		case 1:
			ShadeLayer.step = 2;
			this.newAction1071(Action1071.WANGCHEN);
			break;
		default:
			break;
		}
	}

	/**
	 * Guide 14 targets an image in the header layer passed as object; width and height are only
	 * replaced when that image exists.
	 */
	private void doJunling() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			if (this.object != null) {
				HeadBgLayer hd = (HeadBgLayer)this.object;
				Image order = null;
				if (hd != null) {
					this.x = hd.getMorderX();
					this.y = hd.getNameY();
					order = hd.getmOrder();
					if (order != null) {
						this.width = order.getWidth();
						this.height = order.getHeight();
					}
				}
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
			}
			break;
		case 1:
			ShadeLayer.step = 2;
			this.newAction1071(Action1071.WANGCHEN);
			break;
		default:
			break;
		}
	}

	/**
	 * Guide 15 shows a single centered text whose type 15 makes refresh report completion when it
	 * closes.
	 */
	private void doOver() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.resArrow();
			this.resarcImag();
			this.newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
			typerLayer.setType((short)15);
			break;
		}
	}

	/**
	 * Guide 4: highlight, open Screen3, then point at the host's progress bar, then at its bottom
	 * bar, then call newAction1013 and report completion.
	 */
	private void doQianghua() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, this.rect.Y - this.arrow.getHeight());
			break;
		case 1:
			ShadeLayer.step = 2;
			this.setIntentScreen(new Screen3((byte)15));
			break;

		case 2:
			ShadeLayer.step = 3;
			this.newArrowImg((byte)1);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());

			break;
		case 3:
			ShadeLayer.step = 4;
			if (this.object != null) {
				Layer15 l15 = ((Layer15)object);
				l15.newBuyOrSaleLayer();
				// Centers the target horizontally on the progress bar: a 240 wide screen and 200
				// wide bar give x = (240 - 200) / 2 = 20.
				x = (gm.getScreenWidth() - l15.getProgress_1().getWidth()) / 2;
				y = l15.getProgressY();
				width = l15.getProgress_1().getWidth();
				height = l15.getProgress_1().getHeight();
				this.newArrowImg((byte)1);
				this.newAtc();
				this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());
			}
			break;
		case 4:
			ShadeLayer.step = 5;
			if (this.object != null) {
				Layer15 l15 = ((Layer15)object);
				x = l15.getBottomBar().getX();
				y = l15.getBottomBar().getY();
				width = Position.bottomW;
				height = Position.bottomH;
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, this.arrow.getY() - this.arrow.getHeight());
			}
			break;
		case 5:
			ShadeLayer.step = 6;
			if (this.object != null) {
				Layer15 l15 = ((Layer15)object);
				l15.newAction1013();
				this.isCloseShadeLayer = true;
			}
			break;
		case 6:
			ShadeLayer.step = 7;
			this.newAction1071(Action1071.WANGCHEN);
			break;
		default:
			break;

		}
	}

	/**
	 * Guide 12 runs two rounds on the upgrade layer, each opening Screen3 and showing a type 12
	 * text; refresh closes the overlay after the first round (step 4) and reports completion after
	 * the second (step 8).
	 */
	private void doSHangdian() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
			break;
		case 1:
			ShadeLayer.step = 2;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				CityScreen cityScreen = (CityScreen)baseScreen;
				cityScreen.newUpgrideLayer(sb);
				UpgradeLayer ul = (UpgradeLayer)cityScreen.getBaseComponent();
				// Targets the second button of the main bottom row: with x 10, gap 5 and width 60
				// it starts at 10 + 5 + 60 = 75.
				x = ul.getMainBottom().getX() + ul.getMainBottom().getDisW() + ul.getMainBottom().getImgW();
				y = ul.getMainBottom().getY();
				width = ul.getMainBottom().getImgW();
				height = ul.getMainBottom().getImgH();
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, gm.getScreenHeight());
			}

			break;
		case 2:
			ShadeLayer.step = 3;
			this.setIntentScreen(new Screen3((byte)13));
			break;
		// Leaving step at 4 here is what refresh checks when this type 12 bubble closes.
		case 3:
			ShadeLayer.step = 4;
			newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
			if (typerLayer != null) {
				typerLayer.setType((short)12);
			}
			break;
		case 4:
			ShadeLayer.step = 5;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
			break;
		// Second round: targets the first button of the same row instead of the second.
		case 5:
			ShadeLayer.step = 6;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				CityScreen cityScreen = (CityScreen)baseScreen;
				cityScreen.newUpgrideLayer(sb);
				UpgradeLayer ul = (UpgradeLayer)cityScreen.getBaseComponent();
				x = ul.getMainBottom().getX();
				y = ul.getMainBottom().getY();
				width = ul.getMainBottom().getImgW();
				height = ul.getMainBottom().getImgH();
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, gm.getScreenHeight());
			}

			break;
		case 6:
			ShadeLayer.step = 7;
			this.setIntentScreen(new Screen3((byte)12));
			break;
		case 7:
			ShadeLayer.step = 8;
			newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
			if (typerLayer != null) {
				typerLayer.setType((short)12);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Guide 16 shrinks the starting target, then points at an upgrade-layer button, a link on the
	 * host, the next target and finally a host action, before reporting completion.
	 */
	private void doShengGuan() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			// Moves each edge 20 pixels inward: x 100, y 50, width 80 and height 60 become 120,
			// 70, 40 and 20; newAtc later raises a width or height at or below zero to 1.
			this.x += 20;
			this.y += 20;
			this.width -= 40;
			this.height -= 40;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
			break;
		case 1:
			ShadeLayer.step = 2;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				CityScreen cs = (CityScreen)baseScreen;
				cs.newUpgrideLayer(sb);
				UpgradeLayer ul = (UpgradeLayer)cs.getBaseComponent();
				// The arrow and text are built only if the button rectangle exists; otherwise step
				// still advances with the old highlight left in place.
				Rect r = ul.getMainBottom().getRect(2);
				if (r != null) {
					x = r.X;
					y = r.Y;
					width = r.Width;
					height = r.Height;
					this.newArrowImg((byte)2);
					this.newAtc();
					this.newTyperLayer(TyperLayer.UP, ul.getY());
				}
			}
			break;

		// Removes the dimming so the updated link on the host is visible; the arrow from step 1 is
		// kept.
		case 2:
			ShadeLayer.step = 3;
			if (this.object != null) {
				ScreenBase sb = (ScreenBase)baseScreen;
				sb.updataLink((byte)4);
				this.resarcImag();
			}
			break;

		case 3:
			ShadeLayer.step = 4;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, this.arrow.getY() - this.arrow.getHeight());
			break;
		case 4:
			ShadeLayer.step = 5;
			Layer4 l4 = (Layer4)this.object;
			l4.newAction1059();
			break;
		// Step is not advanced, so later taps send another request until the reply resets step to
		// 0.
		case 5:
			this.newAction1071(Action1071.WANGCHEN);
			break;
		}
	}

	/**
	 * First step of guides 1 to 3: the arrow must exist and newAtc must have set rect before the
	 * bubble is placed above them.
	 */
	private void doStep0() {
		ShadeLayer.step = 1;
		this.newArrowImg((byte)2);
		this.newAtc();
		this.newTyperLayer(TyperLayer.UP, this.rect.Y - this.arrow.getHeight());
	}

	/**
	 * Runs only while no child component exists, so a repeated call cannot open a second window.
	 */
	private void doStep1() {
		if (this.baseComponent == null) {
			ShadeLayer.step = 2;

			// The window is built from the object as a BuduiInfo, and the highlight moves to its
			// first bottom button if it has one.
			if (this.object != null) {
				BuduiInfo bi = (BuduiInfo)object;
				this.baseComponent = new WindowLayer(bi, null);
				this.baseComponent.loadRes();
				BottomBase[] base = ((WindowLayer)this.baseComponent).getBottomBase();
				if (base != null && base.length > 0) {
					width = base[0].getWidth();
					height = base[0].getHeight();
					x = base[0].getX();
					y = base[0].getY();

					this.newArrowImg((byte)2);
					this.newAtc();
					this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
				}
			}
		}
	}

	/**
	 * Takes the unit from the open window before releasing it, then asks the server to open an
	 * attack with the user's force id and opening type 0; the reply reaches doAction3002.
	 */
	private void doStep2() {
		ShadeLayer.step = 3;

		BuduiInfo bi = ((WindowLayer)this.baseComponent).getBuduiInfo();
		this.resComp();
		this.resArrow();
		this.resarcImag();
		this.newAction3002(MyData.getInstance().getForceId(), bi.getBuduiID(), (byte)0);
	}

	/**
	 * Places a bottom-sized target in the lower right of the attack hint, offset by the left
	 * margin and the hint's star offset.
	 */
	private void doStep3() {
		ShadeLayer.step = 4;
		if (this.object != null) {
			AttackHint attackAlert = (AttackHint)this.object;
			if (attackAlert != null) {

				width = Position.bottomW;
				height = Position.bottomH;
				// With hint x 0, width 200, left margin 10 and button width 60, x is 0 + 200 - 10
				// - 60 = 130.
				x = (attackAlert.getX() + attackAlert.getWidth() - Constant.LeftX - width);
				y =  (attackAlert.getY() + attackAlert.getHeight() - attackAlert.getStarY() - height);
				this.newArrowImg((byte)2);
				this.newAtc();
			}
		}
	}

	/**
	 * Guide 11: highlight, open the upgrade layer and point at its bottom bar, send newAction1011
	 * for the building, then report completion.
	 */
	private void doXiaoChang() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
			break;
		case 1:
			ShadeLayer.step = 2;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				CityScreen cityScreen = (CityScreen)baseScreen;
				cityScreen.newUpgrideLayer(sb);
				UpgradeLayer ul = (UpgradeLayer)cityScreen.getBaseComponent();
				x = ul.getBottomBar().getX();
				y = ul.getBottomBar().getY();
				width = Position.bottomW;
				height = Position.bottomH;
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, ul.getY());
			}
			break;
		// Clears arrow and dimming so nothing covers the host while its request runs.
		case 2:
			ShadeLayer.step = 3;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				CityScreen cityScreen = (CityScreen)baseScreen;
				cityScreen.newAction1011(sb.getBuildInfo().getBuildID());
				this.resArrow();
				this.resarcImag();
			}
			break;
		case 3:
			ShadeLayer.step = 4;
			newAction1071(Action1071.WANGCHEN);
			break;
		}
	}

	/**
	 * Guide 8: highlight, open Screen2, point at a hero choice, the bottom bar, run starNotrain,
	 * point at the host's bottom button, send newAction1030, then show a type 8 text that reports
	 * completion when it closes.
	 */
	private void doXunlian() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, this.rect.Y - this.arrow.getHeight());
			break;
		case 1:
			ShadeLayer.step = 2;
			this.setIntentScreen(new Screen2((byte)6));
			break;

		case 2:
			ShadeLayer.step = 3;
			this.newArrowImg((byte)1);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());

			break;
		case 3:
			ShadeLayer.step = 4;
			if (object != null) {
				Layer6 buyOrSale = ((Layer6)object);
				buyOrSale.dealHero();
				// The highlight and bubble follow the rectangle of the chosen entry in the
				// BuyOrSaleLayer.
				Rect r = ((BuyOrSaleLayer)buyOrSale.Component).getChooRect();
				this.x = r.X;
				this.y = r.Y;
				this.width = r.Width;
				this.height = r.Height;
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.DOWN, r.Y + r.Height);
			}
			break;
		case 4:
			ShadeLayer.step = 5;
			if (this.object != null) {
				Layer6 buyOrSale = ((Layer6)object);
				x = buyOrSale.getBottomBar().getX();
				y = buyOrSale.getBottomBar().getY();
				width = Position.bottomW;
				height = Position.bottomH;
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, this.arrow.getY() - this.arrow.getHeight());
			}
			break;
		case 5:
			ShadeLayer.step = 6;
			if (this.object != null) {
				Layer6 buyOrSale = ((Layer6)object);
				buyOrSale.starNotrain((BuyOrSaleLayer)buyOrSale.Component);
			}
			break;
		// If the host has no bottom button, step still advances and the previous highlight stays.
		case 6:
			ShadeLayer.step = 7;
			if (object != null) {
				BottomBase b = ((Layer6)object).getBottomBase();
				if (b != null) {
					x = b.getX();
					y = b.getY();
					width = b.getWidth();
					height = b.getHeight();
					this.newArrowImg((byte)2);
					this.newAtc();
					this.newTyperLayer(TyperLayer.UP, this.arrow.getY() - this.arrow.getHeight());
				}
			}
			break;

		case 7:
			ShadeLayer.step = 8;
			if (this.object != null) {
				Layer6 buyOrSale = ((Layer6)object);
				buyOrSale.newAction1030();
				this.isCloseShadeLayer = true;
			}
			break;
		// Step stays at 8, so each tap shows the next text until one closes and refresh reports
		// completion.
		case 8:
			newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
			if (typerLayer != null) {
				typerLayer.setType((short)8);
			}
			break;
		}

	}

	/**
	 * Guide 6: highlight, open Screen2, point at the host's bottom bar, call newAction1027 with 1
	 * and close the overlay, then report completion.
	 */
	private void doZhaomu() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, this.rect.Y - this.arrow.getHeight());
			break;
		case 1:
			ShadeLayer.step = 2;
			this.setIntentScreen(new Screen2((byte)8));
			break;

		case 2:
			ShadeLayer.step = 3;
			this.newArrowImg((byte)1);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());

			break;
		case 3:
			ShadeLayer.step = 4;
			if (object != null) {
				Layer8 l8 = ((Layer8)object);
				l8.newComponent();
				x = l8.getBottomBar().getX();
				y = l8.getBottomBar().getY();
				width = Position.bottomW;
				height = Position.bottomH;
				this.newArrowImg((byte)2);
				this.newAtc();
				// Despite the UP direction, the bubble's position is the arrow's lower edge.
				this.newTyperLayer(TyperLayer.UP, this.arrow.getY() + this.arrow.getHeight());
			}
			break;
		case 4:
			ShadeLayer.step = 5;
			if (object != null) {
				Layer8 l8 = ((Layer8)object);
				l8.newAction1027((byte)1);
				this.isCloseShadeLayer = true;
			}
			break;
		case 5:
			ShadeLayer.step = 6;
			newAction1071(Action1071.WANGCHEN);
			break;

		}

	}

	/**
	 * Guide 10 matches guide 11 except that its first target is shrunk by 20 pixels on each side.
	 */
	private void doZhuChen() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.x += 20;
			this.y += 20;
			this.width -= 40;
			this.height -= 40;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.y + this.height);
			break;
		case 1:
			ShadeLayer.step = 2;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				CityScreen cityScreen = (CityScreen)baseScreen;
				cityScreen.newUpgrideLayer(sb);
				UpgradeLayer ul = (UpgradeLayer)cityScreen.getBaseComponent();
				x = ul.getBottomBar().getX();
				y = ul.getBottomBar().getY();
				width = Position.bottomW;
				height = Position.bottomH;
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, ul.getY());
			}
			break;
		// Sends the building's id to the host and clears the pointer so the host's view is
		// unobstructed.
		case 2:
			ShadeLayer.step = 3;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				CityScreen cityScreen = (CityScreen)baseScreen;
				cityScreen.newAction1011(sb.getBuildInfo().getBuildID());
				this.resArrow();
				this.resarcImag();
			}
			break;
		case 3:
			ShadeLayer.step = 4;
			newAction1071(Action1071.WANGCHEN);
			break;
		}

	}

	/**
	 * Guide 5: highlight, open Screen2, point at the first hero cell, then at the equip bottom
	 * bar, then equip and hand control back, and finally show a type 5 text that reports
	 * completion.
	 */
	private void doZhuangbei() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, this.rect.Y - this.arrow.getHeight());
			break;
		case 1:
			ShadeLayer.step = 2;
			this.setIntentScreen(new Screen2((byte)7));
			break;

		case 2:
			ShadeLayer.step = 3;
			this.newArrowImg((byte)1);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());

			break;
		case 3:
			ShadeLayer.step = 4;
			if (this.object != null) {
				Layer7 l7 = ((Layer7)object);
				l7.newHeroEquipLayer();
				HeroEquipLayer had = (HeroEquipLayer)l7.Component;
				x = had.getStartX();
				y = had.getStartY();
				width = had.getImgW();
				height = had.getImgH();
				this.newArrowImg((byte)1);
				this.newAtc();
				this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());
			}
			break;
		case 4:
			ShadeLayer.step = 5;
			if (this.object != null) {
				Layer7 l7 = ((Layer7)object);
				HeroEquipLayer had = (HeroEquipLayer)l7.Component;
				had.newEquipLayer();
				x = had.getBottomBar().getX();
				y = had.getBottomBar().getY();
				width = Position.bottomW;
				height = Position.bottomH;
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, this.arrow.getY() - this.arrow.getHeight());

			}
			break;
		// Closes the overlay before Equip runs; a later tap at step 6 shows the closing text.
		case 5:
			ShadeLayer.step = 6;
			this.isCloseShadeLayer = true;
			if (this.object != null) {
				Layer7 l7 = ((Layer7)object);
				HeroEquipLayer had = (HeroEquipLayer)l7.Component;
				had.Equip();
			}
			break;
		case 6:
			ShadeLayer.step = 7;
			newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
			if (typerLayer != null) {
				typerLayer.setType((short)5);
			}
			break;
		}

	}

	/**
	 * Reports a guide event of the given type together with the guide id as stored now; the reply
	 * goes to doAction1071.
	 */
	private void newAction1071(short type) {
		Action1071 action1071 = new Action1071(type, MyData.getInstance().getMyUser().getNoviceGuideId());
		this.addAction(action1071);
	}

	/**
	 * The reply is routed by refresh to doAction3002, which opens the attack screen.
	 */
	private void newAction3002(short forceId, short buduiID, byte openType) {
		Action3002 Action3002 = new Action3002(forceId, buduiID, openType);
		this.addAction(Action3002);
	}

	// 1: below the target, 2: above it, 3: on its left edge, 4: on its right edge
	private void newArrowImg(byte type) {
		// Anchors are computed from the raw target box: with x 10, y 20, width 40 and height 30,
		// type 1 anchors at (30, 50) and type 2 at (30, 20); any other type keeps the old arrow.
		switch (type) {
		case 4:
			arrow = new Arrow(type, x + width, y + height / 2);
			arrow.loadRes();
			break;
		case 1:
			arrow = new Arrow(type, x + width / 2, y + height);
			arrow.loadRes();
			break;
		case 2:
			arrow = new Arrow(type, x + width / 2, y);
			arrow.loadRes();
			break;
		case 3:
			arrow = new Arrow(type, x, y + height / 2);
			arrow.loadRes();
			break;
		}

	}

	/**
	 * Must run after the target box is final and after newArrowImg, since callers place the bubble
	 * from rect and from the arrow.
	 */
	private void newAtc() {
		// Forces a size of at least 1 so the rectangle and image always have an area.
		width = width <= 0 ? 1 : width;
		height = height <= 0 ? 1 : height;
		this.rect = new Rect(x, y, width, height);
		this.resarcImag();
		ArcImg = new arcImgLayer(0, x, y, width, height, 128);
		ArcImg.loadRes();
	}

	private void newBottom() {
		if (bottomBase == null) {
			// Built once and reused; the button is centered horizontally and sits a third of the
			// image height plus 10 above the bottom edge, so a 60 high image on a 320 high screen
			// gives y = 320 - 20 - 10 = 290.
			Image image = CreateImage.newCommandImage("/bottom.png");
			bottomBase = new BottomBase(image, MyString.getInstance().text248,
					(gm.getScreenWidth() - image.getWidth()) >> 1, gm.getScreenHeight() - (image.getHeight() / 3) - 10,
					3);
			bottomBase.setIsBottom(true);
		}
	}

	/**
	 * Entry prompt for guide id 100; the very long display time keeps the bubble up until it is
	 * dismissed, and the bottom button offers a way out.
	 */
	private void newStart() {
		newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
		if (typerLayer != null) {
			typerLayer.setType((short)100);
			typerLayer.setDisplayTime(9999999);
		}
		newBottom();
	}

	/**
	 * If the record store has no entry for the id, the previous text list stays in place.
	 */
	private void newText() {
		// the guide texts for the current guide id come from the record store
		NoviceGuideId = MyData.getInstance().getMyUser().getNoviceGuideId();
		NoviceInfo noviceInfo = HandleRmsData.getInstance()
				.creathNoviceInfoToNoviceGuideId(NoviceGuideId);
		if (noviceInfo != null) {
			text = noviceInfo.getNoviceGuideDesc();
		}

	}

	private void newTyperLayer(byte dir, int y) {
		// When the list is missing or used up, nothing changes and the old bubble stays on screen.
		if (text != null && text.length > ShadeLayer.textIndex) {
			// The index advances even if the entry is null, so a null entry is skipped rather than
			// retried.
			String str = text[ShadeLayer.textIndex++];
			if (str != null) {
				this.resTyper();
				this.typerLayer = new TyperLayer(dir, str, y);
				this.typerLayer.loadRes();
			}
		}
	}

	/**
	 * Guide 9: highlight, open the world map, point at an area, open its AreaLayer, request that
	 * area, enlarge the target, call newAction1057 for its owner, then report completion.
	 */
	private void qianDou() {
		switch (step) {
		case 0:
			ShadeLayer.step = 1;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, arrow.getY() - arrow.getHeight());
			break;
		case 1:
			ShadeLayer.step = 2;
			// World types other than 0 and 1 open no screen, but step still advances.
			if (MyData.getInstance().getCurWorldType() == 0) {
				this.setIntentScreen(new MapScreen());
			} else if (MyData.getInstance().getCurWorldType() == 1) {
				this.setIntentScreen(new NewMap());
			}
			break;
		case 2:
			ShadeLayer.step = 3;
			// Widens the target by 20 pixels on each side: x 100, y 50, width 40 and height 40
			// become 80, 30, 80 and 80.
			x -= 20;
			y -= 20;
			width += 40;
			height += 40;
			this.newArrowImg((byte)1);
			this.newAtc();
			this.newTyperLayer(TyperLayer.DOWN, this.arrow.getY() + this.arrow.getHeight());
			break;
		case 3:
			ShadeLayer.step = 4;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				this.resComp();
				this.baseComponent = new AreaLayer(sb.getAreaInfo());
				this.baseComponent.loadRes();
				AreaLayer al = (AreaLayer)this.baseComponent;
				x = al.getBottomBase2().getX();
				y = al.getBottomBase2().getY();
				width = al.getBottomBase2().getWidth();
				height = al.getBottomBase2().getHeight();
				this.newArrowImg((byte)2);
				this.newAtc();
				this.newTyperLayer(TyperLayer.UP, this.arrow.getY() - this.arrow.getHeight());
			}
			break;
		case 4:
			ShadeLayer.step = 5;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				this.addAction(new Action1038(sb.getAreaInfo().getAreaId(), MyData.getInstance().getMyUser().getCountryId()));
			}
			break;
		// Widens the target again; only the dimming is rebuilt, so the arrow from step 3 remains.
		case 5:
			ShadeLayer.step = 6;
			x -= 20;
			y -= 20;
			width += 40;
			height += 40;
			this.newAtc();
			this.newTyperLayer(TyperLayer.UP, gm.getScreenHeight());
			break;
		case 6:
			ShadeLayer.step = 7;
			if (this.object != null) {
				SpriteBuild sb = (SpriteBuild)object;
				AreaScreen as = (AreaScreen)baseScreen;
				as.newAction1057(sb.getUser());

			}
			break;
		case 7:
			ShadeLayer.step = 8;
			this.newArrowImg((byte)2);
			this.newAtc();
			this.newTyperLayer(TyperLayer.VCENTER, gm.getScreenHeight() >> 1);
			break;
		// Step stays at 8, so later taps send another request until the reply resets step to 0.
		case 8:
			this.newAction1071(Action1071.WANGCHEN);
			break;
		}

	}

	/**
	 * The release helpers each free a part and null the field, so calling them twice or on an
	 * empty field is harmless.
	 */
	private void resArrow() {
		if (arrow != null) {
			arrow.releaseRes();
			arrow = null;
		}
	}

	private void resComp() {
		if (baseComponent != null) {
			baseComponent.releaseRes();
			baseComponent = null;
		}
	}

	private void resTyper() {
		if (typerLayer != null) {
			typerLayer.releaseRes();
			typerLayer = null;
		}
	}

	private void resarcImag() {
		if (this.ArcImg != null) {
			this.ArcImg.releaseRes();
			this.ArcImg = null;
		}
	}

	/**
	 * Dispatches on the guide id read fresh each time; ids other than 1 to 16 and 100 do nothing.
	 */
	private void updata() {
		this.NoviceGuideId = MyData.getInstance().getMyUser().getNoviceGuideId();
		// Newly created users start at id 100; ending this prompt leads to the Action1006 branch
		// of doAction1071.
		if (NoviceGuideId == 100) {
			// guide has not started yet
			this.newStart();
		} else if (NoviceGuideId == 1) {
			this.doBuild1();

		} else if (NoviceGuideId == 2) {
			this.doBuild1();
		} else if (NoviceGuideId == 3) {
			this.doBuild1();
		} else if (NoviceGuideId == 4) {
			this.doQianghua();
		} else if (NoviceGuideId == 5) {
			this.doZhuangbei();
		} else if (NoviceGuideId == 6) {
			this.doZhaomu();
		} else if (NoviceGuideId == 7) {
			this.doBuZhen();
		} else if (NoviceGuideId == 8) {
			this.doXunlian();
		} else if (NoviceGuideId == 9) {
			this.qianDou();
		} else if (NoviceGuideId == 10) {
			this.doZhuChen();
		} else if (NoviceGuideId == 11) {
			this.doXiaoChang();
		} else if (NoviceGuideId == 12) {
			this.doSHangdian();
		} else if (NoviceGuideId == 13) {
			this.doJianZhao();
		} else if (NoviceGuideId == 14) {
			this.doJunling();
		} else if (NoviceGuideId == 15) {
			this.doOver();
		} else if (NoviceGuideId == 16) {
			this.doShengGuan();
		}

	}

	/**
	 * Draw order gives the layering: child component at the bottom, then dimming, arrow, text
	 * bubble and bottom button on top.
	 */
	@Override
	public void drawScreen(Graphics g) {
		if (baseComponent != null) {
			baseComponent.drawScreen(g);
			// Restores the full-screen clip in case the child component left a narrower clip,
			// which would cut off the layers drawn after it.
			g.setClip(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
		}
		if (ArcImg != null) {
			ArcImg.drawScreen(g);
		}
		if (arrow != null) {
			arrow.drawScreen(g);
		}
		if (typerLayer != null) {
			typerLayer.drawScreen(g);
		}
		
		if (this.bottomBase != null) {
			this.bottomBase.drawScreen(g);
		}
	}

	/**
	 * Lets the host see whether a tap on the target is waiting to be handled by refresh.
	 */
	public boolean isAction() {
		return isAction;
	}

	public boolean isCloseShadeLayer() {
		return isCloseShadeLayer;
	}

	/**
	 * Loads the texts before the first step, since updata takes its first entry from that list.
	 */
	@Override
	public void loadRes() {
		this.newText();
		this.updata();

	}

	@Override
	public void pointerDragged(int x, int y) {
	}

	/**
	 * Events go to the bubble, the bottom button and the child component, in that order.
	 */
	@Override
	public void pointerPressed(int x, int y) {
		if (typerLayer != null) {
			typerLayer.pointerPressed(x, y);
		}
		if (bottomBase != null) {
			bottomBase.pointerPressed(x, y);
		}
		if (baseComponent != null) {
			baseComponent.pointerPressed(x, y);
		}
	}

	/**
	 * Taps outside the target are still forwarded but do not advance the guide.
	 */
	@Override
	public void pointerReleased(int x, int y) {
		if (rect != null) {
			if (rect.checkPoint(x, y)) {
				isAction = true;
			}
		}
		if (typerLayer != null) {
			typerLayer.pointerReleased(x, y);
		}
		if (bottomBase != null) {
			bottomBase.pointerReleased(x, y);

		}
		if (baseComponent != null) {
			baseComponent.pointerReleased(x, y);
		}

	}

	/**
	 * Runs each frame: first server replies, then hint keys, then closed bubbles, then a pending
	 * tap, and last the bottom button.
	 */
	@Override
	public void refresh() {
		// Only results without error are acted on; an error reply leaves step unchanged.
		BaseAction result = doAction();
		if (result != null) {
			if (result.NoError()) {
				if (result instanceof Action3002) {
					doAction3002(result);
				}
				else if (result instanceof Action1006) {
					((ScreenBase)baseScreen).addLRBottom();
					isCloseShadeLayer = true;
				} else if (result instanceof Action1038) {
					doAction1038(result);
				} else if (result instanceof Action1071) {
					doAction1071(result);
				}
			}
		}
		if (this.baseComponent != null) {
			if (baseComponent instanceof HintLayer) {
				HintLayer hintLayer = (HintLayer)baseComponent;
				if (hintLayer.isKeyLeft()) {
					hintLayer.setKeyLeft(false);
					// The left key reports a TIAOZHUAN event, while the right key discards the
					// hint and shows the start prompt again.
					this.newAction1071(Action1071.TIAOZHUAN);
				} else if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					resComp();
					newStart();
				}
			}
		}
		if (typerLayer != null) {
			typerLayer.refresh();
			if (typerLayer.isClose()) {
				typerLayer.setClose(false);
				int type = typerLayer.getType();
				// These bubble types mark the last text of their guide, so closing them reports
				// completion.
				if (type == 100 || type == 1 || type == 2
						|| type == 3 || type == 5 || type == 8
						|| type == 15) {
					this.newAction1071(Action1071.WANGCHEN);
				} else if (type == 12) {
					// Type 12 is shown twice by guide 12; step tells the rounds apart, closing the
					// overlay after the first and reporting completion after the second.
					if (ShadeLayer.step == 4) {
						this.isCloseShadeLayer = true;
					} else if (ShadeLayer.step == 8) {
						this.newAction1071(Action1071.WANGCHEN);
					}
				}
				resTyper();
			}
		}
		// A tap on the target drops the current bubble before the next step builds its own.
		if (isAction) {
			isAction = false;
			resTyper();
			updata();
		}
		if (this.bottomBase != null) {
			if (this.bottomBase.isClick()) {
				this.bottomBase.setClick(false);
				// The bottom button clears everything, restarts the counters and shows a
				// confirmation hint whose keys are handled above.
				this.releaseRes();
				ShadeLayer.step = 0;
				ShadeLayer.textIndex = 0;
				this.baseComponent = new HintLayer(MyString.getInstance().text247, MyString.getInstance().bottom_ok);
				this.baseComponent.loadRes();
			}
		}
	}

	/**
	 * Frees the child, arrow, dimming and bubble; the bottom button is only dropped, not released.
	 */
	@Override
	public void releaseRes() {
		this.resComp();
		this.resArrow();
		this.resarcImag();
		bottomBase = null;
		this.resTyper();
	}

	public void setAction(boolean isAction) {
		this.isAction = isAction;
	}

	/**
	 * Must be called before any step that casts the host screen.
	 */
	public void setBaseScreen(BaseScreen baseScreen) {
		this.baseScreen = baseScreen;
	}

}
