/*
 * Checks the legion task hall reached from building 8: the week's tasks can only be read, while a
 * custom task can be accepted and a new one published. As the user moves between tabs, details and
 * prompts, the screen swaps its commonList, basecomponent and promptLayer fields, and each step
 * waits on one of them before the next tap. The first TaskList seen is kept so that a later wait
 * can detect a replaced list.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.CropCustom;
import cn.com.dramevia.component.CropTackLayer;
import cn.com.dramevia.component.TaskList;
import cn.com.dramevia.screen.CropTaskScreen;
import cn.com.jalnenex.TaskInfo;

@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegionTasksTest {

	@Test
	public void theLeaderAcceptsAWeeklyTaskAndPublishesACustomOne() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLegion();
			p.tapBuildingById(8);
			p.untilScreen(CropTaskScreen.class);
			p.until("the week's tasks", () -> Player.field(p.screen(), "commonList") instanceof TaskList, 30000);
			TaskList week = (TaskList) Player.field(p.screen(), "commonList");
			TaskInfo[] tasks = week.getTaskInfo();
			assertEquals(3, tasks.length);
			assertEquals("抵御黄巾", tasks[0].getTaskName());
			p.shot("legion-tasks");
			// Compares a pixel inside the list with one near the top; equal colours would mean no
			// highlighted row was drawn.
			assertNotEquals("the selected task's row is drawn", p.pixel(240, 500), p.pixel(240, 150));

			// The week's tasks are only shown.
			p.tapUntil(240, 130, "the task's detail", () -> Player.field(p.screen(), "basecomponent") instanceof CropTackLayer, 30000);
			p.shot("legion-task");
			// A null left label on the detail's bottom bar means the weekly detail offers no
			// accept button.
			assertEquals(null, Player.field(Player.field(Player.field(p.screen(), "basecomponent"), "bottomBar"), "strLeft"));
			p.tapUntil(375, 740, "the week's tasks", () -> Player.field(p.screen(), "basecomponent") == null, 30000);

			// The custom tasks: the first accepted, then a new one published with the first reward.
			p.tapUntil(345, 42, "the custom tasks", () -> ((TaskList) Player.field(p.screen(), "commonList")).getTaskInfo().length == 2, 30000);
			p.shot("legion-custom-tasks");
			// Kept so that the wait after acceptance can see the list replaced by a fresh
			// instance.
			TaskList custom = (TaskList) Player.field(p.screen(), "commonList");
			p.tapUntil(240, 130, "the custom task's detail", () -> Player.field(p.screen(), "basecomponent") instanceof CropTackLayer, 30000);
			p.tapUntil(105, 740, "the acceptance", () -> Player.field(p.screen(), "promptLayer") != null, 30000);
			assertEquals("已接受任务：招募新成员", Player.field(Player.field(p.screen(), "promptLayer"), "str"));
			p.until("the list again", () -> Player.field(p.screen(), "commonList") != custom
					&& Player.field(p.screen(), "promptLayer") == null, 30000);
			p.tapUntil(240, 740, "the custom task form", () -> Player.field(p.screen(), "basecomponent") instanceof CropCustom, 30000);
			p.shot("legion-custom-task");
			// The form must preselect reward id 1111, the first reward, before anything is
			// published.
			assertEquals(1111, ((CropCustom) Player.field(p.screen(), "basecomponent")).getRewardId());
			p.tapUntil(105, 740, "the publication", () -> Player.field(p.screen(), "promptLayer") != null, 30000);
			assertEquals("自定义任务已发布", Player.field(Player.field(p.screen(), "promptLayer"), "str"));
		} finally {
			p.stop();
		}
	}
}
