/*
 * Registers an account, goes to the menu and starts again, expecting the saved account to log in
 * by itself and reach LogoScreen. Each test gets a freshly launched Player in start, and stop
 * always shuts it down.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.screen.LogoScreen;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoLoginTest {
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
	public void theSavedAccountLogsInByItselfFromTheMenu() {
		p.toLogin();
		// The passport id returned here is the one the automatic login must end up with.
		String id = p.register("abc123");
		p.tap(375, 740);
		p.untilScreen(MenuScreen.class);
		p.tap(240, 350);
		p.untilScreen(LogoScreen.class);
		// MyData's current user must carry the same passport id that register returned.
		assertEquals(id, MyData.getInstance().getMyUser().getPassportID());
	}
}
