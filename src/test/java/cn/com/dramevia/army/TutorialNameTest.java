/*
 * Registers a new player and, at the tutorial's rename step, submits a name the server reports as
 * taken. The screen must keep changeName and must not yet reach chooseHero. After the refusal
 * closes, the tutorial completes with a free name, which becomes the user's nickname.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cn.com.jalnenex.MyData;

/** The tutorial's rename step keeps the player on it when the server refuses a taken name. */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialNameTest {

	@Test
	public void aTakenNameIsRefusedAndTheRenameStepStaysUntilAFreeOne() throws Exception {
		Player p = new Player().launch();
		try {
			p.toLogin();
			p.register("abc123");
			// This tap leads from registration to the rename step.
			p.tap(105, 740);
			p.rename("老将军");
			p.until("the server's refusal", () -> Player.field(p.screen(), "promptLayer") != null, 10000);
			p.shot("tutorial-name-taken");
			assertEquals("该名字已被使用，请换一个", Player.field(Player.field(p.screen(), "promptLayer"), "str"));
			// changeName still set and chooseHero still null show the step did not advance.
			assertNotNull(Player.field(p.screen(), "changeName"));
			assertNull(Player.field(p.screen(), "chooseHero"));

			// The tutorial resumes only after the refusal prompt has gone.
			p.until("the refusal to go", () -> Player.field(p.screen(), "promptLayer") == null, 15000);
			p.tutorial("周公瑾");
			assertEquals("周公瑾", MyData.getInstance().getMyUser().getNickName());
		} finally {
			p.stop();
		}
	}
}
