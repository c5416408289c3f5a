/*
 * Logs in as 100100 and waits on the force map for the shade layer's typing prompt. It taps
 * through the prompt until guide 1 marks a target rect, then taps the shaded target twice: first
 * to open the troop's window, then to start the attack. Finally it checks the battle's stats.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.ForceMapScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

/** Reading the guide's start prompt to its end starts the first guide, which leads to an attack on the first troop. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuideAttackTest {

	@Test
	public void theFirstGuideLeadsFromTheStartPromptToAnAttack() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLogin();
			p.login("100100", "abc123");
			p.untilScreen(ForceMapScreen.class);
			p.until("the start prompt", () -> shade(p) != null && Player.field(shade(p), "typerLayer") != null, 15000);
			// The condition itself taps while the prompt's text is shown, so each poll moves the
			// prompt on until the guide id is 1 and the shade has a rect.
			p.until("the first guide", () -> {
				if (shade(p) != null && Player.field(shade(p), "typerLayer") != null)
					p.tap(240, 400);
				return MyData.getInstance().getMyUser().getNoviceGuideId() == 1 && shade(p) != null
						&& Player.field(shade(p), "rect") != null;
			}, 20000);
			p.shot("guide-troop");
			p.tapShade();
			p.until("the troop's window", () -> Player.field(shade(p), "baseComponent") != null, 10000);
			p.shot("guide-window");
			p.tapShade();
			p.untilScreen(AttackScreen.class);
			AttackStat fight = (AttackStat) Player.field(p.screen(), "attackStat");
			assertEquals(1, fight.getBattleResults());
			assertEquals("黄巾散兵", fight.getDefenderInfo().getBuduiNickName());
			assertEquals(5, fight.getBattleLogInfo().length);
			p.shot("guide-attack");
		} finally {
			p.stop();
		}
	}

	/**
	 * Read again on each call, since the shade layer can be null between guides.
	 */
	private static Object shade(Player p) {
		return Player.field(p.screen(), "shadeLayer");
	}
}
