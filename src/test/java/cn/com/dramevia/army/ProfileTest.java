/*
 * Drives the game into the city, opens the player's own profile from the head bar's portrait, and
 * then switches the profile to its referral tab. Each step waits for the game with until and reads
 * private fields by name through Player.field, so renaming Component or promotionInfo breaks the
 * test. The finally block stops the game even when an assertion fails.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.AreaUserLayer;
import cn.com.dramevia.component.MyUserInfoLayer;
import cn.com.dramevia.component.PromotionLayer;
import cn.com.jalnenex.PromotionInfo;
import cn.com.jalnenex.PromotionUserInfo;
import cn.com.jalnenex.MyData;

/** The head bar's portrait opens the player's own profile, whose referral tab lists the players the player brought in. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

	@Test
	public void thePortraitOpensTheProfileAndItsReferrals() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.tapOn(Player.field(p.headBar(), "headBottom"));
			// The profile opens asynchronously, so the test polls for up to ten seconds before it
			// casts the component.
			p.until("the profile", () -> p.component() instanceof MyUserInfoLayer, 10000);
			MyUserInfoLayer profile = (MyUserInfoLayer) p.component();
			// The profile first shows its AreaUserLayer, and the area name and the two entries of
			// getHeUser come from the loaded user.
			assertTrue(profile.Component instanceof AreaUserLayer);
			assertEquals("许昌", MyData.getInstance().getMyUser().getAreaName());
			assertEquals(2, MyData.getInstance().getMyUser().getHeUser().length);
			p.shot("profile");

			p.tap(376, 41);
			// No wait comes before this check, so the tap must swap the profile's Component to the
			// PromotionLayer at once.
			assertTrue(profile.Component instanceof PromotionLayer);
			// The referral data arrives later than the layer, so its field stays null until the
			// reply is read.
			p.until("the referrals", () -> Player.field(profile.Component, "promotionInfo") != null, 10000);
			PromotionInfo referrals = (PromotionInfo) Player.field(profile.Component, "promotionInfo");
			assertEquals("HZ8J2K", referrals.getPromotionStr());
			assertEquals(150, referrals.getMiqCount());
			StringBuilder names = new StringBuilder();
			for (PromotionUserInfo u : referrals.getPui())
				names.append(u.getNickName()).append(u.getFillMoney()).append(' ');
			// Each referral is appended as nickname, then fill money, then a space, so the
			// expected string ends with a space.
			assertEquals("周瑜1000 鲁肃500 ", names.toString());
			p.shot("profile-referrals");
		} finally {
			p.stop();
		}
	}
}
