/*
 * Opens the vassal list from module 2 of the building of type 101 and lets two vassals go. The
 * first is released through its user card's bar. The second is released through the list's own
 * bar, after a confirmation question. After each release, the test waits for the shorter list and
 * checks the remaining names in order.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.UserLayer;
import cn.com.dramevia.layer.Layer2;
import cn.com.dramevia.screen.Screen1;
import cn.com.jalnenex.User;

/** The hall's vassal module lists the vassals; one is let go from its card, another after a question. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VassalTest {

	@Test
	public void twoVassalsAreLetGoOneFromItsCardOneAfterAQuestion() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.tapBuilding(101);
			p.tapModule(2);
			p.untilScreen(Screen1.class);
			// The component is held for the whole test. Its user field is re-read after each
			// reply.
			Layer2 vassals = (Layer2) p.component();
			p.until("the vassals", () -> users(vassals) != null, 10000);
			assertEquals("刘璋 张鲁 孔融", names(vassals));
			p.shot("vassals");

			// Area 1 is the second row, 张鲁. Tapping it opens that vassal's UserLayer.
			p.tapArea(vassals, 1);
			assertTrue(vassals.Component instanceof UserLayer);
			// Bar button 1 on the card lets the vassal go.
			p.tapBar(vassals.Component, 1);
			// The null check comes first, so the length is read only once the field holds an
			// array.
			p.until("the list without 张鲁", () -> users(vassals) != null && users(vassals).length == 2, 15000);
			assertEquals("刘璋 孔融", names(vassals));

			p.until("the prompt to go", () -> Player.field(vassals, "promptLayer") == null, 15000);
			// With 张鲁 gone, row 1 is now 孔融. Bar button 1 on the list asks first, through a
			// HintLayer.
			p.tapBar(vassals, 1);
			assertTrue(vassals.Component instanceof HintLayer);
			assertEquals("是否放弃臣属:孔融?", Player.field(vassals.Component, "textStr"));
			// The same bar index on the HintLayer confirms.
			p.tapBar(vassals.Component, 1);
			p.until("the list without 孔融", () -> users(vassals) != null && users(vassals).length == 1, 15000);
			assertEquals("刘璋", names(vassals));
			// the selection stays on the emptied second row, whose bar no longer offers abandon
			p.until("the bar without abandon",
					() -> Player.field(Player.field(vassals, "bottomBar"), "strLeft") == null, 5000);
			p.shot("vassals-left");
		} finally {
			p.stop();
		}
	}

	private static User[] users(Layer2 vassals) {
		return (User[]) Player.field(vassals, "user");
	}

	/**
	 * Joins the nicknames with single spaces, adding no space before the first.
	 */
	private static String names(Layer2 vassals) {
		StringBuilder s = new StringBuilder();
		for (User u : users(vassals))
			s.append(s.length() > 0 ? " " : "").append(u.getNickName());
		return s.toString();
	}
}
