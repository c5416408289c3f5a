/*
 * Asks the user for one line of text in an AlertDialog that the constructor builds and shows. OK
 * stores the field's text only when it is non-empty, and getText returns whatever was stored.
 * show() does not block, so getText called right after construction returns the earlier value,
 * which is null unless setText was called.
 */
package cn.com.dramevia.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

public class StrInputLayer extends Dialog implements
		android.content.DialogInterface.OnClickListener {
	View view;
	EditText editText;
	String text;

	public StrInputLayer(Context context, String tiShi, String string) {

		super(context);
		setContentView(R.layout.strinput);
		view = LayoutInflater.from(context).inflate(R.layout.strinput, null);
		this.editText = (EditText) view.findViewById(R.id.strEdit);
		// A non-null string pre-fills the field. Otherwise the field shows a hint.
		if (string != null) {
			editText.setText(string);
		} else {
			editText.setHint(MyString.getInstance().text220);
		}
		new AlertDialog.Builder(context).setTitle(tiShi).setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With an empty field, text keeps its previous value.
						if (editText.getText().toString().length() > 0) {
							text = editText.getText().toString();
							dialog.dismiss();
						}
					}

				}).setNegativeButton(MyString.getInstance().bottom_back, new OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	/**
	 * Returns null until OK is pressed with input, or setText is called.
	 */
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
