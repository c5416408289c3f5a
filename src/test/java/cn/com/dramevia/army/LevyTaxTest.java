/*
 * Drives the levy layer opened from the head bar's row 1. A levy pays gold and is followed by a
 * question, the answer raises loyalty and merit, loyalty is bought to full, and the cooldown is
 * cleared for a fee. The layer's describeV holds text blocks that each step re-reads through line,
 * while its Component and prompt change in turn, so each tap waits for the previous prompt to
 * close.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.QuestionLayer;
import cn.com.dramevia.layer.Layer1;
import cn.com.dramevia.screen.Screen1;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

/** The head bar's levy row opens the levy; a levy brings gold and a question, loyalty is bought full, the cooldown sped up. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevyTaxTest {

	@Test
	public void aLevyBringsGoldAndAQuestionThenLoyaltyIsFilledAndTheCooldownCleared() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.tapHeadRow(1);
			p.untilScreen(Screen1.class);
			Layer1 levy = (Layer1) p.component();
			p.until("the levy's state", () -> Player.field(levy, "describeV") != null, 10000);
			// Block 1 holds the remaining levies; one levy takes it from 3/5 to 2/5.
			assertEquals("今日剩余征收次数：3/5", line(levy, 1));

			p.tapBar(levy, 1);
			p.until("the levy's prompt", () -> Player.prompt(levy) != null, 10000);
			assertEquals("征收成功，获得1200金币", Player.prompt(levy));
			// Gold starts at 86000 and the levy adds 1200, so 87200 is expected.
			assertEquals(86000 + 1200, MyData.getInstance().getMyUser().getGoldCoin());
			assertEquals("今日剩余征收次数：2/5", line(levy, 1));
			// The question appears only once the levy's prompt has closed, so the wait checks both
			// together.
			p.until("the question", () -> Player.prompt(levy) == null && levy.Component instanceof QuestionLayer, 15000);
			p.shot("levy-question");

			p.tapBar(levy.Component, 1);
			p.until("the answer's prompt", () -> Player.prompt(levy) != null, 10000);
			assertEquals("百姓拥戴，民忠+10，功勋+5", Player.prompt(levy));
			assertEquals(45, MyData.getInstance().getObtainNum());
			// Block 0 now shows loyalty 90 and a per-levy yield of 1350, up from 1200.
			assertEquals("当前民忠：90，每次征收可得1350金币", line(levy, 0));

			p.until("the prompt to go", () -> Player.prompt(levy) == null, 15000);
			// This position opens the buy-loyalty hint; the check runs right after the tap without
			// a wait.
			p.tap(395, 273);
			assertTrue(levy.Component instanceof HintLayer);
			p.tapBar(levy.Component, 1);
			p.until("loyalty's prompt", () -> Player.prompt(levy) != null, 10000);
			assertEquals("民忠已达100", Player.prompt(levy));
			// Filling loyalty costs 10 of the 5000 starting coins, leaving 4990.
			assertEquals(5000 - 10, MyData.getInstance().getMyUser().getMiqCoin());

			p.until("the prompt to go", () -> Player.prompt(levy) == null, 15000);
			p.until("the reloaded cooldown", () -> Player.field(levy, "timeBottom") != null, 10000);
			p.tap(205, 179);
			p.until("the price", () -> levy.Component instanceof HintLayer, 10000);
			p.shot("levy-speedup");
			p.tapBar(levy.Component, 1);
			p.until("the speed-up's prompt", () -> Player.prompt(levy) != null, 10000);
			assertTrue(Player.prompt(levy).startsWith("加速成功"));
			// Block 2 is the levy state, which reports that a levy is possible once the cooldown
			// is gone.
			p.until("the reloaded levy", () -> line(levy, 2).equals("征收状态：当前可以征收"), 10000);
			assertEquals(0, ((ColdInfo) Player.field(levy, "coldInfo")).getColdRemainSec());
			assertNull(Player.field(levy, "timeBottom"));
		} finally {
			p.stop();
		}
	}


	/**
	 * Returns the first line of the given describeV block; the array must already be loaded and
	 * the block must hold a line.
	 */
	private static String line(Layer1 levy, int block) {
		return (String) ((Vector<?>[]) Player.field(levy, "describeV"))[block].elementAt(0);
	}
}
