/*
 * Plays the activity-area flow on a launched game: from the new map into the activity screen, into
 * an area's waiting room, out to the old world map, back in through enterArea, then one
 * encouragement and the fight that starts when the room's countdown ends. Before each tap, it
 * waits for a screen class or for a field of the current screen to be filled, so taps land on a
 * screen whose data is already loaded. The player is stopped in finally, so a failed assertion
 * still ends the game.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.screen.ActivityScreen;
import cn.com.dramevia.screen.MapScreen;
import cn.com.dramevia.screen.NewMap;
import cn.com.dramevia.screen.QuZhanDengDaiScreen;
import cn.com.dramevia.screen.TeamAttackScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityDungeonTest {

	/** Taps the map's activity icon and enters, then taps the activity area at x, y. */
	static void enterArea(Player p, int x, int y) {
		// Repeats the first entry from the test's opening steps. If the icon or the confirm button
		// moves, these taps and the ones in the test must change together.
		p.until("the activity's icon", () -> Player.field(p.screen(), "activity") != null, 20000);
		p.tap(448, 254);
		p.tap(130, 559);
		p.untilScreen(ActivityScreen.class);
		p.until("the activity areas", () -> Player.field(p.screen(), "buduiSprite") != null, 10000);
		p.tap(x, y);
		p.untilScreen(QuZhanDengDaiScreen.class);
	}

	@Test
	public void joinsAnAreaFromTheMapLeavesRejoinsEncouragesAndFightsWhenTheCountdownEnds() throws Exception {
		Player p = new Player().launch();
		try {
			// 200001's world has the barbarian invasion on
			p.toCity("200001");
			p.toolbar(2);
			p.untilScreen(NewMap.class);
			p.until("the activity's icon", () -> Player.field(p.screen(), "activity") != null, 20000);
			p.tap(448, 254);
			p.tap(130, 559);
			p.untilScreen(ActivityScreen.class);
			p.until("the activity areas", () -> Player.field(p.screen(), "buduiSprite") != null, 10000);
			p.shot("activity-areas");
			// The area sprites are read directly from the activity screen to check the data it was
			// built from.
			SpriteBuild[] areas = (SpriteBuild[]) Player.field(p.screen(), "buduiSprite");
			assertEquals(3, areas.length);
			// The area at index 1 is expected to be area 12, the one the tap below enters, while
			// MyData's own area stays 11.
			assertEquals(12, areas[1].getActivityAreaInfo().getAreaID());
			assertEquals(11, MyData.getInstance().getMyAreaID());

			p.tap(380, 340);
			p.untilScreen(QuZhanDengDaiScreen.class);
			QuZhanDengDaiScreen room = (QuZhanDengDaiScreen) p.screen();
			assertTrue(room.isactivity);
			// AreaId 12 shows that the tap picked the second area; ranking and the three attackers
			// check the room's data.
			assertEquals(12, room.AreaId);
			assertEquals(5, room.ranking);
			assertEquals("讨蛮义军", ((QuZhanInfo) Player.field(room, "quZhanInfo")).getAFTitle());
			assertEquals(3, ((Object[]) Player.field(room, "attUser")).length);
			// leaving the room confirms, then opens the old world map
			p.tap(412, 770);
			p.tap(130, 559);
			// Leaving returns to MapScreen, not to NewMap, so the icon is found on the old map as
			// well.
			p.untilScreen(MapScreen.class);

			// the old map has the icon too; the fight starts when the room's countdown is over
			enterArea(p, 380, 340);
			// info is taken from the room before the tap, and the wait below watches this same
			// object change.
			QuZhanInfo info = (QuZhanInfo) Player.field(p.screen(), "quZhanInfo");
			// the first encouragement is free and is sent at once
			p.tap(68, 770);
			// The encouragement is checked by progress reaching 60.
			p.until("the encouragement", () -> info.getCurPro() == 60, 10000);
			p.shot("activity-encouraged");
			// Once the free encouragement has been used, getIsGratisEn reads 0.
			assertEquals(0, info.getIsGratisEn());

			// This wait is longer because the fight only starts after the room's countdown.
			p.until("the fight", () -> p.screen() instanceof TeamAttackScreen, 60000);
			p.shot("activity-fight");
			AttackStat fight = (AttackStat) Player.field(p.screen(), "attackStat");
			// The fight is checked by the 300 military points gained and by two ranking entries.
			assertEquals(300, fight.getGotMilitary());
			assertEquals(2, fight.getBattleSortInfo().length);
			assertTrue(TeamAttackScreen.isonlist);
		} finally {
			p.stop();
		}
	}
}
