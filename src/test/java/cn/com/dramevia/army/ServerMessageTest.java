/*
 * Logs in as account 100012 and handles the message box that the city shows after login. Accepting
 * it gives a confirmation and clears MyData's message box. The test then taps head timer 1,
 * confirms the 20 米币 price, waits until the levy cooldown reads zero, and checks the coins spent.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.CityScreen;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

/** The server's message box is accepted in the city, then the head bar's levy cooldown is sped up for 米币. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerMessageTest {

	@Test
	public void aTaskOfferIsAcceptedThenTheLevyCooldownIsSpedUp() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLogin();
			p.login("100012", "abc123");
			p.untilScreen(CityScreen.class);
			// The message box arrives only after the city screen appears, so the test waits for it
			// instead of reading it at once.
			p.until("the server's message box", () -> p.component() instanceof HintLayer, 10000);
			assertEquals("新手任务：主公初到此地，完成新手任务可熟悉各项玩法并获得奖励。是否接受？", Player.field(p.component(), "textStr"));
			p.shot("message-box");

			// Button 1 of the box's bar accepts the offer, as the reply shows.
			p.tapBar(p.component(), 1);
			p.until("the answer", () -> p.component() instanceof PromptLayer, 10000);
			assertEquals("您已接受新手任务，请到任务界面查看", Player.field(p.component(), "str"));
			assertNull(MyData.getInstance().getMessageBox());

			// The test waits for the prompt to clear before it taps the head timer.
			p.until("the prompt to go", () -> p.component() == null, 15000);
			p.tapHeadTimer(1);
			p.until("the price", () -> p.component() instanceof HintLayer, 10000);
			assertEquals("您确定要花费20米币，把征收冷却时间设为零吗？", Player.field(p.component(), "textStr"));
			p.tapBar(p.component(), 1);
			p.until("the speed-up", () -> p.component() instanceof PromptLayer, 10000);
			assertEquals("加速成功，花费20米币", Player.field(p.component(), "str"));
			// levy is called again on every poll, so it reads whatever cooldown list MyData holds
			// at that moment.
			p.until("the player's state again", () -> levy().getColdRemainSec() == 0, 10000);
			// The speed-up costs 20 米币, so 5000 - 20 = 4980.
			assertEquals(5000 - 20, MyData.getInstance().getMyUser().getMiqCoin());
			p.shot("message-speedup");
		} finally {
			p.stop();
		}
	}

	/**
	 * Returns the first cooldown whose type is 1. If there is none it fails the test with an
	 * AssertionError instead of returning null.
	 */
	private static ColdInfo levy() {
		for (ColdInfo c : MyData.getInstance().getColdInfo())
			if (c.getColdTimeType() == 1)
				return c;
		throw new AssertionError("no levy cooldown");
	}
}
