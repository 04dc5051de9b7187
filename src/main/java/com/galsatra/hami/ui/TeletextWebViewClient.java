/*
 * Keeps navigation inside TeletextActivity's WebView by loading each requested URL into the same
 * view and returning true to mark it handled.
 */
package com.galsatra.hami.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TeletextWebViewClient extends WebViewClient {
	final TeletextActivity activity;

	TeletextWebViewClient(TeletextActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
