/*
 * Opens the help screen, joins the top-up rules from strVec's vectors of lines and checks how they
 * begin, then opens the consume records page and goes back. On the cooldown settings tab it turns
 * on the second alert, confirms, and reopens the tab to see the setting kept. Finally it sends a
 * feedback letter and checks that the GM conversation ends with it. alerts() returns null whenever
 * the help screen or its settings layer is absent, and the waits use that to tell the tabs apart.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import cn.com.dramevia.component.SelectBottom;
import cn.com.dramevia.screen.HelpScreen;
import cn.com.dramevia.screen.LetterScreen;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TalkInfo;
import cn.com.jalsaNix.Web9002;

/**
 * The help screen from the function menu (FM 72): the top-up tab's rules (1061) and its
 * consume records page, the cooldown alerts kept with the server (1076), and feedback to the GM
 * (2008). The top-up page itself is a billing page and stays untouched.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpTest {
	Player p;

	@Test
	public void rulesRecordsAlertSettingsAndFeedbackToTheGm() throws Exception {
		p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(72);
			p.untilScreen(HelpScreen.class);
			p.until("the top-up rules", () -> Player.field(p.screen(), "strVec") != null, 20000);
			StringBuilder text = new StringBuilder();
			for (Vector<?> lines : (Vector[]) Player.field(p.screen(), "strVec"))
				for (Object line : lines)
					text.append(line);
			assertTrue(text.toString(), text.toString().startsWith("VIP等级按累计充值提升"));
			p.shot("help-top-up");

			p.tap(200, 110);
			assertTrue(p.open() instanceof Web9002);
			WebView page = (WebView) Player.field(p.top, "webView");
			// The loaded URL doubles as the failure message, and it must point at the test server
			// on p.port.
			assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl()
					.startsWith("http://127.0.0.1:" + p.port + "/record/ConsumeRecord.aspx?"));
			p.back();

			// alerts: 1|3 kept with the server, 2 added
			p.tap(240, 42);
			// Alert 0 being set is taken as the sign that the server's settings have loaded.
			p.until("the alert settings", () -> alerts() != null && alerts()[0].isClick(), 20000);
			assertTrue(alerts()[2].isClick());
			assertFalse(alerts()[1].isClick());
			p.shot("help-alerts");
			// tap aims 10 pixels into the box, at its middle height moved by list_y_Num. For
			// example, with y 300, height 40 and list_y_Num -20 it lands at y 300.
			tap(alerts()[1], (Integer) Player.field(Player.field(p.screen(), "coldSetLayer"), "list_y_Num"));
			p.tap(240, 740);
			p.until("the question", () -> Player.field(p.screen(), "hintLayer") != null, 10000);
			p.tap(120, 560);
			p.tap(375, 42);
			p.until("the first help", () -> alerts() == null, 10000);
			p.tap(240, 42);
			p.until("the alert settings", () -> alerts() != null && alerts()[0].isClick(), 20000);
			assertTrue(alerts()[1].isClick());
			assertTrue(alerts()[2].isClick());

			// feedback to the GM, from a help page
			p.tap(375, 42);
			p.until("the first help", () -> alerts() == null, 10000);
			p.tap(105, 740);
			p.untilScreen(LetterScreen.class);
			p.input("充值后金币未到账，请查看。");
			p.until("the conversation with the GM", () -> Player.field(p.screen(), "talkList") != null, 20000);
			Object talk = Player.field(p.screen(), "talkList");
			// The conversation must be with the GM user id kept in MyData, and the typed text must
			// be its last letter.
			assertEquals(MyData.getInstance().getGmUserId(), ((TalkInfo) Player.field(talk, "opTalkInfo")).getOpUserID());
			Vector<?> letters = (Vector<?>) Player.field(talk, "vectors");
			assertEquals("充值后金币未到账，请查看。", ((TalkInfo) letters.lastElement()).getLeaveMessage());
			p.shot("help-feedback");
		} finally {
			p.stop();
		}
	}

	private SelectBottom[] alerts() {
		Object layer = p.screen() instanceof HelpScreen ? Player.field(p.screen(), "coldSetLayer") : null;
		return layer == null ? null : (SelectBottom[]) Player.field(layer, "selectBottom");
	}

	private void tap(BaseComponent c, int dy) {
		p.tap(c.getX() + 10, c.getY() + c.getHeight() / 2 + dy);
	}
}
