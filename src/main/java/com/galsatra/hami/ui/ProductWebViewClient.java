/*
 * Keeps link navigation inside the product screen's WebView by loading every requested URL into
 * the same view.
 */
package com.galsatra.hami.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProductWebViewClient extends WebViewClient {
	final ProductActivity activity;

	ProductWebViewClient(ProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView the URL is already handled, because loadUrl has started it.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
	
}
