/*
 * Walks the arena from the city: the opponent list, the ranking prize, clearing the cooldown, a
 * busy opponent, the ranking page and a won challenge. The two helpers carry the order every step
 * relies on. toArena returns the list layer only once its bottom bar exists. prompt both reads a
 * message and waits for it to disappear, so the next tap never lands while a message is still
 * open.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.ArenaLayer;
import cn.com.dramevia.component.ArenaPaiHangLayer;
import cn.com.dramevia.screen.ArenaScreen;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.OtherUserInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaTest {

	/** Taps the city's arena (竞技场) and its module button at x, then waits for the arena's list. */
	static ArenaLayer toArena(Player p, int x) {
		p.toCity();
		p.until("the buildings", () -> Player.field(p.screen(), "spriteBuild") != null, 20000);
		p.tap(240, 306);
		p.tap(x, 324);
		p.untilScreen(ArenaScreen.class);
		// Two conditions are needed: the base component must be an ArenaLayer, and its bottomBar
		// must also be set. The layer alone is not enough.
		p.until("the opponents", () -> p.screen().getBasecomponent() instanceof ArenaLayer
				&& Player.field(p.screen().getBasecomponent(), "bottomBar") != null, 10000);
		return (ArenaLayer) p.screen().getBasecomponent();
	}

	/** The message the arena's list shows, once it shows one; then waits for it to go. */
	static String prompt(Player p, Object layer) {
		p.until("a message", () -> Player.field(layer, "promptLayer") != null, 10000);
		// The text is read before the wait below, because the promptLayer field is null once the
		// message has gone.
		String text = (String) Player.field(Player.field(layer, "promptLayer"), "str");
		p.until("the message to go", () -> Player.field(layer, "promptLayer") == null, 10000);
		return text;
	}

	@Test
	public void takesThePrizeClearsTheCooldownReadsTheRanksAndChallengesAPlayer() throws Exception {
		Player p = new Player().launch();
		try {
			// 324 is the module button's x handed to toArena.
			ArenaLayer arena = toArena(p, 324);
			p.shot("arena");
			assertEquals(3, ((OtherUserInfo[]) Player.field(arena, "userinfo")).length);
			assertEquals("典韦", arena.getOtherUserInfo().getNickName());

			// the ranking prize, once: its button goes grey
			p.tap(105, 740);
			assertEquals("领取排名奖励，获得金币3000。", prompt(p, arena));
			// LRGB turning true is how the test sees that the prize button went grey after one
			// claim.
			assertTrue((Boolean) Player.field(Player.field(arena, "bottomBar"), "LRGB"));
			// the cooldown's price, then clearing it
			p.tap(458, 84);
			p.tap(130, 559);
			assertTrue(prompt(p, arena).startsWith("加速成功"));
			// Clearing the cooldown leaves no timeBottom on the layer.
			assertNull(Player.field(arena, "timeBottom"));

			// the third opponent is busy
			p.tap(46, 407);
			// The tap on the third slot makes it the selected opponent, so the busy check targets
			// 太史慈.
			assertEquals("太史慈", arena.getOtherUserInfo().getNickName());
			p.tap(240, 550);
			p.tap(130, 559);
			assertEquals("对手正在战斗中，请稍后再来", prompt(p, arena));

			p.tap(240, 41);
			p.until("the ranking", () -> p.screen().getBasecomponent() instanceof ArenaPaiHangLayer
					&& Player.field(p.screen().getBasecomponent(), "Component") != null, 10000);
			p.shot("arena-ranks");
			p.tap(105, 41);
			// Coming back from the ranking puts a new base component on the screen, so the earlier
			// arena reference is replaced.
			arena = (ArenaLayer) p.screen().getBasecomponent();
			// arena is reassigned, so the lambda below cannot capture it. An effectively final
			// copy is taken instead.
			ArenaLayer list = arena;
			p.until("the opponents again", () -> Player.field(list, "bottomBar") != null, 10000);
			p.tap(240, 550);
			p.tap(130, 559);
			p.untilScreen(AttackScreen.class);
			AttackStat fight = (AttackStat) Player.field(p.screen(), "attackStat");
			// The win is checked on the attack screen's attackStat: 50 military gained and the
			// rank raised to 12.
			assertEquals(50, fight.getGotMilitary());
			assertEquals("挑战成功，你的排名升至第12名！", fight.getAttackMsg());
			p.shot("arena-fight");
		} finally {
			p.stop();
		}
	}
}
