/*
 * Replays a text script of input steps against the running game, so screens can be explored
 * without writing a test. The script path comes from the play system property; without it the test
 * returns at once, so an ordinary test run passes it by. Each non-blank, non-comment line is one
 * step handed to Player, and an unknown step word fails the run.
 */
package cn.com.dramevia.army;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: mvn -q test -Dtest=Play -Dplay=FILE plays the steps of FILE, one a line:
 * tap X Y, drag X1 Y1 X2 Y2, back, type TEXT [| TEXT...], press ok|cancel|neutral, click ID,
 * open, tab N, item ID N, wait MS, screen NAME (waits for that screen class), shot NAME. # starts a
 * comment.
 */
@RunWith(GameTestRunner.class)
@Config(shadows = GameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
	@Test
	public void play() throws Exception {
		String script = System.getProperty("play");
		if (script == null)
			return;
		Player p = new Player().launch();
		try {
			for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				System.out.println("play: " + line);
				// Splits off only the step word: arg keeps the rest with its spaces, which type,
				// press and screen need, and n holds arg split into words for the numeric steps.
				String[] w = line.split("\\s+", 2);
				String arg = w.length > 1 ? w[1] : "";
				String[] n = arg.split("\\s+");
				switch (w[0]) {
				case "tap":
					p.tap(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
					break;
				case "drag":
					p.drag(Integer.parseInt(n[0]), Integer.parseInt(n[1]), Integer.parseInt(n[2]), Integer.parseInt(n[3]));
					break;
				case "back":
					p.back();
					break;
				case "type":
					// Texts are separated by | with any spaces around it, and each goes into the
					// next visible EditText of the dialog.
					p.type(arg.split("\\s*\\|\\s*"));
					break;
				case "press":
					p.press(arg);
					break;
				case "click":
					p.click(arg);
					break;
				case "open":
					p.open();
					break;
				case "tab":
					p.tab(Integer.parseInt(arg));
					break;
				case "item":
					p.item(n[0], Integer.parseInt(n[1]));
					break;
				case "wait":
					p.idle(Long.parseLong(arg));
					break;
				case "screen":
					// Matches the screen's simple class name and also waits for switchStatus to
					// reach SWITCH_NO, allowing 30 seconds.
					p.until(arg, () -> p.screen().getClass().getSimpleName().equals(arg)
							&& (Integer) Player.field(p.screen(), "switchStatus") == base.BaseScreen.SWITCH_NO, 30000);
					break;
				case "shot":
					System.out.println("play: saved " + p.shot(arg));
					break;
				default:
					// A typo in a step stops the script rather than being skipped.
					throw new IllegalArgumentException("unknown step: " + line);
				}
			}
		} finally {
			p.stop();
		}
	}
}
