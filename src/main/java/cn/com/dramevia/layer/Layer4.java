/*
 * Builds and runs a screen whose content comes from server actions: loadRes sends an Action1058
 * request, and each refresh polls doAction and passes a finished, error-free reply to the handler
 * for its type. The 1058 handler builds a wrapped text block, a take button, a donate button and,
 * while a cooldown remains, a timer button. A successful donate (1059) or take (1060) sends a
 * fresh 1058 so the page is rebuilt. Clearing a cooldown takes two 1017 requests: optype 1 returns
 * a price that is shown in a confirmation dialog, and confirming it sends optype 2. refresh
 * returns -102 for the back key, 16 during novice guide step 16, and otherwise -1.
 */
package cn.com.dramevia.layer;

import base.BaseComponent;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action1058;
import cn.com.telrador.Action1059;
import cn.com.telrador.Action1060;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.CountryOfficialInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.OfficialInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 
 * 朝廷封官
 * 
 */
public class Layer4 extends BaseComponent {

	// 军功数量
	int MilitaryNum;
	// 功勋数量
	int ObtainNum;

	/**
	 * Filled by Tools.paiHang from the built text; drawScreen draws one entry per font height from
	 * y, and its size places the donate button and the timer on the last line.
	 */
	Vector strV;// 文本信息
	/**
	 * Slot 0 is built with type TAKE and slot 1 with DONATE; refresh tells the two apart by
	 * getBottomType, not by index.
	 */
	BottomBase[] buybottom = new BottomBase[2];// 按钮0为领取，1为捐献
	BottomBar bottomBar;// 底部状态栏
	TimeBottom timeBottom;// 时间按钮
	PromptLayer promptLayer;// 静态信息提示
	Image bottom;// 按钮图片

	/**
	 * Replaced by every 1058 and 1017 reply; newAction1017 reads its type and list id, so callers
	 * check it for null before sending.
	 */
	ColdInfo coldInfo;// 时间按钮信息

	/**
	 * refresh matches these against getBottomType: TAKE sends Action1060 and DONATE sends
	 * Action1059.
	 */
	public byte TAKE = 1;// 领取
	public byte DONATE = 2;// 捐献

	/**
	 * With optype 1, a cold time type from 1 to 7 picks a label, and any other value leaves it
	 * empty. With optype 2, the reply message is shown, and on eStat 0 the timer is zeroed and
	 * loadRes sends a new 1058.
	 */
	private void doAction1017(BaseAction baseAction) {
		Action1017 action1017 = (Action1017) baseAction;
		byte type = action1017.getOptype();
		coldInfo = action1017.getColdInfo();
		if (type == 1) {
			if (coldInfo != null) {
				byte tType = coldInfo.getColdTimeType();
				String timeType = "";
				if (tType == 1)
					timeType = MyString.getInstance().bottom_levy;
				else if (tType == 2)
					timeType = MyString.getInstance().text16;
				else if (tType == 3)
					timeType = MyString.getInstance().text17;
				else if (tType == 4)
					timeType = MyString.getInstance().text18;
				else if (tType == 5)
					timeType = MyString.getInstance().text19;
				else if (tType == 6)
					timeType = MyString.getInstance().text20;
				else if (tType == 7)
					timeType = MyString.getInstance().text21;
				// The price goes in before the label, and Constant.replace receives them in that
				// order with the "%%" marker; for example, price 20 with type 2 gives ["20",
				// text16].
				Vector code = new Vector();
				code.addElement(coldInfo.getClearColdPrice() + "");
				code.addElement(timeType);
				String prompt = Constant.replace(MyString.getInstance().prompt_spend, "%%", code);

				// While Component is set, pointer input and refresh go only to this dialog until a
				// key closes it.
				Component = new HintLayer(prompt, MyString.getInstance().bottom_ok);
				Component.loadRes();
			}
		} else if (type == 2) {
			promptLayer = new PromptLayer(action1017.getEMessage(), (byte) 1);
			if (action1017.getEStat() == 0) {
				if (timeBottom != null) {
					// A time of 0 makes the next refresh pass drop the timer through its getTime()
					// <= 0 check.
					timeBottom.setTime(0);
					loadRes();
				}
			}
		}

	}

	/**
	 * Current and next official records are looked up locally by id. A null current record is
	 * shown with nil and zero values, and the next-official block is added only when that record
	 * exists. Returns 16 at guide step 16, otherwise -1.
	 */
	private int doAction1058(BaseAction baseAction) {
		Action1058 action1058 = (Action1058) baseAction;

		short curOfficialID = action1058.getCurOfficialID();

		OfficialInfo curOfficial = HandleRmsData.getInstance().creathOfficialInfoToOfficialId(curOfficialID);

		short nextOfficialID = action1058.getNextOfficialID();

		OfficialInfo nextOfficial = HandleRmsData.getInstance().creathOfficialInfoToOfficialId(nextOfficialID);

		String donateMilitary = action1058.getDonateMilitary();

		byte isDonate = action1058.getIsDonate();

		byte bread = action1058.GetBread();

		int curPrestige = action1058.getCurPrestige();

		coldInfo = action1058.getColdInfo();// 时间按钮信息

		StringBuffer buffer = new StringBuffer();
		if (curOfficial != null) {
			buffer.append(MyString.getInstance().name_decemvirateup1 + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup2 + curOfficial.getOfficialName() + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup3 + curPrestige + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup4 + curOfficial.getOfficialBread() + "\n");
			// bread selects the reward line: 0 and 1 each add one line, and any other value adds
			// neither.
			if (bread == 0) {
				buffer.append(MyString.getInstance().name_decemvirateup6 + "\n");
			} else if (bread == 1) {
				buffer.append(MyString.getInstance().name_decemvirateup5 + curOfficial.getOfficialBread() + "\n");
			}
			buffer.append("\n");
		} else {
			// 白手一个
			buffer.append(MyString.getInstance().name_decemvirateup1 + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup2 + MyString.getInstance().name_nil + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup3 + curPrestige + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup4 + 0 + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup5 + 0 + "\n");
			buffer.append("\n");
		}

		if (nextOfficial != null) {
			buffer.append(MyString.getInstance().name_decemvirateup7 + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup8 + nextOfficial.getOfficialName() + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup9 + nextOfficial.getOfficialPrestige() + "\n");
			buffer.append(MyString.getInstance().name_decemvirateup10 + nextOfficial.getOfficialBread() + "\n");

			CountryOfficialInfo countryOfficial = nextOfficial.creathCountyyOfficialInfoToCountryID(MyData
					.getInstance().getMyUser().getCountryId());

			if (countryOfficial != null) {
				buffer.append(MyString.getInstance().name_decemvirateup11 + countryOfficial.getGeneralName() + "\n");

			} else {
				buffer.append(MyString.getInstance().name_decemvirateup11 + MyString.getInstance().name_nil + "\n");

			}
			buffer.append("\n");
		}

		buffer.append(donateMilitary + "\n");

		if (isDonate == 0) {
			if (coldInfo != null) {
				if (coldInfo.getColdRemainSec() == 0) {
					buffer.append(MyString.getInstance().name_decemvirateup13 + "\n");
				} else {
					buffer.append(MyString.getInstance().name_decemvirateup14 + "\n");
				}
			} else {
				buffer.append(MyString.getInstance().name_decemvirateup13 + "\n");
			}
		}
		// text10 is appended last, so the timer, placed at x plus the width of text10 on line
		// strV.size()-1, sits just after that label.
		if (coldInfo != null) {
			if (coldInfo.getColdRemainSec() > 0) {
				buffer.append(MyString.getInstance().text10);
			}
		}

		// The wrap width leaves a right-hand column for the buttons; for example, screen 240, x
		// 10, char width 12 and image width 60 give 240-20-12-60 = 148 pixels.
		strV = Tools.paiHang(buffer.toString(), gm.getScreenWidth() - x * 2 - gm.getCharWidth() - bottom.getWidth(),
				gm.getGameFont());
		if (coldInfo != null) {
			if (strV != null) {
				if (coldInfo.getColdRemainSec() > 0) {
					// Built only while seconds remain; otherwise timeBottom keeps whatever value
					// it already had.
					timeBottom = new TimeBottom(coldInfo, x
							+ gm.getGameFont().stringWidth(MyString.getInstance().text10), y
							+ (strV.size() - 1) * gm.getFontHeight());
					timeBottom.loadRes();
				}
			}
		}

		int pointerType = -1;
		// The take button sits at the right margin three lines down and is greyed with
		// ReveresRGB(true) when bread is 0.
		buybottom[0] = new BottomBase(bottom, MyString.getInstance().name_decemvirateup21, gm.getScreenWidth() - x
				- bottom.getWidth(), y + gm.getFontHeight() * 3, 3);
		buybottom[0].setBottomType(TAKE);
		if (bread == 0) {
			buybottom[0].ReveresRGB(true);
		}
		// The donate button lines up with the last wrapped line, next to the timer row.
		buybottom[1] = new BottomBase(bottom, MyString.getInstance().name_decemvirateup22, gm.getScreenWidth() - x
				- bottom.getWidth(), y + (strV.size() - 1) * gm.getFontHeight(), 3);
		buybottom[1].setBottomType(DONATE);
		// 新手引导 16 时捐献按钮保持可用
		if (isDonate == 0 && MyData.getInstance().getMyUser().getNoviceGuideId() != 16) {
			buybottom[1].ReveresRGB(true);
		}
		if (MyData.getInstance().getMyUser().getNoviceGuideId() == 16) {
			pointerType = 16;
		}
		return pointerType;

	}

	/**
	 * On eStat 0, the new military and prestige totals are stored, the donate button is greyed and
	 * 1058 is sent to rebuild the page. The message is shown whatever the status.
	 */
	private int doAction1059(BaseAction baseAction) {
		int pointerType = -1;
		Action1059 action1059 = (Action1059) baseAction;
		byte eStat = action1059.getEstat();// 是否捐献成功
		String eMessage = action1059.getMessage();

		int curMilitary = action1059.getCurMilitary();

		int curPrestige = action1059.getCurPrestige();

		if (eStat == 0) {
			// 军功减少
			MyData.getInstance().setMilitaryNum(curMilitary);
			MyData.getInstance().setObtainNum(curPrestige);
			if (buybottom[1] != null) {
				buybottom[1].ReveresRGB(true);// 捐献按钮灰掉
				newAction1058();
			}
		}
		promptLayer = new PromptLayer(eMessage, (byte) 1);// 弹出界面
		if (MyData.getInstance().getMyUser().getNoviceGuideId() == 16) {
			pointerType = 16;
		}
		return pointerType;
	}

	/**
	 * On eStat 0, the gold coin count is stored, then the same grey-and-rerequest path as
	 * doAction1059 runs; the message is always shown.
	 */
	private void doAction1060(BaseAction baseAction) {
		Action1060 action1060 = (Action1060) baseAction;
		byte eStat = action1060.getEstat();
		String eMessage = action1060.getMessage();

		int curGoldCoin = action1060.getCurGoldCoin();

		if (eStat == 0) {
			MyData.getInstance().getMyUser().setGoldCoin(curGoldCoin);
			if (buybottom[1] != null) {
				buybottom[1].ReveresRGB(true);
				newAction1058();
			}
		}
		promptLayer = new PromptLayer(eMessage, (byte) 1);
	}

	/**
	 * Copies the cooldown type and list id from the current coldInfo, so it must not be called
	 * while coldInfo is null.
	 */
	private void newAction1017(byte optype) {
		addAction(new Action1017(optype, coldInfo.getColdTimeType(), coldInfo.getColdListId()));
	}

	private void newAction1058() {
		addAction(new Action1058());
	}

	private void newAction1060() {
		addAction(new Action1060());
	}

	/**
	 * The dialog and the prompt are drawn last so they appear over the page.
	 */
	public void drawScreen(Graphics g) {
		if (strV != null) {
			for (int i = 0; i < strV.size(); i++) {
				g.drawString(strV.elementAt(i).toString(), x, y + gm.getFontHeight() * i, Graphics.LEFT | Graphics.TOP);
			}
		}
		if (buybottom != null) {
			for (int i = 0; i < buybottom.length; i++) {
				if (buybottom[i] != null) {
					buybottom[i].drawScreen(g);
				}
			}
		}
		if (timeBottom != null) {
			timeBottom.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (Component != null) {
			Component.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	/**
	 * Returns the donate button, or null once releaseRes has cleared the array.
	 */
	public BottomBase getBuybottom() {
		if (buybottom != null && buybottom.length > 1 && buybottom[1] != null) {
			return buybottom[1];
		}
		return null;
	}

	/**
	 * The button image must be loaded before the 1058 reply arrives, because doAction1058 uses its
	 * width for both the wrapping and the button positions.
	 */
	public void loadRes() {
		x = Position.leftWidth;
		y = Position.upHeight;
		MilitaryNum = MyData.getInstance().getMilitaryNum();
		ObtainNum = MyData.getInstance().getObtainNum();
		width = gm.getScreenWidth() - Position.leftWidth * 3;
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		bottom = CreateImage.newImage("/menu_3001_6.png");

		newAction1058();
	}

	public void newAction1059() {
		addAction(new Action1059());

	}

	/**
	 * Only the bar and the timer react to drags; the return value is always -1.
	 */
	public int pointerDragged(int _x, int _y) {
		if (bottomBar != null) {
			bottomBar.pointerDragged(_x, _y);
		}
		if (timeBottom != null) {
			timeBottom.pointerDragged(_x, _y);
		}
		return -1;
	}

	/**
	 * An open dialog takes the press alone, so the buttons underneath cannot be clicked through
	 * it.
	 */
	public int pointerPressed(int _x, int _y) {
		if (Component != null) {
			Component.pointerPressed(_x, _y);
		} else {
			if (buybottom != null) {
				for (int i = 0; i < buybottom.length; i++) {
					if (buybottom[i] != null) {
						buybottom[i].pointerPressed(_x, _y);
					}
				}
			}
			if (timeBottom != null) {
				timeBottom.pointerPressed(_x, _y);
			}
			if (bottomBar != null) {
				bottomBar.pointerPressed(_x, _y);
			}
		}
		return -1;
	}

	public int pointerReleased(int _x, int _y) {
		if (Component != null) {
			Component.pointerReleased(_x, _y);
		} else {
			if (buybottom != null) {
				for (int i = 0; i < buybottom.length; i++) {
					if (buybottom[i] != null) {
						buybottom[i].pointerReleased(_x, _y);
					}
				}
			}
			if (timeBottom != null) {
				timeBottom.pointerReleased(_x, _y);
			}
			if (bottomBar != null) {
				bottomBar.pointerReleased(_x, _y);
			}
		}

		return -1;
	}

	/**
	 * Runs once per pass. A 1058 or 1059 reply returns at once and skips the back-key check for
	 * that pass. With no reply, a showing prompt blocks everything until isShowOver, then an open
	 * dialog is handled, and otherwise button clicks and the timer are.
	 */
	public int refresh() {
		int pointerType = -1;
		// 网络数据处理
		BaseAction baseAction = doAction();
		if (baseAction != null) {// 数据包存在
			if (baseAction.getFinished()) {// 数据包是否完成
				if (baseAction.NoError()) {// 是否存在错误
					if (baseAction instanceof Action1058) {
						return doAction1058(baseAction);
					} else if (baseAction instanceof Action1059) {
						return doAction1059(baseAction);
					} else if (baseAction instanceof Action1060) {
						doAction1060(baseAction);
					} else if (baseAction instanceof Action1017) {
						doAction1017(baseAction);
					}
				}
			}
		} else {// 无数据包
			// 本地弹出
			if (promptLayer != null) {
				if (promptLayer.isShowOver()) {
					promptLayer.releaseRes();
					promptLayer = null;
				}
			} else {
				if (Component != null) {// 花费确认提示框
					Component.refresh();
					if (Component instanceof HintLayer) {
						HintLayer temLayer = (HintLayer) Component;
						// The left key confirms and sends 1017 optype 2; the right key only
						// cancels; both close the dialog.
						if (temLayer.isKeyLeft()) {
							temLayer.setKeyLeft(false);
							if (coldInfo != null) {
								newAction1017((byte) 2);
							}
							Component.releaseRes();
							Component = null;
						} else if (temLayer.isKeyRight()) {
							Component.releaseRes();
							Component = null;
						}
					}
				} else {// 普通事件执行流程
					if (buybottom != null) {// 两个按钮
						for (int i = 0; i < buybottom.length; i++) {
							if (buybottom[i] != null) {// 按钮不为空
								if (buybottom[i].isClick()) {// 按钮是否被点击
									// The click flag is reset before sending, so one click sends
									// only one request.
									buybottom[i].setClick(false);// 重置点击按钮
									if (buybottom[i].getBottomType() == TAKE) {// 领取按钮
										newAction1060(); // 发送数据包
									} else if (buybottom[i].getBottomType() == DONATE) {// 捐献按钮
										newAction1059();
									}
								}
							}
						}
					}
					// 时间事件
					if (timeBottom != null) {
						timeBottom.refresh();
						// A press on either part of the timer asks for the clearing price; the
						// reply opens the confirmation dialog.
						if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {// 按钮被点击
							if (coldInfo != null) {
								newAction1017((byte) 1);// 发送数据包1017
							}
							timeBottom.setImgbottom(false);
							timeBottom.setStrbottom(false);
						}
						// The timer is removed once its time runs out or after a clear succeeds,
						// which also removes it from drawing and input.
						if (timeBottom.getTime() <= 0) {// 剩余时间小于等于0时移除
							timeBottom.releaseRes();
							timeBottom = null;
						}

					}
				}
			}
		}

		// 返回按钮
		if (bottomBar != null && bottomBar.isKeyRight()) {
			// The flag is cleared so each back press is reported once, as -102.
			bottomBar.setKeyRight(false);
			pointerType = -102;
		}
		return pointerType;
	}

	/**
	 * Drops the text, buttons, cooldown info and image, and releases the timer, bar and prompt;
	 * Component is not released here.
	 */
	public void releaseRes() {
		strV = null;
		buybottom = null;
		coldInfo = null;
		bottom = null;
		if (timeBottom != null) {
			timeBottom.releaseRes();
			timeBottom = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

}
