// Consume record web page, opened from the first row of the voucher list in HelpScreen.
package cn.com.jalsaNix;

import cn.com.dramevia.army.R;
import cn.com.telrador.Action9002;

/**
 * Shows the consume-record address built by Action9002 for the current user.
 */
public class Web9002 extends WebLayer {

	@Override
	protected int layout() {
		return R.layout.webview9002;
	}

	@Override
	protected String url() {
		// WebLayer.onCreate calls this once per opening, so each visit builds its address through
		// a new Action9002 and ignores the webUrl extra.
		return new Action9002().getUrl();
	}
}
