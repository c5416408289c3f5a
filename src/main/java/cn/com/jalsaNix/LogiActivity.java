// Resource check dialog opened for dialog code DOWNLOAD; closing it lets LogoScreen go on.
package cn.com.jalsaNix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.dramevia.army.R;
import cn.com.jalnenex.MyData;
import cn.com.calnovan.MyString;

/**
 * LogoScreen sets MyData's open-activity flag before asking for this dialog and waits until it
 * is cleared. The resource tables were already loaded by LogoScreen and the server names no file,
 * so nothing is fetched here: the bar shows the finished state, and closing the dialog in any way
 * clears the flag.
 */
public class LogiActivity extends Dialog {
	View view;
	ProgressBar downloadbar;
	TextView resultView;

	public LogiActivity(Context context) {
		super(context);
		view = LayoutInflater.from(context).inflate(R.layout.logi, null);
		downloadbar = (ProgressBar) view.findViewById(R.id.downloadbar);
		resultView = (TextView) view.findViewById(R.id.resultView);
		// Max and progress are both 100, so the bar is drawn full from the start and never
		// changes.
		downloadbar.setMax(100);
		downloadbar.setProgress(100);
		// text550 is followed by the literal 100%, matching the full bar.
		resultView.setText(MyString.getInstance().text550 + "100%");
		AlertDialog alert = new AlertDialog.Builder(context)
				.setTitle(MyString.getInstance().text548)
				.setView(view)
				.setPositiveButton(MyString.getInstance().bottom_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						}).create();
		// The listener goes on the AlertDialog because that is the one shown; this Dialog itself
		// never is. Without this call the flag would stay set and LogoScreen would keep waiting.
		alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				MyData.getInstance().setOpenActivity(false);
			}
		});
		// show() returns at once, so the constructor ends while the dialog is still open.
		alert.show();
	}
}
