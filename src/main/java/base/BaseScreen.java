/*
 * Base for every screen: it runs a load handshake, routes touches and queues HTTP actions.
 * startLoadRes sets switchStatus to SWITCH_LOADING, loads the loading screen and runs loadRes on a
 * new thread that ends by setting SWITCH_IN. The next refreshData turns that into SWITCH_NO and
 * frees the loading screen. Until then drawData draws the loading screen and refresh is not
 * called; from SWITCH_NO on, drawData calls drawScreen and refreshData calls refresh. HTTP actions
 * go out through addAction to the GameManager's HTTP thread and come back one at a time through
 * doAction.
 */
package base;

import game.GameManager;
import game.Key;
import game.Loding;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen {

	private static final int DRAG = 1;
	private static final int NONE = 0;
	public static final int SWITCH_END = 4;

	public static final int SWITCH_IN = 0;
	public static final int SWITCH_LOADING = 2;
	public static final int SWITCH_NO = 3;

	public static final int SWITCH_OUT = 1;
	private static final int ZOOM = 2;
	protected boolean TimeOut;
	// 当前触屏的组件
	protected BaseComponent basecomponent;
	/**
	 * HTTP actions queued by addAction and not yet handed back; doAction removes an entry only
	 * once it reports finished.
	 */
	private Vector ActionVector;
	private BaseScreen intentScreen;
	public int index;

	protected Loding loding;
	protected Key key;

	private float newDist = 1;

	private float oldDist = 1;

	/**
	 * Load state, written by startLoadRes and by the loader thread and read by refreshData and
	 * drawData; SWITCH_NO is the only state in which the screen itself is drawn and refreshed.
	 */
	private int switchStatus;

	private int type = NONE;
	protected GameManager gm;

	/**
	 * 缩放比例
	 */
	public float scale = 0;

	/**
	 * 事件
	 */
	public Vector TouchEvent;

	{
		this.TouchEvent = new Vector();
		this.ActionVector = new Vector();
		gm = GameManager.getInstance();
		key = Key.getInstance();
	}

	public BaseScreen() {

	}

	private void setNextScreen(final BaseScreen screen) {
		GameManager.getInstance().setNextScreen(screen);
	}

	/**
	 * 添加http动作
	 *
	 * @param action
	 */
	public void addAction(final BaseAction action) {
		if (action != null) {
			action.setStarTime(System.currentTimeMillis());
			if ((this.ActionVector != null) && (this.ActionVector.size() > 0)) {
				for (int i = 0; i < this.ActionVector.size(); i++) {

					final BaseAction act = (BaseAction) this.ActionVector
							.elementAt(i);

					// A queued action of the same class whose getKey compares equal with == turns
					// this call into a no-op, so a repeat request is neither queued nor sent until
					// doAction hands the first one back.
					if ((act.getKey() == action.getKey())
							&& act.getClass().equals(action.getClass())) {
						return;
					}
				}
			}
			this.ActionVector.addElement(action);
			GameManager.getInstance().getHttpThread().pushIntoStack(action);
		}
	}

	public void addBaseComponentInsertElementAt(final BaseComponent component,
			final int index) {
		GameManager.getInstance().addBaseComponentInsertElementAt(component,
				index);
	}

	/**
	 * 添加组件 用于屏幕滑动等动作
	 *
	 * @param component
	 */
	public void addComponent(final BaseComponent component) {
		GameManager.getInstance().addBaseComponent(component);
	}

	/**
	 * 添加屏幕组件,用于其他操作，如菜单等
	 */
	public void addScreenControls(final BaseComponent base) {
		GameManager.getInstance().addBaseComponent(base);
	}

	/**
	 * 处理http请求 返回请求内容
	 *
	 * @return
	 */
	public BaseAction doAction() {

		if ((this.ActionVector != null) && (this.ActionVector.size() > 0)) {
			for (int i = 0; i < this.ActionVector.size(); i++) {
				final BaseAction action = (BaseAction) this.ActionVector
						.elementAt(i);
				// Only the first finished action found is removed and returned, so each call
				// yields at most one result; actions after it are not checked for timeout in that
				// call.
				if (action.getFinished()) {
					this.ActionVector.removeElementAt(i);
					return action;
				} else {
					// A pending action older than 10000 ms stays queued, but its timer restarts
					// and TimeOut is raised; an action started at t=0 raises it at t=10001 and
					// again near t=20002.
					if ((System.currentTimeMillis() - action.getStarTime()) > 10000) {
						action.setStarTime(System.currentTimeMillis());
						TimeOut = true;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 渲染动画 图片
	 */
	public final void drawData(final Graphics g) {
		try {
			// The clip is reset to the full screen on each call, so a clip left by an earlier draw
			// cannot hide parts of this one; exceptions are printed instead of reaching the
			// caller.
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
			if (this.switchStatus == SWITCH_NO) {
				drawScreen(g);
			} else {
				if (this.loding != null) {
					this.loding.drawScreen(g);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 渲染屏幕 文字 图片 等
	 */
	public abstract void drawScreen(Graphics g);

	public BaseComponent getBasecomponent() {
		return this.basecomponent;
	}

	/**
	 * 获取屏幕高度
	 */
	public int getScreenHeight() {
		return gm.getScreenHeight();
	}

	/**
	 * 获取屏幕宽度
	 *
	 * @return
	 */
	public int getScreenWidth() {
		return gm.getScreenWidth();
	}
	

	/**
	 * 是否http 超时
	 *
	 * @return
	 */
	public boolean isTimeOut() {
		// Reads and clears the flag, so true comes back once per timeout raised by doAction and
		// false after that until the next one.
		if (TimeOut) {

			TimeOut = false;
			return true;
		}
		return TimeOut;
	}

	/**
	 * 载入资源
	 */
	public void load() {

	}

	/**
	 * 载入图片等资源 用在 loadres 中
	 */
	public abstract void loadRes();

	public void plant(final Graphics g) {
		drawScreen(g);
	}

	public void pointerDragged(final int x, final int y) {
		// The component gm.checkPointer finds under the point gets the event and is remembered; if
		// none is found, the one remembered earlier is kept.
		final BaseComponent baseComponent = gm.checkPointer(x, y);
		if (baseComponent != null) {
			baseComponent.pointerDragged(x, y);
			this.basecomponent = baseComponent;
			return;
		}
		return;
	}
	
	public void pointerPressed(final int x, final int y) {

		final BaseComponent baseComponent = gm.checkPointer(x, y);
		if (baseComponent != null) {
			baseComponent.pointerPressed(x, y);
			this.basecomponent = baseComponent;
			return;
		}
	}

	public void pointerReleased(final int x, final int y) {
		// Release goes to the component that took the last press or drag even if the point has
		// left it, and the link is then dropped.
		if (basecomponent != null)
			basecomponent.pointerReleased(x, y);
		basecomponent = null;
	}

	/**
	 * 刷新数据
	 */
	public abstract void refresh();

	public final void refreshData() {

		if (this.switchStatus == SWITCH_IN) {
			this.switchStatus = SWITCH_NO;
			if (this.loding != null) {
				this.loding.releaseRes();
			}
		} else if (this.switchStatus == SWITCH_OUT) {
			if (this.loding != null) {

				this.loding.refresh();
			}
		} else if (this.switchStatus == SWITCH_LOADING) {
			if (this.loding != null) {
				this.loding.refresh();
			}
		}
		// Checked after the transition above, so refresh first runs in the same call that turns
		// SWITCH_IN into SWITCH_NO.
		if (this.switchStatus == SWITCH_NO) {
			refresh();
		}
	}

	/**
	 * 释放资源
	 */
	public void release() {
		releaseRes();
	}

	/**
	 * 释放资源方便用
	 */
	public abstract void releaseRes();

	/**
	 * 移除组件
	 */
	public void removeComponent(final BaseComponent component) {
		if (component != null) {
			gm.removeComponent(component);
		}
	}

	public void setIntentScreen(final BaseScreen screen) {
		// Asking for the current target again does nothing. Otherwise GameManager's
		// removeallemlements and clear run, then this screen's releaseRes, before the new screen
		// is registered and changeScreen is called.
		if (screen != this.intentScreen) {
			GameManager.getInstance().removeallemlements();
			GameManager.getInstance().clear();
			releaseRes();
			System.gc();
			this.intentScreen = screen;
			setNextScreen(this.intentScreen);
			GameManager.getInstance().changeScreen();
		}
	}

	public void setLoding(final Loding loding) {
		this.loding = loding;
	}

	/**
	 * The loading screen loads its own resources first, on this thread, so it can be drawn while
	 * loadRes runs in the background. The status is set first: a new screen starts at SWITCH_IN,
	 * and a refreshData in between (when another thread changed the screen) would free the loading
	 * screen while it loads; and it is set before the thread starts, so the thread's SWITCH_IN
	 * cannot be overwritten by it.
	 */
	public void startLoadRes() {

		try {
			this.switchStatus = SWITCH_LOADING;
			if (this.loding != null) {
				this.loding.loadRes();
			} else {
				// With no loading screen set through setLoding, the GameManager's getLoding result
				// is used and kept for later calls.
				this.loding = GameManager.getInstance().getLoding();
				this.loding.loadRes();
			}
			(new Thread(new Runnable() {
				@Override
				public void run() {
					BaseScreen.this.loadRes();
					BaseScreen.this.switchStatus = SWITCH_IN;
				}
			})).start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
