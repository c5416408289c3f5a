/*
 * Opens the shop from function menu 13, checks that the Layer13 goods list has four items from 青铜剑
 * to 青布披风, and buys the first one. It then checks the purchase prompt's text and the gold spent.
 * The finally block stops the game even when an assertion fails.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer13;
import cn.com.dramevia.screen.Screen3;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;

/** The shop from the function menu lists the unhidden goods of the market's level and buys one. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	@Test
	public void listsTheEquipmentOnSaleAndBuysASword() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(13); // 商店
			p.untilScreen(Screen3.class);
			Layer13 shop = p.layer(Layer13.class);
			p.shot("shop");
			ShopInfo[] goods = (ShopInfo[]) Player.field(shop, "shopInfo");
			assertEquals(4, goods.length);
			assertEquals("青铜剑", goods[0].getItemName());
			assertEquals("青布披风", goods[3].getItemName());

			// This tap carries a condition, the shop's Component becoming set, and the details
			// page must be open for the 购买 tap that follows.
			p.tap(115, 160, "the details", () -> Player.field(shop, "Component") != null); // 青铜剑
			p.tap(105, 740); // 购买
			// The purchase is confirmed by the shop's promptLayer appearing, and the test waits up
			// to ten seconds for it.
			p.until("the purchase (5001)", () -> Player.field(shop, "promptLayer") != null, 10000);
			p.shot("shop-bought");
			assertEquals("购买成功，物品已放入仓库", Player.field((PromptLayer) Player.field(shop, "promptLayer"), "str"));
			// The sword costs 800 gold, so 86000 - 800 = 85200.
			assertEquals(86000 - 800, MyData.getInstance().getMyUser().getGoldCoin());
		} finally {
			p.stop();
		}
	}
}
