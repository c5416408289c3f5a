/*
 * Drives the game the way a user would for the tests. The constructor starts GameServer on the
 * port named in the app's settings, launch builds GameActivity under Robolectric and gives its
 * canvas a surface so the game thread starts, and stop ends both. Touches are queued on the
 * surface holder for the game thread to run between frames, while dialogs and the Activities the
 * game opens are driven through Android views. Most helpers read the game's private fields with
 * field and wait on them with until, which pumps the main looper so posted work runs; map helpers
 * subtract the screen's excursionX and excursionY to turn map points into screen points.
 */
package cn.com.dramevia.army;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTabHost;

import base.BaseComponent;
import base.BaseScreen;
import cn.com.dramevia.component.FenquList;
import base.Rect;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.jalnenex.ColdInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.ToolbarLayer;
import cn.com.dramevia.layer.FunctionMenuLayer;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.CropScreen;
import cn.com.dramevia.screen.FenQuScreen;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.dramevia.screen.MobilephoneScreen;
import cn.com.dramevia.screen.RegistScreen;
import cn.com.dramevia.screen.TyroScreen;
import game.GameManager;
import server.GameServer;

/**
 * Plays the game the way its host and a player do: starts the stand-in game server, launches
 * GameActivity with its real onCreate, starts the game thread through GameCanvas's surface
 * callback, then taps, types into dialogs, opens the Activities the game asks for, and saves
 * the frames the game thread draws as PNG files under target/play.
 */
public class Player {
	/**
	 * Where shot writes its PNG files, relative to the working directory.
	 */
	static final File OUT = new File("target/play");
	final GameServer server;
	/** The stand-in's port, as the app's settings give it. */
	public final int port;
	public GameActivity game;
	public Activity top;
	private TabActivity tabs;
	/**
	 * Controllers of the Activities that tab has started, keyed by tab index, so a tab shown again
	 * is resumed rather than built again; cleared whenever open starts a new TabActivity.
	 */
	private final Map<Integer, ActivityController<?>> tabActivities = new HashMap<Integer, ActivityController<?>>();
	private GameSurface.Holder holder;
	/**
	 * A copy of all stderr output written after launch, whose tail state adds to timeout messages.
	 */
	private final java.io.ByteArrayOutputStream errors = new java.io.ByteArrayOutputStream();

	public Player() throws IOException {
		// The server listens where the app's settings (raw/read) point it.
		String read = new String(Files.readAllBytes(new File("src/main/res/raw/read").toPath()),
				StandardCharsets.UTF_16);
		Matcher m = Pattern.compile("url=http://127\\.0\\.0\\.1:(\\d+)/").matcher(read);
		if (!m.find())
			throw new IllegalStateException("raw/read has no loopback url");
		port = Integer.parseInt(m.group(1));
		// Another checkout's test on this machine may hold the port meanwhile: wait for it.
		GameServer s = null;
		// Retries every 500 ms for up to ten minutes while the port is taken, then rethrows the
		// BindException.
		for (long end = System.currentTimeMillis() + 600000; s == null;) {
			try {
				s = new GameServer(port, new File("stubs/server/data"));
			} catch (BindException e) {
				if (System.currentTimeMillis() > end)
					throw e;
				try {
					Thread.sleep(500);
				} catch (InterruptedException i) {
					throw new IOException(i);
				}
			}
		}
		server = s;
		server.start();
	}

	public Player launch() {
		java.io.PrintStream err = System.err;
		// Every byte goes both to the real stderr and into errors, so console output is unchanged
		// while state can still quote it.
		System.setErr(new java.io.PrintStream(new java.io.OutputStream() {
			@Override
			public void write(int c) {
				err.write(c);
				errors.write(c);
			}
		}, true));
		// Robolectric plays no media: every sound the game opens counts as a short clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		// setup runs the Activity's lifecycle up to visible, so GameActivity's own onCreate builds
		// gameview before attach reads it.
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		attach();
		return this;
	}

	/** Gives the game's canvas its surface, which starts the game thread. */
	private void attach() {
		// The cast relies on the GameSurface shadow that every test class here configures.
		holder = (GameSurface.Holder) game.gameview.getHolder();
		holder.callback.surfaceCreated(holder);
		// Calls the callback in the order Android does, created before changed, with the
		// GameSurface.W by GameSurface.H size.
		holder.callback.surfaceChanged(holder, 0, GameSurface.W, GameSurface.H);
	}

	public void stop() {
		// Only clears the running flag for the game loop to see; the game thread is not joined.
		GameManager.getInstance().setGameRunning(false);
		server.stop();
	}

	public BaseScreen screen() {
		return GameManager.getInstance().getCurrentScreen();
	}

	/** Lets the game run for ms, handling what it posts to the main thread meanwhile. */
	public void idle(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			// Runs pending main-thread work every 20 ms; the loop body always runs once, even when
			// ms is zero.
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/**
	 * Polls done about every 60 ms with the looper pumped. On timeout it saves timeout.png and
	 * fails with state(); on success it idles 300 ms more so the game settles before the next
	 * input.
	 */
	public void until(String what, BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				shot("timeout");
				throw new AssertionError("timed out waiting for " + what + "; " + state());
			}
			idle(60);
		}
		idle(300);
	}

	/** Waits until the game shows that screen, loaded and taking touches. */
	public void untilScreen(Class<?> screen) {
		// switchStatus equal to SWITCH_NO is taken as the screen having finished switching in; the
		// wait allows two minutes for loading.
		until(screen.getSimpleName(), () -> screen.isInstance(screen())
				&& (Integer) field(screen(), "switchStatus") == BaseScreen.SWITCH_NO, 120000);
	}

	/**
	 * What a timeout reports: the screen, what stands over a map screen's bottom buttons, and
	 * the end of what the game printed to stderr (its threads print and swallow their exceptions).
	 */
	private String state() {
		BaseScreen s = screen();
		// frames counts the frames the holder has taken, which shows whether the game thread was
		// still drawing when the wait gave up.
		StringBuilder b = new StringBuilder("screen " + s.getClass().getSimpleName() + ", frames " + holder.frames
				+ ", switchStatus " + field(s, "switchStatus"));
		if (s instanceof ScreenBase)
			for (String name : new String[] { "baseComponent", "shadeLayer", "mainbottomL", "mainbottomR", "BottomLiskey" })
				b.append(", " + name + " " + field(s, name));
		String err = errors.toString();
		// Keeps only the last 1500 characters of stderr.
		return b.append("; stderr ends: ").append(err.substring(Math.max(0, err.length() - 1500))).toString();
	}

	public void tap(int x, int y) {
		// Down and up are 150 ms apart, so the game handles them in separate frames; the 400 ms
		// after lets the tap's effect show.
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(150);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(400);
	}

	/** Taps and waits until what the tap opens shows (the game thread takes a frame or more). */
	public void tap(int x, int y, String what, BooleanSupplier shown) {
		tap(x, y);
		until(what, shown, 10000);
	}

	/**
	 * Taps until done holds: the game reads a tap's key flag in the next frame and clears the
	 * flags after drawing, so a tap that lands between the two is lost on a slow machine.
	 */
	public void tapUntil(int x, int y, String what, BooleanSupplier done, long ms) {
		// Each tap gets up to 3 seconds to take effect before it is repeated. The overall deadline
		// is only checked after such a window, so a failure can come up to about 3 seconds after
		// ms.
		long end = System.currentTimeMillis() + ms;
		while (true) {
			tap(x, y);
			long retry = System.currentTimeMillis() + 3000;
			while (!done.getAsBoolean() && System.currentTimeMillis() < retry)
				idle(60);
			if (done.getAsBoolean())
				break;
			if (System.currentTimeMillis() > end) {
				shot("timeout");
				throw new AssertionError("timed out tapping for " + what + "; " + state());
			}
		}
		idle(300);
	}

	/** Taps the middle of a button or layer of the game until done holds. */
	public void tapUntil(BaseComponent c, String what, BooleanSupplier done) {
		// Aims at the middle of c, e.g. x 100 with width 80 gives x 140.
		tapUntil(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2, what, done, 30000);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Eight moves 40 ms apart step evenly toward the end; with integer division, i = 8 lands
		// exactly on (x2, y2).
		for (int i = 1; i <= 8; i++) {
			idle(40);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(400);
	}

	/**
	 * Hands the touch to the game thread between two frames: a soft key's flag set while a frame
	 * is drawn would be cleared with that frame's keys before any screen read it.
	 */
	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		java.util.concurrent.FutureTask<Boolean> task = new java.util.concurrent.FutureTask<Boolean>(
				() -> game.gameview.onTouchEvent(e));
		// get blocks until the game thread has run the task, at most 10 seconds, so a stalled game
		// thread fails the test here instead of hanging it.
		holder.input.add(task);
		try {
			task.get(10, java.util.concurrent.TimeUnit.SECONDS);
		} catch (Exception ex) {
			throw new AssertionError("the game drew no frame to take the touch", ex);
		}
		// Recycled only after the task has run, because the game reads the event on its own
		// thread.
		e.recycle();
	}

	public void back() {
		// With an Activity open the back press goes to it; otherwise the game gets it as a back
		// key down.
		if (top != null) {
			top.onBackPressed();
			// an Activity that finishes hands the screen back to the game
			if (top.isFinishing())
				top = null;
		} else {
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		idle(300);
	}

	public Dialog dialog() {
		// Only the newest dialog is considered, and only while it is showing.
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Types the texts into the EditTexts of the open dialog, or else of the open Activity. */
	public void type(String... texts) {
		// Texts fill the visible EditTexts in view-tree order; extra fields are left as they are,
		// and more texts than fields throws IndexOutOfBoundsException.
		until("a dialog", () -> dialog() != null || top != null, 10000);
		View root = dialog() != null ? dialog().getWindow().getDecorView()
				: top.getWindow().getDecorView();
		List<EditText> edits = new ArrayList<EditText>();
		collect(root, edits);
		for (int i = 0; i < texts.length; i++)
			edits.get(i).setText(texts[i]);
	}

	private static void collect(View v, List<EditText> edits) {
		// Hidden EditTexts are skipped so that indexes match the fields on screen.
		if (v instanceof EditText && v.isShown())
			edits.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), edits);
	}

	/** Presses ok, cancel or neutral in the open dialog. */
	public void press(String which) {
		AlertDialog d = (AlertDialog) dialog();
		// Any word but ok or cancel presses the neutral button; with no dialog open d is null and
		// getButton throws.
		int button = which.equals("ok") ? AlertDialog.BUTTON_POSITIVE
				: which.equals("cancel") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		d.getButton(button).performClick();
		idle(300);
	}

	/** Clicks the view with that id name in the open Activity. */
	public void click(String id) {
		// The view is searched in the showing dialog if there is one, otherwise in the open
		// Activity; the id is resolved through the game's resources when no Activity is open.
		View v = (dialog() != null ? dialog().getWindow().getDecorView() : top.getWindow().getDecorView())
				.findViewById(top == null ? game.getResources().getIdentifier(id, "id", game.getPackageName())
						: top.getResources().getIdentifier(id, "id", top.getPackageName()));
		v.performClick();
		idle(300);
	}

	/**
	 * Starts the Activity the game (or the open Activity) last asked for, as Android would. Asked
	 * for GameActivity, as TextInput does to hand its text back, it ends the running one, whose
	 * surface and game thread go with it, and creates a new one from that Intent (CLEAR_TOP).
	 */
	public Activity open() {
		until("the game to ask for an Activity",
				() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10000);
		// getNextStartedActivity removes the Intent, so the next open waits for the Activity asked
		// for after it.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (c == GameActivity.class) {
				// The old surface goes first, so its game thread ends before the new Activity
				// starts another.
				holder.callback.surfaceDestroyed(holder);
				game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
				attach();
				// The game is on top again, so back, type and click no longer aim at an Activity.
				top = null;
				idle(300);
				return game;
			}
			top = Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		// A TabActivity is kept for tab, and the tab Activities of an earlier one are forgotten.
		if (top instanceof TabActivity) {
			tabs = (TabActivity) top;
			tabActivities.clear();
		}
		idle(300);
		return top;
	}

	/** Types text into the text input the game opened (jalsaNix.TextInput), confirms it and goes back to the game. */
	public void input(String text) {
		// The first open starts the text input Activity; the second starts the GameActivity that
		// the input asks for to hand its text back.
		open();
		type(text);
		press("ok");
		open();
	}

	/**
	 * Shows tab i of the TabActivity open() last started and starts its Activity, or resumes it,
	 * pausing the one shown before, as Android's TabHost does; Robolectric's starts none.
	 */
	public Activity tab(int i) {
		TabHost host = tabs.getTabHost();
		ActivityController<?> shown = tabActivities.get(host.getCurrentTab());
		// Only the tab Activity still on top is paused, so switching tabs twice pauses it only
		// once.
		if (shown != null && shown.get() == top)
			shown.pause();
		host.setCurrentTab(i);
		ActivityController<?> c = tabActivities.get(i);
		if (c == null) {
			// The tab's content Intent is read from the Robolectric shadows of the TabHost and its
			// current TabSpec, because setCurrentTab starts nothing here.
			Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(((ShadowTabHost) Shadow.extract(host)).getCurrentTabSpec())).getContentAsIntent();
			try {
				c = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
						intent).setup();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			tabActivities.put(i, c);
		} else {
			c.resume();
		}
		top = c.get();
		idle(300);
		return top;
	}

	/** Taps the row at position of the ListView with that id name in the open Activity. */
	public void item(String id, int position) {
		ListView list = (ListView) top.findViewById(top.getResources().getIdentifier(id, "id", top.getPackageName()));
		// Only visible rows are children: position minus the first visible position gives the
		// child index, e.g. position 7 with 5 first visible is child 2. A row off screen is built
		// from the adapter instead.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		if (row == null)
			row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle(300);
	}

	/** Reads a field of the game's own objects, private ones too. */
	public static Object field(Object o, String name) {
		// Walks up from the runtime class so fields declared in superclasses are found; the first
		// class that declares name wins, so a subclass field hides a superclass one.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// Primitive fields come back boxed, a byte as Byte and an int as Integer, which is
				// why callers cast to Integer or compare with (byte) values.
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		// Reached only when no class in the chain declares name; a null o throws
		// NullPointerException at the first line instead.
		throw new AssertionError(o.getClass() + " has no field " + name);
	}

	/** Goes from the menu through the zone list to the login screen, as a new player does. */
	public void toLogin() {
		untilScreen(MenuScreen.class);
		tapUntil(240, 350, "the zone screen", () -> screen() instanceof FenQuScreen, 60000);
		// The row at y 160 is the one the new-player test expects to give zone id 1.
		pickZone(160);
	}

	/** Picks the zone in the row at y of the zone list and goes on to the login screen. */
	public void pickZone(int y) {
		untilScreen(FenQuScreen.class);
		// The screen can show before its list; waiting for basecomponent to be a FenquList keeps
		// the row tap from landing on nothing.
		until("the zone list", () -> field(screen(), "basecomponent") instanceof FenquList, 30000);
		tap(200, y);
		tap(105, 740);
		untilScreen(LoginScreen.class);
	}

	/** Registers a new account from the login screen with that password and returns its id. */
	public String register(String password) {
		tapUntil(240, 740, "RegistScreen", () -> screen() instanceof RegistScreen, 60000);
		untilScreen(RegistScreen.class);
		// The registration screen fills in PassportID after it shows; the id is read before the
		// dialog opens.
		until("a passport id", () -> field(screen(), "PassportID") != null, 10000);
		String id = (String) field(screen(), "PassportID");
		tapUntil(300, 392, "the registration dialog", () -> dialog() != null, 30000);
		// The password goes into both of the dialog's fields.
		type(password, password);
		press("ok");
		untilScreen(LoginScreen.class);
		return id;
	}

	/** Types an account and password into the login screen and logs in. */
	public void login(String account, String password) {
		tapUntil(300, 392, "the login dialog", () -> dialog() != null, 30000);
		type(account, password);
		press("ok");
		// Tapping stops once the screen changes, isFlag turns true or a prompt shows; any of these
		// means the request went out, not that the login succeeded.
		tapUntil(105, 740, "the login request", () -> !(screen() instanceof LoginScreen)
				|| (Boolean) field(screen(), "isFlag") || field(screen(), "prompt") != null, 60000);
	}

	/** Asks for that name at the tutorial's first step and confirms it. */
	public void rename(String name) {
		untilScreen(TyroScreen.class);
		tap(240, 505);
		type(name);
		press("ok");
		tap(105, 740);
		tap(130, 560);
	}

	/** Runs the first-run tutorial: takes that name, chooses the third general, reaches the city. */
	public void tutorial(String name) {
		rename(name);
		until("the choice of generals", () -> field(screen(), "chooseHero") != null, 30000);
		// The point where the tutorial shows the third general.
		tap(365, 235);
		tap(105, 740);
		tap(130, 560);
		untilScreen(CityScreen.class);
	}

	/** Logs in the account the stand-in knows, whose tutorial is done, and waits for the city. */
	public void toCity() {
		toCity("100000");
	}

	/** Logs in that account of stubs/server/data/accounts.txt (200000 is in a legion) and waits for the city. */
	public void toCity(String account) {
		toLogin();
		login(account, "abc123");
		untilScreen(CityScreen.class);
		// the toolbar's and the function menu's entries come with the city's first answers (1005, 1006)
		until("the city's first answers", () -> field(screen(), "spriteBuild") != null
				&& ((java.util.Vector<?>) field(screen(), "ActionVector")).isEmpty(), 60000);
	}

	/** Goes from the login screen back to the menu and on to the phone binding of that account. */
	public void toPhone(String id) {
		tap(375, 740);
		untilScreen(MenuScreen.class);
		tap(240, 560);
		untilScreen(MobilephoneScreen.class);
		tap(300, 145);
		type(id);
		press("ok");
		tap(105, 740);
		// bottombase on the phone layer appears once that account's state has loaded.
		until("the phone's state", () -> field(field(screen(), "basecomponent"), "bottombase") != null, 10000);
	}

	/**
	 * Taps the city building of that type (7006's BuildTypeId) where no building drawn over it
	 * takes the touch, clear of the head bar and the bottom buttons, and waits for its panel;
	 * drags the map first when no such point is on the screen.
	 */
	public void tapBuilding(int typeId) {
		until("the city's buildings", () -> field(screen(), "spriteBuild") != null, 15000);
		for (int tries = 0; tries < 3; tries++) {
			BaseScreen city = screen();
			SpriteBuild[] builds = (SpriteBuild[]) field(city, "spriteBuild");
			int ex = (Integer) field(city, "excursionX"), ey = (Integer) field(city, "excursionY");
			int j = 0;
			// Takes the first building of that type; with none present j runs off the end of the
			// array and an exception ends the call.
			while (builds[j].getBuildInfo().getBuildTypeId() != typeId)
				j++;
			SpriteBuild b = builds[j];
			// Scans the building's box in 4-pixel steps in map coordinates; sx and sy are the same
			// point on the screen after subtracting the map offset.
			for (int y = b.getY(); y < b.getY() + b.getHeight(); y += 4)
				for (int x = b.getX(); x < b.getX() + b.getWidth(); x += 4) {
					int sx = x - ex, sy = y - ey;
					// not under the head bar, its hint rows, the bottom buttons or the chat button
					boolean covered = sx < 40 || sx > 440 || sy < 110 || sy < 320 && sx < 260 || sy > 680 || !b.beeLine(x, y);
					// Only buildings after j in the array are checked, as the ones drawn over b.
					for (int k = j + 1; k < builds.length && !covered; k++)
						covered = builds[k] != null && builds[k].beeLine(x, y);
					if (!covered) {
						tap(sx, sy);
						until("the building's panel", () -> component() instanceof UpgradeLayer, 10000);
						return;
					}
				}
			// the finger moves the map with it: bring the building's centre to the screen's
			int dx = b.getX() + b.getWidth() / 2 - ex - 240, dy = b.getY() + b.getHeight() / 2 - ey - 500;
			drag(240 + dx / 2, 400 + (dy > 0 ? 150 : -150), 240 - dx / 2, 400 + (dy > 0 ? 150 : -150) - dy);
		}
		// Reached after three rounds of scanning and dragging.
		throw new AssertionError("building " + typeId + " can't be tapped");
	}

	/** Taps the touch area with that index (its componentIndex) of a component of the game. */
	public void tapArea(Object component, int index) {
		// Taps the first Rect in touchScreenObj whose componentIndex matches.
		for (Object o : (java.util.Vector<?>) field(component, "touchScreenObj")) {
			Rect r = (Rect) o;
			if (r.getcomponentIndex() == index) {
				tap(r.X + r.Width / 2, r.Y + r.Height / 2);
				return;
			}
		}
		throw new AssertionError("no touch area " + index + " in " + component);
	}

	/** Taps button which (1 left, 2 right, 3 middle) of the bottom bar kept in owner's field bottomBar. */
	public void tapBar(Object owner, int which) {
		tapArea(field(owner, "bottomBar"), which);
	}

	/** Taps the middle of a button or panel of the game. */
	public void tapOn(Object component) {
		BaseComponent c = (BaseComponent) component;
		tap(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2);
	}

	/** Taps the module button (7007 ScreenID, the LINK number) of the open building's panel. */
	public void tapModule(int screenId) {
		tapArea(((UpgradeLayer) component()).getMainBottom(), screenId);
	}

	/** The city's head bar (HeadBgLayer) of the current screen. */
	public Object headBar() {
		return field(screen(), "headBg");
	}

	/** Taps the head bar's hint row of that kind (HeadBgLayer hMarkType: 1 levy, 5 build, 108 caravans ...). */
	public void tapHeadRow(int kind) {
		until("the head bar's rows", () -> field(headBar(), "hMarkRect") != null, 10000);
		Rect[] rows = (Rect[]) field(headBar(), "hMarkRect");
		// kind is cast to byte before comparing, so values over 127 wrap, e.g. 200 is compared as
		// -56.
		byte[] kinds = (byte[]) field(headBar(), "hMarkType");
		for (int i = 0; i < rows.length; i++)
			if (rows[i] != null && kinds[i] == (byte) kind) {
				tap(rows[i].X + rows[i].Width / 2, rows[i].Y + rows[i].Height / 2);
				return;
			}
		throw new AssertionError("no head-bar row " + kind);
	}

	/** Taps the speed-up button of the head bar's running cooldown of that ColdTimeType. */
	public void tapHeadTimer(int coldType) {
		until("the head bar's cooldowns", () -> field(headBar(), "timeBottom") != null, 10000);
		Object[] timers = (Object[]) field(headBar(), "timeBottom");
		for (Object t : timers)
			if (t != null && ((ColdInfo) field(t, "coldInfo")).getColdTimeType() == coldType) {
				// Taps 10 pixels inside the timer's right edge, at half its height.
				tap(((BaseComponent) t).getX() + ((BaseComponent) t).getWidth() - 10, ((BaseComponent) t).getY() + ((BaseComponent) t).getHeight() / 2);
				return;
			}
		throw new AssertionError("no running head-bar cooldown " + coldType);
	}

	/** Taps the middle of what the guided overlay (ShadeLayer) highlights. */
	public void tapShade() {
		Rect r = (Rect) field(field(screen(), "shadeLayer"), "rect");
		tap(r.X + r.Width / 2, r.Y + r.Height / 2);
		// Waits 500 ms more than a plain tap for the guided step to move on.
		idle(500);
	}

	/** The text of the prompt (PromptLayer) that owner shows in its field promptLayer, or null. */
	public static String prompt(Object owner) {
		Object prompt = field(owner, "promptLayer");
		return prompt == null ? null : (String) field(prompt, "str");
	}

	/** The open component of the current screen (a city's baseComponent or a tab screen's layer). */
	public Object component() {
		// Tab screens (MyScreenBase) keep their open layer in layerBase; other screens keep it in
		// baseComponent.
		return field(screen(), screen() instanceof MyScreenBase ? "layerBase" : "baseComponent");
	}

	/** Opens the function menu from the city (right-bottom button) and taps its button for that screen id. */
	public void functionMenu(int id) {
		// Opens the menu with the right bottom button at x 440, unless it is already open.
		panel(440, FunctionMenuLayer.class);
		Object menu = field(screen(), "baseComponent");
		for (Object o : (Object[]) field(menu, "bottomBase")) {
			if (o instanceof BottomBase && ((BottomBase) o).getBottomType() == id) {
				tap((Integer) field(o, "x") + (Integer) field(o, "width") / 2, (Integer) field(o, "y")
						+ (Integer) field(menu, "list_y_Num") + (Integer) field(o, "height") / 2);
				return;
			}
		}
		throw new AssertionError("the function menu has no button " + id);
	}

	/** Taps the head bar's row for that cooldown type (1005's ColdTimeType: 2 training, 4 research ...) in the city. */
	public void headBar(int type) {
		// type is compared as an int with byte values from -128 to 127, so a type above 127 never
		// matches and the wait times out after 30 seconds.
		until("the head bar's row " + type, () -> {
			Object bar = field(screen(), "headBg");
			byte[] types = bar == null ? null : (byte[]) field(bar, "hMarkType");
			for (int i = 0; types != null && i < types.length; i++)
				if (types[i] == type)
					return true;
			return false;
		}, 30000);
		// Read again after the wait, because the lookup inside the lambda keeps nothing.
		Object bar = field(screen(), "headBg");
		byte[] types = (byte[]) field(bar, "hMarkType");
		for (int i = 0; i < types.length; i++) {
			if (types[i] == type) {
				base.Rect r = ((base.Rect[]) field(bar, "hMarkRect"))[i];
				tap(r.X + r.Width / 2, r.Y + r.Height / 2);
				return;
			}
		}
	}

	/** The layer a tab screen (Screen1..) shows, once it is there and holds what NAME names. */
	public Object layer(Class<?> layer, String name) {
		until(layer.getSimpleName() + "." + name, () -> screen() instanceof MyScreenBase
				&& layer.isInstance(field(screen(), "layerBase"))
				&& field(field(screen(), "layerBase"), name) != null, 30000);
		return field(screen(), "layerBase");
	}

	/** Taps the city's bottom button at x until the panel it opens shows (a tap may come early). */
	private void panel(int x, Class<?> panel) {
		if (!panel.isInstance(field(screen(), "baseComponent")))
			tapUntil(x, 770, panel.getSimpleName(), () -> panel.isInstance(field(screen(), "baseComponent")), 30000);
	}

	/** The open layer of a tabbed screen (Screen3, Screen4), once it is that class. */
	public <T> T layer(Class<T> layer) {
		until(layer.getSimpleName(), () -> layer.isInstance(field(screen(), "layerBase")), 30000);
		return layer.cast(field(screen(), "layerBase"));
	}

	/**
	 * Opens the toolbar (left bottom button) and picks entry i: 0 city, 1 area, 2 world map, 3 farmland
	 * or rankings, 4 legion, 5 campaign, 6 generals, 7 items, 8 tasks, 9 advisor.
	 */
	public void toolbar(int i) {
		panel(30, ToolbarLayer.class);
		// Entries sit five to a row, 88 pixels apart from x 64 and 90 pixels apart from y 650:
		// entry 7 is at (64 + 88 * 2, 650 + 90) = (240, 740).
		tap(64 + 88 * (i % 5), 650 + 90 * (i / 5));
	}

	/** Taps the middle of a rectangle the game tests touches against (a row of a list layer). */
	public void tapOn(Rect r) {
		tap(r.X + r.Width / 2, r.Y + r.Height / 2);
	}

	/**
	 * Taps sprite i of a scrolling map screen (one of sprites, in map coordinates), dragging the
	 * map first until it is well inside the screen. A drag starts where no sprite lies: one
	 * pressed and dragged stays pressed and takes the next press.
	 */
	public void tapOnMap(BaseComponent[] sprites, int i) {
		// Up to eight rounds of checking the sprite's place and panning the map.
		for (int n = 0; n < 8; n++) {
			int ex = (Integer) field(screen(), "excursionX"), ey = (Integer) field(screen(), "excursionY");
			int x = sprites[i].getX() + sprites[i].getWidth() / 2 - ex;
			int y = sprites[i].getY() + sprites[i].getHeight() / 2 - ey;
			// Keeps off the screen's side margins, the head bar, the bottom buttons and any point
			// whose tap a head-bar row or timer would take.
			if (x > 40 && x < 440 && y > 150 && y < 680 && !onHeadRow(x, y)) {
				tap(x, y);
				return;
			}
			// Drag starts tried in order; a start is used only if no sprite claims it in map
			// coordinates, and when none is free this round pans nothing.
			int[][] starts = { { 240, 400 }, { 100, 620 }, { 380, 620 }, { 380, 300 }, { 100, 300 }, { 240, 650 } };
			for (int[] st : starts) {
				boolean free = true;
				for (BaseComponent c : sprites)
					free &= c == null || !c.checkComponentFocus(st[0] + ex, st[1] + ey);
				if (free) {
					// Pans by the distance from the screen middle (240, 400), clamped to ±200 a
					// round, e.g. a sprite at screen x 700 gives dx -200.
					pan(st[0], st[1], Math.max(-200, Math.min(200, 240 - x)), Math.max(-200, Math.min(200, 400 - y)));
					break;
				}
			}
		}
		throw new AssertionError("sprite " + i + " stays off the screen");
	}

	/**
	 * Drags the finger from (x, y) by (dx, dy). The game takes a move as a drag only once the
	 * finger is more than 30 pixels above or below where it went down, so it goes 40 down first.
	 */
	public void pan(int x, int y, int dx, int dy) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(40);
		// The extra 40 down is taken back by moving dy - 40 more, so the finger ends at (x + dx, y
		// + dy); with dy 0 it goes down 40 and back to y.
		touch(MotionEvent.ACTION_MOVE, x, y + 40);
		for (int i = 1; i <= 8; i++) {
			idle(40);
			touch(MotionEvent.ACTION_MOVE, x + dx * i / 8, y + 40 + (dy - 40) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, x + dx, y + dy);
		idle(400);
	}

	/** Logs in the legion leader of accounts.txt (260000, legion C1001) and opens the legion's base, TB[4]. */
	public void toLegion() {
		toCity("260000");
		toolbar(4);
		untilScreen(CropScreen.class);
	}

	/**
	 * Taps the building with that BuildID on the city's or the legion base's map, at the point of
	 * its diamond nearest its middle that no building drawn over it takes, first dragging the map
	 * until that point is on the screen.
	 */
	public void tapBuildingById(int buildId) {
		until("the buildings", () -> field(screen(), "spriteBuild") != null, 30000);
		SpriteBuild[] buildings = (SpriteBuild[]) field(screen(), "spriteBuild");
		int n = 0;
		// Skips null entries; an id that is not present runs off the end of the array.
		while (buildings[n] == null || buildings[n].getBuildInfo().getBuildID() != buildId)
			n++;
		tapSprite("spriteBuild", n);
	}

	/** Taps item n of the map screen's array of that name (sprites, reward boxes), as tapBuildingById does. */
	public void tapSprite(String sprites, int n) {
		for (int tries = 0; tries < 8; tries++) {
			BaseComponent[] all = (BaseComponent[]) field(screen(), sprites);
			BaseComponent b = all[n];
			int mx = -1, my = -1;
			// Scans the box at 4-pixel steps, far edges included, for the free point nearest the
			// middle by Manhattan distance.
			for (int y = b.getY(); y <= b.getY() + b.getHeight(); y += 4)
				for (int x = b.getX(); x <= b.getX() + b.getWidth(); x += 4) {
					boolean free = b.beeLine(x, y);
					for (int j = n + 1; j < all.length && free; j++)
						free = all[j] == null || !all[j].beeLine(x, y);
					int cx = b.getX() + b.getWidth() / 2, cy = b.getY() + b.getHeight() / 2;
					if (free && (mx < 0 || Math.abs(x - cx) + Math.abs(y - cy) < Math.abs(mx - cx) + Math.abs(my - cy))) {
						mx = x;
						my = y;
					}
				}
			// With no free point mx and my stay -1, sx falls outside the bounds and the map is
			// dragged instead.
			int sx = mx - (Integer) field(screen(), "excursionX"), sy = my - (Integer) field(screen(), "excursionY");
			if (sx > 40 && sx < 440 && sy > 180 && sy < 600 && !onHeadRow(sx, sy)) {
				tap(sx, sy);
				return;
			}
			// The game passes a drag on only once the finger is 30 pixels above or below where it
			// went down, and the map then moves by all the finger moved. The finger goes down
			// where no building is, as lifting it over one that it went down on taps that one.
			int dx = Math.max(-180, Math.min(180, sx - 240)), dy = Math.max(-200, Math.min(200, sy - 400));
			if (Math.abs(dy) < 60)
				dy = dy < 0 ? -60 : 60;
			int fx = -1, fy = -1;
			// Looks for a finger start in the column x 200 to 280, y 200 to 600, in 20-pixel
			// steps, where the end height y - dy stays between 150 and 650 and no sprite lies
			// under the start.
			for (int y = 200; y <= 600 && fx < 0; y += 20)
				for (int x = 200; x <= 280 && fx < 0; x += 20) {
					boolean free = y - dy > 150 && y - dy < 650;
					for (BaseComponent other : all)
						free &= other == null || !other.beeLine(x + (Integer) field(screen(), "excursionX"),
								y + (Integer) field(screen(), "excursionY"));
					if (free) {
						fx = x;
						fy = y;
					}
				}
			touch(MotionEvent.ACTION_DOWN, fx, fy);
			for (int i = 1; i <= 8; i++) {
				idle(40);
				// The finger moves by (-dx, -dy), which carries the point toward (240, 400).
				touch(MotionEvent.ACTION_MOVE, fx - dx * i / 8, fy - dy * i / 8);
			}
			touch(MotionEvent.ACTION_UP, fx - dx, fy - dy);
			idle(400);
		}
		throw new AssertionError(sprites + "[" + n + "] stays off the screen");
	}

	/** Whether (x, y) lies on a row of the head bar's hints or a cooldown's timer, which take a tap first. */
	private boolean onHeadRow(int x, int y) {
		// Only ScreenBase screens are read for headBg; on other screens no point counts as a
		// head-bar row.
		Object bar = screen() instanceof ScreenBase ? field(screen(), "headBg") : null;
		Rect[] rows = bar == null ? null : (Rect[]) field(bar, "hMarkRect");
		if (rows != null)
			for (Rect r : rows)
				if (r != null && x >= r.X && x < r.X + r.Width && y >= r.Y && y < r.Y + r.Height)
					return true;
		BaseComponent[] timers = bar == null ? null : (BaseComponent[]) field(bar, "timeBottom");
		if (timers != null)
			for (BaseComponent t : timers)
				if (t != null && t.checkComponentFocus(x, y))
					return true;
		return false;
	}

	/** The colour (0xRRGGBB) at (x, y) of the last frame the game drew. */
	public int pixel(int x, int y) {
		synchronized (holder.screen) {
			// Locked on the frame bitmap, which is shared with the game thread; the alpha byte is
			// masked off.
			return holder.screen.getPixel(x, y) & 0xFFFFFF;
		}
	}

	/** Saves the last frame the game drew as target/play/NAME.png. */
	public File shot(String name) {
		OUT.mkdirs();
		File f = new File(OUT, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			synchronized (holder.screen) {
				// Locked so that a frame is not saved while it is being changed; PNG is lossless,
				// so quality 100 has no effect.
				holder.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return f;
	}
}
