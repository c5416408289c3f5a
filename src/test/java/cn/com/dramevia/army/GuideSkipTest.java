/*
 * Logs in as 100100 and presses the start prompt's bottom bar at 240,770 twice. The first press
 * opens a HintLayer, and its option 2 closes the hint but keeps the typing prompt. The second
 * press takes option 1, after which the shade layer goes away and the guide id is -1.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.screen.ForceMapScreen;
import cn.com.jalnenex.MyData;

/** The guide's start prompt offers a skip; backing out of it brings the prompt back, confirming it ends the guide. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideSkipTest {

	@Test
	public void skippingTheGuideAfterOneChangeOfMindEndsIt() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLogin();
			p.login("100100", "abc123");
			p.untilScreen(ForceMapScreen.class);
			p.until("the start prompt", () -> shade(p) != null && Player.field(shade(p), "bottomBase") != null, 15000);
			p.shot("guide-start");

			p.tap(240, 770);
			assertTrue(Player.field(shade(p), "baseComponent") instanceof HintLayer);
			p.tapBar(Player.field(shade(p), "baseComponent"), 2);
			// Backing out clears the hint and keeps the guide going, so the prompt's typing layer
			// is still there.
			assertNull(Player.field(shade(p), "baseComponent"));
			assertNotNull(Player.field(shade(p), "typerLayer"));

			p.tap(240, 770);
			p.tapBar(Player.field(shade(p), "baseComponent"), 1);
			p.until("the guide to end", () -> shade(p) == null, 15000);
			assertEquals(-1, MyData.getInstance().getMyUser().getNoviceGuideId());
			// With the guide gone, the screen's main bottom bar is present.
			assertNotNull(Player.field(p.screen(), "mainbottomR"));
			p.shot("guide-skipped");
		} finally {
			p.stop();
		}
	}

	private static Object shade(Player p) {
		return Player.field(p.screen(), "shadeLayer");
	}
}
