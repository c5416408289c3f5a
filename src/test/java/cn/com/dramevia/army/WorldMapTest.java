/*
 * Starts with the account 100010 and goes from the world map to the new world through the head
 * bar's icon, which switches the world type from 0 to 1. The test then invests 5000 silver in area
 * 4 and moves the home there. Each step waits for the expected component type in baseComponent
 * before tapping. The move is confirmed by the area id and by the AreaScreen's loaded cities.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import base.Rect;
import cn.com.dramevia.component.AreaLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.screen.AreaScreen;
import cn.com.dramevia.screen.MapScreen;
import cn.com.dramevia.screen.NewMap;
import cn.com.jalnenex.MyData;

/** The world map: over to the new world (HB 23), an investment in an area, and a move there. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldMapTest {

	@Test
	public void aLordCrossesToTheNewWorldInvestsAndMoves() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity("100010");
			p.toolbar(2);
			p.untilScreen(MapScreen.class);
			p.until("the areas", () -> Player.field(p.screen(), "buduiSprite") != null, 20000);
			// World type 0 before the switch, checked again as 1 once NewMap is up.
			assertEquals(0, MyData.getInstance().getCurWorldType());

			// the head bar's way to the new world
			p.until("the new world's icon", () -> Player.field(Player.field(p.screen(), "headBg"), "newMap") != null, 20000);
			// The icon is read through headBg and appears only after the map is loaded, hence the
			// wait above.
			p.tapOn((BaseComponent) Player.field(Player.field(p.screen(), "headBg"), "newMap"));
			p.until("the question", () -> Player.field(p.screen(), "baseComponent") instanceof HintLayer, 10000);
			p.tap(130, 560);
			p.untilScreen(NewMap.class);
			p.until("the new world's areas", () -> Player.field(p.screen(), "buduiSprite") != null, 20000);
			assertEquals(1, MyData.getInstance().getCurWorldType());

			// 洛阳 (area 4): 5000 silver invested
			SpriteBuild[] areas = (SpriteBuild[]) Player.field(p.screen(), "buduiSprite");
			// Index 3 must be area 4 before tapping it.
			assertEquals(4, areas[3].getAreaInfo().getAreaId());
			p.tapOnMap(areas, 3);
			p.until("the area", () -> Player.field(p.screen(), "baseComponent") instanceof AreaLayer, 10000);
			// bottomBase1 of the area layer leads to the investment choices.
			p.tapOn((BaseComponent) Player.field(Player.field(p.screen(), "baseComponent"), "bottomBase1"));
			p.until("the ways to invest", () -> Player.field(p.screen(), "baseComponent") instanceof LimitLayer, 20000);
			// rect[1] picks the second way to invest. The tap that follows confirms it.
			p.tapOn(((Rect[]) Player.field(Player.field(p.screen(), "baseComponent"), "rect"))[1]);
			p.tap(112, 558);
			p.until("the investment", () -> Player.field(p.screen(), "baseComponent") instanceof PromptLayer, 20000);
			assertEquals("投资成功，花费银两5000。", Player.field(Player.field(p.screen(), "baseComponent"), "str"));
			// 86000 - 5000 = 81000 gold after the investment.
			assertEquals(81000, MyData.getInstance().getMyUser().getGoldCoin());
			p.until("the prompt gone", () -> Player.field(p.screen(), "baseComponent") == null, 20000);

			// and the move there
			p.tapOnMap((SpriteBuild[]) Player.field(p.screen(), "buduiSprite"), 3);
			p.until("the area", () -> Player.field(p.screen(), "baseComponent") instanceof AreaLayer, 10000);
			// bottomBase2 is the move. It asks through a HintLayer, confirmed by the usual tap.
			p.tapOn((BaseComponent) Player.field(Player.field(p.screen(), "baseComponent"), "bottomBase2"));
			p.until("the question", () -> Player.field(p.screen(), "baseComponent") instanceof HintLayer, 10000);
			p.tap(130, 560);
			p.untilScreen(AreaScreen.class);
			// The area id is already 4 once AreaScreen is up, before its cities load.
			assertEquals(4, MyData.getInstance().getAreaId());
			p.until("the new home's cities", () -> Player.field(p.screen(), "userSprite") != null, 20000);
			p.shot("world-moved");
		} finally {
			p.stop();
		}
	}
}
