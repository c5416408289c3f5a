/*
 * Opens the bag from the city's function menu and checks a gift, a rename card and a refused
 * fragment against the bag's item list. The helpers look up the bag screen's bagLayer and its
 * bagInfo array on every call, so each check sees whatever array the layer holds after its latest
 * reload. Every wait is on an item count or a prompt field, so each step runs only after the
 * game's answer has arrived.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.BagLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.BagScreen;
import cn.com.jalnenex.BagInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalsaNix.TextInput;

/**
 * The bag from the function menu: a gift is opened (4002), a rename card takes the new name
 * typed into TextInput, and a fragment that cannot be used yet is refused.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BagTest {

	static BagLayer bag(Player p) {
		return (BagLayer) Player.field(p.screen(), "bagLayer");
	}

	static BagInfo[] items(Player p) {
		return (BagInfo[]) Player.field(bag(p), "bagInfo");
	}

	static String prompt(Object layer, String field) {
		Object prompt = Player.field(layer, field);
		// Returns null both when the field is empty and when it holds something other than a
		// PromptLayer, so callers can wait on it with a plain null check.
		return prompt instanceof PromptLayer ? (String) Player.field(prompt, "str") : null;
	}

	@Test
	public void opensAGiftRenamesWithACardAndIsRefusedAFragment() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.functionMenu(69); // 背包
			p.untilScreen(BagScreen.class);
			p.until("the bag (4001)", () -> items(p) != null, 10000);
			assertEquals(5, items(p).length);
			assertEquals(2, items(p)[1].getNum());

			// The details Component must be present before the next tap can act on it.
			p.tap(240, 200, "the details", () -> Player.field(bag(p), "Component") != null); // 新手礼包
			p.tap(105, 740); // 打开
			// The gift's count falling from 2 to 1 shows that both the open and the reload have
			// come back.
			p.until("the gift opened (4002) and the bag again (4001)", () -> items(p)[1].getNum() == 1, 15000);
			// The starting 86000 gold plus the gift's 5000.
			assertEquals(86000 + 5000, MyData.getInstance().getMyUser().getGoldCoin());
			p.until("the result", () -> Player.field(bag(p), "Component") != null, 15000);
			p.tap(240, 560); // 确定

			p.tap(115, 305, "the details", () -> Player.field(bag(p), "Component") != null); // 改名卡
			p.tap(105, 740); // 使用: the game asks for TextInput
			assertTrue(p.open() instanceof TextInput);
			p.type("赵子龙");
			p.press("ok"); // TextInput hands the name back to GameActivity
			p.open();
			// The rename message sits on the prompt field of a nested mbs layer, so both must be
			// present before its text is read.
			p.until("the rename (4002)", () -> Player.field(bag(p), "mbs") != null
					&& prompt(Player.field(bag(p), "mbs"), "prompt") != null, 15000);
			p.shot("bag-renamed");
			assertEquals("改名成功，您现在叫赵子龙", prompt(Player.field(bag(p), "mbs"), "prompt"));
			// The used-up card takes the bag from five items down to four.
			p.until("the card used up (4001)", () -> items(p).length == 4, 15000);
			p.until("the prompt to end", () -> Player.field(bag(p), "mbs") == null, 15000);

			p.tap(375, 42); // 装备: 青铜剑, 青铜剑碎片
			p.until("the equipment tab (4001)", () -> items(p) != null && items(p).length == 2
					&& items(p)[1].getShopId() == 13, 10000);
			p.tap(240, 160, "the details", () -> Player.field(bag(p), "Component") != null); // 青铜剑碎片
			p.tap(105, 740); // 使用
			p.until("the refusal", () -> prompt(bag(p), "Component") != null, 10000);
			assertEquals("碎片数量不足，集齐10片才能合成", prompt(bag(p), "Component"));
			// The refused use leaves the fragment count unchanged at 3.
			assertEquals(3, items(p)[1].getNum());
		} finally {
			p.stop();
		}
	}
}
