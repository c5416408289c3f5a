// Share page opened from the function menu: a title and a text to post on the share service.
package cn.com.jalsaNix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.dramevia.army.R;
import cn.com.calnovan.MyString;

import share.ShareSignIn;

/**
 * Publishing needs both fields and a signed-in account. The sign-in service is only a stand-in
 * that refuses, so publishing ends with the login-failed message. Back returns to the game.
 */
public class RenRenActivity extends Activity {
	private EditText editTitle, editText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.renrenmain);
		editTitle = (EditText) findViewById(R.id.editText_bt);
		editText = (EditText) findViewById(R.id.editText_xxs);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only the empty string fails this check, so a field holding only spaces counts as
				// filled in. The text206 toast appears when either field is empty.
				if (editTitle.getText().toString().length() <= 0
						|| editText.getText().toString().length() <= 0) {
					Toast.makeText(RenRenActivity.this,
							MyString.getInstance().text206,
							Toast.LENGTH_SHORT).show();
				} else if (!ShareSignIn.signIn()) {
					Toast.makeText(RenRenActivity.this,
							MyString.getInstance().text551,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// finish() closes this page and returns to the activity below it.
				finish();
			}
		});
	}
}
