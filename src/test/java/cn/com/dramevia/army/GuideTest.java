/*
 * Registers a new player and finishes the tutorial with the name given. It then checks that guide
 * 10 highlights the building of type 101. Tapping the shade opens that building's UpgradeLayer,
 * and a second tap moves on to guide 11, which highlights type 102, with the type-101 building now
 * at level 4. target reads the shade's rect and object, and asserts the rect lies within the
 * 480x800 screen, no higher than y 95.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.Rect;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.jalnenex.MyData;

/** A new player's guided overlay in the city leads through the hall's upgrade to the next guide, on the drill ground. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideTest {

	@Test
	public void theHallGuideUpgradesTheHallAndHandsOnToTheDrillGround() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLogin();
			p.register("abc123");
			p.tap(105, 740);
			p.tutorial("赵子龙");
			assertEquals(10, MyData.getInstance().getMyUser().getNoviceGuideId());
			p.until("the guide", () -> Player.field(p.screen(), "shadeLayer") != null, 10000);
			assertEquals(101, target(p).getBuildInfo().getBuildTypeId());
			p.shot("guide-hall");

			p.tapShade();
			assertTrue(Player.field(p.screen(), "baseComponent") instanceof UpgradeLayer);
			p.tapShade();
			p.until("the next guide", () -> MyData.getInstance().getMyUser().getNoviceGuideId() == 11
					&& Player.field(p.screen(), "shadeLayer") != null, 15000);
			p.shot("guide-drill-ground");
			assertEquals(102, target(p).getBuildInfo().getBuildTypeId());
			// Every sprite is scanned; if none has type 101, the loop asserts nothing.
			for (SpriteBuild b : (SpriteBuild[]) Player.field(p.screen(), "spriteBuild"))
				if (b.getBuildInfo().getBuildTypeId() == 101)
					assertEquals(4, b.getBuildInfo().getBuildLv());
		} finally {
			p.stop();
		}
	}

	/** The building the guide highlights; its highlight lies on the screen, below the head bar. */
	private static SpriteBuild target(Player p) {
		Object shade = Player.field(p.screen(), "shadeLayer");
		Rect r = (Rect) Player.field(shade, "rect");
		// Each edge is checked, so a rect spilling past any side fails the test where it is read.
		assertTrue(r.Y >= 95 && r.Y + r.Height <= 800 && r.X >= 0 && r.X + r.Width <= 480);
		return (SpriteBuild) Player.field(shade, "object");
	}
}
