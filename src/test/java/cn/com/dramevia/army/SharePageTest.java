/*
 * Opens the share page from function menu 90 and checks its form. An empty send shows a toast
 * asking for a title and body, a filled form's sign-in is refused, and the second button finishes
 * the activity.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import cn.com.jalsaNix.RenRenActivity;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePageTest {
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
	public void theFunctionMenusShareButtonOpensTheSharePageWhoseSignInIsRefused() {
		p.toCity();
		p.functionMenu(90);
		assertEquals(RenRenActivity.class, p.open().getClass());
		p.click("button1");
		// Only the latest toast is read, so each check has to come directly after its own click.
		assertEquals("请输入标题和新鲜事正文！", ShadowToast.getTextOfLatestToast());
		p.type("捷报", "我军大胜");
		p.click("button1");
		assertEquals("登入失败", ShadowToast.getTextOfLatestToast());
		p.click("button2");
		// p.top is the activity now on top, and it is finishing once button2 has been clicked.
		assertTrue(p.top.isFinishing());
	}
}
