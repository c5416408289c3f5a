/*
 * Builds GameActivity directly with Robolectric and opens its letter dialog twice: once confirmed
 * with new text, and once cancelled after typing. After each dialog call and each button click the
 * main looper is idled, so work posted to the main thread runs before the next check.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The game asks GameActivity for a text dialog and reads the typed text back from it. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogTest {

	@Test
	public void aLetterDialogHandsBackWhatWasTypedAndNothingWhenCancelled() {
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.createDialog(GameActivity.LETTER, "旧信");
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText text = (EditText) d.findViewById(R.id.e_letterStr);
		// The text passed to createDialog fills the field in advance.
		assertEquals("旧信", text.getText().toString());
		text.setText("明日出兵");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The confirmed text is handed to letterInputLayer.
		assertEquals("明日出兵", game.letterInputLayer.getText());

		// A null text opens the same dialog with nothing given in advance.
		game.createDialog(GameActivity.LETTER, null);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.e_letterStr)).setText("不发了");
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// Cancelling leaves letterInputLayer's text null, even though text was typed and the
		// previous dialog had set it.
		assertNull(game.letterInputLayer.getText());
	}
}
