/*
 * Opens the city's chat button into the tabbed chat and posts a room message. It then searches for
 * a friend twice: an unknown name is answered only by a toast, and a known name adds a friend.
 * Finally it sends that friend a private message and checks its timestamp against the clock. List
 * contents are read straight from the Android ListView adapters of the top activity, looked up by
 * resource name.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import base.BaseComponent;
import cn.com.dramevia.chat.ChatList;
import cn.com.dramevia.chat.ChatMsgEntity;
import cn.com.dramevia.chat.FriendList;
import cn.com.dramevia.chat.MyTab;
import cn.com.dramevia.chat.RoomChatList;

/**
 * Instant messages over the chat library (the gloox stand-in). The city's chat button opens
 * the four chat tabs; a room message comes back into the room list, a name nobody has gets the
 * server's answer, a friend found by name (15000) joins the friend list, and a private message to
 * it shows in the conversation with the time it was sent.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantMessageTest {
	/**
	 * Set at the start of the test; rows() reaches the top activity through it.
	 */
	Player p;

	@Test
	public void roomMessageFriendAndPrivateMessage() throws Exception {
		p = new Player().launch();
		try {
			p.toCity();
			BaseComponent chat = (BaseComponent) Player.field(p.screen(), "chatAct");
			// Taps the centre of the chat button's bounds.
			p.tap(chat.getX() + chat.getWidth() / 2, chat.getY() + chat.getHeight() / 2);
			assertTrue(p.open() instanceof MyTab);

			assertTrue(p.tab(2) instanceof RoomChatList);
			p.type("今晚攻城，诸位准备。");
			p.click("MessageButton");
			// Row 0 is the message just sent, and its chat list id names the room it went to.
			ChatMsgEntity said = (ChatMsgEntity) rows("list").getItem(0);
			assertEquals("今晚攻城，诸位准备。", said.getMessage());
			assertEquals("corp1", said.getChatListId());

			assertTrue(p.tab(0) instanceof FriendList);
			p.click("addButton");
			p.type("无名氏");
			p.press("ok");
			// The unknown name shows only in a toast, and the friend list stays empty.
			p.until("the search's answer", () -> "查无此人".equals(ShadowToast.getTextOfLatestToast()), 20000);
			assertEquals(0, rows("friends").getCount());
			p.click("addButton");
			p.type("孙伯符");
			p.press("ok");
			p.until("the new friend", () -> rows("friends").getCount() == 1, 20000);
			// The friend row keeps the full chat id, host and port included.
			assertEquals("100200@127.0.0.1:5222", ((ChatMsgEntity) rows("friends").getItem(0)).getUserid());

			p.item("friends", 0);
			assertTrue(p.open() instanceof ChatList);
			// The clock is read before and after the send, so the check still passes if the hour
			// turns over in between.
			String before = now();
			p.type("伯符兄，明日一同出征如何？");
			p.click("MessageButton");
			String after = now();
			ChatMsgEntity sent = (ChatMsgEntity) rows("list").getItem(0);
			assertEquals("伯符兄，明日一同出征如何？", sent.getMessage());
			assertTrue(sent.getTime(), sent.getTime().startsWith(before) || sent.getTime().startsWith(after));
		} finally {
			p.stop();
		}
	}

	private ListAdapter rows(String list) {
		// An unknown name gives id 0 and no view, so getAdapter then throws a
		// NullPointerException.
		return ((ListView) p.top.findViewById(p.top.getResources().getIdentifier(list, "id", p.top.getPackageName())))
				.getAdapter();
	}

	/** The date and hour, as a chat time starts: 2012-5-1 15: */
	private static String now() {
		// Calendar.MONTH counts from 0, so 1 is added; no part is zero-padded, so the fifth month
		// prints as 5, not 05.
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE) + " "
				+ c.get(Calendar.HOUR_OF_DAY) + ":";
	}
}
