/*
 * Opens the warehouse from the function menu and covers four actions, reading Layer12's fields by
 * name. An item is sold, a bound item's sale is refused, one more slot is bought, and a gift
 * waiting with stat 3 is claimed. The des field carries the count and capacity, so each step
 * checks it together with the list and the coin balances.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer12;
import cn.com.dramevia.screen.Screen3;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

/** The warehouse from the function menu: sell, a bound item refused, a slot bought, a gift claimed. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WarehouseTest {

	static EquipInfo[] items(Layer12 l) {
		return (EquipInfo[]) Player.field(l, "equipInfo");
	}

	@Test
	public void sellsAnItemRefusesABoundOneBuysASlotAndClaimsAGift() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(12); // 仓库
			p.untilScreen(Screen3.class);
			Layer12 store = p.layer(Layer12.class);
			// Six entries are listed, while des counts 5 of 20.
			p.until("the warehouse (1010)", () -> items(store) != null, 10000);
			p.shot("warehouse");
			assertEquals(6, items(store).length);
			assertEquals("物品5/20", Player.field(store, "des"));

			// 青铜剑: details, sell, confirm
			p.tap(115, 160, "the details", () -> Player.field(store, "Component") != null);
			p.tap(240, 740, "the question", () -> Player.field(store, "hintLayer") != null);
			p.tap(130, 560);
			p.until("the sale (1008)", () -> items(store).length == 5, 10000);
			// 86400 is 400 above the 86000 other tests start with: the sale price.
			assertEquals(86400, MyData.getInstance().getMyUser().getGoldCoin());
			assertEquals("物品4/20", Player.field(store, "des"));
			// After the sale, the next item moves to index 0, and its shop id is 2.
			assertEquals(2, items(store)[0].getShopId());
			p.until("the prompt to end", () -> Player.field(store, "promptLayer") == null, 10000);

			// 牛皮甲 is bound: the stand-in refuses, the item stays
			p.tap(115, 160, "the details", () -> Player.field(store, "Component") != null);
			p.tap(240, 740, "the question", () -> Player.field(store, "hintLayer") != null);
			p.tap(130, 560);
			p.until("the refusal", () -> Player.field(store, "promptLayer") != null, 10000);
			p.shot("warehouse-bound");
			assertEquals("绑定的物品不能出售，请先解除绑定",
					Player.field((PromptLayer) Player.field(store, "promptLayer"), "str"));
			// The refused sale leaves the list at 5.
			assertEquals(5, items(store).length);
			p.until("the prompt to end", () -> Player.field(store, "promptLayer") == null, 10000);

			// the buy slot is the last one, on page 2: 10 米币 for one more slot, then 1010 again
			p.tap(425, 700);
			p.tap(105, 585, "the question", () -> Player.field(store, "hintLayer") != null);
			p.tap(130, 560);
			// The capacity rises from 20 to 21 while the count stays at 4.
			p.until("the new capacity", () -> "物品4/21".equals(Player.field(store, "des")), 10000);
			// 5000 - 10 = 4990 flower coins.
			assertEquals(4990, MyData.getInstance().getMyUser().getFlowerCoin());
			p.until("the prompt to end", () -> Player.field(store, "promptLayer") == null, 10000);

			// 新手礼包 waits to be claimed (stat 3): claim it
			p.tap(55, 700);
			// The gift is picked from page 1.
			p.tap(240, 305, "the details", () -> Player.field(store, "Component") != null);
			p.tap(105, 740);
			// The claim sets stat 3 to 0.
			p.until("the claim (1008)", () -> items(store)[4].getEquipStat() == 0, 10000);
			p.shot("warehouse-claimed");
			// The claimed gift counts as an item, taking the count from 4 to 5.
			assertEquals("物品5/21", Player.field(store, "des"));
		} finally {
			p.stop();
		}
	}
}
