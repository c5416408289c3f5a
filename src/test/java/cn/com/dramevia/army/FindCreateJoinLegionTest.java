/*
 * Takes user 260001, who is in no legion, through the legion screen. The list shows three legions,
 * and the second one's details lead to an application that leaves the player's corp GUID empty. A
 * legion named by typing is then created, which sets the GUID. The rebuilt list then offers a
 * plunder whose battle screen carries the result and the defenders. Each step taps until the
 * component of the next step appears.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.CropsList;
import cn.com.dramevia.component.GroupLayer;
import cn.com.dramevia.screen.Screen6;
import cn.com.dramevia.screen.TeamAttackScreen;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindCreateJoinLegionTest {

	@Test
	public void aPlayerInNoLegionFindsOneAppliesToJoinItThenCreatesHisOwn() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity("260001");
			p.toolbar(4);
			p.untilScreen(Screen6.class);
			p.until("the legion list", () -> Player.field(p.screen(), "basecomponent") instanceof CropsList, 30000);
			p.shot("legion-list");
			CropsList list = (CropsList) Player.field(p.screen(), "basecomponent");
			GroupInfo[] legions = (GroupInfo[]) Player.field(list, "groupInfo");
			assertEquals(3, legions.length);
			assertEquals("虎贲营", legions[1].getMingCheng());
			// creat is 1 here, while the player has no legion, and 0 in the list rebuilt after
			// creating one.
			assertEquals(1, list.creat);

			// The second legion's details, then the application with its default text.
			p.tapUntil(240, 225, "the legion's details", () -> list.Component instanceof BuyOrSaleLayer, 30000);
			assertEquals("马超", legions[1].getCommander());
			p.shot("legion-details");
			p.tapUntil(105, 740, "the application", () -> Player.field(list, "group") != null, 30000);
			GroupLayer apply = (GroupLayer) Player.field(list, "group");
			p.tapUntil(108, 561, "the application's answer", () -> Player.field(apply, "promptLayer") != null, 30000);
			p.shot("legion-applied");
			assertEquals("申请已提交，请等待军团长审批。", Player.field(Player.field(apply, "promptLayer"), "str"));
			p.until("the answer to end", () -> Player.field(list, "group") == null, 30000);
			p.tapUntil(375, 740, "the list again", () -> list.Component == null, 30000);
			// Applying alone does not make the player a member, so the corp GUID stays empty.
			assertEquals("", MyData.getInstance().getMyUser().getCorpGuid());

			// Create one: name it, confirm the condition, and the list comes back with the player in it.
			p.tapUntil(105, 740, "the creation", () -> list.Component instanceof GroupLayer, 30000);
			GroupLayer create = (GroupLayer) list.Component;
			p.tapUntil(285, 300, "the name dialog", () -> p.dialog() != null, 30000);
			p.type("虎威军");
			p.press("ok");
			// The typed name reaches the creation layer's teamname only after the dialog's ok, so
			// the test waits for it.
			p.until("the name", () -> "虎威军".equals(create.teamname), 30000);
			p.tapUntil(108, 561, "the condition", () -> Player.field(create, "hintLayer") != null, 30000);
			// The tap on the condition's hint confirms the creation. The wait ends when the corp
			// GUID is no longer empty, and the next check expects it to be C2001.
			p.tapUntil(130, 559, "the new legion", () -> !"".equals(MyData.getInstance().getMyUser().getCorpGuid()), 30000);
			p.shot("legion-created");
			assertEquals("C2001", MyData.getInstance().getMyUser().getCorpGuid());
			// A new CropsList instance is required, not the old one, so the creat value read next
			// comes from the rebuilt list.
			p.until("the list again", () -> Player.field(p.screen(), "basecomponent") instanceof CropsList
					&& Player.field(p.screen(), "basecomponent") != list, 30000);
			CropsList again = (CropsList) Player.field(p.screen(), "basecomponent");
			assertEquals(0, again.creat);

			// In a legion now, it may plunder another: the battle is played, and its end leads to the base.
			p.tapUntil(405, 224, "the plunder's question", () -> Player.field(again, "hintLayer") != null, 30000);
			p.tapUntil(130, 559, "the battle", () -> p.screen() instanceof TeamAttackScreen, 30000);
			p.shot("legion-plunder");
			AttackStat battle = (AttackStat) Player.field(p.screen(), "attackStat");
			assertEquals("掠夺成功，获得军团资金5200", battle.getAttackMsg());
			// Two defenders are listed, and the first is the commander seen in the details of the
			// legion applied to.
			assertEquals(2, battle.getDefendUserInfos().length);
			assertEquals("马超", battle.getDefendUserInfos()[0].getAttactUserName());
		} finally {
			p.stop();
		}
	}
}
