/*
 * Checks the registration form on a freshly launched game. A two-letter password is refused with a
 * prompt and nothing is stored. A six-character password returns the game to the login screen and
 * stores the account under the form's passport id. start and stop give each test its own launched
 * Player and always shut it down.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.calnovan.DealRms;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.RegistScreen;
import cn.com.jalnenex.LoigInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterTest {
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
	public void aRefusedPasswordKeepsTheFormAndAnAcceptedOneSavesTheAccount() {
		p.toLogin();
		p.tap(240, 740);
		p.untilScreen(RegistScreen.class);
		// The form receives its passport id asynchronously. The saved account must later carry
		// this same id as its user name.
		p.until("a passport id", () -> Player.field(p.screen(), "PassportID") != null, 10000);
		String id = (String) Player.field(p.screen(), "PassportID");
		p.tap(300, 392);
		// The password and its confirmation are both typed. "ab" is shorter than the
		// four-character minimum that the prompt states.
		p.type("ab", "ab");
		p.press("ok");
		p.until("the refusal", () -> Player.field(p.screen(), "prompt") != null, 10000);
		p.shot("register-refused");
		assertEquals("密码须为4-12位数字或字母", Player.field(Player.field(p.screen(), "prompt"), "str"));
		// A refused form writes nothing, so the stored login list is still null.
		assertNull(DealRms.getInstance().RMSReadLoigInfo());
		// The test waits for the prompt to close before it taps the password field again.
		p.until("the prompt to close", () -> Player.field(p.screen(), "prompt") == null, 10000);
		p.tap(300, 392);
		p.type("abc123", "abc123");
		p.press("ok");
		p.untilScreen(LoginScreen.class);
		// The accepted account is expected as the first stored entry.
		LoigInfo saved = DealRms.getInstance().RMSReadLoigInfo()[0];
		assertEquals(id, saved.getUserName());
		assertEquals("abc123", saved.getPassWord());
		assertEquals(1, saved.getIsBrainpower());
	}
}
