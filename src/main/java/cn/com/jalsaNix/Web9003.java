// Top-up record web page, opened from the second row of the voucher list in HelpScreen.
package cn.com.jalsaNix;

import cn.com.dramevia.army.R;
import cn.com.telrador.Action9003;

/**
 * Shows the pay-record address built by Action9003 for the current user.
 */
public class Web9003 extends WebLayer {

	@Override
	protected int layout() {
		return R.layout.webview9003;
	}

	@Override
	protected String url() {
		// WebLayer.onCreate calls this once per opening, so each visit builds its address through
		// a new Action9003 and ignores the webUrl extra.
		return new Action9003().getUrl();
	}
}
