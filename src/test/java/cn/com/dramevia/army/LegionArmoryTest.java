/*
 * Takes a legion leader through the armory building: first a sword sold from the storehouse, then
 * the upgrade, combination, refining and equipment tabs in turn. open() returns to the base,
 * reopens the armory and picks a module each time, so every section must first close its own
 * panels and prompts. tab() and prompt() read whatever layer the refining screen is showing at the
 * moment of the call.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.AppointShopLayer;
import cn.com.dramevia.component.CropEquipLayer;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.component.WeanponsLayer;
import cn.com.dramevia.layer.Layer21;
import cn.com.dramevia.layer.Layer22;
import cn.com.dramevia.layer.Layer23;
import cn.com.dramevia.layer.Layer24;
import cn.com.dramevia.layer.Layer25;
import cn.com.dramevia.screen.CropScreen;
import cn.com.dramevia.screen.RefingScreen;
import cn.com.jalnenex.EquipInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionArmoryTest {
	/**
	 * Set at the start of the test; the helpers reach the screen through it.
	 */
	Player p;

	Object tab() {
		// Read afresh on each call, because each module puts a new layer into layerBase.
		return Player.field(p.screen(), "layerBase");
	}

	String prompt(Object layer) {
		// Valid only while the layer shows its promptLayer; every caller first waits for that
		// prompt to appear.
		return (String) Player.field(Player.field(layer, "promptLayer"), "str");
	}

	/** From the legion's base: the armory's module, and the tab it opens. */
	Object open(int module, Class<?> tab) {
		// The tap at 375,740 repeats until the base screen is back.
		p.tapUntil(375, 740, "the base", () -> p.screen() instanceof CropScreen, 30000);
		p.tapBuildingById(9);
		p.until("the armory's modules", () -> Player.field(p.screen(), "baseComponent") instanceof UpgradeLayer, 30000);
		p.tapModule(module);
		p.untilScreen(RefingScreen.class);
		// The wait checks the layer's class, so a layer left over from the last module does not
		// satisfy it.
		p.until(tab.getSimpleName(), () -> tab.isInstance(tab()), 30000);
		return tab();
	}

	@Test
	public void theLeaderSellsUpgradesCombinesRefinesAndTakesOffTheLegionsWeapons() throws Exception {
		p = new Player().launch();
		try {
			p.toLegion();

			// The storehouse, from the armory's own button: a sword sold.
			p.tapBuildingById(9);
			p.until("the armory", () -> Player.field(p.screen(), "baseComponent") instanceof UpgradeLayer, 30000);
			p.tapUntil(105, 560, "the storehouse", () -> p.screen() instanceof RefingScreen, 30000);
			// Both the Layer21 tab and its equipinfo must be in place before the array is read.
			p.until("the weapons", () -> tab() instanceof Layer21 && Player.field(tab(), "equipinfo") != null, 30000);
			Layer21 store = (Layer21) tab();
			EquipInfo[] weapons = (EquipInfo[]) Player.field(store, "equipinfo");
			assertEquals(3, weapons.length);
			// The first weapon's shop id is 14, the same id the refined weapon carries later.
			assertEquals(14, weapons[0].getShopId());
			p.shot("legion-armory");
			// tapUntil repeats the tap until its condition holds, here until the sword's
			// WeanponsLayer opens.
			p.tapUntil(115, 160, "the sword", () -> store.Component instanceof WeanponsLayer, 30000);
			p.tapUntil(240, 740, "the sale's question", () -> Player.field(store, "hintLayer") != null, 30000);
			p.tapUntil(130, 559, "the sale", () -> Player.field(store, "promptLayer") != null, 30000);
			assertEquals("操作成功", prompt(store));
			// The next section's open() taps the back button, so this prompt must be gone first.
			p.until("the prompt to end", () -> Player.field(store, "promptLayer") == null, 30000);

			// Upgrade: the sword to level 3.
			Layer23 upgrade = (Layer23) open(117, Layer23.class);
			p.until("the weapons to upgrade", () -> Player.field(upgrade, "equipInfo") != null, 30000);
			p.tapUntil(115, 160, "the sword", () -> upgrade.Component instanceof WeanponsLayer, 30000);
			p.tapUntil(105, 740, "the upgrade", () -> Player.field(upgrade, "promptLayer") != null, 30000);
			assertEquals("兵器升级成功", prompt(upgrade));
			// The first weapon reads level 3 after one upgrade.
			assertEquals(3, ((EquipInfo[]) Player.field(upgrade, "equipInfo"))[0].getEquipLv());
			p.until("the prompt to end", () -> Player.field(upgrade, "promptLayer") == null, 30000);
			// Closing the sword's panel leaves Component null before open() is called again.
			p.tapUntil(375, 740, "the weapons again", () -> upgrade.Component == null, 30000);

			// Combination: a sword from its fragments.
			Layer24 combine = (Layer24) open(115, Layer24.class);
			p.until("the fragments", () -> Player.field(combine, "equipInfo") != null, 30000);
			p.tapUntil(115, 160, "the sword's fragments", () -> combine.Component instanceof WeanponsLayer, 30000);
			p.shot("legion-armory-fragments");
			p.tapUntil(105, 740, "the combination", () -> Player.field(combine, "promptLayer") != null, 30000);
			assertEquals("合成龙吟剑成功", prompt(combine));
			p.until("the prompt to end", () -> Player.field(combine, "promptLayer") == null, 30000);
			p.tapUntil(375, 740, "the fragments again", () -> combine.Component == null, 30000);

			// Refining: a weapon out of the furnace.
			Layer22 refine = (Layer22) open(114, Layer22.class);
			p.until("the furnace", () -> Player.field(refine, "groupinfo") != null, 30000);
			// The furnace's animation plays before the refining is asked for, so the button is tapped once.
			p.tap(105, 740);
			// Refining gets 60000 ms, twice the usual bound.
			p.until("the refined weapon", () -> refine.Component instanceof AppointShopLayer, 60000);
			p.shot("legion-armory-refined");
			// The shop id 14 matches that of weapons[0] from the storehouse.
			assertEquals(14, ((AppointShopLayer) refine.Component).getAppointShopInfo().getEquipShopId());
			p.until("the refining's prompt to end", () -> Player.field(refine, "promptLayer") == null, 30000);
			// Storing the weapon clears Component, and the next wait lets the second prompt close.
			p.tapUntil(105, 740, "the weapon stored", () -> refine.Component == null, 30000);
			p.until("the furnace again", () -> Player.field(refine, "promptLayer") == null, 30000);

			// The legion's weapons: all taken off.
			Layer25 equip = (Layer25) open(116, Layer25.class);
			p.until("the weapons worn", () -> Player.field(equip, "cropEquipLayer") != null, 30000);
			// The worn weapons live in their own CropEquipLayer, so the prompt is read from that
			// layer and not from the tab.
			CropEquipLayer worn = (CropEquipLayer) Player.field(equip, "cropEquipLayer");
			p.tapUntil(240, 740, "all taken off", () -> Player.field(worn, "promptLayer") != null, 30000);
			assertEquals("兵器装备已更新", prompt(worn));
		} finally {
			p.stop();
		}
	}
}
