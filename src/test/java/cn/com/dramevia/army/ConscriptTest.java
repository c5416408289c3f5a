/*
 * Uses barracks building 103 three times: module 17 with a typed count, then module 27, then a
 * plain tap to check the button's state. MyData's soldier and food counts are checked after each
 * step. The soldier count builds on itself across the steps from a start of 1500. Each step waits
 * for the previous prompt to go before tapping the building again.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.calnovan.Clock;
import cn.com.jalnenex.MyData;

/** The barracks conscript a typed number of soldiers for food (LINK 17), and call up volunteers (LINK 27), which then need time. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConscriptTest {

	@Test
	public void soldiersAreConscriptedForFoodAndVolunteersCalledUpOnce() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.tapBuilding(103);
			p.tapModule(17);
			p.until("the conscription", () -> Player.field(p.screen(), "layer17") != null, 10000);
			// The conscription component is taken once and polled below for the typed count.
			Object conscription = Player.field(Player.field(p.screen(), "layer17"), "Component");
			p.tap(127, 208);
			p.until("the number dialog", () -> p.dialog() != null, 10000);
			p.type("1000");
			p.press("ok");
			// The typed number reaches buyNum only after the dialog's ok, so the test waits for it
			// rather than reading it at once.
			p.until("the typed number", () -> (Integer) Player.field(conscription, "buyNum") == 1000, 10000);
			p.shot("conscript");
			p.tapBar(conscription, 1);
			p.until("the conscription's prompt", () -> p.component() instanceof PromptLayer, 10000);
			assertEquals("征召士兵1000名，消耗粮草500", Player.field(p.component(), "str"));
			assertEquals(1500 + 1000, MyData.getInstance().getSoldierNum());
			// 500 food for 1000 soldiers, taken from 24000.
			assertEquals(24000 - 500, MyData.getInstance().getFoodNum());

			p.until("the prompt to go", () -> p.component() == null, 15000);
			p.tapBuilding(103);
			p.tapModule(27);
			p.until("the volunteers' prompt", () -> p.component() instanceof PromptLayer, 10000);
			assertEquals("招募义兵200名", Player.field(p.component(), "str"));
			assertEquals(1500 + 1000 + 200, MyData.getInstance().getSoldierNum());
			// A volunteer timer is now running in Clock under the head bar's yibing key.
			assertTrue(Clock.getInstance().get(HeadBgLayer.yibing) > 0);

			p.until("the prompt to go", () -> p.component() == null, 15000);
			p.tapBuilding(103);
			// After the call-up, the main bottom button of the barracks' UpgradeLayer is expected
			// to be reversed.
			assertTrue((Boolean) Player.field(((UpgradeLayer) p.component()).getMainBottom(), "isReverse"));
			p.shot("conscript-volunteers");
		} finally {
			p.stop();
		}
	}
}
