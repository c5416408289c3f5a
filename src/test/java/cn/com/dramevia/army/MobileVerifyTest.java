/*
 * Checks the phone verification opened from the head bar's icon. The SendMobileNumLayer advances
 * through steps 1 to 3 in its StepNo field. enter fills the current step's field and confirms it,
 * and after each entry the test waits for the layer's prompt to close, so the next tap meets the
 * field and not the prompt.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.Rect;
import cn.com.dramevia.component.SendMobileNumLayer;
import server.GameServer;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MobileVerifyTest {
	Player p;

	@Before
	public void start() throws Exception {
		p = new Player().launch();
	}

	@After
	public void stop() {
		p.stop();
	}

	/** Types into the step's field and confirms it. */
	void enter(Object layer, String text) {
		// Tapping the layer's rect focuses its input field before typing; the last tap presses the
		// confirm button.
		p.tapOn((Rect) Player.field(layer, "rect"));
		p.type(text);
		p.press("ok");
		p.tap(105, 740);
	}

	@Test
	public void theHeadBarsIconVerifiesAnElevenDigitNumberWithTheCodeSentToIt() {
		p.toCity();
		p.until("the head bar's phone icon", () -> Player.field(p.headBar(), "mobileNum") != null, 10000);
		p.tapOn(Player.field(p.headBar(), "mobileNum"));
		p.until("the verification", () -> p.component() instanceof SendMobileNumLayer, 10000);
		Object layer = p.component();
		p.until("its first step", () -> (Byte) Player.field(layer, "StepNo") == 1, 10000);
		// Five digits are refused, and the step stays at 1.
		enter(layer, "12345");
		p.until("the number to be refused", () -> Player.prompt(layer) != null, 5000);
		assertEquals("请输入正确手机号码！", Player.prompt(layer));
		assertEquals((byte) 1, Player.field(layer, "StepNo"));
		p.until("the prompt to close", () -> Player.prompt(layer) == null, 10000);
		// Eleven digits pass and move the layer to step 2, with a prompt naming the number.
		enter(layer, "13900001111");
		p.until("the code's step", () -> (Byte) Player.field(layer, "StepNo") == 2, 10000);
		assertEquals("验证码已发送至13900001111", Player.prompt(layer));
		p.until("the prompt to close", () -> Player.prompt(layer) == null, 10000);
		// GameServer.VCODE is entered as the code to reach step 3.
		enter(layer, GameServer.VCODE);
		p.until("the last step", () -> (Byte) Player.field(layer, "StepNo") == 3, 10000);
		p.until("the prompt to close", () -> Player.prompt(layer) == null, 10000);
		p.shot("mobile-verified");
		assertEquals("手机号码验证成功", Player.field(layer, "text"));
		// Closing the layer returns to the city with no component open.
		p.tap(375, 740);
		p.until("the city", () -> p.component() == null, 5000);
	}
}
