/*
 * Opens the function menu's training layer, picks the first general and starts an 8-hour training
 * on the first model. It then checks that the general, the slot count and the gold reflect the
 * server's reply.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.layer.Layer6;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainGeneralsTest {

	@Test
	public void aGeneralStartsTrainingOnTheModelPickedForTheChosenDuration() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(6);
			// The layer is requested together with the heroInfo field name, and that field is read
			// straight after.
			Object layer = p.layer(Layer6.class, "heroInfo");
			HeroInfo[] heroes = (HeroInfo[]) Player.field(layer, "heroInfo");
			// Three heroes, with one of three training slots in use.
			assertEquals(3, heroes.length);
			assertEquals("训练空位：1/3", Player.field(layer, "des"));
			p.tap(100, 220); // 赵云
			p.tap(105, 740); // 训练: the 8-hour duration
			// The same button is tapped twice: the first tap picks the duration, the second the
			// model within it.
			p.tap(105, 740); // 训练: the first model of that duration
			p.until("the training reply", () -> ((HeroInfo[]) Player.field(layer, "heroInfo"))[0].getTrainingTime() > 0,
					20000);
			p.shot("train_generals");
			HeroInfo hero = ((HeroInfo[]) Player.field(layer, "heroInfo"))[0];
			assertEquals(1, hero.getGeneralId());
			// 8 * 3600 = 28800: the chosen 8 hours, counted in seconds.
			assertEquals(8 * 3600, hero.getTrainingTime());
			assertEquals(1, hero.getTrainID());
			assertEquals("普通训练", hero.getTrainName());
			// The started training takes a second slot, 1/3 to 2/3, and costs 500 gold: 86000 -
			// 500 = 85500.
			assertEquals("训练空位：2/3", Player.field(layer, "des"));
			assertEquals(86000 - 500, MyData.getInstance().getMyUser().getGoldCoin());
		} finally {
			p.stop();
		}
	}
}
