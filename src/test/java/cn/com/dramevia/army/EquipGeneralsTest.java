/*
 * Uses the army function menu's general list to put a horse from the bag on a general who wears
 * nothing. It then checks the server's equip reply: the general now wears one piece, and the bag
 * goes from three pieces to two, kept in order.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.HeroEquipLayer;
import cn.com.dramevia.layer.Layer7;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.HeroInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EquipGeneralsTest {

	@Test
	public void aGeneralPutsOnAHorseFromTheBag() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(7);
			Object layer = p.layer(Layer7.class, "heroInfo");
			assertEquals(3, ((HeroInfo[]) Player.field(layer, "heroInfo")).length);
			assertEquals(3, ((EquipInfo[]) Player.field(layer, "unEquipInfo")).length);
			p.tap(365, 160); // 张飞, who wears nothing
			p.tap(365, 160);
			p.until("张飞's equipment", () -> Player.field(layer, "Component") instanceof HeroEquipLayer, 10000);
			HeroEquipLayer equip = (HeroEquipLayer) Player.field(layer, "Component");
			assertEquals(3, equip.getHeroInfo().getGeneralId());
			assertEquals(0, equip.getHeroInfo().getEquipInfo().length);
			p.tap(355, 150); // the horse slot
			p.tap(355, 150);
			p.until("the horses in the bag", () -> Player.field(equip, "equipLayer") != null, 10000);
			p.tap(105, 740); // 替换: the bag's only horse, 黄骠马
			// The wait ends only when the reply gives the general exactly one piece. Null is
			// checked first because the equipment array can be unset while the reply is pending.
			p.until("the equip reply", () -> equip.getHeroInfo().getEquipInfo() != null
					&& equip.getHeroInfo().getEquipInfo().length == 1, 20000);
			p.shot("equip_generals");
			// The worn piece is storage 103, so the bag keeps 104 and 105, in that order.
			assertEquals(103, equip.getHeroInfo().getEquipInfo()[0].getStorageId());
			assertEquals(3, equip.getHeroInfo().getEquipInfo()[0].getShopId());
			EquipInfo[] bag = equip.getUnEquipInfo();
			assertEquals(2, bag.length);
			assertEquals(104, bag[0].getStorageId());
			assertEquals(105, bag[1].getStorageId());
		} finally {
			p.stop();
		}
	}
}
