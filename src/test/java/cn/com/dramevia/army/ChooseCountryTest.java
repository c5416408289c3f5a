/*
 * Logs in as 200002, a player of country 4, opens the world map and picks a country from its list,
 * then expects the area screen of the new country. The wait for the icon is long because it
 * depends on two server answers arriving in the order the comment below gives.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.screen.AreaScreen;
import cn.com.dramevia.screen.MapScreen;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChooseCountryTest {

	@Test
	public void aPlayerWithoutACountryChoosesOneOnTheWorldMapAndMovesToItsCapital() throws Exception {
		Player p = new Player().launch();
		try {
			// 200002 belongs to 群雄 (country 4) and sees the old world map
			p.toCity("200002");
			assertEquals(4, MyData.getInstance().getMyUser().getCountryId());
			p.toolbar(2);
			p.untilScreen(MapScreen.class);
			// the head bar builds its icons when the player's state (1005) comes in after the map's (1040)
			p.until("the choose-a-country icon", () -> Player.field(Player.field(p.screen(), "headBg"), "moveMap") != null, 60000);
			// MyData must report the select-country button as 1 before it is tapped.
			assertEquals(1, MyData.getInstance().getDisplaySelectCountryBtn());
			p.tap(448, 462);
			p.until("the country list", () -> Player.field(p.screen(), "baseComponent") instanceof LimitLayer, 10000);
			p.shot("choose-country");
			LimitLayer list = (LimitLayer) Player.field(p.screen(), "baseComponent");
			assertEquals(3, list.getType());
			p.tap(64, 340);
			// The tap at 64,340 selects the option with limit id 2, and that is the country id
			// waited for below.
			assertEquals(2, list.getLimitId());
			p.tap(112, 558);
			p.untilScreen(AreaScreen.class);
			p.until("the new country", () -> MyData.getInstance().getMyUser().getCountryId() == 2, 20000);
			p.shot("choose-country-capital");
			// After the move the player is expected in area 2.
			assertEquals(2, MyData.getInstance().getAreaId());
		} finally {
			p.stop();
		}
	}
}
