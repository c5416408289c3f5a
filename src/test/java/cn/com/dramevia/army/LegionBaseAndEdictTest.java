/*
 * Enters the legion base as its leader and checks the building list. It then reads and replaces
 * the edict on the notice board, claims the legion pay from the generals' hall, and checks the
 * player's gold and food afterwards. The screen's baseComponent holds whichever popup is open and
 * is null when the base is bare, which is what the back tap waits for.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.CropBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionBaseAndEdictTest {

	@Test
	public void theLeaderSeesTheBaseChangesTheEdictAndDrawsThePay() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLegion();
			p.until("the buildings", () -> Player.field(p.screen(), "spriteBuild") != null, 30000);
			p.shot("legion-base");
			// There are eleven buildings, and the one at index 5 is the notice board, with type id
			// 108.
			SpriteBuild[] buildings = (SpriteBuild[]) Player.field(p.screen(), "spriteBuild");
			assertEquals(11, buildings.length);
			assertEquals("告示牌", buildings[5].getBuildInfo().getBuildTypeName());
			assertEquals(108, buildings[5].getBuildInfo().getBuildTypeId());

			// The notice board: the edict and the events, then a new edict.
			p.tapBuildingById(6);
			// EdictCont is filled after the layer itself appears, so the wait checks both.
			p.until("the edict", () -> Player.field(p.screen(), "baseComponent") instanceof CropBgLayer
					&& Player.field(Player.field(p.screen(), "baseComponent"), "EdictCont") != null, 30000);
			CropBgLayer board = (CropBgLayer) Player.field(p.screen(), "baseComponent");
			assertEquals("本周六晚八点军团演武，全员到齐！", Player.field(board, "EdictCont"));
			// The events text holds one entry per line, and only the first line is checked.
			assertTrue(((String) Player.field(board, "eventText")).startsWith("2012-05-01 马岱升任副军团长\n"));
			p.tapUntil(105, 740, "the edict dialog", () -> p.dialog() != null, 30000);
			p.type("明日辰时征讨虎牢关");
			p.press("ok");
			// The new edict text must end with the typed words; whatever comes before them is not
			// checked.
			p.until("the new edict", () -> ((String) Player.field(board, "edictText")).endsWith("明日辰时征讨虎牢关"), 30000);
			p.shot("legion-edict");
			p.tapUntil(375, 740, "the base", () -> Player.field(p.screen(), "baseComponent") == null, 30000);

			// The generals' hall: its modules, and the legion's pay.
			p.tapBuildingById(2);
			p.until("the hall's modules", () -> Player.field(p.screen(), "baseComponent") instanceof UpgradeLayer, 30000);
			p.tapModule(107);
			p.until("the pay", () -> Player.field(p.screen(), "baseComponent") instanceof HintLayer, 30000);
			p.shot("legion-pay");
			// The pay is 3000 supply and 2000 food; after it, MyData shows 89000 gold and 26000
			// food.
			assertEquals("领取军团俸禄：军需3000，粮草2000", Player.field(Player.field(p.screen(), "baseComponent"), "textStr"));
			assertEquals(89000, MyData.getInstance().getMyUser().getGoldCoin());
			assertEquals(26000, MyData.getInstance().getFoodNum());
		} finally {
			p.stop();
		}
	}
}
