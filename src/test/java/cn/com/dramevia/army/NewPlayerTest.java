/*
 * Plays a new player's first session: picks the first zone, registers, runs the tutorial under a
 * nickname, saves the city frame, then checks the nickname and zone id the game stored.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewPlayerTest {

	@Test
	public void picksAZoneRegistersLogsInRunsTheTutorialAndReachesTheCity() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLogin();
			p.register("abc123");
			p.tap(105, 740);
			p.tutorial("赵子龙");
			p.shot("city-new-player");
			assertEquals("赵子龙", MyData.getInstance().getMyUser().getNickName());
			assertEquals(1, MyData.getInstance().getQuhaoid());
		} finally {
			// Runs even after a failed step, so the game loop is told to stop and the server
			// stops.
			p.stop();
		}
	}
}
