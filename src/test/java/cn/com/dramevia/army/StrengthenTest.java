/*
 * Opens the forge layer from toolbar slot 7 and drives it through three actions, reading its
 * private state by field name after each one. The first item goes up a level for gold and starts a
 * cooldown. The third item, already at the top level, is refused. mpValue is filled from 80 to 100
 * with 米币. The helpers are handed the one Layer15 captured after Screen3 appears, so the test
 * assumes that instance stays in place throughout.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer15;
import cn.com.dramevia.screen.Screen3;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

/**
 * Strengthening from the toolbar: a sword goes up a level for gold and starts the cooldown,
 * an item at the top level is refused, and the success rate is filled with 米币 (1064).
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrengthenTest {

	/**
	 * Returns null both before a prompt appears and after it closes. That lets a step wait first
	 * for the prompt to appear and then for it to go.
	 */
	static String prompt(Layer15 forge) {
		PromptLayer prompt = (PromptLayer) Player.field(forge, "promptLayer");
		return prompt == null ? null : (String) Player.field(prompt, "str");
	}

	static EquipInfo[] items(Layer15 forge) {
		return (EquipInfo[]) Player.field(forge, "equipInfo");
	}

	@Test
	public void upgradesASwordRefusesTheTopLevelAndFillsTheRate() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.toolbar(7); // 物品
			p.untilScreen(Screen3.class);
			Layer15 forge = p.layer(Layer15.class);
			p.until("the equipment (1012)", () -> items(forge) != null, 10000);
			// Three items come back, and mpValue starts at 80. The last step of the test fills it
			// from this value.
			assertEquals(3, items(forge).length);
			assertEquals((short) 80, Player.field(forge, "mpValue"));

			// The first tap waits until the details component exists. The second tap at the same
			// point then lands on the upgrade button of those details.
			p.tap(105, 740, "the details", () -> Player.field(forge, "Component") != null); // 升级: the details of 青铜剑
			p.tap(105, 740); // 升级
			p.until("the upgrade (1013)", () -> prompt(forge) != null, 10000);
			p.shot("strengthen");
			assertEquals("升级成功", prompt(forge));
			assertEquals(2, items(forge)[0].getEquipLv());
			assertEquals("攻击+30", items(forge)[0].getMainAttrDesc());
			// 85500 is 500 below the 86000 gold the other tests assert as their start. 500 is the
			// price of this one level.
			assertEquals(85500, MyData.getInstance().getMyUser().getGoldCoin());
			assertNotNull(Player.field(forge, "timeBottom"));
			// Each stage ends by waiting for its prompt to close, so the next tap starts from the
			// bare forge layer.
			p.until("the prompt to end", () -> prompt(forge) == null, 10000);

			p.tap(355, 260, "the details", () -> Player.field(forge, "Component") != null); // 青布披风, at the top level
			p.tap(105, 740); // 升级
			p.until("the refusal", () -> prompt(forge) != null, 10000);
			assertEquals("装备已达最高等级，无法再升级", prompt(forge));
			assertEquals(5, items(forge)[2].getEquipLv());
			p.until("the prompt to end", () -> prompt(forge) == null, 10000);

			p.tap(240, 740); // 魔力加满: 20 米币
			p.until("the price", () -> Player.field(forge, "hintLayer") != null, 10000);
			p.tap(130, 560);
			// The condition first reads null until the fill is done. The unboxing cast to short
			// compares the field with 100.
			p.until("the rate filled (1064)", () -> (short) Player.field(forge, "mpValue") == 100, 10000);
		} finally {
			p.stop();
		}
	}
}
