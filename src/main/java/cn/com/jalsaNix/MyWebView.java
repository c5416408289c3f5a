// Top-up web page, opened from the voucher tab of HelpScreen.
package cn.com.jalsaNix;

import cn.com.dramevia.army.R;
import cn.com.telrador.Action9001;

/**
 * Shows the top-up address built by Action9001 for the current user.
 */
public class MyWebView extends WebLayer {

	@Override
	protected int layout() {
		return R.layout.webview;
	}

	@Override
	protected String url() {
		// WebLayer.onCreate calls this once, so each opening builds its address through a new
		// Action9001, and the webUrl extra is not read.
		return new Action9001().getUrl();
	}
}
