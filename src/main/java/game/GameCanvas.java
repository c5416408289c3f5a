/*
 * A SurfaceView that runs a game loop on its own thread, passing touch, key and text input to the
 * GameManager singleton and to Key, and drawing each frame through a MIDP-style Graphics wrapper.
 * newThread must be called before the surface callbacks or any input arrives, because it creates
 * the thread and the Key and registers this view as the holder callback. The loop runs while
 * GameManager's running flag is set. surfaceCreated and surfaceDestroyed set and clear that flag
 * to start and stop the loop. Text committed by the input method builds up in inputString.
 */
package game;

import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import http.HttpRun;

import javax.microedition.lcdui.Graphics;

import tools.Debug;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback {
	public class gameThread extends Thread {
		private SurfaceHolder mSurfaceHolder;
		private Context mContext;
		Graphics gr;
		int tempx, tempy;

		public gameThread(SurfaceHolder surfaceHolder, Context context) {
			mSurfaceHolder = surfaceHolder;
			mContext = context;
		}

		/**
		 * The Graphics wrapper is built from the first non-null canvas and reused on later frames.
		 * Each frame is cleared to white across the screen size GameManager holds, and then paint
		 * draws on it.
		 */
		private void doDraw(Canvas canvas) {
			if (canvas != null) {
				if (gr == null) {
					gr = new Graphics(canvas);
				}
			}

			if (gr != null) {
				gr.setColor(0xFFFFFF);
				gr.fillRect(0, 0, gm.getScreenWidth(), gm.getScreenHeight());
				paint(gr);
				canvas.restore();
			}
		}

		public boolean doKeyDown(int keyCode, KeyEvent event) {
			return false;
		}

		public boolean doKeyUp(int keyCode, KeyEvent event) {
			return false;
		}

		/**
		 * GameManager gets every raw event first. A drag is reported only once the finger has
		 * moved more than 30 pixels vertically from the press point. For example, after a press at
		 * y=100, a move to y=125 is ignored and a move to y=135 calls pointerDragged.
		 */
		public boolean onTouchEvent(MotionEvent event) {
			gm.sendTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				tempx = (int) event.getX();
				tempy = (int) event.getY();
				gm.pointerPressed(tempx, tempy);
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_UP:
				gm.pointerReleased((int) event.getX(), (int) event.getY());
				tempx = tempy = 0;

				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(tempy - (int) event.getY()) > 30) {

					gm.pointerDragged((int) event.getX(), (int) event.getY());

				}
				break;
			default:
				break;
			}
			return true;
		}

		@Override
		public void run() {
			long ticksPS;
			// startTime starts at 0, so on the first pass sleepTime is far below zero and the
			// first frame runs without sleeping.
			long startTime = 0;
			long sleepTime;
			long lastTime = 0;
			if (gm.isFirstPaint()) {
				gm.repaintCurrentScreen();

				gm.setFirstPaint(false);

			}
			while (gm.isGameRunning()) {

				gm.runCount++;

				if (gm.runCount > 999999)
					gm.runCount = 0;
				// 时间我们使用的是毫秒，系统时间也是毫秒，我
				// 们设定了一个刷新时间，在多长的时间内进行刷新。我
				// 们就需要扣除程序运行过程中消耗的时间，睡下来
				// 的时间不用被扣除
				try {

					sleepTime = refreshTime
							- (System.currentTimeMillis() - startTime);
					if (sleepTime > 0)
						sleep(sleepTime);
					startTime = System.currentTimeMillis();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The time between frame starts gives the frame rate. Frames 60 ms apart give
				// 1000/60 = 16 fps. The zero check prevents dividing by zero.
				ticksPS = startTime - lastTime;
				if (ticksPS != 0)
					GameCanvas.fps = (int) (1000 / ticksPS);

				try {

							key.handleShortKeys();
							gm.repaintCurrentScreen();
							gm.refreshCurrentScreen();

				} catch (Exception e) {
					e.printStackTrace();
				}

				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas();
					// The drawing happens under the holder's lock. unlockCanvasAndPost sits in
					// finally, so a locked canvas is always posted even if drawing throws.
					synchronized (mSurfaceHolder) {
						doDraw(c);
					}
					key.releaseShortKeys();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
					x1 = y1 = -1;
				}

				lastTime = startTime;
			}
		}

		/**
		 * The running flag lives in GameManager, so clearing it there from any thread also ends
		 * this loop.
		 */
		public void setRunning(boolean isRun) {
			gm.setGameRunning(isRun);
		}

		public void setSurfaceSize(int width, int height) {
			gm.setScreenWidth(width);
			gm.setScreenHeight(height);
		}
	}

	class MyInputConnection extends BaseInputConnection {
		public MyInputConnection(View targetView, boolean fullEditor) {
			super(targetView, fullEditor);
		}

		@Override
		public boolean commitText(CharSequence text, int newCursorPosition) {
			// Committed text is appended, so inputString grows across commits.
			inputString += String.valueOf(text);
			return true;
		}
	}

	public static final int GAME_A = 9;
	public static final int GAME_B = 10;
	public static final int GAME_C = 11;
	public static final int GAME_D = 12;
	public static final int FIRE = 8;
	public static final int LEFT = 2;
	public static final int RIGHT = 5;
	public static final int UP = 1;
	public static final int DOWN = 6;

	/**
	 * These key codes equal the ASCII codes of '#', '0'..'9' and '*'.
	 */
	public static final int KEY_POUND = 35;
	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM1 = 49;
	public static final int KEY_NUM2 = 50;
	public static final int KEY_NUM3 = 51;
	public static final int KEY_NUM4 = 52;
	public static final int KEY_NUM5 = 53;
	public static final int KEY_NUM6 = 54;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM8 = 56;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int softKeyLeft = -6;
	public static final int softKeyRight = -7;

	public static Context context;
	public static GameCanvas gamecan;

	public boolean isedit = false;
	public int edit_type = 0;
	public boolean isopen = false;
	InputMethodManager input;
	static int fps;

	public static int getFps() {
		return fps;
	}

	int x1 = -1;
	int y1 = -1;
	String inputString = "";

	/**
	 * Target frame period in milliseconds, used by the loop to work out how long to sleep.
	 */
	private int refreshTime = 60;
	GameManager gm;
	private gameThread thread;
	private Key key;

	/**
	 * The context is also stored in static fields, including HttpRun.context, so that other
	 * classes can reach it.
	 */
	public GameCanvas(Context context) {
		super(context);
		GameCanvas.context = context;

		HttpRun.context = context;
		gm = GameManager.getInstance();
	}

	public void CloseInputMethodManager() {
	}

	public void OpenInputMethodManager() {
	}

	public void exitApp() {

		// When the debug output type is 2, the log is saved to the SD card before the process is
		// killed.
		if (Debug.out.getType() == 2)
			Debug.out.saveFileToSDCard();

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public GameManager getGameManager() {
		return gm;
	}

	public String getInputString() {
		return inputString;
	}

	public gameThread getThread() {
		return thread;
	}

	protected void keyPressed(int keyCode, KeyEvent event) {
		key.setKeyCode(keyCode);
		key.setShouldHandleKey(true);
		key.pressLongKeys(keyCode, event);
	}

	protected void keyReleased(int keyCode, KeyEvent event) {
		key.setKeyCode(keyCode);
		key.releaseLongKeys();
	}

	public void newThread() {
		key = Key.getInstance();
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		thread = new gameThread(holder, context);
		setFocusable(true);
		gamecan = this;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
		return new MyInputConnection(this, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back and Home are consumed here so that the system does not act on them. Other keys go
		// to the thread, which currently reports them as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME)
			return true;
		return thread.doKeyDown(keyCode, msg);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return thread.doKeyUp(keyCode, msg);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return thread.onTouchEvent(event);
	}

	protected void paint(Graphics g) {
		// The painted flag is false while a frame is being drawn and becomes true once
		// drawCurrentScreen returns.
		gm.setPainted(false);
		g.setFont(gm.getGameFont());
		g.setAntiAlias(true);
		this.gm.drawFirstScreen(g);
		gm.drawCurrentScreen(g);
		gm.setPainted(true);
	}

	protected void pointerPressed(int x, int y) {
		// A press in the bottom-left corner acts as the left soft key. For example, (10, 300)
		// qualifies, and (40, 300) does not.
		if (y > 296 && x < 32) {
			key.setKeyCode(softKeyLeft);
			key.setShouldHandleKey(true);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder sh, int format, int w, int h) {
		thread.setSurfaceSize(w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The first creation starts the thread made in newThread. Later creations need a new
		// gameThread, because a Java Thread cannot be started again after it has finished.
		if (!isopen) {
			thread.setRunning(true);
			thread.start();
			isopen = true;
		} else {
			thread = new gameThread(holder, context);
			thread.setRunning(true);

			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop is stopped, and then the method waits for the thread to exit, retrying after
		// interrupts, so that no drawing happens once the surface is gone.
		boolean retry = true;
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}
}
