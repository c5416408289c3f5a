/*
 * Opens the caravans from the head bar's row at 108 and checks the server's figures as one joined
 * string, then goes back. The strV lines are joined with single spaces, so any change to a line's
 * wording or order fails the check.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.layer.Layer3;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.Screen1;

/** The head bar's caravan row opens the caravans with the counts and gold the server gives; back returns to the city. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaravanTest {

	@Test
	public void theCaravanRowShowsTheDaysCaravans() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.tapHeadRow(108);
			p.untilScreen(Screen1.class);
			// The caravans layer is taken once and reused, and its strV is polled until it is
			// filled.
			Layer3 caravans = (Layer3) p.component();
			p.until("the caravans", () -> Player.field(caravans, "strV") != null, 10000);
			assertEquals("剩余可派遣商队数量：2/3 每次派遣的商队数量：1 每次派遣可获得的金币数量：2500 剩余可接受商队数量：4/5",
					String.join(" ", (Vector<String>) Player.field(caravans, "strV")));
			p.shot("caravans");
			// Bar button 2 of the caravans layer is expected to return to CityScreen.
			p.tapBar(caravans, 2);
			p.untilScreen(CityScreen.class);
		} finally {
			p.stop();
		}
	}
}
