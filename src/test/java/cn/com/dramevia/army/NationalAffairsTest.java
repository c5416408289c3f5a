/*
 * Walks account 200001's national affairs from the city toolbar. It checks the rank table, a daily
 * salary that can be taken only once, and a treasury reward whose status goes from 1 to 2 when
 * claimed. It then sets a policy for one country, reopens the policy layer to see it stored, and
 * clears the stored hand info to check that the levy key and ratio button disappear. Each overlay
 * is reached through the screen's `baseComponent`, and each read first waits for asynchronously
 * loaded fields.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.CountrySetLayer;
import cn.com.dramevia.component.GuoKuLayer;
import cn.com.dramevia.component.RanKlist;
import cn.com.dramevia.screen.RankScreen;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.GuoKuInfo;
import cn.com.jalnenex.RankInfo;
import cn.com.telrovik.HandleRmsData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NationalAffairsTest {

	static Object layer(Player p) {
		return Player.field(p.screen(), "baseComponent");
	}

	/** The message of the prompt field of o, once there is one; then waits for it to go. */
	static String prompt(Player p, Object o) {
		p.until("a message", () -> Player.field(o, "promptLayer") != null, 10000);
		String text = (String) Player.field(Player.field(o, "promptLayer"), "str");
		p.until("the message to go", () -> Player.field(o, "promptLayer") == null, 10000);
		return text;
	}

	@Test
	public void ranksTakeTheirSalaryOnceTheTreasuryRewardOnceAndTheEmperorSetsAPolicy() throws Exception {
		// Launched here and stopped in the finally block, so the player shuts down even when an
		// assertion fails.
		Player p = new Player().launch();
		try {
			// the new world's toolbar opens the rankings
			p.toCity("200001");
			p.toolbar(3);
			p.untilScreen(RankScreen.class);
			// The rank array arrives asynchronously, so it is read only once it is set.
			p.until("the ranked", () -> Player.field(p.screen(), "rankInfos") != null, 10000);
			RankInfo[] ranked = (RankInfo[]) Player.field(p.screen(), "rankInfos");
			assertEquals(5, ranked.length);
			assertEquals("皇帝", ranked[0].getRankName());
			p.shot("ranks");

			p.tap(105, 31);
			p.until("the rank list", () -> layer(p) instanceof RanKlist, 10000);
			p.tap(105, 740);
			assertEquals("领取俸禄成功，获得金币10000。", prompt(p, layer(p)));
			p.tap(105, 740);
			// The same button tapped again is refused, because the salary for today was already
			// taken.
			assertEquals("今日俸禄已领取", prompt(p, layer(p)));
			p.tap(375, 740);

			p.tap(375, 31);
			p.until("the treasury", () -> layer(p) instanceof GuoKuLayer, 10000);
			GuoKuLayer treasury = (GuoKuLayer) layer(p);
			assertEquals(1, ((GuoKuInfo) Player.field(treasury, "guoKuInfo")).getGotRewardStat());
			p.tap(105, 740);
			assertEquals("领取封赏成功，获得金币5000。", prompt(p, p.screen()));
			// After the prompt a new treasury layer replaces the old one, so the test waits for a
			// different instance before reading its status.
			p.until("the treasury again", () -> layer(p) != treasury && layer(p) instanceof GuoKuLayer, 10000);
			assertEquals(2, ((GuoKuInfo) Player.field(layer(p), "guoKuInfo")).getGotRewardStat());
			p.shot("treasury-taken");
			p.tap(375, 740);

			// 魏 and 蜀 await a policy, 吴's is set; the emperor gives 魏 the third hand
			p.tap(240, 31);
			p.until("the policies", () -> layer(p) instanceof CountrySetLayer
					&& Player.field(layer(p), "countryInfo") != null, 10000);
			CountrySetLayer policies = (CountrySetLayer) layer(p);
			// Before any choice is made, the third selection slot is empty.
			assertNull(((Object[]) Player.field(policies, "selectBottom"))[2]);
			p.tap(53, 163);
			p.tap(331, 173);
			p.tap(331, 267);
			// The three taps leave the selection as id strings: country "1" and hand "3".
			assertEquals("1", policies.getCountryIds());
			assertEquals("3", policies.getHandIds());
			p.tap(105, 740);
			p.tap(130, 559);
			assertEquals("国政设置成功。", prompt(p, p.screen()));
			p.tap(240, 31);
			// Requiring a new instance with loaded data makes the assertions read the stored
			// policy, not the old layer.
			p.until("the policies again", () -> layer(p) instanceof CountrySetLayer && layer(p) != policies
					&& Player.field(layer(p), "countryInfo") != null, 10000);
			CountryInfo[] countries = (CountryInfo[]) Player.field(layer(p), "countryInfo");
			assertEquals(1, countries[0].getPolicyStat());
			// The first country, now set, loses its selection slot, while the second keeps one.
			assertNull(((Object[]) Player.field(layer(p), "selectBottom"))[0]);
			assertNotNull(((Object[]) Player.field(layer(p), "selectBottom"))[1]);

			// with no hand info stored there is no ratio to offer: no levy key, no ratio button
			HandleRmsData.getInstance().setHandInfo(null);
			p.tap(375, 740);
			p.until("the policies to close", () -> layer(p) == null, 10000);
			p.tap(240, 31);
			p.until("the policies without hands", () -> layer(p) instanceof CountrySetLayer
					&& Player.field(layer(p), "countryInfo") != null, 10000);
			// Gives the new layer time to finish its bottom bar before its keys are checked.
			p.idle(500);
			assertNull(Player.field(Player.field(layer(p), "bottomBar"), "strLeft"));
			// A null `strLeft` means no levy key, and a null second base entry means no ratio
			// button.
			assertNull(((Object[]) Player.field(layer(p), "bottomBase"))[1]);
		} finally {
			p.stop();
		}
	}
}
