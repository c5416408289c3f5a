/*
 * Opens the Layer10 tech list from the head bar's research row and raises 农耕 from level 5 to 6. It
 * then checks the level label, the next level's cost and the military spent.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.layer.Layer10;
import cn.com.jalnenex.KeJiInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResearchTest {

	@Test
	public void fromTheHeadBarATechGoesUpALevelForItsMerit() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.headBar(4); // the head bar's research row
			Object layer = p.layer(Layer10.class, "kejiInfo");
			KeJiInfo[] techs = (KeJiInfo[]) Player.field(layer, "kejiInfo");
			assertEquals(4, techs.length);
			assertEquals("农耕", techs[0].getKjName());
			assertEquals(5, techs[0].getCurLevel());
			p.tap(115, 160); // 农耕
			p.tap(105, 740); // 升级
			// techs was read before the tap, so this wait passes only if the reply updates that
			// same array's entries in place.
			p.until("the research reply", () -> techs[0].getCurLevel() == 6, 20000);
			p.shot("research");
			// lvStr holds the display label for each tech, and entry 0 follows the new level.
			assertEquals("6级", ((String[]) Player.field(layer, "lvStr"))[0]);
			assertEquals(120, techs[0].getCostMilitray());
			// The upgrade spent 100 military, so 320 - 100 = 220. The 120 above is the cost of the
			// following level.
			assertEquals(320 - 100, MyData.getInstance().getMilitaryNum());
		} finally {
			p.stop();
		}
	}
}
