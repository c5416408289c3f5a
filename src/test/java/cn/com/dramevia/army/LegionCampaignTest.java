/*
 * Takes a legion leader into the camp's campaign. The leader claims the first troop's reward,
 * opens the second troop's strategies and fights the first strategy's battle, then comes back from
 * the city to attack that troop. toCampaign() holds the route into the campaign and runs twice,
 * because the battle's end leaves the player in the city and the base has to be entered again.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import base.BaseComponent;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.layer.StrategyLayer;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.CropScreen;
import cn.com.dramevia.screen.CropZhengzhanScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionCampaignTest {
	/**
	 * Set at the start of the test; layer() and toCampaign() reach the screen through it.
	 */
	Player p;

	Object layer() {
		// The screen's popup slot, which is null when no popup is open.
		return Player.field(p.screen(), "baseComponent");
	}

	/** The legion base's camp (building 11), its campaign module 119 and the campaign's troops. */
	void toCampaign() {
		// The final wait on buduiSprite means the troops can be read as soon as this method
		// returns.
		p.tapBuildingById(11);
		p.until("the camp's modules", () -> layer() instanceof UpgradeLayer, 30000);
		p.tapModule(119);
		p.untilScreen(CropZhengzhanScreen.class);
		p.until("the troops", () -> Player.field(p.screen(), "buduiSprite") != null, 30000);
	}

	@Test
	public void theLeaderTakesATroopsRewardWatchesAStrategyAndAttacksTheGeneral() throws Exception {
		p = new Player().launch();
		try {
			p.toLegion();
			toCampaign();
			SpriteBuild[] troops = (SpriteBuild[]) Player.field(p.screen(), "buduiSprite");
			assertEquals(2, troops.length);
			assertEquals("虎牢关守将", troops[1].getBuduiInfo().getBuduiName());
			// Once the troops show, MyData's campaign force id reads 3.
			assertEquals(3, MyData.getInstance().getCropForceID());
			p.shot("legion-campaign");

			// The first troop's reward.
			p.tapSprite("rewardLayer", 0);
			p.until("the reward", () -> layer() instanceof HintLayer, 30000);
			p.shot("legion-campaign-reward");
			assertEquals("通关奖励：牛皮甲*1领取成功！", Player.field(layer(), "textStr"));
			// Closing the reward empties the popup slot, so the next sprite tap reaches the map.
			p.tapUntil(240, 560, "the camp again", () -> layer() == null, 30000);

			// The general: its strategies, and the first one's battle.
			p.tapSprite("buduiSprite", 1);
			p.until("the troop", () -> layer() instanceof WindowLayer, 30000);
			BaseComponent[] buttons = (BaseComponent[]) Player.field(layer(), "bottomBase");
			// This form of tapUntil takes no time bound, and the strategies need both the layer
			// and its strategyInfo.
			p.tapUntil(buttons[1], "the strategies", () -> layer() instanceof StrategyLayer
					&& Player.field(layer(), "strategyInfo") != null);
			p.shot("legion-campaign-strategies");
			// The first strategy row, at 240,282, starts the battle.
			p.tapUntil(240, 282, "the battle", () -> p.screen() instanceof AttackScreen, 30000);
			assertEquals("马岱击败了虎牢关守将", ((AttackStat) Player.field(p.screen(), "attackStat")).getAttackMsg());

			// The battle's end leaves for the city; back in the campaign the general is attacked (3002).
			p.until("the battle's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			p.tap(348, 534);
			// The battle ends in the city, not the base, so toolbar(4) is used to get back to the
			// legion.
			p.untilScreen(CityScreen.class);
			p.toolbar(4);
			p.untilScreen(CropScreen.class);
			toCampaign();
			p.tapSprite("buduiSprite", 1);
			p.until("the troop", () -> layer() instanceof WindowLayer, 30000);
			// bottomBase[0], unlike bottomBase[1] tapped above, starts the attack.
			p.tapOn(((BottomBase[]) Player.field(layer(), "bottomBase"))[0]);
			p.untilScreen(AttackScreen.class);
			p.shot("legion-campaign-attack");
			AttackStat attack = (AttackStat) Player.field(p.screen(), "attackStat");
			assertEquals("虎牢关守将", attack.getDefenderInfo().getBuduiNickName());
			// The attack names the troop as defender and grants 150 military.
			assertEquals(150, attack.getGotMilitary());
		} finally {
			p.stop();
		}
	}
}
