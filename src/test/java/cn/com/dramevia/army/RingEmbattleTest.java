/*
 * Takes the challenge rings through buying a pill, picking and swapping generals, and changing the
 * default formation, and reaches the rings through ChallengeRingTest's helpers. Each sub-page
 * appears as the current page's Component, which part reads, and each wait checks both the page
 * type and that its data field is loaded. The taps wait for the previous prompt to clear first.
 * The last section checks that once generals are picked, the same button opens the formations
 * directly.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.LeiTaiLayer;
import cn.com.dramevia.component.PointGeneralsLayer;
import cn.com.dramevia.layer.Layer18;
import cn.com.dramevia.layer.Layer19;
import cn.com.dramevia.layer.Layer34;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RingEmbattleTest {

	/**
	 * Reads the private Component field, the inner page a layer is currently showing. It is null
	 * when no inner page is open.
	 */
	static Object part(Object layer) {
		return Player.field(layer, "Component");
	}

	@Test
	public void buysAPillPicksAndSwapsGeneralsThenChangesTheRingsFormation() throws Exception {
		Player p = new Player().launch();
		try {
			LeiTaiLayer rings = ChallengeRingTest.toRings(p);

			// the empty pill slot opens the rings' pill shop
			p.tap(100, 215);
			p.until("the pill shop", () -> part(rings) instanceof Layer19
					&& Player.field(part(rings), "remainNum") != null, 10000);
			Layer19 shop = (Layer19) part(rings);
			// The first pill's remaining count is saved so that the purchase shows as a drop of
			// exactly one.
			int left = ((int[]) Player.field(shop, "remainNum"))[0];
			p.tap(105, 200);
			p.tap(105, 740);
			p.until("the purchase", () -> ((int[]) Player.field(shop, "remainNum"))[0] == left - 1, 10000);
			p.shot("ring-pill-bought");
			p.until("its message to go", () -> Player.field(shop, "promptLayer") == null, 10000);
			p.tap(375, 740);
			// After the shop is left, the rings layer is fetched again through
			// ChallengeRingTest.rings instead of reusing rings.
			LeiTaiLayer again = ChallengeRingTest.rings(p);

			// no generals picked yet: the pick of generals
			p.tap(105, 740);
			p.until("the generals", () -> part(again) instanceof PointGeneralsLayer
					&& Player.field(part(again), "heroInfo") != null, 10000);
			PointGeneralsLayer pick = (PointGeneralsLayer) part(again);
			HeroInfo[] generals = (HeroInfo[]) Player.field(pick, "heroInfo");
			// Going by the test's own comment, the first general in the list is already marked as
			// played when the pick opens.
			assertEquals(1, generals[0].getIsPlayed());
			// 诸葛亮 may be swapped for a stronger general, for 10 麦克币
			int coins = MyData.getInstance().getMyUser().getMiqCoin();
			p.tap(230, 220);
			p.tap(405, 328);
			p.tap(130, 559);
			p.until("the two generals", () -> part(pick) instanceof Layer34, 10000);
			assertEquals(coins - 10, MyData.getInstance().getMyUser().getMiqCoin());
			p.tap(105, 740);
			// generals was read earlier, so the swap has to replace slot 1's general id with 6 in
			// that same array.
			p.until("the swap", () -> generals[1].getGeneralId() == 6, 10000);
			p.shot("ring-general-swapped");
			p.until("its message to go", () -> Player.field(pick, "promptLayer") == null, 10000);
			// the new general goes to the rings too
			p.tap(105, 740);
			// Slot 1 of the pick's general array becomes 6 once the swapped general is chosen for
			// the rings.
			p.until("the pick", () -> ((short[]) Player.field(pick, "general"))[1] == 6, 10000);
			p.tap(105, 740);
			p.until("the formations", () -> part(pick) instanceof Layer18
					&& Player.field(part(pick), "fightInfo") != null, 10000);
			Layer18 formations = (Layer18) part(pick);
			FightInfo[] fights = (FightInfo[]) Player.field(formations, "fightInfo");
			assertEquals(1, fights[0].getIsDefault());
			p.until("its message to go", () -> Player.field(pick, "promptLayer") == null, 10000);
			p.tap(240, 160);
			p.tap(105, 740);
			p.tap(130, 559);
			// Making formation 1 the default clears the flag on formation 0, so only one formation
			// is default.
			p.until("the new formation", () -> fights[1].getIsDefault() == 1, 10000);
			assertEquals(0, fights[0].getIsDefault());
			p.until("its message to go", () -> Player.field(formations, "promptLayer") == null, 10000);

			// generals picked: from now on the rings go straight to the formations
			p.tap(375, 740);
			LeiTaiLayer last = ChallengeRingTest.rings(p);
			p.tap(105, 740);
			// With generals already picked there is no pick step, and the Component becomes
			// Layer18 straight away.
			p.until("the formations", () -> part(last) instanceof Layer18, 10000);
		} finally {
			p.stop();
		}
	}
}
