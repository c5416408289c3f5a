/*
 * Registers an account, clears it from the menu, and then shows that starting again leads to the
 * login screen rather than logging in by itself. Unlike AutoLoginTest, the start here needs a zone
 * picked and a three-second idle before the screen is checked.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClearTest {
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
	public void clearStopsTheSavedAccountFromLoggingInByItself() {
		p.toLogin();
		p.register("abc123");
		p.tap(375, 740);
		p.untilScreen(MenuScreen.class);
		p.tap(240, 630);
		p.until("the confirmation", () -> Player.field(p.screen(), "promptLayer") != null, 5000);
		p.shot("cleared");
		assertEquals("注销成功", Player.field(Player.field(p.screen(), "promptLayer"), "str"));
		// The menu is tapped again only after the prompt has closed, so the tap is not taken by
		// the prompt.
		p.until("the prompt to close", () -> Player.field(p.screen(), "promptLayer") == null, 10000);
		p.tap(240, 350);
		p.pickZone(160);
		p.idle(3000);
		// After the idle, the game must still be on LoginScreen rather than having moved past it.
		assertTrue(p.screen() instanceof LoginScreen);
		// No saved passport id remains once the account is cleared.
		assertNull(MyData.getInstance().getMyUser().getPassportID());
	}
}
