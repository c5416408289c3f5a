/*
 * Walks the letter screen through its three tabs: system letters; players' letters, with a
 * conversation in which a reply is sent and deleted; and war reports, with a replayed battle and a
 * visit to the opposing player's area. The screen keeps one list field per tab and a shared
 * vectors field holding the entries of whichever list is showing, so every read of vectors follows
 * a wait for the matching list field. The helpers reach the conversation through talkList, which
 * yields null off the letter screen, so polling keeps working across screen changes.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import cn.com.dramevia.screen.AreaScreen;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.LetterScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.PlayerLetter;
import cn.com.jalnenex.SystemWar;
import cn.com.jalnenex.TalkInfo;

/** Letters and battle reports, from the function menu's mail button (FM 70). */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LettersTest {
	Player p;

	@Test
	public void readsRepliesDeletesReplaysAndVisitsTheAttacker() throws Exception {
		p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(70);
			p.untilScreen(LetterScreen.class);
			until("the system letters", "letterList");
			Vector<?> letters = (Vector<?>) Player.field(p.screen(), "vectors");
			assertEquals(3, letters.size());
			assertEquals("服务器维护公告", ((SystemWar) letters.get(0)).getTitle());
			p.shot("letters-system");

			// the players' letters: a conversation, a reply to it, and the reply deleted again
			p.tap(375, 42);
			until("the players' letters", "playerList");
			letters = (Vector<?>) Player.field(p.screen(), "vectors");
			assertEquals(2, letters.size());
			assertEquals("曹孟德", ((PlayerLetter) letters.get(0)).getOpNickName());
			p.tap(240, 140);
			until("the conversation", "talkList");
			assertEquals("曹孟德", ((TalkInfo) Player.field(talkList(), "opTalkInfo")).getOpNickName());
			// Three messages exist before the reply, so the reply is expected at index 3 once the
			// size reaches 4.
			assertEquals(3, talk().size());
			p.tap(105, 740);
			p.input("遵命，明日必到。");
			p.until("the reply in the conversation", () -> talkList() != null && talk().size() == 4, 20000);
			TalkInfo reply = (TalkInfo) talk().get(3);
			assertEquals("遵命，明日必到。", reply.getLeaveMessage());
			assertEquals(2, reply.getMessageType());
			p.shot("letters-reply");
			// Deletes the row at index 3, the reply just added, after which the size falls back to
			// 3.
			tapRowButton(3);
			p.until("the reply deleted", () -> talkList() != null && talk().size() == 3, 20000);
			// Checks by text that no remaining message is the reply, so deleting some other row
			// would fail here.
			for (Object t : talk())
				assertFalse("遵命，明日必到。".equals(((TalkInfo) t).getLeaveMessage()));

			// back to the list, then every letter with 曹孟德 deleted
			p.tap(375, 740);
			until("the players' letters", "playerList");
			p.tap(105, 740);
			// The hint layer is the confirmation question; tapping its confirm position deletes
			// every letter with that correspondent, leaving one letter from the other player.
			p.until("the question", () -> Player.field(p.screen(), "hintLayer") != null, 10000);
			p.tap(120, 560);
			p.until("the letters deleted", () -> Player.field(p.screen(), "playerList") != null
					&& ((Vector<?>) Player.field(p.screen(), "vectors")).size() == 1, 20000);
			assertEquals("孙仲谋", ((PlayerLetter) ((Vector<?>) Player.field(p.screen(), "vectors")).get(0)).getOpNickName());

			// a war report: its replay, then a visit to the attacker
			p.tap(240, 42);
			// tIndex is compared with LetterScreen.WAR because the letterList field also serves
			// the system tab, so a set list alone would not prove that the tab switched.
			p.until("the war reports", () -> (Integer) Player.field(p.screen(), "tIndex") == LetterScreen.WAR
					&& Player.field(p.screen(), "letterList") != null, 20000);
			SystemWar report = (SystemWar) ((Vector<?>) Player.field(p.screen(), "vectors")).get(0);
			assertEquals(1, report.getBattleType());
			p.tap(240, 120);
			p.until("the report", () -> Player.field(p.screen(), "letterLayer") != null, 10000);
			p.shot("letters-report");
			p.tap(105, 740);
			p.untilScreen(AttackScreen.class);
			AttackStat battle = (AttackStat) Player.field(p.screen(), "attackStat");
			assertEquals("曹孟德", battle.getAttackInfo().getBuduiNickName());
			assertEquals(4, battle.getBattleLogInfo().length);
			// The replay plays until the attack hint appears, hence the longer 60000 limit.
			p.until("the end of the battle", () -> Player.field(p.screen(), "attackHint") != null, 60000);
			p.shot("letters-replay");
			// Leaving the replay returns to the letter screen, where the report must be opened
			// again before the visit.
			p.tap(348, 535);
			p.untilScreen(LetterScreen.class);
			until("the war reports", "letterList");
			p.tap(240, 120);
			p.until("the report", () -> Player.field(p.screen(), "letterLayer") != null, 10000);
			p.tap(240, 740);
			p.untilScreen(AreaScreen.class);
			// The visited area must belong to user 1002002 in area 1, the opponent named in the
			// report.
			assertEquals(1002002, Player.field(p.screen(), "UserID"));
			assertEquals((short) 1, Player.field(p.screen(), "quhaoId"));
		} finally {
			p.stop();
		}
	}

	/**
	 * Waits up to 20000 for the named list field of the current screen to be set; it is used after
	 * each tab switch.
	 */
	private void until(String what, String list) {
		p.until(what, () -> Player.field(p.screen(), list) != null, 20000);
	}

	private Object talkList() {
		// Returns null off the letter screen instead of reading a field that screen may lack, so
		// waits can poll while screens change.
		return p.screen() instanceof LetterScreen ? Player.field(p.screen(), "talkList") : null;
	}

	/**
	 * Reads the conversation's entries; it is only valid while talkList is non-null.
	 */
	private Vector<?> talk() {
		return (Vector<?>) Player.field(talkList(), "vectors");
	}

	/** Taps the delete button of the conversation's row. */
	private void tapRowButton(int row) {
		// Taps the centre of that row's button, shifted by the list's scroll offset list_y_Num;
		// for example, a button at y 100 with height 40 and offset -60 is tapped at y 100 + 20 -
		// 60 = 60.
		BaseComponent b = ((BaseComponent[]) Player.field(talkList(), "bottomBase"))[row];
		p.tap(b.getX() + b.getWidth() / 2, b.getY() + b.getHeight() / 2 + (Integer) Player.field(talkList(), "list_y_Num"));
		// Confirms that the tap left the letter screen in place.
		assertTrue(p.screen() instanceof LetterScreen);
	}
}
