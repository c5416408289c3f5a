/*
 * Takes a player of 200001 through the emperor-city war: signing up from the head bar's panel,
 * entering the battle screen, reading the shared news and the player's own news, encouraging, and
 * leaving. The panel is fetched again through warPanel after the sign-up, and its fight state must
 * move from 1 to 2 before the same tap leads into battle. The news is checked through the message
 * lists' internal vectors, which hold the text, the measured heights and the colours.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.QuZhanLayer;
import cn.com.dramevia.screen.BattleScreen;
import cn.com.dramevia.screen.CityScreen;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmperorCityWarTest {

	/** Taps the head bar's emperor-city icon and waits for the war's panel. */
	static QuZhanLayer warPanel(Player p) {
		// The icon may take up to a minute to appear, so the wait is long.
		p.until("the war's icon", () -> Player.field(Player.field(p.screen(), "headBg"), "battle") != null, 60000);
		p.tap(448, 388);
		p.until("the war's panel", () -> Player.field(p.screen(), "baseComponent") instanceof QuZhanLayer, 10000);
		return (QuZhanLayer) Player.field(p.screen(), "baseComponent");
	}

	@Test
	public void signsUpThenEntersTheBattleReadsItsNewsEncouragesAndLeaves() throws Exception {
		Player p = new Player().launch();
		try {
			// the emperor-city war is on in 200001's world
			p.toCity("200001");
			assertEquals(1, MyData.getInstance().getEmperorWar());
			assertEquals(1, warPanel(p).getBattleAreaInfo().getCurFightStat());
			p.tap(188, 289);
			p.until("the sign-up's answer", () -> Player.field(p.screen(), "baseComponent") instanceof PromptLayer, 10000);
			assertEquals("报名成功，皇城争夺战开始后可进入战场。", Player.field(Player.field(p.screen(), "baseComponent"), "str"));
			p.until("the answer to go", () -> Player.field(p.screen(), "baseComponent") == null, 10000);

			// signed up: the panel now enters the battle
			assertEquals(2, warPanel(p).getBattleAreaInfo().getCurFightStat());
			p.tap(188, 289);
			p.untilScreen(BattleScreen.class);
			// The screen's Index must reach 3 before the news list is read.
			p.until("the battle's news", () -> (Integer) Player.field(p.screen(), "Index") == 3, 20000);
			// the news comes into its list one line at a time, each formatted and measured
			Object news = Player.field(p.screen(), "messageList");
			p.until("the news lines", () -> ((Vector<?>) Player.field(news, "vector")).size() == 3, 20000);
			p.shot("emperor-battle");
			String nick = MyData.getInstance().getMyUser().getNickName();
			assertEquals(Arrays.asList("魏国老将军击败蜀国赵子龙，魏国积分+100", "蜀国赵子龙击败魏国许褚，蜀国积分+100", nick + "连胜3场！"),
					Player.field(news, "vector"));
			// One measured height per news line, three in all.
			assertEquals(3, ((Vector<?>) Player.field(news, "itemHV")).size());
			// The third line, the player's streak, carries two colour values.
			assertArrayEquals(new int[] { 255, 32768 }, (int[]) ((Vector<?>) Player.field(news, "strColorV")).elementAt(2));
			// The screen's FirstCountryId is expected to be 1 once the news is in.
			assertEquals((byte) 1, Player.field(p.screen(), "FirstCountryId"));
			// the player's own news
			p.tap(240, 255);
			// Both the switch to Index2 2 and the filled private list are needed before reading
			// it.
			p.until("the player's news", () -> (Integer) Player.field(p.screen(), "Index2") == 2
					&& Player.field(p.screen(), "privateMessageList") != null, 10000);
			Object own = Player.field(p.screen(), "privateMessageList");
			assertArrayEquals(new String[] { "你击败了赵子龙，个人积分+50", "你被张任击败" }, (String[]) Player.field(own, "text"));
			// The second line of the player's own news has one index pair, 2 and 3.
			assertArrayEquals(new int[][] { { 2, 3 } }, ((int[][][]) Player.field(own, "strIndex"))[1]);
			p.shot("emperor-battle-own");

			// encouraging costs 麦克币, so it asks first
			int coins = MyData.getInstance().getMyUser().getMiqCoin();
			p.tap(105, 740);
			p.tap(130, 559);
			p.until("the encouragement", () -> MyData.getInstance().getMyUser().getMiqCoin() == coins - 20, 10000);
			p.until("its message to go", () -> Player.field(p.screen(), "promptLayer") == null, 10000);
			// The tap at 375,740 leaves the battle for the city.
			p.tap(375, 740);
			p.untilScreen(CityScreen.class);
		} finally {
			p.stop();
		}
	}
}
