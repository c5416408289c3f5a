/*
 * Goes from the city through the smithy's module 76 to the equipment magic screen. There it casts
 * a magic on the first piece and keeps the new value in place of the old, then switches to the
 * smelting tab and smelts a piece away. The helpers read the screen's current layer again on every
 * call, because the smelting tab brings a different MagicLayer. A reference held from before the
 * switch would point at the old tab.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.UpgradeLayer;
import cn.com.dramevia.screen.EquipMagicScreen;
import cn.com.dramevia.screen.MagicLayer;
import cn.com.jalnenex.EquipInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EquipMagicTest {
	Player p;

	MagicLayer layer() {
		return (MagicLayer) Player.field(p.screen(), "basecomponent");
	}

	EquipInfo[] equipment() {
		return (EquipInfo[]) Player.field(layer(), "equipInfo");
	}

	/**
	 * Only meaningful while promptLayer is set, so the test always waits for the prompt before
	 * reading it.
	 */
	String prompt() {
		return (String) Player.field(Player.field(layer(), "promptLayer"), "str");
	}

	@Test
	public void aMagicIsCastAndKeptThenAPieceIsSmelted() throws Exception {
		p = new Player().launch();
		try {
			p.toCity();
			p.tapBuildingById(10901);
			p.until("the smithy's modules", () -> Player.field(p.screen(), "baseComponent") instanceof UpgradeLayer, 30000);
			p.tapModule(76);
			p.untilScreen(EquipMagicScreen.class);
			p.until("the equipment", () -> layer() != null && equipment() != null, 30000);
			MagicLayer magic = layer();
			assertEquals(3, equipment().length);
			assertEquals("火攻+5", equipment()[0].getMagicAttrValueDesc());
			p.shot("magic");
			// The magic value's bar is filled to 60%: before that point, not after it.
			assertNotEquals(p.pixel(300, 137), p.pixel(250, 137));

			// The first piece: a magic cast, and the new one taken in place of the old.
			p.tapUntil(115, 200, "the piece", () -> magic.Component instanceof BuyOrSaleLayer, 30000);
			p.shot("magic-piece");
			BuyOrSaleLayer before = (BuyOrSaleLayer) magic.Component;
			// A cast counts as done once the piece's BuyOrSaleLayer is replaced, so the layer
			// taken before the tap is compared by identity.
			p.tapUntil(105, 740, "the magic", () -> magic.Component != before, 30000);
			assertEquals("施法成功，可选择替换或保留", prompt());
			assertEquals("火攻+9", equipment()[0].getTempMagicAttrValueDesc());
			p.until("the prompt to end", () -> Player.field(magic, "promptLayer") == null, 30000);
			p.shot("magic-cast");
			p.tapUntil(105, 740, "the replacement", () -> Player.field(magic, "promptLayer") != null, 30000);
			assertEquals("法术属性已更新", prompt());
			assertEquals("火攻+9", equipment()[0].getMagicAttrValueDesc());
			// Taking the replacement clears the changing flag, and the value cast above becomes
			// the kept one.
			assertEquals(0, equipment()[0].getIsChanging());
			p.until("the prompt to end", () -> Player.field(magic, "promptLayer") == null, 30000);
			p.tapUntil(375, 740, "the equipment again", () -> magic.Component == null, 30000);

			// Smelting: the second tab, and a piece smelted away.
			p.tapUntil(345, 42, "the smelting", () -> layer() != magic && equipment() != null, 30000);
			MagicLayer smelt = layer();
			p.tapUntil(240, 200, "the piece", () -> smelt.Component instanceof BuyOrSaleLayer, 30000);
			p.tapUntil(105, 740, "the smelting", () -> Player.field(smelt, "promptLayer") != null, 30000);
			p.shot("magic-smelted");
			assertEquals("熔炼成功，魔力增加20", prompt());
			// One of the three pieces listed at the start is gone after smelting.
			assertEquals(2, equipment().length);
		} finally {
			p.stop();
		}
	}
}
