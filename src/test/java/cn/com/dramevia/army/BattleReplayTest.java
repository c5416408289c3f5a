/*
 * Fights from the campaign map, then replays, comparing the state at the result with the state
 * during and after the replay. For one troop, kills renders the defenders' fallen flags as a
 * string. For a team, sorted renders the report lines. Each is captured at the result, checked as
 * reset right after the replay starts, and checked as equal once the replay's result appears. A
 * battle is given up to 120 seconds to finish.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.base.ActSprite;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.ForceMapScreen;
import cn.com.dramevia.screen.TeamAttackScreen;
import cn.com.dramevia.screen.TeamScreen;

/**
 * A battle's result and its replay, for one troop (AttackScreen) and for a team
 * (TeamAttackScreen): the replay starts the battle afresh and plays it to the same result.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleReplayTest {

	@Test
	public void aReplayPlaysTheBattleAgainFromItsStart() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.toolbar(5);
			p.untilScreen(ForceMapScreen.class);
			p.until("the force's troops", () -> Player.field(p.screen(), "buduiSprite") != null, 20000);
			SpriteBuild[] troops = (SpriteBuild[]) Player.field(p.screen(), "buduiSprite");

			// one troop: both defenders fall, the replay brings them back and they fall again
			p.tapOnMap(troops, 0);
			p.until("the troop's window", () -> Player.field(p.screen(), "baseComponent") instanceof WindowLayer, 10000);
			// The first bottom button of the troop's window starts the battle.
			p.tapOn(((BottomBase[]) Player.field(Player.field(p.screen(), "baseComponent"), "bottomBase"))[0]);
			p.untilScreen(AttackScreen.class);
			p.until("the battle's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			assertEquals("[1, 1]", kills(p));
			// The tap at 132,534 starts the replay, as the two checks after it show: no result
			// hint, and no fallen defenders.
			p.tap(132, 534);
			assertNull(Player.field(p.screen(), "attackHint"));
			assertEquals("[0, 0]", kills(p));
			p.until("the replay's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			assertEquals("[1, 1]", kills(p));
			// The tap at 348,534 leaves the battle and returns to the force map.
			p.tap(348, 534);
			p.untilScreen(ForceMapScreen.class);

			// a team: joining 孙仲谋's team, whose leader sets off at once
			p.until("the force's troops", () -> Player.field(p.screen(), "buduiSprite") != null, 20000);
			// The troop array is read again because the map was rebuilt. Index 3 is the entry that
			// leads to TeamScreen.
			p.tapOnMap((SpriteBuild[]) Player.field(p.screen(), "buduiSprite"), 3);
			p.untilScreen(TeamScreen.class);
			p.until("the teams", () -> Player.field(p.screen(), "commonList") != null, 20000);
			p.tap(383, 245);
			p.untilScreen(TeamAttackScreen.class);
			p.until("the team battle's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			// Captured before the replay so the replay's lines can be compared with it.
			String reports = sorted(p);
			assertEquals("[孙仲谋击败了黄巾力士营, 老将军击溃了黄巾力士营, 老将军击败了黄巾术士营]", reports);
			p.tap(132, 534);
			assertNull(Player.field(p.screen(), "attackHint"));
			assertEquals("no fight is over yet", 0, ((Vector<?>) Player.field(p.screen(), "BattleReportV")).size());
			p.until("the replay's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			p.shot("replay-team-result");
			// The same sorted lines prove the replay reached the same result.
			assertEquals(reports, sorted(p));
		} finally {
			p.stop();
		}
	}

	/** The team battle's report lines shown, sorted: fights in different areas end in either order. */
	private static String sorted(Player p) {
		java.util.List<String> lines = new java.util.ArrayList<String>();
		for (Object o : (Vector<?>) Player.field(p.screen(), "BattleReportV"))
			lines.add(o.toString());
		java.util.Collections.sort(lines);
		// List.toString gives the bracketed, comma-separated form the assertions compare against,
		// e.g. [a, b].
		return lines.toString();
	}

	/** Whether each of the defender's generals shown has fallen (1) or not (0). */
	private static String kills(Player p) {
		StringBuilder s = new StringBuilder("[");
		for (ActSprite a : (ActSprite[]) Player.field(p.screen(), "DefenderSprite"))
			s.append(s.length() > 1 ? ", " : "").append(a.getGenarInfo().getIsKill());
		return s.append("]").toString();
	}
}
