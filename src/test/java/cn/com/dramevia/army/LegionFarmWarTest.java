/*
 * Drives one legion leader through a farm war from start to end: he signs up for one farm, pays to
 * reset his own farm's harvest cooldown and harvests it, then goes through the war's waiting room,
 * an encouragement and the battle. Each step taps a component read by field name from the current
 * screen or its layer, then polls until the expected screen, layer or field appears, so the taps
 * must come in this order. The shared Player field is set at launch and stopped in finally.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import cn.com.dramevia.component.FramLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.QuZhanLayer;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.CropFramScreen;
import cn.com.dramevia.screen.QuZhanDengDaiScreen;
import cn.com.dramevia.screen.TeamAttackScreen;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionFarmWarTest {
	Player p;

	/**
	 * Waits for the head bar's framActi component to be non-null before returning it, because the
	 * icon may not exist yet when the city screen first shows; the return repeats the same field
	 * path the wait just saw set.
	 */
	BaseComponent farmWarIcon() {
		p.until("the farm war's icon", () -> Player.field(Player.field(p.screen(), "headBg"), "framActi") != null, 30000);
		return (BaseComponent) Player.field(Player.field(p.screen(), "headBg"), "framActi");
	}

	/**
	 * The current screen's baseComponent field; it is null when no layer is open, which the waits
	 * for a prompt to end rely on.
	 */
	Object layer() {
		return Player.field(p.screen(), "baseComponent");
	}

	@Test
	public void theLeaderSignsUpForAFarmHarvestsHisOwnAndFightsTheWar() throws Exception {
		p = new Player().launch();
		try {
			p.toCity("260000");
			// Status 1 is checked before the icon is first used; later the test waits for status
			// 2, under which the same icon opens the war instead of the farms.
			assertEquals(1, MyData.getInstance().getFarmWarFightStatus());
			p.tapUntil(farmWarIcon(), "the farms", () -> p.screen() instanceof CropFramScreen);
			p.until("the farms", () -> Player.field(p.screen(), "framInfo") != null, 30000);
			CropsFramInfo[] farms = (CropsFramInfo[]) Player.field(p.screen(), "framInfo");
			// Three farms are expected, and the sign-up below targets index 1, the same index
			// passed to the sprite tap.
			assertEquals(3, farms.length);
			assertEquals("南山稻田", farms[1].getFarmName());
			p.shot("legion-farms");

			// Sign up for the war over the second farm.
			p.tapSprite("landSprite", 1);
			p.until("the farm", () -> layer() instanceof FramLayer, 30000);
			p.tapUntil((BaseComponent) Player.field(layer(), "bottomBase1"), "the sign-up", () -> layer() instanceof PromptLayer);
			assertEquals("已报名争夺农场，开战时请准时参战", Player.field(layer(), "str"));
			// The prompt must close, leaving baseComponent null, so that the next sprite tap meets
			// no open layer.
			p.until("the prompt to end", () -> layer() == null, 30000);

			// The legion's own farm: its harvest cooldown cleared, then the harvest.
			p.tapSprite("landSprite", 0);
			p.until("the farm", () -> layer() instanceof FramLayer, 30000);
			// Kept so that a later wait can tell a fresh FramLayer from this instance once the
			// confirm tap has rebuilt the farm.
			FramLayer farm = (FramLayer) layer();
			p.tapUntil((BaseComponent) Player.field(farm, "timeBottom"), "the speed-up's price", () -> Player.field(farm, "hintLayer") != null);
			assertTrue(((String) Player.field(Player.field(farm, "hintLayer"), "textStr")).matches("您确定要花费\\d+米币，把收获冷却时间设为零吗？"));
			// Taps the price dialog's confirm position until a FramLayer other than farm is shown,
			// which shows that the cooldown reset went through and the farm reloaded.
			p.tapUntil(130, 559, "the farm again", () -> layer() instanceof FramLayer && layer() != farm, 30000);
			p.tapUntil((BaseComponent) Player.field(layer(), "bottomBase2"), "the harvest", () -> layer() instanceof PromptLayer);
			assertEquals("收获粮食3000", Player.field(layer(), "str"));
			p.shot("legion-harvest");

			// Back in the city the war is under way: the waiting room, an encouragement, the battle.
			p.toolbar(0);
			p.untilScreen(CityScreen.class);
			// Polls the shared game data until the war status reaches 2 before the icon is tapped
			// again.
			p.until("the war under way", () -> MyData.getInstance().getFarmWarFightStatus() == 2, 30000);
			p.tapUntil(farmWarIcon(), "the war", () -> layer() instanceof QuZhanLayer);
			p.shot("legion-farm-war");
			p.tapUntil((BaseComponent) Player.field(layer(), "bottomBase1"), "the waiting room", () -> p.screen() instanceof QuZhanDengDaiScreen);
			p.tapUntil((BaseComponent) Player.field(p.screen(), "guwuBottom"), "the encouragement",
					() -> Player.field(p.screen(), "basecomponent") instanceof PromptLayer);
			p.shot("legion-farm-war-waiting");
			assertEquals("鼓舞成功，攻防加成提升至20%", Player.field(Player.field(p.screen(), "basecomponent"), "str"));
			// No tap happens here: the test only waits for the waiting room to move on to the
			// battle screen.
			p.untilScreen(TeamAttackScreen.class);
			assertEquals("农场争夺战胜利，占领东郊良田", ((cn.com.jalnenex.AttackStat) Player.field(p.screen(), "attackStat")).getAttackMsg());
		} finally {
			p.stop();
		}
	}
}
