/*
 * Registers an account, which the phone screen then shows as bound, and releases the phone with
 * the code sent to it, checking that IsBindMobile goes from 1 to 0.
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
import server.GameServer;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneUnbindTest {
	Player p;

	@Before
	public void start() throws Exception {
		p = new Player().launch();
	}

	@After
	public void stop() {
		p.stop();
	}

	BaseComponent layer() {
		return (BaseComponent) Player.field(p.screen(), "basecomponent");
	}

	@Test
	public void theBoundPhoneIsReleasedWithTheCodeSentToIt() {
		p.toLogin();
		// register returns the new passport id, and toPhone types it into the phone screen's
		// account field.
		p.toPhone(p.register("abc123"));
		assertEquals((byte) 1, Player.field(layer(), "IsBindMobile"));
		p.tap(120, 293);
		p.until("the unbinding", () -> layer().Component != null, 5000);
		p.tap(240, 230);
		p.until("the code to be sent", () -> Player.field(layer().Component, "promptLayer") != null, 10000);
		p.until("the prompt to close", () -> Player.field(layer().Component, "promptLayer") == null, 10000);
		p.tap(300, 320);
		p.type(GameServer.VCODE);
		p.press("ok");
		p.tap(240, 403);
		// The reply's prompt is only waited on here, not read, before it closes.
		p.until("the reply", () -> Player.field(layer().Component, "promptLayer") != null, 10000);
		p.until("the prompt to close", () -> Player.field(layer().Component, "promptLayer") == null, 10000);
		p.tap(375, 740);
		// Both the form closing and loadIng clearing are needed before IsBindMobile shows the new
		// state.
		p.until("the phone's new state", () -> layer().Component == null && Player.field(layer(), "loadIng") == null, 10000);
		p.shot("phone-unbound");
		assertEquals((byte) 0, Player.field(layer(), "IsBindMobile"));
	}
}
