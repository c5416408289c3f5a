/*
 * Checks that a login with an unregistered account shows an error prompt and leaves the login
 * screen in place. Each test gets a freshly launched Player in start, and stop ends it.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.screen.LoginScreen;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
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
	public void anAccountThatWasNeverRegisteredIsRefusedAndTheLoginStays() {
		p.toLogin();
		// Focuses the account field, types the account and the password, and confirms the input
		// before tapping the login button.
		p.tap(300, 392);
		p.type("777777", "secret");
		p.press("ok");
		p.tap(105, 740);
		p.until("the error prompt", () -> Player.field(p.screen(), "prompt") != null, 10000);
		p.shot("login-refused");
		assertEquals("帐号或密码错误", Player.field(Player.field(p.screen(), "prompt"), "str"));
		// Idles for one second so that a late screen change would be caught by the check below.
		p.idle(1000);
		assertTrue(p.screen() instanceof LoginScreen);
	}
}
