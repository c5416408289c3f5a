/*
 * Opens the legion arena through ArenaTest.toArena and reads another legion's details from the
 * ranking tab. It then goes back to the legion list and accepts a paid challenge, ending on the
 * battle screen. Each tap is followed by a wait on the field it fills in.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.ArenaLayer;
import cn.com.dramevia.component.ArenaPaiHangLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionArenaTest {

	@Test
	public void readsALegionFromTheRanksAndPaysForAChallengePastTheFreeOnes() throws Exception {
		Player p = new Player().launch();
		try {
			ArenaLayer arena = ArenaTest.toArena(p, 408);
			// Two legions are listed, and the first is the one the later challenge names.
			assertEquals(2, ((GroupInfo[]) Player.field(arena, "groupinfo")).length);
			assertEquals("铁血军团", arena.getGroupInfo().getMingCheng());

			// a legion's ranking row opens its details
			p.tap(240, 41);
			// The ranking layer's Component must also be set before its row is tapped.
			p.until("the ranking", () -> p.screen().getBasecomponent() instanceof ArenaPaiHangLayer
					&& Player.field(p.screen().getBasecomponent(), "Component") != null, 10000);
			p.tap(240, 210);
			p.until("the legion's details", () -> p.screen().getBasecomponent() instanceof BuyOrSaleLayer, 10000);
			p.shot("legion-arena-details");
			assertEquals("虎贲营", ((GroupInfo) Player.field(p.screen(), "groupInfo")).getMingCheng());
			p.tap(375, 740);
			p.tap(105, 41);
			// After the two taps that leave the details, the list is taken from the screen's
			// current component.
			ArenaLayer list = (ArenaLayer) p.screen().getBasecomponent();
			p.until("the legions again", () -> Player.field(list, "bottomBar") != null, 10000);

			// no free challenge is left: the question names the price
			p.tap(240, 550);
			p.until("the question", () -> Player.field(list, "hintLayer") != null, 10000);
			String question = (String) Player.field(Player.field(list, "hintLayer"), "textStr");
			// Only the start is checked: the 2000 gold price and the target legion.
			assertTrue(question, question.startsWith("确定花费2000金币挑战铁血军团"));
			p.tap(130, 559);
			p.untilScreen(AttackScreen.class);
			// The battle holds two AttackStat rounds, and the result message carries the new rank,
			// 6.
			assertEquals(2, ((AttackStat[]) Player.field(p.screen(), "attack")).length);
			assertEquals("军团挑战成功，排名升至第6名！", ((AttackStat) Player.field(p.screen(), "attackresult")).getAttackMsg());
		} finally {
			p.stop();
		}
	}
}
