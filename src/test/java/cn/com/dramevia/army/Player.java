package cn.com.dramevia.army;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import base.BaseComponent;
import base.BaseScreen;
import base.Rect;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.ToolbarLayer;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.CropScreen;
import cn.com.dramevia.screen.FenQuScreen;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.MenuScreen;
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
	static final File OUT = new File("target/play");
	final GameServer server;
	/** The stand-in's port, as the app's settings give it. */
	public final int port;
	public GameActivity game;
	public Activity top;
	private GameSurface.Holder holder;

	public Player() throws IOException {
		// The server listens where the app's settings (raw/read) point it.
		String read = new String(Files.readAllBytes(new File("src/main/res/raw/read").toPath()),
				StandardCharsets.UTF_16);
		Matcher m = Pattern.compile("url=http://127\\.0\\.0\\.1:(\\d+)/").matcher(read);
		if (!m.find())
			throw new IllegalStateException("raw/read has no loopback url");
		port = Integer.parseInt(m.group(1));
		server = new GameServer(port, new File("stubs/server/data"));
		server.start();
	}

	public Player launch() {
		// Robolectric plays no media: every sound the game opens counts as a short clip.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		holder = (GameSurface.Holder) game.gameview.getHolder();
		holder.callback.surfaceCreated(holder);
		holder.callback.surfaceChanged(holder, 0, GameSurface.W, GameSurface.H);
		return this;
	}

	public void stop() {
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
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	public void until(String what, BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				shot("timeout");
				throw new AssertionError("timed out waiting for " + what + "; screen "
						+ screen().getClass().getSimpleName());
			}
			idle(60);
		}
		idle(300);
	}

	public void untilScreen(Class<?> screen) {
		until(screen.getSimpleName(), () -> screen.isInstance(screen()), 60000);
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(150);
		touch(MotionEvent.ACTION_UP, x, y);
		idle(400);
	}

	/**
	 * Taps until done holds: the game reads a tap's key flag in the next frame and clears the
	 * flags after drawing, so a tap that lands between the two is lost on a slow machine.
	 */
	public void tapUntil(int x, int y, String what, BooleanSupplier done, long ms) {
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
				throw new AssertionError("timed out tapping for " + what + "; screen "
						+ screen().getClass().getSimpleName());
			}
		}
		idle(300);
	}

	/** Taps the middle of a button or layer of the game until done holds. */
	public void tapUntil(BaseComponent c, String what, BooleanSupplier done) {
		tapUntil(c.getX() + c.getWidth() / 2, c.getY() + c.getHeight() / 2, what, done, 30000);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 8; i++) {
			idle(40);
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(400);
	}

	private void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		game.gameview.onTouchEvent(e);
		e.recycle();
	}

	public void back() {
		if (top != null) {
			top.onBackPressed();
		} else {
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		idle(300);
	}

	public Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	/** Types the texts into the EditTexts of the open dialog, or else of the open Activity. */
	public void type(String... texts) {
		View root = dialog() != null ? dialog().getWindow().getDecorView()
				: top.getWindow().getDecorView();
		List<EditText> edits = new ArrayList<EditText>();
		collect(root, edits);
		for (int i = 0; i < texts.length; i++)
			edits.get(i).setText(texts[i]);
	}

	private static void collect(View v, List<EditText> edits) {
		if (v instanceof EditText && v.isShown())
			edits.add((EditText) v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), edits);
	}

	/** Presses ok, cancel or neutral in the open dialog. */
	public void press(String which) {
		AlertDialog d = (AlertDialog) dialog();
		int button = which.equals("ok") ? AlertDialog.BUTTON_POSITIVE
				: which.equals("cancel") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL;
		d.getButton(button).performClick();
		idle(300);
	}

	/** Clicks the view with that id name in the open Activity. */
	public void click(String id) {
		View v = (dialog() != null ? dialog().getWindow().getDecorView() : top.getWindow().getDecorView())
				.findViewById(top == null ? game.getResources().getIdentifier(id, "id", game.getPackageName())
						: top.getResources().getIdentifier(id, "id", top.getPackageName()));
		v.performClick();
		idle(300);
	}

	/** Starts the Activity the game last asked for, as Android would. */
	public Activity open() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("the game asked for no Activity");
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			top = Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		idle(300);
		return top;
	}

	/** Reads a field of the game's own objects, private ones too. */
	public static Object field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError(o.getClass() + " has no field " + name);
	}

	/** Goes from the menu through the zone list to the login screen, as a new player does. */
	public void toLogin() {
		untilScreen(MenuScreen.class);
		tapUntil(240, 350, "the zone screen", () -> screen() instanceof FenQuScreen, 60000);
		until("the zone list", () -> field(screen(), "basecomponent") != null, 60000);
		tap(200, 160);
		tapUntil(105, 740, "the login screen", () -> screen() instanceof LoginScreen, 60000);
	}

	/** Registers a new account from the login screen with that password; back on the login screen. */
	public void register(String password) {
		tap(240, 740);
		untilScreen(RegistScreen.class);
		tap(300, 392);
		type(password, password);
		press("ok");
		untilScreen(LoginScreen.class);
	}

	/** Types an account and password into the login screen and logs in. */
	public void login(String account, String password) {
		tapUntil(300, 392, "the login dialog", () -> dialog() != null, 60000);
		type(account, password);
		press("ok");
		tapUntil(105, 740, "the login request", () -> !(screen() instanceof LoginScreen)
				|| (Boolean) field(screen(), "isFlag") || field(screen(), "prompt") != null, 60000);
	}

	/** Runs the first-run tutorial: takes that name, chooses the third general, reaches the city. */
	public void tutorial(String name) {
		untilScreen(TyroScreen.class);
		tap(240, 505);
		type(name);
		press("ok");
		tap(105, 740);
		tap(130, 560);
		until("the choice of generals", () -> field(screen(), "chooseHero") != null, 10000);
		tap(365, 235);
		tap(105, 740);
		tap(130, 560);
		untilScreen(CityScreen.class);
	}

	/** Logs in the account the stand-in knows, whose tutorial is done, and waits for the city. */
	public void toCity() {
		toCity("100000");
	}

	/** Logs in that account of the stand-in's accounts.txt (password abc123) and waits for the city. */
	public void toCity(String account) {
		toLogin();
		login(account, "abc123");
		untilScreen(CityScreen.class);
	}

	/** Opens the toolbar (the left-bottom button) of the city or a like screen and picks its entry i, TB[i]. */
	public void toolbar(int i) {
		tapUntil(30, 770, "the toolbar", () -> field(screen(), "baseComponent") instanceof ToolbarLayer, 30000);
		BaseScreen from = screen();
		tapUntil(64 + 88 * (i % 5), 650 + 90 * (i / 5), "toolbar entry " + i, () -> screen() != from, 30000);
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
	public void tapBuilding(int buildId) {
		until("the buildings", () -> field(screen(), "spriteBuild") != null, 30000);
		SpriteBuild[] buildings = (SpriteBuild[]) field(screen(), "spriteBuild");
		int n = 0;
		while (buildings[n] == null || buildings[n].getBuildInfo().getBuildID() != buildId)
			n++;
		tapSprite("spriteBuild", n);
	}

	/** Taps item n of the map screen's array of that name (sprites, reward boxes), as tapBuilding does. */
	public void tapSprite(String sprites, int n) {
		for (int tries = 0; tries < 8; tries++) {
			BaseComponent[] all = (BaseComponent[]) field(screen(), sprites);
			BaseComponent b = all[n];
			int mx = -1, my = -1;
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
			int sx = mx - (Integer) field(screen(), "excursionX"), sy = my - (Integer) field(screen(), "excursionY");
			if (sx > 40 && sx < 440 && sy > 180 && sy < 600) {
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
				touch(MotionEvent.ACTION_MOVE, fx - dx * i / 8, fy - dy * i / 8);
			}
			touch(MotionEvent.ACTION_UP, fx - dx, fy - dy);
			idle(400);
		}
		throw new AssertionError(sprites + "[" + n + "] stays off the screen");
	}

	/** Taps the module button with that ScreenID in the open building's UpgradeLayer, which goes to LINK n. */
	public void tapModule(int screenId) {
		for (Rect r : (Rect[]) field(field(field(screen(), "baseComponent"), "mainBottom"), "upRect"))
			if (r.getcomponentIndex() == screenId) {
				tap(r.X + r.Width / 2, r.Y + r.Height / 2);
				return;
			}
		throw new AssertionError("the open building has no module " + screenId);
	}

	/** The colour (0xRRGGBB) at (x, y) of the last frame the game drew. */
	public int pixel(int x, int y) {
		synchronized (holder.screen) {
			return holder.screen.getPixel(x, y) & 0xFFFFFF;
		}
	}

	/** Saves the last frame the game drew as target/play/NAME.png. */
	public File shot(String name) {
		OUT.mkdirs();
		File f = new File(OUT, name + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			synchronized (holder.screen) {
				holder.screen.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return f;
	}
}
