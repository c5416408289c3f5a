/*
 * Registers an account, opens its phone screen and resets the password through the recovery form
 * with the code the server sends. It then goes back to the login screen, waits for the old saved
 * password to be refused, and logs in with the new one. Every step is a tap at fixed screen
 * coordinates followed by a wait on game fields read by reflection, so taps and waits must keep
 * the order in which the game shows its layers.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import cn.com.dramevia.component.AccountLayer;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.LogoScreen;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.jalnenex.MyData;
import server.GameServer;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordRecoveryTest {
	Player p;

	@Before
	public void start() throws Exception {
		p = new Player().launch();
	}

	@After
	public void stop() {
		p.stop();
	}

	/**
	 * Read again on every call, because the game replaces this component as layers open and close.
	 */
	BaseComponent layer() {
		return (BaseComponent) Player.field(p.screen(), "basecomponent");
	}

	/** Types into the field at y and waits until the layer has taken the text. */
	void enter(int y, String text) {
		p.tap(300, y);
		p.type(text);
		p.press("ok");
		p.until("the text to be taken", () -> p.game.strInputLayer == null, 5000);
	}

	@Test
	public void aForgottenPasswordIsResetWithTheCodeSentToTheBoundPhone() {
		p.toLogin();
		String id = p.register("abc123");
		p.toPhone(id);
		p.tap(120, 230);
		p.until("the recovery", () -> layer().Component != null, 5000);
		p.tap(240, 205);
		// Waits for the code-sent prompt to show and then to close before any field of the form is
		// tapped.
		p.until("the code to be sent", () -> Player.field(layer().Component, "promptLayer") != null, 10000);
		p.until("the prompt to close", () -> Player.field(layer().Component, "promptLayer") == null, 10000);
		enter(267, GameServer.VCODE);
		enter(330, "new999");
		enter(393, "new999");
		p.tap(105, 740);
		p.until("the reply", () -> Player.field(layer().Component, "promptLayer") != null, 10000);
		p.shot("password-reset");
		// The prompt's text is read from its str field while the prompt is still shown.
		assertEquals("密码已重置", Player.field(Player.field(layer().Component, "promptLayer"), "str"));
		p.until("the prompt to close", () -> Player.field(layer().Component, "promptLayer") == null, 10000);
		p.tap(375, 740);
		p.until("the phone's state", () -> layer().Component == null, 5000);
		p.tap(375, 740);
		p.until("the account", () -> layer() instanceof AccountLayer, 5000);
		p.tap(375, 740);
		p.untilScreen(MenuScreen.class);
		p.tap(240, 350);
		p.untilScreen(LoginScreen.class);
		// The login screen first tries the old saved password by itself, and the refusal prompt it
		// shows must close before the login dialog can be opened.
		p.until("the saved password to be refused", () -> Player.field(p.screen(), "prompt") != null, 10000);
		p.until("the prompt to close", () -> Player.field(p.screen(), "prompt") == null, 10000);
		p.tap(300, 442);
		p.type(id, "new999");
		p.press("ok");
		p.tap(105, 740);
		p.untilScreen(LogoScreen.class);
		// Reaching LogoScreen with this passport id means the new password was accepted.
		assertEquals(id, MyData.getInstance().getMyUser().getPassportID());
	}
}
