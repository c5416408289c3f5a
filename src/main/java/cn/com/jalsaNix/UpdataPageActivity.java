// Update notice dialog opened for dialog code UPDATAPAGE with the client download address.
package cn.com.jalsaNix;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.dramevia.army.GameActivity;
import cn.com.calnovan.MyString;

/**
 * url is the download address from Action7003. "Update now" opens it in the browser; cancel only
 * closes the notice. Without an address only cancel is offered.
 */
public class UpdataPageActivity extends Dialog {
	/**
	 * Kept in a field so the button listener can read it after the constructor has returned.
	 */
	String url;

	public UpdataPageActivity(Context context, String text) {
		super(context);
		url = text;
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle(MyString.getInstance().text549)
				.setNegativeButton(MyString.getInstance().bottom_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		// Both null and the empty string leave out the update button.
		if (url != null && url.length() > 0) {
			builder.setPositiveButton(MyString.getInstance().text574,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							// The dialog is closed first, and then the address is handed to the
							// static GameActivity.context.
							GameActivity.context.linkWeb(url);
						}
					});
		}
		// Only the built AlertDialog is shown; this Dialog itself is not.
		builder.create().show();
	}
}
