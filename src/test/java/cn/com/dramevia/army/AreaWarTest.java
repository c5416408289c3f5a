/*
 * Walks one area war from launch to fight on a launched game: the target list on the war screen,
 * the war panel reached from the city's head bar, the waiting room, and the team fight. listHint,
 * warIcon and warPanel each wait for the view built from the latest data before reading it or
 * tapping it. warPanel also waits for MyData's area fight status to reach 2; it is 1 before the
 * war is launched. The panel is entered twice, so warPanel is reused after the room is left.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.QuZhanLayer;
import cn.com.dramevia.component.QuZhanList;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.QuZhanDengDaiScreen;
import cn.com.dramevia.screen.QuZhanScreen;
import cn.com.dramevia.screen.TeamAttackScreen;
import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AreaWarTest {

	/** The text of the hint the target list shows, once it shows one. */
	static String listHint(Player p) {
		p.until("the list's hint", () -> Player.field(p.screen().getBasecomponent(), "Component") instanceof HintLayer, 10000);
		// Reads the hint's text once the list's Component holds a HintLayer.
		return (String) Player.field(Player.field(p.screen().getBasecomponent(), "Component"), "textStr");
	}

	/** Waits for the city's head bar to show the area war's icon (it builds it from the player's state). */
	static void warIcon(Player p) {
		// The long wait covers the head bar being rebuilt from the player's state.
		p.until("the area war's icon", () -> Player.field(Player.field(p.screen(), "headBg"), "playQuzhan") != null, 60000);
	}

	/** Taps the head bar's area war icon in the city and waits for the war's panel. */
	static QuZhanLayer warPanel(Player p) {
		p.untilScreen(CityScreen.class);
		p.until("the launched war", () -> MyData.getInstance().getAreaFightStatus() == 2, 20000);
		warIcon(p);
		p.tap(448, 240);
		p.until("the war's panel", () -> Player.field(p.screen(), "baseComponent") instanceof QuZhanLayer, 10000);
		return (QuZhanLayer) Player.field(p.screen(), "baseComponent");
	}

	@Test
	public void launchesTheWarOnACitySignsUpEncouragesLeavesAndFights() throws Exception {
		Player p = new Player().launch();
		try {
			// 200001's country may pick the area war's targets
			p.toCity("200001");
			// Status 1 is checked before the war is launched.
			assertEquals(1, MyData.getInstance().getAreaFightStatus());
			warIcon(p);
			p.tap(448, 240);
			p.untilScreen(QuZhanScreen.class);
			p.until("the targets", () -> p.screen().getBasecomponent() instanceof QuZhanList, 10000);
			QuZhanList targets = (QuZhanList) p.screen().getBasecomponent();
			// Three targets are offered, and the tap below launches the war on area 2.
			assertEquals(3, ((AreaInfo[]) Player.field(targets, "areaInfo")).length);
			p.tap(375, 149);
			assertEquals("区战已发动，请从区战图标报名参战！", listHint(p));
			assertEquals(2, targets.getAreaInfo().getAreaId());
			p.tap(240, 559);
			// one war at a time: a second target is refused
			p.tap(375, 243);
			// With the war already launched, a second target is refused with this hint.
			assertEquals("本国已发动区战，请等待区战开始", listHint(p));
			p.shot("area-war-refused");
			p.tap(240, 559);
			p.tap(375, 740);

			QuZhanLayer panel = warPanel(p);
			AreaInfo war = panel.getAreaInfo();
			assertEquals(2, war.getAreaId());
			// The war starts at progress 20; one paid encouragement raises it to 40.
			assertEquals(20, war.getCurPro());
			// encouraging costs, so it asks first
			p.tap(344, 290);
			p.tap(130, 559);
			p.until("the encouragement", () -> war.getCurPro() == 40, 10000);
			p.shot("area-war-encouraged");

			p.idle(2000);
			p.tap(228, 289);
			p.untilScreen(QuZhanDengDaiScreen.class);
			QuZhanDengDaiScreen room = (QuZhanDengDaiScreen) p.screen();
			// The room is checked as an area war with a maximum of 10, three attackers and two
			// defenders.
			assertFalse(room.ntorquzhan);
			assertEquals(10, ((QuZhanInfo) Player.field(room, "quZhanInfo")).getMaxNum());
			assertEquals(3, Player.field(room, "attNum"));
			assertEquals(2, Player.field(room, "defNum"));
			// leaving the troops confirms and goes back to the city
			p.tap(412, 770);
			p.tap(130, 559);

			// The second entry goes straight to the room and waits there for the fight.
			warPanel(p);
			p.tap(228, 289);
			p.untilScreen(QuZhanDengDaiScreen.class);
			p.until("the fight", () -> p.screen() instanceof TeamAttackScreen, 60000);
			p.shot("area-war-fight");
			// The fight is checked by the 500 military points gained.
			assertEquals(500, ((AttackStat) Player.field(p.screen(), "attackStat")).getGotMilitary());
		} finally {
			p.stop();
		}
	}
}
