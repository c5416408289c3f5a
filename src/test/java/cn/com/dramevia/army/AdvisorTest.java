/*
 * Drives the advisor screen on one launched account, checking each action by the prompt it shows
 * and by the screen data that is reloaded afterwards. tab reads the screen's current layer and
 * prompt reads that layer's prompt text; promptOf waits for a prompt to appear and then to go, so
 * each step starts with no prompt showing. All steps share one account, so each expected value
 * builds on the earlier steps, and their order matters.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.ActionLayer;
import cn.com.dramevia.component.ActionSelectLayer;
import cn.com.dramevia.component.DayLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.dramevia.screen.Screen7;
import cn.com.jalnenex.ArtModelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SecInfo;
import cn.com.jalnenex.TrustInfo;

/**
 * The advisor from the toolbar: the salary (1060), a harvest (8057) whose cooldown is cleared
 * (1017), a military order (4026), the secretary's upgrade refused for
 * want of 米币 (4025), and a trusted module paused (4022) with the secretary's log (4023).
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdvisorTest {

	static Object tab(Player p) {
		// After the tap at (375, 42), basecomponent changes from DayLayer to ActionLayer, so tab
		// is read again rather than kept.
		return Player.field(p.screen(), "basecomponent");
	}

	static String prompt(Object layer) {
		Object prompt = Player.field(layer, "promptLayer");
		// Returns null both when the field is empty and when it holds something other than a
		// PromptLayer.
		return prompt instanceof PromptLayer ? (String) Player.field(prompt, "str") : null;
	}

	/** Waits for the prompt, returns its text, then waits for it to end. */
	static String promptOf(Player p, Object layer) {
		p.until("a prompt", () -> prompt(layer) != null, 10000);
		String text = prompt(layer);
		// The second wait checks the field itself, because the prompt layer is removed once it
		// ends.
		p.until("the prompt to end", () -> Player.field(layer, "promptLayer") == null, 10000);
		return text;
	}

	@Test
	public void takesTheDailyRewardsClearsACooldownAndPausesATrustedModule() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.toolbar(9); // 每日
			p.untilScreen(Screen7.class);
			DayLayer day = (DayLayer) tab(p);
			// The test waits for the secretary data first; it starts with three free orders.
			p.until("the secretary (4020)", () -> Player.field(day, "secInfo") != null, 10000);
			assertEquals(3, ((SecInfo) Player.field(day, "secInfo")).getRemainFreeJunLing());

			p.tap(395, 244); // 领取俸禄
			assertEquals("领取俸禄100金币", promptOf(p, day));
			// The gold balance must rise by exactly the salary's 100, from 86000.
			assertEquals(86000 + 100, MyData.getInstance().getMyUser().getGoldCoin());
			// Row 0 is the salary row; its button state drops to 0 once the salary is taken.
			p.until("the salary row done (4020)", () -> ((ArtModelInfo[]) Player.field(day, "artModelInfo"))[0]
					.getButtonStat() == 0, 10000);

			p.tap(395, 425); // 收获
			assertEquals("收获粮食3000", promptOf(p, day));
			// Waits until the countdown is above 7000, so the timer is on screen before the tap on
			// it.
			p.until("the crop growing (4020)", () -> Player.field(day, "timeBottom") != null
					&& ((TimeBottom) Player.field(day, "timeBottom")).getTime() > 7000, 10000);
			p.shot("advisor-growing");
			p.tap(160, 440); // the crop's countdown: the price of clearing it (1017 Optype 1)
			p.until("the price", () -> Player.field(day, "hintLayer") != null, 10000);
			p.tap(130, 560); // 确定 (1017 Optype 2)
			assertTrue(promptOf(p, day).startsWith("加速成功"));
			// After the cooldown is cleared, row 4 turns ripe and the countdown is removed.
			p.until("the crop ripe (4020)", () -> ((ArtModelInfo[]) Player.field(day, "artModelInfo"))[4]
					.getButtonStat() == 1, 10000);
			assertNull(Player.field(day, "timeBottom"));

			p.tap(158, 120); // 军令
			assertEquals("领取军令1个", promptOf(p, day));
			// The free orders drop from 3 to 2.
			p.until("one order less (4020)", () -> ((SecInfo) Player.field(day, "secInfo")).getRemainFreeJunLing() == 2, 10000);

			p.tap(395, 177); // 升级秘书: 50000 米币, the account has 5000
			p.until("the upgrade layer", () -> Player.field(day, "Component") != null, 10000);
			p.tap(105, 740, "the question", () -> Player.field(Player.field(day, "Component"), "hintLayer") != null); // 升级
			p.tap(130, 560); // 确定
			assertEquals("米币不足，无法升级秘书", promptOf(p, day));
			// The level stays 1 because the upgrade was refused.
			assertEquals(1, ((SecInfo) Player.field(day, "secInfo")).getSEC_Level());

			p.tap(375, 42); // 自动完成
			p.until("the trusted modules (4024)", () -> tab(p) instanceof ActionLayer
					&& Player.field(tab(p), "trustInfo") != null, 10000);
			ActionLayer trusts = (ActionLayer) tab(p);
			// The first trusted module has state 1 before the pause and 0 after it.
			assertEquals(1, ((TrustInfo[]) Player.field(trusts, "trustInfo"))[0].getSEC_ModuleStat());
			p.tap(85, 195, "the modules", () -> Player.field(trusts, "Component") != null); // 添加任务: only 自动突飞 is left at level 1
			ActionSelectLayer select = (ActionSelectLayer) Player.field(trusts, "Component");
			assertNotNull(select);
			// Only one module is offered, with id 2004.
			assertEquals(1, ((ArtModelInfo[]) Player.field(select, "artModelInfo")).length);
			assertEquals(2004, ((ArtModelInfo[]) Player.field(select, "artModelInfo"))[0].getModuleId());
			p.tap(375, 740); // 返回
			// The select layer is closed when Component is null again.
			p.until("the list again", () -> Player.field(trusts, "Component") == null, 10000);
			p.tap(395, 150); // 取消: pause 自动升官
			assertEquals("已暂停委托", promptOf(p, trusts));
			assertEquals(0, ((TrustInfo[]) Player.field(trusts, "trustInfo"))[0].getSEC_ModuleStat());
			p.tap(105, 740); // 完成详情
			// The log is checked only by its field being filled.
			p.until("the log (4023)", () -> Player.field(trusts, "LogVector") != null, 10000);
			p.shot("advisor-log");
		} finally {
			p.stop();
		}
	}
}
