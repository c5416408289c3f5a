/*
 * Activity that shows a login dialog over the layout inflated in onCreate and passes the entered
 * user name and password on to GameActivity. The static fields keep the last entries between
 * launches and prefill the fields next time, and input points at the running instance for the
 * button handlers.
 */
package cn.com.jalsaNix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

public class Input_1 extends Activity implements DialogInterface.OnClickListener {
	private View view;
	private EditText txtName, txtPass;
	public static Input_1 input;
	static public String useName = "", password = "";

	public void login() {
		new AlertDialog.Builder(this)
				.setTitle(MyString.getInstance().input_title_only)
				.setView(view).setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								useName = txtName.getText().toString();
								password = txtPass.getText().toString();
								// If either field is empty, the prompt text is written into that
								// field and the dialog is rebuilt around the same view.
								if (useName.equals("")
										|| password.equals("")) {
									if (useName.equals("")) {
										txtName
												.setText(MyString.getInstance().name_loginText5);
									}
									if (password.equals("")) {
										txtPass
												.setText(MyString.getInstance().name_loginText6);
									}
									((ViewGroup) view.getParent()).removeView(view);
									login();

								} else {
									dialog.dismiss();

									// On success the values go out as extras input_1 and input_2;
									// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an
									// existing GameActivity in the task.
									Intent intent = new Intent(input,
											GameActivity.class);
									intent.putExtra("input_1", useName);
									intent.putExtra("input_2", password);
									intent
											.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									input.finish();
									startActivity(intent);

								}
							}
						}).setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(input,
										GameActivity.class);
								// Cancel sends the literal string "null" under textinput instead
								// of any credentials.
								intent.putExtra("textinput", "null");
								intent
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								input.finish();
								startActivity(intent);
							}

						}).create().show();

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(Input_1.this).inflate(R.layout.input_1,
				null);
		input = Input_1.this;
		txtName = (EditText) view.findViewById(R.id.e_username);
		txtPass = (EditText) view.findViewById(R.id.e_password);
		if (!useName.equals("")) {
			txtName.setText(useName);
		}
		if (!password.equals("")) {
			txtPass.setText(password);
		}

		login();

	}

}
