// In-game web page: shows the address passed as the "webUrl" extra (GameActivity.linkWeb2).
package cn.com.jalsaNix;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.dramevia.army.R;

/**
 * MyWebView, Web9002 and Web9003 reuse this page with their own layout and address. Back steps
 * back through the page history first and then returns to the game; refresh reloads the page.
 */
public class WebLayer extends Activity {
	WebView webView;

	/**
	 * A subclass layout must still contain views with the ids WebView, back and refresh, because
	 * onCreate looks up all three and uses them without a null check.
	 */
	protected int layout() {
		return R.layout.web;
	}

	protected String url() {
		return getIntent().getStringExtra("webUrl");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, and it does here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout());
		webView = (WebView) findViewById(R.id.WebView);
		// JavaScript is enabled for every page shown, including the pages of subclasses.
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view, not in the browser.
		webView.setWebViewClient(new WebViewClient());
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.refresh).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				webView.reload();
			}
		});
		String url = url();
		// With no address the view stays blank, but back and refresh still work.
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here. Once no history is left, it falls through to the
		// default handling, which finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
