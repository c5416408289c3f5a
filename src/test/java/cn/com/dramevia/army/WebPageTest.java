/*
 * Taps the help entry on the menu and checks that the opened WebLayer's WebView loaded the game
 * page from the local pay server, with its query string.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.screen.MenuScreen;
import cn.com.jalsaNix.WebLayer;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageTest {
	/**
	 * Created fresh before each test in start and stopped after it in stop, so every test gets its
	 * own running game.
	 */
	Player p;

	@Before
	public void start() throws Exception {
		p = new Player().launch();
	}

	@After
	public void stop() {
		p.stop();
	}

	@Test
	public void helpOpensTheGamePageOnThePayServerInsideTheGame() {
		p.untilScreen(MenuScreen.class);
		p.tap(240, 490);
		WebLayer page = (WebLayer) p.open();
		WebView view = page.findViewById(R.id.WebView);
		// Robolectric's WebView shadow records the URL last given to the view to load. That URL is
		// compared with the expected address, which includes the Player's port.
		assertEquals("http://127.0.0.1:" + p.port + "/gamepush.aspx?gametype=5&mobiletype=4", shadowOf(view).getLastLoadedUrl());
	}
}
