/*
 * Logs in as user 100010, opens the old world's farmland and waits for the fields' holders to
 * load. It scouts field 5 (slot 4), whose holder UserId is 0, and then attacks it, expecting slot
 * 4 to show the player's own UserId after the battle. The holder helper reads the screen's
 * landSprite array directly, so each check sees whatever the screen currently shows.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.LandScreen;

/** The farmland (toolbar entry 3 in the old world): scouting a field held by NPC troops, then taking it. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FarmlandTest {

	@Test
	public void aScoutedFieldIsTakenByForce() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity("100010");
			p.toolbar(3);
			p.untilScreen(LandScreen.class);
			// Slot 1 is expected to be held by user 1002001. The checks after it take slot 0 as
			// the player's own field and slot 4 as unheld.
			p.until("the fields' holders", () -> holder(p, 1) == 1002001, 20000);
			assertEquals(100010, holder(p, 0));
			assertEquals(0, holder(p, 4));

			// field 5: its window, a scout's report
			p.tapOnMap((SpriteBuild[]) Player.field(p.screen(), "landSprite"), 4);
			p.until("the field's window", () -> Player.field(p.screen(), "baseComponent") instanceof WindowLayer, 10000);
			// The field window's second bottom button starts the scout. The first button, used
			// below on the scouted window, starts the attack.
			p.tapOn(((BottomBase[]) Player.field(Player.field(p.screen(), "baseComponent"), "bottomBase"))[1]);
			p.until("the scout's question", () -> Player.field(p.screen(), "baseComponent") instanceof HintLayer, 20000);
			p.tap(130, 560);
			p.until("the scouted field", () -> Player.field(p.screen(), "baseComponent") instanceof WindowLayer, 20000);
			WindowLayer scouted = (WindowLayer) Player.field(p.screen(), "baseComponent");
			// A scouted window has isclick set and carries the holder's nickname.
			assertTrue(scouted.isclick);
			assertEquals("地方势力", scouted.getLandInfo().getNickName());
			p.shot("farmland-scouted");

			// taken by force
			p.tapOn(((BottomBase[]) Player.field(scouted, "bottomBase"))[0]);
			p.untilScreen(AttackScreen.class);
			// The battle gets up to 120000 ms, the longest wait here, before its result hint
			// appears.
			p.until("the battle's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			p.tap(348, 534);
			p.untilScreen(LandScreen.class);
			p.until("field 5 held", () -> holder(p, 4) == 100010, 20000);
			p.shot("farmland-taken");
		} finally {
			p.stop();
		}
	}

	/** The UserId holding the field shown in slot i, as the game keeps it; -1 before the fields are shown. */
	private static int holder(Player p, int i) {
		SpriteBuild[] fields = (SpriteBuild[]) Player.field(p.screen(), "landSprite");
		// Returns -1 both while landSprite is unset and while slot i is still null, so waits
		// comparing against a real UserId keep waiting.
		return fields == null || fields[i] == null ? -1 : fields[i].getLandInfo().getUserId();
	}
}
