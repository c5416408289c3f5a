/*
 * Opens function menu 9's formation list, where the first of three formations is the default. It
 * puts general 1 on an empty pot of the second formation, makes that formation the default, and
 * checks on return that only it is flagged. The FightInfo array read at the start is kept for the
 * whole test and still shows the replies, so the checks rely on those objects being updated in
 * place.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.FormationLayer;
import cn.com.dramevia.layer.Layer9;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FormationTest {

	@Test
	public void aGeneralGoesOnAFormationThatThenBecomesTheDefault() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(9);
			Object layer = p.layer(Layer9.class, "fightInfo");
			FightInfo[] fights = (FightInfo[]) Player.field(layer, "fightInfo");
			assertEquals(3, fights.length);
			assertEquals(1, fights[0].getIsDefault());
			p.tap(240, 160); // 锋矢阵: 诸葛亮 on the middle pot
			p.until("the formation", () -> Player.field(layer, "Component") instanceof FormationLayer, 10000);
			p.tap(230, 327); // the empty pot above him
			p.tap(105, 740); // 上阵: the first general of the list, 赵云
			p.until("the placing reply", () -> fights[1].getPotHeroInfo().length == 2, 20000);
			HeroInfo placed = fights[1].getPotHeroInfo()[1];
			assertEquals(1, placed.getGeneralId());
			assertEquals(3, placed.getPotIdx());
			// The next tap waits for the reply's prompt to close.
			p.until("the placing message to close", () -> Player.field(Player.field(layer, "Component"), "promptLayer") == null,
					20000);
			p.tap(240, 740); // 设置默认
			p.until("the default reply", () -> fights[1].getIsDefault() == 1, 20000);
			p.shot("formation");
			p.until("the default message to close", () -> Player.field(Player.field(layer, "Component"), "promptLayer") == null,
					20000);
			p.tap(375, 740); // 返回 to the list
			p.until("the list", () -> Player.field(layer, "Component") == null, 10000);
			// Setting the new default clears the flag on the old one.
			assertEquals(0, fights[0].getIsDefault());
			assertEquals(1, fights[1].getIsDefault());
		} finally {
			p.stop();
		}
	}
}
