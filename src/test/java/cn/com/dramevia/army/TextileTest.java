package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.ClothActionLayer;
import cn.com.dramevia.component.FangZhiTiShi;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.WorkerLayer;
import cn.com.dramevia.layer.Layer29;
import cn.com.dramevia.layer.Layer30;
import cn.com.dramevia.layer.Layer31;
import cn.com.dramevia.screen.CityScreen;
import cn.com.dramevia.screen.Screen4;
import cn.com.jalnenex.BusinessInfo;
import cn.com.jalnenex.ClothInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.WorkerInfo;
import cn.com.telrovik.HandleRmsData;

/**
 * The textile industry from the function menu: with no businesses stored the business list still
 * lets the player leave; a worker learns a new skill (the one he has is refused), a business is
 * hired, and a weaving team is founded (a full team refuses the player) and weaves a cloth.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextileTest {

	static String prompt(Object layer, String field) {
		Object prompt = Player.field(layer, field);
		return prompt instanceof PromptLayer ? (String) Player.field(prompt, "str") : null;
	}

	/** The worker's layer; Layer29 builds it anew when the workers come again (5019). */
	static Object worker(Layer29 workers) {
		return Player.field(workers, "Component");
	}

	@Test
	public void resetsASkillHiresABusinessFoundsATeamAndWeaves() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			// 商盟 with no businesses stored: 返回 still leaves
			BusinessInfo[] stored = HandleRmsData.getInstance().getBusinessInfo();
			HandleRmsData.getInstance().setBusinessInfo(null);
			p.functionMenu(30);
			p.untilScreen(Screen4.class);
			p.tap(375, 42);
			p.layer(Layer31.class);
			p.idle(500);
			p.tap(375, 740);
			p.untilScreen(CityScreen.class);
			HandleRmsData.getInstance().setBusinessInfo(stored);

			p.functionMenu(30); // 纺织
			p.untilScreen(Screen4.class);
			Layer30 weaving = p.layer(Layer30.class);

			// 工人: worker 1 has 巧手; choosing it again is refused, 勤勉 is learnt for 10 米币
			p.tap(105, 42);
			Layer29 workers = p.layer(Layer29.class);
			p.until("the workers (5019)", () -> Player.field(workers, "workerInfo") != null, 10000);
			assertEquals(3, ((WorkerInfo[]) Player.field(workers, "workerInfo")).length);
			p.tap(115, 160, "the worker", () -> worker(workers) != null);
			p.tap(395, 157); // 技能重置: the skills to choose from
			p.until("the skills", () -> Player.field(worker(workers), "Component") != null, 10000);
			p.tap(112, 560); // 巧手, the first
			p.until("the refusal", () -> prompt(worker(workers), "Component") != null, 10000);
			assertEquals("该工人已掌握此技能", prompt(worker(workers), "Component"));
			p.until("the prompt to end", () -> worker(workers) instanceof WorkerLayer
					&& Player.field(worker(workers), "Component") == null, 10000);
			p.tap(395, 157);
			p.until("the skills", () -> Player.field(worker(workers), "Component") != null, 10000);
			p.tap(65, 378); // 勤勉
			p.tap(112, 560);
			p.until("the new skill (5020)", () -> prompt(worker(workers), "Component") != null, 10000);
			assertEquals("技能重置成功", prompt(worker(workers), "Component"));
			assertEquals(5000 - 10, MyData.getInstance().getMyUser().getFlowerCoin());
			// the prompt over, the workers are fetched again (5019) and the worker layer is built anew
			p.until("the prompt to end", () -> worker(workers) instanceof WorkerLayer
					&& Player.field(worker(workers), "Component") == null, 10000);
			p.tap(375, 740); // 返回

			// 商盟: hire 绸缎庄 for 200 米币
			p.tap(375, 42);
			Layer31 businesses = p.layer(Layer31.class);
			p.until("the businesses (5021)", () -> Player.field(businesses, "IsOpen") != null, 10000);
			assertTrue(((boolean[]) Player.field(businesses, "IsOpen"))[0]);
			assertTrue(!((boolean[]) Player.field(businesses, "IsOpen"))[1]);
			p.tap(240, 160, "the business", () -> Player.field(businesses, "Component") != null);
			p.tap(105, 740, "the question", () -> Player.field(Player.field(businesses, "Component"), "Component") != null); // 聘请
			p.tap(130, 560); // 确定
			p.until("the hire (5022)", () -> ((boolean[]) Player.field(businesses, "IsOpen"))[1], 10000);
			assertEquals(5000 - 10 - 200, MyData.getInstance().getMyUser().getFlowerCoin());
			p.until("the prompt to end", () -> Player.field(businesses, "prompt") == null, 10000);

			// 纺织: the cloths of worker level 2; join the full team T2, found a team, weave
			p.tap(240, 42);
			Layer30 cloths = p.layer(Layer30.class);
			p.until("the cloths (5009)", () -> Player.field(cloths, "clothInfo") != null, 10000);
			assertEquals(3, ((ClothInfo[]) Player.field(cloths, "clothInfo")).length);
			p.tap(115, 200, "the cloth", () -> Player.field(cloths, "Component") != null); // 粗布衣
			p.tap(105, 740, "the teams", () -> Player.field(cloths, "Component") instanceof ClothActionLayer); // 组队纺织
			ClothActionLayer team = (ClothActionLayer) Player.field(cloths, "Component");
			p.until("the teams (5010)", () -> Player.field(team, "commonList") != null, 10000);
			p.tap(383, 272); // 加入 李四's team, which is full
			p.until("the refusal", () -> prompt(team, "promptLayer") != null, 10000);
			assertEquals("队伍已满，请选择其他队伍", prompt(team, "promptLayer"));
			p.until("the prompt to end", () -> Player.field(team, "promptLayer") == null, 10000);
			p.tap(105, 740); // 创建队伍
			p.until("the team (5011)", () -> team.getTeamInfo() != null, 10000);
			assertEquals("T9", team.getTeamInfo().getTeamGuid());
			assertEquals(2, team.getTeamInfo().getMemberNum());
			p.tap(105, 740); // 开始纺织
			p.until("the cloth (5018)", () -> Player.field(cloths, "fangZhiTiShi") != null, 20000);
			p.shot("textile-woven");
			FangZhiTiShi woven = (FangZhiTiShi) Player.field(cloths, "fangZhiTiShi");
			assertEquals("纺织成功！织成的服装已放入仓库", Player.field(woven, "Message"));
			p.tap(240, 560); // 确定: the weaving info again
			p.until("one weaving less (5009)", () -> (short) Player.field(cloths, "RemainTextileNum") == 2, 10000);
			assertNotNull(Player.field(cloths, "timeBottom"));
		} finally {
			p.stop();
		}
	}
}
