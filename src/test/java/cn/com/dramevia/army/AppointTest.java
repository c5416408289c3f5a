/*
 * Runs the trader-appointment flow from the function menu on one launched account, waiting for
 * each server reply by watching the Layer16 fields that reply fills. prompt and cloakTraders
 * return null until their data exists, so the waits can poll them. Expected coin totals are
 * written as the starting balance with each step's amount added or taken away, so they accumulate
 * from step to step.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.AppointShopLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer16;
import cn.com.dramevia.screen.Screen3;
import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.AppointTypeInfo;
import cn.com.jalnenex.MyData;

/**
 * Appointing traders from the function menu: a cloak trader brings a cloak that is sold at
 * once (1008), a second appointment is refused while the cooldown runs, and a trader not met yet
 * is hired with 米币 (5004).
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppointTest {

	static String prompt(Layer16 traders) {
		PromptLayer prompt = (PromptLayer) Player.field(traders, "prompt");
		return prompt == null ? null : (String) Player.field(prompt, "str");
	}

	static AppointInfo[] cloakTraders(Layer16 traders) {
		AppointTypeInfo[] types = (AppointTypeInfo[]) Player.field(traders, "appointTypeInfo");
		// Only the first type's traders are checked; index 2 is the trader that has not been met
		// yet.
		return types == null ? null : types[0].getAppointInfo();
	}

	@Test
	public void appointsSellsWhatHeBringsIsRefusedDuringTheCooldownAndHiresAnother() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(16); // 委派
			p.untilScreen(Screen3.class);
			Layer16 traders = p.layer(Layer16.class);
			p.until("the traders (5002)", () -> cloakTraders(traders) != null, 10000);
			// The first two traders are shown, and the third stays hidden until it is hired.
			assertTrue(cloakTraders(traders)[0].IsDisplay());
			assertTrue(cloakTraders(traders)[1].IsDisplay());
			assertFalse(cloakTraders(traders)[2].IsDisplay());

			p.tap(105, 740); // 委派 布衣商人
			p.until("what he brings (5003)", () -> Player.field(traders, "Component") instanceof AppointShopLayer, 10000);
			p.shot("appoint");
			// The appointment takes 1000 from the 86000 gold, and a cooldown timer appears.
			assertEquals(86000 - 1000, MyData.getInstance().getMyUser().getGoldCoin());
			assertNotNull(Player.field(traders, "timeBottom"));
			p.tap(375, 740, "the question", () -> Player.field(Player.field(traders, "Component"), "Component") != null); // 直接卖出
			p.tap(130, 560); // 确定
			// The sale adds 500, making 86000 - 1000 + 500.
			p.until("the sale (1008)", () -> MyData.getInstance().getMyUser().getGoldCoin() == 86000 - 1000 + 500, 10000);
			p.until("the prompt to end", () -> prompt(traders) == null, 10000);

			p.tap(105, 740); // 委派 again
			p.until("the refusal", () -> prompt(traders) != null, 10000);
			// The refusal leaves the gold unchanged.
			assertEquals("委派冷却中，请稍后再试", prompt(traders));
			assertEquals(86000 - 1000 + 500, MyData.getInstance().getMyUser().getGoldCoin());
			p.until("the prompt to end", () -> prompt(traders) == null, 10000);

			p.tap(355, 230); // 锦绣商人, not met: hire him for 30 米币
			p.until("the price", () -> Player.field(traders, "hintLayer") != null, 10000);
			p.tap(130, 560);
			// The hire is checked by the third trader turning visible.
			p.until("the hire (5004)", () -> cloakTraders(traders)[2].IsDisplay(), 10000);
			p.shot("appoint-hired");
			assertEquals("聘请成功", prompt(traders));
			// The hire takes 30 from the 5000 flower coins.
			assertEquals(5000 - 30, MyData.getInstance().getMyUser().getFlowerCoin());
		} finally {
			p.stop();
		}
	}
}
