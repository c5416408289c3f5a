/*
 * Opens the task screen from toolbar slot 8 and goes through each kind of task action, reading the
 * screen's private fields by name. A daily task is accepted. A finished task's reward is taken,
 * which drops it from the list. A task is completed at once after a price question. After
 * switching tabs, an activity's reward is claimed. Each action ends in a prompt, and the prompt
 * helper both returns its text and waits for it to close, so the next tap always starts from the
 * bare list.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.screen.TaskScreen;
import cn.com.jalnenex.ActiTaskInfo;
import cn.com.jalnenex.TaskInfo;

/**
 * Tasks from the toolbar: a daily task taken (1019 Accept), the reward of a finished one
 * taken (Complete: the list comes again without it), one finished at once with 米币
 * (DirectComplete), and an activity's reward taken (1020, 1019).
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TasksTest {

	/**
	 * Reads taskInfo from whatever screen is current at call time, so each call sees the array the
	 * screen holds after the latest reply.
	 */
	static TaskInfo[] tasks(Player p) {
		return (TaskInfo[]) Player.field(p.screen(), "taskInfo");
	}

	/** Waits for the prompt, returns its text, then waits for it to end. */
	static String prompt(Player p) {
		p.until("a prompt", () -> Player.field(p.screen(), "promptLayer") != null, 10000);
		// The text is read while the prompt is still up. Once it closes the field is null and
		// there is nothing left to read.
		String text = (String) Player.field(Player.field(p.screen(), "promptLayer"), "str");
		p.until("the prompt to end", () -> Player.field(p.screen(), "promptLayer") == null, 10000);
		return text;
	}

	@Test
	public void takesATaskTakesRewardsAndFinishesOneAtOnce() throws Exception {
		Player p = new Player().launch();
		try {
			p.toCity();
			p.toolbar(8); // 任务: the daily tasks
			p.untilScreen(TaskScreen.class);
			p.until("the daily tasks (1018)", () -> tasks(p) != null, 10000);
			assertEquals(3, tasks(p).length);
			// taskMark starts at 0 for the first task. Accepting it raises the mark to 1.
			assertEquals(0, tasks(p)[0].getTaskMark());

			p.tap(200, 125, "the details", () -> Player.field(p.screen(), "tackLayer") != null); // 剿灭山贼
			p.tap(105, 740); // 接受
			assertEquals("任务已接受", prompt(p));
			assertEquals(1, tasks(p)[0].getTaskMark());

			p.tap(200, 260, "the details", () -> Player.field(p.screen(), "tackLayer") != null); // 招募新兵, done
			p.tap(105, 740); // 领奖
			assertEquals("任务完成，奖励已发放", prompt(p));
			// The rewarded task leaves the list, so 3 become 2, and T202 moves up to second place.
			assertEquals(2, tasks(p).length);
			assertEquals("T202", tasks(p)[1].getTaskID());

			p.tap(200, 193, "the details", () -> Player.field(p.screen(), "tackLayer") != null); // 收集粮草, taken
			p.tap(240, 740); // 直接完成: 8 米币
			p.until("the price", () -> Player.field(p.screen(), "hintLayer") != null, 10000);
			p.tap(130, 560);
			assertEquals("任务已直接完成，奖励已发放", prompt(p));
			// The directly completed task is dropped as well, taking the list from 2 to 1.
			assertEquals(1, tasks(p).length);
			p.shot("tasks");

			// The activity tab is reached in two taps: the strip's arrow shifts the tabs, then the
			// tab itself is tapped.
			p.tap(455, 40); // the tab strip's arrow, then 活动
			p.tap(375, 42);
			p.until("the activities (1020)", () -> Player.field(p.screen(), "actiTaskInfo") != null, 10000);
			ActiTaskInfo[] activities = (ActiTaskInfo[]) Player.field(p.screen(), "actiTaskInfo");
			assertEquals(3, activities.length);
			assertEquals(0, activities[1].getIsReceiv());
			p.tap(200, 150, "the details", () -> Player.field(p.screen(), "activityLayer") != null); // 每日签到
			p.tap(105, 740); // 领奖
			assertEquals("奖励已领取", prompt(p));
			// actiTaskInfo is read again rather than through activities, so the assertion holds
			// even if the reply replaced the array.
			assertEquals(1, ((ActiTaskInfo[]) Player.field(p.screen(), "actiTaskInfo"))[1].getIsReceiv());
		} finally {
			p.stop();
		}
	}
}
