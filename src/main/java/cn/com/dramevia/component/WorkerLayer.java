/*
 * Shows a worker's detail screen: a head image, wrapped text with the worker's name, level, skills
 * and a message, an optional reset button and a back bar. Pressing the reset button sends an
 * Action5020 with skill ID 0. When the reply carries skill ID 0, the offered skills open in a
 * LimitLayer, and picking one sends a second Action5020 with that ID. That reply updates the
 * user's coins and shows a PromptLayer. While a child Component is open it gets all input and
 * refresh polling, and refresh returns -102 for back and -103 once a prompt has finished.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action5020;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.WorkerHeadIdInfo;
import cn.com.jalnenex.WorkerInfo;
import cn.com.jalnenex.WorkersSkillInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class WorkerLayer extends BaseComponent {
	Image headImg;
	Vector text;
	WorkerInfo workerInfo;
	int headW;
	int headH;
	LogLayer logLayer;
	BottomBar bottomBar;
	BottomBase bottomBase;
	String messageInfo;

	public WorkerLayer(WorkerInfo workerInfo, String messageInfo) {
		this.workerInfo = workerInfo;
		this.messageInfo = messageInfo;
	}

	/**
	 * Handles a successful Action5020 reply. A skill ID of 0 means the reply lists the choosable
	 * skills, so each one's ID and description are copied into a LimitInfo for the picker; a null
	 * list opens nothing. Any other ID means the choice was applied, so getGoldNum and
	 * getRmbCoinValue overwrite the user's gold and Miq coin before the prompt appears.
	 */
	private void doAction5020(BaseAction action) {
		Action5020 workerAction = (Action5020) action;
		if (workerAction.getTextileWorkerSkillsId() == 0) {
			WorkersSkillInfo[] workersSkillInfo = workerAction
					.getWorkersSkillInfo();
			if (workersSkillInfo != null) {
				LimitInfo[] info = new LimitInfo[workersSkillInfo.length];
				for (int i = 0; i < info.length; i++) {
					info[i] = new LimitInfo();
					info[i]
							.setLimitID(workersSkillInfo[i]
									.getTextileWorkerSkillsId());
					info[i]
							.setLimitName(workersSkillInfo[i]
									.getTextileWorkerSkillsDesc());
				}
				Component = new LimitLayer(info, workerAction.getMessage());
				Component.loadRes();
			}
		} else {
			MyData.getInstance().getMyUser().setGoldCoin(
					workerAction.getGoldNum());
			MyData.getInstance().getMyUser().setMiqCoin(
					workerAction.getRmbCoinValue());
			Component = new PromptLayer(workerAction.getMessage(),
					(byte) 1);
		}
	}

	/**
	 * Queues a request for the current worker: 0 asks for the skill list, and any other value
	 * selects that skill. The reply is collected in refresh through doAction.
	 */
	private void newAction5020(short workerSkillID) {
		Action5020 action5020 = new Action5020(workerInfo
				.getTextileWorkersId(), workerSkillID);
		addAction(action5020);
	}

	/**
	 * Draws back to front, with any open child on top. Text line i sits at y + headH + i *
	 * fontHeight, so with no head image (headH is 0) the text starts at y.
	 */
	public void drawScreen(Graphics g) {
		if (logLayer != null)
			logLayer.drawScreen(g);
		if (headImg != null)
			g.drawImage(headImg, x, y, 0);
		if (text != null)
			for (int i = 0; i < text.size(); i++) {
				g.drawString(text.elementAt(i).toString(), x, y + headH + i
						* gm.getFontHeight(), 0);
			}
		if (bottomBase != null) {
			bottomBase.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (Component != null)
			Component.drawScreen(g);
	}

	/**
	 * Must run before drawing or input. It fills the area inside the screen margins, so x = 10 on
	 * a 240-pixel-wide screen gives width 220.
	 */
	public void loadRes() {
		x = Position.leftWidth;
		y = Position.upHeight;
		width = gm.getScreenWidth() - x * 2;
		height = gm.getScreenHeight() - y - Position.downHeight;
		logLayer = new LogLayer(MyString.getInstance().text49);
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		// With no worker info only the title and the back bar exist, so there is no text and no
		// reset button.
		if (workerInfo != null) {
			short workerID = workerInfo.getTextileWorkersId();
			WorkerHeadIdInfo workerHeadInfo = HandleRmsData.getInstance()
					.creathWorkerHeadIdInfoToWorkerId(workerID);
			// headH stays 0 when there is no head record, which moves both the text and the reset
			// button up to y.
			if (workerHeadInfo != null) {
				headImg = CreateImage.newHeadImage(workerHeadInfo.getHeadId());
				headW = headImg.getWidth();
				headH = headImg.getHeight();
			}

			// The text is built as one string with newline separators, then Tools.paiHang wraps it
			// to width into the line Vector that drawScreen walks.
			StringBuffer sb = new StringBuffer();
			sb.append(workerInfo.getTextileWorkersName() + "\n");
			sb.append(MyString.getInstance().name_layerText5
					+ (int) workerInfo.getTextileWorkersLv() + "\n");
			sb.append(MyString.getInstance().text133);
			WorkersSkillInfo[] wsi = workerInfo.getWorkersSkillInfo();
			// Skill names and levels come from the RMS lookup by skill ID. Null entries and skills
			// with no local record are skipped.
			if (wsi != null) {
				for (int i = 0; i < wsi.length; i++) {
					if (wsi[i] != null) {
						WorkersSkillInfo info = HandleRmsData.getInstance()
								.creathWorkersSkillInfoToWorkersSkillId(
										wsi[i].getTextileWorkerSkillsId());
						if (info != null) {
							sb.append(info.getTextileWorkerSkillsName()
									+ MyString.getInstance().levelStr
									+ (int) wsi[i]
											.getTextileWorkerSkillsLv());
						}
					}
				}
			}
			sb.append("\n");
			sb.append(MyString.getInstance().text115);
			if (wsi != null) {
				for (int i = 0; i < wsi.length; i++) {
					if (wsi[i] != null) {
						WorkersSkillInfo info = HandleRmsData.getInstance()
								.creathWorkersSkillInfoToWorkersSkillId(
										wsi[i].getTextileWorkerSkillsId());
						if (info != null) {
							sb.append(info.getTextileWorkerSkillsDesc());
						}
					}
				}
			}
			// After the RMS descriptions, the worker's own skill descriptions are appended, each
			// wrapped in punctuation4 and punctuation5.
			WorkersSkillInfo[] wrokerssSkillInfo = workerInfo
					.getWorkersSkillInfo();
			if (wrokerssSkillInfo != null) {
				for (int i = 0; i < wrokerssSkillInfo.length; i++) {
					if (wrokerssSkillInfo[i] != null) {
						sb.append(MyString.getInstance().punctuation4);
						sb.append(wrokerssSkillInfo[i]
								.getTextileWorkerSkillsDesc());
						sb.append(MyString.getInstance().punctuation5);
					}
				}
			}
			sb.append("\n" + messageInfo);
			text = Tools.paiHang(sb.toString(), width, gm.getGameFont());
			// The reset button exists only when getIsCanReset is 1. It is right-aligned in the
			// content area and raised by a third of its height above the text start; with x = 10,
			// width 220 and a 40-pixel image it sits at x = 190.
			if (workerInfo.getIsCanReset() == 1) {
				Image bottomImg = CreateImage.newImage("/menu_3001_6.png");
				bottomBase = new BottomBase(bottomImg,
						MyString.getInstance().text107, x + width
								- bottomImg.getWidth(), y + headH
								- bottomImg.getHeight() / 3,
						3);
			}
		}
	}

	public int pointerDragged(int px, int py) {

		return -1;
	}

	/**
	 * An open child takes input exclusively, so taps do not reach the buttons beneath it.
	 */
	public int pointerPressed(int px, int py) {
		if (Component != null)
			Component.pointerPressed(px, py);
		else {
			if (bottomBase != null)
				bottomBase.pointerPressed(px, py);
			if (bottomBar != null)
				bottomBar.pointerPressed(px, py);
		}
		return -1;
	}

	public int pointerReleased(int px, int py) {
		if (Component != null)
			Component.pointerReleased(px, py);
		else {
			if (bottomBase != null)
				bottomBase.pointerReleased(px, py);
			if (bottomBar != null)
				bottomBar.pointerReleased(px, py);
		}
		return -1;
	}

	/**
	 * Each tick first consumes a finished request, then either advances the open child or polls
	 * the buttons. A reply that opens a child is therefore refreshed in the same tick.
	 */
	public int refresh() {
		{
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action5020)
						doAction5020(action);
				} else {
					// A failed request shows its error message in a prompt that replaces the
					// current child.
					Component = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}
			}
			if (Component != null) {
				int id = Component.refresh();
				if (Component instanceof LimitLayer) {
					// -102 from the picker means it was cancelled; -103 means a skill was chosen,
					// and its ID is then sent.
					if (id == -102) {
						Component.releaseRes();
						Component = null;
					} else {
						if (id == -103) {
							LimitLayer limit = (LimitLayer) Component;
							short limtId = limit.getLimitId();
							newAction5020(limtId);
							Component.releaseRes();
							Component = null;
						}
					}
				} else if (Component instanceof PromptLayer) {
					PromptLayer pl = (PromptLayer) Component;
					// Once any prompt, error or success, has finished, the caller is told with
					// -103.
					if (pl != null && pl.isShowOver()) {
						Component.releaseRes();
						Component = null;
						return -103;
					}
				}
			} else {
				if (bottomBase != null && bottomBase.isClick()) {
					// The click flag is cleared before sending, so one tap sends one skill-list
					// request.
					bottomBase.setClick(false);
					short workerSkillID = 0;
					newAction5020(workerSkillID);
				}
				if (bottomBar != null && bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}
			return -1;
		}
	}

	/**
	 * Releases every child and drops all references; loadRes must run again before the layer is
	 * used.
	 */
	public void releaseRes() {
		workerInfo = null;
		headImg = null;
		text = null;
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if (bottomBase != null) {
			bottomBase.releaseRes();
			bottomBase = null;
		}
	}

}
