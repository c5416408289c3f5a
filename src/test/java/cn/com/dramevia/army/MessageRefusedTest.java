/*
 * Logs in with an account that receives a task offer and checks the skip confirmation. Cancelling
 * brings back the same offer text; confirming shows the refusal and clears the shared message box.
 * Each step taps a bar of the current component, read through p.component(), so the taps follow
 * the dialogs in the order they replace each other.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.calnovan.MyString;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.CityScreen;
import cn.com.jalnenex.MyData;

/** Skipping the server's task offer asks first; backing out shows the offer again, confirming refuses it for good. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageRefusedTest {

	@Test
	public void theOfferComesBackUntilTheSkipIsConfirmed() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLogin();
			p.login("100012", "abc123");
			p.untilScreen(CityScreen.class);
			p.until("the server's message box", () -> p.component() instanceof HintLayer, 10000);
			// The offer's text is kept so that the later wait can prove the same offer came back.
			String offer = (String) Player.field(p.component(), "textStr");

			p.tapBar(p.component(), 2);
			// Bar 2 opens the skip question, whose text is MyString's text15; bar 2 again cancels
			// it.
			assertEquals(MyString.getInstance().text15, Player.field(p.component(), "textStr"));
			p.tapBar(p.component(), 2);
			p.until("the offer again", () -> p.component() instanceof HintLayer
					&& offer.equals(Player.field(p.component(), "textStr")), 10000);

			p.tapBar(p.component(), 2);
			// Bar 2 opens the question again, and bar 1 confirms it.
			p.tapBar(p.component(), 1);
			p.until("the refusal", () -> p.component() instanceof PromptLayer, 10000);
			assertEquals("您已跳过新手任务", Player.field(p.component(), "str"));
			// A confirmed skip leaves no message box in MyData.
			assertNull(MyData.getInstance().getMessageBox());
		} finally {
			p.stop();
		}
	}
}
