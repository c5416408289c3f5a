/*
 * Takes a legion leader through the management sections of the legion buildings in one run. It
 * answers an application, upgrades the badge and a tech, grants a member a right, checks teams,
 * formations and generals, and buys a shop item. open taps a building and a module, then returns
 * the Screen6 section once its basecomponent has the wanted type; back returns to the legion base.
 * Each section ends with back before the next open, because open starts by tapping a building on
 * the base.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.CropMemberList;
import cn.com.dramevia.component.CropShopLayer;
import cn.com.dramevia.component.CropsApplyList;
import cn.com.dramevia.component.CropsTeamList;
import cn.com.dramevia.component.HeroList;
import cn.com.dramevia.component.MatrixLayer;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.layer.Layer27;
import cn.com.dramevia.layer.Layer28;
import cn.com.dramevia.screen.CropScreen;
import cn.com.dramevia.screen.Screen6;
import cn.com.jalnenex.CorpsKejiInfo;
import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MemberInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageLegionTest {
	Player p;

	/** Opens a legion building's module and waits for the Screen6 section it leads to. */
	Object open(int building, int module, Class<?> section) {
		p.tapBuildingById(building);
		p.until("the building's modules", () -> Player.field(p.screen(), "baseComponent") instanceof UpgradeLayer, 30000);
		p.tapModule(module);
		p.untilScreen(Screen6.class);
		p.until(section.getSimpleName(), () -> section.isInstance(Player.field(p.screen(), "basecomponent")), 30000);
		return Player.field(p.screen(), "basecomponent");
	}

	void back() {
		// Repeats the tap on the bottom-right button until CropScreen is current again.
		p.tapUntil(375, 740, "the legion's base", () -> p.screen() instanceof CropScreen, 30000);
	}

	@Test
	public void theLeaderAnswersAnApplicationRunsTheLegionSetsRightsAndTeamsAndBuys() throws Exception {
		p = new Player().launch();
		try {
			p.toLegion();

			// Applications: agree to the first.
			CropsApplyList applications = (CropsApplyList) open(1, 23, CropsApplyList.class);
			// Two applications are listed; the tap on the first row raises a question, which is
			// then confirmed.
			assertEquals(2, ((MemberInfo[]) Player.field(applications, "memberInfo")).length);
			p.tapUntil(395, 133, "the question", () -> Player.field(applications, "hintlayer") != null, 30000);
			p.tapUntil(130, 559, "the answer", () -> Player.field(applications, "promptLayer") != null, 30000);
			p.shot("legion-application");
			assertEquals("已同意该玩家的入团申请", Player.field(Player.field(applications, "promptLayer"), "str"));
			back();

			// The legion's state, and its badge upgraded.
			Layer27 state = (Layer27) open(1, 22, Layer27.class);
			GroupInfo legion = (GroupInfo) Player.field(state, "groupInfo");
			assertEquals("铁血军团", legion.getMingCheng());
			assertEquals("关兴", ((String[]) Player.field(state, "office_name"))[0]);
			p.shot("legion-state");
			// The wait reads the GroupInfo taken before the tap, so it relies on that object being
			// updated in place until it reports badge level 4.
			p.tapUntil(410, 115, "the badge", () -> legion.getBadgeLevel() == 4, 30000);
			assertEquals(35, legion.getRenShu());
			// The section is rebuilt after the upgrade; the wait needs basecomponent to be a
			// different object before going back.
			p.until("the list again", () -> Player.field(p.screen(), "basecomponent") != state, 30000);
			back();

			// Tech: the first one upgraded.
			Layer28 tech = (Layer28) open(1, 21, Layer28.class);
			p.until("the techs", () -> Player.field(tech, "corpskejiInfo") != null, 30000);
			CorpsKejiInfo[] techs = (CorpsKejiInfo[]) Player.field(tech, "corpskejiInfo");
			assertEquals("军团扩编", techs[0].getKjName());
			p.tapUntil(115, 160, "the tech's detail", () -> tech.Component instanceof BuyOrSaleLayer, 30000);
			// Kept so that the wait can tell the upgraded detail, a new Component, from this one.
			BuyOrSaleLayer before = (BuyOrSaleLayer) tech.Component;
			p.tapUntil(105, 740, "the upgrade", () -> tech.Component != before, 30000);
			p.shot("legion-tech");
			String[] detail = (String[]) Player.field(tech.Component, "texts");
			// The new detail shows level 4 and an upgrade cost of 16000 gold for the next level.
			assertEquals("等级：4级", detail[1]);
			assertEquals("升级消耗：金币16000", detail[3]);
			p.until("the upgrade's prompt to end", () -> Player.field(tech, "promptLayer") == null, 30000);
			p.tapUntil(375, 740, "the techs", () -> tech.Component == null, 30000);
			back();

			// Members: the third may now reserve drills.
			CropMemberList members = (CropMemberList) open(1, 20, CropMemberList.class);
			MemberInfo[] member = (MemberInfo[]) Player.field(members, "memberInfo");
			assertEquals("王平", member[2].getNickName());
			// The third member starts without the right (0); the switch is tapped until the same
			// MemberInfo reports 1.
			assertEquals(0, member[2].getCanLaunchOB());
			p.tapUntil(380, 322, "the right", () -> member[2].getCanLaunchOB() == 1, 30000);
			p.shot("legion-members");
			p.until("the right's prompt to end", () -> Player.field(members, "promptLayer") == null, 30000);
			back();

			// Teams: their generals, and the first team's formations.
			CropsTeamList teams = (CropsTeamList) open(2, 105, CropsTeamList.class);
			// One array of placed generals per team; the first team has two, the second of which
			// has general id 3.
			CropsGernalInfo[][] placed = (CropsGernalInfo[][]) Player.field(teams, "geralInfo");
			assertEquals(2, placed[0].length);
			assertEquals(3, placed[0][1].getGernalId());
			// The wait needs both the MatrixLayer and its fightInfo, so the cast below never reads
			// a null array.
			p.tapUntil(105, 740, "the formations", () -> Player.field(teams, "baseComponent") instanceof MatrixLayer
					&& Player.field(Player.field(teams, "baseComponent"), "fightInfo") != null, 30000);
			p.shot("legion-formations");
			FightInfo[] formations = (FightInfo[]) Player.field(Player.field(teams, "baseComponent"), "fightInfo");
			assertEquals(2, formations.length);
			assertEquals("鱼鳞阵", formations[0].getFightName());
			// Leaving the formations must restore CropsTeamList with no inner layer before back is
			// tapped.
			p.tapUntil(375, 740, "the teams", () -> Player.field(p.screen(), "basecomponent") instanceof CropsTeamList
					&& Player.field(Player.field(p.screen(), "basecomponent"), "baseComponent") == null, 30000);
			back();

			// The legion's generals.
			HeroList generals = (HeroList) open(2, 104, HeroList.class);
			assertEquals("王平", ((CropsGernalInfo[]) Player.field(generals, "geralInfo"))[2].getNickName());
			back();

			// The shop at the gate: a legion sword bought.
			p.tapBuildingById(4);
			p.untilScreen(Screen6.class);
			p.until("the shop", () -> Player.field(p.screen(), "basecomponent") instanceof CropShopLayer
					&& Player.field(Player.field(p.screen(), "basecomponent"), "remainNum") != null, 30000);
			CropShopLayer shop = (CropShopLayer) Player.field(p.screen(), "basecomponent");
			p.tapUntil(240, 160, "the sword", () -> shop.Component instanceof BuyOrSaleLayer, 30000);
			p.tapUntil(105, 740, "the purchase", () -> Player.field(shop, "promptLayer") != null, 30000);
			p.shot("legion-shop");
			assertEquals("购买成功", Player.field(Player.field(shop, "promptLayer"), "str"));
		} finally {
			p.stop();
		}
	}
}
