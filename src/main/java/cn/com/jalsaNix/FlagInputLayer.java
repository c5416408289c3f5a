/*
 * Shows an alert dialog with one text field, prefilled with the given cue, and keeps the text the
 * user confirms so callers can read it through getText. The dialog is built and shown inside the
 * constructor, and show returns at once, so text is only set after the user later presses OK with
 * a non-empty entry.
 */
package cn.com.jalsaNix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.dramevia.army.R;

public class FlagInputLayer extends Dialog implements DialogInterface.OnClickListener {
	/**
	 * Null until OK is pressed with at least one character; Cancel leaves it as it was.
	 */
	String text;
	View view;
	EditText editText;

	public FlagInputLayer(final Context context, String cue) {
		super(context);
		setContentView(R.layout.flaginput);
		view = LayoutInflater.from(context).inflate(R.layout.flaginput, null);
		editText = (EditText) view.findViewById(R.id.e_flagStr);
		if (cue != null) {
			editText.setText(cue);
		}
		new AlertDialog.Builder(context)
				.setTitle(R.string.flag)
				.setView(view)
				.setPositiveButton(R.string.alert_dialog_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Only a non-empty entry is stored; an empty one gets a short
								// toast instead.
								if (editText.getText().toString().length() > 0) {
									text = editText.getText().toString();
									dialog.dismiss();
								} else {
									if (editText.getText().toString().length() <= 0) {
										Toast
												.makeText(
														context,
														R.string.alert_dialog_null2_title,
														Toast.LENGTH_SHORT)
												.show();
									}
								}
							}
						})
				.setNegativeButton(R.string.alert_dialog_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}

						}).create().show();

	}

	public String getText() {
		return text;
	}

	public void onClick(DialogInterface dialog, int which) {


	}
}
