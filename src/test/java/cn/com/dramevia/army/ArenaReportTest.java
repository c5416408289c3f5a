/*
 * Drives the game from the city to a waiting war report and into its replay, checking each step by
 * reading the screens' private fields through Player.field. Every wait is on a field, not on time.
 * The head bar's playLetter must exist before it is tapped, the letter list must exist before the
 * second war is read, and the attack screen must be open before its rounds are counted.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.LetterScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.SystemWar;

/**
 * A war report waiting at login flies in as the head bar's paper plane (HB 2), which opens
 * the war reports; an arena report replays through 3041, round by round.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArenaReportTest {

	@Test
	public void thePaperPlaneOpensTheWarReportsAndAnArenaReportReplaysItsRounds() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			Object headBg = Player.field(p.screen(), "headBg");
			p.until("the paper plane", () -> Player.field(headBg, "playLetter") != null, 20000);
			BaseComponent plane = (BaseComponent) Player.field(headBg, "playLetter");
			// Taps the middle of the plane's bounds. For a plane at x 400 with width 40, that is x
			// 420.
			p.tap(plane.getX() + plane.getWidth() / 2, plane.getY() + plane.getHeight() / 2);
			p.untilScreen(LetterScreen.class);
			p.until("the war reports", () -> Player.field(p.screen(), "letterList") != null, 20000);
			assertEquals(LetterScreen.WAR, (int) (Integer) Player.field(p.screen(), "tIndex"));
			// Index 1 is the second war in the list. Its battle type must be 2 before the report
			// is opened.
			SystemWar arena = (SystemWar) ((Vector<?>) Player.field(p.screen(), "vectors")).get(1);
			assertEquals(2, arena.getBattleType());

			p.tap(240, 205);
			p.until("the report", () -> Player.field(p.screen(), "letterLayer") != null, 10000);
			p.tap(105, 740);
			p.untilScreen(AttackScreen.class);
			// The replay's rounds are read from the attack screen's attack array, and the final
			// outcome separately from attackresult.
			AttackStat[] rounds = (AttackStat[]) Player.field(p.screen(), "attack");
			assertEquals(2, rounds.length);
			assertEquals("孙仲谋", rounds[0].getDefenderInfo().getBuduiNickName());
			AttackStat result = (AttackStat) Player.field(p.screen(), "attackresult");
			assertEquals(2, result.getAttackUserInfos().length);
			assertEquals(1, result.getGotEquipShopID()[0]);
			p.shot("arena-replay");
		} finally {
			// Runs even when an assertion fails, so the launched game is always stopped.
			p.stop();
		}
	}
}
