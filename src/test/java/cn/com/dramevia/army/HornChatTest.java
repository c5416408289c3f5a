/*
 * Logs in as an account with a world horn message waiting and waits for the head bar's ticker to
 * scroll the message into view. The test then taps the ticker to open the chat screen, sends one
 * horn message, and tries the country tab with no horn in the bag. The field p holds the running
 * Player, so the helpers messages() and worldHorns() can read the current screen; both must be
 * called only after p is set.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import base.Rect;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.ChatScreen;
import cn.com.jalnenex.BagInfo;
import cn.com.jalnenex.TalkInfo;

/**
 * Horn chat. A world horn message waiting at login scrolls through the head bar's ticker;
 * tapping it opens the horn screen on the world tab (HB 6), where a horn from the bag sends a
 * message; the country tab, with no horn in the bag, offers to buy one.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HornChatTest {
	/**
	 * Set at the start of the test; both helper methods reach the screen through it.
	 */
	Player p;

	@Test
	public void theTickerOpensTheWorldHornsWhereAHornSendsAMessage() throws Exception {
		p = new Player().launch();
		try {
			// 传令官 has a world horn message waiting (accounts.txt)
			p.toLogin();
			p.login("100300", "abc123");
			p.untilScreen(CityScreen.class);
			p.until("the head bar's ticker", () -> Player.field(p.screen(), "headBg") != null
					&& Player.field(Player.field(p.screen(), "headBg"), "chatLayer") != null, 30000);
			BaseComponent ticker = (BaseComponent) Player.field(Player.field(p.screen(), "headBg"), "chatLayer");
			// The wait holds until the text's left edge sits more than 80 pixels inside the
			// ticker's right edge, so the tap 40 pixels into the text lands on it.
			p.until("the ticker", () -> Player.field(ticker, "strRect") != null
					&& ((Rect) Player.field(ticker, "strRect")).X < ticker.getX() + ticker.getWidth() - 80, 30000);
			assertTrue((String) Player.field(ticker, "chatStr"), ((String) Player.field(ticker, "chatStr")).startsWith("【曹孟德】出售良马十匹"));
			p.shot("horn-ticker");
			Rect text = (Rect) Player.field(ticker, "strRect");
			// The y is the ticker's top plus half the text's height, which is the text row's
			// vertical centre.
			p.tap(text.X + 40, ticker.getY() + text.Height / 2);
			p.untilScreen(ChatScreen.class);
			assertEquals(ChatScreen.SERVERHORN, (int) (Integer) Player.field(p.screen(), "tIndex"));
			p.until("the world horns and the bag", () -> messages() != null && messages().size() == 2
					&& Player.field(p.screen(), "bagInfo") != null, 20000);
			// The bag holds 3 world horns before the send.
			assertEquals(3, worldHorns().getNum());

			p.tap(105, 740);
			p.input("出征在即，招募勇士！");
			p.until("the message among the world horns", () -> messages() != null && messages().size() == 3, 20000);
			// The sent message is at index 0, ahead of the two already there, and the horn count
			// drops from 3 to 2.
			TalkInfo sent = (TalkInfo) messages().get(0);
			assertEquals("出征在即，招募勇士！", sent.getLeaveMessage());
			assertEquals("传令官", sent.getOpNickName());
			assertEquals(2, worldHorns().getNum());
			p.shot("horn-sent");

			p.tap(240, 42);
			// The country tab has no messages, so the wait asks for its tIndex, an empty vectors
			// list and a built chatList.
			p.until("the country horns", () -> (Integer) Player.field(p.screen(), "tIndex") == ChatScreen.COUNTRYHORN
					&& messages() != null && messages().isEmpty() && Player.field(p.screen(), "chatList") != null, 20000);
			p.tap(105, 740);
			p.until("the offer to buy a horn", () -> Player.field(p.screen(), "hintLayer") != null, 10000);
			// mbs must still be null once the offer appears.
			assertNull(Player.field(p.screen(), "mbs"));
			p.shot("horn-none");
		} finally {
			p.stop();
		}
	}

	/**
	 * Returns null while the screen is not yet a ChatScreen, which is why the wait conditions
	 * check for null before size.
	 */
	private Vector<?> messages() {
		return p.screen() instanceof ChatScreen ? (Vector<?>) Player.field(p.screen(), "vectors") : null;
	}

	/**
	 * Indexes bagInfo by the world tab's constant, so the bag slot and the tab share one index.
	 */
	private BagInfo worldHorns() {
		return ((BagInfo[]) Player.field(p.screen(), "bagInfo"))[ChatScreen.SERVERHORN];
	}
}
