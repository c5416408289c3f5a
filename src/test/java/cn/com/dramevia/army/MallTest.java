/*
 * Tests the mall's purchase and cooldown rules against the launched game, opened as function menu
 * 14. The prompt helper reads the mall layer's PromptLayer text, or null if there is none. Every
 * step waits for a prompt to appear and then to go before the next tap, so each tap meets a mall
 * with no open prompt.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer14;
import cn.com.dramevia.screen.Screen3;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;

/**
 * The mall from the function menu: a pill bought with 米币 lowers its stock and starts the
 * mall's cooldown, a second purchase is refused while it runs, and the cooldown is cleared (1017).
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MallTest {

	/**
	 * Returns null when no prompt is open, which lets the waits tell a prompt's arrival from its
	 * closing.
	 */
	static String prompt(Layer14 mall) {
		PromptLayer prompt = (PromptLayer) Player.field(mall, "promptLayer");
		return prompt == null ? null : (String) Player.field(prompt, "str");
	}

	@Test
	public void buysAPillThenIsRefusedDuringTheCooldownAndClearsIt() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(14); // 商城
			p.untilScreen(Screen3.class);
			Layer14 mall = p.layer(Layer14.class);
			p.until("the goods (5008)", () -> Player.field(mall, "remainNum") != null, 10000);
			ShopInfo[] goods = (ShopInfo[]) Player.field(mall, "shopInfo");
			assertEquals(7, goods.length);
			assertEquals(11, goods[5].getShopId()); // 大力丸
			// Index 5 holds the pill in both arrays, with 20 in stock.
			assertEquals(20, ((int[]) Player.field(mall, "remainNum"))[5]);

			p.tap(365, 305, "the details", () -> Player.field(mall, "Component") != null); // 大力丸
			p.tap(105, 740); // 购买 one
			p.until("the purchase (5001)", () -> prompt(mall) != null, 10000);
			assertEquals("购买成功，物品已放入仓库", prompt(mall));
			// The pill costs 5 flower coins of the 5000 the player starts with.
			assertEquals(5000 - 5, MyData.getInstance().getMyUser().getFlowerCoin());
			// Stock falls from 20 to 19; the wait also needs the prompt gone so that the next tap
			// reaches the goods.
			p.until("the goods again (5008)", () -> ((int[]) Player.field(mall, "remainNum"))[5] == 19
					&& prompt(mall) == null, 15000);
			// More than 1700 seconds remaining shows that the purchase has just started the
			// cooldown.
			assertTrue(((ColdInfo) Player.field(mall, "coldInfo")).getColdRemainSec() > 1700);

			p.tap(365, 305, "the details", () -> Player.field(mall, "Component") != null);
			p.shot("mall-cooling");
			p.tap(105, 740);
			p.until("the refusal", () -> prompt(mall) != null, 10000);
			assertEquals("购买冷却中，请稍后再试", prompt(mall));
			// The refused purchase leaves the flower coins at 4995.
			assertEquals(5000 - 5, MyData.getInstance().getMyUser().getFlowerCoin());
			p.until("the prompt to end", () -> prompt(mall) == null, 10000);

			// the cooldown in the details: its price (1017 Optype 1), then clear it (Optype 2)
			p.tap(365, 305, "the details", () -> Player.field(mall, "Component") != null);
			// The timeBottom component is present while the cooldown runs; tapping its bottomBase
			// asks for the price of clearing it.
			p.tapOn(Player.field(Player.field(mall, "timeBottom"), "bottomBase"));
			p.until("the price of clearing", () -> Player.field(mall, "hintLayer") != null, 10000);
			p.shot("mall-clear");
			// Confirms the price question.
			p.tap(130, 560);
			p.until("the cooldown cleared", () -> prompt(mall) != null && prompt(mall).startsWith("加速成功"), 10000);
			// Once cleared, timeBottom is gone and the remaining seconds are 0.
			assertNull(Player.field(mall, "timeBottom"));
			assertEquals(0, ((ColdInfo) Player.field(mall, "coldInfo")).getColdRemainSec());
		} finally {
			p.stop();
		}
	}
}
