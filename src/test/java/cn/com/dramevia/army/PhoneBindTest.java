/*
 * Logs in the account whose tutorial is done, opens the phone screen from the city's function menu
 * and binds a number with the code the server sends. It checks the prompt after each request and
 * checks that IsBindMobile goes from 0 to 1.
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
import cn.com.dramevia.screen.MobilephoneScreen;
import server.GameServer;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneBindTest {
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

	/** Types into the field at y and waits until the layer has taken the text. */
	void enter(int y, String text) {
		p.tap(300, y);
		p.type(text);
		p.press("ok");
		p.until("the text to be taken", () -> p.game.strInputLayer == null, 5000);
	}

	@Test
	public void aPhoneIsBoundInTheGameFromTheFunctionMenu() {
		p.toCity();
		// 78 is the BottomBase type of the function-menu button that leads to MobilephoneScreen.
		p.functionMenu(78);
		p.untilScreen(MobilephoneScreen.class);
		p.until("the phone's state", () -> Player.field(layer(), "bottombase") != null, 10000);
		// IsBindMobile is a byte and comes back as a Byte, so the expected value is cast to byte;
		// a boxed Integer 0 would not be equal to it.
		assertEquals((byte) 0, Player.field(layer(), "IsBindMobile"));
		p.tap(120, 294);
		p.until("the binding", () -> layer().Component != null, 5000);
		enter(145, "13900001111");
		p.tap(240, 230);
		// The prompt shows once the server has answered the send-code request.
		p.until("the code to be sent", () -> Player.prompt(layer().Component) != null, 10000);
		assertEquals("验证码已发送至13900001111", Player.prompt(layer().Component));
		p.until("the prompt to close", () -> Player.prompt(layer().Component) == null, 10000);
		enter(319, GameServer.VCODE);
		p.tap(240, 404);
		p.until("the reply", () -> Player.prompt(layer().Component) != null, 10000);
		assertEquals("手机已绑定", Player.prompt(layer().Component));
		p.until("the prompt to close", () -> Player.prompt(layer().Component) == null, 10000);
		p.tap(375, 740);
		// After the form closes the layer loads the account's state again; loadIng going back to
		// null marks that the new state has arrived.
		p.until("the phone's new state", () -> layer().Component == null && Player.field(layer(), "loadIng") == null, 10000);
		p.shot("phone-bound");
		assertEquals((byte) 1, Player.field(layer(), "IsBindMobile"));
	}
}
