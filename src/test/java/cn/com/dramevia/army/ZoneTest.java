/*
 * Walks the game from the menu to the zone screen, checks the three zone names it lists, picks the
 * second zone and checks that its URL is recorded, then goes back to the menu and checks that the
 * same menu tap now opens the login screen with that zone's URL, number and name set.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.calnovan.DealRms;
import cn.com.dramevia.component.FenquList;
import cn.com.dramevia.screen.FenQuScreen;
import cn.com.dramevia.screen.LoginScreen;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.jalnenex.MyData;
import http.HttpRun;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoneTest {
	Player p;

	@Before
	public void start() throws Exception {
		p = new Player().launch();
	}

	@After
	public void stop() {
		p.stop();
	}

	@Test
	public void theChosenZoneIsKeptAndTheMenuGoesStraightToItsLoginNextTime() {
		p.untilScreen(MenuScreen.class);
		p.tap(240, 350);
		p.untilScreen(FenQuScreen.class);
		p.until("the zone list", () -> Player.field(p.screen(), "basecomponent") instanceof FenquList, 10000);
		p.shot("zones");
		assertArrayEquals(new String[] { "一区 长城", "二区 黄河", "三区 泰山" },
				(String[]) Player.field(Player.field(p.screen(), "basecomponent"), "name"));
		p.pickZone(210);
		// Built from p.port, so the expected URL matches whichever port the run uses.
		String zone2 = "http://127.0.0.1:" + p.port + "/z2/Service.aspx?";
		assertEquals(zone2, DealRms.getInstance().getAndroidRecord("url"));
		p.tap(375, 740);
		p.untilScreen(MenuScreen.class);
		// This is the same point as the first menu tap, so reaching LoginScreen rather than
		// FenQuScreen shows the kept zone is used.
		p.tap(240, 350);
		p.untilScreen(LoginScreen.class);
		assertEquals(zone2, HttpRun.mainIp);
		assertEquals(2, MyData.getInstance().getQuhaoid());
		assertEquals("二区 黄河", MyData.getInstance().getFuwuqiMingCheng());
	}
}
