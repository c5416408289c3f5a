/*
 * Opens module 5 of building 101 and works on the market Layer5 by reading its fields: buyNum
 * holds the buy and sell amounts, buybottom the two trade buttons, and dirbottom the arrow buttons
 * of each row. A purchase and a sale are each checked against the prompt, and against the gold and
 * food kept in MyData.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.layer.Layer5;
import cn.com.dramevia.screen.Screen1;
import cn.com.jalnenex.MyData;

/** The hall's market module buys a typed amount of food for gold, and sells food stepped up with the arrows. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FoodMarketTest {

	@Test
	public void foodIsBoughtByATypedAmountAndSoldByTheArrows() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.tapBuilding(101);
			p.tapModule(5);
			p.untilScreen(Screen1.class);
			Layer5 market = (Layer5) p.component();
			p.until("the day's price", () -> Player.field(market, "CurPriceDesc") != null, 10000);
			// At a price of 50, 5000 food costs 2500 gold, so the price is per 100 food: 5000 × 50
			// / 100 = 2500.
			assertEquals(50, Player.field(market, "CurPrice"));
			assertEquals(100, amounts(market)[0]);
			p.shot("market");

			p.tapArea(market, 1);
			p.until("the amount dialog", () -> p.dialog() != null, 10000);
			p.type("5000");
			p.press("ok");
			p.until("the typed amount", () -> amounts(market)[0] == 5000, 10000);
			p.tapOn(buttons(market)[0]);
			p.until("the purchase", () -> Player.prompt(market) != null, 10000);
			assertEquals("买入粮草5000，花费2500金币", Player.prompt(market));
			assertEquals(86000 - 2500, MyData.getInstance().getMyUser().getGoldCoin());
			assertEquals(24000 + 5000, MyData.getInstance().getFoodNum());
			assertEquals(5000, Player.field(market, "TradeNum"));

			p.until("the prompt to go", () -> Player.prompt(market) == null, 15000);
			// The sell amount is read rather than assumed. One tap on row 1's second arrow raises
			// it by 100, and the sale pays half the amount in gold. For example, from 300 the sale
			// is 400 food for 200 gold, and food falls from 29000 to 28600.
			int sell = amounts(market)[1];
			p.tapOn(((BottomBase[][]) Player.field(market, "dirbottom"))[1][1]);
			p.until("a larger sale", () -> amounts(market)[1] == sell + 100, 10000);
			p.tapOn(buttons(market)[1]);
			p.until("the sale", () -> Player.prompt(market) != null, 10000);
			assertEquals("卖出粮草" + (sell + 100) + "，获得" + (sell + 100) / 2 + "金币", Player.prompt(market));
			assertEquals(24000 + 5000 - sell - 100, MyData.getInstance().getFoodNum());
			p.shot("market-sold");
		} finally {
			p.stop();
		}
	}

	private static int[] amounts(Layer5 market) {
		return (int[]) Player.field(market, "buyNum");
	}

	private static BottomBase[] buttons(Layer5 market) {
		return (BottomBase[]) Player.field(market, "buybottom");
	}
}
