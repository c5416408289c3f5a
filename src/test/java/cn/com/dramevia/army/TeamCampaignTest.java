/*
 * Plays a team campaign as its leader, reading screen fields by name to wait for and check each
 * stage. The force map leads to troop 4's team screen. There a team of three is created, and the
 * test waits for the member list to replace the team list. One member is moved up and another
 * dismissed, and names() renders the list for comparison. The team then sets off, the battle runs
 * to its result, and the test checks who fought before returning to the force map.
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
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.TeamList;
import cn.com.dramevia.component.TeamUserList;
import cn.com.dramevia.screen.ForceMapScreen;
import cn.com.dramevia.screen.TeamAttackScreen;
import cn.com.dramevia.screen.TeamScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.AttackUserInfo;
import cn.com.jalnenex.User;

/** A team campaign: create a team, order and dismiss its members, set off and fight. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamCampaignTest {

	@Test
	public void theLeaderFormsATeamAndLeadsItIntoBattle() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.toolbar(5);
			p.untilScreen(ForceMapScreen.class);
			// The longer limit covers the map loading its troops before any of them can be tapped.
			p.until("the force's troops", () -> Player.field(p.screen(), "buduiSprite") != null, 20000);
			SpriteBuild[] troops = (SpriteBuild[]) Player.field(p.screen(), "buduiSprite");
			// Index 3 must hold troop id 4 before the tap, so the tap goes to the intended troop.
			assertEquals(4, troops[3].getBuduiInfo().getBuduiID());
			p.tapOnMap(troops, 3);
			p.untilScreen(TeamScreen.class);
			p.until("the teams", () -> Player.field(p.screen(), "commonList") instanceof TeamList, 20000);
			TeamList teams = (TeamList) Player.field(p.screen(), "commonList");
			// Three teams are already listed before the new one is created.
			assertEquals(3, ((Object[]) Player.field(teams, "teamInfos")).length);

			// a team of three: the two who join of themselves come in
			p.tap(105, 740);
			p.until("the team sizes", () -> Player.field(teams, "baseComponent") instanceof LimitLayer, 10000);
			// rect[1] is the second choice in the size layer. The following tap confirms it.
			p.tapOn(((Rect[]) Player.field(Player.field(teams, "baseComponent"), "rect"))[1]);
			p.tap(112, 558);
			p.until("the team", () -> Player.field(p.screen(), "commonList") instanceof TeamUserList, 20000);
			p.shot("team-formed");
			// The leader comes first. The two who join on their own follow in the order the screen
			// holds them.
			assertEquals("[老将军, 孙仲谋, 曹孟德]", names(p));

			// 曹孟德 moves up, then 孙仲谋 is sent away
			p.tap(303, 433);
			// Each member action is checked by waiting for the full rendered order, not by a
			// count, so a move and a dismissal can be told apart.
			p.until("曹孟德 moved up", () -> names(p).equals("[老将军, 曹孟德, 孙仲谋]"), 20000);
			p.tap(420, 433);
			p.until("孙仲谋 sent away", () -> names(p).equals("[老将军, 曹孟德]"), 20000);

			// the leader sets off: the team's battle is played to its result
			p.tap(105, 740);
			p.untilScreen(TeamAttackScreen.class);
			// The limit is much longer here because the whole battle plays out before attackHint
			// is set.
			p.until("the battle's result", () -> Player.field(p.screen(), "attackHint") != null, 120000);
			p.shot("team-result");
			AttackStat result = (AttackStat) Player.field(p.screen(), "attackStat");
			// Three entries in the sort info but only two attackers, since the dismissed member no
			// longer fights.
			assertEquals(1, result.getBattleResults());
			assertEquals(3, result.getBattleSortInfo().length);
			List<String> fighters = new ArrayList<String>();
			for (AttackUserInfo u : result.getAttackUserInfos())
				fighters.add(u.getAttactUserName());
			assertEquals("[老将军, 曹孟德]", fighters.toString());
			p.tap(348, 534);
			p.untilScreen(ForceMapScreen.class);
		} finally {
			p.stop();
		}
	}

	/** The members of the team shown, the leader first. */
	private static String names(Player p) {
		Object list = Player.field(p.screen(), "commonList");
		List<String> names = new ArrayList<String>();
		// Any other list, such as the TeamList shown before the team is formed, yields "[]". The
		// until conditions that compare names then stay false instead of failing on a cast.
		if (list instanceof TeamUserList)
			for (User u : (User[]) Player.field(list, "user"))
				names.add(u.getNickName());
		return names.toString();
	}
}
