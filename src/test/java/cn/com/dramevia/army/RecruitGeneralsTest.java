/*
 * Enters the city through toCity("200000") instead of the default, opens function menu 8 and
 * recruits a general that has not been got yet, then recommends one already got to the legion. It
 * expects the Layer8 list to hold five generals, three of them got, and it uses fixed screen
 * positions for the rows and buttons.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.layer.Layer8;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecruitGeneralsTest {

	@Test
	public void aLegionMemberRecruitsAGeneralForItsPriceAndRecommendsOne() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity("200000");
			p.functionMenu(8);
			Object layer = p.layer(Layer8.class, "heroInfo");
			assertEquals(5, ((HeroInfo[]) Player.field(layer, "heroInfo")).length);
			assertEquals((short) 3, Player.field(layer, "GeneralNum"));
			p.tap(100, 350); // 黄巾力士, not yet recruited
			p.tap(105, 740); // 招募
			p.tap(130, 560); // 确定
			// Row 3 is the recruited general. The test waits on its isGot flag so that the count
			// and gold checks run only after the reply has been applied.
			p.until("the recruit reply", () -> ((HeroInfo[]) Player.field(layer, "heroInfo"))[3].getIsGot() == 1, 20000);
			p.shot("recruit_generals");
			assertEquals((short) 4, Player.field(layer, "GeneralNum"));
			// Recruiting costs 2000 gold, so 86000 - 2000 = 84000.
			assertEquals(86000 - 2000, MyData.getInstance().getMyUser().getGoldCoin());

			// The test waits for the recruit message to close before it taps the list again.
			p.until("the recruit message to close", () -> Player.field(layer, "promptLayer") == null, 20000);
			p.tap(100, 220); // 赵云, recruited: dismiss, recommend to the legion, back
			p.tap(240, 740); // 推荐
			// The answer counts only when a prompt is showing and its str field holds the
			// recommendation text.
			p.until("the recommendation's answer", () -> Player.field(layer, "promptLayer") != null
					&& "已向军团推荐该武将".equals(Player.field(Player.field(layer, "promptLayer"), "str")), 20000);
		} finally {
			p.stop();
		}
	}
}
