// Text entry activity: asks for one line of text and hands it to GameActivity as "textinput".
package cn.com.jalsaNix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

/**
 * MessageBaseScreen sets the title and starts this activity, then waits for GameActivity.leave to
 * become non-empty. OK sends the typed text, cancel or back sends the literal "null", as in
 * Input_1.
 */
public class TextInput extends Activity {
	/**
	 * Static, since it is set before the activity exists.
	 */
	private static String title;
	private View view;
	private EditText editText;
	private AlertDialog dialog;

	/**
	 * Must be called before the activity starts. The value stays in place for later openings until
	 * it is set again.
	 */
	public static void setTitle(String who) {
		title = who;
	}

	/**
	 * Restarts GameActivity with the result; its onCreate copies the extra into leave.
	 */
	private void back(String text) {
		// The dialog is dismissed before finish() so its window is not left on a finished
		// activity.
		dialog.dismiss();
		Intent intent = new Intent(this, GameActivity.class);
		intent.putExtra("textinput", text);
		// CLEAR_TOP removes the activities above GameActivity in the task when one is already
		// there.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		finish();
		// finish() only schedules the close, so startActivity still runs from this activity.
		startActivity(intent);
	}

	private void input() {
		dialog = new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok, null)
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								// The literal string "null", not a null reference, marks that
								// nothing was entered.
								back("null");
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface d) {
						back("null");
					}
				}).create();
		dialog.show();
		// Set after show() so an empty entry keeps the dialog open instead of leaving an empty
		// activity behind.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// A field of spaces alone passes as text.
						String text = editText.getText().toString();
						if (text.length() > 0) {
							back(text);
						} else {
							Toast.makeText(TextInput.this,
									MyString.getInstance().prompt_input,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.textinput, null);
		editText = (EditText) view.findViewById(R.id.EditText01);
		// The activity sets no content view, so the dialog is all it shows.
		input();
	}
}
