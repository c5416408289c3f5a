/*
 * Upgrades the building of type 101 twice from its upgrade layer and checks the level, the next
 * price and the gold after each upgrade. After the first upgrade, a builders' cooldown timer must
 * appear in the head bar. A third attempt finds the button greyed and changes nothing.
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

import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.MyData;

/** A building shows its level and cost, upgrades for gold, and the builders' cooldown stops a third upgrade. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpgradeBuildingTest {

	@Test
	public void theHallUpgradesTwiceForGoldThenTheBusyBuildersGreyTheButton() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			// The first tap opens UpgradeLayer as the current component. The name shows level 3.
			p.tapBuilding(101);
			UpgradeLayer layer = (UpgradeLayer) p.component();
			assertEquals("官府（Lv3）", Player.field(layer, "name"));
			p.shot("upgrade-hall");

			p.tap(100, 560);
			p.until("the upgrade's prompt", () -> p.component() instanceof PromptLayer, 10000);
			assertEquals("升级成功，建筑提升到4级", Player.field(p.component(), "str"));
			assertEquals(4, hall(p).getBuildLv());
			assertEquals(6000, hall(p).getNextLvGold());
			// 86000 - 4500 = 81500: the first upgrade's cost.
			assertEquals(86000 - 4500, MyData.getInstance().getMyUser().getGoldCoin());
			// timer() returns null until a cooldown of type 5 appears, so the condition waits for
			// it.
			p.until("the builders' cooldown in the head bar", () -> timer(p) != null, 10000);
			p.shot("upgrade-done");

			// Each new building tap waits for the previous prompt to close.
			p.until("the prompt to go", () -> p.component() == null, 10000);
			p.tapBuilding(101);
			p.tap(100, 560);
			p.until("the second upgrade", () -> hall(p).getBuildLv() == 5, 10000);
			// 81500 - 6000 = 75500. 6000 is the next-level price asserted after the first upgrade.
			assertEquals(86000 - 4500 - 6000, MyData.getInstance().getMyUser().getGoldCoin());

			p.until("the prompt to go", () -> p.component() == null, 10000);
			p.tapBuilding(101);
			layer = (UpgradeLayer) p.component();
			// isLRGB on the bottom bar and a set cdtsDes mark the busy state before the third tap.
			assertTrue(((BottomBar) layer.getBottomBar()).isLRGB());
			assertNotNull(Player.field(layer, "cdtsDes"));
			p.shot("upgrade-busy");
			p.tap(100, 560);
			// No prompt is expected here, so the test idles a fixed 1500 and then checks that
			// nothing changed: the level is still 5 and no PromptLayer is shown.
			p.idle(1500);
			assertEquals(5, hall(p).getBuildLv());
			assertFalse(p.component() instanceof PromptLayer);
		} finally {
			p.stop();
		}
	}

	/**
	 * Scans the screen's buildings for type 101 on every call, so it sees the info after each
	 * reply. It throws if none is found.
	 */
	private static BuildInfo hall(Player p) {
		for (SpriteBuild b : (SpriteBuild[]) Player.field(p.screen(), "spriteBuild"))
			if (b.getBuildInfo().getBuildTypeId() == 101)
				return b.getBuildInfo();
		throw new AssertionError("no hall");
	}

	/**
	 * Null slots are skipped. Returning null when no slot is of type 5 keeps the until condition
	 * waiting.
	 */
	private static Object timer(Player p) {
		for (Object t : (Object[]) Player.field(p.headBar(), "timeBottom"))
			if (t != null && ((cn.com.jalnenex.ColdInfo) Player.field(t, "coldInfo")).getColdTimeType() == 5)
				return t;
		return null;
	}
}
