/*
 * Registers two accounts, opens the saved-account list on the login screen and picks one. It then
 * checks that this account logs in and is stored first, ahead of the other.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.calnovan.DealRms;
import cn.com.dramevia.screen.LogoScreen;
import cn.com.jalnenex.LoigInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedAccountLoginTest {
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
	public void anAccountPickedFromTheSavedOnesLogsInAndMovesToTheTop() {
		p.toLogin();
		// Each register call returns the new account's id, which is later compared with the
		// logged-in user and the stored entries.
		String first = p.register("abc123");
		String second = p.register("xyz789");
		p.tap(405, 392);
		p.until("the saved accounts", () -> Player.field(p.screen(), "logiInfoList") != null, 5000);
		p.shot("saved-accounts");
		// The row tapped here must hold first, because first is the account that is expected to
		// log in.
		p.tap(300, 480);
		// Picking a row closes the list, so the test waits for logiInfoList to become null.
		p.until("the pick", () -> Player.field(p.screen(), "logiInfoList") == null, 5000);
		p.tap(105, 740);
		p.untilScreen(LogoScreen.class);
		assertEquals(first, MyData.getInstance().getMyUser().getPassportID());
		LoigInfo[] saved = DealRms.getInstance().RMSReadLoigInfo();
		// After the login, the picked account sits at index 0 and the other account at index 1.
		assertEquals(first, saved[0].getUserName());
		assertEquals(second, saved[1].getUserName());
	}
}
