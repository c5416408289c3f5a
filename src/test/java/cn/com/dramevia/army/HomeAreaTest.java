/*
 * Walks a neighbour through the home area. The area screen lists four cities, and tapping the
 * second opens its owner's profile. The profile's first button sends a letter, and its second
 * starts a raid that ends on a battle screen and then returns to the area. Each step waits for the
 * field the game fills in before reading it, so the order of the waits matters.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.Rect;
import cn.com.calnovan.MyString;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.AreaUserLayer;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.screen.AreaScreen;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.jalnenex.AttackStat;

/** The home area's players: a player's profile, a letter to them, and a raid on their city. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeAreaTest {

	@Test
	public void aNeighbourGetsALetterAndThenARaid() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.toolbar(1);
			p.untilScreen(AreaScreen.class);
			// userSprite stays null until the area's cities arrive, so the array is read only
			// after this wait.
			p.until("the area's cities", () -> Player.field(p.screen(), "userSprite") != null, 20000);
			SpriteBuild[] cities = (SpriteBuild[]) Player.field(p.screen(), "userSprite");
			List<String> lords = new ArrayList<String>();
			for (SpriteBuild c : cities)
				lords.add(c.getUser().getNickName());
			// The order of this list matters: index 1 in the tap below is its second name.
			assertEquals("[老将军, 孙仲谋, 曹孟德, 周公瑾]", lords.toString());

			// 孙仲谋's profile
			p.tapOnMap(cities, 1);
			p.until("the profile", () -> Player.field(p.screen(), "baseComponent") instanceof AreaUserLayer, 20000);
			AreaUserLayer profile = (AreaUserLayer) Player.field(p.screen(), "baseComponent");
			assertEquals(1002001, profile.getUser().getUserId());
			assertEquals("孙", profile.getUser().getBanner());

			// a letter (dialog 13)
			p.tapOn((BottomBase) Player.field(profile, "bottomBase0"));
			p.type("主公安好");
			p.press("ok");
			p.until("the letter sent", () -> Player.field(profile, "promptLayer") != null, 20000);
			assertEquals(MyString.getInstance().prompt_mesageWin, Player.field(Player.field(profile, "promptLayer"), "str"));
			// The raid's tap comes only after the letter's prompt is gone again.
			p.until("the prompt gone", () -> Player.field(profile, "promptLayer") == null, 20000);

			// a raid for provisions (7045 target 2)
			p.tapOn((BottomBase) Player.field(profile, "bottomBase1"));
			p.until("the raid's targets", () -> Player.field(p.screen(), "baseComponent") instanceof LimitLayer, 20000);
			p.shot("area-targets");
			// rect[1] is the second target in the LimitLayer's list.
			p.tapOn(((Rect[]) Player.field(Player.field(p.screen(), "baseComponent"), "rect"))[1]);
			p.tap(112, 558);
			p.untilScreen(AttackScreen.class);
			AttackStat raid = (AttackStat) Player.field(p.screen(), "attackStat");
			assertEquals("攻城得胜，掠得粮草500。", raid.getAttackMsg());
			// The battle's result gets 120000 ms, six times the bound of the other waits.
			p.until("the battle's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			p.tap(348, 534);
			// Tapping the result leads back to the area screen, which ends the round trip.
			p.untilScreen(AreaScreen.class);
		} finally {
			p.stop();
		}
	}
}
