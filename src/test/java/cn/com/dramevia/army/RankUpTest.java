/*
 * Opens module 4 of building 101, a Layer4 rank page, and takes it through three actions:
 * collecting the salary, donating military to rise from 县令 to 太守, and paying to clear the cooldown
 * that greys the donate button. The helpers at the bottom read the layer's private fields strV,
 * buybottom and rgb by name. Each action shows a prompt, and the test waits for that prompt to
 * clear before it reads the page text again.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.layer.Layer4;
import cn.com.dramevia.screen.Screen1;
import cn.com.jalnenex.MyData;

/** The hall's rank module pays the day's salary, and a donation of military makes a 太守; its cooldown is sped up. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RankUpTest {

	@Test
	public void theSalaryIsTakenAndADonationBringsTheNextRank() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.tapBuilding(101);
			p.tapModule(4);
			p.untilScreen(Screen1.class);
			Layer4 rank = (Layer4) p.component();
			p.until("the ranks", () -> text(rank) != null, 10000);
			// The whole page text is passed as the failure message, so a mismatch shows what the
			// page actually said.
			assertTrue(text(rank), text(rank).contains("当前官职：县令 当前威望：990 当前俸禄：100 当前可以领取俸禄：100"));
			assertTrue(text(rank).contains("官职名称：太守 所需威望：1000 官职俸禄：300"));
			p.shot("rank");

			p.tapOn(button(rank, 0));
			p.until("the salary", () -> Player.prompt(rank) != null, 10000);
			assertEquals("领取俸禄100金币", Player.prompt(rank));
			// Gold rises by exactly the salary, so 86000 becomes 86000 + 100 = 86100.
			assertEquals(86000 + 100, MyData.getInstance().getMyUser().getGoldCoin());
			p.until("the prompt to go", () -> Player.prompt(rank) == null, 15000);
			assertTrue(text(rank).contains("你已领取过俸禄."));

			p.tapOn(button(rank, 1));
			p.until("the donation", () -> Player.prompt(rank) != null, 10000);
			assertEquals("捐献成功，威望+10，恭喜您升任太守", Player.prompt(rank));
			// The donation costs 100 military, so 320 drops to 220. Prestige goes from 990 + 10 to
			// 1000, exactly the 1000 that 太守 requires, and so the rank changes.
			assertEquals(320 - 100, MyData.getInstance().getMilitaryNum());
			p.until("the prompt to go", () -> Player.prompt(rank) == null, 15000);
			assertTrue(text(rank).contains("当前官职：太守 当前威望：1000"));
			assertTrue(text(rank).contains("官职名称：刺史"));
			// Right after the rank-up the donate button reads as greyed while its cooldown runs.
			assertTrue(grey(button(rank, 1)));

			p.tapOn(Player.field(rank, "timeBottom"));
			p.until("the price", () -> rank.Component instanceof HintLayer, 10000);
			p.tapBar(rank.Component, 1);
			p.until("the speed-up", () -> Player.prompt(rank) != null, 10000);
			assertEquals("加速成功，花费30米币", Player.prompt(rank));
			// Once the paid speed-up is applied, the donate button stops being grey.
			p.until("the ranks again", () -> !grey(button(rank, 1)), 10000);
			p.shot("rank-up");
		} finally {
			p.stop();
		}
	}

	/**
	 * Joins the layer's strV lines with single spaces so that contains can match phrases that span
	 * lines. It returns null until the layer has filled strV, and the first wait relies on that.
	 */
	private static String text(Layer4 rank) {
		Vector<?> lines = (Vector<?>) Player.field(rank, "strV");
		if (lines == null)
			return null;
		StringBuilder s = new StringBuilder();
		for (Object l : lines)
			s.append(s.length() > 0 ? " " : "").append(l);
		return s.toString();
	}

	/**
	 * Index 0 is the salary button and index 1 the donate button, as the test uses them. It throws
	 * NullPointerException if buybottom is not yet built.
	 */
	private static BottomBase button(Layer4 rank, int i) {
		return ((BottomBase[]) Player.field(rank, "buybottom"))[i];
	}

	/**
	 * Unboxes rgb, which the test reads as true while the button is greyed. A null field would
	 * throw NullPointerException.
	 */
	private static boolean grey(BottomBase button) {
		return (Boolean) Player.field(button, "rgb");
	}
}
