/*
 * On the menu screen, turns the sound off and checks that the choice is stored as "1" in the
 * record store. It then checks that both the exit button and the back key ask the exit question,
 * and that cancel keeps the menu open.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.calnovan.DealRms;
import cn.com.dramevia.screen.MenuScreen;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoundAndExitTest {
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
	public void soundTurnsOffForGoodAndExitAsksFirstFromTheMenuAndTheBackKey() {
		p.untilScreen(MenuScreen.class);
		p.tap(376, 92);
		p.until("the sound to go off", () -> !MyData.getInstance().getIsOpenSound(), 5000);
		p.shot("sound-off");
		// The setting is written to the record store under "sound", not only into MyData.
		assertEquals("1", DealRms.getInstance().getAndroidRecord("sound"));
		// The expected text comes from the app's string resources, so the check follows whatever
		// the resource holds.
		String question = p.game.getString(R.string.prompt_exit);
		p.tap(240, 700);
		p.until("the question", () -> p.dialog() != null, 5000);
		assertEquals(question, shadowOf((AlertDialog) p.dialog()).getMessage());
		p.press("cancel");
		// Cancel clears the menu's hintLayer. The back key is pressed only once it is gone.
		p.until("the question to go", () -> Player.field(p.screen(), "hintLayer") == null, 5000);
		p.back();
		assertEquals(question, shadowOf((AlertDialog) p.dialog()).getMessage());
		p.press("cancel");
		// After the second cancel no dialog remains and the menu is still the screen.
		assertNull(p.dialog());
		assertTrue(p.screen() instanceof MenuScreen);
	}
}
