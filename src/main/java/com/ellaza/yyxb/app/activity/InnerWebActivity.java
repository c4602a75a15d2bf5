/*
 * Shows a web page in a WebView under a nav title, both taken from the starting intent, and closes
 * when onBack is called.
 */
package com.ellaza.yyxb.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;

/**
 * A page inside the app: the nav bar titled KEY_TITLE over a WebView showing KEY_URL.
 */
public class InnerWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_web);
		((TextView) findViewById(R.id.nav_title)).setText(getIntent().getStringExtra("KEY_TITLE"));
		WebView webView = (WebView) findViewById(R.id.web_view);
		// A WebViewClient keeps links that the page follows inside this WebView instead of handing
		// them to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
	}

	/**
	 * Takes a View, so it can be bound as a click handler from a layout.
	 */
	public void onBack(View v) {
		finish();
	}

}
