/*
 * Shows a long toast pinned to the top centre, re-showing it every three seconds on a background
 * thread that the constructor starts, then cancels it.
 */
package cn.com.calnovan;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

public class MyToast implements Runnable{
	
	private Toast toast = null;
	
	private Handler handler = null;
	
	private Context context;
	
	public MyToast(Context context, String text) {
		this.context = context;
		toast = Toast.makeText(this.context, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		new Thread(this).start();
	}

	@Override
	public void run() {
		int i = 0;
		// The post-increment test lets exactly four shows run, for i from 0 to 3.
		while(i++ <4) {
			toast.show();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		toast.cancel();
	}
	
}
