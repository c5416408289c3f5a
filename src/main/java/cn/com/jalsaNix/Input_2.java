/*
 * Activity that shows a registration dialog with e-mail, user name and password fields and passes
 * the entries on to GameActivity. The static fields keep the last entries so a later launch
 * prefills them, and input holds the running instance for the button handlers.
 */
package cn.com.jalsaNix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

public class Input_2 extends Activity implements DialogInterface.OnClickListener {
	private View view;
	private EditText txtName, txtPass, txtEmail;
	public static Input_2 input;
	public static String Email = "", useName = "", password = "";

	public void login() {
		new AlertDialog.Builder(this)
				.setTitle(MyString.getInstance().input_title_only)
				.setView(view).setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								// No field is checked here; empty entries go out as empty strings.
								Email = txtEmail.getText().toString();
								useName = txtName.getText().toString();
								password = txtPass.getText().toString();
								dialog.dismiss();

								Intent intent = new Intent(input,
										GameActivity.class);
								// The keys are input_1 for e-mail, input_2 for user name and
								// input_3 for password, which differs from Input_1, where input_1
								// carries the user name.
								intent.putExtra("input_1", Email);
								intent.putExtra("input_2", useName);
								intent.putExtra("input_3", password);
								intent
										.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								// The activity finishes itself before starting GameActivity with
								// FLAG_ACTIVITY_CLEAR_TOP.
								input.finish();
								startActivity(intent);

							}
						}).setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(input,
										GameActivity.class);
								// Cancel returns only the string "null" under textinput.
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
		view = LayoutInflater.from(Input_2.this).inflate(R.layout.input_2,
				null);
		input = Input_2.this;

		txtEmail = (EditText) view.findViewById(R.id.e_Email);
		txtName = (EditText) view.findViewById(R.id.e_username);
		txtPass = (EditText) view.findViewById(R.id.e_password);
		if (!Email.equals("")) {
			txtEmail.setText(Email);
		}
		if (!useName.equals("")) {
			txtName.setText(useName);
		}
		if (!password.equals("")) {
			txtPass.setText(password);
		}

		login();

	}

}
