// Letter input dialog: the text of a letter to another player, read back through getText().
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
import cn.com.calnovan.MyString;

/**
 * Same pattern as FlagInputLayer: the constructor shows an AlertDialog and returns at once.
 * getText() stays null until OK is pressed with non-empty text; AreaUserLayer polls it.
 */
public class LetterInputLayer extends Dialog {
	/**
	 * Null until OK is pressed with text. Cancel leaves it null, so a poller cannot tell a
	 * cancelled dialog from one still open.
	 */
	String text;
	View view;
	EditText editText;

	public LetterInputLayer(final Context context, String cue) {
		// This Dialog is never shown itself; the AlertDialog built below is what appears, and the
		// constructor returns while that dialog is still open.
		super(context);
		view = LayoutInflater.from(context).inflate(R.layout.letter, null);
		editText = (EditText) view.findViewById(R.id.e_letterStr);
		if (cue != null) {
			editText.setText(cue);
		}
		new AlertDialog.Builder(context)
				.setTitle(MyString.getInstance().input_title_letter)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Any non-empty text is accepted, including spaces only. An empty
								// field stores nothing and shows the prompt_input toast.
								if (editText.getText().toString().length() > 0) {
									text = editText.getText().toString();
									dialog.dismiss();
								} else {
									Toast.makeText(context,
											MyString.getInstance().prompt_input,
											Toast.LENGTH_SHORT).show();
								}
							}
						})
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Cancel only closes the dialog, so text keeps its earlier value.
								dialog.dismiss();
							}
						}).create().show();
	}

	public String getText() {
		return text;
	}
}
