/*
 * Opens the legion store from building 5, checks its item list, then uses one item that succeeds
 * and tries another that the store refuses to use directly. Both uses follow the same pattern: tap
 * the item's cell until a BuyOrSaleLayer sits on the store's Component field, tap the use button,
 * and read the text of the HintLayer or PromptLayer that replaces it.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.layer.Layer20;
import cn.com.dramevia.screen.CropStroe;
import cn.com.jalnenex.BagInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionStoreTest {

	@Test
	public void theStoreListsTheLegionsItemsUsesAPillAndRefusesAFragment() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLegion();
			p.tapBuildingById(5);
			p.untilScreen(CropStroe.class);
			// The wait needs both the Layer20 and its bagInfo array, so the cast below never reads
			// a null array.
			p.until("the store", () -> Player.field(p.screen(), "layerBase") instanceof Layer20
					&& Player.field(Player.field(p.screen(), "layerBase"), "bagInfo") != null, 30000);
			Layer20 store = (Layer20) Player.field(p.screen(), "layerBase");
			BagInfo[] items = (BagInfo[]) Player.field(store, "bagInfo");
			assertEquals(3, items.length);
			assertEquals(11, items[1].getShopId());
			assertEquals(5, items[1].getNum());
			p.shot("legion-store");

			// Cells are tapped by screen position: the cell at x 240 is expected to hold the pill
			// and the one at x 365 the fragment.
			p.tapUntil(240, 160, "the pill", () -> store.Component instanceof BuyOrSaleLayer, 30000);
			p.tapUntil(105, 740, "its use", () -> store.Component instanceof HintLayer, 30000);
			p.shot("legion-store-used");
			assertEquals("使用成功，获得军需5000", Player.field(store.Component, "textStr"));
			// The store's Component must be back to null before the next cell is tapped, so the
			// second detail opens on a clear store.
			p.tapUntil(240, 560, "the store again", () -> store.Component == null, 30000);

			p.tapUntil(365, 160, "the fragment", () -> store.Component instanceof BuyOrSaleLayer, 30000);
			p.tapUntil(105, 740, "its use", () -> store.Component instanceof PromptLayer, 30000);
			assertEquals("兵器碎片不能直接使用，请到兵器部合成", Player.field(store.Component, "str"));
		} finally {
			p.stop();
		}
	}
}
