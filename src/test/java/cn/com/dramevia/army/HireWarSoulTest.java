/*
 * Drives the game from the city to the generals screen's war soul tab, hires the first soul and
 * then hires it again, and checks that the second hire is refused once the war souls run short.
 * One Player carries every step and is stopped in the finally block whatever fails.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.layer.Layer37;
import cn.com.dramevia.layer.Layer6;
import cn.com.jalnenex.TrainerInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HireWarSoulTest {

	@Test
	public void theWarSoulTabOfTheGeneralsScreenHiresOneForWarSoulsUntilTheyRunOut() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(6);
			p.layer(Layer6.class, "heroInfo");
			p.tap(240, 41); // the second tab, 武魂
			Object layer = p.layer(Layer37.class, "soulImageNum");
			// The screen id must read 75 before the layer's fields are read.
			assertEquals((byte) 75, Player.field(p.screen(), "ScreenId"));
			TrainerInfo[] souls = (TrainerInfo[]) Player.field(layer, "trainerInfo");
			assertEquals(4, souls.length);
			assertEquals(3, souls[0].getCurrentNum());
			p.tap(115, 160); // 武师, the only one the player's level unlocks
			p.tap(105, 740); // 聘请 for 10 of the player's 15 war souls
			// One hire lifts the first soul's count from 3 to 8, a step of 5.
			p.until("the hire and the new counts", () -> souls[0].getCurrentNum() == 8, 20000);
			p.shot("hire_war_soul");
			p.until("the hire message to close", () -> Player.field(layer, "baseComponent") == null, 20000);
			p.tap(115, 160);
			p.tap(105, 740); // again, with 5 war souls left
			p.until("the refusal", () -> Player.field(layer, "baseComponent") != null
					&& "武魂不足".equals(Player.field(Player.field(layer, "baseComponent"), "str")), 20000);
			// The refused hire leaves the count at 8, because the 5 war souls left fall short of
			// the 10 a hire takes.
			assertEquals(8, souls[0].getCurrentNum());
		} finally {
			p.stop();
		}
	}
}
