/*
 * Takes a legion leader from the drill ground's reservation module through a drill reservation.
 * The leader then works the notices list, agreeing to one drill and force-cancelling another. Back
 * in the city, the drill's icon leads through the waiting room and an encouragement into the
 * drill's battle. Each step taps until a hint or prompt field appears, checks its text, and waits
 * for the prompt to clear before the next tap.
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
import cn.com.dramevia.component.CropMessageList;
import cn.com.dramevia.component.CropsList;
import cn.com.dramevia.component.QuZhanLayer;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.screen.AttackScreen;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.QuZhanDengDaiScreen;
import cn.com.dramevia.screen.ReservationScreen;
import cn.com.jalnenex.AttackStat;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionDrillTest {
	/**
	 * Set at the start of the test; list() reaches the screen through it.
	 */
	Player p;

	Object list() {
		// This screen keeps its list in a field spelled basecomponent, all lower case, apart from
		// the baseComponent read elsewhere; the waiting room uses the same lower-case spelling.
		return Player.field(p.screen(), "basecomponent");
	}

	@Test
	public void theLeaderReservesADrillAnswersTheNoticesAndFightsTheDrill() throws Exception {
		p = new Player().launch();
		try {
			p.toLegion();
			p.tapBuildingById(3);
			p.until("the drill ground's modules", () -> Player.field(p.screen(), "baseComponent") instanceof UpgradeLayer, 30000);
			p.tapModule(118);
			p.untilScreen(ReservationScreen.class);

			// The legions, and a drill reserved against the second.
			p.until("the legions", () -> list() instanceof CropsList, 30000);
			CropsList legions = (CropsList) list();
			// isreservation must be set on the list before its row button is tapped to book a
			// drill.
			assertTrue(legions.isreservation);
			p.shot("legion-drill-legions");
			p.tapUntil(405, 224, "the reservation's question", () -> Player.field(legions, "hintLayer") != null, 30000);
			// Booking a drill costs one military order.
			assertEquals("发起军团演武需要消耗1枚军令，是否继续？", Player.field(Player.field(legions, "hintLayer"), "textStr"));
			p.tapUntil(130, 559, "the reservation", () -> Player.field(legions, "promptLayer") != null, 30000);
			assertEquals("已向对方军团发起演武预约，等待对方应战。", Player.field(Player.field(legions, "promptLayer"), "str"));
			p.until("the prompt to end", () -> Player.field(legions, "promptLayer") == null, 30000);

			// The notices: the first agreed to, the second force-cancelled.
			p.tapUntil(240, 42, "the notices", () -> list() instanceof CropMessageList, 30000);
			CropMessageList notices = (CropMessageList) list();
			p.until("the notices' buttons", () -> Player.field(notices, "bottom_agree") != null, 30000);
			p.shot("legion-drill-notices");
			BottomBase[] agree = (BottomBase[]) Player.field(notices, "bottom_agree");
			BottomBase[] cancel = (BottomBase[]) Player.field(notices, "bottom_cancel");
			// Each button is tapped at its horizontal centre, at its stored Y plus list_y_Num plus
			// 20.
			p.tapUntil(agree[0].getX() + agree[0].getWidth() / 2, agree[0].getY() + (Integer) Player.field(notices, "list_y_Num") + 20, "the agreement's question",
					() -> Player.field(notices, "hintlayer") != null, 30000);
			// The notices layer spells this field hintlayer, in lower case, unlike the reservation
			// list's hintLayer.
			assertEquals("同意后将按时进行演武，是否同意？", Player.field(Player.field(notices, "hintlayer"), "textStr"));
			p.tapUntil(130, 559, "the agreement", () -> Player.field(notices, "promptLayer") != null, 30000);
			assertEquals("已同意该演武", Player.field(Player.field(notices, "promptLayer"), "str"));
			p.until("the prompt to end", () -> Player.field(notices, "promptLayer") == null, 30000);
			p.shot("legion-drill-agreed");
			// cancel[1] belongs to the second notice, because the first notice was agreed to.
			p.tapUntil(cancel[1].getX() + cancel[1].getWidth() / 2, cancel[1].getY() + (Integer) Player.field(notices, "list_y_Num") + 20, "the force cancel's question",
					() -> Player.field(notices, "hintlayer") != null, 30000);
			// A force cancel costs 10.
			assertEquals("强制撤销需花费10米币，是否继续？", Player.field(Player.field(notices, "hintlayer"), "textStr"));
			p.tapUntil(130, 559, "the force cancel", () -> Player.field(notices, "promptLayer") != null, 30000);
			assertEquals("已强制撤销该演武", Player.field(Player.field(notices, "promptLayer"), "str"));
			p.until("the prompt to end", () -> Player.field(notices, "promptLayer") == null, 30000);
			// Leaving only needs the screen to stop being a ReservationScreen.
			p.tapUntil(375, 740, "the base", () -> !(p.screen() instanceof ReservationScreen), 30000);

			// In the city the drill's icon: the drill, its waiting room, an encouragement, the battle.
			p.toolbar(0);
			p.untilScreen(CityScreen.class);
			// The test waits for cropReser in the head bar before tapping it.
			p.until("the drill's icon", () -> Player.field(Player.field(p.screen(), "headBg"), "cropReser") != null, 30000);
			p.tapUntil((BaseComponent) Player.field(Player.field(p.screen(), "headBg"), "cropReser"), "the drill",
					() -> Player.field(p.screen(), "baseComponent") instanceof QuZhanLayer);
			p.shot("legion-drill");
			p.tapUntil((BaseComponent) Player.field(Player.field(p.screen(), "baseComponent"), "bottomBase1"), "the waiting room",
					() -> p.screen() instanceof QuZhanDengDaiScreen);
			p.tapUntil((BaseComponent) Player.field(p.screen(), "guwuBottom"), "the encouragement",
					() -> Player.field(p.screen(), "basecomponent") != null);
			// The encouragement's prompt lands in the waiting room's basecomponent and reports a
			// 10% bonus.
			assertEquals("鼓舞成功，攻防加成提升至10%", Player.field(Player.field(p.screen(), "basecomponent"), "str"));
			// No tap is made here: the test only waits for the battle screen.
			p.untilScreen(AttackScreen.class);
			// 3000 ms pass on the battle screen before the shot is taken.
			p.idle(3000);
			p.shot("legion-drill-battle");
			// The result names the legion and a reward of 500 military merit.
			assertEquals("演武胜利，铁血军团获得军功500", ((AttackStat) Player.field(p.screen(), "attackresult")).getAttackMsg());
		} finally {
			p.stop();
		}
	}
}
