/*
 * Lists the player's characters that can be abandoned and abandons one after confirmation. loadRes
 * queues Action1024, and when it finishes doAction1024 fills the per-slot images, the names and
 * the bottom bar. refresh handles one thing per frame in priority order: an open prompt, a pending
 * Action1024, a pending Action1025, an open UserLayer or HintLayer, then list input. Abandoning
 * leads through a HintLayer or the UserLayer to Action1025. A success state of 0 queues Action1024
 * again to reload the list.
 */
package cn.com.dramevia.layer;

import cn.com.telrador.Action1024;
import cn.com.telrador.Action1025;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.UserLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 放弃人物界面
 */
public class Layer2 extends ShowBase {
	String subjectinfo;

	Action1024 action1024;

	Action1025 action1025;

	User[] user;

	/**
	 * Slot count from the server; the image and name arrays are sized to it, so slots past the
	 * user list stay empty.
	 */
	byte MaxGotNum;

	Image headBackImg; // 头像背景底

	PromptLayer promptLayer; // 提示操作结果的界面

	/**
	 * Last selection the bottom bar was built for; -1 forces a rebuild on the next refresh.
	 */
	int firstIndex;

	private void doAction1024() {
		user = action1024.getUser();
		firstIndex = -1;
		MaxGotNum = action1024.getMaxGotNum();
		/** 存储头像和昵称图片 */
		images = new Image[MaxGotNum];
		names = new String[MaxGotNum];
		addItmeRect(MaxGotNum);
		
		if (user != null && user.length > 0) {
			//可放弃
			bottomBar = new BottomBar(MyString.getInstance().bottom_abandon,
					MyString.getInstance().bottom_back);
			// Stops at the shorter of the user list and the slot count so the arrays are not
			// overrun; a null user leaves its slot empty.
			for (int i = 0; i < user.length && i < MaxGotNum; i++) {
				if (user[i] != null) {
					images[i] = CreateImage.newCommandImage("/"
							+ user[i].getHeadId() + ".png");
					names[i] = user[i].getNickName();
				}
			}
		} else {
			//无可放弃人物
			subjectinfo = MyString.getInstance().name_subject1;
			// Empty left label, since there is nothing to abandon and only back works.
			bottomBar = new BottomBar("", MyString.getInstance().bottom_back);			
		}
	}

	/** 查找放弃人物 */
	private void newAction1024() {
		action1024 = new Action1024();
		gm.getHttpThread().pushIntoStack(action1024);
	}

	/** 放弃人物请求 **/
	private void newAction1025() {
		// A selection on an empty slot sends nothing.
		if (componentIndex < user.length) {
			action1025 = new Action1025(user[componentIndex].getUserId());
			gm.getHttpThread().pushIntoStack(action1025);
		}
	}

	public void drawScreen(Graphics g) {
		/** 画头信息 */
		if (images != null) {
			int startIndex2 = pageIndex * pageSize;
			for (; startIndex2 < MaxGotNum
					&& startIndex2 < (pageIndex + 1) * pageSize; startIndex2++) {
				// Slot position within the page: with col 3, pageSize 6 and pageIndex 1, slot 7
				// lands in column 1, row 7/3 - 2 = 0.
				int fx = startX
						+ (imgW + disW) * (startIndex2 % col);
				int fy = startY
						+ (imgH + disH)
						* (startIndex2 / col - pageIndex * (pageSize / col));
				// A background tile is drawn for every slot on the page, filled or not.
				g.drawImage(headBackImg, fx, fy, 0);
			}

			int pageIndex1 = componentIndex / pageSize;
			int index = pageIndex1 * pageSize;
			for (; index < images.length && index < (pageIndex1 + 1) * pageSize; index++) {
				drawGrid(g, index, 0);
			}
		}
		/** 文字 */
		if (subjectinfo != null) {
			g.drawString(subjectinfo, gm.getScreenWidth() >> 1,
					y - gm.getFontHeight(), Graphics.TOP | Graphics.HCENTER);
		}
		/** 画底层 */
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

	public void loadRes() {
		super.loadRes();
		/** 头部背景图片 */
		headBackImg = CreateImage.newCommandImage("/ground_2001_5.png");
		// Keeps only the left half of the source image.
		headBackImg = Image.createImage(headBackImg, 0, 0, headBackImg
				.getWidth() / 2, headBackImg.getHeight(), 0);
		/** 底部状态 **/
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);

		newAction1024();
	}

	public int pointerDragged(int x, int y) {
		if (Component != null) {
			Component.pointerDragged(x, y);
		} else {
			super.pointerDragged(x, y);
		}
		return -1;
	}

	public int pointerPressed(int x, int y) {
		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
		}

		return -1;

	}

	public int pointerReleased(int x, int y) {
		// An open prompt takes the release first, then a component, then the list and bottom bar.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
		}

		return -1;
	}

	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (action1024 != null) {
				if (action1024.getFinished()) {
					if (action1024.NoError()) {
						doAction1024();
					}
					// Cleared even on error, so a failed lookup keeps the previous list.
					action1024 = null;
				}
			} else if (action1025 != null) {
				if (action1025.getFinished()) {
					if (action1025.NoError()) {
						byte state = action1025.getStat();
						String mess = action1025.getMessage();
						// The message is shown on any answer without error; only state 0 reloads
						// the list.
						promptLayer = new PromptLayer(mess,
								(byte) 1);
						/** 重新加载可放弃的人物信息 */
						if (state == 0) {
							newAction1024();
						}
					}
					action1025 = null;
				}
			} else if (Component != null) {
				if (Component instanceof UserLayer) {
					UserLayer nul = (UserLayer) Component;
					int stat = nul.refresh();
					if (stat != -1) {
						// -102 closes the character view; -103 closes it and sends the abandon
						// request at once, without the HintLayer.
						if (stat == -102) {
							Component.releaseRes();
							Component = null;
						} else if (stat == -103) { // 请求放弃神话
							Component.releaseRes();
							Component = null;
							newAction1025();
						}
					}

				} else if (Component instanceof HintLayer) {
					HintLayer hintlayer = (HintLayer) Component;
					hintlayer.refresh();
					if (hintlayer.isKeyLeft()) {
						Component.releaseRes();
						Component = null;
						/** 确认放弃神话 */
						newAction1025();
					} else if (hintlayer.isKeyRight()) {
						Component.releaseRes();
						Component = null;
					}
				}
			} else if (user != null) {
				// Moves the selection within the user count; the abandon label appears only while
				// the selection is on a real user.
				keyRefresh(user.length);
				if (firstIndex != componentIndex) {
					firstIndex = componentIndex;
					if (firstIndex < user.length) {
						bottomBar = new BottomBar(
								MyString.getInstance().bottom_abandon,
								MyString.getInstance().bottom_back);
					} else {
						bottomBar = new BottomBar(null,
								MyString.getInstance().bottom_back);
					}
				}

				/** 进入人物 */
				if (key.keyFireShort == 1 && componentIndex < user.length) {
					Component = new UserLayer(images[componentIndex],
							names[componentIndex],
							user[componentIndex].getDescribe());
					Component.loadRes();
				}
				/** 放弃神话 **/
				if (bottomBar != null && bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					String text = MyString.getInstance().name_layerText35;
					String s = null;
					// Replaces %% in the confirm text with the selected nickname.
					s = Constant.replace(text, "%%",
							user[componentIndex].getNickName());
					Component = new HintLayer(s,
							MyString.getInstance().bottom_ok);
					Component.loadRes();

				}
			}
			/** 返回 **/
			if (bottomBar != null && bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return -1;
	}

	public void releaseRes() {
		super.releaseRes();

		action1024 = null;
		action1025 = null;
		user = null;

		subjectinfo = null;

		headBackImg = null;
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

}
