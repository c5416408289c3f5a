/*
 * Runs the first campaign force end to end: the map's troops, the main troop's window and battle,
 * the clear reward box, and the move to force 2. The force map's single baseComponent field holds
 * whichever panel is open, and each wait is on its type: WindowLayer, then RewardLayer, then
 * HintLayer, then null. MyData's force id is the shared state checked before the clear and again
 * after it.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.RewardLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.ForceMapScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

/** The campaign against NPC troops, from the toolbar to the force's clear reward and the next force. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest {

	@Test
	public void beatingTheMainTroopClearsTheForceAndOpensTheNext() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.toolbar(5);
			p.untilScreen(ForceMapScreen.class);
			p.until("the force's troops", () -> Player.field(p.screen(), "buduiSprite") != null, 20000);
			assertEquals(1, MyData.getInstance().getForceId());
			SpriteBuild[] troops = (SpriteBuild[]) Player.field(p.screen(), "buduiSprite");
			assertEquals(5, troops.length);
			// The third troop carries id 3, and it is the one attacked below.
			assertEquals(3, troops[2].getBuduiInfo().getBuduiID());

			// the main troop 黄巾渠帅: its window, then the attack
			p.tapOnMap(troops, 2);
			p.until("the troop's window", () -> Player.field(p.screen(), "baseComponent") instanceof WindowLayer, 10000);
			WindowLayer window = (WindowLayer) Player.field(p.screen(), "baseComponent");
			assertEquals("黄巾渠帅", window.getBuduiInfo().getBuduiName());
			// The window's first bottom button starts the attack.
			p.tapOn(((BottomBase[]) Player.field(window, "bottomBase"))[0]);
			p.untilScreen(AttackScreen.class);
			p.until("the battle's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			p.shot("campaign-result");
			AttackStat result = (AttackStat) Player.field(p.screen(), "attackStat");
			// A battle result of 1 with 150 military gained is the win this test expects.
			assertEquals(1, result.getBattleResults());
			assertEquals(150, result.getGotMilitary());

			// back on the map the clear reward waits in its box
			p.tap(348, 534);
			p.untilScreen(ForceMapScreen.class);
			p.until("the clear reward", () -> Player.field(p.screen(), "baseComponent") instanceof RewardLayer, 20000);
			p.tapOn((BaseComponent) Player.field(p.screen(), "baseComponent"));
			p.until("the reward", () -> Player.field(p.screen(), "baseComponent") instanceof HintLayer, 20000);
			p.shot("campaign-reward");
			// The reward text comes from the HintLayer's textStr. It is only checked to contain
			// the cloak, so other items may be listed too.
			String reward = (String) Player.field(Player.field(p.screen(), "baseComponent"), "textStr");
			assertTrue(reward, reward.contains("青布披风*1"));
			p.tap(240, 560);

			// the force is cleared: its next force 山贼寨 opens
			p.until("the reward closed", () -> Player.field(p.screen(), "baseComponent") == null, 10000);
			// Once the reward has closed, the map's first bottom button has type 2, and tapping it
			// moves on.
			BottomBase next = ((BottomBase[]) Player.field(p.screen(), "bottomBase"))[0];
			assertEquals(2, next.getBottomType());
			p.tapOn(next);
			p.until("force 2", () -> MyData.getInstance().getForceId() == 2, 20000);
			// The id and the troop array are waited on separately. Both must be in place before
			// the screenshot.
			p.until("force 2's troops", () -> ((SpriteBuild[]) Player.field(p.screen(), "buduiSprite")).length == 2, 20000);
			p.shot("campaign-force2");
		} finally {
			p.stop();
		}
	}
}
