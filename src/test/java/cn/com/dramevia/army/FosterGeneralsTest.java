/*
 * Fosters the first of three generals from function menu 11 with the first mode. It checks the
 * pending result and the merit spent, then takes the new stats. The layer's heroInfo is read again
 * on each check rather than held.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.layer.Layer11;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FosterGeneralsTest {

	@Test
	public void aGeneralIsFosteredForMeritAndTakesTheNewStats() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(11);
			Object layer = p.layer(Layer11.class, "heroInfo");
			HeroInfo[] heroes = (HeroInfo[]) Player.field(layer, "heroInfo");
			assertEquals(3, heroes.length);
			assertEquals(10, heroes[0].getAddOldTong());
			p.tap(100, 160); // 赵云
			p.tap(105, 740); // 培养 with the first mode: 10 merit a player level
			p.until("the foster reply", () -> ((HeroInfo[]) Player.field(layer, "heroInfo"))[0].getChanging() == 1,
					20000);
			p.shot("foster_generals");
			HeroInfo hero = ((HeroInfo[]) Player.field(layer, "heroInfo"))[0];
			assertEquals(15, hero.getAddNewTong());
			int level = MyData.getInstance().getMyUser().getExp().getExpLevel();
			// Merit starts at 320 and drops by 10 per player level, so at level 3 it would be 290.
			assertEquals(320 - 10 * level, MyData.getInstance().getMyUser().getMilitaryNum());
			p.until("the foster message to close", () -> Player.field(layer, "promptLayer") == null, 20000);
			p.tap(105, 740); // 替换: take the new stats
			p.until("the take reply", () -> ((HeroInfo[]) Player.field(layer, "heroInfo"))[0].getChanging() == 0, 20000);
			hero = ((HeroInfo[]) Player.field(layer, "heroInfo"))[0];
			assertEquals(15, hero.getAddOldTong());
			// Taking the new stats moves the added tong from 10 to 15, and the tong becomes 103.
			assertEquals(103, hero.getTong());
		} finally {
			p.stop();
		}
	}
}
