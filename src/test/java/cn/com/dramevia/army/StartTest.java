/*
 * Launches the game, waits for the menu screen and checks the state it has built. The
 * configuration singleton must point its service address and its pay address at the local server,
 * on the port the Player holds. Every string resource whose name is also a public field of
 * MyString must carry the same text in both places.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.calnovan.MyString;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.jalnenex.ConfigurationInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void startsOnTheMenuWithEveryStringAndTheServerAddress() throws Exception {
		Player p = new Player().launch();
		try {
			p.untilScreen(MenuScreen.class);
			p.shot("menu");
			ConfigurationInfo config = ConfigurationInfo.getInstance();
			assertEquals("http://127.0.0.1:" + p.port + "/Service.aspx?", config.getUrl());
			assertEquals("http://127.0.0.1:" + p.port, config.getPay());
			MyString text = MyString.getInstance();
			int checked = 0;
			for (Field f : R.string.class.getFields()) {
				Field t;
				try {
					// Resources with no field of the same name on MyString are skipped, so only
					// names present on both sides are compared and counted.
					t = MyString.class.getField(f.getName());
				} catch (NoSuchFieldException e) {
					continue;
				}
				// The resource id comes from the static field of R.string, read with a null
				// receiver. The field name is the assertion message, so a mismatch names the
				// string that differs.
				assertEquals(f.getName(), p.game.getString(f.getInt(null)), t.get(text));
				checked++;
			}
			// The count pins how many names match on both sides. A field added or dropped on
			// either side changes it and fails here, even when every compared text agrees.
			assertEquals(1040, checked);
		} finally {
			p.stop();
		}
	}
}
