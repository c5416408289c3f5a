/*
 * Goes through the challenge rings opened from the function menu: paying to see a master's
 * formation, taking an empty ring, being refused one's own ring, the ranking page, and a paid
 * challenge. rings is called again after each return because a new LeiTaiLayer may be in place,
 * and each later step uses the layer it returned. The player's 麦克币 are checked after every paid
 * step, starting from 5000.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.FormationLayer;
import cn.com.dramevia.component.LeiTaiLayer;
import cn.com.dramevia.component.LeiTaiPaiHangLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.LeiTaiScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.LeiTaiUser;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChallengeRingTest {

	/** Opens the function menu's rings (FM 32) and waits for the rings. */
	static LeiTaiLayer toRings(Player p) {
		p.toCity();
		p.tap(450, 770);
		p.tap(205, 423);
		p.untilScreen(LeiTaiScreen.class);
		return rings(p);
	}

	/** The rings' layer, once it has the rings. */
	static LeiTaiLayer rings(Player p) {
		// Both conditions are needed: the layer type, and its bottomBar, which marks the rings as
		// loaded.
		p.until("the rings", () -> p.screen().getBasecomponent() instanceof LeiTaiLayer
				&& Player.field(p.screen().getBasecomponent(), "bottomBar") != null, 10000);
		return (LeiTaiLayer) p.screen().getBasecomponent();
	}

	@Test
	public void looksAtAMastersFormationTakesAnEmptyRingAndChallengesAMaster() throws Exception {
		Player p = new Player().launch();
		try {
			LeiTaiLayer rings = toRings(p);
			p.shot("rings");
			assertEquals(3, ((LeiTaiUser[]) Player.field(rings, "leiTaiUser")).length);
			assertEquals("许褚", rings.getLeiTaiUser().getNickName());

			// looking at the master's formation costs 10 麦克币
			p.tap(240, 500);
			p.tap(130, 559);
			p.until("the formation", () -> Player.field(rings, "Component") instanceof FormationLayer, 10000);
			p.shot("ring-master-formation");
			// 5000 less the formation's 10 gives 4990.
			assertEquals(4990, MyData.getInstance().getMyUser().getMiqCoin());
			p.tap(375, 740);
			LeiTaiLayer again = rings(p);

			// ring 3 has no master: challenging it takes it, and it then names the player
			p.tap(433, 407);
			p.tap(433, 407);
			assertEquals(3, again.getLeiTaiUser().getLeiTaiId());
			p.tap(240, 550);
			p.tap(130, 559);
			// promptText gives null while no message is shown, so the literal's equals can poll it
			// safely.
			p.until("the ring taken", () -> "王者擂台无人守擂，你已成为擂主！".equals(promptText(again)), 10000);
			// The ring list reloads with 老将军 as the third ring's master.
			p.until("the rings again", () -> "老将军".equals(((LeiTaiUser[]) Player.field(again, "leiTaiUser"))[2].getNickName()), 10000);
			p.until("the message to go", () -> Player.field(again, "promptLayer") == null, 10000);
			// After the ring was taken the balance is 4950, 40 below the 4990 left after the
			// formation.
			assertEquals(4950, MyData.getInstance().getMyUser().getMiqCoin());
			// nobody challenges his own ring
			p.tap(240, 550);
			p.tap(130, 559);
			p.until("the refusal", () -> "你已是该擂台的擂主".equals(promptText(again)), 10000);
			p.until("the message to go", () -> Player.field(again, "promptLayer") == null, 10000);

			p.tap(240, 41);
			p.until("the ranking", () -> p.screen().getBasecomponent() instanceof LeiTaiPaiHangLayer
					&& Player.field(p.screen().getBasecomponent(), "Component") != null, 10000);
			p.shot("ring-ranks");
			p.tap(105, 41);
			LeiTaiLayer last = rings(p);

			// ring 2 takes gold or 麦克币: the player picks, then fights its master
			p.tap(433, 407);
			assertEquals(2, last.getLeiTaiUser().getLeiTaiId());
			p.tap(240, 550);
			p.until("the fee's choice", () -> Player.field(last, "limitLayer") != null, 10000);
			LimitLayer fees = (LimitLayer) Player.field(last, "limitLayer");
			p.shot("ring-fee");
			// The tap at 64,368 picks the fee option whose limit id is 2.
			p.tap(64, 368);
			assertEquals(2, fees.getLimitId());
			p.tap(112, 558);
			p.untilScreen(AttackScreen.class);
			AttackStat fight = (AttackStat) Player.field(p.screen(), "attackStat");
			assertEquals("攻擂成功，你成为新的擂主，获得奖池中的全部金币！", fight.getAttackMsg());
			// The balance reads 4990 after the fight, 40 more than the 4950 before it.
			assertEquals(4990, MyData.getInstance().getMyUser().getMiqCoin());
		} finally {
			p.stop();
		}
	}

	static String promptText(Object layer) {
		Object prompt = Player.field(layer, "promptLayer");
		// Null while no prompt layer is open, so callers can compare the result to a literal
		// without a null check.
		return prompt == null ? null : (String) Player.field(prompt, "str");
	}
}
